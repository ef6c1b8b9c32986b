/*
 * Runs onboarding through ComponentFactory. With both permissions granted, the required check
 * reports OnboardingRequired once, Next walks the three pages and closes on the last one, and a
 * second check in the same environment reports nothing. A second test shows that a page change
 * made before the pages load is ignored.
 */
package com.valnodor.mobileapp.features.onboarding

import android.Manifest
import android.os.Looper
import app.di8.ComponentFactory
import app.onboarding3.OnboardingActions
import authtest.AuthTestKoin
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import onboarding.Onboarding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * First launch: the root's check asks for onboarding, the pages load, Next walks them and closes
 * on the last one, and the next launch is not asked again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingFlowTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun firstLaunchShowsThePagesAndNextClosesOnTheLastOne() {
        // With both permissions already granted no permission prompt is needed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val factory = env.start().get<ComponentFactory>()

        val required = mutableListOf<Onboarding>()
        // The check reports during creation, even with a lifecycle that is never resumed, because
        // the assertion runs immediately afterwards.
        factory.createOnboardingRequiredComponent(DefaultComponentContext(LifecycleRegistry())) { required += it }
        assertEquals(listOf<Onboarding>(Onboarding.OnboardingRequired), required)

        val events = mutableListOf<OnboardingActions.OnboardingEvent>()
        val lifecycle = LifecycleRegistry().apply { resume() }
        val onboarding = factory.createOnboardingComponent(DefaultComponentContext(lifecycle)) { events += it }
        // A resumed lifecycle lets the pages load; the wait ends once their data is non-null.
        env.idleUntil { onboarding.observeOnboardingInfo().value.data != null }
        val pages = onboarding.observeOnboardingInfo().value.data!!
        assertEquals(3, pages.size)

        // With 3 pages this calls dismiss twice, which moves to index 2 (the last page) without
        // sending any event.
        repeat(pages.size - 1) { onboarding.dismiss() }
        assertEquals(pages.size - 1, onboarding.observeEvents().value)
        assertTrue(events.isEmpty())
        // Dismissing on the last page, with the permissions already granted, sends Close exactly
        // once.
        onboarding.dismiss()
        assertEquals(listOf<OnboardingActions.OnboardingEvent>(OnboardingActions.OnboardingEvent.Close), events)

        // Runs any work posted to the main looper by the close before the check is repeated.
        shadowOf(Looper.getMainLooper()).idle()
        required.clear()
        // Same factory and same Koin, so the result persisted by the completed onboarding is
        // visible here and nothing is sent.
        factory.createOnboardingRequiredComponent(DefaultComponentContext(LifecycleRegistry())) { required += it }
        assertTrue(required.isEmpty())
    }

    @Test
    fun aPageChangeBeforeThePagesLoadStaysOnTheFirstPage() {
        val onboarding = env.start().get<ComponentFactory>()
            .createOnboardingComponent(DefaultComponentContext(LifecycleRegistry())) {}
        // Not started yet, so no page has loaded.
        onboarding.onPageChanged(1)
        // The index stays at 0, because onPageChanged(1) does nothing while no pages are loaded.
        assertEquals(0, onboarding.observeEvents().value)
    }
}
