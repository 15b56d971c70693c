/*
 * Context helpers that check notification and permission status, copy text to the clipboard, read
 * the app version, build user-facing delivery texts, open the store page and notification
 * settings, and register the SMS receiver. The two delivery-text functions read the current
 * delivery type and date from Session on every call and map them to string resources. Their output
 * therefore follows whatever Session holds at the moment of the call.
 */
package app.commerce

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.checkout5.DeliveryType
import app.config.StringResources
import app.extensions.formatDate
import app.extensions.isToday
import app.extensions.isYesterday
import app.resources2.DcaSdk
import app.resources2.ResourceIds
import app.sms.SmsBroadcastReceiver
import com.ralralor.dca.core.model.Session
import java.text.DateFormat

fun Context.areNotificationsEnabled() = NotificationManagerCompat.from(this).areNotificationsEnabled()

/**
 * A null context reports the permission as not granted instead of throwing.
 */
fun Context?.hasPermission(permission: String): Boolean {
    if (this == null) {
        return false
    }
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

fun Context.copyToClipboard(label: String?, text: String?) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}

fun Context.getAppVersionName(): String? {
    // Any exception from the package lookup yields null.
    return try { packageManager.getPackageInfo(packageName, 0).versionName } catch (_: Exception) { null }
}

fun Context.getDeliveryMessage(): String {
    val deliveryType = Session.provideDeliveryInformation()?.deliveryType
    // The type label chosen here is used only in the "order placed" texts for yesterday and today;
    // the other branches pick their own resources.
    val delType = if (deliveryType == DeliveryType.DRIVE_THRU.code) getString(ResourceIds.drive_through)
        else if (deliveryType == DeliveryType.SELF_PICKUP.code) getString(ResourceIds.self_pickup)
        else getString(ResourceIds.delivery)

    val time = Session.provideDeliveryInformation()?.deliveryDate
    // With a date, yesterday or today gives text_order_placed with that day word and the time in
    // DateFormat style 3 (SHORT). Other dates give the weekday from pattern "EEEE". For example, a
    // self-pickup on a later Friday uses text_pickup_on with that weekday and the short time.
    // IN_RESTAURANT has no dated case here and falls through to text_delivered_on.
    return if (time != null) {
        if (time.isYesterday()) {
            getString(ResourceIds.text_order_placed, delType, getString(ResourceIds.yesterday), DateFormat.getTimeInstance(3).format(time.time))
        } else if (time.isToday()) {
            getString(ResourceIds.text_order_placed, delType, getString(ResourceIds.today), DateFormat.getTimeInstance(3).format(time.time))
        } else if (deliveryType == DeliveryType.DRIVE_THRU.code) {
            getString(ResourceIds.text_order_on, time.formatDate("EEEE"), DateFormat.getTimeInstance(3).format(time.time))
        } else if (deliveryType == DeliveryType.SELF_PICKUP.code) {
            getString(ResourceIds.text_pickup_on, time.formatDate("EEEE"), DateFormat.getTimeInstance(3).format(time.time))
        } else {
            getString(ResourceIds.text_delivered_on, time.formatDate("EEEE"), DateFormat.getTimeInstance(3).format(time.time))
        }
    } else if (deliveryType == DeliveryType.DRIVE_THRU.code) {
        if (DcaSdk.getInstance().isFirstBrandStore()) getString(ResourceIds.car_pickup) else getString(ResourceIds.drive_through_order)
    } else if (deliveryType == DeliveryType.SELF_PICKUP.code) {
        getString(ResourceIds.self_pickup_order)
    } else if (deliveryType == DeliveryType.IN_RESTAURANT.code) {
        getString(ResourceIds.dine_in)
    } else {
        getString(ResourceIds.home_delivery)
    }
}

fun Context.getDeliveryTypeLabel(): String {
    val deliveryType = Session.provideDeliveryInformation()?.deliveryType
    return if (deliveryType == DeliveryType.DRIVE_THRU.code) {
        if (DcaSdk.getInstance().isFirstBrandStore()) getString(ResourceIds.collect_order) else getString(ResourceIds.drive_through)
    } else if (deliveryType == DeliveryType.SELF_PICKUP.code) {
        getString(ResourceIds.self_pickup)
    } else if (deliveryType == DeliveryType.IN_RESTAURANT.code) {
        getString(ResourceIds.dine_in)
    } else {
        // This fallback takes its label from StringResources, not from ResourceIds like the other
        // branches.
        getString(StringResources.delivery_label)
    }
}

fun Context.openPlayStore(url: String?) {
    // The catch covers both launches; when it fires, the market: URI is launched outside any try,
    // so an exception there reaches the caller.
    try {
        if (!url.isNullOrEmpty()) {
            startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
        } else {
            startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    } catch (_: Exception) {
        startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName")))
    }
}

fun Context.openAppNotificationSettings() {
    // Android 8.0 (API 26) added the per-app notification settings screen; older versions open the
    // app details page instead.
    if (Build.VERSION.SDK_INT >= 26) {
        val i = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
        i.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        startActivity(i)
    } else {
        val i = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        i.data = Uri.parse("package:$packageName")
        startActivity(i)
    }
}

fun registerSmsReceiver(context: Context?, smsBroadcastReceiver: SmsBroadcastReceiver, intentFilter: IntentFilter) {
    // From API 33 the receiver is registered with a required sender permission, a null handler and
    // a flags value of 2; a null context makes either branch do nothing.
    if (Build.VERSION.SDK_INT >= 33) {
        context?.registerReceiver(smsBroadcastReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null, 2)
    } else {
        context?.registerReceiver(smsBroadcastReceiver, intentFilter)
    }
}
