/*
 * Serves decrypted strings by numeric key. At class load the static initializer decrypts two
 * packed texts into encodedStrings, splitting each into length-prefixed chunks and decrypting
 * every chunk separately. lookup maps a caller's key and 64-bit value to a table slot and a
 * per-string DES key. decryptString then decrypts that slot's entry the first time it is asked for
 * and keeps the result in decodedCache. Cipher objects are created per thread and kept in
 * threadKeys, while the two string arrays are shared by every thread.
 */
package com.intellij.cipher;

import com.intellij.ide.crypto.seed.SeedSource;

import java.security.spec.KeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringTable {
    /**
     * Filled in order by both chunk loops of the static initializer; each entry is itself
     * ciphertext for decryptString.
     */
    private static final String[] encodedStrings;
    // Per thread: cipher, key factory and IV.
    private static final Map threadKeys = new HashMap(13);
    /**
     * Parallel to encodedStrings by index; a null slot means that entry has not been decrypted
     * yet.
     */
    private static final String[] decodedCache;
    private static final long seed = SeedSource.create(-2425943736650581337L, -1132794754126412038L, null).derive(131463747317744L);

    /**
     * XORs the caller's value with the class seed and then with a per-case constant, and the
     * result becomes the DES key and part of the slot index. Keys 1 and 4 through 11 have entries.
     */
    public static String lookup(long keyValue, int key) {
        keyValue ^= seed;
        switch(key) {
            case 1:
                return decryptString(11709, 0x27801fbb482bca73L^keyValue);
            case 4:
                return decryptString(9776, 0x6b9b3e57605b41ffL^keyValue);
            case 5:
                return decryptString(27695, 0x230ef119eac98be3L^keyValue);
            case 6:
                return decryptString(19830, 0x6a6fa206b539aabbL^keyValue);
            case 7:
                return decryptString(12472, 0x5a4037f93eda5772L^keyValue);
            case 8:
                return decryptString(1720, 0x5d48bddfe691e173L^keyValue);
            case 9:
                return decryptString(10623, 0x542756dc897d4eb7L^keyValue);
            case 10:
                return decryptString(841, 0x7eab234ba2f0e480L^keyValue);
            case 11:
                return decryptString(31022, 0x47dbf67d5b1e1ee8L^keyValue);
        }
        // Any other key throws IllegalArgumentException whose message is a decrypted prefix
        // followed by the key number.
        throw new IllegalArgumentException(decryptString(18910, 0x11808257b0dc2e19L^keyValue) + key);
    }

    // Decodes bytes as one-, two- or three-byte UTF-8 style sequences.
    private static String decodeBytes(byte[] buf) {
        int dest = 0;
        char[] chars = new char[buf.length];
        int limit = chars.length;
        for (int i = 0; i < limit; i++) {
            // Same decoding as a modified-UTF-8 reader: lead bytes of 0xC0 and above start a two-
            // or three-byte char, and all others map straight to one char.
            int first = 0xFF & buf[i];
            char ch;
            if (first < 0xC0) {
                chars[dest++] = (char) first;
            }
            else if (first < 0xE0) {
                ch = (char) (first & 0x1F);
                ch <<= 6;
                ch |= (char) (buf[++i] & 0x3F);
                chars[dest++] = ch;
            }
            else {
                if (i >= limit - 2) {
                    continue;
                }
                ch = (char) (first & 0x0F);
                ch <<= 6;
                ch |= (char) (buf[++i] & 0x3F);
                ch <<= 6;
                ch |= (char) (buf[++i] & 0x3F);
                chars[dest++] = ch;
            }
        }
        return new String(chars, 0, dest);
    }

    private static String decryptString(int key, long keyValue) {
        try {
            // The slot index is the XOR of the key, the low 15 bits of keyValue and 0x30ea, and it
            // must land in 0 to 9. Example: key 5 with low bits 0x30ef gives 5 ^ 0x30ef ^ 0x30ea =
            // 5 ^ 5 = 0.
            int index = key ^ ((int)keyValue&0x7FFF) ^ 0x30ea;
            if (decodedCache[index] == null) {
                Object[] cipher;
                try {
                    // Entries are keyed by thread id, so each thread reuses its own Cipher,
                    // factory and IV once they exist.
                    Long threadId = new Long(Thread.currentThread().getId());
                    cipher = (Object[])threadKeys.get(threadId);
                    if (cipher == null) {
                        cipher = new Object[3];
                        cipher[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        cipher[1] = SecretKeyFactory.getInstance("DES");
                        cipher[2] = new IvParameterSpec(new byte[8]);
                        threadKeys.put(threadId, cipher);
                    }
                }
                catch(Exception e) {
                    // Failure to get the DES algorithm is wrapped in an unchecked exception with
                    // an empty message.
                    throw new RuntimeException("", e);
                }
                // The DES key is the eight bytes of keyValue, most significant first.
                byte[] keyBytes = new byte[8];
                // Unlike the initializer, the key comes from the per-call value, so the cipher is
                // re-initialized on every cache miss.
                keyBytes[0] = (byte)(keyValue >>> 56);
                int i = 1;
                for(; i < 8; i++) {
                    keyBytes[i] = (byte)((keyValue << 8*i) >>> 56);
                }
                KeySpec keySpec = new DESKeySpec(keyBytes);
                SecretKey key2 = (SecretKey)((SecretKeyFactory)cipher[1]).generateSecret(keySpec);
                ((Cipher)cipher[0]).init(Cipher.DECRYPT_MODE, key2, (IvParameterSpec)cipher[2]);
                // ISO-8859-1 maps each char 0 to 255 to exactly one byte, which recovers the
                // ciphertext bytes stored in the string.
                byte[] encodedBuf = encodedStrings[index].getBytes("ISO-8859-1");
                decodedCache[index] = decodeBytes(((Cipher)cipher[0]).doFinal(encodedBuf));
            }
            // Hits skip all cipher work; a failed decryption leaves the slot null, so the next
            // call tries again.
            return decodedCache[index];
        }
        catch (Throwable t) {
            // Checked exceptions from the cipher, such as a bad padding error, escape undeclared
            // through sneakyThrow.
            throw sneakyThrow(t);
        }
    }


    static {
        try {
            // The table's own key comes from the class seed, not from any caller value.
            long keySeed = seed ^ 0x38c058c30479L;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte)(keySeed >>> 56);
            {
                int i = 1;
                long seed1 = keySeed;
                while (true) {
                    if (i >= 8) break;
                    keyBytes[i] = (byte)((seed1 << i*8) >>> 56);
                    ++i;
                }
            }
            KeySpec keySpec = new DESKeySpec(keyBytes);
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            SecretKey key = secretKeyFactory.generateSecret(keySpec);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // Sized to match decodedCache; k keeps counting across both chunk loops, so the second
            // loop fills slots after the first.
            String[] encodedStrings2 = new String[10];
            int k = 0;
            // The first chunk is 16 chars long; every later chunk is preceded by a char holding its length.
            {
                String encodedStringsAsString = "";
                int i = ""
                        .length();
                char chunkLength = '\u0010';
                // Starting at -1 lets the increment at the top of each pass also step over the
                // length char. If the text is 16 + 1 + 24 chars, the first chunk is [0,16) and
                // char 16 holds 24. The next chunk is then [17,41), after which index reaches 41
                // and the loop ends.
                int index = -1;
                while (true) {
                    index++;
                    // doFinal resets the cipher to its initialized state, so each chunk decrypts
                    // independently with the same key and IV.
                    String tmp = decodeBytes(cipher.doFinal(encodedStringsAsString.substring(index, index + chunkLength).getBytes("ISO-8859-1"))).intern();
                    encodedStrings2[k++] = tmp;
                    if ((index += chunkLength) >= i) {
                        break;
                    }
                    chunkLength = encodedStringsAsString.charAt(index);
                }
            }

            {
                // Second packed text, handled exactly like the first and appended after its
                // entries.
                String encodedStringsAsString = "";
                int i = ""
                        .length();
                char chunkLength = '\u0010';
                int index = -1;
                while (true) {
                    index++;
                    String tmp = decodeBytes(cipher.doFinal(encodedStringsAsString.substring(index, index + chunkLength).getBytes("ISO-8859-1"))).intern();
                    encodedStrings2[k++] = tmp;
                    if ((index += chunkLength) >= i) {
                        break;
                    }
                    chunkLength = encodedStringsAsString.charAt(index);
                }
            }
            encodedStrings = encodedStrings2;
            // Created empty; decryptString fills its slots lazily.
            decodedCache = new String[10];
        }
        catch (Throwable t) {
            // A failure here leaves the class unusable, because the JVM reports a failed static
            // initializer and does not retry it.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
