/*
 * Holds two composable lambdas, each built by Z.b_2 with a fixed key. errorLambda packs an error
 * string, an optional retry count, a retry callback and a modifier into flags, then forwards them
 * to showError. listContentLambda draws a list of integers as one text per index, inside a
 * container with the theme's common background. If CustomColors is not provided, an Exception is
 * thrown.
 */
package app.banner2

import P.N4_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.CustomColors
import app.theme.LocalCustomColors
import androidx.compose.runtime.K
import androidx.compose.runtime.h
import androidx.compose.runtime.k
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x

@JvmField
val errorLambda: Z.b_2 =
    Z.b_2(
        -1001858417,
        object : Function6<String, Int?, () -> Unit, Modifier, Composer, Int, Unit> {
            // The slots are error in bits 1-3, retryCount in bits 4-6, onRetry in bits 7-9 and
            // modifier in bits 10-12. A slot is filled from K or k only when the caller left it at
            // 0; otherwise the caller's bits are kept.
            override fun invoke(error: String, retryCount: Int?, onRetry: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
                // Compose changed-flags: mark each argument as changed or unchanged
                var flags: Int = changed
                if (changed and 0xe == 0) {
                    flags = (if (composer.K(error)) 4 else 2) or changed
                }

                if (changed and 0x70 == 0) {
                    flags = flags or (if (composer.K(retryCount)) 32 else 16)
                }

                if (changed and 0x380 == 0) {
                    flags = flags or (if (composer.k(onRetry)) 256 else 128)
                }

                if (changed and 0x1c00 == 0) {
                    flags = flags or (if (composer.K(modifier)) 2048 else 1024)
                }

                if (flags and 0xb6db != 9362 || !composer.r()) {
                    // `flags and 8190` keeps bits 1-12, the four argument slots, and clears bit 0
                    // before the flags reach showError.
                    showError(error, retryCount, onRetry, modifier, composer, flags and 8190, 0)
                } else {
                    composer.w()
                }
            }
        },
        false
    )

private val listContentLambda: Z.b_2 =
    Z.b_2(
        -1114537941,
        object : Function4<List<Int>, Boolean, Composer, Int, Unit> {
            // `data` is captured as items, and the lazy builder is given items.size entries. Entry
            // i shows items[i].toString(), so an empty list yields no entries.
            override fun invoke(data: List<Int>, flag: Boolean, composer: Composer, changed: Int) {
                val fillSize = androidx.compose.foundation.layout.f_2.c
                val customColors = composer.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val common = customColors.common
                val shape = app.graphics2.U_2.a
                A.e_2.a(
                    androidx.compose.foundation.a_2.b(fillSize, common.background, shape),
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    { lazyScope: A.L_2 ->
                        val items = data
                        A.L_2.c(
                            lazyScope,
                            items.size,
                            null,
                            Z.b_2(
                                -1878791223,
                                { _: A.f_2, index: Int, itemComposer: Composer, itemChanged: Int ->
                                    var itemFlags = itemChanged
                                    if (itemChanged and 0x70 == 0) {
                                        // The index slot lies in bits 4-6 and is computed from
                                        // h(index) as 32 or 16 only when the caller left it at 0.
                                        itemFlags = itemChanged or (if (itemComposer.h(index)) 32 else 16)
                                    }
                                    // 0x2d1 keeps bit 0 and the low and high bits of the slots in
                                    // bits 4-6 and 7-9. The match with 144 (16+128) needs bit 0
                                    // clear and both slots at 2 or 6. For example, an index slot
                                    // of 32 fails, so the text is composed.
                                    if (itemFlags and 0x2d1 == 144 && itemComposer.r()) {
                                        itemComposer.w()
                                    } else {
                                        N4_2.b(items[index].toString(), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, itemComposer, 0, 0, 131070)
                                    }
                                },
                                true
                            ),
                            6
                        )
                    },
                    composer,
                    0,
                    510
                )
            }
        },
        false
    )
