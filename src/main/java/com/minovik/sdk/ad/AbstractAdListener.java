package com.minovik.sdk.ad;

/**
 * Base of the per-format listeners the app registers for a placement.
 */
public interface AbstractAdListener {
}
