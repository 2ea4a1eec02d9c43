/*
 * Draws a group node of a vector image: its child nodes, a transform of translation, rotation and
 * scale about a pivot, and an optional clip from path data. draw rebuilds the cached matrix and
 * clip path only when their dirty flags are set, then draws the children inside a saved canvas
 * state. setChild hooks each child to this group's invalidator and folds its solid colours into
 * one shared tint. That tint becomes unspecified once a child uses a non-solid paint or a
 * different colour.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VectorGroup extends VectorNode {
    public float[] matrix;
    public final ShapeFactory invalidator;
    public final ArrayList children = new ArrayList();
    public String name;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public boolean transformDirty;
    public float translationX;
    public float translationY;
    public float pivotX;
    public float pivotY;
    public List pathData;
    public boolean pathDirty;
    /**
     * Stays true only while every colour that checkChildTint sees is solid and of one RGB; nothing
     * here sets it back to true.
     */
    public boolean transformStable = true;
    public long tintColor = ColorOps.UNSPECIFIED;
    public PathHandle clipPath;
    public StateObserver parent;

    public VectorGroup() {
        int defaultValue = VectorConfig.defaultValue;
        pathData = y20.EMPTY;
        pathDirty = true;
        invalidator = new ShapeFactory(this, (byte) 21);
        name = "";
        scaleX = 1.0f;
        scaleY = 1.0f;
        transformDirty = true;
    }

    @Override
    public final void draw(DrawTarget drawScope) {
        if (this.transformDirty) {
            float[] transform = this.matrix;
            if (transform == null) {
                transform = Matrices.create();
                this.matrix = transform;
            } else {
                Matrices.reset(transform);
            }
            // Translate by translation plus pivot, rotate, scale, then translate back by the
            // pivot, so rotation and scale act about the pivot. With pivot (10,10), translation
            // (5,0), scale 2 and no rotation, the point (11,10) maps to (17,10).
            float offsetX = this.translationX + this.pivotX;
            float offsetY = this.translationY + this.pivotY;
            Matrices.translate(transform, offsetX, offsetY);
            Matrices.rotate(transform, this.rotation);
            Matrices.scale(transform, this.scaleX, this.scaleY);
            Matrices.translate(transform, -this.pivotX, -this.pivotY);
            this.transformDirty = false;
        }
        // An emptied pathData leaves the old clipPath allocated, but draw then skips clipping.
        if (this.pathDirty) {
            if (!this.pathData.isEmpty()) {
                PathHandle path = this.clipPath;
                if (path == null) {
                    path = Paths.create();
                    this.clipPath = path;
                }
                PathNodes.toPath(this.pathData, path);
            }
            this.pathDirty = false;
        }
        DrawState drawState = drawScope.getDrawState();
        // The previous size is passed to ShortcutFactory.restore in the finally block, so that
        // call runs even if a child throws.
        long previousSize = drawState.getSize();
        drawState.getCanvas().save();
        try {
            // The matrix and clip go on the wrapped state's canvas, while the children still
            // receive the original drawScope.
            DrawState target = (DrawState) ((DrawTransform) drawState.wrapped).state;
            float[] transform = this.matrix;
            if (transform != null) {
                target.getCanvas().concat(transform);
            }
            PathHandle path = this.clipPath;
            if (!this.pathData.isEmpty() && path != null) {
                target.getCanvas().clipPath(path);
            }
            ArrayList nodes = this.children;
            int size = nodes.size();
            for (int i = 0; i < size; i++) {
                ((VectorNode) nodes.get(i)).draw(drawScope);
            }
        } finally {
            ShortcutFactory.restore(drawState, previousSize);
        }
    }

    @Override
    public final StateObserver getInvalidateListener() {
        return this.parent;
    }

    @Override
    public final void setInvalidateListener(ShapeFactory listener) {
        this.parent = listener;
    }

    /**
     * A path adds its fill, then its stroke, skipping nulls; any non-solid brush turns the tint
     * off. A child group merges its tint only if both groups still have one. A red fill and red
     * stroke give red; a later blue child turns the tint off.
     */
    public final void checkChildTint(VectorNode node) {
        if (node instanceof VectorPath) {
            VectorPath vectorPath = (VectorPath) node;
            PaintSource fill = vectorPath.fill;
            if (this.transformStable && fill != null) {
                if (fill instanceof SolidColorBrush) {
                    updateTint(((SolidColorBrush) fill).color);
                } else {
                    this.transformStable = false;
                    this.tintColor = ColorOps.UNSPECIFIED;
                }
            }
            PaintSource stroke = vectorPath.stroke;
            if (!this.transformStable || stroke == null) {
                return;
            }
            if (stroke instanceof SolidColorBrush) {
                updateTint(((SolidColorBrush) stroke).color);
                return;
            } else {
                this.transformStable = false;
                this.tintColor = ColorOps.UNSPECIFIED;
                return;
            }
        }
        if (node instanceof VectorGroup) {
            VectorGroup vectorGroup = (VectorGroup) node;
            if (!vectorGroup.transformStable || !this.transformStable) {
                this.transformStable = false;
                this.tintColor = ColorOps.UNSPECIFIED;
                return;
            }
            updateTint(vectorGroup.tintColor);
        }
    }

    /**
     * An index at or past the end appends instead of padding, and the tint only absorbs the new
     * child's colours.
     */
    public final void setChild(int index, VectorNode node) {
        ArrayList nodes = this.children;
        if (index < nodes.size()) {
            nodes.set(index, node);
        } else {
            nodes.add(node);
        }
        checkChildTint(node);
        node.setInvalidateListener(this.invalidator);
        invalidate();
    }

    @Override
    public final String toString() {
        // Gives the name, then each child as a tab, its text and a newline.
        StringBuilder sb = new StringBuilder("VGroup: ");
        sb.append(this.name);
        ArrayList nodes = this.children;
        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            VectorNode node = (VectorNode) nodes.get(i);
            sb.append("\t");
            sb.append(node.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    public final void updateTint(long tint) {
        // 16 marks an unspecified color
        if (this.transformStable && tint != 16) {
            // Compares only red, green and blue, so the same colour at another alpha keeps the
            // first tint; any RGB mismatch makes the tint unspecified.
            long current = this.tintColor;
            if (current == 16) {
                this.tintColor = tint;
                return;
            }
            int defaultValue = VectorConfig.defaultValue;
            if (ColorOps.red(current) != ColorOps.red(tint) || ColorOps.green(current) != ColorOps.green(tint) || ColorOps.blue(current) != ColorOps.blue(tint)) {
                this.transformStable = false;
                this.tintColor = ColorOps.UNSPECIFIED;
            }
        }
    }
}
