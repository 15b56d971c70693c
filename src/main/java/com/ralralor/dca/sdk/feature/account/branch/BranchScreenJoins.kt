package com.ralralor.dca.sdk.feature.account.branch

import app.navigation.NavigationHandler

/** The activity the router holds, under the name the branch list reads. */
val NavigationHandler.activityReference get() = getActivityRef()

/** The brand chosen in the brand stepper, which the result carries. */
val checkout.branches.BranchViewModel.selectedBrand get() = getSelectedBrand()
