package com.intellij.ide.collab.ui;

import com.intellij.account.assets.AssetFile;
import com.intellij.ide.collab.LicenseClient;
import com.intellij.ide.collab.SessionData;
import com.intellij.ide.dialog.Controller;
import com.intellij.ide.remote.session2.ConditionProvider;
import com.intellij.ide.remote.session2.SessionController;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members of other classes are reached through ReflectionHelper by numeric keys.
class CodeWithMePanel extends AbstractSharingPanel<SessionController> {
  @NotNull
  private final Controller host;
  @NotNull
  private final LicenseClient session;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the masked string table in two parts.
  static {
    String[] table = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\r';
    int position = -1;
    int seed = 70;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 54;
            break;
          case 1:
            salt = 89;
            break;
          case 2:
            salt = 13;
            break;
          case 3:
            salt = 57;
            break;
          case 4:
            salt = 42;
            break;
          case 5:
            salt = 105;
            break;
          default:
            salt = 97;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ salt));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0006';
      position = -1;
      seed = 77;
      lastPart = true;
    }
    encodedStrings = table;
    decodedStrings = new String[11];
  }

  CodeWithMePanel(
    @NotNull SessionController sessionController,
    @NotNull Controller host,
    long key
  ) {
    super(key ^ 0x6acc66829765L, sessionController);
    if (sessionController == null) {
      failWithArgument(0);
    }

    if (host == null) {
      failWithArgument(1);
    }

    try {
      this.host = host;
      Object[] providerArguments = ReflectionHelper.args(key ^ 0x48f33af17d87L);
      Method providerGetter = ReflectionHelper.method(4479915139716410353L, key);
      Object provider;
      try {
        provider = providerGetter.invoke(null, providerArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clientArguments = ReflectionHelper.args(key ^ 0x387fbdf65fb3L);
      Method clientGetter = ReflectionHelper.method(4529256071911359501L, key);
      LicenseClient client;
      try {
        client = (LicenseClient) clientGetter.invoke(provider, clientArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      session = client;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      long panelSeed = key ^ 0x5724e7220efdL;
      long panelKey = panelSeed >>> 16;
      int panelChar = (int) (panelSeed << 48 >>> 48);
      long listenerKey = key ^ 0x361a490f97d3L;
      Object[] panelArguments = ReflectionHelper.args(panelKey, (char) panelChar);
      Method panelFactory = ReflectionHelper.method(7406296981857873009L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // One listener per watched key; each hands the panel back to this class.
      SessionController sessionController = (SessionController) ReflectionHelper.field(7406757089590809380L, key).get(this);
      Object[] conditionListenerArguments = ReflectionHelper.args(ReflectionHelper.field(7367298560302661895L, key).get(null),
        (Consumer<ConditionProvider>) conditionProvider -> {
          try {
            long rebuildKey = 105654593822163L;
            Object[] rebuildArguments = ReflectionHelper.args(rebuildKey ^ 0x650e65dc9848L, panel);
            Method rebuild = ReflectionHelper.method(-7048931594458627876L, rebuildKey);
            try {
              rebuild.invoke(this, rebuildArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, listenerKey);
      Method addConditionListener = ReflectionHelper.method(7364886696624939621L, key);
      try {
        addConditionListener.invoke(sessionController, conditionListenerArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      SessionController sessionController1 = (SessionController) ReflectionHelper.field(7406757089590809380L, key).get(this);
      Object[] dataListenerArguments = ReflectionHelper.args(ReflectionHelper.field(7362177222864014973L, key).get(null),
        (Consumer<SessionData>) sessionData -> {
          try {
            long rebuildKey = 62041437415991L;
            Object[] rebuildArguments = ReflectionHelper.args(rebuildKey ^ 0x3d74e082afacL, panel);
            Method rebuild = ReflectionHelper.method(-6212308362817030344L, rebuildKey);
            try {
              rebuild.invoke(this, rebuildArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, listenerKey);
      Method addDataListener = ReflectionHelper.method(7364886696624939621L, key);
      try {
        addDataListener.invoke(sessionController1, dataListenerArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      SessionController sessionController2 = (SessionController) ReflectionHelper.field(7406757089590809380L, key).get(this);
      Object[] updateListenerArguments = ReflectionHelper.args(ReflectionHelper.field(7473595465782199832L, key).get(null),
        (Consumer<Boolean>) updateRunning -> {
          try {
            long rebuildKey = 29787136217397L;
            Object[] rebuildArguments = ReflectionHelper.args(rebuildKey ^ 0x1e0e9ef854aeL, panel);
            Method rebuild = ReflectionHelper.method(5965951257077140538L, rebuildKey);
            try {
              rebuild.invoke(this, rebuildArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, listenerKey);
      Method addUpdateListener = ReflectionHelper.method(7364886696624939621L, key);
      try {
        addUpdateListener.invoke(sessionController2, updateListenerArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (key > 0L && panel == null) {
        Object[] reportArguments = ReflectionHelper.args(2);
        Method report = ReflectionHelper.method(7471136667818861500L, key);
        try {
          report.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void populatePanel(long key, @NotNull JPanel panel) {
    try {
      long propertyKey = key ^ 0x149496eae42aL;
      long assetKey = key ^ 0x5e433e57078fL;
      long builderSeed = key ^ 0x3f3428756a4L;
      long builderKey = builderSeed >>> 16;
      int builderChar = (int) (builderSeed << 48 >>> 48);
      long dataKey = key ^ 0x246618e7b0bL;
      long fontKey = key ^ 0x288662905e58L;
      long styleSeed = key ^ 0xfc86a747acbL;
      long styleKey = styleSeed >>> 16;
      int styleChar = (int) (styleSeed << 48 >>> 48);
      long prepareKey = key ^ 0x451683bb4703L;
      long componentKey = key ^ 0x4e14db46b6e9L;
      long runningTextKey = key ^ 0x16bb713d82e9L;
      long buttonSeed = key ^ 0x41e8acf09a54L;
      long buttonKey = buttonSeed >>> 16;
      int buttonChar = (int) (buttonSeed << 48 >>> 48);
      long stopTextKey = key ^ 0x1cce3ed431fcL;
      // With the flow guard set, the checks below are skipped.
      int[] flags = FlowGuard.state();

      Object conditionObject = panel;
      if (flags == null) {
        if (conditionObject == null) {
          Object[] reportArguments = ReflectionHelper.args(3);
          Method report = ReflectionHelper.method(461483073105904245L, key);
          try {
            report.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        SessionController sessionController = (SessionController) ReflectionHelper.field(505349886317884141L, key).get(this);
        Object[] conditionArguments = ReflectionHelper.args(ReflectionHelper.field(573272572494225614L, key).get(null), propertyKey);
        Method conditionGetter = ReflectionHelper.method(576367003510355021L, key);
        try {
          conditionObject = conditionGetter.invoke(sessionController, conditionArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ConditionProvider conditionProvider = (ConditionProvider) conditionObject;

      SessionController sessionController1 = (SessionController) ReflectionHelper.field(505349886317884141L, key).get(this);
      Object[] dataArguments = ReflectionHelper.args(ReflectionHelper.field(568296271763238836L, key).get(null), propertyKey);
      Method dataGetter = ReflectionHelper.method(576367003510355021L, key);
      SessionData lastData;
      try {
        lastData = (SessionData) dataGetter.invoke(sessionController1, dataArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      SessionController sessionController2 = (SessionController) ReflectionHelper.field(505349886317884141L, key).get(this);
      Object[] updateArguments = ReflectionHelper.args(ReflectionHelper.field(468022678436145105L, key).get(null), propertyKey);
      Method updateGetter = ReflectionHelper.method(576367003510355021L, key);
      Boolean isUpdateRunning;
      try {
        isUpdateRunning = (Boolean) updateGetter.invoke(sessionController2, updateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] assetArguments = ReflectionHelper.args(assetKey);
      Method assetGetter = ReflectionHelper.method(573335860101408044L, key);
      AssetFile currentAsset;
      try {
        currentAsset = (AssetFile) assetGetter.invoke(conditionProvider, assetArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (flags == null) {
        if (currentAsset == null) {
          return;
        }
        panel.removeAll();
      }

      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      ControlsBuilder controlsBuilder = new ControlsBuilder(builderKey, (char) builderChar,
        (Controller) ReflectionHelper.field(461570760844730614L, key).get(this));

      Object[] withDataArguments = ReflectionHelper.args(dataKey, lastData);
      Method withDataMethod = ReflectionHelper.method(475921512609445669L, key);
      Object withData;
      try {
        withData = withDataMethod.invoke(controlsBuilder, withDataArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] withFontArguments = ReflectionHelper.args(JBFont.regular().biggerOn(7.0F), fontKey);
      Method withFontMethod = ReflectionHelper.method(461094860110886661L, key);
      Object withFont;
      try {
        withFont = withFontMethod.invoke(withData, withFontArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] withStyleArguments = ReflectionHelper.args(styleKey, (char) styleChar);
      Method withStyleMethod = ReflectionHelper.method(461145209916673822L, key);
      Object withStyle;
      try {
        withStyle = withStyleMethod.invoke(withFont, withStyleArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] prepareArguments = ReflectionHelper.args(prepareKey);
      Method prepareMethod = ReflectionHelper.method(461221563622772826L, key);
      Object prepared;
      try {
        prepared = prepareMethod.invoke(withStyle, prepareArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] componentArguments = ReflectionHelper.args(currentAsset, componentKey, true);
      Method componentMethod = ReflectionHelper.method(475884652831918517L, key);
      JComponent spaceComponent;
      try {
        spaceComponent = (JComponent) componentMethod.invoke(prepared, componentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      horizontalGroup.addComponent(spaceComponent);
      verticalGroup.addComponent(spaceComponent).addGap(JBUI.scale(18));
      if (flags != null) {
        return;
      }
      if (isUpdateRunning) {
        Object runningTextSource = ReflectionHelper.field(459563173053331624L, key).get(this);
        Object[] runningTextArguments = ReflectionHelper.args(runningTextKey, lastData);
        Method runningTextGetter = ReflectionHelper.method(322327676588630780L, key);
        Object runningText;
        try {
          runningText = runningTextGetter.invoke(runningTextSource, runningTextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] runningButtonArguments = ReflectionHelper.args(buttonKey, runningText, (char) buttonChar);
        Method runningButtonFactory = ReflectionHelper.method(479279944775179117L, key);
        JButton runningButton;
        try {
          runningButton = (JButton) runningButtonFactory.invoke(this, runningButtonArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        runningButton.addActionListener(event -> {
          try {
            long actionKey = 59977839238418L;
            SessionController controller = (SessionController) ReflectionHelper.field(6884436605908265572L, actionKey).get(this);
            Object[] actionArguments = ReflectionHelper.args(actionKey ^ 0x7f9201478e4L);
            Method action = ReflectionHelper.method(6840898551416028513L, actionKey);
            try {
              action.invoke(controller, actionArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });

        Object stopTextSource = ReflectionHelper.field(459563173053331624L, key).get(this);
        Object[] stopTextArguments = ReflectionHelper.args(stopTextKey, lastData);
        Method stopTextGetter = ReflectionHelper.method(322447334845757068L, key);
        Object stopText;
        try {
          stopText = stopTextGetter.invoke(stopTextSource, stopTextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] stopButtonArguments = ReflectionHelper.args(buttonKey, stopText, (char) buttonChar);
        Method stopButtonFactory = ReflectionHelper.method(479279944775179117L, key);
        JButton stopButton;
        try {
          stopButton = (JButton) stopButtonFactory.invoke(this, stopButtonArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        stopButton.addActionListener(event -> {
          try {
            long actionKey = 6873008501110L;
            Object[] actionArguments = ReflectionHelper.args(actionKey ^ 0x7b4dfbe95874L, lastData);
            Method action = ReflectionHelper.method(-970496907214638144L, actionKey);
            try {
              action.invoke(this, actionArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(runningButton).addGap(JBUI.scale(16)).addComponent(stopButton));
        verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(runningButton).addComponent(stopButton));
      }

      panel.revalidate();
      panel.repaint();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void confirmAndStop(long key, @Nullable SessionData lastData) {
    try {
      long nameKey = key ^ 0x6c80976d48b3L;
      long yesKey = key ^ 0x78c45ff20a07L;
      long noKey = key ^ 0x2138e9bd82f9L;
      long titleKey = key ^ 0x57e30395d94L;
      long messageKey = key ^ 0x78adfb4e634fL;
      long defaultYesKey = key ^ 0x64da3f539d65L;
      long defaultNoSeed = key ^ 0x35f5994054eaL;
      long defaultNoKey = defaultNoSeed >>> 16;
      int defaultNoChar = (int) (defaultNoSeed << 48 >>> 48);
      long stopKey = key ^ 0x10281b46abecL;

      SessionController sessionController = (SessionController) ReflectionHelper.field(-6081507530448216460L, key).get(this);
      Object[] nameArguments = ReflectionHelper.args(ReflectionHelper.field(-6081046647849912634L, key).get(null), nameKey);
      Method nameGetter = ReflectionHelper.method(-6095953424825050924L, key);
      String userName;
      try {
        userName = (String) nameGetter.invoke(sessionController, nameArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With the flow guard set, the default texts are not looked up.
      int[] flags = FlowGuard.state();

      Object yesTextSource = ReflectionHelper.field(-6126643367205514191L, key).get(this);
      Object[] yesArguments = ReflectionHelper.args(lastData, yesKey);
      Method yesGetter = ReflectionHelper.method(-6126702871680359864L, key);
      String yesText;
      try {
        yesText = (String) yesGetter.invoke(yesTextSource, yesArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object noTextSource = ReflectionHelper.field(-6126643367205514191L, key).get(this);
      Object[] noArguments = ReflectionHelper.args(lastData, noKey);
      Method noGetter = ReflectionHelper.method(-6125376767080339231L, key);
      String noText;
      try {
        noText = (String) noGetter.invoke(noTextSource, noArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object titleSource = ReflectionHelper.field(-6126643367205514191L, key).get(this);
      Object[] titleArguments = ReflectionHelper.args(lastData, titleKey);
      Method titleGetter = ReflectionHelper.method(-6277854383540961772L, key);
      String title;
      try {
        title = (String) titleGetter.invoke(titleSource, titleArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object messageSource = ReflectionHelper.field(-6126643367205514191L, key).get(this);
      Object[] messageArguments = ReflectionHelper.args(lastData, userName, messageKey);
      Method messageGetter = ReflectionHelper.method(-6277625497322886239L, key);
      String message;
      try {
        message = (String) messageGetter.invoke(messageSource, messageArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      MessageDialogBuilder.YesNo builder = MessageDialogBuilder.yesNo(title, message);
      if (flags == null && yesText == null) {
        Object defaultYesSource = ReflectionHelper.field(-6126643367205514191L, key).get(this);
        Object[] defaultYesArguments = ReflectionHelper.args(defaultYesKey, lastData);
        Method defaultYesGetter = ReflectionHelper.method(-6277762585453979115L, key);
        try {
          yesText = (String) defaultYesGetter.invoke(defaultYesSource, defaultYesArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      builder = builder.yesText(yesText);
      if (flags == null && noText == null) {
        Object[] defaultNoArguments = ReflectionHelper.args(defaultNoKey, (char) defaultNoChar,
          decodeString(-992724180 + -(char) -28080, 992724180 + 16659, (int) key), new Object[0]);
        Method defaultNoGetter = ReflectionHelper.method(-6312238086657460922L, key);
        try {
          noText = (String) defaultNoGetter.invoke(null, defaultNoArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      builder = builder.noText(noText);
      if (key > 0L && builder.ask(this)) {
        SessionController stoppingController = (SessionController) ReflectionHelper.field(-6081507530448216460L, key).get(this);
        Object[] stopArguments = ReflectionHelper.args(stopKey);
        Method stop = ReflectionHelper.method(-6125448342242202781L, key);
        try {
          stop.invoke(stoppingController, stopArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

    private static void failWithArgument(int id) {
        long key = 76888870998966L;
        int[] flags = FlowGuard.state();
        String message;
        switch (id) {
            case 2:
                message = decodeString(366471720 - 6078, -366471720 - 2110, (int) key);
                break;
            default:
                message = decodeString(366471720 - 6079, -366471720 - -25073, (int) key);
                break;
        }

        int size;
        if (flags != null) {
            size = id;
        } else if (id == 2) {
            size = 2;
        } else {
            size = 3;
        }
        Object[] arguments = new Object[size];

        if (flags == null) {
            switch (id) {
                case 1:
                    arguments[0] = decodeString(366471720 - 6076, 366471720 - 17199, (int) key);
                    break;
                case 2:
                    arguments[0] = decodeString(366471720 - 6075, 366471720 + 260, (int) key);
                    break;
                case 3:
                    arguments[0] = decodeString(366471720 - 6074, 366471720 + 27, (int) key);
                    break;
                default:
                    arguments[0] = decodeString(366471720 - 6077, 366471720 + 1558, (int) key);
                    break;
            }
        }

        // With the flow guard set, the later cases run as well.
        switch (id) {
            default:
                arguments[1] = decodeString(366471720 - 6073, 366471720 - 22413, (int) key);
                if (flags == null) {
                    break;
                }
            case 2:
                arguments[1] = decodeString(366471720 - 6088, 366471720 - 12522, (int) key);
        }

        switch (id) {
            default:
                arguments[2] = decodeString(366471720 - 6087, 366471720 - 4918, (int) key);
                if (flags == null) {
                    break;
                }
            case 2:
                if (flags == null) {
                    break;
                }
            case 3:
                arguments[2] = decodeString(366471720 - 6086, -366471720 - 3545, (int) key);
        }

        message = String.format(message, arguments);

        switch (id) {
            case 2:
                throw new IllegalStateException(message);
            default:
                throw new IllegalArgumentException(message);
        }
    }

    // Unmasks one entry of the string table on first use and caches it.
    private static String decodeString(final int slotCode, final int maskCode, final int id) {
        final int slot = (slotCode ^ id ^ 0x1de) & 0xffff;
        if (decodedStrings[slot] == null) {
            final char[] chars = encodedStrings[slot].toCharArray();
            final int length;
            switch (chars[0] & 0xff) {
                case 0: {
                    length = 157;
                    break;
                }
                case 1: {
                    length = 105;
                    break;
                }
                case 2: {
                    length = 118;
                    break;
                }
                case 3: {
                    length = 38;
                    break;
                }
                case 4: {
                    length = 243;
                    break;
                }
                case 5: {
                    length = 141;
                    break;
                }
                case 6: {
                    length = 129;
                    break;
                }
                case 7: {
                    length = 109;
                    break;
                }
                case 8: {
                    length = 82;
                    break;
                }
                case 9: {
                    length = 25;
                    break;
                }
                case 10: {
                    length = 166;
                    break;
                }
                case 11: {
                    length = 231;
                    break;
                }
                case 12: {
                    length = 237;
                    break;
                }
                case 13: {
                    length = 238;
                    break;
                }
                case 14: {
                    length = 150;
                    break;
                }
                case 15: {
                    length = 171;
                    break;
                }
                case 16: {
                    length = 131;
                    break;
                }
                case 17: {
                    length = 182;
                    break;
                }
                case 18: {
                    length = 234;
                    break;
                }
                case 19: {
                    length = 86;
                    break;
                }
                case 20: {
                    length = 216;
                    break;
                }
                case 21: {
                    length = 63;
                    break;
                }
                case 22: {
                    length = 46;
                    break;
                }
                case 23: {
                    length = 0;
                    break;
                }
                case 24: {
                    length = 119;
                    break;
                }
                case 25: {
                    length = 88;
                    break;
                }
                case 26: {
                    length = 7;
                    break;
                }
                case 27: {
                    length = 127;
                    break;
                }
                case 28: {
                    length = 68;
                    break;
                }
                case 29: {
                    length = 211;
                    break;
                }
                case 30: {
                    length = 114;
                    break;
                }
                case 31: {
                    length = 64;
                    break;
                }
                case 32: {
                    length = 112;
                    break;
                }
                case 33: {
                    length = 22;
                    break;
                }
                case 34: {
                    length = 11;
                    break;
                }
                case 35: {
                    length = 248;
                    break;
                }
                case 36: {
                    length = 183;
                    break;
                }
                case 37: {
                    length = 42;
                    break;
                }
                case 38: {
                    length = 48;
                    break;
                }
                case 39: {
                    length = 58;
                    break;
                }
                case 40: {
                    length = 76;
                    break;
                }
                case 41: {
                    length = 24;
                    break;
                }
                case 42: {
                    length = 225;
                    break;
                }
                case 43: {
                    length = 6;
                    break;
                }
                case 44: {
                    length = 18;
                    break;
                }
                case 45: {
                    length = 242;
                    break;
                }
                case 46: {
                    length = 159;
                    break;
                }
                case 47: {
                    length = 253;
                    break;
                }
                case 48: {
                    length = 73;
                    break;
                }
                case 49: {
                    length = 240;
                    break;
                }
                case 50: {
                    length = 40;
                    break;
                }
                case 51: {
                    length = 85;
                    break;
                }
                case 52: {
                    length = 151;
                    break;
                }
                case 53: {
                    length = 135;
                    break;
                }
                case 54: {
                    length = 52;
                    break;
                }
                case 55: {
                    length = 142;
                    break;
                }
                case 56: {
                    length = 71;
                    break;
                }
                case 57: {
                    length = 96;
                    break;
                }
                case 58: {
                    length = 149;
                    break;
                }
                case 59: {
                    length = 14;
                    break;
                }
                case 60: {
                    length = 12;
                    break;
                }
                case 61: {
                    length = 193;
                    break;
                }
                case 62: {
                    length = 44;
                    break;
                }
                case 63: {
                    length = 207;
                    break;
                }
                case 64: {
                    length = 79;
                    break;
                }
                case 65: {
                    length = 43;
                    break;
                }
                case 66: {
                    length = 37;
                    break;
                }
                case 67: {
                    length = 190;
                    break;
                }
                case 68: {
                    length = 252;
                    break;
                }
                case 69: {
                    length = 121;
                    break;
                }
                case 70: {
                    length = 13;
                    break;
                }
                case 71: {
                    length = 19;
                    break;
                }
                case 72: {
                    length = 70;
                    break;
                }
                case 73: {
                    length = 3;
                    break;
                }
                case 74: {
                    length = 255;
                    break;
                }
                case 75: {
                    length = 87;
                    break;
                }
                case 76: {
                    length = 16;
                    break;
                }
                case 77: {
                    length = 115;
                    break;
                }
                case 78: {
                    length = 78;
                    break;
                }
                case 79: {
                    length = 228;
                    break;
                }
                case 80: {
                    length = 93;
                    break;
                }
                case 81: {
                    length = 223;
                    break;
                }
                case 82: {
                    length = 215;
                    break;
                }
                case 83: {
                    length = 113;
                    break;
                }
                case 84: {
                    length = 229;
                    break;
                }
                case 85: {
                    length = 197;
                    break;
                }
                case 86: {
                    length = 69;
                    break;
                }
                case 87: {
                    length = 100;
                    break;
                }
                case 88: {
                    length = 181;
                    break;
                }
                case 89: {
                    length = 152;
                    break;
                }
                case 90: {
                    length = 160;
                    break;
                }
                case 91: {
                    length = 84;
                    break;
                }
                case 92: {
                    length = 26;
                    break;
                }
                case 93: {
                    length = 147;
                    break;
                }
                case 94: {
                    length = 128;
                    break;
                }
                case 95: {
                    length = 65;
                    break;
                }
                case 96: {
                    length = 31;
                    break;
                }
                case 97: {
                    length = 123;
                    break;
                }
                case 98: {
                    length = 95;
                    break;
                }
                case 99: {
                    length = 218;
                    break;
                }
                case 100: {
                    length = 191;
                    break;
                }
                case 101: {
                    length = 97;
                    break;
                }
                case 102: {
                    length = 101;
                    break;
                }
                case 103: {
                    length = 74;
                    break;
                }
                case 104: {
                    length = 47;
                    break;
                }
                case 105: {
                    length = 132;
                    break;
                }
                case 106: {
                    length = 53;
                    break;
                }
                case 107: {
                    length = 247;
                    break;
                }
                case 108: {
                    length = 230;
                    break;
                }
                case 109: {
                    length = 34;
                    break;
                }
                case 110: {
                    length = 200;
                    break;
                }
                case 111: {
                    length = 9;
                    break;
                }
                case 112: {
                    length = 164;
                    break;
                }
                case 113: {
                    length = 203;
                    break;
                }
                case 114: {
                    length = 145;
                    break;
                }
                case 115: {
                    length = 209;
                    break;
                }
                case 116: {
                    length = 254;
                    break;
                }
                case 117: {
                    length = 102;
                    break;
                }
                case 118: {
                    length = 224;
                    break;
                }
                case 119: {
                    length = 120;
                    break;
                }
                case 120: {
                    length = 2;
                    break;
                }
                case 121: {
                    length = 134;
                    break;
                }
                case 122: {
                    length = 163;
                    break;
                }
                case 123: {
                    length = 15;
                    break;
                }
                case 124: {
                    length = 89;
                    break;
                }
                case 125: {
                    length = 75;
                    break;
                }
                case 126: {
                    length = 236;
                    break;
                }
                case 127: {
                    length = 173;
                    break;
                }
                case 128: {
                    length = 176;
                    break;
                }
                case 129: {
                    length = 139;
                    break;
                }
                case 130: {
                    length = 140;
                    break;
                }
                case 131: {
                    length = 186;
                    break;
                }
                case 132: {
                    length = 212;
                    break;
                }
                case 133: {
                    length = 199;
                    break;
                }
                case 134: {
                    length = 146;
                    break;
                }
                case 135: {
                    length = 20;
                    break;
                }
                case 136: {
                    length = 156;
                    break;
                }
                case 137: {
                    length = 107;
                    break;
                }
                case 138: {
                    length = 98;
                    break;
                }
                case 139: {
                    length = 4;
                    break;
                }
                case 140: {
                    length = 170;
                    break;
                }
                case 141: {
                    length = 246;
                    break;
                }
                case 142: {
                    length = 36;
                    break;
                }
                case 143: {
                    length = 226;
                    break;
                }
                case 144: {
                    length = 99;
                    break;
                }
                case 145: {
                    length = 83;
                    break;
                }
                case 146: {
                    length = 188;
                    break;
                }
                case 147: {
                    length = 214;
                    break;
                }
                case 148: {
                    length = 51;
                    break;
                }
                case 149: {
                    length = 122;
                    break;
                }
                case 150: {
                    length = 133;
                    break;
                }
                case 151: {
                    length = 184;
                    break;
                }
                case 152: {
                    length = 130;
                    break;
                }
                case 153: {
                    length = 158;
                    break;
                }
                case 154: {
                    length = 94;
                    break;
                }
                case 155: {
                    length = 221;
                    break;
                }
                case 156: {
                    length = 54;
                    break;
                }
                case 157: {
                    length = 148;
                    break;
                }
                case 158: {
                    length = 67;
                    break;
                }
                case 159: {
                    length = 204;
                    break;
                }
                case 160: {
                    length = 177;
                    break;
                }
                case 161: {
                    length = 208;
                    break;
                }
                case 162: {
                    length = 210;
                    break;
                }
                case 163: {
                    length = 251;
                    break;
                }
                case 164: {
                    length = 62;
                    break;
                }
                case 165: {
                    length = 168;
                    break;
                }
                case 166: {
                    length = 241;
                    break;
                }
                case 167: {
                    length = 194;
                    break;
                }
                case 168: {
                    length = 239;
                    break;
                }
                case 169: {
                    length = 1;
                    break;
                }
                case 170: {
                    length = 249;
                    break;
                }
                case 171: {
                    length = 41;
                    break;
                }
                case 172: {
                    length = 28;
                    break;
                }
                case 173: {
                    length = 91;
                    break;
                }
                case 174: {
                    length = 45;
                    break;
                }
                case 175: {
                    length = 72;
                    break;
                }
                case 176: {
                    length = 175;
                    break;
                }
                case 177: {
                    length = 103;
                    break;
                }
                case 178: {
                    length = 17;
                    break;
                }
                case 179: {
                    length = 137;
                    break;
                }
                case 180: {
                    length = 138;
                    break;
                }
                case 181: {
                    length = 144;
                    break;
                }
                case 182: {
                    length = 205;
                    break;
                }
                case 183: {
                    length = 162;
                    break;
                }
                case 184: {
                    length = 92;
                    break;
                }
                case 185: {
                    length = 77;
                    break;
                }
                case 186: {
                    length = 55;
                    break;
                }
                case 187: {
                    length = 143;
                    break;
                }
                case 188: {
                    length = 250;
                    break;
                }
                case 189: {
                    length = 56;
                    break;
                }
                case 190: {
                    length = 23;
                    break;
                }
                case 191: {
                    length = 81;
                    break;
                }
                case 192: {
                    length = 61;
                    break;
                }
                case 193: {
                    length = 213;
                    break;
                }
                case 194: {
                    length = 206;
                    break;
                }
                case 195: {
                    length = 187;
                    break;
                }
                case 196: {
                    length = 217;
                    break;
                }
                case 197: {
                    length = 90;
                    break;
                }
                case 198: {
                    length = 126;
                    break;
                }
                case 199: {
                    length = 80;
                    break;
                }
                case 200: {
                    length = 165;
                    break;
                }
                case 201: {
                    length = 27;
                    break;
                }
                case 202: {
                    length = 125;
                    break;
                }
                case 203: {
                    length = 60;
                    break;
                }
                case 204: {
                    length = 154;
                    break;
                }
                case 205: {
                    length = 155;
                    break;
                }
                case 206: {
                    length = 29;
                    break;
                }
                case 207: {
                    length = 244;
                    break;
                }
                case 208: {
                    length = 111;
                    break;
                }
                case 209: {
                    length = 57;
                    break;
                }
                case 210: {
                    length = 124;
                    break;
                }
                case 211: {
                    length = 153;
                    break;
                }
                case 212: {
                    length = 8;
                    break;
                }
                case 213: {
                    length = 167;
                    break;
                }
                case 214: {
                    length = 39;
                    break;
                }
                case 215: {
                    length = 201;
                    break;
                }
                case 216: {
                    length = 5;
                    break;
                }
                case 217: {
                    length = 235;
                    break;
                }
                case 218: {
                    length = 161;
                    break;
                }
                case 219: {
                    length = 227;
                    break;
                }
                case 220: {
                    length = 180;
                    break;
                }
                case 221: {
                    length = 21;
                    break;
                }
                case 222: {
                    length = 219;
                    break;
                }
                case 223: {
                    length = 233;
                    break;
                }
                case 224: {
                    length = 196;
                    break;
                }
                case 225: {
                    length = 50;
                    break;
                }
                case 226: {
                    length = 66;
                    break;
                }
                case 227: {
                    length = 106;
                    break;
                }
                case 228: {
                    length = 220;
                    break;
                }
                case 229: {
                    length = 30;
                    break;
                }
                case 230: {
                    length = 169;
                    break;
                }
                case 231: {
                    length = 49;
                    break;
                }
                case 232: {
                    length = 189;
                    break;
                }
                case 233: {
                    length = 33;
                    break;
                }
                case 234: {
                    length = 178;
                    break;
                }
                case 235: {
                    length = 232;
                    break;
                }
                case 236: {
                    length = 116;
                    break;
                }
                case 237: {
                    length = 202;
                    break;
                }
                case 238: {
                    length = 198;
                    break;
                }
                case 239: {
                    length = 110;
                    break;
                }
                case 240: {
                    length = 245;
                    break;
                }
                case 241: {
                    length = 172;
                    break;
                }
                case 242: {
                    length = 59;
                    break;
                }
                case 243: {
                    length = 10;
                    break;
                }
                case 244: {
                    length = 104;
                    break;
                }
                case 245: {
                    length = 222;
                    break;
                }
                case 246: {
                    length = 195;
                    break;
                }
                case 247: {
                    length = 108;
                    break;
                }
                case 248: {
                    length = 185;
                    break;
                }
                case 249: {
                    length = 179;
                    break;
                }
                case 250: {
                    length = 35;
                    break;
                }
                case 251: {
                    length = 136;
                    break;
                }
                case 252: {
                    length = 117;
                    break;
                }
                case 253: {
                    length = 32;
                    break;
                }
                case 254: {
                    length = 192;
                    break;
                }
                default: {
                    length = 174;
                    break;
                }
            }
            final int mask = maskCode ^ id;
            int evenMask = (mask & 0xff) - length;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mask & 0xffff) >>> 8) - length;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int position = 0; position < chars.length; ++position) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
                }
                else {
                    chars[position] = (char) (chars[position] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
