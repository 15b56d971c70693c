/*
 * Holds the profile-edit screen state as one immutable value: the loaded user, pending edits for
 * name, email and phone, loading and error fields, OTP details from a phone-change request, and
 * one-shot success flags that the view model sets and later clears.
 */
package feature.account.loyaltyprofile

import app.delivery.UserLoyaltyEntity
import app.profile2.ContactField
import com.ralralor.dca.core.model.DcaError
import app.profile.ErrorState

data class ChangeProfileDetailUiState(
    override val error: DcaError? = null,
    val isLoading: Boolean = false,
    val user: UserLoyaltyEntity? = null,

    val profileDetailType: ContactField? = null,
    val updatedFirstName: String? = null,
    val updatedLastName: String? = null,
    val updatedEmail: String? = null,
    val updatedPhone: String? = null,
    val isInputValidated: Boolean = false,
    val isPhoneUpdatedSuccessfully: Boolean = false,

    val otpLogId: String? = null,
    val otpExpiry: Int? = null,

    val isUserUpdated: Boolean = false
) : ErrorState()
