/*
 * Wraps an id and a list of HorizontalOfferingItem entries; the list may be null, not just empty.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class HorizontalOfferingsData (

    @Json(name="id"           ) val id    : String?,
    @Json(name="items"        ) val items : List<HorizontalOfferingItem>?

)
