package app.collections2

/*
 * Interface to consume elements of a collection of source.
 */
interface Countable<T> {

    /*
     * Returns a sequence from which elements of a collection can be consumed.
     */
    fun sequence(): Sequence<T>

    /*
     * Returns the total number of items in this collection.
     */
    fun getCount(): Int {
        var count = 0
        // Int wraps negative after Int.MAX_VALUE, so a negative count means more elements than an
        // Int can hold.
        for (element in sequence()) if (++count < 0) {
            throw ArithmeticException("Count overflow has happened.")
        }
        return count
    }
}
