/*
 * Holds one selected BranchItem under a single private key and answers the account-id and contacts
 * queries from that same item, so each getter returns null until setSelectedBranch runs and again
 * after clearAccountInfo.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.sdk.model.checkout.BranchItem

class BranchCache : CacheBase<String, BranchItem>(), AccountInfoApi {

    override fun getSelectedBranch(): BranchItem? {
        return get(KEY_BRANCHES)
    }

    override fun setSelectedBranch(value: BranchItem) {
        put(KEY_BRANCHES, value)
    }

    override fun getAccountId(): String? =
         get(KEY_BRANCHES)?.id?.toString()

    override fun getContacts(): List<ContactInfo>? =
         get(KEY_BRANCHES)?.contactInfo

    override fun clearAccountInfo() {
        remove(KEY_BRANCHES)
    }

    companion object {
        private const val KEY_BRANCHES = "dca_branch"
    }
}
