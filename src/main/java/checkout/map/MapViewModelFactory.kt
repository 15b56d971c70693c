package checkout.map

import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.account.api.AccountApi
import app.account.api.CartService
import app.mapper.Mapper

internal class MapViewModelFactory : Function2<w60.a_2, t60.a_2, MapViewModel> {

    /**
     * AccountApi and CartService resolve without a qualifier. The mapper needs the "BranchMapper"
     * qualifier because Mapper::class carries no type arguments.
     */
    override fun invoke(viewModelScope: w60.a_2, parametersHolder: t60.a_2): MapViewModel =
        newMapViewModel(
            accountManager = viewModelScope.b(AccountApi::class, null, null),
            checkoutManager = viewModelScope.b(CartService::class, null, null),
            branchMapper = viewModelScope.b<Mapper<Branches, List<DcaDeliveryLocationPicker.LocationItem>>>(
                Mapper::class,
                u60.b("BranchMapper"),
                null,
            ),
        )

    companion object {
        @JvmField
        internal val Instance: MapViewModelFactory = MapViewModelFactory()
    }
}
