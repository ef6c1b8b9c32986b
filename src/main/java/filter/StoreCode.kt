/*
 * Wraps a store code string in an inline value class with a fixed serial name and a readable
 * toString.
 */
package filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import kotlin.jvm.JvmInline

@Serializable
@SerialName("com.example.mobileapp.features.catalog.domain.filters.StoreCode")
@JvmInline
public value class StoreCode(public val code: String) {
    override fun toString(): String {
        return "StoreCode(code=${code})"
    }
}
