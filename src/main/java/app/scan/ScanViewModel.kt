/*
 * Turns scanned QR text into a QrResponse and loads the branch list, publishing each outcome as a
 * DcaResult on its own LiveData. getBranchInfo parses the text with Moshi and feeds
 * qrResultLiveData, while searchBranch asks the CartService for branches, maps them to picker
 * items and feeds branchResultLiveData. The two flows share no state, so they can run in any
 * order, and observers read them through getQrResult and getBranchResult.
 */
package app.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.CartService
import app.base2.BaseViewModel
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.livedata.setResult
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScope
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.account.QrResponse
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class ScanViewModel(
    private val checkoutManager: CartService,
    private val branchMapper: Mapper<Branches, List<DcaDeliveryLocationPicker.ItemEntity>>,
) : BaseViewModel() {

    private val branchResultLiveData = MutableLiveData<DcaResult<List<DcaDeliveryLocationPicker.ItemEntity>>>()
    private val qrResultLiveData = MutableLiveData<DcaResult<QrResponse>>()

    fun getBranchInfo(text: String) {
        launchInViewModelScope {
            // A new Moshi instance with reflective Kotlin adapter support is built on every call.
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            try {
                // fromJson returns null for a JSON null literal, so Success can wrap null, while
                // malformed JSON throws and ends up in the catch.
                val result = moshi.adapter(QrResponse::class.java).fromJson(text)
                qrResultLiveData.setResult(DcaResult.Success(result))
            } catch (exception: Exception) {
                qrResultLiveData.setResult(DcaResult.Fail(errorMapper.createUnknownError()))

            }
        }
    }

    fun getBranchResult(): LiveData<DcaResult<List<DcaDeliveryLocationPicker.ItemEntity>>> = branchResultLiveData
    fun getQrResult(): LiveData<DcaResult<QrResponse>> = qrResultLiveData
    fun searchBranch() {
        launchInViewModelScope {
            checkoutManager.getBranches(0, 100, null)
                .doOnSuccess { branches ->
                    branchResultLiveData.setResult(
                        DcaResult.Success(
                            branchMapper.apply(
                                branches
                            )
                        )
                    )
                }
                .doOnError { error ->
                    branchResultLiveData.setResult(DcaResult.Fail(error))
                }
        }
    }
}
