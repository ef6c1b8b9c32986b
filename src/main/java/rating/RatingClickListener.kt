package rating

/** Receives the 0-based index of the star tapped in a rating bar. */
fun interface RatingClickListener {
    fun onClick(index: Int)
}
