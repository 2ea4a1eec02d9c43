/*
 * Packs one of many small deferred actions into an object that runs later as a FrameListener. The
 * constructor stores two operands and a kind byte, and run() switches on the kind, casts the
 * operands to the types that branch expects and performs the action. The branches cover input and
 * drag handling, UI state updates, coroutine launches, a slot-table lookup, download event
 * handling, a wake packet, a node-chain walk, a map visit and parsing of a media answer blob for a
 * VncClient. Most branches return k72.a; the others return a computed object, true or null.
 * Operands whose runtime types don't match the kind fail with ClassCastException inside run().
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import app.jallatia.MainActivity;
import app.jallatia.session.SessionActivity;

import java.io.OutputStream;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * All three fields are final and set only in the constructor, so run() sees the same operands each
 * time it is called.
 */
public final class DispatchTask implements FrameListener {
   /**
    * Selects the branch in run(). Values 0 to 28 have their own case, and any other value falls to
    * the default branch, which treats the operands as a VncClient and a byte array.
    */
   public final byte kind;
   public final Object first;
   public final Object second;

   /**
    * The operand order is (first, second, kind). What each operand must be depends on kind, and
    * nothing is checked until run().
    */
   public DispatchTask(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object run() {
      final byte kind = this.kind;
      switch (kind) {
         case 0:
            return KeyRouter.dispatch((KeyRouter) this.first, (KeyEvent) this.second);
         case 1: {
            final DragGesture gesture = (DragGesture) this.first;
            final DragTarget target = (DragTarget) this.second;
            // Deltas are measured against the values recorded by the previous run. On the first
            // run lastX and lastY are null, so nothing moves, but the current values are still
            // stored at the end.
            final FloatSource x = gesture.startX;
            final FloatSource y = gesture.startY;
            final Float oldX = gesture.lastX;
            final Float oldY = gesture.lastY;
            float dx = 0.0F;
            float dy = 0.0F;
            // Example: a current x of 120 with lastX 100 gives dx 20. A missing source leaves its
            // delta at 0.
            if (x != null && oldX != null) {
               dx = ((Number) x.source.get()).floatValue() - oldX;
            }

            if (y != null && oldY != null) {
               dy = ((Number) y.source.get()).floatValue() - oldY;
            }

            // Bounds, redraw and animation updates happen only when the pointer moved on at least
            // one axis.
            if (dx != 0.0F || dy != 0.0F) {
               final int slot = target.findSlot(gesture.pointerId);
               final NodeWrapper startNode = (NodeWrapper) target.getNodes().get(target.startId);
               if (startNode != null) {
                  // A failure while computing or setting the start bounds is swallowed, so the end
                  // holder and the redraw still go ahead.
                  try {
                     if (target.startHolder != null) {
                        final Rect startRect = target.boundsOf(startNode);
                        target.startHolder.info.setBoundsInScreen(startRect);
                     }
                  } catch (IllegalStateException ignored) {
                  }
               }

               final NodeWrapper endNode = (NodeWrapper) target.getNodes().get(target.endId);
               if (endNode != null) {
                  try {
                     if (target.endHolder != null) {
                        final Rect endRect = target.boundsOf(endNode);
                        target.endHolder.info.setBoundsInScreen(endRect);
                     }
                  } catch (IllegalStateException ignored) {
                  }
               }

               // A redraw is requested even if neither holder was updated.
               target.view.invalidate();
               final NodeWrapper wrapper = (NodeWrapper) target.getNodes().get(slot);
               if (wrapper != null) {
                  final LayerNode root = wrapper.root;
                  if (root != null) {
                     final NodeParams params = root.layer;
                     if (params != null) {
                        // Only axes that have a source are written into the per-slot animations
                        // before the layer params are reapplied.
                        if (x != null) {
                           target.startAnim.set(slot, x);
                        }

                        if (y != null) {
                           target.endAnim.set(slot, y);
                        }

                        target.applyParams(params);
                     }
                  }
               }
            }

            // These values are recorded on every run, whether or not the pointer moved, so the
            // next delta is taken from this frame's position.
            if (x != null) {
               gesture.lastX = (Float) x.source.get();
            }

            if (y != null) {
               gesture.lastY = (Float) y.source.get();
            }

            return k72.a;
         }
         case 2:
            ((RegexPattern) this.first).value = ((FrameListener) this.second).run();
            return k72.a;
         case 3:
            ((EventQueue) this.first).offer(this.second);
            return k72.a;
         case 4:
            ((SimpleTarget) this.first).frameListener = (FrameListener) this.second;
            return k72.a;
         case 5: {
            final PainterNode painterNode = (PainterNode) this.first;
            final Event event = (Event) this.second;
            // The painter is resolved with the event owner's density, the layout direction and the
            // event, and kept as the pending painter.
            painterNode.pendingPainter = painterNode.painter.resolve(event.owner.density(), event.getLayoutDirection(), event);
            return k72.a;
         }
         case 6: {
            final TextEditState lhs = (TextEditState) this.first;
            final ConfigValue keyValue = (ConfigValue) this.second;
            // The state is written back only when selection or composition differs, so an equal
            // value triggers no further update.
            if (!TextRangeUtils.equalRanges(lhs.selection, ((TextEditState) keyValue.getValue()).selection) || !Cache.sameValue(lhs.composition, ((TextEditState) keyValue.getValue()).composition)) {
               keyValue.setValue(lhs);
            }

            return k72.a;
         }
         case 7: {
            final Scope scope = (Scope) this.first;
            final FlowSource flowSource = (FlowSource) this.second;
            Cache.launch(scope, null, new CollectJob(flowSource, null, (byte) 0), 3);
            // Returns true right after launching, without waiting for the collection.
            return true;
         }
         case 8: {
            final SheetState sheetState = (SheetState) this.first;
            final Scope scope = (Scope) this.second;
            // The show job is launched only when the anchors accept PartiallyExpanded.
            if ((Boolean) sheetState.anchors.accept(SheetValue.PartiallyExpanded)) {
               Cache.launch(scope, null, new ShowSheetJob(sheetState, null, (byte) 5), 3);
            }

            return true;
         }
         case 9: {
            final FrameListener searchSource = (FrameListener) this.first;
            LayoutNode layoutNode = (LayoutNode) this.second;
            // A non-null rectangle from the search source wins. Otherwise the result falls back to
            // the layout node.
            if (searchSource != null) {
               final HitRect hitRect = (HitRect) searchSource.run();
               if (hitRect != null) {
                  return hitRect;
               }
            }

            // A detached node yields null instead of an offset.
            if (!layoutNode.getCoordinator().attached) {
               layoutNode = null;
            }

            Object offset = null;
            if (layoutNode != null) {
               // The offset is built from the node's position after OffsetUtils negates it.
               offset = StateObject.createOffset(0L, OffsetUtils.negateOffset(layoutNode.position));
            }

            return offset;
         }
         case 10:
            ((EventSink) this.first).sink.submit((SinkItem) this.second);
            return k72.a;
         case 11: {
            final SlotLookup slotLookup = (SlotLookup) this.first;
            final Object item = this.second;
            final Composer composer = slotLookup.composer;
            final ChangeQueue source = composer.source;
            final SlotReader reader = source.openReader();
            Position position = null;

            // Find the first group whose node or slot holds the item, directly or as a keyed value
            try {
               int group = 0;
               search:
               while (group < source.groupCount) {
                  // A node match records the group with no slot index. A slot match below also
                  // records the slot index.
                  if (reader.isNode(group)) {
                     final Object node = reader.node(group);
                     final KeyedValue keyedNode = node instanceof KeyedValue ? (KeyedValue) node : null;
                     // The comparison is by identity, so an equal but distinct object does not
                     // match.
                     if (node == item || (keyedNode != null ? keyedNode.value : null) == item) {
                        position = new Position(group, null);
                        break;
                     }
                  }

                  final int[] groups = reader.groups;
                  final int anchor = GroupUtils.slotAnchor(groups, group);
                  final int next = group + 1;
                  // Groups are stored as five ints each, and field 4 of the next group is where
                  // that group's slots start. The difference is therefore this group's slot count,
                  // and the last group runs to slotsSize. Example: anchor 10 with the next group's
                  // field 4 at 14 gives 4 slots.
                  final int slotCount = (next < reader.groupsSize ? groups[next * 5 + 4] : reader.slotsSize) - anchor;
                  int index = 0;

                  while (index < slotCount) {
                     final Object value = reader.groupSlot(group, index);
                     final KeyedValue keyedValue = value instanceof KeyedValue ? (KeyedValue) value : null;
                     if (value != item && (keyedValue != null ? keyedValue.value : null) != item) {
                        ++index;
                     } else {
                        position = new Position(group, index);
                        // The labelled break leaves both loops; a plain break would end only the
                        // slot loop.
                        break search;
                     }
                  }

                  group = next;
               }
            } finally {
               // The reader is closed even if the search throws.
               reader.close();
            }

            final List items;
            if (position != null) {
               final int group = position.group;
               final Integer slot = position.slot;
               // A fresh reader is opened because the search reader is already closed.
               final SlotReader traceReader = source.openReader();
               final ArrayList trace;

               try {
                  trace = ColorMatrices.slotPath(traceReader, group, slot);
               } finally {
                  traceReader.close();
               }

               items = dm.H0(trace, composer.sourceTrace());
            } else {
               items = x10.b;
            }

            // The result pairs the items with the composer's key whether or not a match was found.
            return new ItemsResult(items, composer.key);
         }
         case 12: {
            final long packed = PointerUtils.packIntOffset(((TextMeasurer) this.first).measure((Measurable) ((FrameListener) this.second).run()));
            return new IntOffset(packed);
         }
         case 13:
            ((Dispatcher) this.first).queue.submit((QueueItem) this.second);
            return k72.a;
         case 14: {
            final MirrorMode mirrorMode = (MirrorMode) this.first;
            final ActionFunction actionFunction = (ActionFunction) this.second;
            final MirrorMode mirror = MirrorMode.MIRROR;
            // MIRROR is applied only when the mode differs, so an already mirrored state calls
            // nothing.
            if (mirrorMode != mirror) {
               actionFunction.accept(mirror);
            }

            return k72.a;
         }
         case 15: {
            final TaskStatus failed = TaskStatus.FAILED;
            final DownloadFileWriter writer = (DownloadFileWriter) this.first;
            final DownloadEvent ev = (DownloadEvent) this.second;
            // The timestamp is refreshed on every event, including events dropped because the
            // writer is closed or the listener is cancelled.
            writer.startTime = System.currentTimeMillis();
            if (!writer.closed && !writer.listener.cancelled) {
               try {
                  if (ev instanceof StartEvent) {
                     // Start handling is posted to the main handler instead of running here.
                     writer.context.mainHandler.post(new DispatchTask2(writer, ev, (byte) 4));
                  } else if (ev instanceof LabeledTimestamp) {
                     // Any open file is finished before the path changes.
                     writer.finish();
                     // The path is trimmed to the event's depth. For example, segments [a, b, c]
                     // with count 1 leave [a].
                     while (writer.pathSegments.size() > ((LabeledTimestamp) ev).count) {
                        final ArrayList segments = writer.pathSegments;
                        segments.remove(segments.size() - 1);
                     }

                     // An enabled event adds its label as a path segment. Otherwise the label
                     // names a new file, and state counts the files created.
                     if (((LabeledTimestamp) ev).enabled) {
                        writer.pathSegments.add(Result.fromPath(((LabeledTimestamp) ev).label));
                     } else {
                        writer.createDownloadFile(((LabeledTimestamp) ev).label);
                        ++writer.state;
                     }
                  } else if (ev instanceof DataEvent) {
                     final OutputStream out = writer.stream;
                     if (out != null) {
                        // Writes the event's bytes starting at offset 12 for its length. The
                        // progress update posted next carries the same length.
                        out.write(((DataEvent) ev).bytes, 12, ((DataEvent) ev).length);
                     }

                     final long written = ((DataEvent) ev).length;
                     writer.context.mainHandler.post(new ProgressUpdate((byte) 0, written, writer));
                  } else if (ev instanceof ResultEvent) {
                     writer.finish();
                     if (((ResultEvent) ev).code == 0) {
                        // The result of dm.N0 on the inserted URIs is posted to the listener's
                        // source through the main handler. With no source, nothing is posted.
                        final List insertedCopy = dm.N0(writer.insertedUris);
                        final FileSource sink = writer.listener.source;
                        if (sink != null) {
                           writer.context.mainHandler.post(new DispatchTask2(sink, insertedCopy, (byte) 5));
                        }

                        // The location names the first path segment only when a segment exists and
                        // the file count isn't 1. For example, 3 files with segments [photos]
                        // append /photos, but a single file appends nothing.
                        final String location = "下载/Mirra"
                              .concat(!writer.pathSegments.isEmpty() && writer.state != 1 ? "/" + writer.pathSegments.get(0) : "");
                        final FileCopyManager manager = writer.context;
                        final FileCopyTask3 listenerCopy = writer.listener;
                        final int fileCount = writer.state;
                        // A count above 1 selects the status text that includes the number of
                        // files.
                        manager.postStatus(listenerCopy, TaskStatus.DONE,
                              fileCount > 1
                              ? fileCount + " 个文件已保存到「" + location + "」"
                              : "已保存到「" + location + "」");
                     } else {
                        // A non-zero code aborts the writer and reports failure with user-facing
                        // text chosen by the code. The listed codes share two texts in pairs, and
                        // any other code puts the number itself into the text.
                        writer.abort();
                        final FileCopyManager manager = writer.context;
                        final FileCopyTask3 listenerCopy = writer.listener;
                        String errorText;

                        switch (((ResultEvent) ev).code) {
                           case -5000:
                              errorText = "没有权限读取这个文件";
                              break;
                           case -54:
                              errorText = "没有权限读取这个文件";
                              break;
                           case -120:
                              errorText = "Mac 上找不到这个文件";
                              break;
                           case -43:
                              errorText = "Mac 上找不到这个文件";
                              break;
                           default:
                              errorText = "Mac 发送失败（错误 " + ((ResultEvent) ev).code + "）";
                        }

                        manager.postStatus(listenerCopy, failed, errorText);
                     }

                     // Logged for both success and failure once the result has been handled.
                     writer.context.debugLog.info("filecopy: download session " + writer.listener.id + " done, status "
                           + ((ResultEvent) ev).code + ", " + writer.state + " files");
                  }
               } catch (Exception error) {
                  // Any exception from the branches above, including a failed write, lands here.
                  writer.context.debugLog.info("filecopy: download failed: " + error);
                  // Report the failed session to the server
                  final VncClient client = writer.context.connectionHost.connection.client;
                  // The failure notice is sent only while a client is connected. The local abort
                  // and the failure status below happen either way.
                  if (client != null) {
                     final long sessionId = writer.listener.id;
                     final byte[] payload = new byte[0];
                     // The packet holds fixed header bytes, then the session id and an empty
                     // payload.
                     final PacketBuilder packet = new PacketBuilder(14);
                     packet.writeUnsignedByte(34);
                     packet.writeUnsignedByte(0);
                     packet.writeShort(8);
                     packet.writeByte(1);
                     packet.writeByte(5);
                     packet.writeLong(sessionId);
                     packet.writeBytes(payload, 0);
                     client.send(packet.toByteArray());
                  }

                  writer.abort();
                  final FileCopyManager manager = writer.context;
                  final FileCopyTask3 listenerCopy = writer.listener;
                  // Falls back to the exception's own string when it has no message.
                  final String message = error.getMessage();
                  manager.postStatus(listenerCopy, failed,
                        "无法保存到手机：" + String.valueOf(message != null ? message : error));
               }
            }

            return k72.a;
         }
         case 16:
            ((RegexPattern) this.first).value = ((ContentScope) this.second).currentScope();
            return k72.a;
         case 17:
            ((RegexPattern) this.first).value = BaseState.resolveState((Provider) this.second, DefaultProvider.value);
            return k72.a;
         case 18:
            ((NodeAttacher) this.first).attach((BaseNode) this.second);
            return k72.a;
         case 19: {
            final Context context = (Context) this.first;
            final Host host = (Host) this.second;
            Object outcome;
            try {
               // Any Throwable from sending, not just exceptions, becomes a Failure. The outcome
               // below is then false instead of the Throwable propagating.
               outcome = PointerUtils.sendWakePacket(context, host.macAddress, host.broadcastAddress);
            } catch (Throwable e) {
               outcome = new Failure(e);
            }

            final Boolean fallback = Boolean.FALSE;
            final boolean answered = (Boolean) (outcome instanceof Failure ? fallback : outcome);
            // The outcome is handed to the main looper together with the context and the host.
            new Handler(Looper.getMainLooper()).post(new WakePacketRunnable(context, answered, host));
            return k72.a;
         }
         case 20: {
            final NodeParams params = (NodeParams) this.first;
            final RegexPattern flagsRef = (RegexPattern) this.second;
            final NodeChain chain = params.node;
            // The chain end's aggregate mask shows whether any node carries bit 8. If none does,
            // the whole walk is skipped.
            if ((((BaseNode) chain.end).aggregateMask & 8) != 0) {
               for (BaseNode chainNode = (TailNode) chain.start; chainNode != null; chainNode = chainNode.next) {
                  if ((chainNode.kindMask & 8) != 0) {
                     BaseNode current = chainNode;
                     NodeStack stack = null;

                     // Depth-first walk through delegating nodes, visiting every input handler
                     while (current != null) {
                        if (current instanceof InputHandler) {
                           final InputHandler inputHandler = (InputHandler) current;
                           // A dragging handler creates a fresh SetterFlags, marked pending. It
                           // and later handlers share that object through flagsRef.
                           if (inputHandler.isDragging()) {
                              final SetterFlags flags = new SetterFlags();
                              flagsRef.value = flags;
                              flags.pending = true;
                           }

                           // Locked marks dirty on whichever flags flagsRef holds at this point.
                           if (inputHandler.isLocked()) {
                              ((SetterFlags) flagsRef.value).dirty = true;
                           }

                           // Every handler visited receives the current flags as its callback.
                           inputHandler.setCallback((BindingSetter) flagsRef.value);
                        } else if ((current.kindMask & 8) != 0 && current instanceof DelegatingNode) {
                           BaseNode delegate = ((DelegatingNode) current).delegate;
                           int matches = 0;

                           // Delegates are scanned through their child links, and only those with
                           // bit 8 count.
                           for (; delegate != null; delegate = delegate.child) {
                              if ((delegate.kindMask & 8) != 0) {
                                 // The first match becomes the next node directly. From the second
                                 // match on, the pending current node and each further match are
                                 // pushed, so those siblings are visited later.
                                 if (++matches == 1) {
                                    current = delegate;
                                 } else {
                                    if (stack == null) {
                                       stack = new NodeStack(new BaseNode[16]);
                                    }

                                    if (current != null) {
                                       stack.push(current);
                                       current = null;
                                    }

                                    stack.push(delegate);
                                 }
                              }
                           }

                           // With exactly one match the walk descends without touching the stack.
                           // With none or several it pops the next pending node.
                           if (matches == 1) {
                              continue;
                           }
                        }

                        // The walk for this chain node ends once popNode returns null.
                        current = PointerUtils.popNode(stack);
                     }
                  }
               }
            }

            return k72.a;
         }
         case 21: {
            final gw settings = (gw) this.first;
            final ConfigHolder holder = (ConfigHolder) this.second;
            final Settings src = (Settings) settings.getValue();
            // The snapshot combines the holder's current config source with the settings value.
            final RequestMessage snapshot = new RequestMessage((ConfigSource) holder.source.state.getValue(), src);
            return new CombinedState(holder, src, snapshot);
         }
         case 22:
            return new Collector((Upstream) this.first, y10.b, (Transform) this.second);
         case 23: {
            final MainActivity activity = (MainActivity) this.first;
            final String hostname = (String) this.second;
            final Intent intent = new Intent(activity, SessionActivity.class).putExtra("host", hostname);
            activity.startActivity(intent);
            return k72.a;
         }
         case 24: {
            final LayerScope scope = (LayerScope) this.first;
            final Completion completion = (Completion) this.second;
            // The completion runs only when the counter reads zero; otherwise this run does
            // nothing.
            if (((Counter) scope.counter).get() == 0) {
               completion.run();
            }

            return k72.a;
         }
         case 25:
            ((BufferedTarget) this.first).spec = (AnimationSpec) this.second;
            return k72.a;
         case 26: {
            final MultiValue map = (MultiValue) this.first;
            final Visitor callback = (Visitor) this.second;
            final Object[] values = map.values;
            final long[] metadata = map.metadata;
            // lastIndex is the length minus 2, so the final metadata word is never read.
            final int lastIndex = metadata.length - 2;
            // Visit every occupied slot, eight control bytes per metadata word
            if (lastIndex >= 0) {
               int index = 0;

               while (true) {
                  long slotMask = metadata[index];
                  // For each byte, the result bit is set when the high bit is set and the low bit
                  // is clear. The negative literal has the same bits as 0x8080808080808080L, so a
                  // word where all eight bytes match has no occupied slot and is skipped.
                  if ((~slotMask << 7 & slotMask & 0x8080808080808080L) != -9187201950435737472L) {
                     // Gives 8 for every word before lastIndex and 7 for the word at lastIndex.
                     // There, index minus lastIndex is 0, its complement is -1, and the top bit
                     // shifted down is 1.
                     final int count = 8 - (~(index - lastIndex) >>> 31);

                     for (int slot = 0; slot < count; slot++) {
                        // A control byte below 128 marks an occupied slot. Its value sits at the
                        // word index times 8 plus the slot.
                        if ((0xffL & slotMask) < 128L) {
                           callback.visit(values[(index << 3) + slot]);
                        }

                        slotMask >>= 8;
                     }

                     // A count below 8 means this was the last word.
                     if (count != 8) {
                        break;
                     }
                  }

                  // This check is also reached for skipped words, so the loop still stops at
                  // lastIndex.
                  if (index == lastIndex) {
                     break;
                  }

                  ++index;
               }
            }

            return k72.a;
         }
         case 27:
            ((ConnectionSettings) this.first).hostState.setValue((String) this.second);
            return k72.a;
         case 28:
            ((VncClient) this.first).fail((String) this.second);
            return k72.a;
         default: {
            final VncClient client = (VncClient) this.first;
            final byte[] blob = (byte[]) this.second;
            final RecordWriter recorder = client.recorder;
            if (recorder != null) {
               // Recording is synchronized on the recorder.
               synchronized (recorder) {
                  recorder.record(blob, 1);
               }
            }

            final List bitrateTable = NegotiatorBlobCodec.bitrateTable;
            m51 ports;
            // A blob of at least 22 bytes whose field at offset 2 reads 1 carries two media ports
            // at offsets 10 and 16. Any other blob is parsed as an answer.
            if (blob.length >= 22 && BinaryUtil.readIntAt(blob, 2) == 1) {
               final Integer audio = BinaryUtil.readIntAt(blob, 10);
               final Integer video = BinaryUtil.readIntAt(blob, 16);
               ports = new m51(audio, video);
            } else {
               ports = null;
            }

            if (ports != null) {
               // The ports are kept on the client and copied into the session if one exists.
               client.defaultSize = ports;
               final MediaSession session = client.hpSession;
               if (session != null) {
                  final int audioPort = ((Number) ports.b).intValue();
                  final int videoPort = ((Number) ports.f).intValue();
                  session.audioPort = audioPort;
                  session.videoPort = videoPort;
               }

               client.config.logger.info("hp: server media ports audio " + ports.b + " video " + ports.f);
            } else {
               FrameSize answer = null;
               if (blob.length >= 2) {
                  // Offset 0 holds the body length, and the body follows at offset 2. A length
                  // under 18, or a blob too short for it, leaves the answer null.
                  final int length = BinaryUtil.readIntAt(blob, 0);
                  if (length >= 18 && blob.length >= length + 2) {
                     final byte[] body = ArrayCopy.copyOfRange(blob, 2, length + 2);
                     final int videoProperty = BinaryUtil.readIntAt(body, 8);
                     final int audioProperty = BinaryUtil.readIntAt(body, 10);
                     if (videoProperty > 0 && audioProperty > 0) {
                        // The video section starts at body offset 18 and the audio section follows
                        // it. For example, lengths 30 and 20 give 18 to 48 and 48 to 68, which
                        // needs a body of at least 68 bytes.
                        final int videoEnd = videoProperty + 18;
                        final int audioEnd = audioProperty + videoEnd;
                        if (audioEnd <= body.length) {
                           final ArrayList videoBlob = NegotiatorBlobCodec.parseBlob(ArrayCopy.copyOfRange(body, 18, videoEnd));
                           if (videoBlob != null) {
                              final ArrayList audioBlob = NegotiatorBlobCodec.parseBlob(ArrayCopy.copyOfRange(body, videoEnd, audioEnd));
                              if (audioBlob != null) {
                                 // Each nested step can return null, and any null leaves answer
                                 // null, which is logged below as unreadable.
                                 final byte[] videoField = AppUtils.findBytesField(3, videoBlob);
                                 if (videoField != null) {
                                    final ArrayList videoFields = AppUtils.decodeProtoFields(videoField);
                                    if (videoFields != null) {
                                       final byte[] audioField = AppUtils.findBytesField(5, audioBlob);
                                       if (audioField != null) {
                                          final ArrayList audioFields = AppUtils.decodeProtoFields(audioField);
                                          if (audioFields != null) {
                                             // Field 1 comes from the video fields, while fields
                                             // 1, 4, 5 and 6 are read from the audio fields.
                                             final Long videoW = AppUtils.findLongField(1, videoFields);
                                             if (videoW != null) {
                                                final long videoWidth = videoW;
                                                final Long audioW = AppUtils.findLongField(1, audioFields);
                                                if (audioW != null) {
                                                   final long audioWidth = audioW;
                                                   final Long videoH = AppUtils.findLongField(4, audioFields);
                                                   if (videoH != null) {
                                                      final long videoHeight = videoH;
                                                      final Long audioH = AppUtils.findLongField(5, audioFields);
                                                      if (audioH != null) {
                                                         final long audioHeight = audioH;
                                                         final Long fpsV = AppUtils.findLongField(6, audioFields);
                                                         // A missing field 6 defaults to 1, and the value
                                                         // passed on is clamped to at least 1. The first two
                                                         // values are masked to their low 32 bits as
                                                         // unsigned.
                                                         final long videoFps = fpsV != null ? fpsV.longValue() : 1L;
                                                         answer = new FrameSize(
                                                            videoWidth & 0xffffffffL,
                                                            audioWidth & 0xffffffffL,
                                                            (int) videoHeight,
                                                            (int) audioHeight,
                                                            Math.max(1, (int) videoFps)
                                                         );
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               if (answer == null) {
                  // Only the blob size is logged, and no client state changes for an unreadable
                  // answer.
                  client.config.logger.info("hp: unreadable answer (" + blob.length + " bytes)");
               } else {
                  // Any readable answer clears the pending flag, whether or not it is applied.
                  client.offerPending = false;
                  if (client.offerQueued) {
                     client.offerQueued = false;
                     // When lastDisplayTime is later than offerSentTime, this answer is not
                     // applied. The queued offer is sent, and run returns before the session is
                     // touched.
                     if (client.lastDisplayTime > client.offerSentTime) {
                        client.config.logger.info("hp: answer " + answer.width + "x" + answer.height
                              + " superseded, sending the queued offer");
                        client.sendOffer();
                        return k72.a;
                     }

                     client.config.logger.info("hp: queued offer not needed, the answer is already current");
                  }

                  final MediaSession session = client.hpSession;
                  if (session != null) {
                     final int width = answer.width;
                     final int height = answer.height;
                     final int stripes = answer.stripes;
                     final String vBlob = NegotiatorBlobCodec.describeBlob(blob, false);
                     final String aBlob = NegotiatorBlobCodec.describeBlob(blob, true);
                     client.config.logger.info("hp: answer " + width + "x" + height + ", " + stripes
                           + " stripes; video " + vBlob + "; audio " + aBlob);
                     // The answer is published under answerLock, then the selector is woken so a
                     // thread blocked in select can pick it up.
                     synchronized (session.answerLock) {
                        session.pendingAnswer = answer;
                     }

                     final Selector selector = session.selector;
                     if (selector != null) {
                        selector.wakeup();
                     }

                     // The client state receives the answer's width, height and stripes.
                     client.setState(new DesktopSizeEvent(answer.width, answer.height, answer.stripes));
                     // The keep-alive is scheduled only once per client, first after 3 seconds and
                     // then every second. Later answers reuse the same schedule.
                     if (client.hpFuture == null) {
                        client.hpFuture = client.executor.scheduleWithFixedDelay(new KeepAliveTask(client, (byte) 0), 3L, 1L, TimeUnit.SECONDS);
                     }
                  }
               }
            }

            return k72.a;
         }
      }
   }
}
