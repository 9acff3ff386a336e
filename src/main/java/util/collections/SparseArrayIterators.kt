package util.collections

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray

/** The values of a SparseArray in key order, read by index as the sequence is walked. */
class SparseArrayIterator<T>(private val array: SparseArray<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var index = 0
        override fun hasNext() = index < array.size()
        override fun next(): T = if (hasNext()) array.valueAt(index++) else throw NoSuchElementException()
    }
}

class SparseBooleanArrayIterator(private val array: SparseBooleanArray) : Sequence<Boolean> {
    override fun iterator(): Iterator<Boolean> = object : Iterator<Boolean> {
        var index = 0
        override fun hasNext() = index < array.size()
        override fun next(): Boolean = if (hasNext()) array.valueAt(index++) else throw NoSuchElementException()
    }
}

class SparseIntArrayIterator(private val array: SparseIntArray) : Sequence<Int> {
    override fun iterator(): Iterator<Int> = object : Iterator<Int> {
        var index = 0
        override fun hasNext() = index < array.size()
        override fun next(): Int = if (hasNext()) array.valueAt(index++) else throw NoSuchElementException()
    }
}
