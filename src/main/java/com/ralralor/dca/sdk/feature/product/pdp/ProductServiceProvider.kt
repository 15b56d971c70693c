/*
 * Looks up a PickupPointState in the owner's Koin scope with the optional qualifier and
 * parameters. Each call performs a new lookup, so whether the same instance comes back depends on
 * its Koin definition.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.content.ComponentCallbacks
import punchcard.PickupPointState
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class ProductServiceProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Typed as Any, so callers must cast the result back.
     */
    override fun invoke(): Any {
        return owner.getKoinScope().get<PickupPointState>(
            clazz = PickupPointState::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
