/*
 * Reads and writes binary property lists that carry media-stream negotiation data. parseBplistBlob
 * validates a bplist00 buffer and parses its top object under two budgets. If that object is a
 * dictionary, it inflates the media blob entry and decodes it as a list. formatDescriptor slices
 * one of two length-prefixed sections out of a framed descriptor and renders it through that
 * parser. encodeNegotiationPayload works the other way: it deflates the encoded media list and
 * writes a four-entry dictionary as a flat bplist00 object table. buildAvcRequest assembles a
 * numbered field list.
 */
package unnamed;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Charsets;

public abstract class BinaryPlistCodec {
   /**
    * Ten rows of two or three longs, built once when the class loads.
    */
   public static final List PROFILE_TABLE;

   public static ArrayList parseBplistBlob(byte[] data) {
      Serializable parsed;
      // At least 40 bytes are needed: the 8-byte bplist00 header plus the 32-byte trailer. Every
      // failed check below ends in a null result rather than an exception.
      if (data.length >= 40 && new String(data, 0, 8, Charsets.UTF_8).equals("bplist00")) {
         int length = data.length;
         // The trailer is the last 32 bytes: six unused bytes, the offset-entry width, the
         // object-reference width, then 8-byte object count, top object index and offset-table
         // position. E.g. a 100-byte buffer has its trailer at 68, the widths at 74 and 75, and
         // the three fields at 76, 84 and 92.
         int trailerStart = length - 32;
         int offsetSize = data[length - 26] & 255;
         int refSize = data[length - 25] & 255;
         // Both widths must be 1 to 8 bytes.
         if (1 <= offsetSize && offsetSize < 9 && 1 <= refSize && refSize < 9) {
            long objectCount = BinaryPlistObjects.readLong(data, length - 24, 8);
            long topObject = BinaryPlistObjects.readLong(data, length - 16, 8);
            long offsetTable = BinaryPlistObjects.readLong(data, length - 8, 8);
            if (objectCount > 0L) {
               long limit = trailerStart;
               // These bounds keep later reads inside the buffer. The top index must be a valid
               // object, and the offset table must start after the header and end before the
               // trailer. The product is computed in long arithmetic because objectCount is long.
               if (objectCount <= limit && 0L <= topObject && topObject < objectCount && offsetTable >= 8L && offsetTable <= limit && offsetSize * objectCount <= limit - offsetTable) {
                  Ref.IntRef depthBudget = new Ref.IntRef();
                  // parseObject gets 4096 in the int holder and four times the input length plus
                  // 1024 in the long holder. E.g. a 774-byte buffer gives 4120.
                  depthBudget.element = 4096;
                  Ref.LongRef sizeBudget = new Ref.LongRef();
                  sizeBudget.element = ((long)data.length << 2) + 1024L;
                  try {
                     // Any throwable from parsing is boxed and then turned into null, so malformed
                     // input surfaces as a null result.
                     parsed = BinaryPlistObjects.parseObject(objectCount, depthBudget, data, refSize, offsetTable, offsetSize, trailerStart, sizeBudget, topObject, 0);
                  } catch (Throwable error) {
                     parsed = new Failure(error);
                  }

                  if (parsed instanceof Failure) {
                     parsed = null;
                  }
               } else {
                  parsed = null;
               }
            } else {
               parsed = null;
            }
         } else {
            parsed = null;
         }
      } else {
         parsed = null;
      }

      Map map;
      if (parsed instanceof Map) {
         map = (Map)parsed;
      } else {
         map = null;
      }

      if (map != null) {
         // Only a byte-array value under this key is used. It is inflated with a 1048576 bound and
         // decoded as a list, and a failure at any step returns null.
         Object blobValue = map.get("avcMediaStreamNegotiatorMediaBlob");
         byte[] blob;
         if (blobValue instanceof byte[]) {
            blob = (byte[])blobValue;
         } else {
            blob = null;
         }

         if (blob != null) {
            Object inflated;
            try {
               inflated = CryptoUtils.inflate(blob, 1048576);
            } catch (Throwable error) {
               inflated = new Failure(error);
            }

            byte[] mediaBytes = (byte[])(inflated instanceof Failure ? null : inflated);
            if (mediaBytes != null) {
               return ProtoFields.decodeList(mediaBytes);
            }
         }
      }

      return null;
   }

   public static final String formatDescriptor(byte[] data, boolean audio) {
      // The frame is a 2-byte length followed by a body whose bytes 8 and 10 hold the lengths of
      // two sections after an 18-byte header. E.g. lengths 40 and 60 place sections at 18..58 and
      // 58..118, which must fit in the body. audio selects the first section and stream key 3,
      // otherwise the second section and key 5. Any failure returns "?".
      if (data.length >= 20) {
         int declaredLength = ByteReader.readUInt16(data, 0);
         // The declared length is clamped to the data actually present, so an oversized value
         // cannot read past the array.
         byte[] body = ArraysKt.copyOfRange(data, 2, Math.min(data.length, declaredLength + 2));
         if (body.length >= 18) {
            int firstLength = ByteReader.readUInt16(body, 8);
            int secondLength = ByteReader.readUInt16(body, 10);
            int firstEnd = firstLength + 18;
            int secondEnd = firstEnd + secondLength;
            if (secondEnd <= body.length) {
               ArrayList entries;
               if (audio) {
                  entries = parseBplistBlob(ArraysKt.copyOfRange(body, 18, firstEnd));
               } else {
                  entries = parseBplistBlob(ArraysKt.copyOfRange(body, firstEnd, secondEnd));
               }

               if (entries != null) {
                  byte[] streamBytes = ProtoFields.extractStream(audio ? 3 : 5, entries);
                  if (streamBytes != null) {
                     ArrayList items = ProtoFields.decodeList(streamBytes);
                     if (items != null) {
                        // Decoded items are joined with single spaces, each rendered by
                        // ItemFormatter.
                        return CollectionsKt.joinToString(items, " ", "", "", -1, "...", new ItemFormatter((byte)1));
                     }
                  }
               }
            }
         }
      }

      return "?";
   }

   /**
    * Entries come out in order: field 1 with outputPtr, one nested field-2 list per output, field
    * 3 with callId, then field 4 with streamCount. E.g. two outputs give five top-level entries.
    */
   public static final ItemListState buildAvcRequest(long outputPtr, List outputs, String callId, long streamCount) {
      ArrayList entries = new ArrayList();
      entries.add(new KeyValue(1, new VarintValue(outputPtr)));
      Iterator iterator = outputs.iterator();

      while(iterator.hasNext()) {
         KeyValue[] fields = new KeyValue[4];
         // Each output must be a Number; its long value fills nested field 2.
         long output = ((Number)iterator.next()).longValue();
         fields[0] = new KeyValue(1, new VarintValue(1L));
         fields[1] = new KeyValue(2, new VarintValue(output));
         fields[2] = new KeyValue(3, new VarintValue(50115L));
         fields[3] = new KeyValue(4, new VarintValue(0L));
         ItemListState item = new ItemListState(ArraysKt.toList(fields));
         entries.add(new KeyValue(2, item));
      }

      entries.add(new KeyValue(3, new StringValue(callId)));
      entries.add(new KeyValue(4, new VarintValue(streamCount)));
      return new ItemListState(entries);
   }

   public static final byte[] encodeNegotiationPayload(int mode, ArrayList media, String callId) {
      // Endpoint info is a fixed five-field list, encoded with the same list encoder used for the
      // media.
      KeyValue[] endpointFields = new KeyValue[5];
      endpointFields[0] = new KeyValue(1, new VarintValue(0L));
      endpointFields[1] = new KeyValue(2, new VarintValue(1L));
      endpointFields[2] = new KeyValue(3, new StringValue("Mac13,1"));
      // Default offset width of 4 bytes. It is kept when the object data reaches 65536 bytes and
      // is narrowed further down otherwise.
      int offsetSize = 4;
      endpointFields[3] = new KeyValue(4, new StringValue("2235.63.5.2"));
      endpointFields[4] = new KeyValue(5, new StringValue("26A428"));
      byte[] endpointInfo = ProtoFields.encodeList(CollectionsKt.listOf(endpointFields));
      KeyValue endpointEntry = new KeyValue("avcMediaStreamOptionRemoteEndpointInfo", endpointInfo);
      KeyValue modeEntry = new KeyValue("avcMediaStreamNegotiatorMode", mode);
      SecureRandom random = CryptoUtils.random;
      byte[] mediaBytes = ProtoFields.encodeList(media);
      Deflater deflater = new Deflater();
      byte[] compressed;
      try {
         deflater.setInput(mediaBytes);
         deflater.finish();
         // The output starts at half the input plus 64 bytes. When a 16384-byte chunk would
         // overflow it, the buffer grows to the larger of double the size and the needed end. E.g.
         // a 1000-byte input starts at 564 and grows to 1128 once 600 bytes come out.
         byte[] output = new byte[mediaBytes.length / 2 + 64];
         byte[] chunk = new byte[16384];
         int written = 0;
         while (!deflater.finished()) {
            int deflated = deflater.deflate(chunk);
            int end = written + deflated;
            if (end > output.length) {
               output = Arrays.copyOf(output, Math.max(output.length << 1, end));
            }
            System.arraycopy(chunk, 0, output, written, deflated);
            written = end;
         }
         compressed = Arrays.copyOf(output, written);
      } finally {
         // end releases the deflater's native resources even if compression throws.
         deflater.end();
      }

      KeyValue[] entries = {endpointEntry, modeEntry, new KeyValue("avcMediaStreamNegotiatorMediaBlob", compressed), new KeyValue("avcMediaStreamOptionCallID", callId)};
      // Insertion order fixes the order of keys and values in the object table.
      LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(4));
      for (KeyValue entry : entries) map.put(entry.key, entry.value);
      ArrayList objects = new ArrayList();
      List keys = CollectionsKt.toList((Iterable)map.keySet());
      byte[] result;
      // References are written as single bytes, so the dictionary plus its keys and values must
      // stay under 256 objects. Four keys need 9.
      if (keys.size() * 2 + 1 >= 256) {
         Intrinsics.throwIllegalArgument("Failed requirement.");
         result = null;
      } else {
         // Object 0 is the dictionary: marker 13 with the key count, then references 1..n to the
         // keys and n+1..2n to the values. With four keys this writes 1,2,3,4 then 5,6,7,8.
         ByteWriter dict = new ByteWriter();
         BinaryPlistObjects.writeMarker(dict, 13, keys.size());
         int count = keys.size();

         int index;
         for(index = 0; index < count; ++index) {
            dict.writeByte(index + 1);
         }

         count = keys.size();

         for(index = 0; index < count; ++index) {
            dict.writeByte(keys.size() + 1 + index);
         }

         objects.add(dict.toByteArray());
         Iterator keyIterator = keys.iterator();

         while(keyIterator.hasNext()) {
            objects.add(BinaryPlistObjects.encodeString((String)keyIterator.next()));
         }

         keyIterator = keys.iterator();

         while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            Object value = MapsKt.getValue(map, key);
            byte[] encoded;
            // Byte arrays become data objects (marker 4) with their length. Integer, Long and
            // String use their own encoders, and any other type throws.
            if (value instanceof byte[]) {
               byte[] bytes = (byte[])value;
               ByteWriter dataWriter = new ByteWriter(bytes.length + 8);
               BinaryPlistObjects.writeMarker(dataWriter, 4, bytes.length);
               dataWriter.writeBytes(bytes, bytes.length);
               encoded = dataWriter.toByteArray();
            } else if (value instanceof Integer) {
               encoded = BinaryPlistObjects.encodeInt(((Number)value).intValue());
            } else if (value instanceof Long) {
               encoded = BinaryPlistObjects.encodeLong(((Number)value).longValue());
            } else {
               if (!(value instanceof String)) {
                  throw new IllegalArgumentException("bplist value " + Reflection.getOrCreateKotlinClass(value.getClass()));
               }

               encoded = BinaryPlistObjects.encodeString((String)value);
            }

            objects.add(encoded);
         }

         ByteWriter out = new ByteWriter(1024);
         byte[] header = "bplist00".getBytes(Charsets.UTF_8);
         out.writeBytes(header, header.length);
         int objectCount = objects.size();
         int[] offsets = new int[objectCount];
         int position = 0;
         for (Object object : objects) {
            byte[] bytes = (byte[])object;
            // Offsets are absolute positions in the output, so the first object sits at 8, right
            // after the header.
            offsets[position] = out.size;
            out.writeBytes(bytes, bytes.length);
            position++;
         }

         int offsetTable = out.size;
         // The width is the smallest of 1, 2 or 4 bytes that holds the table start. That start
         // exceeds every object offset, so every offset fits. E.g. a table at 300 gets 2-byte
         // offsets.
         if (offsetTable < 256) {
            offsetSize = 1;
         } else if (offsetTable < 65536) {
            offsetSize = 2;
         }

         for (index = 0; index < objectCount; ++index) {
            int offset = offsets[index];
            if (offsetSize != 1) {
               if (offsetSize != 2) {
                  out.writeInt(offset);
               } else {
                  out.writeShort(offset);
               }
            } else {
               out.writeByte(offset);
            }
         }

         // The trailer is six padding bytes, the offset width, a reference width of 1, the object
         // count, top object 0 (the dictionary) and the table position, matching what
         // parseBplistBlob reads back.
         out.writePadding(6);
         out.writeByte(offsetSize);
         out.writeByte(1);
         out.writeLong(objects.size());
         out.writeLong(0L);
         out.writeLong(offsetTable);
         result = out.toByteArray();
      }

      return result;
   }

   static {
      List row1 = CollectionsKt.listOf(new Long[]{4074L, 0L, 16384L});
      List row2 = CollectionsKt.listOf(new Long[]{1L, 299L});
      List row3 = CollectionsKt.listOf(new Long[]{4L, 6500L});
      List row4 = CollectionsKt.listOf(new Long[]{16L, 4100L});
      List row5 = CollectionsKt.listOf(new Long[]{0L, 6000000L, 131072L});
      List row6 = CollectionsKt.listOf(new Long[]{0L, 20000000L, 98304L});
      List row7 = CollectionsKt.listOf(new Long[]{0L, 40000000L, 12288L});
      List row8 = CollectionsKt.listOf(new Long[]{0L, 60000000L, 262144L});
      List row9 = CollectionsKt.listOf(new Long[]{0L, 75000000L, 524288L});
      List row10 = CollectionsKt.listOf(new Long[]{0L, 100000000L, 1048576L});
      PROFILE_TABLE = CollectionsKt.listOf(new List[]{row1, row2, row3, row4, row5, row6, row7, row8, row9, row10});
   }
}
