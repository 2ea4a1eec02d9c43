/*
 * Builds a Component from a ComponentConfig through a single create method.
 */
package unnamed;

public interface ComponentFactory {
	Component create(ComponentConfig config);
}
