/*
 * Shows a delivery summary as a framed view that holds a vertical list of delivery rows, two
 * switch rows and an action text, all from one inflated binding. Callers pass rows and a
 * DeliveryParams through setup or bind. These store the location, identifier and note, hand the
 * rows to a DeliveryAdapter and give both switches the fragment manager. Switch toggles and action
 * clicks are passed on to optional listener lambdas, and the click carries the stored location.
 * Colors come from theme attributes read once at construction, and the item-style attributes go to
 * the adapter, which reads and recycles them.
 */
package com.ralralor.dca.uipack.components.delivery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import app.R
import app.checkout5.DeliveryLocation
import app.ui.binding.SwitchListBinding
import app.ui.ext.getActionColor
import app.ui.ext.ContextUtils.getColorCompat
import app.dca.model.BaseEntity

class DcaDeliveryDetail @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet,
    defStyleAttr: Int = R.attr.dcaDeliveryDetailStyle
) : FrameLayout(context, attr, defStyleAttr), EntitySetup<DcaDeliveryDetail.DeliveryItem, DcaDeliveryDetail.DeliveryParams> {

    /**
     * Kotlin runs property initializers in declaration order, and the init block and the
     * dcaTitleTextColor getter read this binding, so it has to stay declared first.
     */
    override val binding =
        SwitchListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The adapter owns this TypedArray: it reads the row colors and recycles it in its own init,
     * so the array must not be used again here.
     */
    private val adapter = DeliveryAdapter(
        obtainStyleAttributes(attr))

    private val actionTextColor = getActionColor(context)

    /**
     * Backing value for dcaBackgroundColor, and also the fallback when the style sets no
     * background color.
     */
    private var backgroundColor = getColorCompat(context, R.color.dcaDeliveryDetailBackground)

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }

    /**
     * The getter reads the footer's current color, so before styling it returns whatever color the
     * layout gave the footer. The setter also tints both switch icons with the same color.
     */
    var dcaTitleTextColor: Int
        get() = binding.footer.currentTextColor
        set(value) {
            binding.footer.setTextColor(value)
            binding.firstSwitch.dcaIconTint = value
            binding.secondSwitch.dcaIconTint = value
        }

    /**
     * Filled by bind and sent to onButtonClickListener when the action text is clicked.
     */
    var dcaLocation: DeliveryLocation? = null

    var dcaIdentifier: String? = null

    var dcaNote: String? = null

    var dcaSwitchContactlessDeliveryIsChecked: Boolean
        get() = binding.firstSwitch.dcaIsChecked
        set(value) {
            binding.firstSwitch.dcaIsChecked = value
        }

    var dcaSwitchNeedCutlery: Boolean
        get() = binding.secondSwitch.dcaIsChecked
        set(value) {
            binding.secondSwitch.dcaIsChecked = value
        }

    var onSwitchRowNeedCutleryListener: ((Boolean) -> Unit)? = null

    var onSwitchRowContactlessDeliveryListener: ((Boolean) -> Unit)? = null

    var onButtonClickListener: ((DeliveryLocation?) -> Unit)? = null

    /**
     * Runs after every property initializer above, so binding, adapter and the color fields are
     * already set.
     */
    init {

        applyStyleAttributes(attr, defStyleAttr)

        binding.actionText.setOnClickListener { onButtonClicked(this, it) }

        binding.list.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@DcaDeliveryDetail.adapter
        }

        binding.secondSwitch.onSwitchCheckedListener = { checkbox ->
            onSwitchRowNeedCutleryListener?.invoke(checkbox.isChecked)
        }

        binding.firstSwitch.onSwitchCheckedListener = { checkbox ->
            onSwitchRowContactlessDeliveryListener?.invoke(checkbox.isChecked)
        }
    }

    fun setMyCanteen(value: Boolean) {
        adapter.myCanteen = value
    }

    /**
     * The location is read at click time, so a later bind changes what the listener receives.
     */
    private fun onButtonClicked(view: DcaDeliveryDetail, textView: View) {
        onButtonClickListener?.invoke(view.dcaLocation)
    }

    private fun obtainStyleAttributes(attrs: AttributeSet?) =
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaDeliveryDetailItem,
            R.attr.dcaDeliveryDetailItemStyle,
            0
        )

    /**
     * Each getColor falls back to the current value. For example, if the style has no
     * dcaBackgroundColor, the R.color.dcaDeliveryDetailBackground value is kept and applied to the
     * view again. The finally block recycles the array even when reading throws.
     */
    private fun applyStyleAttributes(set: AttributeSet?, i: Int) {
        with(context.theme.obtainStyledAttributes(set, R.styleable.DcaDeliveryDetail, i, 0)) {
            try {
                dcaBackgroundColor = getColor(R.styleable.DcaDeliveryDetail_dcaBackgroundColor, dcaBackgroundColor)
                dcaTitleTextColor = getColor(R.styleable.DcaDeliveryDetail_dcaTitleTextColor, dcaTitleTextColor)
                setActionTextColor(
                    getColor(
                        R.styleable.DcaDeliveryDetail_dcaActionTextColor,
                        actionTextColor
                    )
                )
            } catch (e: Exception) {
            } finally {
                recycle()
            }
        }
    }

    private fun setActionTextColor(value: Int) {
        binding.actionText.setTextColor(value)
    }

    /**
     * When params is null nothing changes, including the list. When params is present, a null list
     * is passed on to submitList unchanged.
     */
    fun bind(list: List<DeliveryItem>?, params: DeliveryParams?) {
        params?.let {
            dcaLocation = it.location
            dcaIdentifier = it.identifier
            dcaNote = it.note
            adapter.submitList(list)

            binding.firstSwitch.dcaFragmentManager = it.fragmentManager
            binding.secondSwitch.dcaFragmentManager = it.fragmentManager
        }
    }

    /**
     * The EntitySetup entry point does nothing beyond bind.
     */
    override fun setup(list: List<DeliveryItem>?, params: DeliveryParams?) {
        bind(list, params)
    }

    /**
     * One row for DeliveryAdapter. Its data-class equality decides areContentsSame.
     */
    data class DeliveryItem(

        val title: String?,

        val deliveryDetail: String? = null,

        val content: String?,

        val note: String?,

        val plateNumber: String?,

        val icon: Int? = null,

        val isInRestaurant: Boolean = false,

        val tableNumber: String? = null

    ) : BaseEntity() {

        // A row as the checkout summary names its fields: the description is the row's content
        // and the car details its plate.
        constructor(title: String?, description: String?, note: String?, carDetails: String?, icon: Int?) :
            this(title, null, description, note, carDetails, icon)

        override fun toString(): String =
            "ItemEntity(title=" + title + ", deliveryDetail=" + deliveryDetail + ", content=" + content +
                ", note=" + note + ", plateNumber=" + plateNumber + ", icon=" + icon +
                ", isInRestaurant=" + isInRestaurant + ", tableNumber=" + tableNumber + ")"
    }

    /**
     * Holds the values that bind copies into this view and its two switches.
     */
    class DeliveryParams(

        val id: String?,

        val identifier: String?,

        val note: String?,

        val location: DeliveryLocation?,

        val icon: Int? = null,

        val fragmentManager: FragmentManager? = null

    ) : BaseEntity()
}
