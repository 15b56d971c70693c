/*
 * A card-row view that shows one restaurant's delivery details. It inflates CardRowBinding into
 * itself and maps each dca property onto one or more of the binding's child views. Callers either
 * set the properties one by one or pass an Entity to setup. setup assigns them in the order the
 * setters depend on, because the delivery-time, minimum-fee and rating setters read other stored
 * fields when they build their text. Taps on child views are routed to three optional callbacks,
 * and the banner and rating colours start from the theme unless the style supplies a tint.
 */
package com.ralralor.dca.uipack.components.restaurantDeliveryDetail

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.DrawableIds
import app.res.StyleableIds
import app.res.TextIds
import app.ui.binding.CardRowBinding
import app.ui.ext.getDrawableOrNull
import app.ui.ext2.getThemeColor
import app.ui.ext.isVisible
import app.ui.ext.isZeroOrNull as isZero
import app.ui.ext.setShownOrInvisible
import app.ui.ext.setVisibleOrGone
import com.ralralor.dca.uipack.components.image.DcaImageView

class DcaRestaurantDeliveryDetail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.restaurantDeliveryDetail
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * binding is declared before every property whose setter touches child views, so it exists by
     * the time the colour initializers and the init block call those setters.
     */
    val binding: CardRowBinding = CardRowBinding.inflate(LayoutInflater.from(context), this, true)

    // Dca Attributes
    var dcaIsRestaurantFavorite = false
        set(value) {
            field = value
            // The local value shadows the Boolean parameter and holds the drawable id chosen from
            // it; the icon is re-tinted with the theme colour on every assignment.
            val value = if (value) {
                DrawableIds.ic_favorite_filled
            } else {
                DrawableIds.ic_favorite_empty
            }
            with(binding.icon) {
                loadImage(value)
                setTintColor(context.getThemeColor())
            }
        }

    var dcaFavoriteIconVisibility: Boolean = false
        set(value) {
            field = value
            // Badge and icon receive the same flag, so the favourite wrapper and its image change
            // together.
            binding.badge.setShownOrInvisible(value)
            binding.icon.setShownOrInvisible(value)
        }

    var dcaDistanceVisibility: Boolean = false
        set(value) {
            field = value
            binding.footer.setVisibleOrGone(value)
        }

    /**
     * This has no backing field: the getter reads only the price view, while the setter also
     * drives photo.
     */
    var dcaRatingVisibility: Boolean
        get() = binding.price.isVisible()
        set(value) {
            binding.photo.setVisibleOrGone(value)
            binding.price.setVisibleOrGone(value)
        }

    var dcaRestaurantTitle: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value?.trim()
        }

    var dcaDeliveryFee: CharSequence?
        get() = binding.subtitle.text
        set(value) {
            binding.subtitle.text = value
        }

    var dcaDeliveryTime: CharSequence?
        get() = binding.caption.text
        set(value) {
            // The suffix is read from dcaDeliveryTimeType at assignment time, so that must be set
            // first; for example, time "30" with type "min" gives "30 min". Changing the type
            // later does not rewrite the caption.
            binding.caption.text = "${value} ${dcaDeliveryTimeType}"
        }

    var dcaDeliveryTypeIcon: Drawable? = null
        get() = field
        set(value) {
            field = value
            binding.banner.loadImage(value)
        }

    var dcaMinFee: Double? = null
        get() = field
        set(value) {
            field = value
            // When isZero is true for value, the free label is shown. Otherwise the amount is
            // truncated by toInt and prefixed with dcaCurrency, which must already be set:
            // currency "$" and 12.75 give "$ 12" followed by the minimum label.
            if (value.isZero()) {
                binding.actionLink.text = context.getString(TextIds.details_free)
            } else {
                val minimum = context.getString(TextIds.details_minimum)
                binding.actionLink.text = """$dcaCurrency ${value?.toInt()} $minimum"""
            }
        }

    var dcaRating: CharSequence?
        get() = binding.price.text
        set(value) {
            // dcaRatingCount is captured now, so assigning it afterwards leaves the old text;
            // rating "4.5" with count "120" shows "4.5 (120)", and the getter returns that
            // combined text.
            binding.price.text = "$value ($dcaRatingCount)"
        }

    /**
     * This field, dcaCurrency and dcaDeliveryTimeType only store values; they appear on screen the
     * next time the dependent setter runs.
     */
    var dcaRatingCount: String? = null
        get() = field
        set(value) {
            field = value
        }

    var dcaRatingTextColor: Int = context.getThemeColor()
        get() = field
        set(value) {
            field = value
            binding.price.setTextColor(value)
        }

    var dcaDistance: CharSequence?
        get() = binding.footer.text
        set(value) {
            // value is a format argument to the u_distance string, so the getter returns the
            // formatted text, not the raw value.
            binding.footer.text = context.getString(TextIds.u_distance, value)
        }

    var dcaCurrency: String? = null
        get() = field
        set(value) {
            field = value
        }

    var dcaDeliveryTimeType: String? = null
        get() = field
        set(value) {
            field = value
        }

    var dcaActionBranchInfoText: CharSequence?
        get() = binding.actionText.text
        set(value) {
            binding.actionText.text = value
        }

    var dcaIconTint: Int = context.getThemeColor()
        get() = field
        set(value) {
            field = value
            binding.banner.setTintColor(value)
        }

    /**
     * Each callback is null until assigned, and every click handler calls it with ?.invoke, so
     * taps do nothing without one.
     */
    var onBranchInfoClickListener: (() -> Unit)? = null
    var onFavoriteRestaurantClickListener: ((Boolean) -> Unit)? = null
    var onRestaurantRatingClickListener: (() -> Unit)? = null

    init {
        applyStyleAttributes(attrs, defStyleAttr)
        // The card body and the action text both lead to onBranchInfoClickListener; the icon and
        // the badge both lead to the favourite listener.
        binding.card.setOnClickListener(::onMainClick)
        binding.actionText.setOnClickListener(::onBranchInfoClick)
        binding.icon.setOnClickListener(::onFavoriteClick)
        binding.badge.setOnClickListener(::onFavoriteWrapperClick)
        binding.price.setOnClickListener(::onRatingClick)
    }

    private fun onMainClick(view: View) {
        onBranchInfoClickListener?.invoke()
    }

    private fun onBranchInfoClick(view: View) {
        onBranchInfoClickListener?.invoke()
    }

    private fun onFavoriteClick(view: View) {
        // The current state is passed without being toggled; the icon changes only when
        // dcaIsRestaurantFavorite is assigned again.
        onFavoriteRestaurantClickListener?.invoke(dcaIsRestaurantFavorite)
    }

    private fun onFavoriteWrapperClick(view: View) {
        onFavoriteRestaurantClickListener?.invoke(dcaIsRestaurantFavorite)
    }

    private fun onRatingClick(view: View) {
        onRestaurantRatingClickListener?.invoke()
    }

    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, StyleableIds.restaurantDeliveryDetail, defStyleAttr, 0)
            .apply {
                try {
                    // Both colours read the same tintColor attribute and fall back to the theme
                    // colour they were initialised with. Going through the setters applies them to
                    // banner and price. Any exception is caught, and recycle runs in finally
                    // either way.
                    dcaIconTint = getColor(StyleableIds.tintColor, dcaIconTint)
                    dcaRatingTextColor = getColor(StyleableIds.tintColor, dcaRatingTextColor)
                } catch (e: Exception) {

                } finally {
                    recycle()
                }
            }
    }

    /**
     * A null entity leaves the view unchanged.
     */
    fun setup(entity: Entity?) {
        entity?.let {
            dcaRestaurantTitle = it.restaurantTitle
            // The URL is loaded when present; appIcon is used when restaurantImageUrl is null.
            entity.restaurantImageUrl?.let { imageUrl ->
                binding.thumbnail.loadImage(imageUrl)
            } ?: binding.thumbnail.loadImage(entity.appIcon)
            dcaIsRestaurantFavorite = entity.isRestaurantFavorite == true
            // Currency, time type and rating count are assigned before deliveryTime, price and
            // rating, whose setters read them; reordering would show stale or missing parts.
            dcaCurrency = entity.currency
            dcaDeliveryTimeType = entity.timeType
            dcaDeliveryTime = entity.deliveryTime
            dcaDeliveryFee = entity.deliveryType
            dcaDeliveryTypeIcon =
                context.getDrawableOrNull(entity.deliveryTypeIcon)
            dcaMinFee = entity.price
            dcaRatingCount = entity.ratingCount
            dcaRating = entity.rating
            dcaActionBranchInfoText = entity.actionText
            // A null isRestaurantFavorite passes false here and also yields the empty icon above.
            dcaFavoriteIconVisibility = entity.isRestaurantFavorite != null
            // A missing ratingVisibility defaults to true, a missing distanceVisibility to false.
            dcaRatingVisibility = entity.ratingVisibility ?: true
            dcaDistanceVisibility = entity.distanceVisibility ?: false
            dcaDistance = entity.distance
        }
    }

    /**
     * Every field is nullable so setup can fall back to defaults; isRestaurantFavorite is the only
     * var.
     */
    data class Entity(
        val restaurantTitle: String?,
        val restaurantImageUrl: String?,
        val appIcon: Drawable?,
        var isRestaurantFavorite: Boolean?,
        val deliveryTime: String?,
        val timeType: String?,
        val deliveryType: CharSequence?,
        val deliveryTypeIcon: Int?,
        val price: Double?,
        val currency: String?,
        val rating: String?,
        val ratingCount: String?,
        val actionText: String?,
        val ratingVisibility: Boolean?,
        val distanceVisibility: Boolean?,
        val distance: String?
    ) : BaseEntity()
}
