package com.ralralor.dca.sdk.feature.account.video

import android.view.View
import app.StartApp
import app.StartApp.Companion.waitFor
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.google.android.youtube.player.YouTubePlayerView
import com.ralralor.dca.uipack.components.slider.DcaVideoImageSlider
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home's video banner: its play icon opens the YouTube video in the player, which starts with the app's key (the manifest's). */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class VideoPlayerTest {
    @Before fun startBackend() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun theBannersPlayIconStartsItsVideoInThePlayer() {
        val home = StartApp.start()
        val banner = waitFor { StartApp.views(home.window.decorView, DcaVideoImageSlider::class.java).firstOrNull() }
        waitFor { banner.findViewById<View>(app.res.ResourceIds.rightImage)?.takeIf { it.isShown } }!!.performClick()
        val player = Robolectric.buildActivity(YoutubeVideoPlayerActivity::class.java, waitFor { shadowOf(home).nextStartedActivity }).setup().get()

        // Without a key the player's start fails and the screen closes
        assertFalse(player.isFinishing)
        assertNotNull(player.window.decorView.findViewById<YouTubePlayerView>(app.R.id.videoPlayerId))
    }
}
