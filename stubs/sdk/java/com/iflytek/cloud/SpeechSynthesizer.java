// Stand-in for iFlytek's SpeechSynthesizer: synthesizeToUri writes a 16 kHz mono sound file whose length follows the text and speed.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final int SUCCESS = 0;
    public static final int ERROR_EMPTY_TEXT = 20009;
    public static final int ERROR_FILE = 20010;

    private static final int RATE = 16000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, String> params = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /**
     * onInit always reports SUCCESS here, whereas iFlytek's engine reports an error code when its
     * initialisation fails.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onInit(SUCCESS));
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * Writes the sound of text to the file path uri (a soft tone per spoken character, a pause per
     * punctuation mark), off the main thread; callbacks come on the main thread. Returns 0, or an
     * error code if the text is empty.
     */
    public int synthesizeToUri(String text, String uri, SynthesizerListener listener) {
        if (text == null || text.trim().isEmpty()) {
            MAIN.post(() -> listener.onCompleted(new SpeechError(ERROR_EMPTY_TEXT, "text is empty")));
            return ERROR_EMPTY_TEXT;
        }
        // No speech is made and no service is contacted here, whereas iFlytek's synthesizer turns
        // the text into spoken audio in the chosen voice. In this stub speed, pitch and volume (0
        // to 100, default 50) only set timing, tone and loudness: speed 50 gives scale 1 and a
        // 3200-sample tone per character, and speed 100 gives scale 0.5 and 1600 samples.
        double scale = Math.pow(2, (50 - number(SpeechConstant.SPEED, 50)) / 50.0);
        double freq = 180 + 2 * number(SpeechConstant.PITCH, 50);
        double amp = 0.3 * 32767 * number(SpeechConstant.VOLUME, 50) / 100.0;
        boolean wav = "wav".equalsIgnoreCase(params.get(SpeechConstant.AUDIO_FORMAT));
        Map<String, String> snapshot = new HashMap<>(params);
        new Thread(() -> {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            int n = text.length();
            int lastPercent = -1;
            for (int i = 0; i < n; i++) {
                char c = text.charAt(i);
                if (Character.isWhitespace(c)) {
                    continue;
                }
                if (Character.isLetterOrDigit(c)) {
                    tone(pcm, (int) (RATE * 0.20 * scale), freq, amp);
                    silence(pcm, (int) (RATE * 0.04 * scale));
                } else {
                    silence(pcm, (int) (RATE * 0.30 * scale));
                }
                int percent = (i + 1) * 100 / n;
                if (percent / 25 != lastPercent / 25) {
                    lastPercent = percent;
                    final int begin = i;
                    MAIN.post(() -> listener.onBufferProgress(percent, begin, begin + 1, snapshot.get(SpeechConstant.VOICE_NAME)));
                }
            }
            SpeechError error = null;
            try (OutputStream out = new FileOutputStream(uri)) {
                byte[] data = pcm.toByteArray();
                if (wav) {
                    out.write(wavHeader(data.length));
                }
                out.write(data);
            } catch (IOException e) {
                error = new SpeechError(ERROR_FILE, "cannot write " + uri + ": " + e.getMessage());
            }
            final SpeechError result = error;
            MAIN.post(() -> listener.onCompleted(result));
        }, "tts-stand-in").start();
        return SUCCESS;
    }

    private double number(String key, int fallback) {
        try {
            return Math.max(0, Math.min(100, Integer.parseInt(params.get(key))));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void tone(ByteArrayOutputStream out, int samples, double freq, double amp) {
        int fade = RATE / 100;
        for (int i = 0; i < samples; i++) {
            double env = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            short s = (short) (amp * env * Math.sin(2 * Math.PI * freq * i / RATE));
            out.write(s & 0xff);
            out.write((s >> 8) & 0xff);
        }
    }

    private static void silence(ByteArrayOutputStream out, int samples) {
        for (int i = 0; i < samples * 2; i++) {
            out.write(0);
        }
    }

    /** The 44-byte header of 16-bit mono PCM at RATE. */
    private static byte[] wavHeader(int dataLength) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataLength);
        return b.array();
    }
}
