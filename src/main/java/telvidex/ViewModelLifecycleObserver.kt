package telvidex

import com.arkivanov.essenty.lifecycle.Lifecycle

/**
 * Only onResume changes view model state; every other lifecycle callback does nothing.
 */
class ViewModelLifecycleObserver(
    lifecycle: Lifecycle,
    private val viewModel: RealTelviDexComponent,
) : Lifecycle.Callbacks {

    // Clears the selected color.
    override fun onResume() {
        viewModel.selectedColorId.value = null
    }

    override fun onStop() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onCreate() {
    }

    override fun onStart() {
    }
}
