/*
 * Wraps a single packed Long in an inline value class, holding nothing else.
 */
package app.scroll

@JvmInline
value class ScrollbarStateValue(val packedValue: Long)
