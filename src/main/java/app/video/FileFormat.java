package app.video;

/**
 * Media file formats and their extensions.
 */
public class FileFormat {

    public enum Type {
        WAV(".wav");

        private final String extension;

        Type(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
