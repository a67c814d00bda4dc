/*
 * Single factory method: an int index in, an IVideoProvider out.
 */
package com.cydelor.render.provider;

/**
 * Registered with the effects engine: hands it a video provider for each video-type resource.
 */
public interface IProviderCallback {
    IVideoProvider createVideoProvider(int index);
}
