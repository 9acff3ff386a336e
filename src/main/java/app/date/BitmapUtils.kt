/*
 * Bitmap helpers in a companion object: JPEG/PNG encoding, JPEG encoding under a byte limit with
 * falling quality, matrix scaling, subsampled file decoding with optional centre crop,
 * density-scaled resource decoding, vertical stacking and saving to disk. Each function stands
 * alone and they share only the mutable maxPixelCount, which caps how many pixels
 * decodeSampledFile will load. Several functions recycle their input or intermediate bitmaps, so
 * callers must not use a bitmap after passing it with recycle set.
 */
package app.date

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class BitmapUtils {

    companion object {
        // 采样解码时允许的最大像素数
        var maxPixelCount = 720 * 1280 * 3

        /**
         * 将Bitmap转换为jpg,同时压缩到指定大小
         * @param bmp 要压缩的图片
         * @param maxSize 限制的最大字节数
         * @param recycle 是否回收原图
         */
        fun compressToJpegBySize(bmp: Bitmap, maxSize: Long = 120 * 1024, recycle: Boolean = true): ByteArray {
            var quality: Int
            var w = bmp.width
            var h = bmp.height
            // The copy is RGB_565, so any alpha in the source is dropped before JPEG encoding.
            val result = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
            val canvas = Canvas(result)
            while (true) {
                canvas.drawBitmap(bmp, Rect(0, 0, w, h), Rect(0, 0, w, h), null)
                if (recycle)
                    bmp.recycle();
                val byteArrayOutputStream = ByteArrayOutputStream()
                quality = 100
                result.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                // Re-encodes in steps of 5 until the output fits; quality never goes below 5, so
                // the result can still exceed maxSize.
                while (byteArrayOutputStream.toByteArray().size > maxSize) {
                    quality -= 5
                    if (quality <= 5) {
                        quality = 5
                    }
                    byteArrayOutputStream.reset()
                    result.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                    if (quality == 5) {
                        break
                    }
                }
                // The intermediate bitmap is always recycled here; only the encoded bytes survive.
                result.recycle()
                val array = byteArrayOutputStream.toByteArray()
                try {
                    byteArrayOutputStream.close()
                    return array
                } catch (e: Exception) {
                    e.printStackTrace();
                    w = bmp.width
                    h = bmp.height
                    continue
                }
            }
        }

        /**
         * 将Bitmap转成PNG格式, 并根据需要自动回收原Bitmap
         */
        fun compressToPng(bmp: Bitmap, recycle: Boolean): ByteArray {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            if (recycle) {
                bmp.recycle()
            }
            val array = byteArrayOutputStream.toByteArray()
            try {
                byteArrayOutputStream.close()
                return array
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return array
        }

        /**
         * 缩放图片
         */
        fun scaleBitmap(bm: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
            // 获得图片的宽高
            val width = bm.width
            val height = bm.height
            // 设置想要的大小
            val newWidth = targetWidth
            val newHeight = targetHeight
            // 计算缩放比例
            val scaleWidth = newWidth.toFloat() / width
            // Width and height scale independently, so the aspect ratio is not kept: 200x100
            // scaled to 100x100 gives factors 0.5 and 1.0.
            val scaleHeight = newHeight.toFloat() / height
            // 取得想要缩放的matrix参数
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            // 得到新的图片
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
        }

        /**
         * 从文件中获取一个根据目标大小采样过的Bitmap
         */
        fun decodeSampledFile(path: String?, reqHeight: Int, reqWidth: Int, crop: Boolean): Bitmap? {
            try {
                val options = BitmapFactory.Options()
                // First pass reads only the dimensions into outWidth and outHeight, without
                // allocating pixels.
                options.inJustDecodeBounds = true
                val bmp = BitmapFactory.decodeFile(path, options)
                bmp?.recycle()
                var h = options.outHeight * 1.0
                var w = options.outWidth * 1.0
                val hScale = h / reqHeight
                val wScale = w / reqWidth
                // With crop the smaller ratio is used so the image still covers the target;
                // without crop the larger one so it fits inside. Example 4000x3000 at 1000x1000:
                // hScale 3, wScale 4, so crop picks 3 and fit picks 4.
                options.inSampleSize = (if (if (crop) hScale > wScale else hScale < wScale) wScale else hScale).toInt()
                if (options.inSampleSize <= 1) { // 判断采样率,最小为1
                    options.inSampleSize = 1
                }
                // 如果采样之后还是过大,无论如何都要采样
                while (options.outHeight * options.outWidth / options.inSampleSize > maxPixelCount) {
                    options.inSampleSize += 1
                }
                // Picks the side that is pinned to the request. Cropping 4000x3000 to 1000x1000
                // gives 1333x1000; fitting gives 1000x750.
                if (if (crop) hScale <= wScale else hScale >= wScale) {
                    w = reqHeight * 1.0 * options.outWidth / options.outHeight
                    h = reqHeight * 1.0
                } else {
                    h = reqWidth * 1.0 * options.outHeight / options.outWidth
                    w = reqWidth * 1.0
                }
                options.inJustDecodeBounds = false
                // Second pass decodes the subsampled pixels and returns null if decoding fails.
                var result = BitmapFactory.decodeFile(path, options) ?: return null
                var scale = Bitmap.createScaledBitmap(result, w.toInt(), h.toInt(), true)
                if (scale != null) {
                    result.recycle()
                    result = scale
                }
                if (crop) {
                    // Subtraction binds tighter than shr, so this is a centred crop: for 1333x1000
                    // cropped to 1000x1000 the origin is (166, 0).
                    scale = Bitmap.createBitmap(result, result.width - reqWidth shr 1, result.height - reqHeight shr 1, reqWidth, reqHeight)
                    if (scale != null) {
                        result.recycle()
                        result = scale
                    }
                }
                return result
            } catch (oom: OutOfMemoryError) {
                return null
            }

        }

        fun decodeDensityScaledResource(inTargetDensity: Int, @DrawableRes resId: Int, resources: Resources): Bitmap {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true//只读取图片尺寸
            BitmapFactory.decodeResource(resources, resId, options)
            options.inJustDecodeBounds = false//读取图片内容
            // Setting inDensity to the measured width makes the decoder scale by inTargetDensity /
            // outWidth, so the output is about inTargetDensity pixels wide, with the height scaled
            // by the same ratio.
            options.inDensity = options.outWidth
            options.inTargetDensity = inTargetDensity
            return BitmapFactory.decodeResource(resources, resId, options)//通过传递不同的inTargetDensity来缩放生成图片
        }
        
        fun concatVertical(first: Bitmap, second: Bitmap): Bitmap {
            // The canvas is as wide as the wider input and ARGB_8888, so the area beside the
            // narrower bitmap stays transparent.
            val bitmap = Bitmap.createBitmap(Math.max(first.width, second.width), first.height + second.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.TRANSPARENT)
            canvas.drawBitmap(first, 0f, 0f, null)
            // The second bitmap starts exactly where the first one ends.
            canvas.drawBitmap(second, 0f, first.height.toFloat(), null)
            return bitmap
        }

        /**
         * 将bitmap保存到指定位置
         * @param bitmap
         * @param savePath 保存路径
         * @param format 保存的格式,默认PNG
         * @param quality 质量,PNG为无损,因此该参数无用
         */
        fun saveBitmap(bitmap: Bitmap, savePath: String,
                       format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, @androidx.annotation.IntRange(from = 0L) quality: Int = 100): Boolean {
            val file = File(savePath)
            // Returns false without writing if FileUtils.ensureDirectory reports that the parent
            // directory could not be made ready.
            if (!FileUtils.ensureDirectory(file.parent)) {
                return false
            }
            try {
                var fos = FileOutputStream(savePath)
                var bos = BufferedOutputStream(fos)
                bitmap.compress(format, quality, bos)
                bos.flush()
                bos.close()
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return false
        }

        /**
         * 压缩图像到指定的最大尺寸
         */
        fun compressToSizeAndDecode(pBitmap: Bitmap, maxSize: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG):Bitmap {
            var outputStream: ByteArrayOutputStream? = null
            try {
                outputStream = ByteArrayOutputStream()
                var quality = 100
                pBitmap.compress(format, 100, outputStream);
                // Quality falls 100, 95, ... 5; when it would reach 0 the loop stops, so the last
                // encoding tried is at 5 even if still too large.
                while (outputStream.toByteArray().size > maxSize) {
                    quality -= 5
                    if (quality <= 0) {
                        break
                    }
                    outputStream.reset()
                    pBitmap.compress(format, quality, outputStream);
                }
                val bytes = outputStream.toByteArray()
                // Returns a fresh bitmap decoded from the compressed bytes, so compression
                // artefacts are visible in it.
                return BitmapFactory.decodeStream(ByteArrayInputStream(bytes));
            } catch (e:Exception) {
                e.printStackTrace()
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close()
                    } catch (e:IOException) {

                    }

                }
            }
            // Reached only after an exception, returning the untouched input.
            return pBitmap
        }

        /**
         * 垂直合并图片
         */
        fun stackVertical(vararg bitmaps:Bitmap):Bitmap {
            val maxWidth = bitmaps.maxBy {
                it.width
            }?.width ?: 1
            var totalHeight = 0
            bitmaps.forEach {
                totalHeight += it.height
            }
            val concatBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(concatBitmap)
            // Despite the name, this holds the y position where the next bitmap is drawn.
            var horizontalOffset = 0.0f
            bitmaps.forEach {
                canvas.drawBitmap(it, 0.0f, horizontalOffset, null)
                horizontalOffset += it.height
            }
            return concatBitmap
        }

    }
}
