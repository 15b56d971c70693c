/*
 * Shows the add-address form inside the door-delivery checkout step and connects its map and
 * address screens back to the view model. Two activity-result launchers are registered: one
 * returns from the map and the other from the checkout address screen. Map-refine and name-input
 * events start these launchers through the navigation handler, and every other form event goes
 * straight to the view model. Each launcher closes the flow when the returned intent flags a
 * cleared cart. Otherwise it pushes the new location into the view model.
 */
package checkout.delivery.ui

import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.address.AddAddressView
import app.address.AddressEvent
import app.address.add.AddAddressUiState
import app.checkout5.DeliveryLocation
import app.commerce.addressToModel
import app.navigation.NavigationHandler
import app.resources2.ResourceIds
import checkout.map.CheckoutMode
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.StepperDoorDeliveryViewModel

@Composable
fun StepperDeliveryAddAddress(
    viewModel: StepperDoorDeliveryViewModel,
    addAddressUiState: AddAddressUiState,
    navigationHandler: NavigationHandler?
) {

    val context = LocalContext.current
    // Results other than RESULT_OK, such as a cancelled map screen, are ignored and leave the view
    // model unchanged.
    val locationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val isUserLogged = Session.isLoggedIn()
            val location = it.data?.let { intent ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "location",
                        DeliveryLocation::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<DeliveryLocation>("location")
                }
            }

            // A null intent makes this comparison false, so only an explicit true flag finishes
            // the flow and skips the location update.
            if (it.data?.getBooleanExtra(
                    "map-is-cart-cleared",
                    false
                ) == true
            ) {
                navigationHandler?.finish()
                return@rememberLauncherForActivityResult
            }

            // This still runs with a null location when no intent came back. The name input is
            // shown only when the session is logged in, and the name defaults to the apartment
            // label.
            viewModel.updateLocation(
                location = location,
                name = context.getString(
                    ResourceIds.apartmentLabel
                ),
                nameInputVisibility = isUserLogged
            )
        }
    }

    val addressLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {

            // Missing data defaults to false, which gives the same outcome as the map launcher's
            // check.
            val isCartCleared = it.data?.getBooleanExtra("map-is-cart-cleared", false) ?: false

            if(isCartCleared){
                navigationHandler?.finish()
                return@rememberLauncherForActivityResult
            }

            // Both values are read from the session's current address, so a null address passes
            // null for each of them.
            viewModel.updateLocation(
                location = Session.provideCurrentAddress()?.addressToModel(),
                name = Session.provideCurrentAddress()?.identifier
            )
        }
    }

    AddAddressView(
        uiActions = { event ->
            when (event) {
                is AddressEvent.OnRefineMapClick -> {
                    // The mode is sent as the enum's ordinal, so reordering the CheckoutMode
                    // constants changes the integer the map receives.
                    navigationHandler?.openMap(
                        openMode = CheckoutMode.CHECKOUT_V2.ordinal,
                        location = event.location,
                        intentAction = { i ->
                            locationLauncher.launch(i)
                        }
                    )
                }

                is AddressEvent.OnAddressNameInputClick -> {
                    navigationHandler?.openCheckoutAddress {
                        addressLauncher.launch(it)
                    }
                }

                else -> {
                    // Every event except map refine and name input, including form edits, is
                    // handled by the view model.
                    viewModel.onAddressAction(uiActions = event)
                }
            }
        },
        state = addAddressUiState,
        isSaveVisible = false
    )
}
