/*
 * Index-based forward and reversed iteration helpers for List, plus conversions between Kotlin and
 * Android Pair. The loops read elements by index and create no Iterator. On an empty list
 * lastIndex is -1, so every range is empty and action never runs.
 */
package util.collections

fun <T> List<T>.forEach(action: (T) -> Unit) {
  for (i in indices) {
    action(get(i))
  }
}

fun <T> List<T>.forEachIndexed(action: (Int, T) -> Unit) {
  for (i in 0..lastIndex) {
    action(i, get(i))
  }
}

/**
 * like [List.forEachIndexed] but calls [action] in index descending order
 */
fun <T> List<T>.forEachIndexedReversed(action: (Int, T) -> Unit) {
  for (i in (lastIndex downTo 0)) action(i, this[i])
}

fun <T> List<T>.forEachReversed(action: (T) -> Unit) {
  for (i in (lastIndex downTo 0)) action(this[i])
}

fun <F, S> Pair<F, S>.toAndroidPair() = android.util.Pair(first, second)

fun <F, S> android.util.Pair<F, S>.toKotlinPair() = first to second
