/*
 * Builds a vertical stack of product lists, one per data group, and reports user actions from
 * those lists through one callback keyed by an action string. setup clears the children and calls
 * addGroups, which makes a DcaProductList per group and picks its layout from selectedType, then
 * layoutType, then LIST. It fills the header and offer fields, wires the list's listeners and
 * records the list in childComponents. updateItems, refreshItem, setupTrackers and
 * setLayoutTypeVisibility act only on the lists recorded by the last addGroups. So
 * assignSelectedType and assignLayoutType must run before setup to shape the lists it builds.
 */
package com.ralralor.dca.uipack.components.container

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import analytics.ecommerce.Product as Product2
import androidx.core.content.ContextCompat
import app.account.session.ItemStore
import app.checkout5.ListLayoutType
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.TextIds
import app.ui.ext.addChildIfNotNull
import app.ui.ext.clearChildren
import app.ui.ext.getDrawableOrNull
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import java.util.Date

/**
 * setup uses only the group list; the CatalogEntity argument is not read.
 */
open class DcaCatalogContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaCatalogContainer.ItemEntity, DcaCatalogContainer.CatalogEntity> {

    /**
     * One group: header fills the list's title area, promo fills its offer section and items
     * become the list rows; image is not read in this class.
     */
    data class ItemEntity(
        val id: Long?,
        val header: Header?,
        val promo: Promo?,
        val items: List<DcaProductList.ProductItem>?,
        val image: String? = null
    ) : BaseEntity() {
        // The tab tag and list bottom sheet tag of the group: its id.
        val tag: String? get() = id?.toString()


        data class Header(
            val id: Int?,
            val title: String?,
            val totalCount: Int?,
            val hasActionButton: Boolean?,
            val titleDesc: String? = null,
            val titleDescTrimSize: Int? = null,
            val isFirstItem: Boolean? = null,
        ) : BaseEntity()

        data class Promo(
            val title: String?,
            val subtitle: String?,
            val actionUrl: String?,
            val actionTitle: String?,
            val promoType: String?,
            val promoCode: String?,
            val color: String?,
            val imageUrl: String?,
            val description: String?,
            val icon: Int?,
        )
    }

    /**
     * The payload depends on the tag: the group id for header clicks, the Promo for offer clicks,
     * the layout text for icon clicks, null for the PBS badge, and the clicked item otherwise.
     */
    var onActionListener: ((tag: String?, item: Any?) -> Unit)? = null
    /**
     * Receives whatever end date a list reports when its TBP offer finishes.
     */
    var onTbpFinishListener: ((endDate: Date?) -> Unit)? = null

    /**
     * Wins over layoutType, but both are read only in addGroups, so changing them later does not
     * restyle lists already built.
     */
    var selectedType: ListLayoutType? = null
    var layoutType: String? = null
    /**
     * Kept in group order, so index i matches rawData index i in updateItems.
     */
    var childComponents = mutableListOf<DcaProductList>()

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    fun assignLayoutType(layoutType: String?) {
        this.layoutType = layoutType
    }

    fun assignSelectedType(selectedType: ListLayoutType?) {
        this.selectedType = selectedType
    }

    /**
     * Finds each list's tracker by the list's title; a list with a null title or no matching key
     * gets null.
     */
    fun setupTrackers(trackerList: Map<String, ItemStore<Product2>>) {
        childComponents.forEach { child ->
            child.setupListTracker(trackerList[child.dcaTitle])
        }
    }

    override fun setup(rawData: List<ItemEntity>?, entity: CatalogEntity?) {
        clearChildren()
        addGroups(rawData)
    }

    /**
     * Every list holding an item with the same id is updated, so an item shown in two groups
     * changes in both.
     */
    fun refreshItem(refreshItem: DcaProductList.ProductItem) {
        childComponents.forEach { childComponent ->
            if (childComponent.getDcaItems().firstOrNull { it.id == refreshItem.id } != null) {
                childComponent.setSelectedItem(refreshItem)
            }
        }
    }

    /**
     * Does not remove existing child views itself; setup clears them first. A direct call appends
     * new lists while childComponents is reset to only those lists.
     */
    open fun addGroups(rawData: List<ItemEntity>?) {
        childComponents.clear()
        rawData?.forEach { group ->
            val dcaList = DcaProductList(context)
            dcaList.setup(group.items, null)
            if (selectedType != null) {
                dcaList.setLayoutType(selectedType!!)
                dcaList.setViewState(selectedType!!)
            } else if (layoutType != null) {
                // The same string is parsed twice, once for the layout and once for the view
                // state.
                dcaList.setLayoutType(dcaList.parseLayoutType(layoutType!!))
                dcaList.setViewState(dcaList.parseLayoutType(layoutType!!))
            } else {
                dcaList.setLayoutType(ListLayoutType.LIST)
                dcaList.setViewState(ListLayoutType.LIST)
            }

            // Set layout type visibility to only last in group
            if (rawData.last() == group) {
                dcaList.dcaGridIconVisibility = true
                dcaList.dcaLinearIconVisibility = true
            } else {
                dcaList.dcaGridIconVisibility = false
                dcaList.dcaLinearIconVisibility = false
            }

            dcaList.dcaTitle = group?.header?.title
            // Falls back to 50 when the header or its trim size is null.
            dcaList.dcaTitleDescriptionTrimLength = group?.header?.titleDescTrimSize ?: 50
            dcaList.dcaTitleDescription = group?.header?.titleDesc
            dcaList.dcaId = group?.header?.id
            // Hidden unless the header says true; the badge is the total count as text, so 12
            // shows as "12".
            dcaList.dcaHasAction = group?.header?.hasActionButton ?: false
            dcaList.dcaActionText = dcaList.context.getString(TextIds.HEADER_ACTION_TEXT)
            dcaList.dcaActionBadge = group?.header?.totalCount?.toString()
            dcaList.dcaActionIcon = ContextCompat.getDrawable(dcaList.context, DrawableIds.HEADER_ACTION_ICON)

            // A null promo or null title counts as empty, so the offer section is hidden.
            dcaList.dcaHasOffer = !group?.promo?.title.isNullOrEmpty()
            dcaList.dcaOfferTitle = group?.promo?.title
            dcaList.dcaOfferDescription = group?.promo?.subtitle
            dcaList.dcaOfferActionText = group?.promo?.actionTitle
            dcaList.dcaOfferIcon = dcaList.context.getDrawableOrNull(group?.promo?.icon)

            // Action of list title
            dcaList.setOnActionTextClickListener {
                // Sends the group's id, not the header's id.
                onActionListener?.invoke("action_catalog_header_click", group?.id)
            }

            // Offer item
            dcaList.setOnOfferActionTextClickListener {
                onActionListener?.invoke("action_catalog_offer_click", group?.promo)
            }

            // Offer TBP end
            dcaList.setOnTbpFinishedListener {
                onTbpFinishListener?.invoke(it)
            }

            // Layout type tools
            dcaList.setOnLinearIconClickListener {
                // Switches only this list; selectedType is left unchanged, so a later addGroups
                // builds from the stored choice again.
                dcaList.setLayoutType(ListLayoutType.LIST)
                onActionListener?.invoke("action_catalog_linear_icon_click", ListLayoutType.LIST.text)
            }
            dcaList.setOnGridIconClickListener {
                dcaList.setLayoutType(ListLayoutType.GRID)
                onActionListener?.invoke("action_catalog_grid_icon_click", ListLayoutType.GRID.text)
            }

            // List items
            dcaList.setOnPbsBadgeClickListener {
                onActionListener?.invoke("action_pbs_badge_click", null)
            }
            dcaList.setOnCaloriesBadgeClickListener { item ->
                onActionListener?.invoke("action_calories_badge_click", item)
            }
            dcaList.setOnTagItemClickListener { item ->
                onActionListener?.invoke("action_item_tag_click", item)
            }
            dcaList.setOnListItemClickListener { id, item ->
                val action = when (id) {
                    ResourceIds.ADD_BUTTON,
                    ResourceIds.ADD_BUTTON_SECONDARY,
                    -> "action_catalog_item_add_click"
                    ResourceIds.INCREASE_BUTTON -> "action_catalog_item_increase_click"
                    ResourceIds.DECREASE_BUTTON -> "action_catalog_item_decrease_click"
                    ResourceIds.FAVOURITE_BUTTON -> "action_catalog_item_favourite_click"
                    else -> "action_catalog_item_click"
                }
                onActionListener?.invoke(action, item)
            }
            addChildIfNotNull(dcaList)

            childComponents.add(dcaList)
        }
    }

    /**
     * Pairs groups with existing lists by position: groups without a list are ignored, lists
     * without a group keep their rows, and headers and promos are not refreshed.
     */
    fun updateItems(rawData: List<ItemEntity>?) {
        rawData?.forEachIndexed { i, group ->
            childComponents.getOrNull(i)?.setDataFromList(
                group.items, null
            )
        }
    }

    /**
     * Acts on the last list only, the same one on which addGroups shows the icons.
     */
    fun setLayoutTypeVisibility(isVisible: Boolean) {
        childComponents.lastOrNull()?.apply {
            dcaGridIconVisibility = isVisible
            dcaLinearIconVisibility = isVisible
        }
    }

    /**
     * Has no fields; it only fills the second type parameter of EntitySetup.
     */
    class CatalogEntity : BaseEntity()
}
