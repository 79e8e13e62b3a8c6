/*
 * Shows a string array as a list with one row per entry. Each row is inflated from the simple text
 * layout, and its TextView is cached in a holder kept in the row's tag, so recycled rows skip the
 * view lookup.
 */
package com.brimevan.eventdrivermanagement.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R

class StringListAdapter(context: Context?, listItemsTxt: Array<String>): BaseAdapter() {

    private var items = listItemsTxt
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        val viewHolder: StringItemHolder
        lateinit var newView: View

        // A null convertView means there is no recycled row, so a new row and holder are made.
        // Otherwise the holder stored in the row's tag is reused, which only works because every
        // row is created by this branch.
        if (convertView == null) {
            newView = inflater.inflate(R.layout.item_simple_text, parent, false)
            viewHolder =
                StringItemHolder(newView)
            newView.tag = viewHolder
        } else {
            newView = convertView
            viewHolder = convertView.tag as StringItemHolder
        }

        viewHolder.textView.text = items[position]

        return newView

    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * The row count is the array length, so getView receives positions from 0 to size minus 1.
     */
    override fun getCount(): Int  = items.size

    private class StringItemHolder(view: View?) {
        val textView: TextView = view?.findViewById<TextView>(R.id.textItem) as TextView
    }
}
