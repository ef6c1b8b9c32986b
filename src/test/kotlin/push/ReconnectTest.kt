package push

import android.net.ConnectivityManager
import app.device.DeviceIdSource
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import drive.Drive
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The network comes back: with the cart tab open, the cart changed on the server while the network
 * was lost shows once it returns (the replicas on screen are reloaded on reconnect).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReconnectTest {
    private val drive = Drive()

    @After
    fun stop() = drive.stop()

    @Test
    fun regainingTheNetworkReloadsTheOpenCart() {
        drive.toMain().selectTab(MainComponent.Tab.Bag)
        drive.waitText("Здесь пока пусто")

        val network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!)
        val callbacks = network.networkCallbacks.toList()
        val active = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!.activeNetwork!!
        callbacks.forEach { it.onLost(active) }
        val device = runBlocking { GlobalContext.get().get<DeviceIdSource>().getDeviceId().value }
        drive.server.state.setItem(device, 101, 1)
        callbacks.forEach { it.onAvailable(active) }
        drive.waitText("Перейти к оформлению")
    }
}
