/*
 * Shows a product's nutrition lists and attribute names in a bottom sheet. The companion's show
 * stores an Entity in the arguments under "item_entity" and shows the sheet with a fixed tag.
 * onViewReady reads the Entity back and fills a list view only when its list has items; a view
 * whose list is null or empty keeps the visibility the layout gives it. The attribute names are
 * joined into one line of text.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.checkout5.ProductAttributes
import app.ui.ext.setVisible
import bindings.NutritionPdpBinding
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaMeasurableList
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaUnMeasurableList
import kotlinx.parcelize.Parcelize

/**
 * A product's nutrition in a bottom sheet: the measurable list (the mixed list shown in the same
 * view, as ContentTypeFragment does), the unmeasurable list and the attributes' names.
 */
class DcaNutritionPdpBottomSheet :
    DcaBaseBottomSheetFragment<NutritionPdpBinding, DcaBaseBottomSheetFragment.CancelListener>() {

    /**
     * Parcelable because show passes it through the fragment's arguments Bundle; every part is
     * optional and defaults to null.
     */
    @Parcelize
    data class Entity(
        val measurableList: List<DcaMeasurableList.ItemEntity>? = null,
        val unMeasurableList: List<DcaUnMeasurableList.ItemEntity>? = null,
        val mixedList: List<DcaMeasurableList.ItemEntity>? = null,
        val attributeList: List<ProductAttributes>? = null
    ) : Parcelable

    companion object {
        /** Does nothing without a fragment manager. */
        fun show(fragmentManager: FragmentManager?, entity: Entity?) {
            if (fragmentManager == null) return
            // A null entity is still stored, and onViewReady then returns before touching any
            // view.
            DcaNutritionPdpBottomSheet().apply {
                arguments = Bundle().apply { putParcelable("item_entity", entity) }
            }.show(fragmentManager, "DcaNutritionPdpBottomSheet")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        NutritionPdpBinding.inflate(inflater, container, attachToRoot)

    override fun onViewReady() {
        super.onViewReady()
        // The getParcelable that takes a class exists from API 33 (TIRAMISU) on, and older levels
        // use the untyped call; missing arguments or a missing entity end the method with the
        // layout untouched.
        val entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("item_entity", Entity::class.java)
        } else {
            arguments?.getParcelable("item_entity")
        } ?: return
        // Only a non-null, non-empty list is shown: for example, an empty unMeasurableList leaves
        // its view as laid out.
        entity.measurableList?.takeIf { it.isNotEmpty() }?.let {
            binding.measurableList.setVisible()
            binding.measurableList.setup(it)
        }
        // This runs after the measurable block, so when both lists are present the same view gets
        // setup twice, with mixedList last.
        entity.mixedList?.takeIf { it.isNotEmpty() }?.let {
            binding.measurableList.setVisible()
            binding.measurableList.setup(it)
        }
        entity.unMeasurableList?.takeIf { it.isNotEmpty() }?.let {
            binding.unMeasurableList.setVisible()
            binding.unMeasurableList.setup(it)
        }
        // Null names are dropped, so attributes named "A", null and "B" give "A, B"; a null
        // attributeList sets the text to null.
        binding.attributesText.text = entity.attributeList?.mapNotNull { it.name }?.joinToString(", ")
    }
}
