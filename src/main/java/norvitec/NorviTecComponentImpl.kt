package norvitec

import catalog2.NorviTec

public class NorviTecComponentImpl(
  private val componentContext: m5.b_2,
  override val norviTec: NorviTec,
  private val onOutput: (NorviTecComponent.Output) -> Unit,
) : NorviTecComponent, m5.b_2 by componentContext {

  /**
   * Closing is handed to the parent through onOutput; nothing is torn down here.
   */
  public override fun onClose() {
    onOutput(NorviTecComponent.Output.CloseBarCode)
  }
}
