/*
 * Two-way init outcome: onSuccess with no data, or onError with an Error.
 */
package com.minovik.sdk;

import com.minovik.sdk.utils.Error;

/**
 * Result of an SDK or network init.
 */
public interface InitCallback {
    void onSuccess();

    void onError(Error error);
}
