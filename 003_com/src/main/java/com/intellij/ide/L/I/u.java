package com.intellij.ide.L.I;

import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class u {
    @NotNull
    private final com.intellij.ide.L.C L;
    @NotNull
    private final Collection<com.intellij.ide.L.m<?>> P;
    @Nullable
    private volatile com.intellij.ide.L.m<?> F;
    final U this$0;
    private static final String[] a;
    private static final String[] c_2;

    static {
        String[] decoded = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0003';
        int offset = -1;
        outer: while (true) {
            int seed = 45;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] buffer = chunk.toCharArray();
                int limit = buffer.length;
                int pos = 0;
                int ready;
                if (limit <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    if (ready != 0) {
                        if (limit <= pos) {
                            String value = new String(buffer).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    a = decoded;
                                    c_2 = new String[15];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\n';
                                    offset = -1;
                                    break;
                            }
                            seed = 113;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    int mix = seed;
                    int index = pos;
                    while (true) {
                        int mask;
                        switch (pos % 7) {
                            case 0:
                                mask = 39;
                                break;
                            case 1:
                                mask = 44;
                                break;
                            case 2:
                                mask = 115;
                                break;
                            case 3:
                                mask = 18;
                                break;
                            case 4:
                                mask = 121;
                                break;
                            case 5:
                                mask = 29;
                                break;
                            default:
                                mask = 34;
                                break;
                        }
                        buffer[index] = (char) (buffer[index] ^ (mix ^ mask));
                        pos++;
                        if (seed != 0) {
                            ready = 1;
                            break;
                        }
                        mix = seed;
                        index = seed;
                    }
                }
            }
        }
    }

    u(@NotNull U environment, com.intellij.ide.L.C session, long seed) {
        this(environment, requireSession(session), List.of(new Pc(session, seed ^ 0x11bf94d3a700L, environment),
                new Pb(environment, session, seed ^ 0x75b24573caf2L), new P_(seed ^ 0x3b569314ec8fL, session, environment),
                new Py(session, seed ^ 0x5def2f6c4f12L)), seed ^ 0x51f8f7de1d2cL);
    }

    // Reports a null session before the default handlers are created.
    private static com.intellij.ide.L.C requireSession(com.intellij.ide.L.C session) {
        if (session == null) {
            P(0);
        }
        return session;
    }

    protected u(@NotNull U environment, @NotNull com.intellij.ide.L.C session, Collection handlers, long seed) {
        try {
            long stateKey = seed ^ 0x1456c7d3adbaL;
            long firstCheckKey = seed ^ 0x22e096c6a275L;
            long secondCheckKey = seed ^ 0xbf89b92b7a8L;
            long overrideKey = seed ^ 0x3e93b7ccfcb9L;
            boolean flag = U.D();
            if (session == null) {
                P(1);
            }
            if (handlers == null) {
                P(2);
            }
            this$0 = environment;
            L = session;
            Object[] stateArgs = c.a(stateKey);
            Method stateMethod = c.d(5856775077130686551L, seed);
            Object state;
            try {
                state = stateMethod.invoke(session, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] checkArgs = c.a(firstCheckKey);
            Method checkMethod = c.d(5900943283819135946L, seed);
            boolean enabled;
            try {
                enabled = (Boolean) checkMethod.invoke(state, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flag) {
                if (!enabled) {
                    Object[] viewArgs = c.d();
                    Method viewMethod = c.d(5900859834480092605L, seed);
                    Object view;
                    try {
                        view = viewMethod.invoke(handlers, viewArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] filterArgs = c.a((Predicate<com.intellij.ide.L.m>) u::P);
                    Method filterMethod = c.d(5901839364434917977L, seed);
                    Object filtered;
                    try {
                        filtered = filterMethod.invoke(view, filterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] collectArgs = c.d();
                    Method collectMethod = c.d(5901069250290217318L, seed);
                    try {
                        handlers = (List) collectMethod.invoke(filtered, collectArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] refreshArgs = c.a(stateKey);
                Method refreshMethod = c.d(5856775077130686551L, seed);
                try {
                    state = refreshMethod.invoke(session, refreshArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondCheckArgs = c.a(secondCheckKey);
                Method secondCheckMethod = c.d(5901044086111413383L, seed);
                try {
                    enabled = (Boolean) secondCheckMethod.invoke(state, secondCheckArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!enabled) {
                Object[] viewArgs = c.d();
                Method viewMethod = c.d(5900859834480092605L, seed);
                Object view;
                try {
                    view = viewMethod.invoke(handlers, viewArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] filterArgs = c.a((Predicate<com.intellij.ide.L.m>) u::L);
                Method filterMethod = c.d(5901839364434917977L, seed);
                Object filtered;
                try {
                    filtered = filterMethod.invoke(view, filterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] collectArgs = c.d();
                Method collectMethod = c.d(5901069250290217318L, seed);
                try {
                    handlers = (List) collectMethod.invoke(filtered, collectArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Collection effective;
            try {
                Object[] latestArgs = c.a(stateKey);
                Method latestMethod = c.d(5856775077130686551L, seed);
                try {
                    state = latestMethod.invoke(session, latestArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] overrideArgs = c.a(overrideKey, state);
                Method overrideMethod = c.d(5901248086191829620L, seed);
                boolean overridden;
                try {
                    overridden = (Boolean) overrideMethod.invoke(null, overrideArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (overridden) {
                    Object[] replacementArgs = c.d();
                    Method replacementMethod = c.d(5877539726258192583L, seed);
                    try {
                        effective = (List) replacementMethod.invoke(null, replacementArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    effective = handlers;
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            P = effective;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public com.intellij.ide.L.Z P(long key, char keyLow) {
        try {
            long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
            long lookupKey = fullKey ^ 0xf6d8ef5bbf1L;
            try {
                Object source = c.c(5161238104225471346L, fullKey).get(this);
                Object[] args = c.a(lookupKey);
                Method method = c.d(5119584376930846236L, fullKey);
                com.intellij.ide.L.Z result;
                try {
                    result = (com.intellij.ide.L.Z) method.invoke(source, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && result == null) {
                    Object[] errorArgs = c.a(3);
                    Method reporter = c.d(5165298588329918126L, fullKey);
                    try {
                        reporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public String L(long key) {
        try {
            long sourceKey = key ^ 0x51cfe08a01e2L;
            long sourceKeyHigh = sourceKey >>> 16;
            int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
            long valueKey = key ^ 0x4c405138eafeL;
            long valueKeyHigh = valueKey >>> 16;
            int valueKeyLow = (int) (valueKey << 48 >>> 48);
            try {
                Object[] sourceArgs = c.a(sourceKeyHigh, (char) sourceKeyLow);
                Method sourceMethod = c.d(5048387611979375160L, key);
                Object source;
                try {
                    source = sourceMethod.invoke(this, sourceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] valueArgs = c.a(valueKeyHigh, (char) valueKeyLow);
                Method valueMethod = c.d(5051037317998862414L, key);
                String value;
                try {
                    value = (String) valueMethod.invoke(source, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && value == null) {
                    Object[] errorArgs = c.a(4);
                    Method reporter = c.d(5065567154748866380L, key);
                    try {
                        reporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public String P() {
        try {
            long key = 4028036243988L;
            long sourceKey = key ^ 0x604fd9c3246dL;
            long sourceKeyHigh = sourceKey >>> 16;
            int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
            long valueKey = key ^ 0x7c06ae3ebac1L;
            try {
                Object[] sourceArgs = c.a(sourceKeyHigh, (char) sourceKeyLow);
                Method sourceMethod = c.d(7169810085777655735L, key);
                Object source;
                try {
                    source = sourceMethod.invoke(this, sourceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] valueArgs = c.a(valueKey);
                Method valueMethod = c.d(7160804691069640914L, key);
                String value;
                try {
                    value = (String) valueMethod.invoke(source, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (value == null) {
                    Object[] errorArgs = c.a(5);
                    Method reporter = c.d(7188787330058558147L, key);
                    try {
                        reporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public Date P(long key) {
        try {
            long sourceKey = key ^ 0x72202b47168cL;
            long dateKey = key ^ 0x501d6f6c56dbL;
            try {
                Object[] sourceArgs = c.a(sourceKey);
                Method sourceMethod = c.d(-3046518964845776798L, key);
                Object source;
                try {
                    source = sourceMethod.invoke(this, sourceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] dateArgs = c.a(dateKey);
                Method dateMethod = c.d(-3041534657823021393L, key);
                Date date;
                try {
                    date = (Date) dateMethod.invoke(source, dateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && date == null) {
                    Object[] errorArgs = c.a(6);
                    Method reporter = c.d(-3041467757876695862L, key);
                    try {
                        reporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public com.intellij.ide.L.C P_3(long key) {
        try {
            try {
                com.intellij.ide.L.C session = (com.intellij.ide.L.C) c.c(-4375161176039268454L,
                        key).get(this);
                if (key >= 0L && session == null) {
                    Object[] errorArgs = c.a(7);
                    Method reporter = c.d(-4375533939982091706L, key);
                    try {
                        reporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return session;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    public com.intellij.P.I.F P_4(long key, char keyLow) {
        try {
            long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
            long handlerKey = fullKey ^ 0x20f316eda518L;
            boolean flag = U.v();
            Object[] handlerArgs = c.a(handlerKey);
            Method handlerMethod = c.d(7306103197055610812L, fullKey);
            com.intellij.ide.L.m current;
            try {
                current = (com.intellij.ide.L.m) handlerMethod.invoke(this, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result = current;
            if (key > 0L) {
                if (!flag && result == null) {
                    return null;
                }
                Object[] fileArgs = c.d();
                Method fileMethod = c.d(7298708263985808357L, fullKey);
                try {
                    result = fileMethod.invoke(result, fileArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (com.intellij.P.I.F) result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    public com.intellij.ide.L.m P_5(long key) {
        try {
            return (com.intellij.ide.L.m) c.c(-4608922870071618237L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void P(@Nullable com.intellij.ide.L.m handler, boolean notify, long key, char keyLow) {
        try {
            long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
            long attachKey = fullKey ^ 0x324ce3602439L;
            long attachKeyHigh = attachKey >>> 16;
            int attachKeyLow = (int) (attachKey << 48 >>> 48);
            long ownerKey = fullKey ^ 0x7edf97cf3516L;
            long sourceKey = fullKey ^ 0x30e20bab1383L;
            long sourceKeyHigh = sourceKey >>> 16;
            int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
            long reportKey = fullKey ^ 0x2736a0778417L;
            long releaseKey = fullKey ^ 0x1ac59e4ffdb8L;
            long resetKey = fullKey ^ 0x2fff6a723860L;
            long resetKeyCopy = fullKey ^ 0x2fff6a723860L;
            boolean flag = U.D();
            com.intellij.ide.L.m previous = (com.intellij.ide.L.m) c.c(6065648204779454823L,
                    fullKey).get(this);
            c.c(6065648204779454823L, fullKey).set(this, handler);
            boolean attach = notify;
            if (flag && notify) {
                if (keyLow > '\0') {
                    attach = handler instanceof com.intellij.ide.L.V;
                } else {
                    return;
                }
            }
            if (attach) {
                Object[] fileArgs = c.d();
                Method fileMethod = c.d(6086134941489312473L, fullKey);
                com.intellij.P.I.F file;
                try {
                    file = (com.intellij.P.I.F) fileMethod.invoke(handler, fileArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                try {
                    com.intellij.ide.L.V listener = (com.intellij.ide.L.V) handler;
                    Object[] attachArgs = c.a(attachKeyHigh, (char) attachKeyLow, file);
                    Method attachMethod = c.d(6062518608563033197L, fullKey);
                    try {
                        attachMethod.invoke(listener, attachArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Z failure) {
                    Logger logger = (Logger) c.c(6082258327676912979L, fullKey).get(null);
                    String message = failure.getMessage();
                    if (flag) {
                        if (message == null) {
                            message = a(197391420 - (char) -25894, 197391420 - (char) -23644, (int) fullKey);
                        } else {
                            message = failure.getMessage();
                        }
                    }
                    logger.error(a(197391420 - (char) -25895, -197391420 - -(char) -4778, (int) fullKey)
                            + message, failure);
                    Object owner = c.c(6062471620190407142L, fullKey).get(this);
                    Object[] ownerArgs = c.a(ownerKey);
                    Method ownerMethod = c.d(6088410151200992936L, fullKey);
                    Object target;
                    try {
                        target = ownerMethod.invoke(owner, ownerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] sourceArgs = c.a(sourceKeyHigh, (char) sourceKeyLow);
                    Method sourceMethod = c.d(6083827518310346841L, fullKey);
                    Object source;
                    try {
                        source = sourceMethod.invoke(this, sourceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] reportArgs = c.a(source, reportKey, failure);
                    Method reportMethod = c.d(6062675836123799938L, fullKey);
                    try {
                        reportMethod.invoke(target, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            if (flag && previous == handler) {
                return;
            }
            if (flag) {
                if (previous instanceof PS) {
                    PS oldHandler = (PS) previous;
                    Object[] args = c.a(releaseKey);
                    Method method = c.d(6062549309859630479L, fullKey);
                    try {
                        method.invoke(oldHandler, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                boolean matches = previous instanceof P_;
                if (key > 0L) {
                    if (matches) {
                        P_ oldHandler = (P_) previous;
                        Object[] args = c.a(resetKey, null);
                        Method method = c.d(6067841037075186763L, fullKey);
                        try {
                            method.invoke(oldHandler, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return;
                    }
                    matches = previous instanceof Pb;
                }
                if (matches) {
                    Pb oldHandler = (Pb) previous;
                    Object[] args = c.a(resetKeyCopy, null);
                    Method method = c.d(6079327025830356912L, fullKey);
                    try {
                        method.invoke(oldHandler, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                if (key <= 0L || !(previous instanceof Py)) {
                    return;
                }
            } else if (!(previous instanceof PS)) {
                return;
            }
            Py oldHandler = (Py) previous;
            Object[] args = c.a(resetKeyCopy, null);
            Method method = c.d(6079327025830356912L, fullKey);
            try {
                method.invoke(oldHandler, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public Collection P_6(long key) {
        try {
            try {
                Collection handlers = (Collection) c.c(800053450900902702L, key)
                        .get(this);
                if (key >= 0L && handlers == null) {
                    Object[] errorArgs = c.a(8);
                    Method reporter = c.d(798462636711047700L, key);
                    try {
                        reporter.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return handlers;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public com.intellij.ide.L.m P(Class type, long key) {
        try {
            long handlersKey = key ^ 0x4b202eb8210L;
            boolean flag = U.D();
            Object[] handlersArgs = c.a(handlersKey);
            Method handlersMethod = c.d(-8548502202089578178L, key);
            Object handlers;
            try {
                handlers = handlersMethod.invoke(this, handlersArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = c.d();
            Method iteratorMethod = c.d(-8535340453142743673L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(handlers, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result;
            while (true) {
                Object[] hasNextArgs = c.d();
                Method hasNextMethod = c.d(-8536964822507707198L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    return null;
                }
                Object[] nextArgs = c.d();
                Method nextMethod = c.d(-8536862471464226923L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                com.intellij.ide.L.m candidate = (com.intellij.ide.L.m) next;
                result = type;
                if (key < 0L) {
                    break;
                }
                if (!flag || type.isAssignableFrom(candidate.getClass())) {
                    result = type.cast(candidate);
                    break;
                }
            }
            return (com.intellij.ide.L.m) result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static boolean L(com.intellij.ide.L.m handler) {
        try {
            long key = 17515583956685L;
            boolean flag = U.D();
            try {
                boolean result = handler instanceof Pb;
                if (flag) {
                    result = !result;
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static boolean P(com.intellij.ide.L.m handler) {
        try {
            long key = 67740820977354L;
            boolean flag = U.D();
            try {
                boolean result = handler instanceof Pc;
                if (flag) {
                    result = !result;
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static void P(int reason) {
        try {
            long key = 51879210935387L;
            boolean flag = U.D();
            String format;
            switch (reason) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    format = a(300936720 + 31408, 300936720 + 30390, (int) key);
                    break;
                default:
                    format = a(300936720 + 31409, -300936720 + -(char) -31534, (int) key);
                    break;
            }
            int size;
            if (!flag) {
                size = reason;
            } else {
                switch (reason) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        size = 2;
                        break;
                    default:
                        size = 3;
                        break;
                }
            }
            Object[] args = new Object[size];
            if (flag) {
                switch (reason) {
                    case 2:
                        args[0] = a(300936720 + 31414, -300936720 - 12711, (int) key);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        args[0] = a(300936720 + 31413, 300936720 + 31752, (int) key);
                        break;
                    default:
                        args[0] = a(300936720 + 31415, 300936720 + 21314, (int) key);
                        break;
                }
            }
            // Without the flag every later case overwrites the previous value.
            switch (reason) {
                default:
                    args[1] = a(300936720 + 31412, -300936720 - 5980, (int) key);
                    if (flag) {
                        break;
                    }
                case 3:
                    args[1] = a(300936720 + 31419, -300936720 + -(char) -29795, (int) key);
                    if (flag) {
                        break;
                    }
                case 4:
                    args[1] = a(300936720 + 31418, -300936720 - 21646, (int) key);
                    if (flag) {
                        break;
                    }
                case 5:
                    args[1] = a(300936720 + 31417, 300936720 + 6029, (int) key);
                    if (flag) {
                        break;
                    }
                case 6:
                    args[1] = a(300936720 + 31416, -300936720 - 25796, (int) key);
                    if (flag) {
                        break;
                    }
                case 7:
                    args[1] = a(300936720 + 31423, -300936720 - 4973, (int) key);
                    if (flag) {
                        break;
                    }
                case 8:
                    args[1] = a(300936720 + 31422, 300936720 + 14902, (int) key);
                    break;
            }
            switch (reason) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    break;
                default:
                    args[2] = a(300936720 + 31421, 300936720 + 25819, (int) key);
                    break;
            }
            String message = String.format(format, args);
            RuntimeException e;
            switch (reason) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    e = new IllegalStateException(message);
                    break;
                default:
                    e = new IllegalArgumentException(message);
                    break;
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static Exception a(Exception e) {
        return e;
    }

    private static String a(int id, int salt, int key) {
        int index = (id ^ key ^ 0xc98) & 0xffff;
        if (c_2[index] == null) {
            char[] chars = a[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 49; break;
                case 1: shift = 142; break;
                case 2: shift = 149; break;
                case 3: shift = 133; break;
                case 4: shift = 161; break;
                case 5: shift = 241; break;
                case 6: shift = 235; break;
                case 7: shift = 43; break;
                case 8: shift = 151; break;
                case 9: shift = 233; break;
                case 10: shift = 209; break;
                case 11: shift = 50; break;
                case 12: shift = 24; break;
                case 13: shift = 89; break;
                case 14: shift = 164; break;
                case 15: shift = 38; break;
                case 16: shift = 70; break;
                case 17: shift = 199; break;
                case 18: shift = 80; break;
                case 19: shift = 157; break;
                case 20: shift = 8; break;
                case 21: shift = 239; break;
                case 22: shift = 171; break;
                case 23: shift = 146; break;
                case 24: shift = 66; break;
                case 25: shift = 136; break;
                case 26: shift = 0; break;
                case 27: shift = 232; break;
                case 28: shift = 17; break;
                case 29: shift = 194; break;
                case 30: shift = 28; break;
                case 31: shift = 200; break;
                case 32: shift = 242; break;
                case 33: shift = 53; break;
                case 34: shift = 11; break;
                case 35: shift = 253; break;
                case 36: shift = 23; break;
                case 37: shift = 155; break;
                case 38: shift = 154; break;
                case 39: shift = 9; break;
                case 40: shift = 125; break;
                case 41: shift = 39; break;
                case 42: shift = 5; break;
                case 43: shift = 226; break;
                case 44: shift = 51; break;
                case 45: shift = 69; break;
                case 46: shift = 183; break;
                case 47: shift = 192; break;
                case 48: shift = 212; break;
                case 49: shift = 227; break;
                case 50: shift = 19; break;
                case 51: shift = 147; break;
                case 52: shift = 29; break;
                case 53: shift = 252; break;
                case 54: shift = 140; break;
                case 55: shift = 109; break;
                case 56: shift = 62; break;
                case 57: shift = 244; break;
                case 58: shift = 172; break;
                case 59: shift = 86; break;
                case 60: shift = 180; break;
                case 61: shift = 148; break;
                case 62: shift = 208; break;
                case 63: shift = 202; break;
                case 64: shift = 237; break;
                case 65: shift = 224; break;
                case 66: shift = 98; break;
                case 67: shift = 18; break;
                case 68: shift = 82; break;
                case 69: shift = 230; break;
                case 70: shift = 31; break;
                case 71: shift = 190; break;
                case 72: shift = 163; break;
                case 73: shift = 205; break;
                case 74: shift = 73; break;
                case 75: shift = 245; break;
                case 76: shift = 36; break;
                case 77: shift = 130; break;
                case 78: shift = 22; break;
                case 79: shift = 75; break;
                case 80: shift = 247; break;
                case 81: shift = 191; break;
                case 82: shift = 153; break;
                case 83: shift = 61; break;
                case 84: shift = 132; break;
                case 85: shift = 167; break;
                case 86: shift = 206; break;
                case 87: shift = 27; break;
                case 88: shift = 135; break;
                case 89: shift = 81; break;
                case 90: shift = 187; break;
                case 91: shift = 68; break;
                case 92: shift = 32; break;
                case 93: shift = 181; break;
                case 94: shift = 105; break;
                case 95: shift = 195; break;
                case 96: shift = 165; break;
                case 97: shift = 124; break;
                case 98: shift = 196; break;
                case 99: shift = 96; break;
                case 100: shift = 60; break;
                case 101: shift = 225; break;
                case 102: shift = 143; break;
                case 103: shift = 240; break;
                case 104: shift = 254; break;
                case 105: shift = 120; break;
                case 106: shift = 107; break;
                case 107: shift = 162; break;
                case 108: shift = 76; break;
                case 109: shift = 35; break;
                case 110: shift = 184; break;
                case 111: shift = 21; break;
                case 112: shift = 95; break;
                case 113: shift = 59; break;
                case 114: shift = 4; break;
                case 115: shift = 156; break;
                case 116: shift = 93; break;
                case 117: shift = 44; break;
                case 118: shift = 13; break;
                case 119: shift = 126; break;
                case 120: shift = 72; break;
                case 121: shift = 63; break;
                case 122: shift = 217; break;
                case 123: shift = 222; break;
                case 124: shift = 110; break;
                case 125: shift = 30; break;
                case 126: shift = 228; break;
                case 127: shift = 169; break;
                case 128: shift = 173; break;
                case 129: shift = 131; break;
                case 130: shift = 137; break;
                case 131: shift = 207; break;
                case 132: shift = 243; break;
                case 133: shift = 118; break;
                case 134: shift = 234; break;
                case 135: shift = 213; break;
                case 136: shift = 219; break;
                case 137: shift = 6; break;
                case 138: shift = 231; break;
                case 139: shift = 188; break;
                case 140: shift = 12; break;
                case 141: shift = 255; break;
                case 142: shift = 178; break;
                case 143: shift = 170; break;
                case 144: shift = 71; break;
                case 145: shift = 123; break;
                case 146: shift = 34; break;
                case 147: shift = 3; break;
                case 148: shift = 204; break;
                case 149: shift = 160; break;
                case 150: shift = 55; break;
                case 151: shift = 103; break;
                case 152: shift = 1; break;
                case 153: shift = 121; break;
                case 154: shift = 33; break;
                case 155: shift = 88; break;
                case 156: shift = 220; break;
                case 157: shift = 65; break;
                case 158: shift = 182; break;
                case 159: shift = 127; break;
                case 160: shift = 176; break;
                case 161: shift = 138; break;
                case 162: shift = 117; break;
                case 163: shift = 20; break;
                case 164: shift = 84; break;
                case 165: shift = 56; break;
                case 166: shift = 236; break;
                case 167: shift = 100; break;
                case 168: shift = 141; break;
                case 169: shift = 215; break;
                case 170: shift = 37; break;
                case 171: shift = 201; break;
                case 172: shift = 91; break;
                case 173: shift = 40; break;
                case 174: shift = 83; break;
                case 175: shift = 251; break;
                case 176: shift = 64; break;
                case 177: shift = 79; break;
                case 178: shift = 198; break;
                case 179: shift = 193; break;
                case 180: shift = 210; break;
                case 181: shift = 221; break;
                case 182: shift = 48; break;
                case 183: shift = 106; break;
                case 184: shift = 129; break;
                case 185: shift = 108; break;
                case 186: shift = 203; break;
                case 187: shift = 92; break;
                case 188: shift = 7; break;
                case 189: shift = 47; break;
                case 190: shift = 246; break;
                case 191: shift = 249; break;
                case 192: shift = 116; break;
                case 193: shift = 115; break;
                case 194: shift = 15; break;
                case 195: shift = 114; break;
                case 196: shift = 42; break;
                case 197: shift = 87; break;
                case 198: shift = 111; break;
                case 199: shift = 78; break;
                case 200: shift = 85; break;
                case 201: shift = 2; break;
                case 202: shift = 52; break;
                case 203: shift = 113; break;
                case 204: shift = 134; break;
                case 205: shift = 10; break;
                case 206: shift = 197; break;
                case 207: shift = 150; break;
                case 208: shift = 168; break;
                case 209: shift = 26; break;
                case 210: shift = 189; break;
                case 211: shift = 211; break;
                case 212: shift = 174; break;
                case 213: shift = 77; break;
                case 214: shift = 179; break;
                case 215: shift = 46; break;
                case 216: shift = 139; break;
                case 217: shift = 58; break;
                case 218: shift = 128; break;
                case 219: shift = 158; break;
                case 220: shift = 94; break;
                case 221: shift = 186; break;
                case 222: shift = 99; break;
                case 223: shift = 185; break;
                case 224: shift = 144; break;
                case 225: shift = 16; break;
                case 226: shift = 214; break;
                case 227: shift = 166; break;
                case 228: shift = 152; break;
                case 229: shift = 248; break;
                case 230: shift = 14; break;
                case 231: shift = 159; break;
                case 232: shift = 104; break;
                case 233: shift = 102; break;
                case 234: shift = 218; break;
                case 235: shift = 229; break;
                case 236: shift = 216; break;
                case 237: shift = 57; break;
                case 238: shift = 238; break;
                case 239: shift = 112; break;
                case 240: shift = 45; break;
                case 241: shift = 145; break;
                case 242: shift = 101; break;
                case 243: shift = 122; break;
                case 244: shift = 67; break;
                case 245: shift = 54; break;
                case 246: shift = 97; break;
                case 247: shift = 223; break;
                case 248: shift = 41; break;
                case 249: shift = 74; break;
                case 250: shift = 25; break;
                case 251: shift = 119; break;
                case 252: shift = 177; break;
                case 253: shift = 250; break;
                case 254: shift = 175; break;
                default: shift = 90; break;
            }
            int mixed;
            int evenMask = ((mixed = salt ^ key) & 0xff) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[pos]) & 0xff;
                }
            }
            c_2[index] = new String(chars).intern();
        }
        return c_2[index];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
