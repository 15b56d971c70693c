/*
 * Registers Koin bindings: one shared AccountSession taken from AppServices, plus a new
 * PermissionRequester and IntentFactory for each request.
 */
package app.di3

import android.content.Context
import app.account.session.AccountSession
import app.intent.ContextIntentFactory
import app.intent.IntentFactory
import ui.DexterPermissionRequester
import ui.PermissionRequester
import app.services.AppServices
import org.koin.core.module.Module
import org.koin.dsl.module
import java.lang.ref.WeakReference

val module: Module = module{

	single<AccountSession> {buildService()}
	factory<PermissionRequester>{buildStore()}
	factory<IntentFactory>{buildCache(get())}
}

private fun buildService(): AccountSession {
	return AppServices.getInstance()
}

private fun buildCache(context: Context):IntentFactory {
	// The WeakReference means the factory alone does not keep the injected Context from being
	// garbage collected.
	return ContextIntentFactory(WeakReference(context))
}

private fun buildStore(): PermissionRequester {
	return DexterPermissionRequester()
}
