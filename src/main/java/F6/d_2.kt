package F6

import com.google.android.gms.common.GooglePlayServicesUtilLight

/** Play services GooglePlayServicesUtilLight under its minified name: a is the client's version code. */
object d_2 {
    @JvmField
    val a: Int = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
}
