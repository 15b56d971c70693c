/*
 * Shows a previous order as a selectable product list and turns the chosen items into a new
 * basket. The fragment arguments and the launching intent's extras are stored on the view model in
 * onCreate, loadData fetches the old order, and each LiveData observer handles one step of a
 * chain. Tapping add to basket starts a branch search. A positive answer adds the selected items,
 * a filled cart submits the current address, and a stored address closes the host with RESULT_OK.
 * Every failed step reports its error, and branch failures also show a toast.
 */
package com.ralralor.dca.sdk.feature.account.orders.reOrder

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.product.pdp.DcaNutritionPdpBottomSheet
import app.ui.binding2.ReorderBinding
import app.ui.ext2.showToastFromResource
import app.order.items.ItemEntity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.ResourceIds
import account.reorder.ReOrderViewModel

class ReOrderFragment : DcaBaseFragment<ReorderBinding>() {

    /**
     * Null when no context is attached or the service is not a LocationManager; updateDeliveryType
     * then falls through to the plain branch search.
     */
    private var locationManager: LocationManager? = null //for delivery type
    val layoutId = ResourceIds.reOrderLayout
    private val viewModel: ReOrderViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the key that newInstance writes, so a fragment created without the factory leaves
        // branchId null, and loadPreviousOrders then receives null.
        viewModel.branchId = arguments?.getString("re_order_item_id")
        // Comes from the host activity's intent, not the fragment arguments; a missing extra or a
        // missing activity gives null.
        viewModel.branchItemId = (
            activity?.intent?.getStringExtra("re_order_branch_id")?.toInt()
        )
        locationManager =
            context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager     //for delivery type


    }

    /**
     * Each observer handles one stage, and the next stage is only started from the previous
     * stage's Success branch.
     */
    override fun setupObservers() {
        super.setupObservers()
        observeReOrderResult()
        observeCart()
        observeHasBranches()
        observeSetAddress()
    }

    override fun loadData() {
        super.loadData()
        viewModel.loadPreviousOrders(
            viewModel.branchId
        )
    }

    override fun setupViews() {
        super.setupViews()
        with(requireBinding().productList) {
            onUnselectAllClickListener = {

                viewModel.submitReOrderNow()

            }


            onAddToBasketButtonClickListener = {
                if (selectedProducts.isNotEmpty()) {
                    // With nothing selected the tap does nothing, so no branch search or cart
                    // request is started.
                    updateDeliveryType()
                }

            }


            onCaloriesBadgeItemClickListener = { item ->      // pop up
                showNutrition(item)
            }

        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = ReorderBinding.inflate(inflater, container, attachToRoot)

    private fun observeReOrderResult() {
        viewModel.reOrderLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Success -> {
                    with(requireBinding().productList) {
                        // The second argument is always null here; the list is set up again each
                        // time a Success value arrives.
                        setup(result.data, null)
                    }
                }
                is DcaResult.Fail -> reportError(result.e)
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun updateDeliveryType() {

        val gpsAllowed = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED


        // All three paths end in the same searchBranch call with the session's delivery type and
        // openOnly false. The location value is never read, so this check only decides whether a
        // location lookup runs first.
        if (gpsAllowed && locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
            val client = context?.let { LocationServices.getFusedLocationProviderClient(it) }
            client?.lastLocation?.addOnSuccessListener {
                viewModel.searchBranch(
                    Session.provideDeliveryInformation()?.deliveryType,
                    openOnly = false
                )

            }

            // Without this listener a failed lookup would leave the tap with no branch search and
            // no feedback.
            client?.lastLocation?.addOnFailureListener {
                viewModel.searchBranch(
                    Session.provideDeliveryInformation()?.deliveryType,
                    openOnly = false
                )
            }

        } else {
            viewModel.searchBranch(
                Session.provideDeliveryInformation()?.deliveryType,
                openOnly = false
            )
        }
    }


    private fun observeHasBranches() {
        viewModel.hasBranchesLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Success -> {

                    // The data is compared with true, so both null and false lead to the error
                    // toast.
                    if (result.data == true) {
                        // Takes the selection as it stands when the answer arrives, not as it
                        // stood at the tap.
                        viewModel.addMultipleItems(
                            requireBinding().productList.selectedProducts
                        )

                    } else {
                        requireContext().showToastFromResource(ResourceIds.reOrderErrorMessage)
                    }

                }
                is DcaResult.Fail -> {
                    reportError(result.e)
                    requireContext().showToastFromResource(ResourceIds.reOrderErrorMessage)
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }

        }

    }


    private fun observeCart() {
        viewModel.cartLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DcaResult.Fetching -> showLoading()
                is DcaResult.Success -> {
                    hideLoading()
                    // The address is only submitted after the cart succeeds, so the host closes
                    // only after both calls have succeeded.
                    viewModel.submitCurrentAddress()
                }
                is DcaResult.Fail -> {
                    hideLoading()
                    reportError(result.e)
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }

        }
    }

    private fun observeSetAddress() {
        viewModel.setAddressLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DcaResult.Fetching -> Unit
                is DcaResult.Success -> {
                    // If there is no navigation handler, success leaves the screen open and sets
                    // no result.
                    navigationHandler()?.let { navigator ->
                        navigator.setResult(Activity.RESULT_OK)
                        navigator.finish()
                    }
                }
                is DcaResult.Fail -> reportError(result.e)
                else -> throw IllegalArgumentException("Unsupported holder!")
            }

        }
    }

    private fun showNutrition(item: ItemEntity?) {
        val nutritionInfo = item?.nutritionPopUp

        // Also called for a null item; in that case every list in the sheet's entity is null, but
        // the sheet is still shown.
        viewModel.updateCalories(item)

        // Using childFragmentManager ties the sheet to this fragment's lifecycle.
        DcaNutritionPdpBottomSheet.show(
            fragmentManager = childFragmentManager,
            entity = DcaNutritionPdpBottomSheet.Entity(
                measurableList = nutritionInfo?.measurableList,
                unMeasurableList = nutritionInfo?.unMeasurableList,
                mixedList = nutritionInfo?.mixedList,
                attributeList = nutritionInfo?.attributeList?.toMutableList()
            )
        )
    }

    companion object FACTORY {
        /**
         * The id may be null. It is stored under the key that onCreate reads back into branchId.
         */
        fun newInstance(reOrderId: String?): ReOrderFragment {
            val fragment = ReOrderFragment()
            fragment.arguments = Bundle()
            fragment.arguments?.putString("re_order_item_id", reOrderId)
            return fragment
        }
    }

}
