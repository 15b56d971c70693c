/*
 * A frame view with a header and a vertical list of contact items. The header is either a title
 * text or an image. Two styled attribute sets are read: one goes to the item adapter and the other
 * styles the header. setup receives generic entities, casts them and forwards them to setItems,
 * which drops items whose value is empty before submitting the list.
 */
package com.ralralor.dca.uipack.components.list.vertical.contact

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderListBinding
import app.ui.ext.getStringResource
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.dca.api.EntitySetup

class DcaContactInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defAttrStyle: Int = AttrIds.contactInfoStyle
) : FrameLayout(context, attrs, defAttrStyle), EntitySetup<BaseEntity, BaseEntity> {

    /**
     * The layout is inflated straight into this frame, so binding exists before any later
     * initialiser uses it.
     */
    override val binding: HeaderListBinding =
        HeaderListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The item style array comes from contactInfoItem with the contactInfoItemStyle theme default.
     * It is passed to the adapter without being read here.
     */
    private val adapter = ContactInfoAdapter(obtainStyledAttributes3(attrs))

    private var titleTextColor = Color.BLACK
    private var backgroundColor = Color.TRANSPARENT
    private var imageTitle: Drawable? = null

    var onItemClickListener: ((ContactItem) -> Unit)? = null

    /**
     * The init block must stay below the backing fields, because the setters called from
     * applyStyledAttributes write to them.
     */
    init {

        applyStyledAttributes(attrs, defAttrStyle)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@DcaContactInfo.adapter
        }

        // The adapter's id argument is discarded. The listener is read at click time.
        adapter.onItemClick = { _, item -> onItemClickListener?.invoke(item) }
    }

    private fun obtainStyledAttributes3(attrs: AttributeSet) =
        context.theme.obtainStyledAttributes(attrs, StyleableIds.contactInfoItem, AttrIds.contactInfoItemStyle, 0)


    private fun applyStyledAttributes(attrs: AttributeSet, defAttrStyle: Int) {

        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.contactInfo,
            defAttrStyle,
            0
        ).also {
            try {
                // The title is applied before the image. When both attributes are set, the image
                // setter runs last, so the image shows and the text is hidden.
                dcaTitle = it.getStringResource(StyleableIds.contactInfoTitle, context)
                // The current field values act as defaults, which are transparent for the
                // background and black for the title. If a read throws, values read before the
                // failure are kept.
                dcaBackgroundColor = it.getColor(StyleableIds.contactInfoBackgroundColor, dcaBackgroundColor)
                dcaTitleTextColor = it.getColor(StyleableIds.contactInfoTitleTextColor, dcaTitleTextColor)
                dcaImageTitle = it.getDrawable(StyleableIds.contactInfoImageTitle)
            } catch (_: Exception) {
            } finally {
                it.recycle()
            }
        }
    }

    private fun MutableList<ContactItem>?.removeBlankItems(): MutableList<ContactItem>? {
        // Items are removed in place, and a null list stays null.
        this?.removeAll {
            it.value.isNullOrEmpty()
        }
        return this
    }

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }

    var dcaImageTitle: Drawable?
        get() = imageTitle
        set(value) {
            // A null drawable is ignored, so the previous image and visibility stay as they are.
            value?.let {
                imageTitle = value
                binding.image.loadImage(value)
                binding.textView.setVisibleOrGone(false)
                binding.image.setVisibleOrGone(true)
            }

        }

    var dcaTitle: CharSequence?
        get() = binding.textView.text
        set(value) {
            // A null or empty title is ignored rather than clearing the header.
            if (!value.isNullOrEmpty()) {
                binding.textView.text = value
                binding.textView.setVisibleOrGone(true)
                binding.image.setVisibleOrGone(false)
            }
        }

    var dcaTitleTextColor: Int
        get() = titleTextColor
        set(value) {
            titleTextColor = value
            binding.textView.setTextColor(value)
        }


    fun setItems(items: List<ContactItem>?, params: ContactInfoParams?) {
        // The list is copied first, so removing blank items never changes the caller's list.
        adapter.submitList(items?.toMutableList().removeBlankItems())
    }

    class ContactInfoParams : BaseEntity()

    data class ContactItem(
        val id: String?,
        val key: String?,
        val name: String?,
        val content: String?,
        val value: String?,
        val icon: Int?,
        val actionIcon: Int?
    ) : BaseEntity() {
        override fun toString(): String {
            return "ItemEntity(id=$id, key=$key, name=$name, content=$content, value=$value, icon=$icon, actionIcon=$actionIcon)"
        }
    }

    @Suppress("unused")
    enum class ContactType {
        BRANCH,
        BRAND
    }

    @Suppress("UNCHECKED_CAST")
    override fun setup(items: List<BaseEntity>?, params: BaseEntity?) {
        // Callers must pass ContactItem elements and either null or ContactInfoParams. A params
        // object of another type throws on the cast, and the list's elements are not checked until
        // they are read.
        setItems(items as List<ContactItem>?, params as ContactInfoParams?)
    }

}
