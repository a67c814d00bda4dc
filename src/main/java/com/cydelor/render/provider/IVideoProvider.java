/*
 * Contract only: size, duration and pixel-format queries, decoding by frame index, GL setup and
 * teardown, and accessors for the decoded NV21 bytes or texture id.
 */
package com.cydelor.render.provider;

/**
 * Decoded frames of a video resource for the effects engine, as NV21 bytes or a GL texture.
 */
public interface IVideoProvider {
    int getVideoWidth();

    int getVideoHeight();

    long getVideoDuration();

    int getPixelFormat();

    byte[] getNV21();

    int getTexId();

    void initDecoder(String path);

    void initGL();

    void unInitGL();

    void decodeVideo(long frameIndex);

    void release();
}
