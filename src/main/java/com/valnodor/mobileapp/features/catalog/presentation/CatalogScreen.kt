/*
 * Draws the catalog screen inside a restart group. The child stack, read from component.childStack
 * as a State, drives a CatalogSharedTransitionRenderer passed to q.J0_2.a. showDialog then
 * receives component.childSlot with BottomSheetHolder.bottomSheet, and a loading overlay follows
 * while component.state reads true.
 */
package com.valnodor.mobileapp.features.catalog.presentation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.showDialog
import app.catalog.ui3.ContentInvoker
import app.catalog.ui5.BottomSheetHolder
import app.banner2.showLoading

object CatalogScreen {
    fun Content(component: CatalogComponent, composer: Composer?, changed: Int) {
        val restartComposer: Composer = composer!!.startRestartGroup(1150927037)

        val stackState = androidx.compose.runtime.e1_2.b(component.childStack, restartComposer)
        q.J0_2.a(
            null,
            Z.c_2.c(
                850007871,
                restartComposer,
                CatalogSharedTransitionRenderer(stackState = stackState),
            ),
            restartComposer,
            ({
                val flags: Int = 48
                flags
            })(),
        )
        val loadingState = androidx.compose.runtime.e1_2.b(component.state, restartComposer)
        showDialog(
            component.childSlot,
            y.F0_2.a(Modifier),
            true,
            0L,
            0L,
            null,
            BottomSheetHolder.bottomSheet,
            restartComposer,
            ({
                val flags: Int = 12583304
                flags
            })(),
            ({
                val flags: Int = 120
                flags
            })(),
        )
        // The cast throws ClassCastException if component.state holds anything other than a
        // Boolean, and the overlay is emitted only while it reads true.
        if (loadingState.value as Boolean) {
            showLoading(
                null,
                true,
                0.0f,
                restartComposer,
                ({
                    val flags: Int = 48
                    flags
                })(),
                ({
                    val flags: Int = 5
                    flags
                })(),
            )
        }
        // endRestartGroup returns null when nothing that could trigger recomposition was read.
        // Otherwise ContentInvoker, built from the same component and changed value, is registered
        // so this scope can be rerun with the original arguments.
        val scope = restartComposer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(
                ContentInvoker(
                    component,
                    changed,
                ),
            )
        }
    }
}
