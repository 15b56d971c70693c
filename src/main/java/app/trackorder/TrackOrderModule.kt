/*
 * Builds the Koin module that registers TrackOrderViewModel, resolving its AccountApi from the
 * injection scope. The module is built once, when the object is first initialised, and getModule
 * hands back that same instance every time.
 */
package app.trackorder

import app.account.api.AccountApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal object TrackOrderModule {
    /**
     * Koin's module builder runs TrackOrderModuleConfig against the new Module, which is where the
     * declaration is added.
     */
    private val trackOrderModule = module(moduleDeclaration = TrackOrderModuleConfig)

    private fun newViewModel(accountManager: AccountApi) = TrackOrderViewModel(
        accountManager = accountManager
    )

    private object TrackOrderModuleConfig : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Registered with Koin's viewModel DSL, so each instance is created by
            // TrackOrderViewModelFactory.
            module.viewModel<TrackOrderViewModel>(definition = TrackOrderViewModelFactory)
        }

        private object TrackOrderViewModelFactory : (Scope, ParametersHolder) -> TrackOrderViewModel {
            override fun invoke(scope: Scope, parameters: ParametersHolder): TrackOrderViewModel {
                // Any ParametersHolder passed in is ignored; only AccountApi comes from the scope.
                return newViewModel(
                    accountManager = scope.get<AccountApi>()
                )
            }
        }
    }

    fun getModule() = trackOrderModule
}
