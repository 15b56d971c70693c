/*
 * Combines a title, a vertical radio list backed by DcaSingleSelectAdapter, an action text and a
 * save button into one FrameLayout, configured from XML attributes during construction. Items
 * arrive through setup or submitItems and go straight to the adapter, which tracks the selection.
 * The selection leaves through onSingleSelectSaveButtonClickListener in one of two modes: on a
 * save button click, or on any row click while the button is hidden. Most properties keep no state
 * of their own and read back from the bound views or the adapter's fields.
 */
package com.ralralor.dca.uipack.components.list.vertical.singleselect

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout5.SortOption
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.ScrollListBinding
import app.ui.ext.getStringResource
import app.ui.ext.isVisible
import app.ui.ext.setVisibleOrGone
import kotlinx.parcelize.Parcelize

/**
 Single-select list with a title, an action text and a save button. Fill it through [submitItems]
 with [ItemEntity] items.

 [onSingleSelectSaveButtonClickListener]
 triggered with the selected item when the save button is clicked, or when an item is clicked
 while the save button is hidden.

 [onActionTextViewClickListener]
 triggered when the action text is clicked.

 */
open class DcaSingleSelectSubmit @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = AttrIds.dca_singleSelectSubmitViewStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {
    var onSingleSelectSaveButtonClickListener: ((ItemEntity?) -> Unit)? = null
    var onActionTextViewClickListener: (() -> Unit)? = null
    /**
     * It is attached to this layout and declared above init, because applyAttributes writes
     * through both binding and adapter.
     */
    override val binding = ScrollListBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = DcaSingleSelectAdapter()

    init {
        // Runs before the adapter is attached, so the image and content flags are set before any
        // row holder exists.
        applyAttributes(attrs, defStyleAttr)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@DcaSingleSelectSubmit.adapter
        }
        binding.button.setOnClickListener {
            // Passes null when no row has been selected yet.
            onSingleSelectSaveButtonClickListener?.invoke(adapter.selectedItem)
        }

        binding.actionText.setOnClickListener {
            onActionTextViewClickListener?.invoke()
        }
        // Without a save button, a click on an item submits the selection directly
        adapter.onItemClick = { _, _ ->
            if (!dcaButtonVisibility) {
                onSingleSelectSaveButtonClickListener?.invoke(dcaAdapter.selectedItem)
            }
        }
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val styledAttrs = context.theme.obtainStyledAttributes(
                attrs,
                StyleableIds.DcaSingleSelectSubmit,
                defStyleAttr,
                0
        )
        try {
            // Each read falls back to the property's current value, so a missing attribute keeps
            // what the layout already shows.
            dcaTitle = styledAttrs.getStringResource(StyleableIds.DcaSingleSelectSubmit_dcaTitle, context)
            dcaTitleTextColor = styledAttrs.getColor(StyleableIds.DcaSingleSelectSubmit_dcaTitleTextColor, dcaTitleTextColor)
            dcaBackgroundColor = styledAttrs.getColor(StyleableIds.DcaSingleSelectSubmit_dcaBackgroundColor, dcaBackgroundColor)
            // getString returns null for a missing attribute, which clears any button text from
            // the layout.
            dcaSubmitButtonText = styledAttrs.getString(StyleableIds.DcaSingleSelectSubmit_dcaSubmitButtonText)
            dcaImageVisibility = styledAttrs.getBoolean(StyleableIds.DcaSingleSelectSubmit_dcaImageVisibility, dcaImageVisibility)
            dcaActionTextViewVisibility = styledAttrs.getBoolean(StyleableIds.DcaSingleSelectSubmit_dcaActionTextViewVisibility, dcaActionTextViewVisibility)
            dcaButtonVisibility = styledAttrs.getBoolean(StyleableIds.DcaSingleSelectSubmit_dcaButtonVisibility, dcaButtonVisibility)
            dcaTitleVisibility = styledAttrs.getBoolean(StyleableIds.DcaSingleSelectSubmit_dcaTitleVisibility, dcaTitleVisibility)
            dcaContentTextVisibility = styledAttrs.getBoolean(
                    StyleableIds.DcaSingleSelectSubmit_dcaContentTextVisibility,
                    dcaContentTextVisibility
            )
        } catch (e: Exception) {
            // Attributes after the failing one keep their current values
        } finally {
            // Placed in finally so the array is recycled even when a read throws.
            styledAttrs.recycle()
        }
    }

    /**
     * The entity argument is not used here.
     */
    open fun submitItems(list: List<ItemEntity>, entity: SingleSelectSubmitItemList) {
        adapter.submitList(list)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setup(list: List<BaseEntity>?, entity: BaseEntity?) {
        // Only the list type is cast, not its elements, so a wrong element type fails later where
        // it is used. A null list shows no rows; a missing or other entity type is replaced by a
        // plain SingleSelectSubmitItemList.
        submitItems(list as List<ItemEntity>? ?: emptyList(), entity as? SingleSelectSubmitItemList ?: SingleSelectSubmitItemList())
    }

    /**
     * Its getter reads the view back, so the value always matches what is on screen.
     */
    var dcaActionTextViewVisibility: Boolean
        get() = binding.actionText.isVisible()
        set(value) {
            binding.actionText.setVisibleOrGone(value)
        }

    var dcaButtonVisibility: Boolean
        get() = binding.button.isVisible()
        set(value) {
            binding.button.setVisibleOrGone(value)
            // The separator is shown exactly when the save button is hidden.
            binding.decorator.setVisibleOrGone(!value)
        }

    var dcaContentTextVisibility: Boolean
        get() = adapter.contentTextVisible
        set(value) {
            // Only holders created after this call pick up the value, and bind then sets
            // detailText visibility from productCount.
            adapter.contentTextVisible = value
        }

    var dcaImageVisibility: Boolean
        get() = adapter.imageVisible
        set(value) {
            adapter.imageVisible = value
        }
    /**
     * Comes from the adapter's single selected position, so it is null until a row is chosen.
     */
    val dcaSelectedItem: ItemEntity?
        get() = adapter.selectedItem

    var dcaSubmitButtonText: CharSequence?
        get() = binding.button.text
        set(value) {
            binding.button.text = value
        }

    var dcaTitle: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    var dcaTitleTextColor: Int
        get() = binding.title.currentTextColor
        set(value) {
            binding.title.setTextColor(value)
        }

    var dcaTitleVisibility: Boolean
        get() = binding.title.isVisible()
        set(value) {
            binding.title.setVisibleOrGone(value)
            binding.title.setVisibleOrGone(value)
        }

    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            // Paints the FrameLayout itself, behind the inflated content.
            setBackgroundColor(value)
        }

    var dcaIsTitleCapitalize: Boolean = false
        set(value) {
            field = value
            binding.title.isAllCaps = value
        }

    /**
     * This is the same instance as the private adapter, and the init row-click handler reads the
     * selection through it.
     */
    val dcaAdapter: DcaSingleSelectAdapter
        get() = adapter

    /**
     * An empty entity type that setup passes when no matching entity is given.
     */
    class SingleSelectSubmitItemList : BaseEntity()

    /**
     * Parcelize generates the Parcelable code. Data-class equality over every constructor
     * property, including the mutable selected and countryCode, decides areContentsTheSame in the
     * adapter.
     */
    @Parcelize
    data class ItemEntity(
            override val id: String?,
            val productSortType: SortOption? = null,
            val icon: Int? = null,
            val image: String? = null,
            val name: String?,
            val content: String? = null,
            override var selected: Boolean = false,
            val extras: Map<String, String>? = null,
            val productCount: String? = null,
            val isRoundImage: Boolean? = null,
            var countryCode: String? = null
    ) : BasketItem(), Parcelable {
        /** A sort row: its id, its sort and its title. */
        constructor(id: String?, productSortType: SortOption?, icon: Int?, title: String?) :
            this(id, productSortType, icon, name = title)
    }
}
