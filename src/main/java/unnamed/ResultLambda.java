/*
 * A zero-argument function bound to a PopupController and an anchor, whose classId picks the
 * result. With 0 it reads the dataBuilder target through readObserver and returns SpecData. With 1
 * it does the same for the positioner target and returns a HitRect. Any other value computes that
 * HitRect from the controller's coordinates.
 */
package unnamed;

public final class ResultLambda implements Function0 {
    public final byte classId;
    public final g02 $this_anchorMeasureBlock;
    public final PopupController this$0;

    public ResultLambda(PopupController popupController, g02 anchor, byte b) {
        this.classId = b;
        this.this$0 = popupController;
        this.$this_anchorMeasureBlock = anchor;
    }

    @Override
    public final Object invoke() {
        final byte b = this.classId;
        g02 anchor = this.$this_anchorMeasureBlock;
        final PopupController popupController = this.this$0;
        switch (b) {
            case 0: {
                ReadTarget dataBuilderTarget = popupController.dataBuilderTarget;
                AnnotationCollector annotationCollector = new AnnotationCollector(anchor, (byte) 3);
                ObjectRef resultRef = new ObjectRef();
                // The result is taken from resultRef after observe returns. If it is still null,
                // an uninitialized-property exception naming result is thrown.
                popupController.readObserver.observe("dataBuilder", dataBuilderTarget, new CaptureLambda(resultRef, annotationCollector, (byte) 2));
                Object result = resultRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("result");
                    throw null;
                }
                return (SpecData) result;
            }
            case 1: {
                ReadTarget positionerTarget = popupController.positionerTarget;
                // This nested instance is built with classId 2, so it runs the default branch, and
                // the rect is computed inside the observed read.
                ResultLambda positioner = new ResultLambda(popupController, anchor, (byte) 2);
                ObjectRef resultRef = new ObjectRef();
                popupController.readObserver.observe("positioner", positionerTarget, new CaptureLambda(resultRef, positioner, (byte) 2));
                Object result = resultRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("result");
                    throw null;
                }
                return (HitRect) result;
            }
            default: {
                Object objA = popupController.coordinatesSource.invoke();
                // The coordinates are kept only when Z() returns true, and otherwise the result is
                // HitRect.ZERO. For kept coordinates, the rect from anchor.q is translated by
                // P(0L).
                sk0 coordinates = (sk0) (((sk0) objA).Z() ? objA : null);
                return coordinates == null ? HitRect.ZERO : anchor.q(coordinates).translate(coordinates.P(0L));
            }
        }
    }
}
