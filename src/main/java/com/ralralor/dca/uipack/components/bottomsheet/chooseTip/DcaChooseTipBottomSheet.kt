/*
 * Shows a bottom sheet where the user picks a tip option from a DcaChooseType list, can type a
 * note, and confirms with a button. The screen's setup arrives as a Parcelable Entity under the
 * "item_entity" argument. onCreate reads that Entity and copies its title, chooser config and
 * items into fields. onViewReady then pushes those fields into the views and wires the button.
 * Pressing the button sends the selected item and the note text to the listener, then closes the
 * sheet.
 */
package com.ralralor.dca.uipack.components.bottomsheet.chooseTip

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ChooseTypeBinding2 as ChooseTypeBinding
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import app.dca.model.BaseEntity
import kotlinx.parcelize.parcelableCreator

/**
 * Bottom sheet for choosing tip amount.
 */
class DcaChooseTipBottomSheet :
    DcaBaseBottomSheetFragment<ChooseTypeBinding, DcaChooseTipBottomSheet.ChooseTipListener>() {

    /**
     * These stay null until applyEntity copies them from a non-null Entity, and onViewReady hands
     * them to the views exactly as they are.
     */
    private var title: String? = null
    private var chooseType: DcaChooseType.ChooseTypeEntity? = null
    private var items: List<DcaChooseType.ItemEntity>? = null
    private var entity: Entity? = null

    override fun onViewReady() {
        super.onViewReady()

        binding.apply {
            chooseType.setup(
                items,
                this@DcaChooseTipBottomSheet.chooseType)
            chooseType.dcaTitle = title
            // The fragment's own tag is passed back so that one listener can tell several sheets
            // apart; the sheet is dismissed whether or not a listener is attached.
            button.setOnClickListener {
                listener?.onTipConfirmed(
                    tag = tag,
                    item = chooseType.dcaSelectedItem,
                    note = note.dcaInputText
                )
                dismiss()
            }
        }
        applyEntity(entity)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ChooseTypeBinding {
        return ChooseTypeBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Parceling is written by hand, so writeToParcel and CREATOR.createFromParcel must keep the
     * exact same field order.
     */
    @SuppressLint("ParcelCreator")
    data class Entity(
        val chooseTypeTitle: String?,
        val chooseTypeEntity: DcaChooseType.ChooseTypeEntity?,
        val chooseTypeItems: List<DcaChooseType.ItemEntity>?
    ) : BaseEntity(), Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(chooseTypeTitle)
            // An int flag comes before each nullable object so null can be told apart from a
            // value. For example, title "Tip", no chooser config and two items are written as:
            // string, 0, 1, 2, item, item.
            if (chooseTypeEntity == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1) // mark non-null
                chooseTypeEntity.writeToParcel(parcel, flags)
            }

            if (chooseTypeItems == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1) // mark non-null
                parcel.writeInt(chooseTypeItems.size)
                chooseTypeItems.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Entity> {
            override fun createFromParcel(parcel: Parcel): Entity {
                val chooseTypeTitle = parcel.readString()
                // Each read consumes the next value in write order, so reading out of order would
                // shift every later field.
                val chooseTypeEntity = if (parcel.readInt() == 0) {
                    null
                } else {
                    // parcelableCreator looks up the reified type's CREATOR to rebuild the nested
                    // object in place.
                    parcelableCreator<DcaChooseType.ChooseTypeEntity>().createFromParcel(parcel)
                }
                val chooseTypeItems = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val items = mutableListOf<DcaChooseType.ItemEntity>()
                    // A size of 0 gives an empty list, which stays distinct from the null case
                    // flagged by 0.
                    for (i in 0 until size) {
                        items += parcelableCreator<DcaChooseType.ItemEntity>().createFromParcel(parcel)
                    }
                    items
                }
                return Entity(
                    chooseTypeTitle,
                    chooseTypeEntity,
                    chooseTypeItems
                )
            }

            override fun newArray(size: Int): Array<Entity?> = arrayOfNulls(size)
        }
    }
    interface ChooseTipListener : DcaBaseBottomSheetFragment.CancelListener {
        fun onTipConfirmed(tag: CharSequence?, item: DcaChooseType.ItemEntity?, note: CharSequence?)
    }

    companion object

    /**
     * A null entity leaves the fields untouched, while a non-null one overwrites all three fields,
     * nulls included.
     */
    fun applyEntity(entity: Entity?) {
        if (entity != null) {
            this.items = entity.chooseTypeItems
            this.chooseType = entity.chooseTypeEntity
            this.title = entity.chooseTypeTitle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // On API 33 and above the typed getParcelable overload is used, and older versions
            // fall back to the untyped call. Without arguments, entity stays null.
            entity = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("item_entity", Entity::class.java)
            } else {
                it.getParcelable("item_entity")
            }
        }
        applyEntity(entity)
    }
}
