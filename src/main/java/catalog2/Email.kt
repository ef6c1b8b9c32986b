/*
 * Wraps an email address string as a serializable inline value type.
 */
package catalog2

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class Email(val value: String) {
    companion object {
        val EXAMPLE_VALUE = Email("example@gmail.com")
    }
}
