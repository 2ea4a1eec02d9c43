/*
 * Finishes a toolbar drag. It projects the current position forward by a tenth of the fling
 * velocity and clamps it to the range 0 to maxX and 0 to maxY. It then picks the nearest edge and
 * a position from 0 to 1 along it, and stores both in the settings state and in preferences.
 * Finally it launches an animation toward that spot. Positions and velocities travel as two floats
 * packed into one long, with x in the high 32 bits and y in the low 32 bits.
 */
package unnamed;

public final class ToolbarSnapAction implements FrameListener {
    public final VelocityTrack offsetProvider;
    public final DragState dragState;
    public final float maxX;
    public final float maxY;
    public final SettingsStore prefs;
    public final Scope2 scope;
    public final ConfigValue isDragging;
    public final AnimationCallback layoutInfo;
    public final float slop;
    public final DensityScale callback;

    public ToolbarSnapAction(float f, float f2, float f3, DragState dragState, SettingsStore prefs, Scope2 scope2, DensityScale callback, ConfigValue configValue, AnimationCallback animationCallback, VelocityTrack velocityTrack) {
        this.offsetProvider = velocityTrack;
        this.dragState = dragState;
        this.maxX = f;
        this.maxY = f2;
        this.prefs = prefs;
        this.scope = scope2;
        this.isDragging = configValue;
        this.layoutInfo = animationCallback;
        this.slop = f3;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // Float.MAX_VALUE on both axes is the limit passed to the velocity calculation.
        long maxVelocity = VelocityPacking.pack(Float.MAX_VALUE, Float.MAX_VALUE);
        long velocity = this.offsetProvider.calculateVelocity(maxVelocity);
        float velocityX = VelocityMath.getX(velocity);
        float velocityY = VelocityMath.getY(velocity);
        // The velocity is repacked into the same x-high, y-low layout that offsets use.
        long fling = (long) Float.floatToRawIntBits(velocityX) << 32 | Float.floatToRawIntBits(velocityY) & 4294967295L;
        DragState dragState = this.dragState;
        long current = ((OffsetValue) dragState.getValue()).packed;
        float currentX = Float.intBitsToFloat((int) (current >> 32));
        // For example, a current x of 100 with an x velocity of 2000 gives a target of 300, which
        // is then clamped to maxX.
        float targetX = Float.intBitsToFloat((int) (fling >> 32)) * 0.1f + currentX;
        float maxX = this.maxX;
        float x = MathHelpers.coerceIn(targetX, 0.0f, maxX);
        float currentY = Float.intBitsToFloat((int) (current & 4294967295L));
        float targetY = Float.intBitsToFloat((int) (fling & 4294967295L)) * 0.1f + currentY;
        float maxY = this.maxY;
        float y = MathHelpers.coerceIn(targetY, 0.0f, maxY);
        long target = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L;
        Edge edge = ContextCommands.nearestEdge(maxX, target);
        // For the TOP edge the position is x over maxX, and for any other edge it is y over maxY,
        // clamped to the range 0 to 1. For example, x 150 with maxX 600 gives 0.25.
        float position = MathHelpers.coerceIn(edge == Edge.TOP ? Float.intBitsToFloat((int) (target >> 32)) / maxX
                : Float.intBitsToFloat((int) (target & 4294967295L)) / maxY, 0.0f, 1.0f);
        Boolean bool = Boolean.FALSE;
        this.isDragging.setValue(bool);
        SettingsStore prefs = this.prefs;
        prefs.toolbarEdge.setValue(edge);
        prefs.toolbarPos.setValue(position);
        // The edge is saved under its enum name and the position as a float, beside the in-memory
        // values set just above.
        prefs.preferences.edit().putString("toolbarEdge", edge.name()).putFloat("toolbarPos", position).apply();
        SuspendingAnimation animation = new SuspendingAnimation(dragState, edge, position, this.layoutInfo, fling, maxX, this.slop, maxY, this.callback, null);
        // The snap animation runs in the captured scope. isDragging and the stored edge and
        // position are already final when it starts.
        RuntimeHelpers.launch(this.scope, null, animation, 3);
        return UnitValue.INSTANCE;
    }
}
