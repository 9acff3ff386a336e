/*
 * Checks the download library's helpers: the status rules in ErrorCodes, MD5 and hex text in
 * HexMd5Util, mask tests against ProcessFlags, the mapping of status codes to listener methods in
 * CallbackDispatcher, and a wrap-and-unwrap round trip of a task manager through
 * IpcWrapperFactory. The listeners are dynamic proxies built by recorder, which log each called
 * method's name into a list so the tests can compare both which methods ran and their order.
 */
package app.download

import android.util.SparseArray
import app.download.ipc.CallbackDispatcher
import app.download.ipc.HexMd5Util
import app.download.ipc.IpcWrapperFactory
import app.download.ipc.ProcessFlagUtil
import callbacks.DownloadListener
import callbacks.PauseDownloadListener
import com.ss.android.socialbase.downloader.d.a_2
import com.ss.android.socialbase.downloader.f.c_2
import core.ProcessFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DownloadLibraryTest {

    /** A DownloadListener (optionally also a PauseDownloadListener) that records the methods called. */
    private fun recorder(calls: MutableList<String>, pause: Boolean = false): DownloadListener {
        // With pause the proxy implements PauseDownloadListener, which the cast below treats as a
        // DownloadListener, so one helper serves both listener kinds.
        val types = if (pause) arrayOf(PauseDownloadListener::class.java) else arrayOf(DownloadListener::class.java)
        // hashCode answers with the identity hash so a proxy can be keyed by its own hash, as
        // putMainListener is below; every other listener method is logged by name and returns
        // null.
        return Proxy.newProxyInstance(javaClass.classLoader, types) { proxy, m, _ ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals", "toString" -> null
                else -> { calls.add(m.name); null }
            }
        } as DownloadListener
    }

    @Test
    fun errorCodeRulesForRetryPauseAndEnd() {
        // -1 is fatal while -2 and -5 are not; 3 counts as a progress code and 7 does not.
        assertTrue(ErrorCodes.isFatalError(-1))
        assertFalse(ErrorCodes.isFatalError(-2))
        assertFalse(ErrorCodes.isFatalError(-5))
        assertTrue(ErrorCodes.isProgressCode(3))
        assertFalse(ErrorCodes.isProgressCode(7))
        // -1, -3 and -4 are each retryable, pausable and terminal at once, while -2 is not
        // retryable.
        for (code in listOf(-1, -3, -4)) {
            assertTrue(ErrorCodes.isRetryableCode(code) && ErrorCodes.isPausable(code) && ErrorCodes.isTerminalCode(code))
        }
        assertFalse(ErrorCodes.isRetryableCode(-2))
        // -7 is both recoverable and a file error; -3 is not recoverable and -4 is not a file
        // error.
        assertTrue(ErrorCodes.isRecoverable(-7))
        assertFalse(ErrorCodes.isRecoverable(-3))
        assertTrue(ErrorCodes.isFileError(-7))
        assertFalse(ErrorCodes.isFileError(-4))
    }

    @Test
    fun md5HexOfAFileAndHexRanges() {
        val file = File.createTempFile("md5", ".txt").apply { writeText("abc") }
        // The expected value is the standard MD5 digest of "abc"; a file that does not exist gives
        // null instead of throwing.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HexMd5Util.md5OfFile(file))
        assertNull(HexMd5Util.md5OfFile(File(file.parentFile, "missing-" + file.name)))
        assertEquals("f001", HexMd5Util.toHex(byteArrayOf(0xF0.toByte(), 1)))
        // Lowercase hex, two digits per byte, so 0xF0 and 1 give "f001"; the range from index 1
        // with length 1 covers only the 1.
        assertEquals("01", HexMd5Util.toHexRange(byteArrayOf(0xF0.toByte(), 1), 1, 1))
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun hexRangeOutsideTheArrayThrows() {
        // Index 1 with length 2 would reach index 2 of a two-byte array.
        HexMd5Util.toHexRange(ByteArray(2), 1, 2)
    }

    @Test
    fun processFlagsNeedEveryBitOfTheMask() {
        // Flags 0b101 hold the 0b100 bit, so that mask passes; 0b110 also needs 0b010, which is
        // unset, so it fails; an empty mask always passes.
        ProcessFlags.setFlags(0b101)
        assertTrue(ProcessFlagUtil.hasFlag(0b100))
        assertFalse(ProcessFlagUtil.hasFlag(0b110))
        assertTrue(ProcessFlagUtil.hasFlag(0))
        // The flags are set on the type rather than an instance, so they are cleared again for the
        // other tests.
        ProcessFlags.setFlags(0)
    }

    @Test
    fun dispatcherMapsStatusCodesToListenerMethods() {
        val calls = mutableListOf<String>()
        val pausing = mutableListOf<String>()
        val listeners = SparseArray<DownloadListener>().apply {
            put(1, recorder(calls))
            put(2, recorder(pausing, pause = true))
        }
        // Listener 1 is plain and listener 2 is also a PauseDownloadListener; only the latter
        // receives onStatusMinus7, so the plain list has three entries against four, and the call
        // with false below adds nothing to either list.
        for (what in listOf(-7, -5, -1, 0, 7)) {
            CallbackDispatcher.dispatchEvent(what, listeners, true, c_2(), a_2(1, "e"))
        }
        CallbackDispatcher.dispatchEvent(1, listeners, false, c_2(), null)
        assertEquals(listOf("onStatusMinus2", "onStatusMinus1", "onStatus7"), calls)
        assertEquals(listOf("onStatusMinus7", "onStatusMinus2", "onStatusMinus1", "onStatus7"), pausing)
    }

    @Test
    fun taskManagerRoundTripKeepsEachListenerOnceAndPostsMainEvents() {
        val main = mutableListOf<String>()
        val sub = mutableListOf<String>()
        val mainListener = recorder(main)
        val info = c_2()
        val local = task.TaskManagerBuilder(info)
            .putMainListener(mainListener.hashCode(), mainListener)
            .putListeners(SparseArray<DownloadListener>().apply { put(9, recorder(sub)) }, TaskGroupType.SUB)

        // The unwrapped manager shares the same info object and still holds exactly one listener
        // in each group.
        val copy = IpcWrapperFactory.unwrapTaskManager(IpcWrapperFactory.wrapTaskManager(local))!!
        assertSame(info, copy.info)
        assertEquals(1, copy.getListenerCount(TaskGroupType.MAIN))
        assertEquals(1, copy.getListenerCount(TaskGroupType.SUB))

        copy.getListenerAt(TaskGroupType.SUB, 0).onStatus2(info)
        assertEquals(listOf("onStatus2"), sub)
        // Main-group calls are posted to the main looper, so nothing is recorded until it is
        // idled, while the sub-group call above ran at once.
        copy.getSingleListener(TaskGroupType.MAIN).onStatus6(info)
        assertTrue(main.isEmpty())
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("onStatus6"), main)
    }
}
