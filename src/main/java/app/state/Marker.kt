package app.state

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.PROPERTY

/**
 * Marks the annotated property.
 */
@Target(PROPERTY)
@Retention(RUNTIME)
public annotation class Marker
