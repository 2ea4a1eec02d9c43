/*
 * A tap on one display mode's segment in the settings (ComposeContentLambda kind 3): choosing a
 * mode other than the selected one hands it to onSelect.
 */
package unnamed;

import kotlin.Unit;

public final class ClarityClick implements Task {
    public final ClarityLevel selected;
    public final ClarityLevel level;
    public final StateObserver onSelect;

    public ClarityClick(ClarityLevel selected, ClarityLevel level, StateObserver onSelect) {
        this.selected = selected;
        this.level = level;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        if (this.selected != this.level) {
            this.onSelect.invoke(this.level);
        }
        return Unit.INSTANCE;
    }
}
