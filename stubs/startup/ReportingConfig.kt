// Stand-in for the tracking SDK's crash-reporting configuration (tech.belbedex tracking SDK, named
// `startup` in the tree; not in the tree and served by no registry).
package startup

import org.acra.config.CoreConfigurationBuilder
import org.acra.data.StringFormat

object ReportingConfig {
    /** Reports go out as JSON. */
    val Default: (CoreConfigurationBuilder) -> Unit = { it.reportFormat = StringFormat.JSON }
}
