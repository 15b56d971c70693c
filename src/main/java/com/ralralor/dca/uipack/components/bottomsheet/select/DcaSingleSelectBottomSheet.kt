/*
 * Shows a bottom sheet where the user picks one item from a list and saves it. onCreate reads an
 * Entity from the arguments under "item_entity", and applyEntity copies its title and items into
 * fields. onViewReady hands those fields to the submit view. Saving reports the chosen item to the
 * listener and closes the sheet.
 */
package com.ralralor.dca.uipack.components.bottomsheet.select

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SingleSelectSubmitBinding
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.ItemSelectionListener
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

class DcaSingleSelectBottomSheet : DcaBaseBottomSheetFragment<SingleSelectSubmitBinding, ItemSelectionListener<DcaSingleSelectSubmit.ItemEntity>>() {
	companion object

	private var items: List<DcaSingleSelectSubmit.ItemEntity>? = null

	private var title: String? = null

	private var entity: Entity? = null

	override fun onViewReady() {
		super.onViewReady()

		binding.submitView.setup(items)
		binding.submitView.dcaTitle = title

		// The listener is told only when an item is chosen, but every save click closes the sheet.
		binding.submitView.onSingleSelectSaveButtonClickListener = {
			it?.let { item -> listener?.onItemSelected(tag, item) }
			dismiss()
		}

		applyEntity(entity)
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
		SingleSelectSubmitBinding.inflate(inflater, container, attachToRoot)

	fun applyEntity(entity: Entity?) {
		// A null entity leaves items and title unchanged, so the view is set up with null items
		// and no title.
		entity?.run {
			items = entity.singleSelectItems
			title = entity.singleSelectTitle
		}
	}

	@Parcelize
	data class Entity(
		val singleSelectTitle: String?,
		val singleSelectItems: List<DcaSingleSelectSubmit.ItemEntity>,
	) : BaseEntity(), Parcelable

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.let {
			// API 33 and up use the typed getParcelable overload; older versions use the untyped
			// one.
			entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				it.getParcelable("item_entity", Entity::class.java)
			} else {
				it.getParcelable<Entity>("item_entity")
			}
		}
		applyEntity(entity)
	}
}
