package com.ralralor.dca.uipack.components.discount

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ImageTextItemBinding2 as ImageTextItemBinding
import app.ui.ext.getPrimaryColor as getDefaultTint
import app.dca.model.BaseEntity
import component.ViewComponent as DataComponent
import app.res.AttrIds
import app.res.StyleableIds
import app.res.TextIds

/**
 * A component indicating the user can receive a discount for something.
 *
 * The banner can be initialized with the following XML attributes:
 *
 * [StyleableIds.DcaDiscountBanner_icon] - The icon drawable
 * [StyleableIds.DcaDiscountBanner_description] - The banner description
 * [StyleableIds.DcaDiscountBanner_actionText] - The banner button text
 * [StyleableIds.DcaDiscountBanner_iconTint] - The icon tint
 * [StyleableIds.DcaDiscountBanner_actionTextColor] - The action text color
 *
 * By default the icon tint is the context's default tint.
 */
@Suppress("LeakingThis")
class DcaDiscountBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.attrDiscountBanner
) : FrameLayout(context, attrs, defStyleAttr), DataComponent<DcaDiscountBanner.DiscountBannerEntity> {

    /**
     * Every setter goes through binding, so this must be called only from init, after binding and
     * dcaIconTint are initialized.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs, StyleableIds.DcaDiscountBanner, defStyleAttr, 0
        ).apply {
            // A failed read stops the remaining assignments, while values assigned before it stay
            // applied.
            try {
                dcaIcon = getDrawable(StyleableIds.DcaDiscountBanner_icon)
                dcaDescription = getString(StyleableIds.DcaDiscountBanner_description)
                dcaActionText = getString(StyleableIds.DcaDiscountBanner_actionText)
                // Falls back to the current value, so without the attribute the setter still
                // pushes the context's default tint to the icon. The property initializer alone
                // never reaches the view.
                dcaIconTint = getColor(StyleableIds.DcaDiscountBanner_iconTint, dcaIconTint)
                // The default is the color the inflated layout already gave actionText, so an
                // absent attribute changes nothing.
                dcaActionTextColor = getColor(StyleableIds.DcaDiscountBanner_actionTextColor, dcaActionTextColor)
            } catch (e: Exception) {
                // Attributes that cannot be read are ignored
            } finally {
                // Runs on success and on failure, so the TypedArray is always recycled.
                recycle()
            }
        }
    }

    /**
     * The binding instance for this component
     */
    override val binding = ImageTextItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The banner icon drawable object.
     */
    var dcaIcon: Drawable?
        get() = binding.imageView.drawable
        set(value) {
            binding.imageView.setImageDrawable(value)
        }

    /**
     * The main text displayed in the banner
     */
    var dcaDescription: String?
        get() = binding.titleText.text.toString()
        set(value) {
            binding.titleText.setText(value)
        }

    /**
     * The banner button text
     */
    var dcaActionText: String?
        get() = binding.actionText.text.toString()
        set(value) {
            binding.actionText.setText(value)
        }

    /**
     * The icon tint color
     */
    var dcaIconTint = context.getDefaultTint()
        set(value) {
            // Stored because the getter reads this field, not the view.
            field = value

            binding.imageView.setTintColor(value)
        }

    /**
     * The action text color
     */
    var dcaActionTextColor: Int
        get() = binding.actionText.currentTextColor
        set(value) = binding.actionText.setTextColor(value)

    /**
     * The action click listener, invoked when the action text is clicked.
     */
    var onMoreClickListener: (() -> Unit)? = null

    /**
     * Must stay below binding and dcaIconTint, since initializers and init blocks run in
     * declaration order.
     */
    init {
        applyAttributes(attrs, defStyleAttr)

        // The listener is looked up at click time, so it can be assigned after construction.
        binding.actionText.setOnClickListener { onMoreClickListener?.invoke() }
    }

    override fun setup(entity: DiscountBannerEntity?) {
        // A null entity leaves the current content untouched.
        entity ?: return

        binding.imageView.loadImage(entity.icon)
        // Both texts come from fixed resources and replace any description or action text set from
        // XML.
        binding.titleText.setText(context.getString(TextIds.discountBannerDescription))
        binding.actionText.setText(context.getString(TextIds.discountBannerAction))
    }

    /**
     * The entity model for configuring this component using [DiscountBannerEntity].
     */
    data class DiscountBannerEntity(
        val icon: Int?
    ) : BaseEntity() {
        override fun toString(): String = "Entity(icon=$icon)"
    }
}
