package P

/** A lazy list's contentType over [items]: reads the item at the index and gives no type (null). */
class f4_2(val kind: Int, val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
