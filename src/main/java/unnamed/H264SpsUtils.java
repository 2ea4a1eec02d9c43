/*
 * Parses and rewrites H.264 sequence parameter sets (SPS) held in Annex B byte streams.
 * findNalUnits splits a stream at 00 00 01 start codes, and unescapeRbsp strips emulation
 * prevention bytes so that a NAL payload can be read bit by bit. describeSps turns one SPS into a
 * readable summary. rewriteSpsNals passes each SPS through rewriteSps, which copies the fields in
 * the standard's syntax order and replaces the VUI bitstream restriction with fixed values plus a
 * max_dec_frame_buffering value. Both parsers must read fields in exactly the standard's order,
 * because any skipped or extra read shifts every field after it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

public abstract class H264SpsUtils {
    /**
     * These profile_idc values have the extra SPS block: chroma_format_idc, bit depths, the
     * transform bypass flag and scaling matrices. describeSps and rewriteSps both branch on
     * membership here, so the two parsers stay aligned only if this set matches the standard.
     */
    public static final Set highProfileIdcs = SetsKt.setOf(new Integer[]{100, 110, 122, 244, 44, 83, 86, 118, 128, 138, 139, 134, 135});

    /**
     * Expects the SPS NAL including its one-byte header, so profile_idc is at index 1. The header
     * text is always produced; a parse failure in the rest only adds a note to it.
     */
    public static String describeSps(byte[] sps) {
        if (sps.length < 4) {
            return "SPS too short";
        }
        // Masking with 0xFF keeps values above 127 (for example 244) from turning negative when
        // the byte is widened to int.
        int profileIdc = sps[1] & 0xFF;
        byte profileCompat = sps[2];
        int levelIdc = sps[3] & 0xFF;
        // Profile 66 is reported as Constrained Baseline when bit 0x40 of the constraint byte
        // (constraint_set1_flag) is set. Unlisted values fall back to a "profile N" label.
        String profileName = profileIdc != 44 ? profileIdc != 66 ? profileIdc != 77 ? profileIdc != 88 ? profileIdc != 100 ? profileIdc != 110 ? profileIdc != 122 ? profileIdc != 244 ? "profile " + profileIdc : "High 4:4:4 Predictive" : "High 4:2:2" : "High 10" : "High" : "Extended" : "Main" : (profileCompat & 64) != 0 ? "Constrained Baseline" : "Baseline" : "CAVLC 4:4:4";
        // level_idc is ten times the level, so 31 prints as "3.1" and 40 as "4.0".
        StringBuilder sb = new StringBuilder("H.264 " + profileName + " (profile_idc=" + profileIdc + ") level " + (levelIdc / 10) + "." + (levelIdc % 10));
        try {
            // Reading starts after the four fixed bytes, on unescaped data. The first ue(v) read
            // is seq_parameter_set_id and is discarded.
            BitBuffer br = new BitBuffer(unescapeRbsp(sps, 4));
            br.readUE();
            // Profiles without the extra block imply 4:2:0, which is why this starts at 1.
            int chromaFormatIdc = 1;
            if (highProfileIdcs.contains(profileIdc)) {
                chromaFormatIdc = br.readUE();
                if (chromaFormatIdc == 3) {
                    br.readBit();
                }
                int bitDepthLuma = br.readUE() + 8;
                int bitDepthChroma = br.readUE() + 8;
                br.readBit();
                if (br.readBit() == 1) {
                    // Skip the scaling lists; only their size in bits matters here
                    int count = chromaFormatIdc == 3 ? 12 : 8;
                    // In each scaling list, once the running value becomes 0 no further deltas are
                    // read. That is why the inner loop stops consuming bits but keeps iterating.
                    for (int i = 0; i < count; i++) {
                        if (br.readBit() == 1) {
                            int size = i < 6 ? 16 : 64;
                            int last = 8;
                            int next = 8;
                            for (int j = 0; j < size; j++) {
                                if (next != 0) {
                                    // Example: last=8 and a delta of -10 give (8-10+256)%256 =
                                    // 254. The +256 keeps the modulo result non-negative.
                                    next = (last + br.readSE() + 256) % 256;
                                }
                                if (next != 0) {
                                    last = next;
                                }
                            }
                        }
                    }
                }
                sb.append(" bitdepth " + bitDepthLuma + "/" + bitDepthChroma);
            }
            sb.append(" chroma ");
            sb.append(chromaFormatIdc != 0 ? chromaFormatIdc != 1 ? chromaFormatIdc != 2 ? chromaFormatIdc != 3 ? "?" + chromaFormatIdc : "4:4:4" : "4:2:2" : "4:2:0" : "4:0:0");
            // log2_max_frame_num_minus4, not needed for the summary.
            br.readUE();
            // The picture order count type decides which fields follow. Type 0 has one ue(v), type
            // 1 has a cycle of se(v) offsets, and type 2 has no fields.
            int pocType = br.readUE();
            if (pocType != 0) {
                if (pocType == 1) {
                    br.readBit();
                    br.readSE();
                    br.readSE();
                    int cycleLen = br.readUE();
                    for (int i2 = 0; i2 < cycleLen; i2++) {
                        br.readSE();
                    }
                }
            } else {
                br.readUE();
            }
            int numRefFrames = br.readUE();
            // gaps_in_frame_num_value_allowed_flag is skipped.
            br.readBit();
            int picWidthInMbs = br.readUE() + 1;
            int picHeightInMapUnits = br.readUE() + 1;
            int frameMbsOnly = br.readBit();
            int width = picWidthInMbs << 4;
            // Without frame_mbs_only, height is counted in field pairs, so map units are doubled.
            // Example: 120 width units and 68 height units with frameMbsOnly=1 give 1920x1088.
            // Frame cropping is not applied, so this is the coded size.
            int height = (2 - frameMbsOnly) * (picHeightInMapUnits << 4);
            sb.append(" coded " + width + "x" + height + " refs=" + numRefFrames + " poc_type=" + pocType);
        } catch (Exception e) {
            sb.append(" (rest unreadable: " + e + ")");
        }
        return sb.toString();
    }

    /**
     * Returns the input array itself when it has no start code or no NAL of type 7. Otherwise it
     * rebuilds the whole stream.
     */
    public static byte[] rewriteSpsNals(byte[] annexB, Integer maxRefOverride) throws IOException {
        // Throws NullPointerException early on a null array.
        annexB.getClass();
        ArrayList nals = findNalUnits(annexB);
        if (nals.isEmpty()) {
            return annexB;
        }
        boolean hasSps = false;
        Iterator it = nals.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if ((((byte) 31) & annexB[((Number) ((Pair) it.next()).getFirst()).intValue()]) == 7) {
                hasSps = true;
                break;
            }
        }
        if (!hasSps) {
            return annexB;
        }
        final int capacity = annexB.length + 16;
        final ByteArrayOutputStream out = new ByteArrayOutputStream(capacity);
        Iterator it2 = nals.iterator();
        while (it2.hasNext()) {
            Pair pair = (Pair) it2.next();
            int start = ((Number) pair.getFirst()).intValue();
            // Each Pair holds a payload start and a length, so the end index is start plus length.
            byte[] nal = ArraysKt.copyOfRange(annexB, start, ((Number) pair.getSecond()).intValue() + start);
            if ((((byte) 31) & nal[0]) == 7) {
                byte[] rewritten = rewriteSps(nal, maxRefOverride);
                if (rewritten != null) {
                    nal = rewritten;
                }
            }
            // Every NAL is re-emitted behind a 4-byte start code, whatever code it had. Bytes
            // before the first start code are not carried over.
            out.write(new byte[]{0, 0, 0, 1});
            out.write(nal);
        }
        return out.toByteArray();
    }

    /**
     * Returns an escaped SPS NAL with the original header byte, or null on any failure, including
     * an SPS that carries scaling matrices. Fields up to the VUI are copied unchanged.
     */
    public static byte[] rewriteSps(byte[] nal, Integer maxRefOverride) {
        nal.getClass();
        int i = 1;
        try {
            // Reading starts after the header byte so the fixed profile, constraint and level
            // bytes come first.
            BitBuffer br = new BitBuffer(unescapeRbsp(nal, 1));
            BitWriter bw = new BitWriter();
            int profileIdc = br.readBits(8);
            bw.writeBits(profileIdc, 8);
            bw.writeBits(br.readBits(8), 8);
            bw.writeBits(br.readBits(8), 8);
            bw.writeUE(br.readUE());
            if (highProfileIdcs.contains(profileIdc)) {
                int chromaFormatIdc = br.readUE();
                bw.writeUE(chromaFormatIdc);
                if (chromaFormatIdc == 3) {
                    bw.writeBits(br.readBits(1), 1);
                }
                bw.writeUE(br.readUE());
                bw.writeUE(br.readUE());
                bw.writeBits(br.readBits(1), 1);
                int scalingMatrix = br.readBits(1);
                bw.writeBits(scalingMatrix, 1);
                // Copying scaling lists is not supported. The throw lands in the catch below and
                // yields null, so the caller keeps the original NAL.
                if (scalingMatrix == 1) {
                    throw new IllegalStateException("scaling matrices");
                }
            }
            bw.writeUE(br.readUE());
            int pocType = br.readUE();
            bw.writeUE(pocType);
            if (pocType != 0) {
                if (pocType == 1) {
                    bw.writeBits(br.readBits(1), 1);
                    bw.writeUE(br.readUE());
                    bw.writeUE(br.readUE());
                    int cycleLen = br.readUE();
                    bw.writeUE(cycleLen);
                    for (int i2 = 0; i2 < cycleLen; i2++) {
                        bw.writeUE(br.readUE());
                    }
                }
            } else {
                bw.writeUE(br.readUE());
            }
            // num_ref_frames is kept because it supplies the default for max_dec_frame_buffering.
            int numRefFrames = br.readUE();
            bw.writeUE(numRefFrames);
            bw.writeBits(br.readBits(1), 1);
            bw.writeUE(br.readUE());
            bw.writeUE(br.readUE());
            int frameMbsOnly = br.readBits(1);
            bw.writeBits(frameMbsOnly, 1);
            // mb_adaptive_frame_field_flag exists only when frame_mbs_only is 0.
            if (frameMbsOnly == 0) {
                bw.writeBits(br.readBits(1), 1);
            }
            bw.writeBits(br.readBits(1), 1);
            int frameCropping = br.readBits(1);
            bw.writeBits(frameCropping, 1);
            if (frameCropping == 1) {
                bw.writeUE(br.readUE());
                bw.writeUE(br.readUE());
                bw.writeUE(br.readUE());
                bw.writeUE(br.readUE());
            }
            // VUI is always written so that the bitstream restriction can be appended
            int vuiPresent = br.readBit();
            // vui_parameters_present_flag is forced to 1 whatever was read, because the bitstream
            // restriction can only live inside the VUI.
            bw.writeBit(1);
            if (vuiPresent == 1) {
                int ari = br.readBits(1);
                bw.writeBits(ari, 1);
                if (ari == 1) {
                    int aspectRatioIdc = br.readBits(8);
                    bw.writeBits(aspectRatioIdc, 8);
                    if (aspectRatioIdc == 255) {
                        bw.writeBits(br.readBits(16), 16);
                        bw.writeBits(br.readBits(16), 16);
                    }
                }
                int overscan = br.readBits(1);
                bw.writeBits(overscan, 1);
                if (overscan == 1) {
                    bw.writeBits(br.readBits(1), 1);
                }
                int videoSignal = br.readBits(1);
                bw.writeBits(videoSignal, 1);
                if (videoSignal == 1) {
                    bw.writeBits(br.readBits(3), 3);
                    bw.writeBits(br.readBits(1), 1);
                    int colourDesc = br.readBits(1);
                    bw.writeBits(colourDesc, 1);
                    if (colourDesc == 1) {
                        bw.writeBits(br.readBits(8), 8);
                        bw.writeBits(br.readBits(8), 8);
                        bw.writeBits(br.readBits(8), 8);
                    }
                }
                int chromaLoc = br.readBits(1);
                bw.writeBits(chromaLoc, 1);
                if (chromaLoc == 1) {
                    bw.writeUE(br.readUE());
                    bw.writeUE(br.readUE());
                }
                int timing = br.readBits(1);
                bw.writeBits(timing, 1);
                if (timing == 1) {
                    bw.writeBits(br.readBits(16), 16);
                    bw.writeBits(br.readBits(16), 16);
                    bw.writeBits(br.readBits(16), 16);
                    bw.writeBits(br.readBits(16), 16);
                    bw.writeBits(br.readBits(1), 1);
                }
                int nalHrd = br.readBits(1);
                bw.writeBits(nalHrd, 1);
                if (nalHrd == 1) {
                    copyHrdParameters(br, bw);
                }
                int vclHrd = br.readBits(1);
                bw.writeBits(vclHrd, 1);
                if (vclHrd == 1) {
                    copyHrdParameters(br, bw);
                }
                // low_delay_hrd_flag is present only when at least one HRD block was present.
                if (nalHrd == 1 || vclHrd == 1) {
                    bw.writeBits(br.readBits(1), 1);
                }
                bw.writeBits(br.readBits(1), 1);
                // The original bitstream restriction is read and dropped
                if (br.readBit() == 1) {
                    // These reads consume the old restriction fields so that nothing of them
                    // reaches the writer.
                    br.readBit();
                    br.readUE();
                    br.readUE();
                    br.readUE();
                    br.readUE();
                    br.readUE();
                    br.readUE();
                }
            } else {
                // With no VUI in the input, these eight zero bits fill the VUI flags that come
                // before the restriction: aspect ratio, overscan, video signal, chroma location,
                // timing, both HRD flags and pic_struct_present.
                for (int j = 0; j < 5; j++) {
                    bw.writeBit(0);
                }
                bw.writeBit(0);
                bw.writeBit(0);
                bw.writeBit(0);
            }
            // bitstream_restriction_flag, followed by fixed restriction values that end in
            // max_num_reorder_frames=0.
            bw.writeBit(1);
            bw.writeBit(1);
            bw.writeUE(2);
            bw.writeUE(1);
            bw.writeUE(16);
            bw.writeUE(16);
            bw.writeUE(0);
            // An override is written as given. Otherwise num_ref_frames is used with a floor of 1,
            // so 0 becomes 1 and 4 stays 4.
            if (maxRefOverride != null) {
                i = maxRefOverride.intValue();
            } else {
                i = numRefFrames;
                if (numRefFrames < 1) {
                    i = 1;
                }
            }
            bw.writeUE(i);
            // The RBSP stop bit, followed by zero padding up to a byte boundary.
            bw.writeBit(1);
            while (bw.bitOffset != 0) {
                bw.writeBit(0);
            }
            // The header byte is copied as-is and kept outside the escaping step.
            byte[] head = {nal[0]};
            byte[] array = ((ByteArrayOutputStream) bw.output).toByteArray();
            // Re-insert emulation prevention bytes
            final ByteArrayOutputStream out = new ByteArrayOutputStream(array.length + 8);
            int consecutiveZeros = 0;
            int b = 0;
            for (int length = array.length; b < length; length = length) {
                int byteVal = array[b] & 0xFF;
                // Escaping: after two zero bytes, any byte 0..3 gets a 03 inserted first, so 00 00
                // 01 becomes 00 00 03 01. Resetting the zero count afterwards matches how
                // unescapeRbsp reads it back.
                if (consecutiveZeros >= 2 && byteVal <= 3) {
                    out.write(3);
                    consecutiveZeros = 0;
                }
                out.write(byteVal);
                if (byteVal == 0) {
                    consecutiveZeros++;
                } else {
                    consecutiveZeros = 0;
                }
                b++;
            }
            byte[] escaped = out.toByteArray();
            return ArraysKt.plus(head, escaped);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the hrd_parameters structure field by field. The reader and writer must both sit at
     * the start of this block.
     */
    public static final void copyHrdParameters(BitBuffer br, BitWriter bw) {
        int cpbCntMinus1 = br.readUE();
        bw.writeUE(cpbCntMinus1);
        bw.writeBits(br.readBits(4), 4);
        bw.writeBits(br.readBits(4), 4);
        // The per-CPB loop runs cpb_cnt_minus1 + 1 times, so a read value of 0 still copies one
        // entry.
        for (int i = 0; i < cpbCntMinus1 + 1; i++) {
            bw.writeUE(br.readUE());
            bw.writeUE(br.readUE());
            bw.writeBits(br.readBits(1), 1);
        }
        bw.writeBits(br.readBits(5), 5);
        bw.writeBits(br.readBits(5), 5);
        bw.writeBits(br.readBits(5), 5);
        bw.writeBits(br.readBits(5), 5);
    }

    /**
     * Produces the payload from the given offset onward with emulation prevention bytes removed.
     * Bytes before the offset are not included.
     */
    public static byte[] unescapeRbsp(byte[] nal, int offset) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(nal.length);
        int zeros = 0;
        int i = offset;
        int length = nal.length;
        while (i < length) {
            int b = nal[i] & 0xFF;
            // A 03 is dropped only right after two zeros. Resetting the count afterwards means 00
            // 00 03 00 00 03 loses both 03 bytes.
            if (zeros < 2 || b != 3) {
                out.write(b);
                if (b == 0) {
                    zeros++;
                } else {
                    zeros = 0;
                }
            } else {
                zeros = 0;
            }
            i++;
        }
        byte[] byteArray = out.toByteArray();
        return byteArray;
    }

    /**
     * Returns Pairs of (payload start, payload length) after each 00 00 01. A 4-byte start code is
     * found by its last three bytes.
     */
    public static ArrayList findNalUnits(byte[] annexB) {
        annexB.getClass();
        ArrayList starts = new ArrayList();
        for (int i = 0; i + 2 < annexB.length; i++) {
            if (annexB[i] == 0 && annexB[i + 1] == 0 && annexB[i + 2] == 1) {
                starts.add(Integer.valueOf(i + 3));
            }
        }
        ArrayList out = new ArrayList();
        Iterator it = starts.iterator();
        int idx = 0;
        while (it.hasNext()) {
            int idx2 = idx + 1;
            int next = ((Number) it.next()).intValue();
            // A unit ends where the next start code begins, and the last unit runs to the end of
            // the array.
            int end = idx2 < starts.size() ? ((Number) starts.get(idx2)).intValue() - 3 : annexB.length;
            // A zero just before the next start code belongs to a 4-byte code and is trimmed.
            // Trailing zeros on the final unit are kept.
            if (idx2 < starts.size() && end > next && annexB[end - 1] == 0) {
                end--;
            }
            // Empty units, such as back-to-back start codes, are skipped.
            if (end > next) {
                out.add(new Pair(next, end - next));
            }
            idx = idx2;
        }
        return out;
    }
}
