/*
 * Checks that navigation targets survive a round trip through an Android Parcel, and that
 * DefaultDeepLinkFetcher splits a URI into a DeepLink. roundTrip writes a target and rewinds the
 * parcel. It then has the creator build a copy and recycles the parcel, and each test compares the
 * copy's fields.
 */
package nav.deeplink

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.deeplink.DefaultDeepLinkFetcher
import com.ralralor.dca.sdk.navigation.feature.OrderDetail.OrderDetailRoute
import com.ralralor.dca.sdk.navigation.feature.ProductDetail.ProductDetailRoute
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTargetsTest {
    private fun <T> roundTrip(target: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        target.writeToParcel(parcel, 0)
        // Without the rewind the creator would start reading after the written data.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun productRouteKeepsANullBranchFlagAndTheFieldsAfterIt() {
        // The null flag must come back as null and the fields after it must stay intact. The
        // second case shows that false also comes back as false, not as null.
        val back = roundTrip(ProductDetailRoute("sku-1", null, true, "7", null, true), ProductDetailRoute.CREATOR)
        assertEquals("sku-1", back.sku)
        assertEquals(true, back.isUpdate)
        assertEquals("7", back.id)
        assertNull(back.withBranchId)
        assertEquals(true, back.withTaskStackBuilder)
        assertEquals(false, roundTrip(ProductDetailRoute("s", "b", false, null, false), ProductDetailRoute.CREATOR).withBranchId)
    }

    @Test
    fun orderRouteKeepsItsOptionalFields() {
        // Optional fields keep both kinds of value: openMode 3 and the phone number come back, and
        // a null isRegistered stays null.
        val back = roundTrip(OrderDetailRoute("42", 3, null, "555", false), OrderDetailRoute.CREATOR)
        assertEquals("42", back.orderId)
        assertEquals(3, back.openMode)
        assertNull(back.isRegistered)
        assertEquals("555", back.phoneNumber)
    }

    @Test
    fun loginFlagSurvivesTheParcel() {
        val back = roundTrip(DeepLinkTarget(arrayOf("orders"), true), DeepLinkTarget.CREATOR)
        assertEquals(true, back.requiresLogin)
    }

    @Test
    fun fetcherTakesThePathAsTypeAndTheQueryAsData() = runBlocking {
        // The path without its leading slash becomes the type, and each query pair becomes an
        // entry in data. A query without "=" gives null data.
        val link = DefaultDeepLinkFetcher().fetch(Uri.parse("https://shop.example/menu/1?id=7&x=1"), "1").data!!
        assertEquals("menu/1", link.type)
        assertEquals(mapOf("id" to "7", "x" to "1"), link.data)
        assertNull(DefaultDeepLinkFetcher().fetch(Uri.parse("https://shop.example/menu?bad"), "1").data!!.data)
    }
}
