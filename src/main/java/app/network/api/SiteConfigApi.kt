/*
 * Declares the Retrofit endpoints for site setup: store configs for a website id, plus CMS
 * configuration and pages, each parsed into the declared model.
 */
package app.network.api

import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.sdk.model.request.cms.CmsConfigurationRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SiteConfigApi {

    /**
     * x-website-id is sent as a URL query parameter, not as a header.
     */
    @GET("v1/directory/store-configs")
    suspend fun getStoreConfigs(
        @Query("x-website-id") websiteId: String
    ): List<StoreConfig>

    @POST("v1/cms/configuration")
    suspend fun getCmsConfigurations(
        @Body request: CmsConfigurationRequest
    ): List<CmsConfiguration>

    /**
     * A null extend is dropped from the query.
     */
    @GET("v1/cms/{identifier}")
    suspend fun getCmsPage(
        @Path("identifier") identifier: String,
        @Query("extend") extend: Int?
    ): CmsResponse

}
