package credit

import com.ralralor.dca.sdk.model.checkout.StoreCredit
import com.ralralor.dca.sdk.model.checkout.TransactionGroups
import com.ralralor.dca.uipack.components.list.vertical.transaction.DcaTransactionList
import app.delivery.StoreCreditEntity
import app.account.api.CartService

/**
 * Both mappers share the type v.a_2 and differ only by qualifier name, so swapping the two names
 * would hand each parameter the other mapper.
 */
private val storeCreditModule = x60.b_2.b(false, { module: s60.a_2 ->
    val definition: w60.a_2.(t60.a_2) -> StoreCreditViewModel = {
        createViewModel(
            b(CartService::class, null, null),
            b(v.a_2::class, u60.b_2.b("StoreCreditMapper"), null),
            b(v.a_2::class, u60.b_2.b("TransactionMapper"), null)
        )
    }
    // Factory definition for StoreCreditViewModel
    val beanDefinition = n60.a_2(
        v60.c_2.e.a(),
        StoreCreditViewModel::class,
        null,
        definition,
        n60.d_2.Factory,
        emptyList()
    )
    val instanceFactory = q60.a_2(beanDefinition)
    module.f(instanceFactory)
    n60.e_2(module, instanceFactory)
}, 1, null)

fun getModule(): s60.a_2 {
    return storeCreditModule
}

/**
 * The argument order must match the constructor, because both mappers have the same type and the
 * compiler cannot catch a swap.
 */
fun createViewModel(
    checkoutManager: CartService,
    storeCreditMapper: v.a_2<StoreCredit, StoreCreditEntity>,
    transactionMapper: v.a_2<TransactionGroups, List<DcaTransactionList.TransactionItem>>
): StoreCreditViewModel {
    return StoreCreditViewModel(checkoutManager, storeCreditMapper, transactionMapper)
}
