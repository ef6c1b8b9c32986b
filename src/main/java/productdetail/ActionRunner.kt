/*
 * Bundles several unrelated zero-argument actions behind one Function0. The integer kind given at
 * construction chooses the action, and depositDetails is cast to whatever receiver that action
 * needs. Only kinds 1 and 2 return a value of their own; every other kind returns Unit.
 */
package productdetail

import A.O_2
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.room.Room
import cloud.galvenor.mobile_sdk.repository.GalvenorDatabase
import dialoghost.DialogHostComponent
import app.ui.DialogComponent
import mindboxstore.DatabaseHolder
import querying.QueryExecutor
import storage.StorageModule

class ActionRunner(
    private val kind: Int,
    private val depositDetails: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            // Every cast throws ClassCastException if depositDetails does not match the type its
            // kind expects.
            0 -> (depositDetails as ProductDetailsController).onRetry()
            1 -> return (depositDetails as O_2).i()
            2 -> return QueryExecutor((depositDetails as StorageModule).database.driver.value)
            3 -> (depositDetails as DialogComponent).onDismiss()
            4 -> (depositDetails as DialogHostComponent).getDialogConfig().setResult(Unit)
            5 -> (depositDetails as Function0<*>).invoke()
            6 -> {
                val state = depositDetails as MutableState<Boolean>
                // Flips the boolean: false becomes true on the first call and false again on the
                // second.
                state.value = !state.value
            }
            else -> {
                // Any kind outside 0 to 6 builds the Room database the first time it runs and
                // stores it in the holder. Later calls find the stored instance and do nothing.
                // The builder takes the application context rather than the passed one.
                if (DatabaseHolder.instance == null) {
                    val context = depositDetails as Context
                    val createdInstance = Room.databaseBuilder(
                        context.applicationContext,
                        GalvenorDatabase::class.java,
                        "galvenor_db"
                    ).addMigrations(GalvenorDatabase.m).build()
                    DatabaseHolder.instance = createdInstance
                }
            }
        }
        return Unit
    }
}
