package com.intellij.ide.L.I;

import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Overrides several hooks of M, and each override takes a long key as a parameter or rebuilds one
 * from a high/low pair. Many of these method bodies wrap all their work in a catch of Throwable
 * that passes the error to rethrow$, so checked exceptions leave the method undeclared and
 * unchanged.
 */
public class J extends M {
    /**
     * Set once in the static initializer by joining a string decoded from the table with the
     * String returned by a call made through reflection; it is final, so nothing outside the
     * initializer can change it.
     */
    private static final String Y;
    /**
     * Holds the i returned by the reflective call the constructor makes on this with an F built
     * from the owner-derived name; final, so it is fixed once construction ends.
     */
    private final com.intellij.ide.L.i f;
    /**
     * Callback that receives a Project and a Boolean flag; the constructor stores its
     * projectCallback argument here.
     */
    private final BiConsumer<? super Project, Boolean> T;
    private final BiConsumer<? super Project, ? super LicensingFacade> o;
    /**
     * Future that yields the Project the callbacks are about; it comes straight from the
     * constructor's projectFuture argument.
     */
    private final Future<? extends Project> s;
    /**
     * The owner given to the constructor; the same object also goes into the Ly passed to the
     * superclass and is asked for the name used to build the client in f.
     */
    private final com.intellij.ide.L.Z i;
    /**
     * Creation date; when the date argument is null and U.D() returns true, the constructor stores
     * the current time instead.
     */
    private final Date Z;
    private final int h;
    private final String N;
    /**
     * Holds the Collection returned by a static reflective call made with the connections
     * argument, not the argument object itself.
     */
    private final Collection<com.intellij.ide.L.b.P> A;
    private final String V;
    private final String l;
    /**
     * Declared volatile, so a write to it on one thread becomes visible to reads on other threads
     * without extra locking.
     */
    private volatile boolean S;
    @NotNull
    private File e;
    /**
     * Table of 14 encoded strings filled in by the static initializer; d(int, int, int) reads an
     * entry only when the cache slot for it is still empty.
     */
    private static final String[] q;
    /**
     * Cache parallel to q, the same length; a slot stays null until d first decodes that entry and
     * stores the interned result.
     */
    private static final String[] u;

    // Decodes the encrypted string table and builds the agent string.
    static {
        // Any Throwable raised while the table is built, including the target of a failed
        // reflective call, leaves the initializer through rethrow$.
        try {
            // Seed shared by the agent key below and by the d call that builds Y, so both steps
            // depend on this one value.
            long seed = 41058092061009L;
            // Derived key passed as the only argument to the reflective call that produces the
            // text appended to Y.
            long agentKey = seed ^ 0x5af8e36bc984L;
            // Collects the decoded strings in read order; count is the next free index and grows
            // by one per chunk.
            String[] table = new String[14];
            int count = 0;
            String data = "";
            int length = ""
                    .length();
            // The first chunk has a fixed length of 26 characters; every later length is read from
            // the character that follows the chunk before it.
            char chunkLength = '\u001a';
            // Starts at -1 because each pass increments the offset before reading, which also
            // steps over the length character after a chunk; so the data is laid out as chunk,
            // length, chunk, length and so on.
            int offset = -1;
            l1: while (true) {
                // The first group of strings is decoded with salt 107; the second group, reached
                // later, uses salt 20.
                int salt = 107;
                offset++;
                String chunk = data.substring(offset, offset + chunkLength);
                // A pass value of -1 sends finished strings of the first group to the default
                // branch of the switch below, while 0 marks the second group.
                int pass = -1;
                while (true) {
                    int mode = pass;
                    int passCopy = pass;
                    // Decoding works in place on this char array, which becomes the decoded String
                    // once every index has been visited.
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int index = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int key = salt;
                    int decoding;
                    // A chunk of zero or one character goes straight to the XOR step instead of
                    // first testing whether decoding is complete; longer chunks test first and
                    // then fall into the XOR loop.
                    if (charCount <= 1) {
                        decoding = 0;
                    } else {
                        decoding = 1;
                    }
                    while (true) {
                        if (decoding != 0) {
                            int limitCopy = limit;
                            char[] bufferCopy = buffer;
                            int keyCopy = key;
                            limit = limitCopy;
                            // Decoding is complete once index has reached the chunk length, which
                            // means every character has been transformed exactly once.
                            if (limitCopy <= index) {
                                // Interning makes equal decoded strings share one instance.
                                String decoded = new String(buffer).intern();
                                int remaining = limit;
                                // The mode copied from pass decides whether this string ends the
                                // second group (case 0) or belongs to the first group (default).
                                switch (mode) {
                                    case 0:
                                        {
                                            // Stores a string of the second group, the group whose
                                            // end triggers the final setup.
                                            table[count++] = decoded;
                                            // Moves the offset past the chunk just read; if data
                                            // remains, the character there becomes the next chunk
                                            // length and the outer loop reads the next chunk.
                                            if ((offset += chunkLength) < length) {
                                                chunkLength = data.charAt(offset);
                                                break;
                                            }
                                            // Publishes the table and creates the empty cache only
                                            // after both groups are stored, so d never sees a
                                            // partly filled q.
                                            q = table;
                                            u = new String[14];
                                            // Reads a static value through get(null); it becomes
                                            // the receiver of the reflective call below.
                                            Object agent = com.jetbrains.codeWithMe.model.c.c(1204689612695477412L, seed)
                                                    .get(null);
                                            // Wraps the agent key derived from the seed as the
                                            // argument array for that call.
                                            Object[] args = com.jetbrains.codeWithMe.model.c.a(agentKey);
                                            Method method = com.jetbrains.codeWithMe.model.c.d(1163458206148416407L, seed);
                                            String agentText;
                                            try {
                                                agentText = (String) method.invoke(agent, args);
                                            } catch (InvocationTargetException e) {
                                                // Unwraps InvocationTargetException, so a failure
                                                // inside the called method surfaces as its own
                                                // exception type rather than the reflection wrapper.
                                                throw e.getTargetException();
                                            }
                                            // Y is a table string decoded with the seed as key,
                                            // followed by the returned text; the trailing empty
                                            // string only forces string concatenation.
                                            Y = d(1795265790 - 107, 1795265790 + 2614, (int) seed) + agentText + "";
                                            // Leaves the chunk loop for good; the initializer ends
                                            // here.
                                            break l1;
                                        }
                                    default:
                                        // Stores a string of the first group; the same
                                        // length-reading rule as the second group then decides
                                        // whether another chunk follows.
                                        table[count++] = decoded;
                                        if ((offset += chunkLength) < length) {
                                            chunkLength = data.charAt(offset);
                                            continue l1;
                                        }
                                        // After the first group is exhausted the loop restarts on
                                        // the second data string with its own first chunk length
                                        // of 25 and the offset reset to -1.
                                        data = "";
                                        length = ""
                                                .length();
                                        chunkLength = '\u0019';
                                        offset = -1;
                                        break;
                                }
                                // Salt 20 and pass 0 make the next decoded strings use the second
                                // group's key and land in case 0 of the switch above.
                                salt = 20;
                                offset++;
                                chunk = data.substring(offset, offset + chunkLength);
                                pass = 0;
                                break;
                            }
                            decoding = 0;
                            continue;
                        }
                        int xorKey = key;
                        char[] target = buffer;
                        int position = index;
                        while (true) {
                            char[] targetChars = target;
                            int targetIndex = position;
                            int targetKey = xorKey;
                            // Each character is XORed with the salt combined with a mask chosen by
                            // its position modulo 7, so the masks repeat every seven characters.
                            char current = target[position];
                            int mask;
                            // For example, with salt 107 the first character (position 0, mask 43)
                            // is XORed with 107 ^ 43 = 64.
                            switch (index % 7) {
                                case 0: mask = 43; break;
                                case 1: mask = 72; break;
                                case 2: mask = 109; break;
                                case 3: mask = 22; break;
                                case 4: mask = 124; break;
                                case 5: mask = 89; break;
                                default: mask = 44; break;
                            }
                            targetChars[targetIndex] = (char) (current ^ (targetKey ^ mask));
                            index++;
                            // key holds the salt, which is 107 or 20 and so never zero; after
                            // every single character control therefore returns to the completion
                            // test.
                            if (key != 0) {
                                decoding = 1;
                                break;
                            }
                            xorKey = key;
                            target = buffer;
                            position = key;
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Exceptions from the reflective calls above pass through unchanged, so a failure
            // aborts class initialization.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Stores the arguments, copies the collection through a reflective static call, asks the owner
     * for a name and builds the client in f through a call on this. The long key is never stored;
     * it only yields the derived keys. Fields are assigned in a fixed order, with the directory
     * value written last through reflection.
     */
    public J(com.intellij.ide.L.Z owner, Date date, int attempts, String host, String name, Collection connections,
            String token, Future projectFuture, BiConsumer projectCallback, long key,
            @NotNull BiConsumer facadeCallback, @NotNull File dataDir) {
        // The superclass receives a Ly built from host and owner plus the key XOR a constant split
        // in two; for example a derived key of 0x123456789ABC is passed as high 0x12345678 and low
        // char 0x9ABC.
        super(new Ly(host, owner), (key ^ 0x700710ad3b1dL) >>> 16, (char) (int) ((key ^ 0x700710ad3b1dL) << 48 >>> 48));
        long superKey = key ^ 0x700710ad3b1dL;
        long superHigh = superKey >>> 16;
        int superLow = (int) (superKey << 48 >>> 48);
        // Key for the name request to the owner, split into a high long and a low 16-bit char in
        // the same way as the superclass key.
        long nameKey = key ^ 0x5150b6473625L;
        long nameHigh = nameKey >>> 16;
        int nameLow = (int) (nameKey << 48 >>> 48);
        // Key for the F constructed below, split the same way; createKey is passed unsplit
        // alongside that F.
        long clientKey = key ^ 0x28b9dbe08f83L;
        long clientHigh = clientKey >>> 16;
        int clientLow = (int) (clientKey << 48 >>> 48);
        long createKey = key ^ 0x119f89dd4a17L;
        // When this is true a null date becomes the current time; when false the date is stored as
        // given, null included.
        boolean enabled = U.D();
        // dataDir is declared @NotNull, yet a null value still reaches this check; b never returns
        // normally, so construction stops here with an exception before any field is set.
        if (dataDir == null) {
            b(0);
        }
        try {
            // Sets a boolean through setBoolean(this, true) before the other fields are assigned.
            com.jetbrains.codeWithMe.model.c.c(-7302954824794402463L, key).setBoolean(this, true);
            i = owner;
            Date created = date;
            if (enabled) {
                // Replaces a null date with new Date(); a non-null date is kept as is.
                created = created != null ? date : new Date();
            }
            Z = created;
            this.h = attempts;
            N = host;
            this.l = name;
            V = token;
            // The collection is handed to a static reflective call and A keeps whatever Collection
            // that call returns.
            Object[] copyArgs = com.jetbrains.codeWithMe.model.c.a(connections);
            Method copyMethod = com.jetbrains.codeWithMe.model.c.d(-7283340797025015892L, key);
            Collection copy;
            try {
                copy = (Collection) copyMethod.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            A = copy;
            this.s = projectFuture;
            // The owner is asked for a name, with the split name key as the arguments.
            Object[] nameArgs = com.jetbrains.codeWithMe.model.c.a(nameHigh, (char) nameLow);
            Method nameMethod = com.jetbrains.codeWithMe.model.c.d(-7294706882735784811L, key);
            String ownerName;
            try {
                ownerName = (String) nameMethod.invoke(owner, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The client is built by a call on this that takes an F wrapping the owner's name and
            // its split key, plus the separate createKey.
            Object[] clientArgs = com.jetbrains.codeWithMe.model.c.a(
                    new com.intellij.ide.L.b.F(ownerName, clientHigh, (char) clientLow), createKey);
            Method clientMethod = com.jetbrains.codeWithMe.model.c.d(-7302840443521638419L, key);
            com.intellij.ide.L.i client;
            try {
                // When this reflective call on this runs, the final fields T and o and the value
                // set on the last line of the constructor are not yet assigned, so a method that
                // reads them here gets their default values.
                client = (com.intellij.ide.L.i) clientMethod.invoke(this, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            f = client;
            T = projectCallback;
            this.o = facadeCallback;
            // The directory is written through set(this, dataDir) as the very last step of
            // construction.
            com.jetbrains.codeWithMe.model.c.c(-7302768528627714542L, key).set(this, dataDir);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rebuilds the full key from its halves and returns a boolean read with getBoolean(this).
     */
    @Override
    protected boolean B(long high, char low) {
        try {
            // high << 16 | low restores the original value; for example high 0x1234 and low char
            // 0x5678 give 0x12345678, because (long) low << 48 >>> 48 keeps only the low 16 bits.
            return com.jetbrains.codeWithMe.model.c.c(5446213016702763091L, high << 16 | (long) low << 48 >>> 48)
                    .getBoolean(this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns an i read with get(this) from the value obtained for a fixed id and the given key;
     * the cast fails if the stored value has another type.
     */
    @Override
    public com.intellij.ide.L.i P_4(long key) {
        try {
            return (com.intellij.ide.L.i) com.jetbrains.codeWithMe.model.c.c(6991375648747957116L, key).get(this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds a PT tied to this and the given source, passing the key XOR a constant split into a
     * high long and a 16-bit char.
     */
    private com.intellij.ide.L.i P(com.intellij.ide.L.F.S source, long key) {
        long linkKey = key ^ 0x6b109ab1b1aL;
        // linkKey >>> 16 takes the upper bits and the << 48 >>> 48 pair keeps the lowest 16 bits
        // for the char argument.
        return new PT(this, source, linkKey >>> 16, (char) (int) (linkKey << 48 >>> 48));
    }

    /**
     * Builds a T from values read off this: an owner Z, an int, the same int again as text, a
     * String and a File, with this passed as a further argument.
     */
    @Override
    @NotNull
    protected com.intellij.ide.L.C L_5(long key) {
        try {
            // The int is read twice, once as a number and once turned into its decimal String by
            // String.valueOf, so both arguments always agree.
            return new T(this,
                    (com.intellij.ide.L.Z) com.jetbrains.codeWithMe.model.c.c(-448956307964419884L, key).get(this),
                    com.jetbrains.codeWithMe.model.c.c(-449034735548828349L, key).getInt(this),
                    String.valueOf(com.jetbrains.codeWithMe.model.c.c(-449034735548828349L, key).getInt(this)),
                    key ^ 0x438dbb62c6b8L,
                    (String) com.jetbrains.codeWithMe.model.c.c(-448285197838874563L, key).get(this),
                    this, (File) com.jetbrains.codeWithMe.model.c.c(-447515582125550209L, key).get(this));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Creates a P5 after two null checks; a null presenter always triggers a static reflective
     * call with code 1, while a null ownership triggers code 2 only when the key is not negative.
     */
    @Override
    @NotNull
    protected com.intellij.ide.L.F.Pq P(com.intellij.ide.L.Z info, @NotNull long key,
            @NotNull com.intellij.ide.L.F.Py presenter, com.intellij.ide.L.F.PP ownership,
            com.intellij.ide.L.@Nullable f listener, @Nullable String text) {
        try {
            // Derived key passed to the P5 constructor; the raw key itself is used only to look up
            // methods and values.
            long channelKey = key ^ 0x15d967ad16f2L;
            try {
                if (presenter == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.c.a(1);
                    Method method = com.jetbrains.codeWithMe.model.c.d(6500215735479110972L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                // d(Throwable) returns its argument, so this rethrows the same
                // IllegalArgumentException unchanged.
                throw d(e);
            }
            try {
                // A negative key skips the ownership check, so a null ownership then reaches the
                // P5 constructor.
                if (key >= 0L && ownership == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.c.a(2);
                    Method method = com.jetbrains.codeWithMe.model.c.d(6500215735479110972L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw d(e);
            }
            // The String read from this is placed before the caller's arguments; listener and text
            // may be null, as their @Nullable markers allow.
            return new P5(this, (String) com.jetbrains.codeWithMe.model.c.c(6499834988624737291L, key).get(this),
                    info, presenter, channelKey, ownership, listener, text);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Entry point that prepares an updater, notifies the listener, computes an Lg state and a
     * collection, then picks one of two follow-ups. If the listener call fails, the same setup
     * still runs in the catch block and the failure is rethrown at the end; otherwise the setup
     * runs once after the try. The boolean from U.v() switches off the null check, the recording
     * step and the extra check on the collection.
     */
    @Override
    public void P(@NotNull long key, @NotNull com.intellij.ide.L.f listener) {
        try {
            // Each derived key below is the incoming key XOR a different constant, giving every
            // downstream call its own key; the high/low pairs are the same values split for
            // callees that take a long and a char.
            long connectorKey = key ^ 0x7e2b1da34219L;
            long updaterKey = key ^ 0x452c11ce3649L;
            long stateKey = key ^ 0xde4ccf1660fL;
            long collectKey = key ^ 0x7b7d15051bcdL;
            long collectHigh = collectKey >>> 16;
            int collectLow = (int) (collectKey << 48 >>> 48);
            long statusKey = key ^ 0x4c089c181f91L;
            long statusHigh = statusKey >>> 16;
            int statusLow = (int) (statusKey << 48 >>> 48);
            long recordKey = key ^ 0x2c9df2fc08a0L;
            long recordHigh = recordKey >>> 16;
            int recordLow = (int) (recordKey << 48 >>> 48);
            long activeKey = key ^ 0x39a1ddabf80L;
            long notifyKey = key ^ 0x39f67c5881beL;
            long scheduleKey = key ^ 0x32ea80773a29L;
            long scheduleHigh = scheduleKey >>> 16;
            int scheduleLow = (int) (scheduleKey << 48 >>> 48);
            long intervalKey = key ^ 0x2945a073b778L;
            long timerKey = key ^ 0x29ae030565e4L;
            // When U.v() returns true, the listener null check and the updater creation are
            // skipped, and several checks further down are bypassed as well.
            boolean skip = U.v();
            com.intellij.ide.L.f target;
            l1: {
                l2: {
                    IllegalArgumentException e;
                    try {
                        target = listener;
                        // With skip set, control jumps straight to the listener call with the
                        // listener as given, even when it is null.
                        if (skip) {
                            break l1;
                        }
                        try {
                            // A null listener triggers a static reflective call with code 3 before
                            // anything else happens.
                            if (target == null) {
                                Object[] args = com.jetbrains.codeWithMe.model.c.a(3);
                                Method method = com.jetbrains.codeWithMe.model.c.d(8841229874031963579L, key);
                                try {
                                    method.invoke(null, args);
                                } catch (InvocationTargetException cause) {
                                    throw cause.getTargetException();
                                }
                            }
                            // Leaves the checks and continues with creating the updater; the
                            // surrounding catch blocks only pass an IllegalArgumentException
                            // outward unchanged.
                            break l2;
                        } catch (IllegalArgumentException cause) {
                            e = cause;
                        }
                    } catch (IllegalArgumentException cause) {
                        try {
                            throw d(cause);
                        } catch (IllegalArgumentException error) {
                            e = error;
                        }
                    }
                    throw d(e);
                }
                // The connector comes from a reflective call on this with its own derived key.
                Object[] args = com.jetbrains.codeWithMe.model.c.a(connectorKey);
                Method method = com.jetbrains.codeWithMe.model.c.d(8852488687831679584L, key);
                com.intellij.ide.L.C connector;
                try {
                    connector = (com.intellij.ide.L.C) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The updater combines this, the connector and its key; it is stored through
                // set(this, updater), and later steps read it back from the same id rather than
                // from this local.
                u updater = new u(this, connector, updaterKey);
                com.jetbrains.codeWithMe.model.c.c(8853771023743326177L, key).set(this, updater);
                target = listener;
            }
            try {
                // The listener receives a no-argument call; anything it throws moves control to
                // the catch block below, which repeats the setup.
                Object[] args = com.jetbrains.codeWithMe.model.c.d();
                Method method = com.jetbrains.codeWithMe.model.c.d(8849280936010044986L, key);
                com.intellij.ide.L.f receiver = target;
                try {
                    method.invoke(receiver, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable e) {
                // The remaining setup also runs when the listener fails; the failure is rethrown afterwards.
                Object[] args = com.jetbrains.codeWithMe.model.c.a((Iterable<Object>) () -> {
                    try {
                        // Lambdas use their own fixed seeds because they cannot see the method's
                        // key; the derived values follow the same XOR rule.
                        long seed = 97164654451731L;
                        long sortKey = seed ^ 0x48361037cb73L;
                        Object[] sourceArgs = com.jetbrains.codeWithMe.model.c.a(com.jetbrains.codeWithMe.model.c.c(-7063229195842464409L,
                                seed).get(this), sortKey >>> 16, (char) (int) (sortKey << 48 >>> 48));
                        Method sourceMethod = com.jetbrains.codeWithMe.model.c.d(-7062887759030340140L, seed);
                        Object source;
                        try {
                            source = sourceMethod.invoke(null, sourceArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] mapArgs = com.jetbrains.codeWithMe.model.c.a(source,
                                (Function<com.intellij.ide.L.b.P, K>) entry -> {
                            try {
                                long mapSeed = 46452718356350L;
                                return new K(this, entry, mapSeed ^ 0x170f05b7fa8fL,
                                        new com.intellij.ide.L.b.n(entry, mapSeed ^ 0x1d72cf377e9cL,
                                        (String) com.jetbrains.codeWithMe.model.c.c(-4137651647487756434L, mapSeed)
                                        .get(this),
                                        (File) com.jetbrains.codeWithMe.model.c.c(-4136169566325347796L, mapSeed).get(this)));
                            } catch (Throwable undeclared$) {
                                throw rethrow$(undeclared$);
                            }
                        });
                        Method mapMethod = com.jetbrains.codeWithMe.model.c.d(-7084004360609553173L, seed);
                        try {
                            // The Iterator returned by the static mapping call is what the state
                            // computation iterates over.
                            return (Iterator) mapMethod.invoke(null, mapArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                }, stateKey);
                Method method = com.jetbrains.codeWithMe.model.c.d(8848596466341188193L, key);
                Lg computed;
                try {
                    computed = (Lg) method.invoke(this, args);
                } catch (InvocationTargetException cause) {
                    throw cause.getTargetException();
                }
                Lg state = computed;
                // The collection is requested with the split collect key, the flag true and a
                // trailing null argument; the result, named licenses here, feeds the
                // emptiness-style check and the item search later on.
                Object[] collectArgs = com.jetbrains.codeWithMe.model.c.a(collectHigh, true, (char) collectLow, null);
                Method collectMethod = com.jetbrains.codeWithMe.model.c.d(8849187933442488435L, key);
                Collection collected;
                try {
                    collected = (Collection) collectMethod.invoke(this, collectArgs);
                } catch (InvocationTargetException cause) {
                    throw cause.getTargetException();
                }
                Collection licenses = collected;
                // Sets a boolean through setBoolean(this, true) once the state and collection
                // exist.
                com.jetbrains.codeWithMe.model.c.c(8849074557295031719L, key).setBoolean(this, true);
                // Reads back the updater stored earlier so the status comes from the same object.
                Object updaterValue = com.jetbrains.codeWithMe.model.c.c(8853771023743326177L, key).get(this);
                Object[] statusArgs = com.jetbrains.codeWithMe.model.c.a(statusHigh, (char) statusLow);
                Method statusMethod = com.jetbrains.codeWithMe.model.c.d(8853672927816457599L, key);
                com.intellij.P.I.F status;
                try {
                    // The status may be null; a null status blocks the recording step below.
                    status = (com.intellij.P.I.F) statusMethod.invoke(updaterValue, statusArgs);
                } catch (InvocationTargetException cause) {
                    throw cause.getTargetException();
                }
                IllegalArgumentException cause;
                IllegalArgumentException error;
                l3: {
                    InvocationTargetException failure;
                    l4: {
                        Object value;
                        l5: {
                            l6: {
                                l7: {
                                    try {
                                        value = state;
                                        // A key of zero or below skips recording and goes straight
                                        // to the call on the state.
                                        if (key <= 0L) {
                                            break l5;
                                        }
                                        if (skip) {
                                            break l6;
                                        }
                                        // Recording happens only when the state is the very
                                        // instance read from a static value (an identity
                                        // comparison, not equals) and a status exists.
                                        if (value != (Lg) com.jetbrains.codeWithMe.model.c.c(8848291802516316171L, key)
                                                .get(null) || status == null) {
                                            break l7;
                                        }
                                    } catch (IllegalArgumentException ex) {
                                        try {
                                            throw d(ex);
                                        } catch (IllegalArgumentException inner) {
                                            throw d(inner);
                                        }
                                    }
                                    // The record call gets the value resolved from the updater,
                                    // the status, a split key and the current time.
                                    Object recorder = com.jetbrains.codeWithMe.model.c.c(8848865821121531203L, key).get(this);
                                    Object updaterRef = com.jetbrains.codeWithMe.model.c.c(8853771023743326177L, key).get(this);
                                    Object[] resolveArgs = com.jetbrains.codeWithMe.model.c.d();
                                    Method resolveMethod = com.jetbrains.codeWithMe.model.c.d(8853310299681617446L, key);
                                    Object resolved;
                                    try {
                                        resolved = resolveMethod.invoke(updaterRef, resolveArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    Object[] recordArgs = com.jetbrains.codeWithMe.model.c.a(resolved, status, recordHigh,
                                            new Date(), (char) recordLow);
                                    Method recordMethod = com.jetbrains.codeWithMe.model.c.d(8802765257817529543L, key);
                                    try {
                                        recordMethod.invoke(recorder, recordArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                }
                                // Both the recording path and the skip path rejoin here with value
                                // holding the state again.
                                value = state;
                            }
                            try {
                                // The state is asked, through a reflective call with the active
                                // key, for a Boolean that decides which follow-up runs.
                                Object[] activeArgs = com.jetbrains.codeWithMe.model.c.a(activeKey);
                                Method activeMethod = com.jetbrains.codeWithMe.model.c.d(8853234059195302148L, key);
                                Object holder = value;
                                try {
                                    value = activeMethod.invoke(holder, activeArgs);
                                } catch (InvocationTargetException ex) {
                                    // A failure of that call is kept and rethrown after the
                                    // labelled blocks, after being unwrapped with
                                    // getTargetException.
                                    failure = ex;
                                    break l4;
                                }
                            } catch (IllegalArgumentException ex) {
                                cause = ex;
                                break l3;
                            }
                        }
                        l8: {
                            IllegalArgumentException ex;
                            l9: {
                                boolean active;
                                l10: {
                                    try {
                                        try {
                                            if (false) {
                                                throw (InvocationTargetException) null;
                                            }
                                            // Unboxing here throws NullPointerException if the
                                            // call returned null.
                                            active = (Boolean) value;
                                        } catch (InvocationTargetException inner) {
                                            failure = inner;
                                            break l4;
                                        }
                                        // With skip set, the check on the collection is bypassed
                                        // and the state's answer alone decides.
                                        if (skip) {
                                            break l10;
                                        }
                                        // A false answer from the state skips the scheduled
                                        // consent step and goes to the timer path.
                                        if (!active) {
                                            break l9;
                                        }
                                    } catch (IllegalArgumentException inner) {
                                        cause = inner;
                                        break l3;
                                    }
                                    try {
                                        // The collection's no-argument Boolean call replaces the
                                        // state's answer, so the consent step needs both to be
                                        // true.
                                        Object[] emptyArgs = com.jetbrains.codeWithMe.model.c.d();
                                        Method emptyMethod = com.jetbrains.codeWithMe.model.c.d(8853589404741963502L, key);
                                        try {
                                            active = (Boolean) emptyMethod.invoke(licenses, emptyArgs);
                                        } catch (InvocationTargetException inner) {
                                            throw inner.getTargetException();
                                        }
                                    } catch (IllegalArgumentException inner) {
                                        error = inner;
                                        throw d(error);
                                    }
                                }
                                try {
                                    if (active) {
                                        // Before scheduling, this receives the notify key and a
                                        // static value through a reflective call.
                                        Object[] notifyArgs = com.jetbrains.codeWithMe.model.c.a(notifyKey,
                                                com.jetbrains.codeWithMe.model.c.c(8845985088806516539L, key).get(null));
                                        Method notifyMethod = com.jetbrains.codeWithMe.model.c.d(8846129519626389498L, key);
                                        try {
                                            notifyMethod.invoke(this, notifyArgs);
                                        } catch (InvocationTargetException inner) {
                                            throw inner.getTargetException();
                                        }
                                        // Schedules a lambda on the value read from this; the
                                        // schedule call takes the high part of the schedule key
                                        // first and the low char last.
                                        Object[] scheduleArgs = com.jetbrains.codeWithMe.model.c.a(scheduleHigh,
                                                com.jetbrains.codeWithMe.model.c.c(8841168329110857992L, key).get(this),
                                                (com.intellij.ide.L.F.E) application -> {
                                            try {
                                                long seed = 136638239694159L;
                                                long enabledKey = seed ^ 0x386d89a3d2dcL;
                                                long settingsKey = seed ^ 0x3bd9ece7e7caL;
                                                long optionKey = seed ^ 0xc4f467da356L;
                                                long optionHigh = optionKey >>> 16;
                                                int optionLow = (int) (optionKey << 48 >>> 48);
                                                long finishKey = seed ^ 0x7b00eb72f733L;
                                                // The consent step checks U.D() once and reuses the
                                                // result; when it is false, only the final call at
                                                // the end runs.
                                                boolean enabled = U.D();
                                                J self;
                                                l20: {
                                                    l21: {
                                                        try {
                                                            IllegalArgumentException outer;
                                                            l22: {
                                                                IllegalArgumentException middle;
                                                                l23: {
                                                                    IllegalArgumentException deep;
                                                                    l24: {
                                                                        IllegalArgumentException deeper;
                                                                        try {
                                                                            self = this;
                                                                            // Jumping to the end here still makes the final
                                                                            // call, like a finally block.
                                                                            if (!enabled) {
                                                                                break l20;
                                                                            }
                                                                            try {
                                                                                // this is asked with the enabled key whether the
                                                                                // consent step should go on; a false answer skips to
                                                                                // the final call.
                                                                                Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(enabledKey);
                                                                                Method checkMethod = com.jetbrains.codeWithMe.model.c.d(6685045523237456811L,
                                                                                        seed);
                                                                                J checker = self;
                                                                                boolean isEnabled;
                                                                                try {
                                                                                    isEnabled = (Boolean) checkMethod.invoke(checker,
                                                                                            checkArgs);
                                                                                } catch (InvocationTargetException thrown) {
                                                                                    throw thrown.getTargetException();
                                                                                }
                                                                                if (isEnabled) {
                                                                                    try {
                                                                                        self = this;
                                                                                        if (enabled) {
                                                                                            try {
                                                                                                // A settings object is fetched from this, and an
                                                                                                // option on it is read with the split option key.
                                                                                                Object[] settingsArgs = com.jetbrains.codeWithMe.model.c.a(settingsKey);
                                                                                                Method settingsMethod = com.jetbrains.codeWithMe.model.c.d(6685002462554820569L,
                                                                                                        seed);
                                                                                                J owner = self;
                                                                                                Object settings;
                                                                                                try {
                                                                                                    settings = settingsMethod.invoke(owner, settingsArgs);
                                                                                                } catch (InvocationTargetException thrown) {
                                                                                                    throw thrown.getTargetException();
                                                                                                }
                                                                                                Object[] optionArgs = com.jetbrains.codeWithMe.model.c.a(optionHigh,
                                                                                                        (char) optionLow);
                                                                                                Method optionMethod = com.jetbrains.codeWithMe.model.c.d(6684926821062247262L,
                                                                                                        seed);
                                                                                                boolean optionSet;
                                                                                                try {
                                                                                                    optionSet = (Boolean) optionMethod.invoke(settings,
                                                                                                            optionArgs);
                                                                                                } catch (InvocationTargetException thrown) {
                                                                                                    throw thrown.getTargetException();
                                                                                                }
                                                                                                try {
                                                                                                    // Both the option and the second element of the pair
                                                                                                    // from ConsentOptions.getConsents for the EAP
                                                                                                    // feedback consent must be true; that element is
                                                                                                    // cast to Boolean, so a null there would fail when
                                                                                                    // unboxed.
                                                                                                    if (optionSet
                                                                                                            && (Boolean) ConsentOptions.getInstance()
                                                                                                            .getConsents(ConsentOptions.condEAPFeedbackConsent())
                                                                                                            .getSecond()) {
                                                                                                        // The Runnable calls a method on this with true and
                                                                                                        // its own derived key; it is handed to the
                                                                                                        // application together with
                                                                                                        // ModalityState.nonModal(), so it only runs while no
                                                                                                        // modal dialog is open.
                                                                                                        Object[] invokeArgs = com.jetbrains.codeWithMe.model.c.a((Runnable) () -> {
                                                                                                            try {
                                                                                                                long feedbackKey = 118733517977973L;
                                                                                                                Object[] feedbackArgs = com.jetbrains.codeWithMe.model.c.a(true,
                                                                                                                        feedbackKey ^ 0x7cddcff67aadL);
                                                                                                                Method feedbackMethod = com.jetbrains.codeWithMe.model.c.d(8718433868460994647L,
                                                                                                                        feedbackKey);
                                                                                                                try {
                                                                                                                    feedbackMethod.invoke(this, feedbackArgs);
                                                                                                                    return;
                                                                                                                } catch (InvocationTargetException raised) {
                                                                                                                    throw raised.getTargetException();
                                                                                                                }
                                                                                                            } catch (Throwable undeclared$) {
                                                                                                                throw rethrow$(undeclared$);
                                                                                                            }
                                                                                                        }, ModalityState.nonModal());
                                                                                                        Method invokeMethod = com.jetbrains.codeWithMe.model.c.d(6688734875512416492L,
                                                                                                                seed);
                                                                                                        try {
                                                                                                            // The Runnable and the modality are passed to a
                                                                                                            // method on the Application given to this lambda.
                                                                                                            invokeMethod.invoke(application, invokeArgs);
                                                                                                        } catch (InvocationTargetException thrown) {
                                                                                                            throw thrown.getTargetException();
                                                                                                        }
                                                                                                    }
                                                                                                    // After the optional hand-off, control reaches the
                                                                                                    // final call through the normal path.
                                                                                                    break l21;
                                                                                                } catch (IllegalArgumentException thrown) {
                                                                                                    outer = thrown;
                                                                                                    break l22;
                                                                                                }
                                                                                            } catch (IllegalArgumentException thrown) {
                                                                                                middle = thrown;
                                                                                                break l23;
                                                                                            }
                                                                                        }
                                                                                        break l20;
                                                                                    } catch (IllegalArgumentException thrown) {
                                                                                        deep = thrown;
                                                                                        break l24;
                                                                                    }
                                                                                }
                                                                                break l21;
                                                                            } catch (IllegalArgumentException thrown) {
                                                                                deeper = thrown;
                                                                            }
                                                                        } catch (IllegalArgumentException thrown) {
                                                                            try {
                                                                                throw d(thrown);
                                                                            } catch (IllegalArgumentException nested) {
                                                                                deeper = nested;
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw d(deeper);
                                                                        } catch (IllegalArgumentException thrown) {
                                                                            deep = thrown;
                                                                        }
                                                                    }
                                                                    try {
                                                                        throw d(deep);
                                                                    } catch (IllegalArgumentException deeper) {
                                                                        middle = deeper;
                                                                    }
                                                                }
                                                                try {
                                                                    throw d(middle);
                                                                } catch (IllegalArgumentException deep) {
                                                                    outer = deep;
                                                                }
                                                            }
                                                            throw d(outer);
                                                        } catch (Throwable outer) {
                                                            Object[] finishArgs = com.jetbrains.codeWithMe.model.c.a(finishKey);
                                                            Method finishMethod = com.jetbrains.codeWithMe.model.c.d(6676949298252688280L,
                                                                    seed);
                                                            try {
                                                                finishMethod.invoke(this, finishArgs);
                                                            } catch (InvocationTargetException middle) {
                                                                throw middle.getTargetException();
                                                            }
                                                            throw outer;
                                                        }
                                                    }
                                                    self = this;
                                                }
                                                // Normal-path counterpart of the final call above;
                                                // it runs once when the consent step ends without an
                                                // error.
                                                Object[] finishArgs = com.jetbrains.codeWithMe.model.c.a(finishKey);
                                                Method finishMethod = com.jetbrains.codeWithMe.model.c.d(6676949298252688280L,
                                                        seed);
                                                J finisher = self;
                                                try {
                                                    finishMethod.invoke(finisher, finishArgs);
                                                    return;
                                                } catch (InvocationTargetException outer) {
                                                    throw outer.getTargetException();
                                                }
                                            } catch (Throwable undeclared$) {
                                                throw rethrow$(undeclared$);
                                            }
                                        }, (char) scheduleLow);
                                        Method scheduleMethod = com.jetbrains.codeWithMe.model.c.d(8841590731650016224L, key);
                                        try {
                                            scheduleMethod.invoke(null, scheduleArgs);
                                        } catch (InvocationTargetException inner) {
                                            throw inner.getTargetException();
                                        }
                                        // Unless skip is set, this exits to the rethrow of the
                                        // listener's failure and the timer path is not run; with
                                        // skip set the timer path runs as well.
                                        if (!skip) {
                                            break l8;
                                        }
                                    }
                                } catch (IllegalArgumentException inner) {
                                    try {
                                        throw d(inner);
                                    } catch (IllegalArgumentException wrapped) {
                                        ex = wrapped;
                                        throw d(ex);
                                    }
                                }
                            }
                            // Timer path: reached when the state or the collection check is false,
                            // or after the consent step when skip is set.
                            try {
                                Object recorder = com.jetbrains.codeWithMe.model.c.c(8848865821121531203L, key).get(this);
                                Object[] intervalArgs = com.jetbrains.codeWithMe.model.c.a(intervalKey);
                                Method intervalMethod = com.jetbrains.codeWithMe.model.c.d(8848739566232968202L, key);
                                long interval;
                                try {
                                    // The interval comes from a static reflective call; unboxing
                                    // fails if it returns null.
                                    interval = (Long) intervalMethod.invoke(null, intervalArgs);
                                } catch (InvocationTargetException inner) {
                                    throw inner.getTargetException();
                                }
                                // The interval is clamped to 5000–900000: 1000 becomes 5000, 60000
                                // stays 60000 and 3600000 becomes 900000.
                                Object[] timerArgs = com.jetbrains.codeWithMe.model.c.a(Math.min(Math.max(5000L, interval),
                                        900000L), this, timerKey);
                                Method timerMethod = com.jetbrains.codeWithMe.model.c.d(8851605861925769627L, key);
                                try {
                                    // The recorder read from this gets the clamped interval, this
                                    // and the timer key.
                                    timerMethod.invoke(recorder, timerArgs);
                                } catch (InvocationTargetException inner) {
                                    throw inner.getTargetException();
                                }
                                // Schedules the presentation lambda through the same scheduling
                                // call as the consent step; it captures state, status and licenses
                                // from this branch.
                                Object[] scheduleArgs = com.jetbrains.codeWithMe.model.c.a(scheduleHigh,
                                        com.jetbrains.codeWithMe.model.c.c(8841168329110857992L, key).get(this),
                                        (com.intellij.ide.L.F.E) application -> {
                                    try {
                                        // The presentation step decides on an apply, a warning or
                                        // a presentation built from the state, the status and the
                                        // items.
                                        long seed = 53527132499730L;
                                        long enabledKey = seed ^ 0x7486d9a96081L;
                                        long applyKey = seed ^ 0x601a9fadf53fL;
                                        long expiredKey = seed ^ 0x8471dd24877L;
                                        long warnKey = seed ^ 0x655112b115fbL;
                                        long validKey = seed ^ 0x5f3d73332bc5L;
                                        long trialKey = seed ^ 0x6ce032da0b76L;
                                        long trialHigh = trialKey >>> 16;
                                        int trialLow = (int) (trialKey << 48 >>> 48);
                                        long itemStatusKey = seed ^ 0x10aff2f18bd4L;
                                        long itemStatusHigh = itemStatusKey >>> 16;
                                        int itemStatusLow = (int) (itemStatusKey << 48 >>> 48);
                                        long itemInfoKey = seed ^ 0x5348c1dfa96bL;
                                        long itemInfoHigh = itemInfoKey >>> 16;
                                        int itemInfoLow = (int) (itemInfoKey << 48 >>> 48);
                                        long messageKey = seed ^ 0x78569c2412faL;
                                        long messageHigh = messageKey >>> 16;
                                        int messageLow = (int) (messageKey << 48 >>> 48);
                                        long showKey = seed ^ 0x17a8549ca048L;
                                        boolean enabled = U.D();
                                        IllegalArgumentException outer;
                                        IllegalArgumentException middle;
                                        l20: {
                                            IllegalArgumentException deep;
                                            l21: {
                                                l22: {
                                                    J self;
                                                    l23: {
                                                        IllegalArgumentException deeper;
                                                        IllegalArgumentException thrown;
                                                        l24: {
                                                            try {
                                                                // An identity match with a static Lg takes the apply
                                                                // branch; any other state goes on to the check on
                                                                // the state and the collection.
                                                                if (state != (Lg) com.jetbrains.codeWithMe.model.c.c(-1260664686658050209L,
                                                                        seed).get(null)) {
                                                                    break l22;
                                                                }
                                                                self = this;
                                                                if (!enabled) {
                                                                    break l23;
                                                                }
                                                            } catch (IllegalArgumentException nested) {
                                                                try {
                                                                    throw d(nested);
                                                                } catch (IllegalArgumentException raised) {
                                                                    deeper = raised;
                                                                    break l24;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    // In the apply branch, this is asked first with the
                                                                    // enabled key; a false answer ends the lambda with
                                                                    // nothing applied.
                                                                    Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(enabledKey);
                                                                    Method checkMethod = com.jetbrains.codeWithMe.model.c.d(-1253335953021797898L,
                                                                            seed);
                                                                    J checker = self;
                                                                    boolean matches;
                                                                    try {
                                                                        matches = (Boolean) checkMethod.invoke(checker,
                                                                                checkArgs);
                                                                    } catch (InvocationTargetException nested) {
                                                                        throw nested.getTargetException();
                                                                    }
                                                                    if (!matches) {
                                                                        return;
                                                                    }
                                                                    self = this;
                                                                    break l23;
                                                                } catch (IllegalArgumentException nested) {
                                                                    deeper = nested;
                                                                }
                                                            } catch (IllegalArgumentException nested) {
                                                                thrown = nested;
                                                                throw d(thrown);
                                                            }
                                                        }
                                                        try {
                                                            throw d(deeper);
                                                        } catch (IllegalArgumentException nested) {
                                                            thrown = nested;
                                                        }
                                                        throw d(thrown);
                                                    }
                                                    try {
                                                        // The Application given to the lambda is passed to a
                                                        // method on this with the apply key; when U.D() is
                                                        // true the lambda ends right after.
                                                        Object[] applyArgs = com.jetbrains.codeWithMe.model.c.a(application,
                                                                applyKey);
                                                        Method applyMethod = com.jetbrains.codeWithMe.model.c.d(-1258863961282208631L,
                                                                seed);
                                                        J applier = self;
                                                        try {
                                                            applyMethod.invoke(applier, applyArgs);
                                                        } catch (InvocationTargetException deeper) {
                                                            throw deeper.getTargetException();
                                                        }
                                                        if (enabled) {
                                                            return;
                                                        }
                                                    } catch (IllegalArgumentException deeper) {
                                                        deep = deeper;
                                                        break l21;
                                                    }
                                                }
                                                l25: {
                                                    J self;
                                                    l26: {
                                                        try {
                                                            try {
                                                                self = this;
                                                                // With U.D() false the check is skipped and the
                                                                // warning is always issued.
                                                                if (!enabled) {
                                                                    break l26;
                                                                }
                                                            } catch (IllegalArgumentException deeper) {
                                                                deep = deeper;
                                                                break l21;
                                                            }
                                                            // The state and the collection both go to a check on
                                                            // this; a false answer skips the warning and goes on
                                                            // to presentation.
                                                            Object[] expiredArgs = com.jetbrains.codeWithMe.model.c.a(expiredKey, state,
                                                                    licenses);
                                                            Method expiredMethod = com.jetbrains.codeWithMe.model.c.d(-1258765739293103390L,
                                                                    seed);
                                                            J checker = self;
                                                            boolean matches;
                                                            try {
                                                                matches = (Boolean) expiredMethod.invoke(checker, expiredArgs);
                                                            } catch (InvocationTargetException deeper) {
                                                                throw deeper.getTargetException();
                                                            }
                                                            if (!matches) {
                                                                break l25;
                                                            }
                                                        } catch (IllegalArgumentException deeper) {
                                                            outer = deeper;
                                                            break l20;
                                                        }
                                                        try {
                                                            self = this;
                                                        } catch (IllegalArgumentException deeper) {
                                                            middle = deeper;
                                                            throw d(middle);
                                                        }
                                                    }
                                                    // The warning passes a static value to this; when
                                                    // U.D() is true the lambda ends after it.
                                                    Object[] warnArgs = com.jetbrains.codeWithMe.model.c.a(warnKey,
                                                            com.jetbrains.codeWithMe.model.c.c(-1259288025060383874L,
                                                            seed).get(null));
                                                    Method warnMethod = com.jetbrains.codeWithMe.model.c.d(-1259143903336721473L,
                                                            seed);
                                                    J warner = self;
                                                    try {
                                                        warnMethod.invoke(warner, warnArgs);
                                                    } catch (InvocationTargetException deeper) {
                                                        throw deeper.getTargetException();
                                                    }
                                                    if (enabled) {
                                                        return;
                                                    }
                                                }
                                                // Stays null unless the search below finds an item;
                                                // a null value is passed on unchanged to the final
                                                // call.
                                                com.intellij.ide.L.Z found = null;
                                                l27: {
                                                    boolean matches;
                                                    l28: {
                                                        IllegalArgumentException deeper;
                                                        try {
                                                            Object[] validArgs = com.jetbrains.codeWithMe.model.c.a(validKey);
                                                            Method validMethod = com.jetbrains.codeWithMe.model.c.d(-1254149283774442175L,
                                                                    seed);
                                                            try {
                                                                // The state is asked whether it holds; a false
                                                                // answer (with U.D() true) skips the search.
                                                                matches = (Boolean) validMethod.invoke(state, validArgs);
                                                            } catch (InvocationTargetException thrown) {
                                                                throw thrown.getTargetException();
                                                            }
                                                            if (!enabled) {
                                                                break l28;
                                                            }
                                                            if (!matches) {
                                                                break l27;
                                                            }
                                                        } catch (IllegalArgumentException thrown) {
                                                            try {
                                                                throw d(thrown);
                                                            } catch (IllegalArgumentException nested) {
                                                                deeper = nested;
                                                                throw d(deeper);
                                                            }
                                                        }
                                                        try {
                                                            // A status that is not a Pt sends the code straight
                                                            // to the search; a Pt must also pass its own check
                                                            // first.
                                                            matches = status instanceof Pt;
                                                            break l28;
                                                        } catch (IllegalArgumentException thrown) {
                                                            deeper = thrown;
                                                        }
                                                        throw d(deeper);
                                                    }
                                                    l29: {
                                                        l30: {
                                                            IllegalArgumentException deeper;
                                                            try {
                                                                if (!enabled) {
                                                                    break l30;
                                                                }
                                                                if (!matches) {
                                                                    break l29;
                                                                }
                                                            } catch (IllegalArgumentException thrown) {
                                                                try {
                                                                    throw d(thrown);
                                                                } catch (IllegalArgumentException nested) {
                                                                    deeper = nested;
                                                                    throw d(deeper);
                                                                }
                                                            }
                                                            try {
                                                                Pt trial = (Pt) status;
                                                                Object[] trialArgs = com.jetbrains.codeWithMe.model.c.a(trialHigh,
                                                                        (char) trialLow);
                                                                Method trialMethod = com.jetbrains.codeWithMe.model.c.d(-1260446448651700003L,
                                                                        seed);
                                                                try {
                                                                    // The Pt is asked with a split key; false skips the
                                                                    // search, true lets it run.
                                                                    matches = (Boolean) trialMethod.invoke(trial, trialArgs);
                                                                    break l30;
                                                                } catch (InvocationTargetException thrown) {
                                                                    throw thrown.getTargetException();
                                                                }
                                                            } catch (IllegalArgumentException thrown) {
                                                                deeper = thrown;
                                                            }
                                                            throw d(deeper);
                                                        }
                                                        if (!matches) {
                                                            break l27;
                                                        }
                                                    }
                                                    Object[] iteratorArgs = com.jetbrains.codeWithMe.model.c.d();
                                                    Method iteratorMethod = com.jetbrains.codeWithMe.model.c.d(-1275274239926218170L,
                                                            seed);
                                                    Iterator iterator;
                                                    try {
                                                        // The collection is walked with its own iterator
                                                        // through reflective hasNext/next-style calls.
                                                        iterator = (Iterator) iteratorMethod.invoke(licenses, iteratorArgs);
                                                    } catch (InvocationTargetException deeper) {
                                                        throw deeper.getTargetException();
                                                    }
                                                    while (true) {
                                                        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.c.d();
                                                        Method hasNextMethod = com.jetbrains.codeWithMe.model.c.d(-1276864536511102205L,
                                                                seed);
                                                        boolean hasNext;
                                                        try {
                                                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                                                        } catch (InvocationTargetException deeper) {
                                                            throw deeper.getTargetException();
                                                        }
                                                        if (!hasNext) {
                                                            break;
                                                        }
                                                        Object[] nextArgs = com.jetbrains.codeWithMe.model.c.d();
                                                        Method nextMethod = com.jetbrains.codeWithMe.model.c.d(-1276830905748912044L,
                                                                seed);
                                                        Object next;
                                                        try {
                                                            next = nextMethod.invoke(iterator, nextArgs);
                                                        } catch (InvocationTargetException deeper) {
                                                            throw deeper.getTargetException();
                                                        }
                                                        K item = (K) next;
                                                        K candidate;
                                                        l32: {
                                                            IllegalArgumentException deeper;
                                                            IllegalArgumentException thrown;
                                                            l33: {
                                                                try {
                                                                    // When U.D() is false the whole lambda ends here, so
                                                                    // the presentation call below is never reached.
                                                                    if (!enabled) {
                                                                        return;
                                                                    }
                                                                    candidate = item;
                                                                    if (!enabled) {
                                                                        break l32;
                                                                    }
                                                                } catch (IllegalArgumentException nested) {
                                                                    try {
                                                                        throw d(nested);
                                                                    } catch (IllegalArgumentException raised) {
                                                                        deeper = raised;
                                                                        break l33;
                                                                    }
                                                                }
                                                                try {
                                                                    try {
                                                                        Object[] itemArgs = com.jetbrains.codeWithMe.model.c.a(itemStatusHigh,
                                                                                (char) itemStatusLow);
                                                                        Method itemMethod = com.jetbrains.codeWithMe.model.c.d(-1253183525753484998L,
                                                                                seed);
                                                                        K current = candidate;
                                                                        com.intellij.P.I.F itemStatus;
                                                                        // Each item reports a status; items with a non-null
                                                                        // status are skipped, so the search finds the first
                                                                        // item whose status is null.
                                                                        try {
                                                                            itemStatus = (com.intellij.P.I.F) itemMethod.invoke(current,
                                                                                    itemArgs);
                                                                        } catch (InvocationTargetException nested) {
                                                                            throw nested.getTargetException();
                                                                        }
                                                                        if (itemStatus != null) {
                                                                            continue;
                                                                        }
                                                                        candidate = item;
                                                                        break l32;
                                                                    } catch (IllegalArgumentException nested) {
                                                                        deeper = nested;
                                                                    }
                                                                } catch (IllegalArgumentException nested) {
                                                                    thrown = nested;
                                                                    throw d(thrown);
                                                                }
                                                            }
                                                            try {
                                                                throw d(deeper);
                                                            } catch (IllegalArgumentException nested) {
                                                                thrown = nested;
                                                            }
                                                            throw d(thrown);
                                                        }
                                                        Object[] infoArgs = com.jetbrains.codeWithMe.model.c.a(itemInfoHigh,
                                                                (char) itemInfoLow);
                                                        Method infoMethod = com.jetbrains.codeWithMe.model.c.d(-1259183469828322639L,
                                                                seed);
                                                        K owner = candidate;
                                                        try {
                                                            // The chosen item supplies the Z passed to the
                                                            // presentation; the loop stops at the first match.
                                                            found = (com.intellij.ide.L.Z) infoMethod.invoke(owner, infoArgs);
                                                        } catch (InvocationTargetException deeper) {
                                                            throw deeper.getTargetException();
                                                        }
                                                        break;
                                                    }
                                                }
                                                com.intellij.ide.L.F.PP kind;
                                                l34: {
                                                    Lg actual;
                                                    Lg expected;
                                                    l35: {
                                                        l36: {
                                                            IllegalArgumentException deeper;
                                                            try {
                                                                // The kind is picked by identity: a first static Lg
                                                                // gives one PP, a second static Lg gives another,
                                                                // and any other state gives a third.
                                                                actual = state;
                                                                expected = (Lg) com.jetbrains.codeWithMe.model.c.c(-1260948196792968808L,
                                                                        seed).get(null);
                                                                if (!enabled) {
                                                                    break l35;
                                                                }
                                                                if (actual != expected) {
                                                                    break l36;
                                                                }
                                                            } catch (IllegalArgumentException thrown) {
                                                                try {
                                                                    throw d(thrown);
                                                                } catch (IllegalArgumentException nested) {
                                                                    deeper = nested;
                                                                    throw d(deeper);
                                                                }
                                                            }
                                                            try {
                                                                kind = (com.intellij.ide.L.F.PP) com.jetbrains.codeWithMe.model.c.c(-1259828323464840171L,
                                                                        seed).get(null);
                                                                break l34;
                                                            } catch (IllegalArgumentException thrown) {
                                                                deeper = thrown;
                                                            }
                                                            throw d(deeper);
                                                        }
                                                        actual = state;
                                                        expected = (Lg) com.jetbrains.codeWithMe.model.c.c(-1258991068773153346L,
                                                                seed).get(null);
                                                    }
                                                    try {
                                                        if (actual == expected) {
                                                            kind = (com.intellij.ide.L.F.PP) com.jetbrains.codeWithMe.model.c.c(-1254365846196001414L,
                                                                    seed).get(null);
                                                            break l34;
                                                        }
                                                    } catch (IllegalArgumentException deeper) {
                                                        throw d(deeper);
                                                    }
                                                    kind = (com.intellij.ide.L.F.PP) com.jetbrains.codeWithMe.model.c.c(-1254291970900196587L,
                                                            seed).get(null);
                                                }
                                                com.intellij.ide.L.F.PP chosenKind = kind;
                                                com.intellij.ide.L.Z selected;
                                                com.intellij.ide.L.F.Py presenter;
                                                com.jetbrains.L.P.PH message;
                                                l37: {
                                                    l38: {
                                                        boolean matches;
                                                        l39: {
                                                            IllegalArgumentException deeper;
                                                            try {
                                                                // The presenter is always a static value; only the
                                                                // item, the kind and the message vary.
                                                                selected = found;
                                                                presenter = (com.intellij.ide.L.F.Py) com.jetbrains.codeWithMe.model.c.c(-1255331481594022026L,
                                                                        seed).get(null);
                                                                Object[] validArgs = com.jetbrains.codeWithMe.model.c.a(validKey);
                                                                Method validMethod = com.jetbrains.codeWithMe.model.c.d(-1254149283774442175L,
                                                                        seed);
                                                                try {
                                                                    // A state that holds gets no message; otherwise the
                                                                    // check on this with the enabled key decides whether
                                                                    // a message is built.
                                                                    matches = (Boolean) validMethod.invoke(state, validArgs);
                                                                } catch (InvocationTargetException thrown) {
                                                                    throw thrown.getTargetException();
                                                                }
                                                                if (!enabled) {
                                                                    break l39;
                                                                }
                                                                if (matches) {
                                                                    break l38;
                                                                }
                                                            } catch (IllegalArgumentException thrown) {
                                                                try {
                                                                    throw d(thrown);
                                                                } catch (IllegalArgumentException nested) {
                                                                    deeper = nested;
                                                                    throw d(deeper);
                                                                }
                                                            }
                                                            try {
                                                                Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(enabledKey);
                                                                Method checkMethod = com.jetbrains.codeWithMe.model.c.d(-1253335953021797898L,
                                                                        seed);
                                                                try {
                                                                    matches = (Boolean) checkMethod.invoke(this, checkArgs);
                                                                    break l39;
                                                                } catch (InvocationTargetException thrown) {
                                                                    throw thrown.getTargetException();
                                                                }
                                                            } catch (IllegalArgumentException thrown) {
                                                                deeper = thrown;
                                                            }
                                                            throw d(deeper);
                                                        }
                                                        try {
                                                            if (matches) {
                                                                // The text comes from a static call given a split
                                                                // key, a decoded table string and an empty argument
                                                                // array.
                                                                Object[] messageArgs = com.jetbrains.codeWithMe.model.c.a(messageHigh,
                                                                        (char) messageLow,
                                                                        d(1044890040 + (char) -22247,
                                                                        1044890040 + 22175, (int) seed),
                                                                        new Object[]{});
                                                                Method messageMethod = com.jetbrains.codeWithMe.model.c.d(-1263786067770510506L,
                                                                        seed);
                                                                String text;
                                                                try {
                                                                    text = (String) messageMethod.invoke(null, messageArgs);
                                                                } catch (InvocationTargetException deeper) {
                                                                    throw deeper.getTargetException();
                                                                }
                                                                // The message wraps the text with null as its first
                                                                // value.
                                                                message = new com.jetbrains.L.P.PH<>(null, text);
                                                                break l37;
                                                            }
                                                        } catch (IllegalArgumentException deeper) {
                                                            throw d(deeper);
                                                        }
                                                    }
                                                    message = null;
                                                }
                                                com.jetbrains.L.P.PH chosenMessage = message;
                                                // The presentation call receives the Application,
                                                // the found item (possibly null), a key, the
                                                // presenter, the kind and the message.
                                                Object[] showArgs = com.jetbrains.codeWithMe.model.c.a(application, selected, showKey,
                                                        presenter, chosenKind, chosenMessage);
                                                Method showMethod = com.jetbrains.codeWithMe.model.c.d(-1259695740579793475L,
                                                        seed);
                                                try {
                                                    showMethod.invoke(this, showArgs);
                                                    return;
                                                } catch (InvocationTargetException deeper) {
                                                    throw deeper.getTargetException();
                                                }
                                            }
                                            // These nested throws pass the same
                                            // IllegalArgumentException outward, since d returns
                                            // what it is given.
                                            try {
                                                throw d(deep);
                                            } catch (IllegalArgumentException deeper) {
                                                outer = deeper;
                                            }
                                        }
                                        try {
                                            throw d(outer);
                                        } catch (IllegalArgumentException deep) {
                                            middle = deep;
                                        }
                                        throw d(middle);
                                    } catch (Throwable undeclared$) {
                                        throw rethrow$(undeclared$);
                                    }
                                }, (char) scheduleLow);
                                Method scheduleMethod = com.jetbrains.codeWithMe.model.c.d(8841590731650016224L, key);
                                try {
                                    scheduleMethod.invoke(null, scheduleArgs);
                                    break l8;
                                } catch (InvocationTargetException inner) {
                                    throw inner.getTargetException();
                                }
                            } catch (IllegalArgumentException inner) {
                                ex = inner;
                            }
                            throw d(ex);
                        }
                        // Rethrows the listener's failure after the whole setup has run.
                        throw e;
                    }
                    try {
                        // Unwraps the call on the state that failed and rethrows its cause.
                        throw failure.getTargetException();
                    } catch (IllegalArgumentException ex) {
                        cause = ex;
                    }
                }
                try {
                    throw d(cause);
                } catch (IllegalArgumentException failure) {
                    error = failure;
                }
                throw d(error);
            }
            // Normal path after a successful listener call; it repeats the setup of the catch
            // block, so a change to one copy must be made to the other too.
            Object[] args = com.jetbrains.codeWithMe.model.c.a((Iterable<Object>) () -> {
                try {
                    long seed = 97164654451731L;
                    long sortKey = seed ^ 0x48361037cb73L;
                    Object[] sourceArgs = com.jetbrains.codeWithMe.model.c.a(com.jetbrains.codeWithMe.model.c.c(-7063229195842464409L,
                            seed).get(this), sortKey >>> 16, (char) (int) (sortKey << 48 >>> 48));
                    Method sourceMethod = com.jetbrains.codeWithMe.model.c.d(-7062887759030340140L, seed);
                    Object source;
                    try {
                        source = sourceMethod.invoke(null, sourceArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] mapArgs = com.jetbrains.codeWithMe.model.c.a(source, (Function<com.intellij.ide.L.b.P, K>) entry -> {
                        try {
                            long mapSeed = 46452718356350L;
                            return new K(this, entry, mapSeed ^ 0x170f05b7fa8fL,
                                    new com.intellij.ide.L.b.n(entry, mapSeed ^ 0x1d72cf377e9cL,
                                    (String) com.jetbrains.codeWithMe.model.c.c(-4137651647487756434L, mapSeed).get(this),
                                    (File) com.jetbrains.codeWithMe.model.c.c(-4136169566325347796L, mapSeed).get(this)));
                        } catch (Throwable undeclared$) {
                            throw rethrow$(undeclared$);
                        }
                    });
                    Method mapMethod = com.jetbrains.codeWithMe.model.c.d(-7084004360609553173L, seed);
                    try {
                        return (Iterator) mapMethod.invoke(null, mapArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }, stateKey);
            Method method = com.jetbrains.codeWithMe.model.c.d(8848596466341188193L, key);
            Lg computed;
            try {
                // Computes the state from the same kind of lazily built Iterable as in the catch
                // block.
                computed = (Lg) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Lg state = computed;
            Object[] collectArgs = com.jetbrains.codeWithMe.model.c.a(collectHigh, true, (char) collectLow, null);
            Method collectMethod = com.jetbrains.codeWithMe.model.c.d(8849187933442488435L, key);
            Collection collected;
            try {
                // The collection is fetched with the same split key, true and null as in the catch
                // block.
                collected = (Collection) collectMethod.invoke(this, collectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Collection licenses = collected;
            // The same boolean is set to true here as on the failure path.
            com.jetbrains.codeWithMe.model.c.c(8849074557295031719L, key).setBoolean(this, true);
            Object updaterValue = com.jetbrains.codeWithMe.model.c.c(8853771023743326177L, key).get(this);
            Object[] statusArgs = com.jetbrains.codeWithMe.model.c.a(statusHigh, (char) statusLow);
            Method statusMethod = com.jetbrains.codeWithMe.model.c.d(8853672927816457599L, key);
            com.intellij.P.I.F status;
            try {
                // The status comes from the updater stored in the first half of this method.
                status = (com.intellij.P.I.F) statusMethod.invoke(updaterValue, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            IllegalArgumentException e;
            l11: {
                IllegalArgumentException cause;
                l12: {
                    InvocationTargetException failure;
                    l13: {
                        Object value;
                        l14: {
                            l15: {
                                l16: {
                                    l17: {
                                        IllegalArgumentException error;
                                        try {
                                            value = state;
                                            // Keys of zero or below skip recording here too.
                                            if (key <= 0L) {
                                                break l14;
                                            }
                                            if (skip) {
                                                break l15;
                                            }
                                            try {
                                                // Recording needs an identity match with the static
                                                // Lg and a non-null status.
                                                if (value == (Lg) com.jetbrains.codeWithMe.model.c.c(8848291802516316171L,
                                                        key).get(null) && status != null) {
                                                    break l17;
                                                }
                                                break l16;
                                            } catch (IllegalArgumentException ex) {
                                                error = ex;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            try {
                                                throw d(ex);
                                            } catch (IllegalArgumentException inner) {
                                                error = inner;
                                            }
                                        }
                                        throw d(error);
                                    }
                                    // Records the resolved updater value, the status and the
                                    // current time through the recorder read from this.
                                    Object recorder = com.jetbrains.codeWithMe.model.c.c(8848865821121531203L, key).get(this);
                                    Object updaterRef = com.jetbrains.codeWithMe.model.c.c(8853771023743326177L, key).get(this);
                                    Object[] resolveArgs = com.jetbrains.codeWithMe.model.c.d();
                                    Method resolveMethod = com.jetbrains.codeWithMe.model.c.d(8853310299681617446L, key);
                                    Object resolved;
                                    try {
                                        resolved = resolveMethod.invoke(updaterRef, resolveArgs);
                                    } catch (InvocationTargetException error) {
                                        throw error.getTargetException();
                                    }
                                    Object[] recordArgs = com.jetbrains.codeWithMe.model.c.a(resolved, status, recordHigh,
                                            new Date(), (char) recordLow);
                                    Method recordMethod = com.jetbrains.codeWithMe.model.c.d(8802765257817529543L, key);
                                    try {
                                        recordMethod.invoke(recorder, recordArgs);
                                    } catch (InvocationTargetException error) {
                                        throw error.getTargetException();
                                    }
                                }
                                value = state;
                            }
                            try {
                                Object[] activeArgs = com.jetbrains.codeWithMe.model.c.a(activeKey);
                                Method activeMethod = com.jetbrains.codeWithMe.model.c.d(8853234059195302148L, key);
                                Object holder = value;
                                try {
                                    // The state's Boolean answer decides between the consent step
                                    // and the timer path.
                                    value = activeMethod.invoke(holder, activeArgs);
                                } catch (InvocationTargetException error) {
                                    failure = error;
                                    break l13;
                                }
                            } catch (IllegalArgumentException error) {
                                cause = error;
                                break l12;
                            }
                        }
                        IllegalArgumentException error;
                        l18: {
                            l19: {
                                boolean active;
                                try {
                                    try {
                                        if (false) {
                                            throw (InvocationTargetException) null;
                                        }
                                        active = (Boolean) value;
                                    } catch (InvocationTargetException ex) {
                                        failure = ex;
                                        break l13;
                                    }
                                    // With skip clear, a true state answer must be confirmed by
                                    // the collection's call; with skip set the state alone
                                    // decides.
                                    if (!skip) {
                                        try {
                                            if (!active) {
                                                break l19;
                                            }
                                            Object[] emptyArgs = com.jetbrains.codeWithMe.model.c.d();
                                            Method emptyMethod = com.jetbrains.codeWithMe.model.c.d(8853589404741963502L, key);
                                            try {
                                                active = (Boolean) emptyMethod.invoke(licenses, emptyArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            e = ex;
                                            break l11;
                                        }
                                    }
                                } catch (IllegalArgumentException ex) {
                                    cause = ex;
                                    break l12;
                                }
                                try {
                                    // Both answers true: notify, schedule the consent step, and
                                    // return unless skip is set.
                                    if (active) {
                                        try {
                                            Object[] notifyArgs = com.jetbrains.codeWithMe.model.c.a(notifyKey,
                                                    com.jetbrains.codeWithMe.model.c.c(8845985088806516539L, key)
                                                    .get(null));
                                            Method notifyMethod = com.jetbrains.codeWithMe.model.c.d(8846129519626389498L, key);
                                            try {
                                                notifyMethod.invoke(this, notifyArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            // Same consent lambda as the failure path: the
                                            // settings option and the EAP feedback consent gate
                                            // the nonModal hand-off, and the final call on this
                                            // runs on every path.
                                            Object[] scheduleArgs = com.jetbrains.codeWithMe.model.c.a(scheduleHigh,
                                                    com.jetbrains.codeWithMe.model.c.c(8841168329110857992L, key)
                                                    .get(this), (com.intellij.ide.L.F.E) application -> {
                                                try {
                                                    long seed = 136638239694159L;
                                                    long enabledKey = seed ^ 0x386d89a3d2dcL;
                                                    long settingsKey = seed ^ 0x3bd9ece7e7caL;
                                                    long optionKey = seed ^ 0xc4f467da356L;
                                                    long optionHigh = optionKey >>> 16;
                                                    int optionLow = (int) (optionKey << 48 >>> 48);
                                                    long finishKey = seed ^ 0x7b00eb72f733L;
                                                    boolean enabled = U.D();
                                                    J self;
                                                    l20: {
                                                        l21: {
                                                            try {
                                                                IllegalArgumentException outer;
                                                                l22: {
                                                                    IllegalArgumentException middle;
                                                                    l23: {
                                                                        IllegalArgumentException deep;
                                                                        l24: {
                                                                            IllegalArgumentException deeper;
                                                                            try {
                                                                                self = this;
                                                                                if (!enabled) {
                                                                                    break l20;
                                                                                }
                                                                                try {
                                                                                    Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(enabledKey);
                                                                                    Method checkMethod = com.jetbrains.codeWithMe.model.c.d(6685045523237456811L,
                                                                                            seed);
                                                                                    J checker = self;
                                                                                    boolean isEnabled;
                                                                                    try {
                                                                                        isEnabled = (Boolean) checkMethod.invoke(checker,
                                                                                                checkArgs);
                                                                                    } catch (InvocationTargetException thrown) {
                                                                                        throw thrown.getTargetException();
                                                                                    }
                                                                                    if (isEnabled) {
                                                                                        try {
                                                                                            self = this;
                                                                                            if (enabled) {
                                                                                                try {
                                                                                                    Object[] settingsArgs = com.jetbrains.codeWithMe.model.c.a(settingsKey);
                                                                                                    Method settingsMethod = com.jetbrains.codeWithMe.model.c.d(6685002462554820569L,
                                                                                                            seed);
                                                                                                    J owner = self;
                                                                                                    Object settings;
                                                                                                    try {
                                                                                                        settings = settingsMethod.invoke(owner, settingsArgs);
                                                                                                    } catch (InvocationTargetException thrown) {
                                                                                                        throw thrown.getTargetException();
                                                                                                    }
                                                                                                    Object[] optionArgs = com.jetbrains.codeWithMe.model.c.a(optionHigh,
                                                                                                            (char) optionLow);
                                                                                                    Method optionMethod = com.jetbrains.codeWithMe.model.c.d(6684926821062247262L,
                                                                                                            seed);
                                                                                                    boolean optionSet;
                                                                                                    try {
                                                                                                        optionSet = (Boolean) optionMethod.invoke(settings,
                                                                                                                optionArgs);
                                                                                                    } catch (InvocationTargetException thrown) {
                                                                                                        throw thrown.getTargetException();
                                                                                                    }
                                                                                                    try {
                                                                                                        if (optionSet
                                                                                                                && (Boolean) ConsentOptions.getInstance()
                                                                                                                .getConsents(ConsentOptions.condEAPFeedbackConsent())
                                                                                                                .getSecond()) {
                                                                                                            Object[] invokeArgs = com.jetbrains.codeWithMe.model.c.a((Runnable) () -> {
                                                                                                                try {
                                                                                                                    long feedbackKey = 118733517977973L;
                                                                                                                    Object[] feedbackArgs = com.jetbrains.codeWithMe.model.c.a(true,
                                                                                                                            feedbackKey ^ 0x7cddcff67aadL);
                                                                                                                    Method feedbackMethod = com.jetbrains.codeWithMe.model.c.d(8718433868460994647L,
                                                                                                                            feedbackKey);
                                                                                                                    try {
                                                                                                                        feedbackMethod.invoke(this, feedbackArgs);
                                                                                                                        return;
                                                                                                                    } catch (InvocationTargetException raised) {
                                                                                                                        throw raised.getTargetException();
                                                                                                                    }
                                                                                                                } catch (Throwable undeclared$) {
                                                                                                                    throw rethrow$(undeclared$);
                                                                                                                }
                                                                                                            }, ModalityState.nonModal());
                                                                                                            Method invokeMethod = com.jetbrains.codeWithMe.model.c.d(6688734875512416492L,
                                                                                                                    seed);
                                                                                                            try {
                                                                                                                invokeMethod.invoke(application, invokeArgs);
                                                                                                            } catch (InvocationTargetException thrown) {
                                                                                                                throw thrown.getTargetException();
                                                                                                            }
                                                                                                        }
                                                                                                        break l21;
                                                                                                    } catch (IllegalArgumentException thrown) {
                                                                                                        outer = thrown;
                                                                                                        break l22;
                                                                                                    }
                                                                                                } catch (IllegalArgumentException thrown) {
                                                                                                    middle = thrown;
                                                                                                    break l23;
                                                                                                }
                                                                                            }
                                                                                            break l20;
                                                                                        } catch (IllegalArgumentException thrown) {
                                                                                            deep = thrown;
                                                                                            break l24;
                                                                                        }
                                                                                    }
                                                                                    break l21;
                                                                                } catch (IllegalArgumentException thrown) {
                                                                                    deeper = thrown;
                                                                                }
                                                                            } catch (IllegalArgumentException thrown) {
                                                                                try {
                                                                                    throw d(thrown);
                                                                                } catch (IllegalArgumentException nested) {
                                                                                    deeper = nested;
                                                                                }
                                                                            }
                                                                            try {
                                                                                throw d(deeper);
                                                                            } catch (IllegalArgumentException thrown) {
                                                                                deep = thrown;
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw d(deep);
                                                                        } catch (IllegalArgumentException deeper) {
                                                                            middle = deeper;
                                                                        }
                                                                    }
                                                                    try {
                                                                        throw d(middle);
                                                                    } catch (IllegalArgumentException deep) {
                                                                        outer = deep;
                                                                    }
                                                                }
                                                                throw d(outer);
                                                            } catch (Throwable outer) {
                                                                Object[] finishArgs = com.jetbrains.codeWithMe.model.c.a(finishKey);
                                                                Method finishMethod = com.jetbrains.codeWithMe.model.c.d(6676949298252688280L,
                                                                        seed);
                                                                try {
                                                                    finishMethod.invoke(this, finishArgs);
                                                                } catch (InvocationTargetException middle) {
                                                                    throw middle.getTargetException();
                                                                }
                                                                throw outer;
                                                            }
                                                        }
                                                        self = this;
                                                    }
                                                    Object[] finishArgs = com.jetbrains.codeWithMe.model.c.a(finishKey);
                                                    Method finishMethod = com.jetbrains.codeWithMe.model.c.d(6676949298252688280L,
                                                            seed);
                                                    J finisher = self;
                                                    try {
                                                        finishMethod.invoke(finisher, finishArgs);
                                                        return;
                                                    } catch (InvocationTargetException outer) {
                                                        throw outer.getTargetException();
                                                    }
                                                } catch (Throwable undeclared$) {
                                                    throw rethrow$(undeclared$);
                                                }
                                            }, (char) scheduleLow);
                                            Method scheduleMethod = com.jetbrains.codeWithMe.model.c.d(8841590731650016224L, key);
                                            try {
                                                scheduleMethod.invoke(null, scheduleArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            // Returning here means the timer path and the
                                            // presentation step are not started when the consent
                                            // step is scheduled.
                                            if (!skip) {
                                                return;
                                            }
                                        } catch (IllegalArgumentException ex) {
                                            error = ex;
                                            break l18;
                                        }
                                    }
                                } catch (IllegalArgumentException ex) {
                                    try {
                                        throw d(ex);
                                    } catch (IllegalArgumentException inner) {
                                        error = inner;
                                        break l18;
                                    }
                                }
                            }
                            // Timer path: reached when either answer is false, or after scheduling
                            // when skip is set.
                            try {
                                Object recorder = com.jetbrains.codeWithMe.model.c.c(8848865821121531203L, key).get(this);
                                Object[] intervalArgs = com.jetbrains.codeWithMe.model.c.a(intervalKey);
                                Method intervalMethod = com.jetbrains.codeWithMe.model.c.d(8848739566232968202L, key);
                                long interval;
                                try {
                                    interval = (Long) intervalMethod.invoke(null, intervalArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                // Clamped to at least 5000 and at most 900000, as on the failure
                                // path.
                                Object[] timerArgs = com.jetbrains.codeWithMe.model.c.a(Math.min(Math.max(5000L, interval),
                                        900000L), this, timerKey);
                                Method timerMethod = com.jetbrains.codeWithMe.model.c.d(8851605861925769627L, key);
                                try {
                                    timerMethod.invoke(recorder, timerArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                // Same presentation lambda as in the catch block, capturing this
                                // branch's state, status and collection.
                                Object[] scheduleArgs = com.jetbrains.codeWithMe.model.c.a(scheduleHigh,
                                        com.jetbrains.codeWithMe.model.c.c(8841168329110857992L, key).get(this),
                                        (com.intellij.ide.L.F.E) application -> {
                                    try {
                                        long seed = 53527132499730L;
                                        long enabledKey = seed ^ 0x7486d9a96081L;
                                        long applyKey = seed ^ 0x601a9fadf53fL;
                                        long expiredKey = seed ^ 0x8471dd24877L;
                                        long warnKey = seed ^ 0x655112b115fbL;
                                        long validKey = seed ^ 0x5f3d73332bc5L;
                                        long trialKey = seed ^ 0x6ce032da0b76L;
                                        long trialHigh = trialKey >>> 16;
                                        int trialLow = (int) (trialKey << 48 >>> 48);
                                        long itemStatusKey = seed ^ 0x10aff2f18bd4L;
                                        long itemStatusHigh = itemStatusKey >>> 16;
                                        int itemStatusLow = (int) (itemStatusKey << 48 >>> 48);
                                        long itemInfoKey = seed ^ 0x5348c1dfa96bL;
                                        long itemInfoHigh = itemInfoKey >>> 16;
                                        int itemInfoLow = (int) (itemInfoKey << 48 >>> 48);
                                        long messageKey = seed ^ 0x78569c2412faL;
                                        long messageHigh = messageKey >>> 16;
                                        int messageLow = (int) (messageKey << 48 >>> 48);
                                        long showKey = seed ^ 0x17a8549ca048L;
                                        boolean enabled = U.D();
                                        IllegalArgumentException outer;
                                        IllegalArgumentException middle;
                                        l20: {
                                            IllegalArgumentException deep;
                                            l21: {
                                                l22: {
                                                    J self;
                                                    l23: {
                                                        IllegalArgumentException deeper;
                                                        IllegalArgumentException thrown;
                                                        l24: {
                                                            try {
                                                                // Identity match with the static Lg leads to the
                                                                // guarded apply call; otherwise the check on state
                                                                // and collection decides on the warning.
                                                                if (state != (Lg) com.jetbrains.codeWithMe.model.c.c(-1260664686658050209L,
                                                                        seed).get(null)) {
                                                                    break l22;
                                                                }
                                                                self = this;
                                                                if (!enabled) {
                                                                    break l23;
                                                                }
                                                            } catch (IllegalArgumentException nested) {
                                                                try {
                                                                    throw d(nested);
                                                                } catch (IllegalArgumentException raised) {
                                                                    deeper = raised;
                                                                    break l24;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(enabledKey);
                                                                    Method checkMethod = com.jetbrains.codeWithMe.model.c.d(-1253335953021797898L,
                                                                            seed);
                                                                    J checker = self;
                                                                    boolean matches;
                                                                    try {
                                                                        matches = (Boolean) checkMethod.invoke(checker,
                                                                                checkArgs);
                                                                    } catch (InvocationTargetException nested) {
                                                                        throw nested.getTargetException();
                                                                    }
                                                                    if (!matches) {
                                                                        return;
                                                                    }
                                                                    self = this;
                                                                    break l23;
                                                                } catch (IllegalArgumentException nested) {
                                                                    deeper = nested;
                                                                }
                                                            } catch (IllegalArgumentException nested) {
                                                                thrown = nested;
                                                                throw d(thrown);
                                                            }
                                                        }
                                                        try {
                                                            throw d(deeper);
                                                        } catch (IllegalArgumentException nested) {
                                                            thrown = nested;
                                                        }
                                                        throw d(thrown);
                                                    }
                                                    try {
                                                        Object[] applyArgs = com.jetbrains.codeWithMe.model.c.a(application,
                                                                applyKey);
                                                        Method applyMethod = com.jetbrains.codeWithMe.model.c.d(-1258863961282208631L,
                                                                seed);
                                                        J applier = self;
                                                        try {
                                                            applyMethod.invoke(applier, applyArgs);
                                                        } catch (InvocationTargetException deeper) {
                                                            throw deeper.getTargetException();
                                                        }
                                                        if (enabled) {
                                                            return;
                                                        }
                                                    } catch (IllegalArgumentException deeper) {
                                                        deep = deeper;
                                                        break l21;
                                                    }
                                                }
                                                l25: {
                                                    J self;
                                                    l26: {
                                                        try {
                                                            try {
                                                                self = this;
                                                                if (!enabled) {
                                                                    break l26;
                                                                }
                                                            } catch (IllegalArgumentException deeper) {
                                                                deep = deeper;
                                                                break l21;
                                                            }
                                                            // The warning is issued when this check on state and
                                                            // collection returns true, or always when U.D() is
                                                            // false.
                                                            Object[] expiredArgs = com.jetbrains.codeWithMe.model.c.a(expiredKey, state,
                                                                    licenses);
                                                            Method expiredMethod = com.jetbrains.codeWithMe.model.c.d(-1258765739293103390L,
                                                                    seed);
                                                            J checker = self;
                                                            boolean matches;
                                                            try {
                                                                matches = (Boolean) expiredMethod.invoke(checker, expiredArgs);
                                                            } catch (InvocationTargetException deeper) {
                                                                throw deeper.getTargetException();
                                                            }
                                                            if (!matches) {
                                                                break l25;
                                                            }
                                                        } catch (IllegalArgumentException deeper) {
                                                            outer = deeper;
                                                            break l20;
                                                        }
                                                        try {
                                                            self = this;
                                                        } catch (IllegalArgumentException deeper) {
                                                            middle = deeper;
                                                            throw d(middle);
                                                        }
                                                    }
                                                    Object[] warnArgs = com.jetbrains.codeWithMe.model.c.a(warnKey,
                                                            com.jetbrains.codeWithMe.model.c.c(-1259288025060383874L,
                                                            seed).get(null));
                                                    Method warnMethod = com.jetbrains.codeWithMe.model.c.d(-1259143903336721473L,
                                                            seed);
                                                    J warner = self;
                                                    try {
                                                        warnMethod.invoke(warner, warnArgs);
                                                    } catch (InvocationTargetException deeper) {
                                                        throw deeper.getTargetException();
                                                    }
                                                    if (enabled) {
                                                        return;
                                                    }
                                                }
                                                com.intellij.ide.L.Z found = null;
                                                l27: {
                                                    boolean matches;
                                                    l28: {
                                                        IllegalArgumentException deeper;
                                                        try {
                                                            Object[] validArgs = com.jetbrains.codeWithMe.model.c.a(validKey);
                                                            Method validMethod = com.jetbrains.codeWithMe.model.c.d(-1254149283774442175L,
                                                                    seed);
                                                            try {
                                                                // Only a holding state lets the search run; a Pt
                                                                // status must also pass its own check.
                                                                matches = (Boolean) validMethod.invoke(state, validArgs);
                                                            } catch (InvocationTargetException thrown) {
                                                                throw thrown.getTargetException();
                                                            }
                                                            if (!enabled) {
                                                                break l28;
                                                            }
                                                            if (!matches) {
                                                                break l27;
                                                            }
                                                        } catch (IllegalArgumentException thrown) {
                                                            try {
                                                                throw d(thrown);
                                                            } catch (IllegalArgumentException nested) {
                                                                deeper = nested;
                                                                throw d(deeper);
                                                            }
                                                        }
                                                        try {
                                                            matches = status instanceof Pt;
                                                            break l28;
                                                        } catch (IllegalArgumentException thrown) {
                                                            deeper = thrown;
                                                        }
                                                        throw d(deeper);
                                                    }
                                                    l29: {
                                                        l30: {
                                                            IllegalArgumentException deeper;
                                                            try {
                                                                if (!enabled) {
                                                                    break l30;
                                                                }
                                                                if (!matches) {
                                                                    break l29;
                                                                }
                                                            } catch (IllegalArgumentException thrown) {
                                                                try {
                                                                    throw d(thrown);
                                                                } catch (IllegalArgumentException nested) {
                                                                    deeper = nested;
                                                                    throw d(deeper);
                                                                }
                                                            }
                                                            try {
                                                                Pt trial = (Pt) status;
                                                                Object[] trialArgs = com.jetbrains.codeWithMe.model.c.a(trialHigh,
                                                                        (char) trialLow);
                                                                Method trialMethod = com.jetbrains.codeWithMe.model.c.d(-1260446448651700003L,
                                                                        seed);
                                                                try {
                                                                    matches = (Boolean) trialMethod.invoke(trial, trialArgs);
                                                                    break l30;
                                                                } catch (InvocationTargetException thrown) {
                                                                    throw thrown.getTargetException();
                                                                }
                                                            } catch (IllegalArgumentException thrown) {
                                                                deeper = thrown;
                                                            }
                                                            throw d(deeper);
                                                        }
                                                        if (!matches) {
                                                            break l27;
                                                        }
                                                    }
                                                    Object[] iteratorArgs = com.jetbrains.codeWithMe.model.c.d();
                                                    Method iteratorMethod = com.jetbrains.codeWithMe.model.c.d(-1275274239926218170L,
                                                            seed);
                                                    Iterator iterator;
                                                    try {
                                                        iterator = (Iterator) iteratorMethod.invoke(licenses, iteratorArgs);
                                                    } catch (InvocationTargetException deeper) {
                                                        throw deeper.getTargetException();
                                                    }
                                                    while (true) {
                                                        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.c.d();
                                                        Method hasNextMethod = com.jetbrains.codeWithMe.model.c.d(-1276864536511102205L,
                                                                seed);
                                                        boolean hasNext;
                                                        try {
                                                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                                                        } catch (InvocationTargetException deeper) {
                                                            throw deeper.getTargetException();
                                                        }
                                                        if (!hasNext) {
                                                            break;
                                                        }
                                                        Object[] nextArgs = com.jetbrains.codeWithMe.model.c.d();
                                                        Method nextMethod = com.jetbrains.codeWithMe.model.c.d(-1276830905748912044L,
                                                                seed);
                                                        Object next;
                                                        try {
                                                            next = nextMethod.invoke(iterator, nextArgs);
                                                        } catch (InvocationTargetException deeper) {
                                                            throw deeper.getTargetException();
                                                        }
                                                        K item = (K) next;
                                                        K candidate;
                                                        l32: {
                                                            IllegalArgumentException deeper;
                                                            IllegalArgumentException thrown;
                                                            l33: {
                                                                try {
                                                                    if (!enabled) {
                                                                        return;
                                                                    }
                                                                    candidate = item;
                                                                    if (!enabled) {
                                                                        break l32;
                                                                    }
                                                                } catch (IllegalArgumentException nested) {
                                                                    try {
                                                                        throw d(nested);
                                                                    } catch (IllegalArgumentException raised) {
                                                                        deeper = raised;
                                                                        break l33;
                                                                    }
                                                                }
                                                                try {
                                                                    try {
                                                                        Object[] itemArgs = com.jetbrains.codeWithMe.model.c.a(itemStatusHigh,
                                                                                (char) itemStatusLow);
                                                                        // Items whose status call returns non-null are
                                                                        // skipped; the first item with a null status
                                                                        // supplies the Z.
                                                                        Method itemMethod = com.jetbrains.codeWithMe.model.c.d(-1253183525753484998L,
                                                                                seed);
                                                                        K current = candidate;
                                                                        com.intellij.P.I.F itemStatus;
                                                                        try {
                                                                            itemStatus = (com.intellij.P.I.F) itemMethod.invoke(current,
                                                                                    itemArgs);
                                                                        } catch (InvocationTargetException nested) {
                                                                            throw nested.getTargetException();
                                                                        }
                                                                        if (itemStatus != null) {
                                                                            continue;
                                                                        }
                                                                        candidate = item;
                                                                        break l32;
                                                                    } catch (IllegalArgumentException nested) {
                                                                        deeper = nested;
                                                                    }
                                                                } catch (IllegalArgumentException nested) {
                                                                    thrown = nested;
                                                                    throw d(thrown);
                                                                }
                                                            }
                                                            try {
                                                                throw d(deeper);
                                                            } catch (IllegalArgumentException nested) {
                                                                thrown = nested;
                                                            }
                                                            throw d(thrown);
                                                        }
                                                        Object[] infoArgs = com.jetbrains.codeWithMe.model.c.a(itemInfoHigh,
                                                                (char) itemInfoLow);
                                                        Method infoMethod = com.jetbrains.codeWithMe.model.c.d(-1259183469828322639L,
                                                                seed);
                                                        K owner = candidate;
                                                        try {
                                                            found = (com.intellij.ide.L.Z) infoMethod.invoke(owner, infoArgs);
                                                        } catch (InvocationTargetException deeper) {
                                                            throw deeper.getTargetException();
                                                        }
                                                        break;
                                                    }
                                                }
                                                com.intellij.ide.L.F.PP kind;
                                                l34: {
                                                    Lg actual;
                                                    Lg expected;
                                                    l35: {
                                                        l36: {
                                                            IllegalArgumentException deeper;
                                                            try {
                                                                // Picks one of three static PP values by identity
                                                                // comparison of the state with two static Lg values.
                                                                actual = state;
                                                                expected = (Lg) com.jetbrains.codeWithMe.model.c.c(-1260948196792968808L,
                                                                        seed).get(null);
                                                                if (!enabled) {
                                                                    break l35;
                                                                }
                                                                if (actual != expected) {
                                                                    break l36;
                                                                }
                                                            } catch (IllegalArgumentException thrown) {
                                                                try {
                                                                    throw d(thrown);
                                                                } catch (IllegalArgumentException nested) {
                                                                    deeper = nested;
                                                                    throw d(deeper);
                                                                }
                                                            }
                                                            try {
                                                                kind = (com.intellij.ide.L.F.PP) com.jetbrains.codeWithMe.model.c.c(-1259828323464840171L,
                                                                        seed).get(null);
                                                                break l34;
                                                            } catch (IllegalArgumentException thrown) {
                                                                deeper = thrown;
                                                            }
                                                            throw d(deeper);
                                                        }
                                                        actual = state;
                                                        expected = (Lg) com.jetbrains.codeWithMe.model.c.c(-1258991068773153346L,
                                                                seed).get(null);
                                                    }
                                                    try {
                                                        if (actual == expected) {
                                                            kind = (com.intellij.ide.L.F.PP) com.jetbrains.codeWithMe.model.c.c(-1254365846196001414L,
                                                                    seed).get(null);
                                                            break l34;
                                                        }
                                                    } catch (IllegalArgumentException deeper) {
                                                        throw d(deeper);
                                                    }
                                                    kind = (com.intellij.ide.L.F.PP) com.jetbrains.codeWithMe.model.c.c(-1254291970900196587L,
                                                            seed).get(null);
                                                }
                                                com.intellij.ide.L.F.PP chosenKind = kind;
                                                com.intellij.ide.L.Z selected;
                                                com.intellij.ide.L.F.Py presenter;
                                                com.jetbrains.L.P.PH message;
                                                l37: {
                                                    l38: {
                                                        boolean matches;
                                                        l39: {
                                                            IllegalArgumentException deeper;
                                                            try {
                                                                selected = found;
                                                                presenter = (com.intellij.ide.L.F.Py) com.jetbrains.codeWithMe.model.c.c(-1255331481594022026L,
                                                                        seed).get(null);
                                                                Object[] validArgs = com.jetbrains.codeWithMe.model.c.a(validKey);
                                                                Method validMethod = com.jetbrains.codeWithMe.model.c.d(-1254149283774442175L,
                                                                        seed);
                                                                try {
                                                                    // A message is built only when the state does not
                                                                    // hold and the check on this with the enabled key
                                                                    // passes.
                                                                    matches = (Boolean) validMethod.invoke(state, validArgs);
                                                                } catch (InvocationTargetException thrown) {
                                                                    throw thrown.getTargetException();
                                                                }
                                                                if (!enabled) {
                                                                    break l39;
                                                                }
                                                                if (matches) {
                                                                    break l38;
                                                                }
                                                            } catch (IllegalArgumentException thrown) {
                                                                try {
                                                                    throw d(thrown);
                                                                } catch (IllegalArgumentException nested) {
                                                                    deeper = nested;
                                                                    throw d(deeper);
                                                                }
                                                            }
                                                            try {
                                                                Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(enabledKey);
                                                                Method checkMethod = com.jetbrains.codeWithMe.model.c.d(-1253335953021797898L,
                                                                        seed);
                                                                try {
                                                                    matches = (Boolean) checkMethod.invoke(this, checkArgs);
                                                                    break l39;
                                                                } catch (InvocationTargetException thrown) {
                                                                    throw thrown.getTargetException();
                                                                }
                                                            } catch (IllegalArgumentException thrown) {
                                                                deeper = thrown;
                                                            }
                                                            throw d(deeper);
                                                        }
                                                        try {
                                                            if (matches) {
                                                                Object[] messageArgs = com.jetbrains.codeWithMe.model.c.a(messageHigh,
                                                                        (char) messageLow,
                                                                        d(1044890040 + (char) -22247,
                                                                        1044890040 + 22175, (int) seed),
                                                                        new Object[]{});
                                                                Method messageMethod = com.jetbrains.codeWithMe.model.c.d(-1263786067770510506L,
                                                                        seed);
                                                                String text;
                                                                try {
                                                                    text = (String) messageMethod.invoke(null, messageArgs);
                                                                } catch (InvocationTargetException deeper) {
                                                                    throw deeper.getTargetException();
                                                                }
                                                                message = new com.jetbrains.L.P.PH<>(null, text);
                                                                break l37;
                                                            }
                                                        } catch (IllegalArgumentException deeper) {
                                                            throw d(deeper);
                                                        }
                                                    }
                                                    message = null;
                                                }
                                                com.jetbrains.L.P.PH chosenMessage = message;
                                                Object[] showArgs = com.jetbrains.codeWithMe.model.c.a(application, selected, showKey,
                                                        presenter, chosenKind, chosenMessage);
                                                Method showMethod = com.jetbrains.codeWithMe.model.c.d(-1259695740579793475L,
                                                        seed);
                                                try {
                                                    // Hands everything gathered to the presentation call
                                                    // on this and ends the lambda.
                                                    showMethod.invoke(this, showArgs);
                                                    return;
                                                } catch (InvocationTargetException deeper) {
                                                    throw deeper.getTargetException();
                                                }
                                            }
                                            try {
                                                throw d(deep);
                                            } catch (IllegalArgumentException deeper) {
                                                outer = deeper;
                                            }
                                        }
                                        try {
                                            throw d(outer);
                                        } catch (IllegalArgumentException deep) {
                                            middle = deep;
                                        }
                                        throw d(middle);
                                    } catch (Throwable undeclared$) {
                                        throw rethrow$(undeclared$);
                                    }
                                }, (char) scheduleLow);
                                Method scheduleMethod = com.jetbrains.codeWithMe.model.c.d(8841590731650016224L, key);
                                try {
                                    scheduleMethod.invoke(null, scheduleArgs);
                                    // Normal completion of the method after the timer and the
                                    // presentation step are set up.
                                    return;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (IllegalArgumentException ex) {
                                error = ex;
                            }
                        }
                        throw d(error);
                    }
                    try {
                        throw failure.getTargetException();
                    } catch (IllegalArgumentException error) {
                        cause = error;
                    }
                }
                try {
                    throw d(cause);
                } catch (IllegalArgumentException failure) {
                    e = failure;
                }
            }
            // Reached only through the chain of IllegalArgumentException handlers; each wraps
            // nothing, so the first such error is rethrown.
            throw d(e);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Gets a Z from the connector and checks it; if it holds but this object's own check fails,
     * schedules an update and returns a static Lg without calling the superclass. In every other
     * case it delegates to super.P with the same connector, flag and key.
     */
    @Override
    @Nullable
    protected Lg P(com.intellij.ide.L.C connector, boolean force, long key) {
        try {
            long infoKey = key ^ 0xb52a8274631L;
            long validKey = key ^ 0x882639bf8f4L;
            long checkKey = key ^ 0x23f13ea4342aL;
            long scheduleKey = key ^ 0x393a0993fac7L;
            long scheduleHigh = scheduleKey >>> 16;
            int scheduleLow = (int) (scheduleKey << 48 >>> 48);
            // XOR with 0 leaves the key unchanged, so the superclass receives the caller's key.
            long superKey = key ^ 0L;
            // The result of U.D() decides whether this object's own check is made at all.
            boolean enabled = U.D();
            Object[] args = com.jetbrains.codeWithMe.model.c.a(infoKey);
            Method method = com.jetbrains.codeWithMe.model.c.d(-4986488767808750628L, key);
            com.intellij.ide.L.Z info;
            boolean active;
            try {
                // The connector is asked for its Z with the info key; a failure there is unwrapped
                // and rethrown.
                info = (com.intellij.ide.L.Z) method.invoke(connector, args);
                active = enabled;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            M self;
            l1: {
                l2: {
                    boolean valid;
                    l3: {
                        IllegalArgumentException e;
                        IllegalArgumentException cause;
                        l4: {
                            try {
                                Object[] validArgs = com.jetbrains.codeWithMe.model.c.a(validKey);
                                Method validMethod = com.jetbrains.codeWithMe.model.c.d(-5017333086788625947L, key);
                                try {
                                    // The Z's own Boolean check comes first; a false result
                                    // delegates to the superclass.
                                    valid = (Boolean) validMethod.invoke(info, validArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                // With U.D() false the Z's answer alone decides: false schedules
                                // the update, true still delegates.
                                if (!active) {
                                    break l3;
                                }
                                if (!valid) {
                                    break l2;
                                }
                            } catch (IllegalArgumentException ex) {
                                try {
                                    throw d(ex);
                                } catch (IllegalArgumentException inner) {
                                    e = inner;
                                    break l4;
                                }
                            }
                            try {
                                try {
                                    self = this;
                                    if (!active) {
                                        break l1;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    e = ex;
                                    break l4;
                                }
                                // A second check, on this with its own key, replaces the Z's
                                // answer; false schedules the update.
                                Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(checkKey);
                                Method checkMethod = com.jetbrains.codeWithMe.model.c.d(-5030495629476516515L, key);
                                J handler = (J) self;
                                try {
                                    valid = (Boolean) checkMethod.invoke(handler, checkArgs);
                                    break l3;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (IllegalArgumentException ex) {
                                cause = ex;
                                throw d(cause);
                            }
                        }
                        try {
                            throw d(e);
                        } catch (IllegalArgumentException ex) {
                            cause = ex;
                        }
                        throw d(cause);
                    }
                    try {
                        if (!valid) {
                            // Schedules a lambda on a value read from this; the high part of the
                            // schedule key comes first and its low char last.
                            Object[] scheduleArgs = com.jetbrains.codeWithMe.model.c.a(scheduleHigh,
                                    com.jetbrains.codeWithMe.model.c.c(-5018091834774984218L, key).get(this),
                                    (com.intellij.ide.L.F.E) application -> {
                                try {
                                    long seed = 131907029349716L;
                                    // The Runnable fetches a manager from this and asks it to
                                    // update with the Z, false, the caller's force flag and a key;
                                    // the lambda passes the Runnable to a method on the given
                                    // Application.
                                    Object[] runArgs = com.jetbrains.codeWithMe.model.c.a((Runnable) () -> {
                                        try {
                                            long innerSeed = 136845292024942L;
                                            long managerKey = innerSeed ^ 0x51ae5b095482L;
                                            long updateKey = innerSeed ^ 0x75124cfafe1dL;
                                            Object[] managerArgs = com.jetbrains.codeWithMe.model.c.a(managerKey);
                                            Method managerMethod = com.jetbrains.codeWithMe.model.c.d(3857104734657685452L,
                                                    innerSeed);
                                            Object manager;
                                            try {
                                                manager = managerMethod.invoke(this, managerArgs);
                                            } catch (InvocationTargetException raised) {
                                                throw raised.getTargetException();
                                            }
                                            Object[] updateArgs = com.jetbrains.codeWithMe.model.c.a(info, false, force, updateKey);
                                            Method updateMethod = com.jetbrains.codeWithMe.model.c.d(3884670838163302851L,
                                                    innerSeed);
                                            try {
                                                updateMethod.invoke(manager, updateArgs);
                                                return;
                                            } catch (InvocationTargetException raised) {
                                                throw raised.getTargetException();
                                            }
                                        } catch (Throwable undeclared$) {
                                            throw rethrow$(undeclared$);
                                        }
                                    });
                                    Method runMethod = com.jetbrains.codeWithMe.model.c.d(-5426579796638988181L, seed);
                                    try {
                                        runMethod.invoke(application, runArgs);
                                        return;
                                    } catch (InvocationTargetException failed) {
                                        throw failed.getTargetException();
                                    }
                                } catch (Throwable undeclared$) {
                                    throw rethrow$(undeclared$);
                                }
                            }, (char) scheduleLow);
                            Method scheduleMethod = com.jetbrains.codeWithMe.model.c.d(-5017669432281505010L, key);
                            try {
                                scheduleMethod.invoke(null, scheduleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Returns a static Lg at once; the update itself only happens when the
                            // scheduled work runs.
                            return (Lg) com.jetbrains.codeWithMe.model.c.c(-5032087233678314508L, key).get(null);
                        }
                    } catch (IllegalArgumentException e) {
                        throw d(e);
                    }
                }
                self = this;
            }
            // super$P exists because super.P cannot be named through a cast; it runs the
            // superclass logic on this.
            return ((J) self).super$P(connector, force, superKey);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Calls a method on this with the key XOR a constant split into high and low parts and the
     * flag false; L_4 is the counterpart passing true.
     */
    @Override
    protected final void I_3(long key) {
        try {
            long flagKey = key ^ 0x2f74604b2398L;
            // The boolean sits between the high long and the low char in the argument array.
            Object[] args = com.jetbrains.codeWithMe.model.c.a(flagKey >>> 16, false, (char) (int) (flagKey << 48 >>> 48));
            Method method = com.jetbrains.codeWithMe.model.c.d(-3349947326341881505L, key);
            try {
                method.invoke(this, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same shape as I_3 but with another constant, another method id and the flag true.
     */
    @Override
    protected final void L_4(long key) {
        try {
            long flagKey = key ^ 0x12762662074aL;
            Object[] args = com.jetbrains.codeWithMe.model.c.a(flagKey >>> 16, true, (char) (int) (flagKey << 48 >>> 48));
            Method method = com.jetbrains.codeWithMe.model.c.d(-769933405856578163L, key);
            try {
                method.invoke(this, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Reads the project future with a 10 ms limit and, if a live project comes back, posts a
     * Runnable that hands the project and the ready flag to a callback. Every Throwable is
     * swallowed, so a slow, failed or empty future simply means the callback is not called.
     */
    private void w(long high, boolean ready, char low) {
        // Rebuilds the key the caller split; high 0xABCD and low 0x0001 give 0xABCD0001.
        long key = high << 16 | (long) low << 48 >>> 48;
        boolean enabled = U.D();
        try {
            Object future = com.jetbrains.codeWithMe.model.c.c(-1002782135477755473L, key).get(this);
            // The value read from this receives 10 and TimeUnit.MILLISECONDS, and the result is
            // treated as the Project.
            Object[] args = com.jetbrains.codeWithMe.model.c.a(10L, TimeUnit.MILLISECONDS);
            Method method = com.jetbrains.codeWithMe.model.c.d(-1002753339976454190L, key);
            Object result;
            try {
                result = method.invoke(future, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Project project = (Project) result;
            Project checked;
            try {
                checked = project;
                // A null project ends the method quietly when U.D() is true; when it is false the
                // isDisposed call below would fail and the catch at the end swallows that.
                if (enabled) {
                    if (checked == null) {
                        return;
                    }
                    checked = project;
                }
            } catch (Throwable e) {
                throw d(e);
            }
            // Disposed projects are ignored so the callback never receives one.
            if (!checked.isDisposed()) {
                Application application = ApplicationManager.getApplication();
                Application target;
                try {
                    target = application;
                    if (low < '\0') {
                        return;
                    }
                    // Without an Application there is nowhere to post the Runnable, so the method
                    // returns.
                    if (enabled) {
                        if (target == null) {
                            return;
                        }
                        target = application;
                    }
                } catch (Throwable e) {
                    throw d(e);
                }
                Object[] runArgs = com.jetbrains.codeWithMe.model.c.a((Runnable) () -> {
                    try {
                        long seed = 140587208847984L;
                        try {
                            // The project is checked again inside the Runnable, because it may
                            // have been disposed between posting and running.
                            if (!project.isDisposed()) {
                                Object callback = com.jetbrains.codeWithMe.model.c.c(-5505536339025871967L, seed).get(this);
                                // The flag is boxed with Boolean.valueOf to match the Boolean
                                // parameter of the callback.
                                Object[] callbackArgs = com.jetbrains.codeWithMe.model.c.a(project, Boolean.valueOf(ready));
                                Method callbackMethod = com.jetbrains.codeWithMe.model.c.d(-5542122487351993024L, seed);
                                try {
                                    callbackMethod.invoke(callback, callbackArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            }
                            return;
                        } catch (IllegalArgumentException ex) {
                            throw d(ex);
                        }
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                }, ModalityState.nonModal());
                Method runMethod = com.jetbrains.codeWithMe.model.c.d(-978268930497345965L, key);
                Application receiver = target;
                try {
                    runMethod.invoke(receiver, runArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable e) {}
    }

    /**
     * Wraps the superclass Deferred so that, when it completes with a LicensingFacade, the project
     * and that facade reach a callback on the UI thread. When the checks say the result is ready,
     * the superclass Deferred is returned unchanged instead.
     */
    @Override
    @NotNull
    public Deferred P_17(long key) {
        try {
            // The superclass receives the unchanged key.
            long superKey = key ^ 0L;
            long mapKey = key ^ 0x1cd69dcae756L;
            boolean skip = U.v();
            Deferred deferred = super.P_17(superKey);
            boolean skipped = skip;
            IllegalArgumentException e;
            IllegalArgumentException cause;
            l1: {
                l2: {
                    boolean ready;
                    l3: {
                        IllegalArgumentException error;
                        try {
                            // A value read from this gives a first Boolean; false means the
                            // superclass Deferred is returned without mapping.
                            Object holder = com.jetbrains.codeWithMe.model.c.c(-6081750053816895453L, key).get(this);
                            Object[] args = com.jetbrains.codeWithMe.model.c.d();
                            Method method = com.jetbrains.codeWithMe.model.c.d(-6120384608194051630L, key);
                            try {
                                ready = (Boolean) method.invoke(holder, args);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // With skip set the first answer alone decides; otherwise a true
                            // answer is confirmed by a second call.
                            if (skipped) {
                                break l3;
                            }
                            if (!ready) {
                                break l2;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw d(ex);
                            } catch (IllegalArgumentException inner) {
                                error = inner;
                                throw d(error);
                            }
                        }
                        try {
                            // A second Boolean from the same value replaces the first; true
                            // returns the superclass Deferred, false maps it.
                            Object holder = com.jetbrains.codeWithMe.model.c.c(-6081750053816895453L, key).get(this);
                            Object[] args = com.jetbrains.codeWithMe.model.c.d();
                            Method method = com.jetbrains.codeWithMe.model.c.d(-6083111468100865812L, key);
                            try {
                                ready = (Boolean) method.invoke(holder, args);
                                break l3;
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        } catch (IllegalArgumentException ex) {
                            error = ex;
                        }
                        throw d(error);
                    }
                    try {
                        if (ready) {
                            break l2;
                        }
                    } catch (IllegalArgumentException error) {
                        e = error;
                        break l1;
                    }
                    try {
                        // The mapping runs in GlobalScope and returns a new Deferred whose value
                        // is the original result after the callback step.
                        Object[] args = com.jetbrains.codeWithMe.model.c.a(GlobalScope.INSTANCE, deferred,
                                (Function<Object, Object>) result -> {
                            try {
                                long seed = 7605065373228L;
                                // With skip set the mapping returns the result without any
                                // callback.
                                boolean skipMap = U.v();
                                Object value;
                                l4: {
                                    try {
                                        value = result;
                                        if (skipMap) {
                                            return value;
                                        }
                                        // Results that are not a LicensingFacade pass through
                                        // untouched.
                                        if (!(value instanceof LicensingFacade)) {
                                            break l4;
                                        }
                                    } catch (Throwable failure) {
                                        throw d(failure);
                                    }
                                    try {
                                        // The project comes from a call on a value read from this,
                                        // then the callback receives it with the facade.
                                        Object source = com.jetbrains.codeWithMe.model.c.c(6325667569083614323L, seed)
                                                .get(this);
                                        Object[] sourceArgs = com.jetbrains.codeWithMe.model.c.d();
                                        Method sourceMethod = com.jetbrains.codeWithMe.model.c.d(6325806492554662364L, seed);
                                        Object projectValue;
                                        try {
                                            projectValue = sourceMethod.invoke(source, sourceArgs);
                                        } catch (InvocationTargetException failure) {
                                            throw failure.getTargetException();
                                        }
                                        Project project = (Project) projectValue;
                                        Application application = ApplicationManager.getApplication();
                                        Object[] runArgs = com.jetbrains.codeWithMe.model.c.a((Runnable) () -> {
                                            try {
                                                long innerSeed = 14397274156645L;
                                                Object callback = com.jetbrains.codeWithMe.model.c.c(8035213800470805403L, innerSeed)
                                                        .get(this);
                                                Object[] callbackArgs = com.jetbrains.codeWithMe.model.c.a(project,
                                                        (LicensingFacade) result);
                                                Method callbackMethod = com.jetbrains.codeWithMe.model.c.d(7999270568293810517L,
                                                        innerSeed);
                                                try {
                                                    callbackMethod.invoke(callback, callbackArgs);
                                                    return;
                                                } catch (InvocationTargetException raised) {
                                                    throw raised.getTargetException();
                                                }
                                            } catch (Throwable undeclared$) {
                                                throw rethrow$(undeclared$);
                                            }
                                        }, ModalityState.any());
                                        Method runMethod = com.jetbrains.codeWithMe.model.c.d(6318640718125081487L, seed);
                                        try {
                                            runMethod.invoke(application, runArgs);
                                        } catch (InvocationTargetException failure) {
                                            throw failure.getTargetException();
                                        }
                                    } catch (Throwable failure) {}
                                }
                                value = result;
                                return value;
                            } catch (Throwable undeclared$) {
                                throw rethrow$(undeclared$);
                            }
                        }, mapKey);
                        Method method = com.jetbrains.codeWithMe.model.c.d(-6083074253753164258L, key);
                        Deferred mapped;
                        try {
                            mapped = (Deferred) method.invoke(null, args);
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                        // A null mapped Deferred with a non-negative key triggers a static call
                        // with code 5.
                        if (key >= 0L && mapped == null) {
                            Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(5);
                            Method checkMethod = com.jetbrains.codeWithMe.model.c.d(-6081775986139005808L, key);
                            try {
                                checkMethod.invoke(null, checkArgs);
                            } catch (InvocationTargetException error) {
                                throw error.getTargetException();
                            }
                        }
                        return mapped;
                    } catch (IllegalArgumentException error) {
                        throw d(error);
                    }
                }
                try {
                    try {
                        // A null superclass Deferred triggers a static call with code 4 before
                        // being returned; b builds an IllegalStateException for codes 4 and 5.
                        if (deferred != null) {
                            return deferred;
                        }
                    } catch (IllegalArgumentException error) {
                        e = error;
                        break l1;
                    }
                    Object[] args = com.jetbrains.codeWithMe.model.c.a(4);
                    Method method = com.jetbrains.codeWithMe.model.c.d(-6081775986139005808L, key);
                    try {
                        method.invoke(null, args);
                        return deferred;
                    } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                    }
                } catch (IllegalArgumentException error) {
                    cause = error;
                    throw d(cause);
                }
            }
            try {
                throw d(e);
            } catch (IllegalArgumentException error) {
                cause = error;
            }
            throw d(cause);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Stops the value read from this, collects objects into a list, passes the list to a static
     * dispose call and then runs super.F. When an exception is thrown, super.F still runs before
     * the exception is rethrown, so the superclass cleanup is reached on failure as well.
     */
    @Override
    protected void F(long high, char low) {
        try {
            // The split key is rebuilt first; the stop, dispose and superclass keys are all
            // derived from it.
            long key = high << 16 | (long) low << 48 >>> 48;
            long stopKey = key ^ 0x5137dc188fd2L;
            long stopHigh = stopKey >>> 16;
            int stopLow = (int) (stopKey << 48 >>> 48);
            long disposeKey = key ^ 0x57ef192bb69dL;
            long superKey = key ^ 0L;
            long superHigh = superKey >>> 16;
            int superLow = (int) (superKey << 48 >>> 48);
            boolean enabled = U.D();
            try {
                // A boolean is cleared through setBoolean(this, false) before anything is stopped.
                com.jetbrains.codeWithMe.model.c.c(147366484851427788L, key).setBoolean(this, false);
                Object holder = com.jetbrains.codeWithMe.model.c.c(178964001266499586L, key).get(this);
                // The value read from this is stopped with the split stop key and a null argument.
                Object[] args = com.jetbrains.codeWithMe.model.c.a(stopHigh, (char) stopLow, null);
                Method method = com.jetbrains.codeWithMe.model.c.d(176455765324112696L, key);
                try {
                    method.invoke(holder, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // SmartList holds the objects handed to the dispose call; it stays empty when high
                // is zero or negative.
                SmartList list = new SmartList();
                u updater = (u) com.jetbrains.codeWithMe.model.c.c(172428336262573915L, key).get(this);
                l1: {
                    l2: {
                        IllegalArgumentException e;
                        try {
                            // When U.D() is false the method returns here, before the dispose call
                            // and before super.F.
                            if (!enabled) {
                                return;
                            }
                            try {
                                // A positive high part adds the updater when one exists and then a
                                // second value read from this; otherwise the list stays empty.
                                if (high > 0L) {
                                    if (updater != null) {
                                        Object[] addArgs = com.jetbrains.codeWithMe.model.c.a(updater);
                                        Method addMethod = com.jetbrains.codeWithMe.model.c.d(162792924282894917L, key);
                                        try {
                                            addMethod.invoke(list, addArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    }
                                    break l2;
                                }
                                break l1;
                            } catch (IllegalArgumentException ex) {
                                e = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw d(ex);
                            } catch (IllegalArgumentException inner) {
                                e = inner;
                            }
                        }
                        throw d(e);
                    }
                    // Added for every positive high part, whether or not the updater was null.
                    Object[] addArgs = com.jetbrains.codeWithMe.model.c.a(com.jetbrains.codeWithMe.model.c.c(177318074596939361L,
                            key).get(this));
                    Method addMethod = com.jetbrains.codeWithMe.model.c.d(147309472544659731L, key);
                    try {
                        addMethod.invoke(list, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The list and the dispose key go to a static call; with an empty list nothing is
                // passed.
                Object[] disposeArgs = com.jetbrains.codeWithMe.model.c.a(list, disposeKey);
                Method disposeMethod = com.jetbrains.codeWithMe.model.c.d(157129465686895770L, key);
                try {
                    disposeMethod.invoke(null, disposeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable e) {
                // Runs the superclass cleanup before rethrowing, mirroring a finally block.
                super.F(superHigh, (char) superLow);
                throw e;
            }
            super.F(superHigh, (char) superLow);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Reports a violated parameter or return value contract.
    private static void b(int code) {
        // Builds a message for the given code and throws: codes 4 and 5 give an
        // IllegalStateException with two format arguments, every other code gives an
        // IllegalArgumentException with three. No path returns normally.
        try {
            long seed = 66407012263753L;
            // When U.v() returns true, the array size equals the code itself and the first
            // argument is left empty; the description here follows the path where it returns
            // false.
            boolean skip = U.v();
            String format;
            l1: {
                try {
                    // Codes 4 and 5 share one format string and every other code uses another.
                    switch (code) {
                        case 4:
                        case 5:
                            break;
                        default:
                            format = d(1772066400 + 19496, -1772066400 - 13454, (int) seed);
                            break l1;
                    }
                } catch (IllegalArgumentException e) {
                    throw d(e);
                }
                format = d(1772066400 + 19497, -1772066400 - 17191, (int) seed);
            }
            int size;
            l3: {
                IllegalArgumentException e;
                try {
                    // The argument array has 2 slots for codes 4 and 5 and 3 for the rest,
                    // matching the placeholders each format needs.
                    size = code;
                    if (skip) {
                        break l3;
                    }
                    switch (size) {
                        case 4:
                        case 5:
                            size = 2;
                            break l3;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException cause) {
                    try {
                        throw d(cause);
                    } catch (IllegalArgumentException error) {
                        e = error;
                        throw d(e);
                    }
                }
                try {
                    size = 3;
                    break l3;
                } catch (IllegalArgumentException cause) {
                    e = cause;
                }
                throw d(e);
            }
            Object[] args;
            l5: {
                IllegalArgumentException e;
                l6: {
                    IllegalArgumentException cause;
                    l7: {
                        l8: {
                            IllegalArgumentException error;
                            l9: {
                                l10: {
                                    IllegalArgumentException fault;
                                    l11: {
                                        l12: {
                                            IllegalArgumentException problem;
                                            l13: {
                                                try {
                                                    args = new Object[size];
                                                    if (skip) {
                                                        break l5;
                                                    }
                                                    // The first argument is picked by code: 1, 2, 3 and
                                                    // 4/5 each get their own table string, and any other
                                                    // code, 0 included, takes a default one.
                                                    switch (code) {
                                                        case 1:
                                                            break l12;
                                                        case 2:
                                                            break l10;
                                                        case 3:
                                                            break l8;
                                                        case 4:
                                                        case 5:
                                                            break l6;
                                                        default:
                                                            break;
                                                    }
                                                } catch (IllegalArgumentException ex) {
                                                    try {
                                                        throw d(ex);
                                                    } catch (IllegalArgumentException inner) {
                                                        problem = inner;
                                                        break l13;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        args[0] = d(1772066400 + 19502, 1772066400 + 21449, (int) seed);
                                                        if (skip) {
                                                            break l12;
                                                        }
                                                        break l5;
                                                    } catch (IllegalArgumentException ex) {
                                                        problem = ex;
                                                    }
                                                } catch (IllegalArgumentException ex) {
                                                    fault = ex;
                                                    break l11;
                                                }
                                            }
                                            try {
                                                throw d(problem);
                                            } catch (IllegalArgumentException ex) {
                                                fault = ex;
                                                break l11;
                                            }
                                        }
                                        try {
                                            try {
                                                args[0] = d(1772066400 + 19503, -1772066400 - 26248, (int) seed);
                                                if (skip) {
                                                    break l10;
                                                }
                                                break l5;
                                            } catch (IllegalArgumentException problem) {
                                                fault = problem;
                                            }
                                        } catch (IllegalArgumentException problem) {
                                            error = problem;
                                            break l9;
                                        }
                                    }
                                    try {
                                        throw d(fault);
                                    } catch (IllegalArgumentException problem) {
                                        error = problem;
                                        break l9;
                                    }
                                }
                                try {
                                    try {
                                        args[0] = d(1772066400 + 19500, 1772066400 + 13188, (int) seed);
                                        if (skip) {
                                            break l8;
                                        }
                                        break l5;
                                    } catch (IllegalArgumentException fault) {
                                        error = fault;
                                    }
                                } catch (IllegalArgumentException fault) {
                                    cause = fault;
                                    break l7;
                                }
                            }
                            try {
                                throw d(error);
                            } catch (IllegalArgumentException fault) {
                                cause = fault;
                                break l7;
                            }
                        }
                        try {
                            try {
                                args[0] = d(1772066400 + 19501, -1772066400 - 19699, (int) seed);
                                if (skip) {
                                    break l6;
                                }
                                break l5;
                            } catch (IllegalArgumentException error) {
                                cause = error;
                            }
                        } catch (IllegalArgumentException error) {
                            e = error;
                            throw d(e);
                        }
                    }
                    try {
                        throw d(cause);
                    } catch (IllegalArgumentException error) {
                        e = error;
                        throw d(e);
                    }
                }
                try {
                    args[0] = d(1772066400 + 19490, -1772066400 - -2596, (int) seed);
                    break l5;
                } catch (IllegalArgumentException cause) {
                    e = cause;
                }
                throw d(e);
            }
            l15: {
                IllegalArgumentException e;
                try {
                    switch (code) {
                        case 4:
                        case 5:
                            break;
                        default:
                            // The second argument is one table string for codes 4 and 5 and
                            // another for the rest.
                            args[1] = d(1772066400 + 19491, 1772066400 + 11753, (int) seed);
                            if (skip) {
                                break;
                            }
                            break l15;
                    }
                } catch (IllegalArgumentException cause) {
                    try {
                        throw d(cause);
                    } catch (IllegalArgumentException error) {
                        e = error;
                        throw d(e);
                    }
                }
                try {
                    args[1] = d(1772066400 + 19488, -1772066400 - 3899, (int) seed);
                    break l15;
                } catch (IllegalArgumentException cause) {
                    e = cause;
                }
                throw d(e);
            }
            l17: {
                IllegalArgumentException e;
                IllegalArgumentException cause;
                l18: {
                    l19: {
                        IllegalArgumentException error;
                        l20: {
                            try {
                                // Only three-argument messages get a third value: codes 1 and 2
                                // share one string, code 3 has its own and the default covers the
                                // rest; codes 4 and 5 leave it out.
                                switch (code) {
                                    case 1:
                                    case 2:
                                        break;
                                    case 3:
                                        break l19;
                                    case 4:
                                    case 5:
                                        break l17;
                                    default:
                                        args[2] = d(1772066400 + 19489, -1772066400 - 4966, (int) seed);
                                        if (skip) {
                                            break;
                                        }
                                        break l17;
                                }
                            } catch (IllegalArgumentException fault) {
                                try {
                                    throw d(fault);
                                } catch (IllegalArgumentException problem) {
                                    error = problem;
                                    break l20;
                                }
                            }
                            try {
                                try {
                                    args[2] = d(1772066400 + 19494, -1772066400 - 15695, (int) seed);
                                    if (skip) {
                                        break l19;
                                    }
                                    break l17;
                                } catch (IllegalArgumentException fault) {
                                    error = fault;
                                }
                            } catch (IllegalArgumentException fault) {
                                e = fault;
                                break l18;
                            }
                        }
                        try {
                            throw d(error);
                        } catch (IllegalArgumentException fault) {
                            e = fault;
                            break l18;
                        }
                    }
                    try {
                        try {
                            args[2] = d(1772066400 + 19495, -1772066400 - 12329, (int) seed);
                            break l17;
                        } catch (IllegalArgumentException error) {
                            e = error;
                        }
                    } catch (IllegalArgumentException error) {
                        cause = error;
                        throw d(cause);
                    }
                }
                try {
                    throw d(e);
                } catch (IllegalArgumentException error) {
                    cause = error;
                }
                throw d(cause);
            }
            RuntimeException e;
            l22: {
                String message;
                try {
                    // String.format fills the placeholders; a mismatch between format and
                    // arguments would throw an IllegalFormatException instead.
                    message = String.format(format, args);
                    switch (code) {
                        case 4:
                        case 5:
                            break;
                        default:
                            e = new IllegalArgumentException(message);
                            break l22;
                    }
                } catch (IllegalArgumentException cause) {
                    throw d(cause);
                }
                e = new IllegalStateException(message);
            }
            // The exception built above is thrown, so callers never continue after b.
            throw e;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns its argument unchanged, so each throw d(x) in this class rethrows x itself.
     */
    private static Throwable d(Throwable e) {
        return e;
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String d(int index, int salt, int key) {
        // The slot is (index ^ key ^ 0xffff85c3) & 0xffff, so callers pass index and key values
        // whose combination lands on one of the 14 table positions.
        int slot = (index ^ key ^ 0xffff85c3) & 0xffff;
        // Decoding happens only the first time a slot is used; later calls return the cached
        // String.
        if (u[slot] == null) {
            char[] chars = q[slot].toCharArray();
            int mask;
            // The low byte of the first encoded character picks a base from a fixed 256-entry
            // table.
            switch (chars[0] & 0xff) {
                case 0: mask = 237; break;
                case 1: mask = 61; break;
                case 2: mask = 146; break;
                case 3: mask = 198; break;
                case 4: mask = 140; break;
                case 5: mask = 141; break;
                case 6: mask = 201; break;
                case 7: mask = 180; break;
                case 8: mask = 129; break;
                case 9: mask = 160; break;
                case 10: mask = 251; break;
                case 11: mask = 154; break;
                case 12: mask = 177; break;
                case 13: mask = 193; break;
                case 14: mask = 32; break;
                case 15: mask = 14; break;
                case 16: mask = 112; break;
                case 17: mask = 223; break;
                case 18: mask = 155; break;
                case 19: mask = 196; break;
                case 20: mask = 188; break;
                case 21: mask = 29; break;
                case 22: mask = 253; break;
                case 23: mask = 57; break;
                case 24: mask = 113; break;
                case 25: mask = 42; break;
                case 26: mask = 31; break;
                case 27: mask = 195; break;
                case 28: mask = 36; break;
                case 29: mask = 179; break;
                case 30: mask = 238; break;
                case 31: mask = 176; break;
                case 32: mask = 216; break;
                case 33: mask = 75; break;
                case 34: mask = 123; break;
                case 35: mask = 173; break;
                case 36: mask = 158; break;
                case 37: mask = 236; break;
                case 38: mask = 88; break;
                case 39: mask = 245; break;
                case 40: mask = 55; break;
                case 41: mask = 73; break;
                case 42: mask = 7; break;
                case 43: mask = 94; break;
                case 44: mask = 89; break;
                case 45: mask = 3; break;
                case 46: mask = 26; break;
                case 47: mask = 150; break;
                case 48: mask = 24; break;
                case 49: mask = 226; break;
                case 50: mask = 207; break;
                case 51: mask = 185; break;
                case 52: mask = 0; break;
                case 53: mask = 63; break;
                case 54: mask = 120; break;
                case 55: mask = 234; break;
                case 56: mask = 221; break;
                case 57: mask = 250; break;
                case 58: mask = 66; break;
                case 59: mask = 205; break;
                case 60: mask = 114; break;
                case 61: mask = 217; break;
                case 62: mask = 147; break;
                case 63: mask = 105; break;
                case 64: mask = 51; break;
                case 65: mask = 164; break;
                case 66: mask = 40; break;
                case 67: mask = 96; break;
                case 68: mask = 17; break;
                case 69: mask = 204; break;
                case 70: mask = 232; break;
                case 71: mask = 28; break;
                case 72: mask = 152; break;
                case 73: mask = 165; break;
                case 74: mask = 134; break;
                case 75: mask = 186; break;
                case 76: mask = 18; break;
                case 77: mask = 132; break;
                case 78: mask = 213; break;
                case 79: mask = 239; break;
                case 80: mask = 19; break;
                case 81: mask = 33; break;
                case 82: mask = 44; break;
                case 83: mask = 143; break;
                case 84: mask = 48; break;
                case 85: mask = 248; break;
                case 86: mask = 206; break;
                case 87: mask = 12; break;
                case 88: mask = 222; break;
                case 89: mask = 139; break;
                case 90: mask = 212; break;
                case 91: mask = 183; break;
                case 92: mask = 200; break;
                case 93: mask = 86; break;
                case 94: mask = 203; break;
                case 95: mask = 109; break;
                case 96: mask = 240; break;
                case 97: mask = 62; break;
                case 98: mask = 121; break;
                case 99: mask = 56; break;
                case 100: mask = 95; break;
                case 101: mask = 13; break;
                case 102: mask = 184; break;
                case 103: mask = 197; break;
                case 104: mask = 41; break;
                case 105: mask = 77; break;
                case 106: mask = 52; break;
                case 107: mask = 163; break;
                case 108: mask = 37; break;
                case 109: mask = 242; break;
                case 110: mask = 167; break;
                case 111: mask = 97; break;
                case 112: mask = 110; break;
                case 113: mask = 115; break;
                case 114: mask = 145; break;
                case 115: mask = 255; break;
                case 116: mask = 38; break;
                case 117: mask = 22; break;
                case 118: mask = 244; break;
                case 119: mask = 231; break;
                case 120: mask = 229; break;
                case 121: mask = 74; break;
                case 122: mask = 78; break;
                case 123: mask = 192; break;
                case 124: mask = 47; break;
                case 125: mask = 93; break;
                case 126: mask = 220; break;
                case 127: mask = 209; break;
                case 128: mask = 16; break;
                case 129: mask = 241; break;
                case 130: mask = 107; break;
                case 131: mask = 15; break;
                case 132: mask = 6; break;
                case 133: mask = 127; break;
                case 134: mask = 54; break;
                case 135: mask = 218; break;
                case 136: mask = 104; break;
                case 137: mask = 172; break;
                case 138: mask = 249; break;
                case 139: mask = 210; break;
                case 140: mask = 10; break;
                case 141: mask = 69; break;
                case 142: mask = 49; break;
                case 143: mask = 80; break;
                case 144: mask = 169; break;
                case 145: mask = 208; break;
                case 146: mask = 9; break;
                case 147: mask = 21; break;
                case 148: mask = 137; break;
                case 149: mask = 4; break;
                case 150: mask = 90; break;
                case 151: mask = 168; break;
                case 152: mask = 227; break;
                case 153: mask = 233; break;
                case 154: mask = 194; break;
                case 155: mask = 175; break;
                case 156: mask = 254; break;
                case 157: mask = 246; break;
                case 158: mask = 101; break;
                case 159: mask = 87; break;
                case 160: mask = 189; break;
                case 161: mask = 70; break;
                case 162: mask = 243; break;
                case 163: mask = 144; break;
                case 164: mask = 34; break;
                case 165: mask = 58; break;
                case 166: mask = 181; break;
                case 167: mask = 46; break;
                case 168: mask = 20; break;
                case 169: mask = 124; break;
                case 170: mask = 67; break;
                case 171: mask = 1; break;
                case 172: mask = 162; break;
                case 173: mask = 156; break;
                case 174: mask = 79; break;
                case 175: mask = 202; break;
                case 176: mask = 68; break;
                case 177: mask = 219; break;
                case 178: mask = 190; break;
                case 179: mask = 118; break;
                case 180: mask = 126; break;
                case 181: mask = 91; break;
                case 182: mask = 224; break;
                case 183: mask = 8; break;
                case 184: mask = 225; break;
                case 185: mask = 211; break;
                case 186: mask = 142; break;
                case 187: mask = 119; break;
                case 188: mask = 39; break;
                case 189: mask = 65; break;
                case 190: mask = 136; break;
                case 191: mask = 99; break;
                case 192: mask = 161; break;
                case 193: mask = 106; break;
                case 194: mask = 122; break;
                case 195: mask = 116; break;
                case 196: mask = 85; break;
                case 197: mask = 130; break;
                case 198: mask = 138; break;
                case 199: mask = 230; break;
                case 200: mask = 117; break;
                case 201: mask = 187; break;
                case 202: mask = 83; break;
                case 203: mask = 215; break;
                case 204: mask = 214; break;
                case 205: mask = 252; break;
                case 206: mask = 25; break;
                case 207: mask = 166; break;
                case 208: mask = 153; break;
                case 209: mask = 98; break;
                case 210: mask = 23; break;
                case 211: mask = 191; break;
                case 212: mask = 35; break;
                case 213: mask = 27; break;
                case 214: mask = 125; break;
                case 215: mask = 247; break;
                case 216: mask = 64; break;
                case 217: mask = 151; break;
                case 218: mask = 60; break;
                case 219: mask = 103; break;
                case 220: mask = 76; break;
                case 221: mask = 82; break;
                case 222: mask = 133; break;
                case 223: mask = 157; break;
                case 224: mask = 43; break;
                case 225: mask = 108; break;
                case 226: mask = 159; break;
                case 227: mask = 178; break;
                case 228: mask = 111; break;
                case 229: mask = 45; break;
                case 230: mask = 2; break;
                case 231: mask = 100; break;
                case 232: mask = 71; break;
                case 233: mask = 170; break;
                case 234: mask = 148; break;
                case 235: mask = 199; break;
                case 236: mask = 228; break;
                case 237: mask = 149; break;
                case 238: mask = 72; break;
                case 239: mask = 135; break;
                case 240: mask = 182; break;
                case 241: mask = 171; break;
                case 242: mask = 59; break;
                case 243: mask = 128; break;
                case 244: mask = 11; break;
                case 245: mask = 50; break;
                case 246: mask = 84; break;
                case 247: mask = 131; break;
                case 248: mask = 30; break;
                case 249: mask = 102; break;
                case 250: mask = 81; break;
                case 251: mask = 174; break;
                case 252: mask = 235; break;
                case 253: mask = 53; break;
                case 254: mask = 5; break;
                default: mask = 92; break;
            }
            int base = mask;
            int mixed;
            // salt ^ key gives two running keys: its low byte minus the base for even positions
            // and its second byte minus the base for odd ones, each wrapped into 0–255; for
            // example a low byte of 10 with a base of 20 gives -10 + 256 = 246.
            int even = ((mixed = salt ^ key) & 0xff) - base;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - base;
            if (odd < 0) {
                odd += 256;
            }
            // Even and odd positions alternate between the two running keys, so each key only
            // changes at every second character.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ even);
                    // After each character its running key is rotated right by 3 within 8 bits and
                    // XORed with the decoded character; for example 1 rotates to 32 before the
                    // XOR.
                    even = ((even >>> 3 | even << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interning lets equal decoded strings share one instance; storing it in u makes the
            // next call skip decoding.
            u[slot] = new String(chars).intern();
        }
        return u[slot];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so any Throwable, checked or not, leaves
        // a method that declares no throws clause.
        throw (T) thrown;
    }

    // Calls the superclass implementation of P(C, boolean, long).
    private Lg super$P(com.intellij.ide.L.C connector, boolean force, long key) {
        // Gives code in this class a direct route to the superclass P, used by the override of P
        // to delegate.
        return super.P(connector, force, key);
    }
}
