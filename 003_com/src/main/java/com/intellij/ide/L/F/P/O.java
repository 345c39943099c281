package com.intellij.ide.L.F.P;

import com.intellij.icons.AllIcons;
import com.intellij.ide.L.F.L.PD;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

// Fields and methods of this class are reached through the reflection helper, keyed by hashed ids.
class O<T extends PD> extends K<T> implements m {
    @NotNull
    private final com.intellij.ide.L.F.I t;
    @NotNull
    private final JComponent H;
    @NotNull
    private final JComponent D;
    @NotNull
    private final Disposable B;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Builds the table of encrypted strings used by decrypt
    static {
        String[] decoded = new String[11];
        int index = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char partLength = '\u000b';
        int position = -1;
        parts: while (true) {
            int seed = 82;
            position++;
            String part = encoded.substring(position, position + partLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] target = chars;
                int key = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (limit <= charIndex) {
                            String value = new String(target).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[index++] = value;
                                    if ((position += partLength) < encodedLength) {
                                        partLength = encoded.charAt(position);
                                        break;
                                    }
                                    encryptedStrings = decoded;
                                    decryptedStrings = new String[11];
                                    break parts;
                                default:
                                    decoded[index++] = value;
                                    if ((position += partLength) < encodedLength) {
                                        partLength = encoded.charAt(position);
                                        continue parts;
                                    }
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    partLength = '\u0012';
                                    position = -1;
                                    break;
                            }
                            seed = 39;
                            position++;
                            part = encoded.substring(position, position + partLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mask = key;
                    char[] buffer = target;
                    int at = charIndex;
                    while (true) {
                        char[] out = buffer;
                        int outIndex = at;
                        int outMask = mask;
                        char original = buffer[at];
                        int salt;
                        switch (charIndex % 7) {
                            case 0:
                                salt = 38;
                                break;
                            case 1:
                                salt = 53;
                                break;
                            case 2:
                                salt = 108;
                                break;
                            case 3:
                                salt = 75;
                                break;
                            case 4:
                                salt = 98;
                                break;
                            case 5:
                                salt = 125;
                                break;
                            default:
                                salt = 20;
                                break;
                        }
                        out[outIndex] = (char) (original ^ (outMask ^ salt));
                        charIndex++;
                        if (key != 0) {
                            pending = 1;
                            break;
                        }
                        mask = key;
                        buffer = target;
                        at = key;
                    }
                }
            }
        }
    }

    O(@NotNull PD presenter, @NotNull long keyHigh, char keyLow, @NotNull com.intellij.ide.L.F.I context) throws IllegalAccessException {
        super(checkArguments(presenter, context, keyHigh << 16 | (long) keyLow << 48 >>> 48), presenter,
                (keyHigh << 16 | (long) keyLow << 48 >>> 48) ^ 0x774e7b0274b5L);
        long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        long upperBits = key ^ 0x2e2beac35708L;
        long upperKey = upperBits >>> 16;
        int upperChar = (int) (upperBits << 48 >>> 48);
        long lowerKey = key ^ 0x3506605a393fL;
        long firstSetupKey = key ^ 0x4fa56bdaf5f7L;
        long secondSetupKey = key ^ 0x7d43d5c44c08L;
        try {
            Object[] upperArgs = com.jetbrains.codeWithMe.model.c.a(upperKey, (char) upperChar);
            Method createUpper = com.jetbrains.codeWithMe.model.c.d(1411744725808710050L, key);
            JComponent upper;
            try {
                upper = (JComponent) createUpper.invoke(null, upperArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            H = upper;
            Object[] lowerArgs = com.jetbrains.codeWithMe.model.c.a(lowerKey);
            Method createLower = com.jetbrains.codeWithMe.model.c.d(1411855772366129317L, key);
            JComponent lower;
            try {
                lower = (JComponent) createLower.invoke(null, lowerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            D = lower;
            B = Disposer.newDisposable();
            this.t = context;
            ((JComponent) com.jetbrains.codeWithMe.model.c.c(1411710268804206604L, key).get(this))
                    .setBorder(JBUI.Borders.empty(8, 40, 0, 40));
            ((JComponent) com.jetbrains.codeWithMe.model.c.c(1410781476728535973L, key).get(this))
                    .setBorder(JBUI.Borders.empty(0, 4));
            GroupLayout layout = new GroupLayout(this);
            setLayout(layout);
            GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            Object[] firstSetupArgs = com.jetbrains.codeWithMe.model.c.a(firstSetupKey);
            Method firstSetup = com.jetbrains.codeWithMe.model.c.d(1410830639868194428L, key);
            try {
                firstSetup.invoke(this, firstSetupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondSetupArgs = com.jetbrains.codeWithMe.model.c.a(secondSetupKey);
            Method secondSetup = com.jetbrains.codeWithMe.model.c.d(1410904785941388142L, key);
            try {
                secondSetup.invoke(this, secondSetupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            horizontal.addGap(JBUI.scale(4))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JComponent) com.jetbrains.codeWithMe.model.c.c(1411710268804206604L, key).get(this))
                    .addComponent((JComponent) com.jetbrains.codeWithMe.model.c.c(1410781476728535973L, key).get(this)))
                    .addGap(JBUI.scale(4));
            vertical.addComponent((JComponent) com.jetbrains.codeWithMe.model.c.c(1411710268804206604L, key).get(this), -1,
                    -1, -2)
                    .addComponent((JComponent) com.jetbrains.codeWithMe.model.c.c(1410781476728535973L, key).get(this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Runs the argument null checks, then loads the first superclass constructor argument
    private static com.intellij.ide.L.F.l checkArguments(PD presenter, com.intellij.ide.L.F.I context, long key)
            throws IllegalAccessException {
        if (presenter == null) {
            F(0);
        }
        if (context == null) {
            F(1);
        }
        return (com.intellij.ide.L.F.l) com.jetbrains.codeWithMe.model.c.c(1304075995378267487L, key).get(null);
    }

    @Override
    void L(long key) {}

    @Override
    public void removeNotify() {
        try {
            Disposer.dispose((Disposable) com.jetbrains.codeWithMe.model.c.c(-7339816157859677258L, 70885415492049L)
                    .get(this));
            super.removeNotify();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void P_4(long key) {
        try {
            long mixed = key ^ 0x62767effac1aL;
            long argKey = mixed >>> 16;
            int argChar = (int) (mixed << 48 >>> 48);
            PD presenter = (PD) com.jetbrains.codeWithMe.model.c.c(-8432699968807010537L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.c.a(argKey, (char) argChar);
            Method method = com.jetbrains.codeWithMe.model.c.d(-8372318890681873256L, key);
            try {
                method.invoke(presenter, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JComponent P_5(long keyHigh, char keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long mixed = key ^ 0x2d3271a72dc1L;
            long argKey = mixed >>> 16;
            int argChar = (int) (mixed << 48 >>> 48);
            int[] flags = f.P();
            Object[] args = com.jetbrains.codeWithMe.model.c.a(argKey, (char) argChar);
            Method method = com.jetbrains.codeWithMe.model.c.d(5040664654547423053L, key);
            JBPanel panel;
            int[] flagsCopy;
            try {
                panel = (JBPanel) method.invoke(null, args);
                flagsCopy = flags;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel result;
            int reportCode;
            check: {
                IllegalArgumentException e;
                try {
                    result = panel;
                    if (keyHigh <= 0L) {
                        return result;
                    }
                    reportCode = 0;
                    if (flagsCopy != null) {
                        break check;
                    }
                    result.setVisible(reportCode != 0);
                    result = panel;
                    if (result != null) {
                        return result;
                    }
                } catch (IllegalArgumentException e1) {
                    try {
                        throw identity(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw identity(e);
                    }
                }
                try {
                    reportCode = 2;
                    break check;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw identity(e);
            }
            Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(reportCode);
            Method report = com.jetbrains.codeWithMe.model.c.d(4944299472067483756L, key);
            try {
                report.invoke(null, reportArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void I(long key) {
        try {
            long callbackKey = key ^ 0x2d825e931610L;
            PD presenter = (PD) com.jetbrains.codeWithMe.model.c.c(-1798891403762855193L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.c.a(com.jetbrains.codeWithMe.model.c.c(-1795590230280479179L,
                    key).get(null), (Consumer<Runnable>) runnable -> {
                try {
                    long lambdaKey = 317785406697L;
                    long messageBits = lambdaKey ^ 0x48b1a0ef8101L;
                    long messageKey = messageBits >>> 16;
                    int messageChar = (int) (messageBits << 48 >>> 48);
                    long buttonBits = lambdaKey ^ 0x44b894d8e326L;
                    long buttonKey = buttonBits >>> 16;
                    int buttonChar = (int) (buttonBits << 48 >>> 48);
                    ((JComponent) com.jetbrains.codeWithMe.model.c.c(9158207487610911875L, lambdaKey).get(this)).removeAll();
                    int[] flags = f.P();
                    GroupLayout layout = new GroupLayout((JComponent) com.jetbrains.codeWithMe.model.c.c(9158207487610911875L,
                            lambdaKey).get(this));
                    int[] flagsCopy = flags;
                    ((JComponent) com.jetbrains.codeWithMe.model.c.c(9158207487610911875L, lambdaKey).get(this))
                            .setLayout(layout);
                    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
                    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
                    done: {
                        IllegalArgumentException e1;
                        hidePanel: {
                            addButton: {
                                IllegalArgumentException e2;
                                try {
                                    layout.setHorizontalGroup(horizontal);
                                    layout.setVerticalGroup(vertical);
                                    if (flagsCopy != null) {
                                        break addButton;
                                    }
                                    if (runnable == null) {
                                        break hidePanel;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    try {
                                        throw identity(e3);
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        throw identity(e2);
                                    }
                                }
                                try {
                                    ((JComponent) com.jetbrains.codeWithMe.model.c.c(9158207487610911875L, lambdaKey).get(this))
                                            .setVisible(true);
                                    break addButton;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                                throw identity(e2);
                            }
                            Object[] messageArgs = com.jetbrains.codeWithMe.model.c.a(messageKey, (char) messageChar,
                                    decrypt(42204540 - 28822, 42204540 - 6126, (int) lambdaKey), new Object[0]);
                            Method getMessage = com.jetbrains.codeWithMe.model.c.d(9046906619756601517L, lambdaKey);
                            Object message;
                            try {
                                message = getMessage.invoke(null, messageArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            Object[] buttonArgs = com.jetbrains.codeWithMe.model.c.a(buttonKey, message, (char) buttonChar);
                            Method createButton = com.jetbrains.codeWithMe.model.c.d(9211193580589376031L, lambdaKey);
                            JButton button;
                            try {
                                button = (JButton) createButton.invoke(this, buttonArgs);
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                            try {
                                button.putClientProperty(decrypt(42204540 - 28821, -42204540 - -429, (int) lambdaKey),
                                        new JBColor(671088640, 872415231));
                                button.setIcon(AllIcons.Actions.Back);
                                button.addActionListener(event -> runnable.run());
                                horizontal.addComponent(button);
                                vertical.addComponent(button);
                                if (flagsCopy == null) {
                                    break done;
                                }
                            } catch (IllegalArgumentException e2) {
                                e1 = e2;
                                throw identity(e1);
                            }
                        }
                        try {
                            ((JComponent) com.jetbrains.codeWithMe.model.c.c(9158207487610911875L, lambdaKey).get(this))
                                    .setVisible(false);
                            break done;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                        throw identity(e1);
                    }
                    ((JComponent) com.jetbrains.codeWithMe.model.c.c(9158207487610911875L, lambdaKey).get(this)).revalidate();
                    ((JComponent) com.jetbrains.codeWithMe.model.c.c(9158207487610911875L, lambdaKey).get(this)).repaint();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, callbackKey);
            Method method = com.jetbrains.codeWithMe.model.c.d(-1732110187859745882L, key);
            try {
                method.invoke(presenter, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JComponent L_3(long key) {
        try {
            long mixed = key ^ 0x361ffb3e43f6L;
            long argKey = mixed >>> 16;
            int argChar = (int) (mixed << 48 >>> 48);
            try {
                Object[] args = com.jetbrains.codeWithMe.model.c.a(argKey, (char) argChar);
                Method method = com.jetbrains.codeWithMe.model.c.d(3153384945233420666L, key);
                JBPanel panel;
                try {
                    panel = (JBPanel) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && panel == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(3);
                    Method report = com.jetbrains.codeWithMe.model.c.d(3074468715646072411L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw identity(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void n(long key) {
        try {
            long callbackKey = key ^ 0x1f64e08dafefL;
            PD presenter = (PD) com.jetbrains.codeWithMe.model.c.c(6842726134114200344L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.c.a(com.jetbrains.codeWithMe.model.c.c(6839940777393490587L,
                    key).get(null), (Consumer<com.intellij.ide.L.F.L.M>) content -> {
                try {
                    long lambdaKey = 33615437446411L;
                    long contentBits = lambdaKey ^ 0x27af4061695dL;
                    long contentKey = contentBits >>> 16;
                    int contentChar = (int) (contentBits << 48 >>> 48);
                    long showKey = lambdaKey ^ 0x422f0a4d2519L;
                    int[] flags = f.P();
                    ((JComponent) com.jetbrains.codeWithMe.model.c.c(4537691834487789256L, lambdaKey).get(this)).removeAll();
                    GroupLayout layout = new GroupLayout((JComponent) com.jetbrains.codeWithMe.model.c.c(4537691834487789256L,
                            lambdaKey).get(this));
                    ((JComponent) com.jetbrains.codeWithMe.model.c.c(4537691834487789256L, lambdaKey).get(this))
                            .setLayout(layout);
                    int[] flagsCopy = flags;
                    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
                    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
                    refresh: {
                        try {
                            layout.setHorizontalGroup(horizontal);
                            layout.setVerticalGroup(vertical);
                            if (flagsCopy != null) {
                                return;
                            }
                            if (content == null) {
                                break refresh;
                            }
                        } catch (IllegalArgumentException e1) {
                            throw identity(e1);
                        }
                        Object[] componentArgs = com.jetbrains.codeWithMe.model.c.a(contentKey, (char) contentChar, content,
                                com.jetbrains.codeWithMe.model.c.c(4537376645703420086L, lambdaKey).get(this),
                                com.jetbrains.codeWithMe.model.c.c(4537907677185859436L, lambdaKey).get(this));
                        Method createComponent = com.jetbrains.codeWithMe.model.c.d(4492728882017631955L, lambdaKey);
                        f component;
                        try {
                            component = (f) createComponent.invoke(null, componentArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        addVertical: {
                            addHorizontal: {
                                try {
                                    if (flagsCopy != null) {
                                        break addVertical;
                                    }
                                    if (!(component instanceof N)) {
                                        break addHorizontal;
                                    }
                                } catch (IllegalArgumentException e1) {
                                    throw identity(e1);
                                }
                                N panel = (N) component;
                                Object[] showArgs = com.jetbrains.codeWithMe.model.c.a(true, showKey);
                                Method showMethod = com.jetbrains.codeWithMe.model.c.d(4537462565886212700L, lambdaKey);
                                try {
                                    showMethod.invoke(panel, showArgs);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                            }
                            horizontal.addComponent(component, -1, -1, 32767);
                        }
                        vertical.addComponent(component, -1, -1, 32767);
                    }
                    ((JComponent) com.jetbrains.codeWithMe.model.c.c(4537691834487789256L, lambdaKey).get(this)).revalidate();
                    ((JComponent) com.jetbrains.codeWithMe.model.c.c(4537691834487789256L, lambdaKey).get(this)).repaint();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, callbackKey);
            Method method = com.jetbrains.codeWithMe.model.c.d(6776083525383117401L, key);
            try {
                method.invoke(presenter, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Reports a null argument (codes 0 and 1) or a null return value (codes 2 and 3)
    private static void F(int code) {
        long key = 125195420504625L;
        int[] flags = f.P();
        String format;
        pickFormat: {
            try {
                switch (code) {
                    case 2:
                    case 3:
                        break;
                    default:
                        format = decrypt(-1418832750 - -(char) -29270, -1418832750 - -(char) -22697, (int) key);
                        break pickFormat;
                }
            } catch (IllegalArgumentException e) {
                throw identity(e);
            }
            format = decrypt(-1418832750 - -(char) -29269, 1418832750 - 15220, (int) key);
        }
        int size;
        pickSize: {
            IllegalArgumentException e;
            try {
                size = code;
                if (flags != null) {
                    break pickSize;
                }
                switch (size) {
                    case 2:
                    case 3:
                        size = 2;
                        break pickSize;
                    default:
                        break;
                }
            } catch (IllegalArgumentException e1) {
                try {
                    throw identity(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw identity(e);
                }
            }
            try {
                size = 3;
                break pickSize;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw identity(e);
        }
        Object[] args;
        firstSet: {
            IllegalArgumentException e;
            returnCase: {
                IllegalArgumentException e1;
                failed: {
                    contextCase: {
                        IllegalArgumentException e2;
                        caught: {
                            try {
                                args = new Object[size];
                                if (flags != null) {
                                    break firstSet;
                                }
                                switch (code) {
                                    case 1:
                                        break contextCase;
                                    case 2:
                                    case 3:
                                        break returnCase;
                                    default:
                                        break;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw identity(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break caught;
                                }
                            }
                            try {
                                try {
                                    args[0] = decrypt(-1418832750 - -(char) -29272, -1418832750 - -18485, (int) key);
                                    if (flags != null) {
                                        break contextCase;
                                    }
                                    break firstSet;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break failed;
                            }
                        }
                        try {
                            throw identity(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break failed;
                        }
                    }
                    try {
                        try {
                            args[0] = decrypt(-1418832750 - -(char) -29271, 1418832750 - 12618, (int) key);
                            if (flags != null) {
                                break returnCase;
                            }
                            break firstSet;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw identity(e);
                    }
                }
                try {
                    throw identity(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw identity(e);
                }
            }
            try {
                args[0] = decrypt(-1418832750 - -(char) -29274, 1418832750 - (char) -32318, (int) key);
                break firstSet;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw identity(e);
        }
        secondSet: {
            IllegalArgumentException e;
            lastCase: {
                IllegalArgumentException e1;
                failed: {
                    try {
                        switch (code) {
                            case 2:
                                break;
                            case 3:
                                break lastCase;
                            default:
                                args[1] = decrypt(-1418832750 - -(char) -29273, -1418832750 - -22652, (int) key);
                                if (flags != null) {
                                    break;
                                }
                                break secondSet;
                        }
                    } catch (IllegalArgumentException e2) {
                        try {
                            throw identity(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break failed;
                        }
                    }
                    try {
                        try {
                            args[1] = decrypt(-1418832750 - -(char) -29276, -1418832750 - -27393, (int) key);
                            if (flags != null) {
                                break lastCase;
                            }
                            break secondSet;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw identity(e);
                    }
                }
                try {
                    throw identity(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw identity(e);
                }
            }
            try {
                args[1] = decrypt(-1418832750 - -(char) -29275, 1418832750 - 24137, (int) key);
                break secondSet;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw identity(e);
        }
        try {
            switch (code) {
                case 2:
                case 3:
                    break;
                default:
                    args[2] = decrypt(-1418832750 - -(char) -29278, -1418832750 - -12108, (int) key);
                    break;
            }
        } catch (IllegalArgumentException e) {
            try {
                throw identity(e);
            } catch (IllegalArgumentException e1) {
                throw identity(e1);
            }
        }
        RuntimeException failure;
        build: {
            String message;
            try {
                message = String.format(format, args);
                switch (code) {
                    case 2:
                    case 3:
                        break;
                    default:
                        failure = new IllegalArgumentException(message);
                        break build;
                }
            } catch (IllegalArgumentException e1) {
                throw identity(e1);
            }
            failure = new IllegalStateException(message);
        }
        throw failure;
    }

    private static IllegalArgumentException identity(IllegalArgumentException e) {
        return e;
    }

    // Decrypts and caches an entry of the string table
    private static String decrypt(int selector, int seed, int key) {
        int slot = (selector ^ key ^ 0xfffff00f) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 25; break;
                case 1: offset = 131; break;
                case 2: offset = 218; break;
                case 3: offset = 248; break;
                case 4: offset = 174; break;
                case 5: offset = 14; break;
                case 6: offset = 58; break;
                case 7: offset = 169; break;
                case 8: offset = 108; break;
                case 9: offset = 132; break;
                case 10: offset = 38; break;
                case 11: offset = 45; break;
                case 12: offset = 89; break;
                case 13: offset = 145; break;
                case 14: offset = 48; break;
                case 15: offset = 222; break;
                case 16: offset = 69; break;
                case 17: offset = 15; break;
                case 18: offset = 207; break;
                case 19: offset = 135; break;
                case 20: offset = 243; break;
                case 21: offset = 163; break;
                case 22: offset = 165; break;
                case 23: offset = 16; break;
                case 24: offset = 209; break;
                case 25: offset = 24; break;
                case 26: offset = 100; break;
                case 27: offset = 188; break;
                case 28: offset = 180; break;
                case 29: offset = 253; break;
                case 30: offset = 146; break;
                case 31: offset = 23; break;
                case 32: offset = 94; break;
                case 33: offset = 91; break;
                case 34: offset = 196; break;
                case 35: offset = 116; break;
                case 36: offset = 234; break;
                case 37: offset = 229; break;
                case 38: offset = 150; break;
                case 39: offset = 107; break;
                case 40: offset = 149; break;
                case 41: offset = 134; break;
                case 42: offset = 50; break;
                case 43: offset = 140; break;
                case 44: offset = 113; break;
                case 45: offset = 125; break;
                case 46: offset = 167; break;
                case 47: offset = 109; break;
                case 48: offset = 103; break;
                case 49: offset = 225; break;
                case 50: offset = 34; break;
                case 51: offset = 147; break;
                case 52: offset = 155; break;
                case 53: offset = 115; break;
                case 54: offset = 66; break;
                case 55: offset = 170; break;
                case 56: offset = 93; break;
                case 57: offset = 246; break;
                case 58: offset = 13; break;
                case 59: offset = 202; break;
                case 60: offset = 36; break;
                case 61: offset = 161; break;
                case 62: offset = 141; break;
                case 63: offset = 198; break;
                case 64: offset = 126; break;
                case 65: offset = 68; break;
                case 66: offset = 181; break;
                case 67: offset = 33; break;
                case 68: offset = 74; break;
                case 69: offset = 215; break;
                case 70: offset = 114; break;
                case 71: offset = 144; break;
                case 72: offset = 119; break;
                case 73: offset = 233; break;
                case 74: offset = 2; break;
                case 75: offset = 75; break;
                case 76: offset = 175; break;
                case 77: offset = 184; break;
                case 78: offset = 139; break;
                case 79: offset = 51; break;
                case 80: offset = 238; break;
                case 81: offset = 73; break;
                case 82: offset = 87; break;
                case 83: offset = 240; break;
                case 84: offset = 43; break;
                case 85: offset = 106; break;
                case 86: offset = 82; break;
                case 87: offset = 56; break;
                case 88: offset = 177; break;
                case 89: offset = 1; break;
                case 90: offset = 223; break;
                case 91: offset = 178; break;
                case 92: offset = 95; break;
                case 93: offset = 194; break;
                case 94: offset = 20; break;
                case 95: offset = 40; break;
                case 96: offset = 148; break;
                case 97: offset = 212; break;
                case 98: offset = 80; break;
                case 99: offset = 0; break;
                case 100: offset = 31; break;
                case 101: offset = 127; break;
                case 102: offset = 70; break;
                case 103: offset = 251; break;
                case 104: offset = 242; break;
                case 105: offset = 59; break;
                case 106: offset = 162; break;
                case 107: offset = 30; break;
                case 108: offset = 142; break;
                case 109: offset = 72; break;
                case 110: offset = 92; break;
                case 111: offset = 90; break;
                case 112: offset = 210; break;
                case 113: offset = 54; break;
                case 114: offset = 3; break;
                case 115: offset = 239; break;
                case 116: offset = 63; break;
                case 117: offset = 143; break;
                case 118: offset = 213; break;
                case 119: offset = 193; break;
                case 120: offset = 172; break;
                case 121: offset = 191; break;
                case 122: offset = 185; break;
                case 123: offset = 124; break;
                case 124: offset = 187; break;
                case 125: offset = 153; break;
                case 126: offset = 173; break;
                case 127: offset = 204; break;
                case 128: offset = 32; break;
                case 129: offset = 52; break;
                case 130: offset = 151; break;
                case 131: offset = 130; break;
                case 132: offset = 197; break;
                case 133: offset = 138; break;
                case 134: offset = 224; break;
                case 135: offset = 241; break;
                case 136: offset = 252; break;
                case 137: offset = 235; break;
                case 138: offset = 79; break;
                case 139: offset = 12; break;
                case 140: offset = 160; break;
                case 141: offset = 22; break;
                case 142: offset = 236; break;
                case 143: offset = 168; break;
                case 144: offset = 47; break;
                case 145: offset = 41; break;
                case 146: offset = 221; break;
                case 147: offset = 76; break;
                case 148: offset = 211; break;
                case 149: offset = 11; break;
                case 150: offset = 96; break;
                case 151: offset = 4; break;
                case 152: offset = 189; break;
                case 153: offset = 158; break;
                case 154: offset = 157; break;
                case 155: offset = 152; break;
                case 156: offset = 154; break;
                case 157: offset = 64; break;
                case 158: offset = 201; break;
                case 159: offset = 9; break;
                case 160: offset = 200; break;
                case 161: offset = 206; break;
                case 162: offset = 245; break;
                case 163: offset = 57; break;
                case 164: offset = 86; break;
                case 165: offset = 219; break;
                case 166: offset = 84; break;
                case 167: offset = 27; break;
                case 168: offset = 99; break;
                case 169: offset = 230; break;
                case 170: offset = 166; break;
                case 171: offset = 205; break;
                case 172: offset = 220; break;
                case 173: offset = 8; break;
                case 174: offset = 117; break;
                case 175: offset = 26; break;
                case 176: offset = 176; break;
                case 177: offset = 35; break;
                case 178: offset = 29; break;
                case 179: offset = 67; break;
                case 180: offset = 183; break;
                case 181: offset = 118; break;
                case 182: offset = 21; break;
                case 183: offset = 61; break;
                case 184: offset = 28; break;
                case 185: offset = 81; break;
                case 186: offset = 232; break;
                case 187: offset = 112; break;
                case 188: offset = 237; break;
                case 189: offset = 6; break;
                case 190: offset = 18; break;
                case 191: offset = 46; break;
                case 192: offset = 49; break;
                case 193: offset = 190; break;
                case 194: offset = 171; break;
                case 195: offset = 159; break;
                case 196: offset = 60; break;
                case 197: offset = 192; break;
                case 198: offset = 42; break;
                case 199: offset = 105; break;
                case 200: offset = 208; break;
                case 201: offset = 39; break;
                case 202: offset = 249; break;
                case 203: offset = 85; break;
                case 204: offset = 186; break;
                case 205: offset = 203; break;
                case 206: offset = 17; break;
                case 207: offset = 250; break;
                case 208: offset = 244; break;
                case 209: offset = 137; break;
                case 210: offset = 133; break;
                case 211: offset = 104; break;
                case 212: offset = 55; break;
                case 213: offset = 216; break;
                case 214: offset = 111; break;
                case 215: offset = 226; break;
                case 216: offset = 37; break;
                case 217: offset = 78; break;
                case 218: offset = 122; break;
                case 219: offset = 62; break;
                case 220: offset = 255; break;
                case 221: offset = 121; break;
                case 222: offset = 102; break;
                case 223: offset = 123; break;
                case 224: offset = 182; break;
                case 225: offset = 195; break;
                case 226: offset = 214; break;
                case 227: offset = 247; break;
                case 228: offset = 164; break;
                case 229: offset = 71; break;
                case 230: offset = 179; break;
                case 231: offset = 5; break;
                case 232: offset = 88; break;
                case 233: offset = 101; break;
                case 234: offset = 10; break;
                case 235: offset = 227; break;
                case 236: offset = 217; break;
                case 237: offset = 120; break;
                case 238: offset = 98; break;
                case 239: offset = 83; break;
                case 240: offset = 128; break;
                case 241: offset = 97; break;
                case 242: offset = 129; break;
                case 243: offset = 110; break;
                case 244: offset = 7; break;
                case 245: offset = 254; break;
                case 246: offset = 19; break;
                case 247: offset = 77; break;
                case 248: offset = 136; break;
                case 249: offset = 65; break;
                case 250: offset = 156; break;
                case 251: offset = 228; break;
                case 252: offset = 53; break;
                case 253: offset = 44; break;
                case 254: offset = 199; break;
                default: offset = 231; break;
            }
            int base = offset;
            int mixed;
            int evenKey = ((mixed = seed ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char original = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Rethrows any throwable without declaring it
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
