/*
 * Builds a collapsible note field: a title row with an action icon above an expandable text input,
 * with its open or closed state held in an atomic reference. Construction inflates the layout,
 * reads styled attributes through the public setters, then wires the editor, click and text-change
 * callbacks. Clicks on the container or the icon toggle the state through dcaViewState, which
 * updates the layout and swaps the icon, and the keyboard is shown or hidden alongside.
 */
package com.ralralor.dca.uipack.components.note

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.ExpandableItemBinding3
import app.ui.ext.getPrimaryColor as defaultColor
import app.ui.ext.getStringResource
import app.ui.ext.hideKeyboard
import app.ui.ext.setVisibleOrGone
import app.ui.ext.showKeyboard
import java.util.concurrent.atomic.AtomicReference

class DcaNoteView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = AttrIds.noteViewStyle
    ) : FrameLayout(context, attrs, defStyleAttr) {

    enum class ViewState {
        COLLAPSED,
        EXPANDED
    }

    private val binding = ExpandableItemBinding3.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts collapsed, and the icon setters check this value to decide whether a new drawable
     * shows now or only on the next toggle.
     */
    private val viewState = AtomicReference(ViewState.COLLAPSED)
    private var iconTint: Int = context.defaultColor()
    private var actionIconVisible: Boolean = true
    private var collapseIcon: Drawable? = null
    private var expandIcon: Drawable? = null
    private var textChangeListener: ((CharSequence) -> Unit)? = null

    init {
        // Runs after the fields above are set, so the primary-color tint default is already in
        // place when getColor falls back to it.
        readAttributes(attrs, defStyleAttr)

        binding.input.textInputEditText.setOnEditorActionListener(::onEditorAction)
        binding.container.setOnClickListener(::onAreaClick)
        binding.firstImage.setOnClickListener(::onIconClick)
        // The lambda looks up onTextChangeListener on every change, so assigning that property
        // later takes effect without registering again; while it is null, changes go nowhere.
        binding.input.setOnTextChangeListener {
            onTextChangeListener?.invoke(it)
        }
    }

    /**
     * Called only from the dcaViewState setter, after the new state is stored; the icon shown is
     * the one for the opposite action, collapse while expanded and expand while collapsed.
     */
    private fun applyViewState(state: ViewState) {
        when (state) {
            ViewState.EXPANDED -> {
                binding.layout.expand()
                binding.firstImage.setImageDrawable(collapseIcon)
            }
            ViewState.COLLAPSED -> {
                binding.layout.collapse()
                binding.firstImage.setImageDrawable(expandIcon)
            }
        }
    }

    private fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION
    }

    /**
     * Toggles the state; the keyboard is shown after an expand and hidden before a collapse.
     */
    private fun onAreaClick(view: View) {
        if (dcaViewState == ViewState.COLLAPSED) {
            dcaViewState = ViewState.EXPANDED
            context.showKeyboard(binding.input)

        } else {
            context.hideKeyboard(binding.input)
            dcaViewState = ViewState.COLLAPSED
        }
    }

    /**
     * Same toggle as onAreaClick, bound to the action icon.
     */
    private fun onIconClick(view: View) {
        if (dcaViewState == ViewState.COLLAPSED) {
            dcaViewState = ViewState.EXPANDED
            context.showKeyboard(binding.input)

        } else {
            context.hideKeyboard(binding.input)
            dcaViewState = ViewState.COLLAPSED
        }
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Values come from the XML attributes first, then the default style attribute.
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, StyleableIds.noteView, defStyleAttr, 0)
        try {
            dcaTitle = styledAttributes.getStringResource(StyleableIds.noteViewTitle, context)
            dcaHint = styledAttributes.getStringResource(StyleableIds.noteViewHint, context)
            dcaCollapseIcon = styledAttributes.getDrawable(StyleableIds.noteViewCollapseIcon)
            dcaExpandIcon = styledAttributes.getDrawable(StyleableIds.noteViewExpandIcon)
            dcaIconTint = styledAttributes.getColor(StyleableIds.noteViewIconTint, dcaIconTint)
        } catch (e: Exception) {
            // Unreadable attributes leave the current values in place
        } finally {
            // The TypedArray is returned to the pool whether or not reading failed.
            styledAttributes.recycle()
        }
    }

    fun clearText() {
        binding.input.clearInput()
    }

    var dcaTitle: CharSequence?
        set(value) { binding.text.text = value }
        get() = binding.text.text

    var dcaHint: CharSequence?
        set(value) { binding.input.setDcaHint(value) }
        get() = binding.input.getDcaHint()

    /**
     * Setting appends to the existing text instead of replacing it, and null leaves the text
     * unchanged; clearText empties it.
     */
    var dcaText: CharSequence?
        set(value) { if (value != null) { binding.input.textInputEditText.append(value) } }
        get() = binding.input.getDcaText()

    var dcaViewState: ViewState
        set(value) {
            // A state set while the layout reports an animation in progress is ignored, so neither
            // the stored state nor the views change.
            if (!binding.layout.dcaIsAnimating) {
                viewState.set(value)
                applyViewState(value)
            }
        }
        get() = viewState.get()

    var dcaCollapseIcon: Drawable?
        set(value) {
            collapseIcon = value
            // For example, a collapse icon read during construction, while collapsed, is only
            // stored and appears when the view next expands.
            if (viewState.get() == ViewState.EXPANDED) { binding.firstImage.setImageDrawable(value) }
        }
        get() = collapseIcon

    var dcaExpandIcon: Drawable?
        set(value) {
            expandIcon = value
            if (viewState.get() == ViewState.COLLAPSED) { binding.firstImage.setImageDrawable(value) }
        }
        get() = expandIcon

    var dcaActionIconVisibility: Boolean
        set(value) {
            actionIconVisible = value
            binding.firstImage.setVisibleOrGone(value)
        }
        get() = actionIconVisible

    var dcaIconTint: Int
        set(value) {
            iconTint = value
            binding.firstImage.setTintColor(value)
        }
        get() = iconTint

    var textListener: ((CharSequence) -> Unit)?
        set(value) { binding.input.setOnTextChangeListener(value) }
        get() = binding.input.getOnTextChangeListener()

    var onTextChangeListener: ((CharSequence) -> Unit)?
        set(value) { textChangeListener = value }
        get() = textChangeListener
}
