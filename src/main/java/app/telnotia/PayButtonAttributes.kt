package app.telnotia

import com.valnodor.mobileapp.R

/** The pay button's styleable: 0 button type, 1 color scheme, 2 corner radius, 3 outline border. */
object PayButtonAttributes {
    val attrs: IntArray = R.styleable.PayButton
}
