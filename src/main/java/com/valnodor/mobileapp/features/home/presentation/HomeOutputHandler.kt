package com.valnodor.mobileapp.features.home.presentation

import com.arkivanov.decompose.router.stack.replaceAll
import com.valnodor.mobileapp.features.home.presentation.RealHomeComponent.ChildConfig
import homemain.HomeMainComponent
import app.news2.NewsFilter
import app.news2.NewsTag

/**
 * Maps main-screen outputs: most go up to the parent through onOutput, while actions, beauty
 * theater and events stay inside the home stack.
 */
private class HomeOutputHandler(private val receiver: RealHomeComponent) : (HomeMainComponent.Output) -> Unit {

  override fun invoke(action: HomeMainComponent.Output): Unit = receiver.run {
    // An output that matches no branch is silently dropped, so a new Output subtype needs its own
    // branch here.
    when {
      action == HomeMainComponent.Output.AuthRequested -> onOutput(HomeComponent.Output.AuthRequested)
      action is HomeMainComponent.Output.BannerClicked -> {
        onOutput(HomeComponent.Output.BannerClicked(action.banner))
      }
      action is HomeMainComponent.Output.BrandRequested -> {
        onOutput(BrandRequested(action.brandCode))
      }
      action is HomeMainComponent.Output.CategoryRequested -> {
        onOutput(CategoryRequested(action.categoryCode))
      }
      action == HomeMainComponent.Output.NewProductsRequested -> {
        onOutput(NewProductsRequested)
      }
      action is HomeMainComponent.Output.ProductDetailsRequested -> {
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
      action == HomeMainComponent.Output.ProductsWithDiscountRequested -> {
        onOutput(ProductsWithDiscountRequested)
      }
      action == HomeMainComponent.Output.SearchRequested -> {
        onOutput(SearchRequested)
      }
      action is HomeMainComponent.Output.TelviDexRequested -> {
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
      action == HomeMainComponent.Output.CityChoosingRequested -> {
        onOutput(HomeComponent.Output.CityChoosingRequested)
      }
      action is HomeMainComponent.Output.OrderRequested -> {
        onOutput(OrderRequested(action.orderId))
      }
      action == HomeMainComponent.Output.ActionsRequested -> {
        val newsFilter = NewsFilter(NewsTag.ARTICLE)
        // The stack becomes exactly Main then News, dropping anything above Main, so back returns
        // to Main. News opens filtered to ARTICLE.
        stack.replaceAll(ChildConfig.Main, ChildConfig.News(filter = newsFilter))
      }
      action is HomeMainComponent.Output.BeautyServiceRequested -> {
        onOutput(BeautyServiceRequested(action.uid))
      }
      action == HomeMainComponent.Output.BeautyServicesRequested -> {
        onOutput(BeautyServicesRequested)
      }
      action == HomeMainComponent.Output.GarmeLixRequested -> {
        // Same stack shape as for ActionsRequested, but Events gets its default webInfo instead of
        // one taken from the action.
        stack.replaceAll(ChildConfig.Main, ChildConfig.Events())
      }
      action == HomeMainComponent.Output.ClubRequested -> {
        onOutput(ValnodorClubRequested)
      }
      action == HomeMainComponent.Output.ContactsRequested -> {
        onOutput(ContactsRequested)
      }
      action == HomeMainComponent.Output.DeliveryRequested -> onOutput(DeliveryRequested)
      action is HomeMainComponent.Output.EventRequested -> {
        // Unlike GarmeLixRequested, this passes the event's webInfo into the Events config.
        stack.replaceAll(ChildConfig.Main, ChildConfig.Events(webInfo = action.webInfo))
      }
      action == HomeMainComponent.Output.ExchangeAndReturnRequested -> {
        onOutput(ExchangeAndReturnRequested)
      }
      action == HomeMainComponent.Output.FaqRequested -> {
        onOutput(FaqRequested)
      }
      action == HomeMainComponent.Output.GiftCardsRequested -> {
        onOutput(GiftCardsRequested)
      }
      action == HomeMainComponent.Output.LoyaltyProgramRequested -> {
        onOutput(LoyaltyProgramRequested)
      }
      action == HomeMainComponent.Output.MyOrdersRequested -> {
        onOutput(MyOrdersMainRequested)
      }
      action == HomeMainComponent.Output.MyPrivilegesRequested -> {
        onOutput(MyPrivilegesRequested)
      }
      action == HomeMainComponent.Output.PaymentHelpRequested -> {
        onOutput(PaymentHelpRequested)
      }
      action == HomeMainComponent.Output.SelviVikRequested -> {
        onOutput(SelviVikRequested)
      }
      action is HomeMainComponent.Output.PromotionRequested -> {
        onOutput(PromotionRequested(action.webInfo))
      }
      action == HomeMainComponent.Output.PromotionsRequested -> {
        onOutput(PromotionsRequested)
      }
      action == HomeMainComponent.Output.ShopRequested -> {
        onOutput(ShopRequested)
      }
      action == HomeMainComponent.Output.ExclusiveRequested -> {
        onOutput(Exclusive)
      }
      action is HomeMainComponent.Output.ExtraordinaryCollection -> {
        onOutput(ExtraordinaryCollection(action.id))
      }
    }
  }
  
}
