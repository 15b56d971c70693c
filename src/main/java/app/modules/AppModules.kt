/*
 * Gathers the Koin modules for the checkout, order list and related features into one list for the
 * container to load.
 */
package app.modules

import app.checkout.getCheckoutModule
import app.checkout.address.module as CheckoutAddressModule
import app.checkout.delivery.deliveryModule
import app.checkout4.module as CheckoutFlowModule
import app.orderlist.di.module as OrderListModuleItem
import app.pickuppoint.module as PickupPointModule
import app.suggest.module
import checkout.contactdetails.contactDetailsModule as ContactDetailsModule
import checkout.map.mapModule
import org.koin.core.module.Module
import credit.getModule as getStoreCreditModule

/**
 * Several packages export a value named module, so the imports rename them with aliases; the bare
 * module here is app.suggest's, and app.checkout2's is written by full path.
 */
public val modules: List<Module> = listOf(
    CheckoutRepositoryImpl.getCheckoutModule(),
    getCheckoutModule(),
    module,
    ContactDetailsModule,
    deliveryModule,
    PickupPointModule,
    CheckoutAddressModule,
    mapModule,
    CheckoutFlowModule,
    getStoreCreditModule(),
    app.checkout2.module,
    OrderListModuleItem
)
