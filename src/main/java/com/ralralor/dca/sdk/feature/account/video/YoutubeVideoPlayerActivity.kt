package com.ralralor.dca.sdk.feature.account.video

import android.content.Intent
import android.os.Bundle
import app.ui.binding2.VideoPlayerBinding
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubeInitializationResult
import app.commerce.extractYoutubeId
import app.resources2.DcaSdk

internal class YoutubeVideoPlayerActivity : YouTubeBaseActivity(),
    YouTubePlayer.OnInitializedListener {

    private var player: YouTubePlayer? = null
    private var videoId: String? = null
    /**
     * Captured on pause and used as the start position on every successful initialization.
     */
    private var savedPosition: Int = 0
    private lateinit var binding: VideoPlayerBinding

    private fun initializePlayer() {
        binding.videoPlayer.initialize(DcaSdk.getInstance().youtubeApiKey, this)
    }

    private fun releasePlayer() {
        player?.apply {
            savedPosition = getCurrentTimeMillis()
            release()
        }
        player = null
    }

    override fun onInitializationFailure(
        playerProvider: YouTubePlayer.Provider,
        initializationResult: YouTubeInitializationResult
    ) {
        // The result of getErrorDialog(this, 1) is shown; request code 1 is the value onActivityResult matches
        // to retry initialization.
        if (initializationResult.isUserRecoverableError()) {
            initializationResult.getErrorDialog(this, 1).show()
        } else {
            // If isUserRecoverableError() is false, there is no retry path and the screen closes.
            finish()
        }
    }

    override fun onInitializationSuccess(
        playerProvider: YouTubePlayer.Provider,
        player: YouTubePlayer,
        wasRestored: Boolean
    ) {
        this.player = player
        // A fresh start and a restore both pass the extracted id, which is null if no "video"
        // extra was given.
        if (!wasRestored) {
            player.loadVideo((videoId?.extractYoutubeId()), savedPosition)
        } else {
            player.loadVideo((videoId?.extractYoutubeId()), savedPosition)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code leaves the player uninitialized.
        if (requestCode == 1) {
            initializePlayer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        videoId = intent.getStringExtra("video")
    }

    override fun onResume() {
        super.onResume()
        initializePlayer()
    }

    override fun onStart() {
        super.onStart()
        // Initialization is done in onResume only, so a normal start initializes once.
    }

    override fun onPause() {
        super.onPause()
        // Released on every pause; the next onResume initializes again.
        releasePlayer()
    }

    companion object YoutubePlayerCompanion
}
