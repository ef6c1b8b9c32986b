/*
 * Contains two tests of SMS-based code entry. The first drives the auth component from the phone
 * number to its confirm-login child, composes AuthScreen in a Robolectric activity and hands the
 * retriever's broadcast straight to the registered receiver. It then answers the consent activity
 * the app starts with an SMS text, and expects a sign-in with stored tokens. The second feeds an
 * SMS text into SmsConsentCallback and reads the extracted code from the receiver's results flow.
 * The private helpers read the screen's texts by walking the view tree to its Compose roots and
 * their semantics nodes.
 */
package confirmlogin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.result.ActivityResult
import app.auth.AuthTokenStore
import auth.sms.SmsConsentCallback
import auth.sms.SmsRetrieveReceiver
import auth.sms.SmsRetrieveResult
import app.di8.ComponentFactory
import app.ui.theme.ThemeWrapper
import authtest.AuthTestKoin
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.valnodor.mobileapp.features.auth.createAuthComponent
import com.valnodor.mobileapp.features.auth.presentation.AuthComponent
import com.valnodor.mobileapp.features.auth.presentation.AuthScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The code screen as AuthScreen shows it: the SMS the customer consents to share fills in the code
 * (the retriever's broadcast, the consent screen's result) and the code signs the customer in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfirmLoginScreenTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun theConsentedSmsFillsInTheCodeAndSignsIn() {
        val koin = env.start()
        val results = mutableListOf<AuthComponent.AuthResult>()
        // The lifecycle is resumed before the component is created. Every AuthResult the component
        // reports is appended to results.
        val auth = koin.get<ComponentFactory>().createAuthComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }), null,
        ) { results += it }
        // The cast fails unless the first active child is Login.
        val login = (auth.childStack.value.active.instance as AuthComponent.Child.Login).component
        // Ten digits are entered here, and the stub server later keys the code as "+79990004455".
        login.captchaState.onTextChanged("9990004455")
        login.onSubmit()
        login.onCaptchaPassed("captcha-token")
        // The move to ConfirmLogin happens asynchronously after the captcha is passed, so the test
        // waits for it.
        env.awaitTrue { auth.childStack.value.active.instance is AuthComponent.Child.ConfirmLogin }

        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { ThemeWrapper(false) { AuthScreen(auth) } }
        // Runs the pending main-looper work so composition has happened before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        // On failure, the message lists every text found on the screen.
        assertTrue(texts(activity).toString(), activity.getString(com.valnodor.mobileapp.R.string.login_scr_title) in texts(activity))

        // Android hands a receiver the context it was registered on (here the activity), which
        // Robolectric's delivery does not: the retriever's broadcast is handed in as Android does.
        val receiver = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .single { it.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION) }.broadcastReceiver
        // The intent carries a SUCCESS status and a consent intent. The receiver's handling is
        // then expected to start that consent intent for a result on the activity.
        receiver.onReceive(
            activity,
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")),
        )
        shadowOf(Looper.getMainLooper()).idle()
        // This is the code the stub server issued when the code was requested above, and !! fails
        // the test if none was issued.
        val code = env.server.state.codeFor("+79990004455")!!
        // Answers the activity that was started for a result with RESULT_OK and an SMS text in
        // which the code is followed by other words, so the screen has to pick out the code.
        shadowOf(activity).receiveResult(
            shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "$code — код для входа"),
        )

        // Confirming the code and signing in finish asynchronously.
        env.awaitTrue { results.isNotEmpty() }
        // Exactly one result must be reported, Authorized(null, false).
        assertEquals(listOf<AuthComponent.AuthResult>(AuthComponent.AuthResult.Authorized(null, false)), results.toList())
        // Sign-in must have saved tokens to AuthTokenStore.
        assertNotNull(runBlocking { koin.get<AuthTokenStore>().getTokens() })
        // Takes the activity through pause, stop and destroy after the checks.
        controller.pause().stop().destroy()
    }

    @Test
    fun theCodeIsTakenAloneFromAnSmsWithOtherNumbers() = runBlocking {
        val receiver = SmsRetrieveReceiver()
        // Unconfined starts the collection at once, so first() is already subscribed before the
        // callback below delivers its result.
        val result = async(Dispatchers.Unconfined) { receiver.results.first() }
        SmsConsentCallback(receiver).onActivityResult(
            ActivityResult(Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "4821 — код для входа, действует 5 минут")),
        )
        // The text also holds the digit 5, yet only 4821 is expected as the code.
        assertEquals("4821", (result.await() as SmsRetrieveResult.SuccessResult).otpCode)
    }

    /**
     * Collects the Text semantics values of every Compose root found in the window's view tree.
     */
    private fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<RootForTest>()
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /**
     * Returns a depth-first list of the view and all of its descendants.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns a depth-first list of the unmerged semantics tree, starting with the given node.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
