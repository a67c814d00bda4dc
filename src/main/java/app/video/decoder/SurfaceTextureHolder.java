/*
 * Groups a SurfaceTexture with its texture id and listener; setSource reads only the texture.
 */
package app.video.decoder;

import android.graphics.SurfaceTexture;

public class SurfaceTextureHolder {
    public SurfaceTexture surfaceTexture;
    public int textureId;
    public SurfaceTexture.OnFrameAvailableListener frameListener;
}
