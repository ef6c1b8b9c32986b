package Qh

/**
 * kotlin's coroutine DebugMetadata annotation (internal to the standard library) under its
 * minified name: it records the source class, file, lines and method of a coroutine body.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class e_2(
    val c: String = "",
    val f: String = "",
    val l: IntArray = [],
    val m: String = "",
)
