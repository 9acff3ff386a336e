/*
 * Inline forEach helpers for Android's sparse arrays that pass each key and value in index order.
 * Each helper records the size first and checks it before every step.
 */
package util.collections

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import java.util.ConcurrentModificationException

inline fun <E> SparseArray<E>.forEach(action: (key: Int, value: E) -> Unit) {
  val size = size()
  for (i in 0 until size) {
    // Example: if action removes an entry while handling index 0 of a three-entry array, the size
    // drops to 2, so the next step throws.
    if (size != this.size()) throw ConcurrentModificationException()
    action(keyAt(i), valueAt(i))
  }
}

inline fun SparseBooleanArray.forEach(action: (key: Int, value: Boolean) -> Unit) {
  val size = size()
  for (i in 0 until size) {
    if (size != this.size()) throw ConcurrentModificationException()
    action(keyAt(i), valueAt(i))
  }
}

inline fun SparseIntArray.forEach(action: (key: Int, value: Int) -> Unit) {
  val size = size()
  for (i in 0 until size) {
    if (size != this.size()) throw ConcurrentModificationException()
    action(keyAt(i), valueAt(i))
  }
}
