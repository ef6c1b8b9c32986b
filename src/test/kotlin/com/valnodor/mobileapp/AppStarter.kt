package com.valnodor.mobileapp

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Starts App in Android's order under Robolectric, which neither installs the manifest's content
 * providers nor runs them before Application.onCreate: the start-up provider first (WorkManager),
 * then App attached to the test's context and its onCreate. Tests using it run with
 * `@Config(application = android.app.Application::class)`.
 */
object AppStarter {

    fun start(): App {
        val base = ApplicationProvider.getApplicationContext<Context>()
        // One JVM runs several starts; Firebase keeps its default app across them.
        FirebaseApp.clearInstancesForTest()
        // Firebase sessions binds its service once its settings fetch gives up, which may be after
        // the test, when Robolectric has no activity thread and the bind throws into a later test:
        // sessions are switched off by the setting that the SDK reads from the manifest.
        shadowOf(base.packageManager).getInternalMutablePackageInfo(base.packageName).applicationInfo!!.let {
            it.metaData = (it.metaData ?: Bundle()).apply { putBoolean("firebase_sessions_enabled", false) }
        }
        // The start-up library keeps what it initialized for the JVM, not for each App: a later
        // start would leave the process lifecycle (the replica client's network callback waits for
        // its start) bound to the earlier App, so it is bound to this one as a new process does.
        val started = AppInitializer.getInstance(base).isEagerlyInitialized(ProcessLifecycleInitializer::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${base.packageName}.androidx-startup")
        if (started) ProcessLifecycleInitializer().create(base)
        val app = App()
        ReflectionHelpers.callInstanceMethod<Unit>(app, "attachBaseContext", ClassParameter.from(Context::class.java, base))
        app.onCreate()
        return app
    }
}
