/*
 * Provides three callbacks over one SelectionManager, chosen by kind: kind 0 returns a new
 * ManagerAction, kind 1 refreshes the manager, and the default kind computes a rectangle. That
 * rectangle surrounds the current selection and its handles and is converted into the space of the
 * Coordinates passed in. It is first built in window coordinates from the handle positions and
 * cursor rectangles, then converted relative to that target.
 */
package unnamed;

public final class SelectionCallbacks implements UnaryLambda {
    public final byte kind;
    public final SelectionManager manager;

    public SelectionCallbacks(SelectionManager manager, byte kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override // unnamed.UnaryLambda
    public final Object apply(Object o) {
        byte kind = this.kind;
        SelectionManager manager = this.manager;
        switch (kind) {
            case 0:
                return new ManagerAction(manager, (byte) 6);
            case 1:
                manager.refresh();
                return Unit.INSTANCE;
            default:
                {
                    Coordinates target = (Coordinates) o;
                    TextLayoutState layoutState = manager.layoutState;
                    Bounds bounds;
                    // A missing or detached layout state yields Bounds.EMPTY; because only the
                    // local copy is nulled, a detached state's coordinates can still be used for
                    // the final conversion.
                    if (layoutState != null) {
                        if (layoutState.detached) {
                            layoutState = null;
                        }
                        if (layoutState != null) {
                            OffsetMapping mapping = manager.offsetMapping;
                            // The selection packs its start offset in the high 32 bits and its end
                            // in the low 32; for example 0x0000000500000009 gives start 5 and end
                            // 9, which are then mapped to transformed offsets.
                            long selection = manager.getValue().selection;
                            int emptyRange = SelectionRange.ZERO;
                            int start = mapping.originalToTransformed((int) (selection >> 32));
                            int end = manager.offsetMapping.originalToTransformed((int) (manager.getValue().selection & 0xffffffffL));
                            TextLayoutState startState = manager.layoutState;
                            long endHandle = 0L;
                            Coordinates startCoordinates;
                            long startHandle;
                            // Each handle position is converted to window coordinates; without
                            // coordinates it stays 0, which then takes part in the min and max
                            // below as the point 0,0.
                            if (startState != null && (startCoordinates = startState.coordinates()) != null) {
                                startHandle = startCoordinates.toWindow(manager.handlePosition(true));
                            } else {
                                startHandle = 0L;
                            }
                            TextLayoutState endState = manager.layoutState;
                            if (endState != null) {
                                Coordinates endCoordinates = endState.coordinates();
                                if (endCoordinates != null) {
                                    endHandle = endCoordinates.toWindow(manager.handlePosition(false));
                                }
                            }
                            TextLayoutState startTopState = manager.layoutState;
                            float endTop = 0.0F;
                            Coordinates startTopCoordinates;
                            float startTop;
                            // Offsets are packed as x in the high and y in the low 32 bits.
                            if (startTopState != null && (startTopCoordinates = startTopState.coordinates()) != null) {
                                LayoutResult result = layoutState.layoutResult();
                                // The cursor top is packed as y with x set to 0 before conversion,
                                // and only the y of the converted point is kept as startTop.
                                startTop = Float.intBitsToFloat((int) (startTopCoordinates.toWindow(Float.floatToRawIntBits(result != null
                                        ? result.paragraphs.getCursorRect(start).top : 0.0F) & 0xffffffffL) & 0xffffffffL));
                            } else {
                                startTop = 0.0F;
                            }
                            TextLayoutState endTopState = manager.layoutState;
                            if (endTopState != null) {
                                Coordinates endTopCoordinates = endTopState.coordinates();
                                if (endTopCoordinates != null) {
                                    LayoutResult result = layoutState.layoutResult();
                                    if (result != null) {
                                        // When there is no layout result, the end top stays 0
                                        // before conversion.
                                        endTop = result.paragraphs.getCursorRect(end).top;
                                    }
                                    endTop = Float.intBitsToFloat((int) (endTopCoordinates.toWindow(Float.floatToRawIntBits(endTop) & 0xffffffffL)
                                            & 0xffffffffL));
                                }
                            }
                            int startX = (int) (startHandle >> 32);
                            float startXValue = Float.intBitsToFloat(startX);
                            int endX = (int) (endHandle >> 32);
                            float left = Math.min(startXValue, Float.intBitsToFloat(endX));
                            float right = Math.max(Float.intBitsToFloat(startX), Float.intBitsToFloat(endX));
                            // Left and right span both handle x values, top is the higher of the
                            // two cursor tops and bottom starts from the lower handle y.
                            float top = Math.min(startTop, endTop);
                            float handleBottom = Math.max(Float.intBitsToFloat((int) (startHandle & 0xffffffffL)),
                                    Float.intBitsToFloat((int) (endHandle & 0xffffffffL)));
                            // Bottom extends 25 density-scaled units below the lowest handle
                            // point; for example, with density 2 and handle y 100 it becomes 150.
                            float bottom = layoutState.core.density.getDensity() * 25.0F + handleBottom;
                            bounds = new Bounds(left, top, right, bottom);
                        } else {
                            bounds = Bounds.EMPTY;
                        }
                    } else {
                        bounds = Bounds.EMPTY;
                    }
                    TextLayoutState finalState = manager.layoutState;
                    if (finalState != null) {
                        Coordinates coordinates = finalState.coordinates();
                        if (coordinates != null) {
                            // Without layout coordinates there is nothing to convert from, so null
                            // is returned even when bounds were computed.
                            return BoundsUtil.convert(bounds, coordinates, target);
                        }
                    }
                    return null;
                }
        }
    }
}
