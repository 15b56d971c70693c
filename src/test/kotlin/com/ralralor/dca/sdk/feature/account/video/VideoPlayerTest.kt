package com.ralralor.dca.sdk.feature.account.video

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.navigation.NavigationHandler
import app.ordering.OrderingApplication
import com.google.android.youtube.player.YouTubePlayerView
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home's video banner: its YouTube video opens in the player, which starts with the app's key (the manifest's). */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
class VideoPlayerTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theBannersVideoStartsInThePlayer() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NavigationHandler(WeakReference(caller)).openYoutubeVideoPlayer("https://www.youtube.com/watch?v=burgerweek1")
        val player = Robolectric.buildActivity(YoutubeVideoPlayerActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Without a key the player's start fails and the screen closes
        assertFalse(player.isFinishing)
        assert(player.window.decorView.findViewById<YouTubePlayerView>(app.R.id.videoPlayerId) != null)
    }
}
