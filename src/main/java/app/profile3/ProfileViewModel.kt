/*
 * Keeps the profile screen state in a MutableStateFlow that is exposed read-only as uiState.
 * refresh copies the current Session user into it, and clearError sets its error to null. The
 * editing lock comes from isCustomStore.
 */
package app.profile3

import com.ralralor.dca.core.model.Session
import app.base2.BaseViewModel
import app.commerce.isCustomStore
import app.resources2.DcaSdk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ProfileViewModel : BaseViewModel() {

    /**
     * This value is computed once, when the view model is constructed, and nothing here changes it
     * afterwards.
     */
    private var _isLoyaltyEnabled = isCustomStore(DcaSdk.getInstance())
    private val _profileState = MutableStateFlow(ProfileDetailUiState())
    private val _profileFlow = _profileState.asStateFlow()

    val uiState get() = _profileFlow
    fun isEditingLocked() = _isLoyaltyEnabled

    fun refresh() {
        // update applies the copy atomically, so fields other than user, such as error, are kept.
        _profileState.update { it.copy(user = Session.provideUser()) }
    }

    fun clearError(){
        _profileState.update {
            it.copy(
                error = null,
            )
        }
    }
}
