/*
 * Extends the base router with product search links. Search-result paths are checked first, and
 * every other path falls back to the parent's matching.
 */
package deeplink

import android.net.Uri
import com.ralralor.dca.sdk.navigation.feature.ProductSearchResults
import nav.deeplink.DeepLinkTarget

class ProductSearchDeepLinkRouter : DeepLinkRouter() {

    override fun createActionFromUri(deepLink: Uri, title: String?): DeepLinkTarget? =
        deepLink?.let {
            val productSearchPath = ProductSearchResults.paths.find { path -> path == it.path }
            if (productSearchPath != null) {
                // keyword may be null and is passed on as is.
                val keyword = it.getQueryParameter("keyword")
                return ProductSearchResults.ProductSearchResultsRoute(keyword)
            }
            return (super.createActionFromUri(deepLink, title))
        }
}
