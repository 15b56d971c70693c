/*
 * Models the state of the account-details screen, prefilling its text fields from the session user
 * and carrying any error through ErrorState.
 */
package account

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import app.profile.ErrorState

/**
 * Each defaulted field calls Session.provideUser() separately when an instance is built, and a
 * missing user or field gives an empty string.
 */
data class AccountInfoUiState(
    val firstName: String = Session.provideUser()?.firstName.orEmpty(),
    val firstNameValidation: Boolean = true,
    val lastName: String = Session.provideUser()?.lastName.orEmpty(),
    val lastNameValidation: Boolean = true,
    val email: String = Session.provideUser()?.email.orEmpty(),
    val phoneNumber: String = Session.provideUser()?.phone.orEmpty(),
    val carPlate: String = Session.provideUser()?.carPlate.orEmpty(),
    val birthday: String = Session.provideUser()?.birthday.orEmpty(),
    val showDatePicker: Boolean = false,
    val isSuccessfullySaved: Boolean = false,
    val isLoading: Boolean = false,
    val showDeleteAccSheet: Boolean = false,
    override val error: DcaError? = null,
) : ErrorState()
