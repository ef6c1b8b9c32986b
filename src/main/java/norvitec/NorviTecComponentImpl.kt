/*
 * Delegates ComponentContext members to the given context and reports a close as CloseBarCode
 * through the output callback.
 */
package norvitec

import catalog2.NorviTec
import com.arkivanov.decompose.ComponentContext

public class NorviTecComponentImpl(
  private val componentContext: ComponentContext,
  override val norviTec: NorviTec,
  private val onOutput: (NorviTecComponent.Output) -> Unit,
) : NorviTecComponent, ComponentContext by componentContext {

  public override fun onClose() {
    onOutput(NorviTecComponent.Output.CloseBarCode)
  }
}
