package org.tortetia.filepicker

/**
 * The picker: set its config and listener, then show it.
 */
interface c {
    fun a(config: d)
    fun a(listener: b_2)
    fun a()

    /**
     * Gets the outcome of a pick: cancelled, picked, or failed.
     */
    interface b_2 {
        fun a(requestCode: Long)
        fun a(requestCode: Long, pickedFile: PickedFile)
        fun a(requestCode: Long, throwable: Throwable)
    }
}
