/*
 * Starts the whole program under Robolectric with native graphics, App through AppStarter and then
 * MainActivity, against a stub shop server whose address travels in a system property. After
 * letting the main looper run for a while, it collects the first Compose root's texts and content
 * descriptions and draws the window into a bitmap. It writes both under target and fails only if
 * nothing was collected. The server and the property are set when the instance is built, before
 * App starts, and are cleared after the test.
 */
package com.valnodor.mobileapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import coil.Coil
import coil.intercept.Interceptor
import coil.request.ImageResult
import coil.request.animationEndCallback
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubserver.ShopServer
import java.io.File

/**
 * The start: the program as Android starts it, App and then MainActivity, against the stub shop
 * server. Writes the texts the first screen shows to target/first-screen.txt and the window to
 * target/first-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {

    private val server = ShopServer().start().also {
        System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl)
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun firstScreenShows() {
        val app = AppStarter.start()
        // Robolectric has no GIF decoding (android.graphics.Movie is native), so the splash's
        // one-shot animation would never report its end: the test's image loader reports it as
        // soon as the image has loaded.
        Coil.setImageLoader(app.newImageLoader().newBuilder().components { add(AnimationPlayedOnce) }.build())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Twenty passes with 100 ms sleeps give network replies and posted work about two seconds
        // to reach the main thread.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        // A null result fails the cast and with it the test.
        val root = findComposeView(activity.findViewById<View>(android.R.id.content)!!) as RootForTest
        val texts = mutableListOf<String>()
        // The unmerged tree keeps each text node on its own.
        collect(root.semanticsOwner.unmergedRootSemanticsNode, texts)
        File("target").mkdirs()
        File("target/first-screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))

        val window = activity.window.decorView
        // Sized by the laid-out decor view; a zero width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("First screen:")
        texts.forEach { println("  $it") }
        assertTrue("the first screen shows no text", texts.isNotEmpty())
        // Work posted as the activity closes runs here, inside this test.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
    }

    private object AnimationPlayedOnce : Interceptor {
        /**
         * Calls the request's animation end callback, when one is set, right after proceeding,
         * whether the result is a success or an error.
         */
        override suspend fun intercept(chain: Interceptor.Chain): ImageResult =
            chain.proceed(chain.request).also { chain.request.parameters.animationEndCallback()?.invoke() }
    }

    private fun findComposeView(view: View): View? {
        if (view is RootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findComposeView(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    /**
     * Content descriptions are bracketed to tell them apart from shown text in the output.
     */
    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
        node.children.forEach { collect(it, out) }
    }
}
