package S1

/** An R8 string outline under its minified name: a joins the prefix and the value. */
object a_2 {
    @JvmStatic
    fun a(value: Any?, prefix: String): String = prefix + value
}
