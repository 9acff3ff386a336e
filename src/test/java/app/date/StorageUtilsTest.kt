/*
 * Checks two storage helpers: QFileUtils picks the MediaStore collection for each file type and
 * refuses a blank folder or a null target, and WaveUtil builds a 44-byte WAV header, writes it
 * ahead of PCM data, reads it back from the file and turns it into a duration.
 */
package app.date

import android.os.Environment
import android.provider.MediaStore
import app.video.WaveUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** QFileUtils' public-folder paths and WaveUtil's headers. */
@RunWith(RobolectricTestRunner::class)
class StorageUtilsTest {

    /**
     * A getter, so the application is fetched again on each access rather than held by the test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun qFileUtilsPutsFilesInThePublicCollectionOfTheirType() {
        val png = QFileUtils.getMediaStoreInsertUri(context, "poster", QFileUtils.FileType.PNG)!!
        assertTrue(png.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
        val mp4 = QFileUtils.getMediaStoreInsertUri(context, "clip", QFileUtils.FileType.MP4, Environment.DIRECTORY_MOVIES)!!
        assertTrue(mp4.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()))
        val apk = QFileUtils.getMediaStoreInsertUri(context, "app", QFileUtils.FileType.APK, Environment.DIRECTORY_DOWNLOADS)!!
        assertTrue(apk.toString().startsWith(MediaStore.Downloads.EXTERNAL_CONTENT_URI.toString()))
        // A blank relative folder yields null rather than an insert URI.
        assertNull(QFileUtils.getMediaStoreInsertUri(context, "x", QFileUtils.FileType.JPG, " "))

        val source = File(context.cacheDir, "poster.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // With a null third argument the copy reports failure even though the source file exists.
        assertFalse(QFileUtils.copyFileFromPrivateToPublic(context, source.path, null))
    }

    @Test
    fun waveHeaderIsWrittenAndReadBack() {
        // A total length of 44 + 64000 gives a RIFF size of 64044 (the total minus the 8 bytes
        // before it) and a data size of 64000; at 16000 Hz, one channel and 16 bits the byte rate
        // is 32000, so 64000 / 32000 = 2 s, the 2000 ms expected below.
        val header = WaveUtil.createWavHeader(44 + 64000, 16000, 1, 16)
        assertEquals(44, header.size)
        assertArrayEquals("RIFF".toByteArray(), header.copyOfRange(0, 4))
        assertArrayEquals("data".toByteArray(), header.copyOfRange(36, 40))
        assertEquals(2000L, WaveUtil.computeDuration(header))
        assertEquals("RIFF,64044,WAVEfmt ,160001010,16000,32000,20160,data,64000", WaveUtil.describeHeader(header))

        val pcm = File(context.cacheDir, "rec/voice.pcm").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        // The next lines expect the result at voice.wav beside the PCM file, starting with exactly
        // this header.
        WaveUtil.writeWavFile(pcm, header)
        val wav = File(context.cacheDir, "rec/voice.wav")
        assertArrayEquals(header, WaveUtil.readHeaderBytes(wav.path))
        assertEquals(2000L, WaveUtil.getWavDuration(wav.path))
        // Ten zero bytes hold no valid header, so the raw PCM file gives a duration of -1 and a
        // null header, and a bare 10-byte array also gives -1.
        assertEquals(-1L, WaveUtil.getWavDuration(pcm.path))
        assertNull(WaveUtil.readHeaderBytes(pcm.path))
        assertEquals(-1L, WaveUtil.computeDuration(ByteArray(10)))
    }
}
