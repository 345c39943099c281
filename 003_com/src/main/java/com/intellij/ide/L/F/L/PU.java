package com.intellij.ide.L.F.L;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.L.F.Py;
import com.intellij.ide.L.I.L_;
import com.intellij.ide.L.I.P_;
import com.intellij.ide.L.I.Pb;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PU {
    private static final Logger w;
    private final List<Consumer<String>> L;
    @NotNull
    private final com.intellij.ide.L.F.Pq n;
    @NotNull
    private final com.intellij.ide.L.w.S P;
    @NotNull
    private final com.intellij.ide.L.L.H b;
    @NotNull
    private final Runnable I;
    @Nullable
    private Py F;
    private static final String[] a;
    private static final String[] c_2;

    // Decodes the packed string table in two passes, then creates the logger.
    static {
        long loggerKey = 25899680192551L;
        String[] decoded = new String[20];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0018';
        int offset = -1;
        int seed = 119;
        int pass = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 76;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 3;
                        break;
                    case 3:
                        mask = 88;
                        break;
                    case 4:
                        mask = 100;
                        break;
                    case 5:
                        mask = 61;
                        break;
                    default:
                        mask = 52;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (pass == 0) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u000f';
            offset = -1;
            seed = 124;
            pass = 0;
        }
        a = decoded;
        c_2 = new String[20];
        w = Logger.getInstance(a(1027457730 - (char) -656, 1027326660 + (char) -13346, (int) loggerKey));
    }

    public PU(@NotNull com.intellij.ide.L.F.Pq factory, @NotNull com.intellij.ide.L.L.H context,
            @NotNull Runnable onClose, long sec) {
        try {
            long settingsKey = sec ^ 0x5cf53060c533L;
            L = new ArrayList<>();
            this.n = factory;
            Object[] settingsArgs = com.jetbrains.codeWithMe.model.c.a(settingsKey);
            Method settingsMethod = com.jetbrains.codeWithMe.model.c.d(-8132999435134651385L, sec);
            com.intellij.ide.L.I.F settings;
            try {
                settings = (com.intellij.ide.L.I.F) settingsMethod.invoke(factory, settingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            P = new com.intellij.ide.L.w.Y(settings,
                    (L_) com.jetbrains.codeWithMe.model.c.c(-8133329164676142198L, sec).get(null));
            I = onClose;
            this.b = context;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nullable
    public Py P(long sec) {
        try {
            return (Py) com.jetbrains.codeWithMe.model.c.c(2057931724153401317L, sec).get(this);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NlsSafe
    @NotNull
    public String L(long sec) {
        return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
    }

    @NotNull
    public String P_3(long sec) {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    public List P(long sec, char suffix) {
        try {
            long key = sec << 16 | (long) suffix << 48 >>> 48;
            long bundleKey = key ^ 0x9a2ae002f1cL;
            long bundleHigh = bundleKey >>> 16;
            int bundleLow = (int) (bundleKey << 48 >>> 48);
            long nameKey = key ^ 0x74541a349ebcL;
            long stateKey = key ^ 0x18098dc1b1bcL;
            long flagKey = key ^ 0x5f3e22b97f35L;
            int[] guard = f.P();
            Object[] firstArgs = com.jetbrains.codeWithMe.model.c.a(bundleHigh, (char) bundleLow,
                    a(-208401300 - 15588, 208401300 + 9315, (int) key), new Object[0]);
            Method firstMessage = com.jetbrains.codeWithMe.model.c.d(-3201970616800948560L, key);
            String firstText;
            try {
                firstText = (String) firstMessage.invoke(null, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AbstractAction firstAction = new Y(this, firstText);
            Object[] secondArgs = com.jetbrains.codeWithMe.model.c.a(bundleHigh, (char) bundleLow,
                    a(-208401300 - 15587, -208401300 - 25502, (int) key), new Object[0]);
            Method secondMessage = com.jetbrains.codeWithMe.model.c.d(-3201970616800948560L, key);
            String secondText;
            try {
                secondText = (String) secondMessage.invoke(null, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            T secondAction = new T(this, secondText);
            String thirdPattern = a(-208401300 - 15586, 208401300 + 23045, (int) key);
            Object[] patternArgs = new Object[1];
            Object[] nameArgs = com.jetbrains.codeWithMe.model.c.a(nameKey);
            Method nameMethod = com.jetbrains.codeWithMe.model.c.d(-3357088233280120933L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            patternArgs[0] = name;
            Object[] thirdArgs = com.jetbrains.codeWithMe.model.c.a(bundleHigh, (char) bundleLow, thirdPattern, patternArgs);
            Method thirdMessage = com.jetbrains.codeWithMe.model.c.d(-3201970616800948560L, key);
            String thirdText;
            try {
                thirdText = (String) thirdMessage.invoke(null, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AbstractAction thirdAction = new c(this, thirdText);
            Object stateHolder = com.jetbrains.codeWithMe.model.c.c(-3356896076901980994L, key).get(this);
            Object[] stateArgs = com.jetbrains.codeWithMe.model.c.a(stateKey);
            Method stateMethod = com.jetbrains.codeWithMe.model.c.d(-3392165665917075614L, key);
            com.intellij.ide.L.Z state;
            try {
                state = (com.intellij.ide.L.Z) stateMethod.invoke(stateHolder, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int size;
            resolveSize:
            {
                defaultSize:
                {
                    markFirstAction:
                    {
                        if (guard == null) {
                            break defaultSize;
                        }
                        if (state == null) {
                            break markFirstAction;
                        }
                        Object[] flagArgs = com.jetbrains.codeWithMe.model.c.a(flagKey);
                        Method flagMethod = com.jetbrains.codeWithMe.model.c.d(-3446299924546547089L, key);
                        try {
                            size = ((Boolean) flagMethod.invoke(state, flagArgs)).booleanValue() ? 1 : 0;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (guard == null) {
                            break resolveSize;
                        }
                        if (size == 0) {
                            break markFirstAction;
                        }
                        thirdAction.putValue(a(-208401300 - 15585, -208401300 - 4203, (int) key), true);
                        Object[] listArgs = com.jetbrains.codeWithMe.model.c.a(new Action[]{});
                        Method listMethod = com.jetbrains.codeWithMe.model.c.d(-3388660819022015664L, key);
                        try {
                            return (List) listMethod.invoke(null, listArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    firstAction.putValue(a(-208401300 - 15584, -208401300 - 10863, (int) key), true);
                }
                size = 2;
            }
            Action[] actions = new Action[size];
            actions[0] = firstAction;
            actions[1] = secondAction;
            Object[] listArgs = com.jetbrains.codeWithMe.model.c.a(actions);
            Method listMethod = com.jetbrains.codeWithMe.model.c.d(-3388660819022015664L, key);
            try {
                return (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void L(long sec, char suffix) {
        try {
            long key = sec << 16 | (long) suffix << 48 >>> 48;
            long eventKey = key ^ 0x452c1b4ea19aL;
            long registryKey = key ^ 0x1f9d4a1d91e8L;
            long urlsKey = key ^ 0x6f11cd1ab3dcL;
            long stateKey = key ^ 0x1b992f44b078L;
            long linkKey = key ^ 0x96691273658L;
            long linkHigh = linkKey >>> 16;
            int linkLow = (int) (linkKey << 48 >>> 48);
            Object tracker = com.jetbrains.codeWithMe.model.c.c(-3417931572587239874L, key).get(this);
            Object[] eventArgs = com.jetbrains.codeWithMe.model.c.a(eventKey,
                    com.jetbrains.codeWithMe.model.c.c(-3418048522208409823L, key).get(null),
                    com.jetbrains.codeWithMe.model.c.c(-3417993771766885603L, key).get(null));
            Method eventMethod = com.jetbrains.codeWithMe.model.c.d(-3417820563340521289L, key);
            try {
                eventMethod.invoke(tracker, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] registryArgs = com.jetbrains.codeWithMe.model.c.a(registryKey);
            Method registryMethod = com.jetbrains.codeWithMe.model.c.d(-3295354567178582114L, key);
            Object registry;
            try {
                registry = registryMethod.invoke(null, registryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] urlsArgs = com.jetbrains.codeWithMe.model.c.a(urlsKey);
            Method urlsMethod = com.jetbrains.codeWithMe.model.c.d(-3263859550496610206L, key);
            com.intellij.ide.L.i urls;
            try {
                urls = (com.intellij.ide.L.i) urlsMethod.invoke(registry, urlsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object stateHolder = com.jetbrains.codeWithMe.model.c.c(-3409810557667121798L, key).get(this);
            Object[] stateArgs = com.jetbrains.codeWithMe.model.c.a(stateKey);
            Method stateMethod = com.jetbrains.codeWithMe.model.c.d(-3375279849026781530L, key);
            Object state;
            try {
                state = stateMethod.invoke(stateHolder, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] linkArgs = com.jetbrains.codeWithMe.model.c.a(linkHigh, (char) linkLow, state, false);
            Method linkMethod = com.jetbrains.codeWithMe.model.c.d(-3263252331836207059L, key);
            String link;
            try {
                link = (String) linkMethod.invoke(urls, linkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(link);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void P(long sec, Runnable onStart, Runnable onFinish) {
        try {
            long loadingKey = sec ^ 0x2c03c3521d87L;
            long taskKey = sec ^ 0x26342cef6357L;
            Object view = com.jetbrains.codeWithMe.model.c.c(-6411079251687698008L, sec).get(this);
            Object[] loadingArgs = com.jetbrains.codeWithMe.model.c.a(loadingKey);
            Method loadingMethod = com.jetbrains.codeWithMe.model.c.d(-6411812468297390223L, sec);
            try {
                loadingMethod.invoke(view, loadingArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            onStart.run();
            Object[] taskArgs = com.jetbrains.codeWithMe.model.c.a((Callable<PL>) () -> {
                try {
                    long key = 105338375692214L;
                    Object[] sessionArgs = com.jetbrains.codeWithMe.model.c.a(key ^ 0x3a17a34e00eeL);
                    Method sessionMethod = com.jetbrains.codeWithMe.model.c.d(-2587942014132859262L, key);
                    try {
                        return (PL) sessionMethod.invoke(this, sessionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, (Consumer<PL>) result -> {
                try {
                    long key = 12175077403490L;
                    long titleKey = key ^ 0x43eae6ba168aL;
                    long titleHigh = titleKey >>> 16;
                    int titleLow = (int) (titleKey << 48 >>> 48);
                    long showKey = key ^ 0x5260b2dd405L;
                    long showHigh = showKey >>> 16;
                    int showLow = (int) (showKey << 48 >>> 48);
                    long stateKey = key ^ 0x5241c57b882aL;
                    long applyKey = key ^ 0x1005a3cb81cL;
                    long updateKey = key ^ 0x6e3230dd7a6aL;
                    long hideKey = key ^ 0x68fcd573ddf5L;
                    int[] guard = f.P();
                    if (guard == null) {
                        return;
                    }
                    if ((com.intellij.P.I.F) com.jetbrains.codeWithMe.model.c.c(-1658005781032336011L, key)
                            .get(result) == null) {
                        ((Logger) com.jetbrains.codeWithMe.model.c.c(-1658165101303481239L, key).get(null))
                                .error(a(-1154857770 - 20157, -1154857770 + -(char) -22710, (int) key));
                        Object[] titleArgs = com.jetbrains.codeWithMe.model.c.a(titleHigh, (char) titleLow,
                                a(-1154857770 - 20160, 1154857770 + (char) -26699, (int) key), new Object[0]);
                        Method titleMethod = com.jetbrains.codeWithMe.model.c.d(-1583548566034614490L, key);
                        Object title;
                        try {
                            title = titleMethod.invoke(null, titleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] showArgs = com.jetbrains.codeWithMe.model.c.a(showHigh, title,
                                com.jetbrains.codeWithMe.model.c.c(-1658258673570687207L, key).get(null),
                                (char) showLow);
                        Method showMethod = com.jetbrains.codeWithMe.model.c.d(-1658084347879009769L, key);
                        try {
                            showMethod.invoke(this, showArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    try {
                        Object target = com.jetbrains.codeWithMe.model.c.c(-1657427441626325720L, key).get(this);
                        Object source = com.jetbrains.codeWithMe.model.c.c(-1657427441626325720L, key).get(this);
                        Object[] stateArgs = com.jetbrains.codeWithMe.model.c.a(stateKey);
                        Method stateMethod = com.jetbrains.codeWithMe.model.c.d(-1622754896996055308L, key);
                        Object state;
                        try {
                            state = stateMethod.invoke(source, stateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] applyArgs = com.jetbrains.codeWithMe.model.c.a(state, applyKey,
                                com.jetbrains.codeWithMe.model.c.c(-1657915304602628955L, key).get(result));
                        Method applyMethod = com.jetbrains.codeWithMe.model.c.d(-1536850340411103741L, key);
                        try {
                            applyMethod.invoke(target, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ((Runnable) com.jetbrains.codeWithMe.model.c.c(-1674710243508145310L, key).get(this)).run();
                        Object[] updateArgs = com.jetbrains.codeWithMe.model.c.a(updateKey);
                        Method updateMethod = com.jetbrains.codeWithMe.model.c.d(-1674704448256149345L, key);
                        try {
                            updateMethod.invoke(this, updateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object panel = com.jetbrains.codeWithMe.model.c.c(-1657427441626325720L, key).get(this);
                        Object[] hideArgs = com.jetbrains.codeWithMe.model.c.a(hideKey, false);
                        Method hideMethod = com.jetbrains.codeWithMe.model.c.d(-1658212770899987809L, key);
                        try {
                            hideMethod.invoke(panel, hideArgs);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Exception failure) {
                        ((Logger) com.jetbrains.codeWithMe.model.c.c(-1658165101303481239L, key).get(null)).error(failure);
                        Object[] showArgs = com.jetbrains.codeWithMe.model.c.a(showHigh, failure.getMessage(),
                                com.jetbrains.codeWithMe.model.c.c(-1658258673570687207L, key).get(null), (char) showLow);
                        Method showMethod = com.jetbrains.codeWithMe.model.c.d(-1658084347879009769L, key);
                        try {
                            showMethod.invoke(this, showArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } finally {
                        onFinish.run();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, (Consumer<Exception>) error -> {
                try {
                    long key = 18913905729541L;
                    long detailsKey = key ^ 0xd46bdb3af81L;
                    long showKey = key ^ 0x1f070ca5df62L;
                    long showHigh = showKey >>> 16;
                    int showLow = (int) (showKey << 48 >>> 48);
                    int[] guard = f.P();
                    ((Logger) com.jetbrains.codeWithMe.model.c.c(-2046295038134896882L, key).get(null)).error(error);
                    String message = error.getMessage();
                    boolean matches;
                    checkType:
                    {
                        keepMessage:
                        {
                            matches = error instanceof com.intellij.ide.L.t;
                            if (guard == null) {
                                break checkType;
                            }
                            if (!matches) {
                                break keepMessage;
                            }
                            com.intellij.ide.L.t licenseError = (com.intellij.ide.L.t) error;
                            Object[] detailsArgs = com.jetbrains.codeWithMe.model.c.a(detailsKey);
                            Method detailsMethod = com.jetbrains.codeWithMe.model.c.d(-2180773592049888515L, key);
                            String details;
                            try {
                                details = (String) detailsMethod.invoke(licenseError, detailsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            matches = StringUtil.isEmpty(details);
                            if (guard == null) {
                                break checkType;
                            }
                            if (matches) {
                                break keepMessage;
                            }
                            Object[] textArgs = com.jetbrains.codeWithMe.model.c.a(detailsKey);
                            Method textMethod = com.jetbrains.codeWithMe.model.c.d(-2180773592049888515L, key);
                            try {
                                message = (String) textMethod.invoke(licenseError, textArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        matches = error instanceof B;
                    }
                    com.intellij.ide.L.L.t messageType;
                    if (matches) {
                        messageType = (com.intellij.ide.L.L.t) com.jetbrains.codeWithMe.model.c.c(-2043321170927838090L,
                                key).get(null);
                    } else {
                        messageType = (com.intellij.ide.L.L.t) com.jetbrains.codeWithMe.model.c.c(-2045842986162201474L,
                                key).get(null);
                    }
                    Object[] showArgs = com.jetbrains.codeWithMe.model.c.a(showHigh, message, messageType, (char) showLow);
                    Method showMethod = com.jetbrains.codeWithMe.model.c.d(-2046227203955271312L, key);
                    try {
                        showMethod.invoke(this, showArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    onFinish.run();
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            }, taskKey);
            Method taskMethod = com.jetbrains.codeWithMe.model.c.d(-6411758144944774042L, sec);
            try {
                taskMethod.invoke(null, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void P_4(long sec) {
        try {
            long registryKey = sec ^ 0x387790ffd3d0L;
            long productKey = sec ^ 0x77023909a846L;
            long numberKey = sec ^ 0x52db0ce7699bL;
            long numberHigh = numberKey >>> 16;
            int numberLow = (int) (numberKey << 48 >>> 48);
            long stateKey = sec ^ 0x3c73f5a6f240L;
            long detailKey = sec ^ 0x1a8ffc6149ddL;
            long sessionKey = sec ^ 0x841d0a3225fL;
            long nameKey = sec ^ 0x1f70263dfc13L;
            long urlsKey = sec ^ 0x48fb17f8f1e4L;
            long builderKey = sec ^ 0x59c72cfb1fa8L;
            long linkKey = sec ^ 0x322432a431acL;
            int[] guard = f.P();
            Object[] registryArgs = com.jetbrains.codeWithMe.model.c.a(registryKey);
            Method registryMethod = com.jetbrains.codeWithMe.model.c.d(-8035358992307960410L, sec);
            com.intellij.ide.L.r registry;
            try {
                registry = (com.intellij.ide.L.r) registryMethod.invoke(null, registryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] productArgs = com.jetbrains.codeWithMe.model.c.a(productKey);
            Method productMethod = com.jetbrains.codeWithMe.model.c.d(-8035324211969450637L, sec);
            Object product;
            try {
                product = productMethod.invoke(registry, productArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] numberArgs = com.jetbrains.codeWithMe.model.c.a(numberHigh, (char) numberLow);
            Method numberMethod = com.jetbrains.codeWithMe.model.c.d(-8021783313816565595L, sec);
            int number;
            try {
                number = (Integer) numberMethod.invoke(product, numberArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String numberText = Integer.toString(number);
            Object stateHolder = com.jetbrains.codeWithMe.model.c.c(-7884170482998728894L, sec).get(this);
            Object[] stateArgs = com.jetbrains.codeWithMe.model.c.a(stateKey);
            Method stateMethod = com.jetbrains.codeWithMe.model.c.d(-7849563907967730530L, sec);
            com.intellij.ide.L.Z state;
            try {
                state = (com.intellij.ide.L.Z) stateMethod.invoke(stateHolder, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String detail;
            Object value = state;
            if (sec < 0L) {
                detail = (String) value;
            } else if (guard != null && value == null) {
                detail = null;
            } else {
                Object[] detailArgs = com.jetbrains.codeWithMe.model.c.a(detailKey);
                Method detailMethod = com.jetbrains.codeWithMe.model.c.d(-8035495528064625714L, sec);
                try {
                    value = detailMethod.invoke(value, detailArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                detail = (String) value;
            }
            Object sessionHolder = com.jetbrains.codeWithMe.model.c.c(-7884234521178550312L, sec).get(this);
            Object[] sessionArgs = com.jetbrains.codeWithMe.model.c.a(sessionKey);
            Method sessionMethod = com.jetbrains.codeWithMe.model.c.d(-7843052888163300263L, sec);
            Object session;
            try {
                session = sessionMethod.invoke(sessionHolder, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nameArgs = com.jetbrains.codeWithMe.model.c.a(nameKey);
            Method nameMethod = com.jetbrains.codeWithMe.model.c.d(-7852725522952398308L, sec);
            String name;
            try {
                name = (String) nameMethod.invoke(session, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] urlsArgs = com.jetbrains.codeWithMe.model.c.a(urlsKey);
            Method urlsMethod = com.jetbrains.codeWithMe.model.c.d(-8030948503272265126L, sec);
            Object urls;
            try {
                urls = urlsMethod.invoke(registry, urlsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] builderArgs = com.jetbrains.codeWithMe.model.c.a(builderKey);
            Method builderMethod = com.jetbrains.codeWithMe.model.c.d(-7840156671905667305L, sec);
            Object builder;
            try {
                builder = builderMethod.invoke(urls, builderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] linkArgs = com.jetbrains.codeWithMe.model.c.a(detail, numberText, name, linkKey);
            Method linkMethod = com.jetbrains.codeWithMe.model.c.d(-7829255046023268883L, sec);
            String link;
            try {
                link = (String) linkMethod.invoke(builder, linkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (guard != null && link == null) {
                return;
            }
            BrowserUtil.browse(link);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void P(JComponent component, long sec) {
        try {
            long proxyKey = sec ^ 0x1bacad51558eL;
            Object tracker = com.jetbrains.codeWithMe.model.c.c(-2758683658780250344L, sec).get(this);
            Object[] eventArgs = com.jetbrains.codeWithMe.model.c.a(proxyKey,
                    com.jetbrains.codeWithMe.model.c.c(-2758850074592539129L, sec).get(null));
            Method eventMethod = com.jetbrains.codeWithMe.model.c.d(-2758570169815730440L, sec);
            try {
                eventMethod.invoke(tracker, eventArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HttpConfigurable.editConfigurable(component);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void P(long sec, Consumer consumer, char suffix) {
        try {
            long key = sec << 16 | (long) suffix << 48 >>> 48;
            Object listeners = com.jetbrains.codeWithMe.model.c.c(4197053858596213309L, key).get(this);
            Object[] addArgs = com.jetbrains.codeWithMe.model.c.a(consumer);
            Method addMethod = com.jetbrains.codeWithMe.model.c.d(4039016912656597002L, key);
            try {
                addMethod.invoke(listeners, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private PL L_3(long sec) throws com.intellij.ide.L.t {
        try {
            long modeKey = sec ^ 0x2112aaf4ed8aL;
            long providerKey = sec ^ 0x7ba76f2ed2a9L;
            long textKey = sec ^ 0x2d21feab22b0L;
            long textHigh = textKey >>> 16;
            int textLow = (int) (textKey << 48 >>> 48);
            long errorKey = sec ^ 0x249d63f59c0bL;
            long errorHigh = errorKey >>> 16;
            int errorLow = (int) (errorKey << 48 >>> 48);
            long infoKey = sec ^ 0x8b8f86f6c0fL;
            long requestKey = sec ^ 0x5c6b20ca8020L;
            long submitKey = sec ^ 0x25b7e9fc3a76L;
            long resultKey = sec ^ 0x7dcf99078f2fL;
            long panelKey = sec ^ 0x5ff43f4f74b1L;
            long panelHigh = panelKey >>> 16;
            int panelLow = (int) (panelKey << 48 >>> 48);
            long readKey = sec ^ 0x7952aa3920cL;
            long readHigh = readKey >>> 16;
            int readLow = (int) (readKey << 48 >>> 48);
            long writeKey = sec ^ 0x5cca584ddc13L;
            long writeHigh = writeKey >>> 16;
            int writeLow = (int) (writeKey << 48 >>> 48);
            int[] guard = f.P();
            if (guard != null) {
                Object modeSource = com.jetbrains.codeWithMe.model.c.c(-2538461733823217272L, sec).get(this);
                Object[] modeArgs = com.jetbrains.codeWithMe.model.c.a(modeKey);
                Method modeMethod = com.jetbrains.codeWithMe.model.c.d(-2515261872388866283L, sec);
                com.intellij.ide.L.w.U mode;
                try {
                    mode = (com.intellij.ide.L.w.U) modeMethod.invoke(modeSource, modeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (mode == (com.intellij.ide.L.w.U) com.jetbrains.codeWithMe.model.c.c(-2513963019996764397L, sec)
                        .get(null)) {
                    Object[] providerArgs = com.jetbrains.codeWithMe.model.c.a(
                            com.jetbrains.codeWithMe.model.c.c(-2538398175598614254L, sec).get(this), providerKey);
                    Method providerMethod = com.jetbrains.codeWithMe.model.c.d(-2538245278884940464L, sec);
                    P_ provider;
                    try {
                        provider = (P_) providerMethod.invoke(null, providerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (provider == null) {
                        Object[] textArgs = com.jetbrains.codeWithMe.model.c.a(textHigh, (char) textLow,
                                a(-1556587320 - -25945, 1556587320 - (char) -29808, (int) sec), new Object[0]);
                        Method textMethod = com.jetbrains.codeWithMe.model.c.d(-2432941936211115236L, sec);
                        String text;
                        try {
                            text = (String) textMethod.invoke(null, textArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        throw new B(errorHigh, text, (char) errorLow);
                    }
                    Object infoSource = com.jetbrains.codeWithMe.model.c.c(-2538461733823217272L, sec).get(this);
                    Object[] infoArgs = com.jetbrains.codeWithMe.model.c.a(infoKey);
                    Method infoMethod = com.jetbrains.codeWithMe.model.c.d(-2488273931272682999L, sec);
                    com.intellij.ide.L.F.PH info;
                    try {
                        info = (com.intellij.ide.L.F.PH) infoMethod.invoke(infoSource, infoArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    com.intellij.ide.L.I.P7 kind = (com.intellij.ide.L.I.P7) com.jetbrains.codeWithMe.model.c.c(
                            -2393434322225723727L, sec).get(null);
                    Object[] listArgs = com.jetbrains.codeWithMe.model.c.d();
                    Method listMethod = com.jetbrains.codeWithMe.model.c.d(-2379261551775625299L, sec);
                    List list;
                    try {
                        list = (List) listMethod.invoke(null, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] submitArgs = com.jetbrains.codeWithMe.model.c.a(
                            new com.intellij.ide.L.I.PD(requestKey, info, kind, list), submitKey);
                    Method submitMethod = com.jetbrains.codeWithMe.model.c.d(-2393274908416710559L, sec);
                    try {
                        submitMethod.invoke(provider, submitArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] resultArgs = com.jetbrains.codeWithMe.model.c.a(resultKey);
                    Method resultMethod = com.jetbrains.codeWithMe.model.c.d(-2393338745014932932L, sec);
                    com.intellij.ide.L.I.P2 providerResult;
                    try {
                        providerResult = (com.intellij.ide.L.I.P2) resultMethod.invoke(provider, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return new PL(provider, providerResult);
                }
            }
            Object[] panelArgs = com.jetbrains.codeWithMe.model.c.a(
                    com.jetbrains.codeWithMe.model.c.c(-2538398175598614254L, sec).get(this), panelHigh, (char) panelLow);
            Method panelMethod = com.jetbrains.codeWithMe.model.c.d(-2538339213322133666L, sec);
            Pb panel;
            try {
                panel = (Pb) panelMethod.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object value = panel;
            if (sec >= 0L) {
                if (guard != null) {
                    if (value == null) {
                        Object[] textArgs = com.jetbrains.codeWithMe.model.c.a(textHigh, (char) textLow,
                                a(-1556587320 - -25946, 1556587320 - (char) -25117, (int) sec), new Object[0]);
                        Method textMethod = com.jetbrains.codeWithMe.model.c.d(-2432941936211115236L, sec);
                        String text;
                        try {
                            text = (String) textMethod.invoke(null, textArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        throw new B(errorHigh, text, (char) errorLow);
                    }
                    Object[] readArgs = com.jetbrains.codeWithMe.model.c.a(readHigh, (char) readLow);
                    Method readMethod = com.jetbrains.codeWithMe.model.c.d(-2390037178791820674L, sec);
                    Object current;
                    try {
                        current = readMethod.invoke(panel, readArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] writeArgs = com.jetbrains.codeWithMe.model.c.a(current, writeHigh, (char) writeLow);
                    Method writeMethod = com.jetbrains.codeWithMe.model.c.d(-2390115524011998407L, sec);
                    try {
                        writeMethod.invoke(panel, writeArgs);
                        value = panel;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] fetchArgs = com.jetbrains.codeWithMe.model.c.d();
                Method fetchMethod = com.jetbrains.codeWithMe.model.c.d(-2390268872625901412L, sec);
                try {
                    value = fetchMethod.invoke(value, fetchArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            com.intellij.P.I.F license = (com.intellij.P.I.F) value;
            return new PL(panel, license);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void P(long sec, String text, com.intellij.ide.L.L.t messageType, char suffix) {
        try {
            long key = sec << 16 | (long) suffix << 48 >>> 48;
            long typeKey = key ^ 0x796ac366e4f1L;
            long typeHigh = typeKey >>> 16;
            int typeLow = (int) (typeKey << 48 >>> 48);
            Object view = com.jetbrains.codeWithMe.model.c.c(4379290668569889385L, key).get(this);
            Object[] typeArgs = com.jetbrains.codeWithMe.model.c.a(messageType, typeHigh, (char) typeLow);
            Method typeMethod = com.jetbrains.codeWithMe.model.c.d(4378673920924823530L, key);
            try {
                typeMethod.invoke(view, typeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((List) com.jetbrains.codeWithMe.model.c.c(4394334878415082744L, key).get(this))
                    .forEach((Consumer<Consumer>) listener -> {
                try {
                    long listenerKey = 88791042791625L;
                    Object[] listenerArgs = com.jetbrains.codeWithMe.model.c.a(text);
                    Method listenerMethod = com.jetbrains.codeWithMe.model.c.d(-7368638567468361254L, listenerKey);
                    try {
                        listenerMethod.invoke(listener, listenerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static P_ P(com.intellij.ide.L.F.Pq source, long sec) {
        try {
            long scopeKey = sec ^ 0x472db2446eb9L;
            long childrenKey = sec ^ 0x1dacae49ee35L;
            Object[] scopeArgs = com.jetbrains.codeWithMe.model.c.a(scopeKey);
            Method scopeMethod = com.jetbrains.codeWithMe.model.c.d(1146663533786275943L, sec);
            Object scope;
            try {
                scope = scopeMethod.invoke(source, scopeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] childrenArgs = com.jetbrains.codeWithMe.model.c.a(scope, childrenKey);
            Method childrenMethod = com.jetbrains.codeWithMe.model.c.d(1141796923078231148L, sec);
            Object children;
            try {
                children = childrenMethod.invoke(source, childrenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = com.jetbrains.codeWithMe.model.c.d();
            Method streamMethod = com.jetbrains.codeWithMe.model.c.d(875798819497195646L, sec);
            Object stream;
            try {
                stream = streamMethod.invoke(children, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = com.jetbrains.codeWithMe.model.c.a(
                    (Predicate<com.intellij.ide.L.m>) element -> element instanceof P_);
            Method filterMethod = com.jetbrains.codeWithMe.model.c.d(875084822405916570L, sec);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.c.a(
                    (Function<com.intellij.ide.L.m, P_>) element -> (P_) element);
            Method mapMethod = com.jetbrains.codeWithMe.model.c.d(880059554004196475L, sec);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = com.jetbrains.codeWithMe.model.c.d();
            Method firstMethod = com.jetbrains.codeWithMe.model.c.d(1039206987266278670L, sec);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.c.a(null);
            Method fallbackMethod = com.jetbrains.codeWithMe.model.c.d(1072671549327169133L, sec);
            Object found;
            try {
                found = fallbackMethod.invoke(first, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (P_) found;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static Pb P(com.intellij.ide.L.F.Pq source, long sec, char suffix) {
        try {
            long key = sec << 16 | (long) suffix << 48 >>> 48;
            long scopeKey = key ^ 0x637ee225c8a1L;
            long childrenKey = key ^ 0x39fffe28482dL;
            Object[] scopeArgs = com.jetbrains.codeWithMe.model.c.a(scopeKey);
            Method scopeMethod = com.jetbrains.codeWithMe.model.c.d(-6200928663872469377L, key);
            Object scope;
            try {
                scope = scopeMethod.invoke(source, scopeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] childrenArgs = com.jetbrains.codeWithMe.model.c.a(scope, childrenKey);
            Method childrenMethod = com.jetbrains.codeWithMe.model.c.d(-6214864046486199692L, key);
            Object children;
            try {
                children = childrenMethod.invoke(source, childrenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = com.jetbrains.codeWithMe.model.c.d();
            Method streamMethod = com.jetbrains.codeWithMe.model.c.d(-6179129790994866586L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(children, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = com.jetbrains.codeWithMe.model.c.a(
                    (Predicate<com.intellij.ide.L.m>) element -> element instanceof Pb);
            Method filterMethod = com.jetbrains.codeWithMe.model.c.d(-6179843238330465918L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.c.a(
                    (Function<com.intellij.ide.L.m, Pb>) element -> (Pb) element);
            Method mapMethod = com.jetbrains.codeWithMe.model.c.d(-6183796523424646557L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = com.jetbrains.codeWithMe.model.c.d();
            Method firstMethod = com.jetbrains.codeWithMe.model.c.d(-6308376028284853482L, key);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.c.a(null);
            Method fallbackMethod = com.jetbrains.codeWithMe.model.c.d(-6270487033052794763L, key);
            Object found;
            try {
                found = fallbackMethod.invoke(first, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Pb) found;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Runs the task on a pooled thread and hands its result or failure back on the EDT.
    private static void L(Callable task, Consumer onSuccess, Consumer onError, long sec) {
        try {
            Application application = ApplicationManager.getApplication();
            Object[] poolArgs = com.jetbrains.codeWithMe.model.c.a((Runnable) () -> {
                try {
                    long taskKey = 98199495564658L;
                    try {
                        Object[] callArgs = com.jetbrains.codeWithMe.model.c.d();
                        Method callMethod = com.jetbrains.codeWithMe.model.c.d(-2391066670090371967L, taskKey);
                        Object value;
                        try {
                            value = callMethod.invoke(task, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long deliverKey = 105403545838256L;
                                Object[] deliverArgs = com.jetbrains.codeWithMe.model.c.a(value);
                                Method deliverMethod = com.jetbrains.codeWithMe.model.c.d(7188969170044117923L, deliverKey);
                                try {
                                    deliverMethod.invoke(onSuccess, deliverArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                            }
                        });
                    } catch (Exception failure) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long reportKey = 100008848999529L;
                                Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(failure);
                                Method reportMethod = com.jetbrains.codeWithMe.model.c.d(4980238429694838138L, reportKey);
                                try {
                                    reportMethod.invoke(onError, reportArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                            }
                        });
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Method poolMethod = com.jetbrains.codeWithMe.model.c.d(-4229509462909162014L, sec);
            try {
                poolMethod.invoke(application, poolArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Decrypts an entry of the string table once and caches it.
    private static String a(int id, int seed, int key) {
        int index = (id ^ key ^ 0x1d7c) & 0xffff;
        if (c_2[index] == null) {
            char[] chars = a[index].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0: base = 156; break;
                case 1: base = 228; break;
                case 2: base = 105; break;
                case 3: base = 158; break;
                case 4: base = 187; break;
                case 5: base = 101; break;
                case 6: base = 227; break;
                case 7: base = 167; break;
                case 8: base = 98; break;
                case 9: base = 250; break;
                case 10: base = 202; break;
                case 11: base = 92; break;
                case 12: base = 235; break;
                case 13: base = 31; break;
                case 14: base = 166; break;
                case 15: base = 23; break;
                case 16: base = 138; break;
                case 17: base = 149; break;
                case 18: base = 97; break;
                case 19: base = 211; break;
                case 20: base = 157; break;
                case 21: base = 77; break;
                case 22: base = 22; break;
                case 23: base = 84; break;
                case 24: base = 51; break;
                case 25: base = 177; break;
                case 26: base = 108; break;
                case 27: base = 83; break;
                case 28: base = 146; break;
                case 29: base = 193; break;
                case 30: base = 114; break;
                case 31: base = 126; break;
                case 32: base = 99; break;
                case 33: base = 151; break;
                case 34: base = 147; break;
                case 35: base = 179; break;
                case 36: base = 32; break;
                case 37: base = 24; break;
                case 38: base = 142; break;
                case 39: base = 52; break;
                case 40: base = 170; break;
                case 41: base = 19; break;
                case 42: base = 197; break;
                case 43: base = 11; break;
                case 44: base = 199; break;
                case 45: base = 208; break;
                case 46: base = 236; break;
                case 47: base = 56; break;
                case 48: base = 47; break;
                case 49: base = 27; break;
                case 50: base = 163; break;
                case 51: base = 217; break;
                case 52: base = 124; break;
                case 53: base = 119; break;
                case 54: base = 1; break;
                case 55: base = 200; break;
                case 56: base = 4; break;
                case 57: base = 14; break;
                case 58: base = 183; break;
                case 59: base = 123; break;
                case 60: base = 164; break;
                case 61: base = 8; break;
                case 62: base = 175; break;
                case 63: base = 154; break;
                case 64: base = 224; break;
                case 65: base = 242; break;
                case 66: base = 87; break;
                case 67: base = 69; break;
                case 68: base = 131; break;
                case 69: base = 39; break;
                case 70: base = 41; break;
                case 71: base = 143; break;
                case 72: base = 62; break;
                case 73: base = 70; break;
                case 74: base = 117; break;
                case 75: base = 168; break;
                case 76: base = 118; break;
                case 77: base = 180; break;
                case 78: base = 15; break;
                case 79: base = 37; break;
                case 80: base = 85; break;
                case 81: base = 54; break;
                case 82: base = 78; break;
                case 83: base = 137; break;
                case 84: base = 188; break;
                case 85: base = 72; break;
                case 86: base = 115; break;
                case 87: base = 212; break;
                case 88: base = 48; break;
                case 89: base = 136; break;
                case 90: base = 192; break;
                case 91: base = 76; break;
                case 92: base = 194; break;
                case 93: base = 245; break;
                case 94: base = 153; break;
                case 95: base = 33; break;
                case 96: base = 210; break;
                case 97: base = 190; break;
                case 98: base = 36; break;
                case 99: base = 21; break;
                case 100: base = 139; break;
                case 101: base = 241; break;
                case 102: base = 254; break;
                case 103: base = 134; break;
                case 104: base = 161; break;
                case 105: base = 185; break;
                case 106: base = 133; break;
                case 107: base = 213; break;
                case 108: base = 132; break;
                case 109: base = 140; break;
                case 110: base = 43; break;
                case 111: base = 106; break;
                case 112: base = 169; break;
                case 113: base = 79; break;
                case 114: base = 216; break;
                case 115: base = 222; break;
                case 116: base = 64; break;
                case 117: base = 214; break;
                case 118: base = 34; break;
                case 119: base = 6; break;
                case 120: base = 55; break;
                case 121: base = 73; break;
                case 122: base = 7; break;
                case 123: base = 198; break;
                case 124: base = 243; break;
                case 125: base = 17; break;
                case 126: base = 16; break;
                case 127: base = 251; break;
                case 128: base = 255; break;
                case 129: base = 80; break;
                case 130: base = 165; break;
                case 131: base = 174; break;
                case 132: base = 141; break;
                case 133: base = 26; break;
                case 134: base = 182; break;
                case 135: base = 42; break;
                case 136: base = 184; break;
                case 137: base = 178; break;
                case 138: base = 91; break;
                case 139: base = 58; break;
                case 140: base = 66; break;
                case 141: base = 195; break;
                case 142: base = 159; break;
                case 143: base = 219; break;
                case 144: base = 186; break;
                case 145: base = 160; break;
                case 146: base = 201; break;
                case 147: base = 111; break;
                case 148: base = 196; break;
                case 149: base = 238; break;
                case 150: base = 223; break;
                case 151: base = 57; break;
                case 152: base = 2; break;
                case 153: base = 35; break;
                case 154: base = 116; break;
                case 155: base = 107; break;
                case 156: base = 129; break;
                case 157: base = 61; break;
                case 158: base = 209; break;
                case 159: base = 191; break;
                case 160: base = 189; break;
                case 161: base = 148; break;
                case 162: base = 102; break;
                case 163: base = 246; break;
                case 164: base = 46; break;
                case 165: base = 112; break;
                case 166: base = 205; break;
                case 167: base = 221; break;
                case 168: base = 96; break;
                case 169: base = 28; break;
                case 170: base = 253; break;
                case 171: base = 155; break;
                case 172: base = 0; break;
                case 173: base = 5; break;
                case 174: base = 93; break;
                case 175: base = 248; break;
                case 176: base = 127; break;
                case 177: base = 252; break;
                case 178: base = 128; break;
                case 179: base = 240; break;
                case 180: base = 130; break;
                case 181: base = 135; break;
                case 182: base = 109; break;
                case 183: base = 220; break;
                case 184: base = 95; break;
                case 185: base = 25; break;
                case 186: base = 13; break;
                case 187: base = 44; break;
                case 188: base = 81; break;
                case 189: base = 204; break;
                case 190: base = 225; break;
                case 191: base = 233; break;
                case 192: base = 103; break;
                case 193: base = 173; break;
                case 194: base = 172; break;
                case 195: base = 247; break;
                case 196: base = 239; break;
                case 197: base = 82; break;
                case 198: base = 10; break;
                case 199: base = 40; break;
                case 200: base = 152; break;
                case 201: base = 3; break;
                case 202: base = 113; break;
                case 203: base = 67; break;
                case 204: base = 104; break;
                case 205: base = 181; break;
                case 206: base = 50; break;
                case 207: base = 162; break;
                case 208: base = 226; break;
                case 209: base = 29; break;
                case 210: base = 63; break;
                case 211: base = 38; break;
                case 212: base = 144; break;
                case 213: base = 74; break;
                case 214: base = 145; break;
                case 215: base = 30; break;
                case 216: base = 150; break;
                case 217: base = 125; break;
                case 218: base = 110; break;
                case 219: base = 231; break;
                case 220: base = 18; break;
                case 221: base = 203; break;
                case 222: base = 120; break;
                case 223: base = 121; break;
                case 224: base = 218; break;
                case 225: base = 89; break;
                case 226: base = 86; break;
                case 227: base = 230; break;
                case 228: base = 71; break;
                case 229: base = 75; break;
                case 230: base = 206; break;
                case 231: base = 45; break;
                case 232: base = 244; break;
                case 233: base = 59; break;
                case 234: base = 122; break;
                case 235: base = 100; break;
                case 236: base = 234; break;
                case 237: base = 237; break;
                case 238: base = 90; break;
                case 239: base = 171; break;
                case 240: base = 88; break;
                case 241: base = 232; break;
                case 242: base = 65; break;
                case 243: base = 176; break;
                case 244: base = 94; break;
                case 245: base = 49; break;
                case 246: base = 20; break;
                case 247: base = 215; break;
                case 248: base = 60; break;
                case 249: base = 53; break;
                case 250: base = 229; break;
                case 251: base = 9; break;
                case 252: base = 68; break;
                case 253: base = 207; break;
                case 254: base = 249; break;
                default: base = 12; break;
            }
            int mask = seed ^ key;
            int even = (mask & 0xff) - base;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mask & 0xffff) >>> 8) - base;
            if (odd < 0) {
                odd += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
                }
            }
            c_2[index] = new String(chars).intern();
        }
        return c_2[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
