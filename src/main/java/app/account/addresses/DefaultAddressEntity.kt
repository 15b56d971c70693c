/*
 * Flattened, all-nullable copy of the default address kept in the UI state.
 */
package app.account.addresses

data class DefaultAddressEntity(
    val latitude: Double?,
    val longitude: Double?,
    val name: String?,
    val id: String?,
    val addressLine: String?,
)
