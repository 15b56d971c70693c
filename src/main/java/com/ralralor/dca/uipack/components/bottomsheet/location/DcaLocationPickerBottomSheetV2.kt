/*
 * A bottom sheet that lets the user pick a delivery type, a delivery time option, a location and a
 * date, then reports the choice to a LocationPickerListener. onCreate reads a parcelled Entity
 * from the fragment arguments, and applyEntity copies it into private fields. onViewReady feeds
 * those fields into the chooser views, wires their listeners and applies the entity again, while
 * onViewCreated sets the date picker default and the section visibility from the current
 * selections. Choosing a delivery type switches which sections show and the button text. Choosing
 * a time option either collapses the date section or expands it.
 */
package com.ralralor.dca.uipack.components.bottomsheet.location

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.checkout5.DeliveryType
import app.dca.model.BaseEntity
import app.res.TextIds
import app.res.ViewIds
import app.ui.binding.CheckoutFormBinding
import app.ui.ext.setVisibleOrGone
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout
import kotlinx.parcelize.Parcelize
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

open class DcaLocationPickerBottomSheetV2 : DcaBaseBottomSheetFragment<CheckoutFormBinding, DcaLocationPickerBottomSheetV2.LocationPickerListener>() {

    /**
     * These fields stay null until applyEntity receives a non-null entity. Until then, the setup
     * methods pass null lists and selections to the views.
     */
    private var selectedDeliveryType: DcaChooseType.ChooseTypeEntity? = null
    private var deliveryTypeItems: List<DcaChooseType.ItemEntity>? = null
    private var selectedDeliveryTime: DcaChooseType.ChooseTypeEntity? = null
    private var deliveryTimeItems: List<DcaChooseType.ItemEntity>? = null
    private var deliveryLocations: List<DcaDeliveryLocationPicker.ItemEntity>? = null
    private var selectedLocation: DcaDeliveryLocationPicker.State? = null
    private var deliveryTime: Date? = null
    private var entity: Entity? = null

    /**
     * Starts false. isCanceledOnTouchOutside returns this value.
     */
    private var expandOnStart = false

    private val sheetState = AtomicReference(SheetState.COLLAPSED)

    enum class SheetState {
        COLLAPSED, EXPANDED
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return expandOnStart
    }

    @SuppressLint("RestrictedApi", "VisibleForTests")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        // Once the dialog is shown, the sheet container is looked up, dragging is disabled, shape
        // animations are turned off and the sheet is forced fully expanded. If the container is
        // not found, the behavior keeps its defaults.
        bottomSheetDialog.setOnShowListener {
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout?>(ViewIds.bottomSheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isDraggable = false
                bottomSheetDialog.behavior.disableShapeAnimations()
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    override fun onViewReady() {
        super.onViewReady()
        val viewBinding = binding

        setupLocationPicker()
        setupDeliveryTypeChooser()
        setupTimeChooser()
        setupDatePicker()

        // Once the date section finishes expanding, the scroll view jumps to the bottom. post
        // defers the scroll until after layout, so fullScroll sees the new content height.
        binding.expandableLayout.onExpansionUpdateLister = { _, state ->
            if (state == DcaExpandableLayout.ExpansionState.EXPANDED) {
                viewBinding.scrollView.post {
                    viewBinding.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
        }

        // Setup cancel button from the header
        binding.chooseTypeSecond.onActionViewClickListener = {
            dismiss()
            listener?.onCancelled(tag)
        }

        // Setup apply click
        viewBinding.button.setOnClickListener {
            dismiss()
            // The sheet is dismissed before the listener is called. The date is the stored
            // deliveryTime, which is null after "DELIVER_NOW" is chosen or when no date was ever
            // set.
            listener?.onConfirm(
                tag = tag,
                locationId = viewBinding.locationPicker.dcaSelectedItem?.id,
                deliveryType = viewBinding.chooseTypeSecond.dcaSelectedItem,
                deliveryTime = viewBinding.chooseTypeFirst.dcaSelectedItem,
                date = deliveryTime
            )
        }

        // This overwrites the fields, including deliveryTime, with the entity's values again. It
        // does not touch the views that were already set up.
        applyEntity(entity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If there are no arguments, entity stays null and applyEntity changes nothing. API 33 and
        // later use the typed getParcelable; older versions use the deprecated untyped call and a
        // cast.
        entity = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(KEY_ITEM, Entity::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable(KEY_ITEM) as Entity?
            }
        }

        applyEntity(entity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // deliveryTime here comes from the entity, or from the picker if updateDateVisibility
        // already ran.
        binding.datePicker.setDefaultDate(deliveryTime)
        val deliveryTimeType = binding.chooseTypeFirst.dcaSelectedItem
        updateDateVisibility(deliveryTimeType?.id)

        val deliveryType = binding.chooseTypeSecond.dcaSelectedItem
        updateInRestaurantVisibility(deliveryType?.id)
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ) = CheckoutFormBinding.inflate(inflater, container, attachToRoot)

    private fun updateInRestaurantVisibility(id: String?) {
        // A null id does not match. In that case the location, time and date sections are shown
        // and contentLayout is hidden, and the in-restaurant id gives the reverse.
        val inRestaurant = id == DeliveryType.IN_RESTAURANT.code
        binding.locationPicker.setVisibleOrGone(!inRestaurant)
        binding.chooseTypeFirst.setVisibleOrGone(!inRestaurant)
        binding.expandableLayout.setVisibleOrGone(!inRestaurant)
        binding.datePicker.setVisibleOrGone(!inRestaurant)
        binding.contentLayout.setVisibleOrGone(inRestaurant)
    }

    private fun updateDateVisibility(id: String?) {
        // For example, the id "DELIVER_NOW" collapses the date section and clears deliveryTime, so
        // onConfirm gets a null date. Any other id, null included, expands the section and takes
        // the picker's current date.
        if (id == "DELIVER_NOW") {
            binding.expandableLayout.collapse()
            deliveryTime = null
        } else {
            binding.expandableLayout.expand()
            deliveryTime = binding.datePicker.date
        }
    }

    private fun setupDeliveryTypeChooser() {
        binding.chooseTypeSecond.dcaDecorateVisibility = false
        binding.chooseTypeSecond.setup(deliveryTypeItems, selectedDeliveryType)
        // The listener receives the clicked item's id. It updates visibility, passes the id and
        // the selected item's title to the location picker, and picks the button text to match.
        binding.chooseTypeSecond.onItemClickListener = {
            updateInRestaurantVisibility(it)

            binding.locationPicker.dcaDeliveryType = it
            binding.locationPicker.dcaTitle = binding.chooseTypeSecond.dcaSelectedItem?.title

            if (it == DeliveryType.IN_RESTAURANT.code) {
                binding.button.text = getString(TextIds.inRestaurantButtonText)
            } else {
                binding.button.text = getString(TextIds.deliveryButtonText)
            }
        }
    }

    private fun setupTimeChooser() {
        binding.chooseTypeFirst.dcaDecorateVisibility = false
        binding.chooseTypeFirst.setup(deliveryTimeItems, selectedDeliveryTime)
        binding.chooseTypeFirst.onItemClickListener = {
            updateDateVisibility(it)
        }
    }

    private fun setupDatePicker() {
        binding.datePicker.setIsAmPm(false)
        // This keeps deliveryTime in step with the picker, so onConfirm gets the latest date the
        // user chose.
        binding.datePicker.addOnDateChangedListener { _, date ->
            this.deliveryTime = date
        }
    }

    private fun setupLocationPicker() {
        binding.locationPicker.apply {
            // The title comes from the first delivery type item flagged as selected, or is empty
            // if there is none.
            dcaTitle = deliveryTypeItems?.firstOrNull { it.isSelected }?.title ?: ""
            setup(deliveryLocations, selectedLocation)
            onLocationSelectListener = {
                if (it == "id-different-location" || it == "id-different-branch") {
                    dismiss()
                }
                listener?.onLocationSelected(
                    this@DcaLocationPickerBottomSheetV2.tag,
                    it,
                    this@DcaLocationPickerBottomSheetV2.binding.chooseTypeSecond.dcaSelectedItem?.id
                )
            }
        }
    }

    /**
     * onLocationSelected fires on every location pick, while onConfirm fires only from the apply
     * button. Cancellation goes through the inherited CancelListener.
     */
    interface LocationPickerListener : DcaBaseBottomSheetFragment.CancelListener {
        fun onLocationSelected(tag: CharSequence?, locationId: String?, deliveryType: String?)
        fun onConfirm(
            tag: CharSequence?,
            locationId: String?,
            deliveryType: DcaChooseType.ItemEntity?,
            deliveryTime: DcaChooseType.ItemEntity?,
            date: Date?
        )
    }

    /**
     * A null entity leaves every field unchanged. The method is open, so subclasses can change how
     * entity values are taken in.
     */
    open fun applyEntity(entity: Entity?) {
        entity?.let {
            selectedDeliveryType = it.deliveryTypeEntity
            deliveryTypeItems = it.deliveryTypeItems
            selectedDeliveryTime = it.deliveryTimeEntity
            deliveryTimeItems = it.deliveryTimeItems
            selectedLocation = it.deliveryLocationEntity
            deliveryLocations = it.deliveryLocations
            deliveryTime = it.deliveryTime
        }
    }

    /**
     * onCreate reads this class from the arguments under KEY_ITEM, so it must stay Parcelable.
     */
    @Parcelize
    data class Entity(
        val deliveryTypeEntity: DcaChooseType.ChooseTypeEntity?,
        val deliveryTypeItems: List<DcaChooseType.ItemEntity>?,
        val deliveryTimeEntity: DcaChooseType.ChooseTypeEntity?,
        val deliveryTimeItems: List<DcaChooseType.ItemEntity>?,
        val deliveryLocationEntity: DcaDeliveryLocationPicker.State?,
        val deliveryLocations: List<DcaDeliveryLocationPicker.ItemEntity>?,
        val deliveryTime: Date?
    ) : BaseEntity(), Parcelable

    companion object {
        const val SHEET_SPACING = 8
        /**
         * This is the arguments key that onCreate reads the Entity from.
         */
        private const val KEY_ITEM = "item_entity"
    }
}
