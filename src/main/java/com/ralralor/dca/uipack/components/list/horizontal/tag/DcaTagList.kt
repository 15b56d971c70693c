package com.ralralor.dca.uipack.components.list.horizontal.tag

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.dca.model.BaseEntity
import app.ui.ext.parseColorOrDefault
import com.ralralor.dca.uipack.components.text.DcaBadgeView

/**
 * A row of tags, one badge per tag. bind replaces the shown tags; a click reports the tag's
 * position and the tag.
 */
open class DcaTagList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var onItemClick: ((Int, Tag?) -> Unit)? = null

    var tags: List<Tag> = emptyList()
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setOnItemClickListener(listener: ((Int, Tag?) -> Unit)?) {
        onItemClick = listener
    }

    /**
     * Called when the row is tapped outside its tags.
     */
    fun setOnInfoItemClickListener(listener: (() -> Unit)?) {
        setOnClickListener(listener?.let { l -> android.view.View.OnClickListener { l() } })
    }

    /**
     * A null list clears the row.
     */
    open fun bind(items: List<Tag>?) {
        tags = items.orEmpty()
        removeAllViews()
        tags.forEachIndexed { position, tag ->
            addView(DcaBadgeView(context).apply {
                text = tag.description ?: tag.title
                tag.textColor?.let { dcaPrimaryTextColor = it.parseColorOrDefault() }
                tag.backgroundColor?.let { dcaBackgroundColor = it.parseColorOrDefault() }
                val icon = tag.iconId ?: tag.icon
                if (icon != null) setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                setOnClickListener { onItemClick?.invoke(position, tag) }
            })
        }
    }

    data class Tag(
        val id: String?,
        val title: String?,
        val description: String? = null,
        @DrawableRes val icon: Int? = null,
        @DrawableRes val iconId: Int? = null,
        val textColor: String? = null,
        val backgroundColor: String? = null,
        val withBackground: Boolean = false,
        val withBorder: Boolean = false,
    ) : BaseEntity()

    enum class TagType(val code: String) {
        MTO("mto"),
        CUSTOMIZABLE("customizable"),
    }
}
