/*
 * Hosts a titled vertical list of contact items inside a FrameLayout built from one inflated
 * binding. The constructor inflates the layout, creates the row adapter from one styled attribute
 * set, applies the container background and title, and then attaches a vertical layout manager and
 * the adapter. Items arrive through submitItems or setup, are copied, stripped of null or empty
 * values and handed to the adapter. Row clicks are passed on to onItemClickListener without their
 * position.
 */
package com.ralralor.dca.uipack.components.list.vertical.contact.horizontal

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.RecyclerListBinding3

class DcaLinearContactInfo : FrameLayout, EntitySetup<DcaLinearContactInfo.ItemEntity, BaseEntity> {
    override val binding: RecyclerListBinding3
    private val adapter: LinearContactInfoAdapter

    var onItemClickListener: ((ItemEntity) -> Unit)? = null
    private var backgroundColor = Color.WHITE

    /**
     * Setting this stores the colour and also paints the view, so reads return the last colour
     * set.
     */
    var dcaBackgroundColor
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(backgroundColor)
        }

    var dcaTitle: CharSequence?
        get() = binding.text.text
        set(value) {
            binding.text.text = value
        }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet,
        defAttrStyle: Int = AttrIds.dcaLinearContactInfoStyle
    ) :
            super(context, attrs, defAttrStyle) {
        // Inflation must come first, because applyAttributes writes the title through
        // binding.text.
        binding = RecyclerListBinding3.inflate(LayoutInflater.from(context), this, true)
        adapter = LinearContactInfoAdapter(obtainStyles(attrs))
        applyAttributes(attrs, defAttrStyle)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@DcaLinearContactInfo.adapter
        }
        adapter.onItemClick = { position, item ->
            onItemClickListener?.invoke(item)
        }
    }

    /**
     * Row styles come from linearContactInfoItemStyle when the layout sets none, and the adapter
     * recycles the returned array.
     */
    private fun obtainStyles(attrs: AttributeSet) =
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.linearContactInfoStyleable,
            AttrIds.linearContactInfoItemStyle,
            0
        )

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.containerStyleable,
            defStyleAttr,
            0
        )
        try {
            // The current colour is the fallback, so a missing attribute keeps the white
            // background.
            dcaBackgroundColor =
                typedArray.getColor(
                    StyleableIds.containerBackgroundColorAttr,
                    dcaBackgroundColor
                )
            // getString returns null when the attribute is unset, which clears the title.
            dcaTitle = typedArray.getString(StyleableIds.containerTitleAttr)
        } catch (e: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Removes in place each item whose value is null or empty; values "a", "" and null leave only
     * "a". A null list stays null.
     */
    private fun filterEmpty(items: MutableList<ItemEntity>?): MutableList<ItemEntity>? {
        items?.removeAll {
            it.value?.isEmpty() ?: true
        }
        return items
    }

    fun submitItems(
        items: List<ItemEntity>?,
        section: ContactSection
    ) {
        // toMutableList copies the list, so filtering never changes the caller's list.
        adapter.submitList(filterEmpty(items?.toMutableList()))
    }

    override fun setup(items: List<ItemEntity>?, entity: BaseEntity?) {
        // A non-null entity must be a ContactSection, or the cast throws ClassCastException.
        submitItems(items, (entity ?: ContactSection()) as ContactSection)
    }

    class ContactSection : BaseEntity()

    data class ItemEntity(
        private val id: String?,
        val title: String?,
        val value: String?,
        val icon: Int?
    ) :
        BaseEntity() {

        /**
         * id is private, so this accessor is how adapters read it; data-class equality still
         * compares it.
         */
        fun getId() = id
    }
}
