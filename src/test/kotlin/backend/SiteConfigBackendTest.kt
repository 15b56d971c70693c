package backend

import com.ralralor.dca.sdk.model.request.cms.CmsConfigurationRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SiteConfigBackendTest : BackendFixture() {

    @Test
    fun storeConfigsCmsAndDeliveryTypes() = runBlocking {
        val stores = siteConfigApi.getStoreConfigs("1")
        assertEquals(listOf("en", "ar"), stores.map { it.code })
        assertEquals("AED", stores[1].currency)
        assertEquals(emptyList<Any>(), siteConfigApi.getStoreConfigs("9"))

        val pages = siteConfigApi.getCmsConfigurations(CmsConfigurationRequest("mobile", 1920, 1080, true, true))
        assertEquals(listOf("onboarding"), pages.map { it.page })
        assertEquals("About us", siteConfigApi.getCmsPage("about-us", null).title)
        assertEquals(listOf("door_delivery", "self_pickup_delivery"), customerApi.getDeliveryTypes().map { it.code })
    }

    @Test
    fun unknownCmsPageIsNotFound() {
        val (code, error) = error { siteConfigApi.getCmsPage("no-such-page", 1) }
        assertEquals(404, code)
        assertEquals("PageNotFound", error.type)
    }
}
