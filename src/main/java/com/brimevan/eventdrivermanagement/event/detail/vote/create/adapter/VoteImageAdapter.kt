/*
 * Shows one photo slot for each AddVoteData for image vote items, and hands photo picking back to
 * the screen through PhotoListener. Each bind first loads data.imageUrl through Glide or clears
 * the slot. Then, if a file has been picked, it sets a bitmap decoded from uriBitmap and passed
 * through scaleBitmap. A tap on the add-photo button reports the row's position, so the listener
 * can find the item to fill.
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
import com.bumptech.glide.Glide
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.extensions.scaleBitmap
import com.brimevan.eventdrivermanagement.network.request.AddVoteData

class VoteImageAdapter(private val context: Context, private var itemData: List<AddVoteData>,
                       private val listener: PhotoListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onPhotoPick receives the slot's position, and this adapter always passes an empty string as
     * uriBitmap.
     */
    interface PhotoListener {
        fun onPhotoPick(uriBitmap: String, position: Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPhotoHolder(holder as VoteImageAdapter.ImageViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): VoteImageAdapter.ImageViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_vote_photo, parent, false)
        return VoteImageAdapter.ImageViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return itemData.size
    }

    fun bindPhotoHolder(holder: VoteImageAdapter.ImageViewHolder, position: Int) {
        // The adapter's context is passed down, so Glide and the content resolver in bindPhoto
        // both use it.
        holder.bindPhoto(context, itemData[position])
    }


    class ImageViewHolder(itemView: View, private val listener: PhotoListener) : RecyclerView.ViewHolder(itemView) {

        fun bindPhoto(context: Context, data: AddVoteData) {
            itemView.findViewById<TextView>(R.id.textCount).text = "Foto ${adapterPosition + 1}"

            // imageUrl must not be null here. An empty value skips the remote load, and clears
            // what a recycled row showed or was still loading before.
            if (data.imageUrl?.isNotEmpty()!!) {
                Glide.with(context)
                        .load(data.imageUrl)
                        .into(itemView.findViewById<AppCompatImageView>(R.id.imageUpload))
            } else {
                Glide.with(context).clear(itemView.findViewById<AppCompatImageView>(R.id.imageUpload))
                itemView.findViewById<AppCompatImageView>(R.id.imageUpload).setImageDrawable(null)
            }

            // This runs only once a file has been picked. The bitmap is read from uriBitmap, not
            // from imageFile, so both must refer to the same photo, and the decoding runs on the
            // calling thread while the row is bound.
            data.imageFile?.let {
                val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, data.uriBitmap)
                val photo = scaleBitmap(bitmap, 500f, true)
                itemView.findViewById<AppCompatImageView>(R.id.imageUpload).setImageBitmap(photo)
            }

            // adapterPosition is read when the button is clicked, not when the row is bound, so
            // the reported slot stays correct after rows move.
            itemView.findViewById<LinearLayout>(R.id.buttonAddPhoto).setOnClickListener {
                listener.onPhotoPick("", adapterPosition)
            }

        }
    }
}
