/*
 * Shows a horizontal row of indicator images, one for each item, and gives the active one a
 * different drawable. setItemCount rebuilds the row and marks index 0 active. setActiveItem moves
 * the mark by resetting every indicator first. The size is read only when views are built, so
 * setIndicatorSize affects only indicators created after it, and never the row height set in init,
 * which keeps the default 10.
 */
package com.brimevan.eventdrivermanagement.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.brimevan.eventdrivermanagement.R

class CarouselView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private var indicatorSize = 10
    private var indicators: MutableList<Indicator> = ArrayList()

    init {
        initLayout()
    }

    private fun initLayout() {
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                indicatorSize
        )
        params.gravity = Gravity.CENTER
        layoutParams = params

        orientation = HORIZONTAL
    }

    fun setItemCount(count: Int) {
        indicators = ArrayList(count)

        removeAllViews()
        for (i in 0 until count) {
            val indicator = Indicator(context)
            addView(indicator)

            indicators.add(indicator)
        }

        setActiveItem(0)
    }

    fun setActiveItem(index: Int) {
        // With no items, for example before setItemCount or after setItemCount(0), this call does
        // nothing. An index outside 0 until count throws.
        if (indicators.isEmpty()) return

        deactivateAll()
        indicators[index].activate()
    }

    fun setIndicatorSize(size: Int) {
        indicatorSize = size
    }

    private fun deactivateAll() {
        for (indicator in indicators) indicator.deactivate()
    }

    inner class Indicator(context: Context) : ImageView(context) {
        init {
            setupLayout()
        }

        private fun setupLayout() {
            val params = LinearLayout.LayoutParams(
                    indicatorSize,
                    indicatorSize
            )

            // The margins are raw pixels, 4 on each side, and are not converted from dp.
            params.setMargins(4, 0, 4, 0)
            layoutParams = params

            deactivate()
        }

        fun activate() {
            setImageResource(R.drawable.shape_carousel_active)
        }

        fun deactivate() {
            setImageResource(R.drawable.shape_carousel_in_active)
        }
    }

    companion object
}
