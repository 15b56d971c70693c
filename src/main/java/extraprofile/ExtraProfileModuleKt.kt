/*
 * Registers a Koin view-model definition that builds ExtraProfileDetailViewModel from the account
 * API and two mappers, with the mappers resolved by named qualifiers; getExtraProfileModule hands
 * out the module.
 */
package extraprofile

import app.account.api.AccountApi
import app.delivery.UserLoyaltyEntity
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.ExtraProfileOption
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val module = module {
    // Dependencies resolve only when the view model is requested, so a missing named mapper fails
    // at that point, not when the module loads.
    viewModel {
        createViewModel(
            get(),
            get(named("ExtraProfileOptionMapper")),
            get(named("UserLoyaltyEntityMapper"))
        )
    }
}

private fun createViewModel(
    accountManager: AccountApi,
    extraProfileOptionMapper: Mapper<ExtraProfileOption, ExtraProfileOptionEntity>,
    userLoyaltyEntityMapper: Mapper<User?, UserLoyaltyEntity>
) = ExtraProfileDetailViewModel(
    accountManager,
    extraProfileOptionMapper,
    userLoyaltyEntityMapper
)

fun getExtraProfileModule() = module
