/*
 * Implements a function object with Compose's composer and changed-flags parameters that takes a
 * shared transition scope. It reads the current ChildStack from stackState and passes it, with
 * ChildTransition, ChildKey and a CatalogAnimatedContentRenderer for that scope, to
 * androidx.compose.animation.b_2.a. Before that it works out from the flags and the composer
 * whether the call can be skipped.
 */
package com.valnodor.mobileapp.features.catalog.presentation


import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.arkivanov.decompose.router.stack.ChildStack

/** Отображает анимированную смену стека дочерних компонентов в области общего перехода. */
class CatalogSharedTransitionRenderer(
    val stackState: State<*>,
) : (SharedTransitionScope, Composer?, Int) -> Unit {
    override fun invoke(
        p1: SharedTransitionScope,
        p2: Composer?,
        p3: Int,
    ) {
        val sharedScope = p1
        val composer = p2!!
        var changed = p3
        // Если состояние области перехода не передано, определяем, изменилась ли она.
        val needsCheck = changed and 0xe == 0
        if (needsCheck) {
            changed = changed or if (composer.changed(sharedScope)) 0x4 else 0x2
        }
        // Example: with p3 = 0x10 and an unchanged scope, changed becomes 0x12 and dirty is 0x12,
        // so a skipping composer skips. If the scope changed, changed is 0x14, dirty is 0x10 and
        // the stack is drawn.
        val dirty = changed and 0x5b
        // Ничего не изменилось — пропускаем перекомпозицию.
        if (dirty == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            androidx.compose.animation.b_2.a(
                this.stackState.value as ChildStack<*, *>,
                null,
                ChildTransition,
                null,
                null,
                ChildKey,
                Z.c_2.c(
                    1777792378,
                    composer,
                    CatalogAnimatedContentRenderer(
                        sharedScope = sharedScope,
                    ),
                ),
                composer,
                ({
                    val flags: Int = 1769864
                    flags
                })(),
                ({
                    val flags: Int = 26
                    flags
                })(),
            )
        }
    }
}
