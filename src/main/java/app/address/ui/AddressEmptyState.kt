/*
 * Renders the empty state for the address list: an icon, a title, a body and one action button,
 * with all three texts read from string resources.
 */
package app.address.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import emptystate.AppEmptyStateView

/**
 * It must run in a composition, since stringResource reads the current configuration.
 */
@Composable
fun MyAddressEmptyStateView(onEmptyStateAction: () -> Unit) {
    // visible is always true here, and taps are passed straight to onEmptyStateAction.
    AppEmptyStateView(
        icon = BadgeResources.emptyAddress,
        title = stringResource(ResourceIds.myAddressEmptyTitle),
        subtitle = stringResource(ResourceIds.myAddressEmptyBody),
        buttonText = stringResource(ResourceIds.myAddressEmptyAction),
        visible = true,
        onButtonClick = onEmptyStateAction
    )
}
