/*
 * Gson adapter that reads and writes an enum implementing ValueHolder<String> through its string
 * value. The constants it searches always come from StringValueType, whatever T is, and JSON null
 * maps to null both ways.
 */
package tech.belbedex.advertisingsdk.common.data.dto

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter
import enums.StringValueType
import app.value.ValueHolder

class EnumStringAdapter<T> : TypeAdapter<T?>() where T : Enum<T>, T : ValueHolder<String> {

    // The adapter is bound to a single enum type.
    @Suppress("UNCHECKED_CAST")
    private val enumClass: Class<T> = StringValueType::class.java as Class<T>

    override fun read(reader: JsonReader?): T? {
        reader?.let {
            // The null token is consumed so the reader moves past it before null is returned.
            if (it.peek() == JsonToken.NULL) {
                it.nextNull()
                return null
            }

            val key = it.nextString()
            // The first constant whose value equals the string wins; a string matching no constant
            // yields null rather than throwing.
            enumClass.enumConstants?.forEach {t ->
                if(t.value == key) {
                    return t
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
