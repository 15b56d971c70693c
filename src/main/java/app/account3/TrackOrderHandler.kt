/*
 * When a tracked order carries a socket configuration, stores it both in Session and in the local
 * data source; otherwise does nothing.
 */
package app.account3

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.order.Order

internal fun trackOrderHandler(repo: AccountRepositoryImpl, responsePayload: Order?) {
    responsePayload?.socketConfiguration?.let { socketConfig ->
        Session.holdSocketConfiguration(socketConfig)
        repo.defaultLocalDataSource.setSocketConfiguration(socketConfig)
    }
}
