/*
 * Gson adapter that converts an enum implementing ValueHolder<Int> to and from its integer value
 * rather than its name. JSON null maps to Kotlin null in both directions.
 */
package tech.belbedex.advertisingsdk.common.data.dto

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter
import app.value.ValueHolder

open class EnumIntAdapter<T>(private val enumClass: Class<T>) : TypeAdapter<T?>() where T : Enum<T>, T : ValueHolder<Int> {

    override fun read(reader: JsonReader?): T? {
        reader?.let {
            if (it.peek() == JsonToken.NULL) {
                it.nextNull()
                return null
            }

            val key = it.nextInt()
            // Constants are scanned in declaration order and the first whose value equals the
            // number wins; a number with no matching constant gives null, not an error.
            enumClass.enumConstants?.forEach {tt ->
                if(tt.value == key) {
                    return tt
                }
            }
        }
        return null
    }

    override fun write(writer: JsonWriter?, value: T?) {
        if (value == null) {
            writer?.nullValue()
        } else {
            writer?.value(value.value)
        }
    }

}
