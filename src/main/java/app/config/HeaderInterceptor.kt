/*
 * Rewrites every outgoing request before it continues down the chain. The URL is rebuilt on https
 * with the session's store code as its first path segment, and a fixed set of app, device and
 * session headers is appended. Values come from the constructor, from DeviceInfoProvider and from
 * Session, read at the time of each call.
 */
package app.config

import android.os.Build
import app.ui.feedback.DeviceInfoProvider
import com.ralralor.dca.core.model.Session
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

open class HeaderInterceptor(
    private val device: DeviceInfoProvider,
    private val versionName: String?,
    private val appId: String?,
    private val versionCode: String?,
    private val websiteId: String?,
) : Interceptor {

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val lang = Session.provideStoreCode()
        val url = chain.request().url
        // Only the host, path segments and query pairs carry over to the new URL. The scheme is
        // always https and no port is copied.
        val newUrl = HttpUrl.Builder().scheme("https").host(url.host)
        // Puts the store code before the existing path. For example, "ae" turns /v1/items into
        // /ae/v1/items. The prefix is skipped when the first path segment is already the code.
        if (lang != null && url.pathSegments.firstOrNull() != lang) {
            newUrl.addPathSegment(lang)
        }
        for (i in url.pathSegments) {
            newUrl.addPathSegment(i)
        }
        // Query pairs are copied by index, so their order and any repeated names are kept.
        for (i in 0 until url.querySize) {
            newUrl.addQueryParameter(
                url.queryParameterName(i),
                url.queryParameterValue(i)
            )
        }
        builder.url(newUrl.build())

        // Both language headers are sent only when device.language3 is non-null.
        device.language3?.let { language ->
            builder.addHeader("Accept-Language", language)
            builder.addHeader("X-Device-Language", language)
        }
        Session.provideToken()?.let { token ->
            builder.addHeader("X-Access-Token", token)
        }

        // addHeader appends rather than replaces, so a header already on the original request,
        // such as Accept, is sent twice with both values.
        builder.apply {
            versionName?.let {
                addHeader("x-app-version", it)
            }
            appId?.let {
                addHeader("x-app-id", it)
            }
            versionCode?.let {
                addHeader("x-app-build-number", it)
            }
            websiteId?.let {
                addHeader("x-website-id", it)
            }
            addHeader("Content-Type", "application/json, image/webp")
            addHeader("Accept", "application/json")
            addHeader("x-device-locale", Locale.getDefault().toString())

            addHeader("x-device-brand", Build.MANUFACTURER)
            addHeader("x-device-model", Build.MODEL)
            addHeader("x-device-os", "Android v${Build.VERSION.SDK_INT}")
            addHeader("x-device-os-type", "Android")
            addHeader("x-channel", "Mobile")
            addHeader("x-device-type", device.deviceType.name)
            addHeader("x-app-is-simulator", device.isGenericBuild.toString())
            addHeader("x-is-rooted", device.isRooted.toString())
            addHeader("x-timestamp", device.currentTimeMillis.toString())

            addHeader("X-Device-ID", Session.provideSessionKey())
            // This header is always sent, as an empty string when Session has no IP address.
            addHeader(
                "x-ralralor-forwarded-for",
                Session.provideIpAddress() ?: ""
            )
        }
        val request = builder.build()
        return chain.proceed(request)
    }
}
