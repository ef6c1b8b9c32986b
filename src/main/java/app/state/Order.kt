package app.state

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.PROPERTY

/**
 * Assigns a [number] to the annotated property.
 */
@Target(PROPERTY)
@Retention(RUNTIME)
public annotation class Order(val number: Int)
