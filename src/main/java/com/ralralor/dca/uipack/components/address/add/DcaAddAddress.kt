/*
 * An address form in a FrameLayout that inflates a set of inputs and a map preview, exposing each
 * field's value, hint, helper text and visibility as properties that read and write the bound
 * views directly. Styled attributes set those properties once during construction.
 * setup(AddressEntity) then fills in values, and setup(FragmentManager) hands a manager to the map
 * preview. Clicks on the address input reach onAddressInputClickListener, and validation changes
 * from the root view reach onValidationChangeListener only while the view is attached.
 */
package com.ralralor.dca.uipack.components.address.add

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.checkout5.DeliveryLocation
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.AddressFormBinding
import app.ui.ext.getStringResource
import androidx.core.view.isVisible
import app.ui.ext.setVisibleOrGone

open class DcaAddAddress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaAddAddressStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout during construction, before the init block that uses
     * it.
     */
    val binding = AddressFormBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts true, so when the dcaHasIdentifier attribute is absent the name input stays shown and
     * not ignored.
     */
    private var hasIdentifier = true
    /**
     * Only reflects colors set through dcaBackgroundColor; it is never read back from the view's
     * actual background.
     */
    private var backgroundColor = 0
    private var validationListener: ((Boolean) -> Unit)? = null
    private var addressInputClickListener: (() -> Unit)? = null

    /**
     * Kept as one fixed instance so the same object is added on attach and removed on detach. It
     * looks up validationListener on each call, so a listener set while attached still receives
     * events.
     */
    private val validationChangeHandler: (Boolean) -> Unit = { validationListener?.invoke(it) }

    /**
     * The getter always yields a String through toString(). The setter writes both the name input
     * and the address input.
     */
    var dcaIdentifier: String?
        get() = binding.addressNameInput.getInputValue().toString()
        set(value) {
            binding.addressNameInput.setInputValue(value)
            binding.addressInput.setInputValue(value)
        }

    var dcaAddressIdentifier: String?
        get() = binding.addressInput.getInputValue().toString()
        set(value) {
            binding.addressInput.setInputValue(value)
        }

    /**
     * Showing the name input makes it required and hiding it drops the requirement, so visibility
     * and the required flag move together.
     */
    var dcaInputIdentifierVisibility: Boolean
        get() = binding.addressNameInput.isVisible
        set(value) {
            binding.addressNameInput.setVisibleOrGone(value)
            binding.addressNameInput.dcaRequired = value
        }

    /**
     * Unlike dcaInputIdentifierVisibility, this marks the input ignored instead of changing
     * required. Both set the same input's visibility, so the last one assigned wins, and
     * applyAttributes assigns dcaInputIdentifierVisibility after this one.
     */
    var dcaHasIdentifier: Boolean
        get() = hasIdentifier
        set(value) {
            hasIdentifier = value
            binding.addressNameInput.dcaIgnored = !value
            binding.addressNameInput.setVisibleOrGone(value)
        }

    /**
     * The info view is shown or hidden together with the address input.
     */
    var dcaAddressIdentifierVisibility: Boolean
        get() = binding.addressInput.isVisible
        set(value) {
            binding.addressInput.setVisibleOrGone(value)
            binding.infoView.setVisibleOrGone(value)
        }

    var dcaIdentifierInputHint: CharSequence?
        get() = binding.addressNameInput.getDcaHint()
        set(value) {
            binding.addressNameInput.setDcaHint(value)
        }

    var dcaIdentifierInputHelper: CharSequence?
        get() = binding.addressNameInput.getDcaHelper()
        set(value) {
            binding.addressNameInput.setDcaHelper(value)
        }


    var dcaCityInputHint: CharSequence?
        get() = binding.cityNameInput.getDcaHint()
        set(value) {
            binding.cityNameInput.setDcaHint(value)
        }

    var dcaAddressInputHint: CharSequence?
        get() = binding.addressInput.getDcaHint()
        set(value) {
            binding.addressInput.setDcaHint(value)
        }

    var dcaBuilding: String?
        get() = binding.buildingNameInput.getInputValue().toString()
        set(value) {
            binding.buildingNameInput.setInputValue(value)
        }

    var dcaBuildingInputHint: CharSequence?
        get() = binding.buildingNameInput.getDcaHint()
        set(value) {
            binding.buildingNameInput.setDcaHint(value)
        }

    var dcaBuildingInputHelper: CharSequence?
        get() = binding.buildingNameInput.getDcaHelper()
        set(value) {
            binding.buildingNameInput.setDcaHelper(value)
        }

    var dcaStreet: String?
        get() = binding.streetNameInput.getInputValue().toString()
        set(value) {
            binding.streetNameInput.setInputValue(value)
        }

    var dcaStreetInputHint: CharSequence?
        get() = binding.streetNameInput.getDcaHint()
        set(value) {
            binding.streetNameInput.setDcaHint(value)
        }

    var dcaStreetInputHelper: CharSequence?
        get() = binding.streetNameInput.getDcaHelper()
        set(value) {
            binding.streetNameInput.setDcaHelper(value)
        }

    var dcaArea: String?
        get() = binding.areaNameInput.getInputValue().toString()
        set(value) {
            binding.areaNameInput.setInputValue(value)
        }

    var dcaAreaInputHint: CharSequence?
        get() = binding.areaNameInput.getDcaHint()
        set(value) {
            binding.areaNameInput.setDcaHint(value)
        }

    var dcaAreaInputHelper: CharSequence?
        get() = binding.areaNameInput.getDcaHelper()
        set(value) {
            binding.areaNameInput.setDcaHelper(value)
        }

    var dcaNote: String?
        get() = binding.deliveryInstructionsInput.getInputValue().toString()
        set(value) {
            binding.deliveryInstructionsInput.setInputValue(value)
        }

    var dcaNoteInputHint: CharSequence?
        get() = binding.deliveryInstructionsInput.getDcaHint()
        set(value) {
            binding.deliveryInstructionsInput.setDcaHint(value)
        }

    var dcaNoteInputHelper: CharSequence?
        get() = binding.deliveryInstructionsInput.getDcaHelper()
        set(value) {
            binding.deliveryInstructionsInput.setDcaHelper(value)
        }

    var dcaCity: String?
        get() = binding.cityNameInput.getInputValue().toString()
        set(value) {
            binding.cityNameInput.setInputValue(value)
        }

    /**
     * As with the identifier input, the city input's required flag follows its visibility.
     */
    var dcaCityInputVisibility: Boolean
        get() = binding.cityNameInput.isVisible
        set(value) {
            binding.cityNameInput.setVisibleOrGone(value)
            binding.cityNameInput.dcaRequired = value
        }

    var dcaTitle: String?
        get() = binding.titleText.getText().toString()
        set(value) {
            binding.titleText.setText(value)
        }

    var dcaViewDecoraterVisibility: Boolean
        get() = binding.decorator.isVisible
        set(value) {
            binding.decorator.setVisibleOrGone(value)
        }

    /**
     * Setting this both stores the value for the getter and repaints this view's background.
     */
    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }


    var dcaLocation: DeliveryLocation?
        get() = binding.mapPreview.dcaLocation
        set(value) {
            binding.mapPreview.dcaLocation = value
        }

    /**
     * The click handlers in init read this at click time, so it can be set or replaced after
     * construction.
     */
    var onAddressInputClickListener: (() -> Unit)?
        get() = addressInputClickListener
        set(value) {
            addressInputClickListener = value
        }

    /**
     * Held by the map preview rather than by this view; getting and setting both go straight to
     * it.
     */
    var onRefineButtonClickListener: ((existingLocation: DeliveryLocation?) -> Unit)?
        get() = binding.mapPreview.onRefineButtonClickListener
        set(value) {
            binding.mapPreview.onRefineButtonClickListener = value
        }

    var onValidationChangeListener: ((valid: Boolean) -> Unit)?
        get() = validationListener
        set(value) {
            validationListener = value
        }


    /**
     * A null entity changes nothing. dcaIdentifier already copies the identifier into the address
     * input, so the next line writes the same value again. The city has no entity field and comes
     * from location, becoming null when location is null.
     */
    open fun setup(entity: AddressEntity?) {
        entity?.apply {
            dcaLocation = location
            dcaIdentifier = identifier
            dcaAddressIdentifier = identifier
            dcaBuilding = building
            dcaStreet = street
            dcaArea = area
            dcaNote = note
            dcaCity = location?.city
        }
    }

    /**
     * Only forwards the manager to the map preview; nothing else in this class uses it.
     */
    open fun setup(fragmentManager: FragmentManager) {
        binding.mapPreview.dcaFragmentManager = fragmentManager
    }

    /**
     * Runs after every property initializer above, since Kotlin runs initializers and init blocks
     * in source order, so binding and the private fields exist by now.
     */
    init {
        applyAttributes(attrs, defStyleAttr)

        // A click on the input, on its end icon or on the view itself all end in the same
        // address-input callback.
        binding.addressInput.apply {
            setOnInputClickListener {
                onAddressInputClickListener?.invoke()
            }

            addEndIconClickListener {
                onAddressInputClickListener?.invoke()
            }

            setOnClickListener {
                notifyAddressInputClick()
            }
        }
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaAddAddress,
            defStyleAttr,
            0
        ).apply {
            // Each boolean and color read defaults to the property's current value, so an absent
            // attribute keeps what the layout or field already holds. If one read throws, the
            // assignments after it are skipped and earlier ones stay.
            try {
                dcaIdentifierInputHint = getStringResource(StyleableIds.DcaAddAddress_dcaIdentifierInputHint, context)
                dcaIdentifierInputHelper = getStringResource(StyleableIds.DcaAddAddress_dcaIdentifierInputHelper, context)
                dcaBuildingInputHint = getStringResource(StyleableIds.DcaAddAddress_dcaBuildingInputHint, context)
                dcaBuildingInputHelper = getStringResource(StyleableIds.DcaAddAddress_dcaBuildingInputHelper, context)
                dcaStreetInputHint = getStringResource(StyleableIds.DcaAddAddress_dcaStreetInputHint, context)
                dcaStreetInputHelper = getStringResource(StyleableIds.DcaAddAddress_dcaStreetInputHelper, context)
                dcaAreaInputHint = getStringResource(StyleableIds.DcaAddAddress_dcaAreaInputHint, context)
                dcaAreaInputHelper = getStringResource(StyleableIds.DcaAddAddress_dcaAreaInputHelper, context)
                dcaNoteInputHint = getStringResource(StyleableIds.DcaAddAddress_dcaNoteInputHint, context)
                dcaNoteInputHelper = getStringResource(StyleableIds.DcaAddAddress_dcaNoteInputHelper, context)
                dcaAddressInputHint = getStringResource(StyleableIds.DcaAddAddress_dcaAddressInputHint, context)
                dcaCityInputHint = getStringResource(StyleableIds.DcaAddAddress_dcaCityInputHint, context)
                dcaTitle = getStringResource(StyleableIds.DcaAddAddress_dcaTitle, context)
                dcaViewDecoraterVisibility = getBoolean(StyleableIds.DcaAddAddress_dcaViewDecoraterVisibility, dcaViewDecoraterVisibility)
                // With no attribute this reads back 0 and still calls setBackgroundColor(0), a
                // fully transparent color.
                dcaBackgroundColor = getColor(StyleableIds.DcaAddAddress_dcaBackgroundColor, dcaBackgroundColor)
                dcaHasIdentifier = getBoolean(StyleableIds.DcaAddAddress_dcaHasIdentifier, dcaHasIdentifier)
                dcaAddressIdentifierVisibility = getBoolean(StyleableIds.DcaAddAddress_dcaAddressIdentifierVisibility, dcaAddressIdentifierVisibility)
                dcaInputIdentifierVisibility = getBoolean(StyleableIds.DcaAddAddress_dcaInputIdentifierVisibility, dcaInputIdentifierVisibility)
                dcaCityInputVisibility = getBoolean(StyleableIds.DcaAddAddress_dcaCityInputVisibility, dcaCityInputVisibility)
            } catch (ex: Exception) {
                // attribute read failures are ignored
            } finally {
                // Runs whether or not a read failed, releasing the TypedArray.
                recycle()
            }
        }
    }

    /**
     * This add pairs with the remove in onDetachedFromWindow, which uses the same handler object,
     * so no forwarding happens while detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.root.addValidationChangeListener(validationChangeHandler)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.root.removeValidationChangeListener(validationChangeHandler)
    }


    /**
     * Every field defaults to null, so passing AddressEntity() to setup sets each mapped input,
     * the location and the city to null.
     */
    data class AddressEntity(
        val location: DeliveryLocation? = null,
        val identifier: String? = null,
        val building: String? = null,
        val street: String? = null,
        val area: String? = null,
        val note: String? = null,
    ) : BaseEntity() {
        /**
         * Prints under the label Entity with all six fields. Equality still comes from the data
         * class properties.
         */
        override fun toString(): String {
            return "Entity(location=$location, identifier=$identifier, building=$building, street=$street, area=$area, note=$note)"
        }
    }


    /**
     * Reads the backing field directly, the same value the onAddressInputClickListener getter
     * returns.
     */
    private fun notifyAddressInputClick() {
        addressInputClickListener?.invoke()
    }

}
