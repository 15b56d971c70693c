/*
 * Turns an incoming Uri into a DeepLink holding the store code, a type cut from the path and the
 * parsed query map. Fetch always returns Success.
 */
package app.deeplink

import android.net.Uri
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.deepLink.DeepLink
import com.ralralor.dca.framework.deepLink.DeepLinkFetcher

class DefaultDeepLinkFetcher : DeepLinkFetcher {
    override suspend fun fetch(uri: Uri, version: String): DcaResult.Success<DeepLink> {
        // Cuts after the urlPrefix's first segment, then after the next slash. For example, prefix
        // "en/shop" and path "/en/products/42" give "products/42".
        val segments = uri.path?.substringAfter(Session.provideStore()?.urlPrefix?.split("/")?.first().toString())?.substringAfter("/")
        return DcaResult.Success(
            data = DeepLink(
                storeView = Session.provideStoreCode(),
                type = segments,
                data = parseQuery(uri.query),
            )
        )
    }

    private fun parseQuery(query: String?): Map<String, String>? {
        if (query.isNullOrEmpty()) {
            return null
        }
        // A pair without "=" makes it[1] throw, so the whole map becomes null. With duplicate
        // keys, the last value wins.
        return try {
            query
                .split("&")
                .map { it.split("=", limit = 2) }
                .associateBy({ it[0] }, { it[1] })
        } catch (e: Exception) {
            return null
        }
    }

    companion object
}
