// Stand-in for com.google.firebase:firebase-analytics (not served by Maven Central): the analytics
// instance and the parameter names that the app uses. Events are written to the log, not sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Events and the user id go only to the debug log here, unlike Firebase Analytics, which stores
 * and uploads them.
 */
class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "$name $params")
    }

    fun setUserId(id: String?) {
        Log.d("FirebaseAnalytics", "userId=$id")
    }

    object Param {
        const val AFFILIATION = "affiliation"
        const val COUPON = "coupon"
        const val CREATIVE_NAME = "creative_name"
        const val CREATIVE_SLOT = "creative_slot"
        const val CURRENCY = "currency"
        const val DISCOUNT = "discount"
        const val INDEX = "index"
        const val ITEM_BRAND = "item_brand"
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_CATEGORY2 = "item_category2"
        const val ITEM_ID = "item_id"
        const val ITEM_LIST_ID = "item_list_id"
        const val ITEM_LIST_NAME = "item_list_name"
        const val ITEM_NAME = "item_name"
        const val ITEM_VARIANT = "item_variant"
        const val PRICE = "price"
        const val QUANTITY = "quantity"
        const val TAX = "tax"
    }

    companion object {
        internal val instance = FirebaseAnalytics()

        /**
         * The context is ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
