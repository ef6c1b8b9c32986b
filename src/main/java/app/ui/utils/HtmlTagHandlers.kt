/*
 * Supplies one shared Html.TagHandler. On the opening ContentHandlerReplacementTag it swaps the
 * XMLReader's content handler for an OrderDetailsComponent, which wraps the previous handler and
 * the output Editable.
 */
package app.ui.utils

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

object HtmlTagHandlers {
    @JvmField
    val contentHandlerTagHandler: ContentHandlerTagHandler = ContentHandlerTagHandler()
    class ContentHandlerTagHandler : Html.TagHandler {
        @Override
        override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
            // Closing tags, other tags and null reader or output do nothing. The swap happens only
            // on the opening tag.
            if (xmlReader != null && output != null && opening && tag == "ContentHandlerReplacementTag") {
                // The !! throws if the reader reports no content handler.
                val contentHandler = xmlReader.getContentHandler()!!
                val orderDetailsComponent = OrderDetailsComponent(contentHandler, output)
                xmlReader.setContentHandler(orderDetailsComponent)
            }
        }
    }
}
