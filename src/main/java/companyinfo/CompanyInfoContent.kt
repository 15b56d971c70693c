/*
 * Builds the scrollable company-info list for the bottom sheet from a
 * CompanyInfoBottomSheetUiState, in a fixed order: an optional branch map, the company name and
 * location header, working hours, payment methods, order types and contact entries. It keeps no
 * state of its own. Every tap it handles is turned into a ContactAction and passed to onAction, so
 * the caller decides what viewing the map, emailing, messaging, calling or reporting actually
 * does.
 */
package companyinfo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.branch.WorkingHoursItems as workingHoursItems
import kotlinx.collections.immutable.toImmutableList
import app.branch.info.AppBranchInfoView
import app.company.addTypeItems
import app.contact.ContactType
import app.contact.appContactInfo
import app.map.branchesMarkedView
import app.res.Dimens
import app.res.TextIds

@Composable
fun CompanyInfoContent(
    padding: PaddingValues = PaddingValues(),
    uiState: CompanyInfoBottomSheetUiState,
    onAction: (ContactAction) -> Unit
) {
    // Read once here and reused for the working-hours section and for resolving the contact title
    // string.
    val context = LocalContext.current
    // Shared horizontal inset so the text sections line up; chaining padding onto it further down
    // builds a new modifier and leaves this one unchanged.
    val defaultModifier = Modifier.padding(horizontal = Dimens.PaddingDp.size16)
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
    ) {
        // The whole map section is skipped when no coordinates are known, so the list then starts
        // at the company header.
        if (uiState.latLng != null) {
            item {
                branchesMarkedView(
                    modifier = Modifier.padding(bottom = Dimens.PaddingDp.size20),
                    mapModifier = Modifier.height(200.dp),
                    branches = uiState.branchesForMap.toImmutableList(),
                    selectedId = uiState.selectedBranch,
                    latLng = uiState.latLng,
                )
            }
        }

        item {
            // The map link sends ViewMapAction with no payload, so the receiver must already know
            // which location to show.
            AppBranchInfoView(
                modifier = defaultModifier.padding(bottom = Dimens.PaddingDp.size20),
                branchTitle = uiState.companyName,
                branchDescription = uiState.companyLocation,
                onViewMapClicked = {
                    onAction(ContactAction.ViewMapAction)
                }
            )
        }
        workingHoursItems(
            modifier = defaultModifier,
            context = context,
            items = uiState.timeRanges
        )
        addTypeItems(
            titleModifier = defaultModifier,
            titleRes = TextIds.paymentMethodsTitle,
            chooseTypeList = uiState.paymentMethods
        )
        addTypeItems(
            titleModifier = defaultModifier,
            titleRes = TextIds.orderTypesTitle,
            chooseTypeList = uiState.orderTypeItems
        )
        // Each contact tap is routed by its type: email, WhatsApp and phone pass the entry's
        // content string along, while report carries no data.
        appContactInfo(
            titleModifier = defaultModifier,
            contactViewModifier = defaultModifier,
            title = context.getString(TextIds.contactTitle),
            contactList = uiState.contactInfo,
            onContactClick = {
                when (it.type) {
                    ContactType.EMAIL -> {
                        onAction(ContactAction.EmailAction(it.content))
                    }

                    ContactType.WHATSAPP -> {
                        onAction(ContactAction.WhatsappAction(it.content))
                    }

                    ContactType.PHONE -> {
                        onAction(ContactAction.CallAction(it.content))
                    }

                    ContactType.REPORT -> {
                        onAction(ContactAction.ReportAction)
                    }

                    // Entries with no type are ignored, so tapping them does nothing.
                    null -> Unit
                }
            }
        )
    }
}
