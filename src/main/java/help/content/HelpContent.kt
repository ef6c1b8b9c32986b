package help.content

import androidx.compose.runtime.B0_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h_2
import androidx.compose.ui.platform.C0_2
import app.banner2.SlotLayout as SlotContainer
import app.banner2.showState as StateContainer
import app.profile.ScreenContentLambda
import app.ui.utils.LoadableState
import filter.FilterStore
import kotlin.jvm.internal.Lambda
import references.ComponentFunctionReference
import androidx.compose.runtime.K
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.o
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

fun StoresFilterScreen(component: StoresFilterComponent, composer: h_2, changed: Int) {
    val restartComposer = composer.o(-1958472748)
    // Skip when component is unchanged (masked bits equal 2) and the composer allows skipping.
    if (((if ((changed and 0xe) == 0) (if (restartComposer.K(component)) 4 else 2) or changed else changed) and 0xb) == 2 && restartComposer.r()) {
        restartComposer.w()
    } else {
        // Screen body: the stores content filling the whole screen.
        class ScreenBody : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
            override fun invoke(obj: Any?, obj2: Any?) {
                val bodyComposer = obj as h_2
                if (((obj2 as Number).toInt() and 0xb) == 2 && bodyComposer.r()) {
                    bodyComposer.w()
                } else {
                    val fillMaxSize: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.f_2.c
                    // 48 fills the modifier slot (0x70), so StoresFilterContent does not compare
                    // modifier itself.
                    StoresFilterContent(component, fillMaxSize, bodyComposer, 48)
                }
            }
        }
        SlotContainer(null, StoresFilterSingletons.topBar, null, Z.c_2.c(317840573, restartComposer, ScreenBody()), restartComposer, 3120, 5)
    }
    // The restart scope is registered whether the body ran or was skipped.
    val scope: B0_2? = restartComposer.V()
    if (scope != null) {
        class Restart : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
            override fun invoke(obj: Any?, obj2: Any?) {
                val restartedComposer = obj as h_2
                (obj2 as Number).toInt()
                val updatedFlags = K.n_2.d(changed or 1)
                // The restart runs with the captured component and original flags, bit 1 set.
                StoresFilterScreen(component, restartedComposer, updatedFlags)
            }
        }
        scope.d = Restart()
    }
}

fun StoresFilterContent(component: StoresFilterComponent, modifier: androidx.compose.ui.e_2, composer: h_2, changed: Int) {
    val restartComposer = composer.o(-1070964844)
    val dirty: Int
    if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.K(component)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Modifier is the second argument, so its change bits sit in 0x70: 32 means changed, 16 means
    // same.
    val dirty2 = if ((changed and 0x70) == 0) dirty or (if (restartComposer.K(modifier)) 32 else 16) else dirty
    // 0x5b masked equal to 18 means both arguments are unchanged.
    if ((dirty2 and 0x5b) == 18 && restartComposer.r()) {
        restartComposer.w()
    } else {
        // Reading the three states here makes any change to them recompose this content.
        val storesState = e1_2.b(component.storesState, restartComposer)
        val queryState = e1_2.b(component.queryState, restartComposer)
        val listState = e1_2.b(component.listState, restartComposer)
        // The modifier change bits are passed through unchanged; onRetryClick is the retry action.
        StateContainer(
            storesState.value as LoadableState, modifier,
            ComponentFunctionReference(0, component, StoresFilterComponent::class.java, "onRetryClick", "onRetryClick()V", 0, 3),
            false, null, Z.c_2.c(105140984, restartComposer, LoadedContentLambda(modifier, component, listState, queryState)),
            restartComposer, 0x30008 or (dirty2 and 0x70), 24
        )
    }
    val scope: B0_2? = restartComposer.V()
    if (scope != null) {
        scope.d = ScreenContentLambda(component, modifier, changed, 1)
    }
}

fun HelpItemList(storesFilterComponent: StoresFilterComponent, list: List<FilterStore>, modifier: androidx.compose.ui.e_2, composer: h_2, i: Int) {
    val restartComposer = composer.o(-74381647)
    val filterValues = e1_2.b(storesFilterComponent.filterValues, restartComposer)
    // Passed to every row, which hands it to its click handler.
    val focusManager = restartComposer.x(C0_2.l_3) as s0.a_2
    val headerState = e1_2.b(storesFilterComponent.header.state, restartComposer)
    // List content gets a bottom padding of 16.
    A.e_2.a(
        modifier, null, androidx.compose.foundation.layout.e_2.b(0.0f, 0.0f, 0.0f, 16f, 7), null, null, null, false,
        null, LazyColumnBuilder(list, storesFilterComponent, headerState, filterValues, focusManager), restartComposer,
        ((i shr 6) and 0xe) or 0x180, 506
    )
    val scope: B0_2? = restartComposer.V()
    if (scope != null) {
        // The restart reuses the same component, list and modifier with the original flags.
        scope.d = ContentListLambda(storesFilterComponent, list, modifier, i)
    }
}
