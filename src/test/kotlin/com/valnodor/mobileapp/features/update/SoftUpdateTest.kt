/*
 * Runs the update check against a stub server that has a soft update and no hard one, then opens
 * the update dialog and dismisses it. Both components are built through ComponentFactory. Each one
 * reports through a callback that appends to a list. idleUntil keeps the environment running until
 * the check's asynchronous output arrives. The resulting version status is then passed into the
 * dialog component, and its lifecycle is resumed before the dialog state is read.
 */
package com.valnodor.mobileapp.features.update

import app.di8.ComponentFactory
import app.update.UpdateRequirement
import appupdate.UpdateComponent
import authtest.AuthTestKoin
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.update.presentation.update_required.UpdateRequiredComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ShopData
import stubserver.ShopState
import stubserver.VersionsData
import text.toErrorText

/**
 * A server whose soft limit (4.0.0) is above the running version (3.0.69, as AuthTestKoin
 * declares it) and whose hard limit is below: the update dialog offers the store and a dismiss
 * button, and dismissing lets the root go on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SoftUpdateTest {

    /**
     * Keeps every part of the loaded shop data, rebuilding only the versions. The two limit
     * strings are replaced with "1.0.0" and "4.0.0", while the hard and soft texts stay as loaded.
     */
    private val env = AuthTestKoin(
        ShopState.load().data.let { d ->
            ShopState(
                ShopData(
                    VersionsData("1.0.0", "4.0.0", d.versions.textHard, d.versions.textSoft),
                    d.cities, d.categories, d.brands, d.products, d.shops, d.banners, d.news, d.events,
                    d.promoCodes, d.reviews, d.pages,
                ),
            )
        },
    )

    @After
    fun stop() = env.stop()

    @Test
    fun aNewerVersionIsOfferedAndTheCustomerMaySkipIt() {
        val factory = env.start().get<ComponentFactory>()

        val outputs = mutableListOf<UpdateRequiredComponent.Output>()
        factory.createUpdateRequiredComponent(DefaultComponentContext(LifecycleRegistry())) { outputs += it }
        // The check reports asynchronously, so the list is empty right after creation until the
        // environment has been idled.
        env.idleUntil { outputs.isNotEmpty() }
        // single() fails if the check reported zero times or more than once, and the cast fails on
        // any other Output kind.
        val status = (outputs.single() as UpdateRequiredComponent.Output.UpdateRequired).appVersionStatus
        assertEquals(UpdateRequirement.Soft, status.updateRequirement)

        val dialogOutputs = mutableListOf<UpdateComponent.UpdateDialogOutput>()
        val lifecycle = LifecycleRegistry()
        val update = factory.createUpdateComponent(DefaultComponentContext(lifecycle), status) { dialogOutputs += it }
        // The dialog state is read only after this resume.
        lifecycle.resume()

        val dialog = update.updateDialogControl.getState().value.child!!.instance
        // The expected message is the server's soft text passed through toErrorText.
        assertEquals(env.server.state.data.versions.textSoft.toErrorText(), dialog.message)
        // The !! fails the test if the soft dialog lacks a dismiss button, which the hard case in
        // UpdateFlowTest requires.
        dialog.dismissButton!!.action()
        // Dismissing must produce exactly one output, UpdateSkippedByUser, and nothing else.
        assertEquals(listOf<UpdateComponent.UpdateDialogOutput>(UpdateComponent.UpdateDialogOutput.UpdateSkippedByUser), dialogOutputs.toList())
    }
}
