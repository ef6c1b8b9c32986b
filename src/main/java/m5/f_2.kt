package m5

/** Decompose's key of a child configuration under its minified name: a is the configuration's hash string. */
object f_2 {
    @JvmStatic
    fun a(configuration: Any): String = "${configuration::class.simpleName}_${configuration.hashCode().toString(radix = 36)}"
}
