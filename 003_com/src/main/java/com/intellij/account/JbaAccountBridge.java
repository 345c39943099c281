/*
 * Turns licensing and account objects into JBAccountInfoService records: account data, a license
 * list, single licenses with their kind, licensee type and pack, a service configuration with
 * OAuth providers, and auth-state events. Each read is a Method obtained from
 * ReflectionHelper.resolveMethod, given a numeric id and a long key that the caller passes in or
 * that is fixed in the method. That Method is invoked on the source object, or on null for static
 * targets. InvocationTargetException is unwrapped to its cause, and every Throwable leaves through
 * sneakyThrow unchecked. The shared static token, read through getToken on each call, picks the
 * branch in most methods. Message text comes from a string table that the static initializer
 * builds and lookupString decodes per entry into decodedCache.
 */
package com.intellij.account;

import com.intellij.ide.licensing.ClientSession;
import com.intellij.ide.dialog.LicenseComponent;
import com.intellij.ide.licensing.releaseinfo.LicenseInfo;
import com.intellij.ide.releaseinfo.LicensedAssetResponse;
import com.intellij.ide.releaseinfo.RequestEvent;
import com.intellij.ide.releaseinfo.SessionState2;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.codeWithMe.reflect.ConfigEntry;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Converts licensing and account data into {@link JBAccountInfoService} types.
 * Most calls go through methods resolved by {@link ReflectionHelper}.
 */
public final class JbaAccountBridge {
  /**
   * Shared branch selector. Most methods read it through getToken and compare it only with null.
   * The static initializer stores a non-null value, so it stays non-null until setToken(null) is
   * called.
   */
  private static String token;
  /**
   * Holds the 23 entries built by the static initializer. lookupString transforms them a second
   * time before use, so these values are not final text.
   */
  private static final String[] decodedStrings;
  /**
   * Same length as decodedStrings. A null slot means lookupString has not yet produced that entry.
   * A filled slot is returned as is on every later call.
   */
  private static final String[] decodedCache;

  // Decodes the string table that lookupString reads from.
  static {
    // Exactly 23 slots. The loop must produce no more chunks than that, or the write into strings
    // throws ArrayIndexOutOfBoundsException.
    String[] strings = new String[23];
    int index = 0;
    String blob = "";
    int blobLength = "".length();
    // Only the first chunk's length is fixed here. Each later length is the character stored right
    // after the previous chunk, read by charAt below.
    char chunkLength = 6;
    setToken("");
    // Starts at -1 because the loop increments start before taking the substring, so the first
    // chunk begins at 0. Later passes use the same increment to skip the length character.
    // Example: start=-1, length 6 gives substring(0,6). Start then moves to 6, charAt(6) gives the
    // next length L, and the next pass reads substring(7, 7+L).
    int start = -1;
    // The seed stays the same for a whole blob. Each character is XORed with seed ^ mask, where
    // the mask repeats every 7 positions.
    int seed = 54;
    boolean lastBlob = false;
    while (true) {
      start++;
      String chunk = blob.substring(start, start + chunkLength);
      char[] chars = chunk.toCharArray();
      int length = chars.length;
      int i = 0;
      // A do-while runs its body before testing, so every chunk must be at least one character
      // long, or chars[0] is out of range.
      do {
        int mask;
        switch (i % 7) {
          case 0 -> mask = 55;
          case 1 -> mask = 9;
          case 2 -> mask = 52;
          case 3 -> mask = 80;
          case 4 -> mask = 36;
          case 5 -> mask = 25;
          default -> mask = 42;
        }
        chars[i] = (char) (chars[i] ^ (seed ^ mask));
        i++;
      } while (i < length);
      // Interning makes equal entries share one instance.
      strings[index++] = new String(chars).intern();
      // Moves start past the chunk. If data remains, the character at start is the next chunk's
      // length. The increment at the top of the loop then steps over it.
      if ((start += chunkLength) < blobLength) {
        chunkLength = blob.charAt(start);
        continue;
      }
      // The first blob is done, so the second pass begins. lastBlob is already true after the
      // second blob, which ends the loop.
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      // The second blob starts with a 30-character chunk, uses its own seed, and restarts at -1
      // for the same reason as the first pass.
      chunkLength = 30;
      start = -1;
      seed = 19;
      lastBlob = true;
    }
    decodedStrings = strings;
    decodedCache = new String[23];
  }

  /**
   * Returns null in two cases: the token is set and component is null, or the first string read is
   * null. Otherwise it reads four strings from component in a fixed order and returns them as
   * JBAData in that order.
   */
  public static JBAccountInfoService.@Nullable JBAData loadAccountData(@Nullable LicenseComponent component, long secret) {
    try {
      // resolveMethod receives secret unchanged. Each invoked method gets its own key, made by
      // XORing secret with a fixed constant. Changing a constant changes only the argument that
      // one read receives.
      long secondFieldKey = secret ^ 0x6addc746a84fL;
      long thirdFieldKey = secret ^ 0x423b9bbb1628L;
      long fourthFieldKey = secret ^ 0x2ae58c322dedL;

      String tokenValue = JbaAccountBridge.getToken();
      // With a token, a null component ends the call before any reflective lookup. Without a
      // token, a null component is passed on as the invoke target.
      if (tokenValue != null && component == null) {
        return null;
      }

      Object[] args = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.resolveMethod(8836976455169989217L, secret);
      String firstField;
      try {
        // Unwrapping InvocationTargetException means callers see the exception the target threw,
        // not the reflection wrapper.
        firstField = (String) method.invoke(component, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only the first string is required. The other three pass into JBAData as returned, null
      // included.
      if (firstField == null) {
        return null;
      }

      args = ReflectionHelper.packArgs(secondFieldKey);
      method = ReflectionHelper.resolveMethod(8829261325109894216L, secret);
      String secondField;
      try {
        secondField = (String) method.invoke(component, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(thirdFieldKey);
      method = ReflectionHelper.resolveMethod(8736665473950789671L, secret);
      String thirdField;
      try {
        thirdField = (String) method.invoke(component, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(fourthFieldKey);
      method = ReflectionHelper.resolveMethod(8833350960972565914L, secret);
      String fourthField;
      try {
        fourthField = (String) method.invoke(component, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return new JBAccountInfoService.JBAData(firstField, secondField, thirdField, fourthField);
    } catch (Throwable t) {
      // sneakyThrow never returns. The throw keyword is there so the compiler treats the catch
      // block as ending the method.
      throw sneakyThrow(t);
    }
  }

  /**
   * For a non-negative id, gets the license list from sessionState through a resolved method. For
   * a negative id, no call is made and sessionState itself is what gets cast to the list. Each
   * element then becomes a JbaLicense in the same order.
   */
  public static @NotNull JBAccountInfoService.LicenseListResult.LicenseList loadLicenseList(@NotNull long id, @NotNull SessionState2 sessionState) {
    try {
      String tokenValue = JbaAccountBridge.getToken();
      Object licenses = sessionState;
      if (id >= 0L) {
        // With a token and a null sessionState, a static resolved method receives code 0 before
        // the list is read. Code 0 is the same number reportNull takes at null-argument sites.
        if (tokenValue != null && sessionState == null) {
          Object[] args = ReflectionHelper.packArgs(0);
          Method method = ReflectionHelper.resolveMethod(8765551183584455432L, id);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.resolveMethod(8698000244341800560L, id);
        try {
          licenses = method.invoke(sessionState, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Unchecked cast. Only the raw List type is checked at runtime, so a wrong element type
      // shows up only when an element is used.
      List<LicensedAssetResponse> licenseResponseList = (List<LicensedAssetResponse>) licenses;
      // ContainerUtil.map returns a new list with one converted license per response, in order.
      // The lambda cannot throw checked exceptions, so it sends them through sneakyThrow itself.
      List<JBAccountInfoService.JbaLicense> map = ContainerUtil.map(licenseResponseList, licensedAssetResponse -> {
        try {
          // The key is fixed and does not depend on id. resolveMethod gets licenseKey, and the
          // invoked static method gets the response plus licenseKey XORed with a constant.
          long licenseKey = 112090088514986L;
          Object[] licenseArgs = ReflectionHelper.packArgs(licensedAssetResponse, licenseKey ^ 0x16df9c9796a4L);
          Method licenseMethod = ReflectionHelper.resolveMethod(-6484094993199996238L, licenseKey);
          try {
            return (JBAccountInfoService.JbaLicense) licenseMethod.invoke(null, licenseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      return new JBAccountInfoService.LicenseListResult.LicenseList(map);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds one JbaLicense. It reads name, uid, number and expiration date from the response, and
   * gets kind, licensee type and pack from static resolved methods that take the response. The
   * values go into the constructor in that order. The id picks both the resolved methods and each
   * per-field key.
   */
  public static @NotNull JBAccountInfoService.JbaLicense loadLicense(@NotNull LicensedAssetResponse response, long id) {
    try {
      long nameKey = id ^ 0x21f6ae6e31c4L;
      // Splits a 64-bit key into bits 16 to 63 and the low 16 bits, passed as a long and a char.
      // Example: 0x123456789ABC splits into 0x12345678 and (char)0x9ABC. The pattern id << 16 |
      // flag in loadLicensePack and loadServiceConfiguration rebuilds exactly the original key.
      long nameKeyHigh = nameKey >>> 16;
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long uidKey = id ^ 0x53426fc19c20L;
      long kindKey = id ^ 0x51ccfe2ee82bL;
      long licenseeKey = id ^ 0x66f66cce75ecL;
      long packKey = id ^ 0x686f239a4b4L;
      long packKeyHigh = packKey >>> 16;
      int packKeyLow = (int) (packKey << 48 >>> 48);
      long numberKey = id ^ 0x549526b4af7dL;
      long numberKeyHigh = numberKey >>> 16;
      int numberKeyLow = (int) (numberKey << 48 >>> 48);
      long expirationKey = id ^ 0x4fbe38c7c49eL;

      String tokenValue = JbaAccountBridge.getToken();
      // With a token and a null response, a static resolved method receives code 1 before any
      // field is read.
      if (tokenValue != null && response == null) {
        Object[] args = ReflectionHelper.packArgs(1);
        Method method = ReflectionHelper.resolveMethod(3506192191154889221L, id);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] args = ReflectionHelper.packArgs(nameKeyHigh, (char) nameKeyLow);
      Method method = ReflectionHelper.resolveMethod(3556506279987390078L, id);
      String name;
      try {
        name = (String) method.invoke(response, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(uidKey);
      method = ReflectionHelper.resolveMethod(3657234684984433360L, id);
      String uid;
      try {
        uid = (String) method.invoke(response, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Argument order (key, response) matches the signatures of loadLicenseKind and
      // loadLicenseeType. The pack call below passes (response, high, low), which matches
      // loadLicensePack.
      args = ReflectionHelper.packArgs(kindKey, response);
      method = ReflectionHelper.resolveMethod(3506062567142015123L, id);
      JBAccountInfoService.LicenseKind licenseKind;
      try {
        licenseKind = (JBAccountInfoService.LicenseKind) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(licenseeKey, response);
      method = ReflectionHelper.resolveMethod(3506332978034977941L, id);
      JBAccountInfoService.LicenseeType licenseeType;
      try {
        licenseeType = (JBAccountInfoService.LicenseeType) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(response, packKeyHigh, (char) packKeyLow);
      method = ReflectionHelper.resolveMethod(3506193916210950741L, id);
      JBAccountInfoService.LicensePack licensePack;
      try {
        licensePack = (JBAccountInfoService.LicensePack) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(numberKeyHigh, (char) numberKeyLow);
      method = ReflectionHelper.resolveMethod(3643763438798659796L, id);
      String licenceNumber;
      try {
        licenceNumber = (String) method.invoke(response, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(expirationKey);
      method = ReflectionHelper.resolveMethod(3531537386030028872L, id);
      Date licenceExpirationDate;
      try {
        licenceExpirationDate = (Date) method.invoke(response, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Instant expirationDate;
      // With a token, a null date gives a null Instant. Without a token, toInstant is called
      // directly, so a null date throws NullPointerException.
      if (tokenValue != null && licenceExpirationDate == null) {
        expirationDate = null;
      } else {
        expirationDate = licenceExpirationDate.toInstant();
      }

      var data = new JBAccountInfoService.JbaLicense(
        name,
        uid,
        licenseKind,
        licenseeType,
        licensePack,
        licenceNumber,
        expirationDate
      );
      // Only when id is non-negative and no token is set does ClientSession.update receive an int
      // array of five zeros.
      if (id >= 0L && tokenValue == null) {
        ClientSession.update(new int[5]);
      }

      return data;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rebuilds the 64-bit key from id and the 16-bit flag, then picks a pack. With a token it runs
   * up to three boolean checks on the response in order (all products, dotUltimate, student), the
   * first true one wins, and NONE is the result when all fail. Without a token it makes only the
   * first check.
   */
  private static @NotNull JBAccountInfoService.LicensePack loadLicensePack(@NotNull LicensedAssetResponse response, long id, char flag) {
    try {
      // flag is a char from 0 to 65535, so the << 48 >>> 48 mask leaves it unchanged. Example: id
      // 0x12345678 with flag 0x9ABC gives key 0x123456789ABC.
      long key = id << 16 | (long) flag << 48 >>> 48;
      long allProductsKey = key ^ 0x7acea70fcc15L;
      long dotUltimateKey = key ^ 0x5ca05f91b5c6L;
      long dotUltimateKeyHigh = dotUltimateKey >>> 16;
      int dotUltimateKeyLow = (int) (dotUltimateKey << 48 >>> 48);
      long studentKey = key ^ 0x5fa8055a5b9eL;

      String tokenValue1 = JbaAccountBridge.getToken();
      // With a token and a null response, a static resolved method receives code 2 first.
      if (tokenValue1 != null && response == null) {
        Object[] args = ReflectionHelper.packArgs(2);
        Method method = ReflectionHelper.resolveMethod(-7774204998351550799L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] args = ReflectionHelper.packArgs(allProductsKey);
      Method method = ReflectionHelper.resolveMethod(-7774010869668661695L, key);
      boolean matches;
      try {
        matches = (Boolean) method.invoke(response, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JBAccountInfoService.LicensePack licencePack;
      // The later checks run only when earlier ones fail, so a response that passes several of
      // them gets the first matching pack.
      if (tokenValue1 != null) {
        if (matches) {
          licencePack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
        } else {
          args = ReflectionHelper.packArgs(dotUltimateKeyHigh, (char) dotUltimateKeyLow);
          method = ReflectionHelper.resolveMethod(-7773820031384753082L, key);
          try {
            matches = (Boolean) method.invoke(response, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (matches) {
            licencePack = JBAccountInfoService.LicensePack.DOTULTIMATE;
          } else {
            args = ReflectionHelper.packArgs(studentKey);
            method = ReflectionHelper.resolveMethod(-7773855762227263540L, key);
            try {
              matches = (Boolean) method.invoke(response, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            licencePack = matches ? JBAccountInfoService.LicensePack.STUDENT : JBAccountInfoService.LicensePack.NONE;
          }
        }
      } else {
        // A char is never negative, so flag <= '\0' holds only when flag is 0. Without a token the
        // result is STUDENT only when the first check passes and flag is 0. Every other case gives
        // NONE.
        licencePack = matches && flag <= '\0' ? JBAccountInfoService.LicensePack.STUDENT : JBAccountInfoService.LicensePack.NONE;
      }

      // A char is never negative, so flag >= '\0' is true for every flag, and only the null test
      // decides.
      if (flag >= '\0' && licencePack == null) {
        args = ReflectionHelper.packArgs(3);
        method = ReflectionHelper.resolveMethod(-7774204998351550799L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return licencePack;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Picks a licensee type from boolean checks on the response. Which checks run depends on whether
   * a token is set and on the sign of id, so the same response can map differently for different
   * ids.
   */
  private static @NotNull JBAccountInfoService.LicenseeType loadLicenseeType(@NotNull long id, @NotNull LicensedAssetResponse response) {
    try {
      long companyKey = id ^ 0x6efcee9c7d91L;
      long individualKey = id ^ 0x103a67d747fdL;
      long secondIndividualKey = id ^ 0x7142116c2160L;
      long studentKey = id ^ 0x59afb992c7e3L;
      long studentKeyHigh = studentKey >>> 16;
      int studentKeyLow = (int) (studentKey << 48 >>> 48);
      long classroomKey = id ^ 0x2d307f82bb11L;

      String tokenValue2 = JbaAccountBridge.getToken();
      // With a token and a null response, a static resolved method receives code 4 first.
      if (tokenValue2 != null && response == null) {
        Object[] args = ReflectionHelper.packArgs(4);
        Method method = ReflectionHelper.resolveMethod(4991142662955816937L, id);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] args = ReflectionHelper.packArgs(companyKey);
      Method method = ReflectionHelper.resolveMethod(4992864014131042186L, id);
      boolean matches;
      try {
        matches = (Boolean) method.invoke(response, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JBAccountInfoService.LicenseeType licenseeType;
      // Without a token only the first check runs. The result is CLASSROOM when it passes and id
      // is negative, otherwise UNKNOWN.
      if (tokenValue2 == null) {
        licenseeType = matches && id < 0L ? JBAccountInfoService.LicenseeType.CLASSROOM : JBAccountInfoService.LicenseeType.UNKNOWN;
      } else if (id < 0L) {
        if (matches) {
          licenseeType = JBAccountInfoService.LicenseeType.STUDENT;
        } else {
          args = ReflectionHelper.packArgs(classroomKey);
          method = ReflectionHelper.resolveMethod(4993105912913002510L, id);
          try {
            matches = (Boolean) method.invoke(response, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          licenseeType = matches ? JBAccountInfoService.LicenseeType.CLASSROOM : JBAccountInfoService.LicenseeType.UNKNOWN;
        }
      } else if (matches) {
        licenseeType = JBAccountInfoService.LicenseeType.COMPANY;
      } else {
        args = ReflectionHelper.packArgs(individualKey);
        method = ReflectionHelper.resolveMethod(4992935110477087971L, id);
        try {
          matches = (Boolean) method.invoke(response, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (matches) {
          licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL;
        } else {
          args = ReflectionHelper.packArgs(secondIndividualKey);
          method = ReflectionHelper.resolveMethod(4992977881099073102L, id);
          try {
            matches = (Boolean) method.invoke(response, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The second individual check counts only for a positive id.
          if (id > 0L && matches) {
            licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL;
          } else {
            // For id 0 the student check is skipped, so matches still holds the second individual
            // result. Example: with id 0, a token set, and only the second individual check
            // passing, the result is STUDENT.
            if (id > 0L) {
              args = ReflectionHelper.packArgs(studentKeyHigh, (char) studentKeyLow);
              method = ReflectionHelper.resolveMethod(4993040723979009063L, id);
              try {
                matches = (Boolean) method.invoke(response, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (matches) {
              licenseeType = JBAccountInfoService.LicenseeType.STUDENT;
            } else {
              args = ReflectionHelper.packArgs(classroomKey);
              method = ReflectionHelper.resolveMethod(4993105912913002510L, id);
              try {
                matches = (Boolean) method.invoke(response, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              licenseeType = matches ? JBAccountInfoService.LicenseeType.CLASSROOM : JBAccountInfoService.LicenseeType.UNKNOWN;
            }
          }
        }
      }

      // With a non-negative id, a null type sends code 5 to a static resolved method, the same
      // number reportNull uses for a null result.
      if (id >= 0L && licenseeType == null) {
        args = ReflectionHelper.packArgs(5);
        method = ReflectionHelper.resolveMethod(4991142662955816937L, id);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return licenseeType;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Picks TRIAL, FREE or STANDARD by comparing a restrictions string against two prefixes from the
   * string table. TRIAL is possible only when id is positive and a token is set. In every other
   * case the first prefix alone decides between FREE and STANDARD.
   */
  private static @NotNull JBAccountInfoService.LicenseKind loadLicenseKind(@NotNull long id, @NotNull LicensedAssetResponse response) {
    try {
      long infoKey = id ^ 0x5f25db91e775L;
      long infoKeyHigh = infoKey >>> 16;
      int infoKeyLow = (int) (infoKey << 48 >>> 48);
      long restrictionsKey = id ^ 0x16bbb2d59e88L;

      String tokenValue3 = JbaAccountBridge.getToken();
      // With a token and a null response, a static resolved method receives code 6 first.
      if (tokenValue3 != null && response == null) {
        Object[] args = ReflectionHelper.packArgs(6);
        Method method = ReflectionHelper.resolveMethod(-2845378912548566482L, id);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String restrictions;
      // With a token, a response that is not a RequestEvent skips both reflective reads and gets
      // an empty restrictions string. Without a token, the cast below runs for any response, and a
      // response of another type throws ClassCastException.
      if (tokenValue3 != null && !(response instanceof RequestEvent)) {
        restrictions = "";
      } else {
        RequestEvent requestEvent = (RequestEvent) response;
        Object[] args = ReflectionHelper.packArgs(infoKeyHigh, (char) infoKeyLow);
        Method method = ReflectionHelper.resolveMethod(-2711418336135703874L, id);
        Object licenseInfo;
        try {
          licenseInfo = method.invoke(requestEvent, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The second read takes a freshly built LicenseInfo as an argument and is invoked on the
        // object that the first read returned.
        args = ReflectionHelper.packArgs(new LicenseInfo(), restrictionsKey);
        method = ReflectionHelper.resolveMethod(-2711327212899063621L, id);
        Object o;
        try {
          o = method.invoke(licenseInfo, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // String.valueOf turns a null result into "null" rather than throwing, so startsWith below
        // always has a string to work on.
        restrictions = String.valueOf(o);
      }

      // The prefix comes from lookupString with (int) id as the mixing value. As lookupString
      // shows, the entry chosen and the text produced depend on id.
      boolean matches = restrictions.startsWith(lookupString(1666292910 + 20187, -1666292910 - -649, (int) id));
      // Only on this path can the first prefix mean TRIAL. If it does not match, the second prefix
      // is tried, and a match there falls through to FREE.
      if (id > 0L && tokenValue3 != null) {
        if (matches) {
          JBAccountInfoService.LicenseKind licenseKind = JBAccountInfoService.LicenseKind.TRIAL;
          if (licenseKind == null) {
            Object[] args = ReflectionHelper.packArgs(7);
            Method method = ReflectionHelper.resolveMethod(-2845378912548566482L, id);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return licenseKind;
        }
        matches = restrictions.startsWith(lookupString(1666292910 + 20186, -1666292910 - 2840, (int) id));
      }

      // On other paths, matches still holds the first prefix test, so a match there gives FREE.
      if (matches) {
        JBAccountInfoService.LicenseKind licenseKind = JBAccountInfoService.LicenseKind.FREE;
        if (licenseKind == null) {
          Object[] args = ReflectionHelper.packArgs(8);
          Method method = ReflectionHelper.resolveMethod(-2845378912548566482L, id);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return licenseKind;
      }

      JBAccountInfoService.LicenseKind licenseKind = JBAccountInfoService.LicenseKind.STANDARD;
      if (id > 0L && licenseKind == null) {
        Object[] args = ReflectionHelper.packArgs(9);
        Method method = ReflectionHelper.resolveMethod(-2845378912548566482L, id);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return licenseKind;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds the service configuration from three strings read through static resolved methods. It
   * then gets a source object, reads a list of ConfigEntry from it, and turns each entry into an
   * OAuth provider with loadOAuthProvider, in list order. The IOException in the signature is
   * declared, but any Throwable can leave through sneakyThrow.
   */
  public static @NotNull JBAccountInfoService.JbaServiceConfiguration loadServiceConfiguration(long id, char flag) throws IOException {
    try {
      // Rebuilds the 64-bit key from id and the 16-bit flag in the same way as loadLicensePack.
      // The per-setting keys and the resolveMethod key are all derived from it.
      long key = id << 16 | (long) flag << 48 >>> 48;
      long firstSettingKey = key ^ 0x240eac6ef191L;
      long firstSettingKeyHigh = firstSettingKey >>> 16;
      int firstSettingKeyLow = (int) (firstSettingKey << 48 >>> 48);
      long secondSettingKey = key ^ 0xa9dc9566d05L;
      long thirdSettingKey = key ^ 0x11e87fe25364L;
      long sourceKey = key ^ 0x6fa56759cdbeL;
      long sourceKeyHigh = sourceKey >>> 16;
      int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
      long providersKey = key ^ 0x4c7efca6f140L;

      Object[] args = ReflectionHelper.packArgs(firstSettingKeyHigh, (char) firstSettingKeyLow);
      Method method = ReflectionHelper.resolveMethod(8067507242240945816L, key);
      String firstSetting;
      try {
        firstSetting = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(secondSettingKey);
      method = ReflectionHelper.resolveMethod(7942320303733303796L, key);
      String secondSetting;
      try {
        secondSetting = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(thirdSettingKey);
      method = ReflectionHelper.resolveMethod(8055024094932100896L, key);
      String thirdSetting;
      try {
        thirdSetting = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(sourceKeyHigh, (char) sourceKeyLow);
      method = ReflectionHelper.resolveMethod(7981449191383225527L, key);
      Object o;
      try {
        // The static call returns the object that owns the provider list, and the next call is
        // invoked on it.
        o = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(providersKey);
      method = ReflectionHelper.resolveMethod(8019545187492801711L, key);
      List<ConfigEntry> objectList;
      try {
        objectList = (List<ConfigEntry>) method.invoke(o, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Each entry is converted by loadOAuthProvider directly rather than through a resolved
      // method.
      List<JBAccountInfoService.JbaOAuthProvider> providers = ContainerUtil.map(objectList, configEntry -> loadOAuthProvider(configEntry));

      return new JBAccountInfoService.JbaServiceConfiguration(
        firstSetting,
        secondSetting,
        thirdSetting,
        providers
      );
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads four strings from one ConfigEntry and returns them as a JbaOAuthProvider in read order.
   * The key is fixed, so every entry uses the same resolved methods and arguments.
   */
  private static @NotNull JBAccountInfoService.JbaOAuthProvider loadOAuthProvider(@NotNull ConfigEntry configEntry) {
    try {
      long key = 96510449301711L;
      long firstFieldKey = key ^ 0x261deff8d0eeL;
      long secondFieldKey = key ^ 0x380e24cf25f2L;
      long thirdFieldKey = key ^ 0x5982ac821f79L;
      long fourthFieldKey = key ^ 0x54acc0d4c989L;

      String tokenValue = JbaAccountBridge.getToken();
      // With a token and a null entry, a static resolved method receives code 10 first.
      if (tokenValue != null && configEntry == null) {
        Object[] args = ReflectionHelper.packArgs(10);
        Method method = ReflectionHelper.resolveMethod(4281053885515835844L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] args = ReflectionHelper.packArgs(firstFieldKey);
      Method method = ReflectionHelper.resolveMethod(4306197044642972705L, key);
      String firstField;
      try {
        firstField = (String) method.invoke(configEntry, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(secondFieldKey);
      method = ReflectionHelper.resolveMethod(4275672270522140788L, key);
      String secondField;
      try {
        secondField = (String) method.invoke(configEntry, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(thirdFieldKey);
      method = ReflectionHelper.resolveMethod(4275813903788187214L, key);
      String thirdField;
      try {
        thirdField = (String) method.invoke(configEntry, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.packArgs(fourthFieldKey);
      method = ReflectionHelper.resolveMethod(4275816867696682392L, key);
      String fourthField;
      try {
        fourthField = (String) method.invoke(configEntry, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return new JBAccountInfoService.JbaOAuthProvider(firstField, secondField, thirdField, fourthField);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads one string through a static resolved method. An IOException thrown by the target is
   * turned into a null result. Any other Throwable is rethrown unchecked.
   */
  private static @Nullable String readSetting(long id) {
    try {
      long settingKey = id ^ 0x4003d3b2a0b6L;
      // The inner try sits inside the outer one, so an IOException unwrapped from
      // InvocationTargetException reaches the IOException handler before the catch-all.
      try {
        Object[] args = ReflectionHelper.packArgs(settingKey);
        Method method = ReflectionHelper.resolveMethod(4369457188521668905L, id);
        try {
          return (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IOException e) {
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sends data, which may be null, to an AuthStateListener. With a token, the listener is the
   * MessageBus sync publisher for AuthStateListener.TOPIC, and the bus comes from the application
   * through a resolved method. Without a token, the application object itself is cast to the
   * listener type and called.
   */
  public static void publishAuthStateChange(JBAccountInfoService.@Nullable JBAData data, long id) {
    try {
      String tokenValue = JbaAccountBridge.getToken();
      Application application = ApplicationManager.getApplication();

      Object published = application;
      if (tokenValue != null) {
        // With a token, a missing application makes the call return silently without notifying
        // anyone.
        if (application == null) {
          return;
        }
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.resolveMethod(-3716381988406570240L, id);
        MessageBus messageBus;
        try {
          messageBus = (MessageBus) method.invoke(application, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // syncPublisher returns a proxy that forwards the call to the topic's subscribers.
        published = messageBus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }
      ((JBAccountInfoService.AuthStateListener) published).authStateChanged(data);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks availability first, then gets the ClientSession. Both steps are static resolved calls,
   * each with a key derived from id.
   */
  public static @NotNull ClientSession getAccountService(long id) {
    try {
      long checkKey = id ^ 0x24e6757a42ebL;
      long sessionKey = id ^ 0x62a36f5df718L;

      Object[] args = ReflectionHelper.packArgs(checkKey);
      Method method = ReflectionHelper.resolveMethod(-5467801019032086637L, id);
      boolean available;
      try {
        available = (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When the check fails, the IllegalStateException message comes from the string table,
      // decoded with (int) id.
      if (!available) {
        throw new IllegalStateException(lookupString(1951763370 + (char) -1596, 1951894440 - (char) -20391, (int) id));
      }

      args = ReflectionHelper.packArgs(sessionKey);
      method = ReflectionHelper.resolveMethod(-5425446371696287378L, id);
      ClientSession clientSession;
      try {
        clientSession = (ClientSession) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a non-negative id, a null session sends code 11 to a static resolved method. Without
      // that call, the null would be returned as is.
      if (id >= 0L && clientSession == null) {
        args = ReflectionHelper.packArgs(11);
        method = ReflectionHelper.resolveMethod(-5303494468427537205L, id);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return clientSession;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Identifiers may only contain letters, digits and underscores.
  public static void checkIdentifier(@NotNull long id, char flag, @NotNull String identifier) {
    // Rebuilds the 64-bit key from id and the 16-bit flag. Here the key's low 32 bits serve only
    // as the lookupString mixing value for the error message.
    try {
      long key = id << 16 | (long) flag << 48 >>> 48;
      String tokenValue = JbaAccountBridge.getToken();
      // With a token and a null identifier, a static resolved method receives code 12 first.
      if (tokenValue != null && identifier == null) {
        Object[] args = ReflectionHelper.packArgs(12);
        Method method = ReflectionHelper.resolveMethod(1172678918416237291L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // An empty identifier skips the loop and passes.
      char[] chars = identifier.toCharArray();
      int end = chars.length;
      int idx = 0;
      while (idx < end) {
        char c = chars[idx];
        // idx advances, and characters are checked, only when id is non-negative and a token is
        // set. The message on failure is a table prefix followed by the whole identifier.
        if (id >= 0L && tokenValue != null) {
          if (c != '_' && !Character.isLetterOrDigit(c)) {
            throw new IllegalArgumentException(lookupString(1723570500 + (char) -30197, 1723570500 + (char) -23848, (int) key) + identifier);
          }
          idx++;
        }
        // Without a token the loop ends after its first pass, so no character is checked.
        if (tokenValue == null)
          break;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Reports a null argument (IllegalArgumentException) or a null result (IllegalStateException) for the given call site.
  private static void reportNull(int reason) {
    // The fixed key supplies the lookupString mixing value for every message part, so the decoded
    // text does not depend on the caller.
    long key = 37661982164166L;
    String tokenValue = JbaAccountBridge.getToken();

    String format;
    // The reason group picks the format: one entry for null results, one for everything else. The
    // shown callers pass 0, 1, 2, 4, 6, 10 and 12 at null-argument checks, and 3, 5, 7, 8, 9 and
    // 11 at null-result checks.
    switch (reason) {
      case 3, 5, 7, 8, 9, 11 -> format = lookupString(-586013970 - 28287, 586013970 + (char) -30868, (int) key);
      default -> format = lookupString(-586013970 - 28288, 586013970 + 25840, (int) key);
    }

    int size;
    // With a token, the argument array has 2 slots for null results and 3 for null arguments.
    // Without a token, its length equals reason.
    if (tokenValue == null) {
      size = reason;
    } else {
      switch (reason) {
        case 3, 5, 7, 8, 9, 11 -> size = 2;
        default -> size = 3;
      }
    }

    Object[] args = new Object[size];
    // Only with a token is the first format argument filled. Reason 0 uses the default entry.
    if (tokenValue != null) {
      switch (reason) {
        case 1, 2, 4, 6 -> args[0] = lookupString(-586013970 - 28289, -586013970 + -(char) -30240, (int) key);
        case 3, 5, 7, 8, 9, 11 -> args[0] = lookupString(-586013970 - 28300, 586013970 + (char) -32477, (int) key);
        case 10 -> args[0] = lookupString(-586013970 - 28299, 586013970 + 10966, (int) key);
        case 12 -> args[0] = lookupString(-586013970 - 28302, 586013970 + 32096, (int) key);
        default -> args[0] = lookupString(-586013970 - 28290, -586013970 - 19460, (int) key);
      }
    }

    // Without a token every following case is applied in turn.
    switch (reason) {
      // With a token, each case writes args[1] and stops. Example: reason 3 writes only its own
      // entry.
      default:
        args[1] = lookupString(-586013970 - 28301, 586013970 + 16126, (int) key);
        if (tokenValue != null) {
          break;
        }
      case 3:
        args[1] = lookupString(-586013970 - 28296, -586013970 - 14958, (int) key);
        if (tokenValue != null) {
          break;
        }
      case 5:
        args[1] = lookupString(-586013970 - 28295, -586013970 - 26573, (int) key);
        if (tokenValue != null) {
          break;
        }
      case 7:
      case 8:
      case 9:
        args[1] = lookupString(-586013970 - 28298, -586013970 + -(char) -31695, (int) key);
        if (tokenValue != null) {
          break;
        }
      case 11:
        args[1] = lookupString(-586013970 - 28297, -586013970 - 28884, (int) key);
    }

    // With a token, the null-result group stops before writing args[2], which matters because that
    // array has only 2 slots. Example: reason 3 gives args of length 2 holding entries from the
    // first and second switches. Reason 1 gets a third entry from its own case.
    switch (reason) {
      default:
        args[2] = lookupString(-586013970 - 28276, 586013970 + (char) -30037, (int) key);
        if (tokenValue != null) {
          break;
        }
      case 1:
        args[2] = lookupString(-586013970 - 28275, -586013970 - 22355, (int) key);
        if (tokenValue != null) {
          break;
        }
      case 2:
        args[2] = lookupString(-586013970 - 28278, -586013970 - 11898, (int) key);
        if (tokenValue != null) {
          break;
        }
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        if (tokenValue != null) {
          break;
        }
      case 4:
        args[2] = lookupString(-586013970 - 28277, 586013970 + (char) -24813, (int) key);
        if (tokenValue != null) {
          break;
        }
      case 6:
        args[2] = lookupString(-586013970 - 28272, -586013970 - 32181, (int) key);
        if (tokenValue != null) {
          break;
        }
      case 10:
        args[2] = lookupString(-586013970 - 28271, 586013970 + 21938, (int) key);
        if (tokenValue != null) {
          break;
        }
      case 12:
        args[2] = lookupString(-586013970 - 28274, -586013970 - 32343, (int) key);
    }

    // String.format fills the placeholders from args in order. Any slot left unset is passed as
    // null.
    String message = String.format(format, args);
    RuntimeException exception;
    switch (reason) {
      case 3, 5, 7, 8, 9, 11 -> exception = new IllegalStateException(message);
      default -> exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  /**
   * Every method above reads this through getToken on each call, so a new value affects the next
   * call, not one in progress.
   */
  public static void setToken(String token) {
    JbaAccountBridge.token = token;
  }

  public static String getToken() {
    return token;
  }

  /**
   * Returns the given exception unchanged.
   */
  @SuppressWarnings("unused")
  private static IllegalStateException unwrapState(IllegalStateException e) {
    return e;
  }

  // Decodes and caches one entry of the string table.
  private static String lookupString(int i, int j, int t) {
    // Only the low 16 bits of i ^ t ^ 12460 form the index. The index must fall in 0 to 22, the
    // table length, or the array read throws. Because t is mixed in, callers that pass (int) id
    // can reach different entries for different ids.
    int index = (i ^ t ^ 12460) & (1 << 16) - 1;
    if (decodedCache[index] == null) {
      char[] chars = decodedStrings[index].toCharArray();
      int state;
      // The starting state comes from a fixed table, chosen by the low 8 bits of the entry's first
      // character. An empty entry throws at chars[0].
      switch (chars[0] & (1 << 8) - 1) {
        case 0 -> state = 213;
        case 1 -> state = 180;
        case 2 -> state = 49;
        case 3 -> state = 96;
        case 4 -> state = 56;
        case 5 -> state = 232;
        case 6 -> state = 223;
        case 7 -> state = 253;
        case 8 -> state = 32;
        case 9 -> state = 55;
        case 10 -> state = 60;
        case 11 -> state = 50;
        case 12 -> state = 202;
        case 13 -> state = 119;
        case 14 -> state = 102;
        case 15 -> state = 136;
        case 16 -> state = 227;
        case 17 -> state = 128;
        case 18 -> state = 103;
        case 19 -> state = 19;
        case 20 -> state = 82;
        case 21 -> state = 21;
        case 22 -> state = 142;
        case 23 -> state = 252;
        case 24 -> state = 18;
        case 25 -> state = 130;
        case 26 -> state = 166;
        case 27 -> state = 135;
        case 28 -> state = 254;
        case 29 -> state = 62;
        case 30 -> state = 229;
        case 31 -> state = 177;
        case 32 -> state = 76;
        case 33 -> state = 198;
        case 34 -> state = 35;
        case 35 -> state = 39;
        case 36 -> state = 93;
        case 37 -> state = 243;
        case 38 -> state = 237;
        case 39 -> state = 86;
        case 40 -> state = 247;
        case 41 -> state = 204;
        case 42 -> state = 116;
        case 43 -> state = 110;
        case 44 -> state = 163;
        case 45 -> state = 73;
        case 46 -> state = 106;
        case 47 -> state = 206;
        case 48 -> state = 27;
        case 49 -> state = 43;
        case 50 -> state = 221;
        case 51 -> state = 249;
        case 52 -> state = 127;
        case 53 -> state = 13;
        case 54 -> state = 84;
        case 55 -> state = 155;
        case 56 -> state = 164;
        case 57 -> state = 7;
        case 58 -> state = 148;
        case 59 -> state = 134;
        case 60 -> state = 111;
        case 61 -> state = 153;
        case 62 -> state = 141;
        case 63 -> state = 23;
        case 64 -> state = 170;
        case 65 -> state = 175;
        case 66 -> state = 131;
        case 67 -> state = 251;
        case 68 -> state = 173;
        case 69 -> state = 230;
        case 70 -> state = 5;
        case 71 -> state = 207;
        case 72 -> state = 36;
        case 73 -> state = 24;
        case 74 -> state = 194;
        case 75 -> state = 26;
        case 76 -> state = 114;
        case 77 -> state = 16;
        case 78 -> state = 85;
        case 79 -> state = 172;
        case 80 -> state = 210;
        case 81 -> state = 70;
        case 82 -> state = 126;
        case 83 -> state = 219;
        case 84 -> state = 242;
        case 85 -> state = 147;
        case 86 -> state = 139;
        case 87 -> state = 196;
        case 88 -> state = 149;
        case 89 -> state = 228;
        case 90 -> state = 212;
        case 91 -> state = 63;
        case 92 -> state = 89;
        case 93 -> state = 115;
        case 94 -> state = 58;
        case 95 -> state = 150;
        case 96 -> state = 146;
        case 97 -> state = 109;
        case 98 -> state = 144;
        case 99 -> state = 159;
        case 100 -> state = 31;
        case 101 -> state = 1;
        case 102 -> state = 57;
        case 103 -> state = 104;
        case 104 -> state = 122;
        case 105 -> state = 179;
        case 106 -> state = 107;
        case 107 -> state = 41;
        case 108 -> state = 151;
        case 109 -> state = 92;
        case 110 -> state = 238;
        case 111 -> state = 120;
        case 112 -> state = 208;
        case 113 -> state = 156;
        case 114 -> state = 176;
        case 115 -> state = 78;
        case 116 -> state = 132;
        case 117 -> state = 218;
        case 118 -> state = 174;
        case 119 -> state = 201;
        case 120 -> state = 71;
        case 121 -> state = 190;
        case 122 -> state = 191;
        case 123 -> state = 47;
        case 124 -> state = 240;
        case 125 -> state = 235;
        case 126 -> state = 97;
        case 127 -> state = 161;
        case 128 -> state = 34;
        case 129 -> state = 90;
        case 130 -> state = 38;
        case 131 -> state = 74;
        case 132 -> state = 244;
        case 133 -> state = 25;
        case 134 -> state = 10;
        case 135 -> state = 192;
        case 136 -> state = 145;
        case 137 -> state = 33;
        case 138 -> state = 17;
        case 139 -> state = 160;
        case 140 -> state = 72;
        case 141 -> state = 88;
        case 142 -> state = 15;
        case 143 -> state = 52;
        case 144 -> state = 20;
        case 145 -> state = 248;
        case 146 -> state = 95;
        case 147 -> state = 79;
        case 148 -> state = 61;
        case 149 -> state = 51;
        case 150 -> state = 117;
        case 151 -> state = 8;
        case 152 -> state = 209;
        case 153 -> state = 101;
        case 154 -> state = 2;
        case 155 -> state = 121;
        case 156 -> state = 11;
        case 157 -> state = 184;
        case 158 -> state = 137;
        case 159 -> state = 59;
        case 160 -> state = 140;
        case 161 -> state = 185;
        case 162 -> state = 124;
        case 163 -> state = 197;
        case 164 -> state = 87;
        case 165 -> state = 193;
        case 166 -> state = 188;
        case 167 -> state = 37;
        case 168 -> state = 75;
        case 169 -> state = 216;
        case 170 -> state = 133;
        case 171 -> state = 68;
        case 172 -> state = 152;
        case 173 -> state = 29;
        case 174 -> state = 91;
        case 175 -> state = 187;
        case 176 -> state = 239;
        case 177 -> state = 195;
        case 178 -> state = 129;
        case 179 -> state = 203;
        case 180 -> state = 53;
        case 181 -> state = 154;
        case 182 -> state = 67;
        case 183 -> state = 44;
        case 184 -> state = 3;
        case 185 -> state = 105;
        case 186 -> state = 66;
        case 187 -> state = 77;
        case 188 -> state = 222;
        case 189 -> state = 225;
        case 190 -> state = 80;
        case 191 -> state = 28;
        case 192 -> state = 14;
        case 193 -> state = 48;
        case 194 -> state = 157;
        case 195 -> state = 42;
        case 196 -> state = 83;
        case 197 -> state = 46;
        case 198 -> state = 98;
        case 199 -> state = 233;
        case 200 -> state = 69;
        case 201 -> state = 236;
        case 202 -> state = 45;
        case 203 -> state = 183;
        case 204 -> state = 143;
        case 205 -> state = 100;
        case 206 -> state = 123;
        case 207 -> state = 125;
        case 208 -> state = 250;
        case 209 -> state = 9;
        case 210 -> state = 113;
        case 211 -> state = 234;
        case 212 -> state = 138;
        case 213 -> state = 241;
        case 214 -> state = 255;
        case 215 -> state = 214;
        case 216 -> state = 65;
        case 217 -> state = 224;
        case 218 -> state = 245;
        case 219 -> state = 182;
        case 220 -> state = 40;
        case 221 -> state = 220;
        case 222 -> state = 94;
        case 223 -> state = 99;
        case 224 -> state = 215;
        case 225 -> state = 158;
        case 226 -> state = 199;
        case 227 -> state = 112;
        case 228 -> state = 0;
        case 229 -> state = 246;
        case 230 -> state = 12;
        case 231 -> state = 162;
        case 232 -> state = 165;
        case 233 -> state = 189;
        case 234 -> state = 200;
        case 235 -> state = 226;
        case 236 -> state = 217;
        case 237 -> state = 167;
        case 238 -> state = 186;
        case 239 -> state = 81;
        case 240 -> state = 211;
        case 241 -> state = 169;
        case 242 -> state = 108;
        case 243 -> state = 30;
        case 244 -> state = 168;
        case 245 -> state = 178;
        case 246 -> state = 54;
        case 247 -> state = 171;
        case 248 -> state = 64;
        case 249 -> state = 4;
        case 250 -> state = 231;
        case 251 -> state = 22;
        case 252 -> state = 205;
        case 253 -> state = 118;
        case 254 -> state = 181;
        default -> state = 6;
      }
      // Both seeds come from j ^ t, minus the state, wrapped into 0 to 255. Example: mixed 0x1234
      // and state 0x40 give seed1 = 0x34 - 0x40 = -12, which becomes 244, and seed2 = 0x12 - 0x40
      // = -46, which becomes 210.
      int mixed = j ^ t;
      int seed1 = (mixed & (1 << 8) - 1) - state;
      if (seed1 < 0) {
        seed1 += 1 << 8;
      }
      int seed2 = ((mixed & (1 << 16) - 1) >>> 8) - state;
      if (seed2 < 0) {
        seed2 += 1 << 8;
      }
      // Even positions use seed1 and odd positions use seed2. After each character, its seed is
      // rotated right by 3 within 8 bits and XORed with the new character. Example: seed 1 rotates
      // to 32. Each result therefore depends on every earlier character at the same parity.
      for (int position = 0, length = chars.length; position < length; position++) {
        char ch = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (ch ^ seed1);
          seed1 = ((seed1 >>> 3 | seed1 << 5) ^ chars[position]) & (1 << 8) - 1;
        }
        else {
          chars[position] = (char) (ch ^ seed2);
          seed2 = ((seed2 >>> 3 | seed2 << 5) ^ chars[position]) & (1 << 8) - 1;
        }
      }
      // The cache is keyed only by index, so the j and t from the first call that reaches an index
      // fix the text. Later calls with other values get that same cached string.
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic erasure removes the cast, so the original throwable propagates unchanged. The
    // RuntimeException return type lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
