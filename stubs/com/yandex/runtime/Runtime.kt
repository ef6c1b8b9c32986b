// Stand-in for com.yandex.runtime.Runtime (Yandex MapKit runtime, not served by Maven Central).
package com.yandex.runtime

import android.app.Application
import android.content.Context

object Runtime {
    /** True when this process is the app's main process (its name is the package name). */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val name = Application.getProcessName() ?: return true
        return name == context.packageName
    }
}
