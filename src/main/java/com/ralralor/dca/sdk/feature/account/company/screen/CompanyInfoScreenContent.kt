/*
 * Renders a company's details as one scrolling list from CompanyInfoUiState, and passes each click
 * it wires up to onAction as a CompanyInfoAction instead of handling it here. The sections come in
 * a fixed order: an optional map, the company header, working hours, served brands when enabled,
 * payment methods, order types, contact info and other branches. The state is only read here.
 */
package com.ralralor.dca.sdk.feature.account.company.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.branchinfo.AppBranchInfoList
import app.branch.info.AppBranchInfoView
import app.company.CompanyInfoUiState
import app.company.addTypeItems as addDisplayTypeItems
import app.company.addTypeItems
import app.contact.ContactType
import app.contact.appContactInfo
import kotlinx.collections.immutable.toImmutableList
import app.map.branchesMarkedView
import app.res.TextIds as SdkStrings
import app.res.Dimens
import app.res.TextIds as ThemeStrings
import app.branch.WorkingHoursItems

@Composable
fun CompanyInfoScreenContent(
    paddingValues: PaddingValues = PaddingValues(),
    uiState: CompanyInfoUiState,
    onAction: (CompanyInfoAction) -> Unit
) {
    // The context is read once during composition because the list builder lambda is not
    // composable. It serves the string lookups below and is passed to WorkingHoursItems.
    val context = LocalContext.current
    // This is the shared horizontal inset for each section. The header chains a bottom padding
    // onto it, so editing this value moves the side edges of every section together.
    val modifierForItem = Modifier.padding(horizontal = Dimens.Sizes.size16)
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // The map row is added only when a location exists. When latLng is null, the list starts
        // at the company header.
        uiState.latLng?.let {
            item {
                // Markers come from branchesForMap, and selectedBranch is passed as selectedId.
                // The map is fixed at 200 dp tall.
                branchesMarkedView(
                    modifier = Modifier.padding(bottom = Dimens.Sizes.size20),
                    mapModifier = Modifier.height(200.dp),
                    branches = uiState.branchesForMap.toImmutableList(),
                    selectedId = uiState.selectedBranch,
                    latLng = it
                )
            }
        }

        item {
            AppBranchInfoView(
                modifier = modifierForItem.padding(bottom = Dimens.Sizes.size20),
                branchTitle = uiState.companyName,
                branchDescription = uiState.companyLocation,
                onViewMapClicked = { onAction(CompanyInfoAction.ViewMapAction) }
            )
        }

        // Like the sections below, this is called directly in the list builder rather than inside
        // item, so it adds its own rows to the list.
        WorkingHoursItems(
            modifier = modifierForItem,
            context = context,
            items = uiState.timeRanges
        )

        // Served brands are the only type list here with a click handler. They are skipped
        // entirely when the flag is false.
        if (uiState.isServedBrandsComponentVisible) {
            addTypeItems(
                titleModifier = modifierForItem,
                titleRes = ThemeStrings.servedBrandsTitle,
                chooseTypeList = uiState.servedBrands
            ) {
                onAction(CompanyInfoAction.ServedBrandClickAction(it))
            }
        }

        addDisplayTypeItems(
            titleModifier = modifierForItem,
            titleRes = ThemeStrings.paymentMethodsTitle,
            chooseTypeList = uiState.paymentMethods
        )
        addDisplayTypeItems(
            titleModifier = modifierForItem,
            titleRes = ThemeStrings.orderTypesTitle,
            chooseTypeList = uiState.orderTypeItems
        )

        appContactInfo(
            titleModifier = modifierForItem,
            contactViewModifier = modifierForItem,
            title = context.getString(ThemeStrings.contactInfoTitle),
            contactList = uiState.contactInfo
        ) {
            // Each contact type maps to its own action carrying the contact's content. REPORT
            // sends a fixed action without content, and a null type does nothing.
            when (it.type) {
                ContactType.EMAIL -> {
                    onAction(CompanyInfoAction.EmailAction(it.content))
                }

                ContactType.WHATSAPP -> {
                    onAction(CompanyInfoAction.WhatsappAction(it.content))
                }

                ContactType.PHONE -> {
                    onAction(CompanyInfoAction.CallAction(it.content))
                }
                ContactType.REPORT -> {
                    onAction(CompanyInfoAction.ReportAction)
                }

                null -> {}
            }
        }

        // A branch details request is forwarded as SeeBranchDetailsAction with the id the list
        // reports.
        AppBranchInfoList(
            modifier = modifierForItem,
            modifierItem = modifierForItem,
            title = context.getString(SdkStrings.otherBranchesTitle),
            otherBranches = uiState.otherBranches,
            seeBranchDetailsAction = {
                onAction(CompanyInfoAction.SeeBranchDetailsAction(it))
            }
        )
    }
}
