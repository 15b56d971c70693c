/*
 * Loads a store-credit balance and paged transactions through CartService and publishes each
 * request's result as LiveData. getStoreCredit maps the balance into a StoreCreditEntity.
 * getTransactions appends mapped items to transactionItems, reusing a date header that is already
 * present, and it advances page until an empty response sets endReached. Each page ends with a
 * ShowMoreItem, and removeHeaders strips these markers; without that call, earlier markers stay in
 * the middle of the list.
 */
package credit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.StoreCredit
import com.ralralor.dca.sdk.model.checkout.TransactionGroups
import com.ralralor.dca.uipack.components.list.vertical.transaction.DcaTransactionList
import app.ui.ext2.launchInViewModelScopeSupervised
import app.delivery.StoreCreditEntity
import app.extensions.doOnSuccess
import app.extensions.intOrZero
import app.extensions.parseIntOrZero
import app.livedata.setFetching as fetching
import app.livedata.setMapped
import app.livedata.setResult
import app.account.api.CartService
import app.mapper.Mapper
import java.text.SimpleDateFormat
import java.util.Date

class StoreCreditViewModel(
    private val checkoutManager: CartService,
    private val storeCreditMapper: Mapper<StoreCredit, StoreCreditEntity>,
    private val transactionMapper: Mapper<TransactionGroups, List<DcaTransactionList.TransactionItem>>
) : ViewModel() {

    private val balanceResultData: MutableLiveData<DcaResult<StoreCreditEntity>> = MutableLiveData()
    private val storeCreditResultData: MutableLiveData<DcaResult<StoreCredit>> = MutableLiveData()

    val balanceResult: LiveData<DcaResult<StoreCreditEntity>>
        get() = balanceResultData

    val storeCreditResult: LiveData<DcaResult<StoreCredit>>
        get() = storeCreditResultData

    /**
     * Accumulates across calls; nothing in this class clears it, so the list grows with every
     * successful page.
     */
    val transactionItems = mutableListOf<DcaTransactionList.TransactionItem>()
    var page = 1
    var totalCount = 0
    var endReached = false

    companion object

    fun getStoreCredit() {
        launchInViewModelScopeSupervised {
            val balanceData = balanceResultData.fetching()
            val result = checkoutManager.getStoreCredit("balance")
            balanceData.setMapped(result, storeCreditMapper)
        }
    }

    fun getTransactions() {
        launchInViewModelScopeSupervised {
            val storeCreditData = storeCreditResultData.fetching()
            // Asks for the current page at 10 items, passing the device's UTC offset in minutes as
            // a string, for example "120" for +0200.
            val result = checkoutManager.getStoreCredit(
                "transactions",
                computeTimezoneOffset().toString(),
                page,
                10
            ).doOnSuccess {
                totalCount = it?.transactionsTotalCount.intOrZero()
                // A null or empty group list sets endReached and leaves page unchanged, so a later
                // call requests the same page again.
                if (!it?.transactionGroups.isNullOrEmpty()) {
                    it?.transactionGroups?.forEachIndexed { index, transactionGroup ->
                        val transactionItem = transactionMapper.apply(transactionGroup).toMutableList()
                        // Finds an existing date header whose title equals this group's
                        // parsedDate, so a day split across pages keeps a single header.
                        val item = transactionItems.firstOrNull { transaction ->
                            (transaction as? DcaTransactionList.TransactionItem.DateItemEntity)?.title ==
                                    transactionGroup.parsedDate
                        }
                        if (item != null) {
                            // Only the first date header in the mapped items is dropped, so the
                            // new rows join the existing header. With no match, the whole mapped
                            // list, header included, is appended.
                            val date = transactionItem.firstOrNull { it is DcaTransactionList.TransactionItem.DateItemEntity }
                            date?.let {
                                transactionItem.remove(it)
                            }
                            transactionItems.addAll(transactionItem)
                        } else {
                            transactionItems.addAll(transactionItem)
                        }
                        // One ShowMoreItem follows the last group of each page.
                        if (it?.transactionGroups?.lastIndex == index) {
                            transactionItems.add(DcaTransactionList.TransactionItem.ShowMoreItem)
                        }
                    }

                    page++
                    endReached = false
                } else {
                    endReached = true
                }
            }
            // Published after doOnSuccess has updated transactionItems, whether the call succeeded
            // or failed.
            storeCreditData.setResult(result)
        }
    }

    fun removeHeaders() {
        // Removes every ShowMoreItem, not just the last one.
        transactionItems.removeAll {
            it is DcaTransactionList.TransactionItem.ShowMoreItem
        }
    }

    // "Z" gives the zone as e.g. "+0200"; the signed hour and minute parts are turned into minutes
    private fun computeTimezoneOffset(): Int {
        val zone = SimpleDateFormat("Z").format(Date())
        val tz = zone.substring(0, 3).parseIntOrZero()
        val minutes = zone.substring(3, 5).parseIntOrZero()
        // For example, "+0200" gives "+02", which is 2 and returns 120, while "-0500" returns
        // -300 and "+0530" returns 330.
        return tz * 60 + if (zone.startsWith("-")) -minutes else minutes
    }

}
