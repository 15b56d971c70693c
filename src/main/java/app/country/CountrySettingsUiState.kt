/*
 * Holds the country settings screen state as an immutable data class that starts loading, with
 * empty async slots, no action, no bottom sheet and no error, overriding the error declared by
 * ErrorState.
 */
package app.country

import async.Async
import async.emptyAsync
import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit

data class CountrySettingsUiState(
	val isLoading: Boolean = true,
	val cmsConfiguration: Async<CmsConfigModal>? = emptyAsync(),
	val countryList: Async<DcaSingleSelectSubmit.ItemEntity>? = emptyAsync(),
	val uiAction: CountrySettingsAction = CountrySettingsAction.NONE,
	val showClearBasketBottomSheet: Boolean = false,
	override val error: DcaError? = null
) : ErrorState()
