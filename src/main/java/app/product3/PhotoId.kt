/*
 * A typed wrapper that keeps photo ids apart from other strings; it is inlined on the JVM.
 */
package app.product3

import kotlin.jvm.JvmInline

@JvmInline
value class PhotoId(val id: String)
