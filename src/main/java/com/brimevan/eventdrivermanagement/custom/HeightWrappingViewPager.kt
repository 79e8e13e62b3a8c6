/*
 * A ViewPager whose height wraps its tallest page. onMeasure measures each child with the given
 * width and an unbounded height. It then passes the largest height to ViewPager as an exact spec.
 * With no children, or when every child measures zero high, the parent's height spec is used
 * unchanged.
 */
package com.brimevan.eventdrivermanagement.custom

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View

class HeightWrappingViewPager : ViewPager {
    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            val measuredHeight = child.measuredHeight;
            if (measuredHeight > height) height = measuredHeight;
        }

        super.onMeasure(widthMeasureSpec,
                if (height != 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                else heightMeasureSpec
        )
    }
}
