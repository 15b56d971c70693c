/*
 * Sets up the SDK by hand, without a test Application, then holds a store and signs in. Next it
 * opens the scan screen through NavigationHandler from a bare FragmentActivity. The camera decodes
 * nothing, so the test reaches the fragment's CodeScanner and its decode callback through private
 * fields and feeds it a code. The branch must be handed back as the activity's result.
 */
package com.ralralor.dca.sdk.feature.account.scan

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.StartApp.Companion.waitFor
import app.config.FrameworkConfig
import app.navigation.NavigationHandler
import app.resources2.DcaSdk
import backend.BackendFixture
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Scanning a branch's code: the scanner, opened by the router, loads the branches, then hands back the branch that the scanned code names. */
@RunWith(RobolectricTestRunner::class)
class ScanTest : BackendFixture() {
    @After
    fun stop() = stopKoin()

    @Test
    fun aScannedBranchCodeHandsBackThatBranch() {
        FrameworkConfig.Builder().setNotificationChannelId("orders").init(ApplicationProvider.getApplicationContext())
        DcaSdk.Builder().setAppId("app.ordering").setWebsiteId("1").setVersionName("1.0").setVersionCode("1")
            .initializeWithModules(ApplicationProvider.getApplicationContext(), FrameworkConfig.modules)
        // runBlocking waits for both calls on the test's thread. [1] takes the second store config
        // for website "1", and a shorter list throws.
        runBlocking { Session.holdStore(siteConfigApi.getStoreConfigs("1")[1]); signIn() }
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NavigationHandler(WeakReference(caller)).openScan()
        // The scan screen is built from the intent the caller started, so it gets whatever
        // openScan put in it.
        val screen = Robolectric.buildActivity(ScanActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()

        // The camera (a device) decodes nothing here: the code that it reads is handed to the scanner's callback
        val fragment = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<ScanFragment>().firstOrNull() }
        val scanner = ScanFragment::class.java.getDeclaredField("qrScanner").apply { isAccessible = true }.get(fragment) as CodeScanner
        // Both fields are private, so reflection reads them: first the fragment's CodeScanner,
        // then the callback it decodes into. Renaming either field breaks this test.
        val decode = CodeScanner::class.java.getDeclaredField("decodeCallback").apply { isAccessible = true }.get(scanner) as DecodeCallback
        // Decoding waits for the fragment's locationsLoaded flag, so the scanned id is matched
        // only against loaded branches.
        waitFor { fragment.javaClass.getDeclaredField("locationsLoaded").apply { isAccessible = true }.getBoolean(fragment).takeIf { it } }
        // The code's text is JSON naming branchId "2"; its raw bytes and result points are null.
        decode.onDecoded(Result("{\"branchId\": \"2\"}", null, null, BarcodeFormat.QR_CODE))
        waitFor { screen.isFinishing.takeIf { it } }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The branch comes back as a parcelable ItemEntity under "branch-id", and its id must be
        // the "2" from the scanned code.
        val branch = shadowOf(screen).resultIntent.getParcelableExtra<DcaDeliveryLocationPicker.ItemEntity>("branch-id")
        assertEquals("2", branch!!.id)
    }
}
