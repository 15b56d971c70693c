/*
 * Supplies a DeepLinkActionFactory on demand, resolving it from the Koin scope of the given
 * ComponentCallbacks each time it is invoked.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import android.content.ComponentCallbacks
import app.intent.DeepLinkActionFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class ActionFactoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DeepLinkActionFactory {

    override fun invoke(): DeepLinkActionFactory {
        // The lookup runs on every call, applying the qualifier and the lazy parameters; Koin
        // throws if no matching definition exists.
        return callbacks.getKoinScope().get(DeepLinkActionFactory::class, qualifier, parameters)
    }
}
