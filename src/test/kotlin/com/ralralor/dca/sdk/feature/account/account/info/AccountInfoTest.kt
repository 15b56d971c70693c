package com.ralralor.dca.sdk.feature.account.account.info

import app.ordering.OrderingApplication
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Account information from the settings list: the customer's profile shows, and a changed first name is saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class AccountInfoTest : AccountFixture() {
    @Test
    fun aChangedFirstNameIsSaved() {
        val home = settings()
        // The form shows the profile held in the session and reloads it as it opens, whose answer takes the place of a
        // name typed before it: the name is typed once the session holds the reloaded profile
        val held = Session.provideUser()
        tap(home, "Account information")
        val info = next(home)
        waitFor { Session.provideUser()?.takeIf { it !== held } }
        shows(info, "Haddad")
        shows(info, "sara@example.com")

        type(info, "First name", "Sarah")
        tap(info, "Save")
        // The screen closes once the backend has saved the profile; opened again, it reads the new name
        waitFor { info.isFinishing.takeIf { it } }
        tap(home, "Account information")
        shows(next(home), "Sarah")
    }
}
