/*
 * Bundles twenty unrelated callbacks into one FrameListener: the tag given at construction picks
 * which branch execute runs, and the three Object slots are cast to the types that branch needs.
 * The branches cover a packed atomic counter, panel and viewport scrolling, layer shape and
 * outline tracking, span lists, and the display, clipboard, connection and quality handling of a
 * MirrorSession talking to a VncClient. Instances hold no mutable state of their own. Every effect
 * lands on the objects passed in, so the same instance can run repeatedly against that shared
 * state. Anything thrown inside a branch leaves execute unchecked through sneakyThrow.
 */
package unnamed;

import android.content.ClipData;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tags 0 to 18 each have their own case. Every other byte value, negative ones included, falls to
 * the default branch. A slot whose object does not match the cast in the chosen branch fails with
 * ClassCastException when execute runs, not at construction.
 */
public final class ActionTask2 implements FrameListener {
    /**
     * Read only by execute's switch, so it must match the kind and order of objects placed in
     * first, second and third.
     */
    public final byte tag;
    /**
     * Cast per branch: for example a PendingRead for tag 0, a MirrorSession for tag 15, and a
     * HostView for the default branch.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The constructor only stores references. Nothing is checked until execute casts the slots, so
     * a null or mistyped slot surfaces there.
     */
    public ActionTask2(Object first, Object second, Object third, byte tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ActionTask2(Object first, Object second, Object third, Object unused, byte tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Dispatches on tag, and most branches return k72.a. Tag 2 returns Boolean.TRUE, tag 7 an
     * ItemProvider and tag 10 a SpanResult. Tag 4 returns either the translated HitRect or null,
     * and the unreachable-state paths of tag 13 return null.
     */
    @Override
    public final Object execute() {
        try {
            byte tag = this.tag;
            Object defaultResult = null;
            switch (tag) {
                case 0:
                    PendingRead pendingRead = (PendingRead) this.first;
                    ReadState readState = (ReadState) this.second;
                    ProtoReader reader = (ProtoReader) this.third;
                    // finish runs before the counter update, so the pending read is completed even
                    // when the stage bits do not match this reader.
                    pendingRead.finish();
                    AtomicInteger atomicInteger = (PackedCounter) readState.counter;
                    int readID = reader.readId;
                    // Lock-free retry loop: it recomputes newValue from a fresh read whenever
                    // compareAndSet loses a race. A matching stage is therefore decremented
                    // exactly once. Example: oldValue 0x18000005 gives stage 3; with readId 3 the
                    // value becomes 0x18000004, while with readId 2 the same value is written back
                    // unchanged.
                    while (true) {
                        int oldValue = atomicInteger.get();
                        // bits 27..30 hold the id of the current reader
                        int stage = (oldValue >>> 27) & 15;
                        int newValue = stage == readID ? oldValue - 1 : oldValue;
                        if (atomicInteger.compareAndSet(oldValue, newValue)) {
                            return k72.a;
                        }
                    }
                case 1:
                    VisibilityState visibilityState = (VisibilityState) this.first;
                    Scope2 scope = (Scope2) this.second;
                    ConfigValue configValue = (ConfigValue) this.third;
                    // When nothing is shown, neither the HideJob is handed to ji0.C nor the config
                    // value touched, so repeated calls are harmless.
                    if (visibilityState.isShown()) {
                        ji0.C(scope, null, new HideJob(visibilityState, null, (byte) 0), 3);
                        configValue.setValue(Boolean.FALSE);
                    }
                    return k72.a;
                case 2:
                    PanelState panelState = (PanelState) this.first;
                    Scope2 scope2 = (Scope2) this.second;
                    PanelState panelState2 = (PanelState) this.third;
                    // The result is always TRUE whether or not the anchor test passes. The anchor
                    // check only decides whether a PanelTask with tag 4 is handed to ji0.C with
                    // scope2.
                    Object currentValue = panelState.anchors.hasAnchor(PanelValue.Expanded);
                    defaultResult = Boolean.TRUE;
                    if (((Boolean) currentValue).booleanValue()) {
                        ji0.C(scope2, null, new PanelTask(panelState2, null, (byte) 4), 3);
                    }
                    return defaultResult;
                case 3:
                    PanelState panelState3 = (PanelState) this.first;
                    Bound bound = (Bound) this.second;
                    Bound bound2 = (Bound) this.third;
                    // Both bounds are replaced together with no ordering check between them.
                    panelState3.lowerBound = bound;
                    panelState3.upperBound = bound2;
                    return k72.a;
                case 4:
                    bi bringIntoView = (bi) this.first;
                    // A null result from Q0 skips the placement check and the translation, and
                    // this branch then returns null.
                    HitRect target = bi.Q0(bringIntoView, (c11) this.second, (ResultCallback) this.third);
                    if (target != null) {
                        ViewportNode viewport = bringIntoView.s;
                        // A viewportSize equal to the packed -1L is reported through
                        // Errors.illegalState before any offset is computed from the measured
                        // size.
                        if (PackedSizes.same(viewport.viewportSize, -1L)) {
                            Errors.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
                        }
                        // flipping both sign bits negates the packed offset
                        defaultResult = target.translate(
                                viewport.offsetToBringIntoView(target, viewport.measuredSize(), 0L) ^ 0x8000000080000000L);
                    }
                    return defaultResult;
                case 5:
                    ViewportNode viewportNode = (ViewportNode) this.first;
                    DeltaHolder deltaHolder = (DeltaHolder) this.second;
                    ScrollInput scrollInput = (ScrollInput) this.third;
                    k72 unit = k72.a;
                    RequestQueue responder = viewportNode.requests;
                    // Drains the request queue from its tail. Each request whose bounds are fully
                    // visible, or whose boundsProvider yields null, is removed and its
                    // continuation resumed with k72.a. The first tail request still not fully
                    // visible stops the loop and stays queued, together with everything before it.
                    while (true) {
                        ObjectVector vector = responder.items;
                        int size = vector.size;
                        if (size == 0) break;
                        if (size == 0) throw new NoSuchElementException("MutableVector is empty.");
                        HitRect local = (HitRect) ((ViewRequest) vector.content[size - 1]).boundsProvider.execute();
                        boolean notVisible;
                        if (local != null) {
                            notVisible = !ViewportNode.isFullyVisible(viewportNode, local, 0L, 0L, 3);
                        } else {
                            notVisible = false;
                        }
                        if (notVisible) break;
                        ObjectVector vector2 = responder.items;
                        ((ViewRequest) vector2.removeAt(vector2.size - 1)).continuation.resume(unit);
                    }
                    // The keep-visible flag is cleared only once the focused bounds are non-null
                    // and fully visible. Otherwise it stays set for later passes.
                    if (viewportNode.keepFocusedVisible) {
                        HitRect focused = (HitRect) viewportNode.focusedBounds.execute();
                        if (focused != null && ViewportNode.isFullyVisible(viewportNode, focused, 0L, 0L, 3)) {
                            viewportNode.keepFocusedVisible = false;
                        }
                    }
                    // The delta is written into the caller's DeltaHolder instead of being
                    // returned; this branch itself returns k72.a.
                    deltaHolder.delta = viewportNode.computeScrollDelta(scrollInput, 0L);
                    return unit;
                case 6:
                    RecomposeHost recomposeHost = (RecomposeHost) this.first;
                    SlotTree slotTree = (SlotTree) this.second;
                    PointerState pointerState = (PointerState) this.third;
                    // Saves currentTree, currentPointer, offsets, passPointer and
                    // skipInvalidation, then installs the new values for the replay. The nested
                    // finally blocks restore each one in reverse order, even if replay throws.
                    // During replay, offsets and passPointer are null and skipInvalidation is
                    // false.
                    RecomposeContext pointerInputFilter = recomposeHost.context;
                    SlotTree previousTree = pointerInputFilter.currentTree;
                    try {
                        pointerInputFilter.currentTree = slotTree;
                        PointerState previousPointer = recomposeHost.currentPointer;
                        int[] previousOffset = recomposeHost.offsets;
                        PassPointer previousPassPointer = recomposeHost.passPointer;
                        recomposeHost.offsets = null;
                        recomposeHost.passPointer = null;
                        try {
                            recomposeHost.currentPointer = pointerState;
                            boolean skipInvalidation = pointerInputFilter.skipInvalidation;
                            try {
                                pointerInputFilter.skipInvalidation = false;
                                recomposeHost.replay(null, null);
                            } finally {
                                pointerInputFilter.skipInvalidation = skipInvalidation;
                            }
                        } finally {
                            recomposeHost.currentPointer = previousPointer;
                            recomposeHost.offsets = previousOffset;
                            recomposeHost.passPointer = previousPassPointer;
                        }
                    } finally {
                        pointerInputFilter.currentTree = previousTree;
                    }
                    return k72.a;
                case 7:
                    ContentState contentState = (ContentState) this.first;
                    ListScope listScope = (ListScope) this.second;
                    ItemScope itemScope = (ItemScope) this.third;
                    // Content is read from contentState on every call, so each ItemProvider
                    // reflects the values current at execution time.
                    ItemContent content = (ItemContent) contentState.getValue();
                    c7 intervalList = new c7((IntervalRange) listScope.owner.intervals.getValue(), content);
                    return new ItemProvider(listScope, content, itemScope, intervalList);
                case 8:
                    h90 function2 = (h90) this.first;
                    LoopState loopState = (LoopState) this.second;
                    ScopeKey scopeKey = (ScopeKey) this.third;
                    ScopeHolder scopeHolder = (ScopeHolder) loopState.owner;
                    dz0 objectMap = scopeHolder.entries;
                    // The entries map on scopeHolder is created on first use and stored back, so
                    // later calls share the same map.
                    if (objectMap == null) {
                        long[] emptyGroup = ScatterDefaults.emptyGroup;
                        objectMap = new dz0();
                        scopeHolder.entries = objectMap;
                    }
                    Object existing = objectMap.g(scopeKey);
                    // Get-or-create: when g yields null for scopeKey, a new ScopeEntry owned by
                    // scopeHolder is stored under that key with m. An existing entry is reused.
                    if (existing == null) {
                        existing = new ScopeEntry(scopeHolder);
                        objectMap.m(scopeKey, existing);
                    }
                    ScopeEntry scopeEntry = (ScopeEntry) existing;
                    // Both new and reused entries are marked not stale before function2.f receives
                    // the entry and its key.
                    scopeEntry.stale = false;
                    function2.f(scopeEntry, scopeKey);
                    return k72.a;
                case 9:
                    d90 function1 = (d90) this.first;
                    c11 layoutNode = (c11) this.second;
                    ChangeFlag changeFlag = (ChangeFlag) this.third;
                    HitRect defaultRect = HitRect.ZERO;
                    LayerScope layerScope = c11.b0;
                    // function1.h fills layerScope first. The comparisons below then read the
                    // shape, clip and outline it left there.
                    function1.h(layerScope);
                    boolean sameShape = ji0.g(layoutNode.N, layerScope.shape);
                    boolean clipChanged = layoutNode.Q != layerScope.clip;
                    ComposeHelper newOutline = layerScope.shape.createOutline(layerScope.size, layerScope.layoutDirection, layerScope.density);
                    layerScope.outline = newOutline;
                    // A null outline compares as null bounds. changeFlag.changed reflects only the
                    // outline comparison, not a shape or clip change.
                    boolean sameOutline = ji0.g(layoutNode.P, newOutline != null ? newOutline.bounds() : null);
                    changeFlag.changed = !sameOutline;
                    // The node's fields are rewritten only when shape, clip or outline bounds
                    // differ. Missing outline bounds become HitRect.ZERO in both P and O, while O
                    // otherwise gets the bounds rounded through AddressParser.toIntBounds.
                    if (!sameShape || clipChanged || !sameOutline) {
                        layoutNode.N = layerScope.shape;
                        layoutNode.Q = layerScope.clip;
                        ComposeHelper outline = layerScope.outline;
                        HitRect outlineBounds = outline != null ? outline.bounds() : null;
                        layoutNode.P = outlineBounds != null ? outlineBounds : defaultRect;
                        ComposeHelper outline2 = layerScope.outline;
                        if (outline2 != null) {
                            HitRect bounds2 = outline2.bounds();
                            if (bounds2 != null) {
                                IntBounds layoutRect = AddressParser.toIntBounds(bounds2);
                                defaultRect = new HitRect(layoutRect.left, layoutRect.top, layoutRect.right, layoutRect.bottom);
                            }
                        }
                        layoutNode.O = defaultRect;
                        // R is set true after this block, so the first execution never
                        // invalidates. Later ones invalidate when the clip flag changed, or when
                        // clipping is on and the shape changed.
                        if (layoutNode.R && (clipChanged || (layoutNode.Q && !sameShape))) {
                            layoutNode.y.invalidate();
                        }
                    }
                    layoutNode.R = true;
                    return k72.a;
                case 10:
                    Anchor anchor = (Anchor) this.first;
                    Layer layer = (Layer) this.second;
                    DrawState drawState = (DrawState) this.third;
                    if (anchor != null) {
                        // Moves the layer by the gap between the anchor's position and its current
                        // one, so afterwards layer.position equals the anchor's position.
                        layer.moveTo(layer.positionOf(anchor) - layer.position);
                    }
                    List list = ColorMatrices.spansUpTo(layer, null, layer.position, null);
                    Span lastVertex = (Span) dm.G0(list);
                    // oldX is the tag of the span picked by dm.G0, or null when that yields
                    // nothing. It also selects which spans drawState returns.
                    Integer oldX = lastVertex != null ? lastVertex.tag : null;
                    List list2 = drawState.spansAfter(oldX);
                    // When there is an oldX and later spans exist, the first later span is rebuilt
                    // with its own start but the tag oldX. The tag thus carries across the joint
                    // between the two lists.
                    if (oldX != null && !list2.isEmpty()) {
                        Span firstVertex = (Span) dm.z0(list2);
                        List list3 = dm.x0(1, list2);
                        list2 = dm.H0(ListUtils.singleton(new Span(firstVertex.start, null, oldX)), list3);
                    }
                    return new SpanResult(dm.H0(list, list2), drawState.snapshot());
                case 11:
                    DisplayLayout displayLayout = (DisplayLayout) this.first;
                    VncClient displaySwitch = (VncClient) this.second;
                    MirrorSession mirrorSession = (MirrorSession) this.third;
                    List noDisplays = x10.b;
                    List preferredDisplays = displayLayout.displays;
                    // With a fixed display, the list shown is x10.b and the selection is dropped.
                    // With more than one display, the list is sorted by the two DebugLogger
                    // selectors. With at most one display and no selection, the list is set to
                    // x10.b. With one display and a selection, the list shown is left unchanged.
                    if (displaySwitch.fixedDisplay != null) {
                        mirrorSession.ui.displays.setValue(noDisplays);
                        mirrorSession.selectedDisplayId = null;
                    } else if (preferredDisplays.size() > 1) {
                        UiState displayUi = mirrorSession.ui;
                        d90[] selectors = {new DebugLogger((byte) 18), new DebugLogger((byte) 19)};
                        List sortedList = dm.K0(preferredDisplays, new MultiComparator(selectors, (byte) 0));
                        displayUi.displays.setValue(sortedList);
                    } else if (mirrorSession.selectedDisplayId == null) {
                        mirrorSession.ui.displays.setValue(noDisplays);
                    }
                    Long targetID = mirrorSession.selectedDisplayId;
                    if (targetID != null) {
                        List shownDisplays = (List) mirrorSession.ui.displays.getValue();
                        boolean listed = false;
                        if (!shownDisplays.isEmpty()) {
                            Iterator displayIterator = shownDisplays.iterator();
                            while (displayIterator.hasNext()) {
                                // Matches by numeric id after unboxing targetID. Example: selected
                                // id 7 with shown ids 3 and 7 is listed, and with currentDisplayId
                                // 3 selectDisplay(7) follows below.
                                if (((DisplayInfo) displayIterator.next()).id == targetID.longValue()) {
                                    listed = true;
                                    break;
                                }
                            }
                        }
                        // A selection missing from the shown list is cleared. A listed one
                        // triggers selectDisplay only on the first pass, guarded by
                        // displaySelected, and only when the layout is not already on that
                        // display.
                        if (!listed) {
                            mirrorSession.selectedDisplayId = null;
                        } else if (!mirrorSession.displaySelected) {
                            mirrorSession.displaySelected = true;
                            Long currentID = displayLayout.currentDisplayId;
                            long displayID = targetID;
                            if (currentID == null || currentID.longValue() != displayID) {
                                displaySwitch.selectDisplay(targetID);
                            }
                        }
                    }
                    // Always runs last, so the UI sees the selection after any clearing done
                    // above.
                    mirrorSession.ui.selectedDisplayId.setValue(mirrorSession.selectedDisplayId);
                    return k72.a;
                case 12:
                    ClipboardUpdate update = (ClipboardUpdate) this.first;
                    MirrorSession mirrorSession2 = (MirrorSession) this.second;
                    VncClient vncClient = (VncClient) this.third;
                    k72 unit2 = k72.a;
                    if (update.isFileList) {
                        String text = (String) update.text;
                        // A null file-list text is treated as empty. The split then produces no
                        // non-empty lines, and the text path below still writes an empty clip.
                        if (text == null) text = "";
                        Runnable skipRunnable = mirrorSession2.finderPathsRunnable;
                        Handler handler = mirrorSession2.handler;
                        UiState uiState = mirrorSession2.ui;
                        // Splits on CR and LF, trims each piece and drops empty ones. Example:
                        // "a.jpg\r\n b.png \n" yields ["a.jpg", "b.png"].
                        Iterable lines = StringUtils.split(text, new char[]{'\r', '\n'}, 6);
                        List trimmedLines = new ArrayList(CollectionUtils.sizeOrDefault(lines));
                        Iterator iterator = lines.iterator();
                        while (iterator.hasNext()) {
                            trimmedLines.add(StringUtils.trim((String) iterator.next()).toString());
                        }
                        List filteredLines = new ArrayList();
                        Iterator iterator2 = trimmedLines.iterator();
                        while (iterator2.hasNext()) {
                            Object next = iterator2.next();
                            if (((String) next).length() > 0) {
                                filteredLines.add(next);
                            }
                        }
                        // Inside the quiet window, a list equal to lastClipboardLines is ignored
                        // entirely: no clip, no hint and no key events.
                        if (System.currentTimeMillis() < mirrorSession2.clipboardQuietUntil && filteredLines.equals(mirrorSession2.lastClipboardLines)) {
                            return unit2;
                        }
                        VncClient activeClient = mirrorSession2.client;
                        boolean allPhotos = false;
                        // Only 1 to 10 paths can count as photos, and each must have a lowercase
                        // extension in PhotoExtensions.ALL. A path with no dot has "" as its
                        // extension, which is compared against the same set.
                        if (!filteredLines.isEmpty() && filteredLines.size() <= 10) {
                            allPhotos = true;
                            Iterator iterator3 = filteredLines.iterator();
                            while (iterator3.hasNext()) {
                                String path = (String) iterator3.next();
                                Set photoExtensions = PhotoExtensions.ALL;
                                String extension = StringUtils.afterLast(path, '.', "").toLowerCase(Locale.ROOT);
                                if (!photoExtensions.contains(extension)) {
                                    allPhotos = false;
                                    break;
                                }
                            }
                        }
                        // The photo path also needs a client with file transfer and a visible,
                        // non-minimized UI. Failing any of these falls through to copying the
                        // paths as plain text.
                        if (allPhotos && activeClient != null && activeClient.supportsFileTransfer() && !uiState.isMinimized() && uiState.isVisible()) {
                            MirrorSession.log("clipboard: " + filteredLines.size() + " photo(s) copied in Finder, fetching their paths");
                            mirrorSession2.pendingFinderFiles = filteredLines;
                            mirrorSession2.finderPathsDeadline = System.currentTimeMillis() + 3000;
                            // Removing before posting keeps at most one pending skipRunnable, so a
                            // repeat copy restarts the 3000 ms window instead of stacking
                            // callbacks.
                            handler.removeCallbacks(skipRunnable);
                            handler.postDelayed(skipRunnable, 3000L);
                            // 'c' pressed with Alt_L and Super_L held
                            mirrorSession2.sendKeyEvents(99, ListUtils.listOf(new Integer[]{65513, 65515}));
                            return unit2;
                        }
                        // Recording lastClipboardText before setClipboard keeps the stored text
                        // equal to the clip just written.
                        mirrorSession2.lastClipboardText = text;
                        ClipData clip = ClipData.newPlainText("Mac", text);
                        mirrorSession2.setClipboard(clip);
                        // The hint is shown only when at least one non-empty path was found.
                        if (!filteredLines.isEmpty()) {
                            mirrorSession2.showHint("复制的是文件，手机上只能粘贴文件名。要拿到文件，用「更多 → 下载 Finder 里选中的文件」");
                        }
                        return unit2;
                    } else {
                        String text2 = (String) update.text;
                        if (text2 != null) {
                            // syncTypedText receives every non-null text, including empty text and
                            // text equal to lastSentText. Only non-empty text that differs from
                            // lastSentText is written to the phone clipboard.
                            mirrorSession2.syncTypedText(text2);
                            if (text2.length() != 0 && !text2.equals(mirrorSession2.lastSentText)) {
                                mirrorSession2.lastClipboardText = text2;
                                String html = (String) update.html;
                                // The clip carries HTML only when the update supplied it; the
                                // plain text is kept in both forms.
                                ClipData clip2 = html != null
                                        ? ClipData.newHtmlText("Mac", text2, html)
                                        : ClipData.newPlainText("Mac", text2);
                                mirrorSession2.setClipboard(clip2);
                                MirrorSession.log("clipboard ← Mac (" + text2.length() + " chars" + (html != null ? ", with HTML" : "") + ")");
                            }
                        } else {
                            byte[] bitmap = (byte[]) update.image;
                            if (bitmap != null) {
                                String mime = (String) update.mimeType;
                                // An image is processed only with a MIME type and a content hash
                                // that differs from lastImageHash. Arrays.hashCode depends on the
                                // bytes, so an identical image is skipped. The work itself is
                                // handed to runInBackground as a ClipboardImageTask.
                                if (mime != null && Arrays.hashCode(bitmap) != mirrorSession2.lastImageHash) {
                                    mirrorSession2.lastClipboardText = null;
                                    mirrorSession2.runInBackground(new ClipboardImageTask(mirrorSession2, bitmap, mime, vncClient, (byte) 3));
                                }
                            }
                        }
                    }
                    return unit2;
                case 13:
                    MirrorSession mirrorSession3 = (MirrorSession) this.first;
                    VncClient vncClient2 = (VncClient) this.second;
                    ComposeHelper connectionState = (ComposeHelper) this.third;
                    Object loggingIn = LoggingIn.INSTANCE;
                    Object awaitingApproval = AwaitingApproval.INSTANCE;
                    Object connecting = Connecting.INSTANCE;
                    // Progress steps are 0.18, 0.3, 0.45 and 0.75 for connecting, awaiting
                    // approval, logging in and connected. Disconnected leaves progress untouched
                    // here and clears it later. Any other state reaches Logger.unreachable and
                    // returns null before the second dispatch.
                    if (connectionState.equals(connecting)) {
                        mirrorSession3.ui.setProgress(0.18f);
                    } else if (connectionState.equals(awaitingApproval)) {
                        mirrorSession3.ui.setProgress(0.3f);
                    } else if (connectionState.equals(loggingIn)) {
                        mirrorSession3.ui.setProgress(0.45f);
                    } else if (connectionState instanceof Connected) {
                        mirrorSession3.ui.setProgress(0.75f);
                    } else if (!(connectionState instanceof Disconnected)) {
                        Logger.unreachable();
                        return defaultResult;
                    }
                    if (connectionState.equals(connecting)) {
                        String message = mirrorSession3.statusMessage();
                        MethodRef anim2 = new MethodRef(0, mirrorSession3, MirrorSession.class, "close", "close()V", 0, (byte) 11);
                        // Each in-progress dialog is shown with true and one action labelled "取消"
                        // bound to close().
                        mirrorSession3.showDialog(message, true, ListUtils.singleton(new m51("取消", anim2)));
                    } else if (connectionState.equals(awaitingApproval)) {
                        String message2 = ObjectUtil.concat("已向「", mirrorSession3.target.name, "」发出请求\n请 Mac 前的人在弹出的窗口里点「允许」");
                        MethodRef anim3 = new MethodRef(0, mirrorSession3, MirrorSession.class, "close", "close()V", 0, (byte) 12);
                        mirrorSession3.showDialog(message2, true, ListUtils.singleton(new m51("取消", anim3)));
                    } else if (connectionState.equals(loggingIn)) {
                        // During reconnect attempts the status message is reused instead of the
                        // fixed login text.
                        String message3 = mirrorSession3.reconnectAttempts > 0 ? mirrorSession3.statusMessage() : "正在登录…";
                        MethodRef closeAnim = new MethodRef(0, mirrorSession3, MirrorSession.class, "close", "close()V", 0, (byte) 13);
                        mirrorSession3.showDialog(message3, true, ListUtils.singleton(new m51("取消", closeAnim)));
                    } else if (connectionState instanceof Connected) {
                        mirrorSession3.ui.connected.setValue(Boolean.TRUE);
                        if (mirrorSession3.ui.isMinimized()) {
                            vncClient2.setPaused(true);
                        }
                        UiState uiState2 = mirrorSession3.ui;
                        // Input is marked ready only when the client supports both pointer and
                        // keyboard and the UI is not minimized.
                        boolean isPadConnected = vncClient2.pointerSupported && vncClient2.keyboardSupported && !mirrorSession3.ui.isMinimized();
                        uiState2.inputReady.setValue(isPadConnected);
                        int retryCount = mirrorSession3.reconnectAttempts;
                        if (retryCount > 0) {
                            MirrorSession.log("reconnected after " + retryCount + " attempts");
                            mirrorSession3.showHint("已重新连接");
                        }
                        // wasConnected is set here and read on a later disconnect. It is one of
                        // the conditions for automatic reconnection.
                        mirrorSession3.wasConnected = true;
                        mirrorSession3.reconnectAttempts = 0;
                        // remoteHintShown makes this hint appear at most once per session object.
                        if (mirrorSession3.remoteControlMode && !mirrorSession3.remoteHintShown) {
                            mirrorSession3.remoteHintShown = true;
                            mirrorSession3.showHint("遥控器：方向键移动鼠标，OK 点击，长按 OK 右键，返回键到工具栏");
                        }
                        ArrayList queue = mirrorSession3.pendingUploads;
                        // Queued uploads wait when no client exists yet. Without file transfer
                        // support they are dropped with a hint. Otherwise they are copied with
                        // dm.N0 before the queue is cleared, and the copy is handed to
                        // transfers.start.
                        if (!queue.isEmpty()) {
                            VncClient activeClient2 = mirrorSession3.client;
                            if (activeClient2 != null) {
                                if (!activeClient2.supportsFileTransfer()) {
                                    queue.clear();
                                    mirrorSession3.showHint("当前连接不支持文件传输");
                                } else {
                                    List urisCopy = dm.N0(queue);
                                    queue.clear();
                                    mirrorSession3.transfers.start(mirrorSession3.transferScope(), urisCopy);
                                }
                            }
                        }
                        mirrorSession3.onConnected();
                        mirrorSession3.ui.errorMessage.setValue(null);
                        mirrorSession3.updateOverlay();
                        ConnectionListener statusListener = mirrorSession3.connectionListener;
                        if (statusListener != null) {
                            statusListener.onStateChanged();
                        }
                    } else if (connectionState instanceof Disconnected) {
                        mirrorSession3.ui.connected.setValue(Boolean.FALSE);
                        ConnectionListener statusListener2 = mirrorSession3.connectionListener;
                        if (statusListener2 != null) {
                            statusListener2.onStateChanged();
                        }
                        // Disconnect teardown runs for every Disconnected state, with or without
                        // an error. It cancels the pending release-ctrl and window-poll callbacks,
                        // transfers and window tracking.
                        mirrorSession3.clipboardReady = false;
                        mirrorSession3.input.pendingEvent = null;
                        Handler handler2 = mirrorSession3.handler;
                        Runnable releaseCtrlRunnable = mirrorSession3.releaseCtrlRunnable;
                        handler2.removeCallbacks(releaseCtrlRunnable);
                        mirrorSession3.ctrlHeld = false;
                        mirrorSession3.ui.setProgress(null);
                        mirrorSession3.ui.inputReady.setValue(false);
                        mirrorSession3.transfers.cancelAll();
                        mirrorSession3.input.busy = false;
                        Handler handler3 = mirrorSession3.handler;
                        Runnable windowPollRunnable = mirrorSession3.windowPollRunnable;
                        handler3.removeCallbacks(windowPollRunnable);
                        mirrorSession3.windows.clear();
                        mirrorSession3.activeWindow = null;
                        Disconnected failure = (Disconnected) connectionState;
                        String errorMessage = failure.error;
                        // Without an error message the method stops here: heartbeat and uploader
                        // are left alone, and no dialog or reconnect follows.
                        if (errorMessage == null) {
                            return k72.a;
                        }
                        mirrorSession3.heartbeat.cancel();
                        mirrorSession3.uploader.reset();
                        // No automatic reconnect when the session never connected, the failure is
                        // not retryable, or the target needs approval. A dialog with a
                        // reconnect-or-request action and a close action is shown instead.
                        if (!mirrorSession3.wasConnected || !failure.retryable || mirrorSession3.target.needsApproval) {
                            mirrorSession3.reconnectAttempts = 0;
                            // pendingAutoLaunch is set only for retryable failures when autoLaunch
                            // is on.
                            if (mirrorSession3.autoLaunch && failure.retryable) {
                                mirrorSession3.pendingAutoLaunch = true;
                            }
                            String reconnectLabel = mirrorSession3.target.needsApproval ? "重新请求" : "重新连接";
                            m51[] failureActions = new m51[2];
                            MethodRef requestOrConnectAnim = new MethodRef(0, mirrorSession3, MirrorSession.class, "connect", "connect()V", 0, (byte) 14);
                            failureActions[0] = new m51(reconnectLabel, requestOrConnectAnim);
                            MethodRef closeAnim = new MethodRef(0, mirrorSession3, MirrorSession.class, "close", "close()V", 0, (byte) 15);
                            failureActions[1] = new m51("关闭", closeAnim);
                            mirrorSession3.showDialog(errorMessage, false, ListUtils.listOf(failureActions));
                            return k72.a;
                        }
                        Runnable reconnectRunnable = mirrorSession3.reconnectRunnable;
                        Handler handler4 = mirrorSession3.handler;
                        long now = System.currentTimeMillis();
                        int retryCount2 = mirrorSession3.reconnectAttempts;
                        // The first attempt stamps reconnectStartedAt, so the 120000 ms limit
                        // counts from the first loss, not from each retry.
                        if (retryCount2 == 0) {
                            mirrorSession3.reconnectStartedAt = now;
                        }
                        // Past two minutes, attempts reset, queued uploads are dropped, and a
                        // final dialog replaces the retry countdown.
                        if (now - mirrorSession3.reconnectStartedAt > 120000) {
                            MirrorSession.log("reconnecting gave up after " + retryCount2 + " attempts");
                            mirrorSession3.reconnectAttempts = 0;
                            mirrorSession3.pendingUploads.clear();
                            String fullMessage = errorMessage.concat("\n自动重新连接没有成功");
                            m51[] giveUpActions = new m51[2];
                            MethodRef reconnectAnim = new MethodRef(0, mirrorSession3, MirrorSession.class, "connect", "connect()V", 0, (byte) 16);
                            giveUpActions[0] = new m51("重新连接", reconnectAnim);
                            MethodRef closeAnim = new MethodRef(0, mirrorSession3, MirrorSession.class, "close", "close()V", 0, (byte) 17);
                            giveUpActions[1] = new m51("关闭", closeAnim);
                            mirrorSession3.showDialog(fullMessage, false, ListUtils.listOf(giveUpActions));
                            return k72.a;
                        }
                        // Example: with retryCount2 0, reconnectAttempts becomes 1 and the delay
                        // is RECONNECT_DELAYS.get(0). An index past the list's end uses dm.F0 of
                        // the list instead.
                        mirrorSession3.reconnectAttempts = retryCount2 + 1;
                        List reconnectDelays = MirrorSession.RECONNECT_DELAYS;
                        int delaySeconds = ((retryCount2 >= 0) && (retryCount2 < reconnectDelays.size()))
                                ? ((Number) reconnectDelays.get(retryCount2)).intValue()
                                : ((Number) dm.F0(reconnectDelays)).intValue();
                        MirrorSession.log("connection lost (" + errorMessage + "): attempt " + mirrorSession3.reconnectAttempts + " in " + delaySeconds + " s");
                        String waitMessage = ObjectUtil.join("与 Mac 的连接断开了\n", delaySeconds, " 秒后重新连接（第 ", mirrorSession3.reconnectAttempts, " 次）");
                        m51[] waitActions = new m51[2];
                        MethodRef reconnectAnim2 = new MethodRef(0, mirrorSession3, MirrorSession.class, "reconnectNow", "reconnectNow()V", 0, (byte) 18);
                        waitActions[0] = new m51("立即重连", reconnectAnim2);
                        MethodRef closeAnim2 = new MethodRef(0, mirrorSession3, MirrorSession.class, "close", "close()V", 0, (byte) 19);
                        waitActions[1] = new m51("关闭", closeAnim2);
                        mirrorSession3.showDialog(waitMessage, true, ListUtils.listOf(waitActions));
                        // reconnectScheduled is set before posting. Removing reconnectRunnable
                        // first leaves only one reconnect queued, firing after delaySeconds times
                        // 1000 ms.
                        mirrorSession3.reconnectScheduled = true;
                        handler4.removeCallbacks(reconnectRunnable);
                        handler4.postDelayed(reconnectRunnable, delaySeconds * 1000L);
                    } else {
                        Logger.unreachable();
                        return defaultResult;
                    }
                    return k72.a;
                case 14:
                    FrameListener frameListener = (FrameListener) this.first;
                    MirrorSession mirrorSession4 = (MirrorSession) this.second;
                    Long l = (Long) this.third;
                    // frameListener runs first in every case, even when no display switch follows.
                    frameListener.execute();
                    VncClient vncClient3 = mirrorSession4.client;
                    // A switch happens only with a live client and when ji0.g(l,
                    // selectedDisplayId) is false. It resets zoom to 1.0 and then requests a
                    // render.
                    if (vncClient3 != null && !ji0.g(l, mirrorSession4.selectedDisplayId)) {
                        mirrorSession4.selectedDisplayId = l;
                        mirrorSession4.displaySelected = true;
                        mirrorSession4.ui.selectedDisplayId.setValue(l);
                        mirrorSession4.zoom.setScale(1.0f);
                        vncClient3.selectDisplay(l);
                        mirrorSession4.surfaceView.requestRender();
                    }
                    return k72.a;
                case 15:
                    MirrorSession mirrorSession5 = (MirrorSession) this.first;
                    QualityChoice choice = (QualityChoice) this.second;
                    ((ConfigValue) this.third).setValue(null);
                    mirrorSession5.hideDialog();
                    // A resolution or frame rate change takes priority: the size is marked
                    // unknown, queued frames are dropped, and the session reconnects without
                    // looking at codec or quality.
                    if (mirrorSession5.settings.resolution() != choice.resolution || mirrorSession5.settings.frameRate() != choice.frameRate) {
                        mirrorSession5.sizeKnown = false;
                        mirrorSession5.frameQueue.clear();
                        mirrorSession5.reconnect();
                        return k72.a;
                    }
                    Codec codecPreference = mirrorSession5.settings.codec();
                    Codec newCodecPreference = choice.codec;
                    // A codec change goes to onClarityChanged with the chosen codec and the codec
                    // settings returns at that point; no reconnect is made here.
                    if (codecPreference != newCodecPreference) {
                        mirrorSession5.onClarityChanged(newCodecPreference, mirrorSession5.settings.codec());
                        return k72.a;
                    }
                    // A quality change reconnects only when the UI is visible, input is not busy,
                    // and resolveQuality for the current view size gives something other than
                    // currentQuality. Otherwise nothing further happens.
                    if (((ImageQuality) mirrorSession5.settings.quality.getValue()) != choice.quality && mirrorSession5.ui.isVisible() && !mirrorSession5.input.busy && mirrorSession5.resolveQuality(mirrorSession5.viewWidth, mirrorSession5.viewHeight) != mirrorSession5.currentQuality) {
                        mirrorSession5.ui.setReady(false);
                        mirrorSession5.showHint("正在用新画质重新连接…");
                        mirrorSession5.reconnect();
                        return k72.a;
                    }
                    return k72.a;
                case 16:
                    FrameListener frameListener2 = (FrameListener) this.first;
                    MirrorSession mirrorSession6 = (MirrorSession) this.second;
                    ShortcutItem shortcutItem = (ShortcutItem) this.third;
                    // frameListener2 runs before the shortcut's key events are sent.
                    frameListener2.execute();
                    ModifierList modifiers = shortcutItem.shortcut.modifiers();
                    mirrorSession6.sendKeyEvents(shortcutItem.shortcut.keysym, modifiers);
                    return k72.a;
                case 17:
                    d90 onSelect = (d90) this.first;
                    MenuEntry entry = (MenuEntry) this.second;
                    ((ConfigValue) this.third).setValue(Boolean.FALSE);
                    onSelect.h(entry);
                    return k72.a;
                case 18:
                    TargetEntry runnable = (TargetEntry) this.first;
                    h90 function2_2 = (h90) this.second;
                    ReadableValue textValue = (ConfigValue) this.third;
                    // With a null target nothing is passed on. Otherwise function2_2.f receives
                    // the trimmed text and the target.
                    if (runnable != null) {
                        String value = (String) textValue.getValue();
                        function2_2.f(StringUtils.trim(value).toString(), runnable);
                    }
                    return k72.a;
                default:
                    View hostView = (HostView) this.first;
                    AttachListener attachListener = (AttachListener) this.second;
                    RegistryEntry registryEntry = (RegistryEntry) this.third;
                    // Unregisters the listener and then removes the entry from the registry that
                    // MacConnectionUi.registryOf returns for the view.
                    hostView.removeOnAttachStateChangeListener(attachListener);
                    MacConnectionUi.registryOf(hostView).entries.remove(registryEntry);
                    return k72.a;
            }
        } catch (Throwable th) {
            // Any Throwable, checked ones included, is rethrown unchanged. The throw keyword only
            // satisfies the compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(th);
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable is thrown as is.
     * Callers need not declare checked exceptions that pass through here.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
