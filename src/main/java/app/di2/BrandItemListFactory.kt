/*
 * Koin definition returning the mapper from one BrandItem to a list of DcaTagList.Tag, imported
 * under the alias BrandItemSwatch; the scope and parameters go unused.
 */
package app.di2

import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList.Tag as BrandItemSwatch
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.BrandItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrandItemListFactory :
    Function2<Scope, ParametersHolder, Mapper<BrandItem, List<BrandItemSwatch>>> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Mapper<BrandItem, List<BrandItemSwatch>> {
        return MapperModule.brandItemSwatchMapper()
    }
}
