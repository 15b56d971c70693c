/*
 * Saving is allowed only when the name, city, area, street and building fields are all non-empty.
 */
package app.address.add

fun AddAddressUiState.isSaveButtonValid(): Boolean = addressName.isNotEmpty() &&
    city.isNotEmpty() &&
    area.isNotEmpty() &&
    street.isNotEmpty() &&
    buildingName.isNotEmpty()
