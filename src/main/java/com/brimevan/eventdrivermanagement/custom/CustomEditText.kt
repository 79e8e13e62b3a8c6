/*
 * A form field built from the layout_form_edit_text layout: an editable input, a read-only text
 * view that mirrors its value, a hint label above them, a prefix label and a click helper view.
 * FormEditText XML attributes set the starting text, hint, length, line count, input type, caps
 * and prefix. Editable and read-only modes switch which of the input and the text view is visible.
 * setOnClickListener also forces read-only mode and routes clicks through the helper. Every member
 * looks up its child views by id on each call, so the layout must define all of these ids.
 */
package com.brimevan.eventdrivermanagement.custom

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R

class CustomEditText
constructor(
        context: Context,
        attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // This attaches the layout's children to this RelativeLayout. Every later findViewById
        // call depends on it running first.
        View.inflate(context, R.layout.layout_form_edit_text, this)

        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.FormEditText)

            val text = attributes.getString(R.styleable.FormEditText_text)
            val hint = attributes.getString(R.styleable.FormEditText_hint)
            // A value of 0, which is also the default, means no limit, so the checks below skip
            // it.
            val maxLength = attributes.getInteger(R.styleable.FormEditText_maxLength, 0)
            val maxLines = attributes.getInteger(R.styleable.FormEditText_maxLines, 0)
            // The default 1 goes through inputTypeFor to plain text.
            val inputType = attributes.getInteger(R.styleable.FormEditText_inputType, 1)
            val allCaps = attributes.getBoolean(R.styleable.FormEditText_allCaps, false)
            val startPrefix = attributes.getString(R.styleable.FormEditText_startPrefix)

            findViewById<AppCompatEditText>(R.id.inputFormEditText).setText(text)
            findViewById<AppCompatTextView>(R.id.textFormEditText).text = text
            findViewById<AppCompatTextView>(R.id.textHintFormEditText).text = hint
            findViewById<AppCompatEditText>(R.id.inputFormEditText).hint = hint
            findViewById<AppCompatTextView>(R.id.textFormEditText).hint = hint
            findViewById<AppCompatEditText>(R.id.inputFormEditText).inputType = inputTypeFor(inputType)

            if (maxLength > 0) {
                findViewById<AppCompatEditText>(R.id.inputFormEditText).filters = arrayOf(InputFilter.LengthFilter(maxLength))
            }

            if (maxLines > 0) {
                findViewById<AppCompatEditText>(R.id.inputFormEditText).maxLines = maxLines
            }

            // Assigning filters replaces the whole array, so with caps on, the length filter set
            // above is added again; otherwise it would be dropped.
            if (allCaps) {
                if (maxLength > 0) {
                    findViewById<AppCompatEditText>(R.id.inputFormEditText).filters = arrayOf(
                            InputFilter.AllCaps(), InputFilter.LengthFilter(maxLength)
                    )
                } else {
                    findViewById<AppCompatEditText>(R.id.inputFormEditText).filters = arrayOf(InputFilter.AllCaps())
                }
            }

            setStartPrefix(startPrefix)

            // This returns the TypedArray to the framework once every value has been read.
            attributes.recycle()
        }


        // The label shows while the input has focus. After focus is lost it stays only if the
        // input holds text: leaving an empty field hides it, and leaving "abc" keeps it.
        findViewById<AppCompatEditText>(R.id.inputFormEditText)
                .onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                findViewById<AppCompatTextView>(R.id.textHintFormEditText)
                        .visibility = View.VISIBLE
            } else if (!hasFocus && (view as AppCompatEditText).text.toString().isEmpty()) {
                findViewById<AppCompatTextView>(R.id.textHintFormEditText)
                        .visibility = View.INVISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.textHintFormEditText)
                        .visibility = View.VISIBLE
            }
        }
    }

    fun addTextWatcher(watcher: TextWatcher) {
        findViewById<AppCompatEditText>(R.id.inputFormEditText).addTextChangedListener(watcher)
    }

    fun removeTextWatcher(watcher: TextWatcher?) {
        findViewById<AppCompatEditText>(R.id.inputFormEditText).removeTextChangedListener(watcher)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // With a listener, clicks go to the helper view and the text is shown read-only
        if (listener != null) {
            findViewById<View>(R.id.viewInputClickHelper).visibility = View.VISIBLE
            findViewById<AppCompatEditText>(R.id.inputFormEditText).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.textFormEditText).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.viewInputClickHelper).visibility = View.GONE
            findViewById<AppCompatEditText>(R.id.inputFormEditText).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.textFormEditText).visibility = View.GONE
        }

        // A null listener also clears the helper's listener, and the branch above has already
        // restored edit mode.
        findViewById<View>(R.id.viewInputClickHelper).setOnClickListener(listener)
    }

    // Both views are updated so the value shows in either mode. Non-empty text shows the label;
    // empty text hides it.
    fun setText(text: String) {
        findViewById<AppCompatEditText>(R.id.inputFormEditText).setText(text)
        findViewById<AppCompatTextView>(R.id.textFormEditText).text = text

        if (text.isNotEmpty()) {
            showHint()
        } else {
            hideHint()
        }
    }

    fun setHint(hintText: String) {
        findViewById<AppCompatEditText>(R.id.inputFormEditText).hint = hintText
        findViewById<AppCompatTextView>(R.id.textFormEditText).hint = hintText
        findViewById<AppCompatTextView>(R.id.textHintFormEditText).text = hintText
    }

    fun showHint() {
        findViewById<AppCompatTextView>(R.id.textHintFormEditText).visibility = View.VISIBLE
    }

    // INVISIBLE keeps the label's space in the layout, unlike GONE.
    fun hideHint() {
        findViewById<AppCompatTextView>(R.id.textHintFormEditText).visibility = View.INVISIBLE
    }

    // This reads the input view only, so text set through setNonEditableText is not returned.
    fun getStringText(): String {
        return findViewById<AppCompatEditText>(R.id.inputFormEditText).text.toString()
    }

    // This returns the label's text, which the hint attribute and setHint set.
    fun getHintText(): String {
        return findViewById<AppCompatTextView>(R.id.textHintFormEditText).text.toString()
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        findViewById<AppCompatEditText>(R.id.inputFormEditText).setOnEditorActionListener(listener)
    }

    // Only the input and the read-only text are swapped; the click helper keeps whatever
    // visibility setOnClickListener gave it.
    fun setEditable(editable: Boolean) {
        if (editable) {
            findViewById<AppCompatEditText>(R.id.inputFormEditText).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.textFormEditText).visibility = View.GONE
        } else {
            findViewById<AppCompatEditText>(R.id.inputFormEditText).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.textFormEditText).visibility = View.VISIBLE
        }
    }

    // Only the read-only view is updated; the input keeps its old value.
    fun setNonEditableText(text: String) {
        findViewById<AppCompatTextView>(R.id.textFormEditText).text = text
    }

    fun setHintRightIcon(@DrawableRes iconRes: Int) {
        // The icon goes in the end position; the zeros leave the other sides without a drawable.
        findViewById<AppCompatTextView>(R.id.textHintFormEditText).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0)
    }

    private fun setStartPrefix(prefix: String?) {
        // A null or empty prefix hides the label entirely.
        findViewById<AppCompatTextView>(R.id.textPrefixFormEditText).visibility = if (!prefix.isNullOrEmpty()) View.VISIBLE else View.GONE

        findViewById<AppCompatTextView>(R.id.textPrefixFormEditText).text = prefix
    }

    fun getEditText(): AppCompatEditText {
        return findViewById(R.id.inputFormEditText)
    }

    // Maps the inputType attribute's integer codes to InputType flags. For example, 3 gives text
    // with word capitalization. Any unlisted value, including the default 1, gives plain text.
    private fun inputTypeFor(type: Int): Int {
        return when (type) {
            2 -> InputType.TYPE_CLASS_NUMBER
            3 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            4 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            5 -> InputType.TYPE_CLASS_PHONE
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    companion object
}
