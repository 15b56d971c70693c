/*
 * Wraps an inflated TextInputLayout and AppCompatAutoCompleteTextView in a frame and exposes hint,
 * text, colour and size as properties that forward to the inner field. The text watcher and item
 * click listener are attached only while the view is in a window and are removed on detach. Item
 * clicks are forwarded to onItemClickListener by position.
 */
package com.ralralor.dca.uipack.components.text

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.AdapterView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import app.res.ResourceIds
import app.res.ViewIds

class DcaAutoCompleteTextView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    lateinit var textInputLayout: TextInputLayout
    lateinit var autoCompleteTextView: AppCompatAutoCompleteTextView
    var onTextChangeListenerListener: ((text: CharSequence?) -> Unit)? = null
    var onItemClickListener: ((position: Int) -> Unit)? = null

    private val textWatcher = AutoCompleteTextWatcher(this)

    private val itemClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            onItemClickListener?.invoke(position)
        }

    init {
        initViews()
    }

    /**
     * Runs from init, so the lateinit fields are set before any property accessor can read them;
     * the layout must contain both ids.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(ViewIds.dcaAutoCompleteTextView, this, true)

        textInputLayout = findViewById(ResourceIds.textInputLayout)
        autoCompleteTextView = findViewById(ResourceIds.autoCompleteTextView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        autoCompleteTextView.addTextChangedListener(textWatcher)
        autoCompleteTextView.onItemClickListener = itemClickListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoCompleteTextView.removeTextChangedListener(textWatcher)
        autoCompleteTextView.onItemClickListener = null
    }

    var dcaHint: CharSequence?
        get() = autoCompleteTextView.hint
        set(value) {
            autoCompleteTextView.hint = value
        }

    var dcaHintColor: Int
        get() = autoCompleteTextView.currentHintTextColor
        set(value) {
            autoCompleteTextView.setHintTextColor(value)
            // Also updates the TextInputLayout hint colour, while the getter reads only the inner
            // field's current hint colour.
            textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(value))
        }

    var dcaText: CharSequence?
        get() = autoCompleteTextView.text
        set(value) {
            autoCompleteTextView.setText(value)
        }

    var dcaTextColor: Int
        get() = autoCompleteTextView.currentTextColor
        set(value) {
            autoCompleteTextView.setTextColor(value)
        }

    var dcaTextSize: Float
        get() = autoCompleteTextView.textSize
        set(value) {
            // Size is in pixels both ways, so reading dcaTextSize and writing it back keeps the
            // same size.
            autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }
}
