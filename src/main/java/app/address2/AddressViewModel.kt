/*
 * Holds an optional address-selection callback that callers replace through setOnAddressSelected,
 * alongside a companion constant LIMIT of 8.
 */
package app.address2

import androidx.lifecycle.ViewModel
import com.ralralor.dca.core.model.Address

class AddressViewModel() : ViewModel() {

    private var onAddressSelected: ((address: Address) -> Unit)? = null
    /**
     * Passing null clears any previously stored callback.
     */
    fun setOnAddressSelected(onAddressSelected: ((address: Address) -> Unit)?) {
        this.onAddressSelected = onAddressSelected
    }

    companion object {
        const val LIMIT = 8
    }
}
