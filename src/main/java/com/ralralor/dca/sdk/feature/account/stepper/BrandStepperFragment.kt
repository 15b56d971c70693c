/*
 * Shows the brand list for the brand step of BrandStepperActivity and enables Continue only once a
 * brand is selected. Brands and the selection are held in a BrandViewModel scoped to the activity.
 * loadData reuses cached brands when present and otherwise asks the view model to load them for
 * the delivery type, and the observer fills the list when a Success arrives. Continue moves the
 * host activity to the branch step.
 */
package com.ralralor.dca.sdk.feature.account.stepper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binders.BrandListBinder
import brands.BrandViewModel
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.uipack.components.list.grid.DcaBrandList
import app.ui.binding2.BrandsBinding
import app.checkout5.WizardStep
import app.ui.ext.setGone
import app.ui.ext2.setVisible
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import sdkres.SdkStrings

class BrandStepperFragment : DcaBaseFragment<BrandsBinding>() {

    companion object Factory {
        fun newInstance(deliveryType: String?): BrandStepperFragment {
            val fragment = BrandStepperFragment()
            val bundle = Bundle()
            // The delivery type travels under the "delivery-type" argument, the same key the
            // activity reads from its intent, and a null value is stored as null.
            bundle.putString("delivery-type", deliveryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val titleRes: Int get() = SdkStrings.select_brand

    private var deliveryType: String? = null

    override val title: String?
        get() = "Select Brand"

    /**
     * Scoped to the host activity, so the brand list and selection outlive this fragment when it
     * is replaced and created again.
     */
    private val viewModel: BrandViewModel by activityViewModel()


    override fun onViewCreated() {
        super.onViewCreated()
        setupListeners()
    }

    private fun setupListeners() {
        binding.button.setOnClickListener(this::onContinueClicked)
        // Sets Continue's initial enabled state from any brand already selected in the shared view
        // model.
        refreshSelection()
    }

    private fun onContinueClicked(view: View) {
        (activity as? BrandStepperActivity)?.apply {
            selectStep(WizardStep.THIRD_STEP.ordinal)
        }
    }


    override fun loadData() {
        super.loadData()
        loadBrands()
    }

    private fun loadBrands() {
        val brands = viewModel.getBrands()
        // A null or empty cache starts a load, and its result reaches the list only through
        // observeBrands.
        if (brands.isNullOrEmpty()) {
            viewModel.loadBrands(deliveryType = deliveryType)
        } else {
            // Cached brands are bound directly and the progress bar hidden here, since no load is
            // started on this path.
            updateBrands()
            binding.progressBar.setGone()
        }
    }


    override fun setupObservers() {
        super.setupObservers()
        observeBrands()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deliveryType = arguments?.getString("delivery-type")
    }

    private fun observeBrands() {
        val progress = binding.progressBar
        viewModel.getBrandsResult().observe(viewLifecycleOwner) {
            // Visible only while the result is Fetching, and hidden on Fail and Success.
            progress.setVisible(it is DcaResult.Fetching)
            when (it) {
                is DcaResult.Fetching -> it.data
                is DcaResult.Fail -> reportError(it.e)
                is DcaResult.Success -> {
                    // Success data is cached in the view model first, so a later loadData binds it
                    // instead of loading again.
                    viewModel.setBrands(it.data)
                    updateBrands(it.data)
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun refreshSelection() {
        val selectedBrand = viewModel.getSelectedBrand()
        binding.button.isEnabled = selectedBrand != null
    }

    private fun updateBrands(brands: List<DcaBrandList.ItemEntity>? = null) {
        // Called without an argument, it binds the list cached in the view model.
        val list = brands ?: viewModel.getBrands()
        // The view model marks its selected brand within the list before the list is bound.
        viewModel.markSelectedBrand(list)
        BrandListBinder.setBrands(binding.brandList, list)
        // A tap stores the brand in the shared view model and re-evaluates whether Continue is
        // enabled.
        binding.brandList.setOnItemClickListener { _, item ->
            viewModel.setSelectedBrand(item)
            refreshSelection()
        }
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): BrandsBinding {
        return BrandsBinding.inflate(layoutInflater, container, attachToRoot)
    }

}
