/*
 * Declares the Koin module that builds BranchViewModel by hand. A definition lambda resolves the
 * cart service and two mappers from the scope, and a bean definition and factory wrap that lambda.
 * getBranchesModule exposes the result.
 */
package checkout.branches

import app.account.api.CartService
import app.mapper.Mapper
import app.ui.locationpicker.LocationPickerItemEntity
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Brands
import com.ralralor.dca.uipack.components.list.grid.DcaBrandList
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.dsl.module
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

// Registers BranchViewModel as a factory definition in the root scope.
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private val branchesModule: Module = module {
    // This runs on each resolution. The two mappers share the Mapper type and are told apart only
    // by their string qualifiers, so those names must match the ones the mappers were registered
    // under.
    val definition: Scope.(ParametersHolder) -> BranchViewModel = {
        val checkoutManager: CartService = get(CartService::class, null, null)
        val branchMapper: Mapper<Branches, List<LocationPickerItemEntity>> =
            get(Mapper::class, qualifier("BranchesMapper"), null)
        val brandsMapper: Mapper<Brands, List<DcaBrandList.ItemEntity>> =
            get(Mapper::class, qualifier("BrandsListMapper"), null)
        newBranchesViewModel(checkoutManager, branchMapper, brandsMapper)
    }
    val beanDefinition = BeanDefinition(
        named("_root_"),
        BranchViewModel::class,
        null,
        definition,
        Kind.Factory,
        emptyList(),
    )
    // Kind.Factory with FactoryInstanceFactory means each lookup builds a new view model rather
    // than reusing one.
    val instanceFactory = FactoryInstanceFactory(beanDefinition)
    // Indexes the factory under its primary type so that BranchViewModel lookups can find it.
    indexPrimaryType(instanceFactory)
    KoinDefinition(this, instanceFactory)
}

fun getBranchesModule(): Module = branchesModule

private fun newBranchesViewModel(
    checkoutManager: CartService,
    branchMapper: Mapper<Branches, List<LocationPickerItemEntity>>,
    brandsMapper: Mapper<Brands, List<DcaBrandList.ItemEntity>>
) =
    BranchViewModel(
        checkoutManager,
        branchMapper,
        brandsMapper,
    )
