/*
 * Viewfinder drawn over the scanner: a square frame with a green border and a red laser line that
 * sweeps up and down. Each drawLaser call advances a paint alpha cycle and draws the line at the
 * frame's vertical centre plus laserOffset. It then moves the offset by 4, flips movingDown at the
 * bounds, and schedules a redraw of the frame area after frameDelay milliseconds. The sweep
 * therefore keeps going only through these repeated redraws.
 */
package com.brimevan.eventdrivermanagement.barcode

import me.dm7.barcodescanner.core.ViewFinderView
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

open class ScannerViewFinderView(context: Context) : ViewFinderView(context) {
    private val paint: Paint = Paint()
    /**
     * gradientIndex wraps with a modulo, so after index 7 it returns to 0.
     */
    private val alphaSteps: IntArray = intArrayOf(0, 64, 128, 192, 255, 192, 128, 64)
    private var gradientIndex: Int = 0
    /**
     * Pixels added on each side of framingRect to make the region that is redrawn.
     */
    private val framePadding: Int = 40
    private val frameDelay = 5L
    private var laserOffset: Int = 0
    private var movingDown: Boolean = false

    init {
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        this.setSquareViewFinder(true)
        this.setBorderColor(Color.parseColor("#35B781"))
        this.setLaserColor(Color.parseColor("#EF5350"))
        this.setLaserEnabled(true)
    }

    override fun drawLaser(canvas: Canvas?) {
        paint.alpha = this.alphaSteps[this.gradientIndex]
        ++this.gradientIndex
        this.gradientIndex %= this.alphaSteps.size

        // laserOffset is added to the centre y, and screen y grows downward, so while movingDown
        // is false the line first travels down.
        val movedPosition = framingRect.height() / 2 + framingRect.top + laserOffset

        // The offset rises by 4 per frame up to framingRect.top - mBorderLineLength - 10, then falls by 4 to the
        // negative of that bound. For example, top 300 and mBorderLineLength 50 give a bound of 240, which is 60
        // frames each way.
        if (laserOffset < framingRect.top - mBorderLineLength - 10 && !movingDown) {
            canvas?.drawRect(
                framingRect.left.toFloat() + 2, movedPosition.toFloat() - 1,
                framingRect.right.toFloat() - 1, movedPosition.toFloat() + 2,
                mLaserPaint
            )
            laserOffset += 4
        }

        // Each flip is checked right after a move. For example, 236 goes to 240, movingDown flips,
        // and the same call steps back to 236. That call draws the line twice at one position.
        if (laserOffset >= framingRect.top - mBorderLineLength - 10 && !movingDown) {
            movingDown = true
        }

        if (laserOffset > -framingRect.top + mBorderLineLength + 10 && movingDown) {
            canvas?.drawRect(
                framingRect.left.toFloat() + 2, movedPosition.toFloat() - 1,
                framingRect.right.toFloat() - 1, movedPosition.toFloat() + 2,
                mLaserPaint
            )
            laserOffset -= 4
        }

        if (laserOffset <= -framingRect.top + mBorderLineLength + 10 && movingDown) {
            movingDown = false
        }
        // A 5 ms delay keeps the animation running only while the view keeps being drawn.
        postInvalidateDelayed(
            frameDelay,
            framingRect.left - framePadding,
            framingRect.top - framePadding,
            framingRect.right + framePadding,
            framingRect.bottom + framePadding
        )

    }
}
