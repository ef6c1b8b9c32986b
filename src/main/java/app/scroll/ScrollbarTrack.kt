/*
 * A value class that holds a scrollbar track as one packed Long, which can go without boxing on
 * the JVM.
 */
package app.scroll

@JvmInline
value class ScrollbarTrack(val packedValue: Long)
