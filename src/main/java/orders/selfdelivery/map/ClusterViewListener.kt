/*
 * Gives each cluster added to a Yandex MapKit clustered collection a custom view that shows how
 * many placemarks it holds. The view is inflated from map_layout_cluster_text using the map view's
 * context.
 */
package orders.selfdelivery.map

import android.view.LayoutInflater
import android.widget.TextView
import com.yandex.mapkit.map.Cluster
import com.yandex.mapkit.map.ClusterListener
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.ui_view.ViewProvider

class ClusterViewListener(private val mapView: MapView) : ClusterListener {

    override fun onClusterAdded(cluster: Cluster) {
        val clusterAppearance = cluster.appearance
        // Inflated with no parent because the view is handed to ViewProvider rather than attached
        // to a layout.
        val view = LayoutInflater.from(mapView.context).inflate(R.layout.map_layout_cluster_text, null, false)
        val textView = view.findViewById<TextView>(R.id.text)!!
        val clusterSize: Int = cluster.size
        textView.text = clusterSize.toString()

        clusterAppearance.setView(ViewProvider(view))

        // A z-index of 100 draws the cluster above map objects that have a lower z-index.
        cluster.appearance.setZIndex(100f)
    }
}
