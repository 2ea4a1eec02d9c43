/*
 * The session's GL renderer (the V0 code calls it VideoRenderer). Each frame it lays the remote
 * screen out in the view as CursorState computes it and draws either the RFB framebuffer or, while
 * the Mac streams video, the decoded pictures that BufferCache holds (one per horizontal stripe),
 * then the remote cursor on top. It uploads only what changed: the framebuffer's dirty rows and
 * the stripes that the decoder swapped in.
 */
package unnamed;

import android.opengl.GLES30;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class FrameRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX =
            "#version 300 es\n"
            + "uniform vec2 uView;\n"
            + "in vec2 aPos;\n"
            + "in vec2 aTex;\n"
            + "out vec2 vTex;\n"
            + "void main() {\n"
            // view pixels, origin top left, to clip space
            + "  gl_Position = vec4(aPos.x / uView.x * 2.0 - 1.0, 1.0 - aPos.y / uView.y * 2.0, 0.0, 1.0);\n"
            + "  vTex = aTex;\n"
            + "}\n";
    // Framebuffer and cursor pixels are ARGB ints, which land in a texture as B, G, R, A bytes
    private static final String FRAGMENT_ARGB =
            "#version 300 es\n"
            + "precision mediump float;\n"
            + "uniform sampler2D uTex;\n"
            + "uniform float uOpaque;\n"
            + "in vec2 vTex;\n"
            + "out vec4 color;\n"
            + "void main() {\n"
            + "  vec4 c = texture(uTex, vTex).bgra;\n"
            + "  color = vec4(c.rgb, max(c.a, uOpaque));\n"
            + "}\n";
    // Planar YUV; uScale turns a sample into 0..1 (1 for 8 bit, 65535/1023 for 10 bit in 16)
    private static final String FRAGMENT_YUV =
            "#version 300 es\n"
            + "precision highp float;\n"
            + "uniform sampler2D uY;\n"
            + "uniform sampler2D uU;\n"
            + "uniform sampler2D uV;\n"
            + "uniform float uScale;\n"
            + "uniform mat3 uMatrix;\n"
            + "uniform vec3 uOffset;\n"
            + "in vec2 vTex;\n"
            + "out vec4 color;\n"
            + "float sample16(sampler2D s) { vec2 t = texture(s, vTex).rg; return (t.r + t.g * 256.0) * 255.0 / 65535.0; }\n"
            + "void main() {\n"
            + "  vec3 yuv;\n"
            + "  if (uScale == 1.0) {\n"
            + "    yuv = vec3(texture(uY, vTex).r, texture(uU, vTex).r, texture(uV, vTex).r);\n"
            + "  } else {\n"
            + "    yuv = vec3(sample16(uY), sample16(uU), sample16(uV)) * uScale;\n"
            + "  }\n"
            + "  color = vec4(clamp(uMatrix * (yuv - uOffset), 0.0, 1.0), 1.0);\n"
            + "}\n";

    public final CursorState cursor;
    public final BufferCache pictures;
    public final FrameState state;

    // Asks the view for another frame while the pan still eases
    public volatile Task frameSource;
    // Colour space of the window surface (1 sRGB, 12 Display P3), set by P3SurfaceFactory
    public volatile int colorSpace = 1;

    private int argbProgram;
    private int yuvProgram;
    private final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    private int framebufferTexture;
    private PixelFrame uploadedFrame;
    private int uploadedWidth;
    private int uploadedHeight;

    private int cursorTexture;
    private CursorImage uploadedCursor;

    // Per stripe: Y, U and V textures and the picture they hold
    private int[][] stripeTextures = new int[0][];
    private PictureSlot[] stripePictures = new PictureSlot[0];
    private int stripeGeneration = -1;

    public FrameRenderer(CursorState cursor, BufferCache pictures, FrameState state) {
        this.cursor = cursor;
        this.pictures = pictures;
        this.state = state;
        state.pictureSource = this;
    }

    @Override
    public final void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // A new EGL context has none of the old objects: everything is created and uploaded anew
        argbProgram = program(VERTEX, FRAGMENT_ARGB);
        yuvProgram = program(VERTEX, FRAGMENT_YUV);
        framebufferTexture = texture();
        cursorTexture = texture();
        uploadedFrame = null;
        uploadedCursor = null;
        stripeTextures = new int[0][];
        stripePictures = new PictureSlot[0];
        stripeGeneration = -1;
        state.cursorDirty = true;
    }

    @Override
    public final void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES30.glViewport(0, 0, width, height);
        synchronized (cursor.lock) {
            cursor.viewWidth = Math.max(1, width);
            cursor.viewHeight = Math.max(1, height);
            cursor.update(true);
        }
    }

    @Override
    public final void onDrawFrame(GL10 unused) {
        FrameGeometry frame = cursor.computeFrame();
        GLES30.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
        boolean drewPicture = state.hpActive ? drawStripes(frame) : drawFramebuffer(frame);
        drawCursor(frame);
        if (drewPicture) {
            // The first drawn frame of a connection is reported once
            Runnable ready = state.readyCallback;
            if (ready != null) {
                state.readyCallback = null;
                ready.run();
            }
        }
        Task next = frameSource;
        if (frame.animating && next != null) {
            next.invoke();
        }
    }

    // The RFB framebuffer: the dirty rows are uploaded, then drawn as one quad
    private boolean drawFramebuffer(FrameGeometry frame) {
        PixelFrame source = state.framebuffer;
        if (source == null || source.width <= 0 || source.height <= 0) {
            return false;
        }
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, framebufferTexture);
        synchronized (source.lock) {
            int width = source.width;
            int height = source.height;
            if (source != uploadedFrame || width != uploadedWidth || height != uploadedHeight) {
                GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA8, width, height, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, IntBuffer.wrap(source.pixels));
                uploadedFrame = source;
                uploadedWidth = width;
                uploadedHeight = height;
                state.rawBytes += (long) width * height * 4;
                state.rawFrames++;
            } else if (source.dirtyRight > source.dirtyLeft && source.dirtyBottom > source.dirtyTop) {
                // Whole rows, so the upload reads one contiguous run of the pixel array
                int top = Math.max(0, source.dirtyTop);
                int rows = Math.min(height, source.dirtyBottom) - top;
                if (rows > 0) {
                    GLES30.glTexSubImage2D(GLES30.GL_TEXTURE_2D, 0, 0, top, width, rows, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, IntBuffer.wrap(source.pixels, top * width, rows * width).slice());
                    state.rawBytes += (long) width * rows * 4;
                    state.rawFrames++;
                }
            }
            // An empty rectangle: nothing left to upload
            source.dirtyRight = source.dirtyLeft;
            source.dirtyBottom = source.dirtyTop;
        }
        GLES30.glUseProgram(argbProgram);
        GLES30.glUniform1f(GLES30.glGetUniformLocation(argbProgram, "uOpaque"), 1.0F);
        drawQuad(argbProgram, frame, frame.offsetX, frame.offsetY, frame.width * frame.scale, frame.height * frame.scale);
        return true;
    }

    /**
     * Decoded pictures: BufferCache keeps per stripe the picture the decoder writes (entries), the
     * last finished one (spares) and the one drawn (keys). A dirty stripe's finished picture is
     * swapped into keys and uploaded; the stripes split the remote screen's height evenly.
     */
    private boolean drawStripes(FrameGeometry frame) {
        BufferCache cache = pictures;
        int count;
        synchronized (cache.lock) {
            count = cache.keys.length;
            if (cache.generation != stripeGeneration || stripeTextures.length != count) {
                stripeGeneration = cache.generation;
                for (int[] ids : stripeTextures) {
                    if (ids != null) {
                        GLES30.glDeleteTextures(3, ids, 0);
                    }
                }
                stripeTextures = new int[count][];
                stripePictures = new PictureSlot[count];
            }
            for (int i = 0; i < count; i++) {
                if (cache.dirty[i]) {
                    PictureSlot done = cache.spares[i];
                    cache.spares[i] = cache.keys[i];
                    cache.keys[i] = done;
                    cache.dirty[i] = false;
                    stripePictures[i] = null;
                }
            }
        }
        if (count == 0) {
            return false;
        }
        boolean drew = false;
        GLES30.glUseProgram(yuvProgram);
        float stripeHeight = frame.height / count;
        for (int i = 0; i < count; i++) {
            PictureSlot slot;
            synchronized (cache.lock) {
                slot = i < cache.keys.length ? cache.keys[i] : null;
            }
            if (slot == null) {
                continue;
            }
            if (stripeTextures[i] == null) {
                stripeTextures[i] = new int[]{texture(), texture(), texture()};
            }
            int[] ids = stripeTextures[i];
            PictureFrame picture = slot.frame;
            if (stripePictures[i] != slot) {
                int format = picture.layout == 0 ? GLES30.GL_R8 : GLES30.GL_RG8;
                int layout = picture.layout == 0 ? GLES30.GL_RED : GLES30.GL_RG;
                GLES30.glPixelStorei(GLES30.GL_UNPACK_ALIGNMENT, 1);
                upload(ids[0], format, layout, picture.width, picture.height, slot.yPlane);
                upload(ids[1], format, layout, picture.chromaWidth(), picture.chromaHeight(), slot.uPlane);
                upload(ids[2], format, layout, picture.chromaWidth(), picture.chromaHeight(), slot.vPlane);
                stripePictures[i] = slot;
            }
            for (int plane = 0; plane < 3; plane++) {
                GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + plane);
                GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, ids[plane]);
            }
            GLES30.glUniform1i(GLES30.glGetUniformLocation(yuvProgram, "uY"), 0);
            GLES30.glUniform1i(GLES30.glGetUniformLocation(yuvProgram, "uU"), 1);
            GLES30.glUniform1i(GLES30.glGetUniformLocation(yuvProgram, "uV"), 2);
            // 10-bit samples sit in the low bits of 16
            GLES30.glUniform1f(GLES30.glGetUniformLocation(yuvProgram, "uScale"), picture.layout == 0 ? 1.0F : 65535.0F / 1023.0F);
            setYuvMatrix(picture);
            drawQuad(yuvProgram, frame, frame.offsetX, frame.offsetY + i * stripeHeight * frame.scale, frame.width * frame.scale, stripeHeight * frame.scale);
            drew = true;
        }
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        return drew;
    }

    // BT.709 for HD (FFmpeg space 1), BT.2020 (9), BT.601 otherwise; limited or full range
    private void setYuvMatrix(PictureFrame picture) {
        float kr;
        float kb;
        if (picture.colorSpace == 1) {
            kr = 0.2126F;
            kb = 0.0722F;
        } else if (picture.colorSpace == 9) {
            kr = 0.2627F;
            kb = 0.0593F;
        } else {
            kr = 0.299F;
            kb = 0.114F;
        }
        float kg = 1.0F - kr - kb;
        float ys = picture.fullRange ? 1.0F : 255.0F / 219.0F;
        float cs = picture.fullRange ? 1.0F : 255.0F / 224.0F;
        float yOffset = picture.fullRange ? 0.0F : 16.0F / 255.0F;
        // Column-major: R = Y + a V, G = Y + b U + c V, B = Y + d U
        float[] m = {
            ys, ys, ys,
            0.0F, -cs * 2.0F * (1.0F - kb) * kb / kg, cs * 2.0F * (1.0F - kb),
            cs * 2.0F * (1.0F - kr), -cs * 2.0F * (1.0F - kr) * kr / kg, 0.0F
        };
        GLES30.glUniformMatrix3fv(GLES30.glGetUniformLocation(yuvProgram, "uMatrix"), 1, false, m, 0);
        GLES30.glUniform3f(GLES30.glGetUniformLocation(yuvProgram, "uOffset"), yOffset, 0.5F, 0.5F);
    }

    // The remote cursor at its position, cursorScale view pixels per cursor pixel
    private void drawCursor(FrameGeometry frame) {
        CursorImage image = state.cursorImage;
        if (image == null || image.width <= 0 || image.height <= 0) {
            return;
        }
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, cursorTexture);
        if (state.cursorDirty || image != uploadedCursor) {
            state.cursorDirty = false;
            GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA8, image.width, image.height, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, IntBuffer.wrap(image.pixels));
            uploadedCursor = image;
        }
        float size = state.cursorScale;
        float x = frame.offsetX + frame.centerX * frame.scale - image.hotX * size;
        float y = frame.offsetY + frame.centerY * frame.scale - image.hotY * size;
        GLES30.glEnable(GLES30.GL_BLEND);
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
        GLES30.glUseProgram(argbProgram);
        GLES30.glUniform1f(GLES30.glGetUniformLocation(argbProgram, "uOpaque"), 0.0F);
        drawQuad(argbProgram, frame, x, y, image.width * size, image.height * size);
        GLES30.glDisable(GLES30.GL_BLEND);
    }

    // A textured rectangle in view pixels, with the texture bound to unit 0 for ARGB programs
    private void drawQuad(int program, FrameGeometry frame, float x, float y, float w, float h) {
        quad.clear();
        quad.put(new float[]{x, y, 0.0F, 0.0F, x + w, y, 1.0F, 0.0F, x, y + h, 0.0F, 1.0F, x + w, y + h, 1.0F, 1.0F});
        quad.position(0);
        GLES30.glUniform2f(GLES30.glGetUniformLocation(program, "uView"), frame.viewWidth, frame.viewHeight);
        int tex = GLES30.glGetUniformLocation(program, "uTex");
        if (tex >= 0) {
            GLES30.glUniform1i(tex, 0);
        }
        int pos = GLES30.glGetAttribLocation(program, "aPos");
        int coord = GLES30.glGetAttribLocation(program, "aTex");
        GLES30.glEnableVertexAttribArray(pos);
        GLES30.glEnableVertexAttribArray(coord);
        GLES30.glVertexAttribPointer(pos, 2, GLES30.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES30.glVertexAttribPointer(coord, 2, GLES30.GL_FLOAT, false, 16, quad);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
        GLES30.glDisableVertexAttribArray(pos);
        GLES30.glDisableVertexAttribArray(coord);
    }

    private static void upload(int id, int internalFormat, int format, int width, int height, ByteBuffer plane) {
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, id);
        plane.position(0);
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, internalFormat, width, height, 0, format, GLES30.GL_UNSIGNED_BYTE, plane);
    }

    // Linear filtering and clamped edges, so a scaled picture has no wrapped seams
    private static int texture() {
        int[] ids = new int[1];
        GLES30.glGenTextures(1, ids, 0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, ids[0]);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    private static int program(String vertexSource, String fragmentSource) {
        int program = GLES30.glCreateProgram();
        GLES30.glAttachShader(program, shader(GLES30.GL_VERTEX_SHADER, vertexSource));
        GLES30.glAttachShader(program, shader(GLES30.GL_FRAGMENT_SHADER, fragmentSource));
        GLES30.glLinkProgram(program);
        int[] status = new int[1];
        GLES30.glGetProgramiv(program, GLES30.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            throw new IllegalStateException("render: program link failed: " + GLES30.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, source);
        GLES30.glCompileShader(shader);
        int[] status = new int[1];
        GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            throw new IllegalStateException("render: shader compile failed: " + GLES30.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
