/*
 * getInstance reuses the fragment already added under its tag, or adds a new one at once.
 * setConfig, setListener and show then act on that single attached instance. The picker's answer
 * comes back in onActivityResult and goes to exactly one listener call: cancelled, failed or
 * picked.
 */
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
class FilePickerFragment : Fragment(), FilePicker {

    private var config = FilePickerConfig.anyFile()
    private var listener: FilePicker.Listener? = null

    override fun setConfig(config: FilePickerConfig) {
        this.config = config
    }

    override fun setListener(listener: FilePicker.Listener) {
        this.listener = listener
    }

    override fun show() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(config.mimeType), REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result for any other request code is ignored and the listener is not called.
        if (requestCode != REQUEST_CODE) return
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) {
            listener?.onCancelled(requestCode.toLong())
            return
        }
        val pickedFile = try {
            copy(uri)
        } catch (error: Exception) {
            listener?.onFailed(requestCode.toLong(), error)
            return
        }
        listener?.onFilePicked(requestCode.toLong(), pickedFile)
    }

    private fun copy(uri: Uri): PickedFile {
        val resolver = requireContext().contentResolver
        // The name comes from the provider's display name, else the URI's last path segment, else
        // "document". For "report.pdf" the cache file is "report" and the extension "pdf"; a name
        // with no dot keeps the whole name and an empty extension.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
                ?: uri.lastPathSegment?.substringAfterLast('/') ?: "document"
        val file = File(requireContext().cacheDir, name.substringBeforeLast('.'))
        // A null input stream throws here; the catch in onActivityResult then reports it through
        // onFailed.
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return PickedFile(file, uri, name, name.substringAfterLast('.', ""), resolver.getType(uri))
    }

    companion object {
        private const val TAG = "org.tortetia.filepicker"
        private const val REQUEST_CODE = 1

        fun getInstance(fragmentManager: FragmentManager): FilePickerFragment =
                fragmentManager.findFragmentByTag(TAG) as? FilePickerFragment
                        ?: FilePickerFragment().also { fragmentManager.beginTransaction().add(it, TAG).commitNow() }
    }
}
