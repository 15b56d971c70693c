/*
 * Builds a contact-entry card: a FrameLayout that inflates a form with first name, last name,
 * phone and email inputs, a summary row with full name, phone and flag, and an expandable layout
 * around the editable form. Most public properties forward straight to views in the binding, and
 * init pushes styled XML attributes through those setters before wiring clicks. Setting
 * dcaViewState runs applyViewState, which expands or collapses the layout, swaps the action text
 * and refreshes the summary from the inputs. Form validity arrives through a listener held from
 * attach to detach, and an invalid form keeps the action view from toggling the state.
 */
package com.ralralor.dca.uipack.components.contactDetails

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ContactFormBinding
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails.ViewState.COLLAPSED
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails.ViewState.EXPANDED
import com.ralralor.dca.uipack.components.form.DcaDefaultForm
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout
import app.ui.ext.ContextUtils
import app.ui.ext.getStringResource
import androidx.core.view.isVisible
import app.ui.ext.setInvisible
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import phone.IconDrawable
import app.res.AttrIds
import app.res.ResourceIds
import app.res.StyleableIds
import app.res.TextIds
import java.util.concurrent.atomic.AtomicReference

open class DcaContactDetails
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = AttrIds.dcaContactDetailsStyle,
    ) : FrameLayout(context, attrs, defStyleAttr) {

        // Inflated with attachToParent true, so the form views become children of this
        // FrameLayout; the properties below read or write these views.
        val binding = ContactFormBinding.inflate(LayoutInflater.from(context), this, true)
        // Used only by updateFlagIcon to turn a phone number into a flag drawable.
        private val phoneNumberFormatter = IconDrawable(context)
        // Starts COLLAPSED; readAttributes replaces it through dcaViewState, and the action view
        // click toggles it.
        private val viewState = AtomicReference(COLLAPSED)

        // Reads the current input text on every call; toString() makes the result non-null even
        // though the property type allows null.
        var dcaFirstname: String?
            get() = binding.firstNameInput.getInputValue().toString()
            set(value) {
                binding.firstNameInput.setInputValue(value)
            }

        var dcaLastname: String?
            get() = binding.lastNameInput.getInputValue().toString()
            set(value) {
                binding.lastNameInput.setInputValue(value)
            }

        var dcaPhoneNumber: String?
            get() = binding.phoneInput.getInputValue().toString()
            set(value) {
                binding.phoneInput.setInputValue(value)
            }

        var dcaEmail: String?
            get() = binding.emailInput.getInputValue().toString()
            set(value) {
                binding.emailInput.setInputValue(value)
            }

        // Each hint property reads and writes the hint of its own input view, with no local copy
        // kept here.
        var dcaNameInputHint: CharSequence?
            get() = binding.firstNameInput.getDcaHint()
            set(value) {
                binding.firstNameInput.setDcaHint(value)
            }
        var dcaLastNameInputHint: CharSequence?
            get() = binding.lastNameInput.getDcaHint()
            set(value) {
                binding.lastNameInput.setDcaHint(value)
            }
        var dcaPhoneNumberInputHint: CharSequence?
            get() = binding.phoneInput.getDcaHint()
            set(value) {
                binding.phoneInput.setDcaHint(value)
            }
        var dcaEmailInputHint: CharSequence?
            get() = binding.emailInput.getDcaHint()
            set(value) {
                binding.emailInput.setDcaHint(value)
            }

        // dcaTitle and its colour and size properties act on errorText; titleText instead holds
        // the full-name summary written by setup and updateNameAndPhone.
        var dcaTitle: CharSequence?
            get() = binding.errorText.text
            set(value) {
                binding.errorText.text = value
            }
        var dcaTitleTextColor: Int
            get() = binding.errorText.currentTextColor
            set(value) {
                binding.errorText.setTextColor(value)
            }
        // dcaNameTextColor colours titleText, the full-name summary, while dcaPhoneTextColor
        // colours noteText, the phone summary.
        var dcaNameTextColor: Int
            get() = binding.titleText.currentTextColor
            set(value) {
                binding.titleText.setTextColor(value)
            }
        var dcaPhoneTextColor: Int
            get() = binding.noteText.currentTextColor
            set(value) {
                binding.noteText.setTextColor(value)
            }
        // Getter and setter both work in pixels, so readAttributes can pass the current size as
        // the getDimension default and leave it unchanged when the attribute is absent.
        var dcaTitleTextSize: Float
            get() = binding.errorText.textSize
            set(value) {
                binding.errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            }

        private var listCollapseTextValue: CharSequence? = null
        // Written to actionText only while EXPANDED; while COLLAPSED the value waits until
        // applyViewState shows it on the next expansion.
        var listCollapseText: CharSequence?
            get() {
                return listCollapseTextValue
            }
            set(value) {
                listCollapseTextValue = value
                if (dcaViewState == EXPANDED) {
                    binding.actionText.text = value
                }
            }

        // Counterpart of listCollapseText: shown at once only while COLLAPSED, otherwise applied
        // by the next collapse.
        var listExpandText: CharSequence? = null
            set(value) {
                field = value
                if (dcaViewState == COLLAPSED) {
                    binding.actionText.text = value
                }
            }

        // Reads and writes the same actionText visibility as dcaExpandIconVisibility, so whichever
        // is set last wins.
        var dcaActionViewVisibility: Boolean
            get() = binding.actionText.isVisible
            set(value) {
                binding.actionText.setVisibleOrGone(value)
            }

        private var backgroundColor: Int = 0
        // Setting also calls setBackgroundColor; readAttributes passes the stored 0 as the
        // default, so that value is applied when no colour attribute is given.
        var dcaBackgroundColor: Int
            get() = backgroundColor
            set(value) {
                backgroundColor = value
                setBackgroundColor(backgroundColor)
            }

        private var contactDetailIcon: Drawable? = null
        var dcaContactDetailIcon: Drawable?
            get() = contactDetailIcon
            set(value) {
                contactDetailIcon = value
                binding.headerImage.setImageDrawable(contactDetailIcon)
            }

        // Starts from the ContextUtils default; readAttributes passes it as the default, so
        // headerImage gets a tint list even without the attribute.
        private var contactDetailIconTint: Int = ContextUtils.getDefaultTintColor(context)
        var dcaContactDetailIconTint: Int
            get() = contactDetailIconTint
            set(value) {
                contactDetailIconTint = value
                binding.headerImage.imageTintList = ColorStateList.valueOf(contactDetailIconTint)
            }

        private var titleVisible = true
        var dcaTitleVisible: Boolean
            get() = titleVisible
            set(value) {
                titleVisible = value
                binding.errorText.setVisibleOrGone(titleVisible)
            }

        private var phoneFlagIcon: Drawable? = null
        // Also written by updateFlagIcon on every collapse and setup, which replaces any drawable
        // set from XML.
        var dcaPhoneFlagIcon: Drawable?
            get() = phoneFlagIcon
            set(value) {
                phoneFlagIcon = value
                binding.footerImage.setImageDrawable(phoneFlagIcon)
            }

        private var hasEmailInput: Boolean = false
        // Only shows or hides the email input; whether it is required is set separately through
        // dcaIsEmailRequired.
        var dcaHasEmailInput: Boolean
            get() = hasEmailInput
            set(value) {
                hasEmailInput = value
                binding.emailInput.setVisibleOrGone(hasEmailInput)
            }

        private var isEmailRequired: Boolean = false
        var dcaIsEmailRequired: Boolean
            get() = isEmailRequired
            set(value) {
                isEmailRequired = value
                binding.emailInput.dcaRequired = value
            }

        var dcaExpandIconVisibility: Boolean
            get() = binding.actionText.isVisible
            set(value) {
                binding.actionText.setVisibleOrGone(value)
            }

        private var isExpanded: Boolean = false
        // Plain flag that applyViewState keeps in step with the state; setting it directly expands
        // or collapses nothing.
        var dcaIsExpanded: Boolean
            get() = isExpanded
            set(value) {
                isExpanded = value
            }

        private var isValid: Boolean = false
        // Written by validationListener from the form and read by the action view click. It starts
        // false, so clicks cannot toggle the state until the form reports validity.
        var dcaIsValid: Boolean
            get() = isValid
            set(value) {
                isValid = value
            }

        // A state change is ignored while the expandable layout is still animating.
        var dcaViewState: ViewState
            get() = viewState.get()
            set(value) {
                if (binding.expandableLayout.dcaIsAnimating.not()) {
                    viewState.set(value)
                    applyViewState(value)
                }
            }

        var onValidationChangeListener: ((Boolean) -> Unit)? = null
        // Kept as one stored instance so the remove in onDetachedFromWindow matches the add in
        // onAttachedToWindow. It records validity before notifying the outside listener.
        private val validationListener: (Boolean) -> Unit = { valid ->
            dcaIsValid = valid
            onValidationChangeListener?.invoke(valid)
        }

        // Receives true when a click is accepted and false when the form is invalid.
        var onActionViewClickListener: ((Boolean) -> Unit)? = null

        init {
            // Runs after every property initializer above, so the setters used by readAttributes
            // find their backing fields and views ready.
            readAttributes(attrs, defStyleAttr)

            binding.actionText.setOnClickListener {
                // The callback fires before the toggle, and the toggle can still be dropped while
                // the layout animates. Example: valid form, COLLAPSED, not animating gives
                // callback(true) and then EXPANDED.
                if (dcaIsValid) {
                    onActionViewClickListener?.invoke(true)
                    dcaViewState = if (dcaViewState == COLLAPSED) EXPANDED else COLLAPSED
                } else {
                    onActionViewClickListener?.invoke(false)
                }
            }

            // Hides the keyboard when the email input loses focus.
            binding.emailInput.setOnFocusOutListener {
                ContextUtils.hideKeyboard(context, binding.emailInput)
            }
        }

        private fun applyViewState(viewState: ViewState) {
            when (viewState) {
                COLLAPSED -> {
                    // Flag and summary are rebuilt from what the user typed before the form is
                    // collapsed away.
                    dcaIsExpanded = false
                    updateFlagIcon(dcaPhoneNumber)
                    updateNameAndPhone()
                    // collapse() starts before the listener below is assigned; each collapse
                    // replaces the previous listener, which stays set during later expansions but
                    // reacts only to the COLLAPSED state.
                    binding.expandableLayout.collapse()
                    // The summary row is shown again only once the collapse has finished.
                    binding.expandableLayout.onExpansionUpdateLister = { _, expansionState ->
                        if (expansionState == DcaExpandableLayout.ExpansionState.COLLAPSED) {
                            binding.container.setVisible()
                        }
                    }
                    binding.actionText.text = listExpandText
                }

                EXPANDED -> {
                    dcaIsExpanded = true
                    // The summary row is hidden before expanding and only comes back when a later
                    // collapse finishes.
                    binding.container.setInvisible()
                    binding.expandableLayout.expand()
                    binding.actionText.text = listCollapseText
                }
            }
        }

        @Suppress("DEPRECATION")
        private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
            // Values come from the XML set first, then the defStyleAttr style attribute; no
            // default style resource is passed.
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                StyleableIds.DcaContactDetails,
                defStyleAttr,
                0,
            )
            // Order matters: the two list texts are set while the state is still the initial
            // COLLAPSED, so actionText first shows the expand text; the dcaViewState assignment
            // below then applies the resolved state and swaps the label.
            try {
                dcaNameInputHint = typedArray.getStringResource(StyleableIds.DcaContactDetails_dcaNameInputHint, context)
                dcaLastNameInputHint = typedArray.getStringResource(StyleableIds.DcaContactDetails_dcaLastNameInputHint, context)
                dcaPhoneNumberInputHint = typedArray.getStringResource(StyleableIds.DcaContactDetails_dcaPhoneNumberInputHint, context)
                listCollapseText = typedArray.getStringResource(StyleableIds.DcaContactDetails_listCollapseText, context)
                listExpandText = typedArray.getStringResource(StyleableIds.DcaContactDetails_listExpandText, context)
                dcaEmailInputHint = typedArray.getStringResource(StyleableIds.DcaContactDetails_dcaEmailInputHint, context)
                dcaTitle = typedArray.getStringResource(StyleableIds.DcaContactDetails_dcaTitle, context)
                dcaTitleTextSize = typedArray.getDimension(StyleableIds.DcaContactDetails_dcaTitleTextSize, dcaTitleTextSize)
                dcaTitleTextColor = typedArray.getColor(StyleableIds.DcaContactDetails_dcaTitleTextColor, dcaTitleTextColor)
                dcaPhoneTextColor = typedArray.getColor(StyleableIds.DcaContactDetails_dcaPhoneTextColor, dcaPhoneTextColor)
                dcaNameTextColor = typedArray.getColor(StyleableIds.DcaContactDetails_dcaNameTextColor, dcaNameTextColor)
                dcaActionViewVisibility = typedArray.getBoolean(StyleableIds.DcaContactDetails_dcaActionViewVisibility, dcaActionViewVisibility)
                dcaBackgroundColor = typedArray.getColor(StyleableIds.DcaContactDetails_dcaBackgroundColor, dcaBackgroundColor)
                dcaContactDetailIcon = typedArray.getDrawable(StyleableIds.DcaContactDetails_dcaContactDetailIcon)
                dcaContactDetailIconTint = typedArray.getColor(StyleableIds.DcaContactDetails_dcaContactDetailIconTint, dcaContactDetailIconTint)
                dcaPhoneFlagIcon = typedArray.getDrawable(StyleableIds.DcaContactDetails_dcaPhoneFlagIcon)
                dcaHasEmailInput = typedArray.getBoolean(StyleableIds.DcaContactDetails_dcaHasEmailInput, dcaHasEmailInput)
                dcaIsEmailRequired = typedArray.getBoolean(StyleableIds.DcaContactDetails_dcaIsEmailRequired, dcaIsEmailRequired)
                // Any stored value other than COLLAPSED.ordinal yields EXPANDED. Example:
                // attribute absent gives the default 1, which is not 0, so the view starts
                // expanded unless XML asks otherwise.
                dcaViewState =
                    if (typedArray.getInt(StyleableIds.DcaContactDetails_dcaViewState, EXPANDED.ordinal) == COLLAPSED.ordinal) {
                        COLLAPSED
                    } else {
                        EXPANDED
                    }
                dcaTitleVisible = typedArray.getBoolean(StyleableIds.DcaContactDetails_dcaTitleVisible, dcaTitleVisible)
                // Writes the same actionText visibility from the same attribute read above.
                dcaExpandIconVisibility =
                    typedArray.getBoolean(StyleableIds.DcaContactDetails_dcaActionViewVisibility, dcaExpandIconVisibility)
            } catch (ignored: Exception) {
            } finally {
                // Recycling in finally releases the TypedArray whether or not reading got through
                // every attribute.
                typedArray.recycle()
            }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // This view hears validity changes only while its listener is registered, from attach
            // until detach.
            binding.form.addValidationChangeListener(validationListener)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            binding.form.removeValidationChangeListener(validationListener)
        }

        // Null data leaves the view untouched. Collapsing first makes applyViewState build the
        // summary from the old input values; the lines after the form setup then overwrite name,
        // phone and flag from data. The collapse is skipped if the layout is animating.
        open fun setup(data: Entity?) {
            data ?: return
            dcaViewState = COLLAPSED
            binding.form.setup(
                DcaDefaultForm.Entity(
                    linkedMapOf<Int, Any?>(
                        ResourceIds.inputFirstName to data.firstName,
                        ResourceIds.inputLastName to data.lastName,
                        ResourceIds.inputPhoneNumber to data.phoneNumber,
                        ResourceIds.inputEmail to data.email,
                    ),
                ),
            )
            updateFlagIcon(data.phoneNumber)
            binding.titleText.text = context.getString(TextIds.fullNameFormat, data.firstName, data.lastName)
            binding.noteText.text = data.phoneNumber
        }

        // Fills the form and summary exactly as setup does but leaves dcaViewState and the
        // expandable layout as they are.
        fun setupWithoutViewState(data: Entity?) {
            data ?: return
            binding.form.setup(
                DcaDefaultForm.Entity(
                    linkedMapOf<Int, Any?>(
                        ResourceIds.inputFirstName to data.firstName,
                        ResourceIds.inputLastName to data.lastName,
                        ResourceIds.inputPhoneNumber to data.phoneNumber,
                        ResourceIds.inputEmail to data.email,
                    ),
                ),
            )
            updateFlagIcon(data.phoneNumber)
            binding.titleText.text = context.getString(TextIds.fullNameFormat, data.firstName, data.lastName)
            binding.noteText.text = data.phoneNumber
        }

        private fun updateFlagIcon(phone: String?) {
            // The flag follows the country code parsed from the number with the fixed "SA"
            // argument; a null parse result or country passes null on through the safe calls, and
            // the result replaces footerImage's drawable via dcaPhoneFlagIcon.
            val parsedNumber = phoneNumberFormatter.parse(phone, "SA")
            val country = phoneNumberFormatter.findCountry(parsedNumber?.countryCode)
            dcaPhoneFlagIcon = phoneNumberFormatter.getFlagIcon(country?.regionCode)
        }

        // Input for setup and setupWithoutViewState; every field is optional and defaults to null.
        data class Entity(
            val firstName: String? = null,
            val lastName: String? = null,
            val phoneNumber: String? = null,
            val email: String? = null,
        ) : BaseEntity() {
            companion object {
                const val version = 0
            }
        }

        // Builds the summary from the live input values rather than the last Entity;
        // applyViewState calls it on each collapse.
        fun updateNameAndPhone() {
            binding.titleText.text = context.getString(TextIds.fullNameFormat, dcaFirstname, dcaLastname)
            binding.noteText.text = dcaPhoneNumber
        }

        // Declaration order fixes the ordinals readAttributes compares: COLLAPSED is 0 and
        // EXPANDED is 1.
        enum class ViewState {
            COLLAPSED,
            EXPANDED,
        }
    }
