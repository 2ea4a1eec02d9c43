/*
 * Stand-in for Compose UI's content-capture manager in its role as the target of view translation
 * (AndroidContentCaptureManager): the composed view tree whose nodes a translation response names
 * by virtual view id. Here the nodes are Android views, so a node's id is its view id.
 */
package unnamed;

import android.view.View;

public final class TranslationTarget {
    public final View root;

    public TranslationTarget(View root) {
        this.root = root;
    }
}
