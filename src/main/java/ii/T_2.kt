package ii

/** kotlinx.coroutines DelayKt under its minified name: b is delay. */
object T_2 {
    @JvmStatic
    suspend fun b(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
