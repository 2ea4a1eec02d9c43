/*
 * Runs one of thirty small deferred actions behind a single Task object, picking the action by the
 * kind byte and reading its two operands from first and second. Each branch casts the operands to
 * the types it expects, so a kind must always be paired with operands of matching types, or invoke
 * throws ClassCastException. Most branches return Unit.INSTANCE after a side effect. Others return
 * a computed value (a painter or offset, a slot path, a host entry list, a config or result
 * object) or Boolean.TRUE to signal that an event was consumed. The larger branches drive
 * drag-handle updates, slot-table lookup, file download events, settings intents, Wake-on-LAN,
 * modifier property collection and a hash-table walk.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import app.jallatia.MainActivity;
import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.OutputStream;
import java.util.Collection;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import androidx.collection.ScatterMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RememberObserverHolder;
import androidx.compose.runtime.State;
import androidx.compose.runtime.tooling.ComposeStackTrace;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;

public final class LambdaDispatcher implements Task {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own cases, and any other value falls
     * to the hash-table walk in the default branch.
     */
    public final byte kind;
    /**
     * First operand; its type depends on kind and is cast inside the matching branch.
     */
    public final Object first;
    /**
     * Second operand; like first, its type is fixed by kind and is not checked before the cast.
     */
    public final Object second;

    /**
     * The constructor takes the operands before kind, while invoke reads kind first to choose how
     * to interpret them.
     */
    public LambdaDispatcher(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                return KeyHandler.handle$lambda$1((KeyHandler) this.first, (KeyEvent) this.second);
            // Works out how far each drag value has moved since its last recorded anchor. Only if
            // something moved does it refresh handle bounds, redraw, and record the new values.
            // The anchors are reset every time, so the next call measures from here.
            case 1: {
                ScrollObservation observation = (ScrollObservation) this.first;
                GridLayout delegate = (GridLayout) this.second;
                DragValue startValue = observation.startValue;
                DragValue endValue = observation.endValue;
                Float startAnchor = observation.startAnchor;
                Float endAnchor = observation.endAnchor;
                // The delta is zero when the value or its anchor is missing; for example, anchor
                // 10 and a current source value of 14 give 4.
                float startDelta = startValue != null && startAnchor != null
                        ? ((Number) startValue.source.invoke()).floatValue() - startAnchor.floatValue() : 0.0f;
                float endDelta = endValue != null && endAnchor != null
                        ? ((Number) endValue.source.invoke()).floatValue() - endAnchor.floatValue() : 0.0f;
                // When both deltas are zero, all the bounds, invalidate and tracker work is
                // skipped; only the anchors are reread.
                if (startDelta != 0.0f || endDelta != 0.0f) {
                    int pivotIndex = delegate.indexOf(observation.index);
                    SemanticsEntry startSlot = (SemanticsEntry) delegate.slots().get(delegate.startKey);
                    if (startSlot != null) {
                        // An IllegalStateException while computing or setting the start handle's
                        // bounds skips only that handle, so the end handle and the redraw still
                        // run.
                        try {
                            NodeHandle startHandle = delegate.startHandle;
                            if (startHandle != null) {
                                Rect startBounds = delegate.boundsOf(startSlot);
                                startHandle.info.setBoundsInScreen(startBounds);
                            }
                        } catch (IllegalStateException ignored) {}
                    }

                    SemanticsEntry endSlot = (SemanticsEntry) delegate.slots().get(delegate.endKey);
                    if (endSlot != null) {
                        try {
                            NodeHandle endHandle = delegate.endHandle;
                            if (endHandle != null) {
                                Rect endBounds = delegate.boundsOf(endSlot);
                                endHandle.info.setBoundsInScreen(endBounds);
                            }
                        } catch (IllegalStateException ignored) {
                        }
                    }

                    // The redraw happens after both handles have new bounds, so one frame shows
                    // both positions.
                    delegate.view.invalidate();
                    SemanticsEntry pivotSlot = (SemanticsEntry) delegate.slots().get(pivotIndex);
                    if (pivotSlot != null) {
                        SlotInfo slotInfo = pivotSlot.info;
                        if (slotInfo != null) {
                            NodeFactory node = slotInfo.node;
                            if (node != null) {
                                // Trackers are written only when the pivot slot has a node; update
                                // then runs with the recorded values in place.
                                if (startValue != null) {
                                    delegate.startTracker.set(pivotIndex, startValue);
                                }

                                if (endValue != null) {
                                    delegate.endTracker.set(pivotIndex, endValue);
                                }

                                delegate.update(node);
                            }
                        }
                    }
                }

                // The anchor is reread from the source after any update, so a value that changed
                // during the update becomes the new baseline.
                if (startValue != null) {
                    observation.startAnchor = (Float) startValue.source.invoke();
                }

                if (endValue != null) {
                    observation.endAnchor = (Float) endValue.source.invoke();
                }

                return Unit.INSTANCE;
            }
            // Evaluates the task now and stores its result in the shared reference, where the
            // caller reads it after invoke returns.
            case 2:
                ((Ref.ObjectRef) this.first).element = ((Task) this.second).invoke();
                return Unit.INSTANCE;
            case 3:
                ((Recorder) this.first).record(this.second);
                return Unit.INSTANCE;
            // Installs the task as the holder's action; it replaces any previous one and is not
            // run here.
            case 4:
                ((Holder) this.first).action = (Task) this.second;
                return Unit.INSTANCE;
            case 5: {
                MeasureNode node = (MeasureNode) this.first;
                MeasureScope scope = (MeasureScope) this.second;
                // Measures using the owner's current size and layout direction, and stores the
                // outcome on the node for later passes.
                node.measured = node.policy.measure(scope.owner.size(), scope.getLayoutDirection(), scope);
                return Unit.INSTANCE;
            }
            case 6: {
                Config config = (Config) this.first;
                MutableState state = (MutableState) this.second;
                // The config is written only when its name or options differ from the current
                // value, so identical configs cause no state change.
                if (!Equality.areEqual(config.name, ((Config) state.getValue()).name)
                        || !Equality.areEqual(config.options, ((Config) state.getValue()).options)) {
                    state.setValue(config);
                }

                return Unit.INSTANCE;
            }
            case 7: {
                CoroutineScope owner = (CoroutineScope) this.first;
                Flow flow = (Flow) this.second;
                // Starts a collector for the flow in the owner scope; returning TRUE reports
                // the event as handled even though the work continues asynchronously.
                EffectRunner.launch(owner, null, new Collector(flow, null, (byte) 0), 3);
                return Boolean.TRUE;
            }
            case 8: {
                SheetController sheet = (SheetController) this.first;
                CoroutineScope scope = (CoroutineScope) this.second;
                // The sheet animation starts only when the anchored state reports the partially
                // expanded value as true; TRUE is returned either way.
                if ((Boolean) sheet.confirmChange.invoke(SheetPosition.PartiallyExpanded)) {
                    EffectRunner.launch(scope, null, new SheetAnimation(sheet, null, (byte) 5), 3);
                }

                return Boolean.TRUE;
            }
            // Resolves a painter if the factory supplies a non-null one. Otherwise it falls back
            // to an offset built from the element's packed bounds, or returns null when the
            // element is disabled.
            case 9: {
                Task painterFactory = (Task) this.first;
                Element element = (Element) this.second;
                Object fallback = null;

                if (painterFactory != null) {
                    Painter painter = (Painter) painterFactory.invoke();

                    if (painter != null) {
                        return painter;
                    }
                }

                // A disabled element is treated like a missing one, which sends the result to
                // null.
                if (!element.info().enabled) {
                    element = null;
                }

                if (element != null) {
                    fallback = Offsets.create(0L, BitUtils.pack(element.bounds));
                }

                return fallback;
            }
            case 10: {
                ListHolder holder = (ListHolder) this.first;
                Item item = (Item) this.second;
                holder.items.add(item);
                return Unit.INSTANCE;
            }
            // Searches the composer's slot table for the target. It first checks each group's
            // object, then that group's slots, and a Ref whose value is the target also counts as
            // a match. When found, it returns the path to that spot joined with the composer's
            // call stack.
            case 11: {
                Lookup lookup = (Lookup) this.first;
                Object target = this.second;
                SlotComposer composer = lookup.composer;
                SlotTable table = composer.table;
                Reader reader = table.reader();
                Location result = null;

                // Finds the first group object or slot holding the target, directly or wrapped in a Ref
                detector:
                {
                    // The finally block closes the reader whether the search breaks out early,
                    // runs to the end or throws.
                    try {
                        for (int index = 0; index < table.size; ++index) {
                            if (reader.isGroup(index)) {
                                Object candidate = reader.groupObject(index);

                                // The target is compared by reference, not by equals.
                                boolean matches = candidate == target;
                                if (!matches) {
                                    RememberObserverHolder wrapper;

                                    if (candidate instanceof RememberObserverHolder) {
                                        wrapper = (RememberObserverHolder) candidate;
                                    } else {
                                        wrapper = null;
                                    }

                                    matches = (wrapper != null ? wrapper.getWrapped() : null) == target;
                                }

                                if (matches) {
                                    result = new Location(index, null);
                                    break detector;
                                }
                            }

                            // Group records are five ints wide. The next group's field at offset 4
                            // marks where this group's slots end, or slotsSize for the last group,
                            // and subtracting this group's data anchor gives the slot count.
                            int[] groups = reader.groups;
                            int anchor = GroupUtils.dataAnchor(groups, index);
                            int next = index + 1;
                            int slotCount = (next < reader.groupsSize ? groups[next * 5 + 4] : reader.slotsSize) - anchor;

                            for (int slot = 0; slot < slotCount; ++slot) {
                                Object candidate = reader.slot(index, slot);

                                if (candidate != target) {
                                    RememberObserverHolder wrapper;

                                    if (candidate instanceof RememberObserverHolder) {
                                        wrapper = (RememberObserverHolder) candidate;
                                    } else {
                                        wrapper = null;
                                    }

                                    if ((wrapper != null ? wrapper.getWrapped() : null) != target) {
                                        continue;
                                    }
                                }

                                // The group object is checked before the group's slots, so a group
                                // matching both reports the group with no slot.
                                result = new Location(index, slot);
                                break detector;
                            }
                        }
                    } finally {
                        reader.close();
                    }
                }

                List path;

                if (result != null) {
                    int group = result.group;
                    Integer slot = result.slot;
                    // A second reader is opened because the first was closed by the search; the
                    // finally block closes this one too.
                    Reader pathReader = table.reader();
                    ArrayList groupPath;

                    try {
                        groupPath = ColorSpaces.tracePath(pathReader, group, slot);
                    } finally {
                        pathReader.close();
                    }

                    path = CollectionsKt.plus((Collection) groupPath, (Iterable) composer.callStack());
                } else {
                    // When there is no match the path is empty, but the source info is still
                    // returned.
                    path = CollectionsKt.emptyList();
                }

                return new ComposeStackTrace(path, composer.sourceInfo);
            }
            case 12: {
                // Evaluates the coordinate task, converts the result, and returns its bits packed
                // in a long wrapper.
                long packed = MathUtil.toLongBits(((Converter) this.first).convert((LayoutOwner) ((Task) this.second).invoke()));
                return new Offset(packed);
            }
            case 13: {
                Holder2 holder = (Holder2) this.first;
                Listener listener = (Listener) this.second;
                holder.listeners.add(listener);
                return Unit.INSTANCE;
            }
            case 14: {
                ClarityLevel selected = (ClarityLevel) this.first;
                StateObserver onSelect = (StateObserver) this.second;
                ClarityLevel mirror = ClarityLevel.MIRROR;
                // Hands MIRROR to onSelect only when the selected level is something else, so an
                // already-mirrored level is not rewritten.
                if (selected != mirror) {
                    onSelect.invoke(mirror);
                }
                return Unit.INSTANCE;
            }
            // Handles one message of a file download session, routing each event type to the
            // downloader. A session that is cancelled or already finished ignores messages. Any
            // exception aborts the session, reports the failure, and finishes it as failed.
            case 15: {
                TaskState failed = TaskState.FAILED;
                DownloadFileWriter downloader = (DownloadFileWriter) this.first;
                FileMessage ev = (FileMessage) this.second;
                // The timestamp is updated before the cancel check, so even ignored messages count
                // as activity.
                downloader.lastUpdate = System.currentTimeMillis();
                if (!downloader.cancelled && downloader.session.isActive()) {
                    try {
                        if (ev instanceof TimeMessage) {
                            // The started event is handed to the host handler instead of being
                            // handled on this thread.
                            downloader.host.handler.post(new BackgroundTask(downloader, ev, (byte) 7));
                        } else if (ev instanceof LabeledTimestamp) {
                            // The current file is closed before the folder stack changes, so no
                            // open stream belongs to a folder that has been popped.
                            downloader.closeCurrent();

                            // Trims the folder stack to the event's depth. For example, a stack of
                            // three names and depth 1 leaves only the first.
                            while (downloader.items.size() > ((LabeledTimestamp) ev).count) {
                                ArrayList items = downloader.items;
                                items.remove(items.size() - 1);
                            }

                            if (((LabeledTimestamp) ev).enabled) {
                                // Once the stack holds 32 names, further folder names are not
                                // pushed, but later depth trims still work on the stored entries.
                                if (downloader.items.size() < 32) {
                                    ArrayList items = downloader.items;
                                    String folderName = ((LabeledTimestamp) ev).label;
                                    String defaultName = downloader.host.context.getString(R.string.files_default_name);
                                    items.add(FileNames.safeName(folderName, defaultName));
                                }
                            } else {
                                // Any event that is not a folder starts a new file and adds one to
                                // the count used in the final message.
                                downloader.startFile(((LabeledTimestamp) ev).label);
                                ++downloader.count;
                            }
                        } else if (ev instanceof BytesMessage) {
                            OutputStream stream = downloader.stream;
                            if (stream != null) {
                                // Payload bytes are written from offset 12 for the event's length.
                                // If no stream is open, the data is dropped but progress is still
                                // posted.
                                stream.write(((BytesMessage) ev).data, 12, ((BytesMessage) ev).length);
                            }

                            long length = ((BytesMessage) ev).length;
                            downloader.host.handler.post(new ProgressTask((byte) 0, length, downloader));
                        } else if (ev instanceof SizeMessage) {
                            // The last file is closed before success or failure is decided.
                            downloader.closeCurrent();
                            if (((SizeMessage) ev).status == 0) {
                                // The saved-file list is copied before it is posted, so the
                                // listener runs later on the handler with a separate list.
                                List savedFiles = CollectionsKt.toList(downloader.phoneList);
                                StateObserver listener = downloader.session.listener;
                                if (listener != null) {
                                    downloader.host.handler.post(new BackgroundTask(listener, savedFiles, (byte) 8));
                                }

                                // The first folder name is added only when folders were seen and
                                // the count is not one. For example, three files under a folder
                                // give the phone folder, then "/" and that name, while a single
                                // file shows only the phone folder.
                                String folder = downloader.host.context.getString(R.string.files_phone_folder)
                                        + (!downloader.items.isEmpty() && downloader.count != 1 ? "/" + downloader.items.get(0) : "");
                                FileSender host = downloader.host;
                                FileCopyTask2 session = downloader.session;
                                Context context = host.context;
                                String message;

                                // More than one file uses the plural resource with the count and
                                // folder; zero or one file uses the single-file string.
                                if (downloader.count > 1) {
                                    Resources resources = context.getResources();
                                    int count = downloader.count;
                                    Object[] args = new Object[]{count, folder};
                                    message = resources.getQuantityString(R.plurals.files_saved_to_phone_many, count, args);
                                } else {
                                    message = context.getString(R.string.files_saved_to_phone, folder);
                                }
                                host.finish(session, TaskState.DONE, message);
                            } else {
                                downloader.abort();
                                FileSender host = downloader.host;
                                FileCopyTask2 session = downloader.session;
                                Context context = host.context;
                                String message;
                                // Certain status codes are grouped into a no-permission message or
                                // a not-found message, and any other nonzero status is shown by
                                // its number.
                                switch (((SizeMessage) ev).status) {
                                    case -5000:
                                    case -54:
                                        message = context.getString(R.string.files_mac_no_permission);
                                        break;
                                    case -120:
                                    case -43:
                                        message = context.getString(R.string.files_mac_not_found);
                                        break;
                                    default:
                                        message = context.getString(R.string.files_mac_send_failed, ((SizeMessage) ev).status);
                                        break;
                                }

                                host.finish(session, failed, message);
                            }

                            // Logged after both the success and failure paths, with the final file
                            // count.
                            downloader.host.debugLog.log("filecopy: download session " + downloader.session.sessionId + " done, status "
                                    + ((SizeMessage) ev).status + ", " + downloader.count + " files");
                        }
                    } catch (Exception e) {
                        // Any exception thrown above, including stream write failures, lands here.
                        // When an RFB client exists, it is sent a packet that carries the
                        // session id before the session is aborted.
                        downloader.host.debugLog.log("filecopy: download failed: " + e);
                        VncClient client = (VncClient) downloader.host.connectionHost.invoke();
                        if (client != null) {
                            long sessionId = downloader.session.sessionId;
                            byte[] payload = new byte[0];
                            ByteWriter packet = new ByteWriter(14);
                            packet.writeByte(34);
                            packet.writeByte(0);
                            packet.writeInt(8);
                            packet.writeShort(1);
                            packet.writeShort(5);
                            packet.writeInt(sessionId);
                            packet.writeBytes(payload, 0);
                            client.send(packet.toByteArray());
                        }

                        downloader.abort();
                        FileSender host = downloader.host;
                        FileCopyTask2 session = downloader.session;
                        Context context = host.context;
                        String errorMessage = e.getMessage();
                        // Uses the exception message, or the exception's own string when the
                        // message is null.
                        String message = context.getString(R.string.files_save_failed,
                                errorMessage == null ? e.toString() : errorMessage);
                        host.finish(session, failed, message);
                    }
                }

                return Unit.INSTANCE;
            }
            // Reads the source now and stores the value in the shared reference.
            case 16:
                ((Ref.ObjectRef) this.first).element = ((Source) this.second).read();
                return Unit.INSTANCE;
            // Collects the fetcher on the default dispatcher and stores the collected value in the
            // shared reference.
            case 17:
                ((Ref.ObjectRef) this.first).element = EffectRunner.runBlocking(Dispatchers.getDefault(), (Function2) this.second);
                return Unit.INSTANCE;
            case 18:
                ((Store) this.first).add((ModifierNode) this.second);
                return Unit.INSTANCE;
            // Clears the hint's flag first. It then tries a custom permission-editor intent,
            // and only if that launch throws does it open the standard app details settings
            // screen. A failure of that second launch is ignored.
            case 19: {
                Context context = (Context) this.first;
                MutableState hintShown = (MutableState) this.second;
                Unit unit = Unit.INSTANCE;

                hintShown.setValue(Boolean.FALSE);
                int flags = 0;

                if (!(context instanceof Activity)) {
                    // needed when starting from a non-activity context
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                }

                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR")
                        .putExtra("extra_pkgname", context.getPackageName()).addFlags(flags);
                Object outcome;
                try {
                    context.startActivity(intent);
                    outcome = unit;
                } catch (Throwable e) {
                    outcome = new Failure(e);
                }

                // The failure wrapper stands in for a thrown launch error; a successful first
                // launch leaves outcome as Unit and skips the fallback.
                if (outcome instanceof Failure) {
                    try {
                        context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.fromParts("package", context.getPackageName(), null)).addFlags(flags));
                    } catch (Throwable ignored) {
                    }
                }

                // Unit is returned whether either launch succeeded, so callers cannot tell from
                // the return value.
                return unit;
            }
            case 20:
                return new ConnectionConfig((SavedHost) this.first, (String) this.second);
            // Sends a Wake-on-LAN request for the saved host's MAC and address, then reports the
            // result on the main thread.
            case 21: {
                Context context = (Context) this.first;
                SavedHost saved = (SavedHost) this.second;
                Object outcome;

                try {
                    ExecutorService executor = NetworkUtils.EXECUTOR;
                    outcome = NetworkUtils.sendWakeOnLan(context, saved.wakeMac, saved.address);
                } catch (Throwable e) {
                    outcome = new Failure(e);
                }
                Boolean fallback = Boolean.FALSE;
                // A thrown error counts as not sent, so the callback always receives a boolean.
                boolean sent = (Boolean) (outcome instanceof Failure ? fallback : outcome);
                new Handler(Looper.getMainLooper()).post(new ResultCallback(context, sent, saved));
                return Unit.INSTANCE;
            }
            // Maps each saved host to an entry with its discovery state and availability, both
            // looked up by name and host address, in list order.
            case 22: {
                HostStore hostStore = (HostStore) this.first;
                DiscoveryManager discovery = (DiscoveryManager) this.second;
                HostList hosts = (HostList) hostStore.hosts;
                // The list is sized up front from the host count to avoid growing it while adding.
                ArrayList entries = new ArrayList<>(hosts.size());
                ListIterator iterator = hosts.listIterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        // The loop exits only here, when the iterator runs out, returning the
                        // entries built so far.
                        return entries;
                    }
                    SavedHost saved = (SavedHost) iterator.next();
                    String address;
                    entries.add(new HostEntry(saved, discovery.findState(saved.name, address = saved.address), discovery.isAvailable(saved.name, address)));
                }
            }
            // Walks the modifier chain and lets every node marked with the property bit contribute
            // to the shared PropFlags in ref. Delegating nodes are searched depth-first for marked
            // delegates.
            case 23: {
                NodeFactory owner = (NodeFactory) this.first;
                Ref.ObjectRef ref = (Ref.ObjectRef) this.second;
                NodeLinks links = owner.nodes;
                // Kind bit 8 marks nodes that contribute properties
                if ((((ModifierNode) links.tail).aggregateKindSet & 8) != 0) {
                    // Nodes are visited from head to tail, so later nodes apply their properties
                    // after earlier ones.
                    for (ModifierNode link = (ModifierNode) links.head; link != null; link = link.next) {
                        if ((link.kindSet & 8) != 0) {
                            ModifierNode current = link;
                            NodeList pending = null;
                            while (current != null) {
                                if (current instanceof DrawableModifier) {
                                    DrawableModifier drawable = (DrawableModifier) current;
                                    // A clipping node replaces ref.element with a fresh PropFlags,
                                    // which discards what earlier nodes set.
                                    if (drawable.shouldClip()) {
                                        PropFlags props = new PropFlags();
                                        ref.element = props;
                                        props.clip = true;
                                    }
                                    // The overlay flag is set on whatever PropFlags ref currently
                                    // holds, so ref.element must already be a PropFlags by this
                                    // point.
                                    if (drawable.isOverlay()) {
                                        ((PropFlags) ref.element).overlay = true;
                                    }
                                    drawable.applyProperties((EventHandler2) ref.element);
                                } else if ((current.kindSet & 8) != 0 && current instanceof DelegatingNode) {
                                    ModifierNode delegate = ((DelegatingNode) current).delegate;
                                    int matches = 0;
                                    for (; delegate != null; delegate = delegate.nextDelegate) {
                                        if ((delegate.kindSet & 8) != 0) {
                                            // The first marked delegate becomes current directly.
                                            // A second one pushes both the held node and the new
                                            // delegate onto the pending stack, which is created
                                            // with room for 16.
                                            if (++matches == 1) {
                                                current = delegate;
                                            } else {
                                                if (pending == null) {
                                                    pending = new NodeList(new ModifierNode[16]);
                                                }

                                                if (current != null) {
                                                    pending.add(current);
                                                    current = null;
                                                }

                                                pending.add(delegate);
                                            }
                                        }
                                    }
                                    // With exactly one marked delegate the loop resumes on it
                                    // without touching the stack. Otherwise the next node is
                                    // popped from pending, which ends the walk when the stack is
                                    // empty or null.
                                    if (matches == 1) {
                                        continue;
                                    }
                                }
                                current = Nodes.pop(pending);
                            }
                        }
                    }
                }

                return Unit.INSTANCE;
            }
            case 24: {
                State valueState = (State) this.first;
                ScaffoldState state = (ScaffoldState) this.second;
                ScaffoldValue value = (ScaffoldValue) valueState.getValue();
                Selector selector = new Selector((Settings) state.source.settings.getValue(), value);
                return new Result2(state, value, selector);
            }
            case 25: {
                Provider upstream = (Provider) this.first;
                Factory transform = (Factory) this.second;
                return new Pair2(upstream, PairDefaults.INSTANCE, transform);
            }
            case 26: {
                MainActivity activity = (MainActivity) this.first;
                String host = (String) this.second;
                // The session activity is opened only while the activity is still alive, so a late
                // call after finish or destroy does nothing.
                int requestCode = MainActivity.requestCode;

                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Intent intent = new Intent(activity, SessionActivity.class).putExtra("host", host);
                    activity.startActivity(intent);
                }

                return Unit.INSTANCE;
            }
            case 27: {
                Waiter waiter = (Waiter) this.first;
                CompletableJob completion = (CompletableJob) this.second;
                // Completes only when the waiter's counter is zero; a nonzero count leaves the
                // completion pending for a later call.
                if (((AtomicInteger) waiter.counter).get() == 0) {
                    completion.complete();
                }
                return Unit.INSTANCE;
            }
            case 28:
                ((CallbackTarget) this.first).callback = (Function2) this.second;
                return Unit.INSTANCE;
            // Calls the consumer with the key of every occupied slot in the sparse table. Control
            // words each hold eight one-byte slot markers, and a marker below 128 means the slot
            // is in use.
            default: {
                ScatterMap table = (ScatterMap) this.first;
                Consumer consumer = (Consumer) this.second;
                Object[] keys = table.keys;
                long[] control = table.metadata;
                // The last word index is control length minus two, so a control array shorter than
                // two words visits nothing.
                int lastIndex = control.length - 2;

                // Walks the control words eight slots at a time and visits every occupied slot
                if (lastIndex >= 0) {
                    int wordIndex = 0;
                    while (true) {
                        long word = control[wordIndex];
                        // A word whose masked test equals the full high-bit pattern is skipped
                        // whole; any other word is scanned byte by byte.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // This gives 8 for every word before the last and 7 for the last word
                            // itself; for example, wordIndex 3 with lastIndex 3 gives 8 minus 1.
                            int slotsInWord = 8 - (~(wordIndex - lastIndex) >>> 31);
                            for (int slot = 0; slot < slotsInWord; slot++) {
                                if ((0xffL & word) < 128L) {
                                    // Key index is word index times eight plus the byte position;
                                    // the low byte is tested first, then shifted out.
                                    consumer.accept(keys[(wordIndex << 3) + slot]);
                                }
                                word >>= 8;
                            }
                            // A count below eight means the last word was just scanned, so the
                            // walk stops there.
                            if (slotsInWord != 8) {
                                break;
                            }
                        }
                        if (wordIndex == lastIndex) {
                            break;
                        }
                        wordIndex++;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
