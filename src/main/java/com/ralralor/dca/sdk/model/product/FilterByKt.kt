/*
 * JSON key names for FilterBy; JvmName sets the class name Java callers see.
 */
@file:JvmName("FilterByKt")

package com.ralralor.dca.sdk.model.product

const val FILTER_BY_FIELD = "field"
const val FILTER_BY_VALUE = "value"
const val FILTER_BY_CONDITION = "condition_type"
