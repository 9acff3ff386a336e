package util.collections

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray

fun <T> Array<T>.forEach(action: (T) -> Unit) {
  for (i in indices) action(this[i])
}

fun <T> Array<T>.forEachIndexed(action: (Int, T) -> Unit) {
  for (i in 0..lastIndex) action(i, this[i])
}

/**
 * like [Array.forEachIndexed] but calls [action] in index descending order
 */
fun <T> Array<T>.forEachIndexedReversed(action: (Int, T) -> Unit) {
  for (i in (lastIndex downTo 0)) action(i, this[i])
}

/**
 * like [Array.forEach] but calls [action] in index descending order
 */
fun <T> Array<T>.forEachReversed(action: (T) -> Unit) {
  for (i in (lastIndex downTo 0)) action(this[i])
}

fun <T> SparseArray<T>.asSequence(): Sequence<T> = SparseArrayIterator(this)

fun SparseBooleanArray.asSequence(): Sequence<Boolean> = SparseBooleanArrayIterator(this)

fun SparseIntArray.asSequence(): Sequence<Int> = SparseIntArrayIterator(this)
