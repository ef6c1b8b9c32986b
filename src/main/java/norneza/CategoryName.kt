package norneza

import kotlinx.serialization.Serializable

/** The shown name of a Dior category. */
@Serializable
@JvmInline
value class CategoryName(val value: String)
