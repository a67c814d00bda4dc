package app.media.model;

public final class VideoFrame extends FrameInfo {
    // frame width.
    public int width;
    // frame height.
    public int height;
    // format type of a frame data.
    public int format = 3; // Default is yuv420.
    // byte buffer data of the frame.
    public byte[] buffer;
    // offset of the byte buffer.
    public int offset = 0;
    // length of the byte buffer.
    public int length = 0;


    public int frameIndex;
    // GL texture holding the frame, for texture-input encoders
    public int textureId;
    // clockwise rotation of the frame in degrees
    public int rotation;
    // YUV colour space id reported by the decoder, keys the YUV to RGB table
    public int colorSpace;

    public VideoFrame(int width, int height, int format) {
        super(2);
        this.width = width;
        this.height = height;
        this.format = format;
        // Only the listed formats get a buffer; any other format, such as FORMAT_RGB, leaves
        // buffer null.
        if (format == FORMAT_YUV420 || format == FORMAT_YUV420_PLANAR
                || format == FORMAT_NV21) {
            // YUV 4:2:0 uses 1.5 bytes per pixel, so 640x480 needs 460800 bytes.
            this.buffer = new byte[width * height * 3 / 2];
        } else if (format == FORMAT_RGBA || format == FORMAT_BGRA) {
            // Four bytes per pixel, so 640x480 needs 1228800 bytes.
            this.buffer = new byte[width * height * 4];
        }
    }

    public boolean isYuv420() {
        return format == FORMAT_YUV420;
    }

    public boolean isRgb() {
        return format == FORMAT_RGB;
    }

    public void resize(int width, int height) {
        // Non-positive or unchanged sizes keep the current buffer and its contents.
        if (width <= 0 || height <= 0 || (this.width == width && this.height == height)) {
            return;
        }
        this.width = width;
        this.height = height;
        // A new size replaces the buffer, so earlier pixel data is not carried over.
        if (format == FORMAT_YUV420 || format == FORMAT_YUV420_PLANAR
                || format == FORMAT_NV21) {
            this.buffer = new byte[width * height * 3 / 2];
        } else if (format == FORMAT_RGBA || format == FORMAT_BGRA) {
            this.buffer = new byte[width * height * 4];
        }
    }

    // ==============================
    // const
    // ==============================
    public static final int FORMAT_RGBA = 0x1;
    public static final int FORMAT_RGB = 0x6;
    public static final int FORMAT_BGRA = 0x5;
    public static final int FORMAT_NV21 = 0x7;
    public static final int FORMAT_YUV420 = 0x3;
    public static final int FORMAT_YUV420_PLANAR = 0x4;
}
