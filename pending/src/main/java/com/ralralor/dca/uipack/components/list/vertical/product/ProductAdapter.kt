package com.ralralor.dca.uipack.components.list.vertical.product

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import analytics.ecommerce.Product2
import app.account.session.ItemStore
import extensions.applyDefaults
import extensions.formatCountdown
import extensions.formatPrice
import extensions.loadImage
import extensions.setGone
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge
import com.ralralor.dca.uipack.databinding.ProductGridBinding
import com.ralralor.dca.uipack.databinding.ProductListBinding
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * Adapter for product rows. isGrid fixes one layout for every row, and maxVisibleTags is used only
 * by the list layout's tag collapse.
 */
class ProductAdapter(
    private val isGrid: Boolean,
    private val maxVisibleTags: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Gets the mapped product whenever an item is bound or clicked */
    var dataSource: ItemStore<Product2>? = null

    var onContainerClick: (() -> Unit)? = null

    var onTagClick: ((DcaTagList.TagItem?) -> Unit)? = null

    var promotionFinished: Boolean = false

    var onPromotionTimerFinished:  ((timerEndDate: Date) -> Unit)? = null

    var items: List<DcaProductList.ProductItem?> = emptyList()
        set(value) {
            field = value
            // Rebinds every row, so each visible row restarts its promotion timer and sends
            // another impression.
            notifyDataSetChanged()
        }

    private val helper = ProductToItemMapper()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType is not overridden, so all rows share one view type and holder class.
        return if (isGrid) {
            GridProductViewHolder(ProductGridBinding.inflate(inflater, parent, false), helper)
        } else {
            ListProductViewHolder(ProductListBinding.inflate(inflater, parent, false), helper)
        }
    }

    inner class ListProductViewHolder(private val binding: ProductListBinding, private val helper: ProductToItemMapper): RecyclerView.ViewHolder(binding.root){
        private var item: DcaProductList.ProductItem? = null
        var countDownTimer: CountDownTimer? = null

        init {
            binding.root.setOnClickListener {
                // Reads item when the click happens, so a click before the first bind maps a null
                // item.
                CoroutineScope(Dispatchers.Default).launch {
                    dataSource?.trackClick(helper.apply(item))
                }
                onContainerClick?.invoke()
            }
        }

        fun bind(item: DcaProductList.ProductItem?) {
            this.item = item
            binding.imageView.loadImage(item?.imageUrl) { applyDefaults() }
            CoroutineScope(Dispatchers.Default).launch {
                dataSource?.trackImpression(helper.apply(item))
            }

            // With maxVisibleTags 3, collapsing shows the first 4 remaining tags.
            val tagLimit = maxVisibleTags
            binding.tagList.apply {
                // Expands or collapses the tags when one of the badges is tapped
                onItemClickListener = { _: Int, clickedTag: DcaTagList.TagItem? ->
                    val tags = item?.tags?.toMutableList()
                    val id = clickedTag?.id
                    if (id == "tags_limit_badge_id") {
                        // toMutableList gave a copy, so removing the badge leaves the item's own
                        // tag list unchanged.
                        item?.setShowAll(true)
                        tags?.remove(clickedTag)
                        setup(tags)
                    } else if (id == "collapse_badge_id") {
                        item?.setShowAll(false)
                        tags?.remove(clickedTag)
                        setup(tags?.take(tagLimit + 1))
                    }
                    onTagClick?.invoke(clickedTag)
                }
            }
            binding.tagList.onBackgroundClick = {
                onTagClick?.invoke(item?.tagForClick())
            }

            // Holders are recycled, so the previous row's timer must stop before it writes another
            // product's badge or price into this view.
            countDownTimer?.cancel()
            val promotion = item?.timeBasedPromotion
            if (item != null && promotion != null) {
                // Remaining milliseconds until the end date. If the end date has passed, this is
                // zero or negative and onFinish runs at once without any tick.
                countDownTimer = object : CountDownTimer(promotion.endDate.time - System.currentTimeMillis(), 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        // The text comes from the wall clock, not millisUntilFinished. For
                        // example, an end date 90 s away formats 90 s of remaining time.
                        val timer = promotion.endDate.formatCountdown(Calendar.getInstance().time)
                        binding.tbpBadge.setup(DcaTimeBasedPromotionBadge.BadgeEntity(promotion.caption, timer))
                    }

                    override fun onFinish() {
                        binding.tbpBadge.setGone()
                        // When the promotion ends, the regular price replaces the promoted one and
                        // the old price is hidden.
                        binding.textViewPrice.text = formatPrice(item.price, item.currency)
                        binding.textViewOldPrice.setGone()
                        // This flag is shared by the whole adapter, so any row's finished timer
                        // sets it.
                        promotionFinished = true
                        onPromotionTimerFinished?.invoke(promotion.endDate)
                    }
                }.start()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Entries may be null. A null item binds with no promotion timer.
        val item: DcaProductList.ProductItem? = items[position]
        when (holder) {
            is GridProductViewHolder -> holder.bind(item)
            is ListProductViewHolder -> holder.bind(item)
        }
    }

    inner class GridProductViewHolder(private val binding: ProductGridBinding, private val helper: ProductToItemMapper): RecyclerView. ViewHolder(binding.root){
        private var item: DcaProductList.ProductItem? = null
        var countDownTimer: CountDownTimer? = null

        init {
            binding.root.setOnClickListener {
                CoroutineScope(Dispatchers.Default).launch {
                    dataSource?.trackClick(helper.apply(item))
                }
                onContainerClick?.invoke()
            }
        }

        fun bind(item: DcaProductList.ProductItem?) {
            this.item = item
            binding.imageView.loadImage(item?.imageUrl) { applyDefaults() }
            CoroutineScope(Dispatchers.Default).launch {
                dataSource?.trackImpression(helper.apply(item))
            }

            countDownTimer?.cancel()
            val promotion = item?.timeBasedPromotion
            if (item != null && promotion != null) {
                countDownTimer = object : CountDownTimer(promotion.endDate.time - System.currentTimeMillis(), 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        val timer = promotion.endDate.formatCountdown(Calendar.getInstance().time)
                        binding.tbpBadge.setup(DcaTimeBasedPromotionBadge.BadgeEntity(promotion.caption, timer, true))
                    }

                    override fun onFinish() {
                        binding.tbpBadge.setGone()
                        binding.textViewPrice.text = formatPrice(item.price, item.currency)
                        binding.textViewOldPrice.setGone()
                        promotionFinished = true
                        onPromotionTimerFinished?.invoke(promotion.endDate)
                    }
                }.start()
            }
        }
    }

}
