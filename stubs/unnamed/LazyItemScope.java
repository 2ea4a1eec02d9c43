/*
 * Stand-in for Compose foundation's LazyItemScope / LazyGridItemScope: the receiver of a lazy
 * list's item content. animateItem's placement animation is a drawing effect, which the view
 * tree leaves out, so it adds nothing to the chain.
 */
package unnamed;

public interface LazyItemScope {
    LazyItemScope INSTANCE = new LazyItemScope() {
    };

    static Modifier animateItem(LazyItemScope scope) {
        return EmptyModifier.INSTANCE;
    }
}
