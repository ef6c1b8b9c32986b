/*
 * Adapts a ClickHandler to a String callback: the string is ignored, and each call passes
 * LegalDocument.SubscribersAgreement to the handler.
 */
package app.error.retry

import handlers.ClickHandler
import legal.LegalDocument

internal class AgreementClickHandler(
  private val handler: ClickHandler
) : Function1<String, Unit> {
  override fun invoke(other: String) {
    handler.invoke(LegalDocument.SubscribersAgreement)
  }
}
