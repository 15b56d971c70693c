/*
 * Verifies 3-D Secure payment callbacks for two gateways by passing callback URL data to
 * CartService in a supervised view-model coroutine. Iyzico gets three named values decoded from
 * the URL query; Payfort gets the whole URL. Each result is marked fetching, then set, on its own
 * single-event LiveData, which is exposed read-only.
 */
package checkout.threeds

import androidx.lifecycle.LiveData
import app.base2.BaseViewModel
import app.account.api.CartService
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.VerifyIyzico
import com.ralralor.dca.sdk.model.checkout.VerifyPayfort
import app.ui.ext2.launchInViewModelScopeSupervised
import app.livedata.SingleEventLiveData
import app.livedata.setFetching
import app.livedata.setResult
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLDecoder

class ThreeDSecureViewModel(
    private val checkoutManager: CartService
) : BaseViewModel() {

    private val payfortResult = SingleEventLiveData<DcaResult<VerifyPayfort>>()
    private val iyzicoResult = SingleEventLiveData<DcaResult<VerifyIyzico>>()

    val payfortResultLiveData: LiveData<DcaResult<VerifyPayfort>>
        get() = payfortResult

    val iyzicoResultLiveData: LiveData<DcaResult<VerifyIyzico>>
        get() = iyzicoResult

    fun verifyIyzico(callBackUrl: String) {
        launchInViewModelScopeSupervised {
            // A key absent from the query gives null, which is passed straight on to verifyIyzico.
            val params = parseParams(callBackUrl)
            // The fetching state is set before the service call returns, so observers see loading
            // first.
            iyzicoResult.setFetching().setResult(
                checkoutManager.verifyIyzico(
                    params["conversationId"],
                    params["paymentId"],
                    params["conversationData"]
                )
            )
        }
    }

    fun verifyPayfort(callBackUrl: String) {
        launchInViewModelScopeSupervised {
            payfortResult.setFetching().setResult(checkoutManager.verifyPayfort(callBackUrl))
        }
    }

    /**
     * '+' becomes a space and %XX escapes are read as UTF-8 bytes, so "a%20b+c" gives "a b c".
     */
    @Throws(UnsupportedEncodingException::class)
    private fun decodeComponent(component: String): String {
        return URLDecoder.decode(component, "UTF-8")
    }

    // Only "key=value" pairs of the query are kept, both parts URL-decoded
    private fun parseParams(url: String): Map<String, String> = URL(url).query
        .split("&")
        .map { it.split("=") }
        .filter { it.size == 2 }
        .associate { decodeComponent(it.first()) to decodeComponent(it.last()) }

    companion object
}
