/*
 * Exercises four lazy holders: SynchronizedLazy, PublicationLazy and UnsafeLazy run the function
 * given to setInitializer on the first read of value and keep its result, InitializedLazy takes a
 * ready value through setValue, and UnsafeLazy given neither throws IllegalStateException.
 */
package lazy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class LazyModesTest {

    @Test
    fun eachModeRunsItsInitializerOnFirstGetAndKeepsTheValue() {
        for (lazy in listOf(SynchronizedLazy(), PublicationLazy(), UnsafeLazy())) {
            val runs = AtomicInteger()
            lazy.setInitializer { "v" + runs.incrementAndGet() }
            assertFalse(lazy.isInitialized())
            assertEquals("Lazy value not initialized yet.", lazy.toString())
            assertEquals("v1", lazy.value)
            assertEquals("v1", lazy.value)
            // A count of 1 shows the second read came from the kept value, not from a second run.
            assertEquals(1, runs.get())
        }
        val given = InitializedLazy().setValue("x")
        assertTrue(given.isInitialized())
        assertEquals("x", given.value)
    }

    @Test(expected = IllegalStateException::class)
    fun aLazyWithoutInitializerOrValueThrows() {
        UnsafeLazy().value
    }

    @Test
    fun racingThreadsAllSeeOneValue() {
        for (lazy in listOf(SynchronizedLazy(), PublicationLazy())) {
            val runs = AtomicInteger()
            val start = CountDownLatch(1)
            // Runs block on the latch until all four reads are submitted, and the 20 ms sleep lets
            // them overlap.
            lazy.setInitializer { start.await(); Thread.sleep(20); runs.incrementAndGet() }
            val pool = Executors.newFixedThreadPool(4)
            val results = (1..4).map { pool.submit<Any> { lazy.value } }
            start.countDown()
            val seen = results.map { it.get(5, TimeUnit.SECONDS) }.toSet()
            pool.shutdown()
            assertEquals(1, seen.size)
            // PublicationLazy may run its initializer more than once; only a single shared value
            // is required of it.
            if (lazy is SynchronizedLazy) assertEquals(1, runs.get())
        }
    }
}
