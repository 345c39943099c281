package com.intellij.ide.collab.ui;

import com.intellij.ide.consent.ChannelResult;
import com.intellij.ide.remote.session2.ConditionProvider;
import com.intellij.ide.remote.session2.ItemFilter;
import com.intellij.ide.remote.session2.ItemIndex;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("ALL")
class ParticipantsPanel extends AbstractSharingPanel<ItemIndex> {
    private JButton stopButton;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Builds the encoded string table; entries are decoded lazily by decode().
    static {
        String[] strings = new String[16];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u000f';
        int offset = -1;
        outer: while (true) {
            int mask = 19;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentMask = mask;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = currentMask;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String decoded = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentStage) {
                                case 0:
                                    strings[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = strings;
                                    decodedStrings = new String[16];
                                    break outer;
                                default:
                                    strings[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    offset = -1;
                                    break;
                            }
                            mask = 63;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int step = currentMask;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] targetCopy = target;
                        int positionCopy = position;
                        int stepCopy = step;
                        char current = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 89;
                                break;
                            case 1:
                                salt = 67;
                                break;
                            case 2:
                                salt = 50;
                                break;
                            case 3:
                                salt = 20;
                                break;
                            case 4:
                                salt = 105;
                                break;
                            case 5:
                                salt = 34;
                                break;
                            default:
                                salt = 59;
                                break;
                        }
                        targetCopy[positionCopy] = (char) (current ^ (stepCopy ^ salt));
                        index++;
                        if (currentMask != 0) {
                            pending = 1;
                            break;
                        }
                        step = currentMask;
                        target = buffer;
                        position = currentMask;
                    }
                }
            }
        }
    }

    ParticipantsPanel(@NotNull long key, @NotNull ItemIndex index) {
        super(key ^ 0x3bc854c0bfa2L, index);
    }

    @Override
    @NotNull
    JPanel createContentPanel(long key) {
        try {
            long panelKey = key ^ 0x31de50b9d9c6L;
            long htmlPanelKey = key ^ 0x45c462006567L;
            long messageKey = key ^ 0x6be5b2f99baL;
            long messageKeyHigh = messageKey >>> 16;
            int messageKeyLow = (int) (messageKey << 48 >>> 48);
            long buttonKey = key ^ 0x27b8fe721240L;
            long buttonKeyHigh = buttonKey >>> 16;
            int buttonKeyLow = (int) (buttonKey << 48 >>> 48);
            long listPanelKey = key ^ 0x340e2e6f5dcbL;
            long bindKey = key ^ 0x61d2a16deebbL;
            long subscribeKey = key ^ 0x5a9f02bb35d3L;
            long extraButtonKey = key ^ 0x52f0f26639d4L;
            long extraButtonKeyHigh = extraButtonKey >>> 16;
            int extraButtonKeyLow = (int) (extraButtonKey << 48 >>> 48);
            long rowKey = key ^ 0x5b9d061dca2bL;
            long conditionKey = key ^ 0x1690af8a6c5eL;
            long cardPanelKey = key ^ 0x77716f6033ccL;
            long contentKey = key ^ 0x216e7a350e32L;
            long wrapperKey = key ^ 0x68251d2cd9eaL;
            long wrapperKeyHigh = wrapperKey >>> 16;
            int wrapperKeyLow = (int) (wrapperKey << 48 >>> 48);
            Object[] mainPanelArgs = ReflectionHelper.pack(new GridBagLayout(), panelKey);
            Method createMainPanel = ReflectionHelper.findMethod(7406967996279194192L, key);
            JBPanel createdMainPanel;
            try {
                createdMainPanel = (JBPanel) createMainPanel.invoke(null, mainPanelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel mainPanel = createdMainPanel;
            GridBag bag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
            Object[] htmlPanelArgs = ReflectionHelper.pack(htmlPanelKey);
            Method createHtmlPanel = ReflectionHelper.findMethod(7426516198537413502L, key);
            JPanel createdHtmlPanel;
            try {
                createdHtmlPanel = (JPanel) createHtmlPanel.invoke(this, htmlPanelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JPanel htmlPanel = createdHtmlPanel;
            Object[] titleArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                    decode(112982340 + 5825, 112982340 + 16609, (int) key), new Object[0]);
            Method titleMessage = ReflectionHelper.findMethod(7293121841621170198L, key);
            Object title;
            try {
                title = titleMessage.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            char buttonKeyChar = (char) buttonKeyLow;
            Object[] descriptionArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                    decode(112982340 + 5824, -112982340 - 5822, (int) key), new Object[0]);
            Method descriptionMessage = ReflectionHelper.findMethod(7293121841621170198L, key);
            Object description;
            try {
                description = descriptionMessage.invoke(null, descriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ItemIndex index = (ItemIndex) ReflectionHelper.findField(7406757089590809380L, key).get(this);
            Object[] checkArgs = ReflectionHelper.pack(index);
            Method checkIndex = ReflectionHelper.findMethod(7409208097916333377L, key);
            try {
                checkIndex.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] stopButtonArgs = ReflectionHelper.pack(buttonKeyHigh, buttonKeyChar, title, description,
                    (Supplier<CompletionStage>) () -> index.stop());
            Method createStopButton = ReflectionHelper.findMethod(7467454744358918025L, key);
            Object createdStopButton;
            try {
                createdStopButton = createStopButton.invoke(this, stopButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ReflectionHelper.findField(7426493935528935899L, key).set(this, createdStopButton);
            ItemListPanel listPanel = new ItemListPanel(this, listPanelKey,
                    (ItemIndex) ReflectionHelper.findField(7406757089590809380L, key).get(this));
            Object[] bindArgs = ReflectionHelper.pack((ItemIndex) ReflectionHelper.findField(7406757089590809380L,
                    key).get(this), bindKey, ReflectionHelper.findField(7426493935528935899L, key).get(this));
            Method bindStopButton = ReflectionHelper.findMethod(6942867283433420625L, key);
            try {
                bindStopButton.invoke(null, bindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int[] guard = FlowGuard.state();
            Object[] holderArgs = ReflectionHelper.pack(new BorderLayout(), panelKey);
            Method createHolder = ReflectionHelper.findMethod(7406967996279194192L, key);
            JBPanel createdHolder;
            try {
                createdHolder = (JBPanel) createHolder.invoke(null, holderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel holder = createdHolder;
            mainPanel.add(holder, bag.nextLine());
            ItemIndex subscribedIndex = (ItemIndex) ReflectionHelper.findField(7406757089590809380L, key).get(this);
            Object[] subscribeArgs = ReflectionHelper.pack(ReflectionHelper.findField(7363271465969603656L,
                    key).get(null), ReflectionHelper.findField(7442848216243206189L, key).get(null), subscribeKey,
                    (Consumer<Pair>) pair -> {
                try {
                    long lambdaKey = 73003648118504L;
                    long resultKey = lambdaKey ^ 0x193f87806cfcL;
                    int[] visibilityGuard = FlowGuard.state();
                    holder.removeAll();
                    ConditionProvider provider = (ConditionProvider) pair.first;
                    Boolean visible = (Boolean) pair.second;
                    Object[] resultArgs = ReflectionHelper.pack(resultKey);
                    Method getResult = ReflectionHelper.findMethod(7820398025624325727L, lambdaKey);
                    Object rawResult;
                    try {
                        rawResult = getResult.invoke(provider, resultArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    ChannelResult result = (ChannelResult) rawResult;
                    int[] guardCopy = visibilityGuard;
                    update: {
                        IllegalArgumentException failure;
                        try {
                            if (guardCopy != null) {
                                return;
                            }
                            if (result == null) {
                                break update;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw unwrap(caught);
                            } catch (IllegalArgumentException rethrownFirst) {
                                failure = rethrownFirst;
                                throw unwrap(failure);
                            }
                        }
                        JPanel shown;
                        chosen: {
                            IllegalArgumentException choiceFailure;
                            IllegalArgumentException rethrown;
                            choiceFailed: {
                                notList: {
                                    try {
                                        if (result != (ChannelResult) ReflectionHelper.findField(7830840900403353251L,
                                                lambdaKey).get(null)) {
                                            break notList;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        failure = caught;
                                        throw unwrap(failure);
                                    }
                                    shown = listPanel;
                                    try {
                                        if (guardCopy == null) {
                                            break chosen;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        choiceFailure = caught;
                                        break choiceFailed;
                                    }
                                }
                                try {
                                    try {
                                        shown = visible.booleanValue() ? htmlPanel : null;
                                        break chosen;
                                    } catch (IllegalArgumentException caught) {
                                        choiceFailure = caught;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    rethrown = caught;
                                    throw unwrap(rethrown);
                                }
                            }
                            try {
                                throw unwrap(choiceFailure);
                            } catch (IllegalArgumentException caught) {
                                rethrown = caught;
                            }
                            throw unwrap(rethrown);
                        }
                        JPanel target;
                        try {
                            target = shown;
                            if (guardCopy == null) {
                                if (target == null) {
                                    break update;
                                }
                                target = holder;
                            }
                        } catch (IllegalArgumentException caught) {
                            throw unwrap(caught);
                        }
                        target.add(shown, decode(2088993660 - 26818, -2088993660 - -21252, (int) lambdaKey));
                    }
                    revalidate();
                    repaint();
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
            Method subscribe = ReflectionHelper.findMethod(7407155036117026776L, key);
            try {
                subscribe.invoke(subscribedIndex, subscribeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JComponent[] components = new JComponent[2];
            components[0] = (JButton) ReflectionHelper.findField(7426493935528935899L, key).get(this);
            Object[] extraButtonArgs = ReflectionHelper.pack(extraButtonKeyHigh, (char) extraButtonKeyLow);
            Method createExtraButton = ReflectionHelper.findMethod(7397471757632876685L, key);
            JButton extraButton;
            try {
                extraButton = (JButton) createExtraButton.invoke(this, extraButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            components[1] = extraButton;
            Object[] rowArgs = ReflectionHelper.pack(rowKey, components);
            Method createRow = ReflectionHelper.findMethod(7419075917842544805L, key);
            JComponent row;
            try {
                row = (JComponent) createRow.invoke(null, rowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            mainPanel.add(row, bag.nextLine().insetTop(22));
            mainPanel.add(Box.createVerticalGlue(), bag.nextLine().weighty(1.0).fillCell());
            int[] currentGuard = guard;
            Object owner;
            Object source;
            IllegalArgumentException failure;
            prepared: {
                indirect: {
                    direct: {
                        IllegalArgumentException firstFailure;
                        IllegalArgumentException secondFailure;
                        failed: {
                            try {
                                owner = this;
                                source = currentGuard;
                                if (key < 0L) {
                                    break prepared;
                                }
                                if (source != null) {
                                    break indirect;
                                }
                                ItemIndex conditionIndex = (ItemIndex) ReflectionHelper.findField(7406757089590809380L, key).get(owner);
                                Object[] conditionArgs = ReflectionHelper.pack(conditionKey);
                                Method condition = ReflectionHelper.findMethod(6942975971507790623L, key);
                                boolean conditionMet;
                                try {
                                    conditionMet = (Boolean) condition.invoke(conditionIndex, conditionArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!conditionMet) {
                                    break direct;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw unwrap(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    firstFailure = rethrown;
                                    break failed;
                                }
                            }
                            try {
                                try {
                                    ItemFilter filter = (ItemFilter) ReflectionHelper.findField(7406757089590809380L, key).get(this);
                                    Object[] loadingTitleArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                                            decode(112982340 + 5827, -112982340 - 27454, (int) key), new Object[0]);
                                    Method loadingTitleMessage = ReflectionHelper.findMethod(7293121841621170198L, key);
                                    Object loadingTitle;
                                    try {
                                        loadingTitle = loadingTitleMessage.invoke(null, loadingTitleArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] loadingTextArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                                            decode(112982340 + 5826, -112982340 - 29781, (int) key), new Object[0]);
                                    Method loadingTextMessage = ReflectionHelper.findMethod(7293121841621170198L, key);
                                    Object loadingText;
                                    try {
                                        loadingText = loadingTextMessage.invoke(null, loadingTextArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] cardPanelArgs = ReflectionHelper.pack(filter, mainPanel, loadingTitle, false,
                                            cardPanelKey, loadingText, false, null, true);
                                    Method createCardPanel = ReflectionHelper.findMethod(7406467781198359491L, key);
                                    CardSwitchPanel cardPanel;
                                    try {
                                        cardPanel = (CardSwitchPanel) createCardPanel.invoke(this, cardPanelArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    return cardPanel;
                                } catch (IllegalArgumentException caught) {
                                    firstFailure = caught;
                                    break failed;
                                }
                            } catch (IllegalArgumentException caught) {
                                secondFailure = caught;
                                throw unwrap(secondFailure);
                            }
                        }
                        try {
                            throw unwrap(firstFailure);
                        } catch (IllegalArgumentException caught) {
                            secondFailure = caught;
                        }
                        throw unwrap(secondFailure);
                    }
                    owner = this;
                }
                try {
                    owner = ReflectionHelper.findField(7406432043551880977L, key).get(owner);
                    source = ReflectionHelper.findField(7406757089590809380L, key).get(this);
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                    throw unwrap(failure);
                }
            }
            try {
                ItemFilter filter = (ItemFilter) source;
                Object[] contentArgs = ReflectionHelper.pack(contentKey,
                        (ItemIndex) ReflectionHelper.findField(7406757089590809380L, key).get(this));
                Method createContent = ReflectionHelper.findMethod(6943072719991077015L, key);
                Object content;
                try {
                    content = createContent.invoke(null, contentArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] wrapperArgs = ReflectionHelper.pack(owner, filter, mainPanel, wrapperKeyHigh, mainPanel, content,
                        (char) wrapperKeyLow, null, false);
                Method createWrapper = ReflectionHelper.findMethod(7470098506175477502L, key);
                CardSwitchPanel wrapper;
                try {
                    wrapper = (CardSwitchPanel) createWrapper.invoke(null, wrapperArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return wrapper;
            } catch (IllegalArgumentException caught) {
                failure = caught;
            }
            throw unwrap(failure);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    private static JComponent createLayoutPanel(@NotNull long key, @NotNull ItemIndex index) {
        try {
            long panelKey = key ^ 0x764a9d1700cfL;
            long panelKeyHigh = panelKey >>> 16;
            int panelKeyLow = (int) (panelKey << 48 >>> 48);
            long formKey = key ^ 0x2df8e7ec49c3L;
            Object[] panelArgs = ReflectionHelper.pack(panelKeyHigh, (char) panelKeyLow);
            Method createPanel = ReflectionHelper.findMethod(7564449453321134659L, key);
            JBPanel createdPanel;
            try {
                createdPanel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBPanel panel = createdPanel;
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            Object[] formArgs = ReflectionHelper.pack(formKey, index);
            Method createForm = ReflectionHelper.findMethod(7955923991331462910L, key);
            JComponent form;
            try {
                form = (JComponent) createForm.invoke(null, formArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                horizontal.addComponent(form, -1, -1, -2).addGap(0, 0, 32767);
                vertical.addComponent(form, -1, -1, -2).addGap(0, 0, 32767);
                return panel;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    private JPanel createHtmlPanel(long key) {
        try {
            long panelKey = key ^ 0x741a32b9bca1L;
            long subscribeKey = key ^ 0x73de2b0ff2b4L;
            Object[] panelArgs = ReflectionHelper.pack(new BorderLayout(), panelKey);
            Method createPanel = ReflectionHelper.findMethod(265030554018703159L, key);
            JPanel createdPanel;
            try {
                createdPanel = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JPanel panel = createdPanel;
            JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
            try {
                ItemIndex index = (ItemIndex) ReflectionHelper.findField(264959834995750467L, key).get(this);
                Object[] subscribeArgs = ReflectionHelper.pack(ReflectionHelper.findField(264796232570691313L,
                        key).get(null), (Consumer<String>) text -> {
                    try {
                        long lambdaKey = 134918255785894L;
                        long providerKey = lambdaKey ^ 0x27e201bef57eL;
                        long converterKey = lambdaKey ^ 0x576e86b9d74aL;
                        long convertKey = lambdaKey ^ 0x5381e629081fL;
                        Object[] providerArgs = ReflectionHelper.pack(providerKey);
                        Method getProvider = ReflectionHelper.findMethod(-5272954283250195704L, lambdaKey);
                        Object provider;
                        try {
                            provider = getProvider.invoke(null, providerArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                        Object[] converterArgs = ReflectionHelper.pack(converterKey);
                        Method getConverter = ReflectionHelper.findMethod(-5322611033003438860L, lambdaKey);
                        Object converter;
                        try {
                            converter = getConverter.invoke(provider, converterArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                        Object[] convertArgs = ReflectionHelper.pack(convertKey, text);
                        Method convert = ReflectionHelper.findMethod(-5499088666297484112L, lambdaKey);
                        String html;
                        try {
                            html = (String) convert.invoke(converter, convertArgs);
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                        pane.setText(html);
                    } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                    }
                }, subscribeKey);
                Method subscribe = ReflectionHelper.findMethod(239272054167439106L, key);
                try {
                    subscribe.invoke(index, subscribeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                panel.add(pane, decode(1690016580 + (char) -9694, 1690016580 + 29081, (int) key));
                return panel;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Returns the exception unchanged.
    private static IllegalArgumentException unwrap(IllegalArgumentException e) {
        return e;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decode(int id, int seed, int key) {
        int slot = (id ^ key ^ 0x7457) & 0xffff;
        if (ParticipantsPanel.decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0:
                    base = 251;
                    break;
                case 1:
                    base = 1;
                    break;
                case 2:
                    base = 22;
                    break;
                case 3:
                    base = 137;
                    break;
                case 4:
                    base = 83;
                    break;
                case 5:
                    base = 89;
                    break;
                case 6:
                    base = 211;
                    break;
                case 7:
                    base = 199;
                    break;
                case 8:
                    base = 250;
                    break;
                case 9:
                    base = 38;
                    break;
                case 10:
                    base = 6;
                    break;
                case 11:
                    base = 5;
                    break;
                case 12:
                    base = 141;
                    break;
                case 13:
                    base = 117;
                    break;
                case 14:
                    base = 254;
                    break;
                case 15:
                    base = 36;
                    break;
                case 16:
                    base = 26;
                    break;
                case 17:
                    base = 104;
                    break;
                case 18:
                    base = 180;
                    break;
                case 19:
                    base = 49;
                    break;
                case 20:
                    base = 209;
                    break;
                case 21:
                    base = 78;
                    break;
                case 22:
                    base = 168;
                    break;
                case 23:
                    base = 139;
                    break;
                case 24:
                    base = 41;
                    break;
                case 25:
                    base = 243;
                    break;
                case 26:
                    base = 170;
                    break;
                case 27:
                    base = 88;
                    break;
                case 28:
                    base = 68;
                    break;
                case 29:
                    base = 64;
                    break;
                case 30:
                    base = 164;
                    break;
                case 31:
                    base = 17;
                    break;
                case 32:
                    base = 71;
                    break;
                case 33:
                    base = 81;
                    break;
                case 34:
                    base = 93;
                    break;
                case 35:
                    base = 63;
                    break;
                case 36:
                    base = 196;
                    break;
                case 37:
                    base = 66;
                    break;
                case 38:
                    base = 229;
                    break;
                case 39:
                    base = 149;
                    break;
                case 40:
                    base = 236;
                    break;
                case 41:
                    base = 75;
                    break;
                case 42:
                    base = 235;
                    break;
                case 43:
                    base = 46;
                    break;
                case 44:
                    base = 134;
                    break;
                case 45:
                    base = 56;
                    break;
                case 46:
                    base = 226;
                    break;
                case 47:
                    base = 207;
                    break;
                case 48:
                    base = 121;
                    break;
                case 49:
                    base = 123;
                    break;
                case 50:
                    base = 11;
                    break;
                case 51:
                    base = 212;
                    break;
                case 52:
                    base = 8;
                    break;
                case 53:
                    base = 77;
                    break;
                case 54:
                    base = 18;
                    break;
                case 55:
                    base = 233;
                    break;
                case 56:
                    base = 189;
                    break;
                case 57:
                    base = 60;
                    break;
                case 58:
                    base = 52;
                    break;
                case 59:
                    base = 237;
                    break;
                case 60:
                    base = 51;
                    break;
                case 61:
                    base = 144;
                    break;
                case 62:
                    base = 97;
                    break;
                case 63:
                    base = 16;
                    break;
                case 64:
                    base = 244;
                    break;
                case 65:
                    base = 34;
                    break;
                case 66:
                    base = 62;
                    break;
                case 67:
                    base = 210;
                    break;
                case 68:
                    base = 188;
                    break;
                case 69:
                    base = 223;
                    break;
                case 70:
                    base = 187;
                    break;
                case 71:
                    base = 120;
                    break;
                case 72:
                    base = 3;
                    break;
                case 73:
                    base = 238;
                    break;
                case 74:
                    base = 146;
                    break;
                case 75:
                    base = 191;
                    break;
                case 76:
                    base = 151;
                    break;
                case 77:
                    base = 74;
                    break;
                case 78:
                    base = 48;
                    break;
                case 79:
                    base = 101;
                    break;
                case 80:
                    base = 69;
                    break;
                case 81:
                    base = 85;
                    break;
                case 82:
                    base = 15;
                    break;
                case 83:
                    base = 153;
                    break;
                case 84:
                    base = 165;
                    break;
                case 85:
                    base = 220;
                    break;
                case 86:
                    base = 242;
                    break;
                case 87:
                    base = 216;
                    break;
                case 88:
                    base = 143;
                    break;
                case 89:
                    base = 190;
                    break;
                case 90:
                    base = 138;
                    break;
                case 91:
                    base = 45;
                    break;
                case 92:
                    base = 135;
                    break;
                case 93:
                    base = 225;
                    break;
                case 94:
                    base = 65;
                    break;
                case 95:
                    base = 150;
                    break;
                case 96:
                    base = 171;
                    break;
                case 97:
                    base = 142;
                    break;
                case 98:
                    base = 73;
                    break;
                case 99:
                    base = 186;
                    break;
                case 100:
                    base = 32;
                    break;
                case 101:
                    base = 221;
                    break;
                case 102:
                    base = 94;
                    break;
                case 103:
                    base = 227;
                    break;
                case 104:
                    base = 108;
                    break;
                case 105:
                    base = 219;
                    break;
                case 106:
                    base = 72;
                    break;
                case 107:
                    base = 203;
                    break;
                case 108:
                    base = 245;
                    break;
                case 109:
                    base = 192;
                    break;
                case 110:
                    base = 182;
                    break;
                case 111:
                    base = 25;
                    break;
                case 112:
                    base = 127;
                    break;
                case 113:
                    base = 200;
                    break;
                case 114:
                    base = 217;
                    break;
                case 115:
                    base = 166;
                    break;
                case 116:
                    base = 47;
                    break;
                case 117:
                    base = 58;
                    break;
                case 118:
                    base = 95;
                    break;
                case 119:
                    base = 248;
                    break;
                case 120:
                    base = 173;
                    break;
                case 121:
                    base = 179;
                    break;
                case 122:
                    base = 232;
                    break;
                case 123:
                    base = 239;
                    break;
                case 124:
                    base = 54;
                    break;
                case 125:
                    base = 228;
                    break;
                case 126:
                    base = 57;
                    break;
                case 127:
                    base = 111;
                    break;
                case 128:
                    base = 0;
                    break;
                case 129:
                    base = 20;
                    break;
                case 130:
                    base = 160;
                    break;
                case 131:
                    base = 195;
                    break;
                case 132:
                    base = 241;
                    break;
                case 133:
                    base = 224;
                    break;
                case 134:
                    base = 132;
                    break;
                case 135:
                    base = 131;
                    break;
                case 136:
                    base = 213;
                    break;
                case 137:
                    base = 206;
                    break;
                case 138:
                    base = 252;
                    break;
                case 139:
                    base = 70;
                    break;
                case 140:
                    base = 55;
                    break;
                case 141:
                    base = 44;
                    break;
                case 142:
                    base = 181;
                    break;
                case 143:
                    base = 90;
                    break;
                case 144:
                    base = 59;
                    break;
                case 145:
                    base = 29;
                    break;
                case 146:
                    base = 183;
                    break;
                case 147:
                    base = 161;
                    break;
                case 148:
                    base = 222;
                    break;
                case 149:
                    base = 79;
                    break;
                case 150:
                    base = 53;
                    break;
                case 151:
                    base = 100;
                    break;
                case 152:
                    base = 37;
                    break;
                case 153:
                    base = 201;
                    break;
                case 154:
                    base = 249;
                    break;
                case 155:
                    base = 10;
                    break;
                case 156:
                    base = 105;
                    break;
                case 157:
                    base = 43;
                    break;
                case 158:
                    base = 193;
                    break;
                case 159:
                    base = 133;
                    break;
                case 160:
                    base = 125;
                    break;
                case 161:
                    base = 218;
                    break;
                case 162:
                    base = 159;
                    break;
                case 163:
                    base = 130;
                    break;
                case 164:
                    base = 177;
                    break;
                case 165:
                    base = 240;
                    break;
                case 166:
                    base = 140;
                    break;
                case 167:
                    base = 124;
                    break;
                case 168:
                    base = 202;
                    break;
                case 169:
                    base = 9;
                    break;
                case 170:
                    base = 103;
                    break;
                case 171:
                    base = 21;
                    break;
                case 172:
                    base = 33;
                    break;
                case 173:
                    base = 198;
                    break;
                case 174:
                    base = 247;
                    break;
                case 175:
                    base = 24;
                    break;
                case 176:
                    base = 102;
                    break;
                case 177:
                    base = 86;
                    break;
                case 178:
                    base = 84;
                    break;
                case 179:
                    base = 99;
                    break;
                case 180:
                    base = 157;
                    break;
                case 181:
                    base = 152;
                    break;
                case 182:
                    base = 40;
                    break;
                case 183:
                    base = 155;
                    break;
                case 184:
                    base = 4;
                    break;
                case 185:
                    base = 42;
                    break;
                case 186:
                    base = 27;
                    break;
                case 187:
                    base = 92;
                    break;
                case 188:
                    base = 112;
                    break;
                case 189:
                    base = 126;
                    break;
                case 190:
                    base = 154;
                    break;
                case 191:
                    base = 253;
                    break;
                case 192:
                    base = 61;
                    break;
                case 193:
                    base = 14;
                    break;
                case 194:
                    base = 109;
                    break;
                case 195:
                    base = 113;
                    break;
                case 196:
                    base = 145;
                    break;
                case 197:
                    base = 205;
                    break;
                case 198:
                    base = 116;
                    break;
                case 199:
                    base = 87;
                    break;
                case 200:
                    base = 172;
                    break;
                case 201:
                    base = 175;
                    break;
                case 202:
                    base = 148;
                    break;
                case 203:
                    base = 231;
                    break;
                case 204:
                    base = 128;
                    break;
                case 205:
                    base = 76;
                    break;
                case 206:
                    base = 39;
                    break;
                case 207:
                    base = 31;
                    break;
                case 208:
                    base = 167;
                    break;
                case 209:
                    base = 28;
                    break;
                case 210:
                    base = 110;
                    break;
                case 211:
                    base = 208;
                    break;
                case 212:
                    base = 118;
                    break;
                case 213:
                    base = 230;
                    break;
                case 214:
                    base = 214;
                    break;
                case 215:
                    base = 2;
                    break;
                case 216:
                    base = 23;
                    break;
                case 217:
                    base = 50;
                    break;
                case 218:
                    base = 91;
                    break;
                case 219:
                    base = 122;
                    break;
                case 220:
                    base = 106;
                    break;
                case 221:
                    base = 98;
                    break;
                case 222:
                    base = 197;
                    break;
                case 223:
                    base = 246;
                    break;
                case 224:
                    base = 129;
                    break;
                case 225:
                    base = 115;
                    break;
                case 226:
                    base = 184;
                    break;
                case 227:
                    base = 96;
                    break;
                case 228:
                    base = 82;
                    break;
                case 229:
                    base = 215;
                    break;
                case 230:
                    base = 176;
                    break;
                case 231:
                    base = 169;
                    break;
                case 232:
                    base = 147;
                    break;
                case 233:
                    base = 107;
                    break;
                case 234:
                    base = 163;
                    break;
                case 235:
                    base = 119;
                    break;
                case 236:
                    base = 136;
                    break;
                case 237:
                    base = 19;
                    break;
                case 238:
                    base = 174;
                    break;
                case 239:
                    base = 204;
                    break;
                case 240:
                    base = 80;
                    break;
                case 241:
                    base = 158;
                    break;
                case 242:
                    base = 7;
                    break;
                case 243:
                    base = 194;
                    break;
                case 244:
                    base = 162;
                    break;
                case 245:
                    base = 178;
                    break;
                case 246:
                    base = 234;
                    break;
                case 247:
                    base = 13;
                    break;
                case 248:
                    base = 156;
                    break;
                case 249:
                    base = 30;
                    break;
                case 250:
                    base = 114;
                    break;
                case 251:
                    base = 12;
                    break;
                case 252:
                    base = 35;
                    break;
                case 253:
                    base = 185;
                    break;
                case 254:
                    base = 67;
                    break;
                default:
                    base = 255;
                    break;
            }
            int shift = base;
            int mixed;
            int low = ((mixed = seed ^ key) & 0xff) - shift;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char current = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (current ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[index]) & 0xff;
                }
            }
            ParticipantsPanel.decodedStrings[slot] = new String(chars).intern();
        }
        return ParticipantsPanel.decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
