/*
 * Shows a delivery-type chooser card and swaps its icon, search hint and visible controls to match
 * the chosen type. Construction copies theme colors into the chooser's adapter and wires all
 * listeners. A later setup(entity) stores the entity's items and fills the views through
 * initViews. Picking a type forwards its code to onChooseTypeButtonClickListener, while taps on
 * the button, search field or image forward the tapped view's id to onDeliveryTypeClickListener.
 * The color and button-text properties have no backing fields and read and write the binding
 * directly.
 */
package com.ralralor.dca.uipack.components.bottomsheet.location

import android.content.Context
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ui.binding.ChooseTypeCardBinding
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType.ChooseTypeEntity
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType.ItemEntity as ChooseTypeItem
import app.checkout5.DeliveryType
import app.ui.ext.getPrimaryColor as getAttrColor
import app.ui.ext.setBackgroundAlpha
import app.ui.ext.setVisibleOrGone
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity
import app.R

open class DcaDeliveryAddressPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaDeliveryAddressPickerStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout. It is declared above the init block, so it already
     * exists when readStyledColors reads and writes colors through it, because property
     * initializers and init blocks run in declaration order.
     */
    private val binding = ChooseTypeCardBinding.inflate(LayoutInflater.from(context), this, true)
    private var deliveryTypeEntity: ChooseTypeEntity? = null
    private var deliveryTypeItems: MutableList<ChooseTypeItem>? = null
    private var bannerImage: String? = null
    var dcaSearchAddressText: CharSequence? = null
    var dcaSearchBranchText: CharSequence? = null

    /**
     * This and the next three color properties read the adapter's current value. readStyledColors
     * uses that value as the default when a styled attribute is absent.
     */
    var dcaActiveBackgroundColor: Int
        get() = binding.chooseType.dcaAdapter.cardSelectedColor
        set(value) {
            binding.chooseType.dcaAdapter.cardSelectedColor = value
        }

    var dcaActiveColor: Int
        get() = binding.chooseType.dcaAdapter.selectedColor
        set(value) {
            binding.chooseType.dcaAdapter.selectedColor = value
        }

    var dcaPassiveBackgroundColor: Int
        get() = binding.chooseType.dcaAdapter.cardColor
        set(value) {
            binding.chooseType.dcaAdapter.cardColor = value
        }

    var dcaPassiveColor: Int
        get() = binding.chooseType.dcaAdapter.unselectedColor
        set(value) {
            binding.chooseType.dcaAdapter.unselectedColor = value
        }

    var dcaButtonText: CharSequence?
        get() = binding.dcaButton.text
        set(value) {
            binding.dcaButton.text = value
        }

    var onDeliveryTypeClickListener: ((Int) -> Unit)? = null
    var onChooseTypeButtonClickListener: ((String?) -> Unit)? = null

    init {
        readStyledColors(attrs, defStyleAttr)
        setupChooseTypeListener()
        setupClickListeners()
    }

    /**
     * A null entity passes the cast and returns early. A non-null BaseEntity of another subtype
     * throws ClassCastException at the cast.
     */
    open fun setup(entity: BaseEntity?) = setup(entity = entity as Entity?)

    /**
     * Each call overwrites the button text and both hints, including any set beforehand. It then
     * shows the search field and image and hides the button, which is the door-delivery layout
     * that initViews draws.
     */
    open fun setup(entity: Entity?) {
        entity ?: return

        bannerImage = entity.bannerImage
        deliveryTypeItems = entity.deliveryTypeItems
        deliveryTypeEntity = entity.deliveryTypeEntity
        dcaButtonText = context.getString(R.string.dca_delivery_picker_button)
        dcaSearchAddressText = context.getString(R.string.dca_search_address_hint)
        dcaSearchBranchText = context.getString(R.string.dca_search_branch_hint)

        initViews()
        setDefaultInputVisibility(true)
    }

    fun getBinding() = binding

    open fun getViewBinding(): ViewBinding = binding

    /**
     * Each getColor falls back to the adapter's present value. If one lookup throws, the colors
     * after it keep their current values. recycle in finally releases the TypedArray on both
     * paths.
     */
    private fun readStyledColors(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.DcaDeliveryAddressPicker, defStyleAttr, 0
        ).apply {
            try {
                dcaActiveColor = getColor(
                    R.styleable.DcaDeliveryAddressPicker_dcaActiveColor, dcaActiveColor
                )
                dcaPassiveColor = getColor(
                    R.styleable.DcaDeliveryAddressPicker_dcaPassiveColor, dcaPassiveColor
                )
                dcaActiveBackgroundColor = getColor(
                    R.styleable.DcaDeliveryAddressPicker_dcaActiveBackgroundColor, dcaActiveBackgroundColor
                )
                dcaPassiveBackgroundColor = getColor(
                    R.styleable.DcaDeliveryAddressPicker_dcaPassiveBackgroundColor, dcaPassiveBackgroundColor
                )
            } catch (e: Exception) {
                // ignored, the current colors are kept
            } finally {
                recycle()
            }
        }
    }

    /**
     * Gives the chooser its items and draws the default door-delivery state: address hint, address
     * icon with the theme color, and card background.
     */
    private fun initViews() {
        binding.chooseType.setup(
            deliveryTypeItems,
            deliveryTypeEntity
        )

        // set default values for views
        binding.dcaAutoCompleteTextView.dcaHint = dcaSearchAddressText
        binding.dcaButton.text = dcaButtonText
        setImageAndTint(R.drawable.ic_delivery_address, context.getAttrColor())
        binding.cardView.setCardBackgroundColor(
            ContextCompat.getColor(context, R.color.delivery_picker_card_background)
        )
        binding.cardView.setBackgroundAlpha(204)
    }

    private fun setupChooseTypeListener() {
        configureAutoCompleteText()

        binding.chooseType.dcaDecorateVisibility = false
        // Self pickup and drive-thru are handled identically, with the branch icon, branch tint
        // and branch hint. In-restaurant hides the search field and image and shows the button.
        // Any other code leaves the views unchanged. In every case the code is still passed to
        // onChooseTypeButtonClickListener.
        binding.chooseType.onItemClickListener = {
            if (it == DeliveryType.DOOR_DELIVERY.code) {
                setImageAndTint(R.drawable.ic_delivery_address, context.getAttrColor())
                setDefaultInputVisibility(true)
                binding.dcaAutoCompleteTextView.dcaHint = dcaSearchAddressText
            } else if (it == DeliveryType.SELF_PICKUP.code) {
                setImageAndTint(
                    R.drawable.ic_branch,
                    ContextCompat.getColor(context, R.color.delivery_picker_branch_tint)
                )
                binding.dcaAutoCompleteTextView.dcaHint = dcaSearchBranchText
                setDefaultInputVisibility(true)
            } else if (it == DeliveryType.DRIVE_THRU.code) {
                setImageAndTint(
                    R.drawable.ic_branch,
                    ContextCompat.getColor(context, R.color.delivery_picker_branch_tint)
                )
                binding.dcaAutoCompleteTextView.dcaHint = dcaSearchBranchText
                setDefaultInputVisibility(true)
            } else if (it == DeliveryType.IN_RESTAURANT.code) {
                // The button shown here displays the text that setup assigned.
                setDefaultInputVisibility(false)
            }
            onChooseTypeButtonClickListener?.invoke(it)
        }
    }

    // the field only opens the address search on click, typing is disabled
    private fun configureAutoCompleteText() {
        (binding.dcaAutoCompleteTextView.autoCompleteTextView).apply {
            isCursorVisible = false
            isFocusable = false
            isFocusableInTouchMode = false
            // TYPE_NULL keeps the soft keyboard from opening. setOnClickListener in
            // setupClickListeners makes the view clickable again, so taps still reach it.
            inputType = InputType.TYPE_NULL
        }
    }

    /**
     * Null while no item is selected in the chooser.
     */
    val selectedDeliveryType get() = binding.chooseType.dcaSelectedItem?.id

    /**
     * All three views call the same listener with their own view id, so the receiver tells the tap
     * sources apart by that id.
     */
    private fun setupClickListeners() {
        binding.dcaButton.setOnClickListener {
            onDeliveryTypeClickListener?.invoke(it.id)
        }

        binding.dcaAutoCompleteTextView.autoCompleteTextView.setOnClickListener {
            onDeliveryTypeClickListener?.invoke(it.id)
        }

        binding.image.setOnClickListener {
            onDeliveryTypeClickListener?.invoke(it.id)
        }
    }

    private fun setImageAndTint(drawableRes: Int, tintColor: Int) {
        binding.image.setImageResource(drawableRes)
        binding.image.setTintColor(tintColor)
    }

    /**
     * The search field and image always take the opposite visibility to the button. True shows the
     * search controls and false shows the button alone.
     */
    private fun setDefaultInputVisibility(isVisible: Boolean) {
        binding.dcaAutoCompleteTextView.setVisibleOrGone(isVisible)
        binding.image.setVisibleOrGone(isVisible)
        binding.dcaButton.setVisibleOrGone(!isVisible)
    }

    /**
     * setup keeps this instance's item list by reference.
     */
    @Parcelize
    data class Entity(
        val bannerImage: String?,
        val deliveryTypeEntity: ChooseTypeEntity?,
        val deliveryTypeItems: MutableList<ChooseTypeItem>?
    ) : BaseEntity(), Parcelable

    companion object {
        const val DEFAULT_SPACING = 8
    }
}
