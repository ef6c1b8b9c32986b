package app.ui.utils

/*
 * The null defaults that the code reads as app.ui.utils.orZero / orFalse, both as calls and as
 * properties (Int?.orZero and Boolean?.orFalse as properties stand in NullSafeConversionsKt.kt).
 */

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Double?.orZero(): Double = this ?: 0.0

val Long?.orZero: Long get() = this ?: 0L

val Double?.orZero: Double get() = this ?: 0.0

fun Boolean?.orFalse(): Boolean = this ?: false
fun Boolean?.orTrue(): Boolean = this ?: true
