package app.address.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import emptystate.AppEmptyStateView

@Composable
fun MyAddressEmptyStateView(onEmptyStateAction: () -> Unit) {
    // showAction is always true here, and taps are passed straight to onEmptyStateAction.
    AppEmptyStateView(
        vectorRawRes = BadgeResources.emptyAddress,
        title = stringResource(ResourceIds.myAddressEmptyTitle),
        body = stringResource(ResourceIds.myAddressEmptyBody),
        action = stringResource(ResourceIds.myAddressEmptyAction),
        showAction = true,
        onEmptyStateAction = onEmptyStateAction
    )
}
