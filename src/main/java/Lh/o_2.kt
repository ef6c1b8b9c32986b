package Lh

/** kotlin's ResultKt under its minified name: b is throwOnFailure on a coroutine's boxed result. */
object o_2 {
    @JvmStatic
    fun b(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}
