/*
 * Rebuilds video frames that arrive as numbered fragments, joins each complete frame into one
 * Annex-B byte buffer and hands frames to the sink in ascending sequence order. pendingByKey maps
 * each frame's seq to its FrameEntry. addFragment fills an entry and, once the frame is assembled,
 * calls drainReady, which delivers from nextSeq up to the first missing or unfinished frame.
 * nextSeq stays null until a keyframe is assembled, so nothing is delivered before one. evict,
 * called with the same clock as addFragment, skips past stalled gaps or resets all state. The
 * static helpers split lists of 16-bit length-prefixed units and compare sequence numbers that
 * wrap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class FrameReorderBuffer {

   public final long streamStart;
   public final int codecId;
   public final CodecKind codec;
   public final Function1 sink;
   /**
    * Frames still waiting to be delivered, keyed by seq; an entry whose payload is null is still
    * collecting fragments.
    */
   public final HashMap pendingByKey;
   public final HashMap recentFrames;
   /**
    * Seq of the next frame to deliver; it is null before the first keyframe and after a reset in
    * evict.
    */
   public Integer nextSeq;
   public Integer cachedSeq;
   public int droppedCount;
   public int failedCount;
   /**
    * Set when evict found no later keyframe to jump to and cleared everything; nothing in this
    * class sets it back to false.
    */
   public boolean overflowed;

   public FrameReorderBuffer(long streamStart, int codecId, CodecKind codec, Function1 sink) {
      this.streamStart = streamStart;
      this.codecId = codecId;
      this.codec = codec;
      this.sink = sink;
      this.pendingByKey = new HashMap();
      this.recentFrames = new HashMap();
   }

   // Splits 16-bit length-prefixed units; null when malformed, when a unit is too short, or when nothing was read.
   public static ArrayList parseLengthPrefixed(byte[] data, int offset, int unitHeaderSize) {
      ArrayList nalUnits = new ArrayList();

      int idx = offset;
      // With unitHeaderSize 1, the bytes 00 03 a b c 00 02 d e give two units of 3 and 2 bytes;
      // one extra trailing byte would make the whole result null.
      while(idx < data.length) {
         int sizeEnd = idx + 2;
         if(sizeEnd > data.length) {
            return null;
         }

         int size = readUInt16(data, idx);
         if(size < unitHeaderSize) {
            return null;
         }

         idx = sizeEnd + size;
         if(idx > data.length) {
            return null;
         }

         nalUnits.add(CollectionsKt.listOf(new ByteSlice(data, sizeEnd, size)));
      }

      if(!nalUnits.isEmpty()) {
         return nalUnits;
      }
      return null;
   }

   // Signed distance between two 16-bit sequence numbers, in [-32768, 32767].
   public static int sequenceDiff(int seq, int base) {
      // Adding 98304 (65536 + 32768) makes the value non-negative and shifts it by half the range.
      // For seq 2 against base 65534: -65532 plus 98304 is 32772, and 32772 minus 32768 is 4.
      return ((seq - base) % 65536 + 98304) % 65536 - 32768;
   }

   // Reads count length-prefixed units starting at the cursor, advancing it past each one.
   public static final boolean readCountedUnits(Ref.IntRef cursor, byte[] data, FrameReorderBuffer buffer, ArrayList units, int count) {
      for(int n = 0; n < count; n++) {
         int pos = cursor.element;
         if(pos + 2 > data.length) {
            return false;
         }

         int size = readUInt16(data, pos);
         int start = cursor.element + 2;
         // The cursor moves past the length bytes before the size check, so after a false return
         // for a bad size it sits two bytes past that length field.
         cursor.element = start;
         // A zero-length unit is rejected just like one that runs past the end; a count of 0 reads
         // nothing and returns true.
         if(size < 1 || start + size > data.length) {
            return false;
         }

         units.add(CollectionsKt.listOf(new ByteSlice(data, start, size)));
         cursor.element += size;
      }

      return true;
   }

   public static int readUInt16(byte[] data, int offset) {
      // Big-endian and unsigned: the bytes 0x01 0x02 give 258. The masks stop negative bytes from
      // sign-extending.
      return (data[offset] & 255) << 8 | data[offset + 1] & 255;
   }

   // Stores one fragment of a frame; once all fragments are present they are joined into an Annex-B buffer.
   public final void addFragment(FrameEntry frame, int seq, NalPayload frag, long now) {
      byte[] payload = frame.payload;
      int capacity = frame.capacity;
      int frameSeq = frame.seq;
      HashMap fragments = frame.fragments;
      // A fragment is ignored if the frame is already assembled, if its seq is already stored or
      // if capacity has been reached, so duplicates cannot change a finished frame.
      if(payload == null && !fragments.containsKey(seq) && fragments.size() < capacity) {
         fragments.put(seq, frag);
         if(fragments.size() == capacity) {
            Set keys = fragments.keySet();
            // The first key is whatever HashMap iteration yields first; it only serves as the
            // reference point given to SeqDistanceComparator.
            int firstSeq = ((Number)CollectionsKt.first((Iterable)keys)).intValue();
            Set entries = fragments.entrySet();
            Iterable sorted = CollectionsKt.sortedWith((Iterable)entries, new SeqDistanceComparator(this, firstSeq));
            ArrayList ordered = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
            for(Map.Entry entry : (Iterable<Map.Entry>)sorted) {
               ordered.add((NalPayload)entry.getValue());
            }

            ArrayList nalUnits = new ArrayList();
            int count = ordered.size();
            int fuType = -1;
            ArrayList fuParts = null;
            int index = 0;
            boolean isH264 = this.codec == CodecKind.H264;
            Pair assembled;
            while(true) {
               failed: {
                  if(index < count) {
                     NalPayload fragment = (NalPayload)ordered.get(index);
                     index++;
                     byte[] raw = fragment.nalData;
                     if(raw != null) {
                        int headerSize;
                        // Header bytes stripped from each fragment: 5 for H.265, 4 when the H.264
                        // indicator type is 29, and 2 otherwise.
                        if(!isH264) {
                           headerSize = 5;
                        } else if(raw.length > 0 && (raw[0] & 31) == 29) {
                           headerSize = 4;
                        } else {
                           headerSize = 2;
                        }

                        if(raw.length < headerSize) {
                           break failed;
                        }

                        // fragmentation unit: FU header at byte 1 for H.264, byte 2 for H.265
                        byte fuHeader = raw[isH264 ? 1 : 2];
                        int nalType = fuHeader & 255 & (isH264 ? 31 : 63);
                        // Bit 0x80 opens a unit. Opening a second unit while one is still open
                        // fails the frame.
                        if((fuHeader & 128) != 0) {
                           if(fuParts != null) {
                              break failed;
                           }

                           byte[] header;
                           if(isH264) {
                              // Keeps the indicator's top three bits and puts the carried type in
                              // the low five. For example, indicator 0x7C with FU header 0x85
                              // rebuilds header 0x65.
                              header = new byte[]{(byte)(raw[0] & 224 | nalType)};
                           } else {
                              // Keeps bits 0x81 of the first byte, puts the type in bits 1 to 6
                              // and copies the second byte unchanged.
                              header = new byte[]{(byte)(raw[0] & 129 | nalType << 1), raw[1]};
                           }

                           fuParts = CollectionsKt.arrayListOf(new ByteSlice[]{new ByteSlice(header, 0, header.length)});
                           fuType = nalType;
                        } else if(fuParts == null || fuType != nalType) {
                           break failed;
                        }

                        fuParts.add(new ByteSlice(raw, headerSize, raw.length - headerSize));
                        // Bit 0x40 closes the unit, which adds its rebuilt header and payload
                        // slices to the output.
                        if((fuHeader & 64) != 0) {
                           nalUnits.add(fuParts);
                           fuParts = null;
                        }
                        continue;
                     }

                     // A fragment without nalData adds its parameterSets units, but only between
                     // fragmented units. If one arrives while a unit is open, control falls out
                     // and the frame fails.
                     if(fuParts == null) {
                        List units = fragment.parameterSets;
                        if(units == null) {
                           units = CollectionsKt.emptyList();
                        }
                        CollectionsKt.addAll(nalUnits, units);
                        continue;
                     }
                  } else if(fuParts == null && !nalUnits.isEmpty()) {
                     int total = 0;
                     for(Object unit : nalUnits) {
                        // Each unit takes four start-code bytes plus its slices: a 10-byte unit
                        // and a 3 + 7 byte unit total 28.
                        total += 4;
                        for(ByteSlice slice : (List<ByteSlice>)unit) {
                           total += slice.length;
                        }
                     }

                     byte[] buffer = new byte[total];
                     boolean keyframe = false;
                     int pos = 0;
                     for(Object unit : nalUnits) {
                        List slices = (List)unit;
                        // 00 00 00 01 start code
                        buffer[pos + 3] = 1;
                        pos += 4;
                        for(ByteSlice slice : (List<ByteSlice>)slices) {
                           System.arraycopy(slice.data, slice.offset, buffer, pos, slice.length);
                           pos += slice.length;
                        }

                        ByteSlice head = (ByteSlice)slices.get(0);
                        byte nalHeader = head.data[head.offset];
                        if(isH264) {
                           int type = nalHeader & 31;
                           // One unit of H.264 type 5 or 7, or of H.265 type 16 through 21,
                           // anywhere in the frame is enough to mark it a keyframe.
                           if(type != 5 && type != 7) {
                              continue;
                           }
                        } else {
                           int type = nalHeader >> 1 & 63;
                           if(16 > type || type >= 22) {
                              continue;
                           }
                        }

                        keyframe = true;
                     }

                     assembled = new Pair(buffer, Boolean.valueOf(keyframe));
                     break;
                  }
               }

               // Reached through break failed, or when the fragments ran out with a unit still
               // open or with no units collected.
               assembled = null;
               break;
            }

            HashMap pending = this.pendingByKey;
            // A failed frame already holds all its fragments, so it is counted and removed at
            // once.
            if(assembled == null) {
               this.failedCount++;
               pending.remove(Integer.valueOf(frameSeq));
               return;
            }

            frame.payload = (byte[])assembled.getFirst();
            frame.keyframe = (Boolean)assembled.getSecond();
            frame.timestamp = now;
            fragments.clear();
            // The first assembled keyframe starts delivery. Pending keys numerically below its seq
            // are discarded without being counted in droppedCount.
            if(this.nextSeq == null && frame.keyframe) {
               Iterator iterator = pending.keySet().iterator();
               while(iterator.hasNext()) {
                  Integer key = (Integer)iterator.next();
                  if(key.intValue() < frameSeq) {
                     iterator.remove();
                  }
               }

               this.nextSeq = frameSeq;
            }

            this.drainReady();
         }
      }
   }

   public final void evict(long now) {
      // More than 512 pending frames forces a skip or a reset, however old the frames are.
      boolean maxPendingExceeded = this.pendingByKey.size() > 512;

      boolean waitTooLong;
      if(maxPendingExceeded || this.nextSeq == null) {
         waitTooLong = false;
      } else {
         scan: {
            Iterable frames = (Iterable)this.pendingByKey.values();
            if(!((Collection)frames).isEmpty()) {
               Iterator iterator = frames.iterator();

               while(iterator.hasNext()) {
                  FrameEntry f = (FrameEntry)iterator.next();
                  // An assembled frame more than 200 past its assembly time on the caller's clock
                  // shows that delivery is stuck behind an earlier gap.
                  if(f.payload != null && now - f.timestamp > 200L) {
                     waitTooLong = true;
                     break scan;
                  }
               }
            }

            waitTooLong = false;
         }
      }

      if(maxPendingExceeded || waitTooLong) {
         if(this.nextSeq != null) {
            Iterable frames = (Iterable)this.pendingByKey.values();
            ArrayList laterKeyframes = new ArrayList();
            Iterator frameIterator = frames.iterator();

            while(frameIterator.hasNext()) {
               Object element = frameIterator.next();
               FrameEntry frame = (FrameEntry)element;
               // Candidates are assembled keyframes numerically after nextSeq, and the smallest is
               // chosen.
               if(frame.payload != null && frame.keyframe && frame.seq > this.nextSeq.intValue()) {
                  laterKeyframes.add(element);
               }
            }

            Iterator it = laterKeyframes.iterator();
            Integer minSeq;
            if(!it.hasNext()) {
               minSeq = null;
            } else {
               minSeq = ((FrameEntry)it.next()).seq;
               while(it.hasNext()) {
                  Integer candidate = ((FrameEntry)it.next()).seq;
                  if(minSeq.compareTo(candidate) > 0) {
                     minSeq = candidate;
                  }
               }
            }

            // Example: with nextSeq 10 and pending 10 (incomplete), 11, 12 (keyframe) and 15
            // (keyframe), 12 is picked. Frames 10 and 11 are dropped, droppedCount grows by 2 and
            // delivery drains from 12.
            if(minSeq != null) {
               Iterable keys = (Iterable)this.pendingByKey.keySet();
               ArrayList staleKeys = new ArrayList();
               Iterator keyIterator = keys.iterator();

               while(keyIterator.hasNext()) {
                  Integer key = (Integer)keyIterator.next();
                  if(key.intValue() < minSeq.intValue()) {
                     staleKeys.add(key);
                  }
               }

               Iterator staleIterator = staleKeys.iterator();

               while(staleIterator.hasNext()) {
                  this.pendingByKey.remove((Integer)staleIterator.next());
               }

               this.droppedCount += staleKeys.size();
               this.nextSeq = minSeq;
               this.drainReady();
               return;
            }

            // With no keyframe to jump to, all buffered state is discarded and delivery waits for
            // a new keyframe to set nextSeq.
            this.pendingByKey.clear();
            this.recentFrames.clear();
            this.nextSeq = null;
            this.cachedSeq = null;
            this.overflowed = true;
         } else if(this.pendingByKey.size() > 512) {
            this.pendingByKey.clear();
            this.cachedSeq = null;
         }

      }
   }

   // Hands completed frames to the sink in sequence order, stopping at the first gap.
   public final void drainReady() {
      Integer start = this.nextSeq;
      if(start != null) {
         int next = start;
         while(true) {
            HashMap pendingMap = this.pendingByKey;
            FrameEntry pendingFrame = (FrameEntry)pendingMap.get(Integer.valueOf(next));
            if(pendingFrame == null) {
               break;
            }

            byte[] frameData = pendingFrame.payload;
            if(frameData == null) {
               break;
            }

            // The entry is removed before the sink is invoked.
            pendingMap.remove(Integer.valueOf(next));
            next++;
            EncodedPacket packet = new EncodedPacket(frameData, pendingFrame.seq, pendingFrame.flags, pendingFrame.keyframe);
            this.sink.invoke(packet);
         }

         // nextSeq ends at the first seq that is missing or not yet assembled, where the next
         // drain resumes.
         this.nextSeq = next;
      }

   }
}
