/*
 * Builds an expandable panel that stacks a centred information block above a centred column of
 * action buttons, with flexible gaps on every side. Each block starts empty. Its content is
 * rebuilt by a Consumer that is handed to the controller together with key values and static field
 * values, and each call of that Consumer clears the block and lays it out again. Nearly every
 * collaborator is reached through call and read, which resolve a Method or Field from an id and a
 * long key via ReflectionSupport. Literal text comes from decodeString, which decodes entries from
 * a table built once in the static initializer and caches them per index.
 */
package com.intellij.ide.collab.ui;

import com.intellij.ide.remote.session2.ActionItem;
import com.intellij.ide.remote.session2.AsyncActionItem;
import com.intellij.ide.remote.session2.ClickableItem;
import com.intellij.ide.remote.session2.InfoItem;
import com.intellij.ide.remote.session2.ItemData;
import com.intellij.ide.remote.session2.LabelItem;
import com.intellij.ide.remote.session2.NamedItem;
import com.intellij.ide.remote.session2.PanelController;
import com.intellij.ide.remote.session2.ToggleItem;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionSupport;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

class CollabSettingsPanel extends AbstractSharingPanel<PanelController> {
  CollabSettingsPanel(@NotNull PanelController controller, long key, char keyPart) {
    // Packs the two key parts into one long: key is shifted left 16 bits, the char fills the freed
    // low 16 bits, and the result is XORed with a constant before it goes to the superclass. For
    // example, key 1 and keyPart 2 pack to 0x10002 before the XOR.
    super((key << 16 | (long) keyPart << 48 >>> 48) ^ 0x656243d52ddeL, controller);
  }

  @Override
  protected boolean isExpandable() {
    return true;
  }

  @Override
  @NotNull JPanel createContentPanel(long key) {
    // Each reflective call below gets its own key, derived from the incoming key by XOR with a
    // fixed constant, while call itself still receives the unmodified key for method lookup.
    long panelKey = key ^ 0x5724e7220efdL;
    long infoKey = key ^ 0x25b716731afaL;
    long buttonKey = key ^ 0x624bb38d96d6L;
    // The split that recurs across the class turns a long into its bits above 16 (panelKey >>> 16)
    // and its low 16 bits as a char, which reverses the packing in the constructor; 0x12345 splits
    // into 0x1 and 0x2345.
    JBPanel panel = (JBPanel) call(null, ReflectionSupport.args(panelKey >>> 16, (char) (panelKey << 48 >>> 48)),
                                   7406296981857873009L, key);
    // The GroupLayout is bound to this same panel, so the infoPanel and buttonPanel added through
    // the groups become children of it.
    GroupLayout layout = new GroupLayout(panel);
    panel.setLayout(layout);

    GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
    layout.setHorizontalGroup(hGroup);
    layout.setVerticalGroup(vGroup);

    JComponent infoPanel = (JComponent) call(this, ReflectionSupport.args(infoKey), 7452689579301602247L, key);
    JComponent buttonPanel = (JComponent) call(this, ReflectionSupport.args(buttonKey >>> 16, (char) (buttonKey << 48 >>> 48)),
                                               7452633359889420629L, key);

    // Zero-minimum gaps that can grow to Short.MAX_VALUE on both sides absorb the spare width
    // equally, which keeps the parallel group horizontally centred; the CENTER alignment then
    // centres the two blocks against each other.
    hGroup.addGap(0, 0, Short.MAX_VALUE)
      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                  .addComponent(infoPanel)
                  .addComponent(buttonPanel))
      .addGap(0, 0, Short.MAX_VALUE);

    // Vertically the same growing gaps sit above and below, so the whole stack stays centred in
    // height, with a scaled 40-pixel gap between the two blocks and a 14-pixel gap under the
    // buttons.
    vGroup.addGap(0, 0, Short.MAX_VALUE)
      .addComponent(infoPanel)
      .addGap(JBUI.scale(40))
      .addComponent(buttonPanel)
      .addGap(JBUI.scale(14))
      .addGap(0, 0, Short.MAX_VALUE);

    return panel;
  }

  @Override
  int getMinimumRows(long key) {
    return 0;
  }

  /**
   * Returns an initially empty panel at once and hands the controller a Consumer<Pair> that later
   * fills it. Each Pair supplies a title (first) and an ItemData (second), and every invocation
   * replaces the panel's whole content, so the panel shows only the latest pair.
   */
  private @NotNull JComponent createInfoPanel(long key) {
    long panelKey = key ^ 0x7293f1511407L;
    long listenerKey = key ^ 0x7f2814c82f29L;
    JBPanel panel = (JBPanel) call(null, ReflectionSupport.args(panelKey >>> 16, (char) (panelKey << 48 >>> 48)),
                                   8949310424799295115L, key);
    // The controller is read from an instance field of this object, hence this as the read target,
    // while the two reads in the argument list pass null and so read static fields.
    PanelController controller = (PanelController) read(8948709512200161758L, key, this);
    // The argument order is fixed by the resolved method: two static field values, the derived
    // listenerKey, then the Consumer. Because panel is captured by the lambda, later notifications
    // update the same component that was returned.
    Object[] listenerArgs = ReflectionSupport.args(read(8949178808637825388L, key, null), read(9049623621974156371L, key, null),
                                                   listenerKey, (Consumer<Pair>) pair -> {
      // The lambda works with its own fixed key instead of the enclosing key, because it can run
      // after createInfoPanel has returned and derives the keys for its nested calls from that
      // constant.
      long lambdaKey = 17177133100282L;
      long textKey = lambdaKey ^ 0x9a9cd4c07e8L;
      long messageKey = lambdaKey ^ 0x476701795112L;
      // Removing all children and installing a new GroupLayout each time means repeated
      // notifications never pile up components from earlier pairs.
      panel.removeAll();
      int[] flags = ControlFlags.current();
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      String title = (String) pair.first;
      ItemData data = (ItemData) pair.second;
      // When ControlFlags.current() returns non-null, the lambda stops right after clearing, so
      // the panel is left empty and revalidate and repaint are not reached.
      if (flags != null) {
        return;
      }
      // If either the title or the data is null, no components are added, but the cleared panel is
      // still revalidated and repainted below, so it shows as empty.
      if (title != null && data != null) {
        JLabel mainIcon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
        boolean isLabel = data instanceof LabelItem;
        // A LabelItem shows the title itself; for any other ItemData the text comes from a
        // reflective static call that receives the data.
        String text = isLabel ? title : (String) call(null, ReflectionSupport.args(textKey, data), -5780548716998431106L, lambdaKey);
        JLabel nameLbl = new JLabel(text);
        // Only a LabelItem gets a second line, whose text comes from a reflective call with a
        // decoded string and an empty argument array; for other items nameSubLbl stays null and is
        // skipped in both groups.
        JLabel nameSubLbl = isLabel
                            ? new JLabel((String) call(null, ReflectionSupport.args(messageKey >>> 16, (char) (messageKey << 48 >>> 48),
                                                                                    decodeString(1558946580 - (char) -19800, 1558946580 - (char) -18731, (int) lambdaKey),
                                                                                    new Object[0]),
                                                       -5936273766753619778L, lambdaKey))
                            : null;

        // The name is bold in both cases, with 17.0 passed to biggerOn for a label and 11.0 for
        // anything else.
        nameLbl.setFont(JBFont.regular().biggerOn(isLabel ? 17.0F : 11.0F).asBold());

        // All components share one CENTER-aligned parallel group, so each is centred horizontally
        // on its own line.
        hGroup.addComponent(mainIcon).addComponent(nameLbl);
        if (nameSubLbl != null) {
          hGroup.addComponent(nameSubLbl);
        }
        // From the top the column is a scaled 8-pixel gap, the 48-pixel application icon, a
        // 14-pixel gap and the name, plus a 6-pixel gap and the subtitle for labels.
        vGroup.addGap(JBUI.scale(8)).addComponent(mainIcon).addGap(JBUI.scale(14)).addComponent(nameLbl);
        if (nameSubLbl != null) {
          vGroup.addGap(JBUI.scale(6)).addComponent(nameSubLbl);
        }
      }

      // Swing does not lay out again after children change, so revalidate and then repaint are
      // needed for the new content to appear.
      panel.revalidate();
      panel.repaint();
    });
    // Passing the assembled arguments to a method resolved on the controller is the only link
    // between the controller and the Consumer; the panel is returned before any pair has arrived.
    call(controller, listenerArgs, 8949116408972926242L, key);
    return panel;
  }

  /**
   * Chooses a display string by the item's runtime type. With no control flags set, an InfoItem
   * gets a fixed message with no format arguments, a NamedItem gets a formatted message whose one
   * argument is an Integer obtained from the item, and any other item gets a decoded fallback
   * string.
   */
  private static @NlsSafe String getDisplayText(long key, ItemData item) {
    long messageKey = key ^ 0x4ececc3556faL;
    long countKey = key ^ 0x6aa2781b75f3L;
    int[] flags = ControlFlags.current();
    boolean matches = item instanceof InfoItem;
    // The NamedItem test replaces matches only inside this block, so it is reached only when no
    // flags are set and the item is not an InfoItem.
    if (flags == null) {
      if (matches) {
        return (String) call(null, ReflectionSupport.args(messageKey >>> 16, (char) (messageKey << 48 >>> 48),
                                                          decodeString(-1851363750 - -(char) -30426, 1851363750 - 6728, (int) key),
                                                          new Object[0]),
                             -6163712805437294762L, key);
      }
      matches = item instanceof NamedItem;
    }
    if (!matches) {
      // The fallback is returned directly, without the message lookup that the other two branches
      // use.
      return decodeString(-1851363750 - -(char) -30424, 1851363750 - 5655, (int) key);
    }

    NamedItem namedItem = (NamedItem) item;
    // The format string is decoded locally and filled through the same resolved message method as
    // the InfoItem branch, with a one-element argument array holding the count.
    String format = decodeString(-1851363750 - -(char) -30425, 1851363750 - 6380, (int) key);
    Object[] formatArgs = new Object[1];
    formatArgs[0] = (Integer) call(namedItem, ReflectionSupport.args(countKey), -6327790519479452962L, key);
    return (String) call(null, ReflectionSupport.args(messageKey >>> 16, (char) (messageKey << 48 >>> 48), format, formatArgs),
                         -6163712805437294762L, key);
  }

  /**
   * Returns an initially empty panel and registers a Consumer<List> with the controller that
   * rebuilds it. Each call of the Consumer lays out one button per list element, then a copy
   * button, and gives all the action buttons the same width.
   */
  private @NotNull JComponent createButtonList(long keyHigh, char keyLow) {
    // Rebuilds the long from its two halves: keyHigh 0x1 and keyLow 0x2345 give 0x12345. The extra
    // << 48 >>> 48 keeps only the char's 16 bits.
    long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
    long panelKey = key ^ 0x356f54af982bL;
    long listenerKey = key ^ 0x5451fa820105L;
    JBPanel panel = (JBPanel) call(null, ReflectionSupport.args(panelKey >>> 16, (char) (panelKey << 48 >>> 48)),
                                   -1144457915820524889L, key);
    PanelController controller = (PanelController) read(-1144912527740172814L, key, this);
    // In this argument list the Consumer comes before listenerKey, unlike the order used in
    // createInfoPanel, so each list matches its own resolved method.
    Object[] listenerArgs = ReflectionSupport.args(
      read(-1148575035458950675L, key, null),
      (Consumer<List>) list -> {
        long lambdaKey = 28391543415233L;
        long buttonKey = lambdaKey ^ 0x629464ea3568L;
        long borderKey = lambdaKey ^ 0x4fb74300d117L;
        long hoverKey = lambdaKey ^ 0x2636bd87e497L;
        long copyKey = lambdaKey ^ 0x4d470b7b2aa1L;
        // Clearing and re-laying-out on every call means the panel shows only the most recent
        // list's buttons.
        panel.removeAll();
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
        int[] flags = ControlFlags.current();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        ArrayList buttonList = new ArrayList<>();
        // With control flags present, the Consumer returns after clearing, so no buttons are shown
        // and the panel is not revalidated.
        if (flags != null) {
          return;
        }
        // A null list adds nothing, so no copy button is added either; the code after this block
        // then links sizes over whatever buttonList holds, which is empty here.
        if (list != null) {
          // The loop bound is fetched through a reflective call on the list on every pass instead
          // of being cached once.
          for (int i = 0; i < (Integer) call(list, ReflectionSupport.noArgs(), 2587098462209365298L, lambdaKey); i++) {
            Object element = call(list, ReflectionSupport.args(i), 2586413436663277272L, lambdaKey);
            // Each element is cast to ActionItem before it is passed on, so an element of any
            // other type fails here with a ClassCastException.
            JButton button = (JButton) call(this, ReflectionSupport.args(buttonKey, (ActionItem) element), 2521297882351041993L, lambdaKey);

            // Only the first button gets two extra reflective calls, one with the split borderKey
            // and one with hoverKey, so it is treated differently from the rest.
            if (i == 0) {
              call(this, ReflectionSupport.args(borderKey >>> 16, (char) (borderKey << 48 >>> 48), button), 2550804184557784352L, lambdaKey);
              call(this, ReflectionSupport.args(button, hoverKey), 2539622255059836818L, lambdaKey);
            }
            // Buttons are collected in buttonList so that all their widths can be linked after the
            // loop.
            call(buttonList, ReflectionSupport.args(button), 2585230354119542219L, lambdaKey);
            // The sizes are scaled for the screen, and every button is given a preferred and
            // maximum size of 286 by 46 at scale 1.
            int buttonWidth = JBUI.scale(286);
            int buttonHeight = JBUI.scale(46);

            // DEFAULT_SIZE as the minimum leaves the lower bound to the button, while the
            // preferred and maximum sizes are fixed, so the button cannot stretch beyond its
            // scaled size.
            hGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, buttonWidth, buttonWidth);
            vGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, buttonHeight, buttonHeight);
            // A 6-pixel gap follows every button but the last: with three elements, gaps come
            // after indexes 0 and 1 only, and none after index 2.
            if (i < (Integer) call(list, ReflectionSupport.noArgs(), 2587098462209365298L, lambdaKey) - 1) {
              vGroup.addGap(JBUI.scale(6));
            }
          }
          // A wider 24-pixel gap sets the copy button apart from the action buttons, and 8 pixels
          // are left under it.
          vGroup.addGap(JBUI.scale(24));

          // The copy button comes from a static reflective call and is never put in buttonList, so
          // it is not width-linked with the action buttons.
          JButton copyBtn = (JButton) call(null, ReflectionSupport.args(copyKey), 2521319475776921720L, lambdaKey);
          hGroup.addComponent(copyBtn);
          vGroup.addComponent(copyBtn);
          vGroup.addGap(JBUI.scale(8));
        }

        // buttonList is turned into a Component array through a reflective call with an empty
        // JButton array; linkSize then gives every listed button the same width.
        Component[] buttonArr = (Component[]) call(buttonList, ReflectionSupport.args(new JButton[0]), 2521400982302103189L, lambdaKey);
        layout.linkSize(SwingConstants.HORIZONTAL, buttonArr);

        panel.revalidate();
        panel.repaint();
      },
      listenerKey);
    call(controller, listenerArgs, -1088966049873136461L, key);
    return panel;
  }

  /**
   * Maps an ActionItem to a button by type, checked in the order ToggleItem, AsyncActionItem,
   * ClickableItem; an item matching none of these makes it throw IllegalArgumentException. The
   * button text comes from the item before the type checks.
   */
  private @NotNull JButton createActionButton(@NotNull long key, @NotNull ActionItem item) {
    long textKey = key ^ 0x7873e52f4b4aL;
    long toggleKey = key ^ 0x3fb766928b66L;
    long roleKey = key ^ 0x13a5f4d5b84L;
    long futureKey = key ^ 0x20386ac4694aL;
    long clickKey = key ^ 0x180e75cbff97L;
    int[] flags = ControlFlags.current();
    String text = (String) call(item, ReflectionSupport.args(textKey >>> 16, (char) (textKey << 48 >>> 48)), 1699963025322916996L, key);

    boolean matches = item instanceof ToggleItem;
    // The toggle branch is taken only when the key is positive and no control flags are set; the
    // AsyncActionItem test is only reached through this block when those conditions hold.
    if (key > 0L && flags == null) {
      if (matches) {
        ToggleItem toggleItem = (ToggleItem) item;
        JButton button = (JButton) call(this, ReflectionSupport.args(toggleKey >>> 16, text, (char) (toggleKey << 48 >>> 48)),
                                        1699194949383817823L, key);
        // Each click runs a reflective call on the captured toggleItem, with an argument derived
        // from the listener's own fixed key.
        button.addActionListener(e -> {
          long listenerKey = 1641136174705L;
          call(toggleItem, ReflectionSupport.args(listenerKey ^ 0x6ec9a427daadL), -5382116430034298883L, listenerKey);
        });
        return button;
      }
      matches = item instanceof AsyncActionItem;
    }

    if (flags == null) {
      if (matches) {
        AsyncActionItem asyncItem = (AsyncActionItem) item;
        // The role string is taken from the item, and a static call receives the item before the
        // button is built.
        String role = (String) call(asyncItem, ReflectionSupport.args(roleKey), 1699867626884527171L, key);
        call(null, ReflectionSupport.args(asyncItem), 1597087379037511098L, key);
        // The Supplier defers asyncItem.getFuture() until the button-building method calls it,
        // rather than fetching a future now.
        return (JButton) call(this, ReflectionSupport.args(text, futureKey, role, (Supplier<CompletionStage>) () -> asyncItem.getFuture()),
                              1700044579473179171L, key);
      }
      // The ClickableItem test is the last type check, and it happens only with no control flags.
      matches = item instanceof ClickableItem;
    }

    if (!matches) {
      // String.valueOf renders a null item as "null", so building the message cannot fail on null.
      throw new IllegalArgumentException(decodeString(255193290 + 22382, -255193290 - 10554, (int) key) + String.valueOf(item));
    }

    ClickableItem clickItem = (ClickableItem) item;
    // The button is built by a static call from the text, clickKey and a field read from this
    // instance.
    JButton button = (JButton) call(null, ReflectionSupport.args(text, clickKey, read(1599863858408753130L, key, this)),
                                    1588007526265812409L, key);
    // Clicking invokes a method resolved on the captured clickItem, with an argument derived from
    // the listener's fixed key.
    button.addActionListener(e -> {
      long listenerKey = 110786762286636L;
      call(clickItem, ReflectionSupport.args(listenerKey ^ 0x4f52c98760e3L), -6551618420685647594L, listenerKey);
    });
    return button;
  }

  /**
   * Holds the 17 entries filled by the static initializer; decodeString decodes from here.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache with the same length as encryptedStrings; a null slot means that index has not been
   * decoded yet.
   */
  private static final String[] decryptedStrings;

  static {
    // Capacity is 17, so the data across both parts must yield at most 17 blocks.
    String[] strings = new String[17];
    int size = 0;
    String part = "";
    int partLength = part.length();
    // The first block has a fixed length of 31; the length of every later block is read from the
    // char that comes right before it.
    int blockSize = 31;
    int pos = -1;
    int salt = 21;
    boolean lastPart = false;
    // pos starts at -1 so that the increment at the top of the loop lands on the first data char,
    // and on later passes it steps over the length char just read.
    while (true) {
      pos++;
      String blockData = part.substring(pos, pos + blockSize);
      char[] chars = blockData.toCharArray();

      int i = 0;
      do {
        int k;
        // The mask cycles through seven constants by position within the block, so char i uses the
        // same constant as char i + 7.
        switch (i % 7) {
          case 0:
            k = 54;
            break;
          case 1:
            k = 30;
            break;
          case 2:
            k = 81;
            break;
          case 3:
            k = 40;
            break;
          case 4:
            k = 21;
            break;
          case 5:
            k = 126;
            break;
          default:
            k = 46;
        }

        // Each char is XORed with salt ^ k; with salt 21 and k 54 for position 0, the mask is 35.
        chars[i] = (char)(chars[i] ^ (salt ^ k));
        i++;
      } while (i < chars.length);

      // Entries are interned and stored in order, so block n becomes index n, the index that
      // decodeString later computes.
      strings[size++] = new String(chars).intern();
      pos += blockSize;
      // While data remains, the char at pos gives the next block's length, and continue skips the
      // switch to the second part.
      if (pos < partLength) {
        blockSize = part.charAt(pos);
        continue;
      }
      // lastPart is set only when the second part starts, so the loop ends once the second part's
      // data is used up.
      if (lastPart) {
        break;
      }

      // Second block of data, decoded with a different salt
      part = "";
      partLength = part.length();
      // The second part restarts at position -1 with its own first block length of 6 and salt 30;
      // its blocks continue filling strings after those of the first part.
      blockSize = 6;
      pos = -1;
      salt = 30;
      lastPart = true;
    }
    // The decoded cache is created empty and is filled lazily in decodeString.
    encryptedStrings = strings;
    decryptedStrings = new String[17];
  }

  // Decodes the string at the index derived from the arguments and caches it
  private static String decodeString(int id, int seed, int key) {
    int decodeKey = 0x5c92;
    // The index mixes id, key and a fixed constant and keeps the low 16 bits; if id ^ key is
    // 0x5c93, the index is 1. The result must be below 17 to address the tables.
    int index = (id ^ key ^ decodeKey) & 0xffff;
    String value = decryptedStrings[index];
    // Decoding happens only on the first request for an index; later calls return the cached
    // interned string.
    if (value == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int offset;
      // The low byte of the first char picks one of 256 offsets, which shifts both starting keys
      // below.
      switch (chars[0] & 255) {
        case 0:
          offset = 205;
          break;
        case 1:
          offset = 5;
          break;
        case 2:
          offset = 19;
          break;
        case 3:
          offset = 16;
          break;
        case 4:
          offset = 170;
          break;
        case 5:
          offset = 245;
          break;
        case 6:
          offset = 247;
          break;
        case 7:
          offset = 44;
          break;
        case 8:
          offset = 213;
          break;
        case 9:
          offset = 112;
          break;
        case 10:
          offset = 127;
          break;
        case 11:
          offset = 227;
          break;
        case 12:
          offset = 119;
          break;
        case 13:
          offset = 87;
          break;
        case 14:
          offset = 233;
          break;
        case 15:
          offset = 43;
          break;
        case 16:
          offset = 250;
          break;
        case 17:
          offset = 182;
          break;
        case 18:
          offset = 14;
          break;
        case 19:
          offset = 202;
          break;
        case 20:
          offset = 153;
          break;
        case 21:
          offset = 216;
          break;
        case 22:
          offset = 31;
          break;
        case 23:
          offset = 242;
          break;
        case 24:
          offset = 47;
          break;
        case 25:
          offset = 212;
          break;
        case 26:
          offset = 183;
          break;
        case 27:
          offset = 114;
          break;
        case 28:
          offset = 38;
          break;
        case 29:
          offset = 70;
          break;
        case 30:
          offset = 231;
          break;
        case 31:
          offset = 128;
          break;
        case 32:
          offset = 221;
          break;
        case 33:
          offset = 24;
          break;
        case 34:
          offset = 77;
          break;
        case 35:
          offset = 236;
          break;
        case 36:
          offset = 159;
          break;
        case 37:
          offset = 243;
          break;
        case 38:
          offset = 68;
          break;
        case 39:
          offset = 10;
          break;
        case 40:
          offset = 116;
          break;
        case 41:
          offset = 246;
          break;
        case 42:
          offset = 168;
          break;
        case 43:
          offset = 98;
          break;
        case 44:
          offset = 4;
          break;
        case 45:
          offset = 48;
          break;
        case 46:
          offset = 50;
          break;
        case 47:
          offset = 23;
          break;
        case 48:
          offset = 193;
          break;
        case 49:
          offset = 8;
          break;
        case 50:
          offset = 131;
          break;
        case 51:
          offset = 225;
          break;
        case 52:
          offset = 22;
          break;
        case 53:
          offset = 74;
          break;
        case 54:
          offset = 206;
          break;
        case 55:
          offset = 196;
          break;
        case 56:
          offset = 54;
          break;
        case 57:
          offset = 130;
          break;
        case 58:
          offset = 79;
          break;
        case 59:
          offset = 154;
          break;
        case 60:
          offset = 125;
          break;
        case 61:
          offset = 57;
          break;
        case 62:
          offset = 101;
          break;
        case 63:
          offset = 228;
          break;
        case 64:
          offset = 146;
          break;
        case 65:
          offset = 209;
          break;
        case 66:
          offset = 150;
          break;
        case 67:
          offset = 199;
          break;
        case 68:
          offset = 62;
          break;
        case 69:
          offset = 73;
          break;
        case 70:
          offset = 61;
          break;
        case 71:
          offset = 111;
          break;
        case 72:
          offset = 53;
          break;
        case 73:
          offset = 179;
          break;
        case 74:
          offset = 177;
          break;
        case 75:
          offset = 255;
          break;
        case 76:
          offset = 82;
          break;
        case 77:
          offset = 141;
          break;
        case 78:
          offset = 133;
          break;
        case 79:
          offset = 224;
          break;
        case 80:
          offset = 232;
          break;
        case 81:
          offset = 104;
          break;
        case 82:
          offset = 200;
          break;
        case 83:
          offset = 167;
          break;
        case 84:
          offset = 143;
          break;
        case 85:
          offset = 124;
          break;
        case 86:
          offset = 223;
          break;
        case 87:
          offset = 29;
          break;
        case 88:
          offset = 214;
          break;
        case 89:
          offset = 166;
          break;
        case 90:
          offset = 190;
          break;
        case 91:
          offset = 34;
          break;
        case 92:
          offset = 55;
          break;
        case 93:
          offset = 220;
          break;
        case 94:
          offset = 26;
          break;
        case 95:
          offset = 241;
          break;
        case 96:
          offset = 161;
          break;
        case 97:
          offset = 235;
          break;
        case 98:
          offset = 113;
          break;
        case 99:
          offset = 18;
          break;
        case 100:
          offset = 81;
          break;
        case 101:
          offset = 1;
          break;
        case 102:
          offset = 51;
          break;
        case 103:
          offset = 194;
          break;
        case 104:
          offset = 32;
          break;
        case 105:
          offset = 174;
          break;
        case 106:
          offset = 240;
          break;
        case 107:
          offset = 132;
          break;
        case 108:
          offset = 244;
          break;
        case 109:
          offset = 226;
          break;
        case 110:
          offset = 80;
          break;
        case 111:
          offset = 7;
          break;
        case 112:
          offset = 239;
          break;
        case 113:
          offset = 123;
          break;
        case 114:
          offset = 46;
          break;
        case 115:
          offset = 76;
          break;
        case 116:
          offset = 37;
          break;
        case 117:
          offset = 189;
          break;
        case 118:
          offset = 110;
          break;
        case 119:
          offset = 215;
          break;
        case 120:
          offset = 165;
          break;
        case 121:
          offset = 52;
          break;
        case 122:
          offset = 126;
          break;
        case 123:
          offset = 12;
          break;
        case 124:
          offset = 155;
          break;
        case 125:
          offset = 217;
          break;
        case 126:
          offset = 140;
          break;
        case 127:
          offset = 207;
          break;
        case 128:
          offset = 25;
          break;
        case 129:
          offset = 30;
          break;
        case 130:
          offset = 121;
          break;
        case 131:
          offset = 251;
          break;
        case 132:
          offset = 15;
          break;
        case 133:
          offset = 252;
          break;
        case 134:
          offset = 191;
          break;
        case 135:
          offset = 158;
          break;
        case 136:
          offset = 107;
          break;
        case 137:
          offset = 88;
          break;
        case 138:
          offset = 6;
          break;
        case 139:
          offset = 147;
          break;
        case 140:
          offset = 172;
          break;
        case 141:
          offset = 3;
          break;
        case 142:
          offset = 219;
          break;
        case 143:
          offset = 97;
          break;
        case 144:
          offset = 254;
          break;
        case 145:
          offset = 253;
          break;
        case 146:
          offset = 92;
          break;
        case 147:
          offset = 192;
          break;
        case 148:
          offset = 249;
          break;
        case 149:
          offset = 201;
          break;
        case 150:
          offset = 134;
          break;
        case 151:
          offset = 65;
          break;
        case 152:
          offset = 175;
          break;
        case 153:
          offset = 71;
          break;
        case 154:
          offset = 115;
          break;
        case 155:
          offset = 0;
          break;
        case 156:
          offset = 122;
          break;
        case 157:
          offset = 85;
          break;
        case 158:
          offset = 136;
          break;
        case 159:
          offset = 248;
          break;
        case 160:
          offset = 203;
          break;
        case 161:
          offset = 157;
          break;
        case 162:
          offset = 185;
          break;
        case 163:
          offset = 93;
          break;
        case 164:
          offset = 169;
          break;
        case 165:
          offset = 39;
          break;
        case 166:
          offset = 84;
          break;
        case 167:
          offset = 106;
          break;
        case 168:
          offset = 2;
          break;
        case 169:
          offset = 117;
          break;
        case 170:
          offset = 138;
          break;
        case 171:
          offset = 234;
          break;
        case 172:
          offset = 95;
          break;
        case 173:
          offset = 145;
          break;
        case 174:
          offset = 180;
          break;
        case 175:
          offset = 135;
          break;
        case 176:
          offset = 156;
          break;
        case 177:
          offset = 211;
          break;
        case 178:
          offset = 60;
          break;
        case 179:
          offset = 238;
          break;
        case 180:
          offset = 118;
          break;
        case 181:
          offset = 56;
          break;
        case 182:
          offset = 173;
          break;
        case 183:
          offset = 149;
          break;
        case 184:
          offset = 102;
          break;
        case 185:
          offset = 186;
          break;
        case 186:
          offset = 160;
          break;
        case 187:
          offset = 27;
          break;
        case 188:
          offset = 105;
          break;
        case 189:
          offset = 176;
          break;
        case 190:
          offset = 41;
          break;
        case 191:
          offset = 83;
          break;
        case 192:
          offset = 162;
          break;
        case 193:
          offset = 108;
          break;
        case 194:
          offset = 188;
          break;
        case 195:
          offset = 89;
          break;
        case 196:
          offset = 21;
          break;
        case 197:
          offset = 33;
          break;
        case 198:
          offset = 36;
          break;
        case 199:
          offset = 66;
          break;
        case 200:
          offset = 151;
          break;
        case 201:
          offset = 75;
          break;
        case 202:
          offset = 100;
          break;
        case 203:
          offset = 78;
          break;
        case 204:
          offset = 137;
          break;
        case 205:
          offset = 184;
          break;
        case 206:
          offset = 187;
          break;
        case 207:
          offset = 208;
          break;
        case 208:
          offset = 20;
          break;
        case 209:
          offset = 58;
          break;
        case 210:
          offset = 94;
          break;
        case 211:
          offset = 72;
          break;
        case 212:
          offset = 109;
          break;
        case 213:
          offset = 49;
          break;
        case 214:
          offset = 90;
          break;
        case 215:
          offset = 40;
          break;
        case 216:
          offset = 11;
          break;
        case 217:
          offset = 164;
          break;
        case 218:
          offset = 181;
          break;
        case 219:
          offset = 96;
          break;
        case 220:
          offset = 148;
          break;
        case 221:
          offset = 67;
          break;
        case 222:
          offset = 198;
          break;
        case 223:
          offset = 139;
          break;
        case 224:
          offset = 13;
          break;
        case 225:
          offset = 237;
          break;
        case 226:
          offset = 35;
          break;
        case 227:
          offset = 197;
          break;
        case 228:
          offset = 64;
          break;
        case 229:
          offset = 195;
          break;
        case 230:
          offset = 91;
          break;
        case 231:
          offset = 142;
          break;
        case 232:
          offset = 9;
          break;
        case 233:
          offset = 171;
          break;
        case 234:
          offset = 210;
          break;
        case 235:
          offset = 63;
          break;
        case 236:
          offset = 28;
          break;
        case 237:
          offset = 42;
          break;
        case 238:
          offset = 103;
          break;
        case 239:
          offset = 230;
          break;
        case 240:
          offset = 69;
          break;
        case 241:
          offset = 129;
          break;
        case 242:
          offset = 218;
          break;
        case 243:
          offset = 204;
          break;
        case 244:
          offset = 144;
          break;
        case 245:
          offset = 45;
          break;
        case 246:
          offset = 178;
          break;
        case 247:
          offset = 229;
          break;
        case 248:
          offset = 17;
          break;
        case 249:
          offset = 222;
          break;
        case 250:
          offset = 99;
          break;
        case 251:
          offset = 59;
          break;
        case 252:
          offset = 163;
          break;
        case 253:
          offset = 152;
          break;
        case 254:
          offset = 86;
          break;
        default:
          offset = 120;
      }

      // Both starting keys come from seed ^ key: the low byte gives evenKey and the next byte
      // gives oddKey, each reduced by the offset.
      int mixed = seed ^ key;
      int lowBits = mixed & 255;
      int wordBits = mixed & '\uffff';
      int evenKey = lowBits - offset;
      // Adding 256 brings a negative difference back into 0..255; a low byte of 10 with offset 20
      // gives -10, then 246.
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = (wordBits >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use two independent key streams, so each char is decoded only by
      // the stream for its parity.
      for (int j = 0; j < chars.length; ++j) {
        if (j % 2 == 0) {
          chars[j] = (char)(chars[j] ^ evenKey);
          // Rotates the key byte right by 3 within 8 bits; 0x01 becomes 0x20.
          evenKey = (evenKey >>> 3 | evenKey << 5) & 255;
          // The key is then XORed with the low byte of the char just decoded, so each later key
          // depends on the decoded text before it and the chars must be processed in order.
          evenKey = evenKey ^ chars[j] & 255;
        }
        else {
          chars[j] = (char)(chars[j] ^ oddKey);
          oddKey = (oddKey >>> 3 | oddKey << 5) & 255;
          oddKey ^= chars[j] & 255;
        }
      }

      // Storing the interned result fills the cache, so the loop above runs at most once per
      // index.
      decryptedStrings[index] = (new String(chars)).intern();
    }

    return decryptedStrings[index];
  }

  // Invokes the member resolved from the id and key, rethrowing what it throws
  private static Object call(Object target, Object[] arguments, long id, long key) {
    // The Method is resolved from both id and key, and the same id is used with different keys
    // across the class, so changing a key changes what is resolved. target is null for static
    // methods.
    Method method = ReflectionSupport.method(id, key);
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Unwrapping InvocationTargetException lets callers see the invoked method's own exception
      // instead of the reflection wrapper.
      throw sneakyThrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      // The access failure is rethrown unchanged through sneakyThrow, so callers need no throws
      // clause for it.
      throw sneakyThrow(e);
    }
  }

  /**
   * Reads a field resolved from id and key; a null target reads a static field and this reads an
   * instance field, as the callers show.
   */
  private static Object read(long id, long key, Object target) {
    try {
      return ReflectionSupport.field(id, key).get(target);
    }
    catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The cast to T is erased at runtime, so the Throwable is thrown as it is without being declared
   * checked. The method never returns normally; its return type only lets callers write throw
   * sneakyThrow(...) so the compiler sees the path end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
