/*
 * Decodes an audio resource through a native decoder handle and hands out byte chunks in whatever
 * size the caller asks for. setSource creates the handle and registers a FrameReceiver, loads the
 * path, fills bufferInfo, creates a DataPool of 100 and starts decoding. decodeFrame moves one
 * decoded frame from the receiver's front buffer into the pool. getFrame drains the pool and
 * repacks the chunks into arrays of the requested length, carrying surplus bytes across calls in
 * mRemainData. setSource must run first, because decoder, frameReceiver and pool are only created
 * there.
 */
package com.cydelor.codecsdk.ffmpeg.decode;

import android.content.Context;
import android.net.Uri;

import com.cydelor.nativecodec.NativeDecoder;

import codec.pipeline.MediaPipeline;
import errorcodes.DecodeErrors;
import app.media.model.FrameResult;
import pool.DataPool;
import resolver.UriPathResolver;
import app.util2.Logger2;

public class AudioDecoderFF extends MediaPipeline {

    /**
     * Null until setSource runs; a handle of 0 means there is no native decoder, and native calls
     * are then skipped.
     */
    public NativeDecoderHandle decoder;
    public FrameReceiver frameReceiver;
    /**
     * The one FrameResult reused by every getFrame call, so callers get the same object, and
     * usually the same data array, each time.
     */
    public FrameResult frame;
    /**
     * volatile so that a destroy on another thread is seen by getFrame, which then stops copying
     * and returns null.
     */
    public volatile boolean destroyed;
    public DataPool pool;

    public AudioDecoderFF(Context context) {
        super(context);
        frame = new FrameResult();
    }

    /**
     * Returns false when there is no handle or the native dequeue reports no frame, and true
     * otherwise, including when the frame is discarded or its put is interrupted.
     */
    @Override
    public boolean decodeFrame() {
        long handle = decoder.handle;
        boolean ret = (0L == handle) ? false : NativeDecoder.dequeueFrame(handle);
        if (ret) {
            // Reads the front buffer, the receiver array opposite the back buffer that swapBuffer
            // last flipped to.
            byte[] buffer = frameReceiver.getCurrentFrontBuffer();
            Logger2.error("AudioDecoderFF2", "mAudioFrameReceiver: "
                    + (0L != decoder.handle ? NativeDecoder.getCurrentPos(decoder.handle) : 0L)
                    + " " + hashCode());
            int size = buffer.length;
            boolean discard = false;
            // Keeps only sizes that are multiples of 1024 or 1152: 4096 and 2304 pass, while 3000
            // is dropped.
            if (size % 1024 != 0 && size % 1152 != 0) {
                Logger2.warn("AudioDecoderFF2", "discard audio data size: " + size);
                discard = true;
            }
            // A discarded frame still returns true, so the caller keeps decoding instead of
            // treating it as the end.
            if (discard) {
                return true;
            }
            // The copy is needed because the receiver only ever has its two fixed arrays; pooling
            // the front buffer itself would let a later frame overwrite data that is still queued.
            byte[] buff = new byte[buffer.length];
            System.arraycopy(buffer, 0, buff, 0, buffer.length);

            Logger2.info("AudioDecoderFF2", "pool put data: " + buffer.length + " " + (pool != null ? pool.size() : 0));
            if (pool != null) {
                try {
                    pool.put(buff);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * destroyed is set first so getFrame stops filling. The native handle is destroyed at most
     * once and then zeroed, so later calls skip native code.
     */
    @Override
    public void destroy() {
        destroyed = true;
        if (pool != null) {
            pool.clear();
        }
        if (decoder != null) {
            long handle = decoder.handle;
            if (0L != handle) {
                NativeDecoder.destroy(handle);
                decoder.handle = 0L;
            }
        }
        if (frameReceiver != null) {
            frameReceiver.destroy();
        }
    }

    @Override
    public void clearQueue() {
        Logger2.error("AudioDecoderFF2", "audio decoder destroyQueue : ");
        if (pool != null) {
            pool.clear();
        }
    }

    /**
     * Bytes from the last pool chunk that did not fit into the previous frame; null when there are
     * none. The next getFrame serves them before taking from the pool.
     */
    public byte[] mRemainData;

    // Fills dst from leftover data and pooled chunks, keeping any surplus for the next call
    @Override
    public FrameResult getFrame(int size) {
        // The array is reallocated only when it is missing or the requested size has changed.
        if (frame.data == null) {
            frame.data = new byte[size];
        }
        if (frame.data.length != size) {
            frame.data = new byte[size];
        }
        // ready is set before any filling and stays true even when the method ends up returning
        // null.
        frame.ready = true;
        byte[] dst = frame.data;
        boolean status = !destroyed;
        if (status) {
            int dstLen = dst.length;
            int wroteSize = 0;
            // With no leftover, the first chunk is compared with size. For size 4096, a 4096-byte
            // chunk is copied whole; a 6144-byte chunk fills dst and keeps 2048 bytes; a 2048-byte
            // chunk falls into the loop below.
            if (mRemainData == null) {
                byte[] data = pollPoolData();
                if (data == null) {
                    status = false;
                } else {
                    Logger2.info("AudioDecoderFF2", "pool get data: " + dst.length + " size: "
                            + (pool != null ? pool.size() : 0) + " take length: " + data.length);
                    if (dstLen == data.length) {
                        System.arraycopy(data, 0, dst, 0, dst.length);
                        Logger2.error("AudioDecoderFF2", "pool get dstLen == data.length 直接取走");
                    } else if (dstLen < data.length) {
                        System.arraycopy(data, 0, dst, 0, dst.length);
                        mRemainData = new byte[data.length - dst.length];
                        System.arraycopy(data, dst.length, mRemainData, 0, mRemainData.length);
                        Logger2.error("AudioDecoderFF2", "pool get dstLen < data.length remainSize: " + mRemainData.length);
                    } else {
                        Logger2.error("AudioDecoderFF2", "pool get dstLen > data.length ");
                        System.arraycopy(data, 0, dst, 0, data.length);
                        wroteSize += data.length;
                        int loopCount = 0;
                        // Worked case: dstLen 4096 and the first chunk is 2048, so wroteSize is
                        // 2048. The next chunk is 3072, so wroteSize becomes 5120 ≥ 4096; the
                        // chunk's last 1024 bytes become mRemainData and its first 2048 fill dst
                        // from offset 2048.
                        while (true) {
                            loopCount++;
                            data = pollPoolData();
                            // A null chunk ends filling with status false, so the method returns
                            // null and the bytes already copied into dst are not kept.
                            if (data == null) {
                                status = false;
                                break;
                            }
                            wroteSize += data.length;
                            if (wroteSize >= dstLen) {
                                int remainLen = wroteSize - dstLen;
                                if (remainLen > 0) {
                                    mRemainData = new byte[remainLen];
                                    System.arraycopy(data, data.length - remainLen, mRemainData, 0, remainLen);
                                }
                                Logger2.error("AudioDecoderFF2", "pool get dstLen > data.length "
                                        + "loop counts:  " + loopCount + " remainLen: "
                                        + (mRemainData != null ? mRemainData.length : 0));
                                // The chunk starts in dst at wroteSize - data.length, and copying
                                // dstLen minus that start fills dst exactly to its end.
                                System.arraycopy(data, 0, dst, wroteSize - data.length, dstLen - (wroteSize - data.length));
                                break;
                            } else {
                                System.arraycopy(data, 0, dst, wroteSize - data.length, data.length);
                            }
                        }
                    }
                }
            } else {
                // A leftover of exactly the requested size is served alone and cleared, without
                // touching the pool.
                if (mRemainData.length == dstLen) {
                    Logger2.error("AudioDecoderFF2", "pool get  has remainData mRemainData.length == dstLen:  " + mRemainData.length);
                    System.arraycopy(mRemainData, 0, dst, 0, mRemainData.length);
                    mRemainData = null;
                } else {
                    // A shorter leftover is copied first, then chunks are added with the same
                    // arithmetic. With leftover 1024, size 4096 and a 4096-byte chunk, wroteSize
                    // reaches 5120 and 1024 bytes stay over.
                    if (mRemainData.length < dstLen) {
                        System.arraycopy(mRemainData, 0, dst, 0, mRemainData.length);
                        wroteSize += mRemainData.length;
                        byte[] data;
                        int loopCount = 0;
                        while (true) {
                            data = pollPoolData();
                            if (data == null) {
                                status = false;
                                break;
                            }
                            loopCount++;
                            wroteSize += data.length;
                            if (wroteSize >= dstLen) {
                                int remainLen = wroteSize - dstLen;
                                if (remainLen > 0) {
                                    mRemainData = null;
                                    mRemainData = new byte[remainLen];
                                    System.arraycopy(data, data.length - remainLen, mRemainData, 0, remainLen);
                                } else {
                                    mRemainData = null;
                                }
                                Logger2.error("AudioDecoderFF2", "pool get dstLen > data.length "
                                        + "loop counts:  " + loopCount + " remainLen: "
                                        + (mRemainData != null ? mRemainData.length : 0));
                                System.arraycopy(data, 0, dst, wroteSize - data.length, dstLen - (wroteSize - data.length));
                                break;
                            } else {
                                System.arraycopy(data, 0, dst, wroteSize - data.length, data.length);
                            }
                        }
                    } else {
                        // A longer leftover serves its first dstLen bytes and keeps the rest:
                        // leftover 6000 at size 4096 keeps 1904.
                        System.arraycopy(mRemainData, 0, dst, 0, dstLen);
                        byte[] temp = new byte[mRemainData.length - dstLen];
                        System.arraycopy(mRemainData, dstLen, temp, 0, temp.length);
                        mRemainData = temp;
                    }
                }
            }
        }

        // endOfStream needs both the native end and a finished pool, so chunks still pooled after
        // decoding stops are delivered before the end is flagged.
        if (status) {
            long handle = decoder.handle;
            boolean end = (0L != handle) ? NativeDecoder.isEnd(handle) : false;
            boolean poolEnd = pool != null && pool.isFinished();
            Logger2.info("AudioDecoderFF2", "getAudioFrame: " + end + " " + pool.isFinished());
            frame.endOfStream = end && poolEnd;
            return frame;
        }
        return null;
    }


    /**
     * Returns null when the take is interrupted, and getFrame treats null as no more data for the
     * current frame.
     */
    public final byte[] pollPoolData() {
        byte[] data;
        try {
            data = (byte[]) pool.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * True only when the native decoder reports its end and the pool reports it is finished.
     */
    @Override
    public boolean isEnded() {
        boolean end = decoder != null && 0L != decoder.handle && NativeDecoder.isEnd(decoder.handle);
        return end && pool != null && pool.isFinished();
    }

    @Override
    public void setSource(Uri uri) {
        Logger2.error("AudioDecoderFF2", "LOAD LOAD");
        String path = UriPathResolver.resolve(appContext, uri);
        decoder = new NativeDecoderHandle(appContext, 1);
        frameReceiver = new FrameReceiver();
        // The receiver is registered on the handle before the resource is loaded and decoding is
        // started.
        NativeDecoder.registerFrameUploader(decoder.handle, frameReceiver);
        boolean loadRet = decoder.loadResource(path);
        if (loadRet) {
            //加载资源成功
            bufferInfo.sourcePath = UriPathResolver.resolve(appContext, uri);
            // Each query is guarded by the handle check, so a failed native create leaves 0 in
            // bufferInfo instead of calling into native code.
            bufferInfo.duration = 0L != decoder.handle ? NativeDecoder.getAudioDuration(decoder.handle) : 0L;
            bufferInfo.channels = 0L != decoder.handle ? NativeDecoder.getChannelCount(decoder.handle) : 0;
            bufferInfo.sampleRate = 0L != decoder.handle ? NativeDecoder.getSampleRate(decoder.handle) : 0;
            bufferInfo.bitrate = 0L != decoder.handle ? (int) NativeDecoder.getBitRate(decoder.handle) : 0;
            // The pool exists only after a successful load; on failure it stays null, and
            // decodeFrame, clearQueue and destroy check for that.
            pool = new DataPool(100);
            NativeDecoder.startDecode(decoder.handle);
            if (0L != decoder.handle) {
                NativeDecoder.getChannelCount(decoder.handle);
            }
            if (listener != null) {
                Logger2.warn("AudioDecoderFF2", "lifecycle-onDecodeInitFinish, self: " + hashCode());
                listener.onPrepared(this, null);
            }
        } else {
            // On failure the listener gets the init error code and decoding is never started.
            if (listener != null) {
                listener.onPrepared(this, DecodeErrors.ffmpegAudioDecodeInitError);
            }
        }
    }

    /**
     * The native decoder seeks and then flushes, and the pool is emptied, first under its lock and
     * then again through clearQueue, so chunks decoded before the seek are not served afterwards.
     */
    @Override
    public void seekPosition(long position) {
        if (decoder != null) {
            decoder.seek(position);
            decoder.flush();
            if (pool != null) {
                pool.lock.lock();
                try {
                    pool.queue.clear();
                } finally {
                    pool.lock.unlock();
                }
            }
            clearQueue();
        }
    }

}
