/*
 * Runs one of several jobs chosen by the integer type, and each job reads target as a different
 * class. Case 0 hands a Looper to LimitingReportAdministrator. Case 1 turns a text-input
 * component's queued commands into IME restart and keyboard show/hide calls. Case 2 copies stored
 * app locales to the framework on API 33 and later. Case 3 checks and forwards a stored hover
 * event on a Compose view, and any other value acts on a FirebaseMessaging instance. The caller
 * must pair type with a matching target, because each branch casts with as and a mismatch throws
 * ClassCastException.
 */
package app.dispatch

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.AndroidComposeView
import com.google.firebase.messaging.FirebaseMessaging
import localelist.LocaleListHolder
import localelist.PlatformLocaleList
import localestorage.LocalesStorageHelper
import org.acra.config.LimitingReportAdministrator
import textinput.MainComponentImpl
import util.LazyValue

class TaskRunnable(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // The nullable cast lets a null target through to the call, while a non-Looper
                // target throws.
                LimitingReportAdministrator.a(target as Looper?)
                return
            }
            1 -> {
                // Collapses the queued input commands into one start/show decision
                val mainComponentImpl = target as MainComponentImpl
                mainComponentImpl.pendingCommandsRunnable = null
                val view = mainComponentImpl.view
                val isFocused = view.isFocused
                val commandQueue = mainComponentImpl.commandQueue
                // If focus has moved to another text editor in the same window, the queued
                // commands are discarded without touching the IME.
                if (!isFocused) {
                    val findFocus = view.rootView.findFocus()
                    if (findFocus != null && findFocus.onCheckIsTextEditor()) {
                        commandQueue.clear()
                        return
                    }
                }
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Only the first size entries of content are read.
                val content = commandQueue.content
                val size = commandQueue.size
                for (index in 0 until size) {
                    val command = content[index] as MainComponentImpl.InputCommand
                    val ordinal = command.ordinal
                    // Later commands override earlier ones. Ordinal 0 sets both flags true and
                    // ordinal 1 sets both false. Ordinals 2 and 3 set only showKeyboard, and only
                    // while startInput is not false. For example, ordinal 1 followed by
                    // ShowKeyboard leaves startInput=false and showKeyboard=false, because the
                    // show request is ignored after a stop.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if ((ordinal == 2 || ordinal == 3) && startInput != false) {
                                showKeyboard = command == MainComponentImpl.InputCommand.ShowKeyboard
                            }
                        } else {
                            startInput = false
                            showKeyboard = false
                        }
                    } else {
                        startInput = true
                        showKeyboard = true
                    }
                }
                commandQueue.clear()
                // restart is true only when the last ordinal 0 or 1 command was ordinal 0; a null
                // or false value skips this first restart.
                val restart = startInput == true
                val inputMethodManager = mainComponentImpl.inputMethodManager
                if (restart) {
                    ((inputMethodManager.lazyInputMethodManager as LazyValue<*>).value as InputMethodManager)
                        .restartInput(inputMethodManager.view)
                }
                val show = showKeyboard
                // null means no command touched the keyboard, so neither show nor hide runs.
                if (show != null) {
                    if (show) {
                        inputMethodManager.keyboardControllerCompat.impl.show()
                    } else {
                        inputMethodManager.keyboardControllerCompat.impl.hide()
                    }
                }
                // On a stop the input restart comes after the keyboard is hidden, whereas on a
                // start it comes before the keyboard is shown.
                if (startInput == false) {
                    ((inputMethodManager.lazyInputMethodManager as LazyValue<*>).value as InputMethodManager)
                        .restartInput(inputMethodManager.view)
                }
                return
            }
            2 -> {
                // Copies the stored app locales to the framework once the metadata holder service is not yet enabled
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 33 the whole sync is skipped, but sIsFrameworkSyncChecked is still set
                // at the end.
                if (sdkInt >= 33) {
                    val context = target as Context
                    val componentName = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED; because the component
                    // is enabled below, later runs skip the sync.
                    if (context.packageManager.getComponentEnabledSetting(componentName) != 1) {
                        val applicationLocales: LocaleListHolder
                        if (sdkInt >= 33) {
                            var localeManager: Any? = null
                            // The first delegate whose weak reference is still live and that has a
                            // context supplies the locale manager; "locale" is
                            // Context.LOCALE_SERVICE.
                            for (reference in AppCompatDelegate.sActivityDelegates) {
                                val delegate = reference.get() ?: continue
                                val delegateContext = delegate.contextForDelegate ?: continue
                                localeManager = delegateContext.getSystemService("locale")
                                break
                            }
                            // Without a reachable locale manager the framework locales count as
                            // empty, so the stored locales are written.
                            applicationLocales = if (localeManager != null) {
                                LocaleListHolder(
                                    PlatformLocaleList(
                                        AppCompatDelegate.Api33Impl.localeManagerGetApplicationLocales(localeManager)
                                    )
                                )
                            } else {
                                LocaleListHolder.EMPTY
                            }
                        } else {
                            applicationLocales = AppCompatDelegate.sRequestedAppLocales ?: LocaleListHolder.EMPTY
                        }
                        // Stored locales are pushed only when the framework holds none, so locales
                        // already set at the framework level are not overwritten.
                        if (applicationLocales.impl.localeList.isEmpty()) {
                            val storedLocales = LocalesStorageHelper.readLocales(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                AppCompatDelegate.Api33Impl.localeManagerSetApplicationLocales(
                                    localeManager,
                                    AppCompatDelegate.Api24Impl.localeListForLanguageTags(storedLocales)
                                )
                            }
                        }
                        // The arguments are COMPONENT_ENABLED_STATE_ENABLED and DONT_KILL_APP, and
                        // this runs even when no locales were copied.
                        context.packageManager.setComponentEnabledSetting(componentName, 1, 1)
                    }
                }
                AppCompatDelegate.sIsFrameworkSyncChecked = true
                return
            }
            3 -> {
                val composeView = target as AndroidComposeView
                composeView.S2 = false
                val motionEvent = composeView.M2!!
                // 10 is MotionEvent.ACTION_HOVER_EXIT; the stored event must have that action
                // before it is passed to R, and the !! above throws if no event is stored.
                if (motionEvent.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                composeView.R(motionEvent)
                return
            }
            else -> {
                // Every type outside 0 to 3, negatives included, lands here, so target must then
                // be a FirebaseMessaging.
                val firebaseMessaging = target as FirebaseMessaging
                if (firebaseMessaging.g.a()) {
                    firebaseMessaging.h()
                }
                return
            }
        }
    }
}
