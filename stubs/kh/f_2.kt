// Stand-in for the Yandex Pay SDK's component holder (minified kh.f_2; com.yandex.pay:core is not
// served by Maven Central): one SDK component per process, made on first use.
package kh

import android.content.Context

class f_2 private constructor() {
    private var component: b_2? = null

    fun a(context: Context): Any = synchronized(this) {
        component ?: b_2(context.applicationContext).also { component = it }
    }

    companion object {
        @JvmField
        val a = f_2()
    }
}
