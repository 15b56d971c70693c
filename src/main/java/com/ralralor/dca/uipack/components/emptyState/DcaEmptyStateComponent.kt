package com.ralralor.dca.uipack.components.emptyState

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ButtonRowBinding
import app.ui.ext.getDefaultTint
import app.ui.ext.getDrawableOrNull
import app.ui.ext.getStringResource
import androidx.core.view.isVisible
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import component.ViewComponent as DataComponent
import app.res.AttrIds
import app.res.StyleableIds

/**
 * The DcaEmptyState component is a UI component that allows users to perform an action based on certain data.
 *
 * The component can be initialized with the following XML attributes:
 *
 * [StyleableIds.DcaEmptyStateComponent_title] - The title of the empty state component
 * [StyleableIds.DcaEmptyStateComponent_description] - The description of the empty state component
 * [StyleableIds.DcaEmptyStateComponent_buttonText] - The text of the button to be displayed in the empty state component
 * [StyleableIds.DcaEmptyStateComponent_tintColor] - The tint color of the image icon.
 * [StyleableIds.DcaEmptyStateComponent_titleTextColor] - The color of the title text.
 * [StyleableIds.DcaEmptyStateComponent_descriptionTextColor] - The color of the description text.
 *
 * By default the component has the following values:
 * - titleTextColor: BLACK
 * - descriptionTextColor: BLACK
 * - tintColor: context.getDefaultTint()
 *
 */
@Suppress("LeakingThis")
open class DcaEmptyStateComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.attrEmptyState
) : FrameLayout(context, attrs, defStyleAttr),
    DataComponent<DcaEmptyStateComponent.EmptyStateEntity> {

    /**
     * The empty state component title
     */
    var dcaTitle: String?
        get() = binding.secondaryText.text.toString()
        set(value) {
            // Setting null clears the text, and the getter then returns an empty string, not null.
            binding.secondaryText.setText(value)
        }

    /**
     * The empty state component description
     */
    var dcaDescription: String?
        get() = binding.primaryText.text.toString()
        set(value) {
            binding.primaryText.setText(value)
        }

    /**
     * The empty state component button text
     */
    var dcaButtonText: String?
        get() = binding.button.text.toString()
        set(value) {
            binding.button.setText(value)
            // Null or empty text hides the button, so a missing buttonText attribute or entity
            // value removes it from the layout.
            binding.button.setVisibleOrGone(!value.isNullOrEmpty())
        }

    /**
     * The visibility of the empty state final button.
     */
    var dcaButtonVisibility: Boolean
        get() = binding.button.isVisible
        set(value) {
            // Overrides the visibility chosen by dcaButtonText until the next text assignment.
            binding.button.setVisibleOrGone(value)
        }

    /**
     * Kept separately because the getter returns the drawable that was passed in, not whatever
     * imageView holds after loading.
     */
    private var image: Drawable? = null

    /**
     * The decorative empty state drawable
     */
    var dcaImage: Drawable?
        get() = image
        set(value) {
            this.image = value
            binding.image.loadImage(this.image)
        }

    /**
     * The title text color. Defaults to black.
     */
    var dcaTitleTextColor: Int = Color.BLACK
        set(value) {
            // The initializer only sets the field. The view gets this color once the setter runs,
            // as it does in applyAttributes.
            field = value

            binding.secondaryText.setTextColor(value)
        }

    /**
     * The description text color. Defaults to black.
     */
    var dcaDescriptionTextColor: Int = Color.BLACK
        set(value) {
            field = value

            binding.primaryText.setTextColor(value)
        }

    /**
     * The icon tint color. Defaults to [getDefaultTint]
     */
    var dcaTintColor: Int = context.getDefaultTint()
        set(value) {
            field = value
            // dcaTintColor here reads the field just assigned, so it equals value.
            binding.image.setTintColor(dcaTintColor)
        }

    /**
     * The binding instance for this component
     */
    final override val binding = ButtonRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The button click listener
     */
    var onButtonClickListener: (() -> Unit)? = null

    /**
     * Every setter touches binding, so this must run only from init, after binding exists.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaEmptyStateComponent,
            defStyleAttr,
            0
        ).apply {
            // If one read throws, the assignments after it are skipped and those fields keep their
            // defaults without them being pushed to the views.
            try {
                dcaTitle = getStringResource(StyleableIds.DcaEmptyStateComponent_title, context)
                dcaDescription = getStringResource(StyleableIds.DcaEmptyStateComponent_description, context)
                dcaButtonText = getStringResource(StyleableIds.DcaEmptyStateComponent_buttonText, context)
                dcaImage = getDrawable(StyleableIds.DcaEmptyStateComponent_image)
                // Defaults are the current field values (black, black, default tint), so absent
                // attributes still push those defaults to the views.
                dcaTitleTextColor = getColor(StyleableIds.DcaEmptyStateComponent_titleTextColor, dcaTitleTextColor)
                dcaDescriptionTextColor = getColor(StyleableIds.DcaEmptyStateComponent_descriptionTextColor, dcaDescriptionTextColor)
                dcaTintColor = getColor(StyleableIds.DcaEmptyStateComponent_tintColor, dcaTintColor)
            } catch (e: Exception) {
                // Attributes that cannot be read are ignored
            } finally {
                recycle()
            }
        }
    }

    /**
     * Placed after binding because initializers and init blocks run in declaration order.
     */
    init {
        applyAttributes(attrs, defStyleAttr)

        binding.button.setOnClickListener { onButtonClickListener?.invoke() }
    }

    override fun setup(entity: EmptyStateEntity?) {
        // A null entity keeps the current content.
        if (entity == null) return

        // Every field is overwritten, so a null title or description clears the text and a null
        // buttonText hides the button.
        dcaTitle = entity.title
        dcaDescription = entity.description
        dcaButtonText = entity.buttonText
        dcaImage = context.getDrawableOrNull(entity.image)
        onButtonClickListener = entity.onButtonClick
        if (entity.disableIconTint) binding.image.imageTintList = null
    }

    /**
     * The state entity model ued to initialize the component.
     *
     * Set it by calling [DcaEmptyStateComponent.setup]
     */
    data class EmptyStateEntity(
        var title: String? = null,
        var description: String? = null,
        var buttonText: String? = null,
        var image: Int? = null,
        var onButtonClick: (() -> Unit)? = null,
        var disableIconTint: Boolean = false
    ) : BaseEntity() {
        override fun toString(): String =
            "Entity(title=" + title + ", description=" + description + ", buttonText=" + buttonText +
                ", image=" + image + ", onButtonClick=" + onButtonClick + ", disableIconTint=" + disableIconTint + ")"
    }
}
