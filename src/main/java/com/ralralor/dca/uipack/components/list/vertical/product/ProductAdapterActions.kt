package com.ralralor.dca.uipack.components.list.vertical.product

import android.os.CountDownTimer
import app.res.DrawableIds
import app.ui.ext.PriceFormatter.formatPrice
import app.ui.ext.setGone
import coil.request.ImageRequest
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Background work and listeners of ProductAdapter's rows. A bound row's product goes into the
 * list's item store; an added one is taken out of it again, as the home product cards do.
 */
internal fun ItemBindCoroutine(
    adapter: ProductAdapter,
    holder: ProductAdapter.ListProductViewHolder,
    item: DcaProductList.ProductItem?
) {
    item?.let { adapter.dataSource?.addItem(ProductToItemMapper().apply(it)) }
}

internal fun GridItemBindCoroutine(
    adapter: ProductAdapter,
    holder: ProductAdapter.GridProductViewHolder,
    item: DcaProductList.ProductItem?
) {
    item?.let { adapter.dataSource?.addItem(ProductToItemMapper().apply(it)) }
}

internal fun ItemAddCoroutine(adapter: ProductAdapter, holder: ProductAdapter.ListProductViewHolder) {
    holder.currentItem?.let { adapter.dataSource?.removeItem(ProductToItemMapper().apply(it)) }
}

internal fun GridItemAddCoroutine(adapter: ProductAdapter, holder: ProductAdapter.GridProductViewHolder) {
    holder.currentItem?.let { adapter.dataSource?.removeItem(ProductToItemMapper().apply(it)) }
}

/** Placeholder while a product image loads and when it fails. */
internal fun configureImage(builder: ImageRequest.Builder) {
    builder.placeholder(DrawableIds.imagePlaceholder)
    builder.error(DrawableIds.imagePlaceholder)
}

/** The PBS badge's end icon reports a container click. */
internal class ItemClickAction(private val adapter: ProductAdapter) : () -> Unit {
    override fun invoke() {
        adapter.onContainerClick?.invoke()
    }
}

internal class GridItemClickAction(private val adapter: ProductAdapter) : () -> Unit {
    override fun invoke() {
        adapter.onContainerClick?.invoke()
    }
}

/** A click on the tag row outside a tag reports the row's product. */
internal class ItemProductClickAction(
    private val adapter: ProductAdapter,
    private val item: DcaProductList.ProductItem?
) : () -> Unit {
    override fun invoke() {
        adapter.onProductClick?.invoke(item)
    }
}

/**
 * The limit badge expands the row's tags and the collapse badge shows the first maxRows + 1 again.
 * Every tag click is then reported to the adapter.
 */
internal class ItemTagClickHandler(
    private val item: DcaProductList.ProductItem?,
    private val tagList: DcaTagList,
    private val maxRows: Int,
    private val adapter: ProductAdapter
) : (Int, DcaTagList.Tag?) -> Unit {

    override fun invoke(position: Int, tag: DcaTagList.Tag?) {
        // Edits a copy, so removing the badge leaves the item's own tags unchanged.
        val tags = item?.tagList?.toMutableList()
        when (tag?.id) {
            "tags_limit_badge_id" -> {
                item?.isTagExpand = true
                tags?.remove(tag)
                tagList.bind(tags)
            }
            "collapse_badge_id" -> {
                item?.isTagExpand = false
                tags?.remove(tag)
                tagList.bind(tags?.take(maxRows + 1))
            }
        }
        tag?.let { adapter.onTagClick?.invoke(it) }
    }
}

/** "dd : hh : mm : ss" left from now until endDate, as the promotion badge splits it. */
private fun countdownText(endDate: Date?): String {
    val left = ((endDate?.time ?: 0L) - System.currentTimeMillis()).coerceAtLeast(0L)
    return String.format(
        "%02d : %02d : %02d : %02d",
        TimeUnit.MILLISECONDS.toDays(left),
        TimeUnit.MILLISECONDS.toHours(left) % 24,
        TimeUnit.MILLISECONDS.toMinutes(left) % 60,
        TimeUnit.MILLISECONDS.toSeconds(left) % 60
    )
}

/**
 * Ticks the row's promotion badge each second. When the promotion ends, the badge goes, the
 * regular price replaces the promoted one and the adapter is told the end date.
 */
internal class ItemPromotionCountdownTimer(
    private val promotion: DcaTimeBasedPromotionView.Entity,
    private val holder: ProductAdapter.ListProductViewHolder,
    private val item: DcaProductList.ProductItem?,
    private val adapter: ProductAdapter,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        val badge: DcaTimeBasedPromotionBadge.Entity? =
            DcaTimeBasedPromotionBadge.Entity(promotion.caption, countdownText(promotion.endDate))
        holder.binding.tbpBadge.setup(badge)
    }

    override fun onFinish() {
        holder.binding.tbpBadge.setGone()
        holder.binding.textViewPrice.text = formatPrice(item?.price, item?.currency)
        holder.binding.textViewOldPrice.setGone()
        promotion.endDate?.let { adapter.onPromotionTimerFinished?.invoke(it) }
    }
}

internal class GridPromotionCountdownTimer(
    private val promotion: DcaTimeBasedPromotionView.Entity,
    private val holder: ProductAdapter.GridProductViewHolder,
    private val item: DcaProductList.ProductItem?,
    private val adapter: ProductAdapter,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        val badge: DcaTimeBasedPromotionBadge.Entity? =
            DcaTimeBasedPromotionBadge.Entity(promotion.caption, countdownText(promotion.endDate), true)
        holder.binding.tbpBadge.setup(badge)
    }

    override fun onFinish() {
        holder.binding.tbpBadge.setGone()
        holder.binding.textViewPrice.text = formatPrice(item?.price, item?.currency)
        holder.binding.textViewOldPrice.setGone()
        promotion.endDate?.let { adapter.onPromotionTimerFinished?.invoke(it) }
    }
}
