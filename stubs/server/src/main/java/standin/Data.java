// Stand-in server: the data files (made-up content) it is started with.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

final class Data {
    final File dir;

    Data(File dir) {
        this.dir = dir;
        if (!new File(dir, "config.json").isFile()) {
            throw new IllegalArgumentException("no stand-in data in " + dir.getAbsolutePath());
        }
    }

    JsonObject read(String name) {
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(new File(dir, name).toPath());
            return StandInServer.obj(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    JsonArray array(String file, String key) {
        return read(file).getAsJsonArray(key);
    }
}
