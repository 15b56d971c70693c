/*
 * Provides the CmsResponse to WidgetModel mapper via cmsWidgetMapper(), with neither the scope nor
 * the parameters used.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.sdk.model.cms.WidgetModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CmsWidgetFactory: Function2<Scope, ParametersHolder, Mapper<CmsResponse, WidgetModel>>
    get() = { _, _ ->
        MapperModule.cmsWidgetMapper()
    }
