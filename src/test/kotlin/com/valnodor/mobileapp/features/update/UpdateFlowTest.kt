/*
 * Checks the forced-update path against the default stub server, whose hard and soft limits are
 * both 1.0.0. A running version below both limits is declared in Koin before ComponentFactory is
 * resolved. The update check must then report Hard. The resulting status opens the update dialog,
 * which shows the server's hard text, offers no way to dismiss, and emits nothing.
 */
package com.valnodor.mobileapp.features.update

import app.di8.ComponentFactory
import app.update.AppVersion
import app.update.UpdateRequirement
import appupdate.UpdateComponent
import authtest.AuthTestKoin
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.update.presentation.update_required.UpdateRequiredComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import text.toErrorText

/**
 * The root's update check and the update dialog, built through ComponentFactory against the stub
 * server (hard and soft limits 1.0.0).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateFlowTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun anOldVersionGetsTheForcedUpdateDialogWithoutADismissButton() {
        val koin = env.start()
        // App.onCreate declares the running version the same way.
        koin.declare(AppVersion("0.9.5"))
        val factory = koin.get<ComponentFactory>()

        val outputs = mutableListOf<UpdateRequiredComponent.Output>()
        val lifecycle = LifecycleRegistry()
        factory.createUpdateRequiredComponent(DefaultComponentContext(lifecycle)) { outputs += it }
        // The check reports asynchronously, so the environment is idled until the callback has
        // fired.
        env.idleUntil { outputs.isNotEmpty() }
        val status = (outputs.single() as UpdateRequiredComponent.Output.UpdateRequired).appVersionStatus
        assertEquals(UpdateRequirement.Hard, status.updateRequirement)

        val dialogOutputs = mutableListOf<UpdateComponent.UpdateDialogOutput>()
        val dialogLifecycle = LifecycleRegistry()
        val update = factory.createUpdateComponent(DefaultComponentContext(dialogLifecycle), status) { dialogOutputs += it }
        dialogLifecycle.resume()

        val dialog = update.updateDialogControl.getState().value.child!!.instance
        assertEquals(env.server.state.data.versions.textHard.toErrorText(), dialog.message)
        // A hard update leaves dismissButton null, so the customer cannot skip the dialog.
        assertNull(dialog.dismissButton)
        // Showing the dialog alone must not emit any output.
        assertTrue(dialogOutputs.isEmpty())
    }
}
