/*
 * Runs the review features against a stub shop server through the app's own Koin graph: the
 * repository uploads photos and saves reviews, and the component factory builds the review screen,
 * the photo gallery and the review form. Each test builds components on one shared lifecycle,
 * resumes it, and then polls their state with awaitUntil, which advances the Robolectric main
 * looper step by step. The review screen and the form's first step are also composed into an
 * activity. screenTexts, views and nodes then walk the view tree and each Compose root's unmerged
 * semantics to collect the strings on screen.
 */
package reviews

import android.net.Uri
import android.os.Looper
import app.catalog.productdetails.ProductDetailsRepository
import app.errors.ErrorHandler
import authtest.AuthTestKoin
import app.feature.onboarding.ProductReviewCreate
import app.pager.ProductReviewGalleryComponent
import app.pager.RealProductReviewGalleryComponent
import app.product3.Opinion
import app.ui.utils.PagedState
import catalog2.BooleanFlag
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.destroy
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.core.error_handling.ServerException
import app.product3.ReviewId
import catalog2.VendorCode
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import review.ReviewFilter
import review.ReviewSorting
import review.ReviewsQuery
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import product.reviews.ui.ReviewsContent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di8.ComponentFactory
import app.ui.theme.ThemeWrapper
import catalog.di.createReviewDetailsComponent
import catalog.di.createLeaveReviewComponent
import catalog.di.createReviewsGalleryComponent
import app.feature.onboarding.StepScreen
import androidx.compose.runtime.Composable
import org.robolectric.Robolectric
import java.io.File
import java.time.Duration

/**
 * Reviews through the program's ReviewsCache (ReviewRepository) against the stub shop server; the
 * review screen, the gallery and the review form through their components, built with what
 * createReviewDetailsComponent, createReviewsGalleryComponent and createLeaveReviewComponent
 * (catalog/di/ComponentsKt.kt) hand them; the review screen and the form also composed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReviewsTest {

    // The stub server and the program's Koin modules as App.onCreate starts them.
    private val fixture = AuthTestKoin()
    private val server = fixture.server
    /**
     * The graph starts when the test class is instantiated, so the fields below can resolve from
     * it. JUnit creates a new instance for each test method, so every test gets its own freshly
     * started graph and server state.
     */
    private val koin = fixture.start()

    private val repository = koin.get<ReviewsCache>()
    private val errorHandler = koin.get<ErrorHandler>()

    /**
     * Every component a test builds shares this lifecycle. Each test calls resume() after building
     * its component, and stop() destroys the lifecycle.
     */
    private val lifecycle = LifecycleRegistry()

    @After
    fun stop() {
        // The components are destroyed first, while the fixture they were built from is still
        // running.
        lifecycle.destroy()
        fixture.stop()
    }

    /** Runs the main looper, its clock going with the real one, until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        // Ten seconds of wall-clock time; the check throws IllegalStateException once it has
        // passed and done() still fails.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor moves the paused main looper's clock 10 ms forward and runs every task that
            // has become due. A task delayed by 50 ms therefore runs after about five passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The real sleep lets work on other threads move on between passes, so the looper's
            // clock and real time advance together.
            Thread.sleep(10)
        }
    }

    @Test
    fun reviewScreenShowsTheReviewAndTakesAHelpfulVote() {
        // The screen is built for review r-1. The name passed here, Анна, is later expected among
        // the texts the screen shows.
        val component = koin.get<ComponentFactory>().createReviewDetailsComponent(DefaultComponentContext(lifecycle), "r-1", "Анна", 5f)
        lifecycle.resume()

        // data stays null until the review has loaded from the server, so the test waits for it
        // before reading.
        awaitUntil { component.uiState.value.data != null }
        val review = component.uiState.value.data!!
        assertEquals("Стойкий и нежный аромат", review.review)
        assertEquals(5f, review.grade)
        assertEquals(2, review.photos.size)

        // The screen the catalog and the cart draw for this child shows the title and the review.
        val texts = screenTexts { ReviewsContent(component) }
        assertTrue(texts.toString(), "Анна" in texts && "Стойкий и нежный аромат" in texts)

        // The like vote is sent through the component; the last argument is passed as null.
        component.onOpinionClick(ReviewId("r-1"), Opinion.LIKE, null)
        // reviewVotes maps a review id to a map whose values are the votes. The wait ends once r-1
        // holds exactly one vote, and that vote is like.
        awaitUntil { server.state.reviewVotes["r-1"]?.values?.toList() == listOf("like") }
        // The component's own state shows the vote as well, not only the server.
        assertEquals(Opinion.LIKE, component.uiState.value.data!!.opinion)
    }

    @Test
    fun newReviewWithAPhotoShowsFirstInTheGalleryAndARatingOfZeroIsRefused() {
        // A 64-byte file in the app's cache directory gives sendPhotos a real file URI to upload.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "review.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val uri = Uri.fromFile(file)
        runBlocking {
            // sendPhotos returns a map keyed by the URI it was given. getValue throws if that URI
            // has no entry.
            val photo = repository.sendPhotos(listOf(uri)).getValue(uri)
            // A rating of 4 with the uploaded photo attached, for vendor code MD-50.
            repository.saveReview("MD-50", null, null, 4, "Стойкость", "", "Нравится", true, arrayListOf(photo))
        }

        // The gallery of a product's photos, as the catalog's and the cart's ReviewGallery child builds it.
        val outputs = mutableListOf<Any?>()
        val gallery = koin.get<ComponentFactory>().createReviewsGalleryComponent(
            DefaultComponentContext(lifecycle), "MD-50", null, null, null, outputs::add,
        )
        lifecycle.resume()
        // data turns non-null once the first page of the gallery has loaded.
        awaitUntil { (gallery.pagedReviews.value as PagedState<*>).data != null }
        val photos = (gallery.pagedReviews.value as PagedState<*>).data as List<*>
        // The new review's uploaded photo comes first, then the photo of review r-3; four photos
        // are expected in all.
        assertEquals(listOf("https://static.shop.example/reviews/photo-1.jpg", "https://static.shop.example/reviews/r-3-1.jpg"), photos.take(2))
        assertEquals(4, photos.size)

        // The photo of a review that hides its author opens the review under the anonymous name.
        awaitUntil { gallery.selectReviewByPhotoUrl(photos[1] as String); gallery.selectedReview.value != null }
        gallery.requestReviewDetails("Аноним")
        // single() also checks that exactly one output was emitted.
        val details = outputs.single() as ProductReviewGalleryComponent.Output.ReviewDetailsRequested
        assertEquals("r-3", details.reviewId.id)
        assertEquals("Аноним", details.name)

        runBlocking {
            try {
                // A rating of 0 makes the server answer 400, which surfaces as ServerException.
                // The AssertionError from fail() is not a ServerException, so it is not caught and
                // fails the test.
                repository.saveReview("MD-50", null, null, 0, "", "", "Без оценки", true, arrayListOf())
                fail("a review without a rating was taken")
            } catch (e: ServerException) {
                assertEquals(400, e.statusCode)
            }
        }
        // The refused review must not have been stored.
        assertTrue(server.state.reviews.none { it.rating == 0 })
    }

    @Test
    fun reviewFormNeedsARatingThenSendsTheReviewWithItsPhoto() {
        val form = koin.get<ComponentFactory>().createLeaveReviewComponent(DefaultComponentContext(lifecycle), "MD-50", 101)
        lifecycle.resume()
        // The product loads asynchronously, and the form's first step needs its name.
        awaitUntil { form.getProductState().value.data != null }
        assertEquals("Miss Dior, парфюмерная вода 50 мл", form.getProductState().value.data!!.name)
        // The form's first step, as the catalog and the cart draw it, names the product.
        val formTexts = screenTexts { StepScreen(form) }
        assertTrue(formTexts.toString(), "Miss Dior, парфюмерная вода 50 мл" in formTexts)

        form.proceedToSecondStep()
        form.getBody().onTextChanged("Любимый аромат")
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "form.jpg").apply { writeBytes(ByteArray(32)) }
        form.onPhotosSelected(listOf(Uri.fromFile(file)))
        // singleOrNull() is null when there are no photos, when there is more than one, or when
        // the single value is null. The wait ends only when exactly one photo has a value.
        awaitUntil { form.getPhotos().value.values.singleOrNull() != null }

        // Without a rating the form can't be sent, and a send does nothing.
        assertEquals(false, form.getCanSubmit().value)
        // This is the send action. Without a rating it must not reach the server.
        form.onRecommendingClick(true)
        shadowOf(Looper.getMainLooper()).idle()
        // Still the three reviews the server started with.
        assertEquals(3, server.state.reviews.size)

        form.setRating(5)
        awaitUntil { form.getCanSubmit().value }
        form.onRecommendingClick(true)
        // Reaching the TYP step marks the end of a successful send. After it, the last stored
        // review is the one just written.
        awaitUntil { form.getCurrentStepState().value == ProductReviewCreate.Step.TYP }
        val written = server.state.reviews.last()
        assertEquals(5, written.rating)
        assertEquals("Любимый аромат", written.body)
        assertEquals(1, written.photos.size)
    }

    @Test
    fun backOnTheSecondStepOfTheReviewFormReturnsToTheFirst() {
        val back = com.arkivanov.essenty.backhandler.BackDispatcher()
        // The BackDispatcher is given to the form as its back handler, so the test can press back
        // directly.
        val form = koin.get<ComponentFactory>().createLeaveReviewComponent(DefaultComponentContext(lifecycle, backHandler = back), "MD-50", 101)
        lifecycle.resume()
        form.proceedToSecondStep()
        shadowOf(Looper.getMainLooper()).idle()
        // back() returns true only when an enabled callback handled the press. Here it is the
        // form's callback on the second step.
        assertTrue(back.back())
        assertEquals(ProductReviewCreate.Step.FIRST_STEP, form.getCurrentStepState().value)
    }

    @Test
    fun allReviewsPageFiltersByRatingAndCountsEveryGrade() {
        // A query for rating 5 only, newest first.
        val query = ReviewsQuery(VendorCode("MD-50"), reviewFilters = listOf(ReviewFilter.RatingFilter(5)), reviewSorting = ReviewSorting.Newest)
        // MainScope runs on the main dispatcher, which is driven by the looper steps in
        // awaitUntil. It is cancelled at the end of the test.
        val scope = MainScope()
        // The first flow is an always-true enabled flag and the second carries the fixed query.
        val pages = repository.galleryFlow().observe(scope, MutableStateFlow(true), MutableStateFlow(query))
        awaitUntil { pages.stateFlow.value.data != null }
        val page = pages.stateFlow.value.data!!.pages.single()
        // Only the two 5-star reviews, with r-3 listed before r-1.
        assertEquals(listOf("r-3", "r-1"), page.items.map { it.reviewId.id })
        // The distribution counts every grade, including the one 4-star review the filter leaves
        // out, and keeps entries for grades with no reviews.
        assertEquals(mapOf(5 to 2, 4 to 1, 3 to 0, 2 to 0, 1 to 0), page.distribution)
        // totalAmount follows the filter: two reviews, not three.
        assertEquals(2, page.totalAmount)
        assertEquals(66, page.recommendedPercent)
        assertEquals(3, page.gallery.size)

        // A helpful vote shows on the page once the server has it.
        runBlocking { repository.setOpinion(ReviewId("r-1"), Opinion.DISLIKE, null) }
        // The page flow must pick up the vote from the server before the wait ends.
        awaitUntil { pages.stateFlow.value.data!!.items.first { it.reviewId.id == "r-1" }.opinion == Opinion.DISLIKE }
        assertEquals("dislike", server.state.reviewVotes["r-1"]?.values?.single())
        // Cancelling the scope stops the observation started above.
        scope.cancel()
    }

    /** The texts that [content] shows, composed in an activity in the app's theme. */
    private fun screenTexts(content: @Composable () -> Unit): List<String> {
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { content() } }
        // Idling the main looper runs the first composition, so the semantics tree exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // RootForTest views are the Compose roots. The unmerged tree keeps each text node
        // separate, so texts inside merged containers still show up on their own.
        return views(activity.window.decorView).filterIsInstance<RootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
    }

    /**
     * Depth-first walk of the view tree, with each view listed before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Pre-order walk of the semantics tree, so a node comes before its descendants.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
