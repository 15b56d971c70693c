package com.ralralor.dca.uipack.components.info

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.CardImageBinding
import app.dca.model.BaseEntity
import app.ui.ext.getPrimaryColor as defaultIconTint
import app.ui.ext.getStringResource
import app.ui.ext.setBackgroundAlpha
import app.R

/*
    <header>
        <attr name="dcaText" format="string" />
        <attr name="dcaBackgroundColor" format="color" />
    </header>
 */

/**
 * A class that models a [FrameLayout], with sophisticated DCA-specific behaviours for creating a informative component.
 *
 * This class provides a customizable informative component with various attributes to control its appearance, such as the
 * label text and background colour. It also supports styling through style attributes and style directly from code.
 *
 * @property dcaText The label text of the informative component.
 * @property dcaBackgroundColor The background color of the informative component.
 *
 * @constructor Creates a new instance of the [DcaInformationView] class with the provided [context], [attrs] (optional),
 * and [defStyleAttr] (optional).
 *
 * @param attrs The attribute set containing custom attribute values.
 * @param defStyleAttr The default style attribute resource ID.
 */
@Suppress("MemberVisibilityCanBePrivate")
class DcaInformationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.dcaInformationViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this view on inflation. It must be declared before init, since the setters write
     * into binding.
     */
    val binding: CardImageBinding = CardImageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Property holding the [DcaInformationView] text.
     */
    var dcaText: CharSequence?
        get() = binding.label.getText()
        set(value) {
            binding.label.setText(value)
        }

    /**
     * Property holding the [DcaInformationView] background color.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            binding.cardView.setCardBackgroundColor(value)
            // Runs after the colour on every change, so each new background colour gets the same
            // alpha of 188.
            binding.cardView.setBackgroundAlpha(188)
        }

    init {
        // Attributes come first. The icon tint has no attribute and always uses the context
        // default.
        applyAttributes(attrs, defStyleAttr)
        binding.image.setTintColor(context.defaultIconTint())
    }

    @SuppressLint("Recycle")
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.DcaInformationView, defStyleAttr, 0
        )

        try {

            dcaBackgroundColor = typedArray.getColor(R.styleable.DcaInformationView_dcaBackgroundColor, dcaBackgroundColor)

            dcaText = typedArray
                .getStringResource(R.styleable.DcaInformationView_dcaText, context)

        } catch (_: Exception) {
        } finally {
            // Recycled in finally, so the array is released even if a read throws.
            typedArray.recycle()
        }
    }

    /**
     * Function called to update the [DcaInformationView] text within the informative component.
     * This function accepts an optional entity containing the informative text to display.
     * If [entity] is null, nothing changes.
     *
     * @param entity The [TextEntity] containing the updated informative text.
     */
    fun setup(entity: TextEntity?) {
        // A null entity keeps the current text. A non-null entity always overwrites it, even when
        // its text is null.
        entity?.run {
            dcaText = text
        }
    }

    /**
     * Equality and hash depend only on text.
     */
    class TextEntity(val text: String? = null) : BaseEntity() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextEntity) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Entity(text=$text)"
        }
    }

    companion object
}
