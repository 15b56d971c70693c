/*
 * Declares how deep links, given as strings, Uris or DeepLink objects, become DeepLinkTarget
 * values. The companion helpers turn the other input forms into a Uri and pass them on to the
 * implementation's createActionFromUri.
 */
package app.intent

import android.net.Uri
import app.config.FrameworkConfig
import app.extensions.parseUri
import com.ralralor.dca.framework.deepLink.DeepLink
import nav.deeplink.DeepLinkTarget

interface DeepLinkActionFactory {
    fun createActionFromLink(deepLink: String?, title: String? = null): DeepLinkTarget?
    fun createActionFromUri(deepLink: Uri, title: String?): DeepLinkTarget?
    fun buildUri(path: String?, query: String?, queryValue: String?): Uri
    fun createActionFromDeepLink(deepLink: DeepLink?, title: String? = null): DeepLinkTarget?

    companion object DeepLinkActionFactoryDefaults {
        fun createActionFromDeepLink(
            factory: DeepLinkActionFactory,
            link: DeepLink?,
            title: String?
        ): DeepLinkTarget? {
            // The link type becomes the path and each data entry becomes a query parameter: a type
            // of order with data id=5 builds order?id=5.
            val uri = Uri.Builder().path(link?.type)

            link?.data?.forEach { (key, value) -> uri.appendQueryParameter(key, value) }

            return factory.createActionFromUri(uri.build(), title)
        }

        fun createActionFromUrl(factory: DeepLinkActionFactory, url: String?, title: String?): DeepLinkTarget? {
            // A string that parseUri cannot turn into a Uri yields null without calling the
            // factory.
            val uri = url.parseUri() ?: return null

            return factory.createActionFromUri(uri, title)
        }

        // Builds an absolute https Uri on the configured domain name, with one query parameter.
        fun buildHttpsUri(
            factory: DeepLinkActionFactory,
            path: String?,
            key: String?,
            value: String?
        ): Uri =
                Uri.Builder()
                        .scheme("https")
                        .authority(FrameworkConfig.requireInstance().domainName)
                        .path(path)
                        .appendQueryParameter(key, value)
                        .build()
    }
}
