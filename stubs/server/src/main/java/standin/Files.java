// Stand-in server: the file hosts (avatars, posters, news images, fonts, video templates, APKs, web pages), small generated files.
package standin;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A file under DATA_DIR/files/HOST/PATH is served as it is; otherwise one is made from the name. */
final class Files {
    private final File dir;

    Files(Data data) {
        dir = new File(data.dir, "files");
    }

    Resp handle(Req r) {
        File f = new File(dir, r.host + "/" + r.path);
        try {
            if (!r.path.contains("..") && f.isFile()) {
                return new Resp(200, "application/octet-stream", java.nio.file.Files.readAllBytes(f.toPath()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String name = r.last().toLowerCase();
        int seed = (r.host + "/" + r.path).hashCode();
        if (name.endsWith(".png")) return new Resp(200, "image/png", image(seed, "png"));
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return new Resp(200, "image/jpeg", image(seed, "jpg"));
        if (name.endsWith(".ttf")) return new Resp(200, "font/ttf", font());
        if (name.endsWith(".mp4")) return new Resp(200, "video/mp4", mp4(seed));
        if (name.endsWith(".apk")) return new Resp(200, "application/vnd.android.package-archive", apk(r.last()));
        if (name.endsWith(".html")) return Resp.text(200, "text/html", page(r.last()));
        return null;
    }

    /** A 96x96 picture in one colour picked from the path, with a lighter band so it shows as a picture. */
    static byte[] image(int seed, String format) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((seed & 0xff) / 255f, 0.5f, 0.8f);
        g.setColor(c);
        g.fillRect(0, 0, 96, 96);
        g.setColor(c.brighter());
        g.fillRect(0, 60, 96, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A TrueType header with an empty table directory: enough to be stored and named as a font file. */
    private static byte[] font() {
        return new byte[]{0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /** An MP4 file-type box followed by a media-data box of 20 to 30 frames (picked from the path) at the renderer stand-in's 64 KB a frame. */
    private static byte[] mp4(int seed) {
        byte[] b = new byte[32 + 16 + (19 + Math.floorMod(seed, 11)) * 64 * 1024];
        byte[] head = {0, 0, 0, 32, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'i', 's', 'o', '2', 'a', 'v', 'c', '1', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, b, 0, head.length);
        int size = b.length - 32;
        byte[] mdat = {(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 'm', 'd', 'a', 't'};
        System.arraycopy(mdat, 0, b, 32, mdat.length);
        for (int i = 40; i < b.length; i++) b[i] = (byte) (seed >> (i % 4 * 8));
        return b;
    }

    private static byte[] apk(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Web pages named by the app (rules, agreement, privacy policy); the part after # picks a section. */
    private static String page(String name) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + "<section id=\"clockRule\"><h2>早起打卡规则</h2><p>报名后次日05:00-08:00打卡，打卡成功者瓜分奖池金币。</p></section>"
                + "<section id=\"userAgreement\"><h2>用户协议</h2><p>本页为离线运行的替身页面。</p></section>"
                + "<section id=\"privacyPolicy\"><h2>隐私政策</h2><p>本页为离线运行的替身页面。</p></section>"
                + "</body></html>";
    }
}
