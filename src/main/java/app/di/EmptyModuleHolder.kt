/*
 * Exposes a Koin module whose initializer does nothing, so loading it adds no definitions and
 * creates nothing eagerly.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

// Module that declares no definitions.
object EmptyModuleHolder {

    val module: Module = module(false, EmptyModuleInit)

    internal object EmptyModuleInit : (Module) -> Unit {
        fun configure(module: Module) = Unit

        override fun invoke(module: Module) {
            configure(module)
        }
    }
}
