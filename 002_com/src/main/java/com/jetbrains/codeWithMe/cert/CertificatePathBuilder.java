/*
 * Builds byte arrays and decodes cached string constants for certificate handling. concatenate
 * joins a collection of byte arrays in iteration order and appends the UTF-8 bytes of a string
 * from decodeStringV2. decodeStringV2 turns an index into a 16-bit key and reads the matching
 * entry of encodedStrings. It decodes that entry with two byte-wide XOR keys that depend on each
 * other, and stores the interned result in decodedCache so later calls with the same key return it
 * directly. identity and rethrow$ are small exception helpers.
 */
package com.jetbrains.codeWithMe.cert;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public class CertificatePathBuilder {

  private static String certType;
  private static String pathPrefix;

  /**
   * Source strings for decodeStringV2, looked up by a key in the range 0 to 65535; the array must
   * reach every key that is used, or the lookup throws ArrayIndexOutOfBoundsException.
   */
  private static String[] encodedStrings;

  /**
   * Holds decoded results at the same key as encodedStrings; a null entry means that key has not
   * been decoded yet.
   */
  private static String[] decodedCache;

  //============================ HELPER METHODS ==================================

  private static byte[] concatenate(Collection<byte[]> children) {
    // The cast to int in the call below keeps only the low 32 bits of this long.
    long seedV2 = 47983976454660L;
    try {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      for (byte[] child : children) {
        outputStream.write(child);
      }
      outputStream.write(decodeStringV2(601873440 - 29981, 601873440 - (char) -11542, (int) seedV2).getBytes(StandardCharsets.UTF_8));
      return outputStream.toByteArray();
    }
    catch (IOException e) {
      // OutputStream.write(byte[]) declares IOException, so it is rethrown unchecked here to keep
      // the method signature free of checked exceptions.
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns its argument unchanged by way of a one-element array.
   */
  private static Exception identity(final Exception firstArg) {
    final Exception[] exception = {firstArg};
    return exception[0];
  }

  // Decodes an obfuscated string constant and caches the result.
  private static String decodeStringV2(int i, int salt, int length) {
    // XOR of the index with the length argument, masked to 16 bits, chooses both the source string
    // and the cache slot.
    int key = (i ^ length ^ 0x7D16) & 0xFFFF;
    if (decodedCache[key] == null) {
      // An empty source string makes buffer[0] throw ArrayIndexOutOfBoundsException.
      char[] buffer = encodedStrings[key].toCharArray();
      // The low byte of the first char picks a base value from this table, which gives one entry
      // for each byte from 0 to 254 and the default for 255; chars above 255 are masked first.
      int offset = switch (buffer[0] & 0xFF) {
        case 0 -> 251;
        case 1 -> 188;
        case 2 -> 96;
        case 3 -> 28;
        case 4 -> 193;
        case 5 -> 39;
        case 6 -> 58;
        case 7 -> 3;
        case 8 -> 66;
        case 9 -> 57;
        case 10 -> 254;
        case 11 -> 171;
        case 12 -> 84;
        case 13 -> 130;
        case 14 -> 52;
        case 15 -> 146;
        case 16 -> 29;
        case 17 -> 45;
        case 18 -> 246;
        case 19 -> 120;
        case 20 -> 33;
        case 21 -> 204;
        case 22 -> 102;
        case 23 -> 203;
        case 24 -> 12;
        case 25 -> 217;
        case 26 -> 69;
        case 27 -> 151;
        case 28 -> 241;
        case 29 -> 183;
        case 30 -> 42;
        case 31 -> 118;
        case 32 -> 176;
        case 33 -> 18;
        case 34 -> 131;
        case 35 -> 10;
        case 36 -> 119;
        case 37 -> 138;
        case 38 -> 209;
        case 39 -> 54;
        case 40 -> 31;
        case 41 -> 139;
        case 42 -> 21;
        case 43 -> 62;
        case 44 -> 51;
        case 45 -> 124;
        case 46 -> 145;
        case 47 -> 98;
        case 48 -> 60;
        case 49 -> 247;
        case 50 -> 218;
        case 51 -> 70;
        case 52 -> 35;
        case 53 -> 116;
        case 54 -> 219;
        case 55 -> 253;
        case 56 -> 255;
        case 57 -> 232;
        case 58 -> 135;
        case 59 -> 162;
        case 60 -> 41;
        case 61 -> 125;
        case 62 -> 166;
        case 63 -> 225;
        case 64 -> 63;
        case 65 -> 61;
        case 66 -> 182;
        case 67 -> 237;
        case 68 -> 211;
        case 69 -> 107;
        case 70 -> 49;
        case 71 -> 192;
        case 72 -> 216;
        case 73 -> 4;
        case 74 -> 167;
        case 75 -> 234;
        case 76 -> 129;
        case 77 -> 208;
        case 78 -> 8;
        case 79 -> 223;
        case 80 -> 224;
        case 81 -> 142;
        case 82 -> 213;
        case 83 -> 76;
        case 84 -> 186;
        case 85 -> 91;
        case 86 -> 168;
        case 87 -> 122;
        case 88 -> 56;
        case 89 -> 161;
        case 90 -> 53;
        case 91 -> 160;
        case 92 -> 100;
        case 93 -> 179;
        case 94 -> 38;
        case 95 -> 19;
        case 96 -> 154;
        case 97 -> 205;
        case 98 -> 123;
        case 99 -> 206;
        case 100 -> 1;
        case 101 -> 190;
        case 102 -> 86;
        case 103 -> 73;
        case 104 -> 87;
        case 105 -> 26;
        case 106 -> 201;
        case 107 -> 22;
        case 108 -> 132;
        case 109 -> 72;
        case 110 -> 75;
        case 111 -> 106;
        case 112 -> 17;
        case 113 -> 230;
        case 114 -> 177;
        case 115 -> 113;
        case 116 -> 15;
        case 117 -> 207;
        case 118 -> 126;
        case 119 -> 30;
        case 120 -> 104;
        case 121 -> 155;
        case 122 -> 222;
        case 123 -> 55;
        case 124 -> 20;
        case 125 -> 101;
        case 126 -> 194;
        case 127 -> 184;
        case 128 -> 99;
        case 129 -> 67;
        case 130 -> 68;
        case 131 -> 214;
        case 132 -> 47;
        case 133 -> 5;
        case 134 -> 114;
        case 135 -> 159;
        case 136 -> 231;
        case 137 -> 36;
        case 138 -> 81;
        case 139 -> 137;
        case 140 -> 165;
        case 141 -> 105;
        case 142 -> 27;
        case 143 -> 80;
        case 144 -> 170;
        case 145 -> 46;
        case 146 -> 157;
        case 147 -> 229;
        case 148 -> 144;
        case 149 -> 109;
        case 150 -> 128;
        case 151 -> 163;
        case 152 -> 240;
        case 153 -> 82;
        case 154 -> 50;
        case 155 -> 152;
        case 156 -> 185;
        case 157 -> 180;
        case 158 -> 127;
        case 159 -> 198;
        case 160 -> 233;
        case 161 -> 44;
        case 162 -> 252;
        case 163 -> 32;
        case 164 -> 65;
        case 165 -> 243;
        case 166 -> 153;
        case 167 -> 43;
        case 168 -> 238;
        case 169 -> 191;
        case 170 -> 40;
        case 171 -> 235;
        case 172 -> 227;
        case 173 -> 94;
        case 174 -> 64;
        case 175 -> 199;
        case 176 -> 90;
        case 177 -> 174;
        case 178 -> 175;
        case 179 -> 115;
        case 180 -> 178;
        case 181 -> 215;
        case 182 -> 164;
        case 183 -> 245;
        case 184 -> 248;
        case 185 -> 14;
        case 186 -> 77;
        case 187 -> 210;
        case 188 -> 136;
        case 189 -> 149;
        case 190 -> 103;
        case 191 -> 37;
        case 192 -> 148;
        case 193 -> 25;
        case 194 -> 236;
        case 195 -> 2;
        case 196 -> 23;
        case 197 -> 74;
        case 198 -> 78;
        case 199 -> 220;
        case 200 -> 172;
        case 201 -> 143;
        case 202 -> 226;
        case 203 -> 117;
        case 204 -> 34;
        case 205 -> 134;
        case 206 -> 133;
        case 207 -> 173;
        case 208 -> 92;
        case 209 -> 189;
        case 210 -> 197;
        case 211 -> 196;
        case 212 -> 121;
        case 213 -> 88;
        case 214 -> 187;
        case 215 -> 202;
        case 216 -> 156;
        case 217 -> 11;
        case 218 -> 140;
        case 219 -> 7;
        case 220 -> 13;
        case 221 -> 228;
        case 222 -> 6;
        case 223 -> 250;
        case 224 -> 195;
        case 225 -> 158;
        case 226 -> 0;
        case 227 -> 9;
        case 228 -> 112;
        case 229 -> 244;
        case 230 -> 97;
        case 231 -> 71;
        case 232 -> 212;
        case 233 -> 16;
        case 234 -> 48;
        case 235 -> 111;
        case 236 -> 89;
        case 237 -> 147;
        case 238 -> 242;
        case 239 -> 108;
        case 240 -> 79;
        case 241 -> 59;
        case 242 -> 239;
        case 243 -> 221;
        case 244 -> 150;
        case 245 -> 24;
        case 246 -> 95;
        case 247 -> 249;
        case 248 -> 200;
        case 249 -> 83;
        case 250 -> 93;
        case 251 -> 181;
        case 252 -> 141;
        case 253 -> 169;
        case 254 -> 85;
        default -> 110;
      };
      int base = offset;
      // Low byte of salt XOR length, minus base, wrapped back into 0 to 255; for example, a low
      // byte of 50 with base 200 gives -150, and adding 256 gives 106.
      int xorKeyA = ((salt ^ length) & 0xFF) - base;
      if (xorKeyA < 0) xorKeyA += 256;
      // The same is done with the second byte (bits 8 to 15) of salt XOR length, which gives an
      // independent starting key for odd positions.
      int xorKeyB = ((((salt ^ length) & 0xFFFF) >>> 8) - base);
      if (xorKeyB < 0) xorKeyB += 256;
      // Even positions use key A and odd positions use key B. Each key then changes based on the
      // char it just produced, so the chars must be decoded strictly in order, and the first char
      // is decoded too.
      for (int charIndex = 0; charIndex < buffer.length; charIndex++) {
        int mod = charIndex % 2;
        if (mod == 0) {
          buffer[charIndex] = (char) (buffer[charIndex] ^ xorKeyA);
          // Rotates the 8-bit key right by 3 and mixes in the decoded char; for example, key 150
          // (10010110) rotates to 210 (11010010), and XOR with 'a' (97) gives 179.
          xorKeyA = ((xorKeyA >>> 3) | (xorKeyA << 5)) ^ buffer[charIndex];
          // Keeps the key in one byte, since the left shift and a char above 255 can set higher
          // bits.
          xorKeyA &= 0xFF;
        }
        else {
          buffer[charIndex] = (char) (buffer[charIndex] ^ xorKeyB);
          xorKeyB = ((xorKeyB >>> 3) | (xorKeyB << 5)) ^ buffer[charIndex];
          xorKeyB &= 0xFF;
        }
      }
      // Interning makes repeated lookups of equal text share a single String instance.
      decodedCache[key] = new String(buffer).intern();
    }
    return decodedCache[key];
  }

  /**
   * The unchecked cast to the type variable T lets any Throwable, checked or not, leave the method
   * without being declared. It always throws, so the RuntimeException return type only lets
   * callers write throw rethrow$(e).
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
