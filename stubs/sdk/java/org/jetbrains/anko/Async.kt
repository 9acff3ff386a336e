// Stand-in for Anko commons (org.jetbrains.anko:anko-commons 0.10.x): doAsync / uiThread.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The receiver of a doAsync block; holds its receiver weakly so a finished screen can be collected. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool { task ->
    Thread(task, "anko-async").apply { isDaemon = true }
}
private val mainHandler = Handler(Looper.getMainLooper())

/** Runs [task] on a background thread; a thrown error goes to [exceptionHandler] or is printed. */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return asyncExecutor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            // With an explicit null handler the error is printed here, while the library drops it
            // silently.
            if (exceptionHandler != null) exceptionHandler(t) else t.printStackTrace()
        }
    }
}

/** Runs [f] with the receiver on the main thread; false (and nothing run) when the receiver is gone. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) f(ref) else mainHandler.post { f(ref) }
    return true
}
