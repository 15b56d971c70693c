/*
 * Shows a set of tags as badges in a flex row that either stays on one line or wraps. bind drops
 * the current children and adds one DcaBadgeView per tag. Each badge's text, colours and side
 * icons come from the tag's BaseTag hooks. A badge click goes to two listeners: the Tag-typed one,
 * which gets a non-Tag tag rebuilt as a Tag, and onTagItemClickListener, which gets the tag
 * exactly as bound. TagItem and Tag are parcelable models that map their own fields onto those
 * hooks and onto the ItemEntity and TagEntity time pairs.
 */
package com.ralralor.dca.uipack.components.list.horizontal.tag

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.dca.model.BaseEntity
import android.os.Parcelable
import app.ui.ext.parseColorOrDefault
import app.checkout5.NutritionInfo
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import com.ralralor.dca.uipack.components.text.DcaBadgeView

/**
 * A row of tags, one badge per tag. bind replaces the shown tags; a click reports the tag's
 * position and the tag.
 */
open class DcaTagList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FlexboxLayout(context, attrs) {

    /**
     * Each badge's click lambda reads this field when the click happens, so a listener set after
     * bind still applies to badges already shown.
     */
    private var onItemClick: ((Int, Tag?) -> Unit)? = null

    /**
     * Holds the list last passed to bind and is never null, because a null bind stores an empty
     * list. Only bind changes it.
     */
    var tags: List<BaseTag> = emptyList()
        private set

    /** One row (LINEAR), or rows that wrap (FLEXBOX), as the product page's expanded tags show. */
    enum class LayoutType { LINEAR, FLEXBOX }

    /**
     * The initializer does not run the setter, so flexWrap keeps FlexboxLayout's own default until
     * this is assigned. After that, FLEXBOX sets WRAP and LINEAR sets NOWRAP.
     */
    var dcaTagListLayoutManager: LayoutType = LayoutType.LINEAR
        set(value) {
            field = value
            flexWrap = if (value == LayoutType.FLEXBOX) FlexWrap.WRAP else FlexWrap.NOWRAP
        }

    /**
     * Like setOnItemClickListener, but hands on the tag as it was bound (a TagItem stays a TagItem).
     */
    var onTagItemClickListener: ((Int, BaseTag?) -> Unit)? = null

    /**
     * Replaces any earlier listener. Passing null stops the Tag-typed click reports.
     */
    fun setOnItemClickListener(listener: ((Int, Tag?) -> Unit)?) {
        onItemClick = listener
    }

    /**
     * Called when the row is tapped outside its tags.
     */
    fun setOnInfoItemClickListener(listener: (() -> Unit)?) {
        // Wraps the lambda as a View.OnClickListener on the row itself, and null clears it. Badges
        // have their own click listeners, so a tap on a badge goes to the item listeners instead.
        setOnClickListener(listener?.let { l -> android.view.View.OnClickListener { l() } })
    }

    /**
     * A null list clears the row.
     */
    open fun bind(items: List<BaseTag>?) {
        // A null list becomes empty, so after removeAllViews the row shows nothing.
        tags = items.orEmpty()
        // Old badges are removed first so that repeated binds replace the badges instead of adding
        // to them.
        removeAllViews()
        tags.forEachIndexed { position, tag ->
            addView(DcaBadgeView(context).apply {
                // A Tag shows its description when one is set and its title otherwise. Every other
                // BaseTag shows its title. For example, Tag(id, "Vegan", description = "Vegan
                // option") shows "Vegan option".
                text = (tag as? Tag)?.description ?: tag.title
                // A colour is overridden only when a hex string is given; otherwise the badge
                // keeps its own colours.
                tag.textColorHex()?.let { dcaPrimaryTextColor = it.parseColorOrDefault() }
                tag.cardColorHex()?.let { dcaBackgroundColor = it.parseColorOrDefault() }
                val icon = tag.leftImage()
                val endIcon = tag.rightImage()
                // Drawables are set only when at least one side has an icon, and 0 means no
                // drawable on that side. A TagItem with trailingIcon = true has a null leftImage
                // and its icon as rightImage, so the icon appears at the end.
                if (icon != null || endIcon != null) setCompoundDrawablesWithIntrinsicBounds(icon ?: 0, 0, endIcon ?: 0, 0)
                setOnClickListener {
                    // The position is captured for each badge at bind time. A non-Tag tag such as
                    // a TagItem is reported as a new Tag carrying only its id and title, so the
                    // Tag-only fields are empty in this callback. The Tag-typed listener fires
                    // before the BaseTag one.
                    onItemClick?.invoke(position, tag as? Tag ?: Tag(tag.id, tag.title))
                    onTagItemClickListener?.invoke(position, tag)
                }
            })
        }
    }

    /**
     * Only delegates to bind, so an override of bind also changes what this does.
     */
    fun bindItems(items: List<BaseTag>?) = bind(items)

    /**
     * What a tag row shows of one tag; DcaTagAdapter binds the same members.
     */
    abstract class BaseTag : BaseEntity() {
        // Every hook defaults to null or false, so a subclass overrides only what it shows.
        // DcaTagList.bind reads id, title, leftImage, rightImage, textColorHex and cardColorHex.
        abstract val id: String?
        abstract val title: String?
        open fun leftImage(): Int? = null
        open fun rightImage(): Int? = null
        open fun imageUrl(): String? = null
        open fun cornerImage(): Int? = null
        open fun middleIcon(): Int? = null
        open fun showInfo(): Boolean = false
        open fun titleSuffix(): String? = null
        open fun textColorHex(): String? = null
        open fun highlightText(): Boolean = false
        open fun cardColorHex(): String? = null
        open fun cardColorInt(): Long? = null
        open fun flatCard(): Boolean = false
        open fun roundedCard(): Boolean = false
    }

    /**
     * text becomes the title, and the same-day and next-day times become ItemEntity's minValue and
     * maxValue. The single icon goes to the left or the right depending on trailingIcon.
     */
    @Parcelize
    data class TagItem(
        override val id: String?,
        val idType: String? = null,
        val value: String? = null,
        val text: String? = null,
        @DrawableRes val icon: Int? = null,
        val trailingIcon: Boolean = false,
        val isClickable: Boolean = false,
        val backgroundColor: String? = null,
        val textColor: String? = null,
        @DrawableRes val centerIcon: Int? = null,
        val iconUrl: String? = null,
        val uom: String? = null,
        val showIcon: Boolean = true,
        val rotatable: Boolean = false,
        @ColorRes val colorCode2: Int? = null,
        val dish: Boolean = false,
        val sameDayMtoTime: Double? = null,
        val nextDayMtoTime: Double? = null,
        val field: String? = null,
        val condition: String? = null,
    ) : BaseTag(), Parcelable, ItemEntity {
        override val minValue: Double? get() = sameDayMtoTime
        override val maxValue: Double? get() = nextDayMtoTime
        override val title: String? get() = text
        /**
         * The icon goes on the left only when it is not trailing and showIcon is true. rightImage
         * ignores showIcon, so showIcon never hides a trailing icon.
         */
        override fun leftImage(): Int? = if (trailingIcon || !showIcon) null else icon
        override fun middleIcon(): Int? = centerIcon
        override fun imageUrl(): String? = iconUrl
        override fun titleSuffix(): String? = uom
        override fun rightImage(): Int? = if (trailingIcon) icon else null
        override fun textColorHex(): String? = textColor
        override fun cardColorHex(): String? = backgroundColor
    }

    /**
     * label returns the lower-case code; for example, MTO.label() is "mto".
     */
    enum class TitleKind(private val code: String) {
        MTO("mto"),
        CUSTOMIZABLE("customizable");

        fun label() = code
    }

    @Parcelize
    data class Tag(
        override val id: String?,
        override val title: String?,
        val description: String? = null,
        @DrawableRes val icon: Int? = null,
        @DrawableRes val iconId: Int? = null,
        val textColor: String? = null,
        val backgroundColor: String? = null,
        val withBackground: Boolean = false,
        val withBorder: Boolean = false,
        val type: String? = null,
        @DrawableRes val trailingIconId: Int? = null,
        val isMadeToOrder: Boolean = false,
        val showLeadingIcon: Boolean = false,
        val sameDayDuration: Double? = null,
        val nextDayDuration: Double? = null,
        val nutritionInfo: @RawValue NutritionInfo? = null,
    ) : BaseTag(), Parcelable, ItemEntity, TagEntity {
        override val minValue: Double? get() = sameDayDuration
        override val maxValue: Double? get() = nextDayDuration
        override val preparationTime: Double? get() = sameDayDuration
        override val deliveryTime: Double? get() = nextDayDuration
        /**
         * When both are set, iconId is used instead of icon. When neither is set, the badge has no
         * leading drawable.
         */
        override fun leftImage(): Int? = iconId ?: icon
        override fun rightImage(): Int? = trailingIconId
        override fun textColorHex(): String? = textColor
        override fun cardColorHex(): String? = backgroundColor
    }

    /** A tag that opens the made-to-order sheet: its same-day and next-day times. */
    interface ItemEntity {
        val id: String?
        val minValue: Double?
        val maxValue: Double?
    }

    /** A made-to-order tag of a result list: its preparation (same-day) and delivery (next-day) times. */
    interface TagEntity {
        val id: String?
        val preparationTime: Double?
        val deliveryTime: Double?
    }

    /**
     * Holds the same codes as TitleKind, and value returns the code unchanged.
     */
    enum class TagType(val code: String) {
        MTO("mto"),
        CUSTOMIZABLE("customizable");

        /** The code, as the search screens read it. */
        val value: String get() = code
    }
}
