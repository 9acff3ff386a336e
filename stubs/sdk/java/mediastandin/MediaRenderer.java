// Stand-in for the video renderer (decoding frames, drawing text and pictures onto frames, muxing): it writes each output from its inputs' bytes.
package mediastandin;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public final class MediaRenderer {
    private static final int BYTES_PER_FRAME = 64 * 1024;
    private static final int MAX_FRAMES = 60;

    private MediaRenderer() {
    }

    /** Writes out: the video's bytes followed by the drawn texts and colours; every input must exist. */
    public static void drawOverlay(String video, String picture, String font, List<String> texts,
                                   String boxColor, String textColor, String out) throws IOException {
        // Nothing is drawn: the picture and font are read only to check that they exist, and the
        // output is the video's bytes plus the overlay settings as text.
        byte[] source = read(video);
        read(picture);
        read(font);
        ByteArrayOutputStream drawn = new ByteArrayOutputStream();
        drawn.write(source);
        StringBuilder overlay = new StringBuilder("\noverlay box=" + boxColor + " text=" + textColor);
        for (String text : texts) {
            overlay.append('\n').append(text);
        }
        drawn.write(overlay.toString().getBytes(StandardCharsets.UTF_8));
        write(out, drawn.toByteArray());
    }

    /**
     * Writes the video's frames as JPEGs named by dstPattern (a %Nd counted from 1, zero-padded
     * to N): one frame per 64 KB of video, at least one. Returns the count.
     */
    public static int extractFrames(String video, String dstPattern) throws IOException {
        byte[] source = read(video);
        // Counts frames from file size, not duration: 200 KB gives min(60, 1 + 204800 / 65536) = 4
        // flat-colour 32x56 JPEGs.
        int count = Math.min(MAX_FRAMES, 1 + source.length / BYTES_PER_FRAME);
        for (int i = 1; i <= count; i++) {
            int at = (i - 1) * BYTES_PER_FRAME;
            Bitmap frame = Bitmap.createBitmap(32, 56, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(source[at % source.length] & 0xff, (i * 40) & 0xff, 128));
            File file = new File(framePath(dstPattern, i));
            file.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, os);
            }
        }
        return count;
    }

    /** Writes out: the video's bytes followed by the audio's. */
    public static void mux(String video, String audio, String out) throws IOException {
        // Joins the two files byte for byte, and nothing is muxed.
        byte[] picture = read(video);
        byte[] sound = read(audio);
        byte[] both = new byte[picture.length + sound.length];
        System.arraycopy(picture, 0, both, 0, picture.length);
        System.arraycopy(sound, 0, both, picture.length, sound.length);
        write(out, both);
    }

    static String framePath(String pattern, int number) {
        return String.format(pattern.replaceFirst("%(\\d+)d", "%0$1d"), number);
    }

    private static byte[] read(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no input file: " + path);
        }
        return Files.readAllBytes(new File(path).toPath());
    }

    private static void write(String path, byte[] bytes) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.write(file.toPath(), bytes);
    }
}
