package loyalty

import android.app.Activity
import app.StartApp
import app.account.api.AccountApi
import app.navigation.NavigationHandler.HomeTab
import backend.Backend
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.navigation.feature.Home
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/**
 * A seeded customer, signed in through the app's account API; by default Sara on the store whose earn-and-burn
 * loyalty program is on (the Arabic store of the seed, as a user who picks that language holds it).
 */
object LoyaltyMember {
    fun signIn(store: String = "ar", phone: String = "971500000001") {
        Backend.start()
        Session.holdStoreCode(store)
        val account = GlobalContext.get().get<AccountApi>()
        runBlocking { assertTrue(account.refreshAuth() is DcaResult.Success && account.login(phone, "Secret123!") is DcaResult.Success) }
    }

    /** The home screen on [tab], as the splash leaves a signed-in customer. */
    fun openHome(tab: HomeTab = HomeTab.DISCOVER): Activity = Robolectric.buildActivity(HomeActivity::class.java,
        Home.newIntent(false, true, tab.ordinal, null, false, null, null, null, false)).setup().get()

    /** Leaves the Session, Koin and the backend as a later test expects them. */
    fun signOut() {
        Backend.stop(); stopKoin()
        Session.holdStoreCode(null); Session.holdAuth(null); Session.updateCustomerInformation(null)
        StartApp.clearComposeDispatch()
    }
}
