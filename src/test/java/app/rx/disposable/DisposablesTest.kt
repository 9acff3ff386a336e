/*
 * Checks RxJava disposable helpers: SequentialDisposable and DisposableArray, which either swap a
 * held disposable quietly or dispose the one they drop; CancellableDisposable, which runs its
 * action once; and EmptyDisposable's signals and fusion answer.
 */
package app.rx.disposable

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DisposablesTest {

    @Test
    fun sequentialReplaceKeepsTheOldOneWhileUpdateDisposesIt() {
        val first = Disposables.empty()
        val second = Disposables.empty()
        val serial = SequentialDisposable(first)
        // replace swaps in the new one without disposing the old; update disposes the one it
        // drops.
        assertTrue(serial.replace(second))
        assertFalse(first.isDisposed)
        assertTrue(serial.update(Disposables.empty()))
        assertTrue(second.isDisposed)
        serial.dispose()
        assertTrue(serial.isDisposed)
        // Once the holder is disposed, anything handed to it is disposed at once and the call
        // returns false.
        val late = Disposables.empty()
        assertFalse(serial.replace(late))
        assertTrue(late.isDisposed)
    }

    @Test
    fun arrayReplaceAtAndReplaceAndDisposeAndDisposeAll() {
        val array = DisposableArray(2)
        val a = Disposables.empty()
        val b = Disposables.empty()
        // replaceAt returns the previous slot value, null for an empty slot, and leaves it
        // undisposed; replaceAndDispose disposes it.
        assertNull(array.replaceAt(0, a))
        assertSame(a, array.replaceAt(0, b))
        assertFalse(a.isDisposed)
        assertTrue(array.replaceAndDispose(0, Disposables.empty()))
        assertTrue(b.isDisposed)
        val c = Disposables.empty()
        array.replaceAt(1, c)
        // Disposing the array disposes every slot, here c in slot 1.
        array.dispose()
        assertTrue(array.isDisposed)
        assertTrue(c.isDisposed)
        val late = Disposables.empty()
        assertFalse(array.replaceAndDispose(1, late))
        assertTrue(late.isDisposed)
    }

    @Test
    fun subscriptionDisposableCancelsOnce() {
        var cancels = 0
        val d: Disposable = CancellableDisposable { cancels++ }
        d.dispose()
        // The second dispose does nothing, so the action ran once.
        d.dispose()
        assertEquals(1, cancels)
        assertTrue(d.isDisposed)
    }

    @Test
    fun emptyDisposableSignalsAndStaysEmpty() {
        val observer = TestObserver<Any>()
        EmptyDisposable.error(IllegalStateException("x"), observer as Observer<*>)
        observer.assertError(IllegalStateException::class.java)
        val done = TestObserver<Any>()
        EmptyDisposable.complete(done as Observer<*>)
        done.assertComplete().assertNoValues()
        assertTrue(EmptyDisposable.INSTANCE.isDisposed)
        assertFalse(EmptyDisposable.NEVER.isDisposed)
        assertTrue(EmptyDisposable.INSTANCE.isEmpty)
        // 3 asks for both sync and async fusion; EmptyDisposable grants only async, mode 2.
        assertEquals(2, EmptyDisposable.INSTANCE.requestFusion(3))
    }
}
