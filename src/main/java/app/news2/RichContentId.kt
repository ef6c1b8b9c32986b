package app.news2

import kotlin.jvm.JvmInline

/**
 * The id of a rich-content block of a news item; written from its callers.
 */
@JvmInline
value class RichContentId(val value: Long)
