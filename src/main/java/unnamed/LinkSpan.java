package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Carries a link target. Clicking the span does nothing.
 */
public final class LinkSpan extends ClickableSpan {

    public final LinkTarget target;

    public LinkSpan(LinkTarget target) {
        this.target = target;
    }

    @Override
    public final void onClick(View widget) {
        // A click on this span does nothing.
    }
}
