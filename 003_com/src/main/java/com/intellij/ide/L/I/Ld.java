/*
 * Reads a JSON byte array with Jackson and walks it as a tree of objects, fields, scalar values
 * and arrays, handing each part to a visitor object and reporting unexpected tokens. Every step
 * reaches the next one through a Method returned by c.d and invoked reflectively, with the
 * argument array built by c.a, so the call path is fixed at run time rather than by direct calls.
 * Each step derives its per-call longs by XOR-ing its incoming key with constants, and 48-bit keys
 * are passed either whole or split into a high long and a 16-bit char. When the visitor declines
 * to finish a value, FY is thrown, and the parse entry catches it and returns the visitor as it
 * stands. Message prefixes come from a two-slot string table that the static block unpacks and
 * a(int, int, int) decodes once per slot.
 */
package com.intellij.ide.L.I;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.c;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Has only static members and no instance state; the two arrays below are shared by every call and
 * filled once, by the static block and by the lazy decoder.
 */
@ApiStatus.Internal
public final class Ld {
    /**
     * Still-encoded chunks unpacked by the static block, indexed by the slot that a(int, int, int)
     * computes from its arguments.
     */
    private static final String[] a;
    /**
     * Decoded-string cache, parallel to a; a slot stays null until the first request for it, and
     * after that the stored string is returned as is.
     */
    private static final String[] b;

    // Unpacks the encoded string table; decoded entries are cached in b.
    static {
        // Sized for two chunks, matching the length of b, so slot numbers are 0 or 1.
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The first chunk has a fixed length of 17; every later length is read from the single
        // char that follows the previous chunk.
        char chunkLength = '\u0011';
        // Starts at -1 because the loop increments before reading, which lands on 0 the first time
        // and later steps over each length char.
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                // The salt cycles with period 7 and each char is XORed with 4 ^ salt, so index 0
                // uses 4 ^ 38 = 34 and index 8 (8 % 7 = 1) uses 4 ^ 45 = 41.
                int salt = switch (index % 7) {
                    case 0 -> 38;
                    case 1 -> 45;
                    case 2 -> 58;
                    case 3 -> 120;
                    case 4 -> 14;
                    case 5 -> 42;
                    default -> 35;
                };
                chars[index] = (char) (chars[index] ^ (4 ^ salt));
                index++;
            } while (index < chars.length);
            // Interned so that equal entries share one instance.
            decoded[count++] = new String(chars).intern();
            // Moves to the length char of the next chunk; the loop ends once that position reaches
            // the end of the packed text.
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
            } else {
                break;
            }
        }
        a = decoded;
        b = new String[2];
    }

    /**
     * Splits size ^ constant into a high part (the value shifted right 16) and a low 16-bit char
     * (the bottom 16 bits), so 0x123456789ABC gives 0x12345678 and 0x9ABC; both go with src and
     * transform to a static method, whose result is returned unchanged.
     */
    public static Object P(byte[] src, long size, Lw transform) throws Throwable {
        long mixedKey = size ^ 0x71d21623c309L;
        Object[] reflectionArgs = c.a(src, mixedKey >>> 16, transform, (char) (int) (mixedKey << 48 >>> 48), null);
        Method method = c.d(-5141041821688463045L, size);
        try {
            return method.invoke(null, reflectionArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Counterpart of the split above: the high part is shifted back left 16, and only the low 16
     * bits of hashLow are kept, so 0x12345678 and 0x9ABC rebuild 0x123456789ABC.
     */
    public static Object P(byte[] src, long hash, Lw source, char hashLow, String pattern) throws Throwable {
        // The two key halves are joined back into one value before lookup.
        long mixedKey = hash << 16 | (long) hashLow << 48 >>> 48;
        // A new b instance holds a second derived key, pattern and source, and goes to the static
        // call along with src and its own derived key.
        Object[] reflectionArgs = c.a(mixedKey ^ 0x3ad20c00522aL, src, new b(mixedKey ^ 0x5ecd9e311b00L, pattern, source));
        Method method = c.d(8967186688038238443L, mixedKey);
        Object resultHolder;
        try {
            resultHolder = method.invoke(null, reflectionArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // The call must return a b instance, or this cast throws ClassCastException.
        b result = (b) resultHolder;
        // The value read from the returned b through the object that c.c gives is cast to String;
        // any other type there raises ClassCastException.
        return (String) c.c(8970653245891871134L, mixedKey).get(result);
    }

    /**
     * Runs in two steps: a static call builds an FG from extra, src and holderKey, then a second
     * method is invoked on that FG with only secondKey, and its result is returned. The three keys
     * come from token XOR three different constants, so each call receives its own value.
     */
    public static Object P(long token, byte[] data, Lw src, Lw... extra) throws Throwable {
        long holderKey = token ^ 0x419d47f4d31aL;
        long firstKey = token ^ 0x6cc2238ec53aL;
        long secondKey = token ^ 0x66a85028f015L;
        Object[] firstArgs = c.a(firstKey, data, new FG(extra, src, holderKey));
        Method firstMethod = c.d(-1485749341666676741L, token);
        Object holder;
        try {
            holder = firstMethod.invoke(null, firstArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // The second invocation below needs this FG as its receiver, so the first call must return
        // one.
        FG fg = (FG) holder;
        Object[] secondArgs = c.a(secondKey);
        Method secondMethod = c.d(-1482186249673972981L, token);
        try {
            return secondMethod.invoke(fg, secondArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Parses data with a fresh Jackson parser and returns the same visitor v it was given. When
     * the input has no first token, for example empty input, no reading step runs and the parser
     * is only closed.
     */
    private static S P(long token, byte[] data, S v) throws Throwable {
        long mixedKey = token ^ 0x62f5d593109aL;
        // The read step takes its key as a high long plus a 16-bit char, split here from token ^
        // constant.
        long readKey = mixedKey >>> 16;
        int readKeyLow = (int) (mixedKey << 48 >>> 48);
        // When this flag is set, the parser is created and then closed without reading any token.
        boolean skipParsing = U.v();
        try {
            JsonParser p = new JsonFactory().createParser(data);
            if (!skipParsing) {
                try {
                    if (p.nextToken() != null) {
                        // The reading step is static, so null is passed as the receiver on invoke;
                        // its argument array starts with null, then the parser, the visitor and
                        // the split key.
                        Object[] readArgs = c.a(null, p, v, readKey, (char) readKeyLow);
                        Method readMethod = c.d(3338473238206670433L, token);
                        try {
                            readMethod.invoke(null, readArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable failure) {
                    // Close the parser and keep a close failure as suppressed.
                    if (token >= 0L && (skipParsing || p != null)) {
                        try {
                            p.close();
                        } catch (Throwable closeFailure) {
                            failure.addSuppressed(closeFailure);
                        }
                    }
                    throw failure;
                }
            }
            // Normal path: the parser is closed after the reading step returns.
            if (skipParsing || p != null) {
                p.close();
            }
        } catch (FY stop) {
            // Parsing was stopped early; the visitor is returned as it is.
        }
        return v;
    }

    /**
     * Handles one JSON object. If the flag from U.v() is set or the current token is not
     * START_OBJECT, the token is reported and nothing else happens. Otherwise the visitor is asked
     * whether to enter, its fields are visited or skipped, and on END_OBJECT the visitor is asked
     * whether to finish.
     */
    private static void F(String protocolVersion, JsonParser parser, S visitor, long key, char keyLow) throws IOException {
        try {
            // Rejoins the split key the same way as the public P, then derives one key per step
            // below by XOR.
            long mixedKey = key << 16 | (long) keyLow << 48 >>> 48;
            long startKey = mixedKey ^ 0x6ab7ffdcc1ecL;
            long fieldsKey = mixedKey ^ 0x667f18f6256dL;
            long endKey = mixedKey ^ 0x602109a60ae9L;
            long reportKey = mixedKey ^ 0x79fcbe031722L;
            boolean v = U.v();
            JsonToken currentToken = parser.currentToken();
            if (v || currentToken != JsonToken.START_OBJECT) {
                Object[] reportArgs = c.a(currentToken, reportKey);
                Method reportMethod = c.d(4525022778070567062L, mixedKey);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            Object[] startArgs = c.a(protocolVersion, startKey);
            Method startMethod = c.d(4526076411032302522L, mixedKey);
            boolean accepted;
            try {
                // The visitor's start method must return a Boolean; true means descend into the
                // fields, false means skip the whole object.
                accepted = (Boolean) startMethod.invoke(visitor, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (accepted) {
                // Advances past START_OBJECT, so the fields step starts on the first FIELD_NAME or
                // on END_OBJECT for an empty object.
                parser.nextToken();
                Object[] fieldsArgs = c.a(parser, visitor, fieldsKey);
                Method fieldsMethod = c.d(4526031995102493631L, mixedKey);
                try {
                    fieldsMethod.invoke(null, fieldsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // skipChildren leaves the parser on the matching END_OBJECT, so the end check
                // below still applies to a skipped object.
                parser.skipChildren();
            }
            currentToken = parser.currentToken();
            if (keyLow < '\0') return;
            // After the fields step or the skip, the parser should sit on this object's
            // END_OBJECT; any other token is reported below.
            if (currentToken == JsonToken.END_OBJECT) {
                Object[] endArgs = c.a(endKey, protocolVersion);
                Method endMethod = c.d(4525113632041127358L, mixedKey);
                boolean finished;
                try {
                    finished = (Boolean) endMethod.invoke(visitor, endArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Moving past END_OBJECT hands the caller the token after this object; a false
                // answer throws FY, which the parse entry catches to stop reading.
                if (finished) {
                    parser.nextToken();
                    return;
                }
                throw new FY();
            }
            Object[] reportArgs = c.a(currentToken, reportKey);
            Method reportMethod = c.d(4525022778070567062L, mixedKey);
            try {
                reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            // sneakyThrow always throws, and the outer throw lets the compiler treat this path as
            // ending without wrapping the failure.
            throw sneakyThrow(failure);
        }
    }

    /**
     * Visits each field of the current object until END_OBJECT, also ending on END_ARRAY when key
     * is positive and the flag is clear. Any other non-field token is reported, and the loop
     * continues while the flag from U.v() is clear.
     */
    private static void P(JsonParser p, S v, long key) throws IOException {
        try {
            long fieldKey = key ^ 0x495ed93f2394L;
            long reportKey = key ^ 0x1f83a6f5324fL;
            boolean stopFlag = U.v();
            boolean done;
            do {
                // The loop makes progress only through the field step, which must leave the parser
                // on the token after the field's value.
                JsonToken t = p.currentToken();
                if (t == JsonToken.FIELD_NAME) {
                    // Holds the current field name, whatever the variable name suggests.
                    String protocolVersion = p.currentName();
                    // Moves onto the field's value so the field step starts on it.
                    p.nextToken();
                    Object[] fieldArgs = c.a(protocolVersion, fieldKey, p, v);
                    Method fieldMethod = c.d(1991076481098167820L, key);
                    try {
                        fieldMethod.invoke(null, fieldArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With the flag set, a positive or zero key returns after the first field;
                    // otherwise the loop continues to the next token.
                    done = stopFlag;
                    if (key >= 0L && done) return;
                    continue;
                }
                // A positive key with the flag clear ends on either closing token; otherwise only
                // END_OBJECT with the flag clear ends the loop.
                if (key > 0L && !stopFlag) {
                    if (t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) return;
                } else if (t == JsonToken.END_OBJECT && !stopFlag) {
                    return;
                }
                Object[] reportArgs = c.a(t, reportKey);
                Method reportMethod = c.d(1991006938179350011L, key);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                done = stopFlag;
            } while (!done);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Handles one value under the name protocolVersion, which holds a field name or null. A scalar
     * goes straight to the visitor. START_OBJECT is passed to the object step, and START_ARRAY to
     * the array step. Any other token ends with a report whose message is a decoded table entry
     * followed by the token name.
     */
    private static void P(String protocolVersion, long key, JsonParser parser, S visitor) throws IOException {
        try {
            long scalarKey = key ^ 0x20c83cca58b4L;
            long objectKey = key ^ 0x2f21c1c906f9L;
            // The object and array steps take their keys split into a high long (shift right 16)
            // and a 16-bit char (bottom 16 bits).
            long objectKeyHigh = objectKey >>> 16;
            int objectKeyLow = (int) (objectKey << 48 >>> 48);
            long arrayKey = key ^ 0x1e548dfd1db1L;
            long arrayKeyHigh = arrayKey >>> 16;
            int arrayKeyLow = (int) (arrayKey << 48 >>> 48);
            boolean enabled = U.D();
            JsonToken currentToken = parser.currentToken();
            // Scalars cover strings, numbers, booleans and null; getText gives the text form of
            // each, such as "true" or "12".
            if (enabled && currentToken.isScalarValue()) {
                Object[] scalarArgs = c.a(scalarKey, protocolVersion, parser.getText());
                Method scalarMethod = c.d(4050915649369926102L, key);
                boolean accepted;
                try {
                    accepted = (Boolean) scalarMethod.invoke(visitor, scalarArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // true moves to the token after the value; false throws FY, which stops the parse.
                if (accepted) {
                    parser.nextToken();
                    return;
                }
                throw new FY();
            }
            JsonToken expected = JsonToken.START_OBJECT;
            // With a positive key and the flag set, START_OBJECT goes to the object step, and
            // expected is then switched to START_ARRAY for the array check.
            if (key > 0L && enabled) {
                if (currentToken == expected) {
                    Object[] objectArgs = c.a(protocolVersion, parser, visitor, objectKeyHigh, (char) objectKeyLow);
                    Method objectMethod = c.d(4050968540875780098L, key);
                    try {
                        objectMethod.invoke(null, objectArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                expected = JsonToken.START_ARRAY;
            }
            if (currentToken == expected) {
                Object[] arrayArgs = c.a(arrayKeyHigh, protocolVersion, (char) arrayKeyLow, parser, visitor);
                Method arrayMethod = c.d(4050527538402970626L, key);
                try {
                    arrayMethod.invoke(null, arrayArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With the flag set the value counts as handled; with it clear, execution falls
                // through to the report.
                if (enabled) return;
            }
            String tokenName = currentToken.name();
            // The low 32 bits of key, together with the two seeds, choose the table slot; the
            // decoded prefix is joined with the token's enum name.
            Object[] reportArgs = c.a(a(-595188870 - 27484, 595188870 + (char) -25502, (int) key)
                    + tokenName);
            Method reportMethod = c.d(4050465241799483475L, key);
            try {
                reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Handles one JSON array in the same shape as the object step: report if not on START_ARRAY,
     * ask the visitor whether to enter, visit or skip the elements, then ask the visitor whether
     * to finish on END_ARRAY.
     */
    private static void L(long key, String protocolVersion, char keyLow, JsonParser parser, S visitor) throws IOException {
        try {
            long mixedKey = key << 16 | (long) keyLow << 48 >>> 48;
            long startKey = mixedKey ^ 0x3e0c5267932dL;
            long elementKey = mixedKey ^ 0x1e548dfd1db1L;
            long endKey = mixedKey ^ 0x7447e183223L;
            long reportKey = mixedKey ^ 0x4889f2370c6aL;
            boolean enabled = U.D();
            JsonToken currentToken = parser.currentToken();
            // This is entered only when the flag from U.D() is set and the current token is
            // START_ARRAY; otherwise the token is reported.
            if (!enabled || currentToken != JsonToken.START_ARRAY) {
                Object[] reportArgs = c.a(currentToken, reportKey);
                Method reportMethod = c.d(2703335466732000222L, mixedKey);
                try {
                    reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            Object[] startArgs = c.a(protocolVersion, startKey);
            Method startMethod = c.d(2703482257278788876L, mixedKey);
            boolean accepted;
            try {
                accepted = (Boolean) startMethod.invoke(visitor, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (accepted) {
                // Advances past START_ARRAY, so an empty array reaches END_ARRAY at once and the
                // loop body never runs.
                parser.nextToken();
                // Each element call must advance the parser past one whole element, or this loop
                // never reaches END_ARRAY.
                while (parser.currentToken() != JsonToken.END_ARRAY) {
                    // null fills the first slot, where the field path passes a name, because array
                    // elements have none.
                    Object[] elementArgs = c.a(null, elementKey, parser, visitor);
                    Method elementMethod = c.d(2703547948452513833L, mixedKey);
                    try {
                        elementMethod.invoke(null, elementArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } else {
                // skipChildren leaves the parser on the matching END_ARRAY.
                parser.skipChildren();
            }
            currentToken = parser.currentToken();
            // For a zero or negative key the method returns here without the end check or the
            // report.
            if (key <= 0L) return;
            if (currentToken == JsonToken.END_ARRAY) {
                Object[] endArgs = c.a(protocolVersion, endKey);
                Method endMethod = c.d(2703700867500764261L, mixedKey);
                boolean finished;
                try {
                    finished = (Boolean) endMethod.invoke(visitor, endArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // true moves past END_ARRAY to the token after the array; false throws FY, which
                // stops the parse.
                if (finished) {
                    parser.nextToken();
                    return;
                }
                throw new FY();
            }
            Object[] reportArgs = c.a(currentToken, reportKey);
            Method reportMethod = c.d(2703335466732000222L, mixedKey);
            try {
                reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Builds a message from a decoded table prefix and the token's enum name, such as END_ARRAY,
     * and passes it as the only argument to a static method. The low 32 bits of hash choose the
     * table slot together with the two seeds.
     */
    private static void P(JsonToken token, long hash) throws IOException {
        try {
            String tokenName = token.name();
            Object[] value = c.a(a(-1555014480 + -(char) -19732, 1555014480 + (char) -10457,
                    (int) hash) + tokenName);
            Method reportMethod = c.d(3021196751056695688L, hash);
            try {
                reportMethod.invoke(null, value);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Never returns normally: the token text always becomes an LP that is thrown.
     */
    private static void P(String token) throws IOException {
        throw new LP(token);
    }

    /**
     * Returns its argument unchanged.
     */
    private static Throwable a(Throwable cause) {
        return cause;
    }

    /**
     * Returns the decoded string for slot (seedA ^ index ^ constant) & 0xFFFF. The slot must be 0
     * or 1, or the array access throws. The first call for a slot decodes a copy of a's entry and
     * stores it in b. Later calls return the stored string even when their seeds differ, so the
     * cached text depends on the seeds of whichever call fills the slot first.
     */
    private static String a(int seedA, int seedB, int index) {
        int mask = (seedA ^ index ^ 0xFFFF84A1) & 0xFFFF;
        if (b[mask] == null) {
            char[] characters = a[mask].toCharArray();
            // A 256-entry table maps the low byte of the first char to a starting value for both
            // running keys.
            int alpha = switch (characters[0] & 0xFF) {
                case 0x00 -> 0x9A;
                case 0x01 -> 0x64;
                case 0x02 -> 0xA3;
                case 0x03 -> 0x2F;
                case 0x04 -> 0x76;
                case 0x05 -> 0x48;
                case 0x06 -> 0xEC;
                case 0x07 -> 0x95;
                case 0x08 -> 0xBD;
                case 0x09 -> 0xC2;
                case 0x0A -> 0x9D;
                case 0x0B -> 0xC1;
                case 0x0C -> 0xC0;
                case 0x0D -> 0x22;
                case 0x0E -> 0x04;
                case 0x0F -> 0x74;
                case 0x10 -> 0xC3;
                case 0x11 -> 0x38;
                case 0x12 -> 0x69;
                case 0x13 -> 0x0D;
                case 0x14 -> 0xAE;
                case 0x15 -> 0x8A;
                case 0x16 -> 0xF9;
                case 0x17 -> 0x05;
                case 0x18 -> 0x84;
                case 0x19 -> 0x1C;
                case 0x1A -> 0x21;
                case 0x1B -> 0x7D;
                case 0x1C -> 0xAC;
                case 0x1D -> 0xD5;
                case 0x1E -> 0xF1;
                case 0x1F -> 0xC7;
                case 0x20 -> 0x02;
                case 0x21 -> 0x01;
                case 0x22 -> 0xD4;
                case 0x23 -> 0x54;
                case 0x24 -> 0x91;
                case 0x25 -> 0x28;
                case 0x26 -> 0x61;
                case 0x27 -> 0x8B;
                case 0x28 -> 0x82;
                case 0x29 -> 0x00;
                case 0x2A -> 0x80;
                case 0x2B -> 0x67;
                case 0x2C -> 0xA6;
                case 0x2D -> 0xFB;
                case 0x2E -> 0x4A;
                case 0x2F -> 0x2A;
                case 0x30 -> 0x6C;
                case 0x31 -> 0xF4;
                case 0x32 -> 0x2D;
                case 0x33 -> 0x6D;
                case 0x34 -> 0x4C;
                case 0x35 -> 0x33;
                case 0x36 -> 0x6B;
                case 0x37 -> 0xDD;
                case 0x38 -> 0xF3;
                case 0x39 -> 0x0C;
                case 0x3A -> 0x3D;
                case 0x3B -> 0xFE;
                case 0x3C -> 0x1D;
                case 0x3D -> 0x78;
                case 0x3E -> 0x86;
                case 0x3F -> 0x32;
                case 0x40 -> 0x0F;
                case 0x41 -> 0xB2;
                case 0x42 -> 0xC9;
                case 0x43 -> 0x3A;
                case 0x44 -> 0x87;
                case 0x45 -> 0x11;
                case 0x46 -> 0x9B;
                case 0x47 -> 0x19;
                case 0x48 -> 0x30;
                case 0x49 -> 0x09;
                case 0x4A -> 0x23;
                case 0x4B -> 0x5A;
                case 0x4C -> 0xF0;
                case 0x4D -> 0xC5;
                case 0x4E -> 0xFA;
                case 0x4F -> 0xD3;
                case 0x50 -> 0x66;
                case 0x51 -> 0x36;
                case 0x52 -> 0xD8;
                case 0x53 -> 0x75;
                case 0x54 -> 0xEB;
                case 0x55 -> 0xAD;
                case 0x56 -> 0x2C;
                case 0x57 -> 0xBC;
                case 0x58 -> 0x7C;
                case 0x59 -> 0x24;
                case 0x5A -> 0xDB;
                case 0x5B -> 0x9F;
                case 0x5C -> 0xA8;
                case 0x5D -> 0x63;
                case 0x5E -> 0xC8;
                case 0x5F -> 0x7F;
                case 0x60 -> 0xD0;
                case 0x61 -> 0xBE;
                case 0x62 -> 0x83;
                case 0x63 -> 0xFD;
                case 0x64 -> 0x56;
                case 0x65 -> 0x97;
                case 0x66 -> 0xE2;
                case 0x67 -> 0xCC;
                case 0x68 -> 0xBF;
                case 0x69 -> 0x62;
                case 0x6A -> 0xEF;
                case 0x6B -> 0x90;
                case 0x6C -> 0x44;
                case 0x6D -> 0xD2;
                case 0x6E -> 0xE0;
                case 0x6F -> 0xEA;
                case 0x70 -> 0x3E;
                case 0x71 -> 0xA1;
                case 0x72 -> 0x6F;
                case 0x73 -> 0x3B;
                case 0x74 -> 0x68;
                case 0x75 -> 0xFC;
                case 0x76 -> 0x46;
                case 0x77 -> 0xE6;
                case 0x78 -> 0xB7;
                case 0x79 -> 0x4B;
                case 0x7A -> 0xA5;
                case 0x7B -> 0x8F;
                case 0x7C -> 0xA4;
                case 0x7D -> 0x35;
                case 0x7E -> 0xBB;
                case 0x7F -> 0xF6;
                case 0x80 -> 0xB6;
                case 0x81 -> 0xD9;
                case 0x82 -> 0x25;
                case 0x83 -> 0xAA;
                case 0x84 -> 0x88;
                case 0x85 -> 0x1A;
                case 0x86 -> 0x52;
                case 0x87 -> 0x7E;
                case 0x88 -> 0x8D;
                case 0x89 -> 0x53;
                case 0x8A -> 0xD1;
                case 0x8B -> 0x13;
                case 0x8C -> 0x26;
                case 0x8D -> 0x89;
                case 0x8E -> 0x1E;
                case 0x8F -> 0xE1;
                case 0x90 -> 0xCF;
                case 0x91 -> 0xE4;
                case 0x92 -> 0x5B;
                case 0x93 -> 0x03;
                case 0x94 -> 0x4E;
                case 0x95 -> 0xF7;
                case 0x96 -> 0xBA;
                case 0x97 -> 0x4F;
                case 0x98 -> 0x60;
                case 0x99 -> 0x15;
                case 0x9A -> 0xC6;
                case 0x9B -> 0xD7;
                case 0x9C -> 0xCB;
                case 0x9D -> 0x42;
                case 0x9E -> 0x0B;
                case 0x9F -> 0x2B;
                case 0xA0 -> 0x5E;
                case 0xA1 -> 0xDE;
                case 0xA2 -> 0x49;
                case 0xA3 -> 0xED;
                case 0xA4 -> 0x14;
                case 0xA5 -> 0xB8;
                case 0xA6 -> 0xAF;
                case 0xA7 -> 0x34;
                case 0xA8 -> 0xB9;
                case 0xA9 -> 0x73;
                case 0xAA -> 0xA7;
                case 0xAB -> 0xF2;
                case 0xAC -> 0x85;
                case 0xAD -> 0x31;
                case 0xAE -> 0x6A;
                case 0xAF -> 0xF5;
                case 0xB0 -> 0x08;
                case 0xB1 -> 0xDF;
                case 0xB2 -> 0xFF;
                case 0xB3 -> 0x2E;
                case 0xB4 -> 0x5F;
                case 0xB5 -> 0xC4;
                case 0xB6 -> 0xB1;
                case 0xB7 -> 0x06;
                case 0xB8 -> 0x58;
                case 0xB9 -> 0x79;
                case 0xBA -> 0x45;
                case 0xBB -> 0x16;
                case 0xBC -> 0x99;
                case 0xBD -> 0x81;
                case 0xBE -> 0x3F;
                case 0xBF -> 0xE3;
                case 0xC0 -> 0x93;
                case 0xC1 -> 0xCD;
                case 0xC2 -> 0x94;
                case 0xC3 -> 0x12;
                case 0xC4 -> 0x50;
                case 0xC5 -> 0xF8;
                case 0xC6 -> 0x27;
                case 0xC7 -> 0xE7;
                case 0xC8 -> 0x40;
                case 0xC9 -> 0x9E;
                case 0xCA -> 0xE8;
                case 0xCB -> 0xB4;
                case 0xCC -> 0xA0;
                case 0xCD -> 0x8E;
                case 0xCE -> 0x7A;
                case 0xCF -> 0x57;
                case 0xD0 -> 0x0A;
                case 0xD1 -> 0x51;
                case 0xD2 -> 0x18;
                case 0xD3 -> 0xB5;
                case 0xD4 -> 0xCE;
                case 0xD5 -> 0xE5;
                case 0xD6 -> 0x70;
                case 0xD7 -> 0x9C;
                case 0xD8 -> 0x72;
                case 0xD9 -> 0xD6;
                case 0xDA -> 0x8C;
                case 0xDB -> 0xEE;
                case 0xDC -> 0xDC;
                case 0xDD -> 0x6E;
                case 0xDE -> 0xB3;
                case 0xDF -> 0x4D;
                case 0xE0 -> 0x47;
                case 0xE1 -> 0x0E;
                case 0xE2 -> 0x5C;
                case 0xE3 -> 0x96;
                case 0xE4 -> 0x1F;
                case 0xE5 -> 0x37;
                case 0xE6 -> 0x7B;
                case 0xE7 -> 0xE9;
                case 0xE8 -> 0xDA;
                case 0xE9 -> 0x55;
                case 0xEA -> 0x77;
                case 0xEB -> 0x29;
                case 0xEC -> 0x1B;
                case 0xED -> 0xA2;
                case 0xEE -> 0x07;
                case 0xEF -> 0x39;
                case 0xF0 -> 0x20;
                case 0xF1 -> 0x5D;
                case 0xF2 -> 0x3C;
                case 0xF3 -> 0x17;
                case 0xF4 -> 0xCA;
                case 0xF5 -> 0x98;
                case 0xF6 -> 0xB0;
                case 0xF7 -> 0x10;
                case 0xF8 -> 0x59;
                case 0xF9 -> 0x92;
                case 0xFA -> 0x41;
                case 0xFB -> 0x43;
                case 0xFC -> 0x71;
                case 0xFD -> 0x65;
                case 0xFE -> 0xA9;
                default -> 0xAB;
            };
            // Subtraction wraps into 0..255: if (seedB ^ index) & 0xFFFF is 0x1234 and alpha is
            // 0x40, beta = 0x34 - 0x40 = -12 + 256 = 244.
            int beta = ((seedB ^ index) & 0xFF) - alpha;
            if (beta < 0) beta += 0x100;
            // Same with the next byte up: 0x12 - 0x40 = -46 + 256 = 210.
            int gamma = ((((seedB ^ index) & 0xFFFF) >>> 8)) - alpha;
            if (gamma < 0) gamma += 0x100;
            for (int index2 = 0; index2 < characters.length; index2++) {
                if (index2 % 2 == 0) {
                    // Even positions use beta and odd positions use gamma; each key changes only
                    // the low 8 bits of the char.
                    characters[index2] = (char)(characters[index2] ^ beta);
                    // Rotates the 8-bit key right by 3 and mixes in the char just produced: beta
                    // 244 (11110100) rotates to 158 (10011110), which is XORed with that char and
                    // masked back to 8 bits, so each output depends on every earlier one of its
                    // parity.
                    beta = (beta >>> 3 | beta << 5) ^ characters[index2];
                    beta &= 0xFF;
                } else {
                    characters[index2] = (char)(characters[index2] ^ gamma);
                    gamma = (gamma >>> 3 | gamma << 5) ^ characters[index2];
                    gamma &= 0xFF;
                }
            }
            // Not synchronized: concurrent first calls may each decode and store, and the last
            // store is the one kept.
            b[mask] = new String(characters).intern();
        }
        return b[mask];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so no check happens and the original throwable is thrown unchanged,
        // with its own type and stack trace.
        throw (T) thrown;
    }
}
