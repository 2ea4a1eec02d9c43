/*
 * Runs one of several deferred actions, chosen by kind, on up to four stored arguments whose types
 * depend on that kind. The actions move a bottom sheet, restart a float animation, store clipboard
 * image bytes received from the remote side, and copy shared content URIs into cached files
 * exposed through a FileProvider. The clipboard actions do their file work inside run() and then
 * post each ready ClipData to the session's main handler as a task. Failures in that file work are
 * caught, logged through MirrorSession.log and dropped.
 */
package unnamed;

import android.content.ClipData;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.jallatia.session.SessionActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ClipboardImageTask implements FrameListener {
    /**
     * Selects the branch of run(); 0 to 3 pick a case and every other value falls through to the
     * URI-sharing default.
     */
    public final byte kind;
    /**
     * The four slots are cast back in run() to the types their kind expects, so they must be
     * filled in the order that case reads them.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Builds a kind 1 task; the continuation goes to second and the scope to third, not in
     * parameter order.
     */
    public ClipboardImageTask(BottomSheetState first, TaskScope third, AnimationHost fourth, FrameListener second) {
        this.kind = 1;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                ((TransitionHost) this.first).apply((FrameListener) this.second, (Callback2) this.third, (LayoutDir) this.fourth);
                return UnitValue.INSTANCE;
            case 1: {
                BottomSheetState sheetState = (BottomSheetState) this.first;
                TaskScope taskScope = (TaskScope) this.third;
                AnimationHost animationHost = (AnimationHost) this.fourth;
                FrameListener animatedContinuation = (FrameListener) this.second;
                // A sheet that is expanded and can stop at the partly expanded anchor gets two
                // separate launches; otherwise one launch is made, and its completion runs the
                // ErrorHandler with the continuation.
                if (sheetState.getCurrentValue() == SheetPosition.Expanded
                        && sheetState.anchoredState.getAnchors().hasAnchorFor(SheetPosition.PartiallyExpanded)) {
                    KtUtils.launch(taskScope, null, new ExpandHandler(sheetState, null, (byte) 0), 3);
                    KtUtils.launch(taskScope, null, new CollapseHandler(animationHost, null, (byte) 0), 3);
                } else {
                    KtUtils.launch(taskScope, null, new ExpandHandler(sheetState, null, (byte) 1), 3)
                            .onCompletion(new ErrorHandler(sheetState, animatedContinuation, (byte) 1));
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                Float f = (Float) this.first;
                FloatAnimationState animationState = (FloatAnimationState) this.second;
                Float f2 = (Float) this.third;
                AnimSpec spec = (AnimSpec) this.fourth;
                // Only a change of start or target replaces the animation, so repeated calls with
                // the same pair leave a running animation untouched.
                if (!f.equals(animationState.initialValue) || !f2.equals(animationState.targetValue)) {
                    animationState.initialValue = f;
                    animationState.targetValue = f2;
                    ValueConverter converter = IoUtils.FLOAT_CONVERTER;
                    animationState.animation = new TargetAnimation(spec, converter, f, f2, null);
                    animationState.runState.active.setValue(Boolean.TRUE);
                    animationState.completed = false;
                    animationState.dirty = true;
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                MirrorSession mirrorSession = (MirrorSession) this.first;
                byte[] bArr = (byte[]) this.second;
                String str = (String) this.third;
                VncClient client = (VncClient) this.fourth;
                Object safeCall;
                // Any throw from keepImage is wrapped in a Failure, so the one check below covers
                // both the log line and the skipped post.
                try {
                    Set unused = ClipboardFiles.MIME_TYPES;
                    safeCall = ClipboardFiles.keepImage(mirrorSession.activity, bArr, str);
                } catch (Throwable e) {
                    safeCall = new Failure(e);
                }
                Throwable th = Results.exceptionOrNull(safeCall);
                if (th != null) {
                    MirrorSession.log("clipboard: can't keep the Mac's image: " + th);
                }
                // A Failure or a null result posts nothing.
                ClipData clipData = (ClipData) (safeCall instanceof Failure ? null : safeCall);
                if (clipData != null) {
                    // The ClipData and the original bytes go to the main thread together with the
                    // client.
                    mirrorSession.mainHandler.post(new StatusRunnable(client, mirrorSession, clipData, bArr, (byte) 2));
                }
                return UnitValue.INSTANCE;
            }
            default: {
                MirrorSession mirrorSession2 = (MirrorSession) this.first;
                List<Uri> list = (List<Uri>) this.second;
                VncClient client = (VncClient) this.third;
                ArrayList list3 = (ArrayList) this.fourth;
                Set unused = ClipboardFiles.MIME_TYPES;
                SessionActivity sessionActivity = mirrorSession2.activity;
                ContentResolver contentResolver = sessionActivity.getContentResolver();
                // All shared copies live in a clipboard folder under the app cache; mkdirs has no
                // effect when it already exists.
                File clipboardDir = new File(sessionActivity.getCacheDir(), "clipboard");
                clipboardDir.mkdirs();
                // Drop shared files that are older than an hour.
                File[] listFiles = clipboardDir.listFiles();
                if (listFiles != null) {
                    for (File oldFile : listFiles) {
                        // Age is measured in milliseconds from lastModified, e.g. a file written
                        // 61 minutes ago is 3,660,000 ms old and is removed.
                        if (System.currentTimeMillis() - oldFile.lastModified() > 3600000) {
                            oldFile.delete();
                        }
                    }
                }
                ArrayList arrayList = new ArrayList();
                for (Uri uri : list) {
                    Object safeCall2;
                    try {
                        // A missing type becomes the generic binary type, which is not in the
                        // image set, so such content is kept only if it decodes as a bitmap.
                        String type = contentResolver.getType(uri);
                        if (type == null) {
                            type = "application/octet-stream";
                        }
                        InputStream stream = contentResolver.openInputStream(uri);
                        // Stays null when openInputStream returns null, so that URI is skipped
                        // without a log line.
                        safeCall2 = null;
                        if (stream != null) {
                            byte[] bytes;
                            try {
                                // The buffer starts at the stream's available byte count, but at
                                // least 8192 bytes.
                                ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, stream.available()));
                                IoUtils.copy(stream, buffer);
                                bytes = buffer.toByteArray();
                            } catch (Throwable readError) {
                                // On a read error the stream is closed with that error kept as the
                                // primary one, then rethrown to the outer catch, which turns it
                                // into a Failure.
                                IoUtils.closeFinally(stream, readError);
                                throw readError;
                            }
                            stream.close();
                            ValuePair image = null;
                            // PNG, JPEG, GIF and WebP bytes are kept unchanged; image/jpeg takes
                            // the default jpg extension.
                            if (SetBuilders.setOf(new String[]{"image/png", "image/jpeg", "image/gif", "image/webp"}).contains(type)) {
                                String extension = "jpg";
                                if (type.equals("image/png")) {
                                    extension = "png";
                                } else if (type.equals("image/gif")) {
                                    extension = "gif";
                                } else if (type.equals("image/webp")) {
                                    extension = "webp";
                                }
                                image = new ValuePair(bytes, extension);
                            } else {
                                // Other formats are re-encoded as JPEG when Android can decode them.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                if (bitmap != null) {
                                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                                    // Quality 92 on the 0 to 100 scale; the bitmap is recycled
                                    // right after to free its pixels.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 92, jpeg);
                                    bitmap.recycle();
                                    image = new ValuePair(jpeg.toByteArray(), "jpg");
                                }
                            }
                            if (image != null) {
                                byte[] data = (byte[]) image.first;
                                String extension = (String) image.second;
                                long nanoTime = System.nanoTime();
                                // The nanoTime stamp gives each copy its own name, even for
                                // several URIs handled in the same call.
                                File file = new File(clipboardDir, "Mac-" + nanoTime + "." + extension);
                                FileOutputStream output = new FileOutputStream(file);
                                try {
                                    output.write(data);
                                } catch (Throwable writeError) {
                                    IoUtils.closeFinally(output, writeError);
                                    throw writeError;
                                }
                                output.close();
                                // The authority is the package name plus .clipboard; getUriForFile
                                // throws when no matching provider is configured, and that URI is
                                // then logged as failed.
                                safeCall2 = FileProvider.getUriForFile(sessionActivity,
                                        sessionActivity.getPackageName() + ".clipboard", file);
                            }
                        }
                    } catch (Throwable th) {
                        safeCall2 = new Failure(th);
                    }
                    Throwable th2 = Results.exceptionOrNull(safeCall2);
                    if (th2 != null) {
                        MirrorSession.log("clipboard: can't share " + uri + ": " + th2);
                    }
                    // Failures and null results are both left out of the shared list.
                    Uri shared = (Uri) (safeCall2 instanceof Failure ? null : safeCall2);
                    if (shared != null) {
                        arrayList.add(shared);
                    }
                }
                ClipData newUri = null;
                if (!arrayList.isEmpty()) {
                    // The first URI seeds the ClipData and the rest are added as extra items, so
                    // the input order is kept.
                    newUri = ClipData.newUri(contentResolver, "Mac", (Uri) arrayList.get(0));
                    for (Uri item : (List<Uri>) CollectionUtils.drop(1, arrayList)) {
                        newUri.addItem(new ClipData.Item(item));
                    }
                }
                if (newUri != null) {
                    // Posted only when at least one URI was shared; the original URI list and the
                    // fourth slot go along with it.
                    mirrorSession2.mainHandler.post(new FileCopyTask(mirrorSession2, client, newUri, list, list3));
                }
                return UnitValue.INSTANCE;
            }
        }
    }

    /**
     * General constructor; the argument types must match the case that kind selects.
     */
    public ClipboardImageTask(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
