/*
 * Checks the hotline component, built from the Koin factory, and its screen. The toolbar's
 * categories are the server's root categories plus a brands entry, and a category click is
 * reported through the output callback. The call and chat actions start intents for the number the
 * component holds in searchQuery. The second test renders the screen and presses its call button.
 */
package app.profile

import catalog.actions.ContactContent
import org.junit.Assert.assertTrue
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import catalog.actions.CatalogActions
import catalog.actions.HotlineComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The contacts screen shows the catalog toolbar and calls the hotline or opens a chat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactsTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun hotlineIsCalledAndChatsOpen() {
        val outputs = mutableListOf<CatalogActions.SearchAction>()
        val f = env.factory
        // As ProfileChildFactory builds the Contacts child.
        val component = HotlineComponent(env.context, { outputs += it }, f.get(), f.get(), f.get())

        val categories = env.await { component.searchResults.value.data }
        // The root categories are children(null); "Бренды" is appended after them, last.
        assertEquals(env.server.state.children(null).map { it.name } + "Бренды", categories.map { it.name })
        component.onCategoryClick(categories.first().code.value)
        // The click reports a toolbar request with that category's code, and nothing else.
        assertEquals(CatalogActions.SearchAction.ToolbarCategoryRequested(categories.first().code.value), outputs.single())

        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // onSortClick starts the dial intent; onClearClick below opens the chat link for the same
        // number.
        component.onSortClick()
        val call = app.nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:${component.searchQuery}", call.dataString)
        component.onClearClick()
        assertEquals("https://wa.me/${component.searchQuery}", app.nextStartedActivity.dataString)
    }

    @Test
    fun screenShowsTheHotlineAndCallsIt() {
        val f = env.factory
        val component = HotlineComponent(env.context, {}, f.get(), f.get(), f.get())
        val view = env.show { ContactContent(component) }
        // Waits until the hotline title is composed before pressing the button.
        env.await { env.texts(view).takeIf { "Горячая линия" in it } }
        env.click(view, "ПОЗВОНИТЬ")
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // Pressing the button starts the same dial intent as onSortClick.
        assertEquals("tel:${component.searchQuery}", app.nextStartedActivity.dataString)
    }
}
