package B

/** GridItemSpan, boxed: the packed span (the line span it takes) that lowered span functions return. */
class c_2(@JvmField val a: Long) {
    /** GridItemSpan(currentLineSpan) */
    constructor(currentLineSpan: Int) : this(currentLineSpan.toLong())
}
