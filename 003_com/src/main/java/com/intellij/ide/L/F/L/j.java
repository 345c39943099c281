package com.intellij.ide.L.F.L;

import com.intellij.P.I.F;
import com.intellij.ide.L.F.Pq;
import com.intellij.ide.L.L.B;
import com.intellij.ide.L.Z;
import com.intellij.ide.L.e;
import com.jetbrains.codeWithMe.model.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class j extends R {
    @NotNull
    protected final com.intellij.ide.L.r n;
    protected final Pq w;
    private boolean I;
    private static final String[] i;
    private static final String[] j;

    // Unpacks the encoded string table; entries are decoded on demand by d.
    static {
        String[] decrypted = new String[14];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '>';
        int offset = -1;
        chunks: while (true) {
            int seed = 9;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int chunkSeed = seed;
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= position) {
                            String value = new String(chars).intern();
                            switch (currentPhase) {
                                case 0:
                                    decrypted[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    i = decrypted;
                                    j = new String[14];
                                    break chunks;
                                default:
                                    decrypted[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue chunks;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0007';
                                    offset = -1;
                                    break;
                            }
                            seed = 97;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            phase = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int xorSeed = chunkSeed;
                    int target = position;
                    while (true) {
                        char original = chars[target];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 63;
                                break;
                            case 1:
                                mask = 55;
                                break;
                            case 2:
                                mask = 88;
                                break;
                            case 3:
                                mask = 91;
                                break;
                            case 4:
                                mask = 90;
                                break;
                            case 5:
                                mask = 14;
                                break;
                            default:
                                mask = 97;
                                break;
                        }
                        chars[target] = (char) (original ^ (xorSeed ^ mask));
                        position++;
                        if (chunkSeed != 0) {
                            checkDone = true;
                            break;
                        }
                        xorSeed = chunkSeed;
                        target = chunkSeed;
                    }
                }
            }
        }
    }

    protected j(@NotNull com.intellij.ide.L.r channel, @NotNull Z context, @NotNull long binding,
            @NotNull Pq pendingGate, @NotNull com.intellij.ide.L.F.l siteLabel) {
        super(siteLabel, binding ^ 0x2f738bca163eL);
        long signalToken = binding ^ 0x6bc3361ec9bL;
        long sessionTagCount = binding ^ 0x7a4aa65fb3eeL;
        long repeatSeed = binding ^ 0x4a1c45f9432fL;
        long generation = binding ^ 0xd8f22ffed76L;
        long resolvedKind = binding ^ 0x5ce25ea7afd5L;
        long moduleId = resolvedKind >>> 16;
        int moduleCode = (int) (resolvedKind << 48 >>> 48);
        if (channel == null) {
            b(0);
        }
        if (context == null) {
            b(1);
        }
        if (pendingGate == null) {
            b(2);
        }
        if (siteLabel == null) {
            b(3);
        }
        try {
            this.n = channel;
            this.w = pendingGate;
            Object[] args = c.a(c.c(2054094366866801050L, binding).get(null), null, signalToken);
            Method method = c.d(2057470208660947871L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(2052691186337081115L, binding).get(null), null, signalToken);
            method = c.d(2057470208660947871L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(2055663855860107298L, binding).get(null), sessionTagCount, null);
            method = c.d(2073663045000174665L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(2056122660779192128L, binding).get(null), c.c(2052691186337081115L, binding).get(null),
                    c.c(2054094366866801050L, binding).get(null), (BiFunction<D, D, D>) (ix, feed) -> {
                try {
                    long token = 19813619726266L;
                    int[] guard = f.P();
                    if (guard == null) {
                        return feed;
                    }
                    if (feed != null) {
                        c.c(-896297637273169266L, token).setBoolean(this, true);
                        return feed;
                    }
                    c.c(-896297637273169266L, token).setBoolean(this, false);
                    return ix;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, repeatSeed);
            method = c.d(2045414986605037604L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(2056122660779192128L, binding).get(null), (Consumer<D>) message -> {
                try {
                    long token = 131125095652314L;
                    long resyncToken = token ^ 0x42eae92a9b6L;
                    if (message != null) {
                        return;
                    }
                    f kind;
                    if (c.c(6912976263291551470L, token).getBoolean(this)) {
                        kind = (f) c.c(6461708216081925303L, token).get(null);
                    } else {
                        kind = (f) c.c(6436098312612422198L, token).get(null);
                    }
                    Object[] callArgs = c.a(kind, null, resyncToken);
                    Method call = c.d(6458329895085541042L, token);
                    try {
                        call.invoke(this, callArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, generation);
            method = c.d(2071599958900351989L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(2060639360468269986L, binding).get(null), c.c(2057739001044432088L, binding).get(null),
                    moduleId, (char) moduleCode, (Function<Z, r>) this::P);
            method = c.d(2046002976783068380L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(2057405187208487956L, binding).get(null), sessionTagCount, null);
            method = c.d(2073663045000174665L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(2060639360468269986L, binding).get(null), (Consumer<r>) it -> {
                try {
                    long token = 99421444138329L;
                    long requestToken = token ^ 0x23d344550d72L;
                    long presetToken = token ^ 0x136a0df674dL;
                    long bindToken = token ^ 0x55f590cfc840L;
                    int[] guard = f.P();
                    Object agreement = it;
                    if (guard != null) {
                        Object[] callArgs = c.a(requestToken);
                        Method call = c.d(7433447736960310157L, token);
                        boolean handled;
                        try {
                            handled = (Boolean) call.invoke(agreement, callArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (handled) {
                            return;
                        }
                        callArgs = c.a(presetToken);
                        call = c.d(7437337000016741870L, token);
                        try {
                            agreement = call.invoke(it, callArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    if (agreement != null) {
                        Object[] callArgs = c.a(c.c(7431907654534684602L, token).get(null), bindToken, null);
                        Method call = c.d(7451502667639515111L, token);
                        try {
                            call.invoke(this, callArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, generation);
            method = c.d(2071599958900351989L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(2090069702998121661L, binding).get(null), c.c(2057405187208487956L, binding).get(null),
                    moduleId, (char) moduleCode, (Function<F, Runnable>) agreement -> agreement != null ? () -> {
                try {
                    long token = 49589167069569L;
                    long instanceToken = token ^ 0x38385f573097L;
                    Object[] callArgs = c.a(instanceToken >>> 16, (char) (int) (instanceToken << 48 >>> 48));
                    Method call = c.d(2141181382165304379L, token);
                    try {
                        call.invoke(this, callArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            } : null);
            method = c.d(2046002976783068380L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(2057739001044432088L, binding).get(null), sessionTagCount, context);
            method = c.d(2073663045000174665L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(2048786623693111603L, binding).get(null), c.c(2057739001044432088L, binding).get(null),
                    moduleId, (char) moduleCode, (Function<Z, String>) it -> {
                try {
                    long token = 40294796963801L;
                    Object[] callArgs = c.a(it, pendingGate, token ^ 0x6f99ba73a301L);
                    Method call = c.d(3165178840899278595L, token);
                    try {
                        return (String) call.invoke(null, callArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            method = c.d(2046002976783068380L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    protected final r<F> P(@NotNull Z it) {
        try {
            long token = 90826803427993L;
            long session2Token = token ^ 0x73db107dc45fL;
            int[] guard = f.P();
            if (guard != null && it == null) {
                Object[] args = c.a(4);
                Method method = c.d(-4707337757835403975L, token);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            Object[] args = c.a(it, session2Token, c.c(-5122345664588722813L, token).get(this));
            Method method = c.d(-5090920219373552939L, token);
            Object resolved;
            try {
                resolved = method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(resolved);
            method = c.d(-5122395385491781647L, token);
            try {
                return (r) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    public static F P(@NotNull Z input, @NotNull long binding, @NotNull Pq session2) {
        try {
            long token = binding ^ 0x6e80b688c100L;
            int[] guard = f.P();
            if (input == null) {
                Object[] args = c.a(5);
                Method method = c.d(8859529229106288998L, binding);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            Object result = session2;
            if (guard != null) {
                if (result == null) {
                    Object[] args = c.a(6);
                    Method method = c.d(8859529229106288998L, binding);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                Object[] args = c.a(token, input);
                Method method = c.d(8997096365545301816L, binding);
                Object raw;
                try {
                    raw = method.invoke(session2, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                args = c.a(raw);
                method = c.d(8975963955166522204L, binding);
                Object wrapped;
                try {
                    wrapped = method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                args = c.a((Function<e, F>) future -> {
                    try {
                        long lambdaToken = 82705567096154L;
                        Object[] callArgs = c.a(lambdaToken ^ 0x4ecf75bc5cL);
                        Method call = c.d(-7195701614468622309L, lambdaToken);
                        try {
                            return (F) call.invoke(future, callArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                method = c.d(8976065701633806296L, binding);
                Object mapped;
                try {
                    mapped = method.invoke(wrapped, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                args = c.a(null);
                method = c.d(9067393298123007322L, binding);
                try {
                    result = method.invoke(mapped, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return (F) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    protected static String P(Z data, @NotNull Pq session2, long metric) {
        try {
            int[] guard = f.P();
            Object result = session2;
            if (metric >= 0L) {
                if (guard != null && result == null) {
                    Object[] args = c.a(7);
                    Method method = c.d(-8580143884036084872L, metric);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                Object[] args = c.a(data);
                Method method = c.d(-8148626264680684603L, metric);
                try {
                    result = method.invoke(result, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return (String) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void l(long token, char key) {
        try {
            long fullToken = token << 16 | (long) key << 48 >>> 48;
            long inviteToken = fullToken ^ 0x4acec59c8a7L;
            long dispatchToken = fullToken ^ 0x1ab874f4840fL;
            Object sessionKey = c.c(3132742163969674307L, fullToken).get(null);
            Object[] args = c.a(c.c(3128946137586766837L, fullToken).get(null), inviteToken);
            Method method = c.d(3123586413384738339L, fullToken);
            Object agreement;
            try {
                agreement = method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a((F) agreement);
            method = c.d(3127432404144493694L, fullToken);
            Object pendingGate;
            try {
                pendingGate = method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(sessionKey, dispatchToken, pendingGate);
            method = c.d(3109244609410902952L, fullToken);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            args = c.a(c.c(3128946137586766837L, fullToken).get(null), dispatchToken, null);
            method = c.d(3109244609410902952L, fullToken);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    boolean L_4(long binding) {
        try {
            long guestToken = binding ^ 0x21cc31da6448L;
            long callerToken = binding ^ 0x69121c36e6b1L;
            Object[] args = c.a(c.c(-8682716699875545130L, binding).get(null), guestToken);
            Method method = c.d(-8667722651687777588L, binding);
            Object found;
            try {
                found = method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Z id = (Z) found;
            Object holder = c.c(-8680223069080161565L, binding).get(this);
            args = c.a(callerToken);
            method = c.d(-8655379349206521745L, binding);
            Z other;
            try {
                other = (Z) method.invoke(holder, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return id.equals(other);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public boolean F_3(long binding) {
        try {
            long checkToken = binding ^ 0x728984ff9862L;
            int[] guard = f.P();
            Object[] args = c.a(checkToken);
            Method method = c.d(2299772349320359677L, binding);
            boolean ready;
            try {
                ready = (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (binding >= 0L && guard != null && ready) {
                Object holder = c.c(2299665763086590246L, binding).get(this);
                args = c.d();
                method = c.d(2303963408100654822L, binding);
                try {
                    ready = (Boolean) method.invoke(holder, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return ready;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    void P(@NotNull long binding, @NotNull B dispatcher) {
        try {
            long requestToken = binding ^ 0x1e571028ab72L;
            long responseToken = binding ^ 0x218fb95f8392L;
            int[] guard = f.P();
            if (dispatcher == null) {
                Object[] args = c.a(8);
                Method method = c.d(3079989023393532203L, binding);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            Object message = guard;
            if (binding > 0L) {
                if (guard != null) {
                    Object[] args = c.a(requestToken);
                    Method method = c.d(3240905195983887853L, binding);
                    boolean allowed;
                    try {
                        allowed = (Boolean) method.invoke(this, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (!allowed) {
                        return;
                    }
                }
                message = c.c(3237656365982801605L, binding).get(null);
            }
            Object[] args = c.a(message, responseToken, dispatcher);
            Method method = c.d(3223304409615641653L, binding);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the IllegalArgumentException for a null required argument; mode identifies the call site.
    private static void b(int mode) {
        long statusToken = 63778337323241L;
        int[] guard = f.P();
        String message = d(1926991140 + (char) -17459, -1926991140 + -(char) -7387, (int) statusToken);
        Object[] bindings = new Object[3];
        if (guard != null) {
            switch (mode) {
                case 1:
                    bindings[0] = d(1926991140 + (char) -17457, 1926991140 + (char) -20375, (int) statusToken);
                    break;
                case 2:
                    bindings[0] = d(1926991140 + (char) -17458, 1926991140 + (char) -9872, (int) statusToken);
                    break;
                case 3:
                    bindings[0] = d(1926991140 + (char) -17455, -1926991140 + -(char) -26250, (int) statusToken);
                    break;
                case 4:
                case 5:
                    bindings[0] = d(1926991140 + (char) -17456, -1926991140 + -(char) -22120, (int) statusToken);
                    break;
                case 6:
                case 7:
                    bindings[0] = d(1926991140 + (char) -17453, -1926991140 + -(char) -4630, (int) statusToken);
                    break;
                case 8:
                    bindings[0] = d(1926991140 + (char) -17454, -1926991140 + -(char) -14518, (int) statusToken);
                    break;
                default:
                    bindings[0] = d(1926991140 + (char) -17460, -1926991140 + -(char) -21911, (int) statusToken);
                    break;
            }
        }

        bindings[1] = d(1926991140 + (char) -17451, 1926991140 + (char) -16945, (int) statusToken);

        if (guard != null) {
            switch (mode) {
                case 4:
                    bindings[2] = d(1926991140 + (char) -17449, -1926991140 + -(char) -9168, (int) statusToken);
                    break;
                case 5:
                case 6:
                    bindings[2] = d(1926991140 + (char) -17450, -1926991140 + -(char) -19195, (int) statusToken);
                    break;
                case 7:
                    bindings[2] = d(1926991140 + (char) -17447, -1926991140 + -(char) -26019, (int) statusToken);
                    break;
                case 8:
                    bindings[2] = d(1926991140 + (char) -17448, -1926991140 + -(char) -28693, (int) statusToken);
                    break;
                default:
                    bindings[2] = d(1926991140 + (char) -17452, 1926991140 + (char) -24150, (int) statusToken);
                    break;
            }
        }

        String result = String.format(message, bindings);
        throw new IllegalArgumentException(result);
    }

    // Decodes the string table entry selected by the keys and caches it.
    private static String d(int index, int seed, int salt) {
        int slot = (index ^ salt ^ 0xffffb018) & 0xffff;
        if (j[slot] == null) {
            char[] chars = i[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 170;
                    break;
                case 1:
                    shift = 4;
                    break;
                case 2:
                    shift = 179;
                    break;
                case 3:
                    shift = 210;
                    break;
                case 4:
                    shift = 87;
                    break;
                case 5:
                    shift = 75;
                    break;
                case 6:
                    shift = 102;
                    break;
                case 7:
                    shift = 113;
                    break;
                case 8:
                    shift = 205;
                    break;
                case 9:
                    shift = 104;
                    break;
                case 10:
                    shift = 215;
                    break;
                case 11:
                    shift = 93;
                    break;
                case 12:
                    shift = 198;
                    break;
                case 13:
                    shift = 48;
                    break;
                case 14:
                    shift = 15;
                    break;
                case 15:
                    shift = 50;
                    break;
                case 16:
                    shift = 10;
                    break;
                case 17:
                    shift = 33;
                    break;
                case 18:
                    shift = 44;
                    break;
                case 19:
                    shift = 28;
                    break;
                case 20:
                    shift = 177;
                    break;
                case 21:
                    shift = 138;
                    break;
                case 22:
                    shift = 155;
                    break;
                case 23:
                    shift = 135;
                    break;
                case 24:
                    shift = 154;
                    break;
                case 25:
                    shift = 160;
                    break;
                case 26:
                    shift = 95;
                    break;
                case 27:
                    shift = 194;
                    break;
                case 28:
                    shift = 67;
                    break;
                case 29:
                    shift = 231;
                    break;
                case 30:
                    shift = 145;
                    break;
                case 31:
                    shift = 249;
                    break;
                case 32:
                    shift = 248;
                    break;
                case 33:
                    shift = 19;
                    break;
                case 34:
                    shift = 16;
                    break;
                case 35:
                    shift = 152;
                    break;
                case 36:
                    shift = 43;
                    break;
                case 37:
                    shift = 250;
                    break;
                case 38:
                    shift = 245;
                    break;
                case 39:
                    shift = 162;
                    break;
                case 40:
                    shift = 156;
                    break;
                case 41:
                    shift = 178;
                    break;
                case 42:
                    shift = 204;
                    break;
                case 43:
                    shift = 54;
                    break;
                case 44:
                    shift = 207;
                    break;
                case 45:
                    shift = 184;
                    break;
                case 46:
                    shift = 206;
                    break;
                case 47:
                    shift = 246;
                    break;
                case 48:
                    shift = 253;
                    break;
                case 49:
                    shift = 31;
                    break;
                case 50:
                    shift = 224;
                    break;
                case 51:
                    shift = 17;
                    break;
                case 52:
                    shift = 226;
                    break;
                case 53:
                    shift = 125;
                    break;
                case 54:
                    shift = 23;
                    break;
                case 55:
                    shift = 197;
                    break;
                case 56:
                    shift = 52;
                    break;
                case 57:
                    shift = 51;
                    break;
                case 58:
                    shift = 65;
                    break;
                case 59:
                    shift = 115;
                    break;
                case 60:
                    shift = 202;
                    break;
                case 61:
                    shift = 233;
                    break;
                case 62:
                    shift = 211;
                    break;
                case 63:
                    shift = 191;
                    break;
                case 64:
                    shift = 103;
                    break;
                case 65:
                    shift = 83;
                    break;
                case 66:
                    shift = 110;
                    break;
                case 67:
                    shift = 63;
                    break;
                case 68:
                    shift = 230;
                    break;
                case 69:
                    shift = 199;
                    break;
                case 70:
                    shift = 240;
                    break;
                case 71:
                    shift = 189;
                    break;
                case 72:
                    shift = 78;
                    break;
                case 73:
                    shift = 120;
                    break;
                case 74:
                    shift = 126;
                    break;
                case 75:
                    shift = 98;
                    break;
                case 76:
                    shift = 227;
                    break;
                case 77:
                    shift = 238;
                    break;
                case 78:
                    shift = 94;
                    break;
                case 79:
                    shift = 213;
                    break;
                case 80:
                    shift = 175;
                    break;
                case 81:
                    shift = 124;
                    break;
                case 82:
                    shift = 217;
                    break;
                case 83:
                    shift = 203;
                    break;
                case 84:
                    shift = 55;
                    break;
                case 85:
                    shift = 144;
                    break;
                case 86:
                    shift = 247;
                    break;
                case 87:
                    shift = 140;
                    break;
                case 88:
                    shift = 134;
                    break;
                case 89:
                    shift = 254;
                    break;
                case 90:
                    shift = 232;
                    break;
                case 91:
                    shift = 34;
                    break;
                case 92:
                    shift = 244;
                    break;
                case 93:
                    shift = 108;
                    break;
                case 94:
                    shift = 53;
                    break;
                case 95:
                    shift = 32;
                    break;
                case 96:
                    shift = 168;
                    break;
                case 97:
                    shift = 209;
                    break;
                case 98:
                    shift = 71;
                    break;
                case 99:
                    shift = 84;
                    break;
                case 100:
                    shift = 112;
                    break;
                case 101:
                    shift = 91;
                    break;
                case 102:
                    shift = 241;
                    break;
                case 103:
                    shift = 40;
                    break;
                case 104:
                    shift = 176;
                    break;
                case 105:
                    shift = 219;
                    break;
                case 106:
                    shift = 158;
                    break;
                case 107:
                    shift = 163;
                    break;
                case 108:
                    shift = 77;
                    break;
                case 109:
                    shift = 188;
                    break;
                case 110:
                    shift = 137;
                    break;
                case 111:
                    shift = 142;
                    break;
                case 112:
                    shift = 35;
                    break;
                case 113:
                    shift = 99;
                    break;
                case 114:
                    shift = 12;
                    break;
                case 115:
                    shift = 29;
                    break;
                case 116:
                    shift = 109;
                    break;
                case 117:
                    shift = 201;
                    break;
                case 118:
                    shift = 85;
                    break;
                case 119:
                    shift = 30;
                    break;
                case 120:
                    shift = 141;
                    break;
                case 121:
                    shift = 57;
                    break;
                case 122:
                    shift = 167;
                    break;
                case 123:
                    shift = 252;
                    break;
                case 124:
                    shift = 39;
                    break;
                case 125:
                    shift = 56;
                    break;
                case 126:
                    shift = 69;
                    break;
                case 127:
                    shift = 5;
                    break;
                case 128:
                    shift = 26;
                    break;
                case 129:
                    shift = 72;
                    break;
                case 130:
                    shift = 187;
                    break;
                case 131:
                    shift = 11;
                    break;
                case 132:
                    shift = 239;
                    break;
                case 133:
                    shift = 80;
                    break;
                case 134:
                    shift = 169;
                    break;
                case 135:
                    shift = 129;
                    break;
                case 136:
                    shift = 59;
                    break;
                case 137:
                    shift = 212;
                    break;
                case 138:
                    shift = 82;
                    break;
                case 139:
                    shift = 46;
                    break;
                case 140:
                    shift = 166;
                    break;
                case 141:
                    shift = 90;
                    break;
                case 142:
                    shift = 25;
                    break;
                case 143:
                    shift = 74;
                    break;
                case 144:
                    shift = 133;
                    break;
                case 145:
                    shift = 123;
                    break;
                case 146:
                    shift = 24;
                    break;
                case 147:
                    shift = 182;
                    break;
                case 148:
                    shift = 147;
                    break;
                case 149:
                    shift = 132;
                    break;
                case 150:
                    shift = 118;
                    break;
                case 151:
                    shift = 49;
                    break;
                case 152:
                    shift = 164;
                    break;
                case 153:
                    shift = 114;
                    break;
                case 154:
                    shift = 119;
                    break;
                case 155:
                    shift = 218;
                    break;
                case 156:
                    shift = 21;
                    break;
                case 157:
                    shift = 111;
                    break;
                case 158:
                    shift = 223;
                    break;
                case 159:
                    shift = 70;
                    break;
                case 160:
                    shift = 81;
                    break;
                case 161:
                    shift = 196;
                    break;
                case 162:
                    shift = 106;
                    break;
                case 163:
                    shift = 76;
                    break;
                case 164:
                    shift = 183;
                    break;
                case 165:
                    shift = 73;
                    break;
                case 166:
                    shift = 96;
                    break;
                case 167:
                    shift = 121;
                    break;
                case 168:
                    shift = 127;
                    break;
                case 169:
                    shift = 165;
                    break;
                case 170:
                    shift = 237;
                    break;
                case 171:
                    shift = 42;
                    break;
                case 172:
                    shift = 64;
                    break;
                case 173:
                    shift = 190;
                    break;
                case 174:
                    shift = 235;
                    break;
                case 175:
                    shift = 38;
                    break;
                case 176:
                    shift = 181;
                    break;
                case 177:
                    shift = 225;
                    break;
                case 178:
                    shift = 171;
                    break;
                case 179:
                    shift = 143;
                    break;
                case 180:
                    shift = 36;
                    break;
                case 181:
                    shift = 101;
                    break;
                case 182:
                    shift = 100;
                    break;
                case 183:
                    shift = 130;
                    break;
                case 184:
                    shift = 128;
                    break;
                case 185:
                    shift = 88;
                    break;
                case 186:
                    shift = 7;
                    break;
                case 187:
                    shift = 214;
                    break;
                case 188:
                    shift = 242;
                    break;
                case 189:
                    shift = 86;
                    break;
                case 190:
                    shift = 234;
                    break;
                case 191:
                    shift = 172;
                    break;
                case 192:
                    shift = 89;
                    break;
                case 193:
                    shift = 195;
                    break;
                case 194:
                    shift = 251;
                    break;
                case 195:
                    shift = 116;
                    break;
                case 196:
                    shift = 1;
                    break;
                case 197:
                    shift = 157;
                    break;
                case 198:
                    shift = 58;
                    break;
                case 199:
                    shift = 173;
                    break;
                case 200:
                    shift = 192;
                    break;
                case 201:
                    shift = 208;
                    break;
                case 202:
                    shift = 220;
                    break;
                case 203:
                    shift = 228;
                    break;
                case 204:
                    shift = 149;
                    break;
                case 205:
                    shift = 150;
                    break;
                case 206:
                    shift = 136;
                    break;
                case 207:
                    shift = 153;
                    break;
                case 208:
                    shift = 41;
                    break;
                case 209:
                    shift = 18;
                    break;
                case 210:
                    shift = 97;
                    break;
                case 211:
                    shift = 37;
                    break;
                case 212:
                    shift = 146;
                    break;
                case 213:
                    shift = 6;
                    break;
                case 214:
                    shift = 92;
                    break;
                case 215:
                    shift = 60;
                    break;
                case 216:
                    shift = 27;
                    break;
                case 217:
                    shift = 216;
                    break;
                case 218:
                    shift = 22;
                    break;
                case 219:
                    shift = 174;
                    break;
                case 220:
                    shift = 20;
                    break;
                case 221:
                    shift = 221;
                    break;
                case 222:
                    shift = 68;
                    break;
                case 223:
                    shift = 14;
                    break;
                case 224:
                    shift = 117;
                    break;
                case 225:
                    shift = 66;
                    break;
                case 226:
                    shift = 180;
                    break;
                case 227:
                    shift = 105;
                    break;
                case 228:
                    shift = 47;
                    break;
                case 229:
                    shift = 79;
                    break;
                case 230:
                    shift = 9;
                    break;
                case 231:
                    shift = 161;
                    break;
                case 232:
                    shift = 8;
                    break;
                case 233:
                    shift = 229;
                    break;
                case 234:
                    shift = 0;
                    break;
                case 235:
                    shift = 193;
                    break;
                case 236:
                    shift = 131;
                    break;
                case 237:
                    shift = 236;
                    break;
                case 238:
                    shift = 62;
                    break;
                case 239:
                    shift = 222;
                    break;
                case 240:
                    shift = 186;
                    break;
                case 241:
                    shift = 2;
                    break;
                case 242:
                    shift = 139;
                    break;
                case 243:
                    shift = 200;
                    break;
                case 244:
                    shift = 13;
                    break;
                case 245:
                    shift = 159;
                    break;
                case 246:
                    shift = 61;
                    break;
                case 247:
                    shift = 148;
                    break;
                case 248:
                    shift = 107;
                    break;
                case 249:
                    shift = 45;
                    break;
                case 250:
                    shift = 255;
                    break;
                case 251:
                    shift = 3;
                    break;
                case 252:
                    shift = 122;
                    break;
                case 253:
                    shift = 243;
                    break;
                case 254:
                    shift = 151;
                    break;
                default:
                    shift = 185;
                    break;
            }
            int mixed = seed ^ salt;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                char original = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            j[slot] = new String(chars).intern();
        }
        return j[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
