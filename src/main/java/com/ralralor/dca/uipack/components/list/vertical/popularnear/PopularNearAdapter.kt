/*
 * Binds restaurant items to inflated card rows in a list that is diffed by item id, showing title,
 * cuisine, rating, delivery fee, up to two tag badges, a time badge, a logo, a photo and a
 * favourite icon. Style colours and badge alpha are read once from the supplied TypedArray during
 * construction, and the array is then recycled. Each view holder registers its click listeners
 * once and reads the currently bound item on every click, while bind resets every view so recycled
 * rows keep no state from earlier items.
 */
package com.ralralor.dca.uipack.components.list.vertical.popularnear

import ui.adapter.DiffListAdapter
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ralralor.dca.uipack.components.image.DcaImageView
import com.ralralor.dca.uipack.components.text.DcaBadgeView
import app.ui.binding.PopularNearItemBinding
import app.ui.ext.getPrimaryColor as getDefaultColor
import app.ui.ext.parseColorOrDefault as parseColor
import app.ui.ext.resize as resizeImage
import app.ui.ext.withRoundedCorners as roundCorners
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.delivery.fee.DeliveryFeeFormatter
import app.checkout5.ItemViewHolder
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StyleableIds
import app.res.TextIds

open class PopularNearAdapter(
    private val itemStyle: TypedArray, context: Context
) : DiffListAdapter<DcaRestaurantList.RestaurantItem, PopularNearAdapter.RestaurantViewHolder>() {

    /**
     * Defaults for every styled value; each is kept when the style lacks that attribute or when
     * reading it throws.
     */
    private var foregroundColor: Int =
        ContextCompat.getColor(context, ColorIds.defaultForeground)
    private var backgroundColor: Int = Color.GREEN
    private var dotColor: Int = Color.WHITE
    private var badgeAlpha: Int = 255
    private var titleColor: Int = Color.WHITE
    private var badgeTextColor: Int = Color.WHITE
    private var primaryTextColor: Int = Color.BLACK
    private var iconTintColor: Int = Color.WHITE
    /**
     * Public and read at bind time only, so a change affects rows bound afterwards, not rows
     * already on screen.
     */
    var scaleType: Int = DcaImageView.ScaleMode.CENTER_CROP.ordinal

    init {
        try {
            foregroundColor = itemStyle.getColor(StyleableIds.foregroundColor, foregroundColor)
            backgroundColor = itemStyle.getColor(StyleableIds.backgroundColor, backgroundColor)
            dotColor = itemStyle.getColor(StyleableIds.dotColor, dotColor)
            badgeAlpha = itemStyle.getInt(StyleableIds.badgeAlpha, badgeAlpha)
            titleColor = itemStyle.getColor(StyleableIds.titleColor, titleColor)
            badgeTextColor = itemStyle.getColor(StyleableIds.badgeTextColor, badgeTextColor)
            primaryTextColor = itemStyle.getColor(StyleableIds.primaryTextColor, primaryTextColor)
            iconTintColor = itemStyle.getColor(StyleableIds.iconTintColor, iconTintColor)
        } catch (ex: Exception) {
            // Keep the default values when the style cannot be read
        } finally {
            // Runs on success and on failure, so the adapter takes ownership of itemStyle and it
            // must not be used after construction.
            itemStyle.recycle()
        }
    }

    /**
     * A null tag still updates the badge: a null title and the primary colour, so a recycled badge
     * never keeps an older tag.
     */
    private fun applyBadge(view: DcaBadgeView, tag: DcaRestaurantList.Tag?) {
        // Newlines are removed before trimming, so a name like "Fast\nfood " becomes "Fastfood".
        val title = tag?.name?.replace("\n", "")?.trim()
        view.setText(title)

        // When the tag or its colour is null, the theme's primary colour is used.
        val color = tag?.color?.parseColor() ?: view.context.getDefaultColor()
        view.dcaBackgroundColor = color
        view.dcaBadgeAlpha = badgeAlpha
    }

    override fun areItemsTheSame(
        oldItem: DcaRestaurantList.RestaurantItem,
        newItem: DcaRestaurantList.RestaurantItem
    ): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Only these four fields decide whether a row is rebound; a change to the title, logo or tags
     * alone with the same id does not count as a content change.
     */
    override fun areContentsTheSame(
        oldItem: DcaRestaurantList.RestaurantItem,
        newItem: DcaRestaurantList.RestaurantItem
    ): Boolean {
        return oldItem.isFavorite == newItem.isFavorite
                && oldItem.rateScore == newItem.rateScore
                && oldItem.deliveryStatus == newItem.deliveryStatus
                && oldItem.time == newItem.time
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantViewHolder {
        return RestaurantViewHolder(
            PopularNearItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class RestaurantViewHolder(
        private val binding: PopularNearItemBinding
    ) : ItemViewHolder<DcaRestaurantList.RestaurantItem>(binding.root) {

        /**
         * Both the card and the root forward the clicked view's id and the bound item; if no item
         * is bound yet, the click does nothing.
         */
        init {
            binding.cardView.setOnClickListener {
                item?.let { entity -> onItemClick?.invoke(it.id, entity) }
            }
            binding.root.setOnClickListener {
                item?.let { entity -> onItemClick?.invoke(it.id, entity) }
            }
        }

        override fun bind(item: DcaRestaurantList.RestaurantItem?) {
            super.bind(item)
            val tagsSize = item?.tags?.size ?: 0

            binding.apply {
                textViewTitle.text = item?.title
                textViewCuisine.text = item?.cuisine
                textViewRateScore.text = item?.rateScore
                textViewRateScore.setVisibleOrGone(item?.rateVisibility ?: false)

                // The null check smart-casts item, so the fee formatter gets non-null values.
                if (item?.deliveryStatus != null) {
                    textViewDeliveryStatus.text = DeliveryFeeFormatter.formatDeliveryFee(
                        itemView.context,
                        item.deliveryStatus,
                        item.currency,
                    )
                    textViewDeliveryStatus.setVisible()
                } else {
                    textViewDeliveryStatus.setGone()
                }

                // The second badge needs at least two tags, e.g. one tag shows the first badge
                // only and an empty or null list hides both.
                badgeViewSecond.setVisibleOrGone(!item?.tags.isNullOrEmpty() && tagsSize > 1)
                badgeViewFirst.setVisibleOrGone(!item?.tags.isNullOrEmpty())

                // Only the first two tags by sort order are shown
                item?.tags?.sortedBy { it?.sortOrder }?.forEachIndexed { index, tag ->
                    when (index) {
                        0 -> applyBadge(badgeViewFirst, tag)
                        1 -> applyBadge(badgeViewSecond, tag)
                    }
                }

                badgeViewTime.apply {
                    // An empty or null time hides the badge and skips styling it.
                    val show = !item?.time.isNullOrEmpty()
                    setVisibleOrGone(show)
                    if (show) {
                        val text = context.getString(TextIds.timeSuffix)
                        // The suffix follows after a space, e.g. time "25" gives "25 " plus the
                        // localized suffix.
                        setText("${item?.time} $text")
                        dcaPrimaryTextColor = primaryTextColor
                        dcaBadgeAlpha = badgeAlpha
                    }
                }

                // The logo is resized and rounded with radius 8 in the lambda.
                dcaImageView.loadImage(item?.logo) {
                    resizeImage()
                    roundCorners(8)
                }

                // Both branches load an icon, so a recycled row never keeps the previous item's
                // favourite state.
                if (item?.isFavorite == true) {
                    imageViewFavouriteIcon.loadImage(DrawableIds.favouriteFilled)
                } else {
                    imageViewFavouriteIcon.loadImage(DrawableIds.favouriteOutline)
                }
                imageViewFavouriteIcon.setTintColor(itemView.context.getDefaultColor())

                // Closed items are dimmed to half opacity; the else branch restores full opacity
                // because holders are reused.
                if (item?.isClosed == true) {
                    textViewClosed.setVisible()
                    itemPhoto.alpha = 0.5f
                } else {
                    textViewClosed.setGone()
                    itemPhoto.alpha = 1f
                }
                itemPhoto.loadImage(item?.thumbnail) {
                    resizeImage()
                }
                // Applied after loading so the photo always uses the adapter's current scaleType.
                itemPhoto.dcaScaleType = scaleType
            }
        }
    }
}
