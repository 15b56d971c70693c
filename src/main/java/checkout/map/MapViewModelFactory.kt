/*
 * Creates a MapViewModel whenever Koin resolves the definition registered in MapModuleInit. It
 * pulls the account service, cart service and branch mapper from the requesting scope and hands
 * them to newMapViewModel.
 */
package checkout.map

import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.account.api.AccountApi
import app.account.api.CartService
import app.mapper.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class MapViewModelFactory : Function2<Scope, ParametersHolder, MapViewModel> {

    override fun invoke(viewModelScope: Scope, parametersHolder: ParametersHolder): MapViewModel =
        newMapViewModel(
            accountManager = viewModelScope.get(AccountApi::class, null, null),
            checkoutManager = viewModelScope.get(CartService::class, null, null),
            branchMapper = viewModelScope.get<Mapper<Branches, List<DcaDeliveryLocationPicker.ItemEntity>>>(
                Mapper::class,
                named("BranchMapper"),
                null,
            ),
        )

    companion object {
        @JvmField
        internal val Instance: MapViewModelFactory = MapViewModelFactory()
    }
}
