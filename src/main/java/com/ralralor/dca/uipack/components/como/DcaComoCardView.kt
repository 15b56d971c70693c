/*
 * Shows a loyalty tier card with a styled spend line, the tier title and icon, the points value,
 * and either the spend needed for the next tier with a progress bar or a completed state. The
 * layout is inflated while the view is constructed. The init block then reads the style attributes
 * and routes them through the color and drawable properties, whose setters push values straight
 * into the bound views. Callers fill the card by passing an Entity, which may be null, to setup;
 * updateCardText and buildStyledText build the spannable spend line.
 */
package com.ralralor.dca.uipack.components.como

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import app.R
import app.ui.binding.CatalogTiersBinding
import app.ui.ext.ContextUtils
import app.ui.ext.PriceFormatter
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.dca.model.BaseEntity
import android.text.style.TypefaceSpan

class DcaComoCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = R.attr.dcaComoCardViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     * It is declared before init so that the style setters called from init find the views.
     */
    val binding: CatalogTiersBinding =
        CatalogTiersBinding.inflate(LayoutInflater.from(context), this, true)

    var dcaComoTiersCardView: DcaComoTiersCardView
        get() = binding.tiersCard
        set(value) {
            val comoTiersCardView = binding.tiersCard
            with(value) {
                comoTiersCardView
            }
        }
    /**
     * The setter also paints the view background, so this holds the last color applied, staying
     * transparent when the style gives none.
     */
    var dcaBackgroundColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /**
     * There is no backing field: reads and writes go straight to textLabel1, so the default used
     * in applyStyleAttributes is whatever color that label already has.
     */
    var dcaContentTextColor: Int
        set(value) {
            binding.textLabel1.dcaTextColor = value
        }
        get() {
            return binding.textLabel1.dcaTextColor
        }


    /**
     * This field must stay declared above the init block, because Kotlin runs initializers in
     * order and a null initializer placed after init would wipe the drawable set from attributes.
     */
    private var imageDrawable: Drawable? = null
    var dcaImageView: Drawable?
        get() = imageDrawable
        set(value) {
            imageDrawable = value
            binding.imageOne.setImageDrawable(value)
        }

    private var loyaltyIntroductionImage: Drawable? = null
    var dcaLoyaltyIntroductionImage: Drawable?
        get() = loyaltyIntroductionImage
        set(value) {
            loyaltyIntroductionImage = value
            binding.imageFour.setImageDrawable(value)
        }

    // Styles the leading text with the card font, size and color, followed by a space
    private fun buildStyledText(
        firstContent: String, firstContentTextSize: Int, firstContentTextColor: Int
    ): SpannableStringBuilder {
        val message = SpannableString(firstContent)
        val length = firstContent.length
        // The font is loaded with !!, so a font resource that resolves to null throws here.
        message.setSpan(
            TypefaceSpan(ResourcesCompat.getFont(context, R.font.como_first_content_font)!!),
            0,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        message.setSpan(
            AbsoluteSizeSpan(firstContentTextSize),
            0,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        message.setSpan(
            ForegroundColorSpan(firstContentTextColor), 0, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The space is appended after the spans are set, and the spans are exclusive at both ends,
        // so the space stays unstyled and separates the prefix from the text that follows.
        return SpannableStringBuilder(message).append(" ")

    }


    /**
     * d is the spent amount and s the currency, formatted by PriceFormatter. The same price text
     * size is passed in all three size slots, and the secondary color is used both as the fourth
     * argument and for the prefix.
     */
    private fun updateCardText(d: Double, s: String?) {
        binding.textLabel1.text = ContextUtils.buildStyledPrice(
            context,
            PriceFormatter.format(d, s),
            context.getString(R.string.como_spent_label),
            ContextUtils.resolveColor(context, R.color.como_price_primary),
            ContextUtils.resolveColor(context, R.color.como_price_secondary),
            resources.getDimensionPixelSize(R.dimen.como_price_text_size),
            resources.getDimensionPixelSize(R.dimen.como_price_text_size),
            true, buildStyledText(
                context.getString(R.string.como_spent_prefix),
                resources.getDimensionPixelSize(R.dimen.como_price_text_size),
                ContextUtils.resolveColor(context, R.color.como_price_secondary)
            )
        )
    }

    fun setup(entity: Entity?) {
        // Progress is truncated to Int, so 42.7 becomes 42; when progress is null the bar keeps
        // its previous value.
        entity?.progress?.let { binding.progressBar.progress = it.toInt() }
        binding.apply { textLabel10.text = entity?.title }
        // A missing entity or spend still renders, as 0.0 with a null currency.
        updateCardText(entity?.spentPointsValue ?: 0.0, entity?.currency)

        // With a next tier, the line reads prefix, spend with two decimals, middle text and tier
        // title; a spend of 150.0 shows as 150.00. Without one, the target label is hidden, the
        // line shows the no-next-tier text in the default color, and the bar is forced to 100,
        // overriding the progress set above.
        entity?.nextTierTitle?.let {
            binding.textLabel2.setVisible()
            binding.textLabel3.text =
                "${context.getString(R.string.como_next_tier_prefix)} ${String.format("%.2f", entity.nextTierSpend)} ${context.getString(R.string.como_next_tier_middle)} ${entity.nextTierTitle}"
        } ?: run {
            binding.textLabel2.setGone()
            binding.textLabel3.text = context.getString(R.string.como_no_next_tier)
            binding.textLabel3.dcaTextColor = ContextUtils.defaultTextColor(context)
            binding.progressBar.progress = 100
        }
        entity?.tierRes?.let { binding.textLabel4.text = context.getString(it) }
        // Both images load the same tier icon, and loadImage receives null when the entity or icon
        // is missing.
        binding.imageTwo.loadImage(entity?.tierIcon)
        binding.imageOne.loadImage(entity?.tierIcon)
        // Shows next tier spend plus spent value truncated to Int, so 150.0 + 350.5 gives 500.
        // This text is set even when the branch above hid textLabel2.
        if (entity?.spentPointsValue != null) {
            binding.textLabel2.text =
                "${entity.nextTierSpend?.plus(entity.spentPointsValue)?.toInt()}"
        }
        binding.textLabel5.text = PriceFormatter.format(entity?.pointsValue, entity?.currency)
        binding.textLabel6.text = context.getString(R.string.como_points_value_label)

    }

    /**
     * This runs after the property initializers above it, so binding exists and the backing fields
     * are not reset after the attributes are applied.
     */
    init {
        applyStyleAttributes(attrs, defStyleAttr)
    }

    data class Entity(
        val title: String?,
        val spentPointsValue: Double?,
        val points: Int?,
        val pointsValue: Double?,
        val currency: String?,
        val tierRes: Int?,
        val tierIcon: Int?,
        val progress: Double?,
        val nextTierTitle: String?,
        val nextTierSpend: Double?
    ) : BaseEntity()

    private fun applyStyleAttributes(
        attrs: AttributeSet, defStyleAttr: Int
    ) {
        /**
         * The color reads fall back to the current property values, while a missing drawable
         * attribute yields null and clears that image. An exception is caught and ignored, so
         * attributes not yet read keep their defaults, and recycle in finally releases the
         * TypedArray in every case.
         */
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.dca_ComoCardView, defStyleAttr, 0
        ).apply {
            try {
                dcaBackgroundColor = getColor(
                    R.styleable.dca_ComoCardView_backgroundColor, dcaBackgroundColor
                )
                dcaContentTextColor = getColor(
                    R.styleable.dca_ComoCardView_contentTextColor, dcaContentTextColor
                )
                dcaImageView = getDrawable(R.styleable.dca_ComoCardView_imageView)

                dcaLoyaltyIntroductionImage = getDrawable(R.styleable.dca_ComoCardView_loyaltyImage)
            } catch (_: Exception) {
            } finally {
                recycle()
            }
        }
    }

    companion object {

        const val cardSpacing = 8

    }


}
