package com.ralralor.dca.uipack.components.list.vertical.coupon

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.ListWithTitleBinding
import app.ui.ext.setVisibleOrGone
import java.util.Comparator

/**
 * A coupon list component that shows an optional title above a list of coupons.
 * Applied coupons are listed first.
 */
class DcaCouponList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = AttrIds.dcaCouponListStyle,
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaCouponList.ItemEntity, DcaCouponList.Entity> {

    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout.
     */
    override val binding = ListWithTitleBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = CouponAdapter()

    private var backgroundColor = Color.WHITE

    /**
     * Represents a coupon item with title, description and state information.
     *
     * @property id Identifier of the coupon
     * @property title Display title
     * @property isRedeemable When false, the coupon row is shown at half opacity
     * @property isApplied Indicates if coupon is currently applied
     * @property descriptionList Additional coupon details
     * @property isPromotion Indicates if this is a promotional coupon
     * @property couponCode The coupon code value
     */
    data class ItemEntity(
        val id: String?,
        val title: String?,
        val isRedeemable: Boolean?,
        val isApplied: Boolean,
        val descriptionList: List<InnerItemEntity>,
        val isPromotion: Boolean?,
        val couponCode: String?
    ) : BaseEntity()

    /**
     * Represents an optional title for the coupon list.
     *
     * @property title Display title for the list
     */
    data class Entity(
        val title: String? = null
    ) : BaseEntity()

    /**
     * Sub-item describing a coupon condition.
     *
     * @property title Description text
     * @property isEnabled When true, the row is drawn in the enabled color
     * @property validUntil When set, shown in place of the title as a validity date
     */
    data class InnerItemEntity(
        val title: String?,
        val isEnabled: Boolean?,
        val validUntil: String? = null
    ) : BaseEntity()

    init {
        /**
         * backgroundColor is declared above this block, so it already holds white when the
         * attribute lookup uses the current color as its fallback.
         */
        applyAttributes(attrs, defStyleAttr)

        binding.itemList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DcaCouponList.adapter
        }
    }

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaCouponList,
            defStyleAttr,
            0
        )

        // If reading the attribute throws, the color stays as it was.
        try {
            // Configure background color from attributes
            dcaBackgroundColor = typedArray.getColor(
                StyleableIds.DcaCouponList_dcaBackgroundColor,
                dcaBackgroundColor
            )
        } catch (e: Exception) {
        } finally {
            // Runs whether or not the read succeeded, so the typed array is always returned.
            typedArray.recycle()
        }
    }

    /**
     * Updates the coupon list with new items and optional title.
     *
     * @param data List of coupon items to display
     * @param metadata Optional title item for the list
     */
    override fun setup(data: List<ItemEntity>?, metadata: Entity?) {
        binding.messageText.run {
            // The title shows only when it is non-null and non-empty. When hidden, the old text is
            // left in place.
            val isVisible = metadata?.title.isNullOrEmpty().not()
            setVisibleOrGone(isVisible)
            if (isVisible) {
                text = metadata?.title
            }
        }
        // A null list is passed straight through. Otherwise sortedWith returns a new list, so the
        // caller's list is never reordered.
        adapter.submitList(data?.sortedWith(CouponComparator()))
    }

    /**
     * Gets or sets the click listener for individual coupon items.
     */
    var onItemClickListener: ((Int, ItemEntity) -> Unit)?
        get() = adapter.onItemClick
        set(value) { adapter.onItemClick = value }

    /**
     * Reversed comparison: true sorts above false, so applied coupons come first. sortedWith is
     * stable, so each group keeps its incoming order; for example [A(false), B(true), C(false)]
     * becomes [B, A, C].
     */
    class CouponComparator: Comparator<ItemEntity> {
        override fun compare(
            now: ItemEntity,
            previous: ItemEntity
        ): Int = previous.isApplied.compareTo(now.isApplied)
    }

    /**
     * The setter keeps the stored value and the view's actual background in step.
     */
    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value){
            backgroundColor = value
            setBackgroundColor(value)
        }
}
