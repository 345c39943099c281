/*
 * Runs a round-based check on a BigInteger through methods and fields that ReflectionHelper
 * resolves from numeric ids plus a caller key, and returns a PrimeCandidate built by one of
 * several reflected factory calls. The static initializer fills a four-entry string table and the
 * ONE, TWO and THREE constants. decryptString later decodes table entries on demand for exception
 * messages. generatePrime validates its input, returns early on small cases, then derives several
 * values from the input and runs up to n rounds, each with a base drawn from random. The sign of
 * key and the PrimeCandidate mode flags pick the branch taken at nearly every step.
 */
package com.jetbrains.codeWithMe.math;

import com.intellij.ide.session.ClientSession;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Abstract with only static members, so callers go through generatePrime and no instance is
 * created here.
 */
public abstract class PrimeGenerator {
    /**
     * Set once, at the end of the static initializer, from the same reflected static call made
     * with 1L, 2L and 3L in that order. If that call throws, the class fails to initialize and
     * these stay unset.
     */
    private static BigInteger ONE;
    private static BigInteger TWO;
    private static BigInteger THREE;
    /**
     * Filled by the static initializer with four entries. The second blob's entries are stored
     * after the first blob's, in the same array.
     */
    private static String[] encodedStrings;
    /**
     * Parallel lazy cache for encodedStrings, created with the same length of four. An entry stays
     * null until decryptString first decodes that index.
     */
    private static String[] decodedStrings;

    // Builds the encoded string table and resolves the BigInteger constants through reflection.
    static {
        // Any Throwable from the decoding or the reflected calls goes through rethrow. Per the
        // language rules, an exception other than an Error that escapes a static initializer
        // surfaces as ExceptionInInitializerError, and the class cannot be used afterwards.
        try {
            // Passed as the key to the three ReflectionHelper.method lookups below. It plays no
            // part in the character decoding.
            long key = 18096380554125L;
            String[] table = new String[4];
            int count = 0;
            // Entry layout: each entry after the first is a length char followed by that many
            // chars. The first entry's length comes from chunkLength instead, because it has no
            // prefix in the blob.
            String blob = "";
            int blobLength = ""
                    .length();
            // The char '\t' has the value 9, so the first chunk taken from this blob is nine chars
            // long.
            char chunkLength = '\t';
            // Starts at -1 so the offset++ at the top of the loop moves it to 0 for the first
            // entry. For later entries, the same increment steps past the length char.
            int offset = -1;
            chunks: while (true) {
                int seed = 36;
                offset++;
                String chunk = blob.substring(offset, offset + chunkLength);
                // Phase -1 marks entries of the first blob, which take the default branch of the
                // switch. Phase 0 marks the second blob, which takes case 0, and only that branch
                // finishes the whole decode.
                int phase = -1;
                while (true) {
                    int currentPhase = phase;
                    char[] chars = chunk.toCharArray();
                    int limit = chars.length;
                    int index = 0;
                    int mask = seed;
                    int decoded;
                    // Picks how the inner loop starts. With one char, decoded starts at 0 and that
                    // char is transformed at once. With several chars, decoded starts at 1, the
                    // check finds index below limit, clears the flag and then transforms. Either
                    // way, each char is transformed once before the entry is stored. For example,
                    // with limit 3, indexes 0, 1 and 2 are transformed, and the entry is stored
                    // when index reaches 3.
                    if (limit <= 1) {
                        decoded = 0;
                    } else {
                        decoded = 1;
                    }
                    while (true) {
                        if (decoded != 0) {
                            // The entry is complete once index has passed the last char. The
                            // transformed chars are interned and handed to the phase switch.
                            if (limit <= index) {
                                String value = new String(chars).intern();
                                switch (currentPhase) {
                                    case 0:
                                        {
                                            table[count++] = value;
                                            if ((offset += chunkLength) < blobLength) {
                                                chunkLength = blob.charAt(offset);
                                                break;
                                            }
                                            // Reached when the second blob is exhausted. The table
                                            // is stored and the cache allocated before the
                                            // constants are built. Any decryptString call depends
                                            // on both arrays being set.
                                            encodedStrings = table;
                                            decodedStrings = new String[4];
                                            // Method.invoke wraps a thrown exception in
                                            // InvocationTargetException. Throwing
                                            // getTargetException lets the outer catch see the real
                                            // exception, and the same unwrapping repeats for TWO
                                            // and THREE.
                                            Object[] oneArgs = ReflectionHelper.args(1L);
                                            Method oneMethod = ReflectionHelper.method(-6298781658804761816L, key);
                                            BigInteger one;
                                            try {
                                                one = (BigInteger) oneMethod.invoke(null, oneArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            ONE = one;
                                            Object[] twoArgs = ReflectionHelper.args(2L);
                                            Method twoMethod = ReflectionHelper.method(-6298781658804761816L, key);
                                            BigInteger two;
                                            try {
                                                two = (BigInteger) twoMethod.invoke(null, twoArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            TWO = two;
                                            Object[] threeArgs = ReflectionHelper.args(3L);
                                            Method threeMethod = ReflectionHelper.method(-6298781658804761816L, key);
                                            BigInteger three;
                                            try {
                                                three = (BigInteger) threeMethod.invoke(null, threeArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            THREE = three;
                                            // Leaves the labelled chunks loop, which ends the
                                            // whole static initialization.
                                            break chunks;
                                        }
                                    default:
                                        table[count++] = value;
                                        if ((offset += chunkLength) < blobLength) {
                                            chunkLength = blob.charAt(offset);
                                            continue chunks;
                                        }
                                        blob = "";
                                        blobLength = ""
                                                .length();
                                        chunkLength = '\u0018';
                                        offset = -1;
                                        break;
                                }
                                // Shared tail for second-blob entries: seed 66, step past the
                                // length char (or from -1 to 0), cut the chunk and set phase 0.
                                // The break then restarts decoding of this chunk in the loop
                                // above.
                                seed = 66;
                                offset++;
                                chunk = blob.substring(offset, offset + chunkLength);
                                phase = 0;
                                break;
                            }
                            decoded = 0;
                            continue;
                        }
                        int position = index;
                        while (true) {
                            char original = chars[position];
                            int salt;
                            // Salt cycles with a period of seven over the char index. For example,
                            // index 8 gives 8 % 7 = 1, so the salt is 32. With mask 36 the char is
                            // XORed with 36 ^ 32 = 4. With mask 66 at index 0 the salt is 29, and
                            // the XOR value is 66 ^ 29 = 95.
                            switch (index % 7) {
                                case 0:
                                    salt = 29;
                                    break;
                                case 1:
                                    salt = 32;
                                    break;
                                case 2:
                                    salt = 8;
                                    break;
                                case 3:
                                    salt = 87;
                                    break;
                                case 4:
                                    salt = 85;
                                    break;
                                case 5:
                                    salt = 66;
                                    break;
                                default:
                                    salt = 52;
                                    break;
                            }
                            chars[position] = (char) (original ^ (mask ^ salt));
                            index++;
                            if (mask != 0) {
                                decoded = 1;
                                break;
                            }
                            position = mask;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow declares a RuntimeException return but throws its argument itself. Writing
            // it as a throw lets the compiler treat this path as ending.
            throw rethrow(thrown);
        }
    }

    /**
     * Checks bitLength in up to n rounds, each using a base drawn from random, and returns the
     * PrimeCandidate that one of the reflected factories builds. Despite its name, bitLength is
     * the value the operations run on: candidate equals it. A null random, or n below 1 when key
     * is non-negative and the primary mode flag is set, raises IllegalArgumentException. A failure
     * while drawing a base surfaces as that call's own exception.
     */
    public static PrimeCandidate generatePrime(BigInteger bitLength, SecureRandom random, long key, int n) throws Throwable {
        // Two keys derived from key by XOR with fixed constants. checkKey goes to the validation
        // call and randomKey to the base-drawing call, so neither receives key itself.
        long checkKey = key ^ 0x359a698e47cfL;
        long randomKey = key ^ 0x30e264a4cc8eL;
        // Flag is 1 when PrimeCandidate reports primary mode and 0 otherwise. Most later branches
        // test it together with the sign of key.
        int flag = PrimeCandidate.isPrimaryMode() ? 1 : 0;
        try {
            // The reflected static call receives bitLength, a decoded name string and checkKey.
            // That matches the parameter shape of checkArguments. The cast (int) key keeps only
            // the low 32 bits of key for decryptString.
            Object[] args = ReflectionHelper.args(bitLength, decryptString(1615437750 - 29286, -1615437750 - -9131, (int) key), checkKey);
            Method method = ReflectionHelper.method(6275864739794591925L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Comes after the validation call, so a problem with bitLength is reported before a
            // null random is.
            if (random == null) {
                throw new IllegalArgumentException(decryptString(1615437750 - 29285, -1615437750 - -18048, (int) key));
            }
        } catch (IllegalArgumentException e) {
            // unwrap returns its argument unchanged, so the same exception object is rethrown here
            // and at each later unwrap.
            throw unwrap(e);
        }
        BigInteger source;
        // The nested labelled blocks act as forward jumps. A break to a label resumes just after
        // that block, so each break below picks which of the early-return checks runs next.
        prepare: {
            int status;
            parity: {
                int expected;
                sizeCheck: {
                    countValid: {
                        IllegalArgumentException error;
                        try {
                            status = n;
                            expected = 1;
                            if (key < 0L || flag == 0) {
                                break sizeCheck;
                            }
                            // With key at least 0 and flag 1, n must be at least 1. Otherwise the
                            // message below is thrown; for example, n = 0 with key = 5 fails here.
                            if (status >= expected) {
                                break countValid;
                            }
                        } catch (IllegalArgumentException cause) {
                            try {
                                throw unwrap(cause);
                            } catch (IllegalArgumentException inner) {
                                error = inner;
                                throw unwrap(error);
                            }
                        }
                        try {
                            throw new IllegalArgumentException(decryptString(1615437750 - 29284, -1615437750 - -14746, (int) key));
                        } catch (IllegalArgumentException cause) {
                            error = cause;
                        }
                        throw unwrap(error);
                    }
                    try {
                        Object[] args = ReflectionHelper.noArgs();
                        Method method = ReflectionHelper.method(5858910672899781274L, key);
                        try {
                            status = (Integer) method.invoke(bitLength, args);
                        } catch (InvocationTargetException cause) {
                            throw cause.getTargetException();
                        }
                        expected = flag;
                        if (key >= 0L) {
                            if (expected == 0) {
                                break parity;
                            }
                            expected = 2;
                        }
                    } catch (IllegalArgumentException cause) {
                        throw unwrap(cause);
                    }
                }
                try {
                    if (status == expected) {
                        Object[] args = ReflectionHelper.noArgs();
                        Method method = ReflectionHelper.method(6275820769115913209L, key);
                        try {
                            return (PrimeCandidate) method.invoke(null, args);
                        } catch (InvocationTargetException cause) {
                            throw cause.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException cause) {
                    throw unwrap(cause);
                }
                try {
                    // Computes a boolean reflected test on bitLength, with an int argument of 0
                    // (key at least 0) or flag (negative key). With key at least 0 and flag 0, the
                    // test is skipped and source keeps bitLength.
                    source = bitLength;
                    int bitIndex = flag;
                    if (key >= 0L) {
                        if (bitIndex == 0) {
                            break prepare;
                        }
                        bitIndex = 0;
                    }
                    Object[] args = ReflectionHelper.args(bitIndex);
                    Method method = ReflectionHelper.method(5854909803228132108L, key);
                    BigInteger tested = source;
                    try {
                        status = ((Boolean) method.invoke(tested, args)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                } catch (IllegalArgumentException cause) {
                    throw unwrap(cause);
                }
            }
            try {
                // A false result from the boolean test returns early. It goes through the
                // one-argument factory, fed the static field read with id 6276033186409383375.
                if (status == 0) {
                    Object[] args = ReflectionHelper.args(ReflectionHelper.field(6276033186409383375L, key).get(null));
                    Method method = ReflectionHelper.method(6275921447727452072L, key);
                    try {
                        return (PrimeCandidate) method.invoke(null, args);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                }
            } catch (IllegalArgumentException cause) {
                throw unwrap(cause);
            }
            source = bitLength;
        }
        BigInteger candidate = source;
        // Both decremented and bound come from the same reflected one-argument method on
        // bitLength. Only the static field passed in differs, with ids 6298110717098510667 and
        // 6276033186409383375 respectively.
        Object[] decrementArgs = ReflectionHelper.args(ReflectionHelper.field(6298110717098510667L, key).get(null));
        Method decrementMethod = ReflectionHelper.method(6243767464334889230L, key);
        BigInteger decremented;
        try {
            decremented = (BigInteger) decrementMethod.invoke(bitLength, decrementArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] boundArgs = ReflectionHelper.args(ReflectionHelper.field(6276033186409383375L, key).get(null));
        Method boundMethod = ReflectionHelper.method(6243767464334889230L, key);
        BigInteger bound;
        try {
            bound = (BigInteger) boundMethod.invoke(bitLength, boundArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] shiftArgs = ReflectionHelper.noArgs();
        Method shiftMethod = ReflectionHelper.method(6298062036055556469L, key);
        int shift;
        try {
            shift = (Integer) shiftMethod.invoke(decremented, shiftArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] shiftedArgs = ReflectionHelper.args(shift);
        Method shiftedMethod = ReflectionHelper.method(5859036571513687635L, key);
        BigInteger shifted;
        int round;
        try {
            shifted = (BigInteger) shiftedMethod.invoke(decremented, shiftedArgs);
            round = 0;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        InvocationTargetException failure;
        roundLoop: while (true) {
            Object base = null;
            int finished;
            if (round < n) {
                Object[] baseArgs = ReflectionHelper.args(ReflectionHelper.field(6276033186409383375L, key).get(null), bound, random, randomKey);
                Method baseMethod = ReflectionHelper.method(6243747596549552625L, key);
                try {
                    base = baseMethod.invoke(null, baseArgs);
                } catch (InvocationTargetException cause) {
                    failure = cause;
                    break;
                }
                finished = 0;
            } else {
                // When round reaches n, finished is set so the inner loop returns the no-arg
                // factory result. For example, with n = 3, rounds 0, 1 and 2 must each pass first.
                finished = 1;
            }
            while (true) {
                if (finished != 0) {
                    Object[] resultArgs = ReflectionHelper.noArgs();
                    Method resultMethod = ReflectionHelper.method(6275820769115913209L, key);
                    try {
                        base = (PrimeCandidate) resultMethod.invoke(null, resultArgs);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                    // With key at least 0, the factory result is returned here as the outcome
                    // after the final round.
                    if (key >= 0L) {
                        return (PrimeCandidate) base;
                    }
                    finished = 0;
                    continue;
                }
                BigInteger witness;
                try {
                    // The constant-false throw never runs. It exists so that catching the checked
                    // InvocationTargetException is legal Java.
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    witness = (BigInteger) base;
                } catch (InvocationTargetException cause) {
                    failure = cause;
                    break;
                }
                Object[] residueArgs = ReflectionHelper.args(candidate);
                Method residueMethod = ReflectionHelper.method(6298282840289716098L, key);
                BigInteger residue;
                try {
                    residue = (BigInteger) residueMethod.invoke(witness, residueArgs);
                } catch (InvocationTargetException cause) {
                    throw cause.getTargetException();
                }
                BigInteger current;
                powered: {
                    BigInteger exponent;
                    withExponent: {
                        smallResidue: {
                            IllegalArgumentException error;
                            try {
                                current = residue;
                                // A negative key takes residue as value unchanged. With flag 0,
                                // residue is passed through the two-argument method with the field
                                // value as exponent and candidate as second argument.
                                if (key < 0L) {
                                    break powered;
                                }
                                exponent = (BigInteger) ReflectionHelper.field(6298110717098510667L, key).get(null);
                                if (flag == 0) {
                                    break withExponent;
                                }
                                Object[] args = ReflectionHelper.args(exponent);
                                Method method = ReflectionHelper.method(5854692492861634679L, key);
                                BigInteger compared = current;
                                int comparison;
                                try {
                                    comparison = (Integer) method.invoke(compared, args);
                                } catch (InvocationTargetException cause) {
                                    throw cause.getTargetException();
                                }
                                // With flag set, a residue that compares greater than the field
                                // value ends the check at once via the one-argument factory built
                                // from residue. Otherwise, witness is raised with shifted as the
                                // exponent and candidate as second argument.
                                if (comparison <= 0) {
                                    break smallResidue;
                                }
                            } catch (IllegalArgumentException cause) {
                                try {
                                    throw unwrap(cause);
                                } catch (IllegalArgumentException inner) {
                                    error = inner;
                                    throw unwrap(error);
                                }
                            }
                            try {
                                Object[] args = ReflectionHelper.args(residue);
                                Method method = ReflectionHelper.method(6275921447727452072L, key);
                                try {
                                    return (PrimeCandidate) method.invoke(null, args);
                                } catch (InvocationTargetException cause) {
                                    throw cause.getTargetException();
                                }
                            } catch (IllegalArgumentException cause) {
                                error = cause;
                            }
                            throw unwrap(error);
                        }
                        current = witness;
                        exponent = shifted;
                    }
                    Object[] args = ReflectionHelper.args(exponent, candidate);
                    Method method = ReflectionHelper.method(5859109494702561685L, key);
                    BigInteger powerBase = current;
                    try {
                        current = (BigInteger) method.invoke(powerBase, args);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                }
                // Value is the starting point of this round's sequence. The labelled blocks below
                // end in one of three places: passed (advance round), failed (rethrow), or
                // loopCheck (continue by flag).
                BigInteger value = current;
                int continueFlag;
                loopCheck: {
                    afterRound: {
                        passed: {
                            IllegalArgumentException error;
                            IllegalArgumentException secondary;
                            failed: {
                                try {
                                    continueFlag = flag;
                                    // With key at most 0, the round goes to loopCheck. It
                                    // continues roundLoop if flag is set, or finishes if flag is
                                    // 0, without increasing round.
                                    if (key <= 0L) {
                                        break loopCheck;
                                    }
                                    // With flag 0, the round goes to afterRound: round is counted
                                    // and continueFlag becomes 0. The next inner iteration then
                                    // returns the no-arg factory result.
                                    if (continueFlag == 0) {
                                        break afterRound;
                                    }
                                    BigInteger tested = value;
                                    Object[] args = ReflectionHelper.args(ReflectionHelper.field(6298110717098510667L, key).get(null));
                                    Method method = ReflectionHelper.method(5855207569156308606L, key);
                                    boolean equal;
                                    try {
                                        equal = (Boolean) method.invoke(tested, args);
                                    } catch (InvocationTargetException cause) {
                                        throw cause.getTargetException();
                                    }
                                    // A value that the boolean check reports equal to the field
                                    // value passes the round without any stepping.
                                    if (equal) {
                                        break passed;
                                    }
                                } catch (IllegalArgumentException cause) {
                                    try {
                                        throw unwrap(cause);
                                    } catch (IllegalArgumentException inner) {
                                        error = inner;
                                        break failed;
                                    }
                                }
                                int matched;
                                checkMatch: {
                                    try {
                                        try {
                                            BigInteger tested = value;
                                            Object[] args = ReflectionHelper.args(decremented);
                                            Method method = ReflectionHelper.method(5855207569156308606L, key);
                                            try {
                                                matched = ((Boolean) method.invoke(tested, args)).booleanValue()
                                                        ? 1 : 0;
                                            } catch (InvocationTargetException cause) {
                                                throw cause.getTargetException();
                                            }
                                            if (flag == 0) {
                                                break checkMatch;
                                            }
                                        } catch (IllegalArgumentException cause) {
                                            error = cause;
                                            break failed;
                                        }
                                        if (matched != 0 && key >= 0L) {
                                            break passed;
                                        }
                                    } catch (IllegalArgumentException cause) {
                                        secondary = cause;
                                        throw unwrap(secondary);
                                    }
                                    matched = 0;
                                }
                                // Step loop state: seenMatch records whether a step result matched
                                // decremented, previous keeps the value before the latest step,
                                // and step counts from 1 up to shift.
                                int seenMatch = matched;
                                BigInteger previous = value;
                                int step = 1;
                                while (true) {
                                    int done;
                                    // Each step reapplies the two-argument method to value, with
                                    // the field from id 6276033186409383375 and candidate as
                                    // arguments. Once step reaches shift, done is set and the
                                    // final resolution below runs instead.
                                    if (step < shift) {
                                        BigInteger squaredBase = value;
                                        Object[] args = ReflectionHelper.args(ReflectionHelper.field(6276033186409383375L, key).get(null), candidate);
                                        Method method = ReflectionHelper.method(5859109494702561685L, key);
                                        try {
                                            value = (BigInteger) method.invoke(squaredBase, args);
                                        } catch (InvocationTargetException cause) {
                                            throw cause.getTargetException();
                                        }
                                        done = 0;
                                    } else {
                                        done = 1;
                                    }
                                    while (true) {
                                        IllegalArgumentException pending;
                                        IllegalArgumentException pendingRethrown;
                                        handled: {
                                            int isMatch;
                                            int mode;
                                            checkMode: {
                                                useSeen: {
                                                    if (done == 0) {
                                                        stepDone: {
                                                            BigInteger next;
                                                            advanceValue: {
                                                                checkOne: {
                                                                    IllegalArgumentException stepError;
                                                                    try {
                                                                        BigInteger tested = value;
                                                                        Object[] args = ReflectionHelper.args(decremented);
                                                                        Method method = ReflectionHelper.method(5855207569156308606L, key);
                                                                        try {
                                                                            // Checks the new step result against decremented.
                                                                            // With a negative key, control skips to the mode
                                                                            // checks with isMatch from this test.
                                                                            isMatch = ((Boolean) method.invoke(tested,
                                                                                    args)).booleanValue() ? 1 : 0;
                                                                        } catch (InvocationTargetException cause) {
                                                                            throw cause.getTargetException();
                                                                        }
                                                                        mode = flag;
                                                                        if (key < 0L) {
                                                                            break checkMode;
                                                                        }
                                                                        if (mode == 0) {
                                                                            break useSeen;
                                                                        }
                                                                        if (flag == 0) {
                                                                            break checkOne;
                                                                        }
                                                                    } catch (IllegalArgumentException cause) {
                                                                        try {
                                                                            throw unwrap(cause);
                                                                        } catch (IllegalArgumentException inner) {
                                                                            stepError = inner;
                                                                            throw unwrap(stepError);
                                                                        }
                                                                    }
                                                                    notMatched: {
                                                                        try {
                                                                            if (isMatch == 0) {
                                                                                break notMatched;
                                                                            }
                                                                        } catch (IllegalArgumentException cause) {
                                                                            stepError = cause;
                                                                            throw unwrap(stepError);
                                                                        }
                                                                        seenMatch = 1;
                                                                        try {
                                                                            int size = flag;
                                                                            if (key > 0L) {
                                                                                if (size != 0) {
                                                                                    done = 1;
                                                                                    continue;
                                                                                }
                                                                                size = 2;
                                                                                // With key above 0 and flag 0, ClientSession.update
                                                                                // receives a new int array of length 2. With key at
                                                                                // most 0, the array length equals flag.
                                                                                ClientSession.update(new int[size]);
                                                                            } else {
                                                                                ClientSession.update(new int[size]);
                                                                            }
                                                                        } catch (IllegalArgumentException cause) {
                                                                            throw unwrap(cause);
                                                                        }
                                                                    }
                                                                    try {
                                                                        // With no match and flag set, the step result is
                                                                        // tested against the field value. A true result ends
                                                                        // stepping so the final resolution runs with
                                                                        // previous still holding the value from before this
                                                                        // step.
                                                                        if (key >= 0L) {
                                                                            next = value;
                                                                            if (flag != 0) {
                                                                                Object[] args = ReflectionHelper.args(ReflectionHelper.field(6298110717098510667L, key)
                                                                                        .get(null));
                                                                                Method method = ReflectionHelper.method(5855207569156308606L, key);
                                                                                BigInteger tested = next;
                                                                                try {
                                                                                    isMatch = ((Boolean) method.invoke(tested,
                                                                                            args)).booleanValue() ? 1 : 0;
                                                                                    break checkOne;
                                                                                } catch (InvocationTargetException cause) {
                                                                                    throw cause.getTargetException();
                                                                                }
                                                                            }
                                                                            // With flag 0, the result is kept without the field
                                                                            // test. A negative key breaks to stepDone, skipping
                                                                            // the update of previous and the step count.
                                                                            break advanceValue;
                                                                        }
                                                                        break stepDone;
                                                                    } catch (IllegalArgumentException cause) {
                                                                        throw unwrap(cause);
                                                                    }
                                                                }
                                                                if (isMatch != 0) {
                                                                    done = 1;
                                                                    continue;
                                                                }
                                                                next = value;
                                                            }
                                                            // Previous now equals the latest value, so after the
                                                            // next step it again trails value by one. For
                                                            // example, if step 2 produces the field value,
                                                            // previous holds the result of step 1.
                                                            previous = next;
                                                            step++;
                                                        }
                                                        if (flag == 0) {
                                                            done = 1;
                                                            continue;
                                                        }
                                                        break;
                                                    }
                                                    if (key < 0L) {
                                                        done = 0;
                                                        continue;
                                                    }
                                                    // After stepping ends, isMatch reflects whether any
                                                    // step result matched decremented, not just the last
                                                    // one.
                                                    isMatch = seenMatch;
                                                }
                                                try {
                                                    mode = flag;
                                                } catch (IllegalArgumentException cause) {
                                                    pending = cause;
                                                    break handled;
                                                }
                                            }
                                            IllegalArgumentException modeError;
                                            afterCheck: {
                                                recheck: {
                                                    try {
                                                        // With key above 0 and flag set, a recorded match
                                                        // passes the round. Otherwise value is tested again
                                                        // against the field value before the final
                                                        // resolution.
                                                        if (key <= 0L) {
                                                            break afterCheck;
                                                        }
                                                        if (mode == 0) {
                                                            break recheck;
                                                        }
                                                        if (isMatch != 0) {
                                                            break passed;
                                                        }
                                                    } catch (IllegalArgumentException cause) {
                                                        pending = cause;
                                                        break handled;
                                                    }
                                                    try {
                                                        BigInteger tested = value;
                                                        Object[] args = ReflectionHelper.args(ReflectionHelper.field(6298110717098510667L, key).get(null));
                                                        Method method = ReflectionHelper.method(5855207569156308606L, key);
                                                        try {
                                                            isMatch = ((Boolean) method.invoke(tested, args))
                                                                    .booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException cause) {
                                                            throw cause.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException cause) {
                                                        pendingRethrown = cause;
                                                        throw unwrap(pendingRethrown);
                                                    }
                                                }
                                                try {
                                                    mode = flag;
                                                } catch (IllegalArgumentException cause) {
                                                    modeError = cause;
                                                    throw unwrap(modeError);
                                                }
                                            }
                                            Object outcome;
                                            InvocationTargetException outcomeFailure;
                                            resolved: {
                                                compare: {
                                                    reduce: {
                                                        squareCheck: {
                                                            try {
                                                                // If value does not equal the field value, one more
                                                                // step is computed. If that result also differs,
                                                                // previous advances to it. Previous then feeds the
                                                                // difference below.
                                                                if (mode == 0) {
                                                                    break reduce;
                                                                }
                                                                if (isMatch != 0) {
                                                                    break squareCheck;
                                                                }
                                                            } catch (IllegalArgumentException cause) {
                                                                modeError = cause;
                                                                throw unwrap(modeError);
                                                            }
                                                            previous = value;
                                                            BigInteger squaredBase = value;
                                                            Object[] args = ReflectionHelper.args(ReflectionHelper.field(6276033186409383375L, key).get(null),
                                                                    candidate);
                                                            Method method = ReflectionHelper.method(5859109494702561685L, key);
                                                            BigInteger squared;
                                                            try {
                                                                squared = (BigInteger) method.invoke(squaredBase, args);
                                                            } catch (InvocationTargetException cause) {
                                                                throw cause.getTargetException();
                                                            }
                                                            try {
                                                                Object[] checkArgs = ReflectionHelper.args(ReflectionHelper.field(6298110717098510667L, key)
                                                                        .get(null));
                                                                Method checkMethod = ReflectionHelper.method(5855207569156308606L, key);
                                                                try {
                                                                    isMatch = ((Boolean) checkMethod.invoke(squared,
                                                                            checkArgs)).booleanValue() ? 1 : 0;
                                                                } catch (InvocationTargetException cause) {
                                                                    throw cause.getTargetException();
                                                                }
                                                                if (flag == 0) {
                                                                    break reduce;
                                                                }
                                                                if (isMatch == 0) {
                                                                    previous = squared;
                                                                }
                                                            } catch (IllegalArgumentException cause) {
                                                                throw unwrap(cause);
                                                            }
                                                        }
                                                        BigInteger reduced = previous;
                                                        Object[] args = ReflectionHelper.args(ReflectionHelper.field(6298110717098510667L, key).get(null));
                                                        Method method = ReflectionHelper.method(6243767464334889230L, key);
                                                        Object difference;
                                                        try {
                                                            difference = method.invoke(reduced, args);
                                                        } catch (InvocationTargetException cause) {
                                                            throw cause.getTargetException();
                                                        }
                                                        Object[] modArgs = ReflectionHelper.args(candidate);
                                                        Method modMethod = ReflectionHelper.method(6298282840289716098L, key);
                                                        try {
                                                            residue = (BigInteger) modMethod.invoke(difference, modArgs);
                                                        } catch (InvocationTargetException cause) {
                                                            throw cause.getTargetException();
                                                        }
                                                        try {
                                                            outcome = residue;
                                                            if (key <= 0L) {
                                                                break resolved;
                                                            }
                                                            if (flag == 0) {
                                                                break compare;
                                                            }
                                                            Object[] compareArgs = ReflectionHelper.args(ReflectionHelper.field(6298110717098510667L, key).get(null));
                                                            Method compareMethod = ReflectionHelper.method(5854692492861634679L, key);
                                                            Object compared = outcome;
                                                            try {
                                                                isMatch = (Integer) compareMethod.invoke(compared, compareArgs);
                                                            } catch (InvocationTargetException cause) {
                                                                throw cause.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException cause) {
                                                            throw unwrap(cause);
                                                        }
                                                    }
                                                    if (isMatch <= 0) {
                                                        Object[] args = ReflectionHelper.noArgs();
                                                        Method method = ReflectionHelper.method(6298161923828425262L, key);
                                                        try {
                                                            return (PrimeCandidate) method.invoke(null, args);
                                                        } catch (InvocationTargetException cause) {
                                                            throw cause.getTargetException();
                                                        }
                                                    }
                                                    outcome = residue;
                                                }
                                                Object[] args = ReflectionHelper.args(outcome);
                                                Method method = ReflectionHelper.method(6275921447727452072L, key);
                                                try {
                                                    outcome = method.invoke(null, args);
                                                } catch (InvocationTargetException cause) {
                                                    outcomeFailure = cause;
                                                    throw outcomeFailure.getTargetException();
                                                }
                                            }
                                            // The constant-false throw only makes the
                                            // InvocationTargetException catch legal. The cast
                                            // assumes outcome came from a factory call.
                                            try {
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                return (PrimeCandidate) outcome;
                                            } catch (InvocationTargetException cause) {
                                                outcomeFailure = cause;
                                            }
                                            throw outcomeFailure.getTargetException();
                                        }
                                        try {
                                            // Rethrows the exception stored in pending by the mode
                                            // reads above, through unwrap, which returns it
                                            // unchanged.
                                            throw unwrap(pending);
                                        } catch (IllegalArgumentException cause) {
                                            pendingRethrown = cause;
                                        }
                                        throw unwrap(pendingRethrown);
                                    }
                                }
                            }
                            try {
                                // Rethrows an exception stored in error by the failed block, again
                                // unchanged.
                                throw unwrap(error);
                            } catch (IllegalArgumentException cause) {
                                secondary = cause;
                            }
                            throw unwrap(secondary);
                        }
                        round++;
                    }
                    continueFlag = flag;
                }
                // With flag set, the next round starts. With flag 0, finished is set and the
                // following inner iteration returns the no-arg factory result.
                if (continueFlag != 0) {
                    continue roundLoop;
                }
                finished = 1;
            }
            break;
        }
        // Reached only after a base-drawing failure broke out of the loops. The real cause, not
        // the reflection wrapper, is thrown.
        throw failure.getTargetException();
    }

    /**
     * Rejects bitLength with an IllegalArgumentException whose message starts with bitLengthName.
     * Outside secondary mode with a non-negative key, a null value, a first reflected int below 1
     * and a second reflected int below 2 are each rejected. In secondary mode, only the first int,
     * which must be at least 1, is checked.
     */
    private static void checkArguments(BigInteger bitLength, String bitLengthName, long key) throws Throwable {
        boolean mode = PrimeCandidate.isSecondaryMode();
        IllegalArgumentException error;
        invalid: {
            IllegalArgumentException caught;
            IllegalArgumentException rethrown;
            wrapped: {
                InvocationTargetException failure;
                failed: {
                    Object result;
                    measured: {
                        try {
                            result = bitLength;
                            // The null check runs only when key is non-negative and secondary mode
                            // is off. A null value then jumps straight to the invalid message.
                            if (key < 0L) {
                                break measured;
                            }
                            if (!mode) {
                                if (result == null) {
                                    break invalid;
                                }
                                result = bitLength;
                            }
                        } catch (IllegalArgumentException cause) {
                            throw unwrap(cause);
                        }
                        try {
                            Object[] args = ReflectionHelper.noArgs();
                            Method method = ReflectionHelper.method(1267495086497078872L, key);
                            Object target = result;
                            try {
                                result = method.invoke(target, args);
                            } catch (InvocationTargetException cause) {
                                failure = cause;
                                break failed;
                            }
                        } catch (IllegalArgumentException cause) {
                            caught = cause;
                            break wrapped;
                        }
                    }
                    int size;
                    int minimum;
                    compared: {
                        try {
                            try {
                                if (false) {
                                    throw (InvocationTargetException) null;
                                }
                                size = (Integer) result;
                            } catch (InvocationTargetException cause) {
                                failure = cause;
                                break failed;
                            }
                            minimum = 1;
                            // In secondary mode or with a negative key, only size at least 1 is
                            // required. Otherwise size below 1 fails here, and the second
                            // reflected int must then reach 2.
                            if (key < 0L || mode) {
                                break compared;
                            }
                            if (size < minimum) {
                                break invalid;
                            }
                        } catch (IllegalArgumentException cause) {
                            caught = cause;
                            break wrapped;
                        }
                        try {
                            Object[] args = ReflectionHelper.noArgs();
                            Method method = ReflectionHelper.method(1621363681195586901L, key);
                            try {
                                size = (Integer) method.invoke(bitLength, args);
                                minimum = 2;
                            } catch (InvocationTargetException cause) {
                                throw cause.getTargetException();
                            }
                        } catch (IllegalArgumentException cause) {
                            rethrown = cause;
                            throw unwrap(rethrown);
                        }
                    }
                    try {
                        // One comparison serves both paths: against 1 after a skipped second
                        // check, and against 2 after it. Passing returns normally with no result.
                        if (size < minimum) {
                            break invalid;
                        }
                        return;
                    } catch (IllegalArgumentException cause) {
                        error = cause;
                        throw unwrap(error);
                    }
                }
                try {
                    throw failure.getTargetException();
                } catch (IllegalArgumentException cause) {
                    caught = cause;
                }
            }
            try {
                throw unwrap(caught);
            } catch (IllegalArgumentException cause) {
                rethrown = cause;
            }
            throw unwrap(rethrown);
        }
        try {
            // The message is the given name followed by a decoded suffix. String concatenation
            // turns a null name into the text null.
            throw new IllegalArgumentException("" + bitLengthName
                    + decryptString(164099640 - (char) -29796, -164099640 - -(char) -14879, (int) key));
        } catch (IllegalArgumentException cause) {
            error = cause;
        }
        throw unwrap(error);
    }

    /**
     * Returns its argument unchanged. Each throw unwrap(e) therefore rethrows the same exception
     * object, with its original stack trace.
     */
    private static IllegalArgumentException unwrap(IllegalArgumentException t) {
        return t;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decryptString(int first, int second, int key) {
        // The index comes from first and key, cut to 16 bits; callers must supply values that land
        // in 0 to 3, since both tables have four entries. For example, if first ^ key ^ 0x7f77
        // were 0x10002, the mask would leave 2.
        int index = (first ^ key ^ 0x7f77) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int offset;
            // The low byte of the entry's first char selects an offset from the fixed 256-way
            // table, with 255 taking the default case. That first char is also decoded itself at
            // position 0 below.
            switch (chars[0] & 0xff) {
                case 0: offset = 251; break;
                case 1: offset = 234; break;
                case 2: offset = 219; break;
                case 3: offset = 29; break;
                case 4: offset = 203; break;
                case 5: offset = 38; break;
                case 6: offset = 69; break;
                case 7: offset = 188; break;
                case 8: offset = 137; break;
                case 9: offset = 27; break;
                case 10: offset = 229; break;
                case 11: offset = 187; break;
                case 12: offset = 247; break;
                case 13: offset = 109; break;
                case 14: offset = 217; break;
                case 15: offset = 166; break;
                case 16: offset = 181; break;
                case 17: offset = 59; break;
                case 18: offset = 68; break;
                case 19: offset = 185; break;
                case 20: offset = 44; break;
                case 21: offset = 184; break;
                case 22: offset = 4; break;
                case 23: offset = 225; break;
                case 24: offset = 237; break;
                case 25: offset = 199; break;
                case 26: offset = 205; break;
                case 27: offset = 145; break;
                case 28: offset = 246; break;
                case 29: offset = 21; break;
                case 30: offset = 58; break;
                case 31: offset = 26; break;
                case 32: offset = 226; break;
                case 33: offset = 111; break;
                case 34: offset = 40; break;
                case 35: offset = 17; break;
                case 36: offset = 47; break;
                case 37: offset = 32; break;
                case 38: offset = 196; break;
                case 39: offset = 6; break;
                case 40: offset = 171; break;
                case 41: offset = 212; break;
                case 42: offset = 49; break;
                case 43: offset = 186; break;
                case 44: offset = 116; break;
                case 45: offset = 14; break;
                case 46: offset = 72; break;
                case 47: offset = 83; break;
                case 48: offset = 138; break;
                case 49: offset = 220; break;
                case 50: offset = 164; break;
                case 51: offset = 232; break;
                case 52: offset = 90; break;
                case 53: offset = 179; break;
                case 54: offset = 231; break;
                case 55: offset = 91; break;
                case 56: offset = 255; break;
                case 57: offset = 135; break;
                case 58: offset = 130; break;
                case 59: offset = 93; break;
                case 60: offset = 42; break;
                case 61: offset = 254; break;
                case 62: offset = 228; break;
                case 63: offset = 97; break;
                case 64: offset = 15; break;
                case 65: offset = 154; break;
                case 66: offset = 61; break;
                case 67: offset = 95; break;
                case 68: offset = 210; break;
                case 69: offset = 8; break;
                case 70: offset = 189; break;
                case 71: offset = 34; break;
                case 72: offset = 236; break;
                case 73: offset = 131; break;
                case 74: offset = 85; break;
                case 75: offset = 124; break;
                case 76: offset = 173; break;
                case 77: offset = 41; break;
                case 78: offset = 113; break;
                case 79: offset = 202; break;
                case 80: offset = 240; break;
                case 81: offset = 194; break;
                case 82: offset = 244; break;
                case 83: offset = 250; break;
                case 84: offset = 233; break;
                case 85: offset = 102; break;
                case 86: offset = 35; break;
                case 87: offset = 13; break;
                case 88: offset = 193; break;
                case 89: offset = 177; break;
                case 90: offset = 98; break;
                case 91: offset = 248; break;
                case 92: offset = 155; break;
                case 93: offset = 136; break;
                case 94: offset = 242; break;
                case 95: offset = 80; break;
                case 96: offset = 54; break;
                case 97: offset = 128; break;
                case 98: offset = 63; break;
                case 99: offset = 25; break;
                case 100: offset = 191; break;
                case 101: offset = 22; break;
                case 102: offset = 180; break;
                case 103: offset = 175; break;
                case 104: offset = 101; break;
                case 105: offset = 182; break;
                case 106: offset = 215; break;
                case 107: offset = 216; break;
                case 108: offset = 192; break;
                case 109: offset = 117; break;
                case 110: offset = 178; break;
                case 111: offset = 221; break;
                case 112: offset = 31; break;
                case 113: offset = 94; break;
                case 114: offset = 147; break;
                case 115: offset = 11; break;
                case 116: offset = 139; break;
                case 117: offset = 156; break;
                case 118: offset = 1; break;
                case 119: offset = 197; break;
                case 120: offset = 200; break;
                case 121: offset = 43; break;
                case 122: offset = 243; break;
                case 123: offset = 71; break;
                case 124: offset = 218; break;
                case 125: offset = 223; break;
                case 126: offset = 122; break;
                case 127: offset = 37; break;
                case 128: offset = 169; break;
                case 129: offset = 168; break;
                case 130: offset = 0; break;
                case 131: offset = 162; break;
                case 132: offset = 133; break;
                case 133: offset = 207; break;
                case 134: offset = 141; break;
                case 135: offset = 33; break;
                case 136: offset = 170; break;
                case 137: offset = 160; break;
                case 138: offset = 66; break;
                case 139: offset = 2; break;
                case 140: offset = 79; break;
                case 141: offset = 118; break;
                case 142: offset = 213; break;
                case 143: offset = 148; break;
                case 144: offset = 121; break;
                case 145: offset = 204; break;
                case 146: offset = 174; break;
                case 147: offset = 201; break;
                case 148: offset = 153; break;
                case 149: offset = 227; break;
                case 150: offset = 12; break;
                case 151: offset = 23; break;
                case 152: offset = 198; break;
                case 153: offset = 52; break;
                case 154: offset = 56; break;
                case 155: offset = 74; break;
                case 156: offset = 18; break;
                case 157: offset = 67; break;
                case 158: offset = 16; break;
                case 159: offset = 110; break;
                case 160: offset = 103; break;
                case 161: offset = 224; break;
                case 162: offset = 134; break;
                case 163: offset = 120; break;
                case 164: offset = 252; break;
                case 165: offset = 36; break;
                case 166: offset = 126; break;
                case 167: offset = 28; break;
                case 168: offset = 104; break;
                case 169: offset = 222; break;
                case 170: offset = 48; break;
                case 171: offset = 239; break;
                case 172: offset = 183; break;
                case 173: offset = 19; break;
                case 174: offset = 51; break;
                case 175: offset = 7; break;
                case 176: offset = 127; break;
                case 177: offset = 149; break;
                case 178: offset = 140; break;
                case 179: offset = 167; break;
                case 180: offset = 3; break;
                case 181: offset = 142; break;
                case 182: offset = 76; break;
                case 183: offset = 105; break;
                case 184: offset = 190; break;
                case 185: offset = 24; break;
                case 186: offset = 107; break;
                case 187: offset = 100; break;
                case 188: offset = 119; break;
                case 189: offset = 143; break;
                case 190: offset = 89; break;
                case 191: offset = 245; break;
                case 192: offset = 176; break;
                case 193: offset = 144; break;
                case 194: offset = 53; break;
                case 195: offset = 64; break;
                case 196: offset = 129; break;
                case 197: offset = 241; break;
                case 198: offset = 96; break;
                case 199: offset = 163; break;
                case 200: offset = 125; break;
                case 201: offset = 57; break;
                case 202: offset = 65; break;
                case 203: offset = 172; break;
                case 204: offset = 5; break;
                case 205: offset = 86; break;
                case 206: offset = 158; break;
                case 207: offset = 39; break;
                case 208: offset = 73; break;
                case 209: offset = 75; break;
                case 210: offset = 88; break;
                case 211: offset = 108; break;
                case 212: offset = 77; break;
                case 213: offset = 78; break;
                case 214: offset = 70; break;
                case 215: offset = 30; break;
                case 216: offset = 230; break;
                case 217: offset = 99; break;
                case 218: offset = 211; break;
                case 219: offset = 208; break;
                case 220: offset = 209; break;
                case 221: offset = 161; break;
                case 222: offset = 150; break;
                case 223: offset = 132; break;
                case 224: offset = 206; break;
                case 225: offset = 45; break;
                case 226: offset = 112; break;
                case 227: offset = 253; break;
                case 228: offset = 115; break;
                case 229: offset = 114; break;
                case 230: offset = 55; break;
                case 231: offset = 92; break;
                case 232: offset = 123; break;
                case 233: offset = 235; break;
                case 234: offset = 146; break;
                case 235: offset = 20; break;
                case 236: offset = 46; break;
                case 237: offset = 195; break;
                case 238: offset = 81; break;
                case 239: offset = 238; break;
                case 240: offset = 10; break;
                case 241: offset = 165; break;
                case 242: offset = 84; break;
                case 243: offset = 152; break;
                case 244: offset = 87; break;
                case 245: offset = 60; break;
                case 246: offset = 106; break;
                case 247: offset = 82; break;
                case 248: offset = 214; break;
                case 249: offset = 50; break;
                case 250: offset = 9; break;
                case 251: offset = 159; break;
                case 252: offset = 249; break;
                case 253: offset = 157; break;
                case 254: offset = 62; break;
                default: offset = 151; break;
            }
            int combined;
            // Even positions start from the low byte of second ^ key and odd positions from the
            // next byte, each minus the offset and wrapped into 0 to 255. For example, a low byte
            // of 10 with offset 20 gives -10, which wraps to 246.
            int evenKey = ((combined = second ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each key is rotated right by 3 within 8 bits and mixed with the char just decoded.
            // For example, evenKey 1 gives 0 | 32 = 32 before the XOR. Because each char depends
            // on earlier decoded chars of the same parity, decoding must run from the start.
            for (int position = 0; position < chars.length; position++) {
                char original = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The cache is keyed by index alone. A later call with the same index returns this
            // string whatever second and key it passes.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked or not, leaves the method
     * without a throws clause. The RuntimeException return type lets callers write throw
     * rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
