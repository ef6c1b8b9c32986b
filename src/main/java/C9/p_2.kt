package C9

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * An R8 outline under its minified name: e checks the item-span scope parameter (named by
 * paramName) like Intrinsics.checkNotNullParameter, then gives the scope's maxLineSpan.
 */
object p_2 {
    @JvmStatic
    fun e(scope: LazyGridItemSpanScope?, paramName: String): Int {
        if (scope == null) throw NullPointerException("Parameter specified as non-null is null: parameter $paramName")
        return scope.maxLineSpan
    }
}
