/*
 * Plays one video URL with ExoPlayer inside a fragment, tying the player's lifetime to the
 * resume/pause cycle. The URL arrives through the "video" argument set by newInstance and is read
 * in onCreate. onResume builds and prepares a player. onPause saves the current item index,
 * position and play-when-ready flag, then releases the player, so the next resume continues from
 * the same spot.
 */
package com.ralralor.dca.sdk.feature.account.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding2.PlayerBinding
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

internal class VideoPlayerFragment : DcaBaseFragment<PlayerBinding>() {
    private var player: ExoPlayer? = null
    /**
     * Playback state carried across a pause/resume cycle; the defaults start the first item at 0
     * ms and playing.
     */
    private var resumeWindow = 0
    private var resumePosition = 0L
    private var resumePlayWhenReady = true
    private var videoUrl: String? = null

    private fun startPlayer() {
        // A null or empty URL creates no player, so the view shows no playback.
        videoUrl?.let { videoUrl ->
            if (videoUrl.isNotEmpty()) {
                if (player == null) {
                    player = ExoPlayer.Builder(requireContext()).build()
                }
                binding.playerView.player = player
                val mediaItem = MediaItem.fromUri(videoUrl)
                player?.apply {
                    setMediaItem(mediaItem)
                    prepare()
                    setPlayWhenReady(resumePlayWhenReady)
                    // Seeking after prepare restores the saved spot, e.g. paused at item 0, 12000
                    // ms resumes at (0, 12000).
                    seekTo(resumeWindow, resumePosition)
                }
            }
        }
    }

    private fun releasePlayer() {
        player?.apply {
            // State is read before release() so the next startPlayer can seek back to it.
            resumePosition = getCurrentPosition()
            resumeWindow = getCurrentMediaItemIndex()
            resumePlayWhenReady = getPlayWhenReady()
            release()
        }
        // Nulling the field lets the null check in onResume build a fresh player next time.
        player = null
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = PlayerBinding.inflate(inflater, container, attachToRoot)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoUrl = arguments?.getString("video")
        }
    }

    override fun onResume() {
        super.onResume()
        if (player == null) {
            startPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    companion object VideoPlayerFactory {
        fun newInstance(videoUrl: String?): VideoPlayerFragment {
            val videoPlayerFragment = VideoPlayerFragment()
            val bundle = Bundle().apply {
                putString("video", videoUrl)
            }
            videoPlayerFragment.arguments = bundle
            return videoPlayerFragment
        }
    }

}
