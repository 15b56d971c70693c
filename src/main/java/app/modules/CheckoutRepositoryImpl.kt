/*
 * Builds one Koin module that registers the checkout and basket view mappers, each turning a
 * checkout model into a UI component entity. Examples of such models are a cart, totals, a payment
 * method or an address. Each mapper is built by a private create function, exposed through a
 * public wrapper, and registered as a factory whose lambda calls that wrapper. Mappers that need a
 * currency resolve a String qualified "currency_checkout", which is itself a factory. Page-level
 * mappers pull their sub-mappers by qualifier from the same scope. The module is built once and
 * returned by getCheckoutModule, and it must be loaded into Koin before any qualifier here is
 * resolved.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import app.delivery.ApplicableCouponsEntity
import app.delivery.CartPageEntity
import app.delivery.CheckoutPageEntity
import app.delivery.DeliveryTypePickerEntity
import app.delivery.SetAddressEntity as PaymentPageEntity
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
import app.mapper.Mapper
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.module
import java.lang.ref.WeakReference

/**
 * Apart from the module, the object keeps no state, and each mapper function builds a new instance
 * on every call.
 */
object CheckoutRepositoryImpl {
    /**
     * The false argument is createdAtStart, which affects only eager singletons; every definition
     * here is a factory. The declaration runs once, when this property is initialised on first
     * access to the object, and the resulting Module is then reused.
     */
    private val checkoutModule: Module = module(false, CheckoutModuleDefinition)

    /**
     * Maps one ActiveReward to a row of DcaDiscountList and takes no arguments.
     */
    private fun createActiveCouponMapper(): Mapper<ActiveReward, DcaDiscountList.DiscountItem> {
        return ActiveRewardDiscountMapper()
    }

    private fun createPromotionsStateMapper(): Mapper<PromotionsState, ApplicableCouponsEntity> {
        return ApplicableCouponMapper()
    }

    /**
     * Basket rows need both a currency string and a Context. The Context arrives only as a
     * WeakReference, so the mapper does not keep it strongly reachable and may find it cleared
     * once the Context is collected.
     */
    private fun createBasketListMapper(
        currency: String,
        context: WeakReference<Context>,
    ): Mapper<CartItem, DcaCartList.ItemEntity> {
        return CartItemMapper(currency, context)
    }

    /**
     * Composes the cart-page mapper from two mappers built elsewhere: one for each CartItem row
     * and one for the payment summary, whose input and output are both nullable. The currency the
     * page shows is whatever those sub-mappers were built with.
     */
    private fun createBasketPageMapper(
        cartListMapper: Mapper<CartItem, DcaCartList.ItemEntity>,
        paymentSumMapper: Mapper<Cart?, DcaPaymentSum.Entity?>,
    ): Mapper<Cart, CartPageEntity> {
        return CartViewMapper(cartListMapper, paymentSumMapper)
    }

    /**
     * Takes the same inputs as createBasketListMapper, but produces DcaOrderSummaryList rows,
     * which is the row type the checkout page composes.
     */
    private fun createCheckoutListMapper(
        currency: String,
        context: WeakReference<Context>,
    ): Mapper<CartItem, DcaOrderSummaryList.ItemEntity> {
        return CartItemMapper2(currency, context)
    }

    /**
     * Checkout-page counterpart of createBasketPageMapper. It pairs order-summary row mapping with
     * the same payment-sum mapper type and yields a CheckoutPageEntity.
     */
    private fun createCheckoutPageMapper(
        cartListMapper: Mapper<CartItem, DcaOrderSummaryList.ItemEntity>,
        paymentSumMapper: Mapper<Cart?, DcaPaymentSum.Entity?>,
    ): Mapper<Cart, CheckoutPageEntity> {
        return CartDetailMapper(cartListMapper, paymentSumMapper)
    }

    /**
     * Both delivery mappers take a List<BranchCode>. This one yields a list of choose-type items,
     * while the next yields a single DeliveryTypePickerEntity, so under the raw Mapper type only
     * their qualifiers tell them apart.
     */
    private fun createDeliveryTypesMapper(): Mapper<List<BranchCode>, List<ChooseTypeItem>> {
        return BranchCodeListMapper()
    }

    private fun createDeliveryTypeMapper(): Mapper<List<BranchCode>, DeliveryTypePickerEntity> {
        return BranchCodeChooseMapper()
    }

    /**
     * Maps a SetAddressResponse to the entity imported under the alias PaymentPageEntity. It needs
     * a payment-method row mapper and a Totals mapper, and in this object both are built with a
     * currency.
     */
    private fun createSetAddressMapper(
        payWithMapper: Mapper<PaymentMethod, DcaPayWithList.PaymentItem>,
        totalsMapper: Mapper<Totals, DcaPaymentSum.Entity>,
    ): Mapper<SetAddressResponse, PaymentPageEntity> {
        return CheckoutSummaryMapper(payWithMapper, totalsMapper)
    }

    private fun createDiscountAndRewardMapper(): Mapper<DiscountAndReward, DcaCouponList.ItemEntity> {
        return DiscountMapper()
    }

    private fun createLocationPickerMapper(): Mapper<Address, DcaDeliveryLocationPicker.ItemEntity> {
        return AddressLocationMapper()
    }

    /**
     * Both sides are nullable, so the mapper type admits a missing SavedCard and a missing
     * CreditCard entry.
     */
    private fun createSavedCardMapper(): Mapper<SavedCard?, DcaPayWithList.PaymentMethod2.CreditCard?> {
        return SavedCardPayWithMapper()
    }

    /**
     * The currency is fixed at construction, so a mapper built before a currency change keeps the
     * old value.
     */
    private fun createPayWithMapper(
        currency: String,
    ): Mapper<PaymentMethod, DcaPayWithList.PaymentItem> {
        return PaymentMethodMapper(currency)
    }

    private fun createPaymentSumMapper(
        currency: String,
    ): Mapper<Cart?, DcaPaymentSum.Entity?> {
        return CartPaymentSumMapper(currency)
    }

    /**
     * The input list and the output list are both nullable.
     */
    private fun createPromotionExposeListMapper(): Mapper<List<PromotionExpose>?, List<DcaPromotionExposeList.ItemEntity>?> {
        return PromotionExposeMapper()
    }

    private fun createContactDetailMapper(): Mapper<ContactDetail, DcaContactDetails.Entity> {
        return ContactDetailMapper()
    }

    private fun createStoreCreditMapper(): Mapper<StoreCredit, StoreCreditEntity> {
        return StoreCreditMapper()
    }

    private fun createTotalsMapper(currency: String): Mapper<Totals, DcaPaymentSum.Entity> {
        return PaymentSummaryMapper(currency)
    }

    private fun createTransactionMapper(): Mapper<TransactionGroups, List<DcaTransactionList.TransactionItem>> {
        return TransactionRowMapper()
    }

    /**
     * Maps a String key to an Int and takes no arguments.
     */
    private fun createCreditCardIconMapper(): Mapper<String, Int> {
        return CardBrandMapper()
    }

    /**
     * The public functions below only delegate to the private create functions, and the Koin
     * lambdas call these public functions. Changing which class backs a mapper therefore needs a
     * change only in the matching create function.
     */
    fun activeCouponMapper(): Mapper<ActiveReward, DcaDiscountList.DiscountItem> = createActiveCouponMapper()

    fun promotionsStateMapper(): Mapper<PromotionsState, ApplicableCouponsEntity> = createPromotionsStateMapper()

    fun basketListMapper(
        currency: String,
        context: WeakReference<Context>,
    ): Mapper<CartItem, DcaCartList.ItemEntity> = createBasketListMapper(currency, context)

    /**
     * Callers outside Koin must pass matching sub-mappers themselves; the definitions below
     * resolve them by qualifier instead.
     */
    fun basketPageMapper(
        cartListMapper: Mapper<CartItem, DcaCartList.ItemEntity>,
        paymentSumMapper: Mapper<Cart?, DcaPaymentSum.Entity?>,
    ): Mapper<Cart, CartPageEntity> = createBasketPageMapper(cartListMapper, paymentSumMapper)

    fun checkoutListMapper(
        currency: String,
        context: WeakReference<Context>,
    ): Mapper<CartItem, DcaOrderSummaryList.ItemEntity> = createCheckoutListMapper(currency, context)

    fun checkoutPageMapper(
        cartListMapper: Mapper<CartItem, DcaOrderSummaryList.ItemEntity>,
        paymentSumMapper: Mapper<Cart?, DcaPaymentSum.Entity?>,
    ): Mapper<Cart, CheckoutPageEntity> = createCheckoutPageMapper(cartListMapper, paymentSumMapper)

    fun contactDetailMapper(): Mapper<ContactDetail, DcaContactDetails.Entity> = createContactDetailMapper()

    fun creditCardIconMapper(): Mapper<String, Int> = createCreditCardIconMapper()

    fun deliveryTypesMapper(): Mapper<List<BranchCode>, List<ChooseTypeItem>> = createDeliveryTypesMapper()

    fun deliveryTypeMapper(): Mapper<List<BranchCode>, DeliveryTypePickerEntity> = createDeliveryTypeMapper()

    fun discountAndRewardMapper(): Mapper<DiscountAndReward, DcaCouponList.ItemEntity> = createDiscountAndRewardMapper()

    fun locationPickerMapper(): Mapper<Address, DcaDeliveryLocationPicker.ItemEntity> = createLocationPickerMapper()

    fun savedCardMapper(): Mapper<SavedCard?, DcaPayWithList.PaymentMethod2.CreditCard?> = createSavedCardMapper()

    fun payWithMapper(currency: String): Mapper<PaymentMethod, DcaPayWithList.PaymentItem> = createPayWithMapper(currency)

    fun paymentSumMapper(currency: String): Mapper<Cart?, DcaPaymentSum.Entity?> = createPaymentSumMapper(currency)

    fun promotionExposeListMapper(): Mapper<List<PromotionExpose>?, List<DcaPromotionExposeList.ItemEntity>?> = createPromotionExposeListMapper()

    fun setAddressMapper(
        payWithMapper: Mapper<PaymentMethod, DcaPayWithList.PaymentItem>,
        totalsMapper: Mapper<Totals, DcaPaymentSum.Entity>,
    ): Mapper<SetAddressResponse, PaymentPageEntity> = createSetAddressMapper(payWithMapper, totalsMapper)

    fun storeCreditMapper(): Mapper<StoreCredit, StoreCreditEntity> = createStoreCreditMapper()

    fun totalsMapper(currency: String): Mapper<Totals, DcaPaymentSum.Entity> = createTotalsMapper(currency)

    fun transactionMapper(): Mapper<TransactionGroups, List<DcaTransactionList.TransactionItem>> = createTransactionMapper()

    /**
     * The opt-in acknowledges the Koin API marked internal that the definition-building calls
     * below use. Implementing Function1<Module, Unit> lets this object be passed to module() as
     * the module declaration.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    object CheckoutModuleDefinition : Function1<Module, Unit> {
        // module() calls this while building checkoutModule, and all definitions are added to the
        // Module it receives.
        override fun invoke(module: Module) {
            defineMappers(module)
        }

        // Registers each mapper as a factory definition in the root scope under its string qualifier.
        private fun defineMappers(m: Module) {
            // The companion supplies rootScopeQualifier, so every definition below lives in the
            // root scope.
            val registry = ScopeRegistry.Companion
            // With Kind.Factory, Koin runs the definition lambda on every resolution. Each get
            // therefore returns a fresh mapper, and each currency-bound mapper reads the currency
            // again.
            val kind = Kind.Factory

            // The currency is itself a String factory under "currency_checkout", so every
            // resolution calls Session.provideCurrency() anew. The mappers capture the value when
            // they are built, so a mapper already handed out keeps the currency it was created
            // with.
            val currencyFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    String::class,
                    named("currency_checkout"),
                    { _: ParametersHolder -> Session.provideCurrency() },
                    kind,
                    emptyList(),
                ),
            )
            // Every definition below repeats this two-call pattern, m.indexPrimaryType then KoinDefinition. A new mapper
            // added here needs both calls.
            m.indexPrimaryType(currencyFactory)
            KoinDefinition(m, currencyFactory)

            // indexPrimaryType stores each factory under a key made from the class, the qualifier
            // and the root scope qualifier. Every mapper shares Mapper::class, so the qualifier
            // string is the only part of that key that differs between them, and a lookup must use
            // the string exactly as written here.
            val locationPickerFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("Checkout.LocationPickerMapper"),
                    { _: ParametersHolder -> locationPickerMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(locationPickerFactory)
            KoinDefinition(m, locationPickerFactory)

            val basketListFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("BasketListMapper"),
                    { _: ParametersHolder -> val scope = this
                        // Inside the lambda, this is the Scope doing the resolution. getOrNull is
                        // followed by a non-null cast, so a null currency throws here rather than
                        // inside the mapper. The Context is looked up with no qualifier, and get
                        // throws if none is registered.
                        basketListMapper(
                            scope.getOrNull<Any>(String::class, named("currency_checkout"), null) as String,
                            WeakReference<Context>(scope.get(Context::class, null, null)),
                        )
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(basketListFactory)
            KoinDefinition(m, basketListFactory)

            val checkoutListFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("CheckoutListMapper"),
                    { _: ParametersHolder -> val scope = this
                        // Resolves the same way as BasketListMapper, but the mapper it builds
                        // yields order-summary rows. Each build wraps the Context in a new
                        // WeakReference.
                        checkoutListMapper(
                            scope.getOrNull<Any>(String::class, named("currency_checkout"), null) as String,
                            WeakReference<Context>(scope.get(Context::class, null, null)),
                        )
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(checkoutListFactory)
            KoinDefinition(m, checkoutListFactory)

            val paymentSumFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("PaymentSumMapper"),
                    { _: ParametersHolder -> val scope = this
                        // Mappers that need only the currency skip the Context lookup, and each
                        // resolution builds a new mapper with the currency current at that moment.
                        paymentSumMapper(scope.getOrNull<Any>(String::class, named("currency_checkout"), null) as String)
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(paymentSumFactory)
            KoinDefinition(m, paymentSumFactory)

            val totalsFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("TotalsMapper"),
                    { _: ParametersHolder -> val scope = this
                        // Besides being available on its own, this qualifier feeds
                        // SetAddressMapper together with PayWithMapper.
                        totalsMapper(scope.getOrNull<Any>(String::class, named("currency_checkout"), null) as String)
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(totalsFactory)
            KoinDefinition(m, totalsFactory)

            // The qualifier CheckoutCardMapper is backed by savedCardMapper, whose input and
            // output are both nullable.
            val checkoutCardFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("CheckoutCardMapper"),
                    { _: ParametersHolder -> savedCardMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(checkoutCardFactory)
            KoinDefinition(m, checkoutCardFactory)

            val payWithFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("PayWithMapper"),
                    { _: ParametersHolder -> val scope = this
                        payWithMapper(scope.getOrNull<Any>(String::class, named("currency_checkout"), null) as String)
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(payWithFactory)
            KoinDefinition(m, payWithFactory)

            // Definition lambdas run only when a qualifier is resolved, after the whole module is
            // loaded. The order of definitions in this function therefore does not have to follow
            // their dependencies.
            val basketPageFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("BasketPageMapper"),
                    { _: ParametersHolder -> val scope = this
                        // get throws if a qualifier is missing. Because every mapper is registered
                        // as raw Mapper::class, generic types are not checked at this point: a
                        // wrong qualifier would hand over a mapper of another type, and that would
                        // fail only when the mapper is used. One resolution runs the
                        // BasketListMapper and PaymentSumMapper factories, so
                        // Session.provideCurrency() is called twice.
                        basketPageMapper(
                            cartListMapper = scope.get(Mapper::class, named("BasketListMapper"), null),
                            paymentSumMapper = scope.get(Mapper::class, named("PaymentSumMapper"), null),
                        )
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(basketPageFactory)
            KoinDefinition(m, basketPageFactory)

            val checkoutPageFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("CheckoutPageMapper"),
                    { _: ParametersHolder -> val scope = this
                        // Mirrors BasketPageMapper but pairs CheckoutListMapper with the same
                        // PaymentSumMapper qualifier, so both pages build their summary with the
                        // same mapper class. Each resolution again reads the currency twice, once
                        // for each sub-mapper.
                        checkoutPageMapper(
                            cartListMapper = scope.get(Mapper::class, named("CheckoutListMapper"), null),
                            paymentSumMapper = scope.get(Mapper::class, named("PaymentSumMapper"), null),
                        )
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(checkoutPageFactory)
            KoinDefinition(m, checkoutPageFactory)

            val deliveryTypesFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("DeliveryTypesMapper"),
                    { _: ParametersHolder -> deliveryTypeMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(deliveryTypesFactory)
            KoinDefinition(m, deliveryTypesFactory)

            val deliveryTypeFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("DeliveryTypeMapper"),
                    { _: ParametersHolder -> deliveryTypesMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(deliveryTypeFactory)
            KoinDefinition(m, deliveryTypeFactory)

            val setAddressFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("SetAddressMapper"),
                    { _: ParametersHolder -> val scope = this
                        // Resolves PayWithMapper and TotalsMapper, each of which reads the
                        // currency once, so one SetAddressMapper resolution calls
                        // Session.provideCurrency() twice. Both must be registered in this module
                        // or another loaded one.
                        setAddressMapper(
                            payWithMapper = scope.get(Mapper::class, named("PayWithMapper"), null),
                            totalsMapper = scope.get(Mapper::class, named("TotalsMapper"), null),
                        )
                    },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(setAddressFactory)
            KoinDefinition(m, setAddressFactory)

            // Mappers from here on take no currency or Context, so their lambdas ignore the scope.
            val discountAndRewardFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("DiscountAndRewardMapper"),
                    { _: ParametersHolder -> discountAndRewardMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(discountAndRewardFactory)
            KoinDefinition(m, discountAndRewardFactory)

            val activeCouponFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("ActiveCouponMapper"),
                    { _: ParametersHolder -> activeCouponMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(activeCouponFactory)
            KoinDefinition(m, activeCouponFactory)

            val contactDetailFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("ContactDetailMapper"),
                    { _: ParametersHolder -> contactDetailMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(contactDetailFactory)
            KoinDefinition(m, contactDetailFactory)

            val creditCardIconFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("CreditCartIconMapper"),
                    { _: ParametersHolder -> creditCardIconMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(creditCardIconFactory)
            KoinDefinition(m, creditCardIconFactory)

            val storeCreditFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("StoreCreditMapper"),
                    { _: ParametersHolder -> storeCreditMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(storeCreditFactory)
            KoinDefinition(m, storeCreditFactory)

            val transactionFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("TransactionMapper"),
                    { _: ParametersHolder -> transactionMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(transactionFactory)
            KoinDefinition(m, transactionFactory)

            // The mapper registered here accepts a null list and may return null.
            val promotionExposeListFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("PromotionExposeListMapper"),
                    { _: ParametersHolder -> promotionExposeListMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(promotionExposeListFactory)
            KoinDefinition(m, promotionExposeListFactory)

            // The qualifier ApplicableCouponsMapper is backed by promotionsStateMapper, which maps
            // a PromotionsState to an ApplicableCouponsEntity.
            val applicableCouponsFactory = FactoryInstanceFactory(
                BeanDefinition(
                    registry.rootScopeQualifier,
                    Mapper::class,
                    named("ApplicableCouponsMapper"),
                    { _: ParametersHolder -> promotionsStateMapper() },
                    kind,
                    emptyList(),
                ),
            )
            m.indexPrimaryType(applicableCouponsFactory)
            KoinDefinition(m, applicableCouponsFactory)
        }
    }

    /**
     * Returns the same Module instance on every call.
     */
    fun getCheckoutModule(): Module = checkoutModule
}
