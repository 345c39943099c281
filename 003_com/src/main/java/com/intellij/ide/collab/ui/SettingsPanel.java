/*
 * Builds a Swing settings panel for an ItemGroup: an HTML description on top, then a
 * label-and-hint row, a card made from the action button panel, and a second card made from the
 * button row and a busy label, stacked by a GridBag layout. Most component creation and model
 * access goes through call, which resolves a Method from a numeric id and a key via
 * ReflectionHelper and invokes it. Each step therefore derives its own key by XOR-ing the incoming
 * key with a constant, often splitting it into a high part and a 16-bit low char. Displayed text
 * comes from message lookups whose key strings are produced by decrypt, which decodes entries of
 * the table filled by the static initializer and caches each result. Check boxes and the action
 * button get consumers, handed to reflective calls on the group, that can update them, and
 * listeners that pass their state back.
 */
package com.intellij.ide.collab.ui;

import com.intellij.ide.collab.ActionBundle;
import com.intellij.ide.dialog.HintLabel;
import com.intellij.ide.remote.session2.ComponentHandle;
import com.intellij.ide.remote.session2.ItemGroup;
import com.intellij.ide.collab.ui.model.RequestState;
import com.intellij.ide.collab.ui.model.SharingModel;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Panel over an ItemGroup model. The model is read again and again through the same field id
 * instead of being held in a local field, so every read sees the current value of that field on
 * this instance.
 */
class SettingsPanel extends AbstractSharingPanel<ItemGroup> {
    /**
     * Decoded parts from the static initializer, indexed by slot. decrypt reads them but never
     * writes to them.
     */
    private static final String[] PACKED_STRINGS;
    /**
     * Lazily filled results of decrypt, one per slot. It has the same length as PACKED_STRINGS, so
     * a slot valid for one array is valid for the other.
     */
    private static final String[] STRING_CACHE;

    // Splits the packed blocks into length-prefixed parts and unmasks each of them.
    static {
        // Holds 35 entries, matching STRING_CACHE, and count advances once per decoded part across
        // both blocks.
        String[] values = new String[35];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first part of the first block. Every later part's length is read from the
        // char just before it.
        char partLength = '\u001b';
        int maskKey = 14;
        boolean lastBlock = false;
        // Starts at -1 so that the increment at the top of the loop lands on index 0 for the first
        // part. For later parts, the same increment skips over the length char.
        int position = -1;
        while (true) {
            position++;
            values[count++] = unmask(packed.substring(position, position + partLength), maskKey);
            // After a part is consumed, position points either at the next length char, which is
            // read here, or past the end of the block, which ends the block.
            if ((position += partLength) < packedLength) {
                partLength = packed.charAt(position);
            } else if (lastBlock) {
                break;
            } else {
                // Switches to the second block with its own first-part length, 19, and its own
                // mask key, 48. Position is reset to -1 for the same reason as at the start.
                packed = "";
                packedLength = "".length();
                partLength = '\u0013';
                position = -1;
                maskKey = 48;
                lastBlock = true;
            }
        }
        PACKED_STRINGS = values;
        STRING_CACHE = new String[35];
    }

    /**
     * Passes the parent a derived key and a text from ActionBundle.message. The message key is
     * split into the high bits (key ^ constant) >>> 16 and the low 16 bits taken as a char,
     * together with a string from decrypt.
     */
    SettingsPanel(@NotNull ItemGroup group, long key) {
        super(group, key ^ 0x6bd998f7aa92L,
                ActionBundle.message((key ^ 0x75df94100ce4L) >>> 16, (char) ((key ^ 0x75df94100ce4L) << 48 >>> 48),
                        decrypt(-914082180 + -(char) -32523, -914082180 - 31611, (int) key), new Object[0]));
    }

    @Override
    @NotNull JPanel createContentPanel(long key) {
        try {
            // Each key below is the incoming key XOR-ed with its own constant, one per reflective
            // call or group of calls. Changing a constant breaks only the lookups that use that
            // key.
            long panelKey = key ^ 0x31de50b9d9c6L;
            long messageSeed = key ^ 0x6be5b2f99baL;
            // Split pattern used throughout: >>> 16 keeps the bits above the low 16, and << 48 >>>
            // 48 keeps only the low 16. For example, 0x1234ABCD gives a high part of 0x1234 and a
            // low part of 0xABCD.
            long messageKeyHigh = messageSeed >>> 16;
            int messageKeyLow = (int) (messageSeed << 48 >>> 48);
            long buttonKey = key ^ 0x365e1faed0cbL;
            long listenerKey = key ^ 0x361a490f97d3L;
            long secondButtonSeed = key ^ 0x52f0f26639d4L;
            long secondButtonKeyHigh = secondButtonSeed >>> 16;
            int secondButtonKeyLow = (int) (secondButtonSeed << 48 >>> 48);
            long rowKey = key ^ 0x5b9d061dca2bL;
            long columnKey = key ^ 0x12afe7d29fL;
            long buttonPanelKey = key ^ 0x6daba40cf41bL;
            long cardSeed = key ^ 0x68251d2cd9eaL;
            long cardKeyHigh = cardSeed >>> 16;
            int cardKeyLow = (int) (cardSeed << 48 >>> 48);
            long labeledSeed = key ^ 0x78685392c980L;
            long labeledKeyHigh = labeledSeed >>> 16;
            int labeledKeyLow = (int) (labeledSeed << 48 >>> 48);
            long settingsCardKey = key ^ 0x77716f6033ccL;

            // The outer container is given a GridBagLayout and is created through a reflective
            // call rather than a constructor.
            JBPanel controlsPanel = (JBPanel) call(null,
                    ReflectionHelper.pack(new GridBagLayout(), panelKey), 7406967996279194192L, key);
            // In Swing constants, fill 1 is HORIZONTAL and anchor 18 is NORTHWEST, so rows stretch
            // across the width and stick to the top-left, and weightX 1.0 lets them take all extra
            // width.
            GridBag gb = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);

            // The button text comes from the same message lookup id as the other texts. The
            // three-part key is the high part, the low char and a decrypt result, followed by an
            // empty argument array.
            Object buttonText = call(null, ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                    decrypt(112982340 + 10132, -112982340 - 22314, (int) key), new Object[0]), 7293121841621170198L, key);
            ItemGroup model = (ItemGroup) ReflectionHelper.findField(7406757089590809380L, key).get(this);
            // The model is passed to a reflective static call before the button is created. This
            // keeps the same order as the original sequence of calls.
            call(null, ReflectionHelper.pack(model), 7409208097916333377L, key);
            // The action button gets a Runnable that calls performAction on the model captured
            // here, so clicking it always acts on the model read at build time.
            JButton actionButton = (JButton) call(this,
                    ReflectionHelper.pack(buttonText, buttonKey, (Runnable) () -> model.performAction()),
                    7398719223571915180L, key);

            JEditorPane descriptionEditor = new SwingHelper.HtmlViewerBuilder().create();
            // The default style sheet is extended with two more style sheets loaded by decoded
            // names. The editor kit is then built from the combined sheet, so the HTML text below
            // renders with all three.
            StyleSheet styles = StyleSheetUtil.getDefaultStyleSheet();
            styles.addStyleSheet(StyleSheetUtil.loadStyleSheet(decrypt(112982340 + 10135, -112982340 - 6589, (int) key)));
            styles.addStyleSheet(StyleSheetUtil.loadStyleSheet(decrypt(112982340 + 10134, -112982340 - 30155, (int) key)));
            descriptionEditor.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styles).build());
            descriptionEditor.setText((String) call(null, ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                    decrypt(112982340 + 10137, 112982340 + 14637, (int) key), new Object[0]), 7293121841621170198L, key));

            // Text for the busy label, shown next to the animated default spinner icon. Alignment
            // 10 is SwingConstants.LEADING.
            String pendingText = (String) call(null, ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                    decrypt(112982340 + 10136, -112982340 - 32244, (int) key), new Object[0]), 7293121841621170198L, key);
            JLabel pendingLabel = new JLabel(pendingText, AnimatedIcon.Default.INSTANCE, 10);
            pendingLabel.setBorder(JBUI.Borders.emptyTop(14));
            // Hidden at first. It becomes visible only through the RequestState consumer
            // registered below.
            pendingLabel.setVisible(false);

            ItemGroup listenedModel = (ItemGroup) ReflectionHelper.findField(7406757089590809380L, key).get(this);
            // Registers, through a reflective call on the model, a consumer of RequestState
            // values. It receives a static field value and the listener key along with the
            // consumer.
            call(listenedModel, ReflectionHelper.pack(ReflectionHelper.findField(7367298560302661895L, key).get(null),
                    (Consumer<RequestState>) state -> {
                        try {
                            long stateKey = 34176066752929L;
                            int[] flags = FlowFlags.get();
                            // The label is shown only when the reflective check on the state
                            // returns true. The leading condition lets that check run when either
                            // FlowFlags.get() returned a value or the state is non-null.
                            pendingLabel.setVisible((flags != null || state != null)
                                    && (Boolean) call(state, ReflectionHelper.pack(stateKey ^ 0x66aa23d8f98aL),
                                    -7795541648682864779L, stateKey));
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    }, listenerKey), 7364886696624939621L, key);

            // Two buttons: the action button first, then a second one created reflectively from a
            // split key. The order in this array is the order they reach the row call.
            JComponent[] buttons = new JComponent[2];
            buttons[0] = actionButton;
            buttons[1] = (JButton) call(this, ReflectionHelper.pack(secondButtonKeyHigh, (char) secondButtonKeyLow),
                    7397471757632876685L, key);
            Object buttonRow = call(null, ReflectionHelper.pack(rowKey, buttons), 7419075917842544805L, key);
            // The button row and the busy label are passed together to another reflective call,
            // and its result becomes the panel that the settings card receives below.
            JPanel descriptionPanel = (JPanel) call(null, ReflectionHelper.pack(columnKey, buttonRow, pendingLabel),
                    6941208776856127593L, key);

            Object cardSource = ReflectionHelper.findField(7406432043551880977L, key).get(this);
            SharingModel sharingModel = (SharingModel) ReflectionHelper.findField(7406757089590809380L, key).get(this);
            JBPanel emptyPanel = new JBPanel();
            // This argument list (group, button, key) matches createButtonPanel's parameters.
            Object buttonPanel = call(this, ReflectionHelper.pack(
                    (ItemGroup) ReflectionHelper.findField(7406757089590809380L, key).get(this), actionButton,
                    buttonPanelKey), 6941433253478467267L, key);
            // The first card gets the card source field, the sharing model, an empty placeholder
            // panel and the button panel, with fixed null and false options.
            CardSwitchPanel buttonCard = (CardSwitchPanel) call(null, ReflectionHelper.pack(cardSource, sharingModel,
                    emptyPanel, cardKeyHigh, buttonPanel, null, (char) cardKeyLow, null, false), 7470098506175477502L, key);

            // Assemble panels
            controlsPanel.add(descriptionEditor, gb.nextLine().next().coverLine());
            // This argument list (high key, low char) matches createLabeledPanel's parameters.
            JPanel labeledPanel = (JPanel) call(this, ReflectionHelper.pack(labeledKeyHigh, (char) labeledKeyLow),
                    6941323639494257439L, key);
            // nextLine().next().coverLine() starts a new row and spans the whole width, so the
            // description and the labeled row each take a full row, while the button card on the
            // next line does not span.
            controlsPanel.add(labeledPanel, gb.nextLine().next().coverLine());
            controlsPanel.add(buttonCard, gb.nextLine().next());

            SharingModel cardModel = (SharingModel) ReflectionHelper.findField(7406757089590809380L, key).get(this);
            Object firstText = call(null, ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                    decrypt(112982340 + 10139, -112982340 - 32031, (int) key), new Object[0]), 7293121841621170198L, key);
            Object secondText = call(null, ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                    decrypt(112982340 + 10138, 112982340 + 30579, (int) key), new Object[0]), 7293121841621170198L, key);
            // The second card wraps the description panel that holds the button row and busy
            // label. Its two texts come from the same message lookup as the others.
            CardSwitchPanel settingsCard = (CardSwitchPanel) call(this, ReflectionHelper.pack(cardModel, descriptionPanel,
                    firstText, false, settingsCardKey, secondText, false, null, false), 7406467781198359491L, key);

            // Only this last row has weighty 1.0, so it absorbs all extra vertical space and keeps
            // the rows above packed at the top. insetTop(16) separates it from the button card.
            controlsPanel.add(settingsCard, gb.nextLine().next().coverLine().insetTop(16).weighty(1.0));
            return controlsPanel;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    private static JPanel createComponentPanel(@NotNull long key, @NotNull JComponent top, @NotNull JComponent bottom) {
        try {
            long panelSeed = key ^ 0x573648c5dc62L;
            long panelKeyHigh = panelSeed >>> 16;
            int panelKeyLow = (int) (panelSeed << 48 >>> 48);
            int[] flags = FlowFlags.get();
            // The container normally comes from the reflective call when the key is positive;
            // otherwise one of the arguments is used as it is.
            Object source = flags != null ? top : bottom;
            if (key > 0L) {
                source = call(null, ReflectionHelper.pack(panelKeyHigh, (char) panelKeyLow), -5451761487535636754L, key);
            }
            JBPanel panel = (JBPanel) source;
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);

            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

            // The groups are installed before components are added. This works because GroupLayout
            // keeps references to the groups, so later additions still count.
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);

            horizontalGroup.addComponent(top)
                    .addComponent(bottom);
            verticalGroup.addComponent(top)
                    .addComponent(bottom)
                    .addGap(0, 0, Short.MAX_VALUE);

            return panel;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a row with a text label followed by a hint label for a component handle, aligned on
     * their baselines, with a trailing gap that may grow and keeps both at the left edge.
     */
    @NotNull private JPanel createLabeledPanel(long key, char keyLow) {
        try {
            // Rebuilds the full key from the parts the caller split. For example, a high part of
            // 0x1234 and a low char of 0xABCD give 0x1234ABCD, the reverse of the split in
            // createContentPanel.
            long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
            long panelSeed = fullKey ^ 0x2f4cb4b0c77dL;
            long panelKeyHigh = panelSeed >>> 16;
            int panelKeyLow = (int) (panelSeed << 48 >>> 48);
            long messageSeed = fullKey ^ 0x7ed608bd503aL;
            long messageKeyHigh = messageSeed >>> 16;
            int messageKeyLow = (int) (messageSeed << 48 >>> 48);
            long handleKey = fullKey ^ 0x27a306904c63L;
            long hintKey = fullKey ^ 0x72161771780bL;

            JBPanel panel = (JBPanel) call(null, ReflectionHelper.pack(panelKeyHigh, (char) panelKeyLow),
                    -5816386045872347663L, fullKey);
            GroupLayout layout = new GroupLayout(panel);

            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);

            String text = (String) call(null, ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                    decrypt(1429187280 - (char) -16001, -1429187280 - -(char) -3015, (int) fullKey), new Object[0]),
                    -6001565726582099562L, fullKey);
            // A trailing space keeps the label text from touching the hint label, because the
            // sequential group adds no gap of its own.
            JLabel label = new JLabel(text + " ");
            ItemGroup model = (ItemGroup) ReflectionHelper.findField(-5815714761107023196L, fullKey).get(this);
            // The handle for the hint comes from a reflective call on the model with a static
            // field value and the handle key.
            Object handle = call(model, ReflectionHelper.pack(
                    ReflectionHelper.findField(-5892874913225511177L, fullKey).get(null), handleKey),
                    -5785267844870104060L, fullKey);
            HintLabel hintLabel = new HintLabel((ComponentHandle) handle, hintKey);

            horizontalGroup.addComponent(label)
                    .addComponent(hintLabel)
                    .addGap(0, 0, Short.MAX_VALUE);
            verticalGroup.addComponent(label)
                    .addComponent(hintLabel);

            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            // Here the layout is installed after its groups are filled, unlike the other builders.
            // Either order works with GroupLayout.
            panel.setLayout(layout);
            return panel;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    private JComponent createButtonPanel(@NotNull ItemGroup group, @NotNull JButton button, long key) {
        try {
            long panelSeed = key ^ 0x3a8f432efae6L;
            long panelKeyHigh = panelSeed >>> 16;
            int panelKeyLow = (int) (panelSeed << 48 >>> 48);
            long enabledKey = key ^ 0x5bb1ed0363c8L;
            long linkKey = key ^ 0x2b4975698c90L;
            long handleKey = key ^ 0x3260f10e71f8L;
            long rowKey = key ^ 0x2406f8eadf6fL;

            Object source = button;
            // A non-negative key takes the reflectively created container; otherwise the button
            // itself is used as the source.
            if (key >= 0L) {
                source = call(null, ReflectionHelper.pack(panelKeyHigh, (char) panelKeyLow), -7866910628632110998L, key);
            }
            JBPanel controls = (JBPanel) source;
            GroupLayout layout = new GroupLayout(controls);

            GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            controls.setLayout(layout);

            // Hands the group a consumer that enables or disables the action button, so the button
            // follows whatever Boolean values the called method delivers.
            call(group, ReflectionHelper.pack(ReflectionHelper.findField(-7808197938847087898L, key).get(null),
                    (Consumer<Boolean>) enabled -> button.setEnabled(enabled), enabledKey), -7913325073676069250L, key);

            // The arguments (group, key, layout, hGroup, vGroup) match layoutLinkCheckBox's
            // parameters, and the call fills the groups created above.
            call(this, ReflectionHelper.pack(group, linkKey, layout, hGroup, vGroup), -7760119224831910655L, key);

            ComponentHandle handle = (ComponentHandle) call(group, ReflectionHelper.pack(
                    ReflectionHelper.findField(-7808607807778963664L, key).get(null), handleKey),
                    -7913514729092865633L, key);
            // The extra row is added only for a positive key and a non-null handle. Its arguments
            // match layoutCheckBoxRow's parameter order.
            if (key > 0L && handle != null) {
                call(null, ReflectionHelper.pack(group, layout, rowKey, hGroup, vGroup, handle),
                        -7760043940864489614L, key);
            }

            return controls;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Adds a check box with a hint label and, under it, an HTML comment pane whose left edge lines
     * up with the check box text. Its links open through BrowserHyperlinkListener.
     */
    private void layoutLinkCheckBox(@NotNull ItemGroup group,
                                    long key,
                                    @NotNull GroupLayout layout,
                                    @NotNull GroupLayout.ParallelGroup hGroup,
                                    @NotNull GroupLayout.SequentialGroup vGroup) {
        try {
            long messageSeed = key ^ 0x405c8a4ae131L;
            long messageKeyHigh = messageSeed >>> 16;
            int messageKeyLow = (int) (messageSeed << 48 >>> 48);
            long checkBoxSeed = key ^ 0x7d35e7de68f2L;
            long checkBoxKeyHigh = checkBoxSeed >>> 16;
            int checkBoxKeyLow = (int) (checkBoxSeed << 48 >>> 48);
            long selectionKey = key ^ 0x70f8986aef58L;
            long checkBoxSetupKey = key ^ 0x37400182d98fL;
            long editorKey = key ^ 0x462ffc99909eL;
            long handleKey = key ^ 0x19298467fd68L;
            long hintKey = key ^ 0x4c9c9586c900L;
            long offsetKey = key ^ 0xeae4298736fL;

            Object source = vGroup;
            // A non-negative key replaces the source with a message text. The cast on the next
            // line relies on that replacement.
            if (key >= 0L) {
                source = call(null, ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                        decrypt(-673568730 + -(char) -12341, 673699800 - (char) -2668, (int) key), new Object[0]),
                        2142896822377349277L, key);
            }
            String text = (String) source;
            JCheckBox checkBox = (JCheckBox) call(null, ReflectionHelper.pack(checkBoxKeyHigh, text + "",
                    (char) checkBoxKeyLow), 2197592212003856139L, key);
            // Registers a consumer on the group that sets the check box selection. Together with
            // the action listener below, this links the box to the group in both directions.
            call(group, ReflectionHelper.pack(ReflectionHelper.findField(2248314436626189942L, key).get(null),
                    (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectionKey),
                    2215229562255645422L, key);
            // On every click, passes the box's new selection, boxed as a Boolean, to the group
            // along with a static field value and a key derived from a fixed listener key.
            checkBox.addActionListener(event -> {
                try {
                    long listenerKey = 125018463313647L;
                    call(group, ReflectionHelper.pack(ReflectionHelper.findField(-7132040440760693696L, listenerKey).get(null),
                            listenerKey ^ 0x7e2dea0b33f6L, Boolean.valueOf(checkBox.isSelected())),
                            -7167529180015451684L, listenerKey);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            // Passes the check box and its own key to a further reflective setup call on this
            // instance before it is laid out.
            call(this, ReflectionHelper.pack(checkBox, checkBoxSetupKey), 2172597090386027146L, key);

            Object comment = call(null, ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                    decrypt(-673568730 + -(char) -12338, -673568730 + -(char) -19061, (int) key), new Object[0]),
                    2142896822377349277L, key);
            // The comment pane is created reflectively from the comment text, JBFont.medium() and
            // the editor key. The listener added next makes its hyperlinks act on clicks.
            JEditorPane commentPane = (JEditorPane) call(null, ReflectionHelper.pack(comment, JBFont.medium(), editorKey),
                    2276783173226719308L, key);
            commentPane.addHyperlinkListener(new BrowserHyperlinkListener());

            Object handle = call(group, ReflectionHelper.pack(
                    ReflectionHelper.findField(2248388285079788466L, key).get(null), handleKey),
                    2215110216535551247L, key);
            HintLabel hintLabel = new HintLabel((ComponentHandle) handle, hintKey);

            // ParallelGroup.addGroup returns the same parallel group, so rowGroup is hGroup
            // itself. The indent sequence is therefore a sibling of the check box row, not nested
            // inside it.
            GroupLayout.ParallelGroup rowGroup = hGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox)
                    .addComponent(hintLabel));
            GroupLayout.SequentialGroup indentGroup = layout.createSequentialGroup();
            // The offset comes from a reflective call with the same argument shape as
            // getCheckBoxTextOffset.
            int textOffset = (Integer) call(null, ReflectionHelper.pack(offsetKey, checkBox), 1792006467791264483L, key);
            // Aligns the comment with the check box text
            rowGroup.addGroup(indentGroup.addGap(JBUI.scale(textOffset) - commentPane.getInsets().left)
                    .addComponent(commentPane));
            // Vertical order: a gap of 14, then the check box and hint on one baseline, a gap of
            // 1, then the comment. The gaps are scaled by JBUI.scale to follow the UI scale.
            vGroup.addGap(JBUI.scale(14))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                            .addComponent(hintLabel))
                    .addGap(JBUI.scale(1))
                    .addComponent(commentPane);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Gives the horizontal position of the check box text. Under DarculaCheckBoxUI it is the x of
     * the text rectangle; otherwise it is a fixed 28. When FlowFlags.get() is non-null, it returns
     * 1 for Darcula and 0 otherwise.
     */
    private static int getCheckBoxTextOffset(@NotNull long key, @NotNull JCheckBox checkBox) {
        int[] flags = FlowFlags.get();
        ButtonUI ui = checkBox.getUI();
        boolean darcula = ui instanceof DarculaCheckBoxUI;
        if (flags != null) {
            return darcula ? 1 : 0;
        }
        if (darcula) {
            return ((DarculaCheckBoxUI) ui).getTextRect(checkBox).x;
        } else {
            return 28;
        }
    }

    /**
     * Adds one more check box and hint row, linked to the group in both directions like the link
     * check box, with a scaled gap of 3 above it. It is static and needs no panel state.
     */
    private static void layoutCheckBoxRow(@NotNull ItemGroup group,
                                          @NotNull GroupLayout layout,
                                          long key,
                                          @NotNull GroupLayout.ParallelGroup hGroup,
                                          @NotNull GroupLayout.SequentialGroup vGroup,
                                          @NotNull ComponentHandle handle) {
        try {
            long messageSeed = key ^ 0x4f1307c9b2ceL;
            long messageKeyHigh = messageSeed >>> 16;
            int messageKeyLow = (int) (messageSeed << 48 >>> 48);
            long checkBoxSeed = key ^ 0x727a6a5d3b0dL;
            long checkBoxKeyHigh = checkBoxSeed >>> 16;
            int checkBoxKeyLow = (int) (checkBoxSeed << 48 >>> 48);
            long selectionKey = key ^ 0x7fb715e9bca7L;
            long hintKey = key ^ 0x43d318059affL;

            Object source = handle;
            // A positive key replaces the source with a message text, and the String cast below
            // relies on it.
            if (key > 0L) {
                source = call(null, ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
                        decrypt(1515824550 + 26112, 1515824550 + (char) -22894, (int) key), new Object[0]),
                        5639093881227105122L, key);
            }
            String text = (String) source;
            JCheckBox checkBox = (JCheckBox) call(null, ReflectionHelper.pack(checkBoxKeyHigh, text + "",
                    (char) checkBoxKeyLow), 5584574823631473908L, key);
            call(group, ReflectionHelper.pack(ReflectionHelper.findField(5534133338587087797L, key).get(null),
                    (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectionKey),
                    5566762239856363793L, key);
            checkBox.addActionListener(event -> {
                try {
                    long listenerKey = 124769942918478L;
                    call(group, ReflectionHelper.pack(ReflectionHelper.findField(6243473846555072989L, listenerKey).get(null),
                            listenerKey ^ 0x7ee38f33f857L, Boolean.valueOf(checkBox.isSelected())),
                            6279938598499674749L, listenerKey);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });

            // Unlike the link row, this hint label uses the handle the caller passed in rather
            // than looking one up.
            HintLabel hintLabel = new HintLabel(handle, hintKey);
            hGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(hintLabel));
            vGroup.addGap(JBUI.scale(3))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                            .addComponent(hintLabel));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Looks the method up by its id and invokes it, rethrowing what the invoked method throws.
    private static Object call(Object target, Object[] arguments, long methodId, long key) throws Throwable {
        // Static targets are invoked with a null target. Lookup and access failures from
        // reflection propagate unchanged.
        Method method = ReflectionHelper.findMethod(methodId, key);
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // Unwraps InvocationTargetException so callers see the exception the invoked method
            // threw rather than the reflection wrapper.
            throw e.getTargetException();
        }
    }

    /**
     * XORs each char with maskKey ^ maskFor(index). For example, index 8 uses 8 % 7 = 1, so
     * maskFor gives 69, and with maskKey 14 the mask is 14 ^ 69 = 75. Applying it twice restores
     * the input.
     */
    private static String unmask(String part, int maskKey) {
        char[] chars = part.toCharArray();
        int index = 0;
        // The do-while runs its body before checking the length, so the part must have at least
        // one char.
        do {
            chars[index] = (char) (chars[index] ^ (maskKey ^ maskFor(index)));
            index++;
        } while (index < chars.length);
        // Interning makes repeated decodes of equal text share one String instance.
        return new String(chars).intern();
    }

    /**
     * Mask with a period of 7, indexed by index % 7. Any index at or above 6 after the modulo
     * falls to the default.
     */
    private static int maskFor(int index) {
        switch (index % 7) {
            case 0:
                return 91;
            case 1:
                return 69;
            case 2:
                return 121;
            case 3:
                return 113;
            case 4:
                return 93;
            case 5:
                return 78;
            default:
                return 60;
        }
    }

    // Decrypts the packed string selected by the arguments and caches the result.
    private static String decrypt(int index, int seed, int key) {
        // The slot mixes index and key in the low 16 bits. It must land inside the 35-entry
        // tables, and the same arguments always give the same slot, which makes the cache valid.
        int slot = (index ^ key ^ 0x448b) & 0xffff;
        if (STRING_CACHE[slot] == null) {
            char[] chars = PACKED_STRINGS[slot].toCharArray();
            // Only the low byte of the first char selects the offset, so the lookup always stays
            // within the table's 0..255 range.
            int offset = offsetFor(chars[0] & 0xff);
            int mixed = seed ^ key;
            // The two starting keys are the low byte and the second byte of seed ^ key minus the
            // offset, wrapped back into 0..255. For example, a low byte of 20 with an offset of 40
            // gives -20, corrected to 236.
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys. Each key is rotated right by 3
            // within 8 bits and then XOR-ed with the char just decoded, so each output depends on
            // all earlier chars at the same parity.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // Because the key stays within 0..255, (k >>> 3 | k << 5) & 0xff is an 8-bit
                    // rotation. For example, 0x01 becomes 0x20 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The result is stored once per slot, so later calls skip decoding. Arguments that
            // give the same slot return the cached text whatever their seed.
            STRING_CACHE[slot] = new String(chars).intern();
        }
        return STRING_CACHE[slot];
    }

    /**
     * Fixed table mapping a byte value to a starting offset in 0..255. The default covers 255 and
     * anything else.
     */
    private static int offsetFor(int value) {
        switch (value) {
            case 0: return 176;
            case 1: return 175;
            case 2: return 40;
            case 3: return 12;
            case 4: return 231;
            case 5: return 98;
            case 6: return 128;
            case 7: return 64;
            case 8: return 166;
            case 9: return 48;
            case 10: return 235;
            case 11: return 9;
            case 12: return 28;
            case 13: return 55;
            case 14: return 206;
            case 15: return 124;
            case 16: return 51;
            case 17: return 92;
            case 18: return 198;
            case 19: return 66;
            case 20: return 70;
            case 21: return 80;
            case 22: return 0;
            case 23: return 180;
            case 24: return 83;
            case 25: return 17;
            case 26: return 36;
            case 27: return 85;
            case 28: return 159;
            case 29: return 65;
            case 30: return 61;
            case 31: return 86;
            case 32: return 187;
            case 33: return 182;
            case 34: return 200;
            case 35: return 5;
            case 36: return 90;
            case 37: return 111;
            case 38: return 78;
            case 39: return 132;
            case 40: return 60;
            case 41: return 137;
            case 42: return 67;
            case 43: return 143;
            case 44: return 193;
            case 45: return 189;
            case 46: return 173;
            case 47: return 148;
            case 48: return 104;
            case 49: return 45;
            case 50: return 108;
            case 51: return 216;
            case 52: return 171;
            case 53: return 16;
            case 54: return 38;
            case 55: return 197;
            case 56: return 184;
            case 57: return 181;
            case 58: return 238;
            case 59: return 63;
            case 60: return 117;
            case 61: return 52;
            case 62: return 185;
            case 63: return 162;
            case 64: return 135;
            case 65: return 126;
            case 66: return 252;
            case 67: return 47;
            case 68: return 133;
            case 69: return 68;
            case 70: return 160;
            case 71: return 96;
            case 72: return 209;
            case 73: return 2;
            case 74: return 226;
            case 75: return 192;
            case 76: return 255;
            case 77: return 1;
            case 78: return 139;
            case 79: return 146;
            case 80: return 211;
            case 81: return 241;
            case 82: return 167;
            case 83: return 21;
            case 84: return 99;
            case 85: return 202;
            case 86: return 194;
            case 87: return 97;
            case 88: return 150;
            case 89: return 168;
            case 90: return 157;
            case 91: return 220;
            case 92: return 81;
            case 93: return 103;
            case 94: return 144;
            case 95: return 141;
            case 96: return 191;
            case 97: return 71;
            case 98: return 161;
            case 99: return 32;
            case 100: return 59;
            case 101: return 13;
            case 102: return 253;
            case 103: return 39;
            case 104: return 113;
            case 105: return 109;
            case 106: return 93;
            case 107: return 227;
            case 108: return 69;
            case 109: return 201;
            case 110: return 23;
            case 111: return 46;
            case 112: return 35;
            case 113: return 225;
            case 114: return 196;
            case 115: return 43;
            case 116: return 149;
            case 117: return 217;
            case 118: return 125;
            case 119: return 221;
            case 120: return 50;
            case 121: return 116;
            case 122: return 72;
            case 123: return 212;
            case 124: return 119;
            case 125: return 230;
            case 126: return 102;
            case 127: return 190;
            case 128: return 6;
            case 129: return 219;
            case 130: return 24;
            case 131: return 188;
            case 132: return 134;
            case 133: return 207;
            case 134: return 30;
            case 135: return 100;
            case 136: return 147;
            case 137: return 42;
            case 138: return 208;
            case 139: return 75;
            case 140: return 15;
            case 141: return 87;
            case 142: return 249;
            case 143: return 4;
            case 144: return 25;
            case 145: return 204;
            case 146: return 223;
            case 147: return 172;
            case 148: return 10;
            case 149: return 244;
            case 150: return 77;
            case 151: return 179;
            case 152: return 130;
            case 153: return 122;
            case 154: return 163;
            case 155: return 239;
            case 156: return 115;
            case 157: return 79;
            case 158: return 152;
            case 159: return 215;
            case 160: return 246;
            case 161: return 101;
            case 162: return 95;
            case 163: return 20;
            case 164: return 169;
            case 165: return 240;
            case 166: return 91;
            case 167: return 165;
            case 168: return 118;
            case 169: return 233;
            case 170: return 251;
            case 171: return 158;
            case 172: return 84;
            case 173: return 214;
            case 174: return 243;
            case 175: return 140;
            case 176: return 110;
            case 177: return 199;
            case 178: return 177;
            case 179: return 74;
            case 180: return 62;
            case 181: return 112;
            case 182: return 164;
            case 183: return 27;
            case 184: return 120;
            case 185: return 121;
            case 186: return 247;
            case 187: return 11;
            case 188: return 153;
            case 189: return 145;
            case 190: return 123;
            case 191: return 174;
            case 192: return 178;
            case 193: return 22;
            case 194: return 142;
            case 195: return 37;
            case 196: return 170;
            case 197: return 76;
            case 198: return 131;
            case 199: return 54;
            case 200: return 154;
            case 201: return 203;
            case 202: return 254;
            case 203: return 8;
            case 204: return 18;
            case 205: return 127;
            case 206: return 232;
            case 207: return 195;
            case 208: return 88;
            case 209: return 41;
            case 210: return 248;
            case 211: return 94;
            case 212: return 26;
            case 213: return 129;
            case 214: return 234;
            case 215: return 186;
            case 216: return 224;
            case 217: return 44;
            case 218: return 155;
            case 219: return 183;
            case 220: return 49;
            case 221: return 114;
            case 222: return 250;
            case 223: return 31;
            case 224: return 58;
            case 225: return 106;
            case 226: return 57;
            case 227: return 19;
            case 228: return 73;
            case 229: return 56;
            case 230: return 105;
            case 231: return 34;
            case 232: return 3;
            case 233: return 228;
            case 234: return 107;
            case 235: return 53;
            case 236: return 151;
            case 237: return 89;
            case 238: return 33;
            case 239: return 229;
            case 240: return 7;
            case 241: return 29;
            case 242: return 82;
            case 243: return 245;
            case 244: return 210;
            case 245: return 236;
            case 246: return 156;
            case 247: return 138;
            case 248: return 136;
            case 249: return 237;
            case 250: return 218;
            case 251: return 213;
            case 252: return 222;
            case 253: return 205;
            case 254: return 14;
            default: return 242;
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This line never returns normally. The RuntimeException return type only lets callers
        // write throw sneakyThrow(t), so the compiler treats that branch as ending there.
        throw (T) thrown;
    }
}
