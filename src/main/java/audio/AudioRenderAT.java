/*
 * Plays 16-bit PCM audio through an Android AudioTrack in stream mode. open builds the one track
 * from the config's sample rate and channel count. play, write, pause, flush, stop and release
 * then forward to that track, do nothing while it is null, and log any exception rather than throw
 * it. So open must succeed before the other calls have any effect.
 */
package audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import codec.pipeline.RenderBase;

import app.util2.Logger2;

import app.media.model.AudioConfig;

public final class AudioRenderAT extends RenderBase
{
    public AudioTrack audioTrack;


    public AudioRenderAT(Context context)
    {
        super(context);
    }


    @Override
    public boolean open(AudioConfig config)
    {
        try
        {
            // Only a channel count of exactly 1 gives mono; every other value, including 0, falls
            // through to stereo.
            int cc = config.channels == 1 //
                    ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
            // The track's buffer is the smallest size the platform reports for this rate, channel
            // mask and 16-bit encoding; if the constructor rejects these settings, the catch makes
            // open return false.
            int bufferSize = AudioTrack.getMinBufferSize(config.sampleRate, cc, AudioFormat.ENCODING_PCM_16BIT);
            this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, config.sampleRate, cc, //
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

            return true;
        } catch (Exception e) { return false; }
    }


    @Override
    public void play()
    {
        try
        {
            if (audioTrack != null) audioTrack.play();
        } catch (Exception e) { Logger2.warn("AudioRenderAT", "AudioTrack play error: " + e.toString()); }
    }


    @Override
    public void write(byte[] buffer)
    {
        try
        {
            // In stream mode this blocks until the whole array is queued; a null buffer throws
            // inside the try and is only logged.
            if (audioTrack != null) audioTrack.write(buffer, 0, buffer.length);
        } catch (Exception e) { Logger2.warn("AudioRenderAT", "AudioTrack write error: " + e.toString()); }
    }


    @Override
    public void pause()
    {
        try
        {
            if (audioTrack != null) audioTrack.pause();
        } catch (Exception e) { Logger2.warn("AudioRenderAT", "AudioTrack pause error: " + e.toString()); }
    }


    @Override
    public void flush()
    {
        try
        {
            if (audioTrack != null) audioTrack.flush();
        } catch (Exception e)
        {
            Logger2.warn("AudioRenderAT", "AudioTrack stop error: " + e.toString());
        }
    }


    @Override
    public void stop()
    {
        try
        {
            if (audioTrack != null) audioTrack.stop();
        } catch (Exception e)
        {
            Logger2.warn("AudioRenderAT", "AudioTrack stop error: " + e.toString());
        }
    }


    @Override
    public void release()
    {
        try
        {
            if (audioTrack != null) audioTrack.release();
        } catch (Exception e)
        {
            Logger2.warn("AudioRenderAT", "AudioTrack release error: " + e.toString());
        }
    }
}
