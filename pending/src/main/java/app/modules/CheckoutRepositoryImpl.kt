package app.modules

import android.content.Context
import app.cart.mapping.CartDetailMapper
import app.cart.mapping.CartViewMapper
import app.checkout.mapper.ActiveRewardDiscountMapper
import app.checkout.mapper.AddressLocationMapper
import app.checkout.mapper.ApplicableCouponMapper
import app.checkout.mapper.BranchCodeChooseMapper
import app.checkout.mapper.BranchCodeListMapper
import app.checkout.mapper.CardBrandMapper
import app.checkout.mapper.CartItemMapper
import app.checkout.mapper.CartItemMapper2
import app.checkout.mapper.CartPaymentSumMapper
import app.checkout.mapper.CheckoutSummaryMapper
import app.checkout.mapper.ContactDetailMapper
import app.checkout.mapper.DiscountMapper
import app.checkout.mapper.PaymentMethodMapper
import app.checkout.mapper.PaymentSummaryMapper
import app.checkout.mapper.PromotionExposeMapper
import app.checkout.mapper.SavedCardPayWithMapper
import app.checkout.mapper.StoreCreditMapper
import app.checkout.mapper.TransactionRowMapper
import app.choosetype.ChooseTypeItem
import app.delivery.ApplicableCouponsEntity
import app.delivery.CartPageEntity
import app.delivery.CheckoutPageEntity
import app.delivery.DeliveryTypePickerEntity
import app.delivery.PaymentPageEntity
import app.delivery.StoreCreditEntity
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.card.SavedCard
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.ContactDetail
import com.ralralor.dca.sdk.model.checkout.DiscountAndReward
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.checkout.StoreCredit
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.sdk.model.checkout.TransactionGroups
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.list.vertical.coupon.DcaCouponList
import com.ralralor.dca.uipack.components.list.vertical.discount.DcaDiscountList
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import com.ralralor.dca.uipack.components.list.vertical.transaction.DcaTransactionList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import mapper.Mapper
import java.lang.ref.WeakReference

/**
 * Holds the checkout mapper factories and the module that registers them. No mapper is cached
 * here: every public accessor builds a new instance on each call.
 */
object CheckoutRepositoryImpl {
    /**
     * Built once, when the object is first accessed. The registrations come from
     * CheckoutModuleDefinition, so a mapper is only reachable through the module if defineMappers
     * adds it.
     */
    private val checkoutModule: s60.a_2 = x60.b_2.b(false, CheckoutModuleDefinition, 1, null)

    private fun createActiveCouponMapper(): Mapper<ActiveReward, DcaDiscountList.DiscountItem> {
        return ActiveRewardDiscountMapper()
    }

    private fun createPromotionsStateMapper(): Mapper<PromotionsState, ApplicableCouponsEntity> {
        return ApplicableCouponMapper()
    }

    /**
     * The Context is held only weakly, so this mapper does not keep an Activity alive. It must
     * cope with the reference being cleared by the time it maps.
     */
    private fun createBasketListMapper(
        currency: String,
        context: WeakReference<Context>,
    ): Mapper<CartItem, DcaCartList.CartItem2> {
        return CartItemMapper(currency, context)
    }

    private fun createBasketPageMapper(
        cartListMapper: Mapper<CartItem, DcaCartList.CartItem2>,
        paymentSumMapper: Mapper<Cart, DcaPaymentSum.PaymentSumData>,
    ): Mapper<Cart, CartPageEntity> {
        return CartViewMapper(cartListMapper, paymentSumMapper)
    }

    /**
     * Same inputs as the basket list mapper, but it produces order-summary rows
     * (DcaOrderSummaryList.ItemEntity) instead of cart rows. The two cannot be swapped.
     */
    private fun createCheckoutListMapper(
        currency: String,
        context: WeakReference<Context>,
    ): Mapper<CartItem, DcaOrderSummaryList.ItemEntity> {
        return CartItemMapper2(currency, context)
    }

    private fun createCheckoutPageMapper(
        cartListMapper: Mapper<CartItem, DcaOrderSummaryList.ItemEntity>,
        paymentSumMapper: Mapper<Cart, DcaPaymentSum.PaymentSumData>,
    ): Mapper<Cart, CheckoutPageEntity> {
        return CartDetailMapper(cartListMapper, paymentSumMapper)
    }

    /**
     * Turns the branch list into one ChooseTypeItem per entry. deliveryTypeMapper below turns the
     * same list into a single picker entity.
     */
    private fun createDeliveryTypesMapper(): Mapper<List<BranchCode>, List<ChooseTypeItem>> {
        return BranchCodeListMapper()
    }

    private fun createDeliveryTypeMapper(): Mapper<List<BranchCode>, DeliveryTypePickerEntity> {
        return BranchCodeChooseMapper()
    }

    private fun createSetAddressMapper(
        payWithMapper: Mapper<PaymentMethod, DcaPayWithList.PaymentItem>,
        totalsMapper: Mapper<Totals, DcaPaymentSum.PaymentSumData>,
    ): Mapper<SetAddressResponse, PaymentPageEntity> {
        return CheckoutSummaryMapper(payWithMapper, totalsMapper)
    }

    private fun createDiscountAndRewardMapper(): Mapper<DiscountAndReward, DcaCouponList.CouponItem> {
        return DiscountMapper()
    }

    private fun createLocationPickerMapper(): Mapper<Address, DcaDeliveryLocationPicker.LocationItem> {
        return AddressLocationMapper()
    }

    private fun createSavedCardMapper(): Mapper<SavedCard, DcaPayWithList.PaymentMethod2.CreditCard> {
        return SavedCardPayWithMapper()
    }

    private fun createPayWithMapper(
        currency: String,
    ): Mapper<PaymentMethod, DcaPayWithList.PaymentItem> {
        return PaymentMethodMapper(currency)
    }

    /**
     * Sums from a Cart. createTotalsMapper produces the same PaymentSumData from a Totals, so pick
     * by the input type at hand.
     */
    private fun createPaymentSumMapper(
        currency: String,
    ): Mapper<Cart, DcaPaymentSum.PaymentSumData> {
        return CartPaymentSumMapper(currency)
    }

    private fun createPromotionExposeListMapper(): Mapper<List<PromotionExpose>, List<DcaPromotionExposeList.PromotionItem>> {
        return PromotionExposeMapper()
    }

    private fun createContactDetailMapper(): Mapper<ContactDetail, DcaContactDetails.Entity> {
        return ContactDetailMapper()
    }

    private fun createStoreCreditMapper(): Mapper<StoreCredit, StoreCreditEntity> {
        return StoreCreditMapper()
    }

    private fun createTotalsMapper(currency: String): Mapper<Totals, DcaPaymentSum.PaymentSumData> {
        return PaymentSummaryMapper(currency)
    }

    private fun createTransactionMapper(): Mapper<TransactionGroups, List<DcaTransactionList.TransactionItem>> {
        return TransactionRowMapper()
    }

    private fun createCreditCardIconMapper(): Mapper<String, Int> {
        return CardBrandMapper()
    }

    /**
     * The public accessors only delegate to the private create functions. Keep their signatures in
     * step, since the module lambdas call these accessors.
     */
    fun activeCouponMapper(): Mapper<ActiveReward, DcaDiscountList.DiscountItem> = createActiveCouponMapper()

    fun promotionsStateMapper(): Mapper<PromotionsState, ApplicableCouponsEntity> = createPromotionsStateMapper()

    fun basketListMapper(
        currency: String,
        context: WeakReference<Context>,
    ): Mapper<CartItem, DcaCartList.CartItem2> = createBasketListMapper(currency, context)

    fun basketPageMapper(
        cartListMapper: Mapper<CartItem, DcaCartList.CartItem2>,
        paymentSumMapper: Mapper<Cart, DcaPaymentSum.PaymentSumData>,
    ): Mapper<Cart, CartPageEntity> = createBasketPageMapper(cartListMapper, paymentSumMapper)

    fun checkoutListMapper(
        currency: String,
        context: WeakReference<Context>,
    ): Mapper<CartItem, DcaOrderSummaryList.ItemEntity> = createCheckoutListMapper(currency, context)

    fun checkoutPageMapper(
        cartListMapper: Mapper<CartItem, DcaOrderSummaryList.ItemEntity>,
        paymentSumMapper: Mapper<Cart, DcaPaymentSum.PaymentSumData>,
    ): Mapper<Cart, CheckoutPageEntity> = createCheckoutPageMapper(cartListMapper, paymentSumMapper)

    fun contactDetailMapper(): Mapper<ContactDetail, DcaContactDetails.Entity> = createContactDetailMapper()

    fun creditCardIconMapper(): Mapper<String, Int> = createCreditCardIconMapper()

    fun deliveryTypesMapper(): Mapper<List<BranchCode>, List<ChooseTypeItem>> = createDeliveryTypesMapper()

    fun deliveryTypeMapper(): Mapper<List<BranchCode>, DeliveryTypePickerEntity> = createDeliveryTypeMapper()

    fun discountAndRewardMapper(): Mapper<DiscountAndReward, DcaCouponList.CouponItem> = createDiscountAndRewardMapper()

    fun locationPickerMapper(): Mapper<Address, DcaDeliveryLocationPicker.LocationItem> = createLocationPickerMapper()

    fun savedCardMapper(): Mapper<SavedCard, DcaPayWithList.PaymentMethod2.CreditCard> = createSavedCardMapper()

    fun payWithMapper(currency: String): Mapper<PaymentMethod, DcaPayWithList.PaymentItem> = createPayWithMapper(currency)

    fun paymentSumMapper(currency: String): Mapper<Cart, DcaPaymentSum.PaymentSumData> = createPaymentSumMapper(currency)

    fun promotionExposeListMapper(): Mapper<List<PromotionExpose>, List<DcaPromotionExposeList.PromotionItem>> = createPromotionExposeListMapper()

    fun setAddressMapper(
        payWithMapper: Mapper<PaymentMethod, DcaPayWithList.PaymentItem>,
        totalsMapper: Mapper<Totals, DcaPaymentSum.PaymentSumData>,
    ): Mapper<SetAddressResponse, PaymentPageEntity> = createSetAddressMapper(payWithMapper, totalsMapper)

    fun storeCreditMapper(): Mapper<StoreCredit, StoreCreditEntity> = createStoreCreditMapper()

    fun totalsMapper(currency: String): Mapper<Totals, DcaPaymentSum.PaymentSumData> = createTotalsMapper(currency)

    fun transactionMapper(): Mapper<TransactionGroups, List<DcaTransactionList.TransactionItem>> = createTransactionMapper()

    /**
     * Receives the module under construction. All registration happens in defineMappers.
     */
    object CheckoutModuleDefinition : Function1<s60.a_2, Unit> {
        override fun invoke(module: s60.a_2) {
            defineMappers(module)
        }

        // Registers each mapper as a factory definition in the root scope under its string qualifier.
        private fun defineMappers(m: s60.a_2) {
            val registry = v60.c_2.e
            // Every definition below uses this same kind.
            val kind = n60.d_2.Factory

            // The lambda calls Session.provideCurrency() each time it runs. Mappers therefore get
            // the currency current when they are resolved, not the one current when the module was
            // defined. Every currency-taking mapper below looks it up by the exact qualifier
            // "currency_checkout", so renaming it here breaks those lookups.
            val currencyFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    String::class,
                    u60.b_2.b("currency_checkout"),
                    { _: w60.a_2, _: t60.a_2 -> Session.provideCurrency() },
                    kind,
                    emptyList(),
                ),
            )
            // Every definition below repeats this two-call pattern, m.f then n60.e_2. A new mapper
            // added here needs both calls.
            m.f(currencyFactory)
            n60.e_2(m, currencyFactory)

            val locationPickerFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("Checkout.LocationPickerMapper"),
                    { _: w60.a_2, _: t60.a_2 -> locationPickerMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(locationPickerFactory)
            n60.e_2(m, locationPickerFactory)

            // The currency lookup is cast with "as String", so a null or non-String result throws
            // at resolution rather than handing the mapper a bad value. The Context is resolved
            // without a qualifier and wrapped weakly before it reaches the mapper.
            val basketListFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("BasketListMapper"),
                    { scope: w60.a_2, _: t60.a_2 ->
                        basketListMapper(
                            scope.d(String::class, u60.b_2.b("currency_checkout"), null) as String,
                            WeakReference<Context>(scope.b(Context::class, null, null)),
                        )
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.f(basketListFactory)
            n60.e_2(m, basketListFactory)

            // Resolved like BasketListMapper, with the same currency and Context, but it yields
            // order-summary rows.
            val checkoutListFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("CheckoutListMapper"),
                    { scope: w60.a_2, _: t60.a_2 ->
                        checkoutListMapper(
                            scope.d(String::class, u60.b_2.b("currency_checkout"), null) as String,
                            WeakReference<Context>(scope.b(Context::class, null, null)),
                        )
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.f(checkoutListFactory)
            n60.e_2(m, checkoutListFactory)

            // Takes the currency at resolution time. BasketPageMapper and CheckoutPageMapper both
            // pull this definition in by its qualifier.
            val paymentSumFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("PaymentSumMapper"),
                    { scope: w60.a_2, _: t60.a_2 ->
                        paymentSumMapper(scope.d(String::class, u60.b_2.b("currency_checkout"), null) as String)
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.f(paymentSumFactory)
            n60.e_2(m, paymentSumFactory)

            // Also currency-bound. SetAddressMapper pulls it in by the qualifier "TotalsMapper".
            val totalsFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("TotalsMapper"),
                    { scope: w60.a_2, _: t60.a_2 ->
                        totalsMapper(scope.d(String::class, u60.b_2.b("currency_checkout"), null) as String)
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.f(totalsFactory)
            n60.e_2(m, totalsFactory)

            // Registered as "CheckoutCardMapper" although it maps SavedCard entries. Callers must
            // use this qualifier, not the accessor name.
            val checkoutCardFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("CheckoutCardMapper"),
                    { _: w60.a_2, _: t60.a_2 -> savedCardMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(checkoutCardFactory)
            n60.e_2(m, checkoutCardFactory)

            // Currency-bound. SetAddressMapper pulls it in by the qualifier "PayWithMapper".
            val payWithFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("PayWithMapper"),
                    { scope: w60.a_2, _: t60.a_2 ->
                        payWithMapper(scope.d(String::class, u60.b_2.b("currency_checkout"), null) as String)
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.f(payWithFactory)
            n60.e_2(m, payWithFactory)

            // Composed from two other definitions, found by their qualifier strings. Both strings
            // must match the qualifiers registered above exactly, or this lookup fails when the
            // page mapper is resolved.
            val basketPageFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("BasketPageMapper"),
                    { scope: w60.a_2, _: t60.a_2 ->
                        basketPageMapper(
                            cartListMapper = scope.b(Mapper::class, u60.b_2.b("BasketListMapper"), null),
                            paymentSumMapper = scope.b(Mapper::class, u60.b_2.b("PaymentSumMapper"), null),
                        )
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.f(basketPageFactory)
            n60.e_2(m, basketPageFactory)

            // Shares "PaymentSumMapper" with the basket page but takes "CheckoutListMapper" for
            // its rows. Resolving it therefore also needs the currency and a Context.
            val checkoutPageFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("CheckoutPageMapper"),
                    { scope: w60.a_2, _: t60.a_2 ->
                        checkoutPageMapper(
                            cartListMapper = scope.b(Mapper::class, u60.b_2.b("CheckoutListMapper"), null),
                            paymentSumMapper = scope.b(Mapper::class, u60.b_2.b("PaymentSumMapper"), null),
                        )
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.f(checkoutPageFactory)
            n60.e_2(m, checkoutPageFactory)

            // Callers look this up by qualifier, so what they receive is whatever this lambda
            // returns, whatever the qualifier's wording.
            val deliveryTypesFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("DeliveryTypesMapper"),
                    { _: w60.a_2, _: t60.a_2 -> deliveryTypeMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(deliveryTypesFactory)
            n60.e_2(m, deliveryTypesFactory)

            val deliveryTypeFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("DeliveryTypeMapper"),
                    { _: w60.a_2, _: t60.a_2 -> deliveryTypesMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(deliveryTypeFactory)
            n60.e_2(m, deliveryTypeFactory)

            // Both dependencies are currency-bound, so resolving this mapper also resolves
            // "currency_checkout" through them.
            val setAddressFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("SetAddressMapper"),
                    { scope: w60.a_2, _: t60.a_2 ->
                        setAddressMapper(
                            payWithMapper = scope.b(Mapper::class, u60.b_2.b("PayWithMapper"), null),
                            totalsMapper = scope.b(Mapper::class, u60.b_2.b("TotalsMapper"), null),
                        )
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.f(setAddressFactory)
            n60.e_2(m, setAddressFactory)

            val discountAndRewardFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("DiscountAndRewardMapper"),
                    { _: w60.a_2, _: t60.a_2 -> discountAndRewardMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(discountAndRewardFactory)
            n60.e_2(m, discountAndRewardFactory)

            val activeCouponFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("ActiveCouponMapper"),
                    { _: w60.a_2, _: t60.a_2 -> activeCouponMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(activeCouponFactory)
            n60.e_2(m, activeCouponFactory)

            val contactDetailFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("ContactDetailMapper"),
                    { _: w60.a_2, _: t60.a_2 -> contactDetailMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(contactDetailFactory)
            n60.e_2(m, contactDetailFactory)

            // The qualifier string is matched exactly as written. Consumers must request
            // "CreditCartIconMapper" with this spelling.
            val creditCardIconFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("CreditCartIconMapper"),
                    { _: w60.a_2, _: t60.a_2 -> creditCardIconMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(creditCardIconFactory)
            n60.e_2(m, creditCardIconFactory)

            val storeCreditFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("StoreCreditMapper"),
                    { _: w60.a_2, _: t60.a_2 -> storeCreditMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(storeCreditFactory)
            n60.e_2(m, storeCreditFactory)

            val transactionFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("TransactionMapper"),
                    { _: w60.a_2, _: t60.a_2 -> transactionMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(transactionFactory)
            n60.e_2(m, transactionFactory)

            val promotionExposeListFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("PromotionExposeListMapper"),
                    { _: w60.a_2, _: t60.a_2 -> promotionExposeListMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(promotionExposeListFactory)
            n60.e_2(m, promotionExposeListFactory)

            // Registered as "ApplicableCouponsMapper" but built from promotionsStateMapper. It
            // maps a PromotionsState into ApplicableCouponsEntity.
            val applicableCouponsFactory = q60.a_2(
                n60.a_2(
                    registry.a(),
                    Mapper::class,
                    u60.b_2.b("ApplicableCouponsMapper"),
                    { _: w60.a_2, _: t60.a_2 -> promotionsStateMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.f(applicableCouponsFactory)
            n60.e_2(m, applicableCouponsFactory)
        }
    }

    /**
     * Returns the single instance created at object initialisation. Repeated calls never rebuild
     * the definitions.
     */
    fun getCheckoutModule(): s60.a_2 = checkoutModule
}
