package org.tortetia.filepicker

/**
 * The picker: set its config and listener, then show it.
 */
interface FilePicker {
    fun setConfig(config: FilePickerConfig)
    fun setListener(listener: Listener)
    fun show()

    /**
     * Gets the outcome of a pick: cancelled, picked, or failed.
     */
    interface Listener {
        fun onCancelled(requestCode: Long)
        fun onFilePicked(requestCode: Long, pickedFile: PickedFile)
        fun onFailed(requestCode: Long, throwable: Throwable)
    }
}
