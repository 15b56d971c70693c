package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json as e_2

/**
 * Section id is a String while item ids are Long; items may be null or empty.
 */
data class HorizontalOfferingsData (

    @e_2(name="id"           ) val id    : String?,
    @e_2(name="items"        ) val items : List<HorizontalOfferingItem>?

)
