/*
 * Drives a QR code screen. On creation it starts a scan transition, fetches the auth token to
 * build the QR URL, and loads the user's loyalty points only when the session reports zero. Every
 * result and error lands in one immutable state flow, replaced through copy and read by the UI. An
 * error stays there until clearError is called. Scanning is allowed only once the transition state
 * has settled to false.
 */
package account.ui

import app.account.api.AccountApi
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.resources2.DcaSdk
import app.ui.ext.PriceFormatter
import app.ui.ext2.launchInViewModelScopeSupervised
import androidx.compose.animation.core.MutableTransitionState
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.base2.BaseViewModel

class QrPageViewModel(
    private val accountManager: AccountApi
) : BaseViewModel() {

    private val uiState = MutableStateFlow(QrUiState())

    val uiStateFlow = uiState.asStateFlow()

    val scanFlag = MutableTransitionState(false)

    init {
        scanFlag.targetState = true
        getLoyaltyIdentificationCode()
        // load Account data only if needed
        if (Session.provideUserLoyaltyPoints() == 0) {
            getProfile()
        }
    }

    private fun updateQrCode(code: String) {
        // The QR URL comes from the SDK base URL, with every "/api/" replaced by
        // "/{storeCode}/api/v1/qr/{code}". This requires baseUrl to be non-null, or the !! throws.
        uiState.update {
            it.copy(
                loyaltyIdentificationCode = code,
                generatedQrUrl = DcaSdk.getInstance().baseUrl!!.replace("/api/", "/${Session.provideStoreCode()}/api/v1/qr/$code")
            )
        }
    }

    private fun getLoyaltyIdentificationCode() {
        launchInViewModelScopeSupervised {
            startLoading()
            accountManager.getAuthToken()
                .doOnSuccess {
                    // A null token becomes an empty code, so the URL then ends at "/qr/".
                    updateQrCode(it ?: "")
                    finishLoading()
                }
                .doOnError {
                    showError(it)
                    finishLoading()
                }
        }
    }

    private fun finishLoading() = uiState.update { it.copy(isLoading = false) }

    private fun startLoading() = uiState.update { it.copy(isLoading = true) }

    private fun showError(error: DcaError) = uiState.update { it.copy(error = error) }

    fun clearError() = uiState.update { it.copy(error = null) }
    fun clearScanFlag() { scanFlag.targetState = false }

    fun getProfile() {
        launchInViewModelScopeSupervised {
            accountManager.getUser()
                .doOnSuccess { user ->
                    uiState.update {
                        // A null user or null points count as zero via orZero, then get truncated
                        // to Int.
                        it.copy(
                            loyaltyPoints = PriceFormatter.orZero(user?.loyaltyPoints).toInt()
                        )
                    }
                }
                .doOnError { showError(it) }
        }
    }

    /**
     * This is true only when both the current and target states are false. Init sets the target to
     * true, so scanning stays blocked until clearScanFlag runs and the transition finishes.
     */
    fun isScanAllowed(): Boolean {
        return scanFlag.currentState.not() && scanFlag.targetState.not()
    }
}
