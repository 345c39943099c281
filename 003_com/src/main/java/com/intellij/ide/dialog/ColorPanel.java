/*
 * Builds a Swing panel with up to two checkboxes and a collapsible HTML hint, and later reports
 * which checkboxes are selected as a list of decoded strings. The constructor checks the session,
 * the remote target and the application info to decide whether to show anything. Only when those
 * checks pass does it set active and lay out components; otherwise collectItems returns null. All
 * visible text, the color name and each result item come from decodeString, which decodes entries
 * of a static table built at class load, using keys each method splits into a salt and a char.
 */
package com.intellij.ide.dialog;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import com.intellij.ide.subscription.SessionData;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ColorPanel extends JPanel {

  private final JCheckBox secondaryCheckBox;
  private final JCheckBox primaryCheckBox;
  /**
   * True only once the primary checkbox has been added to the panel. isPrimaryChecked reads it, so
   * a checkbox that was built but never shown reports unchecked.
   */
  private boolean primaryShown;
  private boolean secondaryShown;
  /**
   * Set only after the constructor's eligibility checks pass. While false, the panel has no
   * children and collectItems returns null.
   */
  private boolean active;
  /**
   * Run in registration order each time the arrow icon toggles the hint pane.
   */
  private final List<Runnable> callbacks;

  /**
   * Holds the 11 encoded entries built by the static initializer. decodeString indexes it
   * directly, so any index it computes must fall in 0 to 10.
   */
  private static final String[] stringTable;
  /**
   * Lazily filled cache that parallels stringTable. A slot stays null until decodeString first
   * decodes that index; later calls return the stored interned value.
   */
  private static final String[] internedStrings;

  /**
   * Looks up a named color whose name is decoded with the low 32 bits of the rebuilt key. The
   * fallback is a blue pair for light and dark themes.
   */
  private static @NotNull JBColor getNamedColor(long salt, char ch) {
    // Rebuilds the key from its parts: the salt fills the bits above 16, and the shift pair keeps
    // only the low 16 bits of ch, so salt 1 and ch 2 give 0x10002.
    long key = salt << 16 | (long)ch << 48 >>> 48;
    JBColor result = JBColor.namedColor(decodeString(278654820 + 23409, -278654820 - 30282, (int)key),
                                        new JBColor(new Color(0x2470B3), DarculaColors.BLUE));
    // throwFormatError always throws, so callers never receive null from this method.
    if (result == null) {
      throwFormatError(0);
    }
    return result;
  }

  ColorPanel(RemoteTarget remote, SessionData existingSession, long key) {
    super(new GridBagLayout());

    // each callee gets its own key derived from the constructor key
    long messageKey = key ^ 0x2a3f6458fab1L;
    // Each derived key is split the same way: the bits above 16 become the salt and the low 16
    // bits the char, the pair that SubscriptionBundle.message takes.
    long messageSalt = messageKey >>> 16;
    char messageChar = (char)messageKey;

    long settingsKey = key ^ 0x3b9447996411L;

    long infoKey = key ^ 0x6090b1756e48L;
    long infoSalt = infoKey >>> 16;
    char infoChar = (char)infoKey;

    long tipsKey = key ^ 0x30a78e89f90dL;

    long paneKey = key ^ 0x1e9052b9a005L;

    long iconKey = key ^ 0x34847e2d9L;

    callbacks = new ArrayList<>();

    // Both checkboxes are created before the eligibility checks, so the final fields are set even
    // on the early returns below. The primary label also carries the text that
    // remote.getAdditionMessage returns for the session.
    primaryCheckBox = new JCheckBox(SubscriptionBundle.message(messageSalt, messageChar,
                                                               decodeString(-969655860 - -25459, 969655860 - (char)-16185, (int)key),
                                                               remote.getAdditionMessage(existingSession)));

    secondaryCheckBox = new JCheckBox(SubscriptionBundle.message(messageSalt, messageChar,
                                                                 decodeString(-969655860 - -25456, -969655860 - -26834, (int)key)));

    boolean defaultTipsAvailable = true;
    // When the session equals the remote target's settings, the application info decides: no form
    // id means nothing is shown, otherwise its tips flag picks whether the primary checkbox
    // appears. For any other session, the remote target alone decides, and if it agrees both
    // checkboxes are shown.
    if (existingSession.equals(remote.getSettings(settingsKey))) {
      ApplicationInfoEx info = getApplicationInfo(infoSalt, infoChar);
      if (info.getSubscriptionFormId() == null) {
        // Returning here leaves active false, so the panel stays empty and collectItems returns
        // null.
        return;
      }
      defaultTipsAvailable = info.areSubscriptionTipsAvailable();
    }
    else if (!remote.areSubscriptionTipsAvailable(existingSession, tipsKey)) {
      return;
    }
    active = true;

    // Every row is anchored top-left and stretched horizontally with full x weight, so each
    // component spans the panel width. Each nextLine call starts a new row.
    GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST)
      .setDefaultWeightX(1.0D).setDefaultFill(GridBagConstraints.HORIZONTAL);

    // The primary row gets a bottom inset of 15, which separates it from the secondary checkbox
    // beneath it.
    if (defaultTipsAvailable) {
      add(primaryCheckBox, bag.nextLine().insetBottom(15));
      primaryShown = true;
    }
    add(secondaryCheckBox, bag.nextLine());
    secondaryShown = true;

    JEditorPane tipsPane = createHtmlPane(paneKey, SubscriptionBundle.message(messageSalt, messageChar,
                                                                             decodeString(-969655860 - -25457, 969655860 - 22085, (int)key)));
    tipsPane.addHyperlinkListener(new BrowserHyperlinkListener());
    // The details pane starts hidden; the label and icon below reveal it.
    tipsPane.setVisible(false);
    // One flag instance is handed to ToggleDetailsListener and captured by the icon action, so
    // both controls work from the same expanded state.
    AtomicBoolean isCurrentlyExpanded = new AtomicBoolean(false);

    JEditorPane expandLabel = createHtmlPane(paneKey, SubscriptionBundle.message(messageSalt, messageChar,
                                                                                decodeString(-969655860 - -25454, 969655860 - (char)-16139, (int)key)));
    expandLabel.addHyperlinkListener(new ToggleDetailsListener(this, isCurrentlyExpanded, tipsPane));
    expandLabel.setFont(JBUI.Fonts.smallFont());

    // The icon action flips the flag, matches the pane's visibility to it, then runs each
    // registered callback. Two clicks bring the pane back to hidden.
    IconLink expandIcon = IconLink.create(null, AllIcons.General.ArrowDown, iconKey, (Runnable)() -> {
      isCurrentlyExpanded.set(!isCurrentlyExpanded.get());
      tipsPane.setVisible(isCurrentlyExpanded.get());
      callbacks.forEach(Runnable::run);
    });

    // Icon and label sit side by side in one row, placed with a top inset of 15. The details pane
    // goes below them with a top inset of 10.
    Box holder = JBBox.createHorizontalBox();
    holder.add(expandIcon);
    holder.add(expandLabel);

    add(holder, bag.nextLine().insetTop(15));
    add(tipsPane, bag.nextLine().insetTop(10));
  }

  /**
   * The selection counts only if the checkbox was added to the panel; the salt and char arguments
   * do not affect the result.
   */
  boolean isPrimaryChecked(long salt, char ch) {
    return primaryShown && primaryCheckBox.isSelected();
  }

  boolean isSecondaryChecked(long salt, char ch) {
    return secondaryShown && secondaryCheckBox.isSelected();
  }

  /**
   * Callbacks added after construction still run, because the icon action reads the list at click
   * time.
   */
  void addCallback(long salt, char ch, Runnable callback) {
    callbacks.add(callback);
  }

  @Nullable
  List collectItems(long key) {
    long primaryKey = key ^ 0x2ed8f733c764L;
    long secondaryKey = key ^ 0x5ebef14f6072L;

    if (!active) return null;

    List<String> result = new ArrayList<>();

    if (isPrimaryChecked(primaryKey >>> 16, (char)primaryKey)) {
      result.add(decodeString(-1302573660 - -(char)-883, -1302442590 + -(char)-807, (int)key));
    }

    if (isSecondaryChecked(secondaryKey >>> 16, (char)secondaryKey)) {
      result.add(decodeString(-1302573660 - -(char)-882, 1302573660 - (char)-8610, (int)key));
    }

    return result;
  }

  /**
   * Creates an HTML viewer pane whose document is a styling tag followed by the given text in a
   * body, all wrapped in an html element.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription long key, @NlsContexts.DetailedDescription String text) {
    long colorKey = key ^ 0x4fc8841177eeL;

    JEditorPane tipsPane = new SwingHelper.HtmlViewerBuilder().create();

    HtmlBuilder builder = new HtmlBuilder();
    // The tag's content is a CSS font declaration built from the small font, the disabled label
    // foreground and the link color from getNamedColor.
    HtmlChunk.Element style = HtmlChunk.tag(decodeString(-1802736780 - -(char)-11832, -1802736780 - -(char)-5403, (int)key))
      .addRaw(UIUtil.getCssFontDeclaration(JBUI.Fonts.smallFont(), UIUtil.getLabelDisabledForeground(),
                                           getNamedColor(colorKey >>> 16, (char)colorKey), null));
    builder.append(style);
    // The text is inserted raw, so markup in the message is rendered rather than escaped, which is
    // what lets the hyperlink listeners receive link events.
    builder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
    tipsPane.setText(builder.wrapWith(HtmlChunk.html()).toString());
    return tipsPane;
  }

  /**
   * Prefers the running application's info. It falls back to the shadow instance when there is no
   * application or getInstance returns null. The cast requires the result to be an
   * ApplicationInfoEx; the salt and char arguments are not used.
   */
  private static ApplicationInfoEx getApplicationInfo(long salt, char ch) {
    ApplicationInfo instance = null;
    if (ApplicationManager.getApplication() != null) {
      instance = ApplicationInfo.getInstance();
    }
    if (instance == null) {
      instance = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx)instance;
  }

  // builds the encoded string table from length-prefixed chunks in two blocks
  static {
    // Eleven slots, matching internedStrings, filled in order through currentIndex.
    String[] data = new String[11];
    int currentIndex = 0;
    String currentString = "";
    int currentLength = "".length();
    int chunkLength = '\u0015';
    int currentPos = -1;
    int baseOffset = 15;
    boolean lastBlock = false;
    // Each pass takes chunkLength chars after the current position, XOR-decodes them with the
    // block's base offset, interns the result, and reads the next char as the following chunk's
    // length. When the first block runs out, the loop switches once to the second block (first
    // length 23, base offset 99) and stops when that block ends.
    while (true) {
      currentPos++;
      char[] decryptedChars = currentString.substring(currentPos, currentPos + chunkLength).toCharArray();
      processDecryption(decryptedChars, baseOffset);
      data[currentIndex++] = new String(decryptedChars).intern();
      currentPos += chunkLength;
      if (currentPos < currentLength) {
        chunkLength = currentString.charAt(currentPos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      currentString = "";
      currentLength = "".length();
      chunkLength = '\u0017';
      currentPos = -1;
      baseOffset = 99;
      lastBlock = true;
    }
    stringTable = data;
    internedStrings = new String[11];
  }

  /**
   * XORs each char in place with the seed combined with one of seven constants, chosen by position
   * modulo 7. With seed 15, the char at index 8 uses 15 ^ 0x17 = 0x18. Running it again with the
   * same seed restores the input. The do-while touches index 0 before testing the length, so the
   * array must not be empty.
   */
  private static void processDecryption(char[] strRef, int seed) {
    int i = 0;
    do {
      switch (i % 7) {
        case 0:
          strRef[i] ^= seed ^ 'y';
          break;
        case 1:
          strRef[i] ^= seed ^ 0x17;
          break;
        case 2:
          strRef[i] ^= seed ^ '`';
          break;
        case 3:
          strRef[i] ^= seed ^ 'q';
          break;
        case 4:
          strRef[i] ^= seed ^ '2';
          break;
        case 5:
          strRef[i] ^= seed ^ 'N';
          break;
        default:
          strRef[i] ^= seed ^ 0x1;
          break;
      }
      i++;
    }
    while (i < strRef.length);
  }

  private static String decodeString(int id, int salt, int key) {
    // Only the low 16 bits pick the slot, so id, key and the constant must combine to a value from
    // 0 to 10 for the 11-entry table.
    int index = (id ^ key ^ 0xffff9a67) & 0xffff;
    if (internedStrings[index] == null) {
      char[] chars = stringTable[index].toCharArray();
      // The decoding seed comes from the low byte of the first stored char, mapped through
      // mapSeed.
      int seed = mapSeed(chars[0] & 0xff);
      int mixed = salt ^ key;
      // The low byte of salt ^ key starts the even-position key, and the next byte starts the
      // odd-position key. Each has the seed subtracted and is wrapped into 0 to 255, so a low byte
      // of 16 with seed 157 gives 16 - 157 + 256 = 115.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          // After each char, the key is rotated right by 3 within 8 bits and XORed with the char
          // just decoded. Every output char therefore depends on all earlier chars of the same
          // parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Stores the decoded value so later calls with the same index skip decoding; the salt and
      // key passed to those later calls are then not used.
      internedStrings[index] = new String(chars).intern();
    }
    return internedStrings[index];
  }

  /**
   * Maps each byte from 0 to 254 to a fixed value in 0 to 255. The input 255, the only other value
   * decodeString can pass, falls to the default of 1.
   */
  private static int mapSeed(int i) {
    switch (i) {
      case 0:
        return 157;
      case 1:
        return 220;
      case 2:
        return 48;
      case 3:
        return 126;
      case 4:
        return 152;
      case 5:
        return 128;
      case 6:
        return 11;
      case 7:
        return 171;
      case 8:
        return 60;
      case 9:
        return 225;
      case 10:
        return 42;
      case 11:
        return 114;
      case 12:
        return 68;
      case 13:
        return 64;
      case 14:
        return 35;
      case 15:
        return 39;
      case 16:
        return 187;
      case 17:
        return 30;
      case 18:
        return 241;
      case 19:
        return 227;
      case 20:
        return 193;
      case 21:
        return 6;
      case 22:
        return 140;
      case 23:
        return 103;
      case 24:
        return 167;
      case 25:
        return 132;
      case 26:
        return 135;
      case 27:
        return 247;
      case 28:
        return 144;
      case 29:
        return 14;
      case 30:
        return 102;
      case 31:
        return 155;
      case 32:
        return 238;
      case 33:
        return 101;
      case 34:
        return 90;
      case 35:
        return 197;
      case 36:
        return 243;
      case 37:
        return 122;
      case 38:
        return 154;
      case 39:
        return 104;
      case 40:
        return 45;
      case 41:
        return 130;
      case 42:
        return 80;
      case 43:
        return 214;
      case 44:
        return 246;
      case 45:
        return 109;
      case 46:
        return 58;
      case 47:
        return 110;
      case 48:
        return 253;
      case 49:
        return 26;
      case 50:
        return 92;
      case 51:
        return 124;
      case 52:
        return 69;
      case 53:
        return 50;
      case 54:
        return 41;
      case 55:
        return 240;
      case 56:
        return 4;
      case 57:
        return 51;
      case 58:
        return 236;
      case 59:
        return 34;
      case 60:
        return 19;
      case 61:
        return 223;
      case 62:
        return 121;
      case 63:
        return 75;
      case 64:
        return 71;
      case 65:
        return 82;
      case 66:
        return 89;
      case 67:
        return 205;
      case 68:
        return 13;
      case 69:
        return 70;
      case 70:
        return 183;
      case 71:
        return 40;
      case 72:
        return 189;
      case 73:
        return 108;
      case 74:
        return 63;
      case 75:
        return 129;
      case 76:
        return 9;
      case 77:
        return 244;
      case 78:
        return 3;
      case 79:
        return 184;
      case 80:
        return 191;
      case 81:
        return 94;
      case 82:
        return 198;
      case 83:
        return 166;
      case 84:
        return 115;
      case 85:
        return 23;
      case 86:
        return 37;
      case 87:
        return 158;
      case 88:
        return 15;
      case 89:
        return 149;
      case 90:
        return 212;
      case 91:
        return 78;
      case 92:
        return 172;
      case 93:
        return 127;
      case 94:
        return 100;
      case 95:
        return 21;
      case 96:
        return 38;
      case 97:
        return 224;
      case 98:
        return 86;
      case 99:
        return 180;
      case 100:
        return 33;
      case 101:
        return 230;
      case 102:
        return 66;
      case 103:
        return 209;
      case 104:
        return 77;
      case 105:
        return 199;
      case 106:
        return 5;
      case 107:
        return 219;
      case 108:
        return 111;
      case 109:
        return 151;
      case 110:
        return 25;
      case 111:
        return 55;
      case 112:
        return 233;
      case 113:
        return 28;
      case 114:
        return 131;
      case 115:
        return 206;
      case 116:
        return 17;
      case 117:
        return 249;
      case 118:
        return 112;
      case 119:
        return 84;
      case 120:
        return 91;
      case 121:
        return 99;
      case 122:
        return 133;
      case 123:
        return 190;
      case 124:
        return 10;
      case 125:
        return 252;
      case 126:
        return 194;
      case 127:
        return 97;
      case 128:
        return 195;
      case 129:
        return 173;
      case 130:
        return 0;
      case 131:
        return 61;
      case 132:
        return 163;
      case 133:
        return 174;
      case 134:
        return 125;
      case 135:
        return 83;
      case 136:
        return 237;
      case 137:
        return 255;
      case 138:
        return 215;
      case 139:
        return 32;
      case 140:
        return 20;
      case 141:
        return 142;
      case 142:
        return 208;
      case 143:
        return 153;
      case 144:
        return 177;
      case 145:
        return 218;
      case 146:
        return 117;
      case 147:
        return 168;
      case 148:
        return 138;
      case 149:
        return 123;
      case 150:
        return 72;
      case 151:
        return 200;
      case 152:
        return 245;
      case 153:
        return 217;
      case 154:
        return 156;
      case 155:
        return 207;
      case 156:
        return 119;
      case 157:
        return 203;
      case 158:
        return 93;
      case 159:
        return 85;
      case 160:
        return 150;
      case 161:
        return 81;
      case 162:
        return 165;
      case 163:
        return 73;
      case 164:
        return 7;
      case 165:
        return 222;
      case 166:
        return 36;
      case 167:
        return 202;
      case 168:
        return 18;
      case 169:
        return 44;
      case 170:
        return 161;
      case 171:
        return 228;
      case 172:
        return 145;
      case 173:
        return 235;
      case 174:
        return 159;
      case 175:
        return 105;
      case 176:
        return 49;
      case 177:
        return 54;
      case 178:
        return 137;
      case 179:
        return 57;
      case 180:
        return 182;
      case 181:
        return 136;
      case 182:
        return 16;
      case 183:
        return 204;
      case 184:
        return 118;
      case 185:
        return 120;
      case 186:
        return 146;
      case 187:
        return 229;
      case 188:
        return 250;
      case 189:
        return 116;
      case 190:
        return 176;
      case 191:
        return 211;
      case 192:
        return 141;
      case 193:
        return 234;
      case 194:
        return 210;
      case 195:
        return 179;
      case 196:
        return 52;
      case 197:
        return 169;
      case 198:
        return 196;
      case 199:
        return 62;
      case 200:
        return 232;
      case 201:
        return 251;
      case 202:
        return 254;
      case 203:
        return 27;
      case 204:
        return 185;
      case 205:
        return 53;
      case 206:
        return 242;
      case 207:
        return 107;
      case 208:
        return 43;
      case 209:
        return 22;
      case 210:
        return 231;
      case 211:
        return 213;
      case 212:
        return 87;
      case 213:
        return 98;
      case 214:
        return 143;
      case 215:
        return 239;
      case 216:
        return 192;
      case 217:
        return 139;
      case 218:
        return 95;
      case 219:
        return 147;
      case 220:
        return 79;
      case 221:
        return 56;
      case 222:
        return 46;
      case 223:
        return 113;
      case 224:
        return 162;
      case 225:
        return 8;
      case 226:
        return 2;
      case 227:
        return 160;
      case 228:
        return 106;
      case 229:
        return 216;
      case 230:
        return 226;
      case 231:
        return 221;
      case 232:
        return 134;
      case 233:
        return 88;
      case 234:
        return 178;
      case 235:
        return 181;
      case 236:
        return 67;
      case 237:
        return 31;
      case 238:
        return 96;
      case 239:
        return 175;
      case 240:
        return 24;
      case 241:
        return 188;
      case 242:
        return 164;
      case 243:
        return 186;
      case 244:
        return 65;
      case 245:
        return 201;
      case 246:
        return 248;
      case 247:
        return 29;
      case 248:
        return 170;
      case 249:
        return 59;
      case 250:
        return 12;
      case 251:
        return 76;
      case 252:
        return 148;
      case 253:
        return 47;
      case 254:
        return 74;
      default:
        return 1;
    }
  }

  /**
   * Always throws an IllegalStateException whose message is formatted from three strings decoded
   * under a fixed key; the code argument does not appear in the message.
   */
  private static void throwFormatError(int code) {
    long key = 119629593234897L;
    String message = String.format(
      decodeString(-1869189270 - -(char)-6060, 1869189270 - (char)-14022, (int)key),
      decodeString(-1869189270 - -(char)-6059, -1869189270 - -(char)-27885, (int)key),
      decodeString(-1869189270 - -(char)-6062, 1869058200 + (char)-3654, (int)key)
    );
    throw new IllegalStateException(message);
  }
}
