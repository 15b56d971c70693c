/*
 * Holds the QR screen state, which starts out loading. Loyalty points default to the session
 * value, read each time an instance is built, and provideError exposes the error.
 */
package account.ui

import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session

data class QrUiState(
    val isLoading: Boolean = true,
    val loyaltyIdentificationCode: String = "",
    val generatedQrUrl: String = "",
    val loyaltyPoints: Int = Session.provideUserLoyaltyPoints(),
    override val error: DcaError? = null
) : ErrorState() {

    override fun provideError(): DcaError? {
        return error
    }
}
