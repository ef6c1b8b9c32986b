package telvidex

import com.arkivanov.essenty.lifecycle.Lifecycle

/**
 * Only b() changes view model state; every other lifecycle callback does nothing.
 */
class ViewModelLifecycleObserver(
    lifecycle: Lifecycle,
    private val viewModel: TelviDexComponent,
) : Lifecycle.Callbacks {

    // Clears the selected color.
    override fun b() {
        viewModel.selectedColorId.value = null
    }

    override fun onStop() {
    }

    override fun c() {
    }

    override fun onDestroy() {
    }

    override fun onCreate() {
    }

    override fun onStart() {
    }
}
