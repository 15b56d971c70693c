/*
 * Renders a product list with a configurable header: a title, a trimmable description, an action
 * link, an offer panel, a time-based promotion banner, and two icons for switching between list
 * and grid layouts. Styled XML attributes are read once during construction and pushed through
 * property setters, which write straight into the inflated views or into the ProductAdapter. Items
 * arrive through setup or setDataFromList and go to the adapter. Clicks and timer events from the
 * views and the adapter are forwarded to nullable lambdas stored on this view, so callers can
 * register listeners at any time after construction. Nested types describe the rows (ProductItem),
 * their badges (Badge) and their display state (ItemState).
 */
package com.ralralor.dca.uipack.components.list.vertical.product

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.account.session.ItemStore
import app.checkout5.ListLayoutType
import app.checkout5.NutritionInfo
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.res.AttrIds
import app.res.ColorIds
import app.res.StyleableIds
import app.ui.binding.ProductBannerBinding
import app.ui.ext.ContextUtils
import app.ui.ext.addLoadMoreListener as addOnPagingListener
import app.ui.ext.getStringResource
import app.ui.ext.setVisibleOrGone
import analytics.ecommerce.Product as Product2
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

open class DcaProductList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.productListStyle) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity>{

    /**
     * Assigned in init before anything that touches a view, because most property setters below
     * dereference it.
     */
    final override val binding: ProductBannerBinding
    /**
     * Created in init before applyAttributes runs, because several setters, such as
     * dcaFavoriteIconVisibility and dcaCheckBoxVisibility, write to the adapter.
     */
    private var adapter: ProductAdapter

    /**
     * Starts as LIST, which matches the LinearLayoutManager that init installs, so the stored
     * state and the real layout manager agree from the start.
     */
    private var viewState = AtomicReference(ListLayoutType.LIST)

    /**
     * Reading this property returns the stored layout type without inspecting the RecyclerView.
     */
    var dcaViewState: ListLayoutType
        get() = viewState.get()
        set(value) {
            // The value is stored first and then applied to the views. The adapter is not told
            // about the change here; only setLayoutType does that.
            viewState.set(value); setViewState(value)
        }

    /**
     * Exposes the same adapter instance that the RecyclerView uses, so changes made through this
     * property show up directly in the list.
     */
    val dcaAdapter: ProductAdapter
        get() = adapter

    // Styled attributes for the list items, handed over to the adapter
    private fun obtainItemAttributes(attrs: AttributeSet?): TypedArray {
        // The resulting TypedArray is handed unrecycled to the ProductAdapter constructor, so
        // ownership of the array passes to the adapter.
        return context.theme.obtainStyledAttributes(attrs, StyleableIds.productListItem, AttrIds.productListItemStyle, 0)
    }

    /**
     * Each read attribute goes through the matching property setter, so the views and the adapter
     * are updated as a side effect. Most reads pass the property's current value as the default,
     * which leaves that property unchanged when the attribute is missing.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        // defStyle is passed as the default style attribute and the default style resource is 0,
        // so theme values fill in anything the XML does not set.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.productListAttrs, defStyle, 0)
        try {

            dcaTitle = a.getStringResource(StyleableIds.dcaTitle, context)
            dcaActionText = a.getStringResource(StyleableIds.dcaActionText, context)
            dcaActionBadge = a.getStringResource(StyleableIds.dcaActionBadge, context)
            dcaOfferTitle = a.getStringResource(StyleableIds.dcaOfferTitle, context)
            dcaOfferDescription = a.getStringResource(StyleableIds.dcaOfferDescription, context)
            dcaOfferActionText = a.getStringResource(StyleableIds.dcaOfferActionText, context)
            dcaOfferActionBadge = a.getStringResource(StyleableIds.dcaOfferActionBadge, context)



            // getString returns null when the attribute is absent, and the dcaTitleDescription
            // setter then hides the read-more text.
            dcaTitleDescription = a.getString(StyleableIds.dcaTitleDescription)

            // getDimension returns pixels, which matches the COMPLEX_UNIT_PX unit used by the
            // dcaTitleTextSize setter.
            dcaTitleTextSize = a.getDimension(StyleableIds.dcaTitleTextSize, dcaTitleTextSize)
            dcaTitleDescriptionTrimLength = a.getInt(StyleableIds.dcaTitleDescriptionTrimLength, dcaTitleDescriptionTrimLength)
            dcaTitleTextColor = a.getColor(StyleableIds.dcaTitleTextColor, dcaTitleTextColor)

            dcaBackgroundColor = a.getColor(StyleableIds.dcaBackgroundColor, dcaBackgroundColor)
            dcaHeaderBackgroundColor = a.getColor(StyleableIds.dcaHeaderBackgroundColor, dcaHeaderBackgroundColor)
            dcaHeaderBackgroundVisibility = a.getBoolean(StyleableIds.dcaHeaderBackgroundVisibility, dcaHeaderBackgroundVisibility)

            dcaDescriptionTextColor = a.getColor(StyleableIds.dcaDescriptionTextColor, dcaDescriptionTextColor)
            dcaListBackgroundColor = a.getColor(StyleableIds.dcaListBackgroundColor, dcaListBackgroundColor)


            dcaHasAction = a.getBoolean(StyleableIds.dcaHasAction, dcaHasAction)
            // These drawable reads have no fallback, so a missing attribute assigns null and
            // clears any icon the layout already had.
            dcaActionIcon = a.getDrawable(StyleableIds.dcaActionIcon)
            dcaActionIconTint = a.getColor(StyleableIds.dcaActionIconTint, dcaActionIconTint)
            dcaActionTextColor = a.getColor(StyleableIds.dcaActionTextColor, dcaActionTextColor)

            dcaHasOffer = a.getBoolean(StyleableIds.dcaHasOffer, dcaHasOffer)
            dcaOfferIcon = a.getDrawable(StyleableIds.dcaOfferIcon)
            dcaOfferActionIcon = a.getDrawable(StyleableIds.dcaOfferActionIcon)



            dcaCheckBoxVisibility = a.getBoolean(StyleableIds.dcaCheckBoxVisibility, dcaCheckBoxVisibility)
            dcaFavoriteIconVisibility = a.getBoolean(StyleableIds.dcaFavoriteIconVisibility, dcaFavoriteIconVisibility)

            dcaActiveIconTintColor = a.getColor(StyleableIds.dcaActiveIconTintColor, dcaActiveIconTintColor)
        } catch (e: Exception) {
            Log.e("DcaProductList", "Failed to apply styled attributes", e)
        } finally {
            // Runs on both success and failure, so the styled array is always returned to the
            // pool.
            a.recycle()
        }

    }

    /**
     * Only swaps the layout manager, the list background and the icon tints. It does not update
     * dcaViewState or the adapter, so callers that need all three kept in sync should use
     * setLayoutType.
     */
    fun setViewState(state: ListLayoutType) {
        when (state) {
            ListLayoutType.GRID -> {
                binding.recyclerView.apply {
                    // Grid mode uses two columns. The background comes from
                    // ColorIds.gridBackground, which replaces any dcaListBackgroundColor set
                    // earlier.
                    layoutManager = GridLayoutManager(context, 2)
                    setBackgroundColor(ContextUtils.getColor(context, ColorIds.gridBackground))
                }
                // In grid mode the linear icon (imageView) turns grey and the grid icon
                // (bannerImage) takes the active tint, marking which layout is current.
                binding.imageView.setTintColor(inactiveIconTint)

                binding.bannerImage.setTintColor(dcaActiveIconTintColor)
            }

            // List mode mirrors the grid branch: the grid icon turns grey and the linear icon is
            // highlighted. Any other ListLayoutType value leaves the views untouched.
            ListLayoutType.LIST -> {
                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    setBackgroundColor(ContextUtils.getColor(context, ColorIds.listBackground))
                }
                binding.bannerImage.setTintColor(inactiveIconTint)

                binding.imageView.setTintColor(dcaActiveIconTintColor)
            }
            else -> {}
        }
    }

    /**
     * Ignores null and the current value. For example, calling GRID while in LIST installs the
     * grid manager and sends GRID's text to the adapter; calling GRID a second time does nothing.
     */
    fun setLayoutType(type: ListLayoutType?) {
        if (type != dcaViewState && type != null) {
            dcaViewState = type
            // The adapter receives the type's text form rather than the enum value itself.
            adapter.setLayoutType(type.text)
        }
    }

    /**
     * The entity type that setup casts its second argument to. A non-null entity of any other type
     * makes that cast throw.
     */
    class ProductListEntity: BaseEntity() {

    }

    /**
     * Only an exact match with LIST's text yields LIST. Anything else, including null or a value
     * that differs only in case, yields GRID.
     */
    fun parseLayoutType(layoutType: String?) = if (layoutType == ListLayoutType.LIST.text) ListLayoutType.LIST else ListLayoutType.GRID

    /**
     * The title hides itself when it is set to null or an empty sequence and shows for any
     * non-empty value. The getter reads the text back from the view.
     */
    var dcaTitle: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
            binding.titleText.setVisibleOrGone((value?.isNotEmpty()) ?: false)
        }

    /**
     * Both the getter and the setter work in pixels, so reading the value and writing it back
     * leaves the size unchanged.
     */
    var dcaTitleTextSize: Float
        get() = binding.titleText.textSize
        set(value) {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var dcaTitleTextColor: Int
        get() = binding.titleText.currentTextColor
        set(value) {
            binding.titleText.setTextColor(value)
        }

    var dcaTitleDescription: CharSequence?
        get() = binding.readMoreText.text
        set(value) {
            binding.readMoreText.text = value
            binding.readMoreText.setVisibleOrGone((value?.isNotEmpty()) ?: false)
        }

    /**
     * The default of 50 is the fallback that applyAttributes passes to getInt. The backing field
     * keeps the last value, while the read-more view does the actual trimming.
     */
    var dcaTitleDescriptionTrimLength: Int = 50
        set(value) {
            field = value
            binding.readMoreText.setTrimLength(value)
        }

    var dcaDescriptionTextColor: Int
        get() = binding.readMoreText.currentTextColor
        set(value) {
            binding.readMoreText.setTextColor(value)
        }

    /**
     * The initial 0 is assigned directly to the field without running the setter, so the view's
     * background only changes once applyAttributes calls the setter. As an ARGB colour, 0 is fully
     * transparent.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /**
     * The field starts as the theme colour, which then serves as the attribute default. The setter
     * paints the header container (contentLayout).
     */
    var dcaHeaderBackgroundColor: Int = ContextUtils.getThemeColor(context)
        set(value) {
            field = value
            binding.contentLayout.setBackgroundColor(value)
        }

    var dcaHeaderBackgroundVisibility: Boolean = true
        set(value) {
            field = value
            binding.contentLayout.setVisibleOrGone(value)
        }

    var dcaListBackgroundColor: Int = 0
        set(value) {
            field = value
            binding.recyclerView.setBackgroundColor(value)
        }

    /**
     * Forwarded straight to the adapter, which decides how each row shows the favourite icon. The
     * field only remembers the last value.
     */
    var dcaFavoriteIconVisibility: Boolean = true
        set(value) {
            field = value
            adapter.setShowFavouriteIcon(value)
        }

    /**
     * Turns the adapter's selection mode on or off. The selectedItems property below reads which
     * rows were picked in that mode.
     */
    var dcaCheckBoxVisibility: Boolean = false
        set(value) {
            field = value
            adapter.setSelectionMode(value)
        }

    var dcaHasAction: Boolean = false
        set(value) {
            field = value
            binding.actionText.setVisibleOrGone(value)
        }

    /**
     * The action text, badge and icon have no backing fields; their values live on the actionText
     * view.
     */
    var dcaActionText: CharSequence?
        get() = binding.actionText.dcaText
        set(value) { binding.actionText.dcaText = value
        }

    var dcaActionBadge: CharSequence?
        get() = binding.actionText.dcaBadge
        set(value) {
            binding.actionText.dcaBadge = value
        }

    var dcaActionTextColor: Int = ContextUtils.getThemeColor(context)
        set(value) {
            field = value
            binding.actionText.dcaTextColor = value
        }

    /**
     * Invoked from the actionText click handler set up in init. The handler reads the lambda when
     * the click happens, so the listener can be replaced or cleared (set to null) at any time.
     */
    private var onActionTextClick: (() -> Unit)? = null
    fun getOnActionTextClickListener() = onActionTextClick
    fun setOnActionTextClickListener(value: (() -> Unit)?) { onActionTextClick = value }

    var dcaActionIcon: Drawable?
        get() = binding.actionText.dcaIconEnd
        set(value) {
            binding.actionText.dcaIconEnd = value
        }

    var dcaActionIconTint: Int = ContextUtils.getThemeColor(context)
        set(value) {
            field = value
            binding.actionText.dcaIconTint = value
        }

    var dcaHasOffer: Boolean = false
        set(value) {
            field = value
            binding.offerView.setVisibleOrGone(value)
        }

    var dcaOfferActionText: CharSequence?
        get() = binding.offerView.dcaActionText
        set(value) {
            binding.offerView.dcaActionText = value
        }

    var dcaOfferActionBadge: CharSequence?
        get() = binding.offerView.dcaActionBadge
        set(value) {
            binding.offerView.dcaActionBadge = value
        }

    var dcaOfferTitle: CharSequence?
        get() = binding.offerView.dcaTitle
        set(value) {
            binding.offerView.dcaTitle = value
        }

    var dcaOfferDescription: CharSequence?
        get() = binding.offerView.dcaDescription
        set(value) {
            binding.offerView.dcaDescription = value
        }

    var dcaOfferIcon: Drawable?
        get() = binding.offerView.dcaIcon
        set(value) {
            binding.offerView.dcaIcon = value
        }

    var dcaOfferActionIcon: Drawable?
        get() = binding.offerView.dcaActionIcon
        set(value) {
            binding.offerView.dcaActionIcon = value
        }

    /**
     * Tints both icons with the same colour, whatever the current layout. The per-state contrast
     * only appears after setViewState runs.
     */
    var dcaActiveIconTintColor: Int = ContextUtils.getThemeColor(context)
        set(value) {
            field = value
            binding.imageView.setTintColor(value)

            binding.bannerImage.setTintColor(value)
        }

    /**
     * Not read from XML, so the grid icon's visibility stays as the layout defines it until this
     * is assigned.
     */
    var dcaGridIconVisibility = false
        set(value) {
            field = value
            binding.bannerImage.setVisibleOrGone(value)
        }

    /**
     * Invoked when the grid icon (bannerImage) is clicked. It is a separate hook from
     * onLinearIconClick, which handles the linear icon (imageView).
     */
    private var onGridIconClick: (() -> Unit)? = null
    fun getOnGridIconClickListener() = onGridIconClick
    fun setOnGridIconClickListener(value: (() -> Unit)?) { onGridIconClick = value }

    private var onLinearIconClick: (() -> Unit)? = null
    fun getOnLinearIconClickListener() = onLinearIconClick
    fun setOnLinearIconClickListener(value: (() -> Unit)?) { onLinearIconClick = value }

    /**
     * The fixed grey that setViewState applies to whichever layout icon is not current.
     */
    private var inactiveIconTint = Color.GRAY
    var dcaLinearIconVisibility = false
        set(value) {
            field = value
            binding.imageView.setVisibleOrGone(value)
        }

    private var onOfferActionTextClick: (() -> Unit)? = null
    fun getOnOfferActionTextClickListener() = onOfferActionTextClick
    fun setOnOfferActionTextClickListener(value: (() -> Unit)?) { onOfferActionTextClick = value }

    /**
     * Open so that subclasses can use the entity. The base version ignores the entity and only
     * passes the list, which may be null, to the adapter.
     */
    open fun setDataFromList(list: List<ProductItem>?, entity: ProductListEntity?) {
        adapter.submitList(list)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setup(list: List<BaseEntity>?, entity: BaseEntity?) {
        // The list cast is unchecked, so elements of the wrong type only fail later, when they are
        // read as ProductItem. The entity cast is checked: null passes, while a different non-null
        // type throws at once.
        setDataFromList(list as List<ProductItem>?, entity as ProductListEntity?)
    }

    /**
     * Delegates to the adapter, which owns the list items and their selection state.
     */
    fun setSelectedItem(item: ProductItem?) {
        adapter.setSelectedItem(item)
    }

    /**
     * Returns whatever list the adapter currently holds, not a copy made by this view.
     */
    fun getDcaItems(): List<ProductItem> = adapter.getItems()

    var dcaId: Int? = 0

    private var onPagingListener: (() -> Unit)? = null
    fun getOnPagingListener() = onPagingListener
    fun setOnPagingListener(value: (() -> Unit)?) { onPagingListener = value }

    /**
     * Open for subclasses. Passing null clears the adapter's tracker.
     */
    open fun setupListTracker(tracker: ItemStore<Product2>?) {
        adapter.dataSource = tracker
    }

    private var onTagItemClick: ((DcaTagList.Tag) -> Unit)? = null
    fun getOnTagItemClickListener(): ((DcaTagList.Tag) -> Unit)? = onTagItemClick
    fun setOnTagItemClickListener(value: ((DcaTagList.Tag) -> Unit)?) { onTagItemClick = value }

    /**
     * Has no backing field; both the getter and the setter go through the adapter.
     */
    var dcaRestaurantInfoLayoutVisibility: Boolean
        get() = adapter.isShowDescriptions
        set(value) {
            adapter.setShowDescriptions(value)
        }

    private var onTbpFinished: ((Date) -> Unit)? = null
    fun getOnTbpFinishedListener() = onTbpFinished
    fun setOnTbpFinishedListener(value: ((Date) -> Unit)?) { onTbpFinished = value }

    private var onPbsBadgeClick: (() -> Unit)? = null
    fun getOnPbsBadgeClickListener() = onPbsBadgeClick
    fun setOnPbsBadgeClickListener(value: (() -> Unit)?) { onPbsBadgeClick = value }

    /**
     * Scans the items in order and shows the first promotion that has an end date still in the
     * future and a level equal to "category". For example, with [A at level "product", B at level
     * "category" ending tomorrow, C at level "category"], only B is shown. A null or empty list,
     * or no match, leaves the banner's visibility as it was.
     */
    fun showTimeBasedPromotion(items: List<ProductItem>?) {
        for (basketItem in items ?: listOf()) {
            val endDate = Calendar.getInstance()
            // The Calendar here holds the current time and is compared against the promotion's end
            // date. A promotion whose end date has already passed or is missing is skipped.
            if (basketItem.timeBasedPromotion != null && basketItem.timeBasedPromotion.endDate != null && endDate.time.before(basketItem.timeBasedPromotion.endDate) && basketItem.timeBasedPromotion.level == "category") {
                binding.promotionView.setup(basketItem.timeBasedPromotion)
                binding.promotionView.dcaTbpVisibility = true
                // Returning here stops the scan, so at most one promotion is ever set up per call.
                return
            }
        }
    }

    private var onCaloriesBadgeClick: ((ProductItem) -> Unit)? = null
    fun getOnCaloriesBadgeClickListener() = onCaloriesBadgeClick
    fun setOnCaloriesBadgeClickListener(value: ((ProductItem) -> Unit)?) { onCaloriesBadgeClick = value }

    /**
     * Runs after all the property initializers above. The order of steps matters: inflate the
     * binding, create the adapter, apply the XML attributes, then wire the RecyclerView and the
     * listeners.
     */
    init {
        val inflater = LayoutInflater.from(context)
        // Inflates the layout and attaches it to this FrameLayout, because the third argument is
        // true.
        binding = ProductBannerBinding.inflate(inflater, this, true)
        // The item attributes are resolved against this view's attribute set, so XML on the list
        // can style its rows too.
        adapter = ProductAdapter(obtainItemAttributes(attrs))
        // Must run after binding and adapter exist, because the setters it triggers write to both.
        applyAttributes(attrs, defStyleAttr)
        // Matches the initial LIST view state. setViewState is not called here, so the icons keep
        // the tint set by dcaActiveIconTintColor until the layout type changes.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Each load-more event from the RecyclerView is forwarded to whatever paging listener is
        // registered at that moment.
        binding.recyclerView.addOnPagingListener {
            onPagingListener?.invoke()
        }

        // Turns off nested scrolling so an enclosing scrolling parent does the scrolling.
        binding.recyclerView.isNestedScrollingEnabled = false

        // Both icons only report clicks; switching the layout is left to the listener, for example
        // by calling setLayoutType.
        binding.imageView.setOnClickListener { onLinearIconClick?.invoke() }
        binding.bannerImage.setOnClickListener { onGridIconClick?.invoke() }
        // A container click in any row is reported to the PBS badge listener without any item or
        // position.
        adapter.onContainerClick = {
            onPbsBadgeClick?.invoke()
        }

        // When a row's promotion timer ends, the banner is hidden first and the listener then
        // receives the Date from the adapter.
        adapter.onPromotionTimerFinished = {
            binding.promotionView.dcaTbpVisibility = false
            onTbpFinished?.invoke(it)
        }

        binding.actionText.setOnClickListener { onActionTextClick?.invoke() }

        // Runs after the attributes, so the offer panel shows only when dcaHasOffer is true and an
        // action text is present. This overrides the plain visibility that the dcaHasOffer setter
        // applied.
        binding.offerView.setVisibleOrGone(dcaHasOffer && dcaOfferActionText != null)
        binding.offerView.onOfferActionClickListener = { onOfferActionTextClick?.invoke() }

        // Product clicks with a null item are dropped. Non-null items go to the calories badge
        // listener.
        adapter.onProductClick = { it?.let { item -> onCaloriesBadgeClick?.invoke(item) } }

        adapter.onTagClick = {
            onTagItemClick?.invoke(it)
        }
    }

    /**
     * The row model behind each adapter item. The var fields can change after construction, and
     * because many of them take part in hashCode, changing one while the item sits in a hash-based
     * collection can make it unfindable.
     */
    class ProductItem(
        override var id: String?,
        var cartId: String? = null,
        var favoriteId: String? = null,
        val sku: String?,
        val title: String?,
        val restaurantName: String? = null,
        val description: String?,
        val price: Double?,
        val preOrderStartTime: String? = null,
        override var quantity: Int? = 0,
        val oldPrice: Double?,
        val currency: String? = null,
        val thumbnail: String?,
        val hasOptions: Boolean?,
        val badge: Badge? = null,
        val badge2: Badge? = null,
        var state: ItemState? = ItemState.DEFAULT,
        val buttonIcon: Int?,
        var isFavorite: Boolean? = null,
        var isAddButtonVisible: Boolean = true,
        var isAvailable: Boolean = true,
        var preOrder: String? = null,
        var branchId: String? = null,
        var isEnabled: Boolean? = true,
        val availabilityStartTime: String? = null,
        val isMadeToOrder: Boolean? = null,
        val timeBasedPromotion: DcaTimeBasedPromotionView.Entity? = null,
        val isPriceBasedSelection: Boolean? = null,
        val productNote: String? = null,
        val calorie: Badge? = null,
        val nutritionPopUp: NutritionInfo? = null,
        val tagList: List<DcaTagList.Tag>? = null,
        val maxTagLimit: Int? = null,
        var isTagExpand: Boolean = false,
        val mtoTag: DcaTagList.Tag? = null,
        val loyaltyPoint: String? = null,
        val subtitle: String? = null,
        val label: Badge? = null,
        val stateText: String? = null,
        val badgeValue: Int? = null,
        val availability: String? = null,
        val status: String? = null,
        val hasPbsBadge: Boolean? = null,
        val isSelectable: Boolean = true,
        val isOptional: Boolean = true,
        var isRemoved: Boolean = false,
        var isSoldOut: Boolean = false,
        var inCart: Boolean = false,
    ) : BasketItem() {
        // Compares the fields from id through loyaltyPoint. The later fields, subtitle through
        // inCart, and anything inherited from BasketItem play no part, so two items that differ
        // only in, say, isSoldOut are equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductItem) return false

            // Nullable fields compare with Kotlin's ==, so two nulls count as equal.
            if (id != other.id) return false
            if (cartId != other.cartId) return false
            if (favoriteId != other.favoriteId) return false
            if (sku != other.sku) return false
            if (title != other.title) return false
            if (restaurantName != other.restaurantName) return false
            if (description != other.description) return false
            if (price != other.price) return false
            if (preOrderStartTime != other.preOrderStartTime) return false
            if (quantity != other.quantity) return false
            if (oldPrice != other.oldPrice) return false
            if (currency != other.currency) return false
            if (thumbnail != other.thumbnail) return false
            if (hasOptions != other.hasOptions) return false
            if (badge != other.badge) return false
            if (badge2 != other.badge2) return false
            if (state != other.state) return false
            if (buttonIcon != other.buttonIcon) return false
            if (isFavorite != other.isFavorite) return false
            if (isAddButtonVisible != other.isAddButtonVisible) return false
            if (isAvailable != other.isAvailable) return false
            if (preOrder != other.preOrder) return false
            if (branchId != other.branchId) return false
            if (isEnabled != other.isEnabled) return false
            if (availabilityStartTime != other.availabilityStartTime) return false
            if (isMadeToOrder != other.isMadeToOrder) return false
            if (timeBasedPromotion != other.timeBasedPromotion) return false
            if (isPriceBasedSelection != other.isPriceBasedSelection) return false
            if (productNote != other.productNote) return false
            if (calorie != other.calorie) return false
            if (nutritionPopUp != other.nutritionPopUp) return false
            if (tagList != other.tagList) return false
            if (maxTagLimit != other.maxTagLimit) return false
            if (isTagExpand != other.isTagExpand) return false
            if (mtoTag != other.mtoTag) return false
            if (loyaltyPoint != other.loyaltyPoint) return false

            return true
        }

        // Uses the same fields as equals, which keeps equal items hashing alike. A null field
        // contributes 0; the non-null booleans add their own hash codes.
        override fun hashCode(): Int {
            var result = id?.hashCode() ?: 0
            result = 31 * result + (cartId?.hashCode() ?: 0)
            result = 31 * result + (favoriteId?.hashCode() ?: 0)
            result = 31 * result + (sku?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (restaurantName?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (preOrderStartTime?.hashCode() ?: 0)
            result = 31 * result + (quantity?.hashCode() ?: 0)
            result = 31 * result + (oldPrice?.hashCode() ?: 0)
            result = 31 * result + (currency?.hashCode() ?: 0)
            result = 31 * result + (thumbnail?.hashCode() ?: 0)
            result = 31 * result + (hasOptions?.hashCode() ?: 0)
            result = 31 * result + (badge?.hashCode() ?: 0)
            result = 31 * result + (badge2?.hashCode() ?: 0)
            result = 31 * result + (state?.hashCode() ?: 0)
            result = 31 * result + (buttonIcon?.hashCode() ?: 0)
            result = 31 * result + (isFavorite?.hashCode() ?: 0)
            result = 31 * result + isAddButtonVisible.hashCode()
            result = 31 * result + isAvailable.hashCode()
            result = 31 * result + (preOrder?.hashCode() ?: 0)
            result = 31 * result + (branchId?.hashCode() ?: 0)
            result = 31 * result + (isEnabled?.hashCode() ?: 0)
            result = 31 * result + (availabilityStartTime?.hashCode() ?: 0)
            result = 31 * result + (isMadeToOrder?.hashCode() ?: 0)
            result = 31 * result + (timeBasedPromotion?.hashCode() ?: 0)
            result = 31 * result + (isPriceBasedSelection?.hashCode() ?: 0)
            result = 31 * result + (productNote?.hashCode() ?: 0)
            result = 31 * result + (calorie?.hashCode() ?: 0)
            result = 31 * result + (nutritionPopUp?.hashCode() ?: 0)
            result = 31 * result + (tagList?.hashCode() ?: 0)
            result = 31 * result + (maxTagLimit?.hashCode() ?: 0)
            result = 31 * result + isTagExpand.hashCode()
            result = 31 * result + (mtoTag?.hashCode() ?: 0)
            result = 31 * result + (loyaltyPoint?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ItemEntity(id=$id, cartId=$cartId, favoriteId=$favoriteId, sku=$sku, title=$title, restaurantName=$restaurantName, description=$description, price=$price, preOrderStartTime=$preOrderStartTime, quantity=$quantity, oldPrice=$oldPrice, currency=$currency, thumbnail=$thumbnail, hasOptions=$hasOptions, badge=$badge, badge2=$badge2, state=$state, buttonIcon=$buttonIcon, isFavorite=$isFavorite, isAddButtonVisible=$isAddButtonVisible, isAvailable=$isAvailable, preOrder=$preOrder, branchId=$branchId, isEnabled=$isEnabled, availabilityStartTime=$availabilityStartTime, isMadeToOrder=$isMadeToOrder, timeBasedPromotion=$timeBasedPromotion, isPriceBasedSelection=$isPriceBasedSelection, productNote=$productNote, calorie=$calorie, nutritionPopUp=$nutritionPopUp, tagList=$tagList, maxTagLimit=$maxTagLimit, isTagExpand=$isTagExpand, mtoTag=$mtoTag, loyaltyPoint=$loyaltyPoint)"
        }
    }

    /**
     * Badge data for a row. Colours and icons are stored exactly as received, with no parsing
     * here. Every field is a val, so a badge's hash never changes after construction.
     */
    class Badge(
        val text: String?,
        val color: String? = null,
        val badgeStartIcon: Int? = null,
        val isMadeToOrderBadge: Boolean = false,
        val mtoSameDayDuration: Double? = null,
        val mtoNextDayDuration: Double? = null,
        val badgeEndIcon: Int? = null,
        val id: String? = null,
        val primaryTextColor: String? = null,
        val badgeEndIconWithStartIcon: Int? = null,
    ) : BaseEntity() {

        /**
         * Equality compares all ten constructor fields, so any difference, including in the icon
         * resource ids, makes two badges unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Badge) return false

            if (text != other.text) return false
            if (color != other.color) return false
            if (badgeStartIcon != other.badgeStartIcon) return false
            if (isMadeToOrderBadge != other.isMadeToOrderBadge) return false
            if (mtoSameDayDuration != other.mtoSameDayDuration) return false
            if (mtoNextDayDuration != other.mtoNextDayDuration) return false
            if (badgeEndIcon != other.badgeEndIcon) return false
            if (id != other.id) return false
            if (primaryTextColor != other.primaryTextColor) return false
            if (badgeEndIconWithStartIcon != other.badgeEndIconWithStartIcon) return false

            return true
        }

        /**
         * Folds the fields in the same order as equals, multiplying by 31 at each step. A null
         * field contributes 0.
         */
        override fun hashCode(): Int {
            var result = text?.hashCode() ?: 0
            result = 31 * result + (color?.hashCode() ?: 0)
            result = 31 * result + (badgeStartIcon?.hashCode() ?: 0)
            result = 31 * result + isMadeToOrderBadge.hashCode()
            result = 31 * result + (mtoSameDayDuration?.hashCode() ?: 0)
            result = 31 * result + (mtoNextDayDuration?.hashCode() ?: 0)
            result = 31 * result + (badgeEndIcon?.hashCode() ?: 0)
            result = 31 * result + (id?.hashCode() ?: 0)
            result = 31 * result + (primaryTextColor?.hashCode() ?: 0)
            result = 31 * result + (badgeEndIconWithStartIcon?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Badge(text=$text, color=$color, badgeStartIcon=$badgeStartIcon, isMadeToOrderBadge=$isMadeToOrderBadge, mtoSameDayDuration=$mtoSameDayDuration, mtoNextDayDuration=$mtoNextDayDuration, badgeEndIcon=$badgeEndIcon, id=$id, primaryTextColor=$primaryTextColor, badgeEndIconWithStartIcon=$badgeEndIconWithStartIcon)"
        }
    }

    /**
     * The display state of a row. New ProductItems start as DEFAULT unless the caller passes
     * another state.
     */
    enum class ItemState {
        DEFAULT,
        PREORDER,
        ERROR,
        TIME_BASED_PROMOTION
    }

    /**
     * Recomputed on every read from the adapter's current items, keeping those whose isSelected
     * flag is set.
     */
    val selectedItems: List<ProductItem>
        get() = adapter.getItems().filter { it.isSelected }

    fun getOnListItemClickListener() = adapter.onItemClick
    /**
     * Unlike the other listeners, this one and the checkbox listener are stored on the adapter
     * itself, and the getter reads them back from it.
     */
    fun setOnListItemClickListener(value: ((position: Int, item: ProductItem) -> Unit)?) { adapter.onItemClick = value }

    fun getOnCheckBoxClickListener() = adapter.onSelectionChanged
    fun setOnCheckBoxClickListener(value: (() -> Unit)?) { adapter.onSelectionChanged = value }

    companion object


}
