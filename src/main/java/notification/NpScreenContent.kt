/*
 * Renders three labelled toggle rows for SMS, push and email notification settings inside the
 * padding supplied by the caller. Each row's switch reports its new value through one shared
 * callback along with the other two current flags, so the caller always receives the full set of
 * three settings. The checked flags come in as parameters, and this code keeps no state of its
 * own.
 */
package notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.resources2.ResourceIds
import app.switchrow.DcaDefaultSwitch
import app.ui.text2.DcaText
import androidx.compose.material3.LocalTextStyle

@Composable
fun NpScreenContent(paddingValues: PaddingValues, smsChecked: Boolean, pushNotificationChecked: Boolean, emailChecked: Boolean, onSwitchResultListener: (sms: Boolean, push: Boolean, email: Boolean) -> Unit) {
    Column(Modifier.padding(paddingValues)) {
        val smsTitle = stringResource(ResourceIds.notificationSmsTitle)
        // Only the SMS position takes the new value; for example, with push true and email false,
        // turning SMS on calls the listener with (true, true, false).
        SwitchContent(smsTitle, smsChecked, { onSwitchResultListener(it, pushNotificationChecked, emailChecked)})

        val pushNotificationTitle = stringResource(ResourceIds.notificationPushTitle)
        SwitchContent(pushNotificationTitle, pushNotificationChecked, { onSwitchResultListener(smsChecked, it, emailChecked) })

        val emailTitle = stringResource(ResourceIds.notificationEmailTitle)
        SwitchContent(emailTitle, emailChecked, { onSwitchResultListener(smsChecked, pushNotificationChecked, it) })
    }
}

@Composable
private fun SwitchContent(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The spacer has no size of its own, only padding on every side, so it puts a gap above each
    // row, including the first.
    Spacer(modifier = Modifier.padding(PaddingDp.size8))
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = PaddingDp.size16),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        // Copies the ambient text style and overrides only the font size, so other style
        // attributes are inherited.
        DcaText(dcaText = text, textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize15))
        DcaDefaultSwitch(checked = checked, onCheckedChange = { onCheckedChange(it) })
    }
}
