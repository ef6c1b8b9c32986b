package webhelp

import androidx.compose.runtime.Composer
import app.webhelp.WebHelpSource
import bridge.runComposable

/** The catalog's WebHelp child: the help page in a web view. */
object WebHelpHolder {
    fun WebHelpContent(component: WebHelpSource, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        composer.runComposable { app.webhelp.WebHelpContent(component, enabled = enabled) }
}
