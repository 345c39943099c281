/*
 * Builds the body of a banner panel for a Swing UI. The body stacks an HTML text pane, a links
 * panel, a restart button with a hidden progress label, and rows of check boxes bound both ways to
 * a LinkActions object. createContentPanel drives the build and reaches many of its steps through
 * ReflectionHelper lookups keyed by a long. Each helper therefore gets a key that its caller
 * derives by XOR with a constant, often split into its upper bits and a 16-bit char. Literal
 * strings come from decode, which reads the table the static initializer fills. Each method sends
 * failures, checked or not, through rethrow, so they leave as the original throwable.
 */
package com.intellij.ide.collab.ui;

import com.intellij.ide.collab.ActionBundle;
import com.intellij.ide.dialog.HintLabel;
import com.intellij.ide.remote.session2.ComponentHandle;
import com.intellij.ide.remote.session2.ConditionProvider;
import com.intellij.ide.remote.session2.ItemFilter;
import com.intellij.ide.remote.session2.LinkActions;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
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
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

/**
 * Supplies the superclass with the actions and a message through its constructor, and with its
 * body by overriding createContentPanel.
 */
class RemoteSettingsPanel extends AbstractBannerPanel<LinkActions> {
  /**
   * Raw table entries, 31 slots, produced by the static initializer; decode only reads them,
   * copying each into a fresh char array before working on it.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: a slot stays null until decode first computes it, after
   * which the stored interned string is returned directly.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table that decode() reads from.
  static {
    // Each finished chunk takes the next slot in order, so count is always the index of the next
    // free entry.
    final String[] strings = new String[31];
    int count = 0;
    // data is the packed source, dataLength its end, chunkLength the length of the chunk about to
    // be read and offset the read position. After the first chunk, every chunk is preceded by one
    // char that holds its length.
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u001f';
    // offset starts at -1 because it is incremented before each substring, which also steps past
    // the length char that precedes later chunks.
    int offset = -1;
    outer:
    while (true) {
      // XOR key for the current pass: 7 while reading the first data string, 120 once the loop
      // switches to the second.
      int key = 7;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      // stage -1 marks the first data string and 0 the second. When a chunk ends, it decides
      // whether running out of data ends the whole load or switches to the next source.
      int stage = -1;
      while (true) {
        final char[] chars = chunk.toCharArray();
        final int charCount = chars.length;
        int index = 0;
        // checkEnd alternates with the XOR step, so whichever way it starts, each char is
        // transformed exactly once before the end test finds index equal to charCount.
        boolean checkEnd = charCount > 1;
        while (true) {
          if (checkEnd) {
            if (charCount <= index) {
              strings[count++] = new String(chars).intern();
              // In the second stage, reaching the end of data publishes both arrays and leaves all
              // loops. Otherwise the next length char is read and the same stage goes on with the
              // key reset below.
              if (stage == 0) {
                if ((offset += chunkLength) >= dataLength) {
                  encodedStrings = strings;
                  decodedStrings = new String[31];
                  break outer;
                }
                chunkLength = data.charAt(offset);
              } else {
                // In the first stage, while data remains, the next length char is read and the
                // outer loop restarts with key 7. At the end, the second data string is installed
                // with a first chunk length of 26, and the code drops into stage 0.
                if ((offset += chunkLength) < dataLength) {
                  chunkLength = data.charAt(offset);
                  continue outer;
                }
                data = "";
                dataLength = "".length();
                chunkLength = '\u001a';
                offset = -1;
              }
              key = 120;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int currentKey = key;
          char[] target = chars;
          int position = index;
          while (true) {
            final int mask;
            // The mask follows a fixed seven-entry cycle chosen by index mod 7, taken before index
            // is incremented. The char is XORed with key ^ mask.
            switch (index % 7) {
              case 0: mask = 61; break;
              case 1: mask = 81; break;
              case 2: mask = 5; break;
              case 3: mask = 68; break;
              case 4: mask = 3; break;
              case 5: mask = 27; break;
              default: mask = 68; break;
            }
            target[position] = (char) (target[position] ^ (currentKey ^ mask));
            index++;
            // key is nonzero in both stages, so this exits after a single char and hands control
            // back to the end test.
            if (key != 0) {
              checkEnd = true;
              break;
            }
            currentKey = key;
            target = chars;
            position = key;
          }
        }
      }
    }
  }

  /**
   * Passes the actions to the superclass together with key XOR a constant, plus a message from
   * ActionBundle.message. Its long and char arguments come from splitting another derived key:
   * bits above 16 go into the long and the low 16 bits into the char. For example, 0x30005 splits
   * into 0x3 and 0x0005.
   */
  RemoteSettingsPanel(@NotNull long key, @NotNull LinkActions actions) {
    super(actions, key ^ 0xbe9411e5c89L,
          ActionBundle.message((key ^ 0x15ef4df9faffL) >>> 16, (char) (int) ((key ^ 0x15ef4df9faffL) << 48 >>> 48),
                               decode(275378070 + (char) -30914, 275378070 + 11522, (int) key), new Object[0]));
  }

  /**
   * Lays out four rows on a GridBagLayout panel: the HTML text, a links panel, a first card built
   * around the option rows, and a second card holding the button row and status label. Each local
   * key is the incoming key XOR a fixed constant. Keys handed on as a (long, char) pair are split
   * into upper bits and low 16 bits.
   */
  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      final long panelKey = key ^ 0x31de50b9d9c6L;
      final long messageKey = key ^ 0x6be5b2f99baL;
      final long messageKeyHigh = messageKey >>> 16;
      final int messageKeyLow = (int) (messageKey << 48 >>> 48);
      final long buttonKey = key ^ 0x365e1faed0cbL;
      final long linksKey = key ^ 0x1de46f3cb545L;
      final long linksKeyHigh = linksKey >>> 16;
      final int linksKeyLow = (int) (linksKey << 48 >>> 48);
      final long listenerKey = key ^ 0x361a490f97d3L;
      final long secondButtonKey = key ^ 0x52f0f26639d4L;
      final long secondButtonKeyHigh = secondButtonKey >>> 16;
      final int secondButtonKeyLow = (int) (secondButtonKey << 48 >>> 48);
      final long buttonRowKey = key ^ 0x5b9d061dca2bL;
      final long buttonPanelKey = key ^ 0x2fdf1babfcd0L;
      final long optionKey = key ^ 0x84304e10c13L;
      final long optionKeyHigh = optionKey >>> 16;
      final int optionKeyLow = (int) (optionKey << 48 >>> 48);
      final long firstCardKey = key ^ 0x68251d2cd9eaL;
      final long firstCardKeyHigh = firstCardKey >>> 16;
      final int firstCardKeyLow = (int) (firstCardKey << 48 >>> 48);
      final long secondCardKey = key ^ 0x77716f6033ccL;

      // The container is created by a method found through ReflectionHelper and invoked statically
      // with the layout and a derived key.
      final Object[] panelArgs = ReflectionHelper.pack(new GridBagLayout(), panelKey);
      final Method createPanel = ReflectionHelper.method(7406967996279194192L, key);
      final JBPanel panel;
      // InvocationTargetException only wraps what the target threw, so its cause is rethrown
      // instead, and the outer catch passes it on unchanged through rethrow. Every reflective call
      // below repeats this pattern.
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Defaults make each cell fill both directions, anchor at the top left and take equal
      // horizontal weight; individual rows override only what they need.
      final GridBag gridBag = new GridBag()
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0);

      // Every message lookup in this method reuses messageKeyHigh and messageKeyLow and differs
      // only in its decoded string. The same lookup serves the button text, body text, status text
      // and the second card's title and hint.
      final Object[] buttonTextArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
          decode(112982340 + 7244, -112982340 - 15317, (int) key), new Object[0]);
      final Method buttonTextMessage = ReflectionHelper.method(7293121841621170198L, key);
      final Object buttonText;
      try {
        buttonText = buttonTextMessage.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads the stored LinkActions through a reflective field handle. The same handle is read
      // again below and cast to ItemFilter, so the object it holds must be castable to both types.
      final LinkActions actions = (LinkActions) ReflectionHelper.field(7406757089590809380L, key).get(this);
      final Object[] prepareArgs = ReflectionHelper.pack(actions);
      // This static call receives the actions before any button or listener is bound to them.
      final Method prepareActions = ReflectionHelper.method(7409208097916333377L, key);
      try {
        prepareActions.invoke(null, prepareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Clicking the restart button runs actions.restart(). The same button is later passed into
      // the option panel, which binds its enabled state.
      final Object[] buttonArgs = ReflectionHelper.pack(buttonText, buttonKey, (Runnable) () -> actions.restart());
      final Method createButton = ReflectionHelper.method(7398719223571915180L, key);
      final JButton restartButton;
      try {
        restartButton = (JButton) createButton.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The two extra stylesheets are layered onto the default one before the editor kit is built,
      // so their rules are in place when the HTML text is set just below.
      final JEditorPane content = new SwingHelper.HtmlViewerBuilder().create();
      final StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(112982340 + 7247, -112982340 - 11110, (int) key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(112982340 + 7246, -112982340 - 27684, (int) key)));
      content.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      final Object[] contentTextArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
          decode(112982340 + 7249, -112982340 - 3773, (int) key), new Object[0]);
      final Method contentTextMessage = ReflectionHelper.method(7293121841621170198L, key);
      final String contentText;
      try {
        contentText = (String) contentTextMessage.invoke(null, contentTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      content.setText(contentText);
      // Hyperlinks clicked in the text are handled by BrowserHyperlinkListener, which opens them
      // in the browser.
      content.addHyperlinkListener(new BrowserHyperlinkListener());

      // The links panel is built by an instance method of this panel, reached reflectively with
      // the links key split into its high part and 16-bit char.
      final Object[] linksArgs = ReflectionHelper.pack(linksKeyHigh, (char) linksKeyLow);
      final Method createLinksPanel = ReflectionHelper.method(6941882196926874175L, key);
      final JPanel linksPanel;
      try {
        linksPanel = (JPanel) createLinksPanel.invoke(this, linksArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final Object[] statusTextArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
          decode(112982340 + 7248, -112982340 - 31705, (int) key), new Object[0]);
      final Method statusTextMessage = ReflectionHelper.method(7293121841621170198L, key);
      final String statusText;
      try {
        statusText = (String) statusTextMessage.invoke(null, statusTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The status text sits next to the spinning default AnimatedIcon. It gets a scaled top gap
      // of 14 and starts hidden until the listener below reports a condition.
      final JLabel statusLabel = new JLabel(statusText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      statusLabel.setBorder(JBUI.Borders.emptyTop(14));
      statusLabel.setVisible(false);

      final LinkActions listenerOwner = (LinkActions) ReflectionHelper.field(7406757089590809380L, key).get(this);
      // Registers a consumer with the actions, together with a value read from a static field.
      // Each ConditionProvider it receives decides whether the status label is shown.
      final Object[] listenerArgs = ReflectionHelper.pack(ReflectionHelper.field(7367298560302661895L, key).get(null),
          (Consumer<ConditionProvider>) condition -> {
            try {
              // The lambda runs later, so it works from its own fixed key and does not depend on
              // the key this method received.
              final long lambdaKey = 42841488866264L;
              final long checkKey = lambdaKey ^ 0x5f49d030d3f3L;
              final int[] flags = ControlFlags.current();
              boolean visible;
              // When both ControlFlags.current() and the provider are null, the label is hidden.
              // Otherwise a boolean read reflectively from the provider sets its visibility.
              if (flags == null && condition == null) {
                visible = false;
              } else {
                final Object[] stateArgs = ReflectionHelper.pack(checkKey);
                final Method readState = ReflectionHelper.method(-5068355186157255412L, lambdaKey);
                try {
                  visible = (Boolean) readState.invoke(condition, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              statusLabel.setVisible(visible);
            } catch (Throwable t) {
              throw rethrow(t);
            }
          }, listenerKey);
      final Method addListener = ReflectionHelper.method(7364886696624939621L, key);
      try {
        addListener.invoke(listenerOwner, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The button row holds exactly two components: the restart button first, then a second
      // button built from its own split key.
      final JComponent[] buttons = new JComponent[2];
      buttons[0] = restartButton;
      final Object[] secondButtonArgs = ReflectionHelper.pack(secondButtonKeyHigh, (char) secondButtonKeyLow);
      final Method createSecondButton = ReflectionHelper.method(7397471757632876685L, key);
      final JButton secondButton;
      try {
        secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = secondButton;
      final Object[] buttonRowArgs = ReflectionHelper.pack(buttonRowKey, buttons);
      final Method createButtonRow = ReflectionHelper.method(7419075917842544805L, key);
      final Object buttonRow;
      try {
        buttonRow = createButtonRow.invoke(null, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button row and status label are combined into one panel with a derived key. This panel
      // later becomes the content of the second card.
      final Object[] buttonPanelArgs = ReflectionHelper.pack(buttonRow, statusLabel, buttonPanelKey);
      final Method createButtonPanel = ReflectionHelper.method(6942094946614986669L, key);
      final JPanel buttonPanel;
      try {
        buttonPanel = (JPanel) createButtonPanel.invoke(null, buttonPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The card state and filter come from fields of this object. The first card receives them
      // with an empty JBPanel, the option panel, and nulls and false for its remaining arguments.
      final Object cardState = ReflectionHelper.field(7406432043551880977L, key).get(this);
      final ItemFilter filter = (ItemFilter) ReflectionHelper.field(7406757089590809380L, key).get(this);
      final JBPanel cardPanel = new JBPanel();
      final Object[] optionArgs = ReflectionHelper.pack(
          (LinkActions) ReflectionHelper.field(7406757089590809380L, key).get(this), optionKeyHigh, restartButton,
          (char) optionKeyLow);
      // The arguments line up with createOptionPanel's parameters: actions, high key part, the
      // restart button, then the low key part.
      final Method createOptions = ReflectionHelper.method(6942040033592911121L, key);
      final Object optionPanel;
      try {
        optionPanel = createOptions.invoke(this, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] firstCardArgs = ReflectionHelper.pack(cardState, filter, cardPanel, firstCardKeyHigh, optionPanel,
          null, (char) firstCardKeyLow, null, false);
      final Method createFirstCard = ReflectionHelper.method(7470098506175477502L, key);
      final CardSwitchPanel firstFactorPanel;
      try {
        firstFactorPanel = (CardSwitchPanel) createFirstCard.invoke(null, firstCardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The order of the add calls is the visual order: text, then links, then the first card.
      // Only the first card omits coverLine, so it occupies a single cell.
      panel.add(content, gridBag.nextLine().next().coverLine());
      panel.add(linksPanel, gridBag.nextLine().next().coverLine());
      panel.add(firstFactorPanel, gridBag.nextLine().next());
      // The second card reuses the same stored object as its filter and gets its title and hint
      // from two more message lookups.
      final ItemFilter secondFilter = (ItemFilter) ReflectionHelper.field(7406757089590809380L, key).get(this);
      final Object[] secondTitleArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
          decode(112982340 + 7251, 112982340 + 6643, (int) key), new Object[0]);
      final Method secondTitleMessage = ReflectionHelper.method(7293121841621170198L, key);
      final Object secondTitle;
      try {
        secondTitle = secondTitleMessage.invoke(null, secondTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] secondHintArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
          decode(112982340 + 7250, -112982340 + -(char) -32503, (int) key), new Object[0]);
      final Method secondHintMessage = ReflectionHelper.method(7293121841621170198L, key);
      final Object secondHint;
      try {
        secondHint = secondHintMessage.invoke(null, secondHintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] secondCardArgs = ReflectionHelper.pack(secondFilter, buttonPanel, secondTitle, true, secondCardKey,
          secondHint, true, null, false);
      final Method createSecondCard = ReflectionHelper.method(7406467781198359491L, key);
      final CardSwitchPanel secondFactorPanel;
      try {
        secondFactorPanel = (CardSwitchPanel) createSecondCard.invoke(this, secondCardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Last row: a 16-unit top inset separates it from the first card. Its weighty of 1.0 is the
      // only nonzero vertical weight, so all spare height goes to this row.
      panel.add(secondFactorPanel, gridBag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds the caller's full key from its upper part and 16-bit suffix; key 0x3 with suffix
   * 0x0005 gives 0x30005. It then creates a JBPanel reflectively and gives it a GroupLayout with a
   * sequential horizontal group and a baseline-aligned vertical group. That is the arrangement of
   * a single row whose children sit side by side on a shared text baseline.
   */
  @NotNull
  private JPanel createLayoutPanel(long key, char keySuffix) {
    try {
      // The << 48 >>> 48 pair keeps only the low 16 bits of the suffix, so it fills exactly the
      // bits the left shift of key vacated.
      final long combinedKey = key << 16 | (long) keySuffix << 48 >>> 48;
      final long panelKey = combinedKey ^ 0x4ac0881ebbb8L;
      final Object[] panelArgs = ReflectionHelper.pack(panelKey >>> 16, (char) (int) (panelKey << 48 >>> 48));
      final Method createPanel = ReflectionHelper.method(-3202782568637064908L, combinedKey);
      final JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Stacks two components vertically, left-aligned, in a JBPanel using GroupLayout. For a positive
   * key the container is created reflectively. Otherwise the first component is used when
   * ControlFlags.current() is non-null and the second when it is null.
   */
  @NotNull
  private static JPanel wrapComponents(@NotNull final JComponent firstFactorContent,
                                       @NotNull final JComponent secondFactorContent, long key) {
    try {
      final long panelKey = key ^ 0x78fbfc89f22dL;
      final long panelKeyHigh = panelKey >>> 16;
      final int panelKeyLow = (int) (panelKey << 48 >>> 48);
      final int[] flags = ControlFlags.current();
      Object source = flags != null ? firstFactorContent : secondFactorContent;
      if (key > 0L) {
        final Object[] panelArgs = ReflectionHelper.pack(panelKeyHigh, (char) panelKeyLow);
        final Method createPanel = ReflectionHelper.method(-7343018026704023391L, key);
        try {
          source = createPanel.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final JBPanel panel = (JBPanel) source;
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      // The LEADING parallel group aligns both children on their left edge; the sequential
      // vertical group puts the first above the second.
      final GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(firstFactorContent).addComponent(secondFactorContent);
      // The trailing gap has a minimum of 0 and a maximum of Short.MAX_VALUE, so it absorbs any
      // extra height and keeps both components packed at the top.
      verticalGroup.addComponent(firstFactorContent)
        .addComponent(secondFactorContent)
        .addGap(0, 0, Short.MAX_VALUE);
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a column of option rows on a GroupLayout panel. The horizontal group is a LEADING
   * parallel group and the vertical group is sequential, so each row the helpers append stacks
   * below the previous one. The join button's enabled state follows a value the actions publish. A
   * check-box row is always added; a hint row follows only when key is non-negative and the
   * actions return a non-null ComponentHandle.
   */
  @NotNull
  private JComponent createOptionPanel(@NotNull final LinkActions actions, @NotNull long key,
                                       @NotNull final JButton joinButton, char keySuffix) {
    try {
      // Same recombination as in createLayoutPanel: upper part shifted left by 16, with the char
      // in the low 16 bits.
      final long combinedKey = key << 16 | (long) keySuffix << 48 >>> 48;
      final long panelKey = combinedKey ^ 0x5f67e3c302eeL;
      final long panelKeyHigh = panelKey >>> 16;
      final int panelKeyLow = (int) (panelKey << 48 >>> 48);
      final long enabledKey = combinedKey ^ 0x3e594dee9bc0L;
      final long rowKey = combinedKey ^ 0x202cfe76cfaaL;
      final long rowKeyHigh = rowKey >>> 16;
      final int rowKeyLow = (int) (rowKey << 48 >>> 48);
      final long handleKey = combinedKey ^ 0x578851e389f0L;
      final long hintRowKey = combinedKey ^ 0x273359c683dfL;

      final Object[] panelArgs = ReflectionHelper.pack(panelKeyHigh, (char) panelKeyLow);
      final Method createPanel = ReflectionHelper.method(7699883908137918562L, combinedKey);
      final JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);

      // Each Boolean the actions publish for a property taken from a static field goes straight
      // into joinButton.setEnabled, so the button's enabled state is driven from the actions, not
      // from this panel.
      final Object[] enabledArgs = ReflectionHelper.pack(ReflectionHelper.field(7757137780997365051L, combinedKey).get(null),
          (Consumer<Boolean>) enabled -> joinButton.setEnabled(enabled), enabledKey);
      final Method bindEnabled = ReflectionHelper.method(7648903465119608438L, combinedKey);
      try {
        bindEnabled.invoke(actions, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The row helper receives the layout and both groups so it can append to them. Its argument
      // order matches addCheckBoxRow, called on this instance.
      final Object[] rowArgs = ReflectionHelper.pack(actions, rowKeyHigh, (char) rowKeyLow, layout, horizontalGroup,
          verticalGroup);
      final Method addRow = ReflectionHelper.method(7801526089487376014L, combinedKey);
      try {
        addRow.invoke(this, rowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Asks the actions for a handle tied to another static property; the result decides whether
      // a hint row follows.
      final Object[] handleArgs = ReflectionHelper.pack(ReflectionHelper.field(7757974823748541849L, combinedKey).get(null),
          handleKey);
      final Method findHandle = ReflectionHelper.method(7648776418506365335L, combinedKey);
      final Object handle;
      try {
        handle = findHandle.invoke(actions, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final ComponentHandle hintHandle = (ComponentHandle) handle;
      // A negative key or a null handle skips the hint row entirely, leaving a single row in the
      // panel.
      if (key >= 0L && hintHandle != null) {
        final Object[] hintRowArgs = ReflectionHelper.pack(actions, hintRowKey, layout, horizontalGroup, verticalGroup,
            hintHandle);
        final Method addHintRow = ReflectionHelper.method(7802296118792452237L, combinedKey);
        try {
          addHintRow.invoke(null, hintRowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Appends one check box, with a HintLabel beside it, to the caller's groups and binds the box
   * both ways. A Consumer registered with the actions sets its selection, and its action listener
   * writes isSelected back. The row sits a scaled 14 units below whatever the vertical group
   * already holds.
   */
  private void addCheckBoxRow(@NotNull final LinkActions actions, @NotNull long key, @NotNull char keySuffix,
                              @NotNull final GroupLayout layout, @NotNull final GroupLayout.ParallelGroup horizontalGroup,
                              @NotNull final GroupLayout.SequentialGroup verticalGroup) {
    try {
      // Recombines the caller's split key so the derived keys below come from the full value.
      final long combinedKey = key << 16 | (long) keySuffix << 48 >>> 48;
      final long messageKey = combinedKey ^ 0x2ed1a1b85a03L;
      final long messageKeyHigh = messageKey >>> 16;
      final int messageKeyLow = (int) (messageKey << 48 >>> 48);
      final long checkBoxKey = combinedKey ^ 0x13b8cc2cd3c0L;
      final long checkBoxKeyHigh = checkBoxKey >>> 16;
      final int checkBoxKeyLow = (int) (checkBoxKey << 48 >>> 48);
      final long selectedKey = combinedKey ^ 0x1e75b398546aL;
      final long registerKey = combinedKey ^ 0x59cd2a7062bdL;
      final long handleKey = combinedKey ^ 0x77a4af95465aL;
      final long hintKey = combinedKey ^ 0x2211be747232L;

      Object label = verticalGroup;
      // Label text is fetched only for a positive key.
      if (key > 0L) {
        final Object[] labelArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
            decode(-64224300 - 11700, -64224300 - 27319, (int) combinedKey), new Object[0]);
        final Method labelMessage = ReflectionHelper.method(-6444800860799157329L, combinedKey);
        try {
          label = labelMessage.invoke(null, labelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final String text = (String) label;
      // Concatenating with an empty string turns a null message into the text "null" rather than
      // failing.
      final Object[] checkBoxArgs = ReflectionHelper.pack(checkBoxKeyHigh, text + "", (char) checkBoxKeyLow);
      final Method createCheckBox = ReflectionHelper.method(-6535562037717294023L, combinedKey);
      final JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Model-to-view direction: each value the actions publish becomes the box's selected state.
      // setSelected fires no ActionEvent, so this binding does not loop back through the listener
      // below.
      final Object[] selectedArgs = ReflectionHelper.pack(ReflectionHelper.field(-6625705883287760239L, combinedKey).get(null),
          (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectedKey);
      final Method bindSelected = ReflectionHelper.method(-6517697113273163300L, combinedKey);
      try {
        bindSelected.invoke(actions, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // View-to-model direction: a user click sends the new selected flag to the actions through a
      // reflective call that uses its own fixed key.
      checkBox.addActionListener(event -> {
        try {
          final long lambdaKey = 30494361186112L;
          final Object[] updateArgs = ReflectionHelper.pack(
              ReflectionHelper.field(-1393936586104530374L, lambdaKey).get(null), lambdaKey ^ 0x1425ce834259L,
              Boolean.valueOf(checkBox.isSelected()));
          final Method updateSelected = ReflectionHelper.method(-1357632806797782925L, lambdaKey);
          try {
            updateSelected.invoke(actions, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // Hands the box to this panel reflectively before the hint handle is looked up.
      final Object[] registerArgs = ReflectionHelper.pack(checkBox, registerKey);
      final Method registerCheckBox = ReflectionHelper.method(-6551344342778046024L, combinedKey);
      try {
        registerCheckBox.invoke(this, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] handleArgs = ReflectionHelper.pack(ReflectionHelper.field(-6628374858603914985L, combinedKey).get(null),
          handleKey);
      final Method findHandle = ReflectionHelper.method(-6516768531290122691L, combinedKey);
      final Object handle;
      try {
        handle = findHandle.invoke(actions, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The HintLabel is built from the handle the actions return for a second static property.
      HintLabel hintLabel = new HintLabel((ComponentHandle) handle, hintKey);
      // Horizontally the box and hint sit side by side. Vertically a scaled 14-unit gap comes
      // first, then a BASELINE group that keeps their text lines aligned.
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(hintLabel));
      verticalGroup.addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBox)
                    .addComponent(hintLabel));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Static counterpart of addCheckBoxRow for a row whose hint handle the caller already holds. It
   * differs in fetching the label for any non-negative key, in registering nothing with the panel,
   * and in using a scaled gap of 3 so the row sits close under the previous one.
   */
  private static void addHintCheckBoxRow(@NotNull final LinkActions actions, @NotNull long key,
                                         @NotNull final GroupLayout layout, @NotNull final GroupLayout.ParallelGroup horizontalGroup,
                                         @NotNull final GroupLayout.SequentialGroup verticalGroup, @NotNull final ComponentHandle hintHandle) {
    try {
      final long messageKey = key ^ 0x29ce06081676L;
      final long messageKeyHigh = messageKey >>> 16;
      final int messageKeyLow = (int) (messageKey << 48 >>> 48);
      final long checkBoxKey = key ^ 0x14a76b9c9fb5L;
      final long checkBoxKeyHigh = checkBoxKey >>> 16;
      final int checkBoxKeyLow = (int) (checkBoxKey << 48 >>> 48);
      final long selectedKey = key ^ 0x196a1428181fL;
      final long hintKey = key ^ 0x250e19c43e47L;

      Object label = hintHandle;
      // Unlike addCheckBoxRow, a key of zero also fetches the label here.
      if (key >= 0L) {
        final Object[] labelArgs = ReflectionHelper.pack(messageKeyHigh, (char) messageKeyLow,
            decode(1536926820 - 2576, 1536926820 - 8428, (int) key), new Object[0]);
        final Method labelMessage = ReflectionHelper.method(-1514774230227519526L, key);
        try {
          label = labelMessage.invoke(null, labelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final String text = (String) label;
      final Object[] checkBoxArgs = ReflectionHelper.pack(checkBoxKeyHigh, text + "", (char) checkBoxKeyLow);
      final Method createCheckBox = ReflectionHelper.method(-1641557753205528500L, key);
      final JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Selection binding from the actions to the box, as in addCheckBoxRow, but keyed to a
      // different static property.
      final Object[] selectedArgs = ReflectionHelper.pack(ReflectionHelper.field(-1696108020035858366L, key).get(null),
          (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectedKey);
      final Method bindSelected = ReflectionHelper.method(-1587103122819125847L, key);
      try {
        bindSelected.invoke(actions, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A user click reports the new state to the actions with a fixed key of its own.
      checkBox.addActionListener(event -> {
        try {
          final long lambdaKey = 12117424019817L;
          final Object[] updateArgs = ReflectionHelper.pack(
              ReflectionHelper.field(1909909485833986741L, lambdaKey).get(null), lambdaKey ^ 0x49c85d2b470L,
              Boolean.valueOf(checkBox.isSelected()));
          final Method updateSelected = ReflectionHelper.method(1946021914656319066L, lambdaKey);
          try {
            updateSelected.invoke(actions, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // Reuses the handle checked for null by createOptionPanel instead of looking one up.
      HintLabel hintLabel = new HintLabel(hintHandle, hintKey);
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(hintLabel));
      verticalGroup.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBox)
                    .addComponent(hintLabel));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decode(int slotKey, int charKey, int seed) {
    // Works from the low 16 bits of slotKey ^ seed ^ 0x71c3, so the index is non-negative even
    // when the XOR is negative; only slots 0 to 30 exist. Callers pass the low 32 bits of their
    // key as seed, so each slotKey and charKey pair is tied to that key.
    final int slot = (slotKey ^ seed ^ 0x71c3) & 0xffff;
    if (decodedStrings[slot] == null) {
      final char[] chars = encodedStrings[slot].toCharArray();
      final int shift;
      // The low byte of the first stored char selects one of 256 fixed shift values (cases 0 to
      // 254 plus the default). The first char is itself XORed with the even key further down.
      switch (chars[0] & 0xff) {
        case 0: shift = 10; break;
        case 1: shift = 47; break;
        case 2: shift = 205; break;
        case 3: shift = 41; break;
        case 4: shift = 105; break;
        case 5: shift = 189; break;
        case 6: shift = 101; break;
        case 7: shift = 162; break;
        case 8: shift = 188; break;
        case 9: shift = 157; break;
        case 10: shift = 233; break;
        case 11: shift = 83; break;
        case 12: shift = 43; break;
        case 13: shift = 153; break;
        case 14: shift = 161; break;
        case 15: shift = 247; break;
        case 16: shift = 19; break;
        case 17: shift = 138; break;
        case 18: shift = 152; break;
        case 19: shift = 25; break;
        case 20: shift = 147; break;
        case 21: shift = 57; break;
        case 22: shift = 208; break;
        case 23: shift = 114; break;
        case 24: shift = 112; break;
        case 25: shift = 186; break;
        case 26: shift = 60; break;
        case 27: shift = 49; break;
        case 28: shift = 167; break;
        case 29: shift = 118; break;
        case 30: shift = 78; break;
        case 31: shift = 159; break;
        case 32: shift = 171; break;
        case 33: shift = 131; break;
        case 34: shift = 145; break;
        case 35: shift = 255; break;
        case 36: shift = 87; break;
        case 37: shift = 133; break;
        case 38: shift = 30; break;
        case 39: shift = 150; break;
        case 40: shift = 120; break;
        case 41: shift = 220; break;
        case 42: shift = 20; break;
        case 43: shift = 213; break;
        case 44: shift = 119; break;
        case 45: shift = 173; break;
        case 46: shift = 45; break;
        case 47: shift = 130; break;
        case 48: shift = 166; break;
        case 49: shift = 84; break;
        case 50: shift = 140; break;
        case 51: shift = 132; break;
        case 52: shift = 141; break;
        case 53: shift = 40; break;
        case 54: shift = 2; break;
        case 55: shift = 26; break;
        case 56: shift = 148; break;
        case 57: shift = 219; break;
        case 58: shift = 96; break;
        case 59: shift = 123; break;
        case 60: shift = 240; break;
        case 61: shift = 225; break;
        case 62: shift = 227; break;
        case 63: shift = 158; break;
        case 64: shift = 234; break;
        case 65: shift = 93; break;
        case 66: shift = 54; break;
        case 67: shift = 36; break;
        case 68: shift = 252; break;
        case 69: shift = 253; break;
        case 70: shift = 35; break;
        case 71: shift = 73; break;
        case 72: shift = 24; break;
        case 73: shift = 110; break;
        case 74: shift = 116; break;
        case 75: shift = 74; break;
        case 76: shift = 51; break;
        case 77: shift = 65; break;
        case 78: shift = 113; break;
        case 79: shift = 137; break;
        case 80: shift = 197; break;
        case 81: shift = 206; break;
        case 82: shift = 23; break;
        case 83: shift = 82; break;
        case 84: shift = 202; break;
        case 85: shift = 177; break;
        case 86: shift = 179; break;
        case 87: shift = 142; break;
        case 88: shift = 134; break;
        case 89: shift = 117; break;
        case 90: shift = 12; break;
        case 91: shift = 183; break;
        case 92: shift = 13; break;
        case 93: shift = 121; break;
        case 94: shift = 1; break;
        case 95: shift = 180; break;
        case 96: shift = 46; break;
        case 97: shift = 34; break;
        case 98: shift = 67; break;
        case 99: shift = 39; break;
        case 100: shift = 88; break;
        case 101: shift = 243; break;
        case 102: shift = 108; break;
        case 103: shift = 254; break;
        case 104: shift = 92; break;
        case 105: shift = 174; break;
        case 106: shift = 170; break;
        case 107: shift = 251; break;
        case 108: shift = 79; break;
        case 109: shift = 107; break;
        case 110: shift = 81; break;
        case 111: shift = 109; break;
        case 112: shift = 235; break;
        case 113: shift = 128; break;
        case 114: shift = 193; break;
        case 115: shift = 228; break;
        case 116: shift = 91; break;
        case 117: shift = 58; break;
        case 118: shift = 187; break;
        case 119: shift = 198; break;
        case 120: shift = 106; break;
        case 121: shift = 61; break;
        case 122: shift = 230; break;
        case 123: shift = 48; break;
        case 124: shift = 97; break;
        case 125: shift = 66; break;
        case 126: shift = 178; break;
        case 127: shift = 124; break;
        case 128: shift = 127; break;
        case 129: shift = 221; break;
        case 130: shift = 244; break;
        case 131: shift = 223; break;
        case 132: shift = 126; break;
        case 133: shift = 16; break;
        case 134: shift = 4; break;
        case 135: shift = 70; break;
        case 136: shift = 241; break;
        case 137: shift = 72; break;
        case 138: shift = 85; break;
        case 139: shift = 5; break;
        case 140: shift = 201; break;
        case 141: shift = 168; break;
        case 142: shift = 169; break;
        case 143: shift = 245; break;
        case 144: shift = 172; break;
        case 145: shift = 0; break;
        case 146: shift = 149; break;
        case 147: shift = 182; break;
        case 148: shift = 196; break;
        case 149: shift = 52; break;
        case 150: shift = 165; break;
        case 151: shift = 80; break;
        case 152: shift = 210; break;
        case 153: shift = 38; break;
        case 154: shift = 42; break;
        case 155: shift = 231; break;
        case 156: shift = 29; break;
        case 157: shift = 115; break;
        case 158: shift = 226; break;
        case 159: shift = 27; break;
        case 160: shift = 18; break;
        case 161: shift = 135; break;
        case 162: shift = 199; break;
        case 163: shift = 103; break;
        case 164: shift = 31; break;
        case 165: shift = 214; break;
        case 166: shift = 194; break;
        case 167: shift = 59; break;
        case 168: shift = 90; break;
        case 169: shift = 200; break;
        case 170: shift = 176; break;
        case 171: shift = 250; break;
        case 172: shift = 222; break;
        case 173: shift = 144; break;
        case 174: shift = 76; break;
        case 175: shift = 211; break;
        case 176: shift = 64; break;
        case 177: shift = 17; break;
        case 178: shift = 99; break;
        case 179: shift = 175; break;
        case 180: shift = 156; break;
        case 181: shift = 229; break;
        case 182: shift = 125; break;
        case 183: shift = 249; break;
        case 184: shift = 9; break;
        case 185: shift = 155; break;
        case 186: shift = 53; break;
        case 187: shift = 136; break;
        case 188: shift = 203; break;
        case 189: shift = 232; break;
        case 190: shift = 94; break;
        case 191: shift = 139; break;
        case 192: shift = 100; break;
        case 193: shift = 71; break;
        case 194: shift = 33; break;
        case 195: shift = 209; break;
        case 196: shift = 89; break;
        case 197: shift = 218; break;
        case 198: shift = 3; break;
        case 199: shift = 192; break;
        case 200: shift = 160; break;
        case 201: shift = 98; break;
        case 202: shift = 215; break;
        case 203: shift = 44; break;
        case 204: shift = 111; break;
        case 205: shift = 216; break;
        case 206: shift = 185; break;
        case 207: shift = 236; break;
        case 208: shift = 184; break;
        case 209: shift = 207; break;
        case 210: shift = 195; break;
        case 211: shift = 237; break;
        case 212: shift = 154; break;
        case 213: shift = 248; break;
        case 214: shift = 146; break;
        case 215: shift = 151; break;
        case 216: shift = 239; break;
        case 217: shift = 164; break;
        case 218: shift = 224; break;
        case 219: shift = 102; break;
        case 220: shift = 63; break;
        case 221: shift = 11; break;
        case 222: shift = 86; break;
        case 223: shift = 22; break;
        case 224: shift = 6; break;
        case 225: shift = 217; break;
        case 226: shift = 8; break;
        case 227: shift = 7; break;
        case 228: shift = 242; break;
        case 229: shift = 212; break;
        case 230: shift = 204; break;
        case 231: shift = 62; break;
        case 232: shift = 95; break;
        case 233: shift = 69; break;
        case 234: shift = 143; break;
        case 235: shift = 50; break;
        case 236: shift = 15; break;
        case 237: shift = 21; break;
        case 238: shift = 238; break;
        case 239: shift = 163; break;
        case 240: shift = 14; break;
        case 241: shift = 190; break;
        case 242: shift = 37; break;
        case 243: shift = 68; break;
        case 244: shift = 129; break;
        case 245: shift = 56; break;
        case 246: shift = 32; break;
        case 247: shift = 122; break;
        case 248: shift = 191; break;
        case 249: shift = 181; break;
        case 250: shift = 55; break;
        case 251: shift = 104; break;
        case 252: shift = 28; break;
        case 253: shift = 77; break;
        case 254: shift = 75; break;
        default: shift = 246; break;
      }
      final int combined = charKey ^ seed;
      // Both starting keys wrap into 0 to 255. For charKey ^ seed = 0x1234 and a shift of 60, the
      // even key is 0x34 - 60 = -8, plus 256 gives 248. The odd key is 0x12 - 60 = -42, plus 256
      // gives 214.
      int evenKey = (combined & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys, so each key depends only on earlier chars of the
      // same parity.
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          // The next key is the current key rotated right by 3 within 8 bits, mixed with the char
          // just decoded. For example, 9 rotates to 33 before the XOR. Because each step needs the
          // previous output, decoding must run front to back.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // The cache receives the string only after every char is decoded, and interning lets equal
      // strings share one instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, and the unchecked cast is erased, so
    // the original throwable leaves as is. The RuntimeException return type lets callers write
    // throw rethrow(t), which tells the compiler the path ends; the method never returns.
    throw (T) thrown;
  }
}
