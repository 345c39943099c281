/*
 * Computes a machine identifier string and a virtualization verdict from a pair of
 * platform-specific hardware strings. queryOsPair uses the current OS to choose one of three
 * branches. Each branch derives a key by XOR and invokes a method resolved through
 * ReflectionHelper, which returns a Pair. The Linux branch splits its key into a long and a char,
 * the shape that readLinuxIdFiles accepts. isVirtualized gets a Pair through another resolved
 * method and tests both strings against lookup sets and prefixes; computeId anonymizes a seed,
 * encodes it and prepends one of two prefixes. Every literal string comes from decodeString, which
 * reads a table the static initializer fills once and caches each result by index.
 */
package com.intellij.ide.releaseinfo;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class MachineIdUtil {
  /**
   * Assigned last in the static initializer; methods here never read it directly, and queryOsPair
   * logs through a logger it obtains from a reflectively resolved field.
   */
  private static final Logger LOG;
  /**
   * Holds 27 encoded entries built by the static initializer; decodeString only reads them and
   * never writes back.
   */
  private static final String[] decodedStrings;
  /**
   * Parallel to decodedStrings and the same length; a null slot means that index has not been
   * decoded yet, and the first decoded value stored in a slot is returned for every later call
   * with that index.
   */
  private static final String[] decodedCache;

  /**
   * Rebuilds one 64-bit key from a long and a 16-bit char, then reads two trimmed values from two
   * files in one directory and returns them as the pair's first and second. Files.readString
   * decodes the files as UTF-8 and throws if a file is missing or unreadable; that exception
   * propagates to the caller unchanged.
   */
  private static Pair readLinuxIdFiles(long key, char keySuffix) throws Exception {
    long fullKey = 0L;
    // The shift left by 48 and then right by 48 keeps exactly the 16 bits of keySuffix in the low
    // bits and clears everything else, so the OR with key << 16 cannot collide with it.
    fullKey |= (long)keySuffix << 48;
    fullKey = fullKey >>> 48;
    // Reverses the split done in queryOsPair. There unixKey is split into unixKey >>> 16 and its
    // low 16 bits, and here (high << 16) | low rebuilds all 64 bits. For example high 0xABC and
    // low 0x1234 give 0xABC1234. Only the low 32 bits reach decodeString because of the (int)
    // casts below.
    fullKey |= key << 16;
    Path directory = Path.of(decodeString(1618246935, -1618217206, (int)fullKey));
    Path firstFile = directory.resolve(decodeString(1618246934, 1618242632, (int)fullKey));
    // trim drops surrounding whitespace such as a trailing newline, so the two values compare as
    // bare tokens.
    String firstValue = Files.readString(firstFile).trim();
    Path secondFile = directory.resolve(decodeString(1618246933, -1618215398, (int)fullKey));
    String secondValue = Files.readString(secondFile).trim();
    return new Pair(firstValue, secondValue);
  }

  /**
   * Returns true when either value of a platform Pair matches a built-in lookup set or one of
   * several prefix rules. Each reflective call unwraps InvocationTargetException so that the
   * callee's own exception, not the reflection wrapper, reaches the outer catch.
   */
  private static boolean isVirtualized(long key) {
    try {
      // The XOR yields a distinct derived key for the pair-producing method, in the same way
      // queryOsPair derives a separate key for each platform.
      long pairKey = key ^ 0x167fdd7fd1a7L;
      boolean checksEnabled = Environment.checksEnabled();
      Object[] pairArgs = ReflectionHelper.packArgs(pairKey);
      Method pairMethod = ReflectionHelper.resolveMethod(-5496249957972043272L, key);
      Pair pair;
      try {
        pair = (Pair)pairMethod.invoke(null, pairArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object firstValue;
      if (!checksEnabled) {
        firstValue = pair;
      }
      else {
        // With checks enabled, a null pair, such as when queryOsPair found no identifiers or
        // failed, makes the answer false rather than throwing.
        if (pair == null) {
          return false;
        }
        firstValue = pair.first;
      }
      String first = (String)firstValue;
      String second = (String)pair.second;

      Object[] knownFirstArgs = ReflectionHelper.packArgs(
        decodeString(1373892706, -1373868921, (int)key),
        decodeString(1373892707, 1373866888, (int)key),
        decodeString(1373892704, 1373871343, (int)key),
        decodeString(1373892705, 1373887210, (int)key),
        decodeString(1373892718, 1373891859, (int)key),
        decodeString(1373892719, -1373885112, (int)key));
      Method knownFirstMethod = ReflectionHelper.resolveMethod(-5496156171485204972L, key);
      Object knownFirstValues;
      try {
        knownFirstValues = knownFirstMethod.invoke(null, knownFirstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstLookupArgs = ReflectionHelper.packArgs(first);
      Method firstLookupMethod = ReflectionHelper.resolveMethod(-5613308597706821434L, key);
      boolean matches;
      try {
        matches = (Boolean)firstLookupMethod.invoke(knownFirstValues, firstLookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!checksEnabled) {
        return matches;
      }
      // A match on the first value short-circuits, so the second set is built and queried only
      // when the first value is not found.
      if (matches) {
        return true;
      }

      Object[] knownSecondArgs = ReflectionHelper.packArgs(
        decodeString(1373892716, 1373876506, (int)key),
        decodeString(1373892717, -1373864981, (int)key),
        decodeString(1373892714, -1373879334, (int)key),
        decodeString(1373892715, -1373879524, (int)key));
      Method knownSecondMethod = ReflectionHelper.resolveMethod(-5496137120133505297L, key);
      Object knownSecondValues;
      try {
        knownSecondValues = knownSecondMethod.invoke(null, knownSecondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondLookupArgs = ReflectionHelper.packArgs(second);
      Method secondLookupMethod = ReflectionHelper.resolveMethod(-5613308597706821434L, key);
      try {
        matches = (Boolean)secondLookupMethod.invoke(knownSecondValues, secondLookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!checksEnabled) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // Prefix checks on both values
      boolean result = first.startsWith(decodeString(1373892712, -1373881121, (int)key));
      if (key > 0L) {
        if (result && second.startsWith(decodeString(1373892713, 1373881149, (int)key))) {
          return true;
        }
        result = first.startsWith(decodeString(1373892726, -1373878777, (int)key));
        if (result) {
          if (second.startsWith(decodeString(1373892727, 1373894757, (int)key))) {
            return true;
          }
          if (second.contains(decodeString(1373892724, -1373872167, (int)key))) {
            return true;
          }
        }
        result = second.startsWith(decodeString(1373892725, 1373896538, (int)key));
      }
      return result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up one IOKit service by a decoded matching name, reads two byte-array properties from it
   * and converts each one to a String with Native.toString, which stops at the first NUL byte. The
   * service is released after both reads.
   */
  private static Pair queryMacIoKitPair(long key) {
    boolean checksSkipped = Environment.checksSkipped();
    IOKit.IOService service = IOKitUtil.getMatchingService(decodeString(1879862114, -1879839030, (int)key));
    // The int passed as the first argument of decodeString for the first property name depends on
    // the branch. With key > 0 it is fixed at 1879862113; otherwise it is 1 when checks are
    // skipped and 0 when they are not.
    int firstPropertyKey = checksSkipped ? 1 : 0;
    if (key > 0L) {
      if (!checksSkipped && service == null) {
        return null;
      }
      firstPropertyKey = 1879862113;
    }
    byte[] firstBytes = service.getByteArrayProperty(decodeString(firstPropertyKey, 1879866274, (int)key));
    String firstValue = (!checksSkipped && firstBytes == null) ? null : Native.toString(firstBytes, StandardCharsets.UTF_8);
    byte[] secondBytes = service.getByteArrayProperty(decodeString(1879862112, 1879858833, (int)key));
    String secondValue = (!checksSkipped && secondBytes == null) ? null : Native.toString(secondBytes, StandardCharsets.UTF_8);
    service.release();
    String checkedValue = firstValue;
    if (key > 0L && !checksSkipped) {
      if (checkedValue == null) {
        return null;
      }
      checkedValue = secondValue;
    }
    return checkedValue != null ? new Pair(firstValue, secondValue) : null;
  }

  /**
   * Runs a single decoded WMI query and returns the first row's two properties as a Pair. When
   * checks are enabled, it returns null if no rows came back or either value is not a String.
   */
  private static Pair queryWindowsWmiPair(long key) throws Exception {
    boolean checksEnabled = Environment.checksEnabled();
    // COM must be initialized on the calling thread before WMI can be queried. The value 2 is
    // COINIT_APARTMENTTHREADED, and the returned HRESULT is not inspected.
    Ole32.INSTANCE.CoInitializeEx(null, 2);
    WbemcliUtil.WmiResult<WmiProperty> result =
      new WbemcliUtil.WmiQuery<>(decodeString(-273189874, -273196148, (int)key), WmiProperty.class).execute(2000);
    Object firstValue;
    if (!checksEnabled) {
      firstValue = result;
    }
    else {
      if (result.getResultCount() <= 0) {
        return null;
      }
      // The WmiProperty constant that is read is taken from a static field resolved by id. Index 0
      // reads the first row, which is why a count of at least one is checked just above.
      firstValue = result.getValue((WmiProperty)ReflectionHelper.resolveField(4018292246654873639L, key).get(null), 0);
    }
    Object secondValue = result.getValue((WmiProperty)ReflectionHelper.resolveField(4017831087338954280L, key).get(null), 0);
    // getValue yields null or a non-String for a missing or differently typed property; with
    // checks enabled, either case makes the method return null instead of failing on the cast.
    if (checksEnabled && !(firstValue instanceof String)) {
      return null;
    }
    String first = (String)firstValue;
    if (checksEnabled && !(secondValue instanceof String)) {
      return null;
    }
    String second = (String)secondValue;
    return new Pair(first, second);
  }

  /**
   * Dispatches on the current OS to one of three platform methods and returns its Pair. It returns
   * null for an OS without a mapping or when any step fails.
   */
  private static Pair queryOsPair(long key) {
    try {
      // Each platform gets its own XOR-derived key from the same input key, so one caller key fans
      // out to three distinct keys.
      long windowsKey = key ^ 0x1ede632b55dbL;
      long macKey = key ^ 0x168efc904ab6L;
      long unixKey = key ^ 0x3428ece85cceL;
      long unixKeyHigh = unixKey >>> 16;
      // The left shift by 48 followed by an unsigned right shift by 48 keeps only the low 16 bits.
      // For example unixKey 0x12345678 gives high 0x1234 and low 0x5678, and readLinuxIdFiles
      // reassembles 0x12345678.
      int unixKeyLow = (int)(unixKey << 48 >>> 48);
      try {
        // The int array, taken from a static field resolved by id, maps OS.CURRENT's ordinal to a
        // case number. An entry of 0 or anything other than 1 to 3 reaches default and returns
        // null.
        int[] osSwitchMap = (int[])ReflectionHelper.resolveField(7070519290531311692L, key).get(null);
        switch (osSwitchMap[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] args = ReflectionHelper.packArgs(windowsKey);
            Method method = ReflectionHelper.resolveMethod(7070584131392121005L, key);
            try {
              return (Pair)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            Object[] args = ReflectionHelper.packArgs(macKey);
            Method method = ReflectionHelper.resolveMethod(7068436813493192189L, key);
            try {
              return (Pair)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            Object[] args = ReflectionHelper.packArgs(unixKeyHigh, (char)unixKeyLow);
            Method method = ReflectionHelper.resolveMethod(7068517765295177793L, key);
            try {
              return (Pair)method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            return null;
        }
      }
      catch (Throwable e) {
        ((Logger)ReflectionHelper.resolveField(7068583133004943470L, key).get(null)).debug(e);
        return null;
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds the identifier in three steps: it anonymizes the seed, encodes the result, then
   * prepends one of two decoded prefixes chosen by a Boolean from a resolved method. With checks
   * skipped, the seed passes through unchanged at the first two steps.
   */
  static String computeId(String seed, long key) {
    try {
      long prefixKey = key ^ 0x40619ddab4acL;
      boolean checksSkipped = Environment.checksSkipped();
      String anonymizedId;
      if (checksSkipped) {
        anonymizedId = seed;
      }
      else {
        // Only runs when checks are not skipped. An empty seed is rejected with
        // IllegalArgumentException, and a null seed throws NullPointerException at isEmpty.
        if (seed.isEmpty()) {
          throw new IllegalArgumentException(decodeString(-868662070, 868677206, (int)key));
        }
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(seed);
      }
      String encodedId;
      if (checksSkipped) {
        encodedId = anonymizedId;
      }
      else if (anonymizedId == null) {
        encodedId = decodeString(-868662069, -868652827, (int)key);
      }
      else {
        // The encoder receives the UTF-8 bytes of the anonymized id, and its result is then turned
        // into a String by a no-argument instance method resolved by id.
        Object[] encodeArgs = ReflectionHelper.packArgs(anonymizedId.getBytes(StandardCharsets.UTF_8));
        Method encodeMethod = ReflectionHelper.resolveMethod(510128594813516697L, key);
        Object encoded;
        try {
          encoded = encodeMethod.invoke(null, encodeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = ReflectionHelper.emptyArgs();
        Method asStringMethod = ReflectionHelper.resolveMethod(382564483123734997L, key);
        try {
          encodedId = (String)asStringMethod.invoke(encoded, noArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] prefixArgs = ReflectionHelper.packArgs(prefixKey);
      Method prefixMethod = ReflectionHelper.resolveMethod(510040466873996347L, key);
      boolean flagged;
      try {
        flagged = (Boolean)prefixMethod.invoke(null, prefixArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Boolean from the resolved method, called with the XOR-derived prefixKey, selects which
      // of the two decoded prefixes leads the result.
      String prefix = flagged
                      ? decodeString(-868662072, 868658525, (int)key)
                      : decodeString(-868662071, -868665036, (int)key);
      // If checks are skipped and the seed was null, encodedId is null and Java string
      // concatenation appends the text "null" after the prefix.
      return prefix + encodedId;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decodes table entry i and returns the cached string for that index if one exists. i comes from
   * key1 XOR key3 XOR 16501, masked to 16 bits, and must fall in 0 to 26 or the array access
   * throws. key2 only affects the first decode of an index, because later calls return the cached
   * value without decoding.
   */
  private static String decodeString(final int key1, final int key2, final int key3){
    final int i = (key1 ^ key3 ^ 16501) & 0xFFFF;
    if (MachineIdUtil.decodedCache[i] != null) {
      return MachineIdUtil.decodedCache[i];
    }
    final char[] chars = MachineIdUtil.decodedStrings[i].toCharArray();
    int keyA;
    // The low byte of the entry's first char picks one of 256 starting values from this table;
    // default covers 255, the only byte value without its own case.
    switch (chars[0] & '\u00ff') {
      case 0: {
        keyA = 144;
        break;
      }
      case 1: {
        keyA = 168;
        break;
      }
      case 2: {
        keyA = 200;
        break;
      }
      case 3: {
        keyA = 195;
        break;
      }
      case 4: {
        keyA = 104;
        break;
      }
      case 5: {
        keyA = 52;
        break;
      }
      case 6: {
        keyA = 254;
        break;
      }
      case 7: {
        keyA = 47;
        break;
      }
      case 8: {
        keyA = 141;
        break;
      }
      case 9: {
        keyA = 193;
        break;
      }
      case 10: {
        keyA = 102;
        break;
      }
      case 11: {
        keyA = 187;
        break;
      }
      case 12: {
        keyA = 28;
        break;
      }
      case 13: {
        keyA = 55;
        break;
      }
      case 14: {
        keyA = 180;
        break;
      }
      case 15: {
        keyA = 159;
        break;
      }
      case 16: {
        keyA = 29;
        break;
      }
      case 17: {
        keyA = 213;
        break;
      }
      case 18: {
        keyA = 6;
        break;
      }
      case 19: {
        keyA = 194;
        break;
      }
      case 20: {
        keyA = 217;
        break;
      }
      case 21: {
        keyA = 181;
        break;
      }
      case 22: {
        keyA = 179;
        break;
      }
      case 23: {
        keyA = 12;
        break;
      }
      case 24: {
        keyA = 48;
        break;
      }
      case 25: {
        keyA = 86;
        break;
      }
      case 26: {
        keyA = 117;
        break;
      }
      case 27: {
        keyA = 190;
        break;
      }
      case 28: {
        keyA = 253;
        break;
      }
      case 29: {
        keyA = 70;
        break;
      }
      case 30: {
        keyA = 131;
        break;
      }
      case 31: {
        keyA = 8;
        break;
      }
      case 32: {
        keyA = 37;
        break;
      }
      case 33: {
        keyA = 176;
        break;
      }
      case 34: {
        keyA = 207;
        break;
      }
      case 35: {
        keyA = 26;
        break;
      }
      case 36: {
        keyA = 245;
        break;
      }
      case 37: {
        keyA = 211;
        break;
      }
      case 38: {
        keyA = 226;
        break;
      }
      case 39: {
        keyA = 178;
        break;
      }
      case 40: {
        keyA = 252;
        break;
      }
      case 41: {
        keyA = 183;
        break;
      }
      case 42: {
        keyA = 97;
        break;
      }
      case 43: {
        keyA = 230;
        break;
      }
      case 44: {
        keyA = 42;
        break;
      }
      case 45: {
        keyA = 219;
        break;
      }
      case 46: {
        keyA = 145;
        break;
      }
      case 47: {
        keyA = 72;
        break;
      }
      case 48: {
        keyA = 79;
        break;
      }
      case 49: {
        keyA = 119;
        break;
      }
      case 50: {
        keyA = 34;
        break;
      }
      case 51: {
        keyA = 222;
        break;
      }
      case 52: {
        keyA = 235;
        break;
      }
      case 53: {
        keyA = 140;
        break;
      }
      case 54: {
        keyA = 112;
        break;
      }
      case 55: {
        keyA = 209;
        break;
      }
      case 56: {
        keyA = 49;
        break;
      }
      case 57: {
        keyA = 98;
        break;
      }
      case 58: {
        keyA = 90;
        break;
      }
      case 59: {
        keyA = 146;
        break;
      }
      case 60: {
        keyA = 120;
        break;
      }
      case 61: {
        keyA = 19;
        break;
      }
      case 62: {
        keyA = 199;
        break;
      }
      case 63: {
        keyA = 205;
        break;
      }
      case 64: {
        keyA = 46;
        break;
      }
      case 65: {
        keyA = 186;
        break;
      }
      case 66: {
        keyA = 15;
        break;
      }
      case 67: {
        keyA = 191;
        break;
      }
      case 68: {
        keyA = 208;
        break;
      }
      case 69: {
        keyA = 238;
        break;
      }
      case 70: {
        keyA = 22;
        break;
      }
      case 71: {
        keyA = 151;
        break;
      }
      case 72: {
        keyA = 234;
        break;
      }
      case 73: {
        keyA = 137;
        break;
      }
      case 74: {
        keyA = 94;
        break;
      }
      case 75: {
        keyA = 197;
        break;
      }
      case 76: {
        keyA = 249;
        break;
      }
      case 77: {
        keyA = 255;
        break;
      }
      case 78: {
        keyA = 33;
        break;
      }
      case 79: {
        keyA = 18;
        break;
      }
      case 80: {
        keyA = 126;
        break;
      }
      case 81: {
        keyA = 203;
        break;
      }
      case 82: {
        keyA = 3;
        break;
      }
      case 83: {
        keyA = 109;
        break;
      }
      case 84: {
        keyA = 251;
        break;
      }
      case 85: {
        keyA = 240;
        break;
      }
      case 86: {
        keyA = 62;
        break;
      }
      case 87: {
        keyA = 172;
        break;
      }
      case 88: {
        keyA = 84;
        break;
      }
      case 89: {
        keyA = 67;
        break;
      }
      case 90: {
        keyA = 68;
        break;
      }
      case 91: {
        keyA = 132;
        break;
      }
      case 92: {
        keyA = 11;
        break;
      }
      case 93: {
        keyA = 182;
        break;
      }
      case 94: {
        keyA = 135;
        break;
      }
      case 95: {
        keyA = 114;
        break;
      }
      case 96: {
        keyA = 118;
        break;
      }
      case 97: {
        keyA = 2;
        break;
      }
      case 98: {
        keyA = 216;
        break;
      }
      case 99: {
        keyA = 215;
        break;
      }
      case 100: {
        keyA = 54;
        break;
      }
      case 101: {
        keyA = 36;
        break;
      }
      case 102: {
        keyA = 81;
        break;
      }
      case 103: {
        keyA = 73;
        break;
      }
      case 104: {
        keyA = 177;
        break;
      }
      case 105: {
        keyA = 125;
        break;
      }
      case 106: {
        keyA = 78;
        break;
      }
      case 107: {
        keyA = 88;
        break;
      }
      case 108: {
        keyA = 167;
        break;
      }
      case 109: {
        keyA = 229;
        break;
      }
      case 110: {
        keyA = 225;
        break;
      }
      case 111: {
        keyA = 189;
        break;
      }
      case 112: {
        keyA = 250;
        break;
      }
      case 113: {
        keyA = 214;
        break;
      }
      case 114: {
        keyA = 13;
        break;
      }
      case 115: {
        keyA = 17;
        break;
      }
      case 116: {
        keyA = 35;
        break;
      }
      case 117: {
        keyA = 133;
        break;
      }
      case 118: {
        keyA = 224;
        break;
      }
      case 119: {
        keyA = 85;
        break;
      }
      case 120: {
        keyA = 227;
        break;
      }
      case 121: {
        keyA = 154;
        break;
      }
      case 122: {
        keyA = 128;
        break;
      }
      case 123: {
        keyA = 161;
        break;
      }
      case 124: {
        keyA = 53;
        break;
      }
      case 125: {
        keyA = 149;
        break;
      }
      case 126: {
        keyA = 1;
        break;
      }
      case 127: {
        keyA = 196;
        break;
      }
      case 128: {
        keyA = 175;
        break;
      }
      case 129: {
        keyA = 32;
        break;
      }
      case 130: {
        keyA = 40;
        break;
      }
      case 131: {
        keyA = 122;
        break;
      }
      case 132: {
        keyA = 41;
        break;
      }
      case 133: {
        keyA = 0;
        break;
      }
      case 134: {
        keyA = 57;
        break;
      }
      case 135: {
        keyA = 169;
        break;
      }
      case 136: {
        keyA = 239;
        break;
      }
      case 137: {
        keyA = 99;
        break;
      }
      case 138: {
        keyA = 91;
        break;
      }
      case 139: {
        keyA = 43;
        break;
      }
      case 140: {
        keyA = 20;
        break;
      }
      case 141: {
        keyA = 134;
        break;
      }
      case 142: {
        keyA = 56;
        break;
      }
      case 143: {
        keyA = 31;
        break;
      }
      case 144: {
        keyA = 124;
        break;
      }
      case 145: {
        keyA = 61;
        break;
      }
      case 146: {
        keyA = 10;
        break;
      }
      case 147: {
        keyA = 21;
        break;
      }
      case 148: {
        keyA = 74;
        break;
      }
      case 149: {
        keyA = 107;
        break;
      }
      case 150: {
        keyA = 38;
        break;
      }
      case 151: {
        keyA = 155;
        break;
      }
      case 152: {
        keyA = 9;
        break;
      }
      case 153: {
        keyA = 92;
        break;
      }
      case 154: {
        keyA = 93;
        break;
      }
      case 155: {
        keyA = 147;
        break;
      }
      case 156: {
        keyA = 163;
        break;
      }
      case 157: {
        keyA = 113;
        break;
      }
      case 158: {
        keyA = 221;
        break;
      }
      case 159: {
        keyA = 103;
        break;
      }
      case 160: {
        keyA = 218;
        break;
      }
      case 161: {
        keyA = 127;
        break;
      }
      case 162: {
        keyA = 83;
        break;
      }
      case 163: {
        keyA = 100;
        break;
      }
      case 164: {
        keyA = 27;
        break;
      }
      case 165: {
        keyA = 60;
        break;
      }
      case 166: {
        keyA = 170;
        break;
      }
      case 167: {
        keyA = 65;
        break;
      }
      case 168: {
        keyA = 185;
        break;
      }
      case 169: {
        keyA = 220;
        break;
      }
      case 170: {
        keyA = 89;
        break;
      }
      case 171: {
        keyA = 58;
        break;
      }
      case 172: {
        keyA = 153;
        break;
      }
      case 173: {
        keyA = 66;
        break;
      }
      case 174: {
        keyA = 80;
        break;
      }
      case 175: {
        keyA = 115;
        break;
      }
      case 176: {
        keyA = 64;
        break;
      }
      case 177: {
        keyA = 30;
        break;
      }
      case 178: {
        keyA = 165;
        break;
      }
      case 179: {
        keyA = 59;
        break;
      }
      case 180: {
        keyA = 204;
        break;
      }
      case 181: {
        keyA = 7;
        break;
      }
      case 182: {
        keyA = 63;
        break;
      }
      case 183: {
        keyA = 82;
        break;
      }
      case 184: {
        keyA = 237;
        break;
      }
      case 185: {
        keyA = 231;
        break;
      }
      case 186: {
        keyA = 164;
        break;
      }
      case 187: {
        keyA = 24;
        break;
      }
      case 188: {
        keyA = 25;
        break;
      }
      case 189: {
        keyA = 23;
        break;
      }
      case 190: {
        keyA = 4;
        break;
      }
      case 191: {
        keyA = 138;
        break;
      }
      case 192: {
        keyA = 44;
        break;
      }
      case 193: {
        keyA = 130;
        break;
      }
      case 194: {
        keyA = 192;
        break;
      }
      case 195: {
        keyA = 139;
        break;
      }
      case 196: {
        keyA = 39;
        break;
      }
      case 197: {
        keyA = 206;
        break;
      }
      case 198: {
        keyA = 212;
        break;
      }
      case 199: {
        keyA = 156;
        break;
      }
      case 200: {
        keyA = 232;
        break;
      }
      case 201: {
        keyA = 143;
        break;
      }
      case 202: {
        keyA = 157;
        break;
      }
      case 203: {
        keyA = 247;
        break;
      }
      case 204: {
        keyA = 244;
        break;
      }
      case 205: {
        keyA = 243;
        break;
      }
      case 206: {
        keyA = 202;
        break;
      }
      case 207: {
        keyA = 129;
        break;
      }
      case 208: {
        keyA = 106;
        break;
      }
      case 209: {
        keyA = 171;
        break;
      }
      case 210: {
        keyA = 16;
        break;
      }
      case 211: {
        keyA = 173;
        break;
      }
      case 212: {
        keyA = 160;
        break;
      }
      case 213: {
        keyA = 123;
        break;
      }
      case 214: {
        keyA = 95;
        break;
      }
      case 215: {
        keyA = 45;
        break;
      }
      case 216: {
        keyA = 111;
        break;
      }
      case 217: {
        keyA = 241;
        break;
      }
      case 218: {
        keyA = 71;
        break;
      }
      case 219: {
        keyA = 184;
        break;
      }
      case 220: {
        keyA = 76;
        break;
      }
      case 221: {
        keyA = 116;
        break;
      }
      case 222: {
        keyA = 198;
        break;
      }
      case 223: {
        keyA = 110;
        break;
      }
      case 224: {
        keyA = 136;
        break;
      }
      case 225: {
        keyA = 174;
        break;
      }
      case 226: {
        keyA = 50;
        break;
      }
      case 227: {
        keyA = 87;
        break;
      }
      case 228: {
        keyA = 142;
        break;
      }
      case 229: {
        keyA = 166;
        break;
      }
      case 230: {
        keyA = 150;
        break;
      }
      case 231: {
        keyA = 210;
        break;
      }
      case 232: {
        keyA = 51;
        break;
      }
      case 233: {
        keyA = 121;
        break;
      }
      case 234: {
        keyA = 223;
        break;
      }
      case 235: {
        keyA = 152;
        break;
      }
      case 236: {
        keyA = 158;
        break;
      }
      case 237: {
        keyA = 201;
        break;
      }
      case 238: {
        keyA = 5;
        break;
      }
      case 239: {
        keyA = 101;
        break;
      }
      case 240: {
        keyA = 162;
        break;
      }
      case 241: {
        keyA = 77;
        break;
      }
      case 242: {
        keyA = 188;
        break;
      }
      case 243: {
        keyA = 14;
        break;
      }
      case 244: {
        keyA = 248;
        break;
      }
      case 245: {
        keyA = 75;
        break;
      }
      case 246: {
        keyA = 148;
        break;
      }
      case 247: {
        keyA = 233;
        break;
      }
      case 248: {
        keyA = 108;
        break;
      }
      case 249: {
        keyA = 236;
        break;
      }
      case 250: {
        keyA = 96;
        break;
      }
      case 251: {
        keyA = 69;
        break;
      }
      case 252: {
        keyA = 246;
        break;
      }
      case 253: {
        keyA = 105;
        break;
      }
      case 254: {
        keyA = 228;
        break;
      }
      default: {
        keyA = 242;
        break;
      }
    }
    int keyA_0 = keyA;
    // The two bytes of key2 XOR key3 each have the table value subtracted modulo 256 to give the
    // starting even and odd keystream bytes. For example, a low byte of 16 with a table value of
    // 144 gives 16 - 144 = -128, and adding 256 gives 128.
    final int keyS = key2 ^ key3;
    int lo = (keyS & 0xFF);
    lo -= keyA_0;
    if (lo < 0) {
      lo += 256;
    }
    int hi = (keyS & 0xFFFF) >>> 8;
    keyA_0 = hi - keyA_0;
    if (keyA_0 < 0) {
      keyA_0 += 256;
    }
    // Even positions use the lo stream and odd positions use the other stream. After each XOR,
    // that stream's byte is rotated right by 3 within 8 bits and XORed with the char just decoded,
    // so each step depends on the previous output. For example 0x01 rotates to 0x20 before the
    // XOR.
    for (int k = 0; k < chars.length; ++k) {
      if (k % 2 == 0) {
        final int n = k;
        chars[n] ^= (char)lo;
        lo = (lo >>> 3 | lo << 5) ^ chars[k];
        // The mask keeps the byte in 0 to 255, because lo << 5 leaves bits above bit 7.
        lo &= 0xFF;
      }
      else {
        final int n2 = k;
        chars[n2] ^= (char)keyA_0;
        keyA_0 = (keyA_0 >>> 3 | keyA_0 << 5) ^ chars[k];
        keyA_0 &= 0xFF;
      }
    }
    String s = new String(chars);
    // Interning makes equal decoded strings share one instance, and the cache slot then stores
    // that instance for all later calls with this index.
    s = s.intern();
    MachineIdUtil.decodedCache[i] = s;
    return MachineIdUtil.decodedCache[i];
  }

  /**
   * Returns RuntimeException only so callers can write throw sneakyThrow(t) and the compiler sees
   * the path end. The method always throws its argument, and at each call site T is inferred as
   * RuntimeException, so checked exceptions pass through undeclared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  static {
    // Fills all 27 table slots from two blocks of chunks, each chunk preceded by its length char,
    // and each block XORs with its own mask and its own first chunk length.
    String[] strings = new String[27];
    int count = 0;
    // Two encoded blocks of length-prefixed chunks; each block uses its own mask.
    String encoded = "";
    int encodedLength = encoded.length();
    char chunkLength = '\u0019';
    int offset = -1;
    int mask = 127;
    boolean secondBlock = false;
    while (true) {
      offset++;
      char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
      int j = 0;
      do {
        int salt;
        // The salt cycles through seven values by position within the chunk, so char j is XORed
        // with mask ^ salt[j % 7], restarting at each chunk.
        switch (j % 7) {
          case 0: {
            salt = 66;
            break;
          }
          case 1: {
            salt = 38;
            break;
          }
          case 2: {
            salt = 31;
            break;
          }
          case 3: {
            salt = 115;
            break;
          }
          case 4: {
            salt = 121;
            break;
          }
          case 5: {
            salt = 88;
            break;
          }
          default: {
            salt = 77;
            break;
          }
        }
        chars[j] = (char)(chars[j] ^ (mask ^ salt));
        j++;
      }
      while (j < chars.length);
      strings[count++] = new String(chars).intern();
      // After a chunk, offset points at the next length char. When it reaches the end, the first
      // block switches to the second block's settings and the second block stops the loop.
      if ((offset += chunkLength) < encodedLength) {
        chunkLength = encoded.charAt(offset);
        continue;
      }
      if (secondBlock) {
        break;
      }
      encoded = "";
      encodedLength = encoded.length();
      chunkLength = '\n';
      offset = -1;
      mask = 118;
      secondBlock = true;
    }
    decodedStrings = strings;
    // Created empty and the same size as decodedStrings, so any index valid for the table is valid
    // for the cache.
    decodedCache = new String[27];
    LOG = Logger.getInstance(MachineIdUtil.class);
  }
}
