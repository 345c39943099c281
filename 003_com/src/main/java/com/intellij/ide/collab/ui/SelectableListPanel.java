package com.intellij.ide.collab.ui;

import com.intellij.ide.collab.SessionData;
import com.intellij.ide.dialog.BannerLevel;
import com.intellij.ide.dialog.ChannelResult;
import com.intellij.ide.dialog.Controller;
import com.intellij.ide.remote.session2.BannerModel;
import com.intellij.ide.remote.session2.Host;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SelectableListPanel extends BasePanel<Host> implements Lifecycle {

  private final @NotNull Controller controller;
  private final @NotNull DefaultListModel<SessionData> listModel = new DefaultListModel<SessionData>();
  private final @NotNull RemoteTarget list;
  private final @NotNull JPanel panel;
  private final @NotNull Disposable disposable;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Substitution table indexed by the first character of an encoded entry.
  private static final int[] KEY_TABLE = {
      8, 81, 18, 218, 66, 220, 169, 55, 59, 28,
      77, 70, 158, 83, 100, 78, 156, 64, 89, 191,
      101, 105, 233, 3, 179, 252, 180, 223, 171, 2,
      95, 14, 245, 118, 17, 177, 254, 197, 219, 22,
      160, 134, 50, 67, 208, 207, 47, 196, 72, 46,
      99, 147, 74, 131, 182, 112, 222, 167, 111, 96,
      56, 248, 133, 125, 20, 41, 145, 0, 142, 71,
      143, 188, 52, 216, 172, 13, 76, 136, 232, 193,
      82, 210, 43, 16, 189, 103, 138, 247, 49, 234,
      62, 68, 206, 126, 201, 170, 204, 15, 255, 58,
      242, 117, 251, 106, 124, 154, 80, 144, 214, 19,
      224, 104, 63, 7, 1, 27, 123, 159, 186, 51,
      231, 73, 21, 9, 128, 225, 10, 212, 241, 151,
      215, 157, 194, 40, 139, 5, 4, 127, 6, 30,
      228, 97, 163, 113, 45, 122, 54, 211, 75, 115,
      152, 181, 12, 195, 120, 88, 226, 244, 174, 79,
      86, 184, 25, 57, 37, 94, 235, 227, 141, 229,
      173, 209, 39, 107, 162, 114, 183, 213, 161, 29,
      238, 149, 119, 221, 24, 164, 202, 140, 23, 239,
      190, 178, 11, 116, 175, 69, 42, 199, 203, 132,
      200, 165, 153, 98, 185, 26, 150, 198, 121, 205,
      155, 44, 48, 87, 34, 31, 32, 110, 148, 91,
      129, 109, 108, 102, 60, 253, 65, 130, 36, 249,
      135, 166, 137, 85, 168, 246, 93, 61, 90, 217,
      35, 236, 176, 146, 250, 243, 38, 192, 33, 92,
      237, 187, 230, 84, 53, 240
  };

  // Unpacks the length-prefixed chunks of the two packed tables into the encoded string table.
  static {
    String[] strings = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int chunkLength = '"';
    int offset = -1;
    int key = 79;
    boolean lastPart = false;
    int[] masks = {71, 13, 100, 116, 110, 46, 30};
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        chars[pos] = (char) (chars[pos] ^ (key ^ masks[pos % 7]));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      key = 53;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[9];
  }

  SelectableListPanel(final @NotNull long key, final @NotNull Host host, final @NotNull ChannelResult channelResult,
      final @NotNull Controller controller) throws IllegalAccessException {
    super((BannerLevel) ReflectionHelper.getField(2921662593342198994L, key).get(null), host, key ^ 0x767abecc4edfL);
    long panelKey = key ^ 0x22d5eaa40a3L;
    long panelKeyHigh = panelKey >>> 16;
    int panelKeyLow = (int) (panelKey << 48 >>> 48);
    long listKey = key ^ 0x1a91a635f2e2L;
    long installKey = key ^ 0x6d99f04b3fa1L;
    long nameKey = key ^ 0x53b7e2a7d7e4L;
    long nameKeyHigh = nameKey >>> 16;
    int nameKeyLow = (int) (nameKey << 48 >>> 48);
    long scrollKey = key ^ 0x5a10eea29a8cL;
    long scrollKeyHigh = scrollKey >>> 16;
    int scrollKeyLow = (int) (scrollKey << 48 >>> 48);
    long subscribeKey = key ^ 0x6313f087d98dL;
    try {
      Object[] panelArgs = ReflectionHelper.args(panelKeyHigh, (char) panelKeyLow);
      Method createPanel = ReflectionHelper.getMethod(2924567703641907759L, key);
      JBPanel detailsPanel;
      try {
        detailsPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.panel = detailsPanel;
      this.disposable = Disposer.newDisposable();
      this.controller = controller;
      this.list = new RemoteTarget((DefaultListModel) ReflectionHelper.getField(2999773626492545222L, key).get(this),
          channelResult, listKey);
      Object[] installArgs = ReflectionHelper.args(ReflectionHelper.getField(2999875685499795356L, key).get(this),
          installKey);
      Method install = ReflectionHelper.getMethod(2925074023561591614L, key);
      try {
        install.invoke(null, installArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((RemoteTarget) ReflectionHelper.getField(2999875685499795356L, key).get(this))
          .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      ((RemoteTarget) ReflectionHelper.getField(2999875685499795356L, key).get(this)).setExpandableItemsEnabled(true);
      AccessibleContext accessibleContext =
          ((RemoteTarget) ReflectionHelper.getField(2999875685499795356L, key).get(this)).getAccessibleContext();
      Object[] nameArgs = ReflectionHelper.args(nameKeyHigh, (char) nameKeyLow,
          decodeString(-1087094580 - -15300, -1087094580 - -4232, (int) key), new Object[0]);
      Method message = ReflectionHelper.getMethod(3127761645413119560L, key);
      String accessibleName;
      try {
        accessibleName = (String) message.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);
      Object[] scrollArgs = ReflectionHelper.args(ReflectionHelper.getField(2999875685499795356L, key).get(this),
          scrollKeyHigh, (char) scrollKeyLow);
      Method createScrollPane = ReflectionHelper.getMethod(2951856899335674620L, key);
      JScrollPane scrollPane;
      try {
        scrollPane = (JScrollPane) createScrollPane.invoke(null, scrollArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(
          JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
      ((JPanel) ReflectionHelper.getField(3000076467919278034L, key).get(this)).setBorder(JBUI.Borders.compound(
          JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0),
          JBUI.Borders.emptyRight(20)));

      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
              GroupLayout.PREFERRED_SIZE)
          .addComponent((JPanel) ReflectionHelper.getField(3000076467919278034L, key).get(this));
      verticalGroup.addComponent(scrollPane)
          .addComponent((JPanel) ReflectionHelper.getField(3000076467919278034L, key).get(this));

      ((RemoteTarget) ReflectionHelper.getField(2999875685499795356L, key).get(this)).getSelectionModel()
          .addListSelectionListener(event -> {
            try {
              long listenerKey = 44317496270910L;
              Object[] selectArgs = ReflectionHelper.args(
                  ReflectionHelper.getField(7135586995350685471L, listenerKey).get(null),
                  listenerKey ^ 0x27d7b38ccd27L,
                  (SessionData) ((RemoteTarget) ReflectionHelper.getField(7175219418130070958L, listenerKey)
                      .get(this)).getSelectedValue());
              Method select = ReflectionHelper.getMethod(7086004813920034573L, listenerKey);
              try {
                select.invoke(host, selectArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });

      Object[] itemsArgs = ReflectionHelper.args(ReflectionHelper.getField(2969324936803846154L, key).get(null),
          (Consumer<List>) items -> {
            try {
              long itemsKey = 78122018143231L;
              long updateKey = itemsKey ^ 0x4537805aee57L;
              long updateKeyHigh = updateKey >>> 16;
              int updateKeyLow = (int) (updateKey << 48 >>> 48);
              int[] flags = BannerView.flags();
              List sessions = items;
              if (flags == null && sessions == null) {
                Object[] fallbackArgs = ReflectionHelper.noArgs();
                Method defaultItems = ReflectionHelper.getMethod(-400955804288048230L, itemsKey);
                try {
                  sessions = (List) defaultItems.invoke(null, fallbackArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object[] updateArgs = ReflectionHelper.args(updateKeyHigh, (char) updateKeyLow, sessions);
              Method update = ReflectionHelper.getMethod(-553395650075717098L, itemsKey);
              try {
                update.invoke(this, updateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, subscribeKey);
      Method subscribeItems = ReflectionHelper.getMethod(2912422029541780539L, key);
      try {
        subscribeItems.invoke(host, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] selectionArgs = ReflectionHelper.args(ReflectionHelper.getField(2969140515161574701L, key).get(null),
          (Consumer<SessionData>) selected -> {
            try {
              long selectKey = 89134454900619L;
              Object[] selectArgs = ReflectionHelper.args(selectKey ^ 0x79eb6dd201L, selected);
              Method select = ReflectionHelper.getMethod(-8924820398392924582L, selectKey);
              try {
                select.invoke(this, selectArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, subscribeKey);
      Method subscribeSelection = ReflectionHelper.getMethod(2912422029541780539L, key);
      try {
        subscribeSelection.invoke(host, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] bannerArgs = ReflectionHelper.args(ReflectionHelper.getField(2969112962276790367L, key).get(null),
          (Consumer<BannerModel>) bannerModel -> {
            try {
              long bannerKey = 77344206556504L;
              Object[] rebuildArgs = ReflectionHelper.args(bannerModel, bannerKey ^ 0x7115b9ba5f90L);
              Method rebuild = ReflectionHelper.getMethod(1078572611378999603L, bannerKey);
              try {
                rebuild.invoke(this, rebuildArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, subscribeKey);
      Method subscribeBanner = ReflectionHelper.getMethod(2912422029541780539L, key);
      try {
        subscribeBanner.invoke(host, bannerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void onAttach(long key) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ReflectionHelper.getField(8637378899355878142L, 16254560400497L).get(this));
      super.removeNotify();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void refreshSelection(long key) {
    try {
      long refreshKey = key ^ 0x62767effac1aL;
      long refreshKeyHigh = refreshKey >>> 16;
      int refreshKeyLow = (int) (refreshKey << 48 >>> 48);
      Host host = (Host) ReflectionHelper.getField(-8432699968807010537L, key).get(this);
      Object[] refreshArgs = ReflectionHelper.args(refreshKeyHigh, (char) refreshKeyLow);
      Method refresh = ReflectionHelper.getMethod(-8372318890681873256L, key);
      try {
        refresh.invoke(host, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void updateItems(@NotNull long keyHigh, char keyLow, @NotNull List sessions) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long selectionKey = key ^ 0x13b7e0c7f419L;
      long refreshKey = key ^ 0xb83572e6d4aL;
      int[] flags = BannerView.flags();
      Object current = sessions;
      if (flags == null) {
        Host host = (Host) ReflectionHelper.getField(1670934590596834014L, key).get(this);
        Object[] currentArgs = ReflectionHelper.args(ReflectionHelper.getField(1625967571341685385L, key).get(null),
            selectionKey);
        Method currentSelection = ReflectionHelper.getMethod(1714936457041323134L, key);
        try {
          current = currentSelection.invoke(host, currentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      SessionData selected = (SessionData) current;

      ((DefaultListModel) ReflectionHelper.getField(1586761637088548706L, key).get(this)).clear();
      ((DefaultListModel) ReflectionHelper.getField(1586761637088548706L, key).get(this)).addAll(sessions);
      Object target = ReflectionHelper.getField(1586861909121353784L, key).get(this);
      Object[] refreshArgs = ReflectionHelper.args(refreshKey);
      Method refresh = ReflectionHelper.getMethod(1586994955600234304L, key);
      try {
        refresh.invoke(target, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean keepSelection;
      decided:
      {
        Object result;
        checkEmpty:
        {
          result = selected;
          if (keyHigh <= 0L) {
            keepSelection = (Boolean) result;
            break decided;
          }
          if (result == null) {
            break checkEmpty;
          }
          Object[] containsArgs = ReflectionHelper.args(selected);
          Method contains = ReflectionHelper.getMethod(1703072819645207933L, key);
          try {
            keepSelection = (Boolean) contains.invoke(sessions, containsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags != null || keyHigh < 0L) {
            break decided;
          }
          if (!keepSelection) {
            break checkEmpty;
          }
          ((RemoteTarget) ReflectionHelper.getField(1586861909121353784L, key).get(this))
              .setSelectedValue(selected, true);
          if (flags != null) {
            break checkEmpty;
          }
          return;
        }
        Object[] emptyArgs = ReflectionHelper.noArgs();
        Method isEmpty = ReflectionHelper.getMethod(1455993114353715895L, key);
        try {
          result = isEmpty.invoke(sessions, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        keepSelection = (Boolean) result;
      }
      if (!keepSelection) {
        ((RemoteTarget) ReflectionHelper.getField(1586861909121353784L, key).get(this)).setSelectedIndex(0);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void selectSession(@Nullable long key, @Nullable SessionData sessionData) {
    try {
      Object target = sessionData;
      if (key > 0L) {
        if (target == null) {
          return;
        }
        target = ReflectionHelper.getField(6208204586568091674L, key).get(this);
      }
      ((RemoteTarget) target).setSelectedValue(sessionData, true);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void rebuildSections(@Nullable BannerModel bannerModel, long key) {
    try {
      long viewKey = key ^ 0xe70541b069eL;
      long viewKeyHigh = viewKey >>> 16;
      int viewKeyLow = (int) (viewKey << 48 >>> 48);
      ((JPanel) ReflectionHelper.getField(5865452140040632086L, key).get(this)).removeAll();
      GroupLayout layout = new GroupLayout((JPanel) ReflectionHelper.getField(5865452140040632086L, key).get(this));
      ((JPanel) ReflectionHelper.getField(5865452140040632086L, key).get(this)).setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      int[] flags = BannerView.flags();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addGap(JBUI.scale(20));
      verticalGroup.addGap(JBUI.scale(20));
      if (flags != null) {
        return;
      }
      Object toRepaint = bannerModel;
      if (key >= 0L) {
        if (bannerModel != null) {
          Object[] viewArgs = ReflectionHelper.args(viewKeyHigh, (char) viewKeyLow, bannerModel,
              ReflectionHelper.getField(5865795716896558353L, key).get(this),
              ReflectionHelper.getField(5865687678653883463L, key).get(this));
          Method createView = ReflectionHelper.getMethod(5880092262766350608L, key);
          BannerView view;
          try {
            view = (BannerView) createView.invoke(null, viewArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          horizontalGroup.addComponent(view);
          verticalGroup.addComponent(view);
        }
        verticalGroup.addGap(JBUI.scale(8));
        ((JPanel) ReflectionHelper.getField(5865452140040632086L, key).get(this)).revalidate();
        toRepaint = ReflectionHelper.getField(5865452140040632086L, key).get(this);
      }
      ((JPanel) toRepaint).repaint();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x569c) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift = KEY_TABLE[chars[0] & 0xff];
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
