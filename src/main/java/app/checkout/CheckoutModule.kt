/*
 * Declares the Koin module for the checkout flow. It pulls in the cart module and registers
 * factories for the checkout and stepper view models. The checkout factory resolves three services
 * by type and twelve mappers by string qualifier, then passes them in that order to
 * createCheckoutViewModel, which forwards them unchanged to the CheckoutV2ViewModel constructor.
 * Each qualifier must match a definition registered under the same name, or Koin throws when the
 * view model is first requested.
 */
package app.checkout

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.delivery.ApplicableCouponsEntity
import app.delivery.CartPageEntity
import app.delivery.CheckoutPageEntity
import app.delivery.DeliveryTypePickerEntity
import app.delivery.SetAddressEntity as PaymentPageEntity
import app.delivery.StoreCreditEntity
import app.mapper.Mapper
import app.checkout.cart.CheckoutModule as CartModule
import checkout.CheckoutV2ViewModel
import checkoutstepper.StepperViewModel
import com.ralralor.dca.sdk.model.account.card.SavedCard
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.ContactDetail
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.checkout.StoreCredit
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val checkoutModule = module {
    // The cart screen's view model is registered with the checkout one.
    includes(CartModule.getModule())
    viewModel {
        // Arguments are positional. Mappers are looked up by qualifier rather than by their
        // generic types, so the name alone picks the binding, for example BasketPageMapper for
        // cartPageMapper. Reordering these calls would hand a mapper to the wrong parameter.
        createCheckoutViewModel(
            get(),
            get(),
            get(),
            get(named("CheckoutPageMapper")),
            get(named("ContactDetailMapper")),
            get(named("SetAddressMapper")),
            get(named("DeliveryTypesMapper")),
            get(named("PayWithMapper")),
            get(named("CheckoutCardMapper")),
            get(named("CreditCartIconMapper")),
            get(named("PaymentSumMapper")),
            get(named("TotalsMapper")),
            get(named("BasketPageMapper")),
            get(named("StoreCreditMapper")),
            get(named("ApplicableCouponsMapper"))
        )
    }
    // The stepper view model uses the same ContactDetailMapper qualifier that the checkout view
    // model receives.
    viewModel { StepperViewModel(get(), get(), get(named("ContactDetailMapper"))) }
}

/**
 * Returns the single module value built at load time, so every caller gets the same Module object.
 */
fun getCheckoutModule(): Module {
    return checkoutModule
}

/**
 * Only forwards its arguments, but its parameter types fix the generic type each qualified mapper
 * must have.
 */
private fun createCheckoutViewModel(
    checkoutManager: CartService,
    accountManager: AccountApi,
    cmsManager: CmsService,
    checkoutPageMapper : Mapper<Cart, CheckoutPageEntity>,
    contactDetailMapper : Mapper<ContactDetail, DcaContactDetails.Entity>,
    setAddressMapper: Mapper<SetAddressResponse, PaymentPageEntity>,
    deliveryTypesMapper: Mapper<List<BranchCode>, DeliveryTypePickerEntity>,
    payWithMapper: Mapper<PaymentMethod, DcaPayWithList.PaymentItem>,
    payWithCardMapper: Mapper<SavedCard, DcaPayWithList.PaymentMethod2.CreditCard>,
    creditCartIconMapper: Mapper<String?, Int?>,
    paymentSumMapper: Mapper<Cart, DcaPaymentSum.Entity>,
    totalsMapper: Mapper<Totals, DcaPaymentSum.Entity>,
    cartPageMapper : Mapper<Cart, CartPageEntity>,
    storeCreditMapper : Mapper<StoreCredit, StoreCreditEntity>,
    applicableCouponsMapper : Mapper<PromotionsState, ApplicableCouponsEntity>
): CheckoutV2ViewModel = CheckoutV2ViewModel(
    checkoutManager,
    accountManager,
    cmsManager,
    checkoutPageMapper,
    contactDetailMapper,
    setAddressMapper,
    deliveryTypesMapper,
    payWithMapper,
    payWithCardMapper,
    creditCartIconMapper,
    paymentSumMapper,
    totalsMapper,
    cartPageMapper,
    storeCreditMapper,
    applicableCouponsMapper
)
