/*
 * A FrameLayout that inflates a RecyclerView binding and shows ItemEntity rows through a
 * ProductListAdapter in a vertical LinearLayoutManager. Construction reads two styled attribute
 * sets: one goes to the adapter, and the other sets the background and brand-name text colours.
 * Rows arrive either through submitItems or through the generic setup entry point, which casts its
 * arguments and forwards them. Row clicks go straight to the adapter's onItemClick. Calorie badge
 * and tag clicks pass from adapter callbacks into listeners held by this view, so those listeners
 * can be replaced at any time after construction.
 */
package com.ralralor.dca.uipack.components.list.vertical.product

import analytics.ecommerce.Product as Product2
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerListBinding8
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import app.dca.api.EntitySetup
import decoration.ListItemDecoration
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.checkout5.NutritionInfo
import app.res.AttrIds
import app.res.StyleableIds
import app.account.session.ItemStore

open class DcaSelectableProductList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaProductListStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BasketItem, BaseEntity> {

    private val adapter: ProductListAdapter
    final override val binding: RecyclerListBinding8

    // user-configurable properties
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /**
     * Has no backing field: reads and writes go to adapter.noteColor, so it can only be used once
     * init has assigned the adapter.
     */
    var brandNameTextColor: Int
        get() = adapter.noteColor
        set(value) { adapter.noteColor = value }

    /**
     * Live view of the adapter's current items, not a snapshot taken at submit time.
     */
    val dcaItems: List<ItemEntity>
        get() = adapter.items

    val dcaAdapter: ProductListAdapter
        get() = adapter

    init {
        // attachToParent is true, so the inflated layout becomes a child of this FrameLayout.
        binding = RecyclerListBinding8.inflate(LayoutInflater.from(context), this, true)
        // Must run before applyStyleAttributes, because that method writes brandNameTextColor into
        // this adapter.
        adapter = ProductListAdapter(obtainThemeAttributes(attrs))

        applyStyleAttributes(attrs, defStyleAttr)

        // Setup RecyclerView
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.addItemDecoration(ListItemDecoration())
        binding.list.adapter = adapter

        // Null items or tags from the adapter are dropped. The listener is looked up at click
        // time, so assigning onCaloriesBadgeItemClickListener later needs no rewiring.
        adapter.itemClickListener = { item -> item?.let { onCaloriesBadgeItemClickListener?.invoke(it) } }
        adapter.tagClickListener = { tag -> tag?.let { onTagItemClickListener?.invoke(it) } }
    }

    /**
     * defStyleRes is 0, so values come from the XML attrs and then from the style named by the
     * productItemStyle theme attribute.
     */
    private fun obtainThemeAttributes(attrs: AttributeSet?): TypedArray {
        return context.theme.obtainStyledAttributes(
            attrs, StyleableIds.productListAttrs, AttrIds.productItemStyle, 0
        )
    }

    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, StyleableIds.productListStyle, defStyleAttr, 0
        )

        try {
            // getColor falls back to the current value. When the attribute is absent the
            // background stays 0 and the brand colour keeps the adapter's existing noteColor.
            dcaBackgroundColor = typedArray.getColor(StyleableIds.dcaBackgroundColor, dcaBackgroundColor)
            brandNameTextColor = typedArray.getColor(StyleableIds.brandNameTextColor, brandNameTextColor)
        } catch (_: Exception) { } finally {
            // Runs even when reading throws; a colour assigned before the failure stays in place.
            typedArray.recycle()
        }
    }

    /**
     * Unlike the badge and tag listeners, this value is stored only in the adapter.
     */
    var onItemClickListener: ((Int, ItemEntity) -> Unit)?
        get() = adapter.onItemClick
        set(value) {
            adapter.onItemClick = value
        }

    /**
     * This class ignores uiPayload; it is open so a subclass can make use of the payload.
     */
    open fun submitItems(items: List<ItemEntity>, uiPayload: ProductListPayload) {
        adapter.submitList(items)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setup(entities: List<BasketItem>?, uiPayload: BaseEntity?) {
        submitItems(entities as List<ItemEntity>, uiPayload as ProductListPayload)
    }

    open fun setupListTracker(itemStore: ItemStore<Product2>) {
        adapter.bindDataSource(itemStore)
    }

    private var removeButtonListener: ((List<ItemEntity>) -> Unit)? = null
    private var caloriesBadgeListener: ((ItemEntity) -> Unit)? = null
    private var tagItemListener: ((DcaTagList.TagItem) -> Unit)? = null

    var onCaloriesBadgeItemClickListener: ((ItemEntity) -> Unit)?
        get() = caloriesBadgeListener
        set(value) {
            caloriesBadgeListener = value
        }

    var onRemoveButtonClickListener: ((List<ItemEntity>) -> Unit)?
        get() = removeButtonListener
        set(value) {
            removeButtonListener = value
        }

    var onTagItemClickListener: ((DcaTagList.TagItem) -> Unit)?
        get() = tagItemListener
        set(value) {
            tagItemListener = value
        }


    /**
     * A member-less marker type that setup's payload cast requires.
     */
    class ProductListPayload : BaseEntity()

    class ProductPlaceholder : BaseEntity()

    /**
     * Mutable row model. Its equals, hashCode and toString cover the same set of fields, so two
     * separately built rows with the same contents compare equal.
     */
    class ItemEntity : BasketItem() {
        var tagList: List<DcaTagList.TagItem>? = null
        var maxTagLimit: Int? = null
        var mtoTag: DcaTagList.TagItem? = null
        var isEnabled: Boolean? = null

        override var id: String? = null
        var sku: String? = null
        var title: String? = null
        var description: String? = null
        var price: Double? = null
        var oldPrice: Double? = null
        var currency: String? = null
        var productImage: String? = null
        var hasOptions: Boolean? = null
        var buttonIcon: Int? = null
        var isFavorite: Boolean? = null
        var brandName: String? = null
        var isMadeToOrder: Boolean = false
        var branchIdList: List<String>? = null
        val calorie: ProductPlaceholder? = null
        var nutritionPopUp: NutritionInfo? = null
        var isAddButtonVisible: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The is check lets a subclass instance compare equal to an ItemEntity that has the
            // same field values.
            if (other !is ItemEntity) return false

            if (id != other.id) return false
            if (sku != other.sku) return false
            if (title != other.title) return false
            if (description != other.description) return false
            if (price != other.price) return false
            if (oldPrice != other.oldPrice) return false
            if (currency != other.currency) return false
            if (productImage != other.productImage) return false
            if (hasOptions != other.hasOptions) return false
            if (buttonIcon != other.buttonIcon) return false
            if (isFavorite != other.isFavorite) return false
            if (isMadeToOrder != other.isMadeToOrder) return false
            if (brandName != other.brandName) return false
            if (branchIdList != other.branchIdList) return false
            if (calorie != other.calorie) return false
            if (nutritionPopUp != other.nutritionPopUp) return false
            if (isAddButtonVisible != other.isAddButtonVisible) return false
            if (tagList != other.tagList) return false
            if (maxTagLimit != other.maxTagLimit) return false
            if (mtoTag != other.mtoTag) return false
            if (isEnabled != other.isEnabled) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the same fields that equals compares, so equal rows get equal hashes.
            // Example: with every nullable field null and both Booleans false, result is 0 through
            // isFavorite and becomes 1237 at isMadeToOrder, the hash of false.
            var result = id?.hashCode() ?: 0
            result = 31 * result + (sku?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (oldPrice?.hashCode() ?: 0)
            result = 31 * result + (currency?.hashCode() ?: 0)
            result = 31 * result + (productImage?.hashCode() ?: 0)
            result = 31 * result + (hasOptions?.hashCode() ?: 0)
            result = 31 * result + (buttonIcon?.hashCode() ?: 0)
            result = 31 * result + (isFavorite?.hashCode() ?: 0)
            result = 31 * result + isMadeToOrder.hashCode()
            result = 31 * result + (brandName?.hashCode() ?: 0)
            result = 31 * result + (branchIdList?.hashCode() ?: 0)
            result = 31 * result + (calorie?.hashCode() ?: 0)
            result = 31 * result + (nutritionPopUp?.hashCode() ?: 0)
            result = 31 * result + isAddButtonVisible.hashCode()
            result = 31 * result + (tagList?.hashCode() ?: 0)
            result = 31 * result + (maxTagLimit?.hashCode() ?: 0)
            result = 31 * result + (mtoTag?.hashCode() ?: 0)
            result = 31 * result + (isEnabled?.hashCode() ?: 0)
            return result
        }

        /**
         * Nested values such as tagList and nutritionPopUp print through their own toString.
         */
        override fun toString(): String {
            return "ItemEntity(id=$id, sku=$sku, title=$title, description=$description, price=$price, oldPrice=$oldPrice, currency=$currency, productImage=$productImage, hasOptions=$hasOptions, buttonIcon=$buttonIcon, isFavorite=$isFavorite, isMadeToOrder=$isMadeToOrder, brandName=$brandName, branchIdList=$branchIdList, calorie=$calorie, nutritionPopUp=$nutritionPopUp, isAddButtonVisible=$isAddButtonVisible, tagList=$tagList, maxTagLimit=$maxTagLimit, mtoTag=$mtoTag, isEnabled=$isEnabled)"
        }
    }
}
