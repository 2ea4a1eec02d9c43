/*
 * Base coroutine dispatcher that is also a context element keyed by StyleTokens.Variant7. dispatch
 * hands the runnable to vu.h, and limitedParallelism wraps this dispatcher in a LimitedDispatcher.
 * Element lookup and removal accept both the direct key and a polymorphic ElementKey whose base
 * key is this element's key.
 */
package unnamed;

public abstract class CoroutineDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {
   /**
    * Polymorphic key whose base is StyleTokens.Variant7, so lookups by it take the ElementKey
    * branches of j and s.
    */
   public static final ElementKey Key = new ElementKey(StyleTokens.Variant7, new OpcodeHandler((byte)8));

   public CoroutineDispatcher() {
      super(StyleTokens.Variant7);
   }

   public void dispatch(CoroutineContext context, Runnable runnable) {
      vu.h.e(context, runnable);
   }

   public boolean isDispatchNeeded(CoroutineContext context) {
      // Only the unconfined dispatcher skips dispatching; every other subclass asks for it.
      return !(this instanceof UnconfinedDispatcher);
   }

   public CoroutineDispatcher limitedParallelism(int parallelism) {
      kt.n(parallelism);
      return new LimitedDispatcher(this, parallelism);
   }

   // Element lookup; polymorphic keys resolve through their cast function
   @Override
   public final ContinuationInterceptor j(ContextKey key) {
      key.getClass();
      if (key instanceof ElementKey) {
         ElementKey elementKey = (ElementKey)key;
         ContextKey ownKey = this.b;
         // A polymorphic key matches only when it is this element's key or has it as its base key;
         // otherwise there is nothing to find.
         if (ownKey != elementKey && elementKey.baseKey != ownKey) {
            return null;
         }

         ContinuationInterceptor element = (ContinuationInterceptor)elementKey.safeCast.invoke(this);
         if (element != null) {
            return element;
         }
      } else if (StyleTokens.Variant7 == key) {
         return this;
      }

      return null;
   }

   // Context without this element when the key matches it
   @Override
   public final CoroutineContext s(ContextKey key) {
      CoroutineContext context = this;
      key.getClass();
      if (key instanceof ElementKey) {
         ElementKey elementKey = (ElementKey)key;
         ContextKey ownKey = this.b;
         if (ownKey != elementKey && elementKey.baseKey != ownKey) {
            return this;
         }

         if ((ContinuationInterceptor)elementKey.safeCast.invoke(this) == null) {
            return context;
         }
      } else if (StyleTokens.Variant7 != key) {
         return context;
      }

      // Removing the matched element leaves an empty context, since this element is the whole
      // context here.
      context = EmptyContext.INSTANCE;
      return context;
   }

   @Override
   public String toString() {
      return new StringBuilder(this.getClass().getSimpleName()).append('@').append(ColorMatrices.hexAddress(this)).toString();
   }
}
