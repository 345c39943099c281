/*
 * Turns dates into integers using a date pattern that is decrypted once, when the class is
 * initialized. The static initializer derives a DES key from the class seed, decrypts a packed
 * string with DES/CBC/PKCS5Padding and decodes the plaintext with decodeBytes. Any failure there
 * aborts class initialization, so formatAsInt can only run once that pattern exists. A separate
 * string array is exposed through plain static get and set methods and is shared by every caller.
 */
package com.intellij.cipher;

import com.intellij.ide.crypto.seed.SeedSource;

import java.security.spec.KeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class PackedStrings {
    private static String[] strings;
    private static final String datePattern;
    /**
     * Computed once when the class loads; the static initializer XORs it with a constant to get
     * the key material.
     */
    private static final long seed = SeedSource.create(-1578376159067188371L, -610635595164707031L, null).derive(148866731548199L);
    /**
     * Formats the date with the decrypted pattern in the US locale and parses the digits as an
     * int, so leading zeros are dropped: a formatted "0042" gives 42. Integer.valueOf throws
     * NumberFormatException if the text holds non-digits or exceeds the int range.
     */
    public static int formatAsInt(long seed, Date d) {
        long seedToUse = PackedStrings.seed ^ seed;
        String s = new SimpleDateFormat(datePattern, Locale.US).format(d);
        return Integer.valueOf(s);
    }
    /**
     * Stores the caller's array reference itself and replaces the four-slot array made during
     * class initialization.
     */
    public static void setStrings(String[] strings) {
        PackedStrings.strings = strings;
    }
    /**
     * Returns the stored reference, so changes a caller makes to its elements are seen by every
     * other caller.
     */
    public static String[] getStrings() {
        return strings;
    }

    // Decodes bytes as one-, two- or three-byte UTF-8 style sequences.
    private static String decodeBytes(byte[] buf) {
        int dest = 0;
        char[] chars = new char[buf.length];
        int limit = chars.length;
        for (int i = 0; i < limit; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255; below 0xC0, including
            // continuation bytes 0x80 to 0xBF, the byte becomes one char as is.
            int first = 0xFF & buf[i];
            char ch;
            if (first < 0xC0) {
                chars[dest++] = (char) first;
            }
            else if (first < 0xE0) {
                // Two-byte case: for 0xC3 0xA9 the lead gives 0x03, shifted to 0xC0, then ORed
                // with 0xA9 & 0x3F = 0x29, giving 0xE9.
                ch = (char) (first & 0x1F);
                ch <<= 6;
                ch |= (char) (buf[++i] & 0x3F);
                chars[dest++] = ch;
            }
            else {
                // A three-byte lead with fewer than two bytes after it is dropped; any bytes that
                // follow are then decoded on their own.
                if (i >= limit - 2) {
                    continue;
                }
                // For 0xE2 0x82 0xAC: 0x2 shifted gives 0x80, ORed with 0x02 gives 0x82, shifted
                // again gives 0x2080, and ORing in 0x2C gives 0x20AC.
                ch = (char) (first & 0x0F);
                ch <<= 6;
                ch |= (char) (buf[++i] & 0x3F);
                ch <<= 6;
                ch |= (char) (buf[++i] & 0x3F);
                chars[dest++] = ch;
            }
        }
        // Each sequence yields one char, so dest can be smaller than the buffer; only the filled
        // prefix is used.
        return new String(chars, 0, dest);
    }

    static {
        try {
            long keySeed = seed ^ 0x2d92e72aa06dL;
            strings = new String[4];
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            // The DES key is the eight bytes of the seed, most significant first.
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte)(keySeed >>> 56);
            {
                int i = 1;
                long seed1 = keySeed;
                while (true) {
                    if (i >= 8) break;
                    // Shifting left by i*8 drops the bytes above byte i, and >>> 56 then brings
                    // byte i down: for 0x0102030405060708 the key is 01 through 08.
                    keyBytes[i] = (byte)((seed1 << i*8) >>> 56);
                    ++i;
                }
            }
            KeySpec keySpec = new DESKeySpec(keyBytes);
            // The IV is eight zero bytes, so every decryption with this key uses the same fixed
            // IV.
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            SecretKey key = secretKeyFactory.generateSecret(keySpec);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            String encodedString = "";
            byte[] encodedBuf = encodedString.getBytes("ISO-8859-1");
            // The datePattern field is final, so it must be assigned on every path that completes;
            // intern shares the instance with equal literal strings.
            datePattern = decodeBytes(cipher.doFinal(encodedBuf)).intern();
        }
        catch (Throwable t) {
            // Writing throw here tells the compiler the block ends abruptly, which keeps the final
            // field's assignment rule satisfied. At run time the JVM wraps a non-Error exception
            // from a static initializer in ExceptionInInitializerError.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates unchanged while
        // the method declares no checked exception.
        throw (T) thrown;
    }
}
