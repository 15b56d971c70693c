/*
 * Holds the three notification preference checkboxes in a state flow and sends each change to the
 * account API. setPreferences stores the new flags first, then starts a coroutine that reads them
 * back from uiState and sends them. On success the state is replaced with the returned preferences
 * and a snackbar flag is raised, which reset clears again.
 */
package app.account

import androidx.lifecycle.viewModelScope
import app.account.api.AccountApi
import notification.NpUiState
import app.base2.BaseViewModel
import app.extensions.doOnSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class NotificationPreferencesViewModel(
    private val accountManager: AccountApi
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(NpUiState())
    val uiState: StateFlow<NpUiState> = mutableState.asStateFlow()

    /**
     * A newer change cancels a request that is still in flight, so at most one update job is kept.
     */
    private var updateJob: Job? = null

    fun reset() {
        mutableState.update {
            it.copy(
                showSuccessSnackBar = false
            )
        }
    }

    fun setPreferences(sms: Boolean, push: Boolean, email: Boolean) {
        mutableState.update {
            it.copy(
                isSmsChecked = sms,
                isPushNotificationChecked = push,
                isEmailChecked = email
            )
        }
        updateNotificationPreferences()
    }

    private fun updateNotificationPreferences() {
        if (updateJob?.isActive == true) {
            updateJob?.cancel()
        }
        // Values are read from uiState inside the coroutine, after setPreferences has already
        // stored them.
        updateJob = viewModelScope.launch(Dispatchers.Main) {
            accountManager
                .updateNotificationPreferences(
                    uiState.value.isSmsChecked,
                    uiState.value.isPushNotificationChecked,
                    uiState.value.isEmailChecked
                )
                .doOnSuccess {
                    // A null result switches every flag off, since each one falls back to false.
                    mutableState.update { oldState ->
                        oldState.copy(
                            showSuccessSnackBar = true,
                            isSmsChecked = it?.smsPreferences ?: false,
                            isPushNotificationChecked = it?.pushPreferences ?: false,
                            isEmailChecked = it?.emailPreferences ?: false,
                        )
                    }
                }
        }
    }
}
