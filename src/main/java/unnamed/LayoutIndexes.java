/*
 * Computes the index one step past a chosen item or grid cell: forward adds one to the picked
 * entry's index, backward subtracts one. Neither static method reads the instance fields.
 */
package unnamed;

public final class LayoutIndexes
{
    public Object payload;

    public float offset;

    public boolean expanded;

    public int count;

    public int position;

    public static int adjacentItemIndex(LayoutState3 layoutState, boolean forward) {
        int index = forward ? (((LayoutItem2) dm.F0(layoutState.items)).position + 1) : (((LayoutItem2) dm.z0(layoutState.items)).position - 1);
        return index;
    }

    public static int adjacentCellIndex(ShiftedTextLayout layout, boolean forward) {
        d41 orientation = d41.Vertical;
        GridCell gridCell = forward ? (GridCell) dm.F0(layout.lines) : (GridCell) dm.z0(layout.lines);

        int cellIndex;

        // Under d41.Vertical the row is stepped, otherwise the column; a cell at row 3 going
        // forward gives 4, going backward gives 2.
        if (layout.layoutDirection == orientation) {
            cellIndex = gridCell.row;
        } else {
            cellIndex = gridCell.column;
        }

        int i = forward ? (cellIndex + 1) : (cellIndex - 1);

        return i;
    }
}
