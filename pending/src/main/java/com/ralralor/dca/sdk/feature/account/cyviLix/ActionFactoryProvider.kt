package com.ralralor.dca.sdk.feature.account.cyviLix

import android.content.ComponentCallbacks
import app.intent.DeepLinkActionFactory

internal class ActionFactoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u60.a_2?,
    private val parameters: (() -> Any?)?
) : () -> DeepLinkActionFactory {

    /**
     * The lookup runs again on every call; nothing is cached here.
     */
    override fun invoke(): DeepLinkActionFactory {
        return c60.a_2.a(callbacks).b(DeepLinkActionFactory::class, qualifier, parameters)
    }
}
