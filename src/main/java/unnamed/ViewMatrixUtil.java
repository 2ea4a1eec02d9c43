/*
 * Computes the matrix that maps a view's local coordinates to its window's coordinates. It writes
 * the result into a 16-float array in 4x4 column-major order, with z left as identity.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public final class ViewMatrixUtil {
    public static final ViewMatrixUtil INSTANCE = new ViewMatrixUtil();

    /**
     * values must hold at least 16 floats and array at least 2 ints; matrix is overwritten and
     * used as scratch.
     */
    public final void computeScreenMatrix(View view, float[] values, Matrix matrix, int[] array) {
        matrix.reset();
        view.transformMatrixToGlobal(matrix);
        View referenceView = view;
        for (ViewParent parentSearch = view.getParent(); parentSearch instanceof View; parentSearch = referenceView.getParent()) {
            referenceView = (View) parentSearch;
        }
        referenceView.getLocationOnScreen(array);
        int initialScreenX = array[0];
        int initialScreenY = array[1];
        referenceView.getLocationInWindow(array);
        // transformMatrixToGlobal gives screen coordinates; adding the root's window position
        // minus its screen position turns them into window coordinates.
        matrix.postTranslate((array[0] - initialScreenX), (array[1] - initialScreenY));
        matrix.getValues(values);
        float scaleX2 = values[0];
        float skewX2 = values[1];
        float transX = values[2];
        float skewY = values[3];
        float scaleY = values[4];
        float transY = values[5];
        float persp0 = values[6];
        float persp1 = values[7];
        float persp2 = values[8];
        // Each 3x3 column fills the x, y and w rows of a 4x4 column, so a pure translation (tx,
        // ty) ends up in values[12] and values[13].
        values[0] = scaleX2;
        values[1] = skewY;
        values[2] = 0.0F;
        values[3] = persp0;
        values[4] = skewX2;
        values[5] = scaleY;
        values[6] = 0.0F;
        values[7] = persp1;
        values[8] = 0.0F;
        values[9] = 0.0F;
        values[10] = 1.0F;
        values[11] = 0.0F;
        values[12] = transX;
        values[13] = transY;
        values[14] = 0.0F;
        values[15] = persp2;
    }
}
