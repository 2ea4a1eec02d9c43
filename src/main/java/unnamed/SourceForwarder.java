/*
 * Data source whose delegate result is whatever the wrapped ReadSource's fetch returns on each
 * call.
 */
package unnamed;

public final class SourceForwarder extends DataSource {
   public final ReadSource source;

   public SourceForwarder(ReadSource source) {
      this.source = source;
   }

   @Override
   public final FetchResult getDelegateResult() {
      return this.source.fetch();
   }
}
