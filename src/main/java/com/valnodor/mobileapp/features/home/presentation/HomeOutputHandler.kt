/*
 * Translates intents from the home main screen into one of two results. Most become a
 * HomeComponent.Output sent through the receiver's onOutput. A few instead rebuild the home's own
 * child stack with Decompose's replaceAll, always with Main at the bottom, so the opened News or
 * Events screen sits above Main. Objects are matched with == and data-carrying intents with is,
 * and their fields are copied into the output.
 */
package com.valnodor.mobileapp.features.home.presentation

import com.arkivanov.decompose.router.stack.replaceAll
import com.valnodor.mobileapp.features.home.presentation.RealHomeComponent.ChildConfig
import app.orders.events.HomeActions
import app.news2.NewsFilter
import app.news2.NewsTag

internal class HomeOutputHandler(private val receiver: RealHomeComponent) : (HomeActions.Intent) -> Unit {

  override fun invoke(action: HomeActions.Intent): Unit = receiver.run {
    // Branches are tested from top to bottom and the first match wins, so a special case must stay
    // above its general branch. An intent that matches no branch does nothing, since there is no
    // else.
    when {
      action == HomeActions.Intent.AuthRequested -> onOutput(HomeComponent.Output.AuthRequested)
      action is HomeActions.Intent.BannerClicked -> {
        onOutput(HomeComponent.Output.BannerClicked(action.banner))
      }
      action is app.orders.events.BrandRequested -> {
        onOutput(HomeComponent.Output.BrandDetailsRequested(action.brandCode))
      }
      // The Home chips' brands code names no category: the brands list, as NewsOutputHandler opens it.
      action is app.orders.events.CategoryRequested && action.categoryCode.value == "BRANDS_CATEGORY_CODE" ->
        onOutput(HomeComponent.Output.BrandsListRequested)
      // Every other category code is passed to the output unchanged, while the Events and News
      // handlers rewrap a raw code value.
      action is app.orders.events.CategoryRequested -> {
        onOutput(HomeComponent.Output.CategoryRequested(action.categoryCode))
      }
      action == app.orders.events.NewProductsRequested -> {
        onOutput(NewProductsRequested)
      }
      // The five fields are copied one to one, and TelviDexRequested below carries the same set.
      action is app.orders.events.ProductDetailsRequested -> {
        onOutput(
          ProductDetailsRequested(
            offerId = action.offerId,
            productId = action.productId,
            query = action.query,
            source = action.source,
            position = action.position
          )
        )
      }
      action == app.orders.events.ProductsWithDiscountRequested -> {
        onOutput(ProductsWithDiscountRequested)
      }
      action == app.orders.events.SearchRequested -> {
        onOutput(SearchRequested)
      }
      action is app.orders.events.TelviDexRequested -> {
        onOutput(
          TelviDexRequested(
            offerId = action.offerId,
            productId = action.productId,
            query = action.query,
            source = action.source,
            position = action.position
          )
        )
      }
      action == HomeActions.Intent.CityChoosingRequested -> {
        onOutput(HomeComponent.Output.CityChoosingRequested)
      }
      action is app.orders.events.OrderRequested -> {
        onOutput(OrderRequested(action.orderId))
      }
      // Articles open inside home: the stack becomes Main with a News child on top, filtered to
      // NewsTag.ARTICLE, so going back returns to Main.
      action == app.orders.events.ActionsRequested -> {
        val newsFilter = NewsFilter(NewsTag.ARTICLE)
        stack.replaceAll(ChildConfig.Main, ChildConfig.News(filter = newsFilter))
      }
      action is app.orders.events.BeautyServiceRequested -> {
        onOutput(BeautyServiceRequested())
      }
      action == app.orders.events.BeautyServicesRequested -> {
        onOutput(BeautyServicesRequested)
      }
      // Opens Events with its default config, carrying no web info, again above Main.
      action == app.orders.events.GarmeLixRequested -> {
        stack.replaceAll(ChildConfig.Main, ChildConfig.Events())
      }
      action == app.orders.events.ClubRequested -> {
        onOutput(ClubRequested)
      }
      action == app.orders.events.ContactsRequested -> {
        onOutput(ContactsRequested)
      }
      action == app.orders.events.DeliveryRequested -> onOutput(DeliveryRequested)
      action is app.orders.events.EventRequested -> {
        // Unlike GarmeLixRequested, this passes the event's webInfo into the Events config.
        stack.replaceAll(ChildConfig.Main, ChildConfig.Events(webInfo = action.webInfo))
      }
      action == app.orders.events.ExchangeAndReturnRequested -> {
        onOutput(ExchangeAndReturnRequested)
      }
      action == app.orders.events.FaqRequested -> {
        onOutput(FaqRequested)
      }
      action == app.orders.events.GiftCardsRequested -> {
        onOutput(GiftCardsRequested)
      }
      action == app.orders.events.LoyaltyProgramRequested -> {
        onOutput(LoyaltyProgramRequested)
      }
      action == app.orders.events.MyOrdersRequested -> {
        onOutput(MyOrdersRequested)
      }
      action == app.orders.events.MyPrivilegesRequested -> {
        onOutput(MyPrivilegesRequested)
      }
      action == app.orders.events.PaymentHelpRequested -> {
        onOutput(PaymentHelpRequested)
      }
      action == app.orders.events.SelviVikRequested -> {
        onOutput(SelviVikRequested)
      }
      // A single promotion leaves home as an EventRequested output carrying its webInfo. An
      // EventRequested intent, by contrast, stays inside the home stack.
      action is app.orders.events.PromotionRequested -> {
        onOutput(EventRequested(action.webInfo))
      }
      action == app.orders.events.PromotionsRequested -> {
        onOutput(PromotionsRequested)
      }
      action == app.orders.events.ShopRequested -> {
        onOutput(ShopRequested)
      }
      // The cart intent is reported upward as ProductsAddedToCart.
      action == app.orders.events.CartRequested -> onOutput(HomeComponent.Output.ProductsAddedToCart)
      action == app.orders.events.Ecsclusive -> {
        onOutput(EcsclusiveRequested)
      }
      // The collection's link is the only data passed on with this output.
      action is app.orders.events.ExtraordinaryCollection -> {
        onOutput(ExtraordinaryCollectionRequested(action.link))
      }
    }
  }
  
}
