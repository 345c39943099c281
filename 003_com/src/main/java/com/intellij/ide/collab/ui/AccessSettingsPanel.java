package com.intellij.ide.collab.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.dialog.IconLabel;
import com.intellij.ide.remote.session2.ItemIndex;
import com.intellij.ide.remote.session2.OptionItem;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members of other classes are resolved by numeric id and a key through ReflectionHelper.
class AccessSettingsPanel extends JBPanel<AccessSettingsPanel> {
  private final @NotNull AtomicBoolean busy = new AtomicBoolean(false);
  private @Nullable IconLabel toggleButton;
  private @Nullable JEditorPane detailsPane;
  final ParticipantsPanel participants;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  static {
    String[] strings = new String[7];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char partLength = '=';
    int position = -1;
    int xorKey = 110;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int i = 0;
      do {
        int mask = switch (i % 7) {
          case 0 -> 87;
          case 1 -> 38;
          case 2 -> 125;
          case 3 -> 33;
          case 4 -> 107;
          case 5 -> 73;
          default -> 108;
        };
        chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // second block of the string table
      data = "";
      dataLength = data.length();
      partLength = '\u0006';
      position = -1;
      xorKey = 120;
      lastBlock = true;
    }
    ENCRYPTED_STRINGS = strings;
    DECRYPTED_STRINGS = new String[7];
  }

  AccessSettingsPanel(@NotNull ParticipantsPanel participants, long key, @NotNull ItemIndex index) {
    super(new GridBagLayout());
    this.participants = participants;
    try {
      long setupKey = key ^ 0xc9e67ac2c34L;
      long listenerKey = key ^ 0x6e912cd46818L;

      Object[] setupArgs = ReflectionHelper.packArgs(this, setupKey);
      Method setupMethod = ReflectionHelper.resolveMethod(4252121888538192043L, key);
      try {
        setupMethod.invoke(null, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] listenArgs = ReflectionHelper.packArgs(ReflectionHelper.resolveField(4219514686700155452L, key).get(null),
                                                      ReflectionHelper.resolveField(4215786012837422566L, key).get(null),
                                                      listenerKey,
                                                      (Consumer<Pair>)pair -> rebuildContent(index, pair));
      Method listenMethod = ReflectionHelper.resolveMethod(4251596289339234835L, key);
      try {
        listenMethod.invoke(index, listenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void rebuildContent(ItemIndex index, Pair pair) {
    long key = 22974364580108L;
    long buildKey = key ^ 0x1ef22e711b41L;
    List items = (List)pair.first;
    Boolean expanded = (Boolean)pair.second;
    removeAll();
    buildContent(buildKey, index, items, Boolean.TRUE.equals(expanded));
    participants.revalidate();
    participants.repaint();
  }

  private void buildContent(long key, @NotNull ItemIndex index, @NotNull List settings, boolean expanded) {
    try {
      long panelKey = key ^ 0x195681be378L;
      long focusKey = key ^ 0x35f3dafc271bL;
      long checkBoxKeys = key ^ 0x7f863ca09666L;
      long checkBoxKey = checkBoxKeys >>> 16;
      int checkBoxSalt = (int)(checkBoxKeys << 48 >>> 48);
      long toggledKeys = key ^ 0x2d44361245dcL;
      long toggledKey = toggledKeys >>> 16;
      int toggledSalt = (int)(toggledKeys << 48 >>> 48);
      long messageKeys = key ^ 0x42ef51341fa5L;
      long messageKey = messageKeys >>> 16;
      int messageSalt = (int)(messageKeys << 48 >>> 48);
      long paneKey = key ^ 0x449c27e76e0aL;
      long iconKey = key ^ 0x68d37d2b07cdL;

      GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.)
        .setDefaultFill(GridBagConstraints.HORIZONTAL);

      if (expanded) {
        Object[] panelArgs = ReflectionHelper.packArgs(panelKey);
        Method panelMethod = ReflectionHelper.resolveMethod(-2229548500426013343L, key);
        JPanel panel;
        try {
          panel = (JPanel)panelMethod.invoke(participants, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        add(panel, bag.nextLine().insetBottom(20));
      }

      Object[] emptyCheckArgs = ReflectionHelper.emptyArgs();
      Method emptyCheckMethod = ReflectionHelper.resolveMethod(-2030646070896673454L, key);
      boolean noItems;
      try {
        noItems = (Boolean)emptyCheckMethod.invoke(settings, emptyCheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (noItems) {
        Object[] focusArgs = ReflectionHelper.packArgs(ReflectionHelper.resolveField(-2229439380386215996L, key).get(participants), focusKey);
        Method focusMethod = ReflectionHelper.resolveMethod(-2255565395391980514L, key);
        try {
          focusMethod.invoke(participants, focusArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      int i = 0;
      while (true) {
        Object[] countArgs = ReflectionHelper.emptyArgs();
        Method countMethod = ReflectionHelper.resolveMethod(-2275677232296290626L, key);
        int count;
        try {
          count = (Integer)countMethod.invoke(settings, countArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (i >= count) {
          break;
        }

        Object[] itemArgs = ReflectionHelper.packArgs(i);
        Method itemMethod = ReflectionHelper.resolveMethod(-2276329281071651500L, key);
        Object item;
        try {
          item = itemMethod.invoke(settings, itemArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        OptionItem option = (OptionItem)item;

        Object[] labelArgs = ReflectionHelper.emptyArgs();
        Method labelMethod = ReflectionHelper.resolveMethod(-2229836012664686839L, key);
        Object label;
        try {
          label = labelMethod.invoke(option, labelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] boxArgs = ReflectionHelper.packArgs(checkBoxKey, label, (char)checkBoxSalt);
        Method boxMethod = ReflectionHelper.resolveMethod(-2239581168886783585L, key);
        JCheckBox box;
        try {
          box = (JCheckBox)boxMethod.invoke(null, boxArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] optionKeyArgs = ReflectionHelper.emptyArgs();
        Method optionKeyMethod = ReflectionHelper.resolveMethod(-2208922171197569599L, key);
        Object optionKey;
        try {
          optionKey = optionKeyMethod.invoke(option, optionKeyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] toggledArgs = ReflectionHelper.packArgs(toggledKey, (char)toggledSalt, optionKey);
        Method toggledMethod = ReflectionHelper.resolveMethod(-2230225614129429077L, key);
        boolean selected;
        try {
          selected = (Boolean)toggledMethod.invoke(index, toggledArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        box.setSelected(selected);
        box.addActionListener(event -> onItemToggled(index, option, box, event));

        GridBag actual = bag.nextLine();
        Object[] lastCountArgs = ReflectionHelper.emptyArgs();
        Method lastCountMethod = ReflectionHelper.resolveMethod(-2275677232296290626L, key);
        int lastCount;
        try {
          lastCount = (Integer)lastCountMethod.invoke(settings, lastCountArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (i != lastCount - 1) {
          actual = actual.insetBottom(4);
        }

        add(box, actual);

        if (i == 0) {
          Object[] focusArgs = ReflectionHelper.packArgs(box, focusKey);
          Method focusMethod = ReflectionHelper.resolveMethod(-2255565395391980514L, key);
          try {
            focusMethod.invoke(participants, focusArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        i++;
      }

      Object[] detailsTextArgs = ReflectionHelper.packArgs(messageKey, (char)messageSalt,
                                                           decryptString(-212333400 - -2166, 212333400 - 11566, (int)key), new Object[0]);
      Method detailsTextMethod = ReflectionHelper.resolveMethod(-2078098976738673143L, key);
      Object detailsText;
      try {
        detailsText = detailsTextMethod.invoke(null, detailsTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailsPaneArgs = ReflectionHelper.packArgs(detailsText, JBUI.Fonts.label(), paneKey);
      Method detailsPaneMethod = ReflectionHelper.resolveMethod(-2230196023131826472L, key);
      Object details;
      try {
        details = detailsPaneMethod.invoke(null, detailsPaneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      detailsPane = (JEditorPane)details;
      detailsPane.addHyperlinkListener(new BrowserHyperlinkListener());
      detailsPane.setVisible(false);

      Object[] resetArgs = ReflectionHelper.packArgs(false);
      Method resetMethod = ReflectionHelper.resolveMethod(-2031296924251813899L, key);
      try {
        resetMethod.invoke(busy, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] hintTextArgs = ReflectionHelper.packArgs(messageKey, (char)messageSalt,
                                                        decryptString(-212333400 - -2167, 212333400 - 11281, (int)key), new Object[0]);
      Method hintTextMethod = ReflectionHelper.resolveMethod(-2078098976738673143L, key);
      Object hintText;
      try {
        hintText = hintTextMethod.invoke(null, hintTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hintPaneArgs = ReflectionHelper.packArgs(hintText, JBUI.Fonts.label(), paneKey);
      Method hintPaneMethod = ReflectionHelper.resolveMethod(-2230196023131826472L, key);
      JEditorPane hintPane;
      try {
        hintPane = (JEditorPane)hintPaneMethod.invoke(null, hintPaneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      hintPane.addHyperlinkListener(new HintLinkListener(this));
      hintPane.setFont(JBUI.Fonts.smallFont());

      Object[] buttonArgs = ReflectionHelper.packArgs(null, AllIcons.General.ArrowRight, iconKey, (Runnable)this::toggleDetails);
      Method buttonMethod = ReflectionHelper.resolveMethod(-2230272761042069121L, key);
      Object button;
      try {
        button = buttonMethod.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      toggleButton = (IconLabel)button;

      Box box = JBBox.createHorizontalBox();
      box.add(toggleButton);
      box.add(hintPane);
      add(box, bag.nextLine().insetTop(15));
      add(detailsPane, bag.nextLine().insetTop(10));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void onItemToggled(ItemIndex index, OptionItem option, JCheckBox box, ActionEvent event) {
    try {
      long key = 101812664730383L;
      long updateKey = key ^ 0x223c329e0a52L;
      Object[] optionKeyArgs = ReflectionHelper.emptyArgs();
      Method optionKeyMethod = ReflectionHelper.resolveMethod(7321042579629187L, key);
      Object optionKey;
      try {
        optionKey = optionKeyMethod.invoke(option, optionKeyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = ReflectionHelper.packArgs(updateKey, optionKey, box.isSelected());
      Method updateMethod = ReflectionHelper.resolveMethod(21212975087322894L, key);
      try {
        updateMethod.invoke(index, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void updateExpansion(long key) {
    try {
      Object[] readArgs = ReflectionHelper.emptyArgs();
      Method readMethod = ReflectionHelper.resolveMethod(2864913797427237868L, key);
      boolean expanded;
      try {
        expanded = (Boolean)readMethod.invoke(busy, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      expanded = !expanded;

      Object[] writeArgs = ReflectionHelper.packArgs(expanded);
      Method writeMethod = ReflectionHelper.resolveMethod(2826099726593311490L, key);
      try {
        writeMethod.invoke(busy, writeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (detailsPane != null) {
        JEditorPane pane = detailsPane;
        Object[] visibleArgs = ReflectionHelper.emptyArgs();
        Method visibleMethod = ReflectionHelper.resolveMethod(2864913797427237868L, key);
        boolean visible;
        try {
          visible = (Boolean)visibleMethod.invoke(busy, visibleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        pane.setVisible(visible);
      }

      if (toggleButton != null) {
        IconLabel button = toggleButton;
        Object[] shownArgs = ReflectionHelper.emptyArgs();
        Method shownMethod = ReflectionHelper.resolveMethod(2864913797427237868L, key);
        boolean shown;
        try {
          shown = (Boolean)shownMethod.invoke(busy, shownArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Icon icon = shown ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight;
        button.setIcon(icon);
      }

      participants.revalidate();
      participants.repaint();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void toggleDetails() {
    long key = 85608303874969L;
    updateExpansion(key ^ 0x7744c3e1f523L);
  }

  private static String decryptString(int variant, int seed, int key) {
    int index = (variant ^ key ^ 0xfffff753) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      int offset = switch (chars[0] & 0xff) {
        case 0 -> 102;
        case 1 -> 242;
        case 2 -> 167;
        case 3 -> 71;
        case 4 -> 158;
        case 5 -> 119;
        case 6 -> 149;
        case 7 -> 248;
        case 8 -> 68;
        case 9 -> 84;
        case 10 -> 165;
        case 11 -> 203;
        case 12 -> 88;
        case 13 -> 146;
        case 14 -> 168;
        case 15 -> 228;
        case 16 -> 37;
        case 17 -> 152;
        case 18 -> 141;
        case 19 -> 55;
        case 20 -> 252;
        case 21 -> 10;
        case 22 -> 120;
        case 23 -> 178;
        case 24 -> 86;
        case 25 -> 21;
        case 26 -> 136;
        case 27 -> 201;
        case 28 -> 7;
        case 29 -> 113;
        case 30 -> 92;
        case 31 -> 200;
        case 32 -> 126;
        case 33 -> 82;
        case 34 -> 97;
        case 35 -> 238;
        case 36 -> 217;
        case 37 -> 164;
        case 38 -> 39;
        case 39 -> 48;
        case 40 -> 222;
        case 41 -> 33;
        case 42 -> 213;
        case 43 -> 160;
        case 44 -> 147;
        case 45 -> 24;
        case 46 -> 62;
        case 47 -> 159;
        case 48 -> 215;
        case 49 -> 58;
        case 50 -> 110;
        case 51 -> 74;
        case 52 -> 94;
        case 53 -> 223;
        case 54 -> 23;
        case 55 -> 208;
        case 56 -> 243;
        case 57 -> 105;
        case 58 -> 65;
        case 59 -> 87;
        case 60 -> 70;
        case 61 -> 27;
        case 62 -> 142;
        case 63 -> 57;
        case 64 -> 173;
        case 65 -> 214;
        case 66 -> 85;
        case 67 -> 212;
        case 68 -> 206;
        case 69 -> 2;
        case 70 -> 235;
        case 71 -> 239;
        case 72 -> 17;
        case 73 -> 199;
        case 74 -> 162;
        case 75 -> 189;
        case 76 -> 81;
        case 77 -> 135;
        case 78 -> 172;
        case 79 -> 198;
        case 80 -> 12;
        case 81 -> 67;
        case 82 -> 211;
        case 83 -> 116;
        case 84 -> 49;
        case 85 -> 19;
        case 86 -> 137;
        case 87 -> 91;
        case 88 -> 83;
        case 89 -> 90;
        case 90 -> 246;
        case 91 -> 108;
        case 92 -> 171;
        case 93 -> 182;
        case 94 -> 196;
        case 95 -> 169;
        case 96 -> 138;
        case 97 -> 36;
        case 98 -> 226;
        case 99 -> 38;
        case 100 -> 156;
        case 101 -> 197;
        case 102 -> 143;
        case 103 -> 154;
        case 104 -> 204;
        case 105 -> 236;
        case 106 -> 54;
        case 107 -> 216;
        case 108 -> 47;
        case 109 -> 163;
        case 110 -> 155;
        case 111 -> 249;
        case 112 -> 61;
        case 113 -> 66;
        case 114 -> 35;
        case 115 -> 14;
        case 116 -> 224;
        case 117 -> 186;
        case 118 -> 78;
        case 119 -> 209;
        case 120 -> 192;
        case 121 -> 247;
        case 122 -> 121;
        case 123 -> 40;
        case 124 -> 127;
        case 125 -> 177;
        case 126 -> 148;
        case 127 -> 187;
        case 128 -> 25;
        case 129 -> 140;
        case 130 -> 253;
        case 131 -> 225;
        case 132 -> 26;
        case 133 -> 34;
        case 134 -> 52;
        case 135 -> 51;
        case 136 -> 42;
        case 137 -> 255;
        case 138 -> 32;
        case 139 -> 1;
        case 140 -> 233;
        case 141 -> 79;
        case 142 -> 98;
        case 143 -> 245;
        case 144 -> 234;
        case 145 -> 44;
        case 146 -> 123;
        case 147 -> 115;
        case 148 -> 99;
        case 149 -> 180;
        case 150 -> 153;
        case 151 -> 184;
        case 152 -> 101;
        case 153 -> 53;
        case 154 -> 64;
        case 155 -> 220;
        case 156 -> 250;
        case 157 -> 107;
        case 158 -> 254;
        case 159 -> 109;
        case 160 -> 106;
        case 161 -> 183;
        case 162 -> 229;
        case 163 -> 20;
        case 164 -> 230;
        case 165 -> 251;
        case 166 -> 195;
        case 167 -> 133;
        case 168 -> 111;
        case 169 -> 4;
        case 170 -> 50;
        case 171 -> 157;
        case 172 -> 8;
        case 173 -> 232;
        case 174 -> 219;
        case 175 -> 41;
        case 176 -> 150;
        case 177 -> 227;
        case 178 -> 131;
        case 179 -> 15;
        case 180 -> 139;
        case 181 -> 170;
        case 182 -> 190;
        case 183 -> 194;
        case 184 -> 75;
        case 185 -> 11;
        case 186 -> 176;
        case 187 -> 237;
        case 188 -> 191;
        case 189 -> 5;
        case 190 -> 80;
        case 191 -> 130;
        case 192 -> 166;
        case 193 -> 3;
        case 194 -> 56;
        case 195 -> 95;
        case 196 -> 22;
        case 197 -> 100;
        case 198 -> 31;
        case 199 -> 59;
        case 200 -> 125;
        case 201 -> 30;
        case 202 -> 43;
        case 203 -> 205;
        case 204 -> 181;
        case 205 -> 207;
        case 206 -> 193;
        case 207 -> 151;
        case 208 -> 221;
        case 209 -> 60;
        case 210 -> 69;
        case 211 -> 231;
        case 212 -> 244;
        case 213 -> 103;
        case 214 -> 124;
        case 215 -> 174;
        case 216 -> 13;
        case 217 -> 96;
        case 218 -> 45;
        case 219 -> 114;
        case 220 -> 46;
        case 221 -> 76;
        case 222 -> 202;
        case 223 -> 72;
        case 224 -> 179;
        case 225 -> 29;
        case 226 -> 118;
        case 227 -> 18;
        case 228 -> 28;
        case 229 -> 104;
        case 230 -> 175;
        case 231 -> 144;
        case 232 -> 188;
        case 233 -> 128;
        case 234 -> 117;
        case 235 -> 129;
        case 236 -> 63;
        case 237 -> 185;
        case 238 -> 89;
        case 239 -> 132;
        case 240 -> 241;
        case 241 -> 93;
        case 242 -> 122;
        case 243 -> 240;
        case 244 -> 16;
        case 245 -> 218;
        case 246 -> 134;
        case 247 -> 210;
        case 248 -> 6;
        case 249 -> 73;
        case 250 -> 9;
        case 251 -> 0;
        case 252 -> 145;
        case 253 -> 112;
        case 254 -> 77;
        default -> 161;
      };
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions each use their own rolling key
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
