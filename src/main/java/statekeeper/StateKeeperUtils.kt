/*
 * Static helpers for null and argument checks, for building a child component context with
 * retained state, for ASCII-only case comparison and conversion, and for building Koin modules.
 * The class itself is a Gson object constructor that produces empty insertion-ordered sets. The
 * helpers share no state. retainState is the only helper that touches a component context,
 * registering under the given key with both its state keeper and its instance keeper.
 */
package statekeeper

import com.arkivanov.essenty.parcelable.ParcelableContainer
import com.arkivanov.essenty.statekeeper.DefaultStateKeeperDispatcher
import com.google.gson.internal.ObjectConstructor
import component.ComponentContext
import component.ComponentContext2
import org.koin.core.module.Module
import org.koin.dsl.module
import events.EventDispatchers
import instances.ChildrenCounter

class StateKeeperUtils : ObjectConstructor<Any> {
    companion object {
        @JvmStatic
        inline fun requireNonNull(
            t: Any?,
            message: String,
        ) {
            if (t == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        inline fun checkParallelism(parallelism: Int) =
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }

        @JvmStatic
        fun retainState(
            ctx: ComponentContext,
            key: String,
        ): ComponentContext2 {
            val lifecycle = ctx.lifecycle()
            val stateKeeper = ctx.stateKeeper()
            // A key can be registered only once per state keeper, so a second retainState call
            // with the same key on one context fails here with IllegalStateException.
            check(!stateKeeper.isRegistered(key)) { "The key \"$key\" is already in use." }
            // Any container saved earlier under the key is consumed to seed the new dispatcher,
            // and register then saves the dispatcher's state under that same key.
            val container = stateKeeper.consume(key, ParcelableContainer::class)
            val dispatcher = DefaultStateKeeperDispatcher(container)
            stateKeeper.register(key, dispatcher::save)
            val instanceKeeper = ctx.instanceKeeper()
            // Reuses the counter already stored under the key, otherwise creates and stores one. A
            // value of another type under the key makes the cast throw ClassCastException.
            val childrenCounter =
                (
                    instanceKeeper.get(key)
                        ?: ChildrenCounter().also {
                            instanceKeeper.put(key, it)
                        }
                ) as ChildrenCounter
            val eventDispatcher = EventDispatchers.child(ctx.eventDispatcher(), 2)
            return ComponentContext2(
                lifecycle = lifecycle,
                stateKeeper = dispatcher,
                parentId = childrenCounter.childrenCounter,
                eventDispatcher = eventDispatcher,
            )
        }

        /**
         * Compares ASCII letters case-insensitively; all other characters must match exactly.
         */
        @JvmStatic
        fun equalsIgnoreCase(
            a: String,
            b: String,
        ): Boolean {
            val length = a.length

            if (a === b) {
                return true
            }

            if (length != b.length) {
                return false
            }

            var i = 0
            while (i < length) {
                val aChar = a[i]
                val bChar = b[i]

                if (aChar != bChar) {
                    // OR with 0x20 folds 'A'..'Z' onto 'a'..'z', and subtracting 'a' maps letters
                    // to 0..25. For example, 'Q' (0x51|0x20=0x71) and 'q' both give 16.
                    val upperAA = ((aChar.code or 0x20) - 'a'.code).toChar()
                    val upperBB = ((bChar.code or 0x20) - 'a'.code).toChar()
                    if (upperAA >= '\u001a' || upperAA != upperBB) {
                        return false
                    }
                }
                i++
            }

            return true
        }

        @JvmStatic
        fun buildModule(moduleDeclaration: Module.() -> Unit): Module =
            module(moduleDeclaration = moduleDeclaration)

        @JvmStatic
        fun toUpperCaseAscii(str: String): String {
            val length = str.length
            for (currElem in 0..<length) {
                // Returns str itself unless some char is in 'a'..'z'; the copy starts flipping
                // from the first such char.
                if (str[currElem] in 'a'..'z') {
                    val arr = str.toCharArray()
                    for (i in currElem..<length) {
                        if (arr[i] in 'a'..'z') {
                            // XOR 0x20 clears the lowercase bit, so 'a' (0x61) becomes 'A' (0x41).
                            // Chars outside 'a'..'z', including non-ASCII letters, stay as they
                            // are.
                            arr[i] = (arr[i].code xor 0x20).toChar()
                        }
                    }
                    return arr.concatToString()
                }
            }
            return str
        }

        @JvmStatic
        fun toLowerCaseAscii(str: String): String {
            val length = str.length
            for (currElem in 0..<length) {
                // Returns str itself when no char is in 'A'..'Z'.
                if (str[currElem] in 'A'..'Z') {
                    val arr = str.toCharArray()
                    for (i in currElem..<length) {
                        if (arr[i] in 'A'..'Z') {
                            // Here XOR sets the bit, so 'Z' (0x5A) becomes 'z' (0x7A). Chars
                            // before currElem were already scanned and need no change.
                            arr[i] = (arr[i].code xor 0x20).toChar()
                        }
                    }
                    return arr.concatToString()
                }
            }
            return str
        }
    }

    /**
     * Each call returns a new empty LinkedHashSet, so the collection built from it keeps insertion
     * order.
     */
    override fun construct(): Any = LinkedHashSet<Any>()
}
