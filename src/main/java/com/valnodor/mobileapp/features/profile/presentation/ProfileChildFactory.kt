/*
 * Turns each profile navigation configuration into a live child screen component.
 * ProfileChildFactory is a two-argument function object. Given a RealProfileComponent.ChildConfig
 * and a ComponentContext, it picks the matching component class, fills its constructor from the
 * parent's componentFactory, and wraps the result in the corresponding ProfileComponent.Child
 * case. Children that report back get an output handler built around the same
 * RealProfileComponent, which the factory keeps from construction and casts on every call.
 */
package com.valnodor.mobileapp.features.profile.presentation

import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.content.presentation.help.RealHelpComponent
import com.valnodor.mobileapp.features.orders.presentation.my_orders.RealMyOrdersComponent
import com.valnodor.mobileapp.features.personal_offers.presentation.RealSelviVikComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent.Child
import catalog.actions.HotlineComponent as RealContactsComponent
import catalog.di.createBeautyServicesComponent
import content.createBeautyTheaterComponent as createEventsComponent
import catalog.di.createNewsComponent
import catalog.di.createShopsComponent
import app.debug.RealDebugModeComponent
import ui.component.UrlComponentImpl as RealGiftCardRegistrationComponent
import org.koin.core.component.get
import norvitec.NorviTecComponentImpl as RealProfileBarCodeComponent
import app.profile.club.ProfileClubComponent as RealProfileClubComponent
import app.giftcards.GiftCardsComponent as RealProfileGiftCardsComponent
import app.history.calendar.DefaultProfileComponent as RealProfileHistoryComponent
import app.profile.RealProfileMainComponent
import profileprivileges.RealProfilePrivilegesComponent
import app.promo.screen.RealProfilePromocodesComponent
import app.dialog2.RealProfileSettingsComponent
import app.home.ui.RealSubscriptionComponent as RealProfileSubscriptionComponent

// Bound reference that builds the child component for a stack configuration,
// resolving each dependency from the profile component's factory.
class ProfileChildFactory(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : Function2<RealProfileComponent.ChildConfig, ComponentContext, Child> {
    /**
     * Only the receiver argument is kept. Its type is not checked here, so a wrong receiver goes
     * unnoticed until invoke runs the cast below.
     */
    private val receiver = receiver
    /**
     * Each call builds a brand-new child component bound to the supplied context, and nothing is
     * cached. Because the class implements Function2, an instance can be passed anywhere a
     * (ChildConfig, ComponentContext) -> Child function is expected.
     */
    override fun invoke(
        config: RealProfileComponent.ChildConfig,
        context: ComponentContext,
    ): Child {
        // The bound receiver must be a RealProfileComponent. Any other receiver passed to the
        // constructor makes every invoke throw ClassCastException. Every output reference below is
        // bound to this same instance, so child outputs are delivered to the parent that owns this
        // factory.
        val self = receiver as RealProfileComponent
        // componentFactory is used in two ways. Inside constructor calls it is the receiver of
        // Koin's get(), which resolves each argument by the parameter type inferred at that
        // position. The Shops, Promotions, Events and BeautyServices builders get the whole
        // factory and resolve their own dependencies. A type with no Koin definition fails only
        // when that particular child is built, not when this factory is created.
        val component = self.componentFactory

        // This when is the return value and has no else branch, so the compiler requires it to
        // cover every ChildConfig case. Adding a new configuration type will not compile until a
        // branch is added here. Config and Child names do not always match: Promotions produces
        // Child.News. Argument order also differs between builders: createEventsComponent takes
        // the handler first, while createShopsComponent takes it last. Worked example:
        // Shops(offerId) calls createShopsComponent(component, context, offerId,
        // ShopsOutputHandler(self)), and the result is wrapped as Child.Shops. The Promocodes,
        // History, Club, Subscription, GiftCardRegistration and DebugMode branches receive no
        // handler built from self, so this factory gives them no path back to the parent.
        return when (config) {
            // Main and DebugMode are matched by equality rather than with is, because they carry
            // no data. All other configs are matched by type and pass their fields (userProfile,
            // norviTec, shopId, id, eventId, url) to the child. For each output reference, arity
            // 1 is the single Output parameter. The name and signature strings must match the real
            // handler on RealProfileComponent. For example, onMainOutput takes one
            // ProfileMainComponent.Output and returns void, hence the trailing ")V". Renaming a
            // handler without updating both strings leaves the reference's reported name and
            // signature out of step with the method it calls.
            RealProfileComponent.ChildConfig.Main -> Child.Main(
                RealProfileMainComponent(
                    context,
                    AccountOutputHandler(self),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is RealProfileComponent.ChildConfig.Settings -> Child.Settings(
                RealProfileSettingsComponent(
                    context,
                    LoyaltyOutputHandler(self),
                    config.userProfile,
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is RealProfileComponent.ChildConfig.Promocodes -> Child.Promocodes(
                RealProfilePromocodesComponent(
                    context,
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is RealProfileComponent.ChildConfig.BarCode -> Child.BarCode(
                RealProfileBarCodeComponent(
                    context,
                    config.norviTec,
                    CardOutputHandler(self)
                )
            )

            is RealProfileComponent.ChildConfig.Shops -> Child.Shops(
                createShopsComponent(
                    component,
                    context,
                    config.offerId,
                    ShopsOutputHandler(self)
                )
            )

            is RealProfileComponent.ChildConfig.Promotions -> Child.News(
                createNewsComponent(
                    component,
                    context,
                    config.webInfo,
                    config.filter,
                    NewsOutputHandler(self)
                )
            )

            is RealProfileComponent.ChildConfig.Events -> Child.Events(
                createEventsComponent(
                    EventsOutputHandler(self),
                    context,
                    component,
                    config.webInfo,
                )
            )

            is RealProfileComponent.ChildConfig.Privileges -> Child.Privileges(
                RealProfilePrivilegesComponent(
                    context,
                    FavoritesOutputHandler(self),
                    component.get(),
                    component.get(),
                )
            )

            is RealProfileComponent.ChildConfig.History -> Child.History(
                RealProfileHistoryComponent(
                    context,
                    component.get(),
                    component.get(),
                )
            )

            is RealProfileComponent.ChildConfig.Contacts -> Child.Contacts(
                RealContactsComponent(
                    context,
                    IdentityOutputHandler(self),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is RealProfileComponent.ChildConfig.Help -> Child.Help(
                RealHelpComponent(
                    context,
                    HelpOutputHandler(self),
                    component.get(),
                    component.get(),
                )
            )

            is RealProfileComponent.ChildConfig.Club -> Child.Club(
                RealProfileClubComponent(
                    context,
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is RealProfileComponent.ChildConfig.MyOrders -> Child.MyOrders(
                RealMyOrdersComponent(
                    context,
                    component.get(),
                    MyOrdersOutputHandler(self)
                )
            )

            is RealProfileComponent.ChildConfig.Subscription -> Child.Subscription(
                RealProfileSubscriptionComponent(
                    context,
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is RealProfileComponent.ChildConfig.BeautyServices -> Child.BeautyServices(
                createBeautyServicesComponent(
                    component,
                    context,
                    PreferencesOutputHandler(self)
                )
            )

            is RealProfileComponent.ChildConfig.GiftCards -> Child.GiftCards(
                RealProfileGiftCardsComponent(
                    context,
                    SettingsOutputHandler(self),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is RealProfileComponent.ChildConfig.GiftCardRegistration -> Child.GiftCardRegistration(
                RealGiftCardRegistrationComponent(
                    context,
                    config.url,
                )
            )

            is RealProfileComponent.ChildConfig.SelviVik -> Child.SelviVik(
                RealSelviVikComponent(
                    context,
                    SelviVikOutputHandler(self),
                    component.get(),
                )
            )

            // DebugMode is the last branch. Even though its config is a single shared value, every
            // invoke with it still creates a separate RealDebugModeComponent tied to the given
            // context. Both of its constructor dependencies come from Koin, and it receives no
            // output handler.
            RealProfileComponent.ChildConfig.DebugMode -> Child.DebugMode(
                RealDebugModeComponent(
                    context,
                    component.get(),
                    component.get(),
                )
            )
        }
    }
}
