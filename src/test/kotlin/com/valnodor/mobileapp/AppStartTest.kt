package com.valnodor.mobileapp

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.crashlytics.CrashlyticsService
import app.di8.ComponentFactory
import app.device.DeviceIdSource
import cloud.galvenor.mobile_sdk.Galvenor
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import inappcallbacks.CompositeInAppCallback
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The manifest's App starts as Android starts it: Koin with the program's module list (one device
 * id, however many ask for it first), the CRM SDK with its in-app callbacks, and the weekly
 * push-token work; Play services reads its version tag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppStartTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun appStartsKoinTheCrmSdkAndThePushTokenWork() {
        val app = AppStarter.start()
        // The first start's requests ask for the device id at once; all get the one id saved.
        val device = app.koin.get<DeviceIdSource>()
        assertEquals(1, runBlocking { List(2) { async { device.getDeviceId() } }.awaitAll() }.distinct().size)

        val factory = app.koin.get<ComponentFactory>()
        assertSame(factory, app.koin.get<ComponentFactory>())
        assertSame(CrashlyticsService.Holder.instance, app.koin.get<CrashlyticsService>())
        assertEquals(app.packageName, Galvenor.configuration!!.packageName)
        assertTrue(Galvenor.inAppCallbacks.last() is CompositeInAppCallback)

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UpdatePushTokenWorker").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        // Play services finds its version in the manifest (the pickup map's location fix asks it);
        // the host has no valid Play services app.
        assertEquals(ConnectionResult.SERVICE_INVALID, GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(app))
    }
}
