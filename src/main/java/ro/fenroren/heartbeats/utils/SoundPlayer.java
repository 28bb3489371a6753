package ro.fenroren.heartbeats.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays a heartbeat: a short tone repeated at the given beats per minute until stopped.
 */
public class SoundPlayer {
    private static final int BEAT_MS = 80;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private ToneGenerator toneGenerator;
    private Runnable beat;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void play(final int beatsPerMinute) {
        stop();
        if (beatsPerMinute <= 0) {
            return;
        }
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        final long periodMs = 60000L / beatsPerMinute;
        beat = new Runnable() {
            @Override
            public void run() {
                if (toneGenerator != null) {
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEAT_MS);
                    handler.postDelayed(this, periodMs);
                }
            }
        };
        handler.post(beat);
    }

    public boolean isPlaying() {
        return beat != null;
    }

    public void stop() {
        if (beat != null) {
            handler.removeCallbacks(beat);
            beat = null;
        }
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
