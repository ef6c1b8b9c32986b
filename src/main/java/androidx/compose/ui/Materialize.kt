package androidx.compose.ui

import androidx.compose.runtime.Composer

// ComposedModifierKt.materializeModifier, which lowered code calls by its own name: the library
// keeps it internal, Composer.materialize gives the same modifier.

/** materializeModifier(modifier) */
fun Composer.materializeModifier(modifier: Modifier): Modifier = materialize(modifier)

/** materializeModifier(composer, modifier) */
@JvmName("materializeModifierOf")
fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
