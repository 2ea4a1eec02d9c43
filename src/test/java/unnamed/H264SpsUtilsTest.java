package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;

/**
 * SPS bytes are built here from bit strings: ue(v)/se(v) per the H.264 spec, then escaped with
 * emulation prevention bytes, so nothing depends on the code under test.
 */
public class H264SpsUtilsTest {

    // Fields of a 1280x720 High profile SPS after the header byte, up to and including the
    // frame cropping flag: level 3.1, 4:2:0, 8 bit, poc type 0, the given num_ref_frames.
    private static String high720(int refs) {
        return u(100, 8) + u(0, 8) + u(31, 8) + ue(0) + ue(1) + ue(0) + ue(0) + "0" + "0"
                + ue(0) + ue(0) + ue(2) + ue(refs) + "0" + ue(79) + ue(44) + "1" + "1" + "0";
    }

    // The restriction that rewriteSps writes, ending in max_dec_frame_buffering.
    private static String newRestriction(int maxDecFrameBuffering) {
        return "1" + "1" + ue(2) + ue(1) + ue(16) + ue(16) + ue(0) + ue(maxDecFrameBuffering);
    }

    @Test
    public void describesProfileLevelChromaAndCodedSize() {
        byte[] high = nal(0x67, high720(4) + "0");
        assertEquals("H.264 High (profile_idc=100) level 3.1 bitdepth 8/8 chroma 4:2:0 coded 1280x720 refs=4 poc_type=0",
                H264SpsUtils.describeSps(high));

        // Constrained Baseline (constraint_set1), poc type 1 with a cycle, field coding doubling
        // the height. The large offset puts an emulation prevention byte in the middle.
        String baseline = u(66, 8) + u(0x40, 8) + u(30, 8) + ue(0) + ue(0) + ue(1) + "1" + se(-(1 << 24)) + se(5)
                + ue(2) + se(1) + se(-1) + ue(1) + "0" + ue(39) + ue(14) + "0" + "1" + "0" + "0";
        byte[] baselineNal = nal(0x67, baseline);
        assertTrue(baselineNal.length > bits(baseline + "1").length + 1);
        assertEquals("H.264 Constrained Baseline (profile_idc=66) level 3.0 chroma 4:2:0 coded 640x480 refs=1 poc_type=1",
                H264SpsUtils.describeSps(baselineNal));

        // High 4:4:4 (profile_idc above 127), 10 bit, with scaling lists: a list whose value
        // reaches 0 stops reading deltas, a full 8x8 list reads all 64, and 4:4:4 has 12 lists;
        // the size after them comes out right only if exactly those were skipped.
        StringBuilder lists = new StringBuilder("1" + se(-8) + "1" + se(2) + se(-10) + "0000" + "1");
        for (int i = 0; i < 64; i++) {
            lists.append(se(0));
        }
        lists.append("00000");
        String high444 = u(244, 8) + u(0, 8) + u(40, 8) + ue(0) + ue(3) + "0" + ue(2) + ue(2) + "0" + "1" + lists
                + ue(0) + ue(2) + ue(0) + "0" + ue(119) + ue(67) + "1" + "1" + "0" + "0";
        assertEquals("H.264 High 4:4:4 Predictive (profile_idc=244) level 4.0 bitdepth 10/10 chroma 4:4:4 coded 1920x1088 refs=0 poc_type=2",
                H264SpsUtils.describeSps(nal(0x67, high444)));
    }

    @Test
    public void rewriteAddsVuiWithRestrictionWhenAbsent() {
        byte[] out = H264SpsUtils.rewriteSps(nal(0x67, high720(4) + "0"), null);
        assertArrayEquals(nal(0x67, high720(4) + "1" + "00000000" + newRestriction(4)), out);
    }

    @Test
    public void rewriteKeepsVuiFieldsAndReplacesOldRestriction() {
        // 1080p High with 4:4:4 (separate colour plane flag), poc type 1 with negative offsets,
        // field coding (mbaff flag), bottom cropping.
        String head = u(100, 8) + u(0, 8) + u(40, 8) + ue(0) + ue(3) + "1" + ue(0) + ue(0) + "0" + "0"
                + ue(0) + ue(1) + "0" + se(-3) + se(2) + ue(2) + se(-1) + se(4) + ue(3) + "0"
                + ue(119) + ue(33) + "0" + "1" + "1" + "1" + ue(0) + ue(0) + ue(0) + ue(4);
        // VUI: extended SAR, overscan, video signal with colour description, chroma location,
        // timing with num_units_in_tick=1 (enough zeros for emulation prevention), no NAL HRD, a
        // VCL HRD with two CPBs, then low delay (present because of the VCL HRD) and pic_struct.
        String hrd = ue(1) + u(3, 4) + u(5, 4) + ue(100) + ue(200) + "1" + ue(300) + ue(400) + "0"
                + u(23, 5) + u(23, 5) + u(23, 5) + u(24, 5);
        String vui = "1" + "1" + u(255, 8) + u(4, 16) + u(3, 16) + "1" + "1" + "1" + u(5, 3) + "1" + "1"
                + u(1, 8) + u(1, 8) + u(1, 8) + "1" + ue(1) + ue(2) + "1" + u(0, 16) + u(1, 16) + u(0, 16)
                + u(60, 16) + "1" + "0" + "1" + hrd + "1" + "1";
        String oldRestriction = "1" + "0" + ue(5) + ue(6) + ue(7) + ue(8) + ue(2) + ue(3);
        byte[] in = nal(0x27, head + vui + oldRestriction);
        assertTrue(in.length > bits(head + vui + oldRestriction + "1").length + 1);

        byte[] out = H264SpsUtils.rewriteSps(in, null);
        assertArrayEquals(nal(0x27, head + vui + newRestriction(3)), out);
    }

    @Test
    public void maxDecFrameBufferingIsOverrideElseRefsWithFloorOfOne() {
        assertArrayEquals(nal(0x67, high720(4) + "1" + "00000000" + newRestriction(2)),
                H264SpsUtils.rewriteSps(nal(0x67, high720(4) + "0"), 2));
        assertArrayEquals(nal(0x67, high720(0) + "1" + "00000000" + newRestriction(1)),
                H264SpsUtils.rewriteSps(nal(0x67, high720(0) + "0"), null));
    }

    @Test
    public void shortOrUnsupportedSpsIsReportedOrRefused() {
        assertEquals("SPS too short", H264SpsUtils.describeSps(new byte[]{0x67, 100, 0}));
        byte[] cut = new byte[6];
        System.arraycopy(nal(0x67, high720(4) + "0"), 0, cut, 0, 6);
        String text = H264SpsUtils.describeSps(cut);
        assertTrue(text, text.startsWith("H.264 High (profile_idc=100) level 3.1 "));
        assertTrue(text, text.contains(" (rest unreadable: "));
        assertNull(H264SpsUtils.rewriteSps(cut, null));
        assertNull(H264SpsUtils.rewriteSps(nal(0x67, scalingSps()), null));
    }

    @Test
    public void unescapeDropsOnlyThreesAfterTwoZeros() {
        byte[] nal = {0x67, 0, 0, 3, 0, 0, 3, 1, 3, 0, 3};
        assertArrayEquals(new byte[]{0, 0, 0, 0, 1, 3, 0, 3}, H264SpsUtils.unescapeRbsp(nal, 1));
    }

    @Test
    public void findsUnitsBehindThreeAndFourByteStartCodes() {
        byte[] stream = {(byte) 0xAA, 0, 0, 0, 1, 0x67, 1, 2, 0, 0, 1, 0x68, 5, 0, 0, 0, 1, 0, 0, 1, 0x65, 9, 0, 0};
        List<Pair> units = H264SpsUtils.findNalUnits(stream);
        // The zero of the 4-byte code is trimmed, the empty unit skipped, the last unit's
        // trailing zeros kept.
        assertEquals(3, units.size());
        assertEquals(new Pair(5, 3), units.get(0));
        assertEquals(new Pair(11, 2), units.get(1));
        assertEquals(new Pair(20, 4), units.get(2));
    }

    @Test
    public void rewriteSpsNalsRebuildsStreamOnlyWhenItHasAnSps() {
        byte[] noStart = {0x67, 1, 2, 3};
        assertSame(noStart, rewriteNals(noStart, 1));
        byte[] noSps = {0, 0, 1, 0x65, 1, 2};
        assertSame(noSps, rewriteNals(noSps, 1));

        // Leading bytes are dropped and every unit gets a 4-byte start code; only the SPS changes.
        byte[] sps = nal(0x67, high720(4) + "0");
        byte[] stream = concat(new byte[]{9, 0, 0, 1}, sps, new byte[]{0, 0, 0, 1, 0x68, (byte) 0xCE}, new byte[]{0, 0, 1, 0x65, 7});
        byte[] expected = concat(new byte[]{0, 0, 0, 1}, nal(0x67, high720(4) + "1" + "00000000" + newRestriction(1)),
                new byte[]{0, 0, 0, 1, 0x68, (byte) 0xCE, 0, 0, 0, 1, 0x65, 7});
        assertArrayEquals(expected, rewriteNals(stream, 1));

        // An SPS that cannot be rewritten is passed on unchanged.
        byte[] scaling = nal(0x67, scalingSps());
        assertArrayEquals(concat(new byte[]{0, 0, 0, 1}, scaling), rewriteNals(concat(new byte[]{0, 0, 1}, scaling), 1));
    }

    private static String scalingSps() {
        return u(100, 8) + u(0, 8) + u(31, 8) + ue(0) + ue(1) + ue(0) + ue(0) + "0" + "1" + "00000000"
                + ue(0) + ue(2) + ue(1) + "0" + ue(79) + ue(44) + "1" + "1" + "0" + "0";
    }

    private static byte[] rewriteNals(byte[] stream, Integer override) {
        try {
            return H264SpsUtils.rewriteSpsNals(stream, override);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    // ---- bit-string helpers ----

    private static String u(int value, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = count - 1; i >= 0; i--) {
            sb.append((value >>> i) & 1);
        }
        return sb.toString();
    }

    private static String ue(int value) {
        String code = Long.toBinaryString(value + 1L);
        return "0".repeat(code.length() - 1) + code;
    }

    private static String se(int value) {
        return ue(value > 0 ? 2 * value - 1 : -2 * value);
    }

    // Packs 0/1 characters into bytes, zero-padding the last one.
    private static byte[] bits(String s) {
        byte[] out = new byte[(s.length() + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '1') {
                out[i >> 3] |= (byte) (0x80 >> (i & 7));
            }
        }
        return out;
    }

    // Header byte plus the escaped RBSP: the fields, the stop bit and zero padding.
    private static byte[] nal(int header, String fields) {
        byte[] rbsp = bits(fields + "1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
