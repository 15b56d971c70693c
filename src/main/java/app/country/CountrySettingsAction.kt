/*
 * Lists the actions the country settings state can carry, with NONE meaning none pending.
 */
package app.country

enum class CountrySettingsAction{
	CLEAR_BASKET,
	FETCH_CMS_IMAGES,
	NONE
}
