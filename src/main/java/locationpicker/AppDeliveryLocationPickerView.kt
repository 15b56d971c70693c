package locationpicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment

/**
 * While [state] asks for it, opens the app's delivery location sheet (delivery type, time and
 * branch; its own brand stepper for multi-brand types) and hands the request back through
 * [onDismiss]. The sheet closes itself, so [onDismissBrandSelector] has nothing left to close.
 */
@Composable
fun AppDeliveryLocationPickerView(state: Boolean, onDismiss: () -> Unit, onDismissBrandSelector: () -> Unit) {
    val activity = LocalContext.current as? FragmentActivity
    LaunchedEffect(state) {
        if (state) {
            val information = Session.provideDeliveryInformation()
            LocationPickerDialogFragment.show(
                fragmentManager = activity?.supportFragmentManager,
                entity = LocationPickerDialogFragment.Entity(information?.deliveryType, information?.deliveryDate)
            )
            onDismiss()
        }
    }
}
