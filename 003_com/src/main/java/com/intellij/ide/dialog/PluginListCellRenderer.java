package com.intellij.ide.dialog;

import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

import com.intellij.ide.licensing.LicenseHolder;
import com.intellij.ide.licensing.SessionData;
import com.intellij.ide.licensing.StateMarker;
import com.intellij.ide.licensing.types.UndatedLicense;
import com.intellij.license.model.LicenseData;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

public final class PluginListCellRenderer implements ListCellRenderer {
    private final Map<String, Icon> iconCache;
    private final RemoteTarget pluginModel;
    private boolean highlightEnabled;
    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    // Decodes the packed string table in chunks; each chunk is xor-masked with a seed and a 7-step key.
    static {
        String[] decoded = new String[18];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0004';
        int offset = -1;
        int seed = 57;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 32;
                        break;
                    case 1:
                        mask = 44;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    case 4:
                        mask = 14;
                        break;
                    case 5:
                        mask = 81;
                        break;
                    default:
                        mask = 68;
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
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u0011';
            offset = -1;
            seed = 103;
            lastPart = true;
        }
        encryptedStrings = decoded;
        decodedStrings = new String[18];
    }

    private static void requestPlugins(Consumer consumer, long l, char c) {
        try {
            long key = l << 16 | (long) c << 48 >>> 48;
            String flag = NotificationHelper.getKey();
            if (flag != null || PluginManagerCore.arePluginsInitialized()) {
                if (flag == null) {
                    Object plugins = ReflectionHelper.method(-6435267973708126952L, key)
                            .invoke(null, ReflectionHelper.args(PluginManagerCore.getPlugins()));
                    consumer.accept(plugins);
                }
                if (l < 0L || flag == null) {
                    return;
                }
            }
            // Plugins are not loaded yet: deliver them on the EDT once available.
            CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
            enabledPluginRawList.thenAcceptAsync(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw rethrow(e);
        }
    }

    public PluginListCellRenderer(long l, RemoteTarget pluginModel) {
        long mixed = l ^ 0x1b09ce769a45L;
        long requestKey = mixed >>> 16;
        int requestKeyTail = (int) (mixed << 48 >>> 48);
        iconCache = new HashMap<>();
        highlightEnabled = true;
        requestPlugins((Consumer<List>) list -> {
            String flag = NotificationHelper.getKey();
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) iterator.next();
                if (flag == null && descriptor.getProductCode() == null) {
                    continue;
                }
                Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
                iconCache.put(descriptor.getProductCode(), icon);
            } while (flag == null);
        }, requestKey, (char) requestKeyTail);
        this.pluginModel = pluginModel;
    }

    public void setHighlightEnabled(long l, boolean enabled) {
        highlightEnabled = enabled;
    }

    public Component renderItem(JList list, long l, SessionData item, int index, boolean isSelected, boolean cellHasFocus, char c) {
        try {
            long key = l << 16 | (long) c << 48 >>> 48;
            long holderKey = key ^ 0x6fdbe4767dddL;
            long licenseKey = key ^ 0x6b6dad5ee31dL;
            long freeKey = key ^ 0x6655ff5b6e90L;
            long expiredKey = key ^ 0x1e948db37110L;
            long iconKey = key ^ 0x120c2240b012L;
            long nameKey = key ^ 0x3615ecaeefbbL;
            long dateKey = key ^ 0x381616ba2c78L;
            long colorKeyFull = key ^ 0x29b3ba9c28bL;
            long colorKey = colorKeyFull >>> 16;
            int colorKeyTail = (int) (colorKeyFull << 48 >>> 48);
            long orderKey = key ^ 0x712ba1bb9a12L;
            long bundleKeyFull = key ^ 0x68e35c4a3ff3L;
            long bundleKey = bundleKeyFull >>> 16;
            int bundleKeyTail = (int) (bundleKeyFull << 48 >>> 48);
            long groupKey = key ^ 0x4a45982120ceL;
            JPanel panel = new JPanel(new BorderLayout());
            String flag = NotificationHelper.getKey();
            panel.setOpaque(false);
            Color listForeground = UIUtil.getListForeground(isSelected, true);
            LicenseHolder holder = (LicenseHolder) ReflectionHelper.method(-4611375807490188315L, key)
                    .invoke(pluginModel, ReflectionHelper.args(holderKey, item));
            Object holderValue = holder;
            LicenseData license;
            if (c <= '\0') {
                license = (LicenseData) holderValue;
            } else if (flag == null && holder == null) {
                license = null;
            } else {
                license = (LicenseData) ReflectionHelper.method(-4367699290402863270L, key)
                        .invoke(holder, ReflectionHelper.args(licenseKey));
            }

            boolean disabled;
            if ((Boolean) ReflectionHelper.method(-4338047157799133091L, key)
                    .invoke(null, ReflectionHelper.args(freeKey, item))) {
                disabled = false;
            } else if (l >= 0L && flag == null && license == null) {
                disabled = true;
            } else {
                Object expired = license;
                if (l >= 0L) {
                    expired = ReflectionHelper.method(-4367952921158005673L, key)
                            .invoke(license, ReflectionHelper.args(expiredKey));
                }
                disabled = (Boolean) expired;
            }
            Icon icon = getPluginIcon(item, disabled, iconKey);
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setBorder(JBUI.Borders.empty(6, 10));
            panel.add(iconLabel, decryptString(-31063590 - -15187, -31063590 - -2233, (int) key));
            Box textBox = new JBBox(1);
            textBox.add(Box.createVerticalGlue());
            textBox.setBorder(JBUI.Borders.emptyRight(10));
            String name = getItemName(item, nameKey);
            JLabel titleLabel = new JLabel(name);
            titleLabel.setFont(titleLabel.getFont().deriveFont(13.0F).deriveFont(1));
            titleLabel.setForeground(listForeground);
            textBox.add(titleLabel);
            textBox.add(Box.createVerticalStrut(JBUI.scale(3)));
            String dateText = getDateText(item, dateKey);
            JLabel dateLabel = new JLabel(dateText);

            Color color;
            if (l >= 0L && flag == null && license == null) {
                color = listForeground;
            } else {
                Object expired = license;
                if (l >= 0L) {
                    expired = ReflectionHelper.method(-4367952921158005673L, key)
                            .invoke(license, ReflectionHelper.args(expiredKey));
                }
                boolean highlighted = (Boolean) expired;
                if (flag == null && !highlighted) {
                    color = listForeground;
                } else {
                    if (flag == null) {
                        highlighted = isSelected;
                    }
                    color = highlighted ? getAccentColor() : getHighlightColor(colorKey, (char) colorKeyTail);
                }
            }
            dateLabel.setForeground(color);
            if (flag == null) {
                if (!SystemInfo.isWindows) {
                    Font font = dateLabel.getFont();
                    dateLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
                }
                textBox.add(dateLabel);
                textBox.add(Box.createVerticalGlue());
                panel.add(textBox, decryptString(-31063590 - -15186, 31063590 - 23462, (int) key));
            }

            SelectablePanel selectablePanel = SelectablePanel.wrap(panel);
            int topInset = highlightEnabled ? 1 : 0;
            if (c > '\0' && flag == null) {
                if (topInset == 0) {
                    selectablePanel.setOpaque(false);
                }
                topInset = isSelected ? 1 : 0;
            }
            if (flag == null) {
                if (topInset != 0) {
                    selectablePanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
                }
                selectablePanel.setBackground(UIUtil.getListBackground());
                selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
                topInset = 0;
            }
            JBInsets insets = JBUI.insets(topInset, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
            selectablePanel.setSelectionInsets(insets);
            selectablePanel.setBorder(JBUI.Borders.empty(insets));

            Component component = selectablePanel;
            int value = isItemEnabled(orderKey, item) ? 1 : 0;
            done: {
                decorated: {
                    grouped: {
                        if (flag != null) {
                            break decorated;
                        }
                        if (value != 0) {
                            if (index != 0) {
                                value = isItemEnabled(orderKey,
                                        (SessionData) list.getModel().getElementAt(index - 1)) ? 1 : 0;
                            }
                            // Header above the first item of a group
                            if (index == 0 || c > '\0' && value == 0) {
                                String caption = (String) ReflectionHelper.method(-4359711000327528865L, key)
                                        .invoke(null, ReflectionHelper.args(bundleKey, (char) bundleKeyTail,
                                                decryptString(-31063590 - -15189, -31063590 - -8776, (int) key),
                                                new Object[0]));
                                component = createGroupPanel(list, selectablePanel, caption, false, groupKey);
                                break grouped;
                            }
                            if (c > '\0') {
                                value = isItemEnabled(orderKey, item) ? 1 : 0;
                            }
                        } else {
                            value = isItemEnabled(orderKey, item) ? 1 : 0;
                        }
                        if (value != 0) {
                            break grouped;
                        }
                        value = index;
                        if (l <= 0L || flag != null) {
                            break decorated;
                        }
                        if (value != 0) {
                            break grouped;
                        }
                        String caption = (String) ReflectionHelper.method(-4359711000327528865L, key)
                                .invoke(null, ReflectionHelper.args(bundleKey, (char) bundleKeyTail,
                                        decryptString(-31063590 - -15188, 31063590 - 26682, (int) key),
                                        new Object[0]));
                        component = createGroupPanel(list, selectablePanel, caption, true, groupKey);
                    }
                    if (c <= '\0' || flag != null) {
                        break done;
                    }
                    ((JPanel) component).getAccessibleContext()
                            .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(titleLabel.getText(),
                                    decryptString(-31063590 - -15183, -31063590 - -26976, (int) key),
                                    dateLabel.getText()));
                    value = highlightEnabled ? 1 : 0;
                }
                if (value == 0) {
                    ((JPanel) component).setOpaque(false);
                }
            }
            if (c >= '\0' && StateMarker.getKey() == null) {
                NotificationHelper.setKey("");
            }
            return component;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw rethrow(e);
        }
    }

    @Nls
    private String getItemName(SessionData item, long l) {
        try {
            long bundleKeyFull = l ^ 0x5ef6b0e4d048L;
            long bundleKey = bundleKeyFull >>> 16;
            int bundleKeyTail = (int) (bundleKeyFull << 48 >>> 48);
            if (item == (SessionData) ReflectionHelper.field(3439943303172140591L, l).get(null)) {
                return (String) ReflectionHelper.method(3225711910191346148L, l)
                        .invoke(null, ReflectionHelper.args(bundleKey, (char) bundleKeyTail,
                                decryptString(310898040 + (char) -6885, 310898040 + (char) -16900, (int) l),
                                new Object[0]));
            }
            return (String) ReflectionHelper.method(3427835970806973117L, l)
                    .invoke(pluginModel, ReflectionHelper.args(item));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw rethrow(e);
        }
    }

    @NotNull
    private JPanel createGroupPanel(JList list, SelectablePanel panel, @Nls String caption, boolean hideLine, long l) {
        Box box = new JBBox(0);
        box.setOpaque(highlightEnabled);
        box.setBackground(list.getBackground());
        GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
        separator.setCaption(caption);
        separator.setHideLine(hideLine);
        separator.setCaptionCentered(false);
        box.add(separator);
        JPanel rowPanel = new RowPanel(this, new BorderLayout());
        rowPanel.add(panel, decryptString(1711774200 - 31763, -1711774200 - -(char) -28118, (int) l));
        rowPanel.add(box, decryptString(1711774200 - 31764, 1711774200 - 23422, (int) l));
        return rowPanel;
    }

    private boolean isItemEnabled(long l, SessionData item) {
        try {
            long selectionKey = l ^ 0x863de303b41L;
            String flag = NotificationHelper.getKey();
            SessionData current = (SessionData) ReflectionHelper.method(6490121536770274719L, l)
                    .invoke(pluginModel, ReflectionHelper.args(selectionKey));
            boolean equals = item.equals(current);
            if (flag == null) {
                equals = !equals;
            }
            return equals;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw rethrow(e);
        }
    }

    @NlsContexts.Label
    private String getDateText(SessionData item, long l) {
        try {
            long freeKey = l ^ 0x5e43e9e142e8L;
            long holderKey = l ^ 0x57cdf2cc51a5L;
            long licenseKey = l ^ 0x537bbbe4cf65L;
            long orderKey = l ^ 0x493db701b66aL;
            long bundleKeyFull = l ^ 0x50f54af0138bL;
            long bundleKey = bundleKeyFull >>> 16;
            int bundleKeyTail = (int) (bundleKeyFull << 48 >>> 48);
            long expiredKey = l ^ 0x26829b095d68L;
            long dateKey = l ^ 0x249eb2db19f3L;
            String flag = NotificationHelper.getKey();
            if (flag == null && item == (SessionData) ReflectionHelper.field(-1405637420785078804L, l).get(null)) {
                return " ";
            }
            if ((Boolean) ReflectionHelper.method(-1174294850560373723L, l)
                    .invoke(null, ReflectionHelper.args(freeKey, item))) {
                return " ";
            }
            LicenseHolder holder = (LicenseHolder) ReflectionHelper.method(-1407055799526770787L, l)
                    .invoke(pluginModel, ReflectionHelper.args(holderKey, item));
            Object holderValue = holder;
            LicenseData license;
            if (l <= 0L) {
                license = (LicenseData) holderValue;
            } else if (flag == null && holder == null) {
                license = null;
            } else {
                license = (LicenseData) ReflectionHelper.method(-1217404885239731422L, l)
                        .invoke(holder, ReflectionHelper.args(licenseKey));
            }

            if (l > 0L && flag == null && license == null) {
                if (isItemEnabled(orderKey, item)) {
                    return (String) ReflectionHelper.method(-1222997883101941209L, l)
                            .invoke(null, ReflectionHelper.args(bundleKey, (char) bundleKeyTail,
                                    decryptString(-392423580 - 1543, -392423580 - 1060, (int) l), new Object[0]));
                }
                return (String) ReflectionHelper.method(-1222997883101941209L, l)
                        .invoke(null, ReflectionHelper.args(bundleKey, (char) bundleKeyTail,
                                decryptString(-392423580 - 1544, 392423580 - 20581, (int) l), new Object[0]));
            }
            if (flag == null && (Boolean) ReflectionHelper.method(-1217711447111016401L, l)
                    .invoke(license, ReflectionHelper.args(expiredKey))) {
                return (String) ReflectionHelper.method(-1222997883101941209L, l)
                        .invoke(null, ReflectionHelper.args(bundleKey, (char) bundleKeyTail,
                                decryptString(-392423580 - 1541, -392423580 - -24259, (int) l), new Object[0]));
            }
            Date date = (Date) ReflectionHelper.method(-1409660037423954651L, l)
                    .invoke(license, ReflectionHelper.args(dateKey));
            Object dateValue = date;
            if (l <= 0L) {
                return (String) dateValue;
            }
            if (date == null || license instanceof UndatedLicense) {
                return (String) ReflectionHelper.method(-1222997883101941209L, l)
                        .invoke(null, ReflectionHelper.args(bundleKey, (char) bundleKeyTail,
                                decryptString(-392423580 - 1542, 392423580 - 23160, (int) l), new Object[0]));
            }
            return (String) ReflectionHelper.method(-1222997883101941209L, l)
                    .invoke(null, ReflectionHelper.args(bundleKey, (char) bundleKeyTail,
                            decryptString(-392423580 - 1547, -392423580 - -25662, (int) l), new Object[]{}));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw rethrow(e);
        }
    }

    private Icon getPluginIcon(SessionData item, boolean disabled, long l) {
        try {
            long orderKey = l ^ 0x632783fb2a00L;
            long codeKey = l ^ 0x4db8540caadcL;
            String flag = NotificationHelper.getKey();
            Object source = this;
            Icon icon;
            if (flag == null && !isItemEnabled(orderKey, item)) {
                icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
            } else {
                if (flag == null) {
                    source = iconCache.get(ReflectionHelper.method(8321939987400110287L, l)
                            .invoke(item, ReflectionHelper.args(codeKey)));
                }
                icon = (Icon) source;
            }
            Icon result = icon;
            if (l > 0L
                    && item == (SessionData) ReflectionHelper.field(8076086820647039366L, l).get(null)) {
                result = AllIcons.Plugins.PluginLogo;
            }
            if (flag == null && result == null) {
                result = AllIcons.Plugins.PluginLogo;
            }
            if (disabled) {
                LayeredIcon layeredIcon = new LayeredIcon(2);
                layeredIcon.setIcon(result, 0, 0);
                layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                result = layeredIcon;
            }
            return result;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw rethrow(e);
        }
    }

    @NotNull
    private static JBColor getHighlightColor(long l, char c) {
        long key = l << 16 | (long) c << 48 >>> 48;
        JBColor color = JBColor.namedColor(decryptString(-980403600 - 15045, 980403600 + 28160, (int) key),
                new JBColor(new Color(13050413), DarculaColors.RED));
        return color;
    }

    private static JBColor getAccentColor() {
        return JBColor.PINK;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        long l = 35809051005802L;
        long key = l ^ 0x8a701a1171L;
        return renderItem(list, key >>> 16, (SessionData) value, index, isSelected, cellHasFocus,
                (char) (int) (key << 48 >>> 48));
    }

    // Lazily decodes and caches an entry of the string table.
    private static String decryptString(int slotSeed, int charSeed, int key) {
        int slot = (slotSeed ^ key ^ 0xffffff36) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 28; break;
                case 1: shift = 31; break;
                case 2: shift = 236; break;
                case 3: shift = 53; break;
                case 4: shift = 202; break;
                case 5: shift = 21; break;
                case 6: shift = 238; break;
                case 7: shift = 179; break;
                case 8: shift = 253; break;
                case 9: shift = 207; break;
                case 10: shift = 247; break;
                case 11: shift = 19; break;
                case 12: shift = 211; break;
                case 13: shift = 191; break;
                case 14: shift = 188; break;
                case 15: shift = 15; break;
                case 16: shift = 0; break;
                case 17: shift = 37; break;
                case 18: shift = 67; break;
                case 19: shift = 122; break;
                case 20: shift = 137; break;
                case 21: shift = 70; break;
                case 22: shift = 119; break;
                case 23: shift = 147; break;
                case 24: shift = 227; break;
                case 25: shift = 65; break;
                case 26: shift = 187; break;
                case 27: shift = 7; break;
                case 28: shift = 74; break;
                case 29: shift = 167; break;
                case 30: shift = 23; break;
                case 31: shift = 84; break;
                case 32: shift = 68; break;
                case 33: shift = 108; break;
                case 34: shift = 240; break;
                case 35: shift = 150; break;
                case 36: shift = 175; break;
                case 37: shift = 130; break;
                case 38: shift = 185; break;
                case 39: shift = 189; break;
                case 40: shift = 56; break;
                case 41: shift = 243; break;
                case 42: shift = 55; break;
                case 43: shift = 5; break;
                case 44: shift = 173; break;
                case 45: shift = 163; break;
                case 46: shift = 205; break;
                case 47: shift = 59; break;
                case 48: shift = 164; break;
                case 49: shift = 233; break;
                case 50: shift = 27; break;
                case 51: shift = 210; break;
                case 52: shift = 195; break;
                case 53: shift = 77; break;
                case 54: shift = 39; break;
                case 55: shift = 63; break;
                case 56: shift = 69; break;
                case 57: shift = 222; break;
                case 58: shift = 87; break;
                case 59: shift = 99; break;
                case 60: shift = 242; break;
                case 61: shift = 218; break;
                case 62: shift = 20; break;
                case 63: shift = 86; break;
                case 64: shift = 213; break;
                case 65: shift = 124; break;
                case 66: shift = 47; break;
                case 67: shift = 237; break;
                case 68: shift = 79; break;
                case 69: shift = 232; break;
                case 70: shift = 128; break;
                case 71: shift = 95; break;
                case 72: shift = 215; break;
                case 73: shift = 85; break;
                case 74: shift = 24; break;
                case 75: shift = 241; break;
                case 76: shift = 146; break;
                case 77: shift = 251; break;
                case 78: shift = 252; break;
                case 79: shift = 36; break;
                case 80: shift = 135; break;
                case 81: shift = 184; break;
                case 82: shift = 109; break;
                case 83: shift = 235; break;
                case 84: shift = 133; break;
                case 85: shift = 234; break;
                case 86: shift = 169; break;
                case 87: shift = 170; break;
                case 88: shift = 113; break;
                case 89: shift = 168; break;
                case 90: shift = 73; break;
                case 91: shift = 30; break;
                case 92: shift = 138; break;
                case 93: shift = 81; break;
                case 94: shift = 230; break;
                case 95: shift = 35; break;
                case 96: shift = 244; break;
                case 97: shift = 18; break;
                case 98: shift = 204; break;
                case 99: shift = 17; break;
                case 100: shift = 52; break;
                case 101: shift = 110; break;
                case 102: shift = 159; break;
                case 103: shift = 155; break;
                case 104: shift = 101; break;
                case 105: shift = 114; break;
                case 106: shift = 118; break;
                case 107: shift = 123; break;
                case 108: shift = 38; break;
                case 109: shift = 43; break;
                case 110: shift = 162; break;
                case 111: shift = 121; break;
                case 112: shift = 194; break;
                case 113: shift = 80; break;
                case 114: shift = 127; break;
                case 115: shift = 64; break;
                case 116: shift = 75; break;
                case 117: shift = 221; break;
                case 118: shift = 196; break;
                case 119: shift = 160; break;
                case 120: shift = 134; break;
                case 121: shift = 57; break;
                case 122: shift = 239; break;
                case 123: shift = 161; break;
                case 124: shift = 152; break;
                case 125: shift = 41; break;
                case 126: shift = 54; break;
                case 127: shift = 248; break;
                case 128: shift = 26; break;
                case 129: shift = 105; break;
                case 130: shift = 216; break;
                case 131: shift = 51; break;
                case 132: shift = 246; break;
                case 133: shift = 50; break;
                case 134: shift = 71; break;
                case 135: shift = 116; break;
                case 136: shift = 156; break;
                case 137: shift = 22; break;
                case 138: shift = 219; break;
                case 139: shift = 94; break;
                case 140: shift = 98; break;
                case 141: shift = 224; break;
                case 142: shift = 171; break;
                case 143: shift = 249; break;
                case 144: shift = 254; break;
                case 145: shift = 66; break;
                case 146: shift = 217; break;
                case 147: shift = 228; break;
                case 148: shift = 208; break;
                case 149: shift = 193; break;
                case 150: shift = 10; break;
                case 151: shift = 82; break;
                case 152: shift = 126; break;
                case 153: shift = 115; break;
                case 154: shift = 198; break;
                case 155: shift = 6; break;
                case 156: shift = 97; break;
                case 157: shift = 96; break;
                case 158: shift = 231; break;
                case 159: shift = 11; break;
                case 160: shift = 83; break;
                case 161: shift = 174; break;
                case 162: shift = 157; break;
                case 163: shift = 209; break;
                case 164: shift = 172; break;
                case 165: shift = 131; break;
                case 166: shift = 226; break;
                case 167: shift = 120; break;
                case 168: shift = 181; break;
                case 169: shift = 93; break;
                case 170: shift = 141; break;
                case 171: shift = 166; break;
                case 172: shift = 32; break;
                case 173: shift = 46; break;
                case 174: shift = 45; break;
                case 175: shift = 206; break;
                case 176: shift = 154; break;
                case 177: shift = 104; break;
                case 178: shift = 229; break;
                case 179: shift = 16; break;
                case 180: shift = 197; break;
                case 181: shift = 225; break;
                case 182: shift = 91; break;
                case 183: shift = 143; break;
                case 184: shift = 25; break;
                case 185: shift = 180; break;
                case 186: shift = 183; break;
                case 187: shift = 29; break;
                case 188: shift = 92; break;
                case 189: shift = 58; break;
                case 190: shift = 103; break;
                case 191: shift = 176; break;
                case 192: shift = 139; break;
                case 193: shift = 1; break;
                case 194: shift = 112; break;
                case 195: shift = 149; break;
                case 196: shift = 12; break;
                case 197: shift = 125; break;
                case 198: shift = 142; break;
                case 199: shift = 111; break;
                case 200: shift = 44; break;
                case 201: shift = 151; break;
                case 202: shift = 78; break;
                case 203: shift = 3; break;
                case 204: shift = 148; break;
                case 205: shift = 49; break;
                case 206: shift = 212; break;
                case 207: shift = 153; break;
                case 208: shift = 100; break;
                case 209: shift = 33; break;
                case 210: shift = 40; break;
                case 211: shift = 42; break;
                case 212: shift = 201; break;
                case 213: shift = 192; break;
                case 214: shift = 34; break;
                case 215: shift = 250; break;
                case 216: shift = 89; break;
                case 217: shift = 8; break;
                case 218: shift = 220; break;
                case 219: shift = 2; break;
                case 220: shift = 90; break;
                case 221: shift = 186; break;
                case 222: shift = 177; break;
                case 223: shift = 145; break;
                case 224: shift = 200; break;
                case 225: shift = 14; break;
                case 226: shift = 165; break;
                case 227: shift = 182; break;
                case 228: shift = 255; break;
                case 229: shift = 158; break;
                case 230: shift = 144; break;
                case 231: shift = 13; break;
                case 232: shift = 60; break;
                case 233: shift = 190; break;
                case 234: shift = 4; break;
                case 235: shift = 136; break;
                case 236: shift = 199; break;
                case 237: shift = 178; break;
                case 238: shift = 72; break;
                case 239: shift = 140; break;
                case 240: shift = 106; break;
                case 241: shift = 117; break;
                case 242: shift = 61; break;
                case 243: shift = 48; break;
                case 244: shift = 129; break;
                case 245: shift = 223; break;
                case 246: shift = 88; break;
                case 247: shift = 245; break;
                case 248: shift = 9; break;
                case 249: shift = 107; break;
                case 250: shift = 132; break;
                case 251: shift = 62; break;
                case 252: shift = 203; break;
                case 253: shift = 102; break;
                case 254: shift = 214; break;
                default: shift = 76; break;
            }
            int mixed = charSeed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                char original = chars[index];
                if (index % 2 == 0) {
                    chars[index] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
