/*
 * Where the app update stands, as UpdateManager.updateState holds it: idle, downloading, ready to
 * install, installing, failed or cancelled. The screens and the update tasks switch on the subtype.
 */
package unnamed;

public abstract class UpdateState {
}
