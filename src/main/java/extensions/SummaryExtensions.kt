package extensions

import android.content.Context
import android.view.View
import app.checkout5.DeliveryLocation
import app.commerce.addressToModel
import app.commerce.getDeliveryMessage
import app.commerce.getPaymentIcon
import app.commerce.getTokenForEvent
import app.commerce.isFirstBrandStore
import app.resources2.DcaSdk
import app.ui.ext.formatPoints
import app.ui.ext.formatShippingTier
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.AdjustEvent

// The checkout summary's helpers under the names it calls them by, handing on to the app's own.
fun Context.deliverySubtitle(): String = getDeliveryMessage()

fun List<AdjustEvent?>?.findToken(eventId: String): String = getTokenForEvent(eventId)

fun Double?.formatLoyaltyAmount(): String = formatPoints()

fun Double?.toLoyaltyValue(): Double = this ?: 0.0

fun DcaSdk.isCanteen(): Boolean = isFirstBrandStore()

fun Address.toModel(): DeliveryLocation = addressToModel()

fun String?.toPaymentIcon(): Int = getPaymentIcon()

fun String?.toShippingTier(): String = formatShippingTier(this)

/**
 * A shown price as a number; a missing one counts as zero.
 */
fun Double?.parsePrice(): Double = this ?: 0.0

var View.isVisibleOrGone: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)
