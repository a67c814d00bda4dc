/*
 * Configures an EncodeController from a Context with encodeMode set to 1.
 */
package app.config;

import android.content.Context;

import codec.pipeline.EncodeController;

public final class ContextConfig extends EncodeController {

    public ContextConfig(Context context) {
        super(context);
        encodeMode = 1;
    }
}
