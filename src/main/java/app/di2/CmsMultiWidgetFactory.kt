/*
 * Provides the CmsResponse to MultiWidgetModel mapper; the getter runs on each read, and the
 * lambda ignores its scope and parameters.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.sdk.model.cms.MultiWidgetModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CmsMultiWidgetFactory: Function2<Scope, ParametersHolder, Mapper<CmsResponse, MultiWidgetModel>>
    get() = { _, _ ->
        MapperModule.cmsMultiWidgetMapper()
    }
