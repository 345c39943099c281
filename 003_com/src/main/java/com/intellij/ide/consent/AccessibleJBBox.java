/*
 * A box layout container whose accessibility context is built on first request as a
 * grouped-elements box. Its accessible name comes from the IDE message bundle, using a key
 * computed once in the static initializer.
 */
package com.intellij.ide.consent;

import com.intellij.account.license.errors.LicenseException;
import com.intellij.ide.IdeBundle;
import com.intellij.ui.components.JBBox;

import javax.accessibility.AccessibleContext;

class AccessibleJBBox extends JBBox {

  private static final String messageKey;

  // Decodes the bundle key at class load.
  static {
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int mask;
      // The mask repeats every seven characters, and each char is XORed with 93 ^ mask; at index 0
      // that is 93 ^ 93 = 0, so the first char stays as it is.
      switch (i % 7) {
        case 0:
          mask = 93;
          break;
        case 1:
          mask = 91;
          break;
        case 2:
          mask = 114;
          break;
        case 3:
          mask = 101;
          break;
        case 4:
          mask = 101;
          break;
        case 5:
          mask = 123;
          break;
        default:
          mask = 26;
          break;
      }
      chars[i] = (char) (chars[i] ^ (93 ^ mask));
      i++;
    } while (i < chars.length);
    messageKey = new String(chars).intern();
  }

  AccessibleJBBox(int axis) {
    super(axis);
  }

  @Override
  public AccessibleContext getAccessibleContext() {
    long channelId = 39844236555788L;
    // The context is created only once, and only while ChannelResult.resolveFlags() returns null;
    // otherwise the inherited field is returned as it is, which may be null.
    if (ChannelResult.resolveFlags() == null && accessibleContext == null) {
      try {
        accessibleContext = new GroupedAccessibleBox(this);
        accessibleContext.setAccessibleName(IdeBundle.message(messageKey));
      } catch (LicenseException ex) { throw ex;}
    }
    return accessibleContext;
  }
}
