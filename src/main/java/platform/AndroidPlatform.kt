package platform

import app.suppress.SuppressionHelper

public open class AndroidPlatform() : SuppressionHelper() {
    public object SdkInt {
        // Reads `Build.VERSION.SDK_INT` via reflection; null when it is missing or not positive.
        public val SDK_INT = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .let {
                    // SDK_INT is a static field, so no receiver instance is passed.
                    it.get(null)
                }
                as? Int
        } catch (e: Throwable) {
            // Any reflection failure, including the class being absent, leaves SDK_INT null.
            null
        }
            ?.takeIf { it > 0 }
    }
}
