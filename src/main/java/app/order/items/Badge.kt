/*
 * A data class whose only required argument is a nullable text; every styling and value field
 * defaults to null when omitted.
 */
package app.order.items

import app.dca.model.BaseEntity

data class Badge(
    val text: String?,
    val color: String? = null,
    val textColor: String? = null,
    val icon: String? = null,
    val backgroundColor: String? = null,
    val nameTextColor: String? = null,
    val valueTextColor: String? = null,
    val value: String? = null,
    val unitOfMeasure: String? = null
) : BaseEntity()
