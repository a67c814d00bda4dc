/*
 * Shows an image loaded through Glide and can also play a looping media source given in url, tying
 * both to window attachment. Attaching loads imageUrl unless a bitmap is already shown, then calls
 * startPlayback. Detaching clears the image, recycles cachedBitmap and releases the player, so a
 * later attach builds a fresh player.
 */
package quote.motivation.affirm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ad.manager.TaskContinuation;

import ad.manager.ThreadInfoAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import media.player.AudioPlayer;
import media.player.MediaPlayer;
import media.player.PlayerMessageHandler;
import media.player.PlayerState;

import quote.motivation.affirm.R;

import threads.HandlerThreadManager;

/**
 * 显示图片的view
 */
public class RecyclerImageView extends AppCompatImageView implements MediaPlayer.CompletionListener {
    /**
     * Volatile, so a change made on one thread is visible to reads on any other.
     */
    public volatile boolean attached = false;
    public String url;
    public Bitmap cachedBitmap;
    public String imageUrl;
    public MediaPlayer player;

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // A drawable that is already a BitmapDrawable is kept, so a reattach does not start
        // another load.
        if (!TextUtils.isEmpty(imageUrl) && !(getDrawable() instanceof BitmapDrawable)) {
            ((RequestBuilder) Glide.with(getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.theme_thumb_default))
                    .into(this);
        }
        startPlayback();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // The view's image is cleared before cachedBitmap is recycled, so the view no longer
        // points at that bitmap.
        setImageBitmap(null);
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        if (player != null) {
            // Release runs at most once: an already released player is only dropped, and a fresh
            // one is built on the next attach.
            if (!player.isInState(PlayerState.PLAYER_STATE_RELEASED)) {
                player.setState(PlayerState.PLAYER_STATE_RELEASED);
                player.sendMessage(300);
            }
            player = null;
        }
    }

    /**
     * 播放视频文件
     */
    public void startPlayback() {
        // Playback needs a url, and an existing player is never replaced.
        if (url == null || player != null) return;

        Context context = getContext();
        player = new MediaPlayer(context, 0, 0, 2, false);
        player.surfaceReady = true;
        Uri uri = Uri.parse(url);
        // Setup runs only when the player is not yet initialised or released: it sets the uri,
        // takes a message thread, attaches the handler and moves to the initialised state.
        if (!player.isInState(PlayerState.PLAYER_STATE_INITIALED, PlayerState.PLAYER_STATE_RELEASED)) {
            player.uri = uri;
            if (!player.surfaceReady) {
                player.audioPlayer = new AudioPlayer(player.appContext);
                player.audioPlayer.uri = player.uri;
            }
            player.messageThread = HandlerThreadManager.getInstance().acquireThread("GxMediaPlayer2");
            player.messageThread.callback = new PlayerMessageHandler(player);
            player.setState(PlayerState.PLAYER_STATE_INITIALED);
        }
        // Message 200 is sent only when the player is not released, preparing or prepared.
        if (!player.isInState(PlayerState.PLAYER_STATE_RELEASED, PlayerState.PLAYER_STATE_PREPARED, PlayerState.PLAYER_STATE_PREPARING)) {
            player.sendMessage(200);
        }
        player.looping = true;
        player.completionListener = this;
        player.callback = ThreadInfoAdapter.EIGHTH;
        player.renderTarget = new TaskContinuation(this, 5);
    }
}
