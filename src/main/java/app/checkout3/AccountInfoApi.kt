/*
 * Holds account state: the selected branch, contact list and account id, each of which can read as
 * null, plus one call that clears them.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.sdk.model.checkout.BranchItem

interface AccountInfoApi {
    fun getSelectedBranch(): BranchItem?
    fun setSelectedBranch(branchItem: BranchItem)
    fun getContacts(): List<ContactInfo>?
    fun getAccountId(): String?
    fun clearAccountInfo()
}
