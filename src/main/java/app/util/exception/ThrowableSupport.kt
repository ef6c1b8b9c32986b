/*
 * Adds one throwable to another as suppressed through reflection, looking the method up once and
 * doing nothing when it is not found.
 */
package app.util.exception

import java.lang.reflect.Method

internal open class ThrowableSupport {
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        val addSuppressedMethod =
            SuppressedMethodHolder.addSuppressedMethod
        if (addSuppressedMethod != null) {
            addSuppressedMethod.invoke(cause, exception)
        }
    }

    /**
     * The object's init runs on first access, so the lookup happens once and every later call
     * reuses its result.
     */
    internal object SuppressedMethodHolder {
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.firstOrNull {
                // Only a public method taking exactly one Throwable matches.
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            // The result of this lookup is not kept.
            methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
