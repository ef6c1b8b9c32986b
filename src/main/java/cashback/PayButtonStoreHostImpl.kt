/*
 * Owns the pay button's MVI store and reports button events to a PaymentCallback. The store starts
 * in CONTENT with no cashback, the SYSTEM color scheme and locale, a stroke and zero corner
 * radius. updateState and bind turn theme, size and button state into string maps for the
 * "pay_button_shown" and "pay_button_personalization_finished" events. loadPersonalizedData queues
 * an intent that fetches the cashback amount and the public payment types, rewrites the item list,
 * and then dispatches a reducer. paymentTypes is shared by getItems, setItems and that intent.
 */
package cashback

import app.telnotia.PaymentMethod
import com.yandex.pay.base.api.MerchantData
import error.AppError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import store.mvi.ButtonStateReducer
import store.mvi.StoreDependencies
import store.mvi.StoreIntentCoroutine
import store.mvi.YPayStore
import app.payment.event.PaymentCallback
import paymentevents.CustomPaymentEvent
import usecases.ButtonCashbackUseCase
import publicdata.PublicDataInteractor
import com.yandex.pay.wigets.button.ButtonState
import buttonmodel.CashbackInfo
import buttonmodel.ColorScheme
import buttonmodel.LocaleType
import buttonsize.ButtonSize
import kotlin.collections.CollectionsKt

class PayButtonStoreHostImpl(
    buttonScope: CoroutineScope,
    storeConfig: StoreDependencies,
    private val metrica: PaymentCallback,
    private val cashbackUseCase: ButtonCashbackUseCase,
    private val publicDataInteractor: PublicDataInteractor,
    merchantData: MerchantData,
) : CashbackContract {
    private val store: YPayStore =
        YPayStore(
            initialState =
                ButtonState(
                    contentType = ButtonState.ContentType.CONTENT,
                    cashbackInfo = CashbackInfo(null, false),
                    params =
                        ButtonState.Params(
                            colorScheme = ColorScheme.SYSTEM,
                            cornerRadius = 0f,
                            withStroke = true,
                            localeType = LocaleType.SYSTEM,
                        ),
                ),
            coroutineScope = buttonScope,
            config = storeConfig,
        )
    /**
     * Starts as CARD then SPLIT. setItems replaces the whole list, and the personalization intent
     * rebuilds it from personalizedTypes and the current list.
     */
    private var paymentTypes: List<PaymentMethod> = listOf(PaymentMethod.CARD, PaymentMethod.SPLIT)
    /**
     * Stays empty until the personalization intent assigns it.
     */
    internal var personalizedTypes: List<PaymentMethod> = listOf()

    init {
        // A conflated channel is created here, but nothing keeps it
        Channel<Any>(Channel.CONFLATED)
    }

    override fun updateState(
        colorScheme: ColorScheme,
        sizeRange: ButtonSize,
        isSystemTheme: Boolean,
    ) {
        // For the SYSTEM scheme, isSystemTheme chooses the theme name. The size becomes "min",
        // "medium" or "max".
        val themeString = ButtonStyleMapper.getThemeName(colorScheme, isSystemTheme)
        val sizeString = ButtonStyleMapper.getSizeName(sizeRange)

        metrica.handleEvent(
            CustomPaymentEvent.Variant(
                params =
                    mapOf(
                        "theme" to themeString,
                        "size" to sizeString,
                    ),
                name = "pay_button_shown",
                description = "Кнопка показана пользователю",
            ),
        )
    }

    /**
     * Returns whatever list setItems stored last.
     */
    override fun getItems(): List<PaymentMethod> = paymentTypes

    override fun setItems(paymentTypes: List<PaymentMethod>) {
        // The qualified this is required because the parameter shadows the property of the same
        // name.
        this@PayButtonStoreHostImpl.paymentTypes = paymentTypes
    }

    override fun getController(): YPayStore = store

    override fun reset() {
        // Sends a LogicError result to the callback.
        metrica.handleResult(AppError.LogicError("Unsupported payment session type"))
    }

    override fun bind(
        colorScheme: ColorScheme,
        sizeRange: ButtonSize,
        state: ButtonState,
        isInTheme: Boolean,
    ) {
        val themeString = ButtonStyleMapper.getThemeName(colorScheme, isInTheme)
        val sizeString = ButtonStyleMapper.getSizeName(sizeRange)
        val typeString =
            when (state.contentType) {
                // A finished CONTENT state is reported as "personalized".
                ButtonState.ContentType.CONTENT -> "personalized"
                ButtonState.ContentType.LOADING -> "loading"
                ButtonState.ContentType.ERROR -> "error"
            }
        // Sent as the text "true" or "false".
        val hasSplitString = state.cashbackInfo.hasSplit.toString()
        val cashbackAmount = state.cashbackInfo.amount
        // Cashback counts as shown only for a non-null amount other than "0". For example, "150"
        // gives true, while "0" gives false and is still sent as the amount. A null amount gives
        // false and is sent as "no_cashback".
        val isCashbackShown = cashbackAmount != null && cashbackAmount != "0"
        val cashbackAmountString = cashbackAmount ?: "no_cashback"
        val isCashbackShownString = isCashbackShown.toString()

        metrica.handleEvent(
            CustomPaymentEvent.VariantWithMarker(
                params =
                    mapOf(
                        "theme" to themeString,
                        "size" to sizeString,
                        "type" to typeString,
                        "has_split" to hasSplitString,
                        "cash_back_shown" to isCashbackShownString,
                        "cash_back_amount" to cashbackAmountString,
                    ),
                name = "pay_button_personalization_finished",
                description = "Кнопка завершила персонализацию",
            ),
        )
    }

    override fun loadPersonalizedData() {
        val intent =
            StoreIntentCoroutine(
                {
                    // If the response is null, data is also null, and that null goes to the
                    // reducer unchanged.
                    val response = cashbackUseCase(Unit)
                    val data = response?.amount

                    personalizedTypes =
                        publicDataInteractor.load().map {
                            when (it) {
                                "SPLIT", "SPLIT_SBP" -> PaymentMethod.SPLIT
                                else -> PaymentMethod.CARD
                            }
                        }

                    // The new item list is built from personalizedTypes and the current
                    // paymentTypes, and it is stored before the reducer below runs.
                    setItems(
                        CollectionsKt
                            .e0(
                                CollectionsKt.J(personalizedTypes, CollectionsKt.h0(paymentTypes)),
                            ),
                    )
                    // The reducer gets this host and the cashback amount, so it sees the item list
                    // that was just updated.
                    storeContext.scope.invoke(ButtonStateReducer(PersonalizationMapper(this@PayButtonStoreHostImpl, data)))
                },
                null,
            )
        // Falls back to a suspending send when the intent channel rejects it
        if (store.intents.trySend(intent).isFailure) {
            // The suspending send waits for room in the channel in the store's scope, so the
            // intent is queued later and not dropped.
            store.context.scope.launch {
                store.intents.send(intent)
            }
        }
    }
}
