/*
 * Shows a bottom sheet that asks for a card CVV. It displays a title, a description, an optional
 * image and a submit button, and the submit button is enabled only while the input field reports
 * valid. The companion show() packs an Entity and an analytics name into the arguments. onCreate
 * unpacks the Entity into fields, and onViewReady applies those fields to the views. Submitting
 * passes the typed text to CvvPromptListener.onCvvSubmitted and dismisses the sheet. The class and
 * applyEntity are open, so subclasses can change how an Entity maps onto the fields.
 */
package com.ralralor.dca.uipack.components.bottomsheet.cvv

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.binding.CardCvcBinding
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import app.dca.model.BaseEntity

/**
 * Bottom sheet for entering Card CVV.
 */
open class DcaCvvPromptBottomSheet :
    DcaBaseBottomSheetFragment<CardCvcBinding, DcaCvvPromptBottomSheet.CvvPromptListener>() {

    private var title: CharSequence? = null

    private var description: CharSequence? = null

    /**
     * A drawable resource id. When it is null, the image view keeps whatever the layout set.
     */
    private var imageRes: Int? = null

    private var buttonText: String? = null

    private var cvvHint: String? = null

    private var entity: Entity? = null

    override fun onViewReady() {
        super.onViewReady()

        binding.apply {
            label3.text = title
            lastFourDigits.text = description
            imageRes?.let {
                back.setImageResource(it)
            }
            addCardButton.text = this@DcaCvvPromptBottomSheet.buttonText
            cardHolderFirstName.setDcaHint(this@DcaCvvPromptBottomSheet.cvvHint)

            // This view only closes the sheet; it does not call onCvvSubmitted.
            label.setOnClickListener {
                dismiss()
            }
            addCardButton.setOnClickListener {
                // The CVV is read straight from the input field's current text when the button is
                // pressed, not from any stored copy.
                listener?.onCvvSubmitted(cvv = binding.cardHolderFirstName.textInputEditText.text.toString())
                dismiss()
            }

            // allow input to disable submit button
            cardHolderFirstName.addValidityListener {
                addCardButton.isEnabled = it
            }
        }
        applyEntity(entity)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): CardCvcBinding {
        return CardCvcBinding.inflate(inflater, container, attachToRoot)
    }

    data class Entity(
        val title: String?,
        val description: String?,
        val image: Int?,
        val cvvHint: String?,
        val buttonText: String?
    ) : BaseEntity(), Parcelable {

        override fun describeContents() = 0

        /**
         * The nullable image int is written as a 0/1 flag followed by the value. For example, null
         * writes 0, and 5 writes 1 then 5.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(description)
            if (image == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1) // mark non-null
                parcel.writeInt(image)
            }
            parcel.writeString(cvvHint)
            parcel.writeString(buttonText)
        }

        companion object CREATOR : Parcelable.Creator<Entity> {
            override fun createFromParcel(parcel: Parcel): Entity {
                // Named arguments are evaluated in the order they appear here, which matches the
                // write order. For the image, the flag is read before the value.
                return Entity(
                    title = parcel.readString(),
                    description = parcel.readString(),
                    image = if (parcel.readInt() == 0) null else parcel.readInt(),
                    cvvHint = parcel.readString(),
                    buttonText = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Entity?> = arrayOfNulls(size)
        }
    }
    interface CvvPromptListener : DcaBaseBottomSheetFragment.CancelListener {
        fun onCvvSubmitted(cvv: String)
    }

    companion object {
        fun show(
            tag: String = "DcaCvvPromptBottomSheet",
            fm: FragmentManager?,
            item: Entity?,
            analyticsName: String? = null
        ) {
            // With a null FragmentManager nothing is created or shown. A null item is still
            // stored, so onCreate ends up with a null entity.
            fm?.let {
                DcaCvvPromptBottomSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("item_entity", item)
                        putString("analytics_name", analyticsName)
                    }
                }.show(it, tag)
            }
        }
    }

    /**
     * Fields change only for a non-null entity, and every field is then replaced, even by nulls.
     */
    open fun applyEntity(entity: Entity?) {
        if (entity != null) {
            this.title = entity.title
            this.description = entity.description
            this.imageRes = entity.image
            this.buttonText = entity.buttonText
            this.cvvHint = entity.cvvHint
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 and above use the typed getParcelable overload, and older versions use the
            // untyped one. Without arguments, entity stays null.
            entity = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("item_entity", Entity::class.java)
            } else {
                it.getParcelable("item_entity")
            }
        }
        applyEntity(entity)
    }
}
