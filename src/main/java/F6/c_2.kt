package F6

import com.google.android.gms.common.GoogleApiAvailabilityLight

/** Play services GoogleApiAvailabilityLight under its minified name: d is the instance. */
object c_2 {
    @JvmField
    val d: GoogleApiAvailabilityLight = GoogleApiAvailabilityLight.getInstance()
}

