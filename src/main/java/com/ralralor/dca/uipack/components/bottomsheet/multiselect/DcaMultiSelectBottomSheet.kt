/*
 * Shows a bottom sheet with a title and a multi-select list, and returns the checked items through
 * the listener when the confirm button is tapped. The Entity arrives as a Parcelable argument
 * under "Item-Entity". onCreate reads it, and bindEntity copies its title and items into fields
 * that onViewReady then writes into the views. The close icon only dismisses the sheet, while
 * confirm reports the selection and then dismisses.
 */
package com.ralralor.dca.uipack.components.bottomsheet.multiselect

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.MultiSelectBinding
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.ListSelectionListener
import com.ralralor.dca.uipack.components.list.vertical.multiselect.DcaMultiSelectSubmit
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

class DcaMultiSelectBottomSheet : DcaBaseBottomSheetFragment<MultiSelectBinding, ListSelectionListener<DcaMultiSelectSubmit.ItemEntity>>() {

    /**
     * Set only by bindEntity, and stays null until a non-null entity is bound.
     */
    private var items: List<DcaMultiSelectSubmit.ItemEntity>? = null
    private var title: String? = null
    private var entity: Entity? = null

    companion object {}

    override fun onViewReady() {
        super.onViewReady()

        // The button keeps its layout text unless the entity carries a non-null button name.
        entity?.let { itemEntity ->
            itemEntity.multiSelectButtonName?.let {
                binding.button.text = it
            }
        }

        // Reads the items field as it stands now. A later bindEntity call changes the field but
        // not the list that is already set up.
        binding.submitButton.setup(items)
        binding.button.setOnClickListener { onSubmitClicked(it) }
        binding.imageView.setOnClickListener { onCancelClicked(it) }

        bindEntity(entity)

        binding.titleText.text = title
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): MultiSelectBinding {
        return MultiSelectBinding.inflate(inflater, container, attachToRoot)
    }

    private fun onSubmitClicked(openAppClick: View) {
        // The fragment's tag travels with the selected items. If listener is null, nothing is
        // reported, but the sheet still closes.
        listener?.onListSelected(tag = tag, item = binding.submitButton.getDcaSelectedItems())
        dismiss()
    }

    private fun onCancelClicked(openAppClick: View) {
        dismiss()
    }

    /**
     * A null entity leaves the current title and items untouched rather than clearing them.
     */
    fun bindEntity(entity: Entity?) {
        if (entity != null) {
            items = entity.multiSelectItems
            title = entity.multiSelectTitle
        }

    }


    @Parcelize
    data class Entity(
        val multiSelectTitle: String?,
        val multiSelectItems: List<DcaMultiSelectSubmit.ItemEntity>?,
        val multiSelectButtonName: String?,
    ) : BaseEntity(), Parcelable


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 added the class-typed getParcelable, and older versions use the untyped call.
        // Missing arguments or a missing key leave entity null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.let { entity = it.getParcelable("Item-Entity", Entity::class.java) }
        } else {
            arguments?.let { bundle -> entity = bundle.getParcelable("Item-Entity") }
        }
        bindEntity(entity)
    }
}
