/*
 * Builds an order-tracking form on a FrameLayout from an inflated phone form layout: an order id
 * input, a phone input, a description label and a confirm button. Most properties read and write
 * the child views directly, so their getters report the views' current contents. Construction
 * first applies style attributes through those setters, then adds a validator to the order id
 * input and routes button clicks to onButtonClickListener. After that, setup copies an Entity into
 * the order id, description and, only when present, the phone number.
 */
package com.ralralor.dca.uipack.components.orderTrack

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.ui.binding.PhoneFormBinding
import app.R
import component.ViewComponent as SetupView
import app.ui.ext.getStringResource
import app.dca.model.BaseEntity
import input.validation.MinThreeCharValidator

class DcaTrackOrder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaTrackOrderStyle
) : FrameLayout(context, attrs, defStyleAttr), SetupView<DcaTrackOrder.Entity> {

    /**
     * Inflated and attached as a child in the property initializer, which runs before the init
     * block, so applyStyleAttributes can already write through binding.
     */
    override val binding: PhoneFormBinding =
        PhoneFormBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The initializer stores WHITE without calling the setter, so the view background only changes
     * once this property is assigned; no style attribute feeds it here.
     */
    @ColorInt
    var dcaBackgroundColor: Int = Color.WHITE
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    var dcaIsButtonEnabled: Boolean = true
        set(value) {
            field = value
            binding.confirmButton.isEnabled = value
        }

    /**
     * Holds a View visibility constant rather than a Boolean and passes it unchanged to the
     * button, so the attribute value read for it is used as that constant.
     */
    var dcaIsButtonVisible: Int = View.VISIBLE
        set(value) {
            field = value
            binding.confirmButton.visibility = value
        }

    /**
     * When null, button clicks do nothing.
     */
    var onButtonClickListener: (() -> Unit)? = null

    var dcaButtonText: CharSequence?
        get() = binding.confirmButton.text
        set(value) {
            binding.confirmButton.text = value
        }

    var dcaDescription: CharSequence?
        get() = binding.label.text
        set(value) {
            binding.label.text = value
        }

    var dcaOrderId: CharSequence?
        get() = binding.textInput.getInputValue()
        set(value) {
            binding.textInput.setInputValue(value)
        }

    var dcaOrderIdInputHelper: CharSequence?
        get() = binding.textInput.getDcaHelper()
        set(value) {
            binding.textInput.setDcaHelper(value)
        }

    var dcaOrderIdInputHint: CharSequence?
        get() = binding.textInput.getDcaHint()
        set(value) {
            binding.textInput.setDcaHint(value)
        }

    var dcaPhoneInputHelper: CharSequence?
        get() = binding.phoneInput.getDcaHelper()
        set(value) {
            binding.phoneInput.setDcaHelper(value)
        }

    var dcaPhoneInputHint: CharSequence?
        get() = binding.phoneInput.getDcaHint()
        set(value) {
            binding.phoneInput.setDcaHint(value)
        }

    var dcaPhoneNumber: CharSequence?
        get() = binding.phoneInput.getInputValue()
        set(value) {
            binding.phoneInput.setInputValue(value)
        }

    /**
     * Style attributes are applied before the validator and click handler are attached, so values
     * set from XML go in before either is registered.
     */
    init {
        applyStyleAttributes(attrs, defStyleAttr)
        binding.textInput.addValidators(MinThreeCharValidator())
        binding.confirmButton.setOnClickListener(this::onButtonClick)
    }

    /**
     * Each value is resolved from the XML attrs first, then the style named by defStyleAttr, with
     * no fallback style resource (0). String values go through the property setters so they reach
     * the child inputs and button immediately. An exception stops the remaining assignments while
     * earlier ones stay applied, and the TypedArray is recycled in every case.
     */
    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.dcaTrackOrder,
            defStyleAttr,
            0
        ).apply {
            try {
                dcaOrderIdInputHint = getStringResource(
                    R.styleable.dcaTrackOrder_dcaOrderIdInputHint,
                    context
                )

                dcaOrderIdInputHelper = getStringResource(
                    R.styleable.dcaTrackOrder_dcaOrderIdInputHelper,
                    context
                )

                dcaPhoneInputHint = getStringResource(
                    R.styleable.dcaTrackOrder_dcaPhoneInputHint,
                    context
                )

                dcaPhoneInputHelper = getStringResource(
                    R.styleable.dcaTrackOrder_dcaPhoneInputHelper,
                    context
                )

                dcaButtonText = getStringResource(
                    R.styleable.dcaTrackOrder_dcaButtonText,
                    context
                )

                // The current property value is the fallback, so a missing attribute leaves true
                // and the button stays enabled.
                dcaIsButtonEnabled =
                    getBoolean(R.styleable.dcaTrackOrder_dcaButtonEnabled, dcaIsButtonEnabled)

                dcaIsButtonVisible =
                    getInt(R.styleable.dcaTrackOrder_dcaButtonVisibility, dcaIsButtonVisible)

            } catch (e: Exception) {
                // Attributes that can't be read keep their defaults
            } finally {
                recycle()
            }
        }
    }

    /**
     * Adapts the button's View callback to the no-argument listener.
     */
    private fun onButtonClick(view: View) {
        onButtonClickListener?.invoke()
    }

    /**
     * A null entity changes nothing. Order id and description are assigned even when null. The
     * phone is only overwritten when non-null, so Entity("A12", null, "x") keeps whatever number
     * is already typed.
     */
    override fun setup(entity: Entity?) {
        entity ?: return
        dcaOrderId = entity.orderId
        dcaDescription = entity.description

        if (entity.phoneNumber != null)
            dcaPhoneNumber = entity.phoneNumber
    }

    data class Entity(
        val orderId: String? = null, val phoneNumber: String? = null,
        val description: String? = null,
    ) : BaseEntity()

}
