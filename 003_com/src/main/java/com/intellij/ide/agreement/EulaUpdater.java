package com.intellij.ide.agreement;

import com.intellij.account.impl.AssetFile;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.ide.license.AgreementService;
import com.intellij.ide.license.ClientSession;
import com.intellij.ide.releaseinfo.LicensedAssetResponse;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.codeWithMe.reflect.AgreementException;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EulaUpdater {

  private static final Logger logger;
  private static final String agreementTag;

  @NotNull private final String productCode;
  @NotNull private final String agreementId;
  private final long releaseDate;
  private final boolean eap;

  public EulaUpdater(@NotNull String productCode, @NotNull String agreementId) {
    long key = 75096110118593L;
    this.productCode = productCode;
    this.agreementId = agreementId;

    ApplicationInfoEx info = ApplicationInfoImpl.getShadowInstance();
    releaseDate = Long.parseLong(new SimpleDateFormat(decodeString(-1393011960 + -(char) -19423, -1393011960 - 25628, (int) key), Locale.US).format(info.getMajorReleaseBuildDate().getTime()));
    eap = info.isEAP();
  }

  @NotNull
  private Version getAcceptedVersion() {
    Version version = EndUserAgreement.getAcceptedVersion(agreementId);
    return version;
  }

  public void updateAgreement() {
    long key = 139687330956049L;
    long sessionKey = key ^ 0x225c66b681c9L;
    long serviceKey = key ^ 0x9f426e772e5L;
    long fileKey = key ^ 0x347dd13ae217L;
    long packedConnectionsKey = key ^ 0x646d62735f50L;
    long connectionsKey = packedConnectionsKey >>> 16;
    int connectionsChar = (int) (packedConnectionsKey << 48 >>> 48);
    long connectionKey = key ^ 0x68ea187e1742L;
    long fallbackKey = key ^ 0x5f648f036c3fL;
    long packedCheckKey = key ^ 0x2dd04eacc1dbL;
    long checkKey = packedCheckKey >>> 16;
    int checkChar = (int) (packedCheckKey << 48 >>> 48);

    Version acceptedVersion = getAcceptedVersion();
    if (acceptedVersion.isUnknown()) return;
    logger.info(decodeString(2109571650 + 26868, 2109571650 + 16680, (int) key) + agreementId + decodeString(2109571650 + 26867, 2109571650 + 17450, (int) key));

    try {
      String checkResp = null;
      // the called methods are resolved at runtime from their ids
      Object[] sessionArgs = ReflectionHelper.arguments(sessionKey);
      Method sessionMethod = ReflectionHelper.resolveMethod(-4438946444695103553L, key);
      ClientSession session;
      try {
        session = (ClientSession) sessionMethod.invoke(null, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] serviceArgs = ReflectionHelper.arguments(serviceKey);
      Method serviceMethod = ReflectionHelper.resolveMethod(-4426675863506312682L, key);
      AgreementService agreementService;
      try {
        agreementService = (AgreementService) serviceMethod.invoke(session, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] fileArgs = ReflectionHelper.arguments(fileKey);
      Method fileMethod = ReflectionHelper.resolveMethod(-4438139435662719408L, key);
      AssetFile fileData;
      try {
        fileData = (AssetFile) fileMethod.invoke(agreementService, fileArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] connectionsArgs = ReflectionHelper.arguments(connectionsKey, (char) connectionsChar);
      Method connectionsMethod = ReflectionHelper.resolveMethod(-4413085667536196590L, key);
      Object connections;
      try {
        connections = connectionsMethod.invoke(null, connectionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] connectionArgs = ReflectionHelper.arguments(connectionKey);
      Method connectionMethod = ReflectionHelper.resolveMethod(-4422929433435687635L, key);
      Object connection;
      try {
        connection = connectionMethod.invoke(connections, connectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] agreementsArgs = ReflectionHelper.noArguments();
      Method agreementsMethod = ReflectionHelper.resolveMethod(-4431128461114187197L, key);
      String agreementsResp;
      try {
        agreementsResp = (String) agreementsMethod.invoke(connection, agreementsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (fileData instanceof LicensedAssetResponse) {
        LicensedAssetResponse licensedResponse = (LicensedAssetResponse) fileData;
        if (agreementsResp == null) {
          Object[] fallbackArgs = ReflectionHelper.arguments(fallbackKey);
          Method fallbackMethod = ReflectionHelper.resolveMethod(-4405057309391263025L, key);
          try {
            agreementsResp = (String) fallbackMethod.invoke(licensedResponse, fallbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] checkArgs = ReflectionHelper.arguments(checkKey, (char) checkChar);
        Method checkMethod = ReflectionHelper.resolveMethod(-4520431257571895711L, key);
        try {
          checkResp = (String) checkMethod.invoke(licensedResponse, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      applyAgreement(acceptedVersion, checkResp, agreementsResp);
    } catch (Throwable e) {
      // update failures are ignored
    }
  }

  private void applyAgreement(@NotNull Version acceptedVersion, @Nullable String checkResp, @Nullable String agreementsResp)
    throws IOException, AgreementException {
    try {
      long key = 81296315081947L;
      long obtainKey = key ^ 0x4f793b5b166aL;
      String accepted = null;
      try {
        try {
          Object[] obtainArgs = ReflectionHelper.arguments(productCode, obtainKey, agreementId, acceptedVersion.toString(), checkResp, agreementsResp, null, releaseDate, eap);
          Method obtainMethod = ReflectionHelper.resolveMethod(7308930572343685909L, key);
          ObtainAgreementResponse agreementResponse;
          try {
            agreementResponse = (ObtainAgreementResponse) obtainMethod.invoke(null, obtainArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] codeArgs = ReflectionHelper.noArguments();
          Method codeMethod = ReflectionHelper.resolveMethod(6984435685552038774L, key);
          ResponseCode code;
          try {
            code = (ResponseCode) codeMethod.invoke(agreementResponse, codeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (code == ResponseCode.OK) {
            Object[] contentArgs = ReflectionHelper.noArguments();
            Method contentMethod = ReflectionHelper.resolveMethod(6984012629551170639L, key);
            String newContent;
            try {
              newContent = (String) contentMethod.invoke(agreementResponse, contentArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (newContent != null && !newContent.isEmpty()) {
              logger.info(decodeString(1174125060 - 27910, -1174125060 - -(char) -24654, (int) key) + agreementId + decodeString(1174125060 - 27915, -1174125060 - -26326, (int) key));
              EndUserAgreement.updateContent(agreementId, newContent);
            } else {
              logger.info(decodeString(1174125060 - 27916, 1174125060 - (char) -19705, (int) key) + agreementId + decodeString(1174125060 - 27913, -1174125060 - -(char) -26697, (int) key));
            }
          } else {
            Object[] messageArgs = ReflectionHelper.noArguments();
            Method messageMethod = ReflectionHelper.resolveMethod(6984095788346484325L, key);
            try {
              accepted = (String) messageMethod.invoke(agreementResponse, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IOException | AgreementException e) {
          accepted = e.getMessage();
          throw e;
        }
      } catch (Throwable e) {
        if (accepted != null) {
          logger.info(decodeString(1174125060 - 27920, 1174125060 - 15771, (int) key) + agreementId + decodeString(1174125060 - 27917, -1174125060 - -23147, (int) key) + accepted);
        }
        throw e;
      }
      if (accepted != null) {
        logger.info(decodeString(1174125060 - 27914, -1174125060 - -21689, (int) key) + agreementId + decodeString(1174125060 - 27919, 1174125060 - (char) -28432, (int) key) + accepted);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
    throw (T)e;
  }

private static String decodeString(int encodedIndex, int encodedMask, int key) {
    String[] strings = decodedStrings;
    int slot = (encodedIndex ^ key ^ 0x2826) & 0xFFFF;
    if (decodedCache[slot] == null) {
        char[] chars = strings[slot].toCharArray();
        int base = switch (chars[0] & 0xFF) {
            case 0 -> 251;
            case 1 -> 20;
            case 2 -> 199;
            case 3 -> 246;
            case 4 -> 215;
            case 5 -> 67;
            case 6 -> 12;
            case 7 -> 239;
            case 8 -> 217;
            case 9 -> 29;
            case 10 -> 228;
            case 11 -> 208;
            case 12 -> 210;
            case 13 -> 101;
            case 14 -> 142;
            case 15 -> 34;
            case 16 -> 37;
            case 17 -> 77;
            case 18 -> 56;
            case 19 -> 23;
            case 20 -> 75;
            case 21 -> 119;
            case 22 -> 223;
            case 23 -> 79;
            case 24 -> 234;
            case 25 -> 158;
            case 26 -> 205;
            case 27 -> 90;
            case 28 -> 63;
            case 29 -> 98;
            case 30 -> 168;
            case 31 -> 232;
            case 32 -> 206;
            case 33 -> 117;
            case 34 -> 10;
            case 35 -> 255;
            case 36 -> 150;
            case 37 -> 60;
            case 38 -> 27;
            case 39 -> 91;
            case 40 -> 128;
            case 41 -> 13;
            case 42 -> 39;
            case 43 -> 28;
            case 44 -> 156;
            case 45 -> 103;
            case 46 -> 216;
            case 47 -> 139;
            case 48 -> 181;
            case 49 -> 187;
            case 50 -> 163;
            case 51 -> 126;
            case 52 -> 167;
            case 53 -> 137;
            case 54 -> 109;
            case 55 -> 159;
            case 56 -> 176;
            case 57 -> 226;
            case 58 -> 213;
            case 59 -> 59;
            case 60 -> 247;
            case 61 -> 105;
            case 62 -> 124;
            case 63 -> 171;
            case 64 -> 30;
            case 65 -> 65;
            case 66 -> 122;
            case 67 -> 237;
            case 68 -> 240;
            case 69 -> 88;
            case 70 -> 204;
            case 71 -> 235;
            case 72 -> 131;
            case 73 -> 143;
            case 74 -> 22;
            case 75 -> 48;
            case 76 -> 214;
            case 77 -> 66;
            case 78 -> 245;
            case 79 -> 86;
            case 80 -> 225;
            case 81 -> 169;
            case 82 -> 249;
            case 83 -> 61;
            case 84 -> 211;
            case 85 -> 8;
            case 86 -> 188;
            case 87 -> 5;
            case 88 -> 153;
            case 89 -> 41;
            case 90 -> 69;
            case 91 -> 231;
            case 92 -> 64;
            case 93 -> 82;
            case 94 -> 4;
            case 95 -> 84;
            case 96 -> 46;
            case 97 -> 145;
            case 98 -> 243;
            case 99 -> 248;
            case 100 -> 149;
            case 101 -> 0;
            case 102 -> 157;
            case 103 -> 85;
            case 104 -> 185;
            case 105 -> 73;
            case 106 -> 242;
            case 107 -> 147;
            case 108 -> 197;
            case 109 -> 51;
            case 110 -> 166;
            case 111 -> 236;
            case 112 -> 94;
            case 113 -> 200;
            case 114 -> 83;
            case 115 -> 58;
            case 116 -> 146;
            case 117 -> 36;
            case 118 -> 97;
            case 119 -> 140;
            case 120 -> 229;
            case 121 -> 118;
            case 122 -> 70;
            case 123 -> 130;
            case 124 -> 252;
            case 125 -> 53;
            case 126 -> 212;
            case 127 -> 136;
            case 128 -> 191;
            case 129 -> 218;
            case 130 -> 57;
            case 131 -> 224;
            case 132 -> 45;
            case 133 -> 192;
            case 134 -> 254;
            case 135 -> 31;
            case 136 -> 112;
            case 137 -> 120;
            case 138 -> 250;
            case 139 -> 177;
            case 140 -> 209;
            case 141 -> 3;
            case 142 -> 221;
            case 143 -> 2;
            case 144 -> 72;
            case 145 -> 202;
            case 146 -> 198;
            case 147 -> 116;
            case 148 -> 144;
            case 149 -> 87;
            case 150 -> 161;
            case 151 -> 47;
            case 152 -> 55;
            case 153 -> 104;
            case 154 -> 16;
            case 155 -> 182;
            case 156 -> 125;
            case 157 -> 18;
            case 158 -> 203;
            case 159 -> 33;
            case 160 -> 184;
            case 161 -> 78;
            case 162 -> 141;
            case 163 -> 93;
            case 164 -> 189;
            case 165 -> 134;
            case 166 -> 155;
            case 167 -> 233;
            case 168 -> 76;
            case 169 -> 129;
            case 170 -> 40;
            case 171 -> 121;
            case 172 -> 108;
            case 173 -> 7;
            case 174 -> 25;
            case 175 -> 14;
            case 176 -> 178;
            case 177 -> 180;
            case 178 -> 183;
            case 179 -> 43;
            case 180 -> 44;
            case 181 -> 50;
            case 182 -> 138;
            case 183 -> 164;
            case 184 -> 132;
            case 185 -> 74;
            case 186 -> 96;
            case 187 -> 110;
            case 188 -> 241;
            case 189 -> 6;
            case 190 -> 54;
            case 191 -> 162;
            case 192 -> 115;
            case 193 -> 26;
            case 194 -> 49;
            case 195 -> 175;
            case 196 -> 107;
            case 197 -> 24;
            case 198 -> 21;
            case 199 -> 152;
            case 200 -> 9;
            case 201 -> 133;
            case 202 -> 102;
            case 203 -> 100;
            case 204 -> 38;
            case 205 -> 81;
            case 206 -> 222;
            case 207 -> 68;
            case 208 -> 179;
            case 209 -> 190;
            case 210 -> 170;
            case 211 -> 244;
            case 212 -> 1;
            case 213 -> 207;
            case 214 -> 17;
            case 215 -> 113;
            case 216 -> 165;
            case 217 -> 52;
            case 218 -> 95;
            case 219 -> 154;
            case 220 -> 196;
            case 221 -> 172;
            case 222 -> 194;
            case 223 -> 238;
            case 224 -> 62;
            case 225 -> 71;
            case 226 -> 32;
            case 227 -> 135;
            case 228 -> 173;
            case 229 -> 174;
            case 230 -> 123;
            case 231 -> 80;
            case 232 -> 19;
            case 233 -> 195;
            case 234 -> 227;
            case 235 -> 148;
            case 236 -> 114;
            case 237 -> 160;
            case 238 -> 219;
            case 239 -> 253;
            case 240 -> 89;
            case 241 -> 220;
            case 242 -> 186;
            case 243 -> 127;
            case 244 -> 35;
            case 245 -> 11;
            case 246 -> 111;
            case 247 -> 99;
            case 248 -> 42;
            case 249 -> 201;
            case 250 -> 151;
            case 251 -> 106;
            case 252 -> 92;
            case 253 -> 15;
            case 254 -> 230;
            default -> 193;
        };
        int mixed = encodedMask ^ key;
        int evenMask = (mixed & 0xFF) - base;
        if (evenMask < 0) evenMask += 256;
        int oddMask = ((mixed & 0xFFFF) >>> 8) - base;
        if (oddMask < 0) oddMask += 256;
        for (int pos = 0; pos < chars.length; pos++) {
            if (pos % 2 == 0) {
                chars[pos] = (char) (chars[pos] ^ evenMask);
                evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[pos]) & 0xFF;
            } else {
                chars[pos] = (char) (chars[pos] ^ oddMask);
                oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[pos]) & 0xFF;
            }
        }
        decodedCache[slot] = new String(chars).intern();
    }
    return decodedCache[slot];
  }

private static final String[] decodedStrings;

private static final String[] decodedCache;

static {
    long key = 75070671795925L;
    String[] strings = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\b';
    int offset = -1;
    boolean secondPart = false;
    // each chunk is prefixed by its length, except the first one of each packed string
    while (true) {
      int mask = secondPart ? 85 : 103;
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int salt = switch (pos % 7) {
          case 0 -> 34;
          case 1 -> 118;
          case 2 -> 58;
          case 3 -> 1;
          case 4 -> 62;
          case 5 -> 15;
          default -> 7;
        };
        chars[pos] = (char) (chars[pos] ^ (mask ^ salt));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u000f';
      offset = -1;
      secondPart = true;
    }
    decodedStrings = strings;
    decodedCache = new String[23];
    agreementTag = decodeString(-1061576987, -1061571161, (int) key);
    logger = Logger.getInstance(decodeString(-1061535930 + -(char) -24498, -1061535930 - 32366, (int) key));
  }
}
