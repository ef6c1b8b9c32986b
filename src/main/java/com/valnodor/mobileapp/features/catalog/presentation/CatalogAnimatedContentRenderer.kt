/*
 * Implements a function object with Compose's composer and changed-flags parameters. It forwards
 * the received child stack to p5.d_2.a together with a CatalogChildRenderer, so each child screen
 * is drawn with both the shared transition scope held here and the animated content scope received
 * on each call.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.router.stack.ChildStack

/** Отображает стек дочерних компонентов внутри анимированного перехода. */
class CatalogAnimatedContentRenderer(
    val sharedScope: SharedTransitionScope,
) : (
    AnimatedContentScope,
    ChildStack<*, *>,
    Composer?,
    Int,
) -> Unit {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: ChildStack<*, *>,
        p3: Composer?,
        p4: Int,
    ) {
        val animatedScope = p1
        val stack = p2
        // The composer is unwrapped with !!, so invoking this with a null composer throws before
        // anything is drawn.
        val composer = p3!!
        p5.d_2.a(
            stack,
            Modifier,
            Z.c_2.c(
                -1044091331,
                composer,
                CatalogChildRenderer(
                    sharedScope = this.sharedScope,
                    animatedScope = animatedScope,
                ),
            ),
            composer,
            ({
                val flags: Int = 3080
                flags
            })(),
            ({
                val flags: Int = 4
                flags
            })(),
        )
    }
}
