/*
 * Serializable news filter holding one optional tag, null by default.
 */
package app.news2

import kotlinx.serialization.Serializable

@Serializable
data class NewsFilter(
	val tag: NewsTag? = null,
)
