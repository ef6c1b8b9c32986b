/*
 * Runs a payment that continues outside the app. It reads a short URL from the launch intent into
 * the view model and hands it to a redirect callback. It turns the view model's state and event
 * flows into the visibility and text of the loader, icon, logo, title, subtitle and button. Both
 * flows are collected only while the activity is started, and onStart and onStop restart and
 * cancel the view model's jobs. Results reach the caller through finishWithResult, which is called
 * from a returned intent's URI, a ReturnResult state, the icon click or a missing view model.
 */
package com.yandex.pay.internal.strategy.chrome.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import callbacks.RedirectCallback
import callbacks.ResultCallback
import com.yandex.pay.Metadata
import com.yandex.pay.OrderId
import com.yandex.pay.R
import com.yandex.pay.YPayResult
import com.yandex.pay.core.widgets.buttons.MainButtonState
import databinding.ChromeTabPaymentBinding
import landevel.LandeVelEvent
import kotlinx.coroutines.launch
import theme.isDarkTheme

internal class ChromeTabPaymentActivity : AppCompatActivity() {

    /**
     * True once redirectCallback has reported a successful launch. It is saved across recreation
     * so a repeated WaitRedirectApp does not open the app again, and finishWithResult clears it.
     */
    private var waitingResult = false
    /**
     * Becomes true only after finishWithResult has set the result and called finish.
     */
    var resultDelivered = false

    /**
     * Built on first access, which happens when the view model delegate asks for its factory.
     */
    private val lazyComponent: ChromeTabPaymentComponent by lazy {
        DaggerChromeTabPaymentComponent.factory().create(this)
    }

    private lateinit var binding: ChromeTabPaymentBinding

    /**
     * Nullable: when it resolves to null, onCreate finishes with Cancelled, and every other use
     * goes through a safe call or an early return.
     */
    private val viewModel: ChromeTabActivityViewModel? by vmProvider<ChromeTabActivityViewModel> {
        lazyComponent.getFactory()
    }

    /**
     * Invoked with the view model's redirectId in observeRedirect; its Boolean result becomes
     * waitingResult.
     */
    val redirectCallback = RedirectCallback(this)

    val resultCallback = ResultCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the flag only when the activity is recreated; a fresh launch keeps the false
        // default.
        savedInstanceState?.getBoolean(KEY_WAITING_RESULT)?.let { waitingResult = it }

        if (viewModel == null) {
            // viewModel is required, finish with cancel.
            finishWithResult(YPayResult.Cancelled)
        }

        binding = ChromeTabPaymentBinding.inflate(layoutInflater)
        with(window) {
            statusBarColor = getColor(R.color.ypay_colorChromeTabStatusBar)
            WindowInsetsControllerCompat(this, decorView)
                .isAppearanceLightStatusBars = !isDarkTheme(resources)
        }

        // Everything starts hidden; the first state or event from the flows decides what is shown.
        with(binding) {
            loader.visibility = View.GONE
            icon.visibility = View.GONE
            title.visibility = View.GONE
            subtitle.visibility = View.GONE
            logo.visibility = View.GONE
            button.visibility = View.GONE
        }
        setContentView(binding.root)

        // The icon works as a close control: it cancels the view model's jobs before delivering
        // Cancelled.
        binding.icon.setOnClickListener {
            viewModel?.cancelJobs()
            finishWithResult(YPayResult.Cancelled)
        }
        // The button only re-runs onActivityStarted, whether its label reads cancel, open app or
        // retry.
        binding.button.setOnClickListener {
            viewModel?.onActivityStarted()
        }

        // The short URL becomes the view model's redirectId; without it the activity finishes
        // without setting any result.
        val paymentUrl = intent.getStringExtra("short_url")

        if (paymentUrl != null) {
            viewModel?.redirectId = paymentUrl
        } else {
            finish()
            return
        }
        // repeatOnLifecycle cancels both collectors when the activity stops and relaunches them on
        // each start, so the screen is updated only while it is visible.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observeRedirect() }
                launch { observeResult() }
            }
        }
    }

    override fun onDestroy() {
        viewModel?.cancelJobs()

        super.onDestroy()
    }

    /**
     * The view model's listener is told about the return with fromRedirect true first, then the
     * URI's query parameters decide the result.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        viewModel?.resultListener?.handleResult(LandeVelEvent.ReturnFromWeb(fromRedirect = true))

        // A new intent that carries no data counts as a cancellation.
        val uri = intent.data ?: run {
            finishWithResult(YPayResult.Cancelled)
            return
        }

        val metadata = uri.getQueryParameter("metadata")?.let { Metadata(it) }
        // Example: result=success&orderId=42 gives Success with OrderId 42; result=success without
        // orderId gives a parse failure; a missing or unknown result gives the incorrect payment
        // url failure. Metadata is attached to every outcome except Cancelled.
        when (uri.getQueryParameter("result")) {
            "success" -> {
                val orderId = uri.getQueryParameter("orderId")

                val result = if (orderId != null) {
                    YPayResult.Success(OrderId(orderId), metadata)
                } else {
                    YPayResult.Failure("failed to parse order ID", metadata)
                }

                finishWithResult(result)
            }
            "failure", "error" -> {
                finishWithResult(YPayResult.Failure("transaction error", metadata))
            }
            "cancel", "abort" -> {
                finishWithResult(YPayResult.Cancelled)
            }
            else -> {
                finishWithResult(YPayResult.Failure("incorrect payment url", metadata))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persists waitingResult so a recreated activity does not launch the redirect app a second
        // time.
        outState.putBoolean(KEY_WAITING_RESULT, waitingResult)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // On every start after the first, a ReturnFromWeb with fromRedirect false is reported;
        // onNewIntent reports one with fromRedirect true.
        viewModel?.let { viewModel ->
            if (!viewModel.isFirstStart) {
                viewModel.resultListener?.handleResult(LandeVelEvent.ReturnFromWeb(fromRedirect = false))
            }
            viewModel.isFirstStart = false

            // The previous resume job is cancelled before the next one is launched, so onStart
            // never leaves two of its onActivityStarted calls running. The job lives in
            // viewModelScope, not the activity's scope.
            viewModel.resumeJob?.cancel()
            viewModel.resumeJob = viewModel.viewModelScope.launch {
                viewModel.onActivityStarted()
            }
        }
    }

    override fun onStop() {
        // Stops the view model's work whenever the screen is not visible; onStart launches it
        // again.
        viewModel?.cancelJobs()
        super.onStop()
    }

    /**
     * Packs the YPayResult under result_key with result code 1 and clears waitingResult before
     * finishing.
     */
    private fun finishWithResult(result: YPayResult) {
        val intent = Intent().apply {
            putExtra("result_key", result)
        }
        setResult(1, intent)
        waitingResult = false
        finish()
        resultDelivered = true
    }

    /**
     * Renders each PaymentState; if uiState is null, nothing is collected and the screen stays
     * hidden.
     */
    private suspend fun observeRedirect() {
        val viewModel = viewModel ?: return
        viewModel.uiState?.collect {
            when (it) {
                is PaymentState.WaitRedirectId -> {
                    with(binding) {
                        loader.visibility = View.VISIBLE
                        icon.visibility = View.VISIBLE
                        logo.visibility = View.VISIBLE
                        title.visibility = View.VISIBLE
                        title.setText(R.string.yandex_pay_payment_in_progress)
                        subtitle.visibility = View.VISIBLE
                        subtitle.setText(R.string.yandex_pay_processing)
                        button.visibility = View.VISIBLE
                        // copy keeps the button's other state and changes only the enabled flag
                        // and the label.
                        button.state = button.state
                            .copy(
                                isEnabled = true,
                                text = getString(R.string.yandex_pay_cancel),
                            )
                    }
                }
                is PaymentState.WaitRedirectApp -> {
                    // The redirect callback runs only while no app launch is pending. Its result
                    // chooses between the waiting layout and the open-app error layout, and both
                    // show an open app button.
                    getString(R.string.yandex_pay_open_app).let { buttonText ->
                        if (!waitingResult) {
                            waitingResult = redirectCallback(viewModel.redirectId)
                        }

                        if (waitingResult) {
                            with(binding) {
                                title.visibility = View.GONE
                                subtitle.visibility = View.GONE
                                loader.visibility = View.VISIBLE
                                icon.visibility = View.VISIBLE
                                logo.visibility = View.VISIBLE
                                button.visibility = View.VISIBLE
                                button.state = MainButtonState(
                                    isEnabled = true,
                                    text = buttonText
                                )
                            }
                        } else {
                            with(binding) {
                                title.visibility = View.VISIBLE
                                title.setText(R.string.yandex_pay_failed)

                                subtitle.visibility = View.VISIBLE
                                subtitle.setText(R.string.yandex_pay_open_app_error)

                                button.visibility = View.VISIBLE
                                button.state = MainButtonState(
                                    isEnabled = true,
                                    text = buttonText
                                )
                            }
                        }
                    }
                }
                is PaymentState.WaitPaymentResult -> Unit
                is PaymentState.ReturnResult -> finishWithResult(it.result)
            }
        }
    }

    private suspend fun observeResult() {
        val viewModel = viewModel ?: return
        // Renders one-off NavigationEvents; unlike observeRedirect, no branch here finishes the
        // activity.
        viewModel.events?.collect {
            when (it) {
                is NavigationEvent.Loading -> {
                    showWaitingState()
                }
                is NavigationEvent.Redirect -> {
                    // Only the virtual auth redirect target changes the screen, and it hides the
                    // button; other targets leave the screen as it is.
                    if (it.target == NavigationEvent.Redirect.Target.VIRTUAL_AUTH_REDIRECT) {
                        with(binding) {
                            loader.visibility = View.VISIBLE
                            icon.visibility = View.VISIBLE
                            logo.visibility = View.VISIBLE
                            title.visibility = View.VISIBLE
                            title.setText(R.string.yandex_pay_redirecting_to_auth)
                            subtitle.visibility = View.VISIBLE
                            subtitle.setText(R.string.yandex_pay_redirecting_to_auth_description)
                            button.visibility = View.GONE
                        }
                    } else {
                        Unit
                    }
                }
                is NavigationEvent.IncorrectRedirectBack -> {
                    with(binding) {
                        loader.visibility = View.GONE
                        icon.visibility = View.VISIBLE
                        logo.visibility = View.VISIBLE
                        title.visibility = View.VISIBLE
                        title.setText(R.string.yandex_pay_failed)
                        subtitle.visibility = View.GONE
                        button.visibility = View.VISIBLE
                        button.state = button.state.copy(isEnabled = true, text = getString(R.string.yandex_pay_retry))
                    }
                }
                // Both failure kinds show the same failed title with a retry button and no
                // subtitle.
                NavigationEvent.FailureRedirect,
                is NavigationEvent.PostMessageRedirect -> {
                    with(binding) {
                        loader.visibility = View.GONE
                        icon.visibility = View.VISIBLE
                        logo.visibility = View.VISIBLE
                        button.visibility = View.VISIBLE
                        title.visibility = View.VISIBLE
                        subtitle.visibility = View.GONE
                        button.state = button.state.copy(isEnabled = true, text = getString(R.string.yandex_pay_retry))
                        title.setText(R.string.yandex_pay_failed)
                    }
                }
                // Shows the success title without a button; this branch does not finish the
                // activity.
                NavigationEvent.SuccessResult -> {
                    with(binding) {
                        loader.visibility = View.GONE
                        icon.visibility = View.VISIBLE
                        logo.visibility = View.VISIBLE
                        title.visibility = View.VISIBLE
                        subtitle.visibility = View.GONE
                        button.visibility = View.GONE
                        title.setText(R.string.yandex_pay_payment_success)
                    }
                }
                // Auth errors are the only failure that shows a subtitle along with the retry
                // button.
                NavigationEvent.RedirectError -> {
                    with(binding) {
                        loader.visibility = View.GONE
                        icon.visibility = View.VISIBLE
                        logo.visibility = View.VISIBLE
                        button.visibility = View.VISIBLE
                        title.visibility = View.VISIBLE
                        subtitle.visibility = View.VISIBLE
                        button.state = button.state.copy(isEnabled = true, text = getString(R.string.yandex_pay_retry))
                        title.setText(R.string.yandex_virtual_auth_error_title)
                        subtitle.setText(R.string.yandex_virtual_auth_error_subtitle)
                    }
                }
            }
        }
    }

    /**
     * Used for the Loading event; it matches the WaitRedirectId layout except for the title and
     * subtitle texts.
     */
    private fun showWaitingState() {
        with(binding) {
            loader.visibility = View.VISIBLE
            icon.visibility = View.VISIBLE
            logo.visibility = View.VISIBLE
            title.visibility = View.VISIBLE
            title.setText(R.string.yandex_pay_perform_payment_in_browser)
            subtitle.visibility = View.VISIBLE
            subtitle.setText(R.string.yandex_pay_perform_payment_description)
            button.visibility = View.VISIBLE
            button.state = button.state
                .copy(
                    isEnabled = true,
                    text = getString(R.string.yandex_pay_cancel),
                )
        }
    }

    private companion object {
        /**
         * Bundle key under which waitingResult is saved and restored.
         */
        private const val KEY_WAITING_RESULT = "wait_result_mark"
    }
}
