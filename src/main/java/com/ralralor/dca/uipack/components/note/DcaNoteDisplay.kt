/*
 * Shows a saved note as an expandable item: a label, the note text, and edit and remove icons. The
 * expanded or collapsed state lives in an AtomicReference, and each change goes through
 * applyViewState, which expands or collapses the content and swaps the state icon. By default a
 * tap on the action text or on the content toggles that state, and the two icons call their own
 * replaceable callbacks. setup copies a parcelable NoteDisplayState into the label and note.
 */
package com.ralralor.dca.uipack.components.note

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.DrawableIds
import app.res.StyleableIds
import app.ui.binding.ExpandableItemBinding2
import app.ui.ext.ContextUtils
import app.ui.ext.getStringResource
import app.ui.ext.setGone
import app.ui.ext.setVisibleOrGone
import java.util.concurrent.atomic.AtomicReference

open class DcaNoteDisplay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaNoteDisplayStyle,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    val binding = ExpandableItemBinding2.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts as EXPANDED, so a newly built view shows its content until something collapses it.
     */
    private val viewState = AtomicReference(ViewState.EXPANDED)

    var dcaLabel: CharSequence?
        get() = binding.subtitle.text
        set(value) {
            binding.subtitle.text = value
        }

    var dcaNote: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    /**
     * Setting this to false while the note is empty hides the whole inflated root, and setting it
     * back to true does not show the root again. When the attribute is false this happens during
     * construction, because the note is still empty then.
     */
    var dcaIconsVisibility = true
        set(value) {
            field = value
            binding.detailsLayout.setVisibleOrGone(value)
            // With no icons and no note there is nothing to show
            if (value.not() && dcaNote.isNullOrEmpty()) {
                binding.root.setGone()
            }
        }

    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    var dcaLabelTextSize: Float
        get() = binding.subtitle.textSize
        set(value) {
            binding.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var dcaLabelTextColor: Int
        get() = binding.subtitle.currentTextColor
        set(value) {
            binding.subtitle.setTextColor(value)
        }

    /**
     * Stores the new state before applying it, so a listener that reads dcaViewState during the
     * change already sees the new value.
     */
    var dcaViewState: ViewState
        get() = viewState.get()
        set(value) {
            viewState.set(value)
            applyViewState(value)
        }

    var actionEditIconClickListener: (() -> Unit)? = null

    var actionRemoveIconClickListener: (() -> Unit)? = null

    var actionNoteClickListener: (() -> Unit)? = null

    /**
     * applyViewState is called explicitly here because the initial EXPANDED value never passes
     * through the dcaViewState setter.
     */
    init {
        loadAttributes(attrs, defStyleAttr)
        applyViewState(dcaViewState)
        // Both click handlers read actionNoteClickListener at tap time. The default toggle
        // assigned below therefore takes effect, and replacing or nulling the property later
        // changes or disables toggling.
        binding.actionText.setOnClickListener {
            actionNoteClickListener?.invoke()
        }
        binding.contentLayout.setOnClickListener {
            actionNoteClickListener?.invoke()
        }
        // By default a click on the note toggles between collapsed and expanded
        actionNoteClickListener = {
            dcaViewState = if (dcaViewState == ViewState.COLLAPSED) {
                ViewState.EXPANDED
            } else {
                ViewState.COLLAPSED
            }
        }
        binding.iconImage.setOnClickListener {
            actionRemoveIconClickListener?.invoke()
        }
        binding.arrowImage.setOnClickListener {
            actionEditIconClickListener?.invoke()
        }
    }

    /**
     * Both branches tint the icon with the accent color; they differ only in expand versus
     * collapse and in which state drawable they show.
     */
    private fun applyViewState(viewState: ViewState) {
        when (viewState) {
            ViewState.COLLAPSED -> {
                binding.expandable.collapse()
                binding.actionText.apply {
                    dcaIconStart = ContextUtils.getDrawable(context, DrawableIds.collapsedStateIcon)
                    dcaIconTint = ContextUtils.getAccentColor(context)
                }
            }
            ViewState.EXPANDED -> {
                binding.expandable.expand()
                binding.actionText.apply {
                    dcaIconStart = ContextUtils.getDrawable(context, DrawableIds.expandedStateIcon)
                    dcaIconTint = ContextUtils.getAccentColor(context)
                }
            }
        }
    }

    /**
     * Each attribute falls back to the property's current value. Any exception is swallowed
     * without logging, which leaves the remaining attributes at their defaults, and the typed
     * array is recycled either way.
     */
    @SuppressLint("Recycle")
    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                StyleableIds.dcaNoteDisplayStyleable,
                defStyleAttr,
                0
            )
        try {
            dcaLabel = typedArray.getStringResource(StyleableIds.dcaNoteDisplayLabel, context)
            dcaBackgroundColor = typedArray.getColor(StyleableIds.dcaNoteDisplayBackgroundColor, dcaBackgroundColor)
            dcaLabelTextColor = typedArray.getColor(StyleableIds.dcaNoteDisplayLabelTextColor, dcaLabelTextColor)
            dcaLabelTextSize = typedArray.getDimension(StyleableIds.dcaNoteDisplayLabelTextSize, dcaLabelTextSize)
            dcaIconsVisibility = typedArray.getBoolean(StyleableIds.dcaNoteDisplayIconsVisibility, dcaIconsVisibility)
        } catch (e: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * A null state is ignored. Otherwise the label and the note are both replaced, and null fields
     * clear the text.
     */
    fun setup(note: NoteDisplayState?) {
        if (note != null) {
            dcaLabel = note.label
            dcaNote = note.note
        }
    }

    enum class ViewState { COLLAPSED, EXPANDED }

    /**
     * Parcelable form of the label and note text. writeToParcel and createFromParcel must keep the
     * same field order, because the values are read back by position.
     */
    class NoteDisplayState(
        val label: String?,
        val note: String?,
    ) :
        BaseEntity(),
        Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(label)
            writeString(note)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NoteDisplayState> =
                object : Parcelable.Creator<NoteDisplayState> {
                    override fun createFromParcel(parcel: Parcel) = NoteDisplayState(
                        label = parcel.readString(),
                        note = parcel.readString(),
                    )

                    override fun newArray(size: Int) = arrayOfNulls<NoteDisplayState>(size)
                }
        }
    }
}
