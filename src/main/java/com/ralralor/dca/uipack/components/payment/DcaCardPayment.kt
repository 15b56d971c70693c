/*
 * Provides a card-payment form as an open FrameLayout over an inflated card form layout, exposing
 * holder name, card number, expiry, CVC and a save-card switch row as properties backed by child
 * views. The constructor reads style attributes for background color, title visibility and the
 * switch description flag. Validation results reach callers through onValidationChangeListener
 * only while the view is attached: a handler is registered on the form on attach and removed on
 * detach. setup copies an Entity into the fields and composes the expiry text from month and year.
 */
package com.ralralor.dca.uipack.components.payment

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.ui.binding.PaymentCardFormBinding
import cardbrand.CardBrand2 as CardBrand
import app.R
import component.ViewComponent as SetupView
import androidx.core.view.isVisible
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity

open class DcaCardPayment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaPaymentStyle,
) : FrameLayout(context, attrs, defStyleAttr), SetupView<DcaCardPayment.Entity> {

    /**
     * Final so subclasses of this open view cannot replace the inflated binding.
     */
    final override val binding: PaymentCardFormBinding =
        PaymentCardFormBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Applied during construction, because applyStyleAttributes always reassigns it; with no
     * attribute, getColor returns the current TRANSPARENT and the setter applies that.
     */
    @ColorInt
    var dcaBackgroundColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    var dcaTitleVisible: Boolean = true
        set(value) {
            field = value
            binding.titleText.setVisibleOrGone(value)
        }

    /**
     * Stored here and forwarded to the switch row on every assignment.
     */
    var dcaSwitchDescriptionIsEnabled: Boolean = false
        set(value) {
            field = value
            binding.switchRow.dcaDescriptionIsEnabled = field
        }

    init {
        applyStyleAttributes(attrs, defStyleAttr)
    }

    /**
     * The same handler instance is registered here and removed on detach, so removal matches the
     * registration, and repeated attach/detach cycles do not stack handlers.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.form.addValidationChangeListener(validationChangeHandler)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.form.removeValidationChangeListener(validationChangeHandler)
    }

    /**
     * Same resolution order as other components: XML attrs, then the defStyleAttr style, with
     * current property values as fallbacks; any exception leaves later attributes unread, and
     * recycle always runs.
     */
    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.dcaCardPayment,
            defStyleAttr,
            0
        ).apply {
            try {
                dcaBackgroundColor =
                    getColor(R.styleable.dcaCardPayment_dcaBackgroundColor, dcaBackgroundColor)

                dcaTitleVisible =
                    getBoolean(R.styleable.dcaCardPayment_dcaTitleVisible, dcaTitleVisible)

                dcaSwitchDescriptionIsEnabled = getBoolean(
                    R.styleable.dcaCardPayment_dcaSwitchDescriptionIsEnabled,
                    dcaSwitchDescriptionIsEnabled
                )
            } catch (e: Exception) {
                // Attributes that can't be read keep their defaults
            } finally {
                recycle()
            }
        }
    }

    /**
     * Both parts come from the due-date input and are null when it cannot supply them.
     */
    val cardMonth: Int?
        get() = binding.cardDueDateInput.month

    val cardYear: Int?
        get() = binding.cardDueDateInput.year

    /**
     * Delegates entirely to the form's own validation, so the result covers every validator the
     * form holds.
     */
    fun isCardValid(): Boolean {
        return binding.form.isFormValid()
    }

    val cardType: CardBrand?
        get() = binding.cardNumberInput.dcaCardType


    var dcaCardCVC: CharSequence?
        get() = binding.cardCvcInput.getInputValue()
        set(value) {
            binding.cardCvcInput.setInputValue(value)
        }

    var dcaCardDueDate: CharSequence?
        get() = binding.cardDueDateInput.getInputValue()
        set(value) {
            binding.cardDueDateInput.setInputValue(value)
        }

    var dcaCardNumber: String?
        get() = binding.cardNumberInput.getInputValue()
        set(value) {
            binding.cardNumberInput.setInputValue(value)
        }

    var dcaFirstLastName: String?
        get() = binding.firstLastNameInput.getInputValue().toString()
        set(value) {
            binding.firstLastNameInput.setInputValue(value)
        }

    /**
     * Reads true only when the row is VISIBLE; an INVISIBLE row also reads false.
     */
    var dcaShowSwitchRow: Boolean
        get() = binding.switchRow.isVisible
        set(show) {
            binding.switchRow.setVisibleOrGone(show)
        }

    var dcaSwitchRowEnabled: Boolean
        get() = binding.switchRow.dcaIsEnabled
        set(value) {
            binding.switchRow.dcaIsEnabled = value
        }

    var dcaWillCardSaved: Boolean
        get() = binding.switchRow.dcaIsChecked
        set(value) {
            binding.switchRow.dcaIsChecked = value
        }

    /**
     * A null entity leaves all fields untouched; otherwise every field, including nulls, is
     * overwritten.
     */
    override fun setup(entity: Entity?) {
        entity ?: return

        dcaFirstLastName = entity.firstLastName
        dcaCardNumber = entity.cardNumber
        dcaCardCVC = entity.cardCVC
        dcaWillCardSaved = entity.willCardSaved
        // Builds "month/year", for example "04" and "27" give "04/27". If either part is null the
        // field is left empty.
        dcaCardDueDate = if (entity.cardMonth != null && entity.cardYear != null) {
            "${entity.cardMonth}/${entity.cardYear}"
        } else {
            null
        }
    }

    /**
     * Card details applied by [setup].
     */
    data class Entity(
        var firstLastName: String? = null,
        var cardNumber: String? = null,
        var cardMonth: String? = null,
        var cardYear: String? = null,
        var cardCVC: String? = null,
        var willCardSaved: Boolean = false,
    ) : BaseEntity()

    /**
     * Read at the moment each validation change arrives, so it can be set or replaced at any time,
     * even after attach.
     */
    var onValidationChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Declared after the init block, so it is still unset during construction; it is first used in
     * onAttachedToWindow, which runs after the constructor has finished.
     */
    private val validationChangeHandler: (isValid: Boolean) -> Unit = { isValid ->
        onValidationChangeListener?.invoke(isValid)
    }
}
