/*
 * Runs a payment redirect as a state machine over PaymentState. From WaitRedirectId it fetches a
 * redirect link, moves to WaitRedirectApp and emits OpenRedirectApp. A later start moves it to
 * WaitPaymentResult and polls once, then stores the outcome as ReturnResult. Each step runs in
 * viewModelScope and keeps its Job, so repeating a step cancels the earlier run, and cancelJobs
 * stops all of them. The state is exposed as uiState and one-shot effects as events.
 */
package com.yandex.pay.internal.strategy.chrome.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment.event.PaymentCallback
import landevel.LandeVelEvent
import com.yandex.pay.OrderId
import com.yandex.pay.YPayResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import payment.PaymentResult
import usecases.CreateRedirectIdUseCase
import usecases.PollPaymentUrlMetaInfoUseCase
import viewmodel.AssistedViewModelFactory

internal class ChromeTabActivityViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val createRedirectIdUseCase: CreateRedirectIdUseCase,
    private val pollPaymentUrlMetaInfoUseCase: PollPaymentUrlMetaInfoUseCase,
    internal val resultListener: PaymentCallback?,
) : ViewModel() {

    private var pollJob: Job? = null

    /**
     * cancelJobs cancels this job along with the two private ones, but nothing in this class
     * launches it.
     */
    internal var resumeJob: Job? = null

    private var redirectJob: Job? = null

    internal var isFirstStart: Boolean = true

    /**
     * The same value goes to both redirect creation and polling, so both calls refer to one
     * payment.
     */
    var redirectId: String = ""

    private val mutableState = MutableStateFlow<PaymentState>(PaymentState.WaitRedirectId)

    /**
     * With a replay of one, a collector that subscribes later still receives the latest effect,
     * and emit does not suspend while nothing is collecting.
     */
    private val eventChannel = MutableSharedFlow<RedirectEffect>(REPLAY_EVENT_COUNT)

    val events: SharedFlow<RedirectEffect> = eventChannel.asSharedFlow()

    val uiState: StateFlow<PaymentState> = mutableState.asStateFlow()

    /**
     * A start while isFirstStart is set is skipped. Each later start resumes from the current
     * state. The activity clears isFirstStart before its first call, so that call requests the
     * redirect id.
     */
    fun onActivityStarted() {
        if (isFirstStart) {
            isFirstStart = false
            return
        }
        // Continue from the step the payment flow stopped at
        viewModelScope.launch {
            // ReturnResult is terminal, so a start after the result is known restarts nothing; a
            // start in WaitRedirectApp moves on to polling.
            when (mutableState.value) {
                is PaymentState.WaitRedirectId -> createRedirectId()
                is PaymentState.WaitRedirectApp -> startPolling()
                is PaymentState.WaitPaymentResult -> pollPaymentStatus()
                is PaymentState.ReturnResult -> Unit
            }
        }
    }

    /**
     * Setting WaitPaymentResult before polling means a start that comes before the result arrives
     * polls again directly.
     */
    private suspend fun startPolling() {
        mutableState.value = PaymentState.WaitPaymentResult
        pollPaymentStatus()
    }

    fun cancelJobs() {
        resumeJob?.cancel()
        resumeJob = null
        pollJob?.cancel()
        pollJob = null
        redirectJob?.cancel()
        redirectJob = null
    }

    /**
     * Only the first value of the use case flow is read, and the link stays null if that value is
     * null. The state changes before the listener and the effect run, so uiState already shows
     * WaitRedirectApp when OpenRedirectApp arrives.
     */
    private fun createRedirectId() {
        redirectJob?.cancel()
        redirectJob = viewModelScope.launch {
            val redirectLink = withContext(createRedirectIdUseCase.dispatcher) {
                createRedirectIdUseCase.createRedirectId(redirectId)
            }.first()?.link

            debugLog("Got redirect id: $redirectLink")
            mutableState.value = PaymentState.WaitRedirectApp

            resultListener?.handleResult(LandeVelEvent.GotRedirectId(redirectLink))
            eventChannel.emit(RedirectEffect.OpenRedirectApp)
        }
    }

    /**
     * Only the first emitted meta info is used. For example, a null meta info or a Cancelled
     * result gives ReturnResult(YPayResult.Cancelled).
     */
    private fun pollPaymentStatus() {
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            val metaInfo = withContext(pollPaymentUrlMetaInfoUseCase.dispatcher) {
                pollPaymentUrlMetaInfoUseCase.poll(redirectId)
            }.first()

            val result = when (metaInfo?.result) {
                PaymentResult.Success -> {
                    YPayResult.Success(OrderId(""), null)
                }

                PaymentResult.Failure -> {
                    YPayResult.Failure("transaction error", null)
                }

                PaymentResult.Cancelled, null -> {
                    YPayResult.Cancelled
                }
            }
            mutableState.value = PaymentState.ReturnResult(result)
        }
    }

    @com.yandex.pay.internal.strategy.chrome.presentation.AssistedFactory
    interface AssistedFactory : AssistedViewModelFactory<ChromeTabActivityViewModel>

    companion object {
        private const val REPLAY_EVENT_COUNT: Int = 1
    }
}
