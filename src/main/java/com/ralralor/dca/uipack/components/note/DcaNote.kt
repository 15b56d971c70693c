/*
 * Provides a labelled note input with an optional close icon, built on a NoteInputBinding. Most
 * properties hold no state of their own and simply read and write the label TextView or the note
 * input. Construction inflates the binding, applies XML and theme attributes through
 * loadAttributes, and then wires focus, Enter-key and close-icon handling. setup copies a
 * parcelable NoteState into the view.
 */
package com.ralralor.dca.uipack.components.note

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.NoteInputBinding
import app.ui.ext.ContextUtils
import app.ui.ext.getStringResource
import app.ui.ext.setVisibleOrGone

open class DcaNote @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaNoteStyle,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so the binding already exists when loadAttributes runs the
     * property setters below.
     */
    val binding = NoteInputBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reads and writes the same note input text as dcaInputText, so the two properties are
     * interchangeable.
     */
    var dcaInput: CharSequence?
        get() = binding.noteInput.getDcaText()
        set(value) {
            binding.noteInput.setDcaText(value)
        }

    var dcaInputHelper: CharSequence?
        get() = binding.noteInput.getDcaHelper()
        set(value) {
            binding.noteInput.setDcaHelper(value)
        }

    var dcaLabel: CharSequence?
        get() = binding.text.text
        set(value) {
            binding.text.text = value
        }

    var dcaInputHint: CharSequence?
        get() = binding.noteInput.getDcaHint()
        set(value) {
            binding.noteInput.setDcaHint(value)
        }

    var dcaLabelMaxLines: Int
        get() = binding.text.maxLines
        set(value) {
            binding.text.maxLines = value
        }

    /**
     * Only remembers the last color set; the getter does not read back the view's real background,
     * and the starting value of 0 is what loadAttributes falls back to.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /**
     * The getter returns pixels and the setter takes pixels, so a read value can be written back
     * unchanged; the dimension from loadAttributes is also in pixels.
     */
    var dcaLabelTextSize: Float
        get() = binding.text.textSize
        set(value) {
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * loadAttributes assigns this last, and the value is null when the attribute is absent.
     */
    var dcaCloseImage: Drawable? = null
        set(value) {
            field = value
            binding.image.loadImage(value)
        }

    var dcaCloseImageVisibility = false
        set(value) {
            field = value
            binding.image.setVisibleOrGone(value)
        }

    /**
     * Looked up on each tap of the close image, so it can be replaced or cleared at any time after
     * construction.
     */
    var onCloseIconCLickListener: (() -> Unit)? = null

    var dcaLabelTextColor: Int
        get() = binding.text.currentTextColor
        set(value) {
            binding.text.setTextColor(value)
        }

    var dcaInputText: CharSequence?
        get() = binding.noteInput.getDcaText()
        set(value) {
            binding.noteInput.setDcaText(value)
        }

    var dcaIsHintAnimationEnabled: Boolean
        get() = binding.noteInput.getDcaIsHintAnimationEnabled()
        set(value) {
            binding.noteInput.setDcaIsHintAnimationEnabled(value)
        }

    var onTextChangeListener: ((CharSequence) -> Unit)?
        get() = binding.noteInput.getOnTextChangeListener()
        set(value) {
            binding.noteInput.setOnTextChangeListener(value)
        }

    var onBeforeTextChangeListener: ((CharSequence) -> Unit)?
        get() = binding.noteInput.getOnBeforeTextChangeListener()
        set(value) {
            binding.noteInput.setOnBeforeTextChangeListener(value)
        }


    /**
     * Attributes are applied before the listeners are attached, so setting the initial text does
     * not pass through the handlers wired below.
     */
    init {
        loadAttributes(attrs, defStyleAttr)
        // Hides the soft keyboard whenever the note input loses focus.
        binding.noteInput.setOnFocusOutListener {
            ContextUtils.hideKeyboard(context, binding.noteInput)
        }
        // Hides the keyboard when Enter is pressed and reports the key as handled
        binding.noteInput.setOnInputKeyboardListener { v, keyCode, _ ->
            val isEnter = keyCode == KeyEvent.KEYCODE_ENTER
            if (isEnter) {
                ContextUtils.hideKeyboard(context, v)
            }
            // Returning false for any other key lets the input go on handling it as usual.
            isEnter
        }
        binding.image.setOnClickListener {
            onCloseIconCLickListener?.invoke()
        }
    }

    /**
     * Every attribute falls back to the property's current value, except the close image, which
     * falls back to null. If one read throws, the attributes after it in this list are skipped and
     * keep their defaults, a warning is logged, and the typed array is still recycled in finally.
     */
    @SuppressLint("Recycle")
    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                StyleableIds.dcaNoteStyleable,
                defStyleAttr,
                0
            )
        try {
            dcaLabel = typedArray.getStringResource(StyleableIds.dcaNoteLabel, context)
            dcaInputHint = typedArray.getStringResource(StyleableIds.dcaNoteInputHint, context)
            dcaInputHelper = typedArray.getStringResource(StyleableIds.dcaNoteInputHelper, context)
            dcaInputText = typedArray.getStringResource(StyleableIds.dcaNoteInputText, context)
            dcaBackgroundColor = typedArray.getColor(StyleableIds.dcaNoteBackgroundColor, dcaBackgroundColor)
            dcaLabelTextColor = typedArray.getColor(StyleableIds.dcaNoteLabelTextColor, dcaLabelTextColor)
            dcaLabelTextSize = typedArray.getDimension(StyleableIds.dcaNoteLabelTextSize, dcaLabelTextSize)
            dcaLabelMaxLines = typedArray.getInteger(StyleableIds.dcaNoteLabelMaxLines, dcaLabelMaxLines)
            dcaIsHintAnimationEnabled = typedArray.getBoolean(StyleableIds.dcaNoteIsHintAnimationEnabled, dcaIsHintAnimationEnabled)
            dcaCloseImageVisibility = typedArray.getBoolean(StyleableIds.dcaNoteCloseImageVisibility, dcaCloseImageVisibility)
            dcaCloseImage = typedArray.getDrawable(StyleableIds.dcaNoteCloseImage)
        } catch (e: Exception) {
            Log.w("DcaNote", "Could not apply styled attributes", e)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * A null state changes nothing. A non-null state overwrites all four texts, so a null field in
     * the state clears the matching text.
     */
    fun setup(note: NoteState?) {
        if (note != null) {
            dcaLabel = note.label
            dcaInputHint = note.inputHint
            dcaInputHelper = note.inputHelper
            dcaInput = note.input
        }
    }

    /**
     * Carries the label, hint, helper and input text between components as a Parcelable.
     * writeToParcel and createFromParcel must keep the same field order, because the parcel stores
     * the values by position and not by name.
     */
    class NoteState(
        val label: String?,
        val inputHint: String?,
        val inputHelper: String?,
        val input: String? = null,
    ) :
        BaseEntity(),
        Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(label)
            writeString(inputHint)
            writeString(inputHelper)
            writeString(input)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NoteState> =
                object : Parcelable.Creator<NoteState> {
                    override fun createFromParcel(parcel: Parcel) = NoteState(
                        label = parcel.readString(),
                        inputHint = parcel.readString(),
                        inputHelper = parcel.readString(),
                        input = parcel.readString()
                    )

                    // Returns an array of the requested size with every slot set to null.
                    override fun newArray(size: Int) = arrayOfNulls<NoteState>(size)
                }
        }
    }
}
