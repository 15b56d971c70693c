/*
 * Builds the Intent for a fixed class name tied to seven deep-link paths, and defines HomeAction,
 * a parcelable deep-link target with thirty-two values. newIntent copies nine arguments into keyed
 * Intent extras. HomeAction travels as a Parcelable and carries many more flags than newIntent
 * sets. HomeAction's writeToParcel and its CREATOR share one positional format, so adding,
 * removing or reordering a property means changing the constructor, the writer and the reader
 * together.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import nav.deeplink.DeepLinkTarget

object Home {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.account.home.HomeActivity"
    /**
     * HomeAction hands this whole list to DeepLinkTarget, so all seven paths, from home to
     * restaurant, share one target type.
     */
    val paths: Array<String> =
        arrayOf("home", "loyalty", "promotions", "basket", "settings/my-orders", "settings", "restaurant")

    /**
     * isBrandIdFromDeeplink comes fifth here but is put last. Extras are keyed, so their order is
     * irrelevant. The keys mix hyphens and underscores (is-initial, initial_tab), and readers must
     * use the exact strings. Returns null with no extras when createIntent does.
     */
    fun newIntent(
        isInitial: Boolean,
        isLoggedIn: Boolean,
        initialTab: Int,
        brandId: String?,
        isBrandIdFromDeeplink: Boolean,
        branchId: String?,
        brandName: String?,
        tableNumber: String?,
        isInRestaurant: Boolean
    ): Intent? {
        return createIntent()?.apply {
            putExtra("is-initial", isInitial)
            putExtra("is-logged-in", isLoggedIn)
            putExtra("initial_tab", initialTab)
            putExtra("brand_id", brandId)
            putExtra("branch_id", branchId)
            putExtra("brand_name", brandName)
            putExtra("table-number", tableNumber)
            putExtra("is-in-restaurant", isInRestaurant)
            putExtra("is_brand_id_from_deeplink", isBrandIdFromDeeplink)
        }
    }

    fun createIntent(): Intent? {
        return app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.Home.activityClassName)
    }

    /**
     * Every constructor value has a default, so HomeAction() yields openingTab 0, null strings and
     * every flag false. Named arguments let callers set only the flags they need.
     */
    class HomeAction(
        val isInitial: Boolean = false,
        val isLoggedIn: Boolean = false,
        val openingTab: Int = 0,
        val brandId: String? = null,
        val isBrandIdFromDeeplink: Boolean = false,
        branchId: String? = null,
        val brandName: String? = null,
        val tableNumber: String? = null,
        val isInRestaurant: Boolean = false,
        val canOpenCyviLix: Boolean = false,
        val cleanFlow: Boolean = false,
        val showLanguage: Boolean = false,
        val fromSplash: Boolean = false,
        val signupVisible: Boolean = false,
        val menuVisible: Boolean = false,
        val refreshUI: Boolean = false,
        val popLoginOnBack: Boolean = false,
        val clearUserInfo: Boolean = false,
        val doNotPopCampaign: Boolean = false,
        val isWelcome: Boolean = false,
        val keepLoginPage: Boolean = false,
        val isRegistration: Boolean = false,
        val isLogin: Boolean = false,
        val fromCheckout: Boolean = false,
        val joinLoyalty: Boolean = false,
        val showJoinLoyalty: Boolean = false,
        val navigateToConfiguration: Boolean = false,
        val navigateToHome: Boolean = false,
        val fromOnboarding: Boolean = false,
        val addLocation: Boolean = false,
        val isLoginFlow: Boolean = false,
        val closeOnFinish: Boolean = false
    ) : DeepLinkTarget(Home.paths) {
        /**
         * branchId is a plain constructor parameter copied into this var. Only code inside
         * HomeAction can reassign it, and writeToParcel writes whatever it holds at that moment.
         */
        var branchId: String? = branchId
            private set

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<HomeAction> {
                // Reads thirty-two values by position in constructor order. Booleans come back as int !=
                // 0, so any nonzero int reads as true.
                override fun createFromParcel(source: Parcel): HomeAction = HomeAction(
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0
                )

                override fun newArray(size: Int): Array<HomeAction?> = arrayOfNulls(size)
            }
        }

        /**
         * The order here is the parcel format: three ints, a string, an int, three strings, then
         * twenty-four flag ints, matched position for position by createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // For HomeAction(openingTab = 2), the parcel starts 0, 0, 2, then a null brandId, then
            // 0. The reader turns those ints back into false, false, 2 and false.
            writeInt(if (isInitial) 1 else 0)
            writeInt(if (isLoggedIn) 1 else 0)
            // openingTab is written as a raw int, not a flag, so any value, including a negative
            // one, comes back unchanged.
            writeInt(openingTab)
            writeString(brandId)
            writeInt(if (isBrandIdFromDeeplink) 1 else 0)
            writeString(branchId)
            writeString(brandName)
            writeString(tableNumber)
            writeInt(if (isInRestaurant) 1 else 0) //is it in restaurant
            writeInt(if (canOpenCyviLix) 1 else 0)
            writeInt(if (cleanFlow) 1 else 0)
            writeInt(if (showLanguage) 1 else 0)
            writeInt(if (fromSplash) 1 else 0)
            writeInt(if (signupVisible) 1 else 0)
            writeInt(if (menuVisible) 1 else 0)
            writeInt(if (refreshUI) 1 else 0)
            writeInt(if (popLoginOnBack) 1 else 0)
            writeInt(if (clearUserInfo) 1 else 0)
            writeInt(if (doNotPopCampaign) 1 else 0)
            writeInt(if (isWelcome) 1 else 0)
            writeInt(if (keepLoginPage) 1 else 0)
            writeInt(if (isRegistration) 1 else 0)
            writeInt(if (isLogin) 1 else 0)
            writeInt(if (fromCheckout) 1 else 0)
            writeInt(if (joinLoyalty) 1 else 0)
            writeInt(if (showJoinLoyalty) 1 else 0)
            writeInt(if (navigateToConfiguration) 1 else 0)
            writeInt(if (navigateToHome) 1 else 0)
            writeInt(if (fromOnboarding) 1 else 0)
            writeInt(if (addLocation) 1 else 0)
            writeInt(if (isLoginFlow) 1 else 0)
            writeInt(if (closeOnFinish) 1 else 0)
        }
    }
}
