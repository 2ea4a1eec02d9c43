/*
 * Where the High Performance media stream of a connection stands: off (plain RFB), negotiating
 * (an offer is out), streaming, or fallen back to RFB with a reason.
 */
package unnamed;

public abstract class HpState {
}
