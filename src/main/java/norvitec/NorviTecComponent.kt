/*
 * Exposes a NorviTec value and a close action reported through Output.
 */
package norvitec

import catalog2.NorviTec

public interface NorviTecComponent {

  public val norviTec: NorviTec

  public fun onClose()

  public sealed interface Output {

    public data object CloseBarCode : Output
  }
}
