/*
 * Shows product content lists on a fragment: it inflates a generated binding, then, once the view
 * is ready, passes the constructor's item lists to two list components. The measurable and mixed
 * lists share one component, while the unmeasurable list has its own.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.ContentTypeBinding
import app.ui.ext.setVisible
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaMeasurableList
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaUnMeasurableList

/**
 * Each list may be null; a null or empty list leaves its component's visibility and content as the
 * layout set them.
 */
class ContentTypeFragment(
    private val measurableList: List<DcaMeasurableList.ItemEntity>? = null,
    private val unMeasurableList: List<DcaUnMeasurableList.ItemEntity>? = null,
    private val mixedList: List<DcaMeasurableList.ItemEntity>? = null,
) : DcaBaseFragment<ContentTypeBinding>()
{
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ContentTypeBinding
    {
        return ContentTypeBinding.inflate(inflater, container, attachToRoot)
    }


    override fun onViewReady()
    {
        super.onViewReady()
        bindLists()
    }

    private fun bindLists()
    {

        // The comparison with true treats a null list as false.
        if (measurableList?.isNotEmpty() == true) {
            binding.measurableList.setVisible()
            binding.measurableList.setup(measurableList)
        }

        // The mixed list is shown in the same view as the measurable list
        if (mixedList?.isNotEmpty() == true) {
            // When both lists have items, this setup call runs after the measurable one on the
            // same component.
            binding.measurableList.setVisible()
            binding.measurableList.setup(mixedList)
        }

        if (unMeasurableList?.isNotEmpty() == true) {
            binding.unMeasurableList.setVisible()
            binding.unMeasurableList.setup(unMeasurableList)
        }
    }
}
