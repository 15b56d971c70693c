/*
 * Registers a Koin view model definition that builds ContactDetailsViewModel from the injected
 * CartService and the mapper bound under the qualifier ContactDetailMapper.
 */
package checkout.contactdetails

import app.account.api.CartService
import com.ralralor.dca.sdk.model.checkout.ContactDetail
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val contactDetailsModule = module {
    viewModel {
        // The mapper is resolved by that qualifier, so it must be registered under that exact name
        // or creating the view model fails.
        create(
            checkoutManager = get(),
            contactDetailMapper = get(named("ContactDetailMapper"))
        )
    }
}

private fun create(
    checkoutManager: CartService,
    contactDetailMapper: Mapper<ContactDetail?, DcaContactDetails.Entity>
): ContactDetailsViewModel {
    return ContactDetailsViewModel(checkoutManager, contactDetailMapper)
}
