/*
 * Shows a store-credit row: a title, content text, an error line, a subtitle price and a toggle,
 * all inflated into this FrameLayout. Construction reads title and content from styled attributes,
 * then wires the toggle so every check change is forwarded to onSwitchCheckedChangeListener. The
 * properties map onto differently named views: dcaTitle to hintText, dcaContent to titleText and
 * dcaErrorMessage to valueText. Turning dcaIsStoreCreditEnabled off unchecks, locks and dims the
 * row and drops the listener, and turning it back on does not restore that listener. setup only
 * writes the formatted credit amount.
 */
package com.ralralor.dca.uipack.components.user

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import app.ui.binding.SwitchRowBinding
import app.ui.ext.PriceFormatter.formatPrice
import app.ui.ext.getStringResource
import app.ui.ext.setFullOpacity
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.R

/**
 * Store credit section with title, description, and toggle switch.
 */
class DcaStoreCredit
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaStoreCreditStyle,
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = SwitchRowBinding.inflate(LayoutInflater.from(context), this, true)

    // Holds the last value given to dcaErrorMessageVisibility; the initial false is not pushed to
    // valueText, which starts as the layout sets it.
    private var errorMessageVisible: Boolean = false
    // Starts true without running the setter, so the toggle's first state and opacity come from
    // the layout, not from this flag.
    private var storeCreditEnabled: Boolean = true

    init {
        applyAttributes(attrs, defStyleAttr)

        binding.toggle.apply {
            // Forwards through the property at call time, so a listener set or cleared later takes
            // effect without rewiring.
            setOnCheckedChangeListener(::onBalanceSwitchChanged)
        }
    }

    private fun onBalanceSwitchChanged(
        button: CompoundButton?,
        isChecked: Boolean,
    ) {
        onSwitchCheckedChangeListener?.invoke(isChecked)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Values come from the XML attributes first, then from the theme style named by
        // defStyleAttr; defStyleRes 0 adds no fallback style.
        val array =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DcaStoreCredit,
                defStyleAttr,
                0,
            )

        // An exception skips any reads after the failing one, leaving those views as inflated;
        // recycle in finally runs either way.
        try {
            dcaTitle = array.getStringResource(R.styleable.DcaStoreCredit_dcaTitle, context)
            dcaContent = array.getStringResource(R.styleable.DcaStoreCredit_dcaContent, context)
        } catch (exception: Exception) {
            //prevent crash
        } finally {
            array.recycle()
        }
    }

    var dcaTitle: CharSequence?
        get() = binding.hintText.text
        set(value) {
            binding.hintText.text = value
        }

    var dcaContent: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }

    var dcaErrorMessage: CharSequence?
        get() = binding.valueText.text
        set(value) {
            binding.valueText.text = value
        }

    var dcaIsBalanceSwitchChecked: Boolean
        get() = binding.toggle.isChecked
        set(value) {
            binding.toggle.isChecked = value
        }


    var dcaErrorMessageVisibility: Boolean
        get() = errorMessageVisible
        set(value) {
            errorMessageVisible = value
            binding.valueText.setVisibleOrGone(value)
        }

    var dcaIsStoreCreditEnabled: Boolean
        get() = storeCreditEnabled
        set(value) {
            storeCreditEnabled = value

            with(binding.toggle) {
                // Setting the check state before the listener is cleared means disabling a checked
                // toggle still fires the listener once with false.
                dcaIsBalanceSwitchChecked = value
                isFocusable = value
                isEnabled = value
                isClickable = value

                if (value) {
                    binding.layout.setFullOpacity()
                } else {
                    binding.layout.alpha = 0.3f
                    // The listener stays null after re-enabling, so callers must assign it again
                    // to hear toggle changes.
                    onSwitchCheckedChangeListener = null
                }
            }
        }

    var onSwitchCheckedChangeListener: ((Boolean) -> Unit)? = null

    data class StoreCreditEntity(
        val storeCredit: Double?,
        val currency: String?,
    ) : BaseEntity() {
        // Text form uses the short name "Entity".
        override fun toString(): String = "Entity(storeCredit=$storeCredit, currency=$currency)"
    }

    fun setup(entity: StoreCreditEntity?) {
        // A null entity leaves the previous price text in place.
        entity ?: return
        with(binding) {
            subtitleText.text = formatPrice(entity.storeCredit, entity.currency)
        }
    }
}
