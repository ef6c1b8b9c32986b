/*
 * Handles events from the main screen of the owning RealNorneZaComponent. Product requests go out
 * through onOutput with their query re-wrapped. A category bottom-sheet request opens category
 * selection with no starting code. A link request is parsed into host and path segments, which
 * choose between opening a line's products and replacing the category list.
 */
package com.valnodor.mobileapp.features.catalog.presentation.norneza

import app.errors.safeRun
import catalog2.CategoryCode
import catalog2.SearchQueryData
import app.norneza.NorneZaMainComponent
import norneza.DiorLine
import norneza.ShortDiorCategory
import java.net.URL
import java.util.Locale

internal class NorneZaMainOutputHandler(val receiver: RealNorneZaComponent) : Function1<NorneZaMainComponent.NorneZaMainEvent,
    Unit> {
  override fun invoke(p1: NorneZaMainComponent.NorneZaMainEvent) {
    val receiver = this.receiver
    val output = receiver.onOutput
    when {
      // A null query stays null; otherwise only its value is copied into a new SearchQueryData.
      p1 is NorneZaMainComponent.NorneZaMainEvent.ProductDetailsRequested ->
          output(NorneZaComponent.ProductDetailsRequest.ProductDetailsRequested(p1.offerId, p1.productId, p1.query?.let { SearchQueryData(it.value) }, p1.source, p1.position))
      p1 is NorneZaMainComponent.NorneZaMainEvent.TelviDexRequested ->
          output(NorneZaComponent.ProductDetailsRequest.TelviDexRequested(p1.offerId, p1.productId, p1.query?.let { SearchQueryData(it.value) }, p1.source, p1.position))
      p1 is NorneZaMainComponent.NorneZaMainEvent.CategoriesBottomSheetRequested ->
          receiver.navigateToCategory()
      p1 is NorneZaMainComponent.NorneZaMainEvent.NavigateOnLinkRequested -> {
        // Host and non-empty path segments of the link, or null if it is not a valid URL
        val it = kotlin.runCatching {
            val u = URL(p1.link)
            u.host to u.path.split("/").filter {
          it.isNotEmpty()
        }
          }.getOrNull()
          val path = it
          if (path != null && path.first == "shop.example" && path.second.getOrNull(1) == "christian_dior") {
            val categoryCode = path.second.getOrNull(2) in setOf("muzhskie_aromaty","zhenskie_aromaty")
            if (categoryCode) {
            // Locale.ROOT keeps the upper-casing independent of the device locale. In the example
            // above, category zhenskie_aromaty is opened with line ABC.
            val line = path.second.getOrNull(3)?.let { DiorLine(it.uppercase(Locale.ROOT)) }
            if (line != null) {
              receiver.onProductClicked(path.second[2], line)
            } else {
              // With no fourth segment, the list becomes a single category flagged as having
              // lines.
              receiver.updateItems(listOf(ShortDiorCategory(code = CategoryCode(path.second[2]), hasLines = true)))
            }
          } else {
            // For any other code, every segment after the brand becomes a category, and each one
            // except the last is flagged as having subcategories: [x, <brand>, a, b] yields a
            // (true), then b (false). With nothing after the brand, the list is replaced by an
            // empty one.
            val segments = path.second.drop(2)
            receiver.updateItems(segments.mapIndexed({
                index1, it ->
                ShortDiorCategory(code = CategoryCode(it), hasSubcategory = segments.lastIndex != index1)
          }))
          }
          } else {
            // Reached when the link could not be parsed as a URL or is not the store's host and
            // brand. It is reported through safeRun.
            safeRun(receiver.errorHandler, InvalidLinkCallback(receiver, p1.link))
          }
      }
    }
  }
}
