/*
 * Registers a Koin factory that builds a new CmsViewModel from the CmsService resolved in the
 * requesting scope. getModule exposes that module so it can be loaded into Koin.
 */
package cms

import app.account.api.CmsService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private val cmsModule = module(false) { val module = this
    val definition: Scope.(ParametersHolder) -> CmsViewModel = {
        buildViewModel(get(CmsService::class, null, null))
    }
    // Factory definition for CmsViewModel
    val beanDefinition = BeanDefinition(
        named("_root_"),
        CmsViewModel::class,
        null,
        definition,
        Kind.Factory,
        emptyList()
    )
    // Factory kind means each resolution runs the definition again, so every injection point gets
    // its own CmsViewModel.
    val instanceFactory = FactoryInstanceFactory(beanDefinition)
    // Indexing under the primary type lets an unqualified request for CmsViewModel find this
    // definition.
    module.indexPrimaryType(instanceFactory)
    KoinDefinition(module, instanceFactory)
}

fun getModule(): Module {
    return cmsModule
}

private fun buildViewModel(cmsManager: CmsService): CmsViewModel {
    return CmsViewModel(cmsManager)
}
