/*
 * Directory creation funnels through ensureDirectory, which createDir, createOrExistsDir,
 * getSaveDir and ByteStreams.isValidFile all reuse. The delete helpers return true when nothing is
 * left at the target, which includes a null path and a target that never existed. The paths these
 * helpers return end in a separator, so callers can append file names directly.
 */
package app.date

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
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
        // isDirectory short-circuits, so an existing directory returns true without calling
        // mkdirs, which would return false for it.
        return dir.isDirectory || dir.mkdirs()
    }

    @JvmStatic
    fun createDir(path: String?): Boolean = ensureDirectory(path)

    @JvmStatic
    fun createOrExistsDir(path: String?): Boolean = ensureDirectory(path)

    /** Deletes a directory with everything in it; true when it is gone. */
    @JvmStatic
    fun deleteDir(dir: File?): Boolean = dir == null || !dir.exists() || dir.deleteRecursively()

    /**
     * A missing file counts as deleted; File.delete returns false for a directory that still has
     * entries.
     */
    @JvmStatic
    fun deleteFile(path: String?): Boolean = path == null || !File(path).exists() || File(path).delete()

    /** The public folder where made videos are saved (before Android Q), ending in a separator. */
    @JvmStatic
    fun getSaveDir(): String {
        // The folder sits inside DCIM. ensureDirectory's result is not checked, so the path comes
        // back whether or not the folder could be made.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ycWeather")
        ensureDirectory(dir.absolutePath)
        return dir.absolutePath + File.separator
    }

    /** Has the media scanner add the files to the gallery; false when there is no file to scan. */
    @JvmStatic
    fun scanFiles(context: Context, paths: Array<String>, mimeTypes: Array<String>): Boolean {
        // Every path has to be an existing regular file: one missing entry cancels the whole scan.
        if (paths.isEmpty() || paths.any { !File(it).isFile }) {
            return false
        }
        // With a null callback the caller is not told when scanning ends; this returns before the
        // scan finishes.
        MediaScannerConnection.scanFile(context, paths, mimeTypes, null)
        return true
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
            // Using the absolute file's parent means a bare name such as "a.txt" is checked
            // against the working directory instead of a null parent.
            return file.isFile || (!file.exists() && ensureDirectory(file.absoluteFile.parent))
        }
    }

    /** The app's cache directory, ending in a separator. */
    @JvmStatic
    fun getCachePath(): String = AppGlobals.getContext().cacheDir.absolutePath + File.separator

    @JvmStatic
    fun isFileExist(path: String?): Boolean = path != null && File(path).exists()
}
