// Stand-in for the device microphone: read() gives 16-bit mono PCM (a quiet hum) paced at the real sample rate.
package mediastandin;

public final class Microphone {
    private final int sampleRate;
    private long samples;

    public Microphone(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Fills buffer with PCM, taking as long as that much sound lasts; returns the bytes read. */
    public int read(byte[] buffer) {
        int count = buffer.length / 2;
        for (int i = 0; i < count; i++, samples++) {
            // Generates a 220 Hz tone rather than recording any sound.
            short value = (short) (800 * Math.sin(2 * Math.PI * 220 * samples / sampleRate));
            buffer[2 * i] = (byte) value;
            buffer[2 * i + 1] = (byte) (value >> 8);
        }
        try {
            Thread.sleep(count * 1000L / sampleRate);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return count * 2;
    }
}
