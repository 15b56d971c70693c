/*
 * Turns an incoming deep-link Uri into a navigation target by comparing its path against the path
 * lists that each navigation feature exposes. createActionFromUri does all of the matching. The
 * string-link, DeepLink-object and URI-building overrides hand this router to shared helpers on
 * DeepLinkActionFactory. Features are tried in a fixed order and the first list that contains the
 * path wins, so a path listed by two features always goes to the earlier one. A subclass can
 * override createActionFromUri to check its own paths before falling back to this one.
 */
package deeplink

import android.net.Uri
import app.intent.DeepLinkActionFactory
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.deepLink.DeepLink
import com.ralralor.dca.sdk.navigation.feature.AccountInfo
import com.ralralor.dca.sdk.navigation.feature.Cms
import com.ralralor.dca.sdk.navigation.feature.ComoLoyaltyPoints
import com.ralralor.dca.sdk.navigation.feature.Favorite
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.sdk.navigation.feature.MyAddresses
import com.ralralor.dca.sdk.navigation.feature.MyCards
import com.ralralor.dca.sdk.navigation.feature.NotificationPreferences
import com.ralralor.dca.sdk.navigation.feature.OrderDetail
import com.ralralor.dca.sdk.navigation.feature.ProductDetail
import com.ralralor.dca.sdk.navigation.feature.ProductList
import com.ralralor.dca.sdk.navigation.feature.ProfileDetail
import com.ralralor.dca.sdk.navigation.feature.ReferFriend
import com.ralralor.dca.sdk.navigation.feature.Registration
import com.ralralor.dca.sdk.navigation.feature.Tiers
import com.ralralor.dca.sdk.navigation.feature.Transaction
import nav.deeplink.DeepLinkTarget

/**
 * Open so that a subclass can claim extra paths first and defer every other path to this router.
 */
open class DeepLinkRouter : DeepLinkActionFactory {

    /**
     * Matching uses exact string equality on Uri.path, so any difference in case or slashes
     * between the path and the listed strings makes the link miss that feature.
     */
    override fun createActionFromUri(deepLink: Uri, title: String?): DeepLinkTarget? =
        deepLink?.let {
            // Assigned only in the Home branch, from the path's position in Home.paths.
            var index: Int
            val homePath = Home.paths.find { path -> path == it.path }
            // Home paths also carry product and order links. A sku query parameter wins over id,
            // and only when neither is present does the link open a home tab.
            if (homePath != null) {
                val sku = it.getQueryParameter("sku")
                sku?.run {
                    return ProductDetail.ProductDetailRoute(
                        sku,
                        isUpdate = false,
                        id = null,
                        withTaskStackBuilder = true
                    )
                }
                val orderId = it.getQueryParameter("id")
                orderId?.run {
                    // With no signed-in user the order opens in tracking mode; with a user,
                    // isTracking is false.
                    val isTracking = Session.provideUser() == null
                    return OrderDetail.OrderDetailRoute(orderId, null, isTracking, null, true)
                }
                // homePath was found in Home.paths, so indexOf here cannot be -1 and the position
                // is used directly as the tab index.
                Home.paths.indexOf(it.path).let { idx ->
                    index = idx
                }
                // Absent query parameters stay null and are passed to HomeAction as null.
                val brandId = it.getQueryParameter("brandId")
                val branchId = it.getQueryParameter("branchId")
                val brandName = it.getQueryParameter("brandName")
                val tableNumber = it.getQueryParameter("tableNumber")
                // Both flags compare exact path strings. For example, a path of "loyalty" sets
                // canOpenCyviLix true and dineIn false, and its tab comes from its index.
                val dineIn = it.path == "restaurant"
                val showLoyaltyDashBoard = homePath == "loyalty"
                return Home.HomeAction(
                    true,
                    // The restaurant link's menu opens over the home tab (its place in Home.paths is no tab)
                    openingTab = if (dineIn) 0 else index,
                    brandId = brandId,
                    branchId = branchId,
                    brandName = brandName,
                    tableNumber = tableNumber,
                    isInRestaurant = dineIn,
                    canOpenCyviLix = showLoyaltyDashBoard
                )
            }
            // Unlike the Home branch, sku is optional here: a product link without it still yields
            // a ProductDetailRoute with a null sku.
            val productDetailPath =
                ProductDetail.paths.find { path -> path == it.path }
            if (productDetailPath != null) {
                val sku = it.getQueryParameter("sku")
                return ProductDetail.ProductDetailRoute(
                    sku,
                    isUpdate = false,
                    id = null,
                    withTaskStackBuilder = true
                )
            }
            // categoryId may be null; the route's second argument is passed as false.
            if (ProductList.paths.any { path -> path == it.path }) {
                return ProductList.ProductListRoute(it.getQueryParameter("categoryId"), false)
            }
            val registrationPath = Registration.getPaths().find { path -> path == it.path }
            if (registrationPath != null) {
                return Registration.RegistrationAction()
            }
            val addressPath =
                MyAddresses.paths.find { path -> path == it.path }
            if (addressPath != null)
                return MyAddresses.MyAddressesRoute()
            val cardPath =
                MyCards.paths.find { path -> path == it.path }
            if (cardPath != null)
                return MyCards.MyCardsRoute()

            val notificationPreferencesPath =
                NotificationPreferences.paths.find { path -> path == it.path }
            if (notificationPreferencesPath != null) {
                return NotificationPreferences.NotificationPreferencesRoute()
            }
            val favoritesPath = Favorite.paths.find { path -> path == it.path }
            if (favoritesPath != null)
                return Favorite.FavoriteAction()
            val accountInformationPath =
                AccountInfo.paths.find { path -> path == it.path }
            if (accountInformationPath != null)
                return AccountInfo.AccountInfoRoute()
            val comoPointsPath =
                ComoLoyaltyPoints.paths.find { path -> path == it.path }
            if (comoPointsPath != null)
                return ComoLoyaltyPoints.ComoLoyaltyPointsRoute()

            val cmsPath =
                Cms.paths.find { path -> path == it.path }
            if (cmsPath != null) {
                // map the deep link path to the CMS page key
                val page = when (cmsPath) {
                    "about-app/about-us" -> "about-us"
                    "about-app/privacy-policy" -> "privacy-policy"
                    "about-app/terms-of-use" -> "terms-and-conditions"
                    "about-app/faq" -> "faq"
                    else -> "about-us"
                }
                // For example, "about-app/terms-of-use" becomes "terms-and-conditions", and any
                // other Cms path falls back to "about-us".
                return Cms.CmsRoute(page)
            }
            val profileDetailPath =
                ProfileDetail.paths.find { path -> path == it.path }
            if (profileDetailPath != null) {
                // The matched path string itself is handed to the route rather than a fixed value.
                return ProfileDetail.ProfileDetailRoute(profileDetailPath)
            }
            val referPath = ReferFriend.getPaths().find { path -> path == it.path }
            if (referPath != null)
                return ReferFriend.ReferFriendAction()

            val transactionPath =
                Transaction.getPaths().find { path -> path == it.path }
            if (transactionPath != null) {
                return Transaction.TransactionAction()
            }
            val tiersPath =
                Tiers.getPaths().find { path -> path == it.path }
            if (tiersPath != null) {
                return Tiers.TiersAction()
            }
            // No feature list contained the path, so the caller gets null.
            null
        }

    override fun createActionFromLink(deepLink: String?, title: String?): DeepLinkTarget? {
        // Delegates to the shared helper on DeepLinkActionFactory, handing it this router as the
        // factory.
        return DeepLinkActionFactory.createActionFromUrl(this, deepLink, title)
    }

    override fun createActionFromDeepLink(deepLink: DeepLink?, title: String?): DeepLinkTarget? {
        return DeepLinkActionFactory.createActionFromDeepLink(this, deepLink, title)
    }

    /**
     * Builds the Uri through the shared HTTPS builder, passing path, host and scheme through as
     * given, nulls included.
     */
    override fun buildUri(path: String?, host: String?, scheme: String?): Uri {
        return DeepLinkActionFactory.buildHttpsUri(this, path, host, scheme)
    }

    companion object
}
