/*
 * Builds a labelled text input on DcaBaseInput<CharSequence> by inflating a Material
 * TextInputLayout with a TextInputEditText and two DcaImageView icons, then pushing XML style
 * attributes onto those child views. Each constructor runs readAttributes, which calls setupViews
 * first so the lateinit view fields exist before any setter touches them. Most setters store a
 * value in a private field and apply it to a view, and the icon setters rebuild the Material start
 * or end icon from the stored drawable and tint. The text watcher and focus listener are attached
 * in onAttachedToWindow and detached in onDetachedFromWindow. An optional debounced text flow,
 * bound to a Lifecycle, reports text changes once typing pauses.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.R
import com.ralralor.dca.uipack.components.image.DcaImageView

import app.ui.ext.clearText as clear
import app.ui.ext.getColorOrDefault as getColorCompat
import app.ui.ext.getPrimaryColor as getDefaultTintColor
import app.ui.ext.getStringResource
import app.ui.ext.isZeroOrNull
import app.ui.ext.setMargins
import app.ui.ext.setVisibleOrGone

import java.lang.ref.WeakReference

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose

import app.analytics2.FocusTrackingListener

import watcher.SimpleTextWatcher

/**
 * Used as the default input component with label. Custom colors and icons
 * can be added.
 */
 open class DcaDefaultInput : DcaBaseInput<CharSequence> {
     /**
      * Left null by the attributes falls back to the runtime class's simple name at the end of
      * readAttributes.
      */
     private var analyticsName: String? = null
     /**
      * Only stored and exposed through its getter; setDcaInputType raises it for password
      * variations and the dcaSensitiveField attribute can set it either way.
      */
     private var sensitiveField = false
     private var imageInfoIconVisible = false
     private var imageViewToggleVisible = false
    
     /**
      * Setting either flag to true rewrites imeOptions, while setting it to false only clears the
      * flag and leaves imeOptions as they were.
      */
     private var actionNextEnabled = false
     private var actionDoneEnabled = false
     /**
      * Null means no end margin has been given for the password toggle image.
      */
     private var imageViewToggleEndMargin: Int? = null
     /**
      * Stays 0 until setDcaTextInputEditTextSetEndPadding receives a value that isZeroOrNull
      * rejects.
      */
     private var textInputEditTextEndPadding = 0

     /**
      * Bound in setupViews; reading any of these four before inflation throws
      * UninitializedPropertyAccessException.
      */
     lateinit var textInputLayout: TextInputLayout
     lateinit var textInputEditText: TextInputEditText
     lateinit var imageViewInfoIcon: DcaImageView
     lateinit var imageViewPasswordToggle: DcaImageView
    
     private var onTextChangeListener: ((CharSequence) -> Unit)? = null
     private var onBeforeTextChangeListener: ((CharSequence) -> Unit)? = null
     private var onInputClickListener: (() -> Unit)? = null
     private var onInputKeyboardListener: ((view: View, keyCode: Int, keyEvent: KeyEvent) -> Boolean)? =
        null
     private var onFocusOutListener: (() -> Unit)? = null
     /**
      * Holds the collection started by setOnDebounceTextWatcher so a later call or cancelDebounce
      * can stop it.
      */
     private var debounceJob: Job? = null
    
     private var endIcon: Drawable? = null
     private var startIcon: Drawable? = null
     /**
      * Entries may be null and are skipped on click; nothing here removes entries, so every add
      * call accumulates another callback.
      */
     private val endIconClickListeners = ArrayList<(() -> Unit)?>()
     private val startIconClickListeners = ArrayList<(() -> Unit)?>()
     /**
      * Attached only while the view is in a window, see onAttachedToWindow.
      */
     private val textWatcher = DcaDefaultInputWatcher(this@DcaDefaultInput)
    
     /**
      * Default is plain text with sentence capitalisation; setupViews copies it onto the edit
      * text.
      */
     private var inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
     private var editable = true
     private var hintAnimationEnabled = true
     /**
      * Property initializers run after the super constructor and before the constructor body, so
      * context is usable here and these defaults exist before readAttributes reads them back as
      * fallbacks.
      */
     private var endIconTint = context.getDefaultTintColor()
     private var startIconTint = context.getDefaultTintColor()
     private var strokeBoxColor = context.getDefaultTintColor()
     private var prefixTextColor = context.getColorCompat(R.color.dca_prefix_text)
     /**
      * The lambda forwards every focus change on the edit text to onFocusChange; the component is
      * handed over as a WeakReference.
      */
     private val focusChangeListener =
        FocusTrackingListener(WeakReference(this@DcaDefaultInput)) { view, hasFocus ->
            onFocusChange(view, hasFocus)
        }

    /**
     * Without an explicit style attribute, the theme's dcaDefaultInputStyle supplies the defaults.
     */
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        readAttributes(attr, R.attr.dcaDefaultInputStyle)
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        readAttributes(attr, defStyleAttr)
    }

    /**
     * On focus loss the base class's onFocusOut runs before the external listener, so the listener
     * sees state after that handling; gaining focus calls only onFocusIn and notifies no listener.
     */
    private fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            onFocusOut()
            onFocusOutListener?.invoke()
        } else {
            onFocusIn()
        }
    }

    /**
     * Inflates the layout and binds the views.
     *
     * @param isOutlineComponent decides which modification to be inflated.
     */
    private fun setupViews(isOutlineComponent: Boolean) {
        // Both layouts must contain the four view ids looked up below, or findViewById fails for
        // the lateinit fields.
        if (isOutlineComponent) {
            LayoutInflater.from(context)
                .inflate(R.layout.dca_default_input_outline, this, true)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.dca_default_input, this, true)
        }
        textInputLayout = findViewById(R.id.textInputLayout)
        textInputEditText = findViewById(R.id.textInputEditText)
        imageViewInfoIcon = findViewById(R.id.imageViewInfoIcon)
        imageViewPasswordToggle = findViewById(R.id.imageViewPasswordToggle)
        // At this point inputType still holds its default, because readAttributes calls setupViews
        // before any other setter.
        textInputEditText.inputType = inputType
        // Both Material icons start hidden; updateStartIcon and updateEndIcon show them once a
        // drawable is set.
        textInputLayout.isStartIconVisible = false
        textInputLayout.isEndIconVisible = false
        textInputEditText.setOnClickListener { onInputClickListener?.invoke() }

        // Returning false when no listener is set leaves the key event unconsumed, so the edit
        // text handles it normally.
        textInputEditText.setOnKeyListener { view, keyCode, keyEvent ->
            if (onInputKeyboardListener == null) {
                false
            } else onInputKeyboardListener?.invoke(view, keyCode, keyEvent)!!
        }
    }

    /**
     * With a null endIcon the apply block is skipped, so an earlier icon, its visibility and its
     * click handler stay in place and only the tint below changes.
     */
    private fun updateEndIcon() {
        endIcon?.apply {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            textInputLayout.isEndIconVisible = true
            textInputLayout.isEndIconCheckable = true
            textInputLayout.endIconDrawable = this
            textInputLayout.setEndIconTintMode(PorterDuff.Mode.SRC_ATOP)
            // One click runs every registered end icon callback in the order added, whether or not
            // the field is editable.
            textInputLayout.setEndIconOnClickListener {
                endIconClickListeners.forEach {
                    it?.invoke()
                }
            }
        }
        // The tint is applied even when no drawable is set, so setDcaEndIconTint takes effect on
        // its own.
        textInputLayout.setEndIconTintList(ColorStateList.valueOf(endIconTint))
    }

    private fun applyEnabled(isEnabled: Boolean) {
        textInputEditText.isEnabled = isEnabled
    }

    /**
     * Unlike the end icon, the start tint is applied only inside the block, so a tint set before
     * any start icon is stored and used once setDcaStartIcon supplies a drawable.
     */
    private fun updateStartIcon() {
        startIcon?.apply {
            textInputLayout.isStartIconVisible = true
            textInputLayout.isStartIconCheckable = true
            textInputLayout.startIconDrawable = this
            textInputLayout.setStartIconTintList(ColorStateList.valueOf(startIconTint))
            textInputLayout.setStartIconTintMode(PorterDuff.Mode.SRC_ATOP)
            textInputLayout.setStartIconOnClickListener {
                // Start icon callbacks fire only while the field is editable; a click on a
                // non-editable field does nothing.
                if (editable) startIconClickListeners.forEach {
                    it?.invoke()
                }
            }
        }
    }

    fun cancelDebounce() {
        debounceJob?.cancel()
    }

    /**
     * Each onTextChanged sends the new text from a coroutine launched in the producer scope, and
     * awaitClose removes the watcher when the collector is cancelled. onStart emits the current
     * text first, so the initial value also passes through the debounce.
     */
    private fun onDebounceTextChanged() = callbackFlow<CharSequence?> {
        val textWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                launch {
                    send(charSequence)
                }
            }
        }
        this@DcaDefaultInput.textInputEditText.addTextChangedListener(textWatcher)
        awaitClose { this@DcaDefaultInput.textInputEditText.removeTextChangedListener(textWatcher) }
    }.onStart { emit(this@DcaDefaultInput.textInputEditText.text) }

    fun setOnDebounceTextWatcher(
        lifecycle: Lifecycle,
        debounceMilliseconds: Long,
        onDebounceAction: (CharSequence) -> Unit
    ) {
        // Cancelling the old job first means only one debounced collection is active; cancelling
        // it also triggers awaitClose and removes its watcher.
        debounceJob?.cancel()
        // With 300 ms, typing a, ab, abc within 300 ms delivers only abc once input pauses; null
        // values are dropped, and the job ends when the lifecycle's coroutine scope is cancelled.
        debounceJob =
            onDebounceTextChanged().debounce(debounceMilliseconds).onEach { text -> if (text != null) onDebounceAction(text) }
                .launchIn(lifecycle.coroutineScope)
    }

    /**
     * A null value counts as empty.
     */
    override fun isEmpty() = getInputValue()?.isEmpty() ?: true

    /**
     * Marking invalid turns the layout's error display off; error text appears only through
     * onValidationError.
     */
    override fun markInvalid() {
        super.markInvalid()
        textInputLayout.isErrorEnabled = false
    }

    /**
     * errorCode is a string resource id whose text becomes the layout's error message.
     */
    override fun onValidationError(errorCode: Int) {
        super.onValidationError(errorCode)
        textInputLayout.isErrorEnabled = true
        textInputLayout.error = context.resources.getString(errorCode)
    }

    override fun markValid() {
        super.markValid()
        textInputLayout.isErrorEnabled = false
    }

    fun addStartIconClickListener(listener: (() -> Unit)?) {
        startIconClickListeners.add(listener)
    }

    fun addEndIconClickListener(listener: (() -> Unit)?) {
        endIconClickListeners.add(listener)
    }

    /**
     * After clearing, the field is marked invalid, which also hides any shown error text.
     */
    open fun clearInput() {
        textInputEditText.clear()
        markInvalid()
    }

    /**
     * Pairing the attach with the removal in onDetachedFromWindow keeps one copy of textWatcher on
     * the edit text per attach cycle instead of stacking duplicates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        textInputEditText.addTextChangedListener(textWatcher)
        textInputEditText.onFocusChangeListener = focusChangeListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        textInputEditText.removeTextChangedListener(textWatcher)
        textInputEditText.onFocusChangeListener = null
    }

    /**
     * Sets an action done button to be displayed if field has focus.
     */
    fun setDcaActionDone(dcaActionDone: Boolean) {
        this.actionDoneEnabled = dcaActionDone
        // If both actions are enabled, whichever setter runs last decides imeOptions;
        // readAttributes calls this one after setDcaActionNext, so Done wins.
        if (dcaActionDone) textInputLayout.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    fun getDcaActionDone() = actionDoneEnabled

    /**
     * Sets an action next button to be displayed if field has focus.
     */
    fun setDcaActionNext(dcaActionNext: Boolean) {
        this.actionNextEnabled = dcaActionNext
        if (dcaActionNext) textInputLayout.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
    }

    fun getDcaActionNext() = actionNextEnabled

    fun setDcaAnalyticsName(dcaAnalyticsName: String?) {
        this.analyticsName = dcaAnalyticsName
    }

    fun getDcaAnalyticsName() = this@DcaDefaultInput.analyticsName

    /**
     * Editability is carried by the edit text's enabled state, and the start icon checks the flag
     * before dispatching clicks.
     */
    fun setDcaEditable(dcaEditable: Boolean) {
        this.editable = dcaEditable
        applyEnabled(dcaEditable)
    }

    fun getDcaEditable() = editable

    fun setDcaEndIcon(dcaEndIcon: Drawable?) {
        this.endIcon = dcaEndIcon
        updateEndIcon()
    }

    fun getDcaEndIcon() = this@DcaDefaultInput.endIcon

    fun setDcaEndIconTint(@ColorInt dcaEndIconTint: Int) {
        this.endIconTint = dcaEndIconTint
        updateEndIcon()
    }

    fun getDcaEndIconTint() = this@DcaDefaultInput.endIconTint

    fun setDcaErrorColor(@ColorInt dcaErrorColor: Int) {
        // The error colour is kept only in the layout; the getter reads it back from there.
        this.textInputLayout.setErrorTextColor(ColorStateList.valueOf(dcaErrorColor))
    }

    fun getDcaErrorColor() = textInputLayout.errorCurrentTextColors

    protected fun setDcaHasPasswordToggle(dcaHasPasswordToggle: Boolean) {
        // While the end icon is in custom mode, for example after setDcaEndIcon with a drawable,
        // this call changes nothing.
        if (textInputLayout.endIconMode != TextInputLayout.END_ICON_CUSTOM) {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            textInputLayout.isEndIconVisible = dcaHasPasswordToggle
        }
    }

    protected fun getDcaHasPasswordToggle() = this@DcaDefaultInput.textInputLayout.isEndIconVisible

    fun setDcaHelper(helperText: CharSequence?) {
        // The helper line is enabled only for non-empty text, so null or empty hides it.
        this.textInputLayout.isHelperTextEnabled = !helperText.isNullOrEmpty()
        this.textInputLayout.helperText = helperText
    }

    fun getDcaHelper() = this@DcaDefaultInput.textInputLayout.helperText

    fun setDcaHelperColor(@ColorInt helperColor: Int) {
        this.textInputLayout.setHelperTextColor(ColorStateList.valueOf(helperColor))
    }

    fun getDcaHelperColor() = textInputLayout.helperTextCurrentTextColor

    fun setDcaHint(hint: CharSequence?) {
        // The animation flag decides whether the hint becomes the layout's floating label or a
        // plain hint on the edit text; readAttributes sets that flag before setDcaHint so the XML
        // choice applies.
        this.textInputLayout.isHintEnabled = !hint.isNullOrEmpty()
        if (getDcaIsHintAnimationEnabled()) this.textInputLayout.hint = hint
        else this.textInputEditText.hint = hint
    }

    fun getDcaHint(): CharSequence? = this@DcaDefaultInput.textInputEditText.hint

    fun setDcaHintColor(@ColorInt hintColor: Int) {
        // Both hint paths get the colour, so it holds whichever of them setDcaHint used.
        this.textInputEditText.setHintTextColor(hintColor)
        this.textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(hintColor))
    }

    fun getDcaHintColor() = this@DcaDefaultInput.textInputEditText.currentHintTextColor

    fun setDcaImageInfoIcon(shouldShowInfoIcon: Boolean) {
        this.imageInfoIconVisible = shouldShowInfoIcon
        imageViewInfoIcon.setVisibleOrGone(shouldShowInfoIcon)
    }

    fun getDcaImageInfoIcon() = this@DcaDefaultInput.imageInfoIconVisible

    fun setDcaImageViewToggleSetEndMargin(@Px value: Int?) {
        imageViewToggleEndMargin = value
        // A null value is passed through to setMargins as the end margin.
        imageViewPasswordToggle.setMargins(end = value)
    }

    fun getDcaImageViewToggleSetEndMargin() = imageViewToggleEndMargin

    fun setDcaImageViewToggleVisibility(shouldShowToggle: Boolean) {
        this.imageViewToggleVisible = shouldShowToggle
        imageViewPasswordToggle.setVisibleOrGone(shouldShowToggle)
    }

    fun getDcaImageViewToggleVisibility() = imageViewToggleVisible

    /**
     * The sensitive flag is set only when the variation is TYPE_TEXT_VARIATION_PASSWORD. Any
     * other type leaves it unchanged.
     */
    fun setDcaInputType(inputType: Int) {
        this.inputType = inputType
        textInputEditText.inputType = inputType

        // Example: TYPE_CLASS_TEXT (0x1) or TYPE_TEXT_VARIATION_PASSWORD (0x80) gives 0x81, masked
        // to 0x80 and matched, while TYPE_CLASS_NUMBER or TYPE_NUMBER_VARIATION_PASSWORD masks to
        // 0x10 and does not match.
        if((inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD){
            setDcaSensitiveField(true)
        }

    }

    fun getDcaInputType() = this@DcaDefaultInput.inputType

    fun setDcaIsHintAnimationEnabled(dcaIsHintAnimationEnabled: Boolean) {
        // Only affects later setDcaHint calls; a hint already placed stays where it is.
        this.hintAnimationEnabled = dcaIsHintAnimationEnabled
    }

    fun getDcaIsHintAnimationEnabled() = hintAnimationEnabled

    fun setDcaPrefixText(prefixText: CharSequence?) {
        textInputLayout.prefixText = prefixText
    }

    fun getDcaPrefixText() = this@DcaDefaultInput.textInputLayout.prefixText

    fun setDcaPrefixTextColor(@ColorInt prefixTextColor: Int) {
        this.prefixTextColor = prefixTextColor
        // The layout gets a single-colour ColorStateList, so the prefix keeps this colour in every
        // view state.
        this.textInputLayout.setPrefixTextColor(ColorStateList.valueOf(prefixTextColor))
    }

    fun getDcaPrefixTextColor() = this@DcaDefaultInput.prefixTextColor

    fun setDcaSensitiveField(isSensitive: Boolean) {
        this.sensitiveField = isSensitive
    }

    fun getDcaSensitiveField() = this@DcaDefaultInput.sensitiveField

    fun setDcaStartIcon(startIcon: Drawable?) {
        this.startIcon = startIcon
        updateStartIcon()
    }

    fun getDcaStartIcon() = this@DcaDefaultInput.startIcon

    fun setDcaStartIconTint(@ColorInt startIconTint: Int) {
        this.startIconTint = startIconTint
        updateStartIcon()
    }

    fun getDcaStartIconTint() = this@DcaDefaultInput.startIconTint

    fun setDcaStrokeBoxColor(@ColorInt strokeBoxColor: Int) {
        this.strokeBoxColor = strokeBoxColor
        // A single-colour state list keeps the box stroke the same colour whether focused or not.
        this.textInputLayout.setBoxStrokeColorStateList(ColorStateList.valueOf(strokeBoxColor))

    }

    fun getDcaStrokeBoxColor() = this@DcaDefaultInput.strokeBoxColor

    fun setDcaText(text: CharSequence?) {
        // The text goes through the edit text, so any attached text watchers see this change like
        // typed input.
        this.textInputEditText.setText(text)
    }

    fun getDcaText(): CharSequence? = this@DcaDefaultInput.textInputEditText.text

    fun setDcaTextColor(@ColorInt textColor: Int) {
        this.textInputEditText.setTextColor(textColor)

    }

    fun getDcaTextColor() = textInputEditText.currentTextColor

    fun setDcaTextInputEditTextSetEndPadding(@Px value: Int) {
        // The padding is applied only when isZeroOrNull reports false for it. Otherwise
        // the previous value is kept.
        if (value.toDouble().isZeroOrNull().not()) {
            // Because 0 is rejected, this setter cannot reset the end padding to 0; the other
            // three padding sides are kept.
            textInputEditTextEndPadding = value
            with(textInputEditText) {
                setPaddingRelative(paddingStart, paddingTop, value, paddingBottom)
            }
        }
    }

    fun getDcaTextInputEditTextSetEndPadding() = textInputEditTextEndPadding

    fun setDcaTextSize(size: Float) {
        // Size is in pixels, matching getDcaTextSize, so readAttributes can pass the current size
        // as the fallback without any unit conversion.
        this.textInputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun getDcaTextSize(): Float = this@DcaDefaultInput.textInputEditText.textSize

    override fun getInputValue(): CharSequence? = this@DcaDefaultInput.textInputEditText.text

    override fun setInputValue(value: CharSequence?) {
        // Behaves like setDcaText, so attached watchers and the debounced flow also see values set
        // through the base class.
        this.textInputEditText.setText(value)
    }

    fun setOnBeforeTextChangeListener(listener: ((beforeText: CharSequence) -> Unit)?) {
        onBeforeTextChangeListener = listener
    }

    fun getOnBeforeTextChangeListener(): ((beforeText: CharSequence) -> Unit)? = onBeforeTextChangeListener

    fun setOnFocusOutListener(onFocusOutListener: (() -> Unit)?) {
        this.onFocusOutListener = onFocusOutListener
    }

    fun getOnFocusOutListener(): (() -> Unit)? = this@DcaDefaultInput.onFocusOutListener

    fun setOnInputClickListener(listener: (() -> Unit)?) {
        onInputClickListener = listener
    }

    fun getOnInputClickListener(): (() -> Unit)? = onInputClickListener

    fun setOnInputKeyboardListener(listener: ((view: View, keyCode: Int, keyEvent: KeyEvent) -> Boolean)?) {
        onInputKeyboardListener = listener
    }

    fun getOnInputKeyboardListener(): ((view: View, keyCode: Int, keyEvent: KeyEvent) -> Boolean)? =
        onInputKeyboardListener

    fun setOnTextChangeListener(listener: ((newText: CharSequence) -> Unit)?) {
        onTextChangeListener = listener
    }

    fun getOnTextChangeListener(): ((newText: CharSequence) -> Unit)? = onTextChangeListener

    /**
     * Every attribute falls back to the matching getter's current value, so an attribute missing
     * from XML or the style leaves the field default in place; the array is recycled in finally
     * even when a setter throws.
     */
    private fun readAttributes(attr: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(
            attr,
            R.styleable.DcaDefaultInput,
            defStyleAttr,
            0
        )
        try {
            // Views must be inflated first, because every setter below touches the lateinit view
            // fields.
            setupViews(a.getBoolean(R.styleable.DcaDefaultInput_dcaOutline, false))

            setDcaImageInfoIcon(a.getBoolean(R.styleable.DcaDefaultInput_dcaImageInfoIcon, getDcaImageInfoIcon()))
            setDcaImageViewToggleVisibility(
                a.getBoolean(
                    R.styleable.DcaDefaultInput_dcaImageViewToggleVisibility,
                    getDcaImageViewToggleVisibility()
                )
            )
            // dcaRequired, dcaIgnored and dcaMatches are base-class properties assigned directly
            // rather than through setters.
            dcaRequired = a.getBoolean(R.styleable.DcaDefaultInput_dcaRequired, dcaRequired)
            setDcaIsHintAnimationEnabled(
                a.getBoolean(
                    R.styleable.DcaDefaultInput_dcaIsHintAnimationEnabled,
                    getDcaIsHintAnimationEnabled()
                )
            )
            dcaIgnored = a.getBoolean(R.styleable.DcaDefaultInput_dcaIgnored, dcaIgnored)
            dcaMatches = a.getResourceId(R.styleable.DcaDefaultInput_dcaMatches, dcaMatches)
            setDcaEditable(a.getBoolean(R.styleable.DcaDefaultInput_dcaEditable, getDcaEditable()))
            setDcaText(a.getStringResource(R.styleable.DcaDefaultInput_dcaText, context))
            setDcaHint(a.getStringResource(R.styleable.DcaDefaultInput_dcaHint, context))
            setDcaHelper(a.getStringResource(R.styleable.DcaDefaultInput_dcaHelper, context))

            // Tints are set before the icons so that setDcaStartIcon and setDcaEndIcon build their
            // icons with the configured colours.
            setDcaEndIconTint(a.getColor(R.styleable.DcaDefaultInput_dcaEndIconTint, getDcaEndIconTint()))
            setDcaStartIconTint(a.getColor(R.styleable.DcaDefaultInput_dcaStartIconTint, getDcaStartIconTint()))
            // getDrawable returns null for a missing attribute, which leaves that icon hidden as
            // setupViews left it.
            setDcaStartIcon(a.getDrawable(R.styleable.DcaDefaultInput_dcaStartIcon))
            setDcaEndIcon(a.getDrawable(R.styleable.DcaDefaultInput_dcaEndIcon))
            setDcaTextColor(a.getColor(R.styleable.DcaDefaultInput_dcaTextColor, getDcaTextColor()))
            setDcaPrefixTextColor(a.getColor(R.styleable.DcaDefaultInput_dcaPrefixTextColor, getDcaPrefixTextColor()))
            setDcaHintColor(a.getColor(R.styleable.DcaDefaultInput_dcaHintColor, getDcaHintColor()))
            setDcaHelperColor(a.getColor(R.styleable.DcaDefaultInput_dcaHelperColor, getDcaHelperColor()))
            setDcaErrorColor(a.getColor(R.styleable.DcaDefaultInput_dcaErrorColor, getDcaErrorColor()))

            setDcaTextSize(a.getDimension(R.styleable.DcaDefaultInput_dcaTextSize, getDcaTextSize()))
            setDcaAnalyticsName(a.getString(R.styleable.DcaDefaultInput_dcaAnalyticsName))
            setDcaActionNext(a.getBoolean(R.styleable.DcaDefaultInput_dcaActionNext, getDcaActionNext()))
            setDcaActionDone(a.getBoolean(R.styleable.DcaDefaultInput_dcaActionDone, getDcaActionDone()))

            // With no analytics name in XML, the runtime class name is used, for example
            // DcaDefaultInput or a subclass's simple name.
            if (getDcaAnalyticsName().isNullOrEmpty()) setDcaAnalyticsName(javaClass.simpleName)

            // Read after the input type defaults are in place; false in XML clears the flag even
            // for a password input type set elsewhere earlier.
            setDcaSensitiveField(a.getBoolean(R.styleable.DcaDefaultInput_dcaSensitiveField, getDcaSensitiveField()))
            // The fallback is the current end padding field, 0 at construction, which the setter
            // ignores, so without the attribute the padding is left untouched.
            setDcaTextInputEditTextSetEndPadding(
                a.getInt(
                    R.styleable.DcaDefaultInput_dcaTextInputEditTextSetEndPadding,
                    getDcaTextInputEditTextSetEndPadding()
                )
            )
            // The stroke colour is applied last, after the layout has received all other styling.
            setDcaStrokeBoxColor(a.getColor(R.styleable.DcaDefaultInput_dcaStrokeBoxColor, getDcaStrokeBoxColor()))
        }
        catch(_: Exception){}
        finally {
            a.recycle()
        }
    }
}
