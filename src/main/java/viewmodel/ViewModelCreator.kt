/*
 * Contract for making a view model from a SavedStateHandle.
 */
package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface ViewModelCreator<TViewModel : ViewModel> {
    fun create(handle: SavedStateHandle): TViewModel
}
