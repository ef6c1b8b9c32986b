package app.state

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.PROPERTY

/**
 * Assigns a [ValueType] to the annotated property.
 */
@Target(PROPERTY)
@Retention(RUNTIME)
public annotation class Typed(val type: ValueType)
