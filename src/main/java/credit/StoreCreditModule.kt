/*
 * Registers a Koin factory for StoreCreditViewModel that resolves a CartService and two Mapper
 * instances, which are told apart only by their qualifier. getModule exposes the module.
 * createViewModel hands the resolved objects, in order, to the constructor.
 */
package credit

import com.ralralor.dca.sdk.model.checkout.StoreCredit
import com.ralralor.dca.sdk.model.checkout.TransactionGroups
import com.ralralor.dca.uipack.components.list.vertical.transaction.DcaTransactionList
import app.delivery.StoreCreditEntity
import app.account.api.CartService
import app.mapper.Mapper
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Both mappers share the type Mapper and differ only by qualifier name, so swapping the two names
 * would hand each parameter the other mapper.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private val storeCreditModule = module(false) { val module = this
    // Mapper's type arguments are erased at runtime, so resolution matches only on the Mapper
    // class plus the qualifier name.
    val definition: Scope.(ParametersHolder) -> StoreCreditViewModel = {
        createViewModel(
            get(CartService::class, null, null),
            get(Mapper::class, named("StoreCreditMapper"), null),
            get(Mapper::class, named("TransactionMapper"), null)
        )
    }
    // Factory definition for StoreCreditViewModel
    val beanDefinition = BeanDefinition(
        named("_root_"),
        StoreCreditViewModel::class,
        null,
        definition,
        Kind.Factory,
        emptyList()
    )
    // Each injection runs the definition again and yields a new StoreCreditViewModel.
    val instanceFactory = FactoryInstanceFactory(beanDefinition)
    module.indexPrimaryType(instanceFactory)
    KoinDefinition(module, instanceFactory)
}

fun getModule(): Module {
    return storeCreditModule
}

/**
 * Parameter order matters: the second mapper converts a single StoreCredit, the third converts
 * TransactionGroups into list items, and both arrive as the same erased Mapper type.
 */
fun createViewModel(
    checkoutManager: CartService,
    storeCreditMapper: Mapper<StoreCredit, StoreCreditEntity>,
    transactionMapper: Mapper<TransactionGroups, List<DcaTransactionList.TransactionItem>>
): StoreCreditViewModel {
    return StoreCreditViewModel(checkoutManager, storeCreditMapper, transactionMapper)
}
