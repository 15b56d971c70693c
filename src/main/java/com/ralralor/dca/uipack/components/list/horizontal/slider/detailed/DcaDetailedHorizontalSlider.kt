/*
 * A header with a title and a clickable action label sits above a horizontally scrolling
 * RecyclerView whose rows DetailedSliderAdapter renders. Construction inflates the header, copies
 * styled attributes into the title and action properties, wires the action click, and attaches a
 * horizontal LinearLayoutManager and the adapter. Data enters through setup, which casts its
 * arguments and forwards them to bindItems, which hands the list to the adapter.
 * onListItemClickListener reads and writes the adapter's callback directly, so it keeps no state
 * of its own, and ItemEntity is the Parcelable row model.
 */
package com.ralralor.dca.uipack.components.list.horizontal.slider.detailed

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
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import app.ui.binding.ListHeaderBinding2
import app.ui.ext.ContextUtils
import app.ui.ext.getStringResource
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds

open class DcaDetailedHorizontalSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.detailedHorizontalSliderStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    /**
     * Inflated with attachToParent true, so the header layout becomes a child of this FrameLayout;
     * it is declared first because the property accessors and the init block all read it.
     */
    final override val binding = ListHeaderBinding2.inflate(LayoutInflater.from(context), this, true)

    private val adapter = DetailedSliderAdapter()

    /**
     * The initial theme color goes straight into the field without running the setter, so the
     * action text's tint only changes once a value is assigned, as applyAttributes does.
     */
    var dcaActionIconTint = ContextUtils.getThemeColor(context)
        set(value) {
            field = value
            binding.actionText.dcaIconTint = value
        }

    var onActionTextClickListener: (() -> Unit)? = null

    var dcaTitle: CharSequence?
        get() = binding.text.text
        set(value) {
            binding.text.text = value
        }

    /**
     * TextView.textSize is in pixels and the setter uses COMPLEX_UNIT_PX, so the value
     * round-trips: setting 48f reads back 48f on any screen density.
     */
    var dcaTitleTextSize: Float
        get() = binding.text.textSize
        set(value) {
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    @get:ColorInt
    var dcaTitleTextColor: Int
        get() = binding.text.currentTextColor
        set(value) {
            binding.text.setTextColor(value)
        }


    var dcaActionIcon: Drawable?
        get() = binding.actionText.dcaIconEnd
        set(value) {
            binding.actionText.dcaIconEnd = value
        }

    var dcaActionTextView: CharSequence?
        get() = binding.actionText.text
        set(value) {
            binding.actionText.text = value
        }

    /**
     * The Int the adapter passes is the clicked item view's id, not the item's position.
     */
    var onListItemClickListener: ((Int, ItemEntity) -> Unit)?
        get() = adapter.onItemClick
        set(value) {
            adapter.onItemClick = value
        }

    init {
        // Runs after all property initializers, so binding and adapter already exist when the
        // setters write into the views.
        applyAttributes(attrs, defStyleAttr)

        binding.actionText.setOnClickListener { onActionTextClick(it) }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@DcaDetailedHorizontalSlider.adapter
        }
    }

    private fun onActionTextClick(view: View) {
        onActionTextClickListener?.invoke()
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // defStyleRes is 0, so defaults come only from the layout attributes and the theme
        // attribute given by defStyleAttr.
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaDetailedHorizontalSlider, defStyleAttr, 0).apply {
            // Any exception stops reading the remaining attributes, while the values already
            // assigned stay applied.
            try {
                dcaTitle = getStringResource(StyleableIds.dcaTitle, context)
                dcaActionTextView = getStringResource(StyleableIds.dcaActionText, context)
                // The current size and color are passed as fallbacks, so a missing attribute
                // leaves the inflated layout's value unchanged.
                dcaTitleTextSize = getDimension(StyleableIds.dcaTitleTextSize, dcaTitleTextSize)
                dcaTitleTextColor = getColor(StyleableIds.dcaTitleTextColor, dcaTitleTextColor)
                // getDrawable returns null when the attribute is absent, which clears the end
                // icon.
                dcaActionIcon = getDrawable(StyleableIds.dcaActionIcon)
                dcaActionIconTint = getColor(StyleableIds.dcaActionIconTint, dcaActionIconTint)
            } catch (ignore: Exception) {
            } finally {
                // Recycled in finally so the TypedArray is returned even when reading throws.
                recycle()
            }
        }
    }

    /**
     * The base version only hands the items to the adapter; the function is open so subclasses can
     * also act on emptyState.
     */
    open fun bindItems(items: List<ItemEntity>?, emptyState: EmptyState?) {
        adapter.submitList(items)
    }

    override fun setup(items: List<BaseEntity>?, state: BaseEntity?) {
        // Both casts are unchecked: because of erasure, a list of another BaseEntity type passes
        // and fails only when an element is read as ItemEntity, whereas a non-null state that is
        // not an EmptyState throws ClassCastException here.
        bindItems(items as List<ItemEntity>?, state as EmptyState?)
    }

    val dcaAdapter: DetailedSliderAdapter
        get() = adapter

    class EmptyState : BaseEntity()

    /**
     * Data-class equality over all ten fields is what the adapter's areContentsTheSame compares.
     */
    data class ItemEntity(
        val id: Int?,
        val thumbnail: String?,
        val title: String?,
        val description: String?,
        val deliveryStatus: String?,
        val rateScore: String?,
        val discount: String?,
        val time: String?,
        val logo: String?,
        val isNew: Boolean?
    ) : Parcelable, BaseEntity() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Nullable values are written as a presence flag followed by the value
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            // writeString encodes null itself, and the write order must match createFromParcel
            // field for field.
            parcel.writeString(thumbnail)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeString(deliveryStatus)
            parcel.writeString(rateScore)
            parcel.writeString(discount)
            parcel.writeString(time)
            parcel.writeString(logo)
            // isNew is written as a flag followed by 1 or 0: false writes 1,0, and null writes
            // only 0.
            if (isNew == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isNew) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ItemEntity> {
            override fun createFromParcel(parcel: Parcel): ItemEntity {
                // Reads follow the write order; for id 7 the ints 1,7 are read as the flag 1 and
                // then the value 7.
                return ItemEntity(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ItemEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
