/*
 * A two-slot frame buffer. One slot is the back buffer being written and the other is the front
 * buffer being read. swapBuffer flips which slot is which and records that a frame exists.
 * initFrame or initNv21Frame must run before any buffer getter, since buffers is null until then.
 */
package com.cydelor.codecsdk.ffmpeg.decode;

import app.util2.Logger2;

/**
 * Frame buffer Receiver
 */
class FrameReceiver {

    private static final String TAG = "FrameReceiver";
    private byte[][] buffers;
    /**
     * volatile so that a reader on another thread sees the swap and picks the correct front slot.
     */
    private volatile int currentBackBufferIndex = 0;
    private int width;
    private int height;
    private volatile boolean hasBuffer = false;
    private boolean hasDestroy = false;

    public void initFrame(int size) {
        buffers = new byte[][]{new byte[size], new byte[size]};
    }

    public FrameReceiver() {
    }

    /**
     * Marks the receiver destroyed only once a swap has happened; after that getBackDirectBuffer
     * returns null, while getBackBuffer still returns the array.
     */
    public void destroy() {
        if (!hasBuffer) {
            return;
        }
        hasDestroy = true;
        for (byte[] buffer : buffers) {
        }
    }

    public byte[] getBackBuffer() {
        return buffers[currentBackBufferIndex];
    }

    public byte[] getBackDirectBuffer() {
        if (hasDestroy) {
            return null;
        }
        return buffers[currentBackBufferIndex];
    }

    /**
     * The front slot is the opposite index: when the back index is 0, the front is 1.
     */
    public final byte[] getCurrentFrontBuffer() {
        return buffers[1 - currentBackBufferIndex];
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public final boolean hasBuffer() {
        return hasBuffer;
    }

    /**
     * Each slot holds width*height*3/2 bytes, so 640x480 gives 460800.
     */
    public void initNv21Frame(int width, int height) {
        this.width = width;
        this.height = height;
        buffers = new byte[][]{new byte[width * height * 3 / 2], new byte[width * height * 3 / 2]};
    }

    public void swapBuffer() {
        Logger2.error(TAG, "decode swapBuffer");
        currentBackBufferIndex = 1 - currentBackBufferIndex;
        hasBuffer = true;
    }
}
