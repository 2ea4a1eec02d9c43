/*
 * Gives implementers the shared ConfigDefaults instance as an interface constant.
 */
package unnamed;

public interface Defaults2 {

    ConfigDefaults config = ConfigDefaults.INSTANCE;

}
