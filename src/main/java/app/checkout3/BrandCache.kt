/*
 * Stores brand lists through CacheBase and adds no members beyond an empty companion object.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.checkout.BrandItem

class BrandCache : CacheBase<String, List<BrandItem>>(), BrandCacheContract {

    companion object
}
