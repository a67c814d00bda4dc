package app.guide;

import com.cydelor.imagetool.BitmapTool;

import app.media.model.VideoFrame;
import quote.motivation.affirm.view.RecyclerImageView;

/**
 * Copies the frame's pixels into the view's cached bitmap and shows it while the view is attached.
 */
public class PixelLoadRunnable implements Runnable {
    public final RecyclerImageView imageView;
    public final VideoFrame pixelData;

    public PixelLoadRunnable(RecyclerImageView imageView, VideoFrame pixelData) {
        this.imageView = imageView;
        this.pixelData = pixelData;
    }

    @Override
    public void run() {
        // Skips the copy once the view is detached. The same cached bitmap is overwritten for
        // every frame and then set again.
        if (imageView.attached) {
            BitmapTool.setBitmapPixels(imageView.cachedBitmap, pixelData.buffer, 2050);
            imageView.setImageBitmap(imageView.cachedBitmap);
        }
    }
}
