/*
 * One page of the keyboard bar's keys as the settings dialog shows it: its position among the pages
 * and its label. Two page states are equal when they name the same page, so showing the same page
 * again does not animate.
 */
package unnamed;

public final class PageState {
    public final int index;
    public final String label;

    public PageState(int index, String label) {
        this.index = index;
        this.label = label;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof PageState && ((PageState) other).index == index && Equality.areEqual(((PageState) other).label, label);
    }

    @Override
    public final int hashCode() {
        return index * 31 + (label != null ? label.hashCode() : 0);
    }
}
