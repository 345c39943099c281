/*
 * A modal connection dialog built on the IDE's DialogWrapper. Its content panel sits on top, and
 * the south row holds a link that opens the HTTP proxy settings, a gray message label and an OK
 * button whose text changes with the dialog's state; the cancel button is hidden and cancel
 * requests go to onRetry. Most field reads and writes and most helper calls go through
 * ReflectionHelper, which resolves a Field or Method from a numeric id and a long key; each method
 * passes values derived from that key (XOR with a constant, or split into high bits and a char) to
 * the next call. Button and link labels come from a static string table that is unpacked at class
 * load and decoded lazily by decodeString. Most methods catch any Throwable, unwrap
 * InvocationTargetException to the target's own exception, and rethrow it unchecked through
 * rethrow.
 */
package com.intellij.ide.dialog;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import com.intellij.ide.remote.SessionData;
import com.intellij.ide.remote.api.FusEventLogger;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dialog side of a connection view. The constructor must run before anything else, setDelay hides
 * the splash and shows the window, setEnabled and showMessage update the state, and doOKAction
 * runs the confirm path.
 */
final class ConnectionDialog extends DialogWrapper implements DialogView {
  /**
   * Assigned once in the constructor, built from the RemoteTarget with this dialog passed as its
   * view.
   */
  private final ContentPanel panel;
  /**
   * The RemoteTarget passed to the constructor; the dialog keeps it for its whole life.
   */
  private final RemoteTarget listener;

  /**
   * Created empty in the constructor; showMessage sets its text and clears it when the text is
   * null.
   */
  private final JLabel messageLabel;

  private boolean pending;
  private boolean checked;

  /**
   * Eight strings with the first XOR layer already removed by the static block, indexed by the
   * slot that decodeString derives.
   */
  private static final String[] encryptedStrings;
  /**
   * Parallel cache for decodeString: a slot stays null until the first request for it, then holds
   * the interned result.
   */
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table: two segments of length-prefixed chunks, each XOR-masked with its own key
  static {
    // One slot per chunk across both segments; count grows by one per chunk read.
    String[] chunks = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk's length is preset. Each later length is read from the packed data at the
    // position just past the previous chunk.
    char chunkLength = '\f';
    // Starts at -1 because the loop increments first, so the first chunk begins at 0. Each later
    // chunk begins one character after its length character.
    int position = -1;
    int key = 21;
    boolean secondSegment = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Masks cycle with period 7 over each chunk's character index, so index 9 uses case 2.
        switch (index % 7) {
          case 0: mask = 74; break;
          case 1: mask = 49; break;
          case 2: mask = 16; break;
          case 3: mask = 127; break;
          case 4: mask = 25; break;
          case 5: mask = 87; break;
          default: mask = 3; break;
        }
        // The effective XOR value is the segment key combined with the cyclic mask; for example,
        // with key 21 and index 9 (mask 16), 21 ^ 16 = 5, so that character is XORed with 5.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      chunks[count++] = new String(chars).intern();
      // If data remains after this chunk, the character at the new position is the next chunk's
      // length, and the loop continues reading from just after it.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The end of the first segment does not end the loop; the state is reset for the second
      // segment with its own first length and key. The end of the second segment ends the loop.
      if (secondSegment) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0012';
      position = -1;
      key = 102;
      secondSegment = true;
    }
    encryptedStrings = chunks;
    // Starts all null so that each entry is decoded only on first use.
    decodedStrings = new String[8];
  }

  ConnectionDialog(long l, RemoteTarget remoteTarget) {
    // No project, allowed to act as a parent window, and modal to the whole IDE.
    super(null, true, IdeModalityType.IDE);
    try {
      // These two boolean fields are set before anything else in the constructor reads them, and
      // the OK-text branch below depends on the first.
      ReflectionHelper.field(-5234715059010594477L, l).setBoolean(this, true);
      ReflectionHelper.field(-5235041686364646111L, l).setBoolean(this, false);
      // The label is created before init(), because createSouthAdditionalPanel adds it to the
      // south row.
      this.messageLabel = new JLabel();
      ((JLabel)ReflectionHelper.field(-5235147895724002214L, l).get(this)).setForeground(JBColor.GRAY);
      this.listener = remoteTarget;
      // The key is split into its high bits and low 16 bits for the panel constructor; receivers
      // such as setEnabled rebuild it as high << 16 | low. The panel is assigned before init(),
      // because createCenterPanel, which init() calls, returns it.
      this.panel = new ContentPanel(remoteTarget, this, (l ^ 0x348BF86E73A0L) >>> 16, (char)(l ^ 0x348BF86E73A0L));
      ((ContentPanel)ReflectionHelper.field(-5234898212597303841L, l).get(this)).setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
      String string;
      // The initial OK text depends on this flag. When it is set, a static method formats a
      // decoded table string with no extra arguments. Otherwise another static method builds the
      // text from a field value of this dialog.
      if (ReflectionHelper.field(-5234715059010594477L, l).getBoolean(this)) {
        Object[] objectArray = ReflectionHelper.args((l ^ 0x3110D1D8496FL) >>> 16, (char)(l ^ 0x3110D1D8496FL), ConnectionDialog.decodeString(-1941146700 + -(char)-20219, 1941146700 + (char)-6715, (int)l), new Object[0]);
        Method method = ReflectionHelper.method(-5340310374601250621L, l);
        try {
          string = (String)method.invoke(null, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          // Unwraps the reflective wrapper so that the outer catch rethrows the exception the
          // target itself threw.
          throw invocationTargetException.getTargetException();
        }
      }
      else {
        Object[] objectArray = ReflectionHelper.args((l ^ 0x68C960796320L) >>> 16, ReflectionHelper.field(-5234969955774056051L, l).get(this), (char)(l ^ 0x68C960796320L));
        Method method = ReflectionHelper.method(-5235353613291213104L, l);
        try {
          string = (String)method.invoke(null, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      this.setOKButtonText(string);
      // The cancel action is disabled before init() and its button is hidden after it. getButton
      // only returns the button once init() has created the south panel.
      this.getCancelAction().setEnabled(false);
      this.init();
      this.getButton(this.getCancelAction()).setVisible(false);
      // Ties the panel's lifetime to the dialog's disposable, so the panel is disposed when the
      // dialog is.
      Disposer.register(this.getDisposable(), (ContentPanel)ReflectionHelper.field(-5234898212597303841L, l).get(this));
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  private JComponent createHelpLink(long l) {
    try {
      // The link text comes from a static method applied to a decoded table string. A click runs
      // openProxySettings.
      Object[] objectArray = ReflectionHelper.args((l ^ 0x52582CDB64D8L) >>> 16, (char)(l ^ 0x52582CDB64D8L), ConnectionDialog.decodeString(1900646070 - (char)-24675, -1900646070 - -(char)-21568, (int)l), new Object[0]);
      Method method = ReflectionHelper.method(-7470333465845824140L, l);
      String string;
      try {
        string = (String)method.invoke(null, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      return new ActionLink(string, this::openProxySettings);
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  ConnectionHandler resolveHandler(SessionData sessionData, long l) {
    try {
      // Reads an object field of this dialog and invokes a resolved method on it with the session
      // data and a key derived from l. The result is returned as a ConnectionHandler.
      Object target = ReflectionHelper.field(-2073203671555890756L, l).get(this);
      Object[] objectArray = ReflectionHelper.args(sessionData, l ^ 0x3EAEEECFBD86L);
      Method method = ReflectionHelper.method(-2088343408003429494L, l);
      try {
        return (ConnectionHandler)method.invoke(target, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  @Override
  @Nullable
  public JComponent getPreferredFocusedComponent() {
    try {
      // The key is fixed here because this method overrides a platform method and receives no key
      // from its caller.
      long l = 15877455451458L;
      Object target = ReflectionHelper.field(-7594036164079430630L, l).get(this);
      Object[] objectArray = ReflectionHelper.args((l ^ 0x7A09109CE210L) >>> 16, (char)(l ^ 0x7A09109CE210L));
      Method method = ReflectionHelper.method(-7592249814986844912L, l);
      JComponent jComponent;
      try {
        jComponent = (JComponent)method.invoke(target, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // When the resolved call yields no component, DialogWrapper's default focus choice applies.
      return jComponent != null ? jComponent : super.getPreferredFocusedComponent();
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    try {
      // Class.cast throws ClassCastException if the field holds something other than a
      // ContentPanel, and a null value passes through as null.
      return ContentPanel.class.cast(ReflectionHelper.field(-5799585383709381371L, 41734498200669L).get(this));
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    // Null removes DialogWrapper's outer padding, so the center panel fills the content pane edge
    // to edge.
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    JComponent jComponent = super.createSouthPanel();
    // The content pane has no border, so the button row gets the default border as its own
    // padding.
    Border border = this.createDefaultBorder();
    jComponent.setBorder(border);
    return jComponent;
  }

  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    // Called after the default actions exist, so the superclass setup is not overridden by later
    // defaults.
    this.setAutoAdjustable(false);
  }

  @Override
  @NotNull
  protected ActionListener createCancelAction() {
    // Cancel requests that DialogWrapper routes through this listener go to onRetry instead of
    // closing the dialog.
    return this::onRetry;
  }

  @Override
  public void doCancelAction(AWTEvent event) {
    try {
      long l = 44499447517296L;
      // 201: window closing
      if (event instanceof WindowEvent && event.getID() == 201) {
        // A window-closing event runs a resolved no-arg method of this dialog and returns without
        // calling super, so closing the window does not take the normal cancel path.
        Object[] objectArray = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(1410037802938126984L, l);
        try {
          method.invoke(this, objectArray);
          return;
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // Any other cancel event keeps DialogWrapper's usual behavior.
      super.doCancelAction(event);
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long l = 26297564465128L;
      // This overload never calls super. It delegates entirely to a resolved no-arg method, so the
      // dialog only closes if that method closes it.
      Object[] objectArray = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(290845543331120400L, l);
      try {
        method.invoke(this, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long l = 41254941786677L;
      // When this flag is clear, a static check on the content pane decides whether to continue.
      // If the check returns false, the method returns before the try block, so neither the
      // confirm steps nor the finally block run.
      boolean proceed = ReflectionHelper.field(-9085781288213532703L, l).getBoolean(this);
      if (!proceed) {
        Object[] objectArray = ReflectionHelper.args((l ^ 0x395641AC0797L) >>> 16, (char)(l ^ 0x395641AC0797L), this.getContentPane());
        Method method = ReflectionHelper.method(-9085345684301761108L, l);
        try {
          proceed = (Boolean)method.invoke(null, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        if (!proceed) {
          return;
        }
      }
      try {
        Object[] objectArray = ReflectionHelper.args(l ^ 0x6C979423AE57L);
        Method method = ReflectionHelper.method(-8965652804854479020L, l);
        // Obtained from a static call and used at the end of the confirm steps, after the
        // target-related calls.
        FusEventLogger logger;
        try {
          logger = (FusEventLogger)method.invoke(null, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // The flag is read again rather than reused from above. Both branches pass the same two
        // values (a field of this dialog and a static field) to different static methods, in a
        // different argument order.
        if (ReflectionHelper.field(-9085781288213532703L, l).getBoolean(this)) {
          objectArray = ReflectionHelper.args(ReflectionHelper.field(-9084891973271974081L, l).get(this),
                  ReflectionHelper.field(-9194215074089618578L, l).get(null),
                  null, l ^ 0x13D456CC4091L);
          method = ReflectionHelper.method(-9200560952175409217L, l);
          try {
            method.invoke(null, objectArray);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        else {
          objectArray = ReflectionHelper.args(l ^ 0x12A9B7E94293L,
                  ReflectionHelper.field(-9084891973271974081L, l).get(this),
                  ReflectionHelper.field(-9194215074089618578L, l).get(null));
          method = ReflectionHelper.method(-9200491751395789871L, l);
          try {
            method.invoke(null, objectArray);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        objectArray = ReflectionHelper.args(l ^ 0x4B2EBB5CE493L,
                ReflectionHelper.field(-9084891973271974081L, l).get(this));
        method = ReflectionHelper.method(-9085298598089399409L, l);
        try {
          method.invoke(null, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        objectArray = ReflectionHelper.args(l ^ 0x5D1CB4EC806CL);
        method = ReflectionHelper.method(-8966030512532146656L, l);
        try {
          method.invoke(logger, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // DialogWrapper closes the dialog with the OK exit code only after every reflective step
        // above has succeeded. An exception from any step skips it.
        super.doOKAction();
      }
      finally {
        RemoteTarget target = (RemoteTarget)ReflectionHelper.field(-9084891973271974081L, l).get(this);
        boolean bl = !ReflectionHelper.field(-9085781288213532703L, l).getBoolean(this);
        Object[] objectArray = ReflectionHelper.args(l ^ 0x466B047CB4A2L, bl);
        Method method = ReflectionHelper.method(-9102910836012082232L, l);
        try {
          method.invoke(target, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  @Override
  public void setDelay(long l) {
    try {
      // The startup splash is hidden first so that it does not cover the dialog. show() comes
      // last, after the preparatory static call with a field value and a derived key.
      SplashManagerKt.hideSplashBeforeShow(this.getWindow());
      Object[] objectArray = ReflectionHelper.args(ReflectionHelper.field(-8680814217244997293L, l).get(this), l ^ 0x49ADF1CE862DL);
      Method method = ReflectionHelper.method(-8667096812686408283L, l);
      try {
        method.invoke(null, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      this.show();
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  @Override
  public void setEnabled(boolean flag, long l, char c) {
    try {
      // Rebuilds the full key from its two halves. The char is already unsigned, so the shift pair
      // keeps just its 16 bits: for example, l = 0x12345 and c = 0x6789 give 0x123456789.
      long key = l << 16 | (long)c << 48 >>> 48;
      ReflectionHelper.field(6772554596551881717L, key).setBoolean(this, flag);
      // The second flag is only ever set to true here, never cleared, so one disabled state stays
      // recorded after the dialog is enabled again.
      if (!flag) {
        ReflectionHelper.field(6773160625641062279L, key).setBoolean(this, true);
      }
      // A method of this dialog is invoked with a key derived from the rebuilt one, after both
      // flags have been written.
      Object[] objectArray = ReflectionHelper.args(key ^ 0x760276CD33A8L);
      Method method = ReflectionHelper.method(6773063029232684544L, key);
      try {
        method.invoke(this, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  private void updateOkText(long l) {
    try {
      String string;
      // Two nested flags choose the OK label. When both are set, or when only the first is set, a
      // different decoded table string is formatted by the same resolved method. When the first is
      // clear, the text is built from a field value, as in the constructor's second branch.
      if (ReflectionHelper.field(7950124960048267357L, l).getBoolean(this)) {
        if (ReflectionHelper.field(7950946496754633775L, l).getBoolean(this)) {
          Object[] objectArray = ReflectionHelper.args((l ^ 0x3BF435359061L) >>> 16, (char)(l ^ 0x3BF435359061L), ConnectionDialog.decodeString(1755682650 + (char)-31671, 1755682650 + (char)-13534, (int)l), new Object[0]);
          Method method = ReflectionHelper.method(7849038469038010829L, l);
          try {
            string = (String)method.invoke(null, objectArray);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        else {
          Object[] objectArray = ReflectionHelper.args((l ^ 0x3BF435359061L) >>> 16, (char)(l ^ 0x3BF435359061L), ConnectionDialog.decodeString(1755682650 + (char)-31672, -1755682650 - 27621, (int)l), new Object[0]);
          Method method = ReflectionHelper.method(7849038469038010829L, l);
          try {
            string = (String)method.invoke(null, objectArray);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
      }
      else {
        Object[] objectArray = ReflectionHelper.args((l ^ 0x622D8494BA2EL) >>> 16, ReflectionHelper.field(7951013244130517123L, l).get(this), (char)(l ^ 0x622D8494BA2EL));
        Method method = ReflectionHelper.method(7950616153969522654L, l);
        try {
          string = (String)method.invoke(null, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      this.setOKButtonText(string);
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  @Override
  public void showMessage(@Nullable long l, @Nullable String string, char c) {
    try {
      // The key is rebuilt the same way as in setEnabled and selects the label field to update.
      long key = l << 16 | (long)c << 48 >>> 48;
      JLabel jLabel = (JLabel)ReflectionHelper.field(-2986939250470496881L, key).get(this);
      // A null message clears the label instead of passing null to setText.
      jLabel.setText(string == null ? "" : string);
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  @Override
  public JButton getButton() {
    // Returns the OK button, which exists only after init(); it is null when called earlier.
    return this.getButton(this.getOKAction());
  }

  @NotNull
  protected JPanel createSouthAdditionalPanel() {
    try {
      long l = 6423755752862L;
      // Items appear left to right: the component returned by the resolved call, a fixed 20-pixel
      // gap, then the message label.
      JPanel jPanel = new JPanel(new FlowLayout());
      Object[] objectArray = ReflectionHelper.args(l ^ 0x1F77D4E69CAEL);
      Method method = ReflectionHelper.method(467916838798673420L, l);
      JComponent jComponent;
      try {
        jComponent = (JComponent)method.invoke(this, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      jPanel.add(jComponent);
      jPanel.add(Box.createHorizontalStrut(20));
      jPanel.add((JLabel)ReflectionHelper.field(450492483841361219L, l).get(this));
      return jPanel;
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  /**
   * Target of the cancel listener. It delegates to a resolved no-arg method of this dialog and
   * does not close the dialog itself.
   */
  private void onRetry(ActionEvent actionEvent) {
    try {
      long l = 111818310320629L;
      Object[] objectArray = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(-9073565624850562291L, l);
      try {
        method.invoke(this, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  private void openProxySettings(ActionEvent actionEvent) {
    try {
      long l = 43264187010341L;
      Object[] objectArray = ReflectionHelper.args(l ^ 0x6E4BC47AA147L);
      Method method = ReflectionHelper.method(-8321639895039539132L, l);
      Object object;
      try {
        // A static call returns an object, and a resolved method is then invoked on it with a
        // static field value. Both steps run before the proxy settings dialog opens.
        object = method.invoke(null, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      objectArray = ReflectionHelper.args(l ^ 0x40BC2DDA02BDL, ReflectionHelper.field(-8108849024993215362L, l).get(null));
      method = ReflectionHelper.method(-8177186605775216181L, l);
      try {
        method.invoke(object, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Opens the IDE's HTTP proxy settings, with the content panel as the parent component.
      HttpConfigurable.editConfigurable(this.getContentPanel());
    }
    catch (Throwable throwable) {
      throw ConnectionDialog.rethrow(throwable);
    }
  }

  // Decrypts an entry of the string table on first use and caches it
  private static String decodeString(int id, int seed, int key) {
    // Only the low 16 bits of the mix of id, key and the constant pick the slot, so the same id
    // decodes to a different slot under a different key.
    int index = (id ^ key ^ 0x7628) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The first encrypted character's low byte picks the shift from this fixed substitution
      // table; any value not listed falls to the default.
      switch (chars[0] & 0xff) {
        case 0: shift = 64; break;
        case 1: shift = 179; break;
        case 2: shift = 231; break;
        case 3: shift = 53; break;
        case 4: shift = 44; break;
        case 5: shift = 94; break;
        case 6: shift = 88; break;
        case 7: shift = 255; break;
        case 8: shift = 83; break;
        case 9: shift = 51; break;
        case 10: shift = 138; break;
        case 11: shift = 140; break;
        case 12: shift = 67; break;
        case 13: shift = 126; break;
        case 14: shift = 133; break;
        case 15: shift = 43; break;
        case 16: shift = 129; break;
        case 17: shift = 33; break;
        case 18: shift = 253; break;
        case 19: shift = 16; break;
        case 20: shift = 235; break;
        case 21: shift = 180; break;
        case 22: shift = 224; break;
        case 23: shift = 197; break;
        case 24: shift = 18; break;
        case 25: shift = 163; break;
        case 26: shift = 152; break;
        case 27: shift = 149; break;
        case 28: shift = 111; break;
        case 29: shift = 247; break;
        case 30: shift = 241; break;
        case 31: shift = 102; break;
        case 32: shift = 185; break;
        case 33: shift = 104; break;
        case 34: shift = 60; break;
        case 35: shift = 148; break;
        case 36: shift = 186; break;
        case 37: shift = 172; break;
        case 38: shift = 128; break;
        case 39: shift = 91; break;
        case 40: shift = 70; break;
        case 41: shift = 21; break;
        case 42: shift = 237; break;
        case 43: shift = 150; break;
        case 44: shift = 189; break;
        case 45: shift = 232; break;
        case 46: shift = 40; break;
        case 47: shift = 171; break;
        case 48: shift = 243; break;
        case 49: shift = 151; break;
        case 50: shift = 10; break;
        case 51: shift = 144; break;
        case 52: shift = 196; break;
        case 53: shift = 145; break;
        case 54: shift = 103; break;
        case 55: shift = 41; break;
        case 56: shift = 116; break;
        case 57: shift = 71; break;
        case 58: shift = 98; break;
        case 59: shift = 17; break;
        case 60: shift = 54; break;
        case 61: shift = 146; break;
        case 62: shift = 215; break;
        case 63: shift = 212; break;
        case 64: shift = 164; break;
        case 65: shift = 162; break;
        case 66: shift = 107; break;
        case 67: shift = 48; break;
        case 68: shift = 8; break;
        case 69: shift = 105; break;
        case 70: shift = 183; break;
        case 71: shift = 161; break;
        case 72: shift = 205; break;
        case 73: shift = 209; break;
        case 74: shift = 52; break;
        case 75: shift = 118; break;
        case 76: shift = 106; break;
        case 77: shift = 188; break;
        case 78: shift = 249; break;
        case 79: shift = 154; break;
        case 80: shift = 55; break;
        case 81: shift = 99; break;
        case 82: shift = 245; break;
        case 83: shift = 242; break;
        case 84: shift = 13; break;
        case 85: shift = 1; break;
        case 86: shift = 39; break;
        case 87: shift = 14; break;
        case 88: shift = 198; break;
        case 89: shift = 0; break;
        case 90: shift = 239; break;
        case 91: shift = 89; break;
        case 92: shift = 160; break;
        case 93: shift = 187; break;
        case 94: shift = 109; break;
        case 95: shift = 219; break;
        case 96: shift = 213; break;
        case 97: shift = 228; break;
        case 98: shift = 244; break;
        case 99: shift = 201; break;
        case 100: shift = 7; break;
        case 101: shift = 79; break;
        case 102: shift = 246; break;
        case 103: shift = 182; break;
        case 104: shift = 230; break;
        case 105: shift = 167; break;
        case 106: shift = 112; break;
        case 107: shift = 214; break;
        case 108: shift = 248; break;
        case 109: shift = 166; break;
        case 110: shift = 59; break;
        case 111: shift = 65; break;
        case 112: shift = 252; break;
        case 113: shift = 72; break;
        case 114: shift = 75; break;
        case 115: shift = 125; break;
        case 116: shift = 114; break;
        case 117: shift = 38; break;
        case 118: shift = 11; break;
        case 119: shift = 136; break;
        case 120: shift = 236; break;
        case 121: shift = 117; break;
        case 122: shift = 208; break;
        case 123: shift = 193; break;
        case 124: shift = 199; break;
        case 125: shift = 202; break;
        case 126: shift = 178; break;
        case 127: shift = 147; break;
        case 128: shift = 211; break;
        case 129: shift = 175; break;
        case 130: shift = 204; break;
        case 131: shift = 229; break;
        case 132: shift = 141; break;
        case 133: shift = 194; break;
        case 134: shift = 49; break;
        case 135: shift = 68; break;
        case 136: shift = 221; break;
        case 137: shift = 63; break;
        case 138: shift = 9; break;
        case 139: shift = 234; break;
        case 140: shift = 223; break;
        case 141: shift = 195; break;
        case 142: shift = 168; break;
        case 143: shift = 132; break;
        case 144: shift = 206; break;
        case 145: shift = 156; break;
        case 146: shift = 203; break;
        case 147: shift = 35; break;
        case 148: shift = 217; break;
        case 149: shift = 137; break;
        case 150: shift = 227; break;
        case 151: shift = 218; break;
        case 152: shift = 78; break;
        case 153: shift = 87; break;
        case 154: shift = 85; break;
        case 155: shift = 30; break;
        case 156: shift = 80; break;
        case 157: shift = 97; break;
        case 158: shift = 42; break;
        case 159: shift = 158; break;
        case 160: shift = 57; break;
        case 161: shift = 93; break;
        case 162: shift = 56; break;
        case 163: shift = 108; break;
        case 164: shift = 121; break;
        case 165: shift = 62; break;
        case 166: shift = 6; break;
        case 167: shift = 191; break;
        case 168: shift = 200; break;
        case 169: shift = 130; break;
        case 170: shift = 210; break;
        case 171: shift = 135; break;
        case 172: shift = 82; break;
        case 173: shift = 3; break;
        case 174: shift = 15; break;
        case 175: shift = 192; break;
        case 176: shift = 73; break;
        case 177: shift = 143; break;
        case 178: shift = 238; break;
        case 179: shift = 207; break;
        case 180: shift = 69; break;
        case 181: shift = 86; break;
        case 182: shift = 177; break;
        case 183: shift = 220; break;
        case 184: shift = 131; break;
        case 185: shift = 58; break;
        case 186: shift = 81; break;
        case 187: shift = 28; break;
        case 188: shift = 90; break;
        case 189: shift = 170; break;
        case 190: shift = 240; break;
        case 191: shift = 24; break;
        case 192: shift = 181; break;
        case 193: shift = 32; break;
        case 194: shift = 46; break;
        case 195: shift = 139; break;
        case 196: shift = 84; break;
        case 197: shift = 127; break;
        case 198: shift = 2; break;
        case 199: shift = 92; break;
        case 200: shift = 23; break;
        case 201: shift = 233; break;
        case 202: shift = 37; break;
        case 203: shift = 159; break;
        case 204: shift = 226; break;
        case 205: shift = 34; break;
        case 206: shift = 216; break;
        case 207: shift = 66; break;
        case 208: shift = 47; break;
        case 209: shift = 190; break;
        case 210: shift = 12; break;
        case 211: shift = 25; break;
        case 212: shift = 123; break;
        case 213: shift = 173; break;
        case 214: shift = 122; break;
        case 215: shift = 225; break;
        case 216: shift = 74; break;
        case 217: shift = 50; break;
        case 218: shift = 157; break;
        case 219: shift = 29; break;
        case 220: shift = 119; break;
        case 221: shift = 124; break;
        case 222: shift = 61; break;
        case 223: shift = 19; break;
        case 224: shift = 95; break;
        case 225: shift = 20; break;
        case 226: shift = 4; break;
        case 227: shift = 101; break;
        case 228: shift = 100; break;
        case 229: shift = 115; break;
        case 230: shift = 31; break;
        case 231: shift = 36; break;
        case 232: shift = 113; break;
        case 233: shift = 96; break;
        case 234: shift = 76; break;
        case 235: shift = 120; break;
        case 236: shift = 155; break;
        case 237: shift = 176; break;
        case 238: shift = 174; break;
        case 239: shift = 134; break;
        case 240: shift = 184; break;
        case 241: shift = 165; break;
        case 242: shift = 251; break;
        case 243: shift = 45; break;
        case 244: shift = 110; break;
        case 245: shift = 27; break;
        case 246: shift = 222; break;
        case 247: shift = 26; break;
        case 248: shift = 5; break;
        case 249: shift = 22; break;
        case 250: shift = 169; break;
        case 251: shift = 142; break;
        case 252: shift = 254; break;
        case 253: shift = 153; break;
        case 254: shift = 250; break;
        default: shift = 77; break;
      }
      int mixed = seed ^ key;
      // Even positions start from the low byte of seed ^ key, minus the shift, wrapped into
      // 0..255; for example, a low byte of 16 with shift 40 gives 16 - 40 + 256 = 232.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Odd positions start the same way from the second byte.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char)(c ^ evenKey);
          // After each character, that position's key is rotated right by 3 within 8 bits and
          // XORed with the decoded character; for example, 1 becomes 32 before the XOR. Each
          // result feeds the next character of the same parity, so characters must be decoded in
          // order.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // The interned result is cached, so later calls with the same slot return it without
      // decoding again.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows checked exceptions from reflective calls without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, so a checked Throwable passes through
    // undeclared. Callers write throw rethrow(...) because the method never returns normally,
    // which satisfies the compiler's checks for a return value.
    throw (T)thrown;
  }
}
