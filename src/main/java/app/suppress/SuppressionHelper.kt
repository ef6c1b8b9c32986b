package app.suppress

import app.util.exception.ThrowableSupport

open class SuppressionHelper : ThrowableSupport() {
    /**
     * Final so subclasses keep the SDK check; off Android the JVM method is called directly.
     */
    final override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        // Below API 19 the platform has no Throwable.addSuppressed
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }

    object SdkVersion {
        // Android SDK level read via reflection; null when not running on Android
        @JvmField
        val sdkInt: Int? = run {
            // A missing class, a missing field or a non-Int value all yield null.
            val direct: Int? = runCatching {
                val cls = Class.forName("android.os.Build\$VERSION")
                val field = cls.getField("SDK_INT")
                val value = field.get(null)
                value as? Int
            }.getOrNull()
            // Zero or negative readings count as unknown.
            if (direct != null && direct > 0) direct else null
        }
    }
}
