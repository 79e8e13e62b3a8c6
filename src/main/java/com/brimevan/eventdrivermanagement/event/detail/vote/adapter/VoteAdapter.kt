/*
 * Renders votes as RecyclerView rows and sends each row's edit, delete and detail clicks to a
 * VoteItemListener. updateVotes replaces the whole list and the user type, then redraws every row.
 * Each bind sets button visibility from the vote's owner and labels the row by its position.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.response.VoteResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.item_vote.view.*

class VoteAdapter(private val context: Context, private val listener: VoteItemListener, private val isEdit: String, private val preference: AppPreferences) : RecyclerView.Adapter<VoteAdapter.VoteViewHolder>() {

    // The list starts empty, so getItemCount returns 0 before the first updateVotes. type stays an
    // empty string until then.
    private var votes: List<VoteResponse.Vote> = ArrayList()
    private var type: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_vote, parent, false)
        return VoteViewHolder(itemView, listener)
    }

    override fun getItemCount(): Int {
        return votes.size
    }

    override fun onBindViewHolder(holder: VoteViewHolder, position: Int) {
        holder.bind(votes [position],type,isEdit, preference)
    }

    class VoteViewHolder(itemView: View, private val listener: VoteItemListener) : RecyclerView.ViewHolder(itemView) {

        fun bind(data: VoteResponse.Vote,type: String, edit: String, preference: AppPreferences) {
            // The buttons are hidden when the user type is "1" or the edit flag is "2", though the
            // owner check below decides their final state.
            if (type == "1" || edit == "2"){
                itemView.buttonEdit.visibility = View.GONE
                itemView.buttonDelete.visibility = View.GONE
            }else{
                itemView.buttonEdit.visibility = View.VISIBLE
                itemView.buttonDelete.visibility = View.VISIBLE
            }

            // This overwrites the first check: edit and delete show exactly when the stored user
            // id equals the vote's userId.
            if(preference.userId != data.userId){
                itemView.buttonEdit.visibility = View.GONE
                itemView.buttonDelete.visibility = View.GONE
            }else{
                itemView.buttonEdit.visibility = View.VISIBLE
                itemView.buttonDelete.visibility = View.VISIBLE
            }

            // Both fonts are loaded from assets again on every bind.
            itemView.textTitle.typeface = Typeface.createFromAsset(itemView.context.assets, "fonts/ProximaNova-Semibold.ttf")
            itemView.textDescription.typeface = Typeface.createFromAsset(itemView.context.assets, "fonts/Proxima-Nova-Reg.ttf")

            // Rows are numbered from one, so position 0 reads "Vote 1".
            itemView.textTitle.text = "Vote ${adapterPosition + 1}"
            itemView.textDescription.text = data.title


            itemView.buttonEdit.setOnClickListener {
                listener.onEditVote(data.id.toString())
            }

            itemView.buttonDelete.setOnClickListener {
                listener.onDeleteVote(data.id.toString())
            }

            // adapterPosition is read at tap time, so the title passed along matches the label the
            // row shows then.
            itemView.areaDetail.setOnClickListener {
                listener.onOpenVote("Vote ${adapterPosition + 1}", data.id.toString())
            }
        }
    }

    // Keeps the given list reference without copying it and redraws every row with the new type.
    fun updateVotes(data: List<VoteResponse.Vote>,type: String) {
        this.type = type
        this.votes = data
        notifyDataSetChanged()
    }

    interface VoteItemListener {
        fun onEditVote(id: String)
        fun onDeleteVote(id: String)
        fun onOpenVote(title: String, id: String)
    }
}
