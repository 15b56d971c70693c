/*
 * Collects event parameters in a mutable map seeded from the constructor, then copies each entry
 * into a Bundle.
 */
package analytics.events

import android.os.Bundle
import app.analytics.ecommerce.putAnyValue

public abstract class BundleParamsEvent(
    customParams: Map<String, Any?> = emptyMap()
) : BundleConvertible {

    /**
     * LinkedHashMap keeps insertion order, so entries reach the Bundle in the order they were
     * added.
     */
    public val params: MutableMap<String, Any?> = LinkedHashMap()

    init {
        params.putAll(customParams)
    }

    override fun toBundle(): Bundle {
        val bundle = Bundle()
        if (params.isNotEmpty()) {
            for ((key, value) in params) {
                bundle.putAnyValue(key, value)
            }
        }
        return bundle
    }

}
