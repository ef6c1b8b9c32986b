/*
 * Copies each string entry of a Bundle into an insertion-ordered map, skipping keys for which
 * getString yields null.
 */
package app.ui.utils

import android.os.Bundle

fun Bundle.toStringMap(): LinkedHashMap<String, String> =
    linkedMapOf<String, String>().also { map ->
        keySet().forEach { key ->
            getString(key)?.let {
                map[key] = it
            }
        }
    }
