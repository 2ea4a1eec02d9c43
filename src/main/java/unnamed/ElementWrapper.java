/*
 * Presents an ElementSource as an Element by holding it in delegate.
 */
package unnamed;

public final class ElementWrapper implements Element {
    public final ElementSource delegate;



   public ElementWrapper(ElementSource delegate) {
        this.delegate = delegate;
    }
}
