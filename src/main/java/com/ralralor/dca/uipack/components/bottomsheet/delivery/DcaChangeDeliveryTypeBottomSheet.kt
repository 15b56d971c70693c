/*
 * Shows a delivery-type choice as a bottom sheet. onCreate reads a DeliveryTypeItem from the
 * fragment arguments, and bindItem copies its description, type and image id into nullable
 * properties. onViewReady writes those into the ButtonPairItemBinding views. The first button
 * reports POSITIVE and the second NEGATIVE to the listener under the fragment tag, and either one
 * closes the sheet.
 */
package com.ralralor.dca.uipack.components.bottomsheet.delivery

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import app.ui.binding.ButtonPairItemBinding
import app.ui.ext.resolveDrawable
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

class DcaChangeDeliveryTypeBottomSheet : DcaBaseBottomSheetFragment<ButtonPairItemBinding, ActionListener>() {

    /**
     * Parcelable so it can be stored in the arguments Bundle, and all three fields may be null.
     */
    @Parcelize
    data class DeliveryTypeItem(
        val description: String?,
        val deliveryType: String?,
        val image: Int?
    ): BaseEntity(), Parcelable {

        // Entities print under the shared name "Entity".
        override fun toString(): String {
            return "Entity(description=$description, deliveryType=$deliveryType, image=$image)"
        }
    }

    private var description: CharSequence? = null
    private var deliveryType: CharSequence? = null
    private var image: Int? = null
    private var entity: DeliveryTypeItem? = null
    /**
     * Argument key read in onCreate. The caller must store the DeliveryTypeItem under this same
     * key, or entity stays null and the views get null text.
     */
    private val item = "item_entity"

    override fun onViewReady() {
        super.onViewReady()
        val binding = binding

        // The delivery type is shown as the title and the description as the subtitle. Both
        // values, and the image id, come from properties filled in onCreate.
        binding.subtitleText.text = description
        binding.titleText.text = deliveryType
        binding.imageView.setImageDrawable(context?.resolveDrawable(image))
        binding.firstButton.setOnClickListener { onPositiveClick(it) }
        binding.secondButton.setOnClickListener { onNegativeClick(it) }

        bindItem(entity)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ButtonPairItemBinding {
        return ButtonPairItemBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * A null item leaves the properties as they were. The binding is not touched, so values set
     * after onViewReady do not appear on screen.
     */
    fun bindItem(item: DeliveryTypeItem?) {
        if (item == null) return
        description = item.getItemDescription()
        deliveryType = item.getItemDeliveryType()
        image = item.getItemImage()
    }

    private fun DeliveryTypeItem.getItemImage(): Int? {
        return image
    }

    private fun DeliveryTypeItem.getItemDeliveryType(): String? {
        return deliveryType
    }

    private fun DeliveryTypeItem.getItemDescription(): String? {
        return description
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 and later use the class-typed getParcelable, and older releases use the
            // untyped overload.
            entity = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(item, DeliveryTypeItem::class.java)
            } else {
                it.getParcelable<DeliveryTypeItem>(item)
            }
        }
        // Runs before the view exists, so onViewReady has values to show.
        bindItem(entity)
    }

    /**
     * Both handlers ignore the clicked view: the action and the fragment tag alone tell the
     * listener which choice was made.
     */
    private fun onPositiveClick(view: View) {
        listener?.onActionSelected(tag, DcaBaseBottomSheetFragment.Action.POSITIVE)
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        dismiss()
        listener?.onActionSelected(tag, DcaBaseBottomSheetFragment.Action.NEGATIVE)
        dismiss()
    }

    companion object
}
