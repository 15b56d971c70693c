/*
 * Renders one group of selectable options as a collapsible card. The card has a header with title,
 * description, prices and a requirement message, and below it a RecyclerView fed by a
 * BasketItemAdapter. Items given through dcaListItemEntities are copied into selectableItems. The
 * list state, ALL or SELECTED, then decides whether the adapter gets every item or only the first
 * dcaMaxNumberPerProductPerModifierGroup. Quantity changes reported by the adapter refresh the
 * selected-names summary and the requirement message, and are passed on to the public listener
 * callbacks. ItemEntity and ImagesItems are parcelled by hand, so the read order must mirror the
 * write order exactly.
 */
package app.basket.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import accordion.DcaAccordionView.ModifierAttributes
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.R
import app.ui.binding.ExpandableListItemBinding
import app.ui.ext.PriceFormatter
import app.ui.ext.setCornerRadii as applyCardCorners
import app.ui.ext.colorOf
import app.ui.ext.getPrimaryColor as defaultTint
import app.ui.ext.getStringResource
import app.ui.ext.isVisible
import app.ui.ext.orZero
import app.ui.ext.setBackgroundAlpha
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisibleOrGone
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer.Badge
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer.HighlightedContent
import com.ralralor.dca.uipack.components.content.DcaContentView.Entity as ContentEntity
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList.Tag
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaMeasurableList.ItemEntity as MeasurableItemEntity
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaUnMeasurableList.ItemEntity as UnMeasurableItemEntity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.parcelize.parcelableCreator

/**
 * The constructor can be used from code or XML. defStyleAttr falls back to the
 * optionGroupViewStyle theme attribute, and readStyledAttributes passes it on so theme-level
 * styling applies where the layout sets no value.
 */
open class OptionGroupView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.optionGroupViewStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {


    /**
     * Value holder for one image entry with all fields nullable. Strings carry null through
     * writeString and readString on their own. The nullable Boolean needs an explicit presence
     * flag in the Parcel.
     */
    data class ImagesItems(
        val id: String?,
        val color: String?,
        val label: String?,
        val disabled: Boolean?,
        val url: String?
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImagesItems> = object : Parcelable.Creator<ImagesItems> {
                // Reads fields in exactly the order writeToParcel wrote them. For disabled, a
                // leading 0 means null. Otherwise a second int follows, so the pair 1, 1 gives
                // true and 1, 0 gives false.
                override fun createFromParcel(parcel: Parcel) = ImagesItems(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                        .let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<ImagesItems>(size)
            }
        }

        /**
         * 0 declares that the parcelled contents hold no file descriptors or other special
         * objects.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * This write order is the wire format. A new field must be written and read at the same
         * position, or every later field is read from the wrong offset.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(color)
            dest.writeString(label)
            disabled.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (it) 1 else 0)
                }
            }
            dest.writeString(url)

        }


    }

    /**
     * Whether the expandable body is shown. The current value lives in viewState and changes only
     * through dcaViewState.
     */
    enum class ViewState {
        COLLAPSED,
        EXPANDED
    }


    /**
     * One option row. Nullable numbers, Booleans and nested objects are parcelled as a presence
     * int followed by the value; strings and string lists carry null themselves. id, quantity and
     * selected override BasketItem members. Fields declared var, such as the nested-selection
     * totals and names, can be reassigned in place.
     */
    data class ItemEntity(
        override val id: String?,
        var optionId: String? = null,
        val optionSku: String?,
        val text: String?,
        val description: String? = null,
        var additionalPrice: Double? = 0.0,
        var additionalPriceOld: Double? = 0.0,
        var nestedItemAdditionalPrice: Double? = null,
        var nestedItemAdditionalPriceOld: Double? = null,
        val currency: String?,
        val minRequired: Int? = 0,
        val maxPermitted: Int? = 0,
        val minRequiredForNested: String? = null,
        val maxPermittedForNested: Int? = null,
        override var quantity: Int? = 0,
        override var selected: Boolean = false,
        val activeColor: Int,
        val passiveColor: Int,
        val foodImage: List<ImagesItems>? = null,
        var attrHighlightedContent: Badge? = null,
        val highlightedContent: ContentEntity? = null,
        val highlightedContentValue: List<HighlightedContent>? = null,
        val type: String? = null,
        val tagList: List<Tag>? = null,
        val isNested: Boolean? = null,
        val isNestedItemRequired: Boolean? = null,
        val groupPrice: Double? = null,
        val nestedOptionIds: List<Int?>? = null,
        var nestedItemTotalCal: Double? = null,
        var nestedItemCalMeasure: String? = null,
        var selectedNestedNameList: List<String>? = null,
        var selectedNestedItemsTotalPrice: Double? = null,
        var selectedNestedModifiers: List<String>? = null,
        var selectedNestedItemCount: Int? = null,
        var measurableListModifier: List<MeasurableItemEntity>? = null,
        var unMeasurableListModifier: List<UnMeasurableItemEntity>? = null,
        var mixedListModifier: List<MeasurableItemEntity>? = null,
        var modifierAttrsList: List<ModifierAttributes>? = null,
        var tagListLimitNumber: Int? = null
    ) : BasketItem(), Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ItemEntity> = object : Parcelable.Creator<ItemEntity> {
                // Arguments follow the primary constructor's order, and each is read at the
                // position writeToParcel wrote it, so all three orders must line up. A nullable
                // Int reads a flag and, only when it is non-zero, the value: 1, 3 gives 3, while a
                // lone 0 gives null and consumes nothing more.
                override fun createFromParcel(parcel: Parcel) = ItemEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                        .let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt()
                        .let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt()
                        .let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt()
                        .let { if (it == 0) null else parcel.readDouble() },
                    parcel.readString(),
                    parcel.readInt()
                        .let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt()
                        .let { if (it == 0) null else parcel.readInt() },
                    parcel.readString(),
                    parcel.readInt()
                        .let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt()
                        .let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                        .let {
                            // Lists are stored as flag, size, elements. Two images read as 1, 2
                            // and two ImagesItems; an empty but present list reads as 1, 0; an
                            // absent list reads as just 0.
                            if (it == 0) null else List(parcel.readInt()) { _ ->
                                ImagesItems.CREATOR
                                    .createFromParcel(
                                        parcel
                                    )
                            }
                        },
                    parcel.readInt()
                        .let {
                            // Nested Parcelables are rebuilt through the CREATOR that
                            // parcelableCreator returns for the class. This matches the
                            // writeToParcel call on the writing side.
                            if (it == 0) null else
                                parcelableCreator<Badge>().createFromParcel(
                                    parcel
                                )
                        },
                    parcel.readInt()
                        .let {
                            if (it == 0) null else
                                parcelableCreator<ContentEntity>().createFromParcel(
                                    parcel
                                )
                        },
                    parcel.readInt()
                        .let {
                            if (it == 0) null else List(parcel.readInt()) { _ ->
                                parcelableCreator<HighlightedContent>()
                                    .createFromParcel(
                                        parcel
                                    )
                            }
                        },
                    parcel.readString(),
                    parcel.readInt()
                        .let {
                            if (it == 0) null else List(parcel.readInt()) { _ ->
                                parcelableCreator<Tag>()
                                    .createFromParcel(
                                        parcel
                                    )
                            }
                        },
                    parcel.readInt()
                        .let {
                            // Nullable Boolean: 0 means null. Otherwise the next int is read, and
                            // any non-zero value becomes true.
                            if (it == 0) null else parcel.readInt()
                                .let { if (it == 0) false else true }
                        },
                    parcel.readInt()
                        .let {
                            if (it == 0) null else parcel.readInt()
                                .let { if (it == 0) false else true }
                        },
                    parcel.readInt()
                        .let {
                            if (it == 0) null else parcel.readDouble()
                        },
                    parcel.readInt()
                        .let {
                            // Each element carries its own presence flag, so null entries survive.
                            // For example, [3, null] is written as 1, 2, 1, 3, 0 and read back in
                            // that order.
                            if (it == 0) null else List(parcel.readInt()) { _ ->
                                val nullableInt: Int? =
                                    parcel.readInt()
                                        .let { if (it == 0) null else parcel.readInt() }
                                nullableInt
                            }
                        },
                    parcel.readInt()
                        .let {
                            if (it == 0) null else parcel.readDouble()
                        },
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readInt()
                        .let {
                            if (it == 0) null else parcel.readDouble()
                        },
                    parcel.createStringArrayList(),
                    parcel.readInt()
                        .let {
                            if (it == 0) null else parcel.readInt()
                        },
                    parcel.readInt()
                        .let {
                            // The modifier lists use the CREATOR field of their element type
                            // directly. mixedListModifier reuses the measurable element type.
                            if (it == 0) null else List(parcel.readInt()) { _ ->
                                MeasurableItemEntity.CREATOR.createFromParcel(parcel)
                            }
                        },
                    parcel.readInt()
                        .let {
                            if (it == 0) null else List(parcel.readInt()) { _ ->
                                UnMeasurableItemEntity.CREATOR.createFromParcel(parcel)
                            }
                        },
                    parcel.readInt()
                        .let {
                            if (it == 0) null else List(parcel.readInt()) { _ ->
                                MeasurableItemEntity.CREATOR.createFromParcel(parcel)
                            }
                        },
                    parcel.readInt()
                        .let {
                            if (it == 0) null else List(parcel.readInt()) { _ ->
                                ModifierAttributes.CREATOR.createFromParcel(
                                    parcel
                                )
                            }
                        },
                    parcel.readInt()
                        .let {
                            // Last field. Reading must end exactly here, because anything written
                            // after this ItemEntity in the same Parcel starts at the next
                            // position.
                            if (it == 0) null else parcel.readInt()
                        }
                )

                override fun newArray(size: Int) = arrayOfNulls<ItemEntity>(size)

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Nullable values get a leading 1 when present and a 0 when null, and CREATOR reads them
        // in this same sequence.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(optionId)
            dest.writeString(optionSku)
            dest.writeString(text)
            dest.writeString(description)
            // additionalPrice defaults to 0.0, so a default-built item writes 1 and then 0.0, not
            // the null flag.
            additionalPrice.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(it)
                }
            }
            additionalPriceOld.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(it)
                }
            }
            nestedItemAdditionalPrice.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(it)
                }
            }
            nestedItemAdditionalPriceOld.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(it)
                }
            }
            dest.writeString(currency)
            minRequired.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            maxPermitted.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            dest.writeString(minRequiredForNested)
            maxPermittedForNested.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            quantity.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            // selected is a non-null Boolean, written as one int, 1 or 0, with no presence flag.
            // The two color ints that follow are also written bare.
            dest.writeInt(if (selected) 1 else 0)
            dest.writeInt(activeColor)
            dest.writeInt(passiveColor)
            // Each ImagesItems writes itself inline, so the reader must call ImagesItems.CREATOR
            // the same number of times.
            foodImage.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    for (element in it) {
                        element.writeToParcel(dest, flags)
                    }
                }
            }
            // Single nested objects get only the presence flag. Their own writeToParcel decides
            // what follows.
            attrHighlightedContent.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
            highlightedContent.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
            highlightedContentValue.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    for (element in it) {
                        element.writeToParcel(dest, flags)
                    }
                }
            }
            dest.writeString(type)
            tagList.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    for (element in it) {
                        element.writeToParcel(dest, flags)
                    }
                }
            }
            isNested.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (it) 1 else 0)
                }
            }
            isNestedItemRequired.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (it) 1 else 0)
                }
            }
            groupPrice.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(it)
                }
            }
            // Elements are flagged one by one because the list type allows null entries.
            nestedOptionIds.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    for (element in it) {
                        if (element == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            dest.writeInt(element)
                        }
                    }
                }
            }
            nestedItemTotalCal.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(it)
                }
            }
            dest.writeString(nestedItemCalMeasure)
            // writeStringList records null itself, and createStringArrayList turns that back into
            // null. This is why the two string lists need no extra flag.
            dest.writeStringList(selectedNestedNameList)
            selectedNestedItemsTotalPrice.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(it)
                }
            }
            dest.writeStringList(selectedNestedModifiers)
            selectedNestedItemCount.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            measurableListModifier.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    for (element in it) {
                        element.writeToParcel(dest, flags)
                    }
                }
            }
            unMeasurableListModifier.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    for (element in it) {
                        element.writeToParcel(dest, flags)
                    }
                }
            }
            mixedListModifier.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    for (element in it) {
                        element.writeToParcel(dest, flags)
                    }
                }
            }
            modifierAttrsList.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it.size)
                    for (element in it) {
                        element.writeToParcel(dest, flags)
                    }
                }
            }
            tagListLimitNumber.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }

        }


    }

    /**
     * Empty marker type. setup casts its second argument to this before calling submitItems.
     */
    class OptionListPayload : BaseEntity()

    /**
     * Inflated straight into this FrameLayout during construction, before the init block runs, so
     * every setter can reach the child views. It overrides the binding member from EntitySetup.
     */
    final override val binding: ExpandableListItemBinding =
        ExpandableListItemBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )

    /**
     * Declared above the init block, so it already exists when init wires its callbacks. It also
     * exists when readStyledAttributes triggers setters that reach updateRequirementMessage, which
     * reads adapter.maxQuantity and adapter.selectedItems.
     */
    private val adapter = BasketItemAdapter()
    /**
     * Full list last given to dcaListItemEntities. The show-more badge and the accordion button
     * are computed from its size, and applyListState feeds the adapter either all of it or its
     * leading part.
     */
    private val selectableItems = ArrayList<ItemEntity>()
    /**
     * Starts EXPANDED. Only dcaViewState writes it, and only while no expand or collapse animation
     * is running.
     */
    private val viewState = AtomicReference(ViewState.EXPANDED)
    /**
     * Starts ALL. dcaListState writes it together with latestListState.
     */
    private val listState = AtomicReference(DcaProductDetailContainer.LatestListState.ALL)
    private var selectedOptionsImageView: Drawable? = null
    private var isRequired: Boolean = false
    private var isRequiredText: CharSequence? = null
    private var collapseText: CharSequence? = null
    private var expandText: CharSequence? = null
    private var showLessText: CharSequence? = null
    private var showMoreText: CharSequence? = null
    private var collapseIcon: Drawable? = null
    private var expandIcon: Drawable? = null
    /**
     * Null until dcaLatestListState or dcaListState is assigned. Once set, dcaListItemEntities
     * reapplies this state instead of choosing one from the list size.
     */
    private var latestListState: DcaProductDetailContainer.LatestListState? = null
    private var requiredItemCount = 0
    /**
     * Row limit for SELECTED. With the default of 0, take(0) shows no rows and any non-empty list
     * counts as over the limit, so set this before dcaListItemEntities.
     */
    private var maxNumberPerProductPerModifierGroup = 0
    private var iconTint = 0
    private var backgroundColor = 0
    /**
     * validationMessage and validationTextColor keep the last values updateRequirementMessage
     * chose. A call where no branch matches writes those same values to textView19 again.
     */
    private var validationMessage: String? = null
    private var validationTextColor: Int = 0
    private var titleBackgroundColor: Int = 0
    private var priceLayoutBackgroundColor: Int = 0
    private var currency: String? = null
    private var specialPrice: Double? = null
    private var oldPrice: Double? = null
    private var specialPriceVisibility: Boolean = false
    private var oldPriceVisibility: Boolean = false
    private var priceLayoutVisibility: Boolean = false
    private var isDiscount: Boolean? = null
    private var unitOfMeasure: String? = null
    private var contentViewValueWithMeasure: Double = 0.0

    /**
     * Receives the item the adapter reports on each quantity change. It runs after the summary is
     * refreshed and before the requirement message is recomputed.
     */
    var onChangeItemSelectionListener: ((item: ItemEntity) -> Unit)? = null

    var onMaxItemSelectedListener: (() -> Unit)? = null

    var onItemNestedClickListener: ((item: ItemEntity) -> Unit)? = null

    var onHighlightedContentListener: ((item: ItemEntity) -> Unit)? = null

    var onTagsBottomSheetOpenClickListener: ((tags: List<Tag>?) -> Unit)? = null

    /**
     * Fired only by toggleListState, after the new state is applied. Assigning dcaListState
     * directly or calling dcaListItemEntities does not fire it.
     */
    var onLatestListStateChangeListener: ((state: DcaProductDetailContainer.LatestListState) -> Unit)? =
        null


    init {
        // Defaults are set before readStyledAttributes, because it passes the current property
        // values as attribute fallbacks. An attribute missing from both XML and theme keeps these
        // values.
        iconTint = context.defaultTint()
        specialPrice = 0.0
        oldPrice = 0.0
        priceLayoutVisibility = true
        isDiscount = false
        validationTextColor = Color.BLACK
        priceLayoutBackgroundColor = context.defaultTint()
        titleBackgroundColor = context.colorOf(R.color.title_background)

        with(binding.outerCard) {
            applyCardCorners(
                resources.getDimension(R.dimen.title_card_corner_primary),
                resources.getDimension(R.dimen.title_card_corner_secondary)
            )
        }

        // Goes through the dcaPriceLayoutBackgroundColor setter via a property reference, so the
        // content view also gets its alpha adjustment.
        this::dcaPriceLayoutBackgroundColor.set(context.defaultTint())

        // Every attribute is applied through its public setter, so side effects such as labels,
        // icons and the requirement message already take effect at construction.
        readStyledAttributes(attrs, defStyleAttr)

        // textView12 is the RecyclerView for the options. It gets a vertical layout manager before
        // the adapter is attached further down.
        with(binding.textView12) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        with(binding) {

            // actionText1 switches the body between expanded and collapsed, and actionText2
            // switches between all items and the first few.
            actionText1.setOnClickListener {
                toggleViewState()
            }

            actionText2.setOnClickListener {
                toggleListState()
            }
        }


        with(adapter) {
            // The order matters. The names summary updates first, then the outside listener sees
            // the changed item, and the requirement message is recomputed last from
            // adapter.selectedItems. A null item skips only the listener.
            onQuantityChanged = { updatedList ->
                updateSelectedSummary()
                updatedList?.let { onChangeItemSelectionListener?.invoke(it) }
                updateRequirementMessage()
            }
            onLimitReached = {
                onMaxItemSelectedListener?.invoke()
            }
        }


        binding.textView12.adapter = adapter

        with(adapter) {
            // Both callbacks drop null values. Edit clicks go to onItemNestedClickListener and
            // remove clicks go to onHighlightedContentListener.
            onEditClick = { id ->
                id?.let { onItemNestedClickListener?.invoke(it) }
            }
            onRemoveClick = { id ->
                id?.let { onHighlightedContentListener?.invoke(it) }
            }
            onTagLimitClick = { tags ->
                onTagsBottomSheetOpenClickListener?.invoke(tags)
            }
        }

    }

    /**
     * Has no storage of its own; it reads and writes the adapter's onItemRemoved callback
     * directly.
     */
    var checkBoxUnSelectedListener: ((item: ItemEntity) -> Unit)?
        get() = adapter.onItemRemoved
        set(value) {
            adapter.onItemRemoved = value
        }

    /**
     * Assigning null is ignored and leaves the adapter's quantitySelectable unchanged.
     */
    var dcaIsSelectionMultiple: Boolean?
        get() = adapter.quantitySelectable
        set(value) {
            if (value != null) {
                adapter.quantitySelectable = value
            }
        }

    /**
     * Stores the color for the getter and applies it to the whole view.
     */
    var dcaBackgroundColor: Int


        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }
    /**
     * null leaves both the stored price and the text untouched. The text is formatted with
     * dcaCurrency as it stands at this call and then struck through, so set dcaCurrency first;
     * changing the currency later does not reformat.
     */
    var dcaOldPrice: Double?

        get() = oldPrice
        set(value) {
            if (value == null) return
            oldPrice = value
            with(binding) {
                textView17.text = PriceFormatter.formatPrice(value, dcaCurrency)
                textView17.setStrikeThrough()
            }
        }
    /**
     * Unlike dcaOldPrice, null is stored and passed to formatPrice. The same currency-ordering
     * rule applies.
     */
    var dcaSpecialPrice: Double?
        get() = specialPrice
        set(value) {
            specialPrice = value
            with(binding) {
                textView18.text = PriceFormatter.formatPrice(value, dcaCurrency)
            }
        }

    /**
     * Only stored. It takes effect on the next dcaOldPrice or dcaSpecialPrice assignment.
     */
    var dcaCurrency: String?
        get() = currency
        set(value) {
            currency = value
        }
    var dcaIsDiscount: Boolean?
        get() = isDiscount
        set(value) {
            isDiscount = value
        }

    fun getDcaAdapter() = adapter

    var dcaUnitOfMeasure: String?
        get() = unitOfMeasure
        set(value) {
            unitOfMeasure = value
        }
    /**
     * paymentCardRoot is hidden when PriceFormatter.isZero reports zero. The title uses
     * dcaUnitOfMeasure as it is at this moment, so set the unit first.
     */
    var dcaContentViewValueWithMeasure: Double
        get() = contentViewValueWithMeasure
        set(value) {
            contentViewValueWithMeasure = value
            with(binding) {
                paymentCardRoot.setVisibleOrGone(!PriceFormatter.isZero(value))
                contentView.dcaTitle = PriceFormatter.formatWithUnit(value, dcaUnitOfMeasure)
            }
        }
    /**
     * True when enough units are picked or the group is optional, no item sits strictly between
     * zero and its minimum, and no required nested item lacks nested picks. Example: a required
     * group with count 2 and quantities 1 and 0 gives 1 < 2, so it is invalid.
     */
    val dcaIsValid: Boolean
        get() =
            (dcaRequiredItemCount <= dcaSelectedItems.sumOf { it.quantity.orZero() } || !dcaIsRequired)
                    && (dcaInvalidItemOption == null)
                    && !dcaIsRequiredNestedSelected

    var dcaTitle: CharSequence?
        get() = binding.textView15.text
        set(value) {
            binding.textView15.text = value
        }

    var dcaDescription: CharSequence?
        get() = binding.textView16.text
        set(value) {
            binding.textView16.text = value
        }

    var dcaDescriptionVisibility: Boolean
        get() = binding.textView16.isVisible()
        set(value) {
            binding.textView16.setVisibleOrGone(value)
        }


    var dcaTitleBackgroundColor: Int
        get() = titleBackgroundColor
        set(value) {
            titleBackgroundColor = value
            with(binding.outerCard) {
                setCardBackgroundColor(value)
            }
        }
    /**
     * The getter returns pixels and the setter takes pixels, so readStyledAttributes can use the
     * current value as its fallback unchanged.
     */
    var dcaTitleTextSize: Float
        get() = binding.textView15.textSize
        set(value) {
            binding.textView15.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * Applies the color to binding.contentView and then adjusts that view's alpha through
     * setBackgroundAlpha.
     */
    var dcaPriceLayoutBackgroundColor: Int
        get() = priceLayoutBackgroundColor
        set(value) {
            with(binding.contentView) {
                priceLayoutBackgroundColor = value
                setBackgroundColor(value)
                setBackgroundAlpha()
            }
        }
    var dcaSelectedOptionsImageView: Drawable?
        get() = selectedOptionsImageView
        set(value) {
            selectedOptionsImageView = value
            with(binding.image) {
                setImageDrawable(value)
            }
        }
    var dcaDescriptionTextColor: Int
        get() = binding.textView16.currentTextColor
        set(value) {
            binding.textView16.setTextColor(value)
        }

    var dcaSpecialPriceText: CharSequence?
        get() = binding.textView18.text
        set(value) {
            binding.textView18.text = value
        }

    /**
     * The getter returns the stored flag, not the view's actual visibility. The same holds for the
     * old-price and price-layout flags.
     */
    var dcaSpecialPriceVisibility: Boolean
        get() = specialPriceVisibility
        set(value) {
            specialPriceVisibility = value
            with(binding) {
                textView18.setVisibleOrGone(value)
            }
        }

    var dcaOldPriceText: CharSequence?
        get() = binding.textView17.text
        set(value) {
            binding.textView17.text = value
        }

    var dcaOldPriceVisibility: Boolean
        get() = oldPriceVisibility
        set(value) {
            oldPriceVisibility = value
            with(binding) {
                textView17.setVisibleOrGone(value)
            }
        }

    var dcaTitleTextColor: Int
        get() = binding.textView15.currentTextColor
        set(value) {
            binding.textView15.setTextColor(value)
        }

    var dcaTotalHighlightedContent: CharSequence?
        get() = binding.textView20.text
        set(value) {
            binding.textView20.text = value
        }

    var dcaPriceLayoutVisibility: Boolean
        get() = priceLayoutVisibility
        set(value) {
            priceLayoutVisibility = value
            with(binding) {
                paymentCard.setVisibleOrGone(value)
            }
        }
    /**
     * While the view is expanded, this text labels actionText1 at once. Otherwise it is only
     * stored, and applyViewState shows it on the next expand.
     */
    var dcaExpandText: CharSequence?
        get() = expandText
        set(value) {
            expandText = value
            with(binding) {
                actionText1.dcaAnalyticsName = "hide"
                if (dcaViewState == ViewState.EXPANDED) {
                    actionText1.setText(value)
                }
            }
        }

    /**
     * Shown at once only while collapsed; otherwise it is kept for applyViewState.
     */
    var dcaCollapseText: CharSequence?
        get() = collapseText
        set(value) {
            collapseText = value
            with(binding) {
                if (dcaViewState == ViewState.COLLAPSED) {
                    actionText1.dcaAnalyticsName = "show"
                    actionText1.setText(value)
                }
            }
        }
    /**
     * Labels actionText2 at once only while the full list is shown. In SELECTED, applyListState
     * picks it up on the next switch.
     */
    var dcaShowLessText: CharSequence?
        get() = showLessText
        set(value) {
            showLessText = value
            if (dcaListState == DcaProductDetailContainer.LatestListState.ALL) {
                with(binding) {
                    actionText2.dcaAnalyticsName = "show_less_items"
                    actionText2.dcaText = value
                }
            }
        }

    /**
     * Only records the state for the next dcaListItemEntities call. Unlike dcaListState, nothing
     * is applied now.
     */
    var dcaLatestListState: DcaProductDetailContainer.LatestListState?
        get() = latestListState
        set(value) {
            latestListState = value
        }

    var dcaShowMoreText: CharSequence?

        get() = showMoreText
        set(value) {
            showMoreText = value
            if (dcaListState == DcaProductDetailContainer.LatestListState.SELECTED) {
                with(binding) {
                    actionText2.dcaAnalyticsName = "show_more_items"
                    actionText2.dcaText = value
                }
            }

        }

    /**
     * The collapse icon sits on actionText1 while expanded and the expand icon while collapsed, so
     * each setter touches the view only in its own state.
     */
    var dcaCollapseIcon: Drawable?
        get() = collapseIcon
        set(value) {
            collapseIcon = value
            if (dcaViewState == ViewState.EXPANDED) {
                with(binding) {
                    actionText1.dcaIconEnd = value
                }
            }
        }

    var dcaExpandIcon: Drawable?
        get() = expandIcon
        set(value) {
            expandIcon = value
            if (dcaViewState == ViewState.COLLAPSED) {
                with(binding) {
                    actionText1.dcaIconEnd = value
                }
            }
        }
    var dcaIconTint: Int
        get() = iconTint
        set(tint) {
            iconTint = tint
            with(binding) {
                actionText1.dcaIconTint = tint
            }
        }

    /**
     * Each requirement input reruns updateRequirementMessage at once, so the message follows
     * whichever input was set last.
     */
    var dcaIsRequiredText: CharSequence?
        get() = isRequiredText
        set(value) {
            isRequiredText = value
            updateRequirementMessage()
        }

    var dcaIsRequired: Boolean
        get() = isRequired
        set(value) {
            isRequired = value
            updateRequirementMessage()
        }

    var dcaRequiredItemCount: Int
        get() = requiredItemCount
        set(value) {
            requiredItemCount = value
            updateRequirementMessage()
        }

    /**
     * Stored in the adapter as maxQuantity. A null there reads as 0, which turns off the max-based
     * messages in updateRequirementMessage.
     */
    var dcaMaxItemCount: Int
        get() = adapter.maxQuantity.orZero()
        set(value) {
            adapter.maxQuantity = value
            updateRequirementMessage()
        }

    var dcaMaxNumberPerProductPerModifierGroup: Int
        get() = maxNumberPerProductPerModifierGroup
        set(value) {
            maxNumberPerProductPerModifierGroup = value
        }

    /**
     * Returns the internal list itself, not a copy. Changes made through it show up on the next
     * applyListState.
     */
    val dcaSelectableItems: MutableList<ItemEntity>
        get() = selectableItems

    val dcaSelectedItems: List<ItemEntity>
        get() = adapter.selectedItems

    /**
     * The getter returns what the adapter shows, which in SELECTED can be fewer items than were
     * set. The setter reapplies a remembered state if there is one. Otherwise, a list longer than
     * the limit switches to SELECTED, and a shorter list goes to the adapter whole. Example: 7
     * items with limit 5 and no remembered state give SELECTED, 5 rows and badge 2.
     */
    var dcaListItemEntities: List<ItemEntity>
        get() = adapter.items
        set(value) {
            selectableItems.clear()
            selectableItems.addAll(value)
            if (dcaLatestListState != null) {
                // Going through dcaListState applies the state to the new items and writes
                // latestListState again.
                dcaListState = dcaLatestListState!!
            } else if (value.size > dcaMaxNumberPerProductPerModifierGroup) {
                // This also records SELECTED in latestListState, so later lists reuse SELECTED
                // whatever their size.
                dcaListState = DcaProductDetailContainer.LatestListState.SELECTED
            } else {
                adapter.submitList(selectableItems)
            }
            // The selection is reset in place to exactly the items whose isNested is true,
            // whatever their quantity or selected flag.
            adapter.selectedItems.apply { clear(); addAll(value.filter { it.isNested == true }) }
            // Runs after the selection reset, so the message, the accordion button and the summary
            // all count the new selection.
            updateRequirementMessage()
            updateAccordionVisibility()
            updateSelectedSummary()
        }

    /**
     * Stores the state, remembers it as latestListState and applies it at once. Assigning the
     * current state again still resubmits the list.
     */
    var dcaListState: DcaProductDetailContainer.LatestListState
        get() = listState.get()
        set(value) {
            listState.set(value)
            latestListState = value
            applyListState(value)
        }

    /**
     * While expandableLayout is animating, the assignment is dropped and the state stays as it
     * was, so a second tap during the animation has no effect.
     */
    var dcaViewState: ViewState
        get() = viewState.get()
        set(value) {
            if (!binding.expandableLayout.dcaIsAnimating) {
                viewState.set(value)
                applyViewState(value)
            }
        }

    private fun toggleViewState() {
        dcaViewState = if (dcaViewState == ViewState.COLLAPSED) {
            ViewState.EXPANDED
        } else {
            ViewState.COLLAPSED
        }
    }

    /**
     * The listener reads dcaListState back, so it receives the state that was just applied.
     */
    private fun toggleListState() {
        dcaListState = if (dcaListState == DcaProductDetailContainer.LatestListState.ALL) {
            DcaProductDetailContainer.LatestListState.SELECTED
        } else {
            DcaProductDetailContainer.LatestListState.ALL
        }
        onLatestListStateChangeListener?.invoke(dcaListState)
    }

    private fun applyListState(state: DcaProductDetailContainer.LatestListState) {
        when (state) {
            DcaProductDetailContainer.LatestListState.ALL -> {
                with(binding) {
                    // A fresh DefaultItemAnimator restores the change and move animations that
                    // SELECTED turns off.
                    textView12.itemAnimator = DefaultItemAnimator()

                    actionText2.dcaText = dcaShowLessText
                    actionText2.dcaBadge = null
                    updateSelectableItems(selectableItems)
                }
            }

            DcaProductDetailContainer.LatestListState.SELECTED -> {
                with(binding) {
                    (textView12.itemAnimator as DefaultItemAnimator).apply {
                        supportsChangeAnimations = false
                        moveDuration = 0
                    }
                    actionText2.dcaText = dcaShowMoreText
                    // The badge counts hidden items: 8 items with a limit of 5 give 3.
                    actionText2.dcaBadge =
                        (selectableItems.size - dcaMaxNumberPerProductPerModifierGroup).toString()

                    updateSelectableItems(
                        selectableItems.take(dcaMaxNumberPerProductPerModifierGroup)
                    )
                }
            }
        }
    }

    /**
     * While expanded, actionText1 shows the expand text with the collapse icon; while collapsed,
     * it shows the collapse text with the expand icon. paymentRight appears only when collapsed
     * with at least one selected item.
     */
    private fun applyViewState(state: ViewState) {
        when (state) {
            ViewState.EXPANDED -> {
                with(binding) {
                    expandableLayout.expand()
                    actionText1.dcaIconEnd = dcaCollapseIcon
                    actionText1.dcaAnalyticsName = "hide"
                    actionText1.setText(dcaExpandText)
                    paymentRight.setVisibleOrGone(false)
                }
            }

            ViewState.COLLAPSED -> {
                with(binding) {
                    expandableLayout.collapse()
                    actionText1.dcaIconEnd = dcaExpandIcon
                    actionText1.dcaAnalyticsName = "show"
                    actionText1.setText(dcaCollapseText)
                    paymentRight.setVisibleOrGone(!adapter.selectedItems.isNullOrEmpty())
                }
            }
        }
    }

    /**
     * Reads the attributes from attrs and the defStyleAttr theme style, with no default style
     * resource. Each current property value serves as the fallback.
     */
    private fun readStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {

        context.theme.obtainStyledAttributes(
            attrs, R.styleable.OptionGroupView, defStyleAttr, 0
        ).apply {
            // If any read throws, the catch skips the remaining assignments, and those already
            // made stay applied.
            try {
                dcaTitle = getStringResource(R.styleable.OptionGroupView_dcaTitle, context)
                dcaIsRequiredText = getStringResource(R.styleable.OptionGroupView_dcaIsRequiredText, context)
                dcaCollapseText = getStringResource(R.styleable.OptionGroupView_dcaCollapseText, context)
                dcaExpandText = getStringResource(R.styleable.OptionGroupView_dcaExpandText, context)
                dcaShowLessText = getStringResource(R.styleable.OptionGroupView_dcaShowLessText, context)
                dcaShowMoreText = getStringResource(R.styleable.OptionGroupView_dcaShowMoreText, context)
                dcaCollapseIcon = getDrawable(R.styleable.OptionGroupView_dcaCollapseIcon)
                dcaExpandIcon = getDrawable(R.styleable.OptionGroupView_dcaExpandIcon)
                dcaIsRequired = getBoolean(R.styleable.OptionGroupView_dcaIsRequired, dcaIsRequired)
                dcaIconTint = getColor(R.styleable.OptionGroupView_dcaIconTint, dcaIconTint)
                dcaTitleTextSize = getDimension(R.styleable.OptionGroupView_dcaTitleTextSize, dcaTitleTextSize)
                dcaDescriptionTextColor =
                    getColor(R.styleable.OptionGroupView_dcaDescriptionTextColor, dcaDescriptionTextColor)
                dcaSelectedOptionsImageView = getDrawable(R.styleable.OptionGroupView_dcaSelectedOptionsImageView)
                dcaTitleBackgroundColor =
                    getColor(R.styleable.OptionGroupView_dcaTitleBackgroundColor, dcaTitleBackgroundColor)
            } catch (exception: Exception) {
                // Invalid attribute values are ignored; the current values stay in place.
            } finally {
                // A TypedArray must be recycled after use. Doing it in finally covers the case
                // where a read throws.
                recycle()
            }

        }


    }

    /**
     * list must hold ItemEntity elements and f must be an OptionListPayload. A null for either
     * fails the cast, since both targets are non-null types.
     */
    override fun setup(list: List<BaseEntity>?, f: BaseEntity?) {
        submitItems(list as List<ItemEntity>, f as OptionListPayload)
    }

    /**
     * Hands the list straight to the adapter. It does not touch selectableItems, the selection or
     * the list state, yet the accordion button still uses the size of selectableItems.
     */
    open fun submitItems(list: List<ItemEntity>, payload: OptionListPayload) {
        adapter.submitList(list)
        updateAccordionVisibility()
    }

    /**
     * Open hook through which applyListState passes the visible items to the adapter.
     */
    open fun updateSelectableItems(list: List<ItemEntity>) {
        adapter.submitList(list)
    }

    /**
     * Shown only when there are more items than the SELECTED limit. With a limit of 5, 6 items
     * show it and 5 do not.
     */
    private fun updateAccordionVisibility() {
        with(binding) {
            actionText2.setVisibleOrGone(selectableItems.size > dcaMaxNumberPerProductPerModifierGroup)
        }
    }

    /**
     * Finds the first adapter item with 0 < quantity < minRequired. With minRequired 2, quantity 1
     * matches, while 0 or 2 does not.
     */
    private val dcaInvalidItemOption: ItemEntity?
        get() = adapter.items
            .find {
                it.quantity.orZero() < (it.minRequired ?: 0) && it.quantity.orZero() > 0
            }

    /**
     * True when some selectable item is nested, requires a nested pick, and has a null or empty
     * selectedNestedNameList. dcaIsValid requires this to be false.
     */
    private val dcaIsRequiredNestedSelected: Boolean
        get() = selectableItems.find { item ->
            item.isNested == true && item.isNestedItemRequired == true &&
                    item.selectedNestedNameList.isNullOrEmpty()

        } != null


    // Shows how many options are still required or still allowed, with matching colors.
    private fun updateRequirementMessage() {
        with(binding) {
            // Counts units, not rows: quantities 2 and 1 give 3.
            val selectionCount = dcaSelectedItems.sumOf { it.quantity.orZero() }
            // Optional group with a maximum. With nothing selected, both arms show the full
            // maximum. With max 3 and 1 selected, the message says 2.
            if (dcaRequiredItemCount == 0 && dcaMaxItemCount != 0) {
                validationMessage =
                    if (selectionCount == dcaRequiredItemCount) context.getString(
                        R.string.requirement_remaining_max,
                        dcaMaxItemCount.toString()
                    )
                    else context.getString(
                        R.string.requirement_remaining_max,
                        (dcaMaxItemCount - selectionCount).toString()
                    )
                validationTextColor = ContextCompat.getColor(context, R.color.requirement_text)
                container.setBackgroundColor(context.colorOf(R.color.requirement_background))
            }

            // Minimum below maximum. With required 2 and max 4, 1 selected shows error colors and
            // 1 still required. 2 or 3 selected show normal colors with 2 or 1 remaining, and 4
            // matches neither arm.
            if (dcaRequiredItemCount != 0 && dcaMaxItemCount != 0 && dcaRequiredItemCount < dcaMaxItemCount) {
                if (selectionCount < dcaRequiredItemCount) {
                    validationMessage = context.getString(
                        R.string.requirement_remaining_required,
                        (dcaRequiredItemCount - selectionCount).toString()
                    )
                    validationTextColor = ContextCompat.getColor(context, R.color.requirement_error_text)
                    container.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.requirement_error_background)
                    )
                } else if (
                    selectionCount < dcaMaxItemCount
                    && dcaRequiredItemCount <= selectionCount
                ) {
                    validationMessage = context.getString(
                        R.string.requirement_remaining_max,
                        (dcaMaxItemCount - selectionCount).toString()
                    )
                    validationTextColor = ContextCompat.getColor(context, R.color.requirement_text)
                    container.setBackgroundColor(context.colorOf(R.color.requirement_background))
                }
            }

            // Exact count. With required and max both 3 and 1 selected, 2 are still required, in
            // error colors. At 3 selected nothing here runs, and textView19 is hidden below.
            if (
                dcaRequiredItemCount != 0
                && dcaMaxItemCount != 0
                && dcaRequiredItemCount == dcaMaxItemCount
                && selectionCount < dcaRequiredItemCount
            ) {
                validationMessage = context.getString(
                    R.string.requirement_remaining_required,
                    (dcaRequiredItemCount - selectionCount).toString()
                )
                validationTextColor = ContextCompat.getColor(context, R.color.requirement_error_text)
                container.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.requirement_error_background)
                )
            }
            // Hidden once the maximum is reached. With max 0 it is hidden for any selection,
            // unless the next block applies.
            textView19.setVisibleOrGone(selectionCount < dcaMaxItemCount)

            // Runs last, so it overrides earlier results when the minimum exceeds the maximum.
            // Example: required 2, max 0 and 1 selected show 1 still required, with visibility
            // following the minimum.
            if (dcaRequiredItemCount > dcaMaxItemCount) {
                validationMessage = context.getString(
                    R.string.requirement_remaining_required,
                    (dcaRequiredItemCount - selectionCount).toString()
                )
                validationTextColor = ContextCompat.getColor(context, R.color.requirement_error_text)
                textView19.setVisibleOrGone(selectionCount < dcaRequiredItemCount)
                container.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.requirement_error_background)
                )
            }
            // Written on every call. When no branch above matched, the previous text and color are
            // shown again.
            textView19.text = validationMessage
            textView19.setTextColor(validationTextColor)
        }
    }

    /**
     * Joins the names of the adapter's selected items with commas, each passed through
     * PriceFormatter.formatItemName. An empty selection gives an empty string.
     */
    private fun updateSelectedSummary() {
        with(binding) {
            textView21.text = adapter.selectedItems
                .joinToString(separator = ", ") { PriceFormatter.formatItemName(it.text) }
        }
    }
}
