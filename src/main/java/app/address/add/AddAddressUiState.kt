/*
 * Holds the immutable state of the add-address screen. All text fields start empty, the boolean
 * flags start false except addressNameInputVisibility, and latLng and error start null.
 */
package app.address.add

import app.profile.ErrorState
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.DcaError

/**
 * Because error overrides a member of ErrorState, code written against ErrorState can read it.
 */
@Suppress("ConstructorParameterNaming")
data class AddAddressUiState(
    val isLoading: Boolean = false,
    val addressName: String = "",
    val addressNameInputVisibility: Boolean = true,
    val addressNameClickableInputVisibility: Boolean = false,
    val city: String = "",
    val area: String = "",
    val street: String = "",
    val buildingName: String = "",
    val note: String = "",
    val postCode: String = "",
    val countryCode: String = "",
    val finishActivity: Boolean = false,
    val latLng: LatLng? = null,
    val isDefault: Boolean = false,
    override val error: DcaError? = null
) : ErrorState()
