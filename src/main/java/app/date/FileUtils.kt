package app.date

import com.lorrira.weather.base_library.extend.AppGlobals
import java.io.File

/**
 * File and directory checks.
 */
object FileUtils {

    /**
     * Creates the directory and its parents when missing; true when it exists as a directory
     * afterwards. A null path gives false.
     */
    @JvmStatic
    fun ensureDirectory(path: String?): Boolean {
        if (path == null) {
            return false
        }
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }

    object ByteStreams {
        /**
         * True for an existing regular file, or for a file not yet there whose directory exists or
         * could be made; false for a directory or null.
         */
        @JvmStatic
        fun isValidFile(file: File?): Boolean {
            if (file == null) {
                return false
            }
            return file.isFile || (!file.exists() && ensureDirectory(file.absoluteFile.parent))
        }
    }

    /** The app's cache directory, ending in a separator. */
    @JvmStatic
    fun getCachePath(): String = AppGlobals.getContext().cacheDir.absolutePath + File.separator

    @JvmStatic
    fun isFileExist(path: String?): Boolean = path != null && File(path).exists()
}
