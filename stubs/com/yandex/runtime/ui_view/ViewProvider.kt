// Stand-in for com.yandex.runtime.ui_view.ViewProvider (Yandex MapKit runtime, not served by Maven
// Central): holds the view a map object shows.
package com.yandex.runtime.ui_view

import android.view.View

class ViewProvider(val view: View)
