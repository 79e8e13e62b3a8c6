/*
 * Shows a titled list of strings in a bottom sheet and reports the tapped item to a callback from
 * the caller. newInstance puts the title, items and request code into the fragment arguments.
 * showWithSelection stores the callback and shows the sheet. onViewCreated reads the arguments
 * back and passes them, with the callback, to ItemAdapter, whose holders call the callback with
 * the dialog, item text, request code and position. Tapping an item does not close the sheet here;
 * the callback receives the dialog so it can do that.
 */
package com.brimevan.eventdrivermanagement.custom.dialogs

import android.content.Context
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brimevan.eventdrivermanagement.R
import kotlinx.android.synthetic.main.dialog_list_picker.*
import kotlinx.android.synthetic.main.item_simple_text.view.*

class ListPickerDialog: BottomSheetDialogFragment() {
    // Set only by showWithSelection; a dialog the system recreates (e.g. on rotation) has none
    // and closes in onViewCreated.
    private lateinit var selection: (ListPickerDialog, String, Int, Int) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_list_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString("title")
        val items = arguments?.getStringArray("items")
        val reqCode = arguments?.getInt("reqCode")

        textDialogTitle.text = title
        // The title is set before this check, then the sheet closes if no callback was stored.
        // Items and reqCode are force-unwrapped below, so the dialog must be created through
        // newInstance.
        if (!::selection.isInitialized) return dismiss()

        listDialogListPicker.adapter = ItemAdapter(context!!, items!!, reqCode!!, this, selection)
        buttonDialogClose.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun newInstance(title: String, items: Array<String>, reqCode: Int): ListPickerDialog {
            val dialog = ListPickerDialog()

            val args = Bundle()
            args.putString("title", title)
            args.putStringArray("items", items)
            args.putInt("reqCode", reqCode)
            dialog.arguments = args

            return dialog
        }
    }

    class ItemAdapter(private val context: Context, private val items: Array<String>, private val reqCode: Int, private val dialog: ListPickerDialog, private val selection: (ListPickerDialog, String, Int, Int) -> Unit): RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            // The position is both the index into items and the value passed to the callback;
            // tapping the third row reports position 2.
            holder.bindItem(dialog, items[position], reqCode, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val layout = LayoutInflater.from(context).inflate(R.layout.item_simple_text, parent, false)
            return ItemHolder(layout, selection)
        }

        override fun getItemCount(): Int = items.size

        class ItemHolder(view: View, private val selection: ((ListPickerDialog, String, Int, Int) -> Unit)?):RecyclerView.ViewHolder(view) {

            fun bindItem(dialog: ListPickerDialog, itemText: String, reqCode: Int, position: Int) {
                itemView.textItem.text = itemText

                // The listener is replaced on each bind, so a recycled row reports the item it
                // currently shows, not the one it showed first.
                itemView.setOnClickListener {
                    selection?.invoke(dialog, itemText, reqCode, position)
                }
            }
        }
    }

    fun showWithSelection(manager: FragmentManager?, selection: (ListPickerDialog, String, Int, Int) -> Unit) {
        this.selection = selection
        // The callback is stored before show, so onViewCreated finds it set.
        super.show(manager, "ListPickerDialog")
    }
}
