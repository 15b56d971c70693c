/*
 * Drives a profile-edit screen. The UI writes pending values through the setters, then calls
 * updateUser or changePhoneNumber. Each of these validates its inputs, sets isLoading, calls
 * AccountApi and folds the result into one StateFlow. Every change goes through
 * MutableStateFlow.update with copy, so writers from different coroutines don't overwrite each
 * other's fields. Success flags stay set until the UI calls resetState or clearUserData, and
 * errors stay until stopLoading.
 */
package feature.account.loyaltyprofile

import app.account.api.AccountApi
import app.delivery.UserLoyaltyEntity
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.mapper.Mapper
import app.profile2.ContactField
import app.base2.BaseViewModel
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ChangeProfileDetailViewModel(
    private val accountManager: AccountApi,
    private val userLoyaltyEntityMapper: Mapper<User?, UserLoyaltyEntity>,
) : BaseViewModel() {

    /**
     * The initial user is read from Session once, at construction; later session changes reach
     * this state only through reloadUser.
     */
    private val mutableState = MutableStateFlow(
        ChangeProfileDetailUiState(user = provideUserLoyaltyEntity())
    )

    val state: StateFlow<ChangeProfileDetailUiState> = mutableState.asStateFlow()

    private fun provideUserLoyaltyEntity() = userLoyaltyEntityMapper.apply(Session.provideUser())

    fun changePhoneNumber() {
        launchInViewModelScopeSupervised {

            // Both numbers must be non-empty; for example, a null user or an unset updatedPhone
            // gives a generic unknown error and makes no API call.
            val currentPhone = state.value.user?.phone
            val updatedPhone = state.value.updatedPhone

            if (currentPhone.isNullOrEmpty() || updatedPhone.isNullOrEmpty()) {
                mutableState.update {
                    it.copy(error = errorMapper().createUnknownError())
                }
                return@launchInViewModelScopeSupervised
            }

            mutableState.update { it.copy(isLoading = true) }

            val callOTP = accountManager.requestPhoneChangeOtp(
                phone = currentPhone,
                newPhone = updatedPhone
            )
            // The OTP result may be null; then otpLogId and otpExpiry become null while
            // isPhoneUpdatedSuccessfully is still set to true, and the stored user is left
            // unchanged.
            callOTP.doOnSuccess { otp ->
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        isPhoneUpdatedSuccessfully = true,
                        otpLogId = otp?.otpLogId,
                        otpExpiry = otp?.otpExpiry
                    )
                }
            }.doOnError { error ->
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        error = error
                    )
                }
            }
        }
    }

    /**
     * Clears only the error field; isLoading is not changed here.
     */
    fun stopLoading() {
        mutableState.update { it.copy(error = null) }
    }

    /**
     * Resets only the phone-request success flag, so the UI reacts to it once; OTP fields and
     * pending edits remain.
     */
    fun clearUserData() {
        mutableState.update { it.copy(isPhoneUpdatedSuccessfully = false) }
    }

    /**
     * Resets the profile-update success flag after the UI has handled it.
     */
    fun resetState() {
        mutableState.update { it.copy(isUserUpdated = false) }
    }

    fun setFocusedField(value: ContactField?) {
        // A null focus defaults to ContactField.Name, so profileDetailType is never null after
        // this call.
        mutableState.update { it.copy(profileDetailType = value ?: ContactField.Name) }
    }

    /**
     * Primary, Secondary, Tertiary and Additional map to email, first name, last name and phone
     * respectively; callers must follow this mapping.
     */
    fun setPrimaryField(value: String?) {
        mutableState.update { it.copy(updatedEmail = value) }
    }

    fun setSecondaryField(value: String?) {
        mutableState.update { it.copy(updatedFirstName = value) }
    }

    fun setTertiaryField(value: String?) {
        mutableState.update { it.copy(updatedLastName = value) }
    }

    fun setAdditionalField(value: String?) {
        mutableState.update { it.copy(updatedPhone = value) }
    }

    fun setSubmitted(value: Boolean) {
        mutableState.update { it.copy(isInputValidated = value) }
    }

    fun updateUser() {
        launchInViewModelScopeSupervised {
            // Each field falls back to the stored user value when no edit is pending; for example,
            // editing only the email resends the existing names. An empty-string edit is not null,
            // so it skips the fallback and fails the check below.
            val currentFirstName = state.value.updatedFirstName ?: state.value.user?.firstName
            val currentLastName = state.value.updatedLastName ?: state.value.user?.lastName
            val currentEmail = state.value.updatedEmail ?: state.value.user?.email

            if (currentFirstName.isNullOrEmpty() || currentLastName.isNullOrEmpty() || currentEmail.isNullOrEmpty()) {
                mutableState.update {
                    it.copy(error = errorMapper().createUnknownError())
                }
                return@launchInViewModelScopeSupervised
            }

            mutableState.update { it.copy(isLoading = true) }

            // Fields this screen doesn't edit are resent unchanged from the stored user.
            val call = accountManager.updateProfile(
                firstName = currentFirstName,
                lastName = currentLastName,
                email = currentEmail,
                carPlate = state.value.user?.carPlate,
                birthday = state.value.user?.birthday,
                gender = state.value.user?.gender,
                consentLoyalty = state.value.user?.consentLoyalty,
                customComoCustomAttribute = state.value.user?.comoCustomAttributes,
            )
            // The mapped server user replaces the stored one. Pending edits are not cleared, so
            // they still take priority on the next update.
            call.doOnSuccess { user ->
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        isUserUpdated = true,
                        user = userLoyaltyEntityMapper.apply(user)
                    )
                }
            }.doOnError { error ->
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        error = error
                    )
                }
            }
        }
    }

    /**
     * Re-reads the session user; pending edits and flags are untouched.
     */
    fun reloadUser() {
        mutableState.update {
            it.copy(user = provideUserLoyaltyEntity())
        }
    }

}
