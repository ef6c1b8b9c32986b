/*
 * Hosts a YPayButton inflated from a layout and drives it from a cashback controller bound to a
 * payment session. Styling properties are read from styled attributes at construction, pushed to
 * the inner button, and can be changed later through their setters. bindSession cancels earlier
 * work in the button's scope, builds a new store host, and collects its state flow. Each emitted
 * state goes to render, which rebinds the controller and updates the button's personalization and
 * content.
 */
package app.telnotia

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.use
import buttonmodel.PersonalizationConfig
import cashback.CashbackContract
import cashback.CashbackView
import cashback.toButtonColorScheme
import com.yandex.pay.wigets.button.ButtonConfigurator
import com.yandex.pay.wigets.button.YPayButton
import com.yandex.pay.wigets.button.YPayButtonState
import databinding.LayoutYaPayButtonBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import uitheme.isDarkTheme

class PayButtonView(context: Context) : FrameLayout(context, null, 0) {

    private val button: YPayButton

    /**
     * Must stay above the property declarations, because their initializers call setConfigurator
     * and touch button, which is only assigned here.
     */
    init {
        val binding = LayoutYaPayButtonBinding.inflate(LayoutInflater.from(context), this)
        button = binding.ypayButton
    }

    /**
     * Every assignment installs a new configurator, even for an unchanged type, while colorScheme
     * and hasOutlineBorder skip equal values.
     */
    var buttonType: ButtonType = getButtonTypeValue().also { setConfigurator(it) }
        get() = field
        set(value) {
            field = value
            setConfigurator(value)
        }

    var colorScheme: ColorScheme = getColorSchemeValue().also { button.buttonColorScheme = it.toButtonColorScheme() }
        set(value) {
            if (field != value) {
                field = value
                button.buttonColorScheme = value.toButtonColorScheme()
            }
        }

    var cornerRadius: Float = getCornerRadiusValue().also { button.cornerRadius = it }
        set(value) {
            field = value
            button.cornerRadius = value
        }

    var hasOutlineBorder: Boolean = getHasOutlineBorderValue().also { button.hasOutlineBorder = it }
        get() = field
        set(value) {
            if (field != value) {
                field = value
                button.hasOutlineBorder = value
            }
        }

    var controller: CashbackContract? = null
        internal set


    private fun setConfigurator(buttonType: ButtonType) {
        val configurator = when (buttonType) {
            ButtonType.BRAND -> ButtonConfigurator(button.binding)
            ButtonType.CASHBACK -> CashbackView(button.binding)
        }
        button.configurator = configurator
    }

    /**
     * Uses the controller's items, or card and split while no controller is bound yet.
     */
    private val selectedPaymentMethods: List<PaymentMethod>
        get() = controller?.items ?: listOf(PaymentMethod.CARD, PaymentMethod.SPLIT)


    /**
     * Index 0 of PayButtonAttributes.attrs picks the ButtonType by ordinal. A missing attribute
     * reads as 0, the first entry, and an ordinal outside the entries throws
     * IllegalStateException.
     */
    private fun getButtonTypeValue(): ButtonType {
        val enumNumber = getContext().obtainStyledAttributes(
            null,
            PayButtonAttributes.attrs,
            0,
            0
        ).use { typedArray ->
            typedArray.getInt(0, 0)
        }
        return ButtonType.entries.getOrNull(enumNumber)
            ?: error("Unsupported button type: $enumNumber")
    }

    /**
     * Same lookup as the button type, but at index 1 for ColorScheme.
     */
    private fun getColorSchemeValue(): ColorScheme {
        val enumNumber = getContext().obtainStyledAttributes(
            null,
            PayButtonAttributes.attrs,
            0,
            0
        ).use { typedArray ->
            typedArray.getInt(1, 0)
        }
        return ColorScheme.entries.getOrNull(enumNumber)
            ?: error("Unsupported color scheme: $enumNumber")
    }

    /**
     * Index 2 gives the radius in pixels, falling back to the default_button_corner_radius
     * dimension.
     */
    private fun getCornerRadiusValue(): Float {
        val defaultValue = getResources().getDimension(R.dimen.default_button_corner_radius)
        val dimen = getContext().obtainStyledAttributes(
            null,
            PayButtonAttributes.attrs,
            0,
            0
        ).use { typedArray ->
            typedArray.getDimension(
                2,
                defaultValue
            )
        }
        return dimen
    }

    /**
     * Index 3; an absent attribute leaves the outline border on.
     */
    private fun getHasOutlineBorderValue(): Boolean {
        val defaultValue = true
        return getContext().obtainStyledAttributes(
            null,
            PayButtonAttributes.attrs,
            0,
            0
        ).use { typedArray ->
            typedArray.getBoolean(
                3,
                defaultValue
            )
        }
    }

    /**
     * Passes the current color scheme, configurator level and dark-theme flag to the controller.
     * Does nothing until bindSession has set one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        controller?.attach(
            colorScheme.toButtonColorScheme(),
            button.configurator.level,
            context.resources.isDarkTheme,
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val layoutParams = button.layoutParams.apply {
            this?.width = widthMeasureSpec
            this?.height = heightMeasureSpec
        } ?: throw NullPointerException(
            "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams",
        )
        button.layoutParams = layoutParams
        // The button's measured size is passed on as-is.
        super.onMeasure(button.measuredWidth, button.measuredHeight)
    }

    /**
     * Plain View click listeners are refused with IllegalStateException.
     */
    override fun setOnClickListener(listener: OnClickListener?) =
        error("Use setOnClickListener(YPayButton.OnClickListener) override for setting the listener")

    /**
     * Each call replaces the earlier binding. An unsupported session only logs and calls reset on
     * the current controller.
     */
    fun bindSession(paymentSession: PaymentSession, sessionListenerArgs: SessionListenerArgs) {

        if (paymentSession !is PaymentSessionImpl) {
            Log.e("TelnoTiaButton", "Unsupported payment session type")
            controller?.reset()
            return
        }

        val buttonStateCreator: ButtonStateCreator = ButtonStateCreator(paymentSession = paymentSession)

        // Cancels every child of the button scope's job, including the previous host's
        // SupervisorJob and the previous observer coroutine, so only one state stream drives the
        // button.
        for (element in button.buttonScope.coroutineContext.job.children) {
            element.cancel(null)
        }

        // Child scope of the button scope for the new store host.
        val coroutineScope = button.buttonScope
        // The SupervisorJob is parented to the button scope's job, so cancelling that scope also
        // cancels the host. A failing child of the host does not cancel its siblings.
        val coroutineContext = coroutineScope.coroutineContext.plus(
            SupervisorJob(coroutineScope.coroutineContext[Job])
        )
        val coroutineScope1 = CoroutineScope(coroutineContext)
        val buttonStateHost = buttonStateCreator.invoke(coroutineScope1)

        // Throws ClassCastException if the host does not implement CashbackContract.
        val buttonStoreHost = buttonStateHost as CashbackContract

        controller = buttonStoreHost

        // setItems is called only for a non-empty list.
        sessionListenerArgs.selectedPaymentMethods.takeIf { it.isNullOrEmpty().not() }?.let { controller?.setItems(items = it) }
        controller?.dispose()

        // Launched in the button scope itself, so the next bindSession cancels this collector
        // through the loop above.
        button.buttonScope.launch {
            observeButtonState(
                contract = buttonStoreHost,
                callback = ::render
            )
        }

    }

    /**
     * Runs for each emitted state. It rebinds the controller, then rebuilds personalization and
     * applies background and state to the configurator before setting the content state.
     */
    private fun render(state: YPayButtonState) {
        controller?.apply {
            bind(
                buttonColorScheme = colorScheme.toButtonColorScheme(),
                buttonTypeValue = button.configurator.level,
                state = state,
                isDarkTheme = context.resources.isDarkTheme,
            )
        }

        // Cashback text "5" becomes "5%", while "0" or null gives null, and any text is dropped
        // when card is not selected. The split label needs both split selected and the state's
        // flag.
        val personalizationConfig =  PersonalizationConfig(
            cashbackText = state.personalization.cashbackText
                ?.takeIf { !it.equals("0") }?.let { "${it}%" }
                .takeIf { selectedPaymentMethods.contains(PaymentMethod.CARD) },
            hasSplitLabel = selectedPaymentMethods.contains(PaymentMethod.SPLIT) and state.personalization.hasSplitLabel
        )
        val config = personalizationConfig
        val button = button
        val configurator = button.configurator
        val configuratorState = configurator.state
        // The configurator's own state object is changed in place, then handed back to
        // applyBackground and applyState.
        configuratorState.personalization = config
        configurator.applyBackground(configuratorState)
        configurator.applyState(configuratorState)

        button.setContentState(state.contentState)

    }

}
