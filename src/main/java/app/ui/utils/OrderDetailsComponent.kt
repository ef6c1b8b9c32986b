package app.ui.utils

import android.text.Editable
import org.xml.sax.ContentHandler

/**
 * The content handler HtmlTagHandlers puts in place at its marker tag: it wraps the parser's own
 * handler, whose events it passes on unchanged, with the text being built. (Written from its one
 * caller; what the original did beyond passing the events on is not in the tree.)
 */
class OrderDetailsComponent(
    private val contentHandler: ContentHandler,
    @Suppress("unused") private val output: Editable,
) : ContentHandler by contentHandler
