package com.valnodor.mobileapp

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.ShopServer

/**
 * Starts the program as Android does, the manifest's App and then MainActivity, against the stub
 * shop server, and prints the texts the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {

    private val server = ShopServer().start().also {
        System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun firstScreenShows() {
        // Named by its class name while MainActivity is still on build/left-out.txt.
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName("com.valnodor.mobileapp.MainActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass).setup().get()
        ShadowLooper.idleMainLooper()

        val root = findComposeView(activity.findViewById<View>(android.R.id.content)!!) as RootForTest
        val texts = mutableListOf<String>()
        collect(root.semanticsOwner.unmergedRootSemanticsNode, texts)
        println("First screen:")
        texts.forEach { println("  $it") }
        assertTrue("the first screen shows no text", texts.isNotEmpty())
    }

    private fun findComposeView(view: View): View? {
        if (view is RootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findComposeView(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
        node.children.forEach { collect(it, out) }
    }
}
