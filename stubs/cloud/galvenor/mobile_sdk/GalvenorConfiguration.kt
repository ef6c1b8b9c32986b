// Stand-in for the CRM SDK's configuration (cloud.mindbox:mobile-sdk, named
// cloud.galvenor.mobile_sdk in the tree; not served by Maven Central). The builder's fields keep
// the minified names the app sets.
package cloud.galvenor.mobile_sdk

class GalvenorConfiguration(builder: Builder) {
    val subscribeCustomerIfCreated: Boolean = builder.a
    val packageName: String = builder.b
    val versionName: String = builder.c
    val versionCode: String = builder.d

    class Builder {
        /** Subscribe the customer when it is created. */
        @JvmField var a: Boolean = false
        /** Package name. */
        @JvmField var b: String = ""
        /** Version name. */
        @JvmField var c: String = ""
        /** Version code. */
        @JvmField var d: String = ""
    }
}
