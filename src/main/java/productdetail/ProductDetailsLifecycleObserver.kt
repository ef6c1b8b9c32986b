package productdetail

import app.ui.utils.lifecycleCoroutineScope
import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class ProductDetailsLifecycleObserver(
    lifecycle: Lifecycle,
    private val component: RealProductDetailsComponent
) : Lifecycle.Callbacks {
    
    private var visitedJob: Job? = null
    
    /**
     * Resets the bottom bar, then starts visited tracking in the component's lifecycle scope, so
     * collection stops on pause or when that scope is cancelled.
     */
    override fun onResume() {
        checkProductDetailsBottomBarStatus()
        
        visitedJob = component.products
            .mapNotNull { it.data }
            .distinctUntilChangedBy(ProductDetailsKeySelector)
            .debounce(250)
            .onEach { ProductDetailsVisitedSender(it, component); component.trackView(it) }
            .launchIn(component.lifecycleCoroutineScope())
    }
    
    override fun onPause() {
        visitedJob?.cancel()
    }
    
    override fun onStart() {
    }
    
    override fun onStop() {
    }
    
    override fun onCreate() {
    }
    
    override fun onDestroy() {
    }
        
    /**
     * Sets the bottom bar status to false when there is no quantity draft,
     * otherwise switches it on.
     */
    fun checkProductDetailsBottomBarStatus() {
        component.apply {
            if (quantityDraft.value == null)
                bottomBarStatusService.flagView.update { false }
            else
                bottomBarStatusService.setTrue()
        }
    }
}
