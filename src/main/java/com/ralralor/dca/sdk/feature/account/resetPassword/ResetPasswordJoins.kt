package com.ralralor.dca.sdk.feature.account.resetPassword

import com.ralralor.dca.uipack.components.core.model.configuration.PageDesign

// The page design's colours under the names the reset-password screen reads: its toolbar and
// texts in the primary colour, the password fields' icons in the secondary one, as the verify
// screen before it draws them.

internal val PageDesign.toolbarColor: String?
    get() = primaryColor

internal val PageDesign.title: String?
    get() = primaryColor

internal val PageDesign.description: String?
    get() = secondaryColor
