package A

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier

/** LazyItemScope, as the lazy list bridges hand it to lowered item content. */
class f_2(private val scope: LazyItemScope) : LazyItemScope by scope {
    companion object {
        /** Modifier.animateItem() in the item's scope, every spec at its default. */
        @JvmStatic
        fun a(scope: f_2, modifier: Modifier): Modifier = with(scope.scope) { modifier.animateItem() }
    }
}
