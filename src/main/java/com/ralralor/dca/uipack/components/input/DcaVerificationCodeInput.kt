/*
 * Shows a short code as a row of boxed cells drawn beside an input field, whose cursor is turned
 * off and which holds the real value. Attributes or defaults fix the cell count and look. The
 * first global layout builds one TextView per character, sized to the view width. While the view
 * is attached, a text watcher copies each character into its cell, re-validates, notifies value
 * listeners and repaints the cell strokes. A key listener keeps the caret at the end and turns
 * delete presses into removal of the last character. The only validator checks that the text
 * length equals the cell count.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.EditTextBinding
import app.ui.ext.ContextUtils
import app.R
import input.validation.FourDigitValidator
import watcher.SimpleTextWatcher as BaseTextWatcher

open class DcaVerificationCodeInput(context: Context, attrs: AttributeSet?) : DcaBaseInput<CharSequence>(context, attrs) {

    companion object

    /**
     * Inflated with attachToParent true, so the field and the cell container become children of
     * this view.
     */
    val binding: EditTextBinding =
        EditTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read from attributes in init before the length filter is set, so both the filter and the
     * validator use the styled count.
     */
    private var cellCount = 4
    private val cells = ArrayList<TextView>()

    /**
     * The layout listener fires on every layout pass, so this flag makes sure cells are built only
     * once.
     */
    private var cellsCreated = false

    private var cellMargin =
        context.resources.getDimensionPixelSize(R.dimen.dca_default_input_cell_margin)
    private var cellRadius = context.resources.getDimension(R.dimen.dca_default_input_cell_radius)
    private var cellTextSize = context.resources.getDimension(R.dimen.dca_default_input_text_size)

    private var textColor = ContextUtils.getColor(context, R.color.colorPrimary)
    private var backgroundColorDefault =
        ContextUtils.getColor(context, R.color.colorPrimaryOutline)
    private var backgroundColorFill = ContextUtils.getFillColor(context)
    private var backgroundColorError =
        ContextUtils.getColor(context, R.color.colorErrorInline)

    private var inErrorState = false

    // Builds one cell per code character once the view has been laid out
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (!cellsCreated) {
            cellsCreated = true

            // Integer division after subtracting the gaps between cells. For example, width 400,
            // margin 16 and 4 cells give (400 - 48) / 4 = 88 px per cell.
            val cellWidth = (width - (cellMargin * (cellCount - 1))) / cellCount
            val cellHeight = height

            for (i in 0 until cellCount) {
                val cell = TextView(context)
                cell.width = cellWidth
                cell.height = cellHeight
                cell.gravity = Gravity.CENTER
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize)
                cell.setTextColor(textColor)
                // Prefills each cell from text already in the field. getOrNull leaves cells beyond
                // the text blank.
                cell.text = binding.inputField.text.getOrNull(i)?.toString() ?: ""
                cell.background = run {
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.cornerRadius = cellRadius
                    // The stroke width of 5 is in pixels. This default stroke is replaced right
                    // after the loop by updateCellBackgrounds.
                    drawable.setStroke(5, backgroundColorDefault)
                    drawable
                }

                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )

                // Half margins on inner sides add up to one full cellMargin between neighbours,
                // matching the gap total used for cellWidth. A single cell gets only an end
                // margin.
                if (i == 0) {
                    params.marginEnd = cellMargin / 2
                } else if (i == cellCount - 1) {
                    params.marginStart = cellMargin / 2
                } else {
                    params.marginStart = cellMargin / 2
                    params.marginEnd = cellMargin / 2
                }

                cell.layoutParams = params

                cells.add(cell)
                binding.container.addView(cell)
            }
            // Repaints so that prefilled cells show the fill colour and an existing error state
            // shows the error colour.
            updateCellBackgrounds()
        }
    }

    private val textWatcher = object : BaseTextWatcher() {

        // Texts must be updated before backgrounds, because the background choice reads each
        // cell's text.
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            updateCellTexts()
            updateCellBackgrounds()
        }
    }

    // Keeps the cursor at the end and handles delete presses on the hidden field
    private val keyListener = View.OnKeyListener { _, keyCode, event ->
        moveCursorToEnd()
        // Consuming the key-down stops the field's own deletion from also running, so one press
        // removes exactly one character. Other keys fall through to the field.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            deleteLastCharacter()
            return@OnKeyListener true
        }
        false
    }

    init {
        addValidators(object : FourDigitValidator() {
            // Checks only the length against cellCount, read at call time, and not the characters
            // themselves. The message id comes from FourDigitValidator.
            override fun validate(input: CharSequence?) = !input.isNullOrEmpty() && input.length == cellCount
        })

        binding.inputField.isCursorVisible = false
        binding.inputField.setOnKeyListener(keyListener)
        readAttributes(attrs, R.attr.defaultInputFieldStyle)
        // Set after readAttributes so the filter uses the styled cellCount. Input beyond that
        // length is cut off.
        binding.inputField.filters = arrayOf(InputFilter.LengthFilter(cellCount))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on attach and removed on detach, so repeated attach cycles do not stack
        // duplicate listeners or watchers.
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding.inputField.addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        binding.inputField.removeTextChangedListener(textWatcher)
    }

    /**
     * Only changes the stroke colours and leaves the valid flag kept by validate untouched.
     */
    fun setInErrorState(value: Boolean) {
        inErrorState = value
        updateCellBackgrounds()
    }

    fun isInErrorState(): Boolean = inErrorState

    var inputTextColor : Int
        get() = textColor
        set(value) {
            // Applied to existing cells at once. The background colour setters, by contrast, take
            // effect only on the next background repaint.
            textColor = value
            cells.forEach { it.setTextColor(value) }
        }

    var inputBackgroundColorDefault : Int
        get() = backgroundColorDefault
        set(value) {
            backgroundColorDefault = value
        }

    var inputBackgroundColorFill : Int
        get() = backgroundColorFill
        set(value) {
            backgroundColorFill = value
        }

    var inputBackgroundColorError : Int
        get() = backgroundColorError
        set(value) {
            backgroundColorError = value
        }


    var inputCellMargin : Int
        get() = cellMargin
        set(value) {
            // Margin, like text size, is read only when cells are built, so later changes do not
            // move or resize existing cells.
            cellMargin = value
        }

    var inputCellRadius : Float
        get() = cellRadius
        set(value) {
            // Used by every background repaint, so a new radius shows after the next text change
            // or error-state change.
            cellRadius = value
        }

    var inputTextSize : Float
        get() = cellTextSize
        set(value) {
            cellTextSize = value
        }


    override fun isEmpty(): Boolean {
        return getInputValue().isNullOrEmpty()
    }

    override fun getInputValue(): CharSequence {
        return binding.inputField.text
    }

    override fun setInputValue(value: CharSequence?) {
        binding.inputField.setText(value)
    }

    private fun updateCellTexts() {
        val inputText = binding.inputField.text.toString()

        // Before the first layout builds the cells, this list is empty, so only validation and
        // notification happen.
        for (i in cells.indices) {
            if (i < inputText.length) {
                cells[i].text = inputText[i].toString()
            } else {
                cells[i].text = ""
            }
        }
        validate()
        notifyValueListeners()
    }

    private fun updateCellBackgrounds() {
        cells.forEach { cell ->
            var drawable: GradientDrawable
            // Error state wins over content: every cell gets the error stroke even when it is
            // filled.
            if (isInErrorState()) {
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = inputCellRadius
                drawable.setStroke(5, inputBackgroundColorError)
            } else if (cell.text.isNullOrEmpty()) {
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = inputCellRadius
                drawable.setStroke(5, inputBackgroundColorDefault)
            } else {
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = inputCellRadius
                drawable.setStroke(5, inputBackgroundColorFill)
            }
            cell.background = drawable
        }
    }

    private fun deleteLastCharacter() {
        val currentText: CharSequence = binding.inputField.text
        // On empty text nothing is removed, but validation and value listeners still run.
        if (currentText.isNotEmpty()) {
            val newText = currentText.subSequence(0, currentText.length - 1)
            binding.inputField.setText(newText)
            // setText also fires the text watcher while attached, which refreshes the cells. The
            // caret is then put back at the end so further input appends.
            moveCursorToEnd()
        }
        validate()
        notifyValueListeners()
    }

    private fun moveCursorToEnd() {
        val text = binding.inputField.text
        if (text.isNotEmpty()) {
            // Equal start and end give a collapsed caret after the last character.
            binding.inputField.setSelection(text.length, text.length)
        }
    }

    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Current field values serve as defaults, so absent attributes keep the dimension and
        // colour resource values.
        val array = context.theme
            .obtainStyledAttributes(attrs, R.styleable.DcaVerificationCodeInput, defStyle, 0)
        try {
            // cellCount is written directly. The other values go through the property setters,
            // which here only store the value.
            cellCount = array.getInt(R.styleable.DcaVerificationCodeInput_cellCount, cellCount)
            inputCellMargin = array.getDimensionPixelSize(R.styleable.DcaVerificationCodeInput_cellMargin, inputCellMargin)
            inputCellRadius = array.getDimension(R.styleable.DcaVerificationCodeInput_cellRadius, inputCellRadius)
            inputTextSize = array.getDimension(R.styleable.DcaVerificationCodeInput_cellTextSize, inputTextSize)
            inputBackgroundColorDefault = array.getColor(R.styleable.DcaVerificationCodeInput_backgroundColorDefault, inputBackgroundColorDefault)
            inputBackgroundColorFill = array.getColor(R.styleable.DcaVerificationCodeInput_backgroundColorFill, inputBackgroundColorFill)
            inputBackgroundColorError = array.getColor(R.styleable.DcaVerificationCodeInput_backgroundColorError, inputBackgroundColorError)
        } catch (exception: Exception) {

        } finally {
            // Recycled in finally so the TypedArray is released even when reading throws.
            array.recycle()
        }
    }
}
