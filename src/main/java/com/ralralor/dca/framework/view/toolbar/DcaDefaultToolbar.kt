/*
 * Wraps an AppCompat Toolbar and a delivery-type row in one inflated layout, exposing both through
 * ToolbarOwner. Title, subtitle, colors and text appearances are set through properties that store
 * the value and apply it to the Toolbar. At construction the theme's styled attributes are read
 * once and fed through those same setters.
 */
package com.ralralor.dca.framework.view.toolbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.ralralor.dca.framework.view.row.DcaDeliveryTypeRow
import databinding.DcaDefaultToolbarBinding
import app.dca.model.BaseEntity
import app.R.attr as DcaDefaults
import app.R.styleable as DcaStyleable
import app.ui.ext2.getStringOrResource
import app.ui.ext.getPrimaryColor as getThemePrimaryColor
import ui2.ToolbarOwner

open class DcaDefaultToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = DcaDefaults.defaultToolbarStyle
) : FrameLayout(context, attrs, defStyleAttr), ToolbarOwner<DcaDefaultToolbarBinding, DcaDefaultToolbar.ToolbarState> {

    /**
     * Inflated and attached before init runs; the property getters below and the ToolbarOwner
     * members read from it.
     */
    val binding = DcaDefaultToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    override val toolbarDeliveryTypeRow: DcaDeliveryTypeRow
        get() = binding.deliveryTypeRow

    override val toolbarView: Toolbar
        get() = binding.toolbar

    /**
     * Initial values act as fallbacks for the color reads in applyAttributes, which run after
     * these initializers.
     */
    private var titleTextColor = Color.WHITE
    private var subtitleTextColor = Color.WHITE
    private var backgroundColor = context.getThemePrimaryColor()
    /**
     * -1 marks that no appearance is set; the setters below ignore it, so the getter keeps
     * returning the last real id.
     */
    private var titleTextAppearance = -1
    private var subtitleTextAppearance = -1

    var dcaTitle: CharSequence?
        set(value) {
            binding.toolbar.title = value
        }
        get() = binding.toolbar.title

    var dcaSubTitle: CharSequence?
        set(title) {
            binding.toolbar.subtitle = title
        }
        get() = binding.toolbar.subtitle

    var dcaTitleTextColor: Int
        get() = titleTextColor
        set(color) {
            titleTextColor = color
            binding.toolbar.setTitleTextColor(color)
        }

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(color) {
            backgroundColor = color
            binding.toolbar.setBackgroundColor(color)
        }

    var dcaSubtitleTextColor: Int
        get() = subtitleTextColor
        set(color) {
            subtitleTextColor = color
            binding.toolbar.setSubtitleTextColor(color)
        }

    var dcaTitleTextAppearance: Int
        get() = this.titleTextAppearance
        set(id) {
            // Example: assigning -1 after a valid id leaves both the stored id and the Toolbar's
            // appearance unchanged.
            if (id != -1) {
                titleTextAppearance = id
                binding.toolbar.setTitleTextAppearance(context, id)
            }
        }

    var dcaSubtitleTextAppearance: Int
        get() = this.subtitleTextAppearance
        set(id) {
            if (id != -1) {
                subtitleTextAppearance = id
                binding.toolbar.setSubtitleTextAppearance(context, id)
            }
        }

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val arr = context.theme.obtainStyledAttributes(
            attrs, DcaStyleable.DcaDefaultToolbar, defStyleAttr, 0
        )
        try {
            // Title and subtitle are assigned unconditionally, so whatever getStringOrResource
            // returns for an absent attribute replaces the Toolbar's current text.
            dcaTitle =
                arr.getStringOrResource(DcaStyleable.DcaDefaultToolbar_title, context)
            dcaSubTitle =
                arr.getStringOrResource(DcaStyleable.DcaDefaultToolbar_subtitle, context)
            dcaTitleTextColor =
                arr.getColor(DcaStyleable.DcaDefaultToolbar_titleTextColor, dcaTitleTextColor)
            dcaBackgroundColor =
                arr.getColor(DcaStyleable.DcaDefaultToolbar_backgroundColor, dcaBackgroundColor)
            dcaSubtitleTextColor =
                arr.getColor(
                    DcaStyleable.DcaDefaultToolbar_subtitleTextColor,
                    dcaSubtitleTextColor
                )
            // getResourceId falls back to -1 when the attribute is missing, which the setter then
            // skips.
            dcaTitleTextAppearance =
                arr.getResourceId(DcaStyleable.DcaDefaultToolbar_titleTextAppearance, -1)
            dcaSubtitleTextAppearance =
                arr.getResourceId(DcaStyleable.DcaDefaultToolbar_subtitleTextAppearance, -1)
        } catch (e: Exception) {
            // A failure skips the remaining attributes; the view is still built with whatever was
            // applied so far.
            Log.w("DcaDefaultToolbar", "Failed to apply toolbar attributes", e)
        } finally {
            // Recycled in finally, including after an exception.
            arr.recycle()
        }
    }

    fun setup(state: ToolbarState?) {}

    class ToolbarState : BaseEntity()
}
