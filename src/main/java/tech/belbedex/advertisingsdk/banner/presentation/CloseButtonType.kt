package tech.belbedex.advertisingsdk.banner.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Type of the banner's close button.
 */
public sealed interface CloseButtonType : Parcelable {

    /**
     * No close button.
     */
    @Parcelize
    public object None : CloseButtonType

    /**
     * The close button is visible right away.
     */
    @Parcelize
    public object Visible : CloseButtonType

    /**
     * The close button appears after [timeout].
     */
    @Parcelize
    public data class Appearing(val timeout: Int) : CloseButtonType

    /**
     * The close button shows a countdown of [timeout].
     */
    @Parcelize
    public data class Countdown(val timeout: Int) : CloseButtonType
}
