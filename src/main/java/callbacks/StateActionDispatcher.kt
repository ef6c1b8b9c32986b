/*
 * Runs one of eight state callbacks chosen by kind, casting payload to the type each branch
 * expects. Kinds 0 to 5 act for a side effect and return Unit, kind 6 returns a new
 * ReviewsGalleryComponentImpl, and any other kind returns the parsed set of shown in-app ids. Kind
 * 0 writes the value LastInfoUpdateTimeReader reads, and the last branch reads through
 * ShownIdsReader.
 */
package callbacks

import android.app.Application
import androidx.compose.runtime.c1_2
import androidx.compose.ui.platform.AndroidComposeView
import garmelix.GarmeLixComponentImpl
import cloud.galvenor.mobile_sdk.utils.`MigrationManager$version290$1$run$oldShownInApps$1$1`
import cloud.galvenor.mobile_sdk.utils.h_2
import cloud.galvenor.mobile_sdk.utils.j_2
import core.SnackbarViewModel
import elements.NodeElement
import kotlin.jvm.functions.Function0
import prefs.GluingInfo
import prefs.LongEntry
import productdetail.ProductDetailsController
import reviews.ReviewsGalleryComponentImpl
import shopmap.RealShopMapComponent
import tasks.NodeTask
import toggles.ToggleHolder
import tree.NodeLookup
import tree.OwnerLookup

// kind selects which of the callbacks below this instance performs
class StateActionDispatcher(
    val kind: Int,
    val payload: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // A null payload is stored as 0L, the same value LastInfoUpdateTimeReader passes
                // as its fallback.
                val lastUpdate = payload as Long?
                h_2.a.d(LongEntry("key_last_info_update_time", lastUpdate ?: 0L))
                Unit
            }

            1 -> {
                val e = payload as GarmeLixComponentImpl
                val state = e.pendingFilterState
                // Only a pending value triggers work: the state is nulled and its instanceKeeper
                // entry under resultKey is removed, so both are dropped together.
                if (state.value != null) {
                    state.value = null
                    e.componentContext.instanceKeeper.remove(e.resultKey)
                }
                Unit
            }

            2 -> {
                val node = NodeLookup.nodeOf(payload as NodeElement)
                // Deactivated nodes are skipped; for an active node a NodeTask is posted under the
                // node id only when the owner view's E is non-null.
                if (!node.deactivated) {
                    val manager = (OwnerLookup.ownerOf(node) as AndroidComposeView).E
                    if (manager != null) {
                        manager.session.queue.post(node.id, NodeTask(manager, 2, node))
                    }
                }
                Unit
            }

            3 -> {
                (payload as ProductDetailsController).onRetry()
                Unit
            }

            4 -> {
                val holder = payload as ToggleHolder
                val state = holder.toggled as c1_2<Boolean>
                state.value = !state.value
                Unit
            }

            5 -> {
                (payload as RealShopMapComponent).detachGeofencing()
                Unit
            }

            // Payload must be a SnackbarViewModel whose environment context is an Application, or
            // the cast fails.
            6 -> ReviewsGalleryComponentImpl(
                (payload as SnackbarViewModel).environment.context as Application,
                GluingInfo(),
            )

            else -> {
                // shown in-app ids stored as JSON under SHOWN_IDS
                val gson = j_2.a(payload as j_2)
                val type = `MigrationManager$version290$1$run$oldShownInApps$1$1`().type
                val set = gson.fromJson<Set<*>?>(h_2.a.b("", ShownIdsReader), type)
                set ?: emptySet<Any>()
            }
        }
    }
}
