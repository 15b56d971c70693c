/*
 * Builds and updates a vertical home screen from a list of typed section entities. setup clears
 * the view, and renderSections turns each supported HomeSection into its matching child component.
 * Each child's click callbacks feed into one onActionListener along with an action string.
 * setupData appends each incoming section to a shared sections list and pushes its data into the
 * already rendered child of the matching type, which getChild finds. Catalog and order-history
 * rendering read their data from that list rather than from the section being rendered, so
 * sections stored through setupData before setup decide what those children show.
 */
package com.ralralor.dca.uipack.components.container

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import app.dca.api.EntitySetup
import app.ui.ext.addChildIfNotNull
import app.ui.ext.clearChildren
import app.dca.model.BaseEntity
import analytics.ecommerce.Product as Product2
import app.account.session.ItemStore
import app.checkout5.ListLayoutType
import app.checkout5.WidgetTextEntity

import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryAddressPicker
import com.ralralor.dca.uipack.components.list.horizontal.catalog.DcaHorizontalProductCatalogList
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import com.ralralor.dca.uipack.components.list.horizontal.order.orderSlider.DcaOrderSliderList
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.list.vertical.setting.DcaSettingList
import com.ralralor.dca.uipack.components.restaurantDeliveryDetail.DcaRestaurantDeliveryDetail
import com.ralralor.dca.uipack.components.rows.DcaDiscountDetailRow
import com.ralralor.dca.uipack.components.slider.DcaBannerSlider
import com.ralralor.dca.uipack.components.slider.DcaVideoImageSlider
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView

import java.util.Date
import java.util.LinkedHashMap

open class DcaHomeSectionContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
), EntitySetup<DcaHomeSectionContainer.HomeSection, DcaHomeSectionContainer.SectionExtras> {

    /**
     * Accumulates every section passed to setupData, duplicates included. Nothing here removes
     * entries, and setup leaves the list intact. renderSections reads it for the catalog and
     * order-history children.
     */
    private val sections: MutableList<HomeSection> = mutableListOf()

    /**
     * This layout type reaches the catalog container only when setupData receives a
     * CatalogSection. Changing it later does not affect an already configured container until the
     * next such call.
     */
    var selectedType: ListLayoutType? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Single outlet for child interactions: it receives an action string and the clicked element.
     * When it is null, clicks are dropped.
     */
    var onActionListener: ((action: String?, element: Any?) -> Unit)? = null

    /**
     * Receives the Date reported by the catalog container's onTbpFinishListener.
     */
    var onTbpFinishedListener: ((Date?) -> Unit)? = null

    /**
     * Handed to the catalog container through setupTrackers, both during rendering and when
     * setupData gets a CatalogSection. The default LinkedHashMap keeps insertion order.
     */
    open var tracker: Map<String, ItemStore<Product2>> = LinkedHashMap()
        get() = field
        set(value) {
            field = value
        }

    /**
     * Returns the first direct child that is a T, scanning from index 0, or null when there are no
     * children or none matches. If several children share the type, the later ones are never
     * returned.
     */
    private inline fun <reified T> getChild(): T? {
        var selectedChildView: T? = null

        if ((0 until childCount).isEmpty()) {
            return null
        }

        for (childIndex in 0 until childCount) {

            val childView = getChildAt(childIndex)

            if (childView is T) {
                selectedChildView = childView
                break
            }
        }
        return selectedChildView
    }

    /**
     * Removes all current children before rendering, so repeated calls replace the screen rather
     * than append to it.
     */
    override fun setup(data: List<HomeSection>?, extras: SectionExtras?) {
        clearChildren()

        renderSections(data)
    }

    /**
     * Walks items in order and appends one child per supported section, so child order follows
     * list order. A null list adds nothing, and types without a branch, such as HeaderSection or
     * VerticalProductSection, are skipped.
     */
    open fun renderSections(items: List<HomeSection>?) {

        items?.forEach { section ->

            when (section) {

                is HomeSection.HeroBannerSection -> {

                    val view = DcaVideoImageSlider(context)

                    view.setup(section.data)

                    // Forwards the clicked element under a fixed action name.
                    view.onItemClickListener = {
                        onActionListener?.invoke("actionVideoTypeClick", it)
                    }

                    addChildIfNotNull(view)
                }

                is HomeSection.DeliveryAddressPickerSection -> {

                    DcaDeliveryAddressPicker(context).also {

                        it.setup(entity = section.data)

                        addChildIfNotNull(it)
                    }
                }

                is HomeSection.DiscountDetailSection -> {

                    DcaDiscountDetailRow(context).also {
                        it.setup(entity = section.data)

                        addChildIfNotNull(it)
                    }
                }

                is HomeSection.HorizontalOfferingsSection -> {

                    val view = DcaBannerSlider(context)

                    view.setup(section.data)

                    // Uses the banner item's own action as the action name and drops the position.
                    // A null item gives a null action.
                    view.onListItemClickListener = { position, item ->
                        onActionListener?.invoke(item?.action, item)
                    }

                    addChildIfNotNull(view)
                }

                is HomeSection.CatalogSection -> {

                    val view = DcaCatalogContainer(context)

                    // Fills the container from every CatalogSection stored through setupData, not
                    // from the section being rendered, calling setup and setupTrackers once per
                    // stored section. With none stored, the container is added without data or
                    // trackers.
                    sections.forEach { catalogGroup ->

                        if (catalogGroup is HomeSection.CatalogSection) {
                            view.setup(catalogGroup.data)

                            view.setupTrackers(this.tracker)
                        }
                    }

                    /**
                     * [onActionListener]
                     * Burada DcaCatalogContainer içerisinde olan bütün listelerde ortak olan action alınmaktadır.
                     */
                    view.onActionListener = { action, item ->
                        onActionListener?.invoke(action, item)
                    }

                    view.onTbpFinishListener = {
                        onTbpFinishedListener?.invoke(it)
                    }

                    addChildIfNotNull(view)
                }

                is HomeSection.OrderHistoriesSection -> {

                    // For a logged-out user no order list is added for this section.
                    if (section.isLogin) {

                        val orderList = DcaHorizontalOrderList(context)

                        // As with catalogs, data comes from the stored OrderHistoriesSection
                        // entries, and only non-empty lists are applied.
                        sections.forEach { s ->

                            if (s is HomeSection.OrderHistoriesSection) {
                                s.data?.takeIf { e -> e.isNotEmpty() }?.let {
                                    orderList.setup(s.data)
                                }
                            }
                        }

                        orderList.onOrderReorderClickListener = {
                            onActionListener?.invoke("action_order_histories_reorder_click", it)
                        }

                        addChildIfNotNull(orderList)
                    }
                }

                is HomeSection.NavigationListSection -> {

                    val extraData = DcaSettingList(context)

                    extraData.setup(section.data)

                    extraData.dcaTitle = section.title

                    // The position is dropped; only the clicked item is forwarded under a fixed
                    // action name.
                    extraData.onItemClickListener = { position, item ->
                        onActionListener?.invoke("action_navigation_list_item_click", item)
                    }

                    addChildIfNotNull(extraData)
                }

                else -> {}
            }
        }
    }

    /**
     * Has one entry per component of the first DcaCatalogContainer, in the order
     * getChildComponents returns them. It is empty when there is no container or no components.
     * Example: component bottom 120 plus container top 900 gives 1020.
     */
    val childBottoms: List<Int>
        get() {

            val bottomList = mutableListOf<Int>()

            val catalogContainer = getChild<DcaCatalogContainer>()

            catalogContainer?.let {
                val list = it.childComponents
                list?.forEach { item ->
                    bottomList.add(item.bottom + it.top)
                }
            }

            return bottomList
        }

    /**
     * Works like childBottoms but uses each component's top. For example, a component top of 40 in
     * a container whose top is 900 gives 940. The not-null assertion is reached only inside the
     * loop, which runs only when the container was found.
     */
    val childTops: List<Int>
        get() {
            val topList = mutableListOf<Int>()

            val catalogContainer = getChild<DcaCatalogContainer>()

            val list = catalogContainer?.childComponents

            list?.forEach { item ->
                topList.add(item.top + catalogContainer!!.top)
            }

            return topList
        }

    /**
     * Stores the section, then updates an existing child of the matching kind. If that child has
     * not been rendered yet, only the stored copy remains, and the next renderSections uses it for
     * catalog and order-history sections.
     */
    fun setupData(data: HomeSection) {

        sections.add(data) /** Yeni gelen veri, daha önce eklenmiş olanlarla birlikte listede tutulur. */

        when (data) {
            is HomeSection.DeliveryAddressPickerSection -> {

                (getChild<DcaDeliveryAddressPicker>())?.apply {

                    setup(entity = data.data)
                }
            }

            is HomeSection.OrderHistoriesSection -> {

                (getChild<DcaHorizontalOrderList>())?.apply {
                    data.data
                        ?.takeIf { e -> e.isNotEmpty() }
                        ?.let {
                            /**
                             * Socket verisi setOrders ile, diğer veriler bind ile kurulur; isSocketData varsayılan olarak false gelir.
                             * */
                            if (data.isSocketData) setOrders(orders = data.data)
                            else this.setup(data.data)
                        }
                }
            }

            is HomeSection.CatalogSection -> {

                // The steps run in this order: layout type, selected type, data, then trackers.
                // Each step looks the container up again, and if no container is rendered, all
                // four are skipped.
                getChild<DcaCatalogContainer>()?.apply {
                    assignLayoutType(data.layout)
                }

                getChild<DcaCatalogContainer>()?.apply {

                    assignSelectedType(this@DcaHomeSectionContainer.selectedType)
                }

                getChild<DcaCatalogContainer>()?.apply {
                    this.setup(data.data)
                }

                getChild<DcaCatalogContainer>()?.apply {
                    setupTrackers(this@DcaHomeSectionContainer.tracker)
                }
            }

            is HomeSection.TimeBasedPromotionSection -> {
                // Time-based promotion items go into the catalog container through updateItems
                // rather than setup.
                getChild<DcaCatalogContainer>()?.apply {

                    updateItems(data.data)
                }
            }

            else -> {}
        }
    }

    /**
     * Closed set of section kinds, each carrying the entity type of the component that displays
     * it. renderSections handles only some of them.
     */
    sealed class HomeSection : BaseEntity() {

        data class HeroBannerSection(val data: List<DcaVideoImageSlider.ItemEntity>?) : HomeSection() {
            companion object {
                const val SIZE = 8
            }
        }

        data class VerticalOfferingsSection(
            private val title: String?, var data: List<DcaHorizontalProductCatalogList.ItemEntity>?
        ) : HomeSection() {
            companion object {
                const val SIZE = 8
            }
        }

        data class RestaurantDeliveryDetailSection(val data: DcaRestaurantDeliveryDetail.Entity?) : HomeSection() {
            companion object {
                const val SIZE = 8
            }
        }

        /**
         * isLogin gates whether renderSections shows the list, and isSocketData picks setOrders
         * over setup in setupData.
         */
        data class OrderHistoriesSection(var isLogin: Boolean, var data: List<DcaHorizontalOrderList.OrderItem2.Item>?, val isSocketData: Boolean = false) : HomeSection() {
            companion object {
                const val SIZE = 8
            }
        }

        data class HorizontalOfferingsSection(val data: List<DcaBannerSlider.ItemEntity>?) : HomeSection()

        data class BasketIndicatorSection(var data: DcaBasketIndicator.Entity?) : HomeSection() {
            companion object {
                const val SIZE = 8
            }
        }

        /**
         * Compared by identity, so two EmptySection instances are never equal even though they
         * hold nothing.
         */
        class EmptySection : HomeSection() {
            override fun hashCode(): Int = System.identityHashCode(this)

            override fun equals(other: Any?): Boolean = this === other
        }

        /**
         * equals, hashCode and toString are written by hand to compare and print by data, the way
         * a data class would. A null data hashes to 0.
         */
        class DeliveryAddressPickerSection protected constructor() : HomeSection() {
            val data: DcaDeliveryAddressPicker.Entity? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DeliveryAddressPickerSection) return false
                return data == other.data
            }

            override fun hashCode(): Int = data?.hashCode() ?: 0

            override fun toString(): String = "DeliveryAddressPickerSection(data=$data)"
        }

        /**
         * Same hand-written equality as DeliveryAddressPickerSection, keyed on data.
         */
        class DiscountDetailSection protected constructor() : HomeSection() {
            val data: DcaDiscountDetailRow.Entity? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DiscountDetailSection) return false
                return data == other.data
            }

            override fun hashCode(): Int = data?.hashCode() ?: 0

            override fun toString(): String = "DiscountDetailSection(data=$data)"
        }

        /**
         * expandSlider defaults to true. renderSections has no branch for this type.
         */
        internal data class ActiveOrderListSection(val data: List<DcaOrderSliderList.ItemEntity>?, var expandSlider: Boolean = true) : HomeSection() {
            companion object {
                const val SIZE = 8
            }
        }

        data class NavigationListSection(val title: String?, val data: List<DcaSettingList.ItemEntity>?) : HomeSection() {
            companion object {
                const val SIZE = 8
            }
        }

        data class HorizontalPromotionExposeSection(val data: List<DcaPromotionExposeList.ItemEntity>?) : HomeSection() {
            companion object {
                const val SIZE = 8
            }
        }

        /**
         * Only setupData reads layout, passing it to assignLayoutType; renderSections ignores it.
         */
        data class CatalogSection(val data: List<DcaCatalogContainer.ItemEntity>?, val layout: String?) : HomeSection()

        data class HeaderSection(
            val header: DcaCatalogContainer.ItemEntity.Header?, val promo: DcaCatalogContainer.ItemEntity.Promo?, val timeBasedPromotion: DcaTimeBasedPromotionView.Entity?, val isFirstItem: Boolean, val isListLayout: Boolean
        ) : HomeSection()

        /**
         * Same hand-written equality keyed on data. setupData forwards data to the catalog
         * container's updateItems.
         */
        class TimeBasedPromotionSection protected constructor() : HomeSection() {
            val data: List<DcaCatalogContainer.ItemEntity>? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TimeBasedPromotionSection) return false
                return data == other.data
            }

            override fun hashCode(): Int = data?.hashCode() ?: 0

            override fun toString(): String = "TimeBasedPromotionSection(data=$data)"
        }

        data class VerticalProductSection(val product: DcaProductList.ProductItem?) : HomeSection() {
            // The product delegates read the product as item; it is the same value.
            val item get() = product
        }

        /**
         * item returns productItem, matching the item accessor of VerticalProductSection.
         */
        data class GridProductSection(val productItem: DcaProductList.ProductItem?) : HomeSection() {
            val item get() = productItem
        }

        data class HtmlTextSection(private val data: WidgetTextEntity?) : HomeSection()
    }

    /**
     * Extras type required by the EntitySetup interface; it holds no fields.
     */
    class SectionExtras : BaseEntity()
}
