/*
 * Screen state for choosing a checkout branch: loading and sheet flags, the picker items and the
 * current selection, and an error exposed through the ErrorState base. shouldFinish only mirrors
 * finishActivity.
 */
package checkout.branches

import async.Async
import async.emptyAsync
import app.profile.ErrorState
import app.ui.locationpicker.LocationPickerItemEntity
import com.ralralor.dca.core.model.DcaError

data class BranchUiState(
    val isLoading: Boolean = false,
    val locationPickerEntities: Async<LocationPickerItemEntity>? = emptyAsync(),
    val selectedPickerItem: LocationPickerItemEntity? = null,
    val showClearBasketSheet: Boolean = false,
    val finishActivity: Boolean = false,
    override val error: DcaError? = null,
    /** Whether the delivery location sheet is asked for. */
    val locationPickerState: Boolean = false,
) : ErrorState() {
    val shouldFinish get() = finishActivity
}
