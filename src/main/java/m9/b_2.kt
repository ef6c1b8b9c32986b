package m9

/** Compose runtime's invalidApplier (ComposablesKt) under its minified name: d fails the same way. */
object b_2 {
    @JvmStatic
    fun d(): Nothing = error("Invalid applier")
}
