/*
 * Holds the notification screen's three toggle states and a flag for showing the success snackbar.
 */
package notification

import app.profile.ErrorState
import com.ralralor.dca.core.model.Session

data class NpUiState(
    val isSmsChecked: Boolean = Session.provideUser()?.notificationSms ?: false,
    val isPushNotificationChecked: Boolean = Session.provideUser()?.notificationPush ?: false,
    val isEmailChecked: Boolean = Session.provideUser()?.notificationEmail ?: false,
    val showSuccessSnackBar: Boolean = false,
): ErrorState()
