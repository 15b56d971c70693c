/*
 * Provides the CmsResponse to nullable CmsContent mapper via cmsLoyaltyWidgetMapper(); both lambda
 * arguments go unused.
 */
package app.di2

import com.ralralor.dca.sdk.model.cms.CmsResponse
import app.delivery.CmsContent
import app.mapper.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CmsResponseFactory: Function2<Scope, ParametersHolder, Mapper<CmsResponse, CmsContent?>>
    get() = { _, _ ->
        MapperModule.cmsLoyaltyWidgetMapper()
    }
