/*
 * Bundles many small deferred actions into one Task. A byte selector picks which branch of run
 * executes, and up to three untyped argument slots carry that branch's inputs, cast back to the
 * types it expects. The branches cover layout and scrolling helpers, composition writing, and
 * session logic for a remote screen connection: clipboard sync, monitor selection,
 * connection-state handling with timed reconnects, stream settings and key shortcuts. Each
 * selector must be paired with arguments of the right types in the right slots, because a mismatch
 * only shows up as a ClassCastException when run is called. Every branch returns Unit.INSTANCE
 * except selectors 2, 4, 7 and 11, and an unmatched state in selector 15.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMapKt;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.composer.gapbuffer.GapAnchor;
import androidx.compose.runtime.composer.gapbuffer.SlotTable;

import app.mirra.android.R;
import app.mirra.tsbridge.Tsbridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * All four fields are final, so an instance always runs the same branch with the same inputs,
 * though most branches have side effects every time they run.
 */
public final class ActionDispatcher implements Task {
    /**
     * Chooses the branch in run: values 0 to 21 have their own cases, and any other value falls to
     * the default branch, which detaches a listener.
     */
    public final byte selector;
    /**
     * What each slot means depends on the selector, and each case casts the slots to its own
     * types; a few slots may be null where a case checks for it, such as arg1 in selectors 11 and
     * 20.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Builds the selector-21 login action: authKey is passed to the login call, appContext
     * receives any failure notice, and loginPending is set to false once the attempt finishes.
     */
    public ActionDispatcher(final String authKey, final Context appContext, final MutableState loginPending) {
        this.selector = 21;
        TailscaleController controller = TailscaleController.INSTANCE;
        this.arg1 = authKey;
        this.arg2 = appContext;
        this.arg3 = loginPending;
    }

    /**
     * General form, with the selector after the three slot values, which are given in the order
     * the case code reads them.
     */
    public ActionDispatcher(final Object arg1, final Object arg2, final Object arg3, final byte selector) {
        this.selector = selector;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Like the four-argument form but takes an extra fourth value that is not stored; only
     * first, second and third reach the slots.
     */
    public ActionDispatcher(final Object first, final Object second, final Object third, final Object unused, final byte selector) {
        this.selector = selector;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
    }

    /**
     * The kind of result depends on the selector, so a caller must know which selector it built to
     * read the returned object.
     */
    @Override
    public final Object invoke() {
        final byte selector = this.selector;

        switch (selector) {
            case 0: {
                final CompletionAction completion = (CompletionAction) this.arg1;
                final CounterHolder holder = (CounterHolder) this.arg2;
                final Ref.IntRef tagRef = (Ref.IntRef) this.arg3;
                // The completion action runs first; if execute throws, the counter below is never
                // touched.
                completion.execute();
                final AtomicInteger counter = (AtomicInteger) holder.counter;
                // The expected four-bit tag is read once from the IntBox, so later writes to the
                // box do not affect this run.
                int expectedTag = tagRef.element;

                int current;
                int tag;
                int next;
                // compareAndSet repeats the read and compare whenever another thread changed the
                // counter in between; on a tag mismatch next equals current and the CAS only
                // confirms the old value. Example: expectedTag 2 and current (2 << 27) | 5 give
                // tag 2 and next (2 << 27) | 4.
                do {
                    current = counter.get();
                    // decrement only while bits 27..30 match the expected value
                    tag = current >>> 27 & 15;
                    next = current;
                    if (tag == expectedTag) {
                        next = current - 1;
                    }
                } while (!counter.compareAndSet(current, next));

                return Unit.INSTANCE;
            }
            case 1: {
                final ConditionalTask warmup = (ConditionalTask) this.arg1;
                final CoroutineScope scope = (CoroutineScope) this.arg2;
                final MutableState canUpdate = (MutableState) this.arg3;
                // The warm-up coroutine is launched on scope, and canUpdate is
                // cleared, only when shouldRun is true; otherwise nothing changes, so a later run
                // can still have an effect.
                if (warmup.shouldRun()) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TextClassifierWarmup(warmup, null, (byte) 0));
                    canUpdate.setValue(false);
                }

                return Unit.INSTANCE;
            }
            case 2: {
                final SheetController sheet = (SheetController) this.arg1;
                final CoroutineScope scope = (CoroutineScope) this.arg2;
                final SheetController target = (SheetController) this.arg3;
                // confirmChange works as a veto, and the expand block on target is launched only
                // if it accepts SheetPosition.Expanded; the branch returns true whether or not it
                // was accepted.
                if ((Boolean) sheet.confirmChange.invoke(SheetPosition.Expanded)) {
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlock(target, null, (byte) 4));
                }

                return true;
            }
            case 3: {
                final SheetController sheet = (SheetController) this.arg1;
                final Metric first = (Metric) this.arg2;
                final Metric second = (Metric) this.arg3;
                // Both metrics are stored together, replacing any pair set earlier.
                sheet.firstMetric = first;
                sheet.secondMetric = second;
                return Unit.INSTANCE;
            }
            case 4: {
                final ViewRequestNode requestNode = (ViewRequestNode) this.arg1;
                final LayerCoordinator coordinator = (LayerCoordinator) this.arg2;
                final BoundsSource source = (BoundsSource) this.arg3;
                // The bounds are computed for the request node relative to coordinator; a null
                // result means there is nothing to bring into view and goes straight back to the
                // caller.
                final Bounds bounds = ViewRequestNode.computeBounds(requestNode, coordinator, source);
                if (bounds != null) {
                    final ScrollableNode scrollNode = requestNode.scrollNode;
                    // A packed viewportSize of -1 marks a container that has not been placed yet,
                    // and Failures.illegalState is reached in that case before any offset is
                    // computed.
                    final boolean unplaced = PackedLongs.equal(scrollNode.viewportSize, -1L);
                    if (unplaced) {
                        Failures.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    // the XOR flips the sign bit of both packed floats, negating the offset
                    return bounds.translate(scrollNode.scrollOffsetFor(bounds, scrollNode.containerSize(), 0L) ^ 0x8000000080000000L);
                } else {
                    return null;
                }
            }
            case 5: {
                final ScrollableNode node = (ScrollableNode) this.arg1;
                final ScrollAnimation holder = (ScrollAnimation) this.arg2;
                final ScrollSpec spec = (ScrollSpec) this.arg3;
                final Unit result = Unit.INSTANCE;
                final RequestQueue queue = node.requests;

                // resume every queued request whose bounds are already fully visible
                while (true) {
                    // The queue is read from its end, so the newest request is checked first, and
                    // the loop stops at the first request whose bounds are known but not fully
                    // visible, leaving that request and all older ones queued.
                    GrowableArray items = queue.items;
                    int count = items.size;
                    if (count == 0) {
                        break;
                    }
                    if (count == 0) {
                        throw new NoSuchElementException("MutableVector is empty.");
                    }
                    count--;

                    // When a request's bounds source now returns null, hasBounds is false, so the
                    // request counts as satisfied and is removed and resumed just like a visible
                    // one.
                    final Bounds bounds = (Bounds) ((ScrollRequest) items.content[count]).boundsSource.run();
                    final boolean hasBounds = bounds == null ? false : !ScrollableNode.isFullyVisible(node, bounds, 0L, 0L, 3);
                    if (hasBounds) {
                        break;
                    }

                    // Removes the last element, the one just examined, and resumes its
                    // continuation with Unit so its suspended caller can go on.
                    GrowableArray remaining = queue.items;
                    ((ScrollRequest) remaining.removeAt(remaining.size - 1)).continuation.resume(result);
                }

                // Focus tracking ends once the focused bounds are fully visible; while they are
                // null or still clipped, tracking stays on.
                if (node.trackingFocus) {
                    Bounds focused = (Bounds) node.focusedBounds.run();
                    if (focused != null && ScrollableNode.isFullyVisible(node, focused, 0L, 0L, 3)) {
                        node.trackingFocus = false;
                    }
                }

                // The new scroll starts only after satisfied requests have been released, and its
                // result is handed back through holder.value rather than as the return value.
                holder.value = node.startScroll(spec, 0L);
                return result;
            }
            case 6: {
                final CompositionWriter writer = (CompositionWriter) this.arg1;
                final Composition owner = (Composition) this.arg2;
                final SlotTable table = (SlotTable) this.arg3;
                final WriterContext context = writer.context;
                // Points the writer at another owner and group table for one nested apply, then
                // restores every swapped field through nested finally blocks in reverse order, so
                // an exception inside applyChanges still leaves the writer and the context as they
                // were.
                final Composition old = context.owner;
                try {
                    context.owner = owner;
                    final SlotTable oldTable = writer.table;
                    final int[] oldGroupsState = writer.groupState;
                    final GapAnchor oldAnchor = writer.anchor;
                    // groupState and anchor are cleared so the nested apply does not start from
                    // the outer writer's position; the middle finally puts their saved values
                    // back.
                    writer.groupState = null;
                    writer.anchor = null;
                    try {
                        writer.table = table;
                        final boolean oldFlag = context.enabled;
                        try {
                            // enabled is forced off only while applyChanges runs, and the
                            // innermost finally restores it before the table is swapped back.
                            context.enabled = false;
                            writer.applyChanges(null, null);
                        } finally {
                            context.enabled = oldFlag;
                        }
                    } finally {
                        writer.table = oldTable;
                        writer.groupState = oldGroupsState;
                        writer.anchor = oldAnchor;
                    }
                } finally {
                    context.owner = old;
                }

                return Unit.INSTANCE;
            }
            case 7: {
                final Lazy lazyContent = (Lazy) this.arg1;
                final ListScope scope = (ListScope) this.arg2;
                final MeasureParams params = (MeasureParams) this.arg3;
                // The lazy content is resolved on every run, and the key pairs it with the current
                // constraints value, so a change in either one gives the new measurer a different
                // ContentKey.
                final ItemContent content = (ItemContent) lazyContent.getValue();
                final ContentKey contentKey = new ContentKey((IntRange) scope.layoutState.constraints.getValue(), content);
                return new ItemMeasurer(scope, content, params, contentKey);
            }
            case 8: {
                final Context context = (Context) this.arg1;
                final LicenseEntry entity = (LicenseEntry) this.arg2;
                final Resources resources = (Resources) this.arg3;
                final Unit unit = Unit.INSTANCE;
                Object outcome;
                // Any Throwable from startActivity, such as having no activity that can open the
                // license URL, is captured as a Failure instead of propagating.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(entity.url)));
                    outcome = unit;
                } catch (Throwable e) {
                    outcome = new Failure(e);
                }

                // A failure shows the no-app message as a short toast (duration 0 is
                // Toast.LENGTH_SHORT); the branch returns Unit in both cases.
                if ((outcome instanceof Failure ? ((Failure) outcome).cause : null) != null) {
                    String message = resources.getString(R.string.settings_license_no_app);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                return unit;
            }
            case 9: {
                final Function2 callback = (Function2) this.arg1;
                final Ref.ObjectRef ref = (Ref.ObjectRef) this.arg2;
                final EventKey key = (EventKey) this.arg3;
                final EventOwner owner = (EventOwner) ref.element;
                MutableScatterMap entries = owner.entries;
                // The owner's keyed store is created on first use, so an owner that never gets an
                // event never allocates one.
                if (entries == null) {
                    long[] emptyGroups = ScatterMapKt.EmptyGroup;
                    entries = new MutableScatterMap();
                    owner.entries = entries;
                }

                Object entry = entries.get(key);
                // One EventEntry per key is created lazily and reused on later runs. consumed is
                // reset to false before each callback, so a flag set during an earlier dispatch
                // does not carry over.
                if (entry == null) {
                    entry = new EventEntry(owner);
                    entries.set(key, entry);
                }

                final EventEntry event = (EventEntry) entry;
                event.consumed = false;
                callback.invoke(event, key);
                return Unit.INSTANCE;
            }
            case 10: {
                final StateObserver observer = (StateObserver) this.arg1;
                final LayerCoordinator coordinator = (LayerCoordinator) this.arg2;
                final Ref.BooleanRef changed = (Ref.BooleanRef) this.arg3;
                Bounds empty = Bounds.EMPTY;
                // The observer writes shape, clip, size and the other layer values into the single
                // shared LayerScope, and this branch reads them from that object straight after
                // apply.
                LayerScope scope = LayerCoordinator.SHARED_SCOPE;
                observer.invoke(scope);
                final boolean sameShape = Equality.areEqual(coordinator.layerShape, scope.shape);
                boolean clipChanged = false;
                if (coordinator.layerClip != scope.clip) {
                    clipChanged = true;
                }

                Variant outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density);
                scope.outline = outline;
                // changed only reports whether the outline bounds differ; a change of shape or
                // clip with the same bounds leaves it false, though the stored fields are still
                // rewritten below.
                final boolean sameBounds = Equality.areEqual(coordinator.outlineBounds, outline != null ? outline.bounds() : null);
                changed.element = !sameBounds;
                // Stored state is rewritten only when shape, clip or outline bounds differ; a null
                // outline, or an outline with null bounds, falls back to Bounds.EMPTY for both
                // outlineBounds and roundedBounds.
                if (!sameShape || clipChanged || !sameBounds) {
                    coordinator.layerShape = scope.shape;
                    coordinator.layerClip = scope.clip;
                    Variant current = scope.outline;
                    Bounds currentBounds;
                    if (current == null || (currentBounds = current.bounds()) == null) {
                        currentBounds = empty;
                    }

                    coordinator.outlineBounds = currentBounds;
                    Variant latest = scope.outline;
                    if (latest != null) {
                        Bounds latestBounds = latest.bounds();
                        if (latestBounds != null) {
                            // The rounded-out integer bounds are turned back into a Bounds, which
                            // becomes roundedBounds.
                            IntBounds rounded = Geometry.roundOut(latestBounds);
                            empty = new Bounds(rounded.left, rounded.top, rounded.right, rounded.bottom);
                        }
                    }

                    coordinator.roundedBounds = empty;
                    // The layer is invalidated only after an earlier run has set layerInitialized,
                    // and then only when the clip flag changed, or when clipping is on and the
                    // shape changed; a shape change with clipping off does not invalidate it here.
                    if (coordinator.layerInitialized && (clipChanged || coordinator.layerClip && !sameShape)) {
                        coordinator.layoutNode.invalidateLayer();
                    }
                }

                // Set on every run, so the very first run can never invalidate the layer.
                coordinator.layerInitialized = true;
                return Unit.INSTANCE;
            }
            case 11: {
                final Anchor anchor = (Anchor) this.arg1;
                final SpanCursor cursor = (SpanCursor) this.arg2;
                final SpanSource source = (SpanSource) this.arg3;
                // With a non-null anchor, the cursor moves by the anchor's offset minus the
                // current position, which lands it on the anchor; a null anchor leaves the
                // position as it is.
                if (anchor != null) {
                    cursor.moveBy(cursor.offsetOf(anchor) - cursor.position);
                }

                List spans = SpanCollector.collect(cursor, null, cursor.position, null);
                final Span lastSpan = (Span) CollectionsKt.lastOrNull(spans);
                Integer end;
                if (lastSpan != null) {
                    end = lastSpan.end;
                } else {
                    end = null;
                }

                // Trailing spans start where the last collected span ends; when no span was
                // collected, end is null and spansFrom receives null.
                List trailing = source.spansFrom(end);
                // When end is known, the first trailing span is replaced by a new Span built from
                // its start, null and end, which joins it to the collected part; the remaining
                // trailing spans are kept unchanged.
                if (end != null && !trailing.isEmpty()) {
                    final Span firstTrailing = (Span) CollectionsKt.first(trailing);
                    List rest = CollectionsKt.drop(trailing, 1);
                    trailing = CollectionsKt.plus((Collection) CollectionsKt.listOf(new Span(firstTrailing.start, null, end)), (Iterable) rest);
                }

                // The result joins the collected and trailing spans and carries source.tail()
                // alongside them.
                return new SpanResult(CollectionsKt.plus((Collection) spans, (Iterable) trailing), source.tail());
            }
            case 12: {
                final Context context = (Context) this.arg1;
                final Resources resources = (Resources) this.arg2;
                final State value = (MutableState) this.arg3;
                // Copies the config value as plain text under a localized clip label and confirms
                // with a short toast; the value is cast to String, so it must hold a String or
                // null.
                final ClipData clip = ClipData.newPlainText(resources.getString(R.string.hosts_ssh_clip_label), (String) value.getValue());
                context.getSystemService(ClipboardManager.class).setPrimaryClip(clip);
                String message = context.getString(R.string.hosts_ssh_key_copied);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }
            case 13: {
                final DisplayLayout layout = (DisplayLayout) this.arg1;
                final VncClient client = (VncClient) this.arg2;
                final SessionController controller = (SessionController) this.arg3;
                List noMonitors = CollectionsKt.emptyList();
                // The snapshot's monitor list is cast to ArrayList, so the snapshot must supply
                // one.
                ArrayList displays = (ArrayList) layout.displays;
                // A session on its own virtual display (displaySize set) shows no monitor list and
                // drops the selected id. Otherwise,
                // two or more monitors are published in sorted order, and a list of one or zero
                // monitors clears the shown list only when nothing is selected; with a selection
                // it leaves the list as it was.
                if (client.displaySize != null) {
                    controller.sessionState.monitorList.setValue(noMonitors);
                    controller.selectedId = null;
                } else if (displays.size() > 1) {
                    SessionState sessionState = controller.sessionState;
                    StateObserver[] sortKeys = {new DisplayOrder((byte) 21), new DisplayOrder((byte) 22)};
                    List sorted = CollectionsKt.sortedWith(displays, ComparisonsKt.compareBy(sortKeys));
                    sessionState.monitorList.setValue(sorted);
                } else if (controller.selectedId == null) {
                    controller.sessionState.monitorList.setValue(noMonitors);
                }

                final Long selectedMonitor = controller.selectedId;
                // A selected id must still appear in the published list. If no entry matches, the
                // id is cleared and the switch logic is skipped; if one matches, control jumps
                // past the reset to the pending check.
                checkSelection:
                {
                    stillListed:
                    {
                        if (selectedMonitor != null) {
                            List monitors = (List) controller.sessionState.monitorList.getValue();
                            if (monitors != null && !monitors.isEmpty()) {
                                Iterator iterator = monitors.iterator();
                                while (iterator.hasNext()) {
                                    if (((DisplayEntry) iterator.next()).id == selectedMonitor.longValue()) {
                                        break stillListed;
                                    }
                                }
                            }

                            controller.selectedId = null;
                            break checkSelection;
                        }
                    }

                    // selectionPending is set before anything is sent, so this step asks for a
                    // switch at most once per pending cycle, and the client is asked only when the
                    // snapshot's active id is missing or differs from the selection.
                    if (selectedMonitor != null && !controller.selectionPending) {
                        controller.selectionPending = true;
                        Long activeId = (Long) layout.currentDisplay;
                        long selectedValue = selectedMonitor;
                        if (activeId == null || activeId.longValue() != selectedValue) {
                            client.select(selectedMonitor);
                        }
                    }
                }

                // Publishes whichever id is left, which is null if the selection was dropped
                // above.
                controller.sessionState.selectedMonitor.setValue(controller.selectedId);
                return Unit.INSTANCE;
            }
            case 14: {
                final ClipboardEvent event = (ClipboardEvent) this.arg1;
                final SessionController controller = (SessionController) this.arg2;
                final VncClient vncClient = (VncClient) this.arg3;
                final Unit unit = Unit.INSTANCE;
                String text = (String) event.text;
                // A file-list clipboard is read as paths separated by CR or LF; each piece is
                // trimmed and blank pieces are dropped. Example: "a.JPG\r\n b.png " yields files
                // a.JPG and b.png.
                if (event.isFileList) {
                    if (text == null) {
                        text = "";
                    }

                    Iterable parts = StringsKt.split(text, new char[]{'\r', '\n'}, false, 0);
                    ArrayList<String> lines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                    for (String part : (Iterable<String>) parts) {
                        lines.add(StringsKt.trim((CharSequence) part).toString());
                    }

                    ArrayList<String> files = new ArrayList<>();
                    int lineCount = lines.size();
                    int index = 0;
                    while (index < lineCount) {
                        String line = lines.get(index);
                        index++;
                        if (line.length() > 0) {
                            files.add(line);
                        }
                    }

                    // An identical file list is ignored while the suppression time has not passed;
                    // it is handled again once the current time reaches clipboardSuppressedUntil,
                    // or at once if it differs from lastClipboardFiles.
                    if (System.currentTimeMillis() >= controller.clipboardSuppressedUntil || !files.equals(controller.lastClipboardFiles)) {
                        VncClient client = controller.rfbClient;
                        // The photo path needs one to ten files, each with an extension in
                        // PhotoExtensions.SET after lowercasing with Locale.ROOT; a name with no
                        // dot gives an empty extension, and the first file that fails the check
                        // turns the path off.
                        boolean onlyPhotos = !files.isEmpty() && files.size() <= 10;
                        if (onlyPhotos) {
                            for (String file : files) {
                                String extension = StringsKt.substringAfterLast(file, '.', "").toLowerCase(Locale.ROOT);
                                if (!PhotoExtensions.SET.contains(extension)) {
                                    onlyPhotos = false;
                                    break;
                                }
                            }
                        }

                        // The fetch path also needs a client that supports files, a session that
                        // is not view-only and a session that is active; otherwise the list's text
                        // is copied to the local clipboard instead.
                        if (onlyPhotos && client != null && client.supportsFileTransfer() && !controller.sessionState.isObserving() && controller.sessionState.isConnected()) {
                            SessionController.log("clipboard: " + files.size() + " photo(s) copied in Finder, fetching their paths");
                            controller.pendingFinderFiles = files;
                            // Records the pending files and a deadline 3000 ms ahead. The timeout
                            // runnable is removed before it is posted again, so at most one such
                            // timeout is queued, and it belongs to the latest request.
                            controller.finderFetchDeadline = System.currentTimeMillis() + 3000L;
                            controller.mainHandler.removeCallbacks(controller.finderFetchTimeout);
                            controller.mainHandler.postDelayed(controller.finderFetchTimeout, 3000L);
                            // key 99 ('c') together with the X11 keysyms Alt_L and Super_L
                            controller.sendKeyEvents(99, CollectionsKt.listOf(new Integer[]{65513, 65515}));
                            // Returning here skips the local clipboard write, which happens only
                            // on the non-photo path.
                            return unit;
                        }

                        // A non-photo file list is written to the local clipboard as plain text,
                        // and the toast is shown only if at least one path survived the filtering.
                        controller.lastSentClip = text;
                        ClipData clipData = ClipData.newPlainText("Mac", text);
                        controller.setClipboard(clipData);
                        if (!files.isEmpty()) {
                            controller.showNotice(controller.getFormattedString(R.string.session_finder_files_copied));
                        }
                    }
                } else if (text != null) {
                    // The text is always passed to confirmTextEcho, but it is copied to the local
                    // clipboard only when it is non-empty and not equal to lastReceivedText.
                    controller.confirmTextEcho(text);
                    if (text.length() != 0 && !text.equals(controller.lastReceivedText)) {
                        controller.lastSentClip = text;
                        String html = (String) event.html;
                        ClipData clipData;
                        // When HTML is present it goes into an HTML clip together with the text,
                        // and the log line then ends with "12 chars, with HTML)" for 12 characters
                        // of text.
                        if (html != null) {
                            clipData = ClipData.newHtmlText("Mac", text, html);
                        } else {
                            clipData = ClipData.newPlainText("Mac", text);
                        }

                        controller.setClipboard(clipData);
                        StringBuilder suffix = new StringBuilder();
                        suffix.append(" chars");
                        String htmlNote;
                        if (html != null) {
                            htmlNote = ", with HTML";
                        } else {
                            htmlNote = "";
                        }

                        suffix.append(htmlNote);
                        suffix.append(')');
                        SessionController.log("clipboard ← Mac (" + text.length() + suffix.toString());
                    }
                } else {
                    // With neither a file list nor text, the event is handled as an image. It
                    // needs both bytes and a MIME type, and an upload is submitted only when
                    // Arrays.hashCode of the bytes differs from lastImageHash.
                    byte[] imageData = (byte[]) event.imageData;
                    if (imageData != null) {
                        String mimeType = (String) event.mimeType;
                        if (mimeType != null && Arrays.hashCode(imageData) != controller.lastImageHash) {
                            controller.lastSentClip = null;
                            controller.runOnWorker(new ImageUpload(controller, imageData, mimeType, vncClient, (byte) 4));
                        }
                    }
                }

                return unit;
            }
            case 15: {
                final SessionController session = (SessionController) this.arg1;
                final VncClient vncClient = (VncClient) this.arg2;
                final ConnectionState state = (ConnectionState) this.arg3;
                SigningInState signingIn = SigningInState.INSTANCE;
                AwaitingApprovalState awaitingApproval = AwaitingApprovalState.INSTANCE;
                ConnectingState connecting = ConnectingState.INSTANCE;

                // Progress rises with each phase: 0.18 while connecting, 0.3 while awaiting
                // approval, 0.45 while signing in and 0.75 once connected. A disconnected state is
                // left to the teardown below, which clears progress, and any other state returns
                // null after noWhenBranchMatched.
                if (state.equals(connecting)) {
                    session.sessionState.setProgress(0.18F);
                } else if (state.equals(awaitingApproval)) {
                    session.sessionState.setProgress(0.3F);
                } else if (state.equals(signingIn)) {
                    session.sessionState.setProgress(0.45F);
                } else if (state instanceof ConnectedState) {
                    session.sessionState.setProgress(0.75F);
                } else if (!(state instanceof DisconnectedState)) {
                    Equality.noWhenBranchMatched();
                    return null;
                }

                String signalMessage;
                if (state.equals(connecting)) {
                    signalMessage = session.getStatusMessage();
                    String cancelLabel = session.getFormattedString(R.string.session_action_cancel);
                    // Each in-progress status shows one cancel action bound to close; only the
                    // byte passed to MethodReference differs between the three sites.
                    MethodReference close = new MethodReference(0, session, SessionController.class, "close", "close()V", 0, (byte) 13);
                    session.showStatus(signalMessage, true, CollectionsKt.listOf(new Pair(cancelLabel, close)));
                } else if (state.equals(awaitingApproval)) {
                    signalMessage = session.getFormattedString(R.string.session_status_waiting_approval, session.config.name);
                    String cancelLabel = session.getFormattedString(R.string.session_action_cancel);
                    MethodReference close = new MethodReference(0, session, SessionController.class, "close", "close()V", 0, (byte) 14);
                    session.showStatus(signalMessage, true, CollectionsKt.listOf(new Pair(cancelLabel, close)));
                } else if (state.equals(signingIn)) {
                    // While reconnect attempts are counting, the signing-in phase shows the
                    // connecting text instead of the plain signing-in message.
                    if (session.reconnectAttempts > 0) {
                        signalMessage = session.getStatusMessage();
                    } else {
                        signalMessage = session.getFormattedString(R.string.session_status_signing_in);
                    }

                    String cancelLabel = session.getFormattedString(R.string.session_action_cancel);
                    MethodReference close = new MethodReference(0, session, SessionController.class, "close", "close()V", 0, (byte) 15);
                    session.showStatus(signalMessage, true, CollectionsKt.listOf(new Pair(cancelLabel, close)));
                } else if (state instanceof ConnectedState) {
                    session.sessionState.connected.setValue(true);
                    if (session.sessionState.isObserving()) {
                        vncClient.setViewOnly(true);
                    }

                    SessionState sessionState = session.sessionState;
                    boolean controlsEnabled;
                    // Controls are enabled only when the client allows control, its input is ready
                    // and the session is not view-only.
                    if (vncClient.hpEnabled && vncClient.authenticated && !session.sessionState.isObserving()) {
                        controlsEnabled = true;
                    } else {
                        controlsEnabled = false;
                    }

                    sessionState.controlReady.setValue(controlsEnabled);
                    int attempts = session.reconnectAttempts;
                    if (attempts > 0) {
                        SessionController.log("reconnected after " + attempts + " attempts");
                        signalMessage = session.getFormattedString(R.string.session_reconnected);
                        session.showNotice(signalMessage);
                    }

                    // wasConnected makes a later recoverable drop eligible for automatic
                    // reconnect, and the attempt counter starts again from zero.
                    session.wasConnected = true;
                    session.reconnectAttempts = 0;
                    if (session.remoteHintEnabled && !session.remoteHintShown) {
                        session.remoteHintShown = true;
                        signalMessage = session.getFormattedString(R.string.session_remote_hint);
                        session.showNotice(signalMessage);
                    }

                    // Uploads queued while disconnected are flushed here: they are copied to a
                    // list and cleared before the transfer starts, or cleared with a toast if the
                    // client cannot take files. With no client they stay queued.
                    if (!session.pendingFiles.isEmpty()) {
                        VncClient client = session.rfbClient;
                        if (client != null) {
                            if (!client.supportsFileTransfer()) {
                                session.pendingFiles.clear();
                                String unsupported = session.getFormattedString(R.string.session_file_transfer_unsupported);
                                session.showNotice(unsupported);
                            } else {
                                List uploads = CollectionsKt.toList(session.pendingFiles);
                                session.pendingFiles.clear();
                                session.fileSender.send(session.getRemoteDesktopPath(), uploads);
                            }
                        }
                    }

                    session.resumeInput();
                    session.sessionState.status.setValue(null);
                    session.onConnected();
                    ServiceHandle keepAlive = session.serviceHandle;
                    if (keepAlive != null) {
                        keepAlive.invoke();
                    }
                } else if (state instanceof DisconnectedState) {
                    // Teardown clears the connected flag, progress, controls, transfers, timers
                    // and frame timing before the code decides whether to reconnect.
                    session.sessionState.connected.setValue(false);
                    ServiceHandle keepAlive = session.serviceHandle;
                    if (keepAlive != null) {
                        keepAlive.invoke();
                    }

                    session.streamActive = false;
                    session.frameState.pendingFrame = null;
                    session.mainHandler.removeCallbacks(session.idleRunnable);
                    session.idleScheduled = false;
                    session.sessionState.setProgress(null);
                    session.sessionState.controlReady.setValue(false);
                    session.fileSender.clear();
                    session.frameState.hpActive = false;
                    Handler handler = session.mainHandler;
                    handler.removeCallbacks(session.pingRunnable);
                    handler.removeCallbacks(session.dimmingTask);
                    session.lastPing = null;
                    session.frameTimes.clear();
                    session.lastFrame = null;
                    DisconnectedState disconnected = (DisconnectedState) state;
                    String reason = disconnected.error;
                    session.releaseDecoder();
                    // A null reason only tears down; audio is stopped and a status is shown only
                    // when a reason is given.
                    if (reason != null) {
                        session.keepAwake.setRunning(false);
                        int sub;
                        // Automatic reconnect needs an earlier successful connection, a
                        // recoverable drop and a host that does not require approval; any other
                        // case shows manual retry and close actions.
                        if (session.wasConnected && disconnected.retryable && !session.config.askToConnect) {
                            SessionRunnable runnable = session.reconnectRunnable;
                            long now = System.currentTimeMillis();
                            sub = session.reconnectAttempts;
                            // The retry window starts at the first attempt, and the two-minute
                            // check runs before the counter is raised, so the first attempt always
                            // goes ahead.
                            if (sub == 0) {
                                session.reconnectStartedAt = now;
                            }

                            // give up after two minutes of failed attempts
                            if (now - session.reconnectStartedAt > 120000L) {
                                SessionController.log("reconnecting gave up after " + sub + " attempts");
                                session.reconnectAttempts = 0;
                                session.pendingFiles.clear();
                                signalMessage = session.getFormattedString(R.string.session_status_reconnect_failed, reason);
                                Pair[] actions = new Pair[2];
                                actions[0] = new Pair(session.getFormattedString(R.string.session_action_reconnect), new MethodReference(0, session, SessionController.class, "connect", "connect()V", 0, (byte) 18));
                                actions[1] = new Pair(session.getFormattedString(R.string.session_action_close), new MethodReference(0, session, SessionController.class, "close", "close()V", 0, (byte) 19));
                                session.showStatus(signalMessage, false, CollectionsKt.listOf(actions));
                            } else {
                                session.reconnectAttempts = sub + 1;
                                // The delay is the RECONNECT_DELAYS entry at the attempt number
                                // before it is raised, using the last entry once attempts run past
                                // the list. Example: with sub 0 the first entry is used, attempts
                                // becomes 1, and the runnable is posted after that many seconds
                                // times 1000 ms.
                                List delays = SessionController.RECONNECT_DELAYS;
                                Object delay = sub >= 0 && sub < delays.size() ? delays.get(sub)
                                        : Integer.valueOf(((Number) CollectionsKt.last(delays)).intValue());
                                int delaySeconds = ((Number) delay).intValue();
                                SessionController.log("connection lost (" + reason + "): attempt " + session.reconnectAttempts + " in " + delaySeconds + " s");
                                signalMessage = session.getPluralString(R.plurals.session_status_reconnecting_in, delaySeconds, new Object[]{delaySeconds, session.reconnectAttempts});
                                Pair[] actions = new Pair[2];
                                actions[0] = new Pair(session.getFormattedString(R.string.session_action_reconnect_now), new MethodReference(0, session, SessionController.class, "reconnectNow", "reconnectNow()V", 0, (byte) 20));
                                actions[1] = new Pair(session.getFormattedString(R.string.session_action_close), new MethodReference(0, session, SessionController.class, "close", "close()V", 0, (byte) 21));
                                session.showStatus(signalMessage, true, CollectionsKt.listOf(actions));
                                session.reconnectPending = true;
                                // Removing the runnable before posting keeps only one reconnect
                                // pending, even if this state arrives again.
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, delaySeconds * 1000L);
                            }
                        } else {
                            session.reconnectAttempts = 0;
                            // A recoverable drop while the app is in the background only sets
                            // reconnectPending; no timer is scheduled on this path.
                            if (session.keepAwakeBlocked && disconnected.retryable) {
                                session.reconnectPending = true;
                            }

                            // Hosts that require approval get a request-again label instead of
                            // reconnect, but both labels call connect.
                            if (session.config.askToConnect) {
                                sub = R.string.session_action_request_again;
                            } else {
                                sub = R.string.session_action_reconnect;
                            }

                            Pair[] actions = new Pair[2];
                            String retryLabel = session.getFormattedString(sub);
                            MethodReference connect = new MethodReference(0, session, SessionController.class, "connect", "connect()V", 0, (byte) 16);
                            actions[0] = new Pair(retryLabel, connect);
                            String closeLabel = session.getFormattedString(R.string.session_action_close);
                            MethodReference close = new MethodReference(0, session, SessionController.class, "close", "close()V", 0, (byte) 17);
                            actions[1] = new Pair(closeLabel, close);
                            session.showStatus(reason, false, CollectionsKt.listOf(actions));
                        }
                    }
                }

                return Unit.INSTANCE;
            }
            case 16: {
                final Task onSelect = (Task) this.arg1;
                final SessionController controller = (SessionController) this.arg2;
                final Long monitorId = (Long) this.arg3;
                // onSelect always runs first. The switch follows only when a client exists and the
                // id really changes, so picking the current monitor again does nothing more.
                onSelect.invoke();
                VncClient client = controller.rfbClient;
                if (client != null && !Equality.areEqual(monitorId, controller.selectedId)) {
                    controller.selectedId = monitorId;
                    controller.selectionPending = true;
                    controller.sessionState.selectedMonitor.setValue(monitorId);
                    // Zoom goes back to 1.0 for the new monitor, and a render is requested after
                    // the client has been asked to switch.
                    controller.renderer.setZoom(1.0F);
                    client.select(monitorId);
                    controller.surface.requestRender();
                }

                return Unit.INSTANCE;
            }
            case 17: {
                final SessionController controller = (SessionController) this.arg1;
                final SettingsSnapshot config = (SettingsSnapshot) this.arg2;
                ((MutableState) this.arg3).setValue(null);
                // The value in arg3 (the snapshot taken when the settings sheet opened) is
                // cleared before the edited settings are applied to the input handlers.
                controller.applyConfig();
                // With the same High Performance and codec settings, a changed display mode is
                // switched in place, and a changed standard quality restarts only if the session
                // is connected, not on the hp path and the colour depth it now gives differs from
                // the one in use. A High Performance or codec change always marks the stream not
                // ready, drops the decoder overload stamps and restarts.
                if (controller.appSettings.getHighPerformance() == config.highPerformance && controller.appSettings.getVideoCodec() == config.videoCodec) {
                    ClarityLevel currentMode = controller.appSettings.getDisplayMode();
                    ClarityLevel requestedMode = config.displayMode;
                    AppSettings settings = controller.appSettings;
                    if (currentMode != requestedMode) {
                        controller.onClarityChanged(requestedMode, settings.getDisplayMode());
                    } else if (settings.getStandardQuality() != config.standardQuality && controller.sessionState.isConnected() && !controller.frameState.hpActive
                            && controller.chooseColorDepth(controller.requestedMode, controller.observeOnly) != controller.colorDepth) {
                        controller.sessionState.setStreamReady(false);
                        String message = controller.getFormattedString(R.string.session_reconnecting_quality);
                        controller.showNotice(message);
                        controller.resetSession();
                    }
                } else {
                    controller.sessionState.streamReady.setValue(Boolean.FALSE);
                    controller.pendingClipboardSends.clear();
                    controller.resetSession();
                }

                return Unit.INSTANCE;
            }
            case 18: {
                final Task task = (Task) this.arg1;
                final SessionController controller = (SessionController) this.arg2;
                final Shortcut shortcut = (Shortcut) this.arg3;
                // The task runs before the shortcut is sent, and both the keysym and the
                // modifier keys held around it come from the shortcut's key combination.
                task.invoke();
                List modifiers = KeyStroke.modifierKeysyms(shortcut.keys);
                controller.sendKeyEvents(shortcut.keys.key, modifiers);
                return Unit.INSTANCE;
            }
            case 19: {
                final StateObserver observer = (StateObserver) this.arg1;
                final KeyAction item = (KeyAction) this.arg2;
                ((MutableState) this.arg3).setValue(false);
                // The flag in arg3 is set to false before the observer receives the chosen item.
                observer.invoke(item);
                return Unit.INSTANCE;
            }
            case 20: {
                final KeyCombo keyCode = (KeyCombo) this.arg1;
                final Function2 callback = (Function2) this.arg2;
                final State command = (MutableState) this.arg3;
                // Nothing is sent without a key code; otherwise the command text is trimmed and
                // passed along with the code.
                if (keyCode != null) {
                    callback.invoke(StringsKt.trim((CharSequence) command.getValue()).toString(), keyCode);
                }

                return Unit.INSTANCE;
            }
            case 21: {
                final TailscaleController controller = TailscaleController.INSTANCE;
                final String authKey = (String) this.arg1;
                final Context appContext = (Context) this.arg2;
                final MutableState loginPending = (MutableState) this.arg3;
                final Unit unit = Unit.INSTANCE;
                Object outcome;
                try {
                    // Logs in through Tsbridge when the bridge is enabled and running, and through
                    // the controller's own login otherwise; any Throwable from either is captured
                    // as a Failure.
                    if (TailscaleController.started && Tsbridge.running()) {
                        Tsbridge.loginWithKey(authKey);
                    } else {
                        controller.startBackend(authKey);
                    }

                    outcome = unit;
                } catch (Throwable e) {
                    outcome = new Failure(e);
                }

                final Throwable error = outcome instanceof Failure ? ((Failure) outcome).cause : null;
                // A failure is reported by posting BackgroundTask 17 (a toast of its message) to
                // the main looper, so the notice runs on the main thread whichever thread ran this branch.
                if (error != null) {
                    (new Handler(Looper.getMainLooper())).post(new BackgroundTask(appContext, error, (byte) 17));
                }

                // The flag is cleared after success and failure alike.
                loginPending.setValue(false);
                return unit;
            }
            default: {
                final View anchor = (ComposeHostView) this.arg1;
                final View.OnAttachStateChangeListener listener = (View.OnAttachStateChangeListener) this.arg2;
                final PooledItem entry = (PooledItem) this.arg3;
                // Every selector outside 0 to 21 lands here: the listener is detached and its
                // pooled entry is removed from the view's pool.
                anchor.removeOnAttachStateChangeListener(listener);
                ViewTags.poolOf(anchor).entries.remove(entry);
                return Unit.INSTANCE;
            }
        }
    }
}
