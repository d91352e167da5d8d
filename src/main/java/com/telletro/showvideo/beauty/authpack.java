/*
 * Builds a fixed 1146-byte array at run time. A() starts from a zeroed buffer and fills it from
 * index 0 to 1145. For each index it tries a short run of byte values, hashes the whole buffer
 * with sha1_32 after each try, and keeps the first value whose 32-bit digest prefix equals that
 * index's constant. sha1_32 returns the first four SHA-1 digest bytes as a big-endian int, or 0 if
 * hashing throws. No fields exist, so every call to A() repeats all the hashing and returns a new
 * array. Each check hashes all 1146 bytes, including those not yet set, so the steps only work in
 * index order on a buffer whose later bytes are still zero.
 */
package com.telletro.showvideo.beauty;

import java.security.MessageDigest;

/**
 * Holds only static methods and no fields, so no state carries from one call to the next, and
 * neither method needs an instance.
 */
public class authpack {
    /**
     * Accepts a buffer of any length and returns the first 32 bits of its SHA-1 digest as a signed
     * int, read big-endian. A() compares each result against one of its constants.
     */
    public static int sha1_32(byte[] buf) {
        // Stays 0 if anything in the try block throws, so 0 is both a possible digest prefix and
        // the failure result, and a caller cannot tell the two apart.
        int ret = 0;
        // One try covers both the algorithm lookup and the hashing. An exception from either is
        // swallowed, and the method then falls through to return 0.
        try {
            // A new MessageDigest is obtained on every call, so no digest state carries over
            // between calls. If the runtime offers no provider for the name "SHA1", getInstance
            // throws and every call returns 0, and then no comparison in A() can succeed, because
            // none of its constants is 0.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // digest() hashes the whole array in one pass and returns the 20-byte result. A null
            // buf makes this call throw, and the catch turns that into a return value of 0.
            byte[] digest = md.digest(buf);
            // Each byte is masked with 0xFF so that a negative byte does not sign-extend into the
            // higher bits. It is then shifted into its own 8-bit slot. The four terms never
            // overlap, so + yields the same bits as |. Example: a digest beginning 0x12 0x34 0x56
            // 0x78 gives 0x12345678 = 305419896. A digest beginning 0xFF 0x80 0x93 0x50 gives
            // -8350896, because a first byte of 0x80 or more lands in the sign bit.
            ret = ((digest[0] & 0xFF) << 24) + ((digest[1] & 0xFF) << 16) + ((digest[2] & 0xFF) << 8) + ((digest[3] & 0xFF) << 0);
        } catch (Exception e) {
        }

        // Only four of the twenty digest bytes reach the caller, so distinct buffers can share a
        // result. A match in A() only means these 32 bits agree.
        return ret;
    }

    // Rebuilds the buffer one byte at a time: each byte is searched within a small range
    // until the first four bytes of the SHA-1 of the whole buffer match the expected value.
    public static byte[] A() {
        // Starts as all zeros, and each index stays zero until its own loop runs. Every comparison
        // hashes this partly filled state, so filling the buffer beforehand would change every
        // digest and make the comparisons miss.
        byte[] buf = new byte[1146];
        // One counter serves all the loops. Each for statement resets it, and after a break it
        // holds the accepted value, which nothing reads afterwards.
        int i = 0;

        // Index 0 tries -89 through -71, 19 candidates. The other 1145 bytes are still zero while
        // each candidate is hashed.
        for (i = -89; i < -70; i++) {
            // The cast keeps the value, because every loop bound here lies within -128..127. For
            // example, -89 is stored as the bit pattern 0xA7, which reads as 167 once masked with
            // 0xFF.
            buf[0] = (byte) i;

            // A match stops the search with the byte set. If nothing matches, the loop runs out
            // and the byte keeps the last value tried, here -71, and every later step hashes that
            // value as well.
            if (sha1_32(buf) == -473775379)
                break;
        }

        // Index 1 is searched only after index 0 is fixed, since each digest covers both bytes.
        // There are 25 candidates, -62 through -38.
        for (i = -62; i < -37; i++) {
            buf[1] = (byte) i;

            if (sha1_32(buf) == -1703055649)
                break;
        }

        // A positive range, 71 through 85, 15 candidates. The expected value is negative, which
        // under sha1_32's packing means the digest's first byte is 0x80 or higher.
        for (i = 71; i < 86; i++) {
            buf[2] = (byte) i;

            if (sha1_32(buf) == -380180474)
                break;
        }

        // Twelve candidates, -115 through -104. Masked with 0xFF, these are 141 through 152.
        for (i = -115; i < -103; i++) {
            buf[3] = (byte) i;

            if (sha1_32(buf) == -993230345)
                break;
        }

        // Only three candidates, -38, -37 and -36. A narrower range caps the step at fewer
        // 1146-byte digests.
        for (i = -38; i < -35; i++) {
            buf[4] = (byte) i;

            if (sha1_32(buf) == 1166823014)
                break;
        }

        for (i = -32; i < -15; i++) {
            buf[5] = (byte) i;

            // The whole 32-bit prefix must agree, so a candidate passes only when all four leading
            // digest bytes match. The 17 values -32..-16 are tried in ascending order, and the
            // first that passes is kept.
            if (sha1_32(buf) == -1293386015)
                break;
        }

        // Bytes 7 through 1145, 1139 of them, are still zero here, and every digest in this step
        // includes them.
        for (i = 9; i < 28; i++) {
            buf[6] = (byte) i;

            if (sha1_32(buf) == -996688330)
                break;
        }

        // Runs 110 through 127, 18 candidates. The bound 128 is never assigned, so the cast does
        // not wrap.
        for (i = 110; i < 128; i++) {
            buf[7] = (byte) i;

            if (sha1_32(buf) == -913890624)
                break;
        }

        for (i = 87; i < 107; i++) {
            buf[8] = (byte) i;

            if (sha1_32(buf) == -489376777)
                break;
        }

        // Eleven candidates, 1 through 11. Zero is not among them, so this byte leaves its initial
        // value on the first try.
        for (i = 1; i < 12; i++) {
            buf[9] = (byte) i;

            if (sha1_32(buf) == -120254730)
                break;
        }

        for (i = -107; i < -97; i++) {
            buf[10] = (byte) i;

            if (sha1_32(buf) == -1131339945)
                break;
        }

        // Begins at the lowest byte value, -128, and tries 11 values up to -118.
        for (i = -128; i < -117; i++) {
            buf[11] = (byte) i;

            if (sha1_32(buf) == -328278799)
                break;
        }

        for (i = 81; i < 92; i++) {
            buf[12] = (byte) i;

            if (sha1_32(buf) == 589777283)
                break;
        }

        // The range -2 through 7 includes 0. Trying 0 recreates the exact state that index 12
        // accepted, whose digest is index 12's constant, so 0 cannot pass here while index 12
        // matched.
        for (i = -2; i < 8; i++) {
            buf[13] = (byte) i;

            if (sha1_32(buf) == -1716960733)
                break;
        }

        for (i = 101; i < 117; i++) {
            buf[14] = (byte) i;

            if (sha1_32(buf) == 289036594)
                break;
        }

        // 28 candidates, -111 through -84, so this step can cost 28 full-buffer digests before it
        // matches or falls through to -84.
        for (i = -111; i < -83; i++) {
            buf[15] = (byte) i;

            if (sha1_32(buf) == -866839591)
                break;
        }

        // The bound 128 makes 127 the last candidate. i never reaches 128 inside the body, so the
        // cast never wraps to -128.
        for (i = 114; i < 128; i++) {
            buf[16] = (byte) i;

            if (sha1_32(buf) == 1197077413)
                break;
        }

        for (i = -128; i < -110; i++) {
            buf[17] = (byte) i;

            if (sha1_32(buf) == -269947339)
                break;
        }

        // Eight candidates, 19 through 26. As with every step, the comparison depends on all
        // earlier bytes, so changing any of indices 0..17 changes what this step's constant
        // matches.
        for (i = 19; i < 27; i++) {
            buf[18] = (byte) i;

            if (sha1_32(buf) == 753631801)
                break;
        }

        for (i = -126; i < -113; i++) {
            buf[19] = (byte) i;

            if (sha1_32(buf) == -1427088273)
                break;
        }

        for (i = -120; i < -107; i++) {
            buf[20] = (byte) i;

            // The break leaves only this loop. The loop for index 21 starts next whether index 20
            // matched or fell through to -108.
            if (sha1_32(buf) == -477410882)
                break;
        }

        for (i = 94; i < 105; i++) {
            buf[21] = (byte) i;

            if (sha1_32(buf) == -2021764271)
                break;
        }

        // At most 17 tries, each hashing all 1146 bytes, so this step can push up to 19482 bytes
        // through SHA-1.
        for (i = 20; i < 37; i++) {
            buf[22] = (byte) i;

            if (sha1_32(buf) == -2123215706)
                break;
        }

        for (i = -45; i < -27; i++) {
            buf[23] = (byte) i;

            if (sha1_32(buf) == -974664558)
                break;
        }

        // Eighteen candidates, -55 through -38. Masked with 0xFF they span 201 through 218.
        for (i = -55; i < -37; i++) {
            buf[24] = (byte) i;

            if (sha1_32(buf) == -271168794)
                break;
        }

        for (i = 91; i < 102; i++) {
            buf[25] = (byte) i;

            if (sha1_32(buf) == -1568237988)
                break;
        }

        // Tries -128, -127 and -126, the bottom three byte values.
        for (i = -128; i < -125; i++) {
            buf[26] = (byte) i;

            if (sha1_32(buf) == -2075654271)
                break;
        }

        // The first candidate is 0, which the byte already holds, so the first digest covers the
        // same contents as index 26's accepted state. That digest equals index 26's constant,
        // which differs from this one, so at least two digests run here when index 26 matched.
        for (i = 0; i < 15; i++) {
            buf[27] = (byte) i;

            if (sha1_32(buf) == -1071519868)
                break;
        }

        for (i = -50; i < -26; i++) {
            buf[28] = (byte) i;

            if (sha1_32(buf) == 829343137)
                break;
        }

        for (i = -88; i < -74; i++) {
            buf[29] = (byte) i;

            if (sha1_32(buf) == 387926631)
                break;
        }

        // Seventeen candidates from -27 to -11. The bound -10 itself is never tried.
        for (i = -27; i < -10; i++) {
            buf[30] = (byte) i;

            if (sha1_32(buf) == -1092385699)
                break;
        }

        for (i = 12; i < 30; i++) {
            buf[31] = (byte) i;

            if (sha1_32(buf) == 530128019)
                break;
        }

        for (i = 10; i < 28; i++) {
            buf[32] = (byte) i;

            if (sha1_32(buf) == 304117018)
                break;
        }

        // Fifteen candidates, -71 through -57. When this runs, 1112 trailing bytes are still zero.
        for (i = -71; i < -56; i++) {
            buf[33] = (byte) i;

            if (sha1_32(buf) == -493458790)
                break;
        }

        for (i = 53; i < 73; i++) {
            buf[34] = (byte) i;

            if (sha1_32(buf) == 1374314922)
                break;
        }

        // Nine candidates, 94 through 102. The constant is negative, so the digest that passes
        // begins with a byte of 0x80 or more.
        for (i = 94; i < 103; i++) {
            buf[35] = (byte) i;

            if (sha1_32(buf) == -1155231375)
                break;
        }

        for (i = 39; i < 49; i++) {
            buf[36] = (byte) i;

            if (sha1_32(buf) == -158831764)
                break;
        }

        // Six candidates, 18 through 23.
        for (i = 18; i < 24; i++) {
            buf[37] = (byte) i;

            if (sha1_32(buf) == 1046346361)
                break;
        }

        for (i = 53; i < 73; i++) {
            buf[38] = (byte) i;

            if (sha1_32(buf) == -428380511)
                break;
        }

        // Twenty-one candidates, 75 through 95. If none passes, 95 stays in place.
        for (i = 75; i < 96; i++) {
            buf[39] = (byte) i;

            if (sha1_32(buf) == 443665634)
                break;
        }

        for (i = -128; i < -116; i++) {
            buf[40] = (byte) i;

            if (sha1_32(buf) == 459354241)
                break;
        }

        // Four candidates, -100 through -97. If none matches, -97 remains.
        for (i = -100; i < -96; i++) {
            buf[41] = (byte) i;

            if (sha1_32(buf) == -722472581)
                break;
        }

        for (i = 68; i < 82; i++) {
            buf[42] = (byte) i;

            if (sha1_32(buf) == 676143919)
                break;
        }

        // Nineteen candidates, 103 through 121. Indices 44..1145, 1102 bytes, are still zero and
        // part of each digest.
        for (i = 103; i < 122; i++) {
            buf[43] = (byte) i;

            if (sha1_32(buf) == 2025404764)
                break;
        }

        for (i = 60; i < 75; i++) {
            buf[44] = (byte) i;

            if (sha1_32(buf) == -310046620)
                break;
        }

        // Five candidates starting at -128 and ending at -124.
        for (i = -128; i < -123; i++) {
            buf[45] = (byte) i;

            if (sha1_32(buf) == -156759229)
                break;
        }

        for (i = -38; i < -19; i++) {
            buf[46] = (byte) i;

            if (sha1_32(buf) == 1028393199)
                break;
        }

        // Twenty-four candidates, 4 through 27. This step can cost up to 24 × 1146 = 27504 hashed
        // bytes.
        for (i = 4; i < 28; i++) {
            buf[47] = (byte) i;

            if (sha1_32(buf) == -403163419)
                break;
        }

        for (i = -98; i < -70; i++) {
            buf[48] = (byte) i;

            if (sha1_32(buf) == -994279489)
                break;
        }

        for (i = -25; i < -4; i++) {
            buf[49] = (byte) i;

            if (sha1_32(buf) == 514012641)
                break;
        }

        // Twenty-five candidates, 79 through 103.
        for (i = 79; i < 104; i++) {
            buf[50] = (byte) i;

            if (sha1_32(buf) == 412558514)
                break;
        }

        for (i = -125; i < -109; i++) {
            buf[51] = (byte) i;

            if (sha1_32(buf) == 1915655673)
                break;
        }

        // Four candidates, 24 through 27.
        for (i = 24; i < 28; i++) {
            buf[52] = (byte) i;

            if (sha1_32(buf) == -990907430)
                break;
        }

        for (i = -68; i < -43; i++) {
            buf[53] = (byte) i;

            if (sha1_32(buf) == 280673507)
                break;
        }

        // Thirteen candidates ending at 127, the top of the byte range.
        for (i = 115; i < 128; i++) {
            buf[54] = (byte) i;

            if (sha1_32(buf) == -1326487099)
                break;
        }

        for (i = -46; i < -32; i++) {
            buf[55] = (byte) i;

            if (sha1_32(buf) == 1752068008)
                break;
        }

        // Twenty-seven candidates, 57 through 83. Wider steps like this one account for most of
        // A()'s running time.
        for (i = 57; i < 84; i++) {
            buf[56] = (byte) i;

            if (sha1_32(buf) == -962432705)
                break;
        }

        for (i = -84; i < -74; i++) {
            buf[57] = (byte) i;

            if (sha1_32(buf) == -86192129)
                break;
        }

        for (i = 25; i < 34; i++) {
            buf[58] = (byte) i;

            if (sha1_32(buf) == 718955660)
                break;
        }

        // Seven candidates, -43 through -37.
        for (i = -43; i < -36; i++) {
            buf[59] = (byte) i;

            if (sha1_32(buf) == 1218632800)
                break;
        }

        for (i = -100; i < -87; i++) {
            buf[60] = (byte) i;

            if (sha1_32(buf) == 476643265)
                break;
        }

        for (i = 110; i < 119; i++) {
            buf[61] = (byte) i;

            if (sha1_32(buf) == -1992905275)
                break;
        }

        // Twenty-eight candidates, 56 through 83.
        for (i = 56; i < 84; i++) {
            buf[62] = (byte) i;

            if (sha1_32(buf) == -1773832544)
                break;
        }

        for (i = -103; i < -86; i++) {
            buf[63] = (byte) i;

            if (sha1_32(buf) == 1006063944)
                break;
        }

        for (i = -106; i < -91; i++) {
            buf[64] = (byte) i;

            if (sha1_32(buf) == 992937611)
                break;
        }

        for (i = 118; i < 128; i++) {
            buf[65] = (byte) i;

            if (sha1_32(buf) == -1029586952)
                break;
        }

        // Only 87, 88 and 89 are tried.
        for (i = 87; i < 90; i++) {
            buf[66] = (byte) i;

            if (sha1_32(buf) == -1043363877)
                break;
        }

        for (i = 90; i < 106; i++) {
            buf[67] = (byte) i;

            if (sha1_32(buf) == -620567675)
                break;
        }

        // Twenty-four candidates, -57 through -34. Masked, these are 199 through 222.
        for (i = -57; i < -33; i++) {
            buf[68] = (byte) i;

            if (sha1_32(buf) == 1993838543)
                break;
        }

        for (i = -29; i < -14; i++) {
            buf[69] = (byte) i;

            if (sha1_32(buf) == -291378901)
                break;
        }

        for (i = -56; i < -36; i++) {
            buf[70] = (byte) i;

            if (sha1_32(buf) == 68205315)
                break;
        }

        // Fourteen candidates, -48 through -35.
        for (i = -48; i < -34; i++) {
            buf[71] = (byte) i;

            if (sha1_32(buf) == 992644261)
                break;
        }

        for (i = 61; i < 79; i++) {
            buf[72] = (byte) i;

            if (sha1_32(buf) == -821130173)
                break;
        }

        // Seven candidates, 63 through 69.
        for (i = 63; i < 70; i++) {
            buf[73] = (byte) i;

            if (sha1_32(buf) == -455750561)
                break;
        }

        for (i = -95; i < -76; i++) {
            buf[74] = (byte) i;

            if (sha1_32(buf) == -137801262)
                break;
        }

        for (i = -116; i < -100; i++) {
            buf[75] = (byte) i;

            if (sha1_32(buf) == 1648316649)
                break;
        }

        // Twenty-five candidates, -35 through -11. Zero lies outside the range.
        for (i = -35; i < -10; i++) {
            buf[76] = (byte) i;

            if (sha1_32(buf) == -790927944)
                break;
        }

        for (i = -57; i < -36; i++) {
            buf[77] = (byte) i;

            if (sha1_32(buf) == -233054022)
                break;
        }

        // Seven candidates, 31 through 37.
        for (i = 31; i < 38; i++) {
            buf[78] = (byte) i;

            if (sha1_32(buf) == 1541174259)
                break;
        }

        for (i = -103; i < -84; i++) {
            buf[79] = (byte) i;

            if (sha1_32(buf) == 454189145)
                break;
        }

        // Seven candidates, 108 through 114.
        for (i = 108; i < 115; i++) {
            buf[80] = (byte) i;

            if (sha1_32(buf) == -1673936999)
                break;
        }

        for (i = -121; i < -104; i++) {
            buf[81] = (byte) i;

            if (sha1_32(buf) == 89081805)
                break;
        }

        // Five candidates, 35 through 39.
        for (i = 35; i < 40; i++) {
            buf[82] = (byte) i;

            if (sha1_32(buf) == -746783668)
                break;
        }

        for (i = -86; i < -62; i++) {
            buf[83] = (byte) i;

            if (sha1_32(buf) == -1799161949)
                break;
        }

        for (i = 56; i < 76; i++) {
            buf[84] = (byte) i;

            if (sha1_32(buf) == 1776522235)
                break;
        }

        // Twenty-one candidates, 2 through 22. Zero is excluded, so the byte changes from its
        // initial value on the first try.
        for (i = 2; i < 23; i++) {
            buf[85] = (byte) i;

            if (sha1_32(buf) == -1521181685)
                break;
        }

        for (i = -83; i < -70; i++) {
            buf[86] = (byte) i;

            if (sha1_32(buf) == -469408706)
                break;
        }

        for (i = 48; i < 74; i++) {
            buf[87] = (byte) i;

            if (sha1_32(buf) == 647426356)
                break;
        }

        // Nine candidates, 48 through 56.
        for (i = 48; i < 57; i++) {
            buf[88] = (byte) i;

            if (sha1_32(buf) == -56077717)
                break;
        }

        for (i = 16; i < 25; i++) {
            buf[89] = (byte) i;

            if (sha1_32(buf) == -1388478972)
                break;
        }

        for (i = -114; i < -101; i++) {
            buf[90] = (byte) i;

            if (sha1_32(buf) == 1037286972)
                break;
        }

        // Fourteen candidates, 25 through 38.
        for (i = 25; i < 39; i++) {
            buf[91] = (byte) i;

            if (sha1_32(buf) == 1634922567)
                break;
        }

        for (i = -58; i < -44; i++) {
            buf[92] = (byte) i;

            if (sha1_32(buf) == 781182735)
                break;
        }

        // Fifteen candidates, -48 through -34. A miss leaves -34.
        for (i = -48; i < -33; i++) {
            buf[93] = (byte) i;

            if (sha1_32(buf) == 352611814)
                break;
        }

        for (i = 22; i < 47; i++) {
            buf[94] = (byte) i;

            if (sha1_32(buf) == -859067822)
                break;
        }

        for (i = -79; i < -56; i++) {
            buf[95] = (byte) i;

            if (sha1_32(buf) == -778535858)
                break;
        }

        // Thirteen candidates, -2 through 10. Under sha1_32 the constant 40024692 is 0x0262BA74,
        // so the accepted digest starts 02 62 BA 74.
        for (i = -2; i < 11; i++) {
            buf[96] = (byte) i;

            if (sha1_32(buf) == 40024692)
                break;
        }

        // Twenty-seven candidates, -10 through 16, including 0.
        for (i = -10; i < 17; i++) {
            buf[97] = (byte) i;

            if (sha1_32(buf) == -1691430190)
                break;
        }

        for (i = 91; i < 103; i++) {
            buf[98] = (byte) i;

            if (sha1_32(buf) == -1241361493)
                break;
        }

        // The range holds the single value 52, so the byte is set to 52 whether or not the
        // comparison succeeds. The digest only decides whether the loop ends by break or by its
        // bound.
        for (i = 52; i < 53; i++) {
            buf[99] = (byte) i;

            if (sha1_32(buf) == 2054474550)
                break;
        }

        for (i = -4; i < 20; i++) {
            buf[100] = (byte) i;

            if (sha1_32(buf) == 483425659)
                break;
        }

        // Six candidates, -85 through -80.
        for (i = -85; i < -79; i++) {
            buf[101] = (byte) i;

            if (sha1_32(buf) == -1589951525)
                break;
        }

        for (i = 66; i < 80; i++) {
            buf[102] = (byte) i;

            if (sha1_32(buf) == -2115776675)
                break;
        }

        // Nineteen candidates, 6 through 24.
        for (i = 6; i < 25; i++) {
            buf[103] = (byte) i;

            if (sha1_32(buf) == 1329243763)
                break;
        }

        for (i = 21; i < 32; i++) {
            buf[104] = (byte) i;

            if (sha1_32(buf) == -1712170277)
                break;
        }

        for (i = 71; i < 91; i++) {
            buf[105] = (byte) i;

            if (sha1_32(buf) == -2073090372)
                break;
        }

        // Ten candidates, 81 through 90. The constant 18816630 is 0x011F1E76, so a passing digest
        // begins 01 1F 1E 76.
        for (i = 81; i < 91; i++) {
            buf[106] = (byte) i;

            if (sha1_32(buf) == 18816630)
                break;
        }

        for (i = 96; i < 116; i++) {
            buf[107] = (byte) i;

            if (sha1_32(buf) == -347913404)
                break;
        }

        for (i = 81; i < 105; i++) {
            buf[108] = (byte) i;

            if (sha1_32(buf) == 1669027965)
                break;
        }

        // Twenty-one candidates, 45 through 65.
        for (i = 45; i < 66; i++) {
            buf[109] = (byte) i;

            if (sha1_32(buf) == 1902258592)
                break;
        }

        for (i = 78; i < 88; i++) {
            buf[110] = (byte) i;

            if (sha1_32(buf) == 1705015781)
                break;
        }

        for (i = 53; i < 68; i++) {
            buf[111] = (byte) i;

            if (sha1_32(buf) == 669143799)
                break;
        }

        // Seventeen candidates, 63 through 79.
        for (i = 63; i < 80; i++) {
            buf[112] = (byte) i;

            if (sha1_32(buf) == -449018292)
                break;
        }

        for (i = 71; i < 80; i++) {
            buf[113] = (byte) i;

            if (sha1_32(buf) == -478696824)
                break;
        }

        for (i = 50; i < 62; i++) {
            buf[114] = (byte) i;

            if (sha1_32(buf) == -504459660)
                break;
        }

        // Ten candidates, 118 through 127.
        for (i = 118; i < 128; i++) {
            buf[115] = (byte) i;

            if (sha1_32(buf) == -1728451888)
                break;
        }

        for (i = -105; i < -85; i++) {
            buf[116] = (byte) i;

            if (sha1_32(buf) == -97039256)
                break;
        }

        for (i = -61; i < -44; i++) {
            buf[117] = (byte) i;

            if (sha1_32(buf) == -552613838)
                break;
        }

        for (i = -42; i < -25; i++) {
            buf[118] = (byte) i;

            if (sha1_32(buf) == 1946579515)
                break;
        }

        // Six candidates, 75 through 80.
        for (i = 75; i < 81; i++) {
            buf[119] = (byte) i;

            if (sha1_32(buf) == 972689943)
                break;
        }

        for (i = -74; i < -60; i++) {
            buf[120] = (byte) i;

            if (sha1_32(buf) == -1812363998)
                break;
        }

        // Fifteen candidates, -128 through -114.
        for (i = -128; i < -113; i++) {
            buf[121] = (byte) i;

            if (sha1_32(buf) == 109607112)
                break;
        }

        for (i = -21; i < -3; i++) {
            buf[122] = (byte) i;

            if (sha1_32(buf) == -1653692578)
                break;
        }

        for (i = -105; i < -78; i++) {
            buf[123] = (byte) i;

            if (sha1_32(buf) == 612602598)
                break;
        }

        // Twelve candidates, -41 through -30.
        for (i = -41; i < -29; i++) {
            buf[124] = (byte) i;

            if (sha1_32(buf) == -1683604231)
                break;
        }

        for (i = 100; i < 113; i++) {
            buf[125] = (byte) i;

            if (sha1_32(buf) == -1024489742)
                break;
        }

        for (i = -108; i < -93; i++) {
            buf[126] = (byte) i;

            if (sha1_32(buf) == -1158203217)
                break;
        }

        // Twelve candidates, 114 through 125. The bound is 126, so 126 and 127 are never tried.
        for (i = 114; i < 126; i++) {
            buf[127] = (byte) i;

            if (sha1_32(buf) == 323495128)
                break;
        }

        for (i = -48; i < -28; i++) {
            buf[128] = (byte) i;

            if (sha1_32(buf) == 353653840)
                break;
        }

        for (i = 63; i < 82; i++) {
            buf[129] = (byte) i;

            if (sha1_32(buf) == 938268967)
                break;
        }

        // Fourteen candidates, 97 through 110.
        for (i = 97; i < 111; i++) {
            buf[130] = (byte) i;

            if (sha1_32(buf) == -1731567344)
                break;
        }

        for (i = -111; i < -102; i++) {
            buf[131] = (byte) i;

            if (sha1_32(buf) == 1198889277)
                break;
        }

        for (i = 54; i < 70; i++) {
            buf[132] = (byte) i;

            if (sha1_32(buf) == 566229452)
                break;
        }

        // Thirteen candidates, -65 through -53. The constant -8350896 is 0xFF809350 as an unsigned
        // int, so a passing digest begins FF 80 93 50.
        for (i = -65; i < -52; i++) {
            buf[133] = (byte) i;

            if (sha1_32(buf) == -8350896)
                break;
        }

        for (i = -32; i < -18; i++) {
            buf[134] = (byte) i;

            if (sha1_32(buf) == -1903943985)
                break;
        }

        for (i = 10; i < 37; i++) {
            buf[135] = (byte) i;

            if (sha1_32(buf) == 1088019972)
                break;
        }

        // Thirty candidates, 91 through 120. That is 30 × 1146 = 34380 bytes hashed in the worst
        // case.
        for (i = 91; i < 121; i++) {
            buf[136] = (byte) i;

            if (sha1_32(buf) == 704868790)
                break;
        }

        for (i = 50; i < 71; i++) {
            buf[137] = (byte) i;

            if (sha1_32(buf) == -87182371)
                break;
        }

        for (i = -46; i < -31; i++) {
            buf[138] = (byte) i;

            if (sha1_32(buf) == 1723192472)
                break;
        }

        // Fifteen candidates, 42 through 56.
        for (i = 42; i < 57; i++) {
            buf[139] = (byte) i;

            if (sha1_32(buf) == 67663651)
                break;
        }

        for (i = 34; i < 53; i++) {
            buf[140] = (byte) i;

            if (sha1_32(buf) == -777740952)
                break;
        }

        // Seven candidates, -116 through -110.
        for (i = -116; i < -109; i++) {
            buf[141] = (byte) i;

            if (sha1_32(buf) == -1604328475)
                break;
        }

        for (i = 75; i < 89; i++) {
            buf[142] = (byte) i;

            if (sha1_32(buf) == 631325075)
                break;
        }

        for (i = -25; i < -7; i++) {
            buf[143] = (byte) i;

            if (sha1_32(buf) == 1579512470)
                break;
        }

        // Fifteen candidates, -49 through -35.
        for (i = -49; i < -34; i++) {
            buf[144] = (byte) i;

            if (sha1_32(buf) == 1270236582)
                break;
        }

        for (i = 10; i < 21; i++) {
            buf[145] = (byte) i;

            if (sha1_32(buf) == 1735071983)
                break;
        }

        for (i = 98; i < 109; i++) {
            buf[146] = (byte) i;

            if (sha1_32(buf) == -71744065)
                break;
        }

        // Twenty-one candidates, -128 through -108.
        for (i = -128; i < -107; i++) {
            buf[147] = (byte) i;

            if (sha1_32(buf) == -1964864916)
                break;
        }

        for (i = 63; i < 73; i++) {
            buf[148] = (byte) i;

            if (sha1_32(buf) == -721651349)
                break;
        }

        // Thirteen candidates, -1 through 11. Trying 0 reproduces index 148's accepted state, so 0
        // cannot pass while index 148 matched.
        for (i = -1; i < 12; i++) {
            buf[149] = (byte) i;

            if (sha1_32(buf) == 1472858622)
                break;
        }

        for (i = -75; i < -65; i++) {
            buf[150] = (byte) i;

            if (sha1_32(buf) == 448983041)
                break;
        }

        for (i = -88; i < -72; i++) {
            buf[151] = (byte) i;

            if (sha1_32(buf) == -726969212)
                break;
        }

        // Twelve candidates, -81 through -70.
        for (i = -81; i < -69; i++) {
            buf[152] = (byte) i;

            if (sha1_32(buf) == 367942140)
                break;
        }

        for (i = 14; i < 28; i++) {
            buf[153] = (byte) i;

            if (sha1_32(buf) == 1074884819)
                break;
        }

        for (i = -27; i < -17; i++) {
            buf[154] = (byte) i;

            if (sha1_32(buf) == 149209547)
                break;
        }

        // Twelve candidates, 58 through 69.
        for (i = 58; i < 70; i++) {
            buf[155] = (byte) i;

            if (sha1_32(buf) == 719060898)
                break;
        }

        for (i = -1; i < 16; i++) {
            buf[156] = (byte) i;

            if (sha1_32(buf) == -1973096952)
                break;
        }

        for (i = 24; i < 38; i++) {
            buf[157] = (byte) i;

            if (sha1_32(buf) == -1092769722)
                break;
        }

        // Fifteen candidates, -121 through -107.
        for (i = -121; i < -106; i++) {
            buf[158] = (byte) i;

            if (sha1_32(buf) == 1721329105)
                break;
        }

        for (i = -65; i < -44; i++) {
            buf[159] = (byte) i;

            if (sha1_32(buf) == 286394252)
                break;
        }

        for (i = -41; i < -23; i++) {
            buf[160] = (byte) i;

            if (sha1_32(buf) == 1156974318)
                break;
        }

        // Fifteen candidates, -120 through -106.
        for (i = -120; i < -105; i++) {
            buf[161] = (byte) i;

            if (sha1_32(buf) == 2083742835)
                break;
        }

        for (i = -11; i < 7; i++) {
            buf[162] = (byte) i;

            if (sha1_32(buf) == -326199717)
                break;
        }

        // Twenty-eight candidates, 26 through 53.
        for (i = 26; i < 54; i++) {
            buf[163] = (byte) i;

            if (sha1_32(buf) == 1156881907)
                break;
        }

        for (i = -82; i < -54; i++) {
            buf[164] = (byte) i;

            if (sha1_32(buf) == 2119790719)
                break;
        }

        // Five candidates, 110 through 114.
        for (i = 110; i < 115; i++) {
            buf[165] = (byte) i;

            if (sha1_32(buf) == -1630005992)
                break;
        }

        for (i = -60; i < -47; i++) {
            buf[166] = (byte) i;

            if (sha1_32(buf) == 372836048)
                break;
        }

        // Sixteen candidates, -5 through 10, including 0.
        for (i = -5; i < 11; i++) {
            buf[167] = (byte) i;

            if (sha1_32(buf) == -2051480569)
                break;
        }

        for (i = -44; i < -35; i++) {
            buf[168] = (byte) i;

            if (sha1_32(buf) == -580111401)
                break;
        }

        // Three candidates, 125, 126 and 127.
        for (i = 125; i < 128; i++) {
            buf[169] = (byte) i;

            if (sha1_32(buf) == 761970248)
                break;
        }

        for (i = -90; i < -83; i++) {
            buf[170] = (byte) i;

            if (sha1_32(buf) == 99090540)
                break;
        }

        // Six candidates, -44 through -39.
        for (i = -44; i < -38; i++) {
            buf[171] = (byte) i;

            if (sha1_32(buf) == 125313892)
                break;
        }

        for (i = -54; i < -48; i++) {
            buf[172] = (byte) i;

            if (sha1_32(buf) == -320813214)
                break;
        }

        for (i = -99; i < -80; i++) {
            buf[173] = (byte) i;

            if (sha1_32(buf) == 42161595)
                break;
        }

        // Three candidates, 22 through 24. The next index also has only three.
        for (i = 22; i < 25; i++) {
            buf[174] = (byte) i;

            if (sha1_32(buf) == -363202775)
                break;
        }

        // Three candidates, 87 through 89.
        for (i = 87; i < 90; i++) {
            buf[175] = (byte) i;

            if (sha1_32(buf) == -1479078836)
                break;
        }

        for (i = -45; i < -26; i++) {
            buf[176] = (byte) i;

            if (sha1_32(buf) == -906855230)
                break;
        }

        for (i = 9; i < 17; i++) {
            buf[177] = (byte) i;

            if (sha1_32(buf) == -1646212314)
                break;
        }

        // Fifteen candidates, 87 through 101.
        for (i = 87; i < 102; i++) {
            buf[178] = (byte) i;

            if (sha1_32(buf) == 1692632197)
                break;
        }

        for (i = 111; i < 120; i++) {
            buf[179] = (byte) i;

            if (sha1_32(buf) == -1256860293)
                break;
        }

        for (i = 98; i < 123; i++) {
            buf[180] = (byte) i;

            if (sha1_32(buf) == -1338862042)
                break;
        }

        // Eighteen candidates, 30 through 47. The constant -2147095716 is 0x8005EB5C, so the
        // accepted digest starts 80 05 EB 5C, just above the int minimum.
        for (i = 30; i < 48; i++) {
            buf[181] = (byte) i;

            if (sha1_32(buf) == -2147095716)
                break;
        }

        for (i = 17; i < 28; i++) {
            buf[182] = (byte) i;

            if (sha1_32(buf) == 1296844209)
                break;
        }

        for (i = -102; i < -82; i++) {
            buf[183] = (byte) i;

            if (sha1_32(buf) == -1490466628)
                break;
        }

        // Fourteen candidates, 44 through 57. The constant 2142764563 is 0x7FB7FE13, so a passing
        // digest starts 7F B7 FE 13.
        for (i = 44; i < 58; i++) {
            buf[184] = (byte) i;

            if (sha1_32(buf) == 2142764563)
                break;
        }

        for (i = 23; i < 44; i++) {
            buf[185] = (byte) i;

            if (sha1_32(buf) == -782594354)
                break;
        }

        for (i = -117; i < -98; i++) {
            buf[186] = (byte) i;

            if (sha1_32(buf) == 2017371420)
                break;
        }

        // Thirty-one candidates, -114 through -84.
        for (i = -114; i < -83; i++) {
            buf[187] = (byte) i;

            if (sha1_32(buf) == -870158140)
                break;
        }

        for (i = 61; i < 74; i++) {
            buf[188] = (byte) i;

            if (sha1_32(buf) == 201756024)
                break;
        }

        for (i = -46; i < -36; i++) {
            buf[189] = (byte) i;

            if (sha1_32(buf) == -1195663807)
                break;
        }

        // Twenty-two candidates, 35 through 56.
        for (i = 35; i < 57; i++) {
            buf[190] = (byte) i;

            if (sha1_32(buf) == -1667462897)
                break;
        }

        for (i = -124; i < -111; i++) {
            buf[191] = (byte) i;

            if (sha1_32(buf) == 2124871437)
                break;
        }

        for (i = -73; i < -55; i++) {
            buf[192] = (byte) i;

            if (sha1_32(buf) == 1758581695)
                break;
        }

        // Nineteen candidates, 57 through 75.
        for (i = 57; i < 76; i++) {
            buf[193] = (byte) i;

            if (sha1_32(buf) == -2109029022)
                break;
        }

        for (i = 2; i < 15; i++) {
            buf[194] = (byte) i;

            if (sha1_32(buf) == -568214534)
                break;
        }

        for (i = -115; i < -93; i++) {
            buf[195] = (byte) i;

            if (sha1_32(buf) == -236495954)
                break;
        }

        // Four candidates, -8 through -5. The next index also tries only four.
        for (i = -8; i < -4; i++) {
            buf[196] = (byte) i;

            if (sha1_32(buf) == -1940697989)
                break;
        }

        // Four candidates, -103 through -100.
        for (i = -103; i < -99; i++) {
            buf[197] = (byte) i;

            if (sha1_32(buf) == -1420795676)
                break;
        }

        for (i = 11; i < 34; i++) {
            buf[198] = (byte) i;

            if (sha1_32(buf) == -1583688807)
                break;
        }

        for (i = 99; i < 115; i++) {
            buf[199] = (byte) i;

            if (sha1_32(buf) == 2105476620)
                break;
        }

        // Twenty-two candidates, 88 through 109.
        for (i = 88; i < 110; i++) {
            buf[200] = (byte) i;

            if (sha1_32(buf) == 1484418299)
                break;
        }

        for (i = 95; i < 105; i++) {
            buf[201] = (byte) i;

            if (sha1_32(buf) == 1881080492)
                break;
        }

        for (i = -49; i < -32; i++) {
            buf[202] = (byte) i;

            if (sha1_32(buf) == -1451210701)
                break;
        }

        // Four candidates, 48 through 51.
        for (i = 48; i < 52; i++) {
            buf[203] = (byte) i;

            if (sha1_32(buf) == -1510242446)
                break;
        }

        for (i = 52; i < 67; i++) {
            buf[204] = (byte) i;

            if (sha1_32(buf) == 1724055822)
                break;
        }

        // Seventeen candidates, -2 through 14.
        for (i = -2; i < 15; i++) {
            buf[205] = (byte) i;

            if (sha1_32(buf) == -667384736)
                break;
        }

        for (i = -109; i < -99; i++) {
            buf[206] = (byte) i;

            if (sha1_32(buf) == 1295964182)
                break;
        }

        for (i = -110; i < -91; i++) {
            buf[207] = (byte) i;

            if (sha1_32(buf) == 154202297)
                break;
        }

        // Four candidates, -44 through -41.
        for (i = -44; i < -40; i++) {
            buf[208] = (byte) i;

            if (sha1_32(buf) == 180478964)
                break;
        }

        // Twenty-one candidates, -21 through -1. The bound 0 keeps zero out of the range.
        for (i = -21; i < 0; i++) {
            buf[209] = (byte) i;

            if (sha1_32(buf) == 1874513132)
                break;
        }

        for (i = 91; i < 105; i++) {
            buf[210] = (byte) i;

            if (sha1_32(buf) == -1016798204)
                break;
        }

        for (i = 102; i < 125; i++) {
            buf[211] = (byte) i;

            if (sha1_32(buf) == -287342398)
                break;
        }

        // Eight candidates, 63 through 70.
        for (i = 63; i < 71; i++) {
            buf[212] = (byte) i;

            if (sha1_32(buf) == 1916716496)
                break;
        }

        for (i = 78; i < 96; i++) {
            buf[213] = (byte) i;

            if (sha1_32(buf) == -917993943)
                break;
        }

        for (i = -25; i < -15; i++) {
            buf[214] = (byte) i;

            if (sha1_32(buf) == 99446485)
                break;
        }

        // Twenty-three candidates, -86 through -64.
        for (i = -86; i < -63; i++) {
            buf[215] = (byte) i;

            if (sha1_32(buf) == -132218816)
                break;
        }

        for (i = -103; i < -78; i++) {
            buf[216] = (byte) i;

            if (sha1_32(buf) == 261141722)
                break;
        }

        for (i = -67; i < -56; i++) {
            buf[217] = (byte) i;

            if (sha1_32(buf) == -19890285)
                break;
        }

        // Seventeen candidates, 61 through 77.
        for (i = 61; i < 78; i++) {
            buf[218] = (byte) i;

            if (sha1_32(buf) == 231039150)
                break;
        }

        for (i = -40; i < -32; i++) {
            buf[219] = (byte) i;

            if (sha1_32(buf) == 1582512766)
                break;
        }

        for (i = -59; i < -41; i++) {
            buf[220] = (byte) i;

            if (sha1_32(buf) == -806639179)
                break;
        }

        for (i = -36; i < -20; i++) {
            buf[221] = (byte) i;

            if (sha1_32(buf) == 1426860748)
                break;
        }

        // Three candidates, 102 through 104.
        for (i = 102; i < 105; i++) {
            buf[222] = (byte) i;

            if (sha1_32(buf) == 694994467)
                break;
        }

        for (i = -62; i < -34; i++) {
            buf[223] = (byte) i;

            if (sha1_32(buf) == -747898976)
                break;
        }

        for (i = 103; i < 127; i++) {
            buf[224] = (byte) i;

            if (sha1_32(buf) == -292597021)
                break;
        }

        // Twenty-three candidates, -46 through -24.
        for (i = -46; i < -23; i++) {
            buf[225] = (byte) i;

            if (sha1_32(buf) == 928642683)
                break;
        }

        for (i = 14; i < 39; i++) {
            buf[226] = (byte) i;

            if (sha1_32(buf) == -1354458974)
                break;
        }

        for (i = 86; i < 104; i++) {
            buf[227] = (byte) i;

            if (sha1_32(buf) == -1917636010)
                break;
        }

        // Twenty-nine candidates, -100 through -72.
        for (i = -100; i < -71; i++) {
            buf[228] = (byte) i;

            if (sha1_32(buf) == -786819131)
                break;
        }

        for (i = -51; i < -37; i++) {
            buf[229] = (byte) i;

            if (sha1_32(buf) == -1499267466)
                break;
        }

        for (i = -92; i < -85; i++) {
            buf[230] = (byte) i;

            if (sha1_32(buf) == 279606331)
                break;
        }

        // Nine candidates, -33 through -25.
        for (i = -33; i < -24; i++) {
            buf[231] = (byte) i;

            if (sha1_32(buf) == -563635666)
                break;
        }

        for (i = 51; i < 67; i++) {
            buf[232] = (byte) i;

            if (sha1_32(buf) == -892703851)
                break;
        }

        for (i = -82; i < -71; i++) {
            buf[233] = (byte) i;

            if (sha1_32(buf) == -260493456)
                break;
        }

        // Fifteen candidates, 49 through 63.
        for (i = 49; i < 64; i++) {
            buf[234] = (byte) i;

            if (sha1_32(buf) == 706903419)
                break;
        }

        for (i = -33; i < -18; i++) {
            buf[235] = (byte) i;

            if (sha1_32(buf) == 1208544700)
                break;
        }

        for (i = 56; i < 75; i++) {
            buf[236] = (byte) i;

            if (sha1_32(buf) == 483489852)
                break;
        }

        for (i = -45; i < -32; i++) {
            buf[237] = (byte) i;

            if (sha1_32(buf) == 1597573387)
                break;
        }

        // Twenty-eight candidates, -81 through -54.
        for (i = -81; i < -53; i++) {
            buf[238] = (byte) i;

            if (sha1_32(buf) == 995661398)
                break;
        }

        for (i = 51; i < 61; i++) {
            buf[239] = (byte) i;

            if (sha1_32(buf) == -1112404308)
                break;
        }

        for (i = -58; i < -35; i++) {
            buf[240] = (byte) i;

            if (sha1_32(buf) == -1810608589)
                break;
        }

        // Eighteen candidates, -51 through -34.
        for (i = -51; i < -33; i++) {
            buf[241] = (byte) i;

            if (sha1_32(buf) == -398514869)
                break;
        }

        for (i = -57; i < -42; i++) {
            buf[242] = (byte) i;

            if (sha1_32(buf) == 733231203)
                break;
        }

        // Fifteen candidates, -128 through -114.
        for (i = -128; i < -113; i++) {
            buf[243] = (byte) i;

            if (sha1_32(buf) == 790609563)
                break;
        }

        for (i = -30; i < -13; i++) {
            buf[244] = (byte) i;

            if (sha1_32(buf) == -789371711)
                break;
        }

        for (i = -60; i < -40; i++) {
            buf[245] = (byte) i;

            if (sha1_32(buf) == -333233538)
                break;
        }

        // Twenty-six candidates, -120 through -95.
        for (i = -120; i < -94; i++) {
            buf[246] = (byte) i;

            if (sha1_32(buf) == 1618019758)
                break;
        }

        for (i = 58; i < 77; i++) {
            buf[247] = (byte) i;

            if (sha1_32(buf) == -1872595508)
                break;
        }

        for (i = -124; i < -108; i++) {
            buf[248] = (byte) i;

            if (sha1_32(buf) == -845761762)
                break;
        }

        for (i = -79; i < -67; i++) {
            buf[249] = (byte) i;

            if (sha1_32(buf) == 1425255200)
                break;
        }

        // Nineteen candidates, -15 through 3, including 0.
        for (i = -15; i < 4; i++) {
            buf[250] = (byte) i;

            if (sha1_32(buf) == -600878093)
                break;
        }

        for (i = -85; i < -72; i++) {
            buf[251] = (byte) i;

            if (sha1_32(buf) == -36017587)
                break;
        }

        for (i = -115; i < -95; i++) {
            buf[252] = (byte) i;

            if (sha1_32(buf) == 1645966536)
                break;
        }

        // Twenty-one candidates, -122 through -102.
        for (i = -122; i < -101; i++) {
            buf[253] = (byte) i;

            if (sha1_32(buf) == -1247550582)
                break;
        }

        for (i = 53; i < 81; i++) {
            buf[254] = (byte) i;

            if (sha1_32(buf) == -2081898301)
                break;
        }

        for (i = -87; i < -73; i++) {
            buf[255] = (byte) i;

            if (sha1_32(buf) == -1528328457)
                break;
        }

        // Twenty-one candidates, 46 through 66.
        for (i = 46; i < 67; i++) {
            buf[256] = (byte) i;

            if (sha1_32(buf) == 1490730662)
                break;
        }

        for (i = -70; i < -43; i++) {
            buf[257] = (byte) i;

            if (sha1_32(buf) == -1088227296)
                break;
        }

        for (i = -61; i < -38; i++) {
            buf[258] = (byte) i;

            if (sha1_32(buf) == -201002424)
                break;
        }

        // Fifteen candidates, -79 through -65.
        for (i = -79; i < -64; i++) {
            buf[259] = (byte) i;

            if (sha1_32(buf) == -1906497446)
                break;
        }

        for (i = -89; i < -79; i++) {
            buf[260] = (byte) i;

            if (sha1_32(buf) == -1523453393)
                break;
        }

        for (i = 78; i < 105; i++) {
            buf[261] = (byte) i;

            if (sha1_32(buf) == 1423573655)
                break;
        }

        // Nine candidates, -121 through -113.
        for (i = -121; i < -112; i++) {
            buf[262] = (byte) i;

            if (sha1_32(buf) == -1295843759)
                break;
        }

        // Three candidates, 15 through 17.
        for (i = 15; i < 18; i++) {
            buf[263] = (byte) i;

            if (sha1_32(buf) == -899452818)
                break;
        }

        // Only 22 and 23 are tried, so at most two digests run here.
        for (i = 22; i < 24; i++) {
            buf[264] = (byte) i;

            if (sha1_32(buf) == -811841328)
                break;
        }

        for (i = -43; i < -38; i++) {
            buf[265] = (byte) i;

            if (sha1_32(buf) == 89595239)
                break;
        }

        // Fourteen candidates, -3 through 10.
        for (i = -3; i < 11; i++) {
            buf[266] = (byte) i;

            if (sha1_32(buf) == -1706775419)
                break;
        }

        for (i = -83; i < -76; i++) {
            buf[267] = (byte) i;

            if (sha1_32(buf) == -588681934)
                break;
        }

        for (i = 53; i < 65; i++) {
            buf[268] = (byte) i;

            if (sha1_32(buf) == 1893499737)
                break;
        }

        // Seventeen candidates, 15 through 31.
        for (i = 15; i < 32; i++) {
            buf[269] = (byte) i;

            if (sha1_32(buf) == 758367914)
                break;
        }

        for (i = -41; i < -24; i++) {
            buf[270] = (byte) i;

            if (sha1_32(buf) == -901523128)
                break;
        }

        for (i = 43; i < 59; i++) {
            buf[271] = (byte) i;

            if (sha1_32(buf) == -1012740350)
                break;
        }

        for (i = -17; i < -3; i++) {
            buf[272] = (byte) i;

            if (sha1_32(buf) == -1889456957)
                break;
        }

        // Six candidates, -128 through -123.
        for (i = -128; i < -122; i++) {
            buf[273] = (byte) i;

            if (sha1_32(buf) == 1583258781)
                break;
        }

        for (i = -73; i < -58; i++) {
            buf[274] = (byte) i;

            if (sha1_32(buf) == -1952710811)
                break;
        }

        for (i = 79; i < 96; i++) {
            buf[275] = (byte) i;

            if (sha1_32(buf) == 1900542676)
                break;
        }

        for (i = 90; i < 111; i++) {
            buf[276] = (byte) i;

            if (sha1_32(buf) == 913034426)
                break;
        }

        // Twelve candidates, 116 through 127.
        for (i = 116; i < 128; i++) {
            buf[277] = (byte) i;

            if (sha1_32(buf) == -744863674)
                break;
        }

        for (i = 88; i < 108; i++) {
            buf[278] = (byte) i;

            if (sha1_32(buf) == -305320595)
                break;
        }

        for (i = -44; i < -27; i++) {
            buf[279] = (byte) i;

            if (sha1_32(buf) == -661753282)
                break;
        }

        // Seven candidates, 94 through 100.
        for (i = 94; i < 101; i++) {
            buf[280] = (byte) i;

            if (sha1_32(buf) == 1002735991)
                break;
        }

        for (i = -111; i < -95; i++) {
            buf[281] = (byte) i;

            if (sha1_32(buf) == -551120089)
                break;
        }

        for (i = -98; i < -76; i++) {
            buf[282] = (byte) i;

            if (sha1_32(buf) == -1372204253)
                break;
        }

        for (i = -55; i < -37; i++) {
            buf[283] = (byte) i;

            if (sha1_32(buf) == 1890412663)
                break;
        }

        // Twenty-four candidates, 76 through 99.
        for (i = 76; i < 100; i++) {
            buf[284] = (byte) i;

            if (sha1_32(buf) == 591804706)
                break;
        }

        for (i = 48; i < 63; i++) {
            buf[285] = (byte) i;

            if (sha1_32(buf) == 1001273584)
                break;
        }

        for (i = -108; i < -91; i++) {
            buf[286] = (byte) i;

            if (sha1_32(buf) == 935353912)
                break;
        }

        for (i = -73; i < -54; i++) {
            buf[287] = (byte) i;

            if (sha1_32(buf) == -690290059)
                break;
        }

        // Eighteen candidates, -119 through -102.
        for (i = -119; i < -101; i++) {
            buf[288] = (byte) i;

            if (sha1_32(buf) == 2028906100)
                break;
        }

        for (i = 53; i < 73; i++) {
            buf[289] = (byte) i;

            if (sha1_32(buf) == -823937275)
                break;
        }

        for (i = 51; i < 75; i++) {
            buf[290] = (byte) i;

            if (sha1_32(buf) == 1569400227)
                break;
        }

        // Twenty-seven candidates, -91 through -65.
        for (i = -91; i < -64; i++) {
            buf[291] = (byte) i;

            if (sha1_32(buf) == 724140768)
                break;
        }

        for (i = 108; i < 122; i++) {
            buf[292] = (byte) i;

            if (sha1_32(buf) == -7833737)
                break;
        }

        for (i = -75; i < -61; i++) {
            buf[293] = (byte) i;

            if (sha1_32(buf) == 1638326732)
                break;
        }

        // Fifteen candidates, 6 through 20.
        for (i = 6; i < 21; i++) {
            buf[294] = (byte) i;

            if (sha1_32(buf) == 2042826911)
                break;
        }

        for (i = -91; i < -72; i++) {
            buf[295] = (byte) i;

            if (sha1_32(buf) == -886327662)
                break;
        }

        for (i = -67; i < -45; i++) {
            buf[296] = (byte) i;

            if (sha1_32(buf) == 1279365338)
                break;
        }

        // Eight candidates, 9 through 16.
        for (i = 9; i < 17; i++) {
            buf[297] = (byte) i;

            if (sha1_32(buf) == -122698740)
                break;
        }

        for (i = -6; i < 10; i++) {
            buf[298] = (byte) i;

            if (sha1_32(buf) == 1329635952)
                break;
        }

        for (i = -64; i < -53; i++) {
            buf[299] = (byte) i;

            if (sha1_32(buf) == 45505032)
                break;
        }

        // Nine candidates, -108 through -100.
        for (i = -108; i < -99; i++) {
            buf[300] = (byte) i;

            if (sha1_32(buf) == 1302934168)
                break;
        }

        for (i = 74; i < 91; i++) {
            buf[301] = (byte) i;

            if (sha1_32(buf) == 1828737951)
                break;
        }

        for (i = -35; i < -20; i++) {
            buf[302] = (byte) i;

            if (sha1_32(buf) == -426284550)
                break;
        }

        // Two candidates, 126 and 127. If neither passes, 127 remains.
        for (i = 126; i < 128; i++) {
            buf[303] = (byte) i;

            if (sha1_32(buf) == -2038450829)
                break;
        }

        for (i = -31; i < -16; i++) {
            buf[304] = (byte) i;

            if (sha1_32(buf) == -712891528)
                break;
        }

        for (i = 64; i < 73; i++) {
            buf[305] = (byte) i;

            if (sha1_32(buf) == -1444054538)
                break;
        }

        // Twenty-seven candidates, 99 through 125.
        for (i = 99; i < 126; i++) {
            buf[306] = (byte) i;

            if (sha1_32(buf) == -1462340705)
                break;
        }

        for (i = -128; i < -112; i++) {
            buf[307] = (byte) i;

            if (sha1_32(buf) == 1545629917)
                break;
        }

        for (i = 82; i < 98; i++) {
            buf[308] = (byte) i;

            if (sha1_32(buf) == 1086269563)
                break;
        }

        // Nine candidates, -37 through -29.
        for (i = -37; i < -28; i++) {
            buf[309] = (byte) i;

            if (sha1_32(buf) == 1329214921)
                break;
        }

        for (i = 64; i < 74; i++) {
            buf[310] = (byte) i;

            if (sha1_32(buf) == -977706855)
                break;
        }

        for (i = 106; i < 118; i++) {
            buf[311] = (byte) i;

            if (sha1_32(buf) == 1657426491)
                break;
        }

        // Nineteen candidates, -41 through -23.
        for (i = -41; i < -22; i++) {
            buf[312] = (byte) i;

            if (sha1_32(buf) == -897261629)
                break;
        }

        for (i = 2; i < 17; i++) {
            buf[313] = (byte) i;

            if (sha1_32(buf) == 1025527139)
                break;
        }

        for (i = -128; i < -107; i++) {
            buf[314] = (byte) i;

            if (sha1_32(buf) == -2033752759)
                break;
        }

        // Thirty candidates, 96 through 125.
        for (i = 96; i < 126; i++) {
            buf[315] = (byte) i;

            if (sha1_32(buf) == 1883130195)
                break;
        }

        for (i = 88; i < 105; i++) {
            buf[316] = (byte) i;

            if (sha1_32(buf) == 1023236832)
                break;
        }

        for (i = -37; i < -9; i++) {
            buf[317] = (byte) i;

            if (sha1_32(buf) == 674319674)
                break;
        }

        // Sixteen candidates, -127 through -112. The loop starts one above the byte minimum.
        for (i = -127; i < -111; i++) {
            buf[318] = (byte) i;

            if (sha1_32(buf) == -1918311521)
                break;
        }

        for (i = -67; i < -50; i++) {
            buf[319] = (byte) i;

            if (sha1_32(buf) == 944009926)
                break;
        }

        for (i = 30; i < 49; i++) {
            buf[320] = (byte) i;

            if (sha1_32(buf) == -542505256)
                break;
        }

        for (i = 51; i < 68; i++) {
            buf[321] = (byte) i;

            if (sha1_32(buf) == -1491522316)
                break;
        }

        // Ten candidates, 61 through 70. The next loop compares against this same constant.
        for (i = 61; i < 71; i++) {
            buf[322] = (byte) i;

            if (sha1_32(buf) == -873137388)
                break;
        }

        // Index 323 expects the same constant as index 322. When i reaches 0, the buffer is
        // identical to index 322's accepted state and its digest repeats, so unless an earlier
        // candidate in -7..-1 happens to pass, the loop breaks at 0 and the byte stays zero.
        for (i = -7; i < 7; i++) {
            buf[323] = (byte) i;

            if (sha1_32(buf) == -873137388)
                break;
        }

        for (i = 103; i < 121; i++) {
            buf[324] = (byte) i;

            if (sha1_32(buf) == 238779502)
                break;
        }

        for (i = 95; i < 120; i++) {
            buf[325] = (byte) i;

            if (sha1_32(buf) == 743268648)
                break;
        }

        // Fifteen candidates, 50 through 64.
        for (i = 50; i < 65; i++) {
            buf[326] = (byte) i;

            if (sha1_32(buf) == -680779786)
                break;
        }

        for (i = -43; i < -29; i++) {
            buf[327] = (byte) i;

            if (sha1_32(buf) == -1467183020)
                break;
        }

        for (i = -11; i < -2; i++) {
            buf[328] = (byte) i;

            if (sha1_32(buf) == -1358817457)
                break;
        }

        for (i = -107; i < -89; i++) {
            buf[329] = (byte) i;

            if (sha1_32(buf) == 456466844)
                break;
        }

        // Five candidates, -74 through -70.
        for (i = -74; i < -69; i++) {
            buf[330] = (byte) i;

            if (sha1_32(buf) == -733899725)
                break;
        }

        for (i = -9; i < 5; i++) {
            buf[331] = (byte) i;

            if (sha1_32(buf) == -703681259)
                break;
        }

        for (i = -81; i < -66; i++) {
            buf[332] = (byte) i;

            if (sha1_32(buf) == -1212712574)
                break;
        }

        for (i = 63; i < 83; i++) {
            buf[333] = (byte) i;

            if (sha1_32(buf) == -1782137181)
                break;
        }

        // Seventeen candidates, -35 through -19.
        for (i = -35; i < -18; i++) {
            buf[334] = (byte) i;

            if (sha1_32(buf) == 542744899)
                break;
        }

        for (i = 24; i < 42; i++) {
            buf[335] = (byte) i;

            if (sha1_32(buf) == 2094767550)
                break;
        }

        for (i = -27; i < -9; i++) {
            buf[336] = (byte) i;

            if (sha1_32(buf) == -684673790)
                break;
        }

        for (i = -22; i < -9; i++) {
            buf[337] = (byte) i;

            if (sha1_32(buf) == 781379791)
                break;
        }

        // Twenty-six candidates, 22 through 47. The constant -4419427 is 0xFFBC909D, so the
        // accepted digest begins FF BC 90 9D.
        for (i = 22; i < 48; i++) {
            buf[338] = (byte) i;

            if (sha1_32(buf) == -4419427)
                break;
        }

        for (i = 15; i < 36; i++) {
            buf[339] = (byte) i;

            if (sha1_32(buf) == 891661201)
                break;
        }

        for (i = 31; i < 51; i++) {
            buf[340] = (byte) i;

            if (sha1_32(buf) == -148304243)
                break;
        }

        // Eight candidates, 23 through 30.
        for (i = 23; i < 31; i++) {
            buf[341] = (byte) i;

            if (sha1_32(buf) == 563595060)
                break;
        }

        for (i = 16; i < 40; i++) {
            buf[342] = (byte) i;

            if (sha1_32(buf) == 1919026996)
                break;
        }

        for (i = 111; i < 128; i++) {
            buf[343] = (byte) i;

            if (sha1_32(buf) == -327465188)
                break;
        }

        for (i = -113; i < -93; i++) {
            buf[344] = (byte) i;

            if (sha1_32(buf) == 195325948)
                break;
        }

        // Twenty-four candidates, 58 through 81.
        for (i = 58; i < 82; i++) {
            buf[345] = (byte) i;

            if (sha1_32(buf) == 326538978)
                break;
        }

        for (i = 61; i < 81; i++) {
            buf[346] = (byte) i;

            if (sha1_32(buf) == 746742050)
                break;
        }

        for (i = 97; i < 115; i++) {
            buf[347] = (byte) i;

            if (sha1_32(buf) == 1981254649)
                break;
        }

        // Three candidates, -128 through -126.
        for (i = -128; i < -125; i++) {
            buf[348] = (byte) i;

            if (sha1_32(buf) == -216031893)
                break;
        }

        for (i = 2; i < 19; i++) {
            buf[349] = (byte) i;

            if (sha1_32(buf) == -703394552)
                break;
        }

        for (i = -104; i < -87; i++) {
            buf[350] = (byte) i;

            if (sha1_32(buf) == -1962544013)
                break;
        }

        // Seven candidates, -56 through -50.
        for (i = -56; i < -49; i++) {
            buf[351] = (byte) i;

            if (sha1_32(buf) == 2098975914)
                break;
        }

        for (i = -62; i < -43; i++) {
            buf[352] = (byte) i;

            if (sha1_32(buf) == -1781963946)
                break;
        }

        for (i = -52; i < -46; i++) {
            buf[353] = (byte) i;

            if (sha1_32(buf) == 2103057868)
                break;
        }

        for (i = 32; i < 43; i++) {
            buf[354] = (byte) i;

            if (sha1_32(buf) == -2120183084)
                break;
        }

        // Seventeen candidates, 111 through 127.
        for (i = 111; i < 128; i++) {
            buf[355] = (byte) i;

            if (sha1_32(buf) == 65449648)
                break;
        }

        for (i = -41; i < -24; i++) {
            buf[356] = (byte) i;

            if (sha1_32(buf) == -499184980)
                break;
        }

        for (i = -17; i < -10; i++) {
            buf[357] = (byte) i;

            if (sha1_32(buf) == -1148843697)
                break;
        }

        // Eight candidates, -62 through -55.
        for (i = -62; i < -54; i++) {
            buf[358] = (byte) i;

            if (sha1_32(buf) == -1623334366)
                break;
        }

        for (i = 99; i < 110; i++) {
            buf[359] = (byte) i;

            if (sha1_32(buf) == -20373105)
                break;
        }

        for (i = 92; i < 119; i++) {
            buf[360] = (byte) i;

            if (sha1_32(buf) == 1633134624)
                break;
        }

        for (i = -75; i < -59; i++) {
            buf[361] = (byte) i;

            if (sha1_32(buf) == 2124630507)
                break;
        }

        // Nineteen candidates, 109 through 127.
        for (i = 109; i < 128; i++) {
            buf[362] = (byte) i;

            if (sha1_32(buf) == 1834954122)
                break;
        }

        for (i = 67; i < 72; i++) {
            buf[363] = (byte) i;

            if (sha1_32(buf) == 459486545)
                break;
        }

        for (i = 108; i < 125; i++) {
            buf[364] = (byte) i;

            if (sha1_32(buf) == 42223972)
                break;
        }

        for (i = -40; i < -19; i++) {
            buf[365] = (byte) i;

            if (sha1_32(buf) == -1279367551)
                break;
        }

        // Twenty-three candidates, -18 through 4. Trying 0 recreates index 365's accepted state,
        // so 0 fails while index 365 matched.
        for (i = -18; i < 5; i++) {
            buf[366] = (byte) i;

            if (sha1_32(buf) == 1495166407)
                break;
        }

        for (i = -23; i < -14; i++) {
            buf[367] = (byte) i;

            if (sha1_32(buf) == 380974431)
                break;
        }

        for (i = 110; i < 121; i++) {
            buf[368] = (byte) i;

            if (sha1_32(buf) == 1464180074)
                break;
        }

        for (i = -29; i < -7; i++) {
            buf[369] = (byte) i;

            if (sha1_32(buf) == 981954733)
                break;
        }

        // Fifteen candidates, 68 through 82.
        for (i = 68; i < 83; i++) {
            buf[370] = (byte) i;

            if (sha1_32(buf) == 278345449)
                break;
        }

        for (i = 3; i < 11; i++) {
            buf[371] = (byte) i;

            if (sha1_32(buf) == -45677574)
                break;
        }

        for (i = 96; i < 104; i++) {
            buf[372] = (byte) i;

            if (sha1_32(buf) == 1933307120)
                break;
        }

        // Twenty-two candidates, -71 through -50.
        for (i = -71; i < -49; i++) {
            buf[373] = (byte) i;

            if (sha1_32(buf) == -239253486)
                break;
        }

        for (i = 45; i < 61; i++) {
            buf[374] = (byte) i;

            if (sha1_32(buf) == 533859940)
                break;
        }

        // Three candidates, 23 through 25.
        for (i = 23; i < 26; i++) {
            buf[375] = (byte) i;

            if (sha1_32(buf) == 1032053149)
                break;
        }

        for (i = -61; i < -43; i++) {
            buf[376] = (byte) i;

            if (sha1_32(buf) == -507643607)
                break;
        }

        for (i = -117; i < -106; i++) {
            buf[377] = (byte) i;

            if (sha1_32(buf) == 902997305)
                break;
        }

        for (i = -58; i < -35; i++) {
            buf[378] = (byte) i;

            if (sha1_32(buf) == 974950530)
                break;
        }

        // Seventeen candidates, 77 through 93.
        for (i = 77; i < 94; i++) {
            buf[379] = (byte) i;

            if (sha1_32(buf) == 1450419069)
                break;
        }

        for (i = -7; i < 14; i++) {
            buf[380] = (byte) i;

            if (sha1_32(buf) == 364262523)
                break;
        }

        for (i = -71; i < -49; i++) {
            buf[381] = (byte) i;

            if (sha1_32(buf) == -1498299825)
                break;
        }

        for (i = -61; i < -44; i++) {
            buf[382] = (byte) i;

            if (sha1_32(buf) == 1509590567)
                break;
        }

        // Twenty-nine candidates, 61 through 89.
        for (i = 61; i < 90; i++) {
            buf[383] = (byte) i;

            if (sha1_32(buf) == -14616745)
                break;
        }

        for (i = 99; i < 121; i++) {
            buf[384] = (byte) i;

            if (sha1_32(buf) == 1288003207)
                break;
        }

        for (i = -83; i < -72; i++) {
            buf[385] = (byte) i;

            if (sha1_32(buf) == -932940579)
                break;
        }

        // Seventeen candidates, -106 through -90.
        for (i = -106; i < -89; i++) {
            buf[386] = (byte) i;

            if (sha1_32(buf) == 1219608073)
                break;
        }

        for (i = 6; i < 18; i++) {
            buf[387] = (byte) i;

            if (sha1_32(buf) == -1868075307)
                break;
        }

        for (i = 2; i < 12; i++) {
            buf[388] = (byte) i;

            if (sha1_32(buf) == -2084975984)
                break;
        }

        // Two candidates, -95 and -94.
        for (i = -95; i < -93; i++) {
            buf[389] = (byte) i;

            if (sha1_32(buf) == -185683759)
                break;
        }

        for (i = 105; i < 112; i++) {
            buf[390] = (byte) i;

            if (sha1_32(buf) == 1448762773)
                break;
        }

        for (i = -105; i < -89; i++) {
            buf[391] = (byte) i;

            if (sha1_32(buf) == 333971940)
                break;
        }

        for (i = 32; i < 46; i++) {
            buf[392] = (byte) i;

            if (sha1_32(buf) == 1247284112)
                break;
        }

        // Starts at 0, the byte's current value, so the first digest repeats index 392's accepted
        // state and matches index 392's constant, not this one. The search then moves on through
        // 1..8.
        for (i = 0; i < 9; i++) {
            buf[393] = (byte) i;

            if (sha1_32(buf) == -169503902)
                break;
        }

        for (i = 101; i < 109; i++) {
            buf[394] = (byte) i;

            if (sha1_32(buf) == 1482168184)
                break;
        }

        for (i = -59; i < -52; i++) {
            buf[395] = (byte) i;

            if (sha1_32(buf) == 920269950)
                break;
        }

        for (i = 76; i < 85; i++) {
            buf[396] = (byte) i;

            if (sha1_32(buf) == -24548559)
                break;
        }

        // Twenty-seven candidates, -3 through 23.
        for (i = -3; i < 24; i++) {
            buf[397] = (byte) i;

            if (sha1_32(buf) == 1779169599)
                break;
        }

        for (i = -114; i < -103; i++) {
            buf[398] = (byte) i;

            if (sha1_32(buf) == 1484624980)
                break;
        }

        for (i = 51; i < 71; i++) {
            buf[399] = (byte) i;

            if (sha1_32(buf) == 892017285)
                break;
        }

        for (i = 51; i < 68; i++) {
            buf[400] = (byte) i;

            if (sha1_32(buf) == -1608410632)
                break;
        }

        // Sixteen candidates, 93 through 108.
        for (i = 93; i < 109; i++) {
            buf[401] = (byte) i;

            if (sha1_32(buf) == -1270442026)
                break;
        }

        for (i = -43; i < -29; i++) {
            buf[402] = (byte) i;

            if (sha1_32(buf) == -1371784369)
                break;
        }

        for (i = -43; i < -33; i++) {
            buf[403] = (byte) i;

            if (sha1_32(buf) == -457499168)
                break;
        }

        for (i = 81; i < 99; i++) {
            buf[404] = (byte) i;

            if (sha1_32(buf) == -343458283)
                break;
        }

        // Fifteen candidates, 9 through 23.
        for (i = 9; i < 24; i++) {
            buf[405] = (byte) i;

            if (sha1_32(buf) == -1926850897)
                break;
        }

        for (i = 32; i < 42; i++) {
            buf[406] = (byte) i;

            if (sha1_32(buf) == -1939855239)
                break;
        }

        for (i = 104; i < 124; i++) {
            buf[407] = (byte) i;

            if (sha1_32(buf) == 1296754637)
                break;
        }

        // Four candidates, 31 through 34.
        for (i = 31; i < 35; i++) {
            buf[408] = (byte) i;

            if (sha1_32(buf) == 830276626)
                break;
        }

        for (i = -58; i < -39; i++) {
            buf[409] = (byte) i;

            if (sha1_32(buf) == -1505035111)
                break;
        }

        for (i = -51; i < -37; i++) {
            buf[410] = (byte) i;

            if (sha1_32(buf) == -1785262646)
                break;
        }

        // Twenty-six candidates, 101 through 126.
        for (i = 101; i < 127; i++) {
            buf[411] = (byte) i;

            if (sha1_32(buf) == -1129571831)
                break;
        }

        for (i = -62; i < -39; i++) {
            buf[412] = (byte) i;

            if (sha1_32(buf) == -1900408934)
                break;
        }

        for (i = -21; i < -2; i++) {
            buf[413] = (byte) i;

            if (sha1_32(buf) == 1451434717)
                break;
        }

        // Seven candidates, 121 through 127.
        for (i = 121; i < 128; i++) {
            buf[414] = (byte) i;

            if (sha1_32(buf) == -2094543235)
                break;
        }

        for (i = -37; i < -12; i++) {
            buf[415] = (byte) i;

            if (sha1_32(buf) == -485419786)
                break;
        }

        for (i = -18; i < -6; i++) {
            buf[416] = (byte) i;

            if (sha1_32(buf) == 1804681907)
                break;
        }

        for (i = -10; i < 4; i++) {
            buf[417] = (byte) i;

            if (sha1_32(buf) == 2110542741)
                break;
        }

        // Six candidates, -70 through -65.
        for (i = -70; i < -64; i++) {
            buf[418] = (byte) i;

            if (sha1_32(buf) == 1535011249)
                break;
        }

        for (i = 86; i < 90; i++) {
            buf[419] = (byte) i;

            if (sha1_32(buf) == -159525275)
                break;
        }

        for (i = 77; i < 93; i++) {
            buf[420] = (byte) i;

            if (sha1_32(buf) == -1818228314)
                break;
        }

        for (i = -23; i < -11; i++) {
            buf[421] = (byte) i;

            if (sha1_32(buf) == -2097168396)
                break;
        }

        // Two candidates, 46 and 47.
        for (i = 46; i < 48; i++) {
            buf[422] = (byte) i;

            if (sha1_32(buf) == -302107751)
                break;
        }

        for (i = -1; i < 26; i++) {
            buf[423] = (byte) i;

            if (sha1_32(buf) == 73744043)
                break;
        }

        for (i = 70; i < 89; i++) {
            buf[424] = (byte) i;

            if (sha1_32(buf) == 180708242)
                break;
        }

        // Ten candidates, -79 through -70.
        for (i = -79; i < -69; i++) {
            buf[425] = (byte) i;

            if (sha1_32(buf) == 773454171)
                break;
        }

        for (i = -39; i < -25; i++) {
            buf[426] = (byte) i;

            if (sha1_32(buf) == 1077716961)
                break;
        }

        for (i = -4; i < 13; i++) {
            buf[427] = (byte) i;

            if (sha1_32(buf) == 912280535)
                break;
        }

        for (i = 19; i < 37; i++) {
            buf[428] = (byte) i;

            if (sha1_32(buf) == 69879364)
                break;
        }

        // Nine candidates, -92 through -84.
        for (i = -92; i < -83; i++) {
            buf[429] = (byte) i;

            if (sha1_32(buf) == -518166424)
                break;
        }

        for (i = -111; i < -100; i++) {
            buf[430] = (byte) i;

            if (sha1_32(buf) == -250733876)
                break;
        }

        for (i = 57; i < 74; i++) {
            buf[431] = (byte) i;

            if (sha1_32(buf) == -547667026)
                break;
        }

        for (i = 80; i < 89; i++) {
            buf[432] = (byte) i;

            if (sha1_32(buf) == -231942775)
                break;
        }

        // Twenty-eight candidates, 27 through 54.
        for (i = 27; i < 55; i++) {
            buf[433] = (byte) i;

            if (sha1_32(buf) == -1508147112)
                break;
        }

        for (i = -68; i < -40; i++) {
            buf[434] = (byte) i;

            if (sha1_32(buf) == 838477251)
                break;
        }

        for (i = -120; i < -105; i++) {
            buf[435] = (byte) i;

            if (sha1_32(buf) == -685090022)
                break;
        }

        for (i = -121; i < -104; i++) {
            buf[436] = (byte) i;

            if (sha1_32(buf) == -1436991704)
                break;
        }

        // Ten candidates, 118 through 127.
        for (i = 118; i < 128; i++) {
            buf[437] = (byte) i;

            if (sha1_32(buf) == 1258702700)
                break;
        }

        for (i = 34; i < 48; i++) {
            buf[438] = (byte) i;

            if (sha1_32(buf) == -160278339)
                break;
        }

        for (i = -104; i < -84; i++) {
            buf[439] = (byte) i;

            if (sha1_32(buf) == -1256999619)
                break;
        }

        for (i = -98; i < -85; i++) {
            buf[440] = (byte) i;

            if (sha1_32(buf) == 1266820099)
                break;
        }

        // Sixteen candidates, -81 through -66.
        for (i = -81; i < -65; i++) {
            buf[441] = (byte) i;

            if (sha1_32(buf) == 1498014695)
                break;
        }

        for (i = 12; i < 27; i++) {
            buf[442] = (byte) i;

            if (sha1_32(buf) == 1059298734)
                break;
        }

        for (i = -74; i < -60; i++) {
            buf[443] = (byte) i;

            if (sha1_32(buf) == 768290430)
                break;
        }

        for (i = -14; i < -5; i++) {
            buf[444] = (byte) i;

            if (sha1_32(buf) == 1375976211)
                break;
        }

        // Twelve candidates, -83 through -72.
        for (i = -83; i < -71; i++) {
            buf[445] = (byte) i;

            if (sha1_32(buf) == -1535684954)
                break;
        }

        for (i = -36; i < -22; i++) {
            buf[446] = (byte) i;

            if (sha1_32(buf) == 1044487183)
                break;
        }

        for (i = -107; i < -97; i++) {
            buf[447] = (byte) i;

            if (sha1_32(buf) == 1435668944)
                break;
        }

        for (i = 52; i < 63; i++) {
            buf[448] = (byte) i;

            if (sha1_32(buf) == 48276894)
                break;
        }

        // Fifteen candidates, 51 through 65.
        for (i = 51; i < 66; i++) {
            buf[449] = (byte) i;

            if (sha1_32(buf) == -681036292)
                break;
        }

        for (i = -29; i < -12; i++) {
            buf[450] = (byte) i;

            if (sha1_32(buf) == -1824362410)
                break;
        }

        for (i = 111; i < 124; i++) {
            buf[451] = (byte) i;

            if (sha1_32(buf) == 2040094659)
                break;
        }

        // Fifteen candidates, 113 through 127.
        for (i = 113; i < 128; i++) {
            buf[452] = (byte) i;

            if (sha1_32(buf) == 826687286)
                break;
        }

        for (i = -41; i < -28; i++) {
            buf[453] = (byte) i;

            if (sha1_32(buf) == -1646089343)
                break;
        }

        // The range holds only 48, so the byte becomes 48 regardless of the digest. The comparison
        // only decides how the loop exits.
        for (i = 48; i < 49; i++) {
            buf[454] = (byte) i;

            if (sha1_32(buf) == -469313544)
                break;
        }

        for (i = 79; i < 100; i++) {
            buf[455] = (byte) i;

            if (sha1_32(buf) == -723195179)
                break;
        }

        for (i = -103; i < -84; i++) {
            buf[456] = (byte) i;

            if (sha1_32(buf) == -1827079425)
                break;
        }

        // Twenty candidates, -93 through -74.
        for (i = -93; i < -73; i++) {
            buf[457] = (byte) i;

            if (sha1_32(buf) == -1410119113)
                break;
        }

        for (i = 113; i < 128; i++) {
            buf[458] = (byte) i;

            if (sha1_32(buf) == -1499181775)
                break;
        }

        for (i = -37; i < -24; i++) {
            buf[459] = (byte) i;

            if (sha1_32(buf) == -125426540)
                break;
        }

        // Five candidates, 3 through 7.
        for (i = 3; i < 8; i++) {
            buf[460] = (byte) i;

            if (sha1_32(buf) == 1803169795)
                break;
        }

        for (i = -18; i < -10; i++) {
            buf[461] = (byte) i;

            if (sha1_32(buf) == 1740285484)
                break;
        }

        for (i = 81; i < 97; i++) {
            buf[462] = (byte) i;

            if (sha1_32(buf) == -247235878)
                break;
        }

        // Two candidates, -79 and -78.
        for (i = -79; i < -77; i++) {
            buf[463] = (byte) i;

            if (sha1_32(buf) == -2006294482)
                break;
        }

        for (i = -54; i < -34; i++) {
            buf[464] = (byte) i;

            if (sha1_32(buf) == -1683577855)
                break;
        }

        for (i = -123; i < -101; i++) {
            buf[465] = (byte) i;

            if (sha1_32(buf) == -1176047799)
                break;
        }

        // Nine candidates, 119 through 127.
        for (i = 119; i < 128; i++) {
            buf[466] = (byte) i;

            if (sha1_32(buf) == 1546541500)
                break;
        }

        for (i = -57; i < -39; i++) {
            buf[467] = (byte) i;

            if (sha1_32(buf) == 1508041835)
                break;
        }

        for (i = 112; i < 118; i++) {
            buf[468] = (byte) i;

            if (sha1_32(buf) == -1929685304)
                break;
        }

        for (i = 102; i < 111; i++) {
            buf[469] = (byte) i;

            if (sha1_32(buf) == 615984131)
                break;
        }

        // Ten candidates, 115 through 124.
        for (i = 115; i < 125; i++) {
            buf[470] = (byte) i;

            if (sha1_32(buf) == -1465979316)
                break;
        }

        for (i = -104; i < -84; i++) {
            buf[471] = (byte) i;

            if (sha1_32(buf) == -990540137)
                break;
        }

        for (i = -71; i < -53; i++) {
            buf[472] = (byte) i;

            if (sha1_32(buf) == -2008174272)
                break;
        }

        // Twenty-five candidates, -1 through 23, including 0.
        for (i = -1; i < 24; i++) {
            buf[473] = (byte) i;

            if (sha1_32(buf) == 1630957950)
                break;
        }

        for (i = 40; i < 55; i++) {
            buf[474] = (byte) i;

            if (sha1_32(buf) == 603910744)
                break;
        }

        for (i = -42; i < -29; i++) {
            buf[475] = (byte) i;

            if (sha1_32(buf) == 1624280722)
                break;
        }

        for (i = -62; i < -48; i++) {
            buf[476] = (byte) i;

            if (sha1_32(buf) == 1702811113)
                break;
        }

        // Eighteen candidates, 18 through 35.
        for (i = 18; i < 36; i++) {
            buf[477] = (byte) i;

            if (sha1_32(buf) == -474824011)
                break;
        }

        for (i = 37; i < 60; i++) {
            buf[478] = (byte) i;

            if (sha1_32(buf) == 616116996)
                break;
        }

        for (i = -126; i < -107; i++) {
            buf[479] = (byte) i;

            if (sha1_32(buf) == -385838770)
                break;
        }

        for (i = 77; i < 89; i++) {
            buf[480] = (byte) i;

            if (sha1_32(buf) == -1901170322)
                break;
        }

        // Twenty-four candidates, 47 through 70.
        for (i = 47; i < 71; i++) {
            buf[481] = (byte) i;

            if (sha1_32(buf) == -219580105)
                break;
        }

        for (i = -116; i < -104; i++) {
            buf[482] = (byte) i;

            if (sha1_32(buf) == 535582533)
                break;
        }

        for (i = 99; i < 111; i++) {
            buf[483] = (byte) i;

            if (sha1_32(buf) == 66028289)
                break;
        }

        for (i = -39; i < -30; i++) {
            buf[484] = (byte) i;

            if (sha1_32(buf) == -339786026)
                break;
        }

        // Eighteen candidates, 32 through 49.
        for (i = 32; i < 50; i++) {
            buf[485] = (byte) i;

            if (sha1_32(buf) == 1112530716)
                break;
        }

        for (i = 44; i < 55; i++) {
            buf[486] = (byte) i;

            if (sha1_32(buf) == 670492982)
                break;
        }

        for (i = 17; i < 36; i++) {
            buf[487] = (byte) i;

            if (sha1_32(buf) == 193005411)
                break;
        }

        for (i = -41; i < -26; i++) {
            buf[488] = (byte) i;

            if (sha1_32(buf) == -1933116051)
                break;
        }

        // Twenty-three candidates, -8 through 14.
        for (i = -8; i < 15; i++) {
            buf[489] = (byte) i;

            if (sha1_32(buf) == -1707964451)
                break;
        }

        for (i = -84; i < -73; i++) {
            buf[490] = (byte) i;

            if (sha1_32(buf) == -700112811)
                break;
        }

        for (i = 60; i < 78; i++) {
            buf[491] = (byte) i;

            if (sha1_32(buf) == -1770913155)
                break;
        }

        for (i = 81; i < 91; i++) {
            buf[492] = (byte) i;

            if (sha1_32(buf) == -2066743737)
                break;
        }

        // Fourteen candidates, 86 through 99.
        for (i = 86; i < 100; i++) {
            buf[493] = (byte) i;

            if (sha1_32(buf) == 1623380375)
                break;
        }

        for (i = 31; i < 54; i++) {
            buf[494] = (byte) i;

            if (sha1_32(buf) == 19406606)
                break;
        }

        for (i = 51; i < 76; i++) {
            buf[495] = (byte) i;

            if (sha1_32(buf) == -1029265997)
                break;
        }

        for (i = -31; i < -15; i++) {
            buf[496] = (byte) i;

            if (sha1_32(buf) == -1712995177)
                break;
        }

        // Thirteen candidates, -123 through -111.
        for (i = -123; i < -110; i++) {
            buf[497] = (byte) i;

            if (sha1_32(buf) == -1124268025)
                break;
        }

        for (i = -102; i < -90; i++) {
            buf[498] = (byte) i;

            if (sha1_32(buf) == 1570340642)
                break;
        }

        // Seventeen candidates, -98 through -82. The next loop compares against this same
        // constant.
        for (i = -98; i < -81; i++) {
            buf[499] = (byte) i;

            if (sha1_32(buf) == -780170104)
                break;
        }

        // Index 500 reuses index 499's constant. At i = 0 the buffer equals index 499's accepted
        // state, so unless a value in -15..-1 happens to pass first, the search ends at 0 and this
        // byte stays zero.
        for (i = -15; i < 9; i++) {
            buf[500] = (byte) i;

            if (sha1_32(buf) == -780170104)
                break;
        }

        for (i = -11; i < 6; i++) {
            buf[501] = (byte) i;

            if (sha1_32(buf) == 175868109)
                break;
        }

        for (i = 44; i < 51; i++) {
            buf[502] = (byte) i;

            if (sha1_32(buf) == 1622588225)
                break;
        }

        // Three candidates, -31 through -29.
        for (i = -31; i < -28; i++) {
            buf[503] = (byte) i;

            if (sha1_32(buf) == 1131734718)
                break;
        }

        for (i = -80; i < -63; i++) {
            buf[504] = (byte) i;

            if (sha1_32(buf) == -1018185241)
                break;
        }

        for (i = 49; i < 61; i++) {
            buf[505] = (byte) i;

            if (sha1_32(buf) == 206948786)
                break;
        }

        for (i = 84; i < 94; i++) {
            buf[506] = (byte) i;

            if (sha1_32(buf) == -1283758846)
                break;
        }

        // Twenty-four candidates, -44 through -21.
        for (i = -44; i < -20; i++) {
            buf[507] = (byte) i;

            if (sha1_32(buf) == -1260140582)
                break;
        }

        for (i = 23; i < 38; i++) {
            buf[508] = (byte) i;

            if (sha1_32(buf) == 1965613242)
                break;
        }

        for (i = -128; i < -115; i++) {
            buf[509] = (byte) i;

            if (sha1_32(buf) == -761748362)
                break;
        }

        for (i = -82; i < -55; i++) {
            buf[510] = (byte) i;

            if (sha1_32(buf) == 1267400074)
                break;
        }

        // Ten candidates, -128 through -119.
        for (i = -128; i < -118; i++) {
            buf[511] = (byte) i;

            if (sha1_32(buf) == -2127921030)
                break;
        }

        for (i = -53; i < -41; i++) {
            buf[512] = (byte) i;

            if (sha1_32(buf) == 632386108)
                break;
        }

        for (i = -52; i < -35; i++) {
            buf[513] = (byte) i;

            if (sha1_32(buf) == 1629137207)
                break;
        }

        for (i = -93; i < -77; i++) {
            buf[514] = (byte) i;

            if (sha1_32(buf) == 1516592366)
                break;
        }

        // Fourteen candidates, 94 through 107.
        for (i = 94; i < 108; i++) {
            buf[515] = (byte) i;

            if (sha1_32(buf) == -1349513324)
                break;
        }

        for (i = -25; i < -14; i++) {
            buf[516] = (byte) i;

            if (sha1_32(buf) == 488597263)
                break;
        }

        for (i = -127; i < -111; i++) {
            buf[517] = (byte) i;

            if (sha1_32(buf) == 172364881)
                break;
        }

        for (i = 86; i < 98; i++) {
            buf[518] = (byte) i;

            if (sha1_32(buf) == 1526762377)
                break;
        }

        // Twenty candidates, 52 through 71.
        for (i = 52; i < 72; i++) {
            buf[519] = (byte) i;

            if (sha1_32(buf) == -1451979580)
                break;
        }

        for (i = 101; i < 120; i++) {
            buf[520] = (byte) i;

            if (sha1_32(buf) == -1378868271)
                break;
        }

        for (i = 6; i < 20; i++) {
            buf[521] = (byte) i;

            if (sha1_32(buf) == -1134944561)
                break;
        }

        for (i = -126; i < -105; i++) {
            buf[522] = (byte) i;

            if (sha1_32(buf) == 208118223)
                break;
        }

        // Twenty-three candidates, 59 through 81.
        for (i = 59; i < 82; i++) {
            buf[523] = (byte) i;

            if (sha1_32(buf) == -1215892722)
                break;
        }

        for (i = 13; i < 32; i++) {
            buf[524] = (byte) i;

            if (sha1_32(buf) == 1537885753)
                break;
        }

        for (i = 93; i < 111; i++) {
            buf[525] = (byte) i;

            if (sha1_32(buf) == -654990590)
                break;
        }

        for (i = 5; i < 32; i++) {
            buf[526] = (byte) i;

            if (sha1_32(buf) == 1695842302)
                break;
        }

        // Fifteen candidates, -33 through -19.
        for (i = -33; i < -18; i++) {
            buf[527] = (byte) i;

            if (sha1_32(buf) == 2140675123)
                break;
        }

        for (i = 98; i < 115; i++) {
            buf[528] = (byte) i;

            if (sha1_32(buf) == 2085395633)
                break;
        }

        for (i = -12; i < 5; i++) {
            buf[529] = (byte) i;

            if (sha1_32(buf) == 2020465729)
                break;
        }

        for (i = -72; i < -51; i++) {
            buf[530] = (byte) i;

            if (sha1_32(buf) == -1819722114)
                break;
        }

        // Eleven candidates, 6 through 16.
        for (i = 6; i < 17; i++) {
            buf[531] = (byte) i;

            if (sha1_32(buf) == -965539938)
                break;
        }

        for (i = -128; i < -108; i++) {
            buf[532] = (byte) i;

            if (sha1_32(buf) == 1333201669)
                break;
        }

        for (i = -94; i < -86; i++) {
            buf[533] = (byte) i;

            if (sha1_32(buf) == -563272319)
                break;
        }

        for (i = -24; i < -11; i++) {
            buf[534] = (byte) i;

            if (sha1_32(buf) == 108932252)
                break;
        }

        // Sixteen candidates, -30 through -15.
        for (i = -30; i < -14; i++) {
            buf[535] = (byte) i;

            if (sha1_32(buf) == -1039864317)
                break;
        }

        for (i = -71; i < -45; i++) {
            buf[536] = (byte) i;

            if (sha1_32(buf) == 1226520253)
                break;
        }

        for (i = -128; i < -118; i++) {
            buf[537] = (byte) i;

            if (sha1_32(buf) == 468953849)
                break;
        }

        for (i = -97; i < -73; i++) {
            buf[538] = (byte) i;

            if (sha1_32(buf) == -1739279612)
                break;
        }

        // Seventeen candidates, -34 through -18.
        for (i = -34; i < -17; i++) {
            buf[539] = (byte) i;

            if (sha1_32(buf) == 628181051)
                break;
        }

        for (i = -83; i < -65; i++) {
            buf[540] = (byte) i;

            if (sha1_32(buf) == -1635381431)
                break;
        }

        for (i = -73; i < -64; i++) {
            buf[541] = (byte) i;

            if (sha1_32(buf) == 1378849720)
                break;
        }

        for (i = 22; i < 43; i++) {
            buf[542] = (byte) i;

            if (sha1_32(buf) == 1632682148)
                break;
        }

        // Thirteen candidates, -38 through -26.
        for (i = -38; i < -25; i++) {
            buf[543] = (byte) i;

            if (sha1_32(buf) == 413864049)
                break;
        }

        for (i = -115; i < -103; i++) {
            buf[544] = (byte) i;

            if (sha1_32(buf) == -1218581205)
                break;
        }

        for (i = -18; i < 1; i++) {
            buf[545] = (byte) i;

            if (sha1_32(buf) == -1006375183)
                break;
        }

        for (i = -72; i < -47; i++) {
            buf[546] = (byte) i;

            if (sha1_32(buf) == 1900137643)
                break;
        }

        // Nineteen candidates, -89 through -71, the same range as index 0.
        for (i = -89; i < -70; i++) {
            buf[547] = (byte) i;

            if (sha1_32(buf) == -1041903842)
                break;
        }

        for (i = 38; i < 59; i++) {
            buf[548] = (byte) i;

            if (sha1_32(buf) == 1791629227)
                break;
        }

        for (i = -103; i < -91; i++) {
            buf[549] = (byte) i;

            if (sha1_32(buf) == -789117211)
                break;
        }

        for (i = -53; i < -30; i++) {
            buf[550] = (byte) i;

            if (sha1_32(buf) == 1956872763)
                break;
        }

        // Twenty-two candidates, -55 through -34.
        for (i = -55; i < -33; i++) {
            buf[551] = (byte) i;

            if (sha1_32(buf) == 79357858)
                break;
        }

        for (i = 59; i < 69; i++) {
            buf[552] = (byte) i;

            if (sha1_32(buf) == -1063981069)
                break;
        }

        for (i = 29; i < 47; i++) {
            buf[553] = (byte) i;

            if (sha1_32(buf) == 1056359824)
                break;
        }

        for (i = -28; i < -3; i++) {
            buf[554] = (byte) i;

            if (sha1_32(buf) == -1494784029)
                break;
        }

        // Fifteen candidates, -93 through -79.
        for (i = -93; i < -78; i++) {
            buf[555] = (byte) i;

            if (sha1_32(buf) == 1022015527)
                break;
        }

        for (i = -43; i < -24; i++) {
            buf[556] = (byte) i;

            if (sha1_32(buf) == 2025521840)
                break;
        }

        for (i = -61; i < -51; i++) {
            buf[557] = (byte) i;

            if (sha1_32(buf) == -1187747366)
                break;
        }

        for (i = -114; i < -101; i++) {
            buf[558] = (byte) i;

            if (sha1_32(buf) == -468533197)
                break;
        }

        for (i = -37; i < -22; i++) {
            buf[559] = (byte) i;

            if (sha1_32(buf) == -2132562490)
                break;
        }

        // Twenty candidates, 75 through 94. The next loop expects this same constant.
        for (i = 75; i < 95; i++) {
            buf[560] = (byte) i;

            if (sha1_32(buf) == 1195804669)
                break;
        }

        // Index 561 shares index 560's constant. At i = 0 the buffer matches index 560's accepted
        // state, so unless a value in -10..-1 happens to pass first, the loop breaks at 0 and
        // leaves a zero byte.
        for (i = -10; i < 9; i++) {
            buf[561] = (byte) i;

            if (sha1_32(buf) == 1195804669)
                break;
        }

        for (i = 40; i < 45; i++) {
            buf[562] = (byte) i;

            if (sha1_32(buf) == 1883028536)
                break;
        }

        for (i = 28; i < 42; i++) {
            buf[563] = (byte) i;

            if (sha1_32(buf) == 1922167455)
                break;
        }

        // Twenty-two candidates, 17 through 38.
        for (i = 17; i < 39; i++) {
            buf[564] = (byte) i;

            if (sha1_32(buf) == -1175054539)
                break;
        }

        for (i = -14; i < -4; i++) {
            buf[565] = (byte) i;

            if (sha1_32(buf) == -482249616)
                break;
        }

        for (i = 60; i < 65; i++) {
            buf[566] = (byte) i;

            if (sha1_32(buf) == 1202786856)
                break;
        }

        for (i = 28; i < 35; i++) {
            buf[567] = (byte) i;

            if (sha1_32(buf) == 362406726)
                break;
        }

        // Seventeen candidates, -49 through -33.
        for (i = -49; i < -32; i++) {
            buf[568] = (byte) i;

            if (sha1_32(buf) == -803825489)
                break;
        }

        for (i = -41; i < -14; i++) {
            buf[569] = (byte) i;

            if (sha1_32(buf) == -232609324)
                break;
        }

        for (i = -106; i < -100; i++) {
            buf[570] = (byte) i;

            if (sha1_32(buf) == 685422481)
                break;
        }

        for (i = 97; i < 106; i++) {
            buf[571] = (byte) i;

            if (sha1_32(buf) == 1814787393)
                break;
        }

        // Fifteen candidates, 10 through 24.
        for (i = 10; i < 25; i++) {
            buf[572] = (byte) i;

            if (sha1_32(buf) == -1135707974)
                break;
        }

        for (i = 42; i < 55; i++) {
            buf[573] = (byte) i;

            if (sha1_32(buf) == -265394730)
                break;
        }

        for (i = 66; i < 71; i++) {
            buf[574] = (byte) i;

            if (sha1_32(buf) == -712931584)
                break;
        }

        for (i = -44; i < -28; i++) {
            buf[575] = (byte) i;

            if (sha1_32(buf) == 1593700274)
                break;
        }

        // Twenty-five candidates, 71 through 95.
        for (i = 71; i < 96; i++) {
            buf[576] = (byte) i;

            if (sha1_32(buf) == -1456539411)
                break;
        }

        for (i = 30; i < 52; i++) {
            buf[577] = (byte) i;

            if (sha1_32(buf) == 120566940)
                break;
        }

        for (i = -128; i < -113; i++) {
            buf[578] = (byte) i;

            if (sha1_32(buf) == -2004312461)
                break;
        }

        for (i = 103; i < 110; i++) {
            buf[579] = (byte) i;

            if (sha1_32(buf) == -62910526)
                break;
        }

        // Eleven candidates, 116 through 126. The bound is 127, so 127 is not tried.
        for (i = 116; i < 127; i++) {
            buf[580] = (byte) i;

            if (sha1_32(buf) == 1222707356)
                break;
        }

        for (i = 31; i < 42; i++) {
            buf[581] = (byte) i;

            if (sha1_32(buf) == 74795001)
                break;
        }

        for (i = 53; i < 70; i++) {
            buf[582] = (byte) i;

            if (sha1_32(buf) == 648058329)
                break;
        }

        for (i = 59; i < 68; i++) {
            buf[583] = (byte) i;

            if (sha1_32(buf) == -1346234691)
                break;
        }

        // Six candidates, -51 through -46.
        for (i = -51; i < -45; i++) {
            buf[584] = (byte) i;

            if (sha1_32(buf) == -1965697099)
                break;
        }

        for (i = 59; i < 72; i++) {
            buf[585] = (byte) i;

            if (sha1_32(buf) == -2109332110)
                break;
        }

        for (i = -1; i < 13; i++) {
            buf[586] = (byte) i;

            if (sha1_32(buf) == -828272370)
                break;
        }

        for (i = -81; i < -62; i++) {
            buf[587] = (byte) i;

            if (sha1_32(buf) == 544346785)
                break;
        }

        // Six candidates, -113 through -108.
        for (i = -113; i < -107; i++) {
            buf[588] = (byte) i;

            if (sha1_32(buf) == -129041151)
                break;
        }

        for (i = -55; i < -46; i++) {
            buf[589] = (byte) i;

            if (sha1_32(buf) == 302738260)
                break;
        }

        for (i = -74; i < -58; i++) {
            buf[590] = (byte) i;

            if (sha1_32(buf) == -2101327827)
                break;
        }

        for (i = 18; i < 30; i++) {
            buf[591] = (byte) i;

            if (sha1_32(buf) == 664600930)
                break;
        }

        // Two candidates, 126 and 127.
        for (i = 126; i < 128; i++) {
            buf[592] = (byte) i;

            if (sha1_32(buf) == -787711814)
                break;
        }

        for (i = -54; i < -47; i++) {
            buf[593] = (byte) i;

            if (sha1_32(buf) == -1117695953)
                break;
        }

        for (i = -64; i < -40; i++) {
            buf[594] = (byte) i;

            if (sha1_32(buf) == 132768693)
                break;
        }

        for (i = -25; i < -2; i++) {
            buf[595] = (byte) i;

            if (sha1_32(buf) == -1472067209)
                break;
        }

        // Seventeen candidates, -15 through 1, including 0.
        for (i = -15; i < 2; i++) {
            buf[596] = (byte) i;

            if (sha1_32(buf) == -1446714020)
                break;
        }

        for (i = -121; i < -93; i++) {
            buf[597] = (byte) i;

            if (sha1_32(buf) == 393963265)
                break;
        }

        for (i = 39; i < 64; i++) {
            buf[598] = (byte) i;

            if (sha1_32(buf) == -1808793543)
                break;
        }

        for (i = 25; i < 40; i++) {
            buf[599] = (byte) i;

            if (sha1_32(buf) == -2115860366)
                break;
        }

        // Seventeen candidates, -122 through -106.
        for (i = -122; i < -105; i++) {
            buf[600] = (byte) i;

            if (sha1_32(buf) == -1292237447)
                break;
        }

        for (i = -127; i < -119; i++) {
            buf[601] = (byte) i;

            if (sha1_32(buf) == -645758601)
                break;
        }

        for (i = 103; i < 128; i++) {
            buf[602] = (byte) i;

            if (sha1_32(buf) == -1416238014)
                break;
        }

        // Four candidates, 124 through 127.
        for (i = 124; i < 128; i++) {
            buf[603] = (byte) i;

            if (sha1_32(buf) == 1437185478)
                break;
        }

        for (i = -98; i < -88; i++) {
            buf[604] = (byte) i;

            if (sha1_32(buf) == -989805712)
                break;
        }

        for (i = -46; i < -28; i++) {
            buf[605] = (byte) i;

            if (sha1_32(buf) == -1099746104)
                break;
        }

        // Sixteen candidates, 100 through 115.
        for (i = 100; i < 116; i++) {
            buf[606] = (byte) i;

            if (sha1_32(buf) == -1915126565)
                break;
        }

        for (i = -67; i < -47; i++) {
            buf[607] = (byte) i;

            if (sha1_32(buf) == -471501506)
                break;
        }

        // Three candidates, -128 through -126.
        for (i = -128; i < -125; i++) {
            buf[608] = (byte) i;

            if (sha1_32(buf) == -1666520865)
                break;
        }

        for (i = -51; i < -29; i++) {
            buf[609] = (byte) i;

            if (sha1_32(buf) == 1649275422)
                break;
        }

        for (i = -128; i < -117; i++) {
            buf[610] = (byte) i;

            if (sha1_32(buf) == -791704486)
                break;
        }

        // Twenty-nine candidates, -29 through -1. The bound 0 leaves zero out.
        for (i = -29; i < 0; i++) {
            buf[611] = (byte) i;

            if (sha1_32(buf) == -1656969849)
                break;
        }

        for (i = 12; i < 17; i++) {
            buf[612] = (byte) i;

            if (sha1_32(buf) == 1118929201)
                break;
        }

        for (i = 106; i < 128; i++) {
            buf[613] = (byte) i;

            if (sha1_32(buf) == -2040828376)
                break;
        }

        for (i = -81; i < -54; i++) {
            buf[614] = (byte) i;

            if (sha1_32(buf) == 576991567)
                break;
        }

        // Fifteen candidates, -44 through -30.
        for (i = -44; i < -29; i++) {
            buf[615] = (byte) i;

            if (sha1_32(buf) == -373184271)
                break;
        }

        for (i = -45; i < -27; i++) {
            buf[616] = (byte) i;

            if (sha1_32(buf) == -242725777)
                break;
        }

        for (i = 103; i < 124; i++) {
            buf[617] = (byte) i;

            if (sha1_32(buf) == -582891796)
                break;
        }

        for (i = 48; i < 68; i++) {
            buf[618] = (byte) i;

            if (sha1_32(buf) == -1009349743)
                break;
        }

        // Twenty candidates, -128 through -109.
        for (i = -128; i < -108; i++) {
            buf[619] = (byte) i;

            if (sha1_32(buf) == 355020279)
                break;
        }

        for (i = 115; i < 124; i++) {
            buf[620] = (byte) i;

            if (sha1_32(buf) == -1902546269)
                break;
        }

        for (i = 74; i < 84; i++) {
            buf[621] = (byte) i;

            if (sha1_32(buf) == 441008297)
                break;
        }

        for (i = 97; i < 109; i++) {
            buf[622] = (byte) i;

            if (sha1_32(buf) == -477386702)
                break;
        }

        // Starts at 0, so the first digest repeats index 622's accepted state and matches index
        // 622's constant rather than this one. Candidates run up to 21.
        for (i = 0; i < 22; i++) {
            buf[623] = (byte) i;

            if (sha1_32(buf) == 1104847048)
                break;
        }

        for (i = -128; i < -107; i++) {
            buf[624] = (byte) i;

            if (sha1_32(buf) == -1767267048)
                break;
        }

        for (i = -74; i < -60; i++) {
            buf[625] = (byte) i;

            if (sha1_32(buf) == 1680919440)
                break;
        }

        for (i = -41; i < -15; i++) {
            buf[626] = (byte) i;

            if (sha1_32(buf) == 138252415)
                break;
        }

        // Also starts at 0, with the same effect relative to index 626. There are 24 candidates, 0
        // through 23.
        for (i = 0; i < 24; i++) {
            buf[627] = (byte) i;

            if (sha1_32(buf) == 1265984226)
                break;
        }

        for (i = 49; i < 60; i++) {
            buf[628] = (byte) i;

            if (sha1_32(buf) == -783669652)
                break;
        }

        for (i = -107; i < -96; i++) {
            buf[629] = (byte) i;

            if (sha1_32(buf) == -1859566811)
                break;
        }

        // Three candidates, 39 through 41.
        for (i = 39; i < 42; i++) {
            buf[630] = (byte) i;

            if (sha1_32(buf) == -521343297)
                break;
        }

        for (i = 32; i < 47; i++) {
            buf[631] = (byte) i;

            if (sha1_32(buf) == -1981315042)
                break;
        }

        for (i = 79; i < 96; i++) {
            buf[632] = (byte) i;

            if (sha1_32(buf) == 100284479)
                break;
        }

        for (i = 96; i < 120; i++) {
            buf[633] = (byte) i;

            if (sha1_32(buf) == -569626557)
                break;
        }

        // Eight candidates, -93 through -86.
        for (i = -93; i < -85; i++) {
            buf[634] = (byte) i;

            if (sha1_32(buf) == -1993423036)
                break;
        }

        for (i = -13; i < 4; i++) {
            buf[635] = (byte) i;

            if (sha1_32(buf) == 682143054)
                break;
        }

        for (i = 16; i < 29; i++) {
            buf[636] = (byte) i;

            if (sha1_32(buf) == -1417341065)
                break;
        }

        for (i = 90; i < 103; i++) {
            buf[637] = (byte) i;

            if (sha1_32(buf) == -732184617)
                break;
        }

        // Twenty-two candidates, 14 through 35.
        for (i = 14; i < 36; i++) {
            buf[638] = (byte) i;

            if (sha1_32(buf) == 430169457)
                break;
        }

        for (i = -35; i < -21; i++) {
            buf[639] = (byte) i;

            if (sha1_32(buf) == -278182624)
                break;
        }

        for (i = 63; i < 86; i++) {
            buf[640] = (byte) i;

            if (sha1_32(buf) == -101557805)
                break;
        }

        for (i = -24; i < -17; i++) {
            buf[641] = (byte) i;

            if (sha1_32(buf) == -1679531435)
                break;
        }

        // Twenty-three candidates, -81 through -59.
        for (i = -81; i < -58; i++) {
            buf[642] = (byte) i;

            if (sha1_32(buf) == 1827429484)
                break;
        }

        for (i = 79; i < 89; i++) {
            buf[643] = (byte) i;

            if (sha1_32(buf) == 1024930280)
                break;
        }

        for (i = 63; i < 79; i++) {
            buf[644] = (byte) i;

            if (sha1_32(buf) == -521966563)
                break;
        }

        for (i = -9; i < 10; i++) {
            buf[645] = (byte) i;

            if (sha1_32(buf) == -1780942596)
                break;
        }

        // Eighteen candidates, 96 through 113.
        for (i = 96; i < 114; i++) {
            buf[646] = (byte) i;

            if (sha1_32(buf) == 931241505)
                break;
        }

        for (i = -113; i < -94; i++) {
            buf[647] = (byte) i;

            if (sha1_32(buf) == 1667733859)
                break;
        }

        for (i = -102; i < -82; i++) {
            buf[648] = (byte) i;

            if (sha1_32(buf) == 93550752)
                break;
        }

        for (i = 50; i < 62; i++) {
            buf[649] = (byte) i;

            if (sha1_32(buf) == 807191961)
                break;
        }

        // Twenty-eight candidates, -8 through 19. The constant 13281783 is 0x00CAA9F7, so the
        // digest that passes begins 00 CA A9 F7.
        for (i = -8; i < 20; i++) {
            buf[650] = (byte) i;

            if (sha1_32(buf) == 13281783)
                break;
        }

        for (i = 4; i < 10; i++) {
            buf[651] = (byte) i;

            if (sha1_32(buf) == 108492605)
                break;
        }

        for (i = 18; i < 41; i++) {
            buf[652] = (byte) i;

            if (sha1_32(buf) == -1595217106)
                break;
        }

        for (i = -108; i < -92; i++) {
            buf[653] = (byte) i;

            if (sha1_32(buf) == 269654217)
                break;
        }

        for (i = -122; i < -106; i++) {
            buf[654] = (byte) i;

            if (sha1_32(buf) == -1724982908)
                break;
        }

        // Four candidates, -126 through -123.
        for (i = -126; i < -122; i++) {
            buf[655] = (byte) i;

            if (sha1_32(buf) == -1229385914)
                break;
        }

        for (i = -36; i < -23; i++) {
            buf[656] = (byte) i;

            if (sha1_32(buf) == -1304274401)
                break;
        }

        for (i = 21; i < 37; i++) {
            buf[657] = (byte) i;

            if (sha1_32(buf) == -259028025)
                break;
        }

        for (i = -120; i < -106; i++) {
            buf[658] = (byte) i;

            if (sha1_32(buf) == -1350686217)
                break;
        }

        // Twenty-seven candidates, -33 through -7.
        for (i = -33; i < -6; i++) {
            buf[659] = (byte) i;

            if (sha1_32(buf) == -59155361)
                break;
        }

        for (i = 70; i < 79; i++) {
            buf[660] = (byte) i;

            if (sha1_32(buf) == 1904661118)
                break;
        }

        for (i = 60; i < 74; i++) {
            buf[661] = (byte) i;

            if (sha1_32(buf) == -1433179709)
                break;
        }

        for (i = -61; i < -42; i++) {
            buf[662] = (byte) i;

            if (sha1_32(buf) == -1909338952)
                break;
        }

        // Twenty candidates, 62 through 81.
        for (i = 62; i < 82; i++) {
            buf[663] = (byte) i;

            if (sha1_32(buf) == -2136769956)
                break;
        }

        for (i = 52; i < 59; i++) {
            buf[664] = (byte) i;

            if (sha1_32(buf) == 1875421302)
                break;
        }

        for (i = 81; i < 100; i++) {
            buf[665] = (byte) i;

            if (sha1_32(buf) == -1461884549)
                break;
        }

        for (i = 81; i < 98; i++) {
            buf[666] = (byte) i;

            if (sha1_32(buf) == 926946466)
                break;
        }

        // Six candidates, 111 through 116.
        for (i = 111; i < 117; i++) {
            buf[667] = (byte) i;

            if (sha1_32(buf) == -1996925923)
                break;
        }

        for (i = -63; i < -38; i++) {
            buf[668] = (byte) i;

            if (sha1_32(buf) == 121212175)
                break;
        }

        for (i = -118; i < -110; i++) {
            buf[669] = (byte) i;

            if (sha1_32(buf) == -1384277318)
                break;
        }

        for (i = -54; i < -30; i++) {
            buf[670] = (byte) i;

            if (sha1_32(buf) == 1393032408)
                break;
        }

        // Eleven candidates, -111 through -101.
        for (i = -111; i < -100; i++) {
            buf[671] = (byte) i;

            if (sha1_32(buf) == 546537720)
                break;
        }

        for (i = 63; i < 77; i++) {
            buf[672] = (byte) i;

            if (sha1_32(buf) == -70942088)
                break;
        }

        for (i = 115; i < 126; i++) {
            buf[673] = (byte) i;

            if (sha1_32(buf) == 1215416125)
                break;
        }

        // Four candidates, 50 through 53.
        for (i = 50; i < 54; i++) {
            buf[674] = (byte) i;

            if (sha1_32(buf) == -58605414)
                break;
        }

        for (i = -42; i < -16; i++) {
            buf[675] = (byte) i;

            if (sha1_32(buf) == 1669961173)
                break;
        }

        for (i = 18; i < 25; i++) {
            buf[676] = (byte) i;

            if (sha1_32(buf) == -239051003)
                break;
        }

        for (i = -50; i < -43; i++) {
            buf[677] = (byte) i;

            if (sha1_32(buf) == -1744936085)
                break;
        }

        // Fifteen candidates, 12 through 26.
        for (i = 12; i < 27; i++) {
            buf[678] = (byte) i;

            if (sha1_32(buf) == -1205040484)
                break;
        }

        for (i = 28; i < 53; i++) {
            buf[679] = (byte) i;

            if (sha1_32(buf) == -152559843)
                break;
        }

        for (i = -45; i < -19; i++) {
            buf[680] = (byte) i;

            if (sha1_32(buf) == -368226324)
                break;
        }

        for (i = -67; i < -49; i++) {
            buf[681] = (byte) i;

            if (sha1_32(buf) == 1741073415)
                break;
        }

        // Twenty candidates, 66 through 85.
        for (i = 66; i < 86; i++) {
            buf[682] = (byte) i;

            if (sha1_32(buf) == 2121614571)
                break;
        }

        for (i = -104; i < -92; i++) {
            buf[683] = (byte) i;

            if (sha1_32(buf) == -806196064)
                break;
        }

        for (i = -128; i < -118; i++) {
            buf[684] = (byte) i;

            if (sha1_32(buf) == -2064844153)
                break;
        }

        for (i = -107; i < -91; i++) {
            buf[685] = (byte) i;

            if (sha1_32(buf) == -1417686635)
                break;
        }

        // Twenty-four candidates, 80 through 103.
        for (i = 80; i < 104; i++) {
            buf[686] = (byte) i;

            if (sha1_32(buf) == 1480004485)
                break;
        }

        for (i = -87; i < -65; i++) {
            buf[687] = (byte) i;

            if (sha1_32(buf) == 1376407986)
                break;
        }

        for (i = 107; i < 128; i++) {
            buf[688] = (byte) i;

            if (sha1_32(buf) == 1604785995)
                break;
        }

        for (i = -90; i < -64; i++) {
            buf[689] = (byte) i;

            if (sha1_32(buf) == 1614542094)
                break;
        }

        // Three candidates, 91 through 93.
        for (i = 91; i < 94; i++) {
            buf[690] = (byte) i;

            if (sha1_32(buf) == -1101955825)
                break;
        }

        // Six candidates, 86 through 91.
        for (i = 86; i < 92; i++) {
            buf[691] = (byte) i;

            if (sha1_32(buf) == 1338556667)
                break;
        }

        for (i = -107; i < -86; i++) {
            buf[692] = (byte) i;

            if (sha1_32(buf) == -648123183)
                break;
        }

        for (i = -85; i < -77; i++) {
            buf[693] = (byte) i;

            if (sha1_32(buf) == 217509117)
                break;
        }

        for (i = -86; i < -72; i++) {
            buf[694] = (byte) i;

            if (sha1_32(buf) == 201182612)
                break;
        }

        // Fourteen candidates, 63 through 76.
        for (i = 63; i < 77; i++) {
            buf[695] = (byte) i;

            if (sha1_32(buf) == -2074662505)
                break;
        }

        for (i = -25; i < -19; i++) {
            buf[696] = (byte) i;

            if (sha1_32(buf) == -1773930144)
                break;
        }

        for (i = -30; i < -3; i++) {
            buf[697] = (byte) i;

            if (sha1_32(buf) == -1366196518)
                break;
        }

        for (i = 71; i < 92; i++) {
            buf[698] = (byte) i;

            if (sha1_32(buf) == -908395969)
                break;
        }

        // Nineteen candidates, -56 through -38.
        for (i = -56; i < -37; i++) {
            buf[699] = (byte) i;

            if (sha1_32(buf) == -744579689)
                break;
        }

        for (i = -110; i < -89; i++) {
            buf[700] = (byte) i;

            if (sha1_32(buf) == -316881017)
                break;
        }

        for (i = -19; i < 1; i++) {
            buf[701] = (byte) i;

            if (sha1_32(buf) == 832737145)
                break;
        }

        // Six candidates, -7 through -2.
        for (i = -7; i < -1; i++) {
            buf[702] = (byte) i;

            if (sha1_32(buf) == -25596977)
                break;
        }

        for (i = 37; i < 50; i++) {
            buf[703] = (byte) i;

            if (sha1_32(buf) == 804494576)
                break;
        }

        for (i = -16; i < 8; i++) {
            buf[704] = (byte) i;

            if (sha1_32(buf) == -726544105)
                break;
        }

        for (i = -80; i < -72; i++) {
            buf[705] = (byte) i;

            if (sha1_32(buf) == -1833465127)
                break;
        }

        // Five candidates, 33 through 37.
        for (i = 33; i < 38; i++) {
            buf[706] = (byte) i;

            if (sha1_32(buf) == 1725718098)
                break;
        }

        for (i = -13; i < -1; i++) {
            buf[707] = (byte) i;

            if (sha1_32(buf) == 1508827365)
                break;
        }

        for (i = -91; i < -74; i++) {
            buf[708] = (byte) i;

            if (sha1_32(buf) == -2062080982)
                break;
        }

        for (i = 2; i < 23; i++) {
            buf[709] = (byte) i;

            if (sha1_32(buf) == -1003065326)
                break;
        }

        // Thirteen candidates, 115 through 127.
        for (i = 115; i < 128; i++) {
            buf[710] = (byte) i;

            if (sha1_32(buf) == 994010463)
                break;
        }

        for (i = 41; i < 45; i++) {
            buf[711] = (byte) i;

            if (sha1_32(buf) == 181573603)
                break;
        }

        for (i = 61; i < 81; i++) {
            buf[712] = (byte) i;

            if (sha1_32(buf) == 1143112183)
                break;
        }

        for (i = -17; i < 6; i++) {
            buf[713] = (byte) i;

            if (sha1_32(buf) == -876848260)
                break;
        }

        for (i = 121; i < 128; i++) {
            buf[714] = (byte) i;

            if (sha1_32(buf) == 954828450)
                break;
        }

        // Fourteen candidates, -13 through 0. The next loop reuses this constant.
        for (i = -13; i < 1; i++) {
            buf[715] = (byte) i;

            if (sha1_32(buf) == -338406535)
                break;
        }

        // Index 716 expects the same constant as index 715. At i = 0 the buffer equals index 715's
        // accepted state, so unless -2 or -1 happens to pass first, the loop stops at 0 and the
        // byte stays zero.
        for (i = -2; i < 11; i++) {
            buf[716] = (byte) i;

            if (sha1_32(buf) == -338406535)
                break;
        }

        for (i = -3; i < 11; i++) {
            buf[717] = (byte) i;

            if (sha1_32(buf) == -1234914984)
                break;
        }

        for (i = 114; i < 125; i++) {
            buf[718] = (byte) i;

            if (sha1_32(buf) == -1691488375)
                break;
        }

        for (i = 87; i < 99; i++) {
            buf[719] = (byte) i;

            if (sha1_32(buf) == -2124648335)
                break;
        }

        // Eighteen candidates, -95 through -78.
        for (i = -95; i < -77; i++) {
            buf[720] = (byte) i;

            if (sha1_32(buf) == -760423068)
                break;
        }

        for (i = -47; i < -26; i++) {
            buf[721] = (byte) i;

            if (sha1_32(buf) == 164423060)
                break;
        }

        for (i = 13; i < 29; i++) {
            buf[722] = (byte) i;

            if (sha1_32(buf) == -2002731704)
                break;
        }

        // Three candidates, -37 through -35.
        for (i = -37; i < -34; i++) {
            buf[723] = (byte) i;

            if (sha1_32(buf) == -1611590869)
                break;
        }

        for (i = -109; i < -101; i++) {
            buf[724] = (byte) i;

            if (sha1_32(buf) == -848315970)
                break;
        }

        for (i = 84; i < 111; i++) {
            buf[725] = (byte) i;

            if (sha1_32(buf) == -1467169877)
                break;
        }

        for (i = 33; i < 45; i++) {
            buf[726] = (byte) i;

            if (sha1_32(buf) == 1457416736)
                break;
        }

        // Fourteen candidates, 96 through 109.
        for (i = 96; i < 110; i++) {
            buf[727] = (byte) i;

            if (sha1_32(buf) == -105707127)
                break;
        }

        for (i = -46; i < -33; i++) {
            buf[728] = (byte) i;

            if (sha1_32(buf) == -264505214)
                break;
        }

        for (i = 74; i < 92; i++) {
            buf[729] = (byte) i;

            if (sha1_32(buf) == 2125870253)
                break;
        }

        for (i = -116; i < -107; i++) {
            buf[730] = (byte) i;

            if (sha1_32(buf) == 64284963)
                break;
        }

        // Two candidates, 126 and 127.
        for (i = 126; i < 128; i++) {
            buf[731] = (byte) i;

            if (sha1_32(buf) == 633576509)
                break;
        }

        // Six candidates, -128 through -123.
        for (i = -128; i < -122; i++) {
            buf[732] = (byte) i;

            if (sha1_32(buf) == -271642487)
                break;
        }

        for (i = 100; i < 115; i++) {
            buf[733] = (byte) i;

            if (sha1_32(buf) == 456127558)
                break;
        }

        for (i = 42; i < 61; i++) {
            buf[734] = (byte) i;

            if (sha1_32(buf) == 37370524)
                break;
        }

        for (i = 115; i < 128; i++) {
            buf[735] = (byte) i;

            if (sha1_32(buf) == -661393171)
                break;
        }

        for (i = -62; i < -36; i++) {
            buf[736] = (byte) i;

            if (sha1_32(buf) == 742991755)
                break;
        }

        // Twelve candidates, 97 through 108. The constant -3984478 is 0xFFC333A2, so a passing
        // digest starts FF C3 33 A2.
        for (i = 97; i < 109; i++) {
            buf[737] = (byte) i;

            if (sha1_32(buf) == -3984478)
                break;
        }

        for (i = 71; i < 87; i++) {
            buf[738] = (byte) i;

            if (sha1_32(buf) == -343190968)
                break;
        }

        for (i = -123; i < -105; i++) {
            buf[739] = (byte) i;

            if (sha1_32(buf) == -645656819)
                break;
        }

        for (i = 42; i < 48; i++) {
            buf[740] = (byte) i;

            if (sha1_32(buf) == -1012151365)
                break;
        }

        // Thirteen candidates, -26 through -14.
        for (i = -26; i < -13; i++) {
            buf[741] = (byte) i;

            if (sha1_32(buf) == -928423622)
                break;
        }

        for (i = 114; i < 128; i++) {
            buf[742] = (byte) i;

            if (sha1_32(buf) == -660606701)
                break;
        }

        for (i = -84; i < -72; i++) {
            buf[743] = (byte) i;

            if (sha1_32(buf) == -2003966183)
                break;
        }

        for (i = 70; i < 84; i++) {
            buf[744] = (byte) i;

            if (sha1_32(buf) == -783217195)
                break;
        }

        // Twenty-eight candidates, -124 through -97.
        for (i = -124; i < -96; i++) {
            buf[745] = (byte) i;

            if (sha1_32(buf) == -1518421626)
                break;
        }

        for (i = -73; i < -56; i++) {
            buf[746] = (byte) i;

            if (sha1_32(buf) == 495420430)
                break;
        }

        for (i = 34; i < 57; i++) {
            buf[747] = (byte) i;

            if (sha1_32(buf) == 2023498300)
                break;
        }

        for (i = -126; i < -108; i++) {
            buf[748] = (byte) i;

            if (sha1_32(buf) == 524982775)
                break;
        }

        // Twenty-one candidates, 90 through 110.
        for (i = 90; i < 111; i++) {
            buf[749] = (byte) i;

            if (sha1_32(buf) == 47200444)
                break;
        }

        for (i = -50; i < -32; i++) {
            buf[750] = (byte) i;

            if (sha1_32(buf) == -61242500)
                break;
        }

        for (i = 55; i < 73; i++) {
            buf[751] = (byte) i;

            if (sha1_32(buf) == -505620771)
                break;
        }

        for (i = -41; i < -32; i++) {
            buf[752] = (byte) i;

            if (sha1_32(buf) == 2040487796)
                break;
        }

        // Eighteen candidates, -100 through -83.
        for (i = -100; i < -82; i++) {
            buf[753] = (byte) i;

            if (sha1_32(buf) == -2098546596)
                break;
        }

        for (i = -123; i < -105; i++) {
            buf[754] = (byte) i;

            if (sha1_32(buf) == 1021501297)
                break;
        }

        for (i = 13; i < 30; i++) {
            buf[755] = (byte) i;

            if (sha1_32(buf) == 1159897451)
                break;
        }

        for (i = 45; i < 58; i++) {
            buf[756] = (byte) i;

            if (sha1_32(buf) == -904314299)
                break;
        }

        // Five candidates, -18 through -14.
        for (i = -18; i < -13; i++) {
            buf[757] = (byte) i;

            if (sha1_32(buf) == -9118139)
                break;
        }

        for (i = 49; i < 64; i++) {
            buf[758] = (byte) i;

            if (sha1_32(buf) == -457336546)
                break;
        }

        for (i = 19; i < 37; i++) {
            buf[759] = (byte) i;

            if (sha1_32(buf) == -760911151)
                break;
        }

        for (i = -10; i < 15; i++) {
            buf[760] = (byte) i;

            if (sha1_32(buf) == -898798746)
                break;
        }

        // Twenty-seven candidates, 66 through 92.
        for (i = 66; i < 93; i++) {
            buf[761] = (byte) i;

            if (sha1_32(buf) == -702425297)
                break;
        }

        for (i = -7; i < 16; i++) {
            buf[762] = (byte) i;

            if (sha1_32(buf) == -1254024352)
                break;
        }

        for (i = 35; i < 41; i++) {
            buf[763] = (byte) i;

            if (sha1_32(buf) == -263952644)
                break;
        }

        for (i = 85; i < 111; i++) {
            buf[764] = (byte) i;

            if (sha1_32(buf) == -1663687998)
                break;
        }

        for (i = -128; i < -107; i++) {
            buf[765] = (byte) i;

            if (sha1_32(buf) == -19498294)
                break;
        }

        // Four candidates, -21 through -18.
        for (i = -21; i < -17; i++) {
            buf[766] = (byte) i;

            if (sha1_32(buf) == 1070474707)
                break;
        }

        for (i = 41; i < 59; i++) {
            buf[767] = (byte) i;

            if (sha1_32(buf) == 1158485381)
                break;
        }

        for (i = -78; i < -70; i++) {
            buf[768] = (byte) i;

            if (sha1_32(buf) == 971668202)
                break;
        }

        for (i = -105; i < -97; i++) {
            buf[769] = (byte) i;

            if (sha1_32(buf) == 1139399307)
                break;
        }

        // Ten candidates, -67 through -58.
        for (i = -67; i < -57; i++) {
            buf[770] = (byte) i;

            if (sha1_32(buf) == 1898453624)
                break;
        }

        for (i = -122; i < -115; i++) {
            buf[771] = (byte) i;

            if (sha1_32(buf) == 1747385856)
                break;
        }

        for (i = -70; i < -56; i++) {
            buf[772] = (byte) i;

            if (sha1_32(buf) == 1603307233)
                break;
        }

        // Three candidates, -36 through -34.
        for (i = -36; i < -33; i++) {
            buf[773] = (byte) i;

            if (sha1_32(buf) == 119441664)
                break;
        }

        for (i = -16; i < 2; i++) {
            buf[774] = (byte) i;

            if (sha1_32(buf) == 2089961442)
                break;
        }

        for (i = -88; i < -76; i++) {
            buf[775] = (byte) i;

            if (sha1_32(buf) == 1509462836)
                break;
        }

        for (i = 86; i < 104; i++) {
            buf[776] = (byte) i;

            if (sha1_32(buf) == -17909538)
                break;
        }

        for (i = -128; i < -116; i++) {
            buf[777] = (byte) i;

            if (sha1_32(buf) == 263320811)
                break;
        }

        // Twenty-five candidates, 103 through 127.
        for (i = 103; i < 128; i++) {
            buf[778] = (byte) i;

            if (sha1_32(buf) == -1824738239)
                break;
        }

        for (i = -88; i < -72; i++) {
            buf[779] = (byte) i;

            if (sha1_32(buf) == -905179362)
                break;
        }

        for (i = -24; i < -15; i++) {
            buf[780] = (byte) i;

            if (sha1_32(buf) == -2132421490)
                break;
        }

        for (i = -62; i < -41; i++) {
            buf[781] = (byte) i;

            if (sha1_32(buf) == 1815330726)
                break;
        }

        // Twelve candidates, -8 through 3, including 0.
        for (i = -8; i < 4; i++) {
            buf[782] = (byte) i;

            if (sha1_32(buf) == 1380675499)
                break;
        }

        for (i = -118; i < -105; i++) {
            buf[783] = (byte) i;

            if (sha1_32(buf) == 588851354)
                break;
        }

        for (i = -128; i < -112; i++) {
            buf[784] = (byte) i;

            if (sha1_32(buf) == -191248334)
                break;
        }

        // Five candidates, -83 through -79.
        for (i = -83; i < -78; i++) {
            buf[785] = (byte) i;

            if (sha1_32(buf) == -1990539716)
                break;
        }

        for (i = 14; i < 26; i++) {
            buf[786] = (byte) i;

            if (sha1_32(buf) == -653652820)
                break;
        }

        for (i = -128; i < -115; i++) {
            buf[787] = (byte) i;

            if (sha1_32(buf) == -274587506)
                break;
        }

        for (i = -55; i < -27; i++) {
            buf[788] = (byte) i;

            if (sha1_32(buf) == 291008942)
                break;
        }

        for (i = -91; i < -66; i++) {
            buf[789] = (byte) i;

            if (sha1_32(buf) == 1609962106)
                break;
        }

        // Four candidates, 64 through 67.
        for (i = 64; i < 68; i++) {
            buf[790] = (byte) i;

            if (sha1_32(buf) == 1790351804)
                break;
        }

        for (i = 38; i < 50; i++) {
            buf[791] = (byte) i;

            if (sha1_32(buf) == -1869786003)
                break;
        }

        for (i = -102; i < -88; i++) {
            buf[792] = (byte) i;

            if (sha1_32(buf) == 401861960)
                break;
        }

        for (i = 72; i < 82; i++) {
            buf[793] = (byte) i;

            if (sha1_32(buf) == -180028781)
                break;
        }

        // Fifteen candidates, -121 through -107.
        for (i = -121; i < -106; i++) {
            buf[794] = (byte) i;

            if (sha1_32(buf) == 476077897)
                break;
        }

        for (i = -12; i < 5; i++) {
            buf[795] = (byte) i;

            if (sha1_32(buf) == -1455205747)
                break;
        }

        for (i = -47; i < -27; i++) {
            buf[796] = (byte) i;

            if (sha1_32(buf) == 1245697564)
                break;
        }

        for (i = -5; i < 10; i++) {
            buf[797] = (byte) i;

            if (sha1_32(buf) == 563130381)
                break;
        }

        // Seven candidates, -76 through -70.
        for (i = -76; i < -69; i++) {
            buf[798] = (byte) i;

            if (sha1_32(buf) == 713816962)
                break;
        }

        for (i = -128; i < -119; i++) {
            buf[799] = (byte) i;

            if (sha1_32(buf) == 425697592)
                break;
        }

        for (i = 98; i < 116; i++) {
            buf[800] = (byte) i;

            if (sha1_32(buf) == 1245053337)
                break;
        }

        for (i = 112; i < 119; i++) {
            buf[801] = (byte) i;

            if (sha1_32(buf) == -565595128)
                break;
        }

        // Eleven candidates, 18 through 28.
        for (i = 18; i < 29; i++) {
            buf[802] = (byte) i;

            if (sha1_32(buf) == 1475976140)
                break;
        }

        for (i = 83; i < 102; i++) {
            buf[803] = (byte) i;

            if (sha1_32(buf) == 874897872)
                break;
        }

        for (i = 49; i < 72; i++) {
            buf[804] = (byte) i;

            if (sha1_32(buf) == -955523702)
                break;
        }

        for (i = -45; i < -31; i++) {
            buf[805] = (byte) i;

            if (sha1_32(buf) == -143021508)
                break;
        }

        // Nine candidates, 117 through 125.
        for (i = 117; i < 126; i++) {
            buf[806] = (byte) i;

            if (sha1_32(buf) == -1047384130)
                break;
        }

        for (i = -13; i < 4; i++) {
            buf[807] = (byte) i;

            if (sha1_32(buf) == -347173060)
                break;
        }

        for (i = -71; i < -56; i++) {
            buf[808] = (byte) i;

            if (sha1_32(buf) == 240785666)
                break;
        }

        // Four candidates, 65 through 68.
        for (i = 65; i < 69; i++) {
            buf[809] = (byte) i;

            if (sha1_32(buf) == 1890711126)
                break;
        }

        // Three candidates, -14 through -12.
        for (i = -14; i < -11; i++) {
            buf[810] = (byte) i;

            if (sha1_32(buf) == -1250926163)
                break;
        }

        for (i = 93; i < 108; i++) {
            buf[811] = (byte) i;

            if (sha1_32(buf) == -164883359)
                break;
        }

        for (i = 104; i < 119; i++) {
            buf[812] = (byte) i;

            if (sha1_32(buf) == -1268872251)
                break;
        }

        for (i = -78; i < -62; i++) {
            buf[813] = (byte) i;

            if (sha1_32(buf) == 1182211050)
                break;
        }

        for (i = -57; i < -37; i++) {
            buf[814] = (byte) i;

            if (sha1_32(buf) == -1313531455)
                break;
        }

        // Six candidates, -46 through -41.
        for (i = -46; i < -40; i++) {
            buf[815] = (byte) i;

            if (sha1_32(buf) == -713995269)
                break;
        }

        for (i = -59; i < -31; i++) {
            buf[816] = (byte) i;

            if (sha1_32(buf) == 1691487054)
                break;
        }

        for (i = 91; i < 114; i++) {
            buf[817] = (byte) i;

            if (sha1_32(buf) == -535575322)
                break;
        }

        for (i = 16; i < 42; i++) {
            buf[818] = (byte) i;

            if (sha1_32(buf) == 1419549900)
                break;
        }

        // Five candidates, 78 through 82.
        for (i = 78; i < 83; i++) {
            buf[819] = (byte) i;

            if (sha1_32(buf) == -816560283)
                break;
        }

        for (i = -108; i < -96; i++) {
            buf[820] = (byte) i;

            if (sha1_32(buf) == 61597592)
                break;
        }

        for (i = 112; i < 118; i++) {
            buf[821] = (byte) i;

            if (sha1_32(buf) == 869895579)
                break;
        }

        for (i = 3; i < 17; i++) {
            buf[822] = (byte) i;

            if (sha1_32(buf) == -467307457)
                break;
        }

        // Fifteen candidates, 112 through 126.
        for (i = 112; i < 127; i++) {
            buf[823] = (byte) i;

            if (sha1_32(buf) == 1784973583)
                break;
        }

        for (i = -35; i < -11; i++) {
            buf[824] = (byte) i;

            if (sha1_32(buf) == -2038715018)
                break;
        }

        for (i = -83; i < -65; i++) {
            buf[825] = (byte) i;

            if (sha1_32(buf) == 1821964779)
                break;
        }

        for (i = -81; i < -63; i++) {
            buf[826] = (byte) i;

            if (sha1_32(buf) == 384957117)
                break;
        }

        // Twenty-five candidates, 103 through 127.
        for (i = 103; i < 128; i++) {
            buf[827] = (byte) i;

            if (sha1_32(buf) == 308755402)
                break;
        }

        for (i = -52; i < -35; i++) {
            buf[828] = (byte) i;

            if (sha1_32(buf) == 386300772)
                break;
        }

        for (i = -116; i < -99; i++) {
            buf[829] = (byte) i;

            if (sha1_32(buf) == -1086821654)
                break;
        }

        for (i = 60; i < 67; i++) {
            buf[830] = (byte) i;

            if (sha1_32(buf) == -166079583)
                break;
        }

        // Twenty-two candidates, -41 through -20.
        for (i = -41; i < -19; i++) {
            buf[831] = (byte) i;

            if (sha1_32(buf) == -948256853)
                break;
        }

        for (i = -121; i < -98; i++) {
            buf[832] = (byte) i;

            if (sha1_32(buf) == -1879349826)
                break;
        }

        for (i = 88; i < 114; i++) {
            buf[833] = (byte) i;

            if (sha1_32(buf) == 1822881130)
                break;
        }

        for (i = 3; i < 15; i++) {
            buf[834] = (byte) i;

            if (sha1_32(buf) == -506230595)
                break;
        }

        for (i = -107; i < -95; i++) {
            buf[835] = (byte) i;

            if (sha1_32(buf) == -586952477)
                break;
        }

        // Twenty-one candidates, -21 through -1. Zero is excluded by the bound.
        for (i = -21; i < 0; i++) {
            buf[836] = (byte) i;

            if (sha1_32(buf) == -2047773411)
                break;
        }

        for (i = -99; i < -81; i++) {
            buf[837] = (byte) i;

            if (sha1_32(buf) == -241987276)
                break;
        }

        for (i = 83; i < 99; i++) {
            buf[838] = (byte) i;

            if (sha1_32(buf) == 1556322888)
                break;
        }

        // Five candidates, 24 through 28.
        for (i = 24; i < 29; i++) {
            buf[839] = (byte) i;

            if (sha1_32(buf) == -310961979)
                break;
        }

        for (i = -67; i < -55; i++) {
            buf[840] = (byte) i;

            if (sha1_32(buf) == -445566096)
                break;
        }

        for (i = 112; i < 122; i++) {
            buf[841] = (byte) i;

            if (sha1_32(buf) == -905596743)
                break;
        }

        for (i = -27; i < -14; i++) {
            buf[842] = (byte) i;

            if (sha1_32(buf) == 1322963295)
                break;
        }

        // Thirteen candidates, -89 through -77. The constant 12480008 is 0x00BE6E08, so the
        // accepted digest begins 00 BE 6E 08.
        for (i = -89; i < -76; i++) {
            buf[843] = (byte) i;

            if (sha1_32(buf) == 12480008)
                break;
        }

        for (i = 37; i < 61; i++) {
            buf[844] = (byte) i;

            if (sha1_32(buf) == -1617138825)
                break;
        }

        for (i = 28; i < 44; i++) {
            buf[845] = (byte) i;

            if (sha1_32(buf) == -1295109810)
                break;
        }

        for (i = 83; i < 92; i++) {
            buf[846] = (byte) i;

            if (sha1_32(buf) == -1854748053)
                break;
        }

        for (i = -85; i < -70; i++) {
            buf[847] = (byte) i;

            if (sha1_32(buf) == 421886755)
                break;
        }

        // Seven candidates, 26 through 32.
        for (i = 26; i < 33; i++) {
            buf[848] = (byte) i;

            if (sha1_32(buf) == -75806487)
                break;
        }

        for (i = 15; i < 30; i++) {
            buf[849] = (byte) i;

            if (sha1_32(buf) == -2107708947)
                break;
        }

        for (i = 80; i < 102; i++) {
            buf[850] = (byte) i;

            if (sha1_32(buf) == 1538364681)
                break;
        }

        for (i = -80; i < -60; i++) {
            buf[851] = (byte) i;

            if (sha1_32(buf) == 981921938)
                break;
        }

        // Six candidates, -110 through -105.
        for (i = -110; i < -104; i++) {
            buf[852] = (byte) i;

            if (sha1_32(buf) == -1693963890)
                break;
        }

        for (i = 115; i < 128; i++) {
            buf[853] = (byte) i;

            if (sha1_32(buf) == 297962156)
                break;
        }

        for (i = -46; i < -24; i++) {
            buf[854] = (byte) i;

            if (sha1_32(buf) == 1946955374)
                break;
        }

        for (i = -5; i < 24; i++) {
            buf[855] = (byte) i;

            if (sha1_32(buf) == 846206218)
                break;
        }

        // Thirteen candidates, -62 through -50.
        for (i = -62; i < -49; i++) {
            buf[856] = (byte) i;

            if (sha1_32(buf) == -113914732)
                break;
        }

        for (i = 82; i < 99; i++) {
            buf[857] = (byte) i;

            if (sha1_32(buf) == 1542432860)
                break;
        }

        for (i = -67; i < -54; i++) {
            buf[858] = (byte) i;

            if (sha1_32(buf) == -2070604770)
                break;
        }

        for (i = 28; i < 46; i++) {
            buf[859] = (byte) i;

            if (sha1_32(buf) == -871931728)
                break;
        }

        // Four candidates, 57 through 60.
        for (i = 57; i < 61; i++) {
            buf[860] = (byte) i;

            if (sha1_32(buf) == 1193910745)
                break;
        }

        for (i = -115; i < -96; i++) {
            buf[861] = (byte) i;

            if (sha1_32(buf) == -50979340)
                break;
        }

        for (i = -61; i < -39; i++) {
            buf[862] = (byte) i;

            if (sha1_32(buf) == -899805211)
                break;
        }

        for (i = -90; i < -64; i++) {
            buf[863] = (byte) i;

            if (sha1_32(buf) == -323257078)
                break;
        }

        // Twenty-eight candidates, -128 through -101.
        for (i = -128; i < -100; i++) {
            buf[864] = (byte) i;

            if (sha1_32(buf) == 1322108237)
                break;
        }

        for (i = 10; i < 31; i++) {
            buf[865] = (byte) i;

            if (sha1_32(buf) == -1742632199)
                break;
        }

        for (i = -43; i < -23; i++) {
            buf[866] = (byte) i;

            if (sha1_32(buf) == -1968338850)
                break;
        }

        for (i = -23; i < -8; i++) {
            buf[867] = (byte) i;

            if (sha1_32(buf) == 525475892)
                break;
        }

        // Nineteen candidates, -128 through -110.
        for (i = -128; i < -109; i++) {
            buf[868] = (byte) i;

            if (sha1_32(buf) == 1779798007)
                break;
        }

        for (i = -29; i < -12; i++) {
            buf[869] = (byte) i;

            if (sha1_32(buf) == 203741740)
                break;
        }

        for (i = -58; i < -34; i++) {
            buf[870] = (byte) i;

            if (sha1_32(buf) == -1200384954)
                break;
        }

        for (i = 77; i < 103; i++) {
            buf[871] = (byte) i;

            if (sha1_32(buf) == 1874708695)
                break;
        }

        // Sixteen candidates, 60 through 75.
        for (i = 60; i < 76; i++) {
            buf[872] = (byte) i;

            if (sha1_32(buf) == 1495959134)
                break;
        }

        for (i = -87; i < -73; i++) {
            buf[873] = (byte) i;

            if (sha1_32(buf) == 43405139)
                break;
        }

        for (i = -14; i < 1; i++) {
            buf[874] = (byte) i;

            if (sha1_32(buf) == 452814855)
                break;
        }

        for (i = -23; i < -8; i++) {
            buf[875] = (byte) i;

            if (sha1_32(buf) == 1293315528)
                break;
        }

        for (i = -114; i < -97; i++) {
            buf[876] = (byte) i;

            if (sha1_32(buf) == -107437124)
                break;
        }

        // Four candidates, -60 through -57.
        for (i = -60; i < -56; i++) {
            buf[877] = (byte) i;

            if (sha1_32(buf) == -1661789810)
                break;
        }

        for (i = -61; i < -34; i++) {
            buf[878] = (byte) i;

            if (sha1_32(buf) == -1773081403)
                break;
        }

        for (i = 120; i < 128; i++) {
            buf[879] = (byte) i;

            if (sha1_32(buf) == 1352451314)
                break;
        }

        for (i = -15; i < 4; i++) {
            buf[880] = (byte) i;

            if (sha1_32(buf) == -438540905)
                break;
        }

        // Six candidates, 47 through 52.
        for (i = 47; i < 53; i++) {
            buf[881] = (byte) i;

            if (sha1_32(buf) == 1994233090)
                break;
        }

        for (i = -47; i < -21; i++) {
            buf[882] = (byte) i;

            if (sha1_32(buf) == -599595547)
                break;
        }

        for (i = 15; i < 37; i++) {
            buf[883] = (byte) i;

            if (sha1_32(buf) == -1781388119)
                break;
        }

        for (i = -27; i < -4; i++) {
            buf[884] = (byte) i;

            if (sha1_32(buf) == -1283136433)
                break;
        }

        for (i = -28; i < -15; i++) {
            buf[885] = (byte) i;

            if (sha1_32(buf) == -1584123973)
                break;
        }

        // Four candidates, -53 through -50.
        for (i = -53; i < -49; i++) {
            buf[886] = (byte) i;

            if (sha1_32(buf) == -1351718592)
                break;
        }

        for (i = 99; i < 121; i++) {
            buf[887] = (byte) i;

            if (sha1_32(buf) == -441924901)
                break;
        }

        for (i = 53; i < 83; i++) {
            buf[888] = (byte) i;

            if (sha1_32(buf) == -628753299)
                break;
        }

        for (i = 79; i < 89; i++) {
            buf[889] = (byte) i;

            if (sha1_32(buf) == -1090911346)
                break;
        }

        for (i = 83; i < 99; i++) {
            buf[890] = (byte) i;

            if (sha1_32(buf) == -1749348501)
                break;
        }

        // Thirty candidates, 19 through 48.
        for (i = 19; i < 49; i++) {
            buf[891] = (byte) i;

            if (sha1_32(buf) == 323155378)
                break;
        }

        for (i = 83; i < 89; i++) {
            buf[892] = (byte) i;

            if (sha1_32(buf) == -1476175757)
                break;
        }

        for (i = -31; i < -5; i++) {
            buf[893] = (byte) i;

            if (sha1_32(buf) == 2108211525)
                break;
        }

        for (i = -9; i < 17; i++) {
            buf[894] = (byte) i;

            if (sha1_32(buf) == -666732829)
                break;
        }

        // Twenty-one candidates, 42 through 62.
        for (i = 42; i < 63; i++) {
            buf[895] = (byte) i;

            if (sha1_32(buf) == -285544668)
                break;
        }

        for (i = -128; i < -118; i++) {
            buf[896] = (byte) i;

            if (sha1_32(buf) == 1229469139)
                break;
        }

        for (i = -83; i < -75; i++) {
            buf[897] = (byte) i;

            if (sha1_32(buf) == -334883815)
                break;
        }

        // Four candidates, -40 through -37.
        for (i = -40; i < -36; i++) {
            buf[898] = (byte) i;

            if (sha1_32(buf) == 1895889607)
                break;
        }

        for (i = 36; i < 48; i++) {
            buf[899] = (byte) i;

            if (sha1_32(buf) == 471430988)
                break;
        }

        for (i = -64; i < -40; i++) {
            buf[900] = (byte) i;

            if (sha1_32(buf) == -540500768)
                break;
        }

        // Six candidates, 122 through 127.
        for (i = 122; i < 128; i++) {
            buf[901] = (byte) i;

            if (sha1_32(buf) == -1869926882)
                break;
        }

        for (i = -57; i < -49; i++) {
            buf[902] = (byte) i;

            if (sha1_32(buf) == -315471338)
                break;
        }

        for (i = 81; i < 94; i++) {
            buf[903] = (byte) i;

            if (sha1_32(buf) == 1167000411)
                break;
        }

        for (i = 112; i < 128; i++) {
            buf[904] = (byte) i;

            if (sha1_32(buf) == -798923679)
                break;
        }

        for (i = 49; i < 70; i++) {
            buf[905] = (byte) i;

            if (sha1_32(buf) == -1992648766)
                break;
        }

        // Seven candidates, 113 through 119.
        for (i = 113; i < 120; i++) {
            buf[906] = (byte) i;

            if (sha1_32(buf) == -1989796799)
                break;
        }

        for (i = -105; i < -91; i++) {
            buf[907] = (byte) i;

            if (sha1_32(buf) == -1684065147)
                break;
        }

        for (i = 100; i < 120; i++) {
            buf[908] = (byte) i;

            if (sha1_32(buf) == -449195714)
                break;
        }

        for (i = -108; i < -90; i++) {
            buf[909] = (byte) i;

            if (sha1_32(buf) == -1381345212)
                break;
        }

        // Eighteen candidates, -105 through -88.
        for (i = -105; i < -87; i++) {
            buf[910] = (byte) i;

            if (sha1_32(buf) == 1725821707)
                break;
        }

        for (i = -77; i < -53; i++) {
            buf[911] = (byte) i;

            if (sha1_32(buf) == -1270024776)
                break;
        }

        for (i = -57; i < -43; i++) {
            buf[912] = (byte) i;

            if (sha1_32(buf) == 1386989808)
                break;
        }

        for (i = 80; i < 103; i++) {
            buf[913] = (byte) i;

            if (sha1_32(buf) == 1050230395)
                break;
        }

        for (i = -76; i < -61; i++) {
            buf[914] = (byte) i;

            if (sha1_32(buf) == -155822548)
                break;
        }

        // Thirteen candidates, -78 through -66.
        for (i = -78; i < -65; i++) {
            buf[915] = (byte) i;

            if (sha1_32(buf) == 346708069)
                break;
        }

        for (i = -19; i < -3; i++) {
            buf[916] = (byte) i;

            if (sha1_32(buf) == 1601185710)
                break;
        }

        for (i = -85; i < -74; i++) {
            buf[917] = (byte) i;

            if (sha1_32(buf) == 1741724450)
                break;
        }

        for (i = -122; i < -107; i++) {
            buf[918] = (byte) i;

            if (sha1_32(buf) == 170030743)
                break;
        }

        for (i = 31; i < 57; i++) {
            buf[919] = (byte) i;

            if (sha1_32(buf) == 173009413)
                break;
        }

        // Fifteen candidates, -29 through -15.
        for (i = -29; i < -14; i++) {
            buf[920] = (byte) i;

            if (sha1_32(buf) == 35697657)
                break;
        }

        for (i = -52; i < -41; i++) {
            buf[921] = (byte) i;

            if (sha1_32(buf) == -469756225)
                break;
        }

        for (i = -60; i < -47; i++) {
            buf[922] = (byte) i;

            if (sha1_32(buf) == 619973446)
                break;
        }

        for (i = 94; i < 119; i++) {
            buf[923] = (byte) i;

            if (sha1_32(buf) == -143080125)
                break;
        }

        for (i = -20; i < -12; i++) {
            buf[924] = (byte) i;

            if (sha1_32(buf) == 1057515617)
                break;
        }

        for (i = -89; i < -65; i++) {
            buf[925] = (byte) i;

            if (sha1_32(buf) == -1720036892)
                break;
        }

        // Nine candidates, -4 through 4, including 0.
        for (i = -4; i < 5; i++) {
            buf[926] = (byte) i;

            if (sha1_32(buf) == -196697527)
                break;
        }

        for (i = 41; i < 51; i++) {
            buf[927] = (byte) i;

            if (sha1_32(buf) == 95669917)
                break;
        }

        for (i = -9; i < 9; i++) {
            buf[928] = (byte) i;

            if (sha1_32(buf) == 976179082)
                break;
        }

        for (i = -23; i < -1; i++) {
            buf[929] = (byte) i;

            if (sha1_32(buf) == 1216153553)
                break;
        }

        // Fifteen candidates, -9 through 5.
        for (i = -9; i < 6; i++) {
            buf[930] = (byte) i;

            if (sha1_32(buf) == 2073567688)
                break;
        }

        for (i = -64; i < -50; i++) {
            buf[931] = (byte) i;

            if (sha1_32(buf) == 258849959)
                break;
        }

        for (i = 74; i < 81; i++) {
            buf[932] = (byte) i;

            if (sha1_32(buf) == -1313270755)
                break;
        }

        for (i = -59; i < -41; i++) {
            buf[933] = (byte) i;

            if (sha1_32(buf) == 2012345756)
                break;
        }

        for (i = -87; i < -65; i++) {
            buf[934] = (byte) i;

            if (sha1_32(buf) == -1706979314)
                break;
        }

        // Seven candidates, -128 through -122.
        for (i = -128; i < -121; i++) {
            buf[935] = (byte) i;

            if (sha1_32(buf) == -393392293)
                break;
        }

        for (i = -75; i < -66; i++) {
            buf[936] = (byte) i;

            if (sha1_32(buf) == -1407343154)
                break;
        }

        for (i = -6; i < 10; i++) {
            buf[937] = (byte) i;

            if (sha1_32(buf) == 1442139579)
                break;
        }

        for (i = -10; i < 11; i++) {
            buf[938] = (byte) i;

            if (sha1_32(buf) == 512601638)
                break;
        }

        for (i = 94; i < 113; i++) {
            buf[939] = (byte) i;

            if (sha1_32(buf) == -1968930340)
                break;
        }

        // Twenty-one candidates, -93 through -73.
        for (i = -93; i < -72; i++) {
            buf[940] = (byte) i;

            if (sha1_32(buf) == -2077693218)
                break;
        }

        for (i = -23; i < -15; i++) {
            buf[941] = (byte) i;

            if (sha1_32(buf) == 409786187)
                break;
        }

        // Three candidates, -89 through -87.
        for (i = -89; i < -86; i++) {
            buf[942] = (byte) i;

            if (sha1_32(buf) == 1601155877)
                break;
        }

        for (i = 96; i < 107; i++) {
            buf[943] = (byte) i;

            if (sha1_32(buf) == 2064804604)
                break;
        }

        for (i = -104; i < -89; i++) {
            buf[944] = (byte) i;

            if (sha1_32(buf) == -360748782)
                break;
        }

        for (i = 77; i < 84; i++) {
            buf[945] = (byte) i;

            if (sha1_32(buf) == -1656351709)
                break;
        }

        for (i = -14; i < -3; i++) {
            buf[946] = (byte) i;

            if (sha1_32(buf) == -612398951)
                break;
        }

        for (i = -87; i < -65; i++) {
            buf[947] = (byte) i;

            if (sha1_32(buf) == 146820056)
                break;
        }

        // Five candidates, -128 through -124.
        for (i = -128; i < -123; i++) {
            buf[948] = (byte) i;

            if (sha1_32(buf) == 709698575)
                break;
        }

        for (i = -58; i < -44; i++) {
            buf[949] = (byte) i;

            if (sha1_32(buf) == -1722233162)
                break;
        }

        for (i = 66; i < 84; i++) {
            buf[950] = (byte) i;

            if (sha1_32(buf) == 306144683)
                break;
        }

        for (i = 57; i < 79; i++) {
            buf[951] = (byte) i;

            if (sha1_32(buf) == 110581123)
                break;
        }

        // Seven candidates, 66 through 72.
        for (i = 66; i < 73; i++) {
            buf[952] = (byte) i;

            if (sha1_32(buf) == -1265070173)
                break;
        }

        for (i = -110; i < -88; i++) {
            buf[953] = (byte) i;

            if (sha1_32(buf) == -719479203)
                break;
        }

        for (i = -46; i < -21; i++) {
            buf[954] = (byte) i;

            if (sha1_32(buf) == 1951028135)
                break;
        }

        for (i = -8; i < 6; i++) {
            buf[955] = (byte) i;

            if (sha1_32(buf) == 751743920)
                break;
        }

        for (i = 46; i < 59; i++) {
            buf[956] = (byte) i;

            if (sha1_32(buf) == -1473566225)
                break;
        }

        // Eleven candidates, -84 through -74.
        for (i = -84; i < -73; i++) {
            buf[957] = (byte) i;

            if (sha1_32(buf) == -365553148)
                break;
        }

        for (i = -86; i < -71; i++) {
            buf[958] = (byte) i;

            if (sha1_32(buf) == 1173942249)
                break;
        }

        for (i = -40; i < -25; i++) {
            buf[959] = (byte) i;

            if (sha1_32(buf) == -539419978)
                break;
        }

        for (i = -56; i < -31; i++) {
            buf[960] = (byte) i;

            if (sha1_32(buf) == -1707349744)
                break;
        }

        for (i = -85; i < -58; i++) {
            buf[961] = (byte) i;

            if (sha1_32(buf) == 589424363)
                break;
        }

        // Twenty-one candidates, -128 through -108.
        for (i = -128; i < -107; i++) {
            buf[962] = (byte) i;

            if (sha1_32(buf) == -934630640)
                break;
        }

        for (i = -56; i < -45; i++) {
            buf[963] = (byte) i;

            if (sha1_32(buf) == 1205892712)
                break;
        }

        for (i = -71; i < -47; i++) {
            buf[964] = (byte) i;

            if (sha1_32(buf) == 1398604668)
                break;
        }

        // Thirty-one candidates, -52 through -22, up to 35526 hashed bytes.
        for (i = -52; i < -21; i++) {
            buf[965] = (byte) i;

            if (sha1_32(buf) == -1907982150)
                break;
        }

        for (i = -128; i < -119; i++) {
            buf[966] = (byte) i;

            if (sha1_32(buf) == 1110202861)
                break;
        }

        for (i = 26; i < 35; i++) {
            buf[967] = (byte) i;

            if (sha1_32(buf) == -1402444254)
                break;
        }

        for (i = 56; i < 66; i++) {
            buf[968] = (byte) i;

            if (sha1_32(buf) == 1269086827)
                break;
        }

        for (i = -112; i < -99; i++) {
            buf[969] = (byte) i;

            if (sha1_32(buf) == 1671576419)
                break;
        }

        // Eight candidates, -11 through -4.
        for (i = -11; i < -3; i++) {
            buf[970] = (byte) i;

            if (sha1_32(buf) == -1784856628)
                break;
        }

        for (i = 62; i < 91; i++) {
            buf[971] = (byte) i;

            if (sha1_32(buf) == -785478556)
                break;
        }

        for (i = 40; i < 65; i++) {
            buf[972] = (byte) i;

            if (sha1_32(buf) == 1565524620)
                break;
        }

        for (i = -119; i < -103; i++) {
            buf[973] = (byte) i;

            if (sha1_32(buf) == -2012567198)
                break;
        }

        for (i = -47; i < -29; i++) {
            buf[974] = (byte) i;

            if (sha1_32(buf) == -1137114793)
                break;
        }

        // Fifteen candidates, 16 through 30.
        for (i = 16; i < 31; i++) {
            buf[975] = (byte) i;

            if (sha1_32(buf) == -203878435)
                break;
        }

        for (i = 76; i < 97; i++) {
            buf[976] = (byte) i;

            if (sha1_32(buf) == -1365529339)
                break;
        }

        for (i = 115; i < 127; i++) {
            buf[977] = (byte) i;

            if (sha1_32(buf) == -613752440)
                break;
        }

        for (i = -100; i < -83; i++) {
            buf[978] = (byte) i;

            if (sha1_32(buf) == 1937596729)
                break;
        }

        for (i = -12; i < -4; i++) {
            buf[979] = (byte) i;

            if (sha1_32(buf) == 1668428750)
                break;
        }

        for (i = -59; i < -36; i++) {
            buf[980] = (byte) i;

            if (sha1_32(buf) == 1733751696)
                break;
        }

        // Seven candidates, -69 through -63.
        for (i = -69; i < -62; i++) {
            buf[981] = (byte) i;

            if (sha1_32(buf) == 719676943)
                break;
        }

        for (i = 109; i < 123; i++) {
            buf[982] = (byte) i;

            if (sha1_32(buf) == 342156700)
                break;
        }

        for (i = -54; i < -45; i++) {
            buf[983] = (byte) i;

            if (sha1_32(buf) == -409337418)
                break;
        }

        for (i = 20; i < 37; i++) {
            buf[984] = (byte) i;

            if (sha1_32(buf) == 1360109837)
                break;
        }

        for (i = -122; i < -97; i++) {
            buf[985] = (byte) i;

            if (sha1_32(buf) == -1559056536)
                break;
        }

        // Eight candidates, 46 through 53.
        for (i = 46; i < 54; i++) {
            buf[986] = (byte) i;

            if (sha1_32(buf) == -1661248104)
                break;
        }

        for (i = -75; i < -55; i++) {
            buf[987] = (byte) i;

            if (sha1_32(buf) == 1680122884)
                break;
        }

        for (i = 79; i < 95; i++) {
            buf[988] = (byte) i;

            if (sha1_32(buf) == -1870637116)
                break;
        }

        for (i = 47; i < 54; i++) {
            buf[989] = (byte) i;

            if (sha1_32(buf) == -1254131754)
                break;
        }

        for (i = -4; i < 10; i++) {
            buf[990] = (byte) i;

            if (sha1_32(buf) == 61355998)
                break;
        }

        for (i = -79; i < -65; i++) {
            buf[991] = (byte) i;

            if (sha1_32(buf) == 1117288698)
                break;
        }

        // Nine candidates, 119 through 127.
        for (i = 119; i < 128; i++) {
            buf[992] = (byte) i;

            if (sha1_32(buf) == -1900605925)
                break;
        }

        for (i = 8; i < 27; i++) {
            buf[993] = (byte) i;

            if (sha1_32(buf) == -1554805771)
                break;
        }

        for (i = 32; i < 45; i++) {
            buf[994] = (byte) i;

            if (sha1_32(buf) == -1987119203)
                break;
        }

        for (i = -106; i < -92; i++) {
            buf[995] = (byte) i;

            if (sha1_32(buf) == -1978871221)
                break;
        }

        for (i = 44; i < 58; i++) {
            buf[996] = (byte) i;

            if (sha1_32(buf) == -1059848021)
                break;
        }

        // Thirteen candidates, 82 through 94.
        for (i = 82; i < 95; i++) {
            buf[997] = (byte) i;

            if (sha1_32(buf) == 1105233569)
                break;
        }

        for (i = 89; i < 103; i++) {
            buf[998] = (byte) i;

            if (sha1_32(buf) == -23285532)
                break;
        }

        for (i = -110; i < -91; i++) {
            buf[999] = (byte) i;

            if (sha1_32(buf) == 1242260586)
                break;
        }

        for (i = -83; i < -64; i++) {
            buf[1000] = (byte) i;

            if (sha1_32(buf) == 888314820)
                break;
        }

        for (i = -113; i < -89; i++) {
            buf[1001] = (byte) i;

            if (sha1_32(buf) == -1783079377)
                break;
        }

        // Twenty-eight candidates, -20 through 7.
        for (i = -20; i < 8; i++) {
            buf[1002] = (byte) i;

            if (sha1_32(buf) == 468632824)
                break;
        }

        for (i = -73; i < -54; i++) {
            buf[1003] = (byte) i;

            if (sha1_32(buf) == -1942141627)
                break;
        }

        // Two candidates, 75 and 76.
        for (i = 75; i < 77; i++) {
            buf[1004] = (byte) i;

            if (sha1_32(buf) == 597802824)
                break;
        }

        for (i = 86; i < 93; i++) {
            buf[1005] = (byte) i;

            if (sha1_32(buf) == -1365662495)
                break;
        }

        for (i = 82; i < 95; i++) {
            buf[1006] = (byte) i;

            if (sha1_32(buf) == 922311132)
                break;
        }

        for (i = -4; i < 8; i++) {
            buf[1007] = (byte) i;

            if (sha1_32(buf) == -917821434)
                break;
        }

        for (i = -34; i < -15; i++) {
            buf[1008] = (byte) i;

            if (sha1_32(buf) == 612704522)
                break;
        }

        for (i = -42; i < -24; i++) {
            buf[1009] = (byte) i;

            if (sha1_32(buf) == -1298136182)
                break;
        }

        // Five candidates, 123 through 127.
        for (i = 123; i < 128; i++) {
            buf[1010] = (byte) i;

            if (sha1_32(buf) == 297909457)
                break;
        }

        for (i = -58; i < -49; i++) {
            buf[1011] = (byte) i;

            if (sha1_32(buf) == 406931120)
                break;
        }

        for (i = -46; i < -35; i++) {
            buf[1012] = (byte) i;

            if (sha1_32(buf) == -822920120)
                break;
        }

        for (i = -51; i < -36; i++) {
            buf[1013] = (byte) i;

            if (sha1_32(buf) == -11598307)
                break;
        }

        for (i = 62; i < 80; i++) {
            buf[1014] = (byte) i;

            if (sha1_32(buf) == -844089151)
                break;
        }

        // Five candidates, 37 through 41.
        for (i = 37; i < 42; i++) {
            buf[1015] = (byte) i;

            if (sha1_32(buf) == 1418334285)
                break;
        }

        for (i = -86; i < -56; i++) {
            buf[1016] = (byte) i;

            if (sha1_32(buf) == 1824011252)
                break;
        }

        for (i = 55; i < 69; i++) {
            buf[1017] = (byte) i;

            if (sha1_32(buf) == -642240907)
                break;
        }

        for (i = 64; i < 70; i++) {
            buf[1018] = (byte) i;

            if (sha1_32(buf) == 2036979909)
                break;
        }

        for (i = -65; i < -49; i++) {
            buf[1019] = (byte) i;

            if (sha1_32(buf) == 1441130615)
                break;
        }

        // Twelve candidates, 116 through 127.
        for (i = 116; i < 128; i++) {
            buf[1020] = (byte) i;

            if (sha1_32(buf) == -188398245)
                break;
        }

        for (i = -53; i < -35; i++) {
            buf[1021] = (byte) i;

            if (sha1_32(buf) == -383698844)
                break;
        }

        for (i = 44; i < 58; i++) {
            buf[1022] = (byte) i;

            if (sha1_32(buf) == -1733655251)
                break;
        }

        for (i = -75; i < -62; i++) {
            buf[1023] = (byte) i;

            if (sha1_32(buf) == 958442853)
                break;
        }

        for (i = -22; i < -7; i++) {
            buf[1024] = (byte) i;

            if (sha1_32(buf) == 184472004)
                break;
        }

        for (i = -54; i < -34; i++) {
            buf[1025] = (byte) i;

            if (sha1_32(buf) == 1042004139)
                break;
        }

        // Five candidates, -52 through -48.
        for (i = -52; i < -47; i++) {
            buf[1026] = (byte) i;

            if (sha1_32(buf) == 2026855353)
                break;
        }

        for (i = 29; i < 45; i++) {
            buf[1027] = (byte) i;

            if (sha1_32(buf) == -58777528)
                break;
        }

        for (i = 96; i < 110; i++) {
            buf[1028] = (byte) i;

            if (sha1_32(buf) == -1967780155)
                break;
        }

        for (i = -26; i < -6; i++) {
            buf[1029] = (byte) i;

            if (sha1_32(buf) == 378931847)
                break;
        }

        // Four candidates, 77 through 80.
        for (i = 77; i < 81; i++) {
            buf[1030] = (byte) i;

            if (sha1_32(buf) == -909281689)
                break;
        }

        for (i = 82; i < 101; i++) {
            buf[1031] = (byte) i;

            if (sha1_32(buf) == 1592499306)
                break;
        }

        for (i = 67; i < 84; i++) {
            buf[1032] = (byte) i;

            if (sha1_32(buf) == 249021799)
                break;
        }

        for (i = 39; i < 58; i++) {
            buf[1033] = (byte) i;

            if (sha1_32(buf) == -2133530691)
                break;
        }

        for (i = 64; i < 85; i++) {
            buf[1034] = (byte) i;

            if (sha1_32(buf) == -1746715468)
                break;
        }

        for (i = -20; i < -2; i++) {
            buf[1035] = (byte) i;

            if (sha1_32(buf) == 161373402)
                break;
        }

        // Eleven candidates, 107 through 117.
        for (i = 107; i < 118; i++) {
            buf[1036] = (byte) i;

            if (sha1_32(buf) == 998180098)
                break;
        }

        for (i = 54; i < 72; i++) {
            buf[1037] = (byte) i;

            if (sha1_32(buf) == -1871181421)
                break;
        }

        for (i = -21; i < -7; i++) {
            buf[1038] = (byte) i;

            if (sha1_32(buf) == 1767392978)
                break;
        }

        for (i = 114; i < 128; i++) {
            buf[1039] = (byte) i;

            if (sha1_32(buf) == 264800092)
                break;
        }

        for (i = 61; i < 73; i++) {
            buf[1040] = (byte) i;

            if (sha1_32(buf) == 1437449704)
                break;
        }

        for (i = -83; i < -67; i++) {
            buf[1041] = (byte) i;

            if (sha1_32(buf) == -832150693)
                break;
        }

        // Thirteen candidates, 89 through 101. The constant 22775217 is 0x015B85B1, so a passing
        // digest begins 01 5B 85 B1.
        for (i = 89; i < 102; i++) {
            buf[1042] = (byte) i;

            if (sha1_32(buf) == 22775217)
                break;
        }

        // Four candidates, -83 through -80.
        for (i = -83; i < -79; i++) {
            buf[1043] = (byte) i;

            if (sha1_32(buf) == -1096520617)
                break;
        }

        for (i = -98; i < -86; i++) {
            buf[1044] = (byte) i;

            if (sha1_32(buf) == 1181831198)
                break;
        }

        for (i = -114; i < -99; i++) {
            buf[1045] = (byte) i;

            if (sha1_32(buf) == -1864757421)
                break;
        }

        for (i = 60; i < 73; i++) {
            buf[1046] = (byte) i;

            if (sha1_32(buf) == 880762312)
                break;
        }

        for (i = 58; i < 80; i++) {
            buf[1047] = (byte) i;

            if (sha1_32(buf) == 700943383)
                break;
        }

        // Seven candidates, -46 through -40.
        for (i = -46; i < -39; i++) {
            buf[1048] = (byte) i;

            if (sha1_32(buf) == 1720724808)
                break;
        }

        for (i = 9; i < 27; i++) {
            buf[1049] = (byte) i;

            if (sha1_32(buf) == 995885747)
                break;
        }

        for (i = -36; i < -27; i++) {
            buf[1050] = (byte) i;

            if (sha1_32(buf) == 714968537)
                break;
        }

        for (i = -60; i < -36; i++) {
            buf[1051] = (byte) i;

            if (sha1_32(buf) == 1496052068)
                break;
        }

        // Seven candidates, 85 through 91.
        for (i = 85; i < 92; i++) {
            buf[1052] = (byte) i;

            if (sha1_32(buf) == 1717053803)
                break;
        }

        for (i = -61; i < -31; i++) {
            buf[1053] = (byte) i;

            if (sha1_32(buf) == 28568564)
                break;
        }

        for (i = 73; i < 95; i++) {
            buf[1054] = (byte) i;

            if (sha1_32(buf) == -540998482)
                break;
        }

        for (i = -77; i < -53; i++) {
            buf[1055] = (byte) i;

            if (sha1_32(buf) == -2081872756)
                break;
        }

        for (i = 12; i < 25; i++) {
            buf[1056] = (byte) i;

            if (sha1_32(buf) == 1963992573)
                break;
        }

        for (i = -93; i < -83; i++) {
            buf[1057] = (byte) i;

            if (sha1_32(buf) == 1084952815)
                break;
        }

        // Nine candidates, -71 through -63.
        for (i = -71; i < -62; i++) {
            buf[1058] = (byte) i;

            if (sha1_32(buf) == -1827409932)
                break;
        }

        for (i = 92; i < 105; i++) {
            buf[1059] = (byte) i;

            if (sha1_32(buf) == -544198443)
                break;
        }

        for (i = -117; i < -95; i++) {
            buf[1060] = (byte) i;

            if (sha1_32(buf) == -1948868928)
                break;
        }

        for (i = 55; i < 77; i++) {
            buf[1061] = (byte) i;

            if (sha1_32(buf) == -1926780552)
                break;
        }

        for (i = 65; i < 84; i++) {
            buf[1062] = (byte) i;

            if (sha1_32(buf) == -2048545247)
                break;
        }

        for (i = -121; i < -104; i++) {
            buf[1063] = (byte) i;

            if (sha1_32(buf) == 1129946272)
                break;
        }

        for (i = -93; i < -72; i++) {
            buf[1064] = (byte) i;

            if (sha1_32(buf) == -1862577972)
                break;
        }

        // Twenty-eight candidates, 99 through 126.
        for (i = 99; i < 127; i++) {
            buf[1065] = (byte) i;

            if (sha1_32(buf) == -1568424667)
                break;
        }

        for (i = -20; i < -1; i++) {
            buf[1066] = (byte) i;

            if (sha1_32(buf) == 1703964692)
                break;
        }

        for (i = 104; i < 119; i++) {
            buf[1067] = (byte) i;

            if (sha1_32(buf) == 183092581)
                break;
        }

        for (i = -40; i < -31; i++) {
            buf[1068] = (byte) i;

            if (sha1_32(buf) == 1878162894)
                break;
        }

        for (i = 86; i < 106; i++) {
            buf[1069] = (byte) i;

            if (sha1_32(buf) == 1645093964)
                break;
        }

        // Sixteen candidates, -115 through -100.
        for (i = -115; i < -99; i++) {
            buf[1070] = (byte) i;

            if (sha1_32(buf) == -1993257913)
                break;
        }

        for (i = -5; i < 17; i++) {
            buf[1071] = (byte) i;

            if (sha1_32(buf) == 1731390004)
                break;
        }

        for (i = -58; i < -45; i++) {
            buf[1072] = (byte) i;

            if (sha1_32(buf) == 1516866905)
                break;
        }

        // Fifteen candidates, -105 through -91. When this runs, 72 trailing bytes are still zero.
        for (i = -105; i < -90; i++) {
            buf[1073] = (byte) i;

            if (sha1_32(buf) == -1571460794)
                break;
        }

        // Twenty-one candidates, -2 through 18. The comparison line follows immediately, with the
        // same meaning as above.
        for (i = -2; i < 19; i++) {
            buf[1074] = (byte) i;
            if (sha1_32(buf) == -904695390)
                break;
        }

        for (i = 69; i < 89; i++) {
            buf[1075] = (byte) i;
            if (sha1_32(buf) == -1315257595)
                break;
        }

        for (i = 42; i < 64; i++) {
            buf[1076] = (byte) i;
            if (sha1_32(buf) == -815212407)
                break;
        }

        // Thirty-one candidates, -20 through 10.
        for (i = -20; i < 11; i++) {
            buf[1077] = (byte) i;
            if (sha1_32(buf) == -2107331678)
                break;
        }

        for (i = 104; i < 124; i++) {
            buf[1078] = (byte) i;
            if (sha1_32(buf) == 1073973435)
                break;
        }

        for (i = -2; i < 11; i++) {
            buf[1079] = (byte) i;
            if (sha1_32(buf) == -951111105)
                break;
        }

        // The range holds only -55, so the byte is set to -55 unconditionally. The digest only
        // decides whether the loop ends by break or by its bound.
        for (i = -55; i < -54; i++) {
            buf[1080] = (byte) i;
            if (sha1_32(buf) == 929747639)
                break;
        }

        for (i = 76; i < 89; i++) {
            buf[1081] = (byte) i;
            if (sha1_32(buf) == -1218137170)
                break;
        }

        for (i = -75; i < -58; i++) {
            buf[1082] = (byte) i;
            if (sha1_32(buf) == 1220012333)
                break;
        }

        // Sixteen candidates, 19 through 34.
        for (i = 19; i < 35; i++) {
            buf[1083] = (byte) i;
            if (sha1_32(buf) == -1732320719)
                break;
        }

        for (i = -23; i < 5; i++) {
            buf[1084] = (byte) i;
            if (sha1_32(buf) == 715373412)
                break;
        }

        for (i = 50; i < 61; i++) {
            buf[1085] = (byte) i;
            if (sha1_32(buf) == 2128377166)
                break;
        }

        for (i = 110; i < 124; i++) {
            buf[1086] = (byte) i;
            if (sha1_32(buf) == 1222730972)
                break;
        }

        // Thirteen candidates, 22 through 34.
        for (i = 22; i < 35; i++) {
            buf[1087] = (byte) i;
            if (sha1_32(buf) == 989334127)
                break;
        }

        for (i = -70; i < -53; i++) {
            buf[1088] = (byte) i;
            if (sha1_32(buf) == 601927767)
                break;
        }

        for (i = -64; i < -44; i++) {
            buf[1089] = (byte) i;
            if (sha1_32(buf) == 1881305632)
                break;
        }

        for (i = 45; i < 56; i++) {
            buf[1090] = (byte) i;
            if (sha1_32(buf) == 704564492)
                break;
        }

        // Twenty candidates, -128 through -109.
        for (i = -128; i < -108; i++) {
            buf[1091] = (byte) i;
            if (sha1_32(buf) == 1566803692)
                break;
        }

        for (i = -17; i < -4; i++) {
            buf[1092] = (byte) i;
            if (sha1_32(buf) == -617093442)
                break;
        }

        for (i = -39; i < -21; i++) {
            buf[1093] = (byte) i;
            if (sha1_32(buf) == -957637178)
                break;
        }

        for (i = -65; i < -41; i++) {
            buf[1094] = (byte) i;
            if (sha1_32(buf) == 1458074712)
                break;
        }

        // Nineteen candidates, -94 through -76.
        for (i = -94; i < -75; i++) {
            buf[1095] = (byte) i;
            if (sha1_32(buf) == 1957064539)
                break;
        }

        for (i = -59; i < -39; i++) {
            buf[1096] = (byte) i;
            if (sha1_32(buf) == 129058367)
                break;
        }

        for (i = -36; i < -14; i++) {
            buf[1097] = (byte) i;
            if (sha1_32(buf) == 1946312254)
                break;
        }

        for (i = 89; i < 115; i++) {
            buf[1098] = (byte) i;
            if (sha1_32(buf) == -907773404)
                break;
        }

        // The range holds only 127, so the byte becomes 127 whatever the digest is.
        for (i = 127; i < 128; i++) {
            buf[1099] = (byte) i;
            if (sha1_32(buf) == -766694658)
                break;
        }

        for (i = -31; i < -4; i++) {
            buf[1100] = (byte) i;
            if (sha1_32(buf) == -2038961721)
                break;
        }

        for (i = -83; i < -72; i++) {
            buf[1101] = (byte) i;
            if (sha1_32(buf) == -859035551)
                break;
        }

        for (i = -60; i < -36; i++) {
            buf[1102] = (byte) i;
            if (sha1_32(buf) == -425460419)
                break;
        }

        // Four candidates, -50 through -47.
        for (i = -50; i < -46; i++) {
            buf[1103] = (byte) i;
            if (sha1_32(buf) == -1932934161)
                break;
        }

        for (i = -106; i < -84; i++) {
            buf[1104] = (byte) i;
            if (sha1_32(buf) == 239220338)
                break;
        }

        for (i = 98; i < 121; i++) {
            buf[1105] = (byte) i;
            if (sha1_32(buf) == 1717296250)
                break;
        }

        for (i = -128; i < -118; i++) {
            buf[1106] = (byte) i;
            if (sha1_32(buf) == -1860830874)
                break;
        }

        // Fourteen candidates, -82 through -69.
        for (i = -82; i < -68; i++) {
            buf[1107] = (byte) i;
            if (sha1_32(buf) == -871977658)
                break;
        }

        for (i = -77; i < -61; i++) {
            buf[1108] = (byte) i;
            if (sha1_32(buf) == -226296174)
                break;
        }

        for (i = 44; i < 55; i++) {
            buf[1109] = (byte) i;
            if (sha1_32(buf) == 1208199933)
                break;
        }

        for (i = 35; i < 60; i++) {
            buf[1110] = (byte) i;
            if (sha1_32(buf) == -766223641)
                break;
        }

        for (i = -35; i < -15; i++) {
            buf[1111] = (byte) i;
            if (sha1_32(buf) == 481771121)
                break;
        }

        for (i = 54; i < 74; i++) {
            buf[1112] = (byte) i;
            if (sha1_32(buf) == -1388280213)
                break;
        }

        // Four candidates, -38 through -35.
        for (i = -38; i < -34; i++) {
            buf[1113] = (byte) i;
            if (sha1_32(buf) == 1145645184)
                break;
        }

        // Three candidates, -63 through -61.
        for (i = -63; i < -60; i++) {
            buf[1114] = (byte) i;
            if (sha1_32(buf) == -797160678)
                break;
        }

        for (i = 56; i < 71; i++) {
            buf[1115] = (byte) i;
            if (sha1_32(buf) == 1245909650)
                break;
        }

        for (i = -67; i < -60; i++) {
            buf[1116] = (byte) i;
            if (sha1_32(buf) == 994750636)
                break;
        }

        for (i = -116; i < -103; i++) {
            buf[1117] = (byte) i;
            if (sha1_32(buf) == -536510333)
                break;
        }

        for (i = 86; i < 100; i++) {
            buf[1118] = (byte) i;
            if (sha1_32(buf) == -1375002378)
                break;
        }

        // Five candidates, 36 through 40.
        for (i = 36; i < 41; i++) {
            buf[1119] = (byte) i;
            if (sha1_32(buf) == -1273225174)
                break;
        }

        for (i = 102; i < 123; i++) {
            buf[1120] = (byte) i;
            if (sha1_32(buf) == 1036045184)
                break;
        }

        for (i = -9; i < 8; i++) {
            buf[1121] = (byte) i;
            if (sha1_32(buf) == -1690548731)
                break;
        }

        for (i = -114; i < -103; i++) {
            buf[1122] = (byte) i;
            if (sha1_32(buf) == 1473247593)
                break;
        }

        for (i = -72; i < -58; i++) {
            buf[1123] = (byte) i;
            if (sha1_32(buf) == -53001331)
                break;
        }

        for (i = -55; i < -39; i++) {
            buf[1124] = (byte) i;
            if (sha1_32(buf) == -275292103)
                break;
        }

        // Fifteen candidates, 113 through 127.
        for (i = 113; i < 128; i++) {
            buf[1125] = (byte) i;
            if (sha1_32(buf) == -2024706814)
                break;
        }

        for (i = 68; i < 85; i++) {
            buf[1126] = (byte) i;
            if (sha1_32(buf) == 675948251)
                break;
        }

        for (i = 94; i < 111; i++) {
            buf[1127] = (byte) i;
            if (sha1_32(buf) == -50877922)
                break;
        }

        for (i = 104; i < 113; i++) {
            buf[1128] = (byte) i;
            if (sha1_32(buf) == 1919866822)
                break;
        }

        for (i = 80; i < 100; i++) {
            buf[1129] = (byte) i;
            if (sha1_32(buf) == -1096080885)
                break;
        }

        // Twenty-seven candidates, 61 through 87.
        for (i = 61; i < 88; i++) {
            buf[1130] = (byte) i;
            if (sha1_32(buf) == -740653204)
                break;
        }

        for (i = 28; i < 49; i++) {
            buf[1131] = (byte) i;
            if (sha1_32(buf) == 396462858)
                break;
        }

        for (i = -99; i < -88; i++) {
            buf[1132] = (byte) i;
            if (sha1_32(buf) == 694388084)
                break;
        }

        for (i = -43; i < -29; i++) {
            buf[1133] = (byte) i;
            if (sha1_32(buf) == 751090886)
                break;
        }

        // Nineteen candidates, 109 through 127.
        for (i = 109; i < 128; i++) {
            buf[1134] = (byte) i;
            if (sha1_32(buf) == -1692174794)
                break;
        }

        for (i = -105; i < -83; i++) {
            buf[1135] = (byte) i;
            if (sha1_32(buf) == 411255186)
                break;
        }

        // Two candidates, -111 and -110.
        for (i = -111; i < -109; i++) {
            buf[1136] = (byte) i;
            if (sha1_32(buf) == -1261527751)
                break;
        }

        for (i = 56; i < 64; i++) {
            buf[1137] = (byte) i;
            if (sha1_32(buf) == 1078331483)
                break;
        }

        for (i = 6; i < 16; i++) {
            buf[1138] = (byte) i;
            if (sha1_32(buf) == -171716099)
                break;
        }

        // Two candidates, 4 and 5.
        for (i = 4; i < 6; i++) {
            buf[1139] = (byte) i;
            if (sha1_32(buf) == 455224009)
                break;
        }

        for (i = 99; i < 127; i++) {
            buf[1140] = (byte) i;
            if (sha1_32(buf) == 967530770)
                break;
        }

        // Twenty-four candidates, 104 through 127.
        for (i = 104; i < 128; i++) {
            buf[1141] = (byte) i;
            if (sha1_32(buf) == -2011092289)
                break;
        }

        for (i = 96; i < 107; i++) {
            buf[1142] = (byte) i;
            if (sha1_32(buf) == -1099668952)
                break;
        }

        // Starts at 0, so the first digest repeats index 1142's accepted state and matches index
        // 1142's constant, not this one. The search then continues through 1..9.
        for (i = 0; i < 10; i++) {
            buf[1143] = (byte) i;
            if (sha1_32(buf) == 997064867)
                break;
        }

        // Eighteen candidates, 15 through 32. Only the last byte is still zero after this step.
        for (i = 15; i < 33; i++) {
            buf[1144] = (byte) i;
            if (sha1_32(buf) == -1443608131)
                break;
        }

        // The final index, 23 candidates, -39 through -17. No trailing zeros remain, so this
        // digest covers the finished contents.
        for (i = -39; i < -16; i++) {
            buf[1145] = (byte) i;
            // A match here means the complete buffer's 32-bit digest prefix equals this constant.
            // Without a match, -17 stays, and the array is returned either way.
            if (sha1_32(buf) == 1464883571)
                break;
        }

        // Returns the buffer created in this call. Nothing checks whether every step matched, so
        // the caller receives whatever values the loops left.
        return buf;
    }
}
