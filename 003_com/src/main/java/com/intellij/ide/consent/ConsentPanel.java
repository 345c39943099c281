package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.dialog.OptionsPanel;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.consent.products.ConsentProduct;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG = Logger.getInstance(ConsentPanel.class);

  // Encoded string constants; they are unpacked once and decoded on demand by decode(int, int, int).
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[39];
    int count = unpackStrings(strings, 0, "", '\r', 84);
    unpackStrings(strings, count, "", '\u0006', 9);
    encodedStrings = strings;
    decodedStrings = new String[39];
  }

  private final Runnable onAccept;
  @Nullable
  private final ConsentInfo consentInfo;
  private final RemoteBridge owner;
  private final String title;
  private RemoteComponentStub state;
  private ConsentView view;

  // The key is handed down to the builders below, which use it to decode their string constants.
  public ConsentPanel(@NotNull RemoteBridge owner, @NotNull Runnable onAccept, long key, @NotNull @NlsSafe ConsentKind kind, @NotNull @NlsSafe String title) {
    this.title = title;
    this.owner = owner;
    this.onAccept = onAccept;
    this.view = new ConsentView(null);
    Consent consent = kind == ConsentKind.PASSWORD ? null : CentralConsentsProvider.loadConsent();
    this.consentInfo = consent != null ? new ConsentInfo(consent) : null;
    this.owner.addResultCallback(new OwnerCallback(this));

    buildContent(kind, key ^ 0x1185bae1906bL);
    setBackground(JBColor.background());

    ConsentCallback consentCallback = new ConsentCallback(this);
    owner.addResultCallback(consentCallback);
  }

  @Override
  public void dispose() {
    if (isConsentGiven(view)) {
      view.dispose();
    }
    if (isConsentGiven(state)) {
      state.done();
    }
  }

  private void buildContent(ConsentKind kind, long key) {
    setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1;
    constraints.insets = JBInsets.emptyInsets();
    constraints.fill = GridBagConstraints.HORIZONTAL;

    add(createDetailsLink(key ^ 0x58bb77a1e8dbL), constraints);

    constraints.fill = GridBagConstraints.NONE;
    Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon successIcon = AllIcons.General.SuccessLogin;
    JLabel iconLabel = new JLabel();
    if (icon != null) {
      constraints.gridy++;
      constraints.insets = JBUI.insetsBottom(24);
      iconLabel.setIcon(icon);
      add(iconLabel, constraints);
    }
    constraints.gridy++;
    constraints.insets = JBInsets.emptyInsets();
    String titleText = kind.getTitle(title);
    JLabel titleLabel = new JLabel(titleText);
    titleLabel.setFont(JBFont.h1());
    add(titleLabel, constraints);
    view.addResultCallback((u) -> {
      iconLabel.setIcon(u == Step.SUCCESS ? successIcon : icon);
      titleLabel.setText(u == Step.SUCCESS
                         ? IdeBundle.message(decode(-145749840 - -(char) -11099, -145749840 - -(char) -19667, (int) 21088143712556L), title)
                         : titleText);
    });

    JComponent actionComponent = createActionPanel(key ^ 0x47737726f509L);
    JComponent emailComponent = createEmailPanel(key ^ 0x55b9c246d5b1L);
    JComponent footerComponent = createFooter(key ^ 0x23825d669bdeL);
    CardLayout layout = new CardLayout();
    JPanel panel = new JPanel(layout);
    panel.setOpaque(false);
    panel.add(Step.CONSENT.name(), actionComponent);
    panel.add(Step.EMAIL_CONFIRMATION.name(), emailComponent);
    panel.add(decode(-1356574500 - -(char) -15995, -1356574500 - -(char) -10333, (int) key), footerComponent);
    layout.show(panel, kind.getInitialCard(view));

    if (kind == ConsentKind.EDU_EXISTING) {
      view.addStepChangedCallback(new StepListener(this));
    }
    else {
      CardSwitcher cardSwitcher = new CardSwitcher(this, layout, panel);
      view.addStepChangedCallback(cardSwitcher);
      view.addResultCallback(cardSwitcher);
    }

    constraints.gridy++;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weighty = 1;
    add(panel, constraints);
  }

  private JComponent createDetailsLink(long key) {
    JBBox linkPanel = JBBox.createHorizontalBox();
    linkPanel.setMinimumSize(new Dimension(0, 75));
    linkPanel.setPreferredSize(new Dimension(0, 75));
    linkPanel.setOpaque(false);
    ActionLink link = new ActionLink(IdeBundle.message(decode(-662427780 - -(char) -11457, -662427780 - -(char) -20533, (int) key)),
                                     (e) -> {
                                       if (isConsentGiven(state)) {
                                         state.openStatisticsDetails();
                                       }
                                     });
    link.setVisible(false);
    link.setBorder(JBUI.Borders.empty(12));
    link.setAlignmentX(LEFT_ALIGNMENT);
    link.setAlignmentY(TOP_ALIGNMENT);
    view.addVisibleCallback(new VisibilityHandler(this, link));

    linkPanel.add(link);
    return linkPanel;
  }

  private JComponent createActionPanel(long key) {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1;
    constraints.insets = JBUI.insetsTop(22);

    if (consentInfo != null) {
      panel.add(consentInfo, constraints);
    }
    else {
      panel.add(Box.createVerticalStrut(40), constraints);
    }

    constraints.gridy++;
    constraints.insets = JBUI.insetsTop(26);
    JButton button = BigButton.create(IdeBundle.message(decode(1835242140 + 13622, 1835242140 + 18692, (int) key)),
                                      (e) -> finish());
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    panel.add(button, constraints);

    constraints.gridy++;
    constraints.weighty = 1;
    constraints.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), constraints);

    constraints.gridy++;
    constraints.weighty = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = JBUI.insets(0, 20, 20, 0);
    OptionsPanel optionsPanel = new OptionsPanel(owner);

    optionsPanel.setOpaque(false);
    panel.add(optionsPanel, constraints);

    return panel;
  }

  void finish() {
    if (consentInfo != null) {
      consentInfo.process();
    }
    onAccept.run();
  }

  private JComponent createEmailPanel(long key) {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBag bag =
      new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH).setDefaultWeightX(1).
        setDefaultInsets(JBInsets.emptyInsets());
    JEditorPane header = new JEditorPane();
    header.setEditable(false);
    header.setContentType(decode(-230421060 + -(char) -31744, -230421060 - 26085, (int) key));
    header.setOpaque(false);
    header.addHyperlinkListener(new LinkListener(this, header));
    header.setAlignmentX(CENTER_ALIGNMENT);
    JBTextField field = new JBTextField();
    TextFieldUtil.trimOnNearestFocusLost(field);
    field.setAlignmentX(CENTER_ALIGNMENT);
    field.getEmptyText().setText(IdeBundle.message(decode(-230421060 + -(char) -31743, 230421060 + 22273, (int) key)));
    field.setOpaque(false);
    field.addKeyListener(new KeyHandler(this, field));
    field.getDocument().addDocumentListener(new DocumentHandler(this, field));
    JButton submit = BigButton.create(IdeBundle.message(decode(-230421060 + -(char) -31742, 230421060 + 17648, (int) key)),
                                      (event) -> submitEmail(7919921361606L ^ 0x735dcbbcdfb7L, field));
    submit.setPreferredSize(new JBDimension(121, 38));
    submit.setMinimumSize(new JBDimension(121, 38));
    view.addStepChangedCallback(new SubmitHandler(this, header, field, submit));
    view.addStepChangedCallback(new TextChangeHandler(this, field));
    panel.add(header, bag.nextLine().next().insets(20, 120, 0, 120));
    panel.add(field, bag.nextLine().next().insets(22, 150, 0, 150));
    panel.add(submit, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0));
    panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1));
    return panel;
  }

  private void submitEmail(long key, JTextComponent textField) {
    if (isConsentGiven(state)) {
      state.submitEmail(textField.getText().trim());
      ConsentSettings.getInstance().saveConsents();
    }
    else {
      setValidationMessage(key ^ 0x62c3c5613a8L, textField,
                           IdeBundle.message(decode(-878300070 - 25412, 878300070 + 30834, (int) key)));
    }
  }

  private static void setValidationMessage(long key, JComponent field, @Nls @Nullable String error) {
    field.putClientProperty(decode(-135002100 - 17741, 135002100 + 26877, (int) key),
                            error != null ? decode(-135002100 - 17756, -135002100 - 31151, (int) key) : null);
    field.putClientProperty(decode(-135002100 - 17755, -135002100 - 11675, (int) key), error);
  }

  private JComponent createFooter(long key) {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBag bag =
      new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.NONE).setDefaultWeightX(0, 1).
        setDefaultWeightX(1, 0).setDefaultWeightX(2, 1).setDefaultWeightY(0);
    JComponent productSection = createProductSection(key ^ 0x2712acd97381L);
    JLabel label = new JLabel(IdeBundle.message(decode(-670816260 - 16538, -670816260 - 17090, (int) key)));
    label.setForeground(JBColor.GRAY);
    ActionLink dataSharing = new ActionLink(IdeBundle.message(decode(-670816260 - 16537, 670816260 + (char) -26253, (int) key)),
                                            (event) -> AppExecutorUtil.getAppExecutorService().execute(() -> {
                                              try {
                                                BrowserUtil.browse(ConsentOptions.getDataSharingUrl());
                                              }
                                              catch (IOException e) {
                                                LOG.error(decode(1189329180 - (char) -17559, -1189198110 + -(char) -13333,
                                                                 (int) 111700403716549L), e);
                                              }
                                            }));
    ActionLink termsOfUse = new ActionLink(IdeBundle.message(decode(-670816260 - 16536, -670816260 - 28972, (int) key)),
                                           (event) -> BrowserUtil.browse(decode(537387000 - (char) -9899, -537387000 - -(char) -9524,
                                                                                (int) 101043937966804L)));
    JLabel loader = new JLabel(IdeBundle.message(decode(-670816260 - 16535, -670816260 - 28088, (int) key)),
                               AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    ActionLink gdprAgreement = new ActionLink(IdeBundle.message(decode(-670816260 - 16534, -670816260 + -(char) -23125, (int) key)), (event) -> {
      if (isConsentGiven(state)) {
        state.acceptPrivacyAgreement();
      }
      ConsentSettings.getInstance().applyConsents();
      owner.complete(true, null);
    });

    JBBox agreementPanel = JBBox.createHorizontalBox();
    agreementPanel.add(loader);
    agreementPanel.add(Box.createHorizontalStrut(5));
    agreementPanel.add(gdprAgreement);
    agreementPanel.setVisible(false);
    view.addActionableCallback(new AgreementHandler(this, agreementPanel));

    JBBox linksPanel = JBBox.createHorizontalBox();
    linksPanel.add(label);
    linksPanel.add(Box.createHorizontalStrut(5));
    linksPanel.add(dataSharing);

    linksPanel.setBorder(JBUI.Borders.empty());
    panel.add(Box.createHorizontalGlue(), bag.nextLine().next());
    panel.add(productSection, bag.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(), bag.next());
    panel.add(linksPanel, bag.nextLine().next().coverLine(3).insetTop(22));
    panel.add(agreementPanel, bag.nextLine().next().coverLine(3).insetTop(25));
    panel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1));
    panel.add(termsOfUse, bag.nextLine().next().coverLine(3).insetBottom(16));
    return panel;
  }

  private static boolean isConsentGiven(ConsentRecord consentView) {
    return consentView != null && !consentView.isDisposed();
  }

  @NotNull
  private JComponent createProductSection(long key) {
    JPanel section = new JPanel(new GridBagLayout());
    section.setOpaque(false);
    section.setBorder(JBUI.Borders.empty());
    GridBag bag = new GridBag().setDefaultWeightX(1).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0).
      setDefaultInsets(JBUI.emptyInsets());

    JButton jetbrainsProductsButton = BigButton.create(IdeBundle.message(decode(1960545060 - (char) -2498, 1960545060 - (char) -1104, (int) key)),
                                                       (e) -> onProductSelected(null, e, 96965985002977L ^ 0x4703071a718L));
    jetbrainsProductsButton.setPreferredSize(new JBDimension(230, 38));
    jetbrainsProductsButton.setMinimumSize(new JBDimension(230, 38));

    section.add(jetbrainsProductsButton, bag.nextLine().next());
    loadProducts((products) -> {
      if (!products.isEmpty()) {
        JComponent separator = createSeparator(26317106995311L ^ 0x7433244f2206L);

        section.add(separator, bag.nextLine().next().insets(5, 0, 5, 0));
        final JBBox productButtonsPanel = createSpacer();
        products.forEach((product) -> {
          if (productButtonsPanel.getComponentCount() > 0) {
            productButtonsPanel.add(Box.createHorizontalGlue());
          }
          JComponent productButton = createProductButton(product.first, product.second);
          productButtonsPanel.add(productButton);
        });

        section.add(productButtonsPanel, bag.nextLine().next());
        revalidate();
      }
    });
    return section;
  }

  @NotNull
  private static JBBox createSpacer() {
    return new AccessibleJBBox(BoxLayout.X_AXIS);
  }

  private JComponent createProductButton(ConsentProduct product, Image icon) {
    JButton button = new FocusBorderButton(this);
    AccessibleContext accessibleContext = button.getAccessibleContext();
    accessibleContext.setAccessibleName(product.getName());
    button.setIcon(icon != null ? new ImageIcon(icon) : AllIcons.General.NotificationWarning);
    button.setOpaque(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);
    button.addActionListener(e -> onProductSelected(product, e, 6385715949805L ^ 0x598e5d327214L));

    Dimension size = button.getPreferredSize();
    size.width = 30;
    button.setPreferredSize(size);
    return button;
  }

  private void loadProducts(Consumer<List<Pair<ConsentProduct, Image>>> callback) {
    view.loadProducts()
      .orTimeout(5000, TimeUnit.MILLISECONDS)
      .exceptionally((t) -> ConsentOptions.getDefaultProducts())
      .thenApplyAsync((p) -> ContainerUtil.map(p, (product) -> {
        Image image = ConsentPanel.loadProductIcon(78452874428133L ^ 0x4910714968d4L, product);
        Pair<ConsentProduct, Image> entry = new Pair<>(product, image);
        return entry;
      }), AppExecutorUtil.getAppExecutorService())
      .thenAcceptAsync(callback, EdtExecutorService.getInstance());
  }

  private static Image loadProductIcon(long key, ConsentProduct product) {
    String iconPath = UIUtil.isUnderDarcula() ? product.getDarkIcon() : product.getIcon();
    try {
      if (iconPath.equals(decode(1258272000 - (char) -30016, -1258272000 - -(char) -26919, (int) key))) {
        String svg = decode(1258272000 - (char) -30017, -1258272000 - -(char) -22904, (int) key);
        return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0f);
      }
      else {
        URL url = new URL(iconPath);
        return SVGLoader.load(url, 1.0f);
      }
    }
    catch (IOException e) {
      LOG.warn(decode(1258272000 - (char) -30018, 1258272000 - (char) -30458, (int) key) + iconPath, e);
    }
    catch (Exception e) {
      LOG.error(decode(1258272000 - (char) -30019, -1258272000 - -19685, (int) key), e);
    }
    return null;
  }

  private void onProductSelected(ConsentProduct product, ActionEvent e, long key) {
    view.selectProduct(product);
    String code = product == null ? decode(-1754896230 - -22002, 1754896230 - 17822, (int) key) : product.getCode();
    ConsentOptions.getDefault().applyProduct(ConsentOptions.PLUGIN_PRODUCT_CODE, ConsentOptions.PLUGIN_VERSION,
                                             code, FusInputEvent.from(e));
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decode(1235203680 - 30787, 1235203680 - (char) -22068, (int) key)));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  private void showTooltip(@Nls @NotNull String message, @NotNull JComponent source) {
    JPanel component = new JPanel();
    component.add(new JLabel(message));
    component.setBackground(JBColor.background());
    component.setBorder(JBUI.Borders.customLine(JBColor.gray));
    final Popup popup = createPopup(source, component);
    popup.show();
    new Alarm(this).addRequest(popup::hide, 3000);
  }

  private static Popup createPopup(JComponent source, JComponent component) {
    Dimension dim = component.getPreferredSize();
    int x = source.getSize().width / 2 - dim.width / 2;
    int y = -dim.height - 5;
    Point on = new Point(x, y);
    SwingUtilities.convertPointToScreen(on, source);
    return PopupFactory.getSharedInstance().getPopup(source, component, on.x, on.y);
  }

  // Splits the packed data into length-prefixed chunks and unmasks each of them.
  private static int unpackStrings(String[] target, int count, String data, int chunkLength, int mask) {
    int position = 0;
    while (true) {
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        chars[j] = (char)(chars[j] ^ (mask ^ chunkMask(j % 7)));
      }
      target[count++] = new String(chars).intern();
      position += chunkLength;
      if (position >= data.length()) {
        return count;
      }
      chunkLength = data.charAt(position);
      position++;
    }
  }

  private static int chunkMask(int index) {
    switch (index) {
      case 0:
        return 90;
      case 1:
        return 95;
      case 2:
        return 36;
      case 3:
        return 13;
      case 4:
        return 123;
      case 5:
        return 3;
      default:
        return 38;
    }
  }

  // Decodes and caches the string constant selected by the given numbers.
  private static String decode(int first, int second, int key) {
    int index = (first ^ key ^ 0x7c61) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset = substitute(chars[0] & 0xff);
      int seed = second ^ key;
      int evenMask = (seed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((seed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char)(chars[j] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[j]) & 0xff;
        }
        else {
          chars[j] = (char)(chars[j] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[j]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static int substitute(int value) {
    switch (value) {
      case 0: return 190;
      case 1: return 134;
      case 2: return 64;
      case 3: return 210;
      case 4: return 181;
      case 5: return 23;
      case 6: return 87;
      case 7: return 157;
      case 8: return 123;
      case 9: return 206;
      case 10: return 179;
      case 11: return 25;
      case 12: return 43;
      case 13: return 247;
      case 14: return 215;
      case 15: return 154;
      case 16: return 160;
      case 17: return 16;
      case 18: return 221;
      case 19: return 175;
      case 20: return 153;
      case 21: return 28;
      case 22: return 32;
      case 23: return 61;
      case 24: return 112;
      case 25: return 19;
      case 26: return 33;
      case 27: return 163;
      case 28: return 252;
      case 29: return 149;
      case 30: return 193;
      case 31: return 158;
      case 32: return 60;
      case 33: return 2;
      case 34: return 101;
      case 35: return 250;
      case 36: return 98;
      case 37: return 126;
      case 38: return 31;
      case 39: return 120;
      case 40: return 66;
      case 41: return 67;
      case 42: return 127;
      case 43: return 228;
      case 44: return 12;
      case 45: return 242;
      case 46: return 205;
      case 47: return 37;
      case 48: return 238;
      case 49: return 208;
      case 50: return 11;
      case 51: return 55;
      case 52: return 89;
      case 53: return 21;
      case 54: return 74;
      case 55: return 169;
      case 56: return 129;
      case 57: return 122;
      case 58: return 254;
      case 59: return 79;
      case 60: return 170;
      case 61: return 161;
      case 62: return 132;
      case 63: return 80;
      case 64: return 106;
      case 65: return 102;
      case 66: return 109;
      case 67: return 189;
      case 68: return 108;
      case 69: return 192;
      case 70: return 49;
      case 71: return 117;
      case 72: return 77;
      case 73: return 91;
      case 74: return 103;
      case 75: return 234;
      case 76: return 220;
      case 77: return 78;
      case 78: return 219;
      case 79: return 243;
      case 80: return 18;
      case 81: return 3;
      case 82: return 9;
      case 83: return 185;
      case 84: return 46;
      case 85: return 195;
      case 86: return 246;
      case 87: return 83;
      case 88: return 187;
      case 89: return 65;
      case 90: return 62;
      case 91: return 174;
      case 92: return 115;
      case 93: return 176;
      case 94: return 213;
      case 95: return 239;
      case 96: return 135;
      case 97: return 81;
      case 98: return 173;
      case 99: return 7;
      case 100: return 244;
      case 101: return 96;
      case 102: return 207;
      case 103: return 230;
      case 104: return 143;
      case 105: return 136;
      case 106: return 223;
      case 107: return 124;
      case 108: return 255;
      case 109: return 38;
      case 110: return 110;
      case 111: return 111;
      case 112: return 39;
      case 113: return 17;
      case 114: return 199;
      case 115: return 63;
      case 116: return 212;
      case 117: return 164;
      case 118: return 69;
      case 119: return 211;
      case 120: return 155;
      case 121: return 222;
      case 122: return 201;
      case 123: return 54;
      case 124: return 231;
      case 125: return 151;
      case 126: return 162;
      case 127: return 180;
      case 128: return 40;
      case 129: return 165;
      case 130: return 139;
      case 131: return 172;
      case 132: return 241;
      case 133: return 88;
      case 134: return 20;
      case 135: return 191;
      case 136: return 1;
      case 137: return 75;
      case 138: return 4;
      case 139: return 10;
      case 140: return 6;
      case 141: return 59;
      case 142: return 71;
      case 143: return 130;
      case 144: return 82;
      case 145: return 141;
      case 146: return 128;
      case 147: return 253;
      case 148: return 227;
      case 149: return 104;
      case 150: return 52;
      case 151: return 35;
      case 152: return 44;
      case 153: return 92;
      case 154: return 197;
      case 155: return 217;
      case 156: return 100;
      case 157: return 249;
      case 158: return 116;
      case 159: return 152;
      case 160: return 183;
      case 161: return 133;
      case 162: return 186;
      case 163: return 84;
      case 164: return 15;
      case 165: return 144;
      case 166: return 118;
      case 167: return 198;
      case 168: return 184;
      case 169: return 70;
      case 170: return 209;
      case 171: return 13;
      case 172: return 56;
      case 173: return 224;
      case 174: return 145;
      case 175: return 204;
      case 176: return 138;
      case 177: return 36;
      case 178: return 68;
      case 179: return 150;
      case 180: return 142;
      case 181: return 178;
      case 182: return 237;
      case 183: return 168;
      case 184: return 232;
      case 185: return 146;
      case 186: return 119;
      case 187: return 90;
      case 188: return 51;
      case 189: return 182;
      case 190: return 0;
      case 191: return 50;
      case 192: return 131;
      case 193: return 29;
      case 194: return 148;
      case 195: return 86;
      case 196: return 225;
      case 197: return 188;
      case 198: return 156;
      case 199: return 196;
      case 200: return 97;
      case 201: return 245;
      case 202: return 22;
      case 203: return 5;
      case 204: return 140;
      case 205: return 177;
      case 206: return 125;
      case 207: return 76;
      case 208: return 137;
      case 209: return 72;
      case 210: return 218;
      case 211: return 85;
      case 212: return 121;
      case 213: return 113;
      case 214: return 147;
      case 215: return 105;
      case 216: return 226;
      case 217: return 203;
      case 218: return 240;
      case 219: return 229;
      case 220: return 14;
      case 221: return 47;
      case 222: return 8;
      case 223: return 94;
      case 224: return 233;
      case 225: return 159;
      case 226: return 248;
      case 227: return 42;
      case 228: return 171;
      case 229: return 99;
      case 230: return 194;
      case 231: return 45;
      case 232: return 200;
      case 233: return 216;
      case 234: return 24;
      case 235: return 53;
      case 236: return 251;
      case 237: return 73;
      case 238: return 57;
      case 239: return 107;
      case 240: return 27;
      case 241: return 58;
      case 242: return 48;
      case 243: return 236;
      case 244: return 26;
      case 245: return 95;
      case 246: return 202;
      case 247: return 41;
      case 248: return 166;
      case 249: return 93;
      case 250: return 235;
      case 251: return 167;
      case 252: return 114;
      case 253: return 30;
      case 254: return 214;
      default: return 34;
    }
  }
}
