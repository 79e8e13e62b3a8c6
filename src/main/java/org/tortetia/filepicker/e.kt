package org.tortetia.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import java.io.File

/**
 * A fragment without a view that opens the system's document picker and copies the picked
 * content into the cache directory. The name is kept without its extension, which PickedFile
 * holds apart.
 */
class e : Fragment(), c {

    private var config = d.a()
    private var listener: c.b_2? = null

    override fun a(config: d) {
        this.config = config
    }

    override fun a(listener: c.b_2) {
        this.listener = listener
    }

    override fun a() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(config.mimeType), REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) {
            listener?.a(requestCode.toLong())
            return
        }
        val pickedFile = try {
            copy(uri)
        } catch (error: Exception) {
            listener?.a(requestCode.toLong(), error)
            return
        }
        listener?.a(requestCode.toLong(), pickedFile)
    }

    private fun copy(uri: Uri): PickedFile {
        val resolver = requireContext().contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
                ?: uri.lastPathSegment?.substringAfterLast('/') ?: "document"
        val file = File(requireContext().cacheDir, name.substringBeforeLast('.'))
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return PickedFile(file, uri, name, name.substringAfterLast('.', ""), resolver.getType(uri))
    }

    companion object a_2 {
        private const val TAG = "org.tortetia.filepicker"
        private const val REQUEST_CODE = 1

        fun a(fragmentManager: FragmentManager): e =
                fragmentManager.findFragmentByTag(TAG) as? e
                        ?: e().also { fragmentManager.beginTransaction().add(it, TAG).commitNow() }
    }
}
