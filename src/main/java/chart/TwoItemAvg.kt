package chart

/** Averages of consecutive pairs (items 0+1, 2+3, ...); an odd last item stands alone. */
fun <T> getTwoItemAvg(list: List<T>, value: (T) -> Number): List<Float> =
    list.chunked(2).map { pair -> pair.map { value(it).toFloat() }.average().toFloat() }
