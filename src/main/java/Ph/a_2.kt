package Ph

/** kotlin's CoroutineSingletons under its minified name: COROUTINE_SUSPENDED is the suspension marker. */
object a_2 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
