package com.ralralor.dca.uipack.components.review

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.dca.api.BindingHolder
import component.ViewComponent as EntitySetup
import app.dca.api.TagListBinder
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.RateBarAdapter
import com.ralralor.dca.uipack.components.note.DcaNote
import app.ui.binding.RateBarBinding
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds

/**
 * DcaReviewSubmit is a custom view that combines a rate bar list, review note, creating a full review submissions. It includes
 * customizable background color, review label text color, and the ability to
 * set a listener for click events.
 *
 * @constructor Creates a DcaReviewSubmit with the specified context, attribute set, and default style.
 */
class DcaReviewSubmit @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dcaReviewSubmitStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaReviewSubmit.Entity?>,
    BindingHolder {

    /**
     * Inflated and attached in the property initializer, so the binding exists before the init
     * block reads or writes any note or button state.
     */
    override val binding: RateBarBinding = RateBarBinding.inflate(LayoutInflater.from(context), this, true)

    private var backgroundColor = Color.TRANSPARENT
    private var submitListener: ((List<RateBarAdapter.RateResult>, String) -> Unit)? = null

    /**
     * Initializes the view by applying attributes and setting up click listeners.
     */
    init {
        applyAttributes(attrs, defStyleAttr)
        binding.button.setOnClickListener { handleSubmitClick(it) }
        // Assigning these replaces the note's own listeners. The button is enabled only for
        // non-blank text, and null counts as blank. A caller that reassigns either listener drops
        // this enabling rule.
        binding.note.onTextChangeListener = {
            binding.button.isEnabled = it?.isNotBlank() ?: false
        }
        binding.note.onBeforeTextChangeListener = {
            binding.button.isEnabled = it?.isNotBlank() ?: false
        }
    }

    private fun handleSubmitClick(view: View) {
        // Does nothing until a listener is set.
        onReviewSubmitButtonClickListener?.invoke(
            binding.rateBarList.getRateResults(),
            binding.note.dcaInputText.toString()
        )
    }

    /**
     * Applies the custom attributes from the XML layout to the view.
     *
     * @param attrs The attribute set containing the XML attributes.
     * @param defStyleAttr The default style attribute.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // The defaults passed to each getter are the current property values. An absent attribute
        // therefore keeps the existing value, but its setter still runs.
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaReviewSubmit, defStyleAttr, 0).apply {
            // An exception here skips the remaining assignments. Values assigned before the
            // failure stay.
            try {
                // The setter always calls setBackgroundColor, so a style background is replaced
                // even when this attribute is absent. By default it becomes transparent.
                dcaBackgroundColor = getColor(StyleableIds.DcaReviewSubmit_dcaBackgroundColor, dcaBackgroundColor)
                dcaReviewLabelColor = getColor(StyleableIds.DcaReviewSubmit_dcaReviewLabelColor, dcaReviewLabelColor)
                dcaReviewLabelSize = getDimension(StyleableIds.DcaReviewSubmit_dcaReviewLabelSize, dcaReviewLabelSize)
            } catch (ignored: Exception) {
            } finally {
                // In finally, so the TypedArray is released even when reading fails.
                recycle()
            }
        }
    }
    /**
     * Gets or sets the background color of the review component.
     */
    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            // The color is cached because the getter returns this field, not the background
            // drawable.
            backgroundColor = value
            setBackgroundColor(value)
        }

    /**
     * Gets or sets the text color of the review label.
     */
    var dcaReviewLabelColor: Int
        get() = binding.note.dcaLabelTextColor
        set(value) {
            binding.note.dcaLabelTextColor = value
        }

    /**
     * Gets or sets the text size of the review label.
     */
    var dcaReviewLabelSize: Float
        get() = binding.note.dcaLabelTextSize
        set(value) {
            binding.note.dcaLabelTextSize = value
        }

    /**
     * Sets a listener to be invoked before the text is changed.
     */
    var onBeforeTextChangeListener: ((text: CharSequence) -> Unit)?
        get() = binding.note.onBeforeTextChangeListener
        set(value) {
            binding.note.onBeforeTextChangeListener = value
        }

    /**
     * Sets a listener to be invoked when the review submit button is clicked.
     */
    var onReviewSubmitButtonClickListener: ((rateResults: List<RateBarAdapter.RateResult>, note: String) -> Unit)?
        get() = submitListener
        set(value) {
            submitListener = value
        }

    /**
     * Sets a listener to be invoked when the text changes.
     */
    var onTextChangeListener: ((text: CharSequence) -> Unit)?
        get() = binding.note.onTextChangeListener
        set(value) {
            binding.note.onTextChangeListener = value
        }

    /**
     * Sets up the DcaReviewSubmit with the provided entity.
     *
     * @param entity The entity containing setup data.
     */
    override fun setup(entity: Entity?) {
        // A null entity passes null for every part, clearing the list, note and button text.
        TagListBinder.bind(binding.rateBarList, entity?.rateBarList)
        binding.note.setup(entity?.reviewNote)
        binding.button.text = entity?.submitButtonText
        // Recomputed after the note is set up, so the button matches the note's current input
        // rather than the last text event.
        binding.button.isEnabled = !binding.note.dcaInput.isNullOrBlank()
    }

    /**
     * Represents the entity used for setting up the DCA review submit component,
     * including the rating bar items, the review note and the button text.
     *
     * @property rateBarList The list of rating items for the review.
     * @property reviewNote The note of the review.
     * @property submitButtonText The text to display on the submit button.
     */
    data class Entity(
        val rateBarList: List<DcaRateBarList.ItemEntity>?,
        val reviewNote: DcaNote.NoteState?,
        val submitButtonText: String?
    ) : BaseEntity()
}
