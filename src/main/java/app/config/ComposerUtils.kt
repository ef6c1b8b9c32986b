package app.config

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.T
import androidx.compose.runtime.V

/** Group endings that lowered composables share. */
object ComposerUtils {
    /**
     * Ends the groups a body left open, innermost first (true ends a node, false a replace group),
     * then its restart group, whose scope is returned.
     */
    @JvmStatic
    fun endGroups(composer: Composer, vararg isNode: Boolean): ScopeUpdateScope? {
        isNode.forEach { composer.T(it) }
        return composer.V()
    }
}
