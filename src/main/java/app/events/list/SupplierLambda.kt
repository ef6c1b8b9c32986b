/*
 * Holds no-argument function objects that each forward to a held dependency: calling an action
 * adapter, reading a modifier state's current value, opening the monitoring database, and
 * finishing order finalization.
 */
package app.events.list

import android.app.Application
import app.orders.placement.RealOrderFinalizationComponent
import garmelix.ActionFunctionAdapter
import java.io.File
import monitoring.MonitoringDatabase
import runtime.ModifierState
import setup.AppDependencies

class SupplierLambda(private val garmeLixFn: ActionFunctionAdapter) : () -> Unit {
    override fun invoke() {
        garmeLixFn.invoke()
    }
}

class ModifierStateLambda(private val state: ModifierState) : () -> Any? {
    override fun invoke(): Any? = state.current()
}

class MonitoringDatabaseLambda(private val dependencies: AppDependencies) : () -> MonitoringDatabase {
    override fun invoke(): MonitoringDatabase {
        // The container's application is cast to Application to reach filesDir, and any other
        // object makes this throw ClassCastException.
        val absolutePath = (dependencies.container.application as Application).filesDir.absolutePath
        // The database lives next to the app's files directory.
        val path = absolutePath.replace("files", "databases") + "/MonitoringDatabase"
        val file = File(path)
        return MonitoringDatabase(file)
    }
}

class FinalizeOrderLambda(private val component: RealOrderFinalizationComponent) : () -> Unit {
    override fun invoke() {
        component.finish()
    }
}
