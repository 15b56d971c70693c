/*
 * Shows a title and an action text above a horizontally scrolling RecyclerView that is backed by
 * SliderAdapter. Construction inflates the layout into this view, copies styled attributes into
 * the title and action properties, then wires the action click and a horizontal layout manager.
 * setup forwards to updateItems, which shows the title and action text only when the list has
 * items and hands the list to the adapter. Item clicks are kept on the adapter through
 * onListItemClickListener. ItemEntity is the parcelable row model, compared by value so the
 * adapter's diffing can spot changed rows.
 */
package com.ralralor.dca.uipack.components.list.horizontal.slider.simple

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ActionTextListBinding
import app.ui.ext.ContextUtils
import app.ui.ext.getStringResource
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.dca.api.EntitySetup

open class DcaSimpleHorizontalSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.simpleHorizontalSliderStyle
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaSimpleHorizontalSlider.ItemEntity, DcaSimpleHorizontalSlider.BindPayload> {

    var onActionTextClickListener: (() -> Unit)? = null

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout;
     * it is declared before init because Kotlin runs initializers in order and applyAttributes
     * reads binding.
     */
    override val binding: ActionTextListBinding = ActionTextListBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * The initial default does not run the setter, so the action text only receives a tint when
     * applyAttributes assigns this property.
     */
    var dcaActionIconTint: Int = ContextUtils.defaultIconTint(context)
        set(value) {
            field = value
            binding.actionText.dcaIconTint = value
        }

    private val adapter: SliderAdapter = SliderAdapter()

    init {
        // The dca properties it assigns have no backing fields and go straight to binding, so they
        // are usable here even though they are declared further down.
        applyAttributes(attrs, defStyleAttr)
        binding.actionText.setOnClickListener { dispatchActionClick(it) }

        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
    }

    private fun dispatchActionClick(view: View) {
        onActionTextClickListener?.invoke()
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // defStyleRes is 0, so values come only from the XML attributes and the theme style that
        // defStyleAttr points to.
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.styleable, defStyleAttr, 0)
        try {
            dcaTitle = typedArray.getStringResource(StyleableIds.title, context)
            // Falls back to the current size, so an unset attribute keeps the layout's value; the
            // size is in pixels, matching the setter's COMPLEX_UNIT_PX.
            dcaTitleTextSize = typedArray.getDimension(StyleableIds.titleTextSize, dcaTitleTextSize)
            dcaTitleTextColor = typedArray.getColor(StyleableIds.titleTextColor, dcaTitleTextColor)
            dcaActionTextView = typedArray.getString(StyleableIds.actionText)
            // An unset attribute yields null, which clears the end icon.
            dcaActionIcon = typedArray.getDrawable(StyleableIds.actionIcon)
            dcaActionIconTint = typedArray.getColor(StyleableIds.actionIconTint, dcaActionIconTint)
        } catch (e: Exception) {
        } finally {
            // Runs in finally, so the TypedArray is released even when a getter throws.
            typedArray.recycle()
        }
    }

    open fun updateItems(dcaItems: List<ItemEntity>?, payload: BindPayload?) {
        // A null list and an empty list both hide these views.
        binding.actionText.setVisibleOrGone(!dcaItems.isNullOrEmpty())
        binding.titleText.setVisibleOrGone(!dcaItems.isNullOrEmpty())
        adapter.submitList(dcaItems)
    }

    var dcaActionIcon: Drawable?
        get() {
            return binding.actionText.dcaIconEnd
        }
        set(value) {
            binding.actionText.dcaIconEnd = value
        }

    var dcaActionTextView: CharSequence?
        get() {
            return binding.actionText.text
        }
        set(value) {
            binding.actionText.text = value
        }

    var dcaTitle: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }

    /**
     * Both the getter and the setter use pixels, so reading a value and writing it back keeps the
     * size unchanged.
     */
    var dcaTitleTextSize: Float
        get() = binding.titleText.textSize
        set(value) {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var dcaTitleTextColor: Int
        @ColorInt get() = binding.titleText.currentTextColor
        set(@ColorInt value) {
            binding.titleText.setTextColor(value)
        }

    fun getDcaAdapter() = adapter

    /**
     * Joins the adapter's ids with commas and no trailing comma, e.g. ids a, b and c give "a,b,c";
     * an empty list gives "", and a null id appears as "null".
     */
    fun getIds(): String {
        val list = StringBuilder()
        adapter.items.forEachIndexed { index, itemEntity ->
            list.append(if (index == adapter.items.lastIndex) itemEntity.id else "${itemEntity.id},")
        }
        return list.toString()
    }

    override fun setup(dcaItems: List<ItemEntity>?, dcaPayload: BindPayload?) {
        updateItems(dcaItems, dcaPayload)
    }

    /**
     * Has no backing field, so the listener lives on the adapter and can be set before or after
     * setup.
     */
    var onListItemClickListener: ((Int, ItemEntity) -> Unit)?
        get() = adapter.onItemClick
        set(value) {
            adapter.onItemClick = value
        }

    data class ItemEntity(
        val id: String?,
        val thumbnail: String?,
        val title: String?,
        val quantity: Int?
    ) : BaseEntity(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares all four fields; SliderAdapter's areContentsTheSame depends on this to rebind
         * changed rows.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemEntity) return false

            if (id != other.id) return false
            if (thumbnail != other.thumbnail) return false
            if (title != other.title) return false
            if (quantity != other.quantity) return false

            return true
        }

        /**
         * Combines the same four fields with a factor of 31 and counts a null field as 0, so equal
         * items hash equally.
         */
        override fun hashCode(): Int {
            var result = id?.hashCode() ?: 0
            result = 31 * result + (thumbnail?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (quantity?.hashCode() ?: 0)
            return result
        }

        /**
         * The write order (three strings, then the quantity marker) must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(thumbnail)
            out.writeString(title)
            // A leading 1 marks a present quantity, a single 0 a null one
            if (quantity != null) {
                out.writeInt(1)
                out.writeInt(quantity)
            } else {
                out.writeInt(0)
            }
        }

        /**
         * Named CREATOR so Android's Parcelable machinery can find the creator as a static field.
         */
        companion object CREATOR : Parcelable.Creator<ItemEntity> {
            override fun createFromParcel(parcel: Parcel): ItemEntity {
                // Reads in the same order as writeToParcel; quantity 5 is written as 1 then 5 and
                // read back as 5, while null is written as a single 0.
                return ItemEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ItemEntity?> {
                return arrayOfNulls(size)
            }

        }

    }

    class BindPayload : BaseEntity()
}
