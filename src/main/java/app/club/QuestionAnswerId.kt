/*
 * Wraps a Long identifier as an inline value class, serialized under a fixed serial name.
 */
package app.club

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@SerialName("com.valnodor.mobileapp.features.profile.domain.QuestionAnswerId")
value class QuestionAnswerId(val value: Long)
