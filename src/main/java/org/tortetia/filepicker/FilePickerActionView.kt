/*
 * Builds the view for one custom file picker action from an icon resource, a title resource and an
 * optional click listener; each createView call inflates a new view.
 */
package org.tortetia.filepicker

import android.content.Context
import com.brimevan.eventdrivermanagement.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

internal class FilePickerActionView (
    private val iconRes: Int,
    private val titleRes: Int,
    private val clickListener: View.OnClickListener?) {

        fun createView(ctx: Context, parent: ViewGroup): View {
            // Passing the parent with attachToRoot false lets the layout parameters resolve
            // against it, while the caller still has to add the returned view.
            val result = LayoutInflater
                .from(ctx)
                .inflate(R.layout.file_picker_action_layout, parent, false)

            result.setOnClickListener(clickListener)

            result
                .findViewById<ImageView>(R.id.file_picker_custom_action_icon)
                .setImageResource(iconRes)

            result
                .findViewById<TextView>(R.id.file_picker_custom_action_title)
                .setText(titleRes)

            return result
        }
}
