/*
 * Holds a byte array in data and builds, hashes, compares and renders it, with most work sent
 * through methods and fields that ReflectionHelper resolves at run time from a long identifier
 * plus a key argument. The constructors check their inputs only when Environment.tag() returns
 * non-null, then store either bytes returned by a reflective static call or the given array.
 * hexDigest, toString and hashCode read bytes or call a method reflectively and build their result
 * from it. sameBytes compares two instances' arrays, masking the last byte by a shift count taken
 * from the first byte. Exception messages come from decodeString, which reads stringTable and
 * fills decodedCache; the static initializer sets both tables, factory and HEX_DIGITS, and each
 * constructor and instance method passes any Throwable on unchanged through rethrow$.
 */
package com.jetbrains.codec.bytemask;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ByteMask extends Value implements Encodable, Marker {
  /**
   * Built once in the static initializer as a SecureKey over this class, the static key and 0x3.
   */
  static final Lookup factory;

  /**
   * Sixteen uppercase hex characters, assigned last in the static initializer; no method here
   * reads this field by name.
   */
  private static final char[] HEX_DIGITS;

  /**
   * Package-private, so same-package code can read or replace it; the second constructor leaves it
   * null when Environment.tag() is null.
   */
  byte[] data;

  ByteMask(final long bitmask, final byte[] digest, final int digestLength, final char markers) {
    try {
      // Packs bitmask into the bits above 16 and markers into the low 16 bits; for example bitmask
      // 1 and markers 5 give 0x10005, and its low 32 bits become the blobId passed to
      // decodeString.
      final long $crypt$secret = bitmask << 16 | (long) markers << 48 >>> 48;
      final long $crypt$key = $crypt$secret ^ 0x240c02137f40L;
      final String tag = Environment.tag();
      if (tag != null) {
        // Without a tag this check is skipped, but digest.length below still throws
        // NullPointerException for a null digest.
        if (digest == null) {
          throw new NullPointerException(decodeString(917490-(char)-9571, -917490-(-(char)-15840), (int)$crypt$secret));
        }
      }
      int checked = digest.length;
      if (tag != null) {
        // An empty digest is rejected when bitmask is positive and a nonzero length is requested.
        if (checked == 0 && bitmask > 0L && digestLength != 0) {
          throw new IllegalArgumentException(decodeString(917490-(char)-9570, -917490-(-(char)-6673), (int)$crypt$secret));
        }
        // Rejects requested lengths above 7 when the digest is empty or bitmask is positive; for
        // example bitmask 0, a 3-byte digest and length 9 pass here.
        if ((checked == 0 || bitmask > 0L) && digestLength > 7) {
          throw new IllegalArgumentException(decodeString(917490-(char)-9573, 917490-(char)-5575, (int)$crypt$secret));
        }
        // From here the check below tests the requested length; without a tag checked stays the
        // array length, which cannot be negative.
        checked = digestLength;
      }
      if (checked < 0) {
        throw new IllegalArgumentException(decodeString(917490-(char)-9573, 917490-(char)-5575, (int)$crypt$secret));
      }
      // the stored bytes are built by a reflectively resolved static method
      final Object[] arguments = ReflectionHelper.packArguments(digest, $crypt$key, (byte) digestLength);
      // The method is invoked with a null target, so it must be static; its arguments are the
      // digest, the derived key and the length narrowed to a byte.
      final Method method = ReflectionHelper.findMethod(-2167802842633437790L, $crypt$secret);
      final byte[] result;
      try {
        result = (byte[]) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        // Unwrapping hands callers the exception the reflective method threw rather than the
        // reflection wrapper.
        throw e.getTargetException();
      }
      this.data = result;
    } catch (Throwable thrown) {
      // rethrow$ itself throws, so this statement never completes; writing throw lets the compiler
      // accept the constructor as ending here.
      throw rethrow$(thrown);
    }
  }

  ByteMask(final byte[] data, final long $crypt$key, final char count, final boolean excluded) {
    try {
      // Same packing as the first constructor, with count in the low 16 bits.
      final long $crypt$secret = $crypt$key << 16 | (long) count << 48 >>> 48;
      final String tag = Environment.tag();
      if (tag != null) {
        // Validation runs only when a tag exists and excluded is true; other calls store the array
        // unchecked.
        if (excluded) {
          if (null == data) {
            throw new NullPointerException(decodeString(195556440 + 17290, 195556440 + 24517, (int)$crypt$secret));
          }
          int markers = data.length;
          // With a positive key the first byte, read as unsigned, replaces the array length as the
          // count; with a key of zero or less the length itself is the count, so any array longer
          // than 7 bytes fails below.
          if ($crypt$key > 0L) {
            if (markers < 1) {
              throw new IllegalArgumentException(decodeString(195556440 + 17293, -195556440 - 15503, (int)$crypt$secret));
            }
            markers = data[0] & 0xFF;
          }
          // For example data {3, x, y} with a positive key gives count 3, length 3 is at least 2
          // and 3 is at most 7, so it passes.
          if (markers > 0) {
            if (data.length < 2)
              throw new IllegalArgumentException(decodeString(195556440 + 17292, 195556440 + 28933, (int)$crypt$secret));
            if (markers > 7)
              throw new IllegalArgumentException(decodeString(195556440 + 17295, -195556440-4276, (int)$crypt$secret));
          }
        }
        // Assigned only inside the tag branch, so without a tag data stays null.
        this.data = data;
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public String hexDigest(final long $crypt$key) throws java.lang.IllegalAccessException {
    try {
      final long $crypt$secret = $crypt$key ^ 0x1864dfd5416bL;
      final long $crypt$secret1 = $crypt$key ^ 0x266ac57f8e68L;
      final String tag = Environment.tag();
      byte[] digest;
      try {
        // Splits the derived value back into its high 48 bits and its low 16 bits as a char, the
        // reverse of the packing in the constructors.
        final Object[] arguments =
            ReflectionHelper.packArguments($crypt$secret >>> 16, (char) ($crypt$secret << 48 >>> 48));
        // Invoked on this, so the resolved method is an instance method returning the bytes to
        // render.
        final Method method = ReflectionHelper.findMethod(-8980614042346216929L, $crypt$key);
        try {
          digest = (byte[]) method.invoke(this, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        throw new EncodingException(decodeString(-1561699050 - 5424, -1561699050 - 20751, (int) $crypt$key)
            + e.getMessage(), e, $crypt$secret1 >>> 16, (char) ($crypt$secret1 << 48 >>> 48));
      }
      // Capacity is one for the leading '#' plus two characters per byte.
      final StringBuffer b = new StringBuffer(1 + digest.length * 2);
      b.append('#');
      int i = 0;
      while (i != digest.length) {
        final byte current = digest[i];
        // The byte is sign-extended before >>> 4, and & 0xF keeps only the high nibble; for 0xA7
        // (-89) this gives index 0xA into the char array read from a static field.
        b.append(((char[]) ReflectionHelper.findField(-8980534418546361983L, $crypt$key).get(null))[current >>> 4 & 0xF]);
        // With a non-negative key each byte also adds its low nibble (7 for 0xA7) and i moves to
        // the next byte.
        if ($crypt$key >= 0) {
          b.append(((char[]) ReflectionHelper.findField(-8980534418546361983L, $crypt$key).get(null))[current & 0xF]);
          if (tag == null) break;
          ++i;
        } else if (tag == null) {
          while (true) {
          }
        }
      }
      return b.toString();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public String toString() {
    try {
      // The key is fixed, so every call resolves the same method and passes it the same argument.
      final long $crypt$key = 44659886109872L;
      final Object[] arguments = ReflectionHelper.packArguments($crypt$key ^ 0x24a66db03294L);
      final Method method = ReflectionHelper.findMethod(-5635414831763573480L, $crypt$key);
      try {
        return (String) method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public int hashCode() {
    try {
      final long $crypt$key = 85556693359391L;

      final long $crypt$secret = $crypt$key ^ 0x6c97ef2fb275L;
      final String tag = Environment.tag();
      final int length =
          ((byte[]) ReflectionHelper.findField(-2421682016874058741L, $crypt$key).get(this)).length;
      final int mantle;
      if (tag == null) {
        // Without a tag the shift count is the array length masked with 2, so it is 0 or 2.
        mantle = length & 2;
      } else {
        // Arrays shorter than two bytes hash to 1; otherwise the first byte, unsigned, is the
        // shift count.
        if (length < 2) {
          return 1;
        }
        mantle = ((byte[]) ReflectionHelper.findField(-2421682016874058741L, $crypt$key).get(this))[0] & 0xFF;
      }
      final int last =
          ((byte[]) ReflectionHelper.findField(-2421682016874058741L, $crypt$key).get(this)).length - 1;
      // Clears the low shift-count bits of the last byte; for count 3 and last byte 0x2F, 0x2F &
      // 0x7F8 gives 0x28.
      final byte meat =
          (byte)(((byte[]) ReflectionHelper.findField(-2421682016874058741L, $crypt$key).get(this))[last]
              & (0xFF << mantle));
      // A static method, resolved with the same key, combines the array from index 0 up to last
      // with the derived value into an int.
      final Object[] arguments = ReflectionHelper.packArguments(
          (byte[]) ReflectionHelper.findField(-2421682016874058741L, $crypt$key).get(this), 0, last, $crypt$secret);
      final Method method = ReflectionHelper.findMethod(-2421801105875024192L, $crypt$key);
      final int stuffing;
      try {
        stuffing = (Integer) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Multiplying by 257 and XORing the masked last byte, sign-extended to an int, mixes that
      // byte into the result.
      return stuffing * 257 ^ meat;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  boolean sameBytes(final Value other, final long $crypt$key) {
    try {
      final String tag = Environment.tag();
      // With a tag, anything that is not a ByteMask, null included, is unequal.
      if (tag != null && !(other instanceof ByteMask)) {
        return false;
      }
      final ByteMask b = (ByteMask) other;
      final byte[] bytes = (byte[]) ReflectionHelper.findField(3651112971747508420L, $crypt$key).get(this);
      final byte[] others = (byte[]) ReflectionHelper.findField(3651112971747508420L, $crypt$key).get(b);
      final int length = bytes.length;
      final int $$length = others.length;
      if (tag != null) {
        if ($crypt$key >= 0) {
          // With a non-negative key arrays of different length differ, and one-byte arrays count
          // as equal without comparing.
          if ($$length != length) return false;
          if (length == 1) return true;
        } else if ($$length == length) {
          return true;
        }
      }

      final int to = length - 1;
      // Compares every byte before the last; byte 0 is among them when the length is at least 2,
      // so both arrays share the shift count read below.
      for (int i = 0; i < to; ++i) {
        final byte current = bytes[i];
        if (tag == null) {
          return (current & 0b00000001) != 0;
        }
        if (current != others[i]) {
          return false;
        }
      }
      // last byte, masked by the count stored in the first byte
      final int mantle = bytes[0] & 0xFF;
      final byte first = bytes[to];
      final int mask;
      if ($crypt$key >= 0) {
        // The mask clears the low shift-count bits, so those bits of the last byte play no part in
        // equality, matching hashCode.
        mask = 0xFF << mantle;
      } else if (tag != null) {
        // an unshifted mask of 0xFF never equals a sign-extended byte
        return false;
      } else {
        mask = 0xFF;
      }
      final byte locate = (byte)(first & mask);
      // For count 2, last bytes 0x13 and 0x10 both become 0x10 and compare equal.
      final byte $locate = (byte)(others[to] & (0xFF << mantle));
      return (tag == null) ? (locate & 0b00000001) != 0
          : locate == $locate;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  Value toVariant(final long $crypt$key) {
    try {
      // Hands the array read through findField to a BinaryValue along with a derived key and
      // false.
      return new BinaryValue((byte[]) ReflectionHelper.findField(-5226867139446749927L, $crypt$key).get(this),
          $crypt$key ^ 0x2ba50430cbf9L, false);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  Value toAlternate(final long $crypt$key) {
    try {
      // ChunkedValue takes the derived key first and the array second.
      return new ChunkedValue($crypt$key ^ 0x3e6beaf3f6adL,
          (byte[]) ReflectionHelper.findField(-875365121686306379L, $crypt$key).get(this),
          false);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static Exception $unwrap(final Exception $ex) {
    // Returns its argument unchanged.
    return $ex;
  }


  /**
   * Filled with the entries decoded in the static initializer; it has 8 slots.
   */
  private static final String[] stringTable;
  /**
   * Same size as stringTable; each slot is filled on first lookup and reused afterward.
   */
  private static final String[] decodedCache;

  /**
   * Decodes an obfuscated string constant and caches the result.
   *
   * @param encryptedLength combined with blobId to select the table entry
   * @param key1 combined with blobId to derive the XOR keys
   * @param blobId key passed by the caller
   * @return decoded string
   */
  private static String decodeString(int encryptedLength, int key1, int blobId) {
    // The low 16 bits of encryptedLength ^ blobId ^ 0xFFFFC1C5 pick the entry; callers must pass
    // values that give an index below 8, or the array access throws.
    int tableIndex = (encryptedLength ^ blobId ^ 0xFFFFC1C5) & 0xFFFF;

    if (decodedCache[tableIndex] != null) {
      return decodedCache[tableIndex];
    }

    char[] characters = stringTable[tableIndex].toCharArray();
    // The low byte of the first character picks a seed from the switch below, with 255 falling to
    // the default.
    int headerByte = characters[0] & 0xFF;

    int keySeed;
    switch (headerByte) {
      case 0: keySeed = 182; break;
      case 1: keySeed = 152; break;
      case 2: keySeed = 82; break;
      case 3: keySeed = 218; break;
      case 4: keySeed = 232; break;
      case 5: keySeed = 160; break;
      case 6: keySeed = 208; break;
      case 7: keySeed = 1; break;
      case 8: keySeed = 54; break;
      case 9: keySeed = 22; break;
      case 10: keySeed = 78; break;
      case 11: keySeed = 209; break;
      case 12: keySeed = 214; break;
      case 13: keySeed = 227; break;
      case 14: keySeed = 65; break;
      case 15: keySeed = 129; break;
      case 16: keySeed = 168; break;
      case 17: keySeed = 29; break;
      case 18: keySeed = 196; break;
      case 19: keySeed = 195; break;
      case 20: keySeed = 74; break;
      case 21: keySeed = 115; break;
      case 22: keySeed = 161; break;
      case 23: keySeed = 121; break;
      case 24: keySeed = 3; break;
      case 25: keySeed = 55; break;
      case 26: keySeed = 169; break;
      case 27: keySeed = 50; break;
      case 28: keySeed = 249; break;
      case 29: keySeed = 145; break;
      case 30: keySeed = 246; break;
      case 31: keySeed = 124; break;
      case 32: keySeed = 21; break;
      case 33: keySeed = 202; break;
      case 34: keySeed = 193; break;
      case 35: keySeed = 40; break;
      case 36: keySeed = 44; break;
      case 37: keySeed = 231; break;
      case 38: keySeed = 18; break;
      case 39: keySeed = 85; break;
      case 40: keySeed = 56; break;
      case 41: keySeed = 156; break;
      case 42: keySeed = 198; break;
      case 43: keySeed = 188; break;
      case 44: keySeed = 216; break;
      case 45: keySeed = 149; break;
      case 46: keySeed = 102; break;
      case 47: keySeed = 163; break;
      case 48: keySeed = 138; break;
      case 49: keySeed = 35; break;
      case 50: keySeed = 76; break;
      case 51: keySeed = 108; break;
      case 52: keySeed = 10; break;
      case 53: keySeed = 68; break;
      case 54: keySeed = 176; break;
      case 55: keySeed = 2; break;
      case 56: keySeed = 180; break;
      case 57: keySeed = 5; break;
      case 58: keySeed = 217; break;
      case 59: keySeed = 155; break;
      case 60: keySeed = 226; break;
      case 61: keySeed = 34; break;
      case 62: keySeed = 245; break;
      case 63: keySeed = 67; break;
      case 64: keySeed = 128; break;
      case 65: keySeed = 213; break;
      case 66: keySeed = 158; break;
      case 67: keySeed = 13; break;
      case 68: keySeed = 39; break;
      case 69: keySeed = 186; break;
      case 70: keySeed = 103; break;
      case 71: keySeed = 8; break;
      case 72: keySeed = 137; break;
      case 73: keySeed = 228; break;
      case 74: keySeed = 150; break;
      case 75: keySeed = 94; break;
      case 76: keySeed = 61; break;
      case 77: keySeed = 57; break;
      case 78: keySeed = 96; break;
      case 79: keySeed = 251; break;
      case 80: keySeed = 38; break;
      case 81: keySeed = 223; break;
      case 82: keySeed = 51; break;
      case 83: keySeed = 72; break;
      case 84: keySeed = 99; break;
      case 85: keySeed = 119; break;
      case 86: keySeed = 172; break;
      case 87: keySeed = 204; break;
      case 88: keySeed = 253; break;
      case 89: keySeed = 199; break;
      case 90: keySeed = 79; break;
      case 91: keySeed = 32; break;
      case 92: keySeed = 123; break;
      case 93: keySeed = 183; break;
      case 94: keySeed = 104; break;
      case 95: keySeed = 235; break;
      case 96: keySeed = 250; break;
      case 97: keySeed = 175; break;
      case 98: keySeed = 134; break;
      case 99: keySeed = 215; break;
      case 100: keySeed = 106; break;
      case 101: keySeed = 12; break;
      case 102: keySeed = 111; break;
      case 103: keySeed = 6; break;
      case 104: keySeed = 86; break;
      case 105: keySeed = 0; break;
      case 106: keySeed = 28; break;
      case 107: keySeed = 192; break;
      case 108: keySeed = 43; break;
      case 109: keySeed = 83; break;
      case 110: keySeed = 7; break;
      case 111: keySeed = 248; break;
      case 112: keySeed = 139; break;
      case 113: keySeed = 148; break;
      case 114: keySeed = 59; break;
      case 115: keySeed = 162; break;
      case 116: keySeed = 109; break;
      case 117: keySeed = 146; break;
      case 118: keySeed = 132; break;
      case 119: keySeed = 187; break;
      case 120: keySeed = 243; break;
      case 121: keySeed = 73; break;
      case 122: keySeed = 95; break;
      case 123: keySeed = 237; break;
      case 124: keySeed = 52; break;
      case 125: keySeed = 157; break;
      case 126: keySeed = 112; break;
      case 127: keySeed = 75; break;
      case 128: keySeed = 125; break;
      case 129: keySeed = 70; break;
      case 130: keySeed = 166; break;
      case 131: keySeed = 136; break;
      case 132: keySeed = 147; break;
      case 133: keySeed = 151; break;
      case 134: keySeed = 62; break;
      case 135: keySeed = 254; break;
      case 136: keySeed = 49; break;
      case 137: keySeed = 53; break;
      case 138: keySeed = 77; break;
      case 139: keySeed = 170; break;
      case 140: keySeed = 130; break;
      case 141: keySeed = 16; break;
      case 142: keySeed = 17; break;
      case 143: keySeed = 135; break;
      case 144: keySeed = 127; break;
      case 145: keySeed = 164; break;
      case 146: keySeed = 179; break;
      case 147: keySeed = 239; break;
      case 148: keySeed = 81; break;
      case 149: keySeed = 222; break;
      case 150: keySeed = 92; break;
      case 151: keySeed = 140; break;
      case 152: keySeed = 58; break;
      case 153: keySeed = 107; break;
      case 154: keySeed = 45; break;
      case 155: keySeed = 234; break;
      case 156: keySeed = 113; break;
      case 157: keySeed = 185; break;
      case 158: keySeed = 15; break;
      case 159: keySeed = 244; break;
      case 160: keySeed = 110; break;
      case 161: keySeed = 224; break;
      case 162: keySeed = 210; break;
      case 163: keySeed = 225; break;
      case 164: keySeed = 23; break;
      case 165: keySeed = 142; break;
      case 166: keySeed = 31; break;
      case 167: keySeed = 240; break;
      case 168: keySeed = 20; break;
      case 169: keySeed = 19; break;
      case 170: keySeed = 167; break;
      case 171: keySeed = 46; break;
      case 172: keySeed = 105; break;
      case 173: keySeed = 47; break;
      case 174: keySeed = 41; break;
      case 175: keySeed = 200; break;
      case 176: keySeed = 177; break;
      case 177: keySeed = 101; break;
      case 178: keySeed = 97; break;
      case 179: keySeed = 131; break;
      case 180: keySeed = 122; break;
      case 181: keySeed = 184; break;
      case 182: keySeed = 64; break;
      case 183: keySeed = 11; break;
      case 184: keySeed = 87; break;
      case 185: keySeed = 63; break;
      case 186: keySeed = 242; break;
      case 187: keySeed = 117; break;
      case 188: keySeed = 154; break;
      case 189: keySeed = 159; break;
      case 190: keySeed = 181; break;
      case 191: keySeed = 205; break;
      case 192: keySeed = 69; break;
      case 193: keySeed = 178; break;
      case 194: keySeed = 171; break;
      case 195: keySeed = 14; break;
      case 196: keySeed = 203; break;
      case 197: keySeed = 247; break;
      case 198: keySeed = 194; break;
      case 199: keySeed = 236; break;
      case 200: keySeed = 211; break;
      case 201: keySeed = 255; break;
      case 202: keySeed = 118; break;
      case 203: keySeed = 90; break;
      case 204: keySeed = 24; break;
      case 205: keySeed = 27; break;
      case 206: keySeed = 220; break;
      case 207: keySeed = 80; break;
      case 208: keySeed = 42; break;
      case 209: keySeed = 91; break;
      case 210: keySeed = 230; break;
      case 211: keySeed = 114; break;
      case 212: keySeed = 133; break;
      case 213: keySeed = 190; break;
      case 214: keySeed = 71; break;
      case 215: keySeed = 189; break;
      case 216: keySeed = 89; break;
      case 217: keySeed = 116; break;
      case 218: keySeed = 4; break;
      case 219: keySeed = 173; break;
      case 220: keySeed = 36; break;
      case 221: keySeed = 201; break;
      case 222: keySeed = 84; break;
      case 223: keySeed = 141; break;
      case 224: keySeed = 153; break;
      case 225: keySeed = 25; break;
      case 226: keySeed = 120; break;
      case 227: keySeed = 221; break;
      case 228: keySeed = 144; break;
      case 229: keySeed = 191; break;
      case 230: keySeed = 126; break;
      case 231: keySeed = 174; break;
      case 232: keySeed = 66; break;
      case 233: keySeed = 229; break;
      case 234: keySeed = 143; break;
      case 235: keySeed = 30; break;
      case 236: keySeed = 165; break;
      case 237: keySeed = 60; break;
      case 238: keySeed = 241; break;
      case 239: keySeed = 206; break;
      case 240: keySeed = 100; break;
      case 241: keySeed = 37; break;
      case 242: keySeed = 233; break;
      case 243: keySeed = 88; break;
      case 244: keySeed = 26; break;
      case 245: keySeed = 33; break;
      case 246: keySeed = 9; break;
      case 247: keySeed = 197; break;
      case 248: keySeed = 252; break;
      case 249: keySeed = 212; break;
      case 250: keySeed = 93; break;
      case 251: keySeed = 219; break;
      case 252: keySeed = 238; break;
      case 253: keySeed = 98; break;
      case 254: keySeed = 207; break;
      default: keySeed = 48; break;
    }

    // The low byte and the second byte of key1 ^ blobId seed the keys for even and odd positions.
    int invariantKey = key1 ^ blobId;
    int byteMask = invariantKey & 0xFF;
    int charMask = (invariantKey & 0xFFFF) >>> 8;

    // Subtracts the seed modulo 256; for example byteMask 10 and seed 20 give -10 + 256 = 246.
    int keyLow = (byteMask - keySeed) < 0 ? (byteMask - keySeed) + 256 : (byteMask - keySeed);
    int keyHigh = (charMask - keySeed) < 0 ? (charMask - keySeed) + 256 : (charMask - keySeed);

    // Every character, the header included, is XORed with its position's key, and that key then
    // becomes an 8-bit rotate left by 5 XORed with the decoded character; 0x81 rotates to 0x30.
    for (int idx = 0; idx < characters.length; idx++) {
      if (idx % 2 == 0) {
        characters[idx] = (char) (characters[idx] ^ keyLow);
        keyLow = ((keyLow << 5 | keyLow >>> 3) ^ characters[idx]) & 0xFF;
      } else {
        characters[idx] = (char) (characters[idx] ^ keyHigh);
        keyHigh = ((keyHigh << 5 | keyHigh >>> 3) ^ characters[idx]) & 0xFF;
      }
    }

    // Interning makes repeated lookups of the same entry return one String instance.
    decodedCache[tableIndex] = new String(characters).intern();
    return decodedCache[tableIndex];
  }

  /**
   * The unchecked cast to T is erased, so checked throwables pass through without a throws clause;
   * the RuntimeException return type lets callers write throw rethrow$(...).
   */
  private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    final long $crypt$key = 0x960f369d84dL ^ 0x64cde70a8577L;
    // Room for 8 entries; more would overflow this array.
    final String[] table = new String[8];
    int entryCount = 0;
    String blobData = "";
    int dataLen = blobData.length();
    char lengthHeader = (char) 21;
    int dataOffset = -1;
    int xorKey = 45;
    boolean lastBlob = false;

    // each entry is preceded by its length; the first blob uses key 45, the second key 27
    while (true) {
      // The pre-increment steps past the length character, then the substring takes lengthHeader
      // characters after it.
      final String blob = blobData.substring(++dataOffset, dataOffset + lengthHeader);
      final char[] chars = blob.toCharArray();
      int i = 0;
      do {
        // Each character is XORed with xorKey combined with one of seven constants chosen by its
        // position modulo 7.
        chars[i] = (char) (chars[i] ^ (xorKey ^ ((i % 7 == 0) ? 41 : (i % 7 == 1) ? 108 : (i % 7 == 2) ? 86 : (i % 7 == 3) ? 62 : (i % 7 == 4) ? 77 : (i % 7 == 5) ? 35 : 65)));
        i++;
      } while (i < chars.length);
      table[entryCount++] = new String(chars).intern();

      // The character right after an entry is the next entry's length; reaching the end of the
      // data ends the current blob.
      dataOffset += lengthHeader;
      if (dataOffset < dataLen) {
        lengthHeader = blobData.charAt(dataOffset);
        continue;
      }
      // The second blob ends the loop; after the first, the state is reset for the second with its
      // own first length of 48.
      if (lastBlob) {
        break;
      }
      blobData = "";
      dataLen = blobData.length();
      lengthHeader = (char) 48;
      dataOffset = -1;
      xorKey = 27;
      lastBlob = true;
    }

    stringTable = table;
    // The cache matches the table size, so a decoded entry sits at the same index as its source.
    decodedCache = new String[8];

    factory = new SecureKey(ByteMask.class, $crypt$key, 0x3);

    HEX_DIGITS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
  }
}
