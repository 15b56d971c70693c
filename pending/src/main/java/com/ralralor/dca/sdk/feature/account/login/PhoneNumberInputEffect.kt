/*
 * Suspend entry point, run as an effect, that calls e on the FocusRequester it holds.
 */
package com.ralralor.dca.sdk.feature.account.login

import androidx.compose.ui.focus.FocusRequester

class PhoneNumberInputEffect(private val focusRequester: FocusRequester) {
    @Suppress("kotlin:S6531")
    suspend fun invokeSuspend() {
        focusRequester.e()
    }
}
