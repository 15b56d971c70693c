/*
 * Supplies a PermissionRequester by asking Koin, through the given ComponentCallbacks, for the
 * definition matching the qualifier and parameters.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ui.PermissionRequester

class UiServiceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PermissionRequester {

    override fun invoke(): PermissionRequester {
        // Resolution happens on every call; whether the same instance comes back depends on the
        // Koin definition.
        return callbacks.get(qualifier, parameters)
    }
}
