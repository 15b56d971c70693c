/*
 * Keeps profile screen state in one MutableStateFlow exposed read-only, filled from the fetched
 * user and written back through updateProfile. getProfile loads the user, maps it and copies each
 * field into state, turning nulls into empty strings. The field and flag setters each apply a
 * single copy update. updateUser checks the names, raises the loading flag, adds gender, consent
 * and custom attributes from Session, and reports the outcome through isSuccessfullySaved or
 * error.
 */
package account.profile

import account.AccountInfoEntity
import account.AccountInfoUiState
import app.account.api.AccountApi
import app.account.api.CartService
import app.base2.BaseViewModel
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import dca.error.ErrorMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AccountViewModel(
    private val accountManager: AccountApi,
    private val checkoutManager: CartService,
    private val accountInfoMapper: Mapper<User, AccountInfoEntity>
) : BaseViewModel() {

    /**
     * Only this class writes it; update applies each copy atomically, so edits from concurrent
     * coroutines are not lost.
     */
    private val uiState: MutableStateFlow<AccountInfoUiState> =
        MutableStateFlow(AccountInfoUiState())
    private val uiStateFlow: StateFlow<AccountInfoUiState> = uiState.asStateFlow()

    fun getUiState(): StateFlow<AccountInfoUiState> = uiStateFlow

    fun getProfile() {
        launchInViewModelScopeSupervised {
            val response = accountManager.getUser()
            response.doOnSuccess {
                it
                    .let { user -> accountInfoMapper.apply(user) }
                    .let { accountInfo ->
                        uiState.update { state ->
                            state.copy(
                                firstName = accountInfo.firstName.orEmpty(),
                                lastName = accountInfo.lastName.orEmpty(),
                                phoneNumber = accountInfo.phone.orEmpty(),
                                email = accountInfo.email.orEmpty(),
                                birthday = accountInfo.birthday.orEmpty(),
                                carPlate = accountInfo.carPlate.orEmpty()
                            )
                        }
                    }
            }.doOnError {
                // getProfile never raises isLoading itself, so this only records the error and
                // forces isLoading to false.
                setError(it)
            }

        }
    }

    fun setLoading(loading: Boolean) = uiState.update {
        it.copy(showDatePicker = loading)
    }

    fun setConsentChecked(loading: Boolean) = uiState.update {
        it.copy(showDeleteAccSheet = loading)
    }

    /**
     * Clears isLoading as well, which stops the loading flag set by updateUser; passing null
     * clears the stored error.
     */
    fun setError(error: DcaError?) = uiState.update {
        it.copy(isLoading = false, error = error)
    }

    /**
     * The validation flag is computed by the caller and stored beside the name unchanged.
     */
    fun updateFirstName(name: String, validation: Boolean) = uiState.update {
        it.copy(firstName = name, firstNameValidation = validation)
    }

    fun updateLastName(name: String, validation: Boolean) = uiState.update {
        it.copy(lastName = name, lastNameValidation = validation)
    }

    fun updateUser(
        firstName: String?,
        lastName: String?,
        email: String?,
        carPlate: String?,
        birthday: String?
    ) {
        launchInViewModelScopeSupervised {
            // The name check runs before isLoading is set, so a null or empty first or last name
            // reports an unknown error without ever showing loading or calling the API.
            if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
                setError(errorMapper.createUnknownError())
                return@launchInViewModelScopeSupervised
            }
            uiState.update {
                it.copy(isLoading = true)
            }
            // Gender, custom attributes and consent are not edited on this screen; they are read
            // from the session user and sent back as they are, or as null when Session has no
            // user.
            val gender = Session.provideUser()?.gender
            val comoCustomAttributes = Session.provideUser()?.comoCustomAttributes
            val consent = Session.provideUser()?.consentLoyalty
            val result = accountManager.updateProfile(
                firstName, lastName, email, carPlate,
                birthday, gender, consent, comoCustomAttributes
            )
            // On success only the flags change; the fields already in state are not refreshed from
            // the response.
            result.doOnSuccess {
                uiState.update { state ->
                    state.copy(isSuccessfullySaved = true, isLoading = false)
                }
            }.doOnError {
                setError(it)
            }
        }
    }

    fun updateBirthDay(birthDay: String) = uiState.update {
        it.copy(birthday = birthDay)
    }

    fun updateCarPlate(carPlate: String) = uiState.update {
        it.copy(carPlate = carPlate)
    }
}
