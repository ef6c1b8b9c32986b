package com.valnodor.mobileapp.features.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import app.di8.ComponentFactory
import app.onboarding3.OnboardingActions
import app.permissions.PermissionService
import app.state2.StateHolder
import authtest.AuthTestKoin
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Onboarding with neither permission granted: Next on the last page asks for the notification and
 * location permissions through PermissionService (the activity that MainActivity attaches to the
 * StateHolder), and onboarding closes whatever the customer answers (here: notifications yes,
 * location no).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingPermissionsTest {

    private val env = AuthTestKoin()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun stop() {
        activity.pause().stop().destroy()
        env.stop()
    }

    @Test
    fun nextOnTheLastPageAsksForThePermissionsThenCloses() {
        val koin = env.start()
        // As MainActivity.onCreate does, before the activity starts: attach it and build the
        // PermissionService, whose launchers can register only then.
        activity.create()
        koin.get<StateHolder>().attachActivity(activity.get())
        koin.get<PermissionService>()
        val factory = koin.get<ComponentFactory>()
        shadowOf(Looper.getMainLooper()).idle()
        activity.start().resume()

        val events = mutableListOf<OnboardingActions.OnboardingEvent>()
        val onboarding = factory.createOnboardingComponent(DefaultComponentContext(LifecycleRegistry().apply { resume() })) { events += it }
        val pages = env.await { onboarding.observeOnboardingInfo().value.data }
        repeat(pages.size) { onboarding.dismiss() }

        val request = env.await { shadowOf(activity.get()).lastRequestedPermission }
        assertEquals(
            setOf(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION),
            request.requestedPermissions.toSet(),
        )
        assertTrue(events.isEmpty())

        val answers = request.requestedPermissions.map {
            if (it == Manifest.permission.POST_NOTIFICATIONS) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }.toIntArray()
        @Suppress("DEPRECATION")
        activity.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers)

        env.awaitTrue { events.isNotEmpty() }
        assertEquals(listOf<OnboardingActions.OnboardingEvent>(OnboardingActions.OnboardingEvent.Close), events.toList())
    }
}
