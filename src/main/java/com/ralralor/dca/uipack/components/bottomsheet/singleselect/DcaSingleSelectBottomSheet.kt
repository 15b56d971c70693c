/*
 * Shows a single-choice list in a bottom sheet and reports the chosen item through the listener.
 * The companion show packs an Entity and two visibility flags into the fragment arguments.
 * onCreate reads the Entity back and copies its fields into private state through applyEntity, and
 * onViewReady pushes that state and the flags into submitView. Pressing the submit button passes
 * the selection and the fragment tag to the listener before dismissing, while the action text only
 * dismisses.
 */
package com.ralralor.dca.uipack.components.bottomsheet.singleselect

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.ItemSelectionListener
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit.ItemEntity
import app.ui.binding.SingleSelectSubmitBinding
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

class DcaSingleSelectBottomSheet :
    DcaBaseBottomSheetFragment<SingleSelectSubmitBinding, ItemSelectionListener<ItemEntity>>() {
    private var title: String? = null
    private var titleCapitalize: Boolean = false
    private var items: List<ItemEntity>? = null

    /**
     * Restored from the "item_entity" argument in onCreate; when it is null, title, items and
     * button text keep their defaults.
     */
    private var entity: Entity? = null

    private var buttonText: String? = null

    private fun applyButtonVisibility(value:Boolean){
        binding.submitView.dcaButtonVisibility = value
    }
    private fun applyImageVisibility(imageVisibility:Boolean){
        binding.submitView.dcaImageVisibility = imageVisibility
    }

    override fun onViewReady() {
        super.onViewReady()

        binding.submitView.apply {
            setup(items)
            dcaTitle = title
            dcaIsTitleCapitalize = titleCapitalize
            // A null button text leaves submitView's own button text unchanged.
            buttonText?.let {
                dcaSubmitButtonText = it
            }
            // A null selection skips the listener callback, but the sheet is dismissed either way.
            onSingleSelectSaveButtonClickListener = {
                it?.let { item -> listener?.onItemSelected(this@DcaSingleSelectBottomSheet.tag, item) }
                dismiss()
            }
            onActionTextViewClickListener = {
                dismiss()
            }
        }
        // A missing key or absent arguments both give false, so a sheet created without show hides
        // these views, whereas show defaults the button to visible.
        applyButtonVisibility(arguments?.getBoolean("button-visibility") ?: false)
        applyImageVisibility(arguments?.getBoolean("image-visibility") ?: false)
        applyEntity(entity = entity)

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): SingleSelectSubmitBinding {
        return SingleSelectSubmitBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Only a non-null entity overwrites the fields, and null keeps the current values. The outer
     * buttonText is qualified because the entity has a property of the same name.
     */
    fun applyEntity(entity: Entity?) {
        entity?.apply {
            items = this.singleSelectItems
            title = this.singleSelectTitle
            titleCapitalize = this.isTitleCapitalize
            this@DcaSingleSelectBottomSheet.buttonText = this.buttonText
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 and later use the class-typed getParcelable, and older versions use the
            // untyped call.
            entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("item_entity", Entity::class.java)
            } else {
                it.getParcelable("item_entity")
            }
        }
        applyEntity(entity = entity)
    }

    /**
     * Parcelable so it can be stored in the arguments bundle, which the fragment keeps across
     * recreation.
     */
    @Parcelize
    data class Entity(
        val singleSelectTitle: String?,
        val singleSelectItems: List<ItemEntity>,
        val isTitleCapitalize: Boolean,
        val buttonText: String?
    ) : BaseEntity(), Parcelable

    companion object {
        fun show(
            tag: String = "DcaSingleSelectBottomSheet",
            manager: FragmentManager?,
            entity: Entity?,
            analyticsName: String? = null,
            buttonVisibility: Boolean = true,
            imageVisibility:Boolean =false
        ) {
            // With a null manager no fragment is created or shown.
            manager?.let {
                DcaSingleSelectBottomSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("item_entity", entity)
                        putString("analytics_name", analyticsName)
                        putBoolean("button-visibility",buttonVisibility)
                        putBoolean("image-visibility",imageVisibility)
                    }
                    show(it, tag)
                }
            }
        }
    }
}
