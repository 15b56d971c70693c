/*
 * Supplies the Koin registration for RegisterViewModel as function objects: applying the singleton
 * instance to a Module calls defineModule, which registers ViewModelFactory.instance as the view
 * model definition.
 */
package account.module

import app.account.api.AccountApi
import app.account.api.CmsService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccountModuleDefinition private constructor() :
    Function1<Module, Unit> {

    class ViewModelFactory private constructor() : Function2<Scope, ParametersHolder, RegisterViewModel> {

        /**
         * Resolves AccountApi and CmsService from the Koin scope and hands them to
         * provideViewModel; the parameters holder is not read, so parameters passed by a caller
         * have no effect.
         */
        override operator fun invoke(viewModel: Scope, it: ParametersHolder): RegisterViewModel {
            return provideViewModel(
                viewModel.get<AccountApi>(),
                viewModel.get<CmsService>()
            )
        }
        companion object {
            val instance = ViewModelFactory()
        }
    }

    fun defineModule(module: Module) {
        module.viewModel<RegisterViewModel>(definition = ViewModelFactory.instance)
    }

    override operator fun invoke(module: Module) {
        defineModule(module)
    }

    companion object {
        val instance = AccountModuleDefinition()
    }
}
