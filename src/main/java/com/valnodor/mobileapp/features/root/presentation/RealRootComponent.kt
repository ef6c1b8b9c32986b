/*
 * Builds the app's root navigation as a Decompose child stack of ChildConfig entries that starts
 * at Main. Beside the stack it creates the update-required, message, auth-required,
 * onboarding-required, push-token and session components, each on its own context. Outputs from
 * these components, and a change in the chosen-city flag, push entries onto the shared stack or
 * replace it. Four lifecycle observers and several link and push handlers receive this instance
 * and read or change its internal fields. Deep links are resolved into requests and sent to the
 * Main child only while Main is the active screen.
 */
package com.valnodor.mobileapp.features.root.presentation

import veltanix.TrackingCallback as AnalyticsService
import veltanix.EvroTorTracker as EvroTorTrackingService
import applaunch.AppLaunchService
import app.update.AppVersionStatus
import app.update.UpdateRequirement
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.childContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.router.stack.replaceAll
import com.arkivanov.essenty.lifecycle.doOnCreate
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.essenty.lifecycle.doOnResume
import com.arkivanov.essenty.lifecycle.doOnStart
import catalog2.AuthStartSource
import catalog2.CityDataSource as CityProvider
import profile.ProfileRepository as ProfileProvider
import profile.ProfileRepository as ProfileSubscriptionsManager
import catalog2.SplashStateProvider
import com.valnodor.mobileapp.features.auth.createAuthComponent
import com.valnodor.mobileapp.features.auth.createAuthRequiredComponent
import com.valnodor.mobileapp.features.auth.createSessionComponent
import authrequired.AuthRequiredComponent
import com.valnodor.mobileapp.features.city.createCityChoosingComponent
import com.valnodor.mobileapp.features.main.createMainComponent
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.message.createMessageComponent
import com.valnodor.mobileapp.features.onboarding.createOnboardingComponent
import com.valnodor.mobileapp.features.onboarding.createOnboardingRequiredComponent
import onboarding.Onboarding
import com.valnodor.mobileapp.features.order_placement.createOrderPlacementComponent
import com.valnodor.mobileapp.features.push.createProcessPushTokenComponent
import com.valnodor.mobileapp.features.update.createUpdateComponent
import com.valnodor.mobileapp.features.update.createUpdateRequiredComponent
import com.valnodor.mobileapp.features.update.presentation.update_required.UpdateRequiredComponent
import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderCallbackType
import app.ui.utils.attachName
import app.ui.utils.componentScope
import app.ui.utils.toStateFlow
import app.di8.ComponentFactory
import app.ui.dialogControl
import app.errors.ErrorHandler
import app.errors.safeLaunch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.Serializable
import app.deeplink2.OneLinkData
import app.deeplink2.WeblinkData
import messages.MessageService
import app.events2.EventHandler as GalvenorService
import performance.PerformanceMonitoring
import push.PushRepository
import deeplink.PushRequest
import app.root.PushPressedAction
import app.root.PushLinkHandler
import app.root.RootLifecycleActivator
import app.root.RootLifecycleDeactivator
import app.root.RootLifecycleStarter
import app.root.RootLifecycleStopper
import app.root.RootPhoneLinkAction
import vpn.VpnRepository
import app.deeplink.DeepLinkParser

/**
 * Dependencies marked internal can be reached by the lifecycle and handler classes that receive
 * this instance. The plain constructor parameters are used only while the instance is being built.
 */
class RealRootComponent(
    componentContext: ComponentContext,
    isCityDialogVisible: Boolean,
    componentFactory: ComponentFactory,
    internal val weblinkParser: DeepLinkParser,
    internal val errorHandler: ErrorHandler,
    internal val pushRepository: PushRepository,
    internal val profileProvider: ProfileProvider,
    internal val profileSubscriptionsManager: ProfileSubscriptionsManager,
    internal val evroTorTrackingService: EvroTorTrackingService,
    internal val analyticsService: AnalyticsService,
    internal val appLaunchService: AppLaunchService,
    internal val performanceMonitoring: PerformanceMonitoring,
    cityProvider: CityProvider,
    galvenorService: GalvenorService,
    private val splashStateProvider: SplashStateProvider,
    internal val messageService: MessageService,
    internal val vpnRepository: VpnRepository,
) : RootComponent, ComponentContext by componentContext {

    /**
     * Property initializers run in declaration order, so this property must be assigned before
     * childStack below calls createChild for the initial Main entry.
     */
    private val componentFactory = componentFactory
    /**
     * Cancelled by the destroy callback at the end of init. While it is null, that callback has
     * nothing to cancel.
     */
    internal var scopeJob: Job? = null
    private val componentContext = componentContext
    /**
     * This is the only navigation source for the root stack. Every push, pop or replaceAll made by
     * this class or by the handlers goes through it.
     */
    internal val stack = StackNavigation<ChildConfig>()

    /**
     * Each config is saved with ChildConfig.serializer, so every config must stay serializable.
     * The stack starts with Main only, and toStateFlow ties the exposed flow to this component's
     * lifecycle.
     */
    override val childStack: StateFlow<ChildStack<*, RootComponent.Child>> = childStack(
        source = stack,
        serializer = ChildConfig.serializer(),
        initialConfiguration = ChildConfig.Main,
        childFactory = ::createChild,
    ).also { it.attachName("Root") }.toStateFlow(lifecycle)

    // Lives on its own child context; no reference is kept.
    init {
        // Decompose requires each childContext key to be unique within this component. Because
        // init blocks and initializers run in textual order, this component is created before the
        // message and auth-required components.
        componentFactory.createUpdateRequiredComponent(childContext(key = "updateRequired"), ::onUpdateRequiredOutput)
    }

    override val messageComponent = componentFactory.createMessageComponent(childContext(key = "message"))
    /**
     * An AuthRequested output from this component is handled by onAuthRequiredOutput, which pushes
     * Auth.
     */
    override val authRequiredComponent =
        componentFactory.createAuthRequiredComponent(childContext(key = "authRequired"), ::onAuthRequiredOutput)

    // Live on their own child contexts; no references are kept.
    init {
        // The output handler replaces the whole stack with Onboarding, as shown in
        // onOnboardingRequiredOutput.
        componentFactory.createOnboardingRequiredComponent(
            childContext(key = "onboardingRequired"),
            ::onOnboardingRequiredOutput
        )
        componentFactory.createProcessPushTokenComponent(childContext(key = "processPushToken"))
    }

    internal val changeCityDialogControl = dialogControl(key = "changeCityDialogControl")

    /**
     * Starts with the value passed to the constructor. It is the only flow here that the root
     * exposes as mutable.
     */
    override val cityDialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(isCityDialogVisible)
    /**
     * The splash and VPN flows are passed through unchanged from their providers.
     */
    override val splashVisible: StateFlow<Boolean> = splashStateProvider.splashVisible
    override val splashCompleted: StateFlow<Boolean> = splashStateProvider.splashCompleted
    override val vpnConnected: StateFlow<Boolean> = vpnRepository.vpnConnected

    /**
     * These flags and pending links are shared with the lifecycle observers and handlers that hold
     * this instance. A deferred link is stored here instead of being resolved.
     */
    internal var isActive = true
    internal var hasPendingDeepLink = false
    internal var pendingOneLinkData: OneLinkData? = null
    internal var pendingWeblinkData: WeblinkData? = null

    init {
        // doOnCreate runs on every create. The start and resume callbacks below are one-time, so
        // they run only on the first start and the first resume.
        lifecycle.doOnCreate { appLaunchService.onAppLaunched() }
        lifecycle.doOnStart(isOneTime = true) { profileSubscriptionsManager.startObserving() }
        lifecycle.doOnResume(isOneTime = true) { performanceMonitoring.stopAppStartTrace() }
        // Each observer is given this instance, so it can change isActive, the pending links and
        // scopeJob.
        lifecycle.subscribe(RootLifecycleStarter(lifecycle, this))
        lifecycle.subscribe(RootLifecycleActivator(lifecycle, this))
        lifecycle.subscribe(RootLifecycleDeactivator(lifecycle, this))
        lifecycle.subscribe(RootLifecycleStopper(lifecycle, this))

        // Only a notification-open callback sets the flag. Callbacks of every other type leave it
        // unchanged.
        Insider.Instance.registerInsiderCallback { _, callbackType ->
            if (callbackType == InsiderCallbackType.NOTIFICATION_OPEN) {
                hasPendingDeepLink = true
            }
        }
        // The marketing SDK's link payloads open their route in Main.
        val pushLinkHandler = PushLinkHandler(this)
        // This second callback ignores the callback type. Any callback that carries non-null data
        // reaches the push link handler.
        Insider.Instance.registerInsiderCallback { data, _ -> data?.let(pushLinkHandler::handlePushPayload) }

        // distinctUntilChangedBy compares only the flag, so a city change alone emits nothing. For
        // example, (A, true) followed by (B, true) is skipped, while a later (B, false) pushes
        // CityChoosing with saveCity = true. A false value in the first emission pushes the screen
        // on startup.
        combine(
            cityProvider.currentCity,
            cityProvider.isCityChosen,
        ) { city, isCityChosen -> city to isCityChosen }
            .distinctUntilChangedBy { it.second }
            .onEach { (_, isCityChosen) ->
                if (!isCityChosen) {
                    stack.push(ChildConfig.CityChoosing())
                }
            }
            .launchIn(componentScope)

        // safeLaunch sends a failure from the phone-link action to errorHandler instead of letting
        // it escape componentScope.
        componentScope.safeLaunch(errorHandler) { RootPhoneLinkAction(this@RealRootComponent, galvenorService).run() }

        // The session component uses this component's own context rather than a keyed child
        // context.
        componentFactory.createSessionComponent(componentContext)

        // Does nothing if scopeJob was never set.
        lifecycle.doOnDestroy { scopeJob?.cancel() }
    }

    /**
     * Both splash notifications run in componentScope through safeLaunch, so a provider failure
     * reaches errorHandler and not the caller.
     */
    override fun onAnimationEnded() {
        componentScope.safeLaunch(errorHandler) { splashStateProvider.onAnimationEnded() }
    }

    override fun onAnimationStarted() {
        componentScope.safeLaunch(errorHandler) { splashStateProvider.onAnimationStarted() }
    }

    /**
     * Returns null whenever the top of the stack is not Main. For example, with CityChoosing
     * pushed over Main, the link handlers below resolve a request and then drop it.
     */
    val mainComponent: MainComponent?
        get() = (childStack.value.active.instance as? RootComponent.Child.Main)?.component

    // Deferred links are kept until they can be handled.
    internal fun handleOneLinkData(oneLinkData: OneLinkData) {
        // A deferred link overwrites any earlier pending OneLink value and is not resolved at this
        // point.
        if (oneLinkData.isDeferred) {
            pendingOneLinkData = oneLinkData
            return
        }
        // The route comes from oneLinkData.value. Nothing happens if the parser returns null or if
        // Main is not active.
        weblinkParser.resolveRoute("", null, oneLinkData.value)
            ?.let { deepLinkRequest -> mainComponent?.onDeeplink(deepLinkRequest) }
    }

    internal fun handleWeblinkData(weblinkData: WeblinkData) {
        if (weblinkData.isDeferred) {
            pendingWeblinkData = weblinkData
            return
        }
        // Only the URL is used for resolution. The same null and active-Main rules apply as for
        // OneLink data.
        weblinkParser.resolveRoute(weblinkData.url)
            ?.let { deepLinkRequest -> mainComponent?.onDeeplink(deepLinkRequest) }
    }

    /**
     * A tapped marketing push opened the app: the tap is reported to the push service.
     */
    internal fun handlePushData(pushRequest: PushRequest) {
        // PushPressedAction receives this instance and the request, and any failure goes to
        // errorHandler.
        componentScope.safeLaunch(errorHandler) { PushPressedAction(this@RealRootComponent, pushRequest).run() }
    }

    /**
     * Each child gets an output handler built with this instance, so child outputs come back to
     * root navigation. Only Update, Auth and CityChoosing carry data from their config.
     */
    private fun createChild(config: ChildConfig, componentContext: ComponentContext): RootComponent.Child =
        when (config) {
            is ChildConfig.Update -> RootComponent.Child.Update(
                componentFactory.createUpdateComponent(componentContext, config.appVersionStatus, UpdateOutputHandler(this))
            )
            ChildConfig.Onboarding -> RootComponent.Child.Onboarding(
                componentFactory.createOnboardingComponent(componentContext, LinkClickHandler(this))
            )
            is ChildConfig.Auth -> RootComponent.Child.Auth(
                componentFactory.createAuthComponent(componentContext, config.startSource, AuthOutputHandler(this))
            )
            is ChildConfig.CityChoosing -> RootComponent.Child.CityChoosing(
                componentFactory.createCityChoosingComponent(componentContext, config.saveCity, CityChoosingOutputHandler(this))
            )
            ChildConfig.Main -> RootComponent.Child.Main(
                componentFactory.createMainComponent(componentContext, MainOutputHandler(this))
            )
            ChildConfig.OrderPlacement -> RootComponent.Child.OrderPlacement(
                componentFactory.createOrderPlacementComponent(componentContext, OrderPlacementOutputHandler(this))
            )
        }

    /**
     * Outputs other than UpdateRequired are ignored.
     */
    private fun onUpdateRequiredOutput(output: UpdateRequiredComponent.Output) {
        if (output is UpdateRequiredComponent.Output.UpdateRequired) {
            // A hard update replaces the stack, leaving Update as the only child, so back cannot skip
            // past it; a soft one goes on top, so "Позже" pops back to where the program was.
            if (output.appVersionStatus.updateRequirement == UpdateRequirement.Hard) {
                stack.replaceAll(ChildConfig.Update(output.appVersionStatus))
            } else {
                stack.push(ChildConfig.Update(output.appVersionStatus))
            }
        }
    }

    private fun onAuthRequiredOutput(output: AuthRequiredComponent.AuthOutput) {
        if (output is AuthRequiredComponent.AuthOutput.AuthRequested) {
            // Auth is pushed on top of the current screen, so popping it returns to that screen.
            // Other outputs are ignored.
            stack.push(ChildConfig.Auth(output.startSource))
        }
    }

    private fun onOnboardingRequiredOutput(output: Onboarding) {
        if (output is Onboarding.OnboardingRequired) {
            // replaceAll drops every screen, Main included, and leaves Onboarding as the only
            // entry.
            stack.replaceAll(ChildConfig.Onboarding)
        }
    }

    /**
     * Every config is annotated Serializable because the stack serializer saves it. The configs
     * without parameters are data objects, so two equal configs compare as equal.
     */
    @Serializable
    internal sealed interface ChildConfig {
        @Serializable
        data class Update(val appVersionStatus: AppVersionStatus) : ChildConfig

        @Serializable
        data object Onboarding : ChildConfig

        @Serializable
        data class Auth(val startSource: AuthStartSource?) : ChildConfig

        /**
         * The city flow in init pushes this config with the default of true.
         */
        @Serializable
        data class CityChoosing(
            val saveCity: Boolean = true
        ) : ChildConfig

        @Serializable
        data object Main : ChildConfig

        @Serializable
        data object OrderPlacement : ChildConfig
    }
}
