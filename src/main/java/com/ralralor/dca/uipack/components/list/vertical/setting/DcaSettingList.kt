/*
 * Wraps a RecyclerView in a FrameLayout with an optional title above it and feeds setting rows to
 * a DcaSettingAdapter. Construction reads two style sets: one for the items, handed to the
 * adapter, and one for the list itself, applied through the dca* properties that write straight
 * into the binding's views. Callers fill the list with setup and listen for clicks through
 * onItemClickListener.
 */
package com.ralralor.dca.uipack.components.list.vertical.setting

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.LinearRecyclerBinding
import app.ui.ext.getStringResource
import app.ui.ext.isVisible
import app.ui.ext.setVisibleOrGone
import ui.selectionlist.ItemClickAdapter

open class DcaSettingList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dcaSettingListStyle
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaSettingList.ItemEntity, DcaSettingList.UpdatePayload> {

    /**
     * Declared before init so its 0 initializer runs first; if it were placed after init, it would
     * overwrite the colour applied from attributes and dcaBackgroundColor would report 0.
     */
    private var backgroundColor: Int = 0

    final override val binding: LinearRecyclerBinding =
        LinearRecyclerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built before the init block because property initializers run in declaration order; the
     * adapter recycles the TypedArray passed here.
     */
    var itemAdapter: ItemClickAdapter<ItemEntity> = DcaSettingAdapter(readStyledAttributes(attrs = attrs))

    init {
        applyStyledAttributes(attrs = attrs, defStyleAttr = defStyleAttr)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The cast requires itemAdapter to be a DcaSettingAdapter at this point; assigning another
        // adapter to itemAdapter later does not replace the one set on the RecyclerView.
        binding.recyclerView.adapter = itemAdapter as DcaSettingAdapter
    }


    private fun readStyledAttributes(attrs: AttributeSet?): TypedArray {
        // Resolves the item attributes from the same AttributeSet, falling back to the theme's
        // dcaSettingListItemStyle.
        return context.theme.obtainStyledAttributes(
            attrs, StyleableIds.DcaSettingListItem, AttrIds.dcaSettingListItemStyle, 0
        )
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaSettingList, defStyleAttr, 0)
        // A failing read is swallowed, and properties assigned before it keep their values.
        try {
            // Order matters here: dcaTitle hides the title when it is empty, and
            // dcaTitleVisibility below defaults to that current state, so the visibility attribute
            // only overrides it when set.
            dcaTitle = typedArray.getStringResource(StyleableIds.DcaSettingList_dcaTitle, context)
            dcaTitleTextSize =
                typedArray.getDimension(StyleableIds.DcaSettingList_dcaTitleTextSize, dcaTitleTextSize)
            dcaTitleTextColor =
                typedArray.getColor(StyleableIds.DcaSettingList_dcaTitleTextColor, dcaTitleTextColor)
            dcaBackgroundColor =
                typedArray.getColor(StyleableIds.DcaSettingList_dcaBackgroundColor, dcaBackgroundColor)
            dcaTitleVisibility =
                typedArray.getBoolean(StyleableIds.DcaSettingList_dcaTitleVisibility, dcaTitleVisibility)
        } catch (e: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The payload is ignored, so only the item list reaches the adapter.
     */
    override fun setup(items: List<ItemEntity>?, payload: UpdatePayload?) {
        itemAdapter.submitList(items)
    }

    var dcaTitle: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
            val titleView = binding.titleText
            val text = binding.titleText.text
            // Null and empty text both hide the title view.
            titleView.setVisibleOrGone(text != null && text.isNotEmpty())
        }
    var dcaTitleTextColor: Int
        get() = binding.titleText.currentTextColor
        set(value) {
            binding.titleText.setTextColor(value)
        }
    /**
     * getDimension, the getter and the setter all work in pixels, so values round-trip unchanged.
     */
    var dcaTitleTextSize: Float
        get() = binding.titleText.textSize
        set(value) {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * Reads the view's own visibility, so this property and dcaTitle's setter change the same
     * state.
     */
    var dcaTitleVisibility: Boolean
        get() = binding.titleText.isVisible()

        set(value) = binding.titleText.setVisibleOrGone(value)

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }

    /**
     * Stored on the adapter, and the Int passed is the clicked row view's id.
     */
    var onItemClickListener: ((Int, ItemEntity) -> Unit)?
        get() = itemAdapter.onItemClick
        set(value) {
            itemAdapter.onItemClick = value
        }

    class UpdatePayload : BaseEntity()

    /**
     * Entities compare by all fields, lambda included; a null icon hides the left image, while
     * actionIconRes is always loaded into the right image.
     */
    data class ItemEntity(
        val analyticsName: String?,
        val title: String?,
        val description: String?,
        val identifier: String?,
        @DrawableRes
        val actionIconRes: Int,
        @DrawableRes
        val icon: Int? = null,
        val subContent: String? = null,
        val disableIconTint: Boolean = false,
        val onClickListener: ((ItemEntity) -> Unit)? = null,
    ) : BaseEntity()
}
