/*
 * Wraps a toolbar category code string as an inline value type.
 */
package catalog2

import kotlin.jvm.JvmInline

@JvmInline
value class ToolbarCategoryCode(val value: String)
