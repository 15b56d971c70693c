package app.modules

import app.checkout.CheckoutModule
import app.checkout.address.CheckoutAddressModule
import app.checkout.delivery.deliveryModule
import app.checkout.flow.CheckoutFlowModule
import app.orderlist.OrderListModuleItem
import app.pickuppoint.PickupPointModule
import app.suggest.module
import checkout.contactdetails.ContactDetailsModule
import checkout.map.mapModule
import di.core.Module
import credit.StoreCreditModule

/**
 * The bare `module` entry is the one imported from app.suggest. A same-named value in another
 * package needs its own import or a qualified name.
 */
public val modules: List<Module> = listOf(
    CheckoutMappers.CheckoutMapperModule.item,
    CheckoutModule.module,
    module,
    ContactDetailsModule.module,
    deliveryModule,
    PickupPointModule.module,
    CheckoutAddressModule.module,
    mapModule,
    CheckoutFlowModule.module,
    StoreCreditModule.module,
    OrderListModuleItem.item
)
