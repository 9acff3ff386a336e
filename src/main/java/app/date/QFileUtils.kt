/*
 * Saves files into shared public storage on Android and reports the outcome through callbacks on
 * the main thread. getMediaStoreInsertUri creates an empty MediaStore entry of the right
 * collection, and copyFileFromPrivateToPublic streams a private file into that entry.
 * saveFile2Local first has the caller write the file through ioBlock, then either keeps it in a
 * plain directory below Q or copies it into MediaStore from Q on. moveFileFromPriToPubBackground
 * only does the MediaStore copy of an existing file. Both background methods return the launched
 * Job and run the file work on the IO dispatcher.
 */
package app.date

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QFileUtils {
    companion object {


        // Android Q状态下获取public目录下的Uri，在此Uri下创建指定文件
        fun getMediaStoreInsertUri(
            context: Context,

            fileName: String,
            fileType: FileType,

            relativePath: String = Environment.DIRECTORY_DCIM // 默认为系统图片目录，可改为 MOVIES 等
        ): Uri? {
            // RELATIVE_PATH and MediaStore.Downloads only exist from Q, so older systems get null,
            // and a later copy with that null reports failure.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return null
            }
            if (relativePath.isBlank()) {
                return null
            }
            val contentResolver = context.contentResolver
            val contentValues = ContentValues()
            // The file type picks the MediaStore collection and its column set; the insert returns
            // null if the provider refuses the row, and that null is passed back unchanged.
            val uri: Uri? = when (fileType) {
                FileType.JPG, FileType.PNG -> {
                    contentValues.apply {
                        // The display name joins name and extension, for example "photo" and JPG
                        // give "photo.jpg", while the description keeps the bare name.
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName + fileType.extension)
                        put(MediaStore.Images.Media.DESCRIPTION, fileName)
                        put(MediaStore.Images.Media.MIME_TYPE, fileType.mimeType)
                        put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
                    }
                    contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
                }

                FileType.MP4 -> {
                    contentValues.apply {
                        put(MediaStore.Video.Media.DISPLAY_NAME, fileName + fileType.extension)
                        put(MediaStore.Video.Media.DESCRIPTION, fileName)
                        put(MediaStore.Video.Media.MIME_TYPE, fileType.mimeType)
                        put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
                    }
                    contentResolver.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
                }

                // APK entries go to the Downloads collection, which gets no description column
                // here.
                FileType.APK -> {
                    contentValues.apply {
                        put(MediaStore.Downloads.DISPLAY_NAME, fileName + fileType.extension)
                        put(MediaStore.Downloads.MIME_TYPE, fileType.mimeType)
                        put(MediaStore.Downloads.RELATIVE_PATH, relativePath)
                    }
                    contentResolver.insert(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        contentValues
                    )
                }

                else -> {
                    // All four current FileType constants have a branch above, so this is reached
                    // only if more constants are added without a branch.
                    throw IllegalArgumentException("不支持的文件类型")
                }
            }
            return uri
        }

        fun copyFileFromPrivateToPublic(
            context: Context,

            sourceFilePath: String, insertUri: Uri?
        ): Boolean {
            // A null target, from a failed insert or a pre-Q call, ends with false before any
            // stream is opened.
            if (insertUri == null) {
                return false
            }
            val contentResolver = context.contentResolver
            var ins: InputStream? = null
            var os: OutputStream? = null
            try {
                os = insertUri.let { contentResolver.openOutputStream(it) }
                if (os == null) {
                    return false
                }
                val sourceFile = File(sourceFilePath)
                if (!sourceFile.exists()) {
                    return false
                }
                ins = FileInputStream(sourceFile)
                // The method's result is whatever StreamUtils.copy reports for writing the source
                // into the MediaStore stream.
                val result = StreamUtils.copy(os, ins)

                return result
            } catch (e: Exception) {

                // Any exception, such as a missing permission or a failed open, is printed and
                // execution falls through to return false.
                e.printStackTrace()
            } finally {
                // Runs on every exit path, including the early returns, so whichever streams were
                // opened are closed.
                try {
                    ins?.close()
                    os?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return false
        }

        // 在IO线程写入文件：Q以下直接写入desDirFile，Q及以上先写入tempDirFile，再通过MediaStore复制到公共目录
        fun saveFile2Local(
            context: Context,
            fileType: FileType,
            fileName: String,
            fileExtension: String,
            desDirFile: File,
            tempDirFile: File,
            qFileRelativePath: String = Environment.DIRECTORY_DCIM,// for android Q above
            ioBlock: (fileAbsolutePath: String) -> Boolean,// 注意不是挂起函数
            afterIoBlock: (fileAbsolutePath: String) -> Unit = {},
            preBlock: () -> Unit = {},
            successBlock: (fileUri: Uri) -> Unit = {},
            failBlock: () -> Unit = {}
        ): Job {
            // The coroutine starts on a new main-thread scope, so preBlock and the final callbacks
            // run on the main thread and only the block in withContext runs on IO.
            return CoroutineScope(Dispatchers.Main).launch {
                preBlock.invoke()
                val pair: Pair<Boolean, Uri?> = withContext(Dispatchers.IO) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        val file = File(desDirFile, fileName + fileExtension)
                        // The directory must exist or be creatable before ioBlock is called;
                        // afterIoBlock runs only when ioBlock returned true, and still on the IO
                        // thread.
                        if ((desDirFile.exists() || desDirFile.mkdirs()) && ioBlock.invoke(file.absolutePath)) {
                            afterIoBlock.invoke(file.absolutePath)
                            // From N on, a content Uri is built through FileProvider with a fixed
                            // authority string, and older versions get a plain file Uri.
                            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                FileProvider.getUriForFile(
                                    context, "com.lorrira.weather.NFileProvider", file
                                )
                            else Uri.fromFile(file)

                            Pair(true, uri)
                        } else {
                            Pair(false, null)
                        }
                    } else {
                        // 创建临时文件
                        val tempFilePath =
                            tempDirFile.absolutePath + File.separator + fileName + fileExtension

                        // android Q above
                        if ((tempDirFile.exists() || tempDirFile.mkdirs()) &&
                            ioBlock.invoke(tempFilePath)
                        ) {
                            // 利用Mediastore写入到public公共目录下
                            val uri = getMediaStoreInsertUri(
                                context,
                                fileName,
                                fileType,
                                qFileRelativePath
                            )
                            // The copy fails when the insert Uri is null, so a true result means
                            // the entry exists and has been written.
                            val boolean =
                                copyFileFromPrivateToPublic(context, tempFilePath, uri)
                            if (boolean) {
                                Pair(true, uri)
                            } else {
                                Pair(false, null)
                            }
                        } else {
                            Pair(false, null)
                        }
                    }
                }
                // Every pair built with true carries a non-null Uri, so the !! here does not
                // throw.
                if (pair.first) {
                    successBlock.invoke(pair.second!!)
                } else {
                    failBlock.invoke()
                }
            }
        }

        @JvmOverloads
        fun moveFileFromPriToPubBackground(
            context: Context,
            sourceFilePath: String, fileName: String, fileType: FileType,
            relativePath: String = Environment.DIRECTORY_DCIM,// for android Q above
            successBlock: (fileUri: Uri) -> Unit = {},
            preBlock: () -> Unit = {},
            failBlock: () -> Unit = {}
        ): Job {
            // Exceptions not caught inside this coroutine, including ones thrown by the callbacks,
            // go to PrintingExceptionHandler, which prints them.
            return CoroutineScope(Dispatchers.Main).launch(PrintingExceptionHandler()) {
                preBlock.invoke()
                // Unlike saveFile2Local there is no version check, so below Q the insert gives
                // null, the copy returns false and failBlock runs.
                val pair: Pair<Boolean, Uri?> = withContext(Dispatchers.IO) {
                    // 利用Mediastore写入到public公共目录下
                    val uri = getMediaStoreInsertUri(
                        context,
                        fileName,
                        fileType,
                        relativePath
                    )
                    val boolean = copyFileFromPrivateToPublic(
                        context,
                        sourceFilePath,
                        uri
                    )
                    // The Uri is kept even when the copy failed, but only the success path reads
                    // it.
                    Pair(boolean, uri)
                }
                if (pair.first) {
                    successBlock.invoke(pair.second!!)
                } else {
                    failBlock.invoke()
                }
            }
        }
    }

    /**
     * extension is appended to file names for display names, and mimeType is written into the
     * MediaStore row's MIME_TYPE column.
     */
    enum class FileType(val extension: String, val mimeType: String) {
        // 可以添加更多的文件类型枚举
        JPG(".jpg", "image/jpg"),
        PNG(".png", "image/png"),
        MP4(".mp4", "video/mp4"),
        APK(".apk", "application/vnd.android.package-archive")
    }

    /**
     * Installed only in moveFileFromPriToPubBackground; it prints the exception and does not call
     * failBlock.
     */
    private class PrintingExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // 处理异常，例如打印异常信息
            exception.printStackTrace()
        }
    }


}
