/*
 * Builds the deep-link action factory and the app initializer, and registers both as Koin
 * singletons under string qualifiers, so consumers must request them by the same names. The
 * initializer is a ProductionConfig.
 */
package app.di

import app.intent.DeepLinkActionFactory
import app.resources2.AppInitializer
import deeplink.ProductSearchDeepLinkRouter
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun provideDcaActionFactory():DeepLinkActionFactory = createDcaActionFactory()
private fun createDcaActionFactory():DeepLinkActionFactory{
    return ProductSearchDeepLinkRouter()
}

fun provideDcaAppInitializer():AppInitializer = createDcaAppInitializer()

private fun createDcaAppInitializer():AppInitializer{
    return ProductionConfig()
}

internal val dcaModule = module {

    // A lookup by type alone, without this exact qualifier string, does not match this definition.
    single (named("DcaActionFactory")){
        fun DcaActionFactoryDefinition():DeepLinkActionFactory = provideDcaActionFactory()
        DcaActionFactoryDefinition()
    }
    single (named("DcaAppInitializer")){
        fun DcaAppInitializerDefinition():AppInitializer = provideDcaAppInitializer()
        DcaAppInitializerDefinition()
    }
}
