/*
 * Turns player events into a single onPlaybackReady call per flagged timeline change, using the
 * owner's public playbackPending flag as the state shared between the two callbacks.
 * NetworkPlayer's constructor registers one of these on its player. Every other callback is an
 * empty stub.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

public class PlayerEventListener implements Player.EventListener {
    public final NetworkPlayer owner;

    public PlayerEventListener(NetworkPlayer owner) {
        this.owner = owner;
    }

    // 原因为 1 时标记等待就绪通知
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Several such changes before the state reaches 3 still yield only one notification, since
        // the flag is a plain boolean.
        if (reason == 1) {
            owner.playbackPending = true;
        }
    }

    // 状态为 3 且有等待标记时通知监听器
    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == 3 && owner.playbackPending) {
            // The flag is cleared before the listener is read, so a missing listener uses up the
            // notification instead of deferring it. Later state-3 reports without a new timeline
            // change stay silent.
            owner.playbackPending = false;
            // Read at callback time, so a listener swapped in through setListener receives the
            // next notification.
            NetworkPlayerListener playerListener = owner.playerListener;
            if (playerListener != null) {
                playerListener.onPlaybackReady();
            }
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerStateChanged(boolean isLoading, int reason) {

    }

    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int state) {

    }

    @Override
    public void onStaticMetadataChanged(List metadata) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onLoadingChanged(boolean offload) {

    }

    @Override
    public void onSeekProcessed() {

    }


    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onIsPlayingChanged(boolean playing) {

    }


    public void onExperimentalSleepingForOffloadChanged(boolean isPlaying) {

    }
}
