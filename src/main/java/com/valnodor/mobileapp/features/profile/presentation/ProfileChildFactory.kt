package com.valnodor.mobileapp.features.profile.presentation

import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.content.presentation.help.RealHelpComponent
import com.valnodor.mobileapp.features.orders.presentation.my_orders.RealMyOrdersComponent
import com.valnodor.mobileapp.features.personal_offers.presentation.RealSelviVikComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent.Child
import contacts.RealContactsComponent
import catalog.di.createBeautyServicesComponent
import content.createEventsComponent
import catalog.di.createNewsComponent
import catalog.di.createShopsComponent
import app.debug.RealDebugModeComponent
import giftcardregistration.RealGiftCardRegistrationComponent
import kotlin.jvm.internal.FunctionReferenceImpl
import org.koin.core.component.get
import profilebarcode.RealProfileBarCodeComponent
import profileclub.RealProfileClubComponent
import profilegiftcards.RealProfileGiftCardsComponent
import profilehistory.RealProfileHistoryComponent
import app.profile.RealProfileMainComponent
import profileprivileges.RealProfilePrivilegesComponent
import app.promo.screen.RealProfilePromocodesComponent
import profilesettings.RealProfileSettingsComponent
import profilesubscription.RealProfileSubscriptionComponent

// Bound reference that builds the child component for a stack configuration,
// resolving each dependency from the profile component's factory.
class ProfileChildFactory(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function2<ProfileComponentImpl.ChildConfig, ComponentContext, Child> {
    /**
     * Builds one child for the given config. The context passed in belongs to that child, not to
     * the parent, so each screen gets its own context and not the profile component's.
     */
    override fun invoke(
        config: ProfileComponentImpl.ChildConfig,
        context: ComponentContext,
    ): Child {
        // The bound receiver must be a ProfileComponentImpl. Any other receiver passed to the
        // constructor makes every invoke throw ClassCastException. Every output reference below is
        // bound to this same instance, so child outputs are delivered to the parent that owns this
        // factory.
        val self = receiver as ProfileComponentImpl
        // Each component.get() below is a Koin lookup whose type is inferred from the constructor
        // parameter at that position. Reordering or retyping a constructor parameter changes what
        // is resolved. A type with no Koin definition fails only when that branch first runs, not
        // when the app starts.
        val component = self._component

        // This when is an expression with no else branch, so it must cover every ChildConfig.
        // Adding a config without a branch here will not compile. Branches that pass no output
        // reference (Promocodes, History, Club, Subscription, GiftCardRegistration, DebugMode)
        // give those children no way to send outputs back through this factory. The
        // content.create* helpers take the whole component rather than resolved dependencies, and
        // their argument orders differ: createEventsComponent takes the output reference first and
        // the component third.
        return when (config) {
            // Main and DebugMode are matched by equality rather than with is, because they carry
            // no data. All other configs are matched by type and pass their fields (userProfile,
            // norviTec, shopId, id, eventId, url) to the child. For each output reference, arity
            // 1 is the single Output parameter. The name and signature strings must match the real
            // handler on ProfileComponentImpl. For example, onMainOutput takes one
            // ProfileMainComponent.Output and returns void, hence the trailing ")V". Renaming a
            // handler without updating both strings leaves the reference's reported name and
            // signature out of step with the method it calls.
            ProfileComponentImpl.ChildConfig.Main -> Child.Main(
                RealProfileMainComponent(
                    context,
                    ProfileMainOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onMainOutput",
                        "onMainOutput(Lcom/valnodor/mobileapp/features/profile/presentation/main/ProfileMainComponent\$Output;)V", 0
                    ),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is ProfileComponentImpl.ChildConfig.Settings2 -> Child.Settings(
                RealProfileSettingsComponent(
                    context,
                    ProfileSettingsOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onSettingsOutput",
                        "onSettingsOutput(Lcom/valnodor/mobileapp/features/profile/presentation/settings/ProfileSettingsComponent\$Output;)V", 0
                    ),
                    config.userProfile,
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is ProfileComponentImpl.ChildConfig.Promocodes -> Child.Promocodes(
                RealProfilePromocodesComponent(
                    context,
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is ProfileComponentImpl.ChildConfig.BarCode -> Child.BarCode(
                RealProfileBarCodeComponent(
                    context,
                    config.norviTec,
                    ProfileBarCodeOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onBarCodeOutput",
                        "onBarCodeOutput(Lcom/valnodor/mobileapp/features/profile/presentation/bar_code/ProfileBarCodeComponent\$Output;)V", 0
                    )
                )
            )

            is ProfileComponentImpl.ChildConfig.Shops -> Child.Shops(
                createShopsComponent(
                    component,
                    context,
                    config.shopId,
                    ShopsOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onShopsOutput",
                        "onShopsOutput(Lcom/valnodor/mobileapp/features/content/presentation/shops/ShopsComponent\$Output;)V", 0
                    )
                )
            )

            is ProfileComponentImpl.ChildConfig.News -> Child.News(
                createNewsComponent(
                    component,
                    context,
                    config.id,
                    config.probableCategoryId,
                    NewsOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onNewsOutput",
                        "onNewsOutput(Lcom/valnodor/mobileapp/features/content/presentation/news/NewsComponent\$Output;)V", 0
                    )
                )
            )

            is ProfileComponentImpl.ChildConfig.Events -> Child.Events(
                createEventsComponent(
                    EventsOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onEventOutput",
                        "onEventOutput(Lcom/valnodor/mobileapp/features/content/presentation/beauty_theater/EventsComponent\$Output;)V", 0
                    ),
                    context,
                    component,
                    config.eventId,
                )
            )

            is ProfileComponentImpl.ChildConfig.Privileges -> Child.Privileges(
                RealProfilePrivilegesComponent(
                    context,
                    PrivilegesOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onPrivilegesOutput",
                        "onPrivilegesOutput(Lcom/valnodor/mobileapp/features/profile/presentation/privileges/ProfilePrivilegesComponent\$Output;)V", 0
                    ),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is ProfileComponentImpl.ChildConfig.History -> Child.History(
                RealProfileHistoryComponent(
                    context,
                    component.get(),
                    component.get(),
                )
            )

            is ProfileComponentImpl.ChildConfig.Contacts -> Child.Contacts(
                RealContactsComponent(
                    context,
                    ContactsOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onContactsComponentOutput",
                        "onContactsComponentOutput(Lcom/valnodor/mobileapp/features/content/presentation/contacts/ContactsComponent\$Output;)V", 0
                    ),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is ProfileComponentImpl.ChildConfig.Help -> Child.Help(
                RealHelpComponent(
                    context,
                    HelpOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onHelpOutput",
                        "onHelpOutput(Lcom/valnodor/mobileapp/features/content/presentation/help/HelpComponent\$Output;)V", 0
                    ),
                    component.get(),
                    component.get(),
                )
            )

            is ProfileComponentImpl.ChildConfig.Club -> Child.Club(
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

            is ProfileComponentImpl.ChildConfig.MyOrders -> Child.MyOrders(
                RealMyOrdersComponent(
                    context,
                    component.get(),
                    MyOrdersOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onMyOrdersOutput",
                        "onMyOrdersOutput(Lcom/valnodor/mobileapp/features/orders/presentation/my_orders/MyOrdersComponent\$Output;)V", 0
                    )
                )
            )

            is ProfileComponentImpl.ChildConfig.Subscription -> Child.Subscription(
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

            is ProfileComponentImpl.ChildConfig.BeautyServices -> Child.BeautyServices(
                createBeautyServicesComponent(
                    component,
                    context,
                    BeautyServicesOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onBeautyServicesOutput",
                        "onBeautyServicesOutput(Lcom/valnodor/mobileapp/features/content/presentation/beauty_services/BeautyServicesComponent\$Output;)V", 0
                    )
                )
            )

            is ProfileComponentImpl.ChildConfig.GiftCards -> Child.GiftCards(
                RealProfileGiftCardsComponent(
                    context,
                    GiftCardsOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onGiftCardsOutput",
                        "onGiftCardsOutput(Lcom/valnodor/mobileapp/features/profile/presentation/gift_cards/ProfileGiftCardsComponent\$Output;)V", 0
                    ),
                    component.get(),
                    component.get(),
                    component.get(),
                    component.get(),
                )
            )

            is ProfileComponentImpl.ChildConfig.GiftCardRegistration -> Child.GiftCardRegistration(
                RealGiftCardRegistrationComponent(
                    context,
                    config.url,
                )
            )

            is ProfileComponentImpl.ChildConfig.SelviVik -> Child.SelviVik(
                RealSelviVikComponent(
                    context,
                    SelviVikOutputRef(
                        1, self, ProfileComponentImpl::class.java, "onSelviVikOutput",
                        "onSelviVikOutput(Lcom/valnodor/mobileapp/features/personal_offers/presentation/SelviVikComponent\$Output;)V", 0
                    ),
                    component.get(),
                )
            )

            // Like Main, this config carries no data and is matched by equality. It is built only
            // from its context and two Koin-resolved dependencies.
            ProfileComponentImpl.ChildConfig.DebugMode -> Child.DebugMode(
                RealDebugModeComponent(
                    context,
                    component.get(),
                    component.get(),
                )
            )
        }
    }
}
