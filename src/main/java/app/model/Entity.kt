/*
 * Holds text for one row with an optional icon, and both sub-content fields are mutable.
 */
package app.model

import app.dca.model.BaseEntity

data class Entity(

		val title: CharSequence?,
		val content: CharSequence?,
		var subContent: CharSequence?,
		var subContentInBrackets: CharSequence?,
		val icon: Int?
) : BaseEntity()
