/*
 * The frame channel of a pipeline component; the sender arrives as a plain Object.
 */
package listener;

import app.media.model.VideoFrame;

/**
 * Receives each frame a pipeline component produces; sender is the producing component.
 */
public interface OnStateListener<T> {
    void onFrame(Object sender, VideoFrame frame);
}
