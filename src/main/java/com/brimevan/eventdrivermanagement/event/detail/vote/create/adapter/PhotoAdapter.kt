/*
 * Shows one row per AddVoteData with a numbered label, the item's picture when it has an image
 * file, and an add-photo button whose taps report the row's position through OnPhotoPickListener.
 * RecyclerView gets holders from onCreateViewHolder, which inflates item_vote_photo and gives each
 * holder the listener. It then binds them through onBindViewHolder and bindPhotoHolder. The
 * adapter reads the list but never changes it.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.create.adapter

import android.content.Context
import android.provider.MediaStore
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.extensions.scaleBitmap
import com.brimevan.eventdrivermanagement.network.request.AddVoteData

class PhotoAdapter(
        private val context: Context,
        private var items: List<AddVoteData>,
        private val listener: OnPhotoPickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The cast holds because onCreateViewHolder only ever returns a PhotoViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPhotoHolder(holder as PhotoViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_vote_photo, parent, false)
        return PhotoViewHolder(view, listener)
    }

    override fun getItemCount() = items.size

    fun bindPhotoHolder(holder: PhotoViewHolder, position: Int) {
        return holder.bind(context, items[position])
    }

    class PhotoViewHolder(
            itemView: View,
            private val listener: OnPhotoPickListener
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(context: Context, data: AddVoteData) {
            itemView.findViewById<TextView>(R.id.textCount).apply {
                // The label counts from one, so the row at position 0 reads "Foto 1".
                text = "Foto ${adapterPosition + 1}"
            }

            // An item without a photo clears what a recycled row showed before.
            data.imageFile?.let {
                val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, data.uriBitmap)
                val newBitmap = scaleBitmap(bitmap, 500.0f, true)

                itemView.findViewById<AppCompatImageView>(R.id.imageUpload).setImageBitmap(newBitmap)
            } ?: itemView.findViewById<AppCompatImageView>(R.id.imageUpload).setImageDrawable(null)

            // setOnClickListener replaces the handler a recycled row got for its previous item, so
            // each row has one active handler.
            itemView.findViewById<LinearLayout>(R.id.buttonAddPhoto).setOnClickListener {
                // adapterPosition is read when the button is tapped, not when the row is bound, so
                // the index follows the row if items moved since then. The title passed is always
                // empty.
                listener.onPhotoPick("", adapterPosition)
            }
        }
    }

    interface OnPhotoPickListener {
        fun onPhotoPick(title: String, position: Int)
    }
}
