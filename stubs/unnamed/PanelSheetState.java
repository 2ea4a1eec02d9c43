/*
 * Stand-in for material3's SheetState as the overlay's sheets use it: remembered per sheet and
 * handed to it. A sheet window here has no drag or hide animation whose progress it would hold;
 * the sheet leaves the screen when its caller leaves the composition.
 */
package unnamed;

public final class PanelSheetState {
}
