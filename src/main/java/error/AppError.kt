/*
 * Models application errors as a type label plus a message; throwable is null unless a subclass
 * supplies a cause. The two subclasses define equality, hashing and text by value.
 */
package error

import org.json.JSONObject

abstract class AppError(val type: String, val message: String) {
    open val throwable: Throwable?
        get() = null

    /**
     * Reports type "Exception" and exposes the wrapped exception through throwable.
     */
    class UncaughtError(val exception: Exception) : AppError("Exception", "Failed to process an uncaught exception") {
        override val throwable: Throwable
            get() = exception
        val details: String? = "Failed to process an uncaught exception"

        init {
            JSONObject().apply {
                put("timestamp", System.currentTimeMillis().toString())
                put("exception_name", exception.javaClass.canonicalName)
                put("message", exception.message)
                put("payload", null)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is UncaughtError) return false

            return exception == other.exception && details == other.details
        }

        /**
         * Null details count as 0; e.g. hashes 2 and 3 give (31*2+3)*31 = 2015.
         */
        override fun hashCode() = (31 * exception.hashCode() + (details?.hashCode() ?: 0)) * 31

        override fun toString() = "Exception(exception=$exception, details=$details, additional=null)"
    }

    /**
     * Details serves as the base message too, and alone decides equality and hashing.
     */
    class LogicError(val details: String) : AppError("Logic", details) {
        init {
            JSONObject().put("timestamp", System.currentTimeMillis())
        }

        override fun equals(other: Any?) = this === other || other is LogicError && details == other.details

        override fun hashCode() = details.hashCode()

        override fun toString() = "Logic(details=$details)"
    }
}
