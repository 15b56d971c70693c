/*
 * Shows a form for changing a phone number, with one input for the current number and one for the
 * new number. It reads its texts and background colour from XML attributes when built. On submit
 * it reports both numbers to `onContinueClickListener`. The typed properties read and write
 * straight through to the inflated binding, so the views hold the state and none is cached here.
 * `setup` fills both inputs at once through the form's own entity mechanism.
 */
package com.ralralor.dca.uipack.components.changePhoneNumber

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralralor.dca.uipack.components.form.DcaDefaultForm
import app.ui.binding.PhoneNumberFormBinding
import app.ui.ext.getStringResource
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.ResourceIds
import app.res.StyleableIds

open class DcaChangePhoneNumber @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = AttrIds.dcaChangePhoneNumberStyle
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Property initialisers and `init` blocks run in declaration order, so this must stay above
   * `init`: every property setter used by `applyStyledAttributes` writes into `binding`. The
   * layout is attached to this view as its child.
   */
  val binding = PhoneNumberFormBinding.inflate(LayoutInflater.from(context), this, true)

  // Button callback
  var onContinueClickListener: ((PhoneNumberChange)->Unit)? = null

  /**
   * The initial `WHITE` does not run the setter, so the background is only applied when a value is
   * assigned. `applyStyledAttributes` assigns it, using `WHITE` as the fallback colour.
   */
  var dcaBackgroundColor = Color.WHITE
    set(dcaBackgroundColor) {
      field = dcaBackgroundColor
      setBackgroundColor(dcaBackgroundColor)
    }

  var dcaPhoneNumberDescription: CharSequence?
    get() = binding.hintText.text
    set(dcaPhoneNumberDescription) {
      binding.hintText.text = dcaPhoneNumberDescription
    }

  /**
   * The current number is read from and written to `secondPhoneInput`, while the new number below
   * uses `phoneInput`.
   */
  var dcaPhoneNumber: CharSequence?
    get() = binding.secondPhoneInput.getInputValue()
    set(dcaPhoneNumber) {
      binding.secondPhoneInput.setInputValue(dcaPhoneNumber)
    }

  var dcaNewPhoneNumberDescription: CharSequence?
    get() = binding.labelText.text
    set(dcaNewPhoneNumberDescription) {
      binding.labelText.text = dcaNewPhoneNumberDescription
    }

  var dcaNewPhoneNumber: CharSequence?
    get() = binding.phoneInput.getInputValue()
    set(dcaNewPhoneNumber) {
      binding.phoneInput.setInputValue(dcaNewPhoneNumber)
    }

  var dcaPhoneInputHint: CharSequence?
    get() = binding.secondPhoneInput.getDcaHint()
    set(dcaPhoneInputHint) {
      binding.secondPhoneInput.setDcaHint(dcaPhoneInputHint)
    }

  var dcaNewPhoneInputHint: CharSequence?
    get() = binding.phoneInput.getDcaHint()
    set(dcaNewPhoneInputHint) {
      binding.phoneInput.setDcaHint(dcaNewPhoneInputHint)
    }

  var dcaPhoneInputHelper: CharSequence?
    get() = binding.secondPhoneInput.getDcaHelper()
    set(dcaPhoneInputHelper) {
      binding.secondPhoneInput.setDcaHelper(dcaPhoneInputHelper)
    }

  var dcaNewPhoneInputHelper: CharSequence?
    get() = binding.phoneInput.getDcaHelper()
    set(dcaNewPhoneInputHelper) {
      binding.phoneInput.setDcaHelper(dcaNewPhoneInputHelper)
    }

  var dcaContinueButtonText: CharSequence?
    get() = binding.submitButton.text
    set(dcaContinueButtonText) {
      binding.submitButton.text = dcaContinueButtonText
    }

  init {
    applyStyledAttributes(attrs, defStyleAttr)
    // The snapshot is taken at submit time, so it reflects whatever is in the inputs then. Nothing
    // is sent while `onContinueClickListener` is null.
    binding.root.onFormSubmitListener = {
      // A null input value is passed on as a null field.
      onContinueClickListener?.invoke(
          PhoneNumberChange(dcaPhoneNumber?.toString(), dcaNewPhoneNumber?.toString())
      )
    }
  }

  // Applies the texts and the background color given as XML attributes.
  private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    val styleable = context.theme.obtainStyledAttributes(
        attrs, StyleableIds.DcaChangePhoneNumber, defStyleAttr, 0
    )
    // If any read throws, the exception is dropped and the remaining assignments are skipped, so
    // later properties keep their current values. `recycle` in `finally` still runs in every case.
    try {
      dcaPhoneNumberDescription = styleable.getStringResource(StyleableIds.DcaChangePhoneNumber_dcaPhoneNumberDescription, context)
      dcaNewPhoneNumberDescription = styleable.getStringResource(StyleableIds.DcaChangePhoneNumber_dcaNewPhoneNumberDescription, context)
      dcaPhoneInputHint = styleable.getStringResource(StyleableIds.DcaChangePhoneNumber_dcaPhoneInputHint, context)
      dcaPhoneInputHelper = styleable.getStringResource(StyleableIds.DcaChangePhoneNumber_dcaPhoneInputHelper, context)
      dcaNewPhoneInputHint = styleable.getStringResource(StyleableIds.DcaChangePhoneNumber_dcaNewPhoneInputHint, context)
      dcaNewPhoneInputHelper = styleable.getStringResource(StyleableIds.DcaChangePhoneNumber_dcaNewPhoneInputHelper, context)
      dcaContinueButtonText = styleable.getStringResource(StyleableIds.DcaChangePhoneNumber_dcaContinueButtonText, context)
      dcaBackgroundColor = styleable.getColor(StyleableIds.DcaChangePhoneNumber_dcaBackgroundColor, dcaBackgroundColor)
    } catch (e: Exception) {
    } finally {
      styleable.recycle()
    }
  }

  /**
   * A null argument is ignored and the form keeps its current contents. Otherwise the values are
   * keyed by input resource id, current number first, then the new one.
   */
  open fun setup(values: PhoneNumberChange?) {
    values?.let {
      binding.root.setup(
          DcaDefaultForm.Entity(
              linkedMapOf<Int, Any?>(
                  ResourceIds.phoneNumberInput to it.phoneNumber,
                  ResourceIds.newPhoneNumberInput to it.newPhoneNumber
              )
          )
      )
    }
  }

  /**
   * Both fields may be null when an input has no value.
   */
  data class PhoneNumberChange(val phoneNumber: String?, val newPhoneNumber: String?) : BaseEntity() {
    /**
     * This replaces the data class default text. For example, ("1", "2") prints
     * `Entity(phoneNumber=1, newPhoneNumber=2)` rather than `PhoneNumberChange(...)`.
     */
    override fun toString(): String =
        "Entity(phoneNumber=" + phoneNumber + ", newPhoneNumber=" + newPhoneNumber + ")"
  }
}
