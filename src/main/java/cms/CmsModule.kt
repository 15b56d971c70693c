package cms

import app.account.api.CmsService

/**
 * Built once when the file loads; every getModule call returns this same module.
 */
private val cmsModule = x60.b_2.b(false, { module: s60.a_2 ->
    val definition: w60.a_2.(t60.a_2) -> CmsViewModel = {
        buildViewModel(b(CmsService::class, null, null))
    }
    // Factory definition for CmsViewModel
    val beanDefinition = n60.a_2(
        v60.c_2.e.a(),
        CmsViewModel::class,
        null,
        definition,
        n60.d_2.Factory,
        emptyList()
    )
    val instanceFactory = q60.a_2(beanDefinition)
    module.f(instanceFactory)
    n60.e_2(module, instanceFactory)
}, 1, null)

fun getModule(): s60.a_2 {
    return cmsModule
}

private fun buildViewModel(cmsManager: CmsService): CmsViewModel {
    return CmsViewModel(cmsManager)
}
