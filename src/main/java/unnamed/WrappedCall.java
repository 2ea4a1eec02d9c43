/*
 * h90 that, when invoked, renders its content under a uw0 modifier via
 * ColorMatrices.renderContent.
 */
package unnamed;

public final class WrappedCall implements h90 {
  public final uw0 modifier;
  public final h90 content;
  public final int flags;
  public final boolean forceFlag;

  public WrappedCall(uw0 modifier, h90 content, int flags, int forceFlag) {
    this.modifier = modifier;
    this.content = content;
    this.flags = flags;
    this.forceFlag = forceFlag != 0;
  }

  @Override
  public Object f(Object composer, Object changedFlags) {
    // Bit 0 is forced on before interleaving: flags 4 becomes 5, flags 5 stays 5.
    int changed = MacConnectionUi.interleaveBits(this.flags | 1);
    ColorMatrices.renderContent(this.modifier, this.content, (aa0) composer, changed, this.forceFlag ? 1 : 0);
    return k72.a;
  }
}
