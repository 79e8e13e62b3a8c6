/*
 * View and image helpers: converting dp to pixels, a ViewPager listener that forwards only page
 * selections, and encoding a content Uri's image as a scaled, compressed Base64 JPEG.
 */
package com.brimevan.eventdrivermanagement.extensions

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.view.ViewPager
import android.util.Base64
import android.util.TypedValue
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Uses the display density; for example, 10 dp at density 2.0 gives 20f.
 */
fun Int.dpToPx(context: Context): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            context.resources.displayMetrics
    )
}

fun ViewPager.addPageSelectedListener(onPageSelected: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            onPageSelected(position)
        }
    })
}

@Throws(IOException::class)
fun encodeImageToBase64(imageUri: Uri, context: Context): String {
    // The longer side is scaled to 500 px. getBitmap throws IOException if the Uri cannot be read.
    val scaledBitmap = scaleBitmap(MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri), 500f, true)
    val byteArrayOutputStream = ByteArrayOutputStream()
    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
    // JPEG quality is 50, and NO_WRAP keeps the Base64 output on a single line.
    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
}

fun scaleBitmap(realImage: Bitmap, maxImageSize: Float,
                filter: Boolean): Bitmap {
    // Taking the smaller ratio fits both sides within maxImageSize and keeps the aspect ratio. For
    // example, 1000x800 with a limit of 500 gives a ratio of 0.5 and a 500x400 result. Smaller
    // images are scaled up.
    val ratio = Math
            .min(
                    maxImageSize / realImage.width,
                    maxImageSize / realImage.height)
    val width = Math.round(ratio * realImage.width)
    val height = Math.round(ratio * realImage.height)

    return Bitmap.createScaledBitmap(realImage, width, height, filter)
}
