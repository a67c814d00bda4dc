/*
 * Converts decoded codec output Images into NV21 byte arrays held in two alternating VideoFrame
 * buffers. renderFrame fills the buffer at bufferIndex, flips the index, and hands the just-filled
 * buffer, now the back buffer, to the frame listener. getCurrentFrame and getDuration both read
 * that back buffer, which is how AbstractVideoDecoder detects that a target pts is already shown.
 * setSource allocates both buffers from the source's frame info, and no frame is rendered before
 * that.
 */
package app.video.decoder;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.net.Uri;

import app.util2.Logger2;
import decodeloop.DecodeLooper;
import framebuffer.DecodedFrame;
import app.media.model.VideoFrame;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ImageVideoDecoder extends AbstractVideoDecoder {
    /**
     * Double buffer: bufferIndex is the slot written next, and 1 - bufferIndex the slot last
     * completed.
     */
    public final VideoFrame[] frameBuffers = new VideoFrame[2];
    /**
     * volatile so the flip done on the decode thread is visible to readers on other threads.
     */
    public volatile int bufferIndex = 0;

    public ImageVideoDecoder(Context context) {
        super(context);
        // AbstractVideoDecoder starts this looper in setSource and quits it in destroy.
        looper = new DecodeLooper("Decode-MediaCodec", "default");
        looper.setOwner(this);
    }

    @Override
    public void renderFrame(DecodedFrame videoFrame) {
        VideoFrame tempFrame = null;
        if ((frameBuffers != null) & (frameBuffers.length == 2)) {
            tempFrame = frameBuffers[bufferIndex];
        }
        // Until setSource has allocated both buffers, frames are returned from here untouched.
        if (tempFrame == null) {
            return;
        }

        boolean valid = false;
        byte[] data = null;
        // Without a codec there is no image; nothing is written and the index does not flip.
        Image image = videoFrame.codec != null ? videoFrame.codec.getOutputImage(videoFrame.index) : null;
        if (image != null) {
            valid = true;

            Rect cropRect = image.getCropRect();
            int cropWidth = cropRect.width();
            int cropHeight = cropRect.height();
            // Output size is the smaller of crop and source size, rounded down to a multiple of 4:
            // a 1920x1088 crop with a 1920x1080 source gives 1920x1080.
            int finalWidth = Math.min(cropWidth, frameInfo.width) / 4 * 4;
            int finalHeight = Math.min(cropHeight, frameInfo.height) / 4 * 4;
            tempFrame.resize(finalWidth, finalHeight);
            tempFrame.rotation = frameInfo.rotation;
            tempFrame.timestamp = videoFrame.pts;

            long startTime = System.currentTimeMillis();
            int bitsPerSample = ImageFormat.getBitsPerPixel(image.getFormat());
            int width = cropWidth;
            int height = cropHeight;
            Image.Plane[] planes = image.getPlanes();

            // Read image data
            int channelOffset = 0;
            int outputStride = 1;
            // At 12 bits per pixel (YUV 4:2:0) this is width*height*1.5 bytes: the luma plane
            // followed by interleaved chroma.
            byte[] nv21 = new byte[width * height * bitsPerSample / 8];
            byte[] rowData = new byte[planes[0].getRowStride()];
            for (int i = 0; i < planes.length; i++) {
                // Plane 0 is copied packed from offset 0; plane 2 goes to the even bytes and plane
                // 1 to the odd bytes after the luma plane, giving the interleaved order NV21 uses.
                switch (i) {
                    case 0:
                        channelOffset = 0;
                        outputStride = 1;
                        break;
                    case 1:
                        channelOffset = width * height + 1;
                        outputStride = 2;
                        break;
                    case 2:
                        channelOffset = width * height;
                        outputStride = 2;
                        break;
                    default:
                        break;
                }
                ByteBuffer buffer = planes[i].getBuffer();
                int rowStride = planes[i].getRowStride();
                int pixelStride = planes[i].getPixelStride();
                // Chroma planes are half size in both directions, so crop offsets and dimensions
                // are halved for them.
                int shift = i == 0 ? 0 : 1;
                int h = i == 0 ? height : height >> 1;
                int w = i == 0 ? width : width >> 1;
                // Throw away top and left pixels as necessary
                int rowOffset = (cropRect.top >> shift) * rowStride;
                ((Buffer) buffer).position((cropRect.left >> shift) * pixelStride + rowOffset);
                // Perform the actual copy
                for (int j = 0; j < h; j++) {
                    int length;
                    if (pixelStride == 1 && outputStride == 1) {
                        length = w;
                        buffer.get(nv21, channelOffset, w);
                        channelOffset += w;
                    } else {
                        // Reads only up to the last needed sample, (w-1)*pixelStride+1 bytes, so
                        // the final row never reads past the plane's end; with w 960 and
                        // pixelStride 2 that is 1919 bytes.
                        length = (w - 1) * pixelStride + 1;
                        buffer.get(rowData, 0, length);
                        for (int k = 0; k < w; k++) {
                            nv21[channelOffset] = rowData[k * pixelStride];
                            channelOffset += outputStride;
                        }
                    }
                    // After the last row the skip is left out, since the plane may end before a
                    // full row stride.
                    if (j < h - 1) {
                        ((Buffer) buffer).position(buffer.position() + rowStride - length);
                    }
                }
            }

            if (finalWidth > 0 && finalHeight > 0) {
                if (width > 0 && height > 0) {
                    // Check if scaling is needed
                    if (finalWidth != width || finalHeight != height) {
                        // Not a resample: the top-left region is copied row by row into the
                        // smaller buffer, for both luma and the interleaved chroma plane.
                        byte[] scaledNv21 = new byte[finalWidth * finalHeight * 3 / 2];
                        // Simple scaling: copy overlapping region
                        int copyWidth = Math.min(width, finalWidth);
                        int copyHeight = Math.min(height, finalHeight);

                        // Copy Y plane
                        int srcYOffset = 0;
                        int dstYOffset = 0;
                        for (int y = 0; y < copyHeight; y++) {
                            System.arraycopy(nv21, srcYOffset, scaledNv21, dstYOffset, copyWidth);
                            srcYOffset += width;
                            dstYOffset += finalWidth;
                        }

                        // Copy UV plane
                        int srcUvOffset = width * height;
                        int dstUvOffset = finalWidth * finalHeight;
                        // Each interleaved chroma row holds width bytes, and there are half as
                        // many chroma rows as luma rows.
                        for (int y = 0; y < copyHeight / 2; y++) {
                            System.arraycopy(nv21, srcUvOffset, scaledNv21, dstUvOffset, copyWidth);
                            srcUvOffset += width;
                            dstUvOffset += finalWidth;
                        }
                        nv21 = scaledNv21;
                    }
                }
            }

            long endTime = System.currentTimeMillis();
            Logger2.verbose("VideoDecoderMCB", "image to nv21, cost time:" + (endTime - startTime));
            data = nv21;
            tempFrame.buffer = data;
            tempFrame.ready = valid;
            // The Image is closed here, before the decoded frame is released below.
            image.close();
        }

        if (valid) {
            // The frame just written becomes the back buffer, and the next frame writes into the
            // other slot.
            bufferIndex = 1 - bufferIndex;
        }

        // The decoded frame is released whether or not an image was copied.
        videoFrame.release(true);
        if (valid && frameListener != null) {
            frameListener.onFrame(this, getBackBuffer());
        }
    }

    /**
     * Returns the last completed buffer, the one readers see.
     */
    public final VideoFrame getBackBuffer() {
        if ((frameBuffers != null) & (frameBuffers.length == 2)) {
            return frameBuffers[1 - bufferIndex];
        }
        return null;
    }

    @Override
    public VideoFrame getCurrentFrame() {
        return getBackBuffer();
    }

    @Override
    public long getDuration() {
        // Returns the pts of the frame last rendered, or -100 when none is ready;
        // AbstractVideoDecoder treats -100 as no frame.
        VideoFrame backBuffer = getBackBuffer();
        if (backBuffer != null && backBuffer.ready) {
            return backBuffer.timestamp;
        }
        return -100L;
    }

    @Override
    public void setSource(Uri uri) {
        super.setSource(uri);
        // Runs after super.setSource has set frameInfo; sizes are rounded down to a multiple of 4,
        // as in renderFrame.
        int width = frameInfo.width / 4 * 4;
        int height = frameInfo.height / 4 * 4;
        frameBuffers[0] = new VideoFrame(width, height, 3);
        frameBuffers[1] = new VideoFrame(width, height, 3);
    }

    @Override
    public void setLooping(boolean loop) {
        this.looping = loop;
        // Looping also switches the looper between its two mode labels.
        looper.mode = loop ? "B-\u540c\u6b65" : "B-\u5f02\u6b65";
    }

}
