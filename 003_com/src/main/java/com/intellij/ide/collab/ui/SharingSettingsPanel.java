/*
 * Builds the sharing-settings content panel. It stacks an HTML description, a view built from a
 * setting obtained from the controller, a bold title over one check box per item returned by the
 * controller, and a switch panel, and it wires an action button to the controller. Methods, fields
 * and texts are reached through call and ReflectionHelper using a numeric id plus a long key; each
 * method derives sub-keys by XORing its key with constants and passes them on either whole or
 * split into upper bits and a low 16-bit char. Texts come from decrypt, which unmasks entries that
 * the static initializer decoded into ENCRYPTED_STRINGS and keeps each result in STRING_CACHE.
 * Listeners registered on the controller keep the switch and button in step with it, while check
 * box and button events call back into it.
 */
package com.intellij.ide.collab.ui;

import com.intellij.ide.collab.ActionBundle;
import com.intellij.ide.collab.session.SharingSettingView;
import com.intellij.ide.remote.session2.SharedItem;
import com.intellij.ide.remote.session2.SharingController;
import com.intellij.ide.collab.session.model.SharingModel;
import com.intellij.ide.collab.session.model.SharingSetting;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import lombok.val;

import org.jetbrains.annotations.NotNull;

class SharingSettingsPanel extends AbstractSharingPanel<SharingController> {
  /**
   * Masked text entries filled once by the static initializer; decrypt reads them by index and
   * never writes them.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Lazily filled cache parallel to ENCRYPTED_STRINGS, so each entry is unmasked at most once and
   * later decrypt calls with the same index return the same interned String.
   */
  private static final String[] STRING_CACHE;

  static {
    // Both decodeBlock calls write into this one array; the second call starts at the count
    // returned by the first, so the two blocks fill consecutive slots and together must fit in 18.
    String[] strings = new String[18];
    int count = decodeBlock("", '\u001f', 92, strings, 0);
    decodeBlock("", '\u0015', 19, strings, count);
    ENCRYPTED_STRINGS = strings;
    STRING_CACHE = new String[18];
  }

  SharingSettingsPanel(@NotNull SharingController controller, long key) {
    // The superclass gets its own derived key, and the message lookup gets the derived key split
    // into its bits above 16 (>>> 16) and its low 16 bits ((char)), the same split used for every
    // other key passed in two parts.
    super(controller, key ^ 0x3a93a7521676L,
          ActionBundle.message((key ^ 0x2495abb5b000L) >>> 16, (char) (key ^ 0x2495abb5b000L),
                               decrypt(-165279270 - -28368, 165279270 - 24197, (int) key), new Object[0]));
  }

  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    // Any failure from the reflective steps is rethrown unchanged through rethrow, so checked
    // exceptions pass out without being declared or wrapped.
    try {
      // Each step gets its own sub-key, made by XORing the method key with a fixed constant; a key
      // passed in two parts is split as, for example, 0x12345678 into 0x1234 (>>> 16) and 0x5678
      // ((char)).
      long panelKey = key ^ 0x5724e7220efdL;
      long bundleKey = key ^ 0x6be5b2f99baL;
      long wrapperKey = key ^ 0x5082106a170eL;
      long optionsKey = key ^ 0x5a5d6d63a44aL;
      long buttonKey = key ^ 0x416b337023bfL;
      long spacerKey = key ^ 0x5b9d061dca2bL;
      long switchKey = key ^ 0x77716f6033ccL;
      long listenerKey = key ^ 0x361a490f97d3L;
      long registerKey = key ^ 0x18232e609484L;

      final JBPanel panel = (JBPanel) call(null, ReflectionHelper.args(panelKey >>> 16, (char) panelKey),
                                           7406296981857873009L, key);
      // GroupLayout throws at layout time unless every component added to the panel is placed in
      // both the horizontal and the vertical group, which is why each component below is added to
      // both.
      val layout = new GroupLayout(panel);

      // A single leading-aligned parallel group places everything in one left-aligned column,
      // while the sequential vertical group stacks the same components top to bottom.
      val horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      val verticalGroup = layout.createSequentialGroup();

      // The description viewer gets an HTML editor kit with the default style sheet before its
      // text is set, so the bundle text is rendered as styled HTML.
      val description = new SwingHelper.HtmlViewerBuilder().create();

      val styleSheet = StyleSheetUtil.getDefaultStyleSheet();

      description.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      description.setText((String) call(null, ReflectionHelper.args(bundleKey >>> 16, (char) bundleKey,
                                                                    decrypt(112982340 + 22477, 112982340 + 3850, (int) key),
                                                                    new Object[0]),
                                        7293121841621170198L, key));

      // createWrapper is static, so the controller is read from this instance's field here and
      // passed in explicitly along with the split wrapper key.
      val settingsView = (JComponent) call(null, ReflectionHelper.args(wrapperKey >>> 16,
                                                                       (SharingController) ReflectionHelper.field(7406757089590809380L, key).get(this),
                                                                       (char) wrapperKey),
                                           7419038619363762612L, key);
      // Built by a reflective call on this with the whole options key.
      val options = (JComponent) call(this, ReflectionHelper.args(optionsKey), 7420340980383339168L, key);

      val buttonText = call(null, ReflectionHelper.args(bundleKey >>> 16, (char) bundleKey,
                                                        decrypt(112982340 + 22478, -112982340 - 8240, (int) key),
                                                        new Object[0]),
                            7293121841621170198L, key);
      // The button is built from the bundle text and a value read from an instance field; it is
      // not placed in the layout groups here but is handed on in the registration call further
      // down.
      val actionButton = (JButton) call(null, ReflectionHelper.args(buttonText,
                                                                    ReflectionHelper.field(7406432043551880977L, key).get(this),
                                                                    buttonKey),
                                        7417661353467017893L, key);

      // The spacer gets an 18-pixel empty top border and is passed into the switch panel call
      // instead of being laid out directly.
      val spacer = (JComponent) call(null, ReflectionHelper.args(spacerKey, new JComponent[]{}), 7419075917842544805L, key);
      spacer.setBorder(JBUI.Borders.emptyTop(18));

      val model = (SharingModel) ReflectionHelper.field(7406757089590809380L, key).get(this);
      val switchText = call(null, ReflectionHelper.args(bundleKey >>> 16, (char) bundleKey,
                                                        decrypt(112982340 + 22479, 112982340 + 15679, (int) key),
                                                        new Object[0]),
                            7293121841621170198L, key);
      val switchHint = call(null, ReflectionHelper.args(bundleKey >>> 16, (char) bundleKey,
                                                        decrypt(112982340 + 22480, -112982340 - 6595, (int) key),
                                                        new Object[0]),
                            7293121841621170198L, key);
      // The switch panel call takes the model, spacer, both bundle texts, the switch key and three
      // boolean flags plus a null; the order of these arguments must match the reflectively
      // resolved target method.
      val switchPanel = (SwitchPanel) call(this, ReflectionHelper.args(model, spacer, switchText, true, switchKey,
                                                                       switchHint, true, null, false),
                                           7406467781198359491L, key);

      val switchOwner = (SharingController) ReflectionHelper.field(7406757089590809380L, key).get(this);
      // Registers a Boolean listener with the controller under a value read from a static field;
      // each callback fetches the switch control from switchPanel and passes the new value to it.
      call(switchOwner, ReflectionHelper.args(ReflectionHelper.field(7418963472841518791L, key).get(null),
                                              (Consumer<Boolean>) value -> {
                                                try {
                                                  // The lambda uses its own constant key rather than
                                                  // the enclosing key, so its reflective lookups
                                                  // resolve the same way whenever the callback fires.
                                                  long lambdaKey = 61517002249136L;
                                                  SwitchControl control = (SwitchControl) call(switchPanel,
                                                                                               ReflectionHelper.args(lambdaKey ^ 0x1841b4a6ec19L),
                                                                                               1237751628816614129L, lambdaKey);
                                                  call(control, ReflectionHelper.args(value.booleanValue()), 1232078581985432332L, lambdaKey);
                                                }
                                                catch (Throwable e) {
                                                  throw rethrow(e);
                                                }
                                              },
                                              listenerKey),
           7364886696624939621L, key);

      val buttonOwner = (SharingController) ReflectionHelper.field(7406757089590809380L, key).get(this);
      // A second listener with the same registration method ties the button's enabled state
      // directly to the reported Boolean, so the button follows the controller state without extra
      // calls.
      call(buttonOwner, ReflectionHelper.args(ReflectionHelper.field(7418724405449231356L, key).get(null),
                                              (Consumer<Boolean>) value -> actionButton.setEnabled(value),
                                              listenerKey),
           7364886696624939621L, key);

      // On click the listener reads the controller from a field at that moment and calls one
      // method on it with a sub-key derived from the lambda's constant key.
      actionButton.addActionListener(event -> {
        try {
          long lambdaKey = 9879339491012L;
          long actionKey = lambdaKey ^ 0x1d969d3d0bfdL;
          SharingController owner = (SharingController) ReflectionHelper.field(6655283335676537266L, lambdaKey).get(this);
          call(owner, ReflectionHelper.args(actionKey), 6659945180080402033L, lambdaKey);
        }
        catch (Throwable e) {
          throw rethrow(e);
        }
      });

      // Registration call on this that receives the action button and the split register key.
      call(this, ReflectionHelper.args(registerKey >>> 16, (char) registerKey, actionButton), 7418855135193188531L, key);

      horizontalGroup.addComponent(description)
        .addComponent(settingsView)
        .addComponent(options)
        .addComponent(switchPanel);
      // The description is capped at its preferred height, gaps of 26 and 8 scaled pixels separate
      // the sections, and the final gap from 0 to Short.MAX_VALUE absorbs extra height so the
      // content stays at the top.
      verticalGroup.addComponent(description, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(settingsView)
        .addGap(JBUI.scale(26))
        .addComponent(options)
        .addGap(JBUI.scale(8))
        .addComponent(switchPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, Short.MAX_VALUE);

      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      panel.setLayout(layout);

      return panel;
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Builds the titled column of check boxes; it is called reflectively from createContentPanel
   * with the options key.
   */
  private @NotNull JComponent createOptionsPanel(long key) {
    try {
      long panelKey = key ^ 0xd798a41aab7L;
      long bundleKey = key ^ 0x5ce3364c3df0L;
      long itemsKey = key ^ 0x596386121a9L;

      final JBPanel result = (JBPanel) call(null, ReflectionHelper.args(panelKey >>> 16, (char) panelKey),
                                            -4430933453415118789L, key);
      val layout = new GroupLayout(result);

      val horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      val verticalGroup = layout.createSequentialGroup();

      val title = new JLabel((String) call(null, ReflectionHelper.args(bundleKey >>> 16, (char) bundleKey,
                                                                       decrypt(1809814560 + 24895, -1809814560 - -365, (int) key),
                                                                       new Object[0]),
                                           -4504718991207736228L, key));

      // The title uses the regular IDE font made bold.
      title.setFont(JBFont.regular().asBold());

      val controller = (SharingController) ReflectionHelper.field(-4431458427972536466L, key).get(this);
      // The item list comes from the controller, queried with a value read from a static field and
      // the items sub-key; the result is treated as a Collection and mapped element by element.
      val capabilities = call(controller, ReflectionHelper.args(ReflectionHelper.field(-4414207862214873319L, key).get(null), itemsKey),
                              -4432461505183190578L, key);

      // ContainerUtil.map yields one check box per element in collection order, each built by a
      // reflective call to a method of this with the split check box key and the element cast to
      // SharedItem.
      List checkBoxes = ContainerUtil.map((Collection) capabilities, capability -> {
        try {
          long lambdaKey = 48300148736194L;
          long checkBoxKey = lambdaKey ^ 0x54a9de4a267dL;
          return (JCheckBox) call(this, ReflectionHelper.args(checkBoxKey >>> 16, (char) checkBoxKey, (SharedItem) capability),
                                  4786033596658855166L, lambdaKey);
        }
        catch (Throwable e) {
          throw rethrow(e);
        }
      });

      horizontalGroup.addComponent(title);

      // The list is walked through reflective iterator calls, once for the horizontal group and
      // once for the vertical group, because each check box must be in both groups.
      Iterator iterator = (Iterator) call(checkBoxes, ReflectionHelper.noArgs(), -4517585230680429574L, key);
      while ((Boolean) call(iterator, ReflectionHelper.noArgs(), -4517797837100127223L, key)) {
        JCheckBox checkBox = (JCheckBox) call(iterator, ReflectionHelper.noArgs(), -4517693460363303074L, key);
        horizontalGroup.addComponent(checkBox);
      }

      verticalGroup.addComponent(title);

      iterator = (Iterator) call(checkBoxes, ReflectionHelper.noArgs(), -4517585230680429574L, key);
      while ((Boolean) call(iterator, ReflectionHelper.noArgs(), -4517797837100127223L, key)) {
        JCheckBox checkBox = (JCheckBox) call(iterator, ReflectionHelper.noArgs(), -4517693460363303074L, key);
        // A related-size gap goes before each check box, so the title and every box are separated,
        // but nothing is added after the last box.
        verticalGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        verticalGroup.addComponent(checkBox);
      }

      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      result.setLayout(layout);

      return result;
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * The key arrives split into upper bits and a low char and is joined again below before any
   * sub-keys are derived.
   */
  private @NotNull JCheckBox createCheckBox(@NotNull long keyHigh, char keyLow, @NotNull SharedItem item) {
    try {
      // Rebuilds the full key: keyHigh << 16 shifts the upper part back, and (long) keyLow << 48
      // >>> 48 keeps only the low 16 bits; for example 0x1234 and 0x5678 give 0x12345678.
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long nameKey = key ^ 0xad52f781294L;
      long itemsKey = key ^ 0x6ec94cc1870eL;

      // A value taken from the item becomes the check box label, passed with the split name key to
      // the reflective factory.
      Object name = call(item, ReflectionHelper.noArgs(), 7213050508918411195L, key);
      final JCheckBox result = (JCheckBox) call(null, ReflectionHelper.args(nameKey >>> 16, name, (char) nameKey),
                                                7212828825422521709L, key);

      val controller = (SharingController) ReflectionHelper.field(7216780180745458121L, key).get(this);
      // The initial selection comes from asking a Set returned by the controller a Boolean
      // question about this item, so the box first reflects the controller state.
      val sharedItems = (Set) call(controller, ReflectionHelper.args(ReflectionHelper.field(7212869598157226478L, key).get(null), itemsKey),
                                   7267632091470681961L, key);
      val selected = ((Boolean) call(sharedItems, ReflectionHelper.args(item), 7457289140992282337L, key)).booleanValue();

      result.setSelected(selected);

      // Each toggle reports the item and result.isSelected() to the controller, with the split
      // toggle key wrapped around the boolean in the argument order the target method expects.
      result.addActionListener(event -> {
        try {
          long lambdaKey = 77141919052951L;
          long toggleKey = lambdaKey ^ 0x2294d80c0a6dL;
          SharingController owner = (SharingController) ReflectionHelper.field(-5328006593110326303L, lambdaKey).get(this);
          call(owner, ReflectionHelper.args(item, toggleKey >>> 16, result.isSelected(), (char) toggleKey),
               -5314291333604105038L, lambdaKey);
        }
        catch (Throwable e) {
          throw rethrow(e);
        }
      });

      return result;
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @NotNull
  private static JComponent createWrapper(@NotNull long keyHigh, @NotNull SharingController sharingController, char keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long settingKey = key ^ 0xf49456892edL;
      long viewKey = key ^ 0x5afc5489a685L;

      // Gets the setting from the controller using a static field value and the setting sub-key,
      // then wraps it in a SharingSetting view built with its own view key.
      Object setting = call(sharingController,
                            ReflectionHelper.args(ReflectionHelper.field(8211318000654684630L, key).get(null), settingKey),
                            8158465758305698442L, key);
      return new SharingSettingView((SharingSetting) setting, viewKey);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Looks up the target method by its id and invokes it, rethrowing the original failure of the call.
   */
  private static Object call(Object target, Object[] arguments, long methodId, long key) throws Throwable {
    // The method is resolved from its id and key on every call; a null target is used for static
    // methods.
    Method method = ReflectionHelper.method(methodId, key);
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Unwrapping InvocationTargetException makes a failing target surface its own exception, not
      // the reflection wrapper, so callers see the same error a direct call would give.
      throw e.getTargetException();
    }
  }

  /**
   * Splits a block of length-prefixed chunks and unmasks each chunk into {@code target}.
   */
  private static int decodeBlock(String block, int firstLength, int key, String[] target, int count) {
    // Layout: the first chunk starts at offset 0 and is firstLength chars long, and every later
    // chunk is preceded by one char holding its length.
    int chunkLength = firstLength;
    // Starting at -1 lets the position++ at the top of the loop land on 0 for the first chunk and
    // step over the length char before each later chunk.
    int position = -1;
    while (true) {
      position++;
      char[] chars = block.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do {
        // Each char is XORed with the block key combined with one of seven mask values, chosen by
        // the char's index within its chunk modulo 7, so the mask restarts at every chunk.
        chars[j] = (char) (chars[j] ^ (key ^ chunkMask(j % 7)));
        j++;
      }
      while (j < chars.length);
      // Interning makes decoded texts share instances with equal string constants.
      target[count++] = new String(chars).intern();
      // After a chunk, position points at the next length char; reaching or passing the block end
      // stops decoding and returns the next free slot index for the following block.
      if ((position += chunkLength) >= block.length()) {
        return count;
      }
      chunkLength = block.charAt(position);
    }
  }

  /**
   * Returns one of seven mask values; because the caller passes j % 7, only index 6 reaches the
   * default branch.
   */
  private static int chunkMask(int position) {
    switch (position) {
      case 0:
        return 55;
      case 1:
        return 89;
      case 2:
        return 84;
      case 3:
        return 104;
      case 4:
        return 122;
      case 5:
        return 114;
      default:
        return 14;
    }
  }

  private static String decrypt(int id, int seed, int key) {
    // The slot index mixes id, the caller key and a constant and keeps 16 bits; it must land in
    // 0..17 or the array access fails, so id and key have to be consistent with each other.
    int index = (id ^ key ^ 0x3542) & 0xffff;
    if (STRING_CACHE[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      // The first masked char, reduced to a byte and run through substitute, gives an offset that
      // is subtracted from both starting keys.
      int offset = substitute(chars[0] & 0xff);
      int mixed = seed ^ key;
      // Both starting keys come from seed XOR key: bits 0-7 for even positions and bits 8-15 for
      // odd ones, each minus the offset and wrapped into 0..255; for example, a mixed value of
      // 0x1234 with offset 50 gives 52 - 50 = 2 and 18 - 50 + 256 = 224.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions are unmasked with two separately rolling keys
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ evenKey);
          // After each char is unmasked, its key rotates right by three bits within a byte and
          // XORs in the unmasked char, so every char depends on all earlier chars of the same
          // parity; for example key 1 becomes 32 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
        }
        else {
          chars[j] = (char) (chars[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
        }
      }
      // Cached after the first decode; later calls return the same interned instance without
      // recomputing it.
      STRING_CACHE[index] = new String(chars).intern();
    }
    return STRING_CACHE[index];
  }

  /**
   * Byte substitution table: the caller masks its input to 0..255, cases 0 to 254 are listed, and
   * 255 falls to the default.
   */
  private static int substitute(int value) {
    switch (value) {
      case 0: return 50;
      case 1: return 180;
      case 2: return 28;
      case 3: return 192;
      case 4: return 48;
      case 5: return 232;
      case 6: return 124;
      case 7: return 24;
      case 8: return 231;
      case 9: return 14;
      case 10: return 181;
      case 11: return 144;
      case 12: return 86;
      case 13: return 148;
      case 14: return 75;
      case 15: return 228;
      case 16: return 146;
      case 17: return 159;
      case 18: return 46;
      case 19: return 190;
      case 20: return 131;
      case 21: return 170;
      case 22: return 129;
      case 23: return 246;
      case 24: return 132;
      case 25: return 217;
      case 26: return 151;
      case 27: return 177;
      case 28: return 15;
      case 29: return 23;
      case 30: return 83;
      case 31: return 128;
      case 32: return 10;
      case 33: return 143;
      case 34: return 226;
      case 35: return 84;
      case 36: return 212;
      case 37: return 219;
      case 38: return 116;
      case 39: return 238;
      case 40: return 97;
      case 41: return 3;
      case 42: return 74;
      case 43: return 222;
      case 44: return 8;
      case 45: return 153;
      case 46: return 7;
      case 47: return 65;
      case 48: return 16;
      case 49: return 236;
      case 50: return 221;
      case 51: return 107;
      case 52: return 125;
      case 53: return 85;
      case 54: return 4;
      case 55: return 186;
      case 56: return 157;
      case 57: return 105;
      case 58: return 20;
      case 59: return 140;
      case 60: return 60;
      case 61: return 108;
      case 62: return 234;
      case 63: return 64;
      case 64: return 42;
      case 65: return 118;
      case 66: return 205;
      case 67: return 104;
      case 68: return 185;
      case 69: return 237;
      case 70: return 18;
      case 71: return 51;
      case 72: return 71;
      case 73: return 211;
      case 74: return 31;
      case 75: return 99;
      case 76: return 149;
      case 77: return 54;
      case 78: return 0;
      case 79: return 133;
      case 80: return 91;
      case 81: return 112;
      case 82: return 230;
      case 83: return 138;
      case 84: return 243;
      case 85: return 88;
      case 86: return 53;
      case 87: return 82;
      case 88: return 44;
      case 89: return 36;
      case 90: return 240;
      case 91: return 35;
      case 92: return 139;
      case 93: return 87;
      case 94: return 165;
      case 95: return 182;
      case 96: return 197;
      case 97: return 136;
      case 98: return 25;
      case 99: return 92;
      case 100: return 239;
      case 101: return 244;
      case 102: return 11;
      case 103: return 164;
      case 104: return 89;
      case 105: return 160;
      case 106: return 94;
      case 107: return 176;
      case 108: return 103;
      case 109: return 195;
      case 110: return 166;
      case 111: return 120;
      case 112: return 154;
      case 113: return 175;
      case 114: return 56;
      case 115: return 122;
      case 116: return 41;
      case 117: return 168;
      case 118: return 210;
      case 119: return 134;
      case 120: return 58;
      case 121: return 193;
      case 122: return 189;
      case 123: return 215;
      case 124: return 202;
      case 125: return 80;
      case 126: return 12;
      case 127: return 45;
      case 128: return 13;
      case 129: return 229;
      case 130: return 152;
      case 131: return 137;
      case 132: return 57;
      case 133: return 5;
      case 134: return 233;
      case 135: return 191;
      case 136: return 242;
      case 137: return 214;
      case 138: return 9;
      case 139: return 59;
      case 140: return 196;
      case 141: return 27;
      case 142: return 255;
      case 143: return 187;
      case 144: return 251;
      case 145: return 141;
      case 146: return 119;
      case 147: return 123;
      case 148: return 73;
      case 149: return 145;
      case 150: return 109;
      case 151: return 171;
      case 152: return 158;
      case 153: return 38;
      case 154: return 169;
      case 155: return 127;
      case 156: return 184;
      case 157: return 67;
      case 158: return 198;
      case 159: return 79;
      case 160: return 150;
      case 161: return 207;
      case 162: return 78;
      case 163: return 162;
      case 164: return 252;
      case 165: return 163;
      case 166: return 194;
      case 167: return 100;
      case 168: return 206;
      case 169: return 49;
      case 170: return 68;
      case 171: return 39;
      case 172: return 55;
      case 173: return 121;
      case 174: return 223;
      case 175: return 66;
      case 176: return 188;
      case 177: return 156;
      case 178: return 81;
      case 179: return 161;
      case 180: return 142;
      case 181: return 213;
      case 182: return 29;
      case 183: return 33;
      case 184: return 250;
      case 185: return 30;
      case 186: return 117;
      case 187: return 32;
      case 188: return 76;
      case 189: return 199;
      case 190: return 115;
      case 191: return 155;
      case 192: return 1;
      case 193: return 130;
      case 194: return 17;
      case 195: return 247;
      case 196: return 102;
      case 197: return 208;
      case 198: return 96;
      case 199: return 98;
      case 200: return 2;
      case 201: return 220;
      case 202: return 22;
      case 203: return 227;
      case 204: return 70;
      case 205: return 201;
      case 206: return 179;
      case 207: return 93;
      case 208: return 43;
      case 209: return 34;
      case 210: return 203;
      case 211: return 248;
      case 212: return 114;
      case 213: return 69;
      case 214: return 200;
      case 215: return 26;
      case 216: return 61;
      case 217: return 174;
      case 218: return 47;
      case 219: return 216;
      case 220: return 241;
      case 221: return 178;
      case 222: return 62;
      case 223: return 172;
      case 224: return 225;
      case 225: return 249;
      case 226: return 135;
      case 227: return 111;
      case 228: return 106;
      case 229: return 77;
      case 230: return 218;
      case 231: return 6;
      case 232: return 110;
      case 233: return 113;
      case 234: return 209;
      case 235: return 173;
      case 236: return 126;
      case 237: return 21;
      case 238: return 19;
      case 239: return 204;
      case 240: return 224;
      case 241: return 245;
      case 242: return 101;
      case 243: return 63;
      case 244: return 37;
      case 245: return 254;
      case 246: return 147;
      case 247: return 95;
      case 248: return 253;
      case 249: return 52;
      case 250: return 72;
      case 251: return 183;
      case 252: return 40;
      case 253: return 90;
      case 254: return 167;
      default: return 235;
    }
  }

  /**
   * Throws any throwable without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked exception leave without a throws clause; the method
    // never returns, and its RuntimeException return type exists only so callers can write throw
    // rethrow(e) and end the branch.
    throw (T) thrown;
  }
}
