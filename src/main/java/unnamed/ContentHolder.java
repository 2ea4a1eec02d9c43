/*
 * Builds content once at class load and draws a Previewable inside restart and replace groups,
 * skipping to the group end when the composer says not to run.
 */
package unnamed;

public abstract class ContentHolder {

  static {
    ReceivedContent content = new ReceivedContent((byte) 21);
    new ContentWrapper(content, (byte) 1);
  }

  public static final void preview(Previewable e, Composer composer, int i) {
    composer.startRestartGroup(442516910);
    if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
      composer.startReplaceGroup(1766838549);
      composer.endGroup(false);
      composer.startReplaceGroup(1767392772);
      e.render(composer, 6);
      composer.endGroup(false);
    } else {
      composer.skipToGroupEnd();
    }

    RecomposeScope scope = composer.endRestartGroup();
    if (scope != null) {
      // A block is stored only when a scope comes back, and it keeps the same e and i this call
      // received.
      scope.block = new PreviewUpdater(e, i, (byte) 11);
    }
  }
}
