/*
 * Builds a decompose child stack for a component context with a fixed key and back handling. It
 * also offers static helpers for reading Gson JSON and mapping indices. readJsonElement reads one
 * JSON value from a Gson reader and returns JsonNull when the input is empty. Low-level read
 * failures come out of it as Gson's JsonSyntaxException or JsonIOException.
 */
package app.navigation.util

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.children.NavigationSource
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.value.Value
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException
import common.Marker
import java.io.EOFException
import java.io.IOException
import kotlinx.serialization.KSerializer

/**
 * Every stack built here uses the key "DefaultChildStack", so a second call on one context would
 * reuse that key. Back (the system's, and the activity's back dispatcher) pops its top child.
 */
fun <C : Any, T : Any> ComponentContext.createChildStack(
    source: NavigationSource<StackNavigation.Event<C>>,
    serializer: KSerializer<C>?,
    initialConfiguration: C,
    childFactory: (C, ComponentContext) -> T,
): Value<ChildStack<C, T>> =
    childStack(
        source = source,
        serializer = serializer,
        initialConfiguration = initialConfiguration,
        key = "DefaultChildStack",
        handleBackButton = true,
        childFactory = childFactory,
    )

object StackChildFactory : Marker {

    @JvmStatic
    fun readJsonElement(reader: JsonReader): JsonElement {
        // isEmpty stays true only when peek itself reaches the end of input, and this is how an
        // empty document is told apart from one that ends in the middle of a value.
        var isEmpty = true
        try {
            reader.peek()
            isEmpty = false
            return TypeAdapters.JSON_ELEMENT.read(reader)
        } catch (e: EOFException) {
            // An EOF after peek has succeeded means the value was cut short, so it is reported as
            // a syntax error rather than as an empty document.
            if (!isEmpty) {
                throw JsonSyntaxException(e)
            }
            return JsonNull.INSTANCE
        } catch (e: MalformedJsonException) {
            // Malformed input and bad numbers are both reported as syntax errors, and any other
            // IOException becomes JsonIOException.
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonIOException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }

    // Maps a zero-based index to its one-based value; unknown indices give 1.
    @JvmStatic
    fun indexToValue(index: Int): Int {
        // Only indices 0 to 2 find a match, so index 2 gives 3 and index 5 gives 1.
        val values = intArrayOf(1, 2, 3)
        for (value in values) {
            if (value - 1 == index) {
                return value
            }
        }
        return 1
    }
}
