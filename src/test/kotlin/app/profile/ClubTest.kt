/*
 * Builds the club component from the Koin factory and checks its link handling through
 * Robolectric's record of started activities. A plain blog link stays in the page, a ".pdf" link
 * starts a view intent, and sharing starts a send intent with the link as its text. The test then
 * renders the club screen, checks that the web view loaded a network address, and taps the
 * screen's last clickable node to share the club link from resources.
 */
package app.profile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsActions
import app.profile.club.ClubContent
import app.profile.club.ProfileClubComponent
import app.profile.club.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The club page keeps the shop's pages, opens documents outside, and shares links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClubTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun pagesStayDocumentsOpenOutsideAndLinksAreShared() {
        val f = env.factory
        // As ProfileChildFactory builds the Club child.
        val component = ProfileClubComponent(env.context, f.get(), f.get(), f.get(), f.get(), f.get(), f.get())
        // The shadow application records each started activity; nextStartedActivity hands them out
        // in order and gives null once none is left.
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

        // handleLink returns false for a link the page keeps, and no activity is started.
        assertFalse(component.handleLink("storeapp://blog/club-rules"))
        assertEquals(null, app.nextStartedActivity)

        // The same address ending in ".pdf" is taken outside and returns true.
        assertTrue(component.handleLink("storeapp://blog/club-rules.pdf"))
        val opened = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("storeapp://blog/club-rules.pdf", opened.dataString)

        component.shareLink("https://store.example/club")
        // Polled until the share activity has been recorded.
        val shared = env.await { app.nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, shared.action)
        assertEquals("https://store.example/club", shared.getStringExtra(Intent.EXTRA_TEXT))

        // The club screen: its share button (the only clickable over the web view) shares the club page.
        val view = env.show { ClubContent(component) }
        // The web view loads the club page's address.
        fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
        // The web view is searched depth-first under the composed view, and the test waits until
        // it exists.
        val loaded = shadowOf(env.await { webView(view) }).lastLoadedUrl
        assertTrue(loaded, URLUtil.isNetworkUrl(loaded))
        // The last clickable node is the share button; its click action is called directly.
        env.nodes(view).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        val sharedPage = env.await { app.nextStartedActivity }
        assertEquals(ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.brand_club_link), sharedPage.getStringExtra(Intent.EXTRA_TEXT))
    }
}
