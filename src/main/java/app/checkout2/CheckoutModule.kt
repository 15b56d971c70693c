package app.checkout2

import app.account.api.CartService
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.DiscountAndReward
import com.ralralor.dca.uipack.components.list.vertical.coupon.DcaCouponList
import com.ralralor.dca.uipack.components.list.vertical.discount.DcaDiscountList
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.mapper.Mapper

/**
 * Both mappers share the generic type Mapper, so Koin tells them apart only by the named qualifiers.
 * Renaming either registration breaks resolution when the view model is created.
 */
private val moduleDefinition = module {
    viewModel<DiscountAndRewardViewModel> {
        createCheckoutViewModel(
            checkoutManager = get(),
            discountAndRewardMapper = get(qualifier = named("DiscountAndRewardMapper")),
            activeCouponMapper = get(qualifier = named("ActiveCouponMapper")),
        )
    }
}

val module: Module get() = moduleDefinition

private fun createCheckoutViewModel(
    checkoutManager: CartService,
    discountAndRewardMapper: Mapper<DiscountAndReward, DcaCouponList.ItemEntity>,
    activeCouponMapper: Mapper<ActiveReward, DcaDiscountList.DiscountItem>
): DiscountAndRewardViewModel = DiscountAndRewardViewModel(
    checkoutManager,
    discountAndRewardMapper,
    activeCouponMapper,
)
