package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.yandex.pay.internal.strategy.chrome.presentation.c_2

/**
 * Creates a view model from a SavedStateHandle.
 */
interface ViewModelCreator<TViewModel : ViewModel> {
    fun create(handle: SavedStateHandle): c_2
}
