/*
 * Decodes audio from sourceUri on a producer thread while a consumer thread pulls fixed-size
 * frames, gives each a timestamp from its byte length and hands it to the listener. refresh runs
 * destroyInner, prepareThreads and startDecoding in that order, since prepareThreads clears the
 * flags that destroyInner raises. Both threads share the decoder, the volatile flags and lock.
 * With a range set, the consumer replays it by having the producer seek back to rangeStart while
 * the consumer blocks on lock.
 */
package app.video;

import android.content.Context;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Message;

import app.util2.Logger2;
import app.util3.AppUtils;
import codec.pipeline.MediaPipeline;
import codec.pipeline.TrimmableDecoder;
import app.media.model.FrameResult;
import threads.HandlerThreadManager;
import threads.MessageQueueThread;

import java.util.Objects;

public final class AudioFrameReader extends TrimmableDecoder {

    /** Stops the producer loop while a seek is pending. */
    public volatile boolean producerStopped;
    /** Set when the reader is torn down. */
    public volatile boolean destroyed;
    /** Set while the export is paused in the background. */
    public volatile boolean looping;
    /**
     * Bytes the consumer asks the decoder for per frame, set in prepareThreads as 1024 samples per
     * channel at 2 bytes each, for example 4096 for stereo.
     */
    public int frameBytes;

    public Uri sourceUri;

    public final byte[] lock = new byte[0];
    public MediaPipeline decoder;
    public MessageQueueThread producer;
    public MessageQueueThread consumer;

    public AudioFrameReader(Context context, int type) {
        super(context);
    }

    @Override
    public void refresh() {
        Logger2.warn("AudioFrameReaderAuto", "<shift> rewind: " + destroyed);
        destroyInner();
        prepareThreads();
        startDecoding();
    }

    /**
     * Raising destroyed and producerStopped makes both loops return at their next check, and the
     * notifyAll wakes a consumer blocked in a range seek so it can reach that check. The consumer
     * thread is quit and joined and the producer waited on before the decoder is destroyed, since
     * both loops call into it. The join would never return if this ran on the consumer thread
     * itself.
     */
    public final void destroyInner() {
        producerStopped = true;
        destroyed = true;
        seeking = false;
        Logger2.warn("AudioFrameReaderAuto", "<shift> destroyInner");

        synchronized (lock) {
            lock.notifyAll();
        }

        if (decoder != null) {
            decoder.clearQueue();
        }

        if (consumer != null) {
            if (consumer.thread != null) {
                Logger2.debug("HandlerQueue", "loop message queue quitSafely");
                consumer.thread.quitSafely();
            }
            HandlerThread thread = consumer.thread;
            if (thread != null && thread.isAlive()) {
                try {
                    Logger2.debug("HandlerQueue", "thread join");
                    consumer.thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (producer != null) {
            producer.waitForFinish();
        }

        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
    }

    /**
     * Resets the stop flags and builds a fresh decoder and thread pair; it must run after
     * destroyInner and before startDecoding. requireNonNull throws if the codec type 2 factory
     * yields no decoder.
     */
    public final void prepareThreads() {
        destroyed = false;
        producerStopped = false;
        stopped = false;

        decoder = Objects.requireNonNull(CodecFactory.createAudioDecoder(appContext, 2));
        decoder.setSource(sourceUri);
        frameInfo = decoder.bufferInfo;
        frameBytes = 1024 * frameInfo.channels * 2;

        producer = HandlerThreadManager.getInstance().acquireThread("AudioFrameReader producer");
        consumer = new MessageQueueThread("AudioFrameReader consumer");

        producer.callback = new MessageQueueThread.MessageCallback() {
            @Override
            public void handleMessage(Message msg) {
                int i = msg.what;
                // Message 20 decodes frames, waiting 10 ms when none is ready, until stopped is
                // set, the decoder ends, or a stop or seek flag is raised.
                if (i == 20) {
                    while (!stopped) {
                        if (destroyed || producerStopped) {
                            Logger2.info("AudioFrameReaderAuto", "producer decode exit");
                            return;
                        }

                        if (decoder != null) {
                            if (decoder.isEnded()) {
                                Logger2.info("AudioFrameReaderAuto", "producer decode EOF");
                                return;
                            }

                            if (!decoder.decodeFrame() && !decoder.isEnded()) {
                                Logger2.info("AudioFrameReaderAuto", "decode wait");
                                AppUtils.sleepQuietly(10L);
                            }
                        }
                    }
                } else if (i == 10) {
                    Logger2.info("AudioFrameReaderAuto", "producer decode seek");
                    if (decoder != null) {
                        decoder.seekPosition(rangeStart);
                    }
                    // From startDecoding msg.obj is null, so only the seek runs. From the consumer
                    // it is a WakeRunnable, which releases the waiting consumer once the seek is
                    // done.
                    Runnable run = (Runnable) msg.obj;
                    if (run != null) {
                        run.run();
                    }
                }
            }
        };

        consumer.callback = new MessageQueueThread.MessageCallback() {
            @Override
            public void handleMessage(Message msg) {
                int channels = frameInfo.channels;
                int audioSampleRate = frameInfo.sampleRate;
                long duration = rangeEnd - rangeStart;

                // pts is the output time in microseconds since the start; delta is the time since
                // the last seek back to rangeStart.
                long pts = 0;
                long delta = 0;

                while (!destroyed) {
                    if (stopped) {
                        Logger2.warn("AudioFrameReaderAuto", "<shift> consumer cancel");
                        return;
                    }

                    if (seeking) {
                        continue;
                    }

                    FrameResult frame = decoder.getFrame(frameBytes);
                    if (frame == null) {
                        continue;
                    }

                    // The timestamp is taken before this frame's own length is added, so the first
                    // frame is at 0 ms.
                    frame.timestamp = pts / 1000;
                    // Length in microseconds for 16-bit PCM: 4096 bytes at 44100 Hz stereo gives
                    // 4096000 / 44100 / 2 / 2 * 1000, about 23219, with the fraction cut off by
                    // the cast.
                    final long duration1 = (long) (1000.0 * frame.data.length / audioSampleRate / channels / 2 * 1000);
                    delta += duration1;
                    pts += duration1;

                    boolean end;
                    // With no range, output ends once pts reaches duration. With a range set, it
                    // runs until lastPts and the range is replayed each time delta reaches
                    // duration, so a 2000 ms range with lastPts 5000 plays about two and a half
                    // times.
                    boolean partialEnd = delta / 1000 >= duration;
                    if (!rangeSet) {
                        end = pts / 1000 >= duration;
                    } else {
                        end = pts / 1000 >= lastPts;
                        if (!end) {
                            // The decoder's own end-of-stream flag is cleared so that the check
                            // below does not end the loop before lastPts.
                            frame.endOfStream = false;
                            if (partialEnd) {
                                // Seek the producer back to the range start and wait until it is done
                                Objects.requireNonNull(producer);
                                Message m = Message.obtain();
                                m.what = 10;
                                m.obj = new WakeRunnable(AudioFrameReader.this);
                                // Setting producerStopped makes the producer's wait loop exit so that it
                                // can take the seek message; the consumer then blocks until
                                // WakeRunnable notifies it.
                                producerStopped = true;

                                delta = 0;
                                // WakeRunnable needs this same lock to notify, so it cannot run
                                // its notifyAll until the consumer is already waiting inside
                                // waitMillis, and the wake-up cannot be lost.
                                synchronized (lock) {
                                    producer.handler.sendMessage(m);
                                    AppUtils.waitMillis(lock, -1L);
                                }
                                producerStopped = false;
                                producer.handler.sendEmptyMessage(20);
                            }
                        }
                    }

                    if (end) {
                        frame.endOfStream = true;
                    }

                    if (listener != null) {
                        listener.onFrame(AudioFrameReader.this, frame);
                    }

                    if (end) {
                        Logger2.warn("AudioFrameReaderAuto", "<shift> consumer finish");
                        return;
                    }

                    if (frame.endOfStream) {
                        Logger2.warn("AudioFrameReaderAuto", "<shift> consumer finish");
                        return;
                    }
                }
                Logger2.warn("AudioFrameReaderAuto", "<shift> consumer exit");
            }
        };
    }

    /**
     * Nothing is queued while either range bound is -1. Each handler runs messages in send order,
     * so a seek sent before message 20 makes decoding begin at rangeStart. The consumer callback
     * ignores msg.what, so 30 only starts its loop.
     */
    public final void startDecoding() {
        if (rangeStart == -1 || rangeEnd == -1) {
            return;
        }

        Logger2.verbose("AudioFrameReaderAuto", "start time: " + rangeStart + " end time: " + rangeEnd + ", totalTime: " + lastPts);
        if (rangeStart > 0) {
            producer.handler.sendEmptyMessage(10);
        }
        producer.handler.sendEmptyMessage(20);
        consumer.handler.sendEmptyMessage(30);
    }
}
