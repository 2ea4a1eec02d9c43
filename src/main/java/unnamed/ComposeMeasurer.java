/*
 * Measurement scope whose measure call passes width, height, alignment lines and placement block
 * to measureWith with null rulers.
 */
package unnamed;

import java.util.Map;

public interface ComposeMeasurer extends LayoutDensityScope {
    default kv0 measure(int width, int height, Map alignmentLines, ActionFunction placementBlock) {
        return measureWith(width, height, alignmentLines, null, placementBlock);
    }
    kv0 measureWith(int width, int height, Map alignmentLines, PlacementRulers rulers, ActionFunction placementBlock);
}
