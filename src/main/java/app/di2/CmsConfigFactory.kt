/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.cmsConfigMapper(), the mapper from a CmsConfiguration to the UI-side
 * CmsConfigModal.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CmsConfigFactory : Function2<Scope, ParametersHolder, Mapper<CmsConfiguration, CmsConfigModal>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<CmsConfiguration, CmsConfigModal> {
        return MapperModule.cmsConfigMapper()
    }
}
