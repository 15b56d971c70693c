package com.ralralor.dca.sdk.model.product

//used for search sort by
const val SORT_BY_FIELD ="field"

/**
 * Changing either value also changes the name SortBy uses for that property.
 */
const val SORT_DIRECTION ="direction"
