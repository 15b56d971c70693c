/*
 * Shared singleton callback whose invocation does nothing, for places that require an action.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
