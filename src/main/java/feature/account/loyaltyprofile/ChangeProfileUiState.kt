/*
 * Holds the state of a loyalty profile edit screen: loading and error flags, the loaded user, the
 * contact field being edited, the edited values, and the OTP id, expiry and success flags from an
 * update.
 */
package feature.account.loyaltyprofile

import app.profile.ErrorState
import app.profile2.ContactField
import app.delivery.UserLoyaltyEntity
import com.ralralor.dca.core.model.DcaError

/**
 * The updated fields default from user only when they are not passed, so copy(user = newUser)
 * keeps the previous edited values unless they are passed as well.
 */
data class ChangeProfileUiState(
    override val error: DcaError? = null,
    val isLoading: Boolean = false,
    val user: UserLoyaltyEntity? = null,
    val profileDetailType: ContactField = ContactField.Name,
    val updatedFirstName: String? = user?.firstName,
    val updatedLastName: String? = user?.lastName,
    val updatedEmail: String? = user?.email,
    val updatedPhone: String? = user?.phone,
    val isInputValidated: Boolean = true,
    val isPhoneUpdatedSuccessfully: Boolean = false,
    val otpLogId: String? = null,
    val otpExpiry: Int? = null,
    val isUserUpdated: Boolean = false,
) : ErrorState()
