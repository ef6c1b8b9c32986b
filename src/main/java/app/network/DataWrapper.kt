/*
 * Serializable envelope for a response holding its payload under data.
 */
package app.network

import kotlinx.serialization.Serializable

@Serializable
data class DataWrapper<out Data : Any>(
	val data: Data,
)
