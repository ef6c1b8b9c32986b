/*
 * Serializable envelope with a payload under data and a meta object.
 */
package app.network

import kotlinx.serialization.Serializable

@Serializable
data class DataWrapperWithMeta<out Data : Any, out Meta : Any>(
	val data: Data,
	val meta: Meta,
)
