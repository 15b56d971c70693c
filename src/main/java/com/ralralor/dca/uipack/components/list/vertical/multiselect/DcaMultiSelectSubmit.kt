/*
 * Hosts a vertical RecyclerView of selectable rows and exposes which of them the user has picked.
 * setup hands the list to MultiSelectAdapter, which tracks selection itself, and
 * getDcaSelectedItems reads that selection back.
 */
package com.ralralor.dca.uipack.components.list.vertical.multiselect

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.RecyclerBinding2
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.res.AttrIds

class DcaMultiSelectSubmit(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = AttrIds.multiSelectSubmitStyle
) : FrameLayout(context, attrs, defStyleAttr),
	EntitySetup<DcaMultiSelectSubmit.ItemEntity, DcaMultiSelectSubmit.SubmitSelection> {
	/**
	 * Delegates to the primary constructor with the same default style attribute, so inflation
	 * with two arguments resolves the same style.
	 */
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, AttrIds.multiSelectSubmitStyle)

	/**
	 * A selectable row carrying a name, an optional icon and the two colours used for its text
	 * when selected or not.
	 */
	data class ItemEntity(
		override val id: String?,
		override var selected: Boolean,
		val name: String?,
		val activeColor: Int,
		val passiveColor: Int,
		val icon: Int?
	) : BasketItem(), Parcelable {
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			// Fields are written in constructor order and createFromParcel reads them back in the
			// same order, so adding or moving a field means changing both together.
			parcel.writeString(id)
			parcel.writeInt(if (selected) 1 else 0)
			parcel.writeString(name)
			parcel.writeInt(activeColor)
			parcel.writeInt(passiveColor)
			// The nullable icon is written as a presence flag followed by the value: null writes
			// just 0, while an icon of 7 writes 1 then 7.
			icon?.let {
				parcel.writeInt(1)
				parcel.writeInt(it)
			} ?: parcel.writeInt(0)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<ItemEntity> {
			override fun createFromParcel(parcel: Parcel): ItemEntity {
				return ItemEntity(
					parcel.readString(),
					parcel.readInt() != 0,
					parcel.readString(),
					parcel.readInt(),
					parcel.readInt(),
					if (parcel.readInt() == 0) null else parcel.readInt()
				)
			}

			override fun newArray(size: Int): Array<ItemEntity?> {
				return arrayOfNulls(size)
			}
		}
	}

	class SubmitSelection : BaseEntity()

	private val adapter = MultiSelectAdapter()
	/**
	 * Inflated and attached to this layout during construction, before the init block wires the
	 * list to the adapter.
	 */
	override val binding: RecyclerBinding2 = RecyclerBinding2.inflate(LayoutInflater.from(context), this, true)

	init {
		binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		binding.list.adapter = adapter
	}

	/**
	 * The list goes straight to the adapter; submitSelection is not read.
	 */
	override fun setup(list: List<ItemEntity>?, submitSelection: SubmitSelection?) {
		adapter.submitList(list)
	}

	/**
	 * Returns the adapter's own selection collection, which grows and shrinks as rows are clicked.
	 */
	fun getDcaSelectedItems() = adapter.selectedItems
}
