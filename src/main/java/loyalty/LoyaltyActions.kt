/*
 * Declares the contract between the loyalty screen and the component behind it. The component
 * exposes privileges as a StateFlow of LoadableState that the UI collects, and the UI calls the
 * four click handlers. Event names the requests that can be raised. BarCodeRequested carries the
 * card. The other two are plain singletons with no data.
 */
package loyalty

import app.club.NorviTecPrivileges
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import catalog2.NorviTec

interface LoyaltyActions {

    /**
     * RetryScreen collects this flow and hands each value to its state container, so every new
     * emission redraws the screen.
     */
    val state: StateFlow<LoadableState<NorviTecPrivileges>>

    fun onRetryClick()

    fun onBarCodeClick()

    fun onOperationHistoryClick()

    fun onClubClick()

    /**
     * Sealed, so a when over Event can be exhaustive without an else branch.
     */
    sealed interface Event {

        // Equality and hashCode depend only on norviTec, so two events carrying equal cards
        // compare equal, as with a data class.
        class BarCodeRequested(val norviTec: NorviTec) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is BarCodeRequested) return false
                return norviTec == other.norviTec
            }

            override fun hashCode(): Int {
                return norviTec.hashCode()
            }

            override fun toString(): String {
                return "BarCodeRequested(norviTec=${norviTec})"
            }
        }

        data object OperationHistoryRequested : Event {
            override fun toString(): String = "OperationHistoryRequested"
        }

        data object ClubRequested : Event {
            override fun toString(): String = "ClubRequested"
        }

    }

}
