/*
 * Creates EGL window surfaces for a GLSurfaceView and prefers a Display P3 passthrough color space
 * when it is requested and the display lists the extension. The chosen color space is written into
 * the shared renderer's colorSpace field. If the P3 attempt throws or yields no surface, the code
 * logs the EGL error and creates a default surface instead.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class P3SurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
    public final FrameRenderer renderState;
    public final boolean useDisplayP3;

    public P3SurfaceFactory(FrameRenderer renderState, boolean useDisplayP3) {
        this.renderState = renderState;
        this.useDisplayP3 = useDisplayP3;
    }

    @Override
    public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        // 12373 = EGL_EXTENSIONS
        String extensionString = egl.eglQueryString(display, 12373);
        // The extension string is split on spaces; when the query returns null, an empty list is used
        // instead, so the contains check below still has a list to search.
        List extensions = extensionString != null ? StringsKt.split(extensionString, new char[]{' '}, false, 0) : null;
        if (extensions == null) {
            extensions = CollectionsKt.emptyList();
        }
        if (this.useDisplayP3 && extensions.contains("EGL_EXT_gl_colorspace_display_p3_passthrough")) {
            // EGL_GL_COLORSPACE_KHR = EGL_GL_COLORSPACE_DISPLAY_P3_PASSTHROUGH_EXT, EGL_NONE
            int[] attributes = {12445, 13456, 12344};
            Object result;
            try {
                result = egl.eglCreateWindowSurface(display, config, nativeWindow, attributes);
            } catch (Throwable th) {
                result = new Failure(th);
            }
            // A Failure stands for an exception thrown by the P3 call, and it is treated the same as
            // getting no surface back.
            EGLSurface surface = (EGLSurface) (result instanceof Failure ? null : result);
            if (surface != null && !surface.equals(EGL10.EGL_NO_SURFACE)) {
                this.renderState.colorSpace = 12;
                Log.i("JallaTia", "render: Display P3 surface");
                return surface;
            }
            // eglGetError is read right after the failed attempt, so the logged code belongs to
            // the P3 request.
            int error = egl.eglGetError();
            Log.w("JallaTia", "render: Display P3 surface refused (0x" + Integer.toHexString(error) + "), using sRGB");
        }
        // The field is set before the default attempt, so it holds 1 even when that call ends in
        // null.
        this.renderState.colorSpace = 1;
        try {
            return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException unused) {
            return null;
        }
    }

    @Override
    public final void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
