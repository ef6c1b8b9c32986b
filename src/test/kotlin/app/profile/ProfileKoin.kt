package app.profile

import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import app.auth.AuthRepository
import app.di8.ComponentFactory
import com.valnodor.mobileapp.features.profile.createProfileComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.AppStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubserver.ShopServer

/**
 * The profile area's tests: the stub shop server, and the app started as Android starts it, with
 * the program's Koin module list.
 */
class ProfileKoin {
    val server: ShopServer = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    val koin: Koin = AppStarter.start().koin

    val factory: ComponentFactory = koin.get()

    /** A resumed component context, as the profile stack hands to its children. */
    val context = DefaultComponentContext(LifecycleRegistry().apply { resume() })

    /** The profile tab, built as the main component builds it (createProfileComponent). */
    fun profile(outputs: MutableList<ProfileComponent.Request> = mutableListOf()) =
        factory.createProfileComponent(context, outputs::add)

    /** The profile stack's active child. */
    fun ProfileComponent.active() = childStack.value.active.instance

    /** The signed-in customer, as the server keys its orders. */
    var owner = ""

    /** Signs the phone in through the app's AuthRepository with the code the server sent. */
    fun signIn(phone: String = "79990000002") = load {
        owner = "+$phone"
        val auth = koin.get<AuthRepository>()
        auth.requestConfirmationCode(phone, "captcha-token")
        auth.loginByConfirmationCode(phone, server.state.codeFor("+$phone")!!, true)
    }

    /** Runs [block] off the main thread while the main looper (the app's scope) keeps running. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T : Any> load(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        return await { if (result.isCompleted) result.getCompleted() else null }
    }

    /** Runs the main looper (the components' scope) until [check] gives a value, for at most 10 s. */
    fun <T : Any> await(check: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Also moves the main looper's clock on, for delays on the main dispatcher.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun stop() {
        stopKoin()
        // App.onCreate starts Firebase's default app, which outlives the test in this JVM.
        FirebaseApp.getApps(ApplicationProvider.getApplicationContext()).forEach { it.delete() }
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }
}
