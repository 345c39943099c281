package com.intellij.ide.remote.session;

import com.intellij.ide.remote.SessionData;
import com.intellij.ide.remote.SessionHandle;
import com.intellij.ide.remote.EventFilter;
import com.intellij.ide.releaseinfo.RequestEvent;
import com.intellij.ide.releaseinfo.CloseRequest;
import com.intellij.ide.releaseinfo.SessionDescriptor;
import com.intellij.ide.releaseinfo.SessionConfig;
import com.intellij.ide.releaseinfo.ExpiredException;
import com.intellij.ide.releaseinfo.SessionMarker;
import com.intellij.ide.releaseinfo.SessionException;
import com.intellij.ide.releaseinfo.AbortException;
import com.intellij.ide.releaseinfo.SessionRecord;
import com.intellij.ide.releaseinfo.StatusEvent;
import com.intellij.ide.releaseinfo.NamedValue;
import com.intellij.ide.releaseinfo.Identifier;
import com.intellij.ide.plugins.PluginManagerCore;
import com.jetbrains.codeWithMe.model.MemberLookup;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionInfo implements SessionHandle {

  private final SessionData sessionData;
  private final SessionDescriptor sessionDescriptor;
  private final Date external;
  private final String instance;
  private final boolean hostFlag;
  private final boolean value;
  private final int number;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  // Splits the encoded data into chunks and removes the per-character mask from each chunk.
  static {
    String[] chunks = new String[14];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    int chunkLength = 8;
    int position = -1;
    int key = 25;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do {
        int salt;
        switch (j % 7) {
        case 0:
          salt = 48;
          break;
        case 1:
          salt = 115;
          break;
        case 2:
          salt = 112;
          break;
        case 3:
          salt = 51;
          break;
        case 4:
          salt = 10;
          break;
        case 5:
          salt = 48;
          break;
        default:
          salt = 47;
          break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ salt));
        j++;
      } while (j < chars.length);
      chunks[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      chunkLength = 21;
      position = -1;
      key = 32;
      lastPart = true;
    }
    encryptedStrings = chunks;
    decodedStrings = new String[14];
  }

  public SessionInfo(@NotNull SessionHost host, @Nullable long clusterMember, @Nullable @NotNull String label, @NotNull File home) {
    try {
      // Call keys derived from the caller's key.
      long firstSeed = clusterMember ^ 0x1c16964e33a1L;
      long firstKey = firstSeed >>> 16;
      int firstChar = (int) (firstSeed << 48 >>> 48);
      long secondKey = clusterMember ^ 0x7f4687c6a267L;
      long dataKey = clusterMember ^ 0x10eb2323eb2aL;
      long dateKey = clusterMember ^ 0x1fe4a17bc6b6L;
      long flagKey = clusterMember ^ 0x6b44641c57f3L;
      long vendorKey = clusterMember ^ 0x19f9aba5dc4dL;
      long numberKey = clusterMember ^ 0x5b7a52038d9L;
      long fallbackKey = clusterMember ^ 0x53eb2826665dL;
      long fileNameKey = clusterMember ^ 0x48e225646137L;
      long descriptorSeed = clusterMember ^ 0x18a47174f67L;
      long descriptorKey = descriptorSeed >>> 16;
      int descriptorChar = (int) (descriptorSeed << 48 >>> 48);
      String trusted = SessionUtils.state();

      Object firstPart = invoke(host, MemberLookup.args(firstKey, (char) firstChar), MemberLookup.method(-5167451399085345930L, clusterMember));
      Object secondPart = invoke(host, MemberLookup.args(secondKey), MemberLookup.method(-4769191822635245960L, clusterMember));
      this.sessionData = (SessionData) invoke(null, MemberLookup.args(firstPart, dataKey, secondPart), MemberLookup.method(-4956781319194220639L, clusterMember));
      Date date = (Date) invoke(host, MemberLookup.args(dateKey), MemberLookup.method(-4769170254938289782L, clusterMember));
      Date external = date;
      if (trusted != null) {
        external = external != null ? date : new Date();
      }
      this.external = external;
      this.instance = date != null ? new SimpleDateFormat(decode(-1391570190 - -9236, 1391570190 + 18057, (int) clusterMember), Locale.US).format(date) : "";
      this.hostFlag = (Boolean) invoke(host, MemberLookup.args(flagKey), MemberLookup.method(-5166799068092655744L, clusterMember));
      String vendor = (String) invoke(host, MemberLookup.args(vendorKey), MemberLookup.method(-4771528849777155144L, clusterMember));
      this.value = PluginManagerCore.isDevelopedByJetBrains(vendor);
      int hostNumber = (Integer) invoke(host, MemberLookup.args(numberKey), MemberLookup.method(-4769047095610972364L, clusterMember));
      if (trusted == null) {
        // left at its default when no state is set
        this.number = 0;
      } else {
        if (hostNumber == 0) {
          try {
            hostNumber = (Integer) invoke(null, MemberLookup.args(fallbackKey, MemberLookup.field(-4769005392413779053L, clusterMember).get(this)), MemberLookup.method(-5162509629754405082L, clusterMember));
          } catch (Throwable ignored) {
          }
        }
        this.number = hostNumber;
      }

      Object data = MemberLookup.field(-4768214432970953056L, clusterMember).get(this);
      String fileName = (String) invoke(data, MemberLookup.args(fileNameKey), MemberLookup.method(-5145788043286611164L, clusterMember));
      String absolutePath = new File(home,
          decode(-1391570190 - -9237, 1391570190 + 7118, (int) clusterMember) + fileName
              + decode(-1391570190 - -9234, -1391570190 - 9762, (int) clusterMember)).getAbsolutePath();
      this.sessionDescriptor = new SessionConfig((SessionData) MemberLookup.field(-4768214432970953056L, clusterMember).get(this), (Date) MemberLookup.field(-4769005392413779053L, clusterMember).get(this),
          (Date) MemberLookup.field(-4769005392413779053L, clusterMember).get(this), label, descriptorKey, absolutePath, (char) descriptorChar, absolutePath);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isRemote(long clusterMember) {
    try {
      return MemberLookup.field(-5030847398627373863L, clusterMember).getBoolean(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isTrusted(long clusterMember) {
    try {
      return MemberLookup.field(3094406475107129580L, clusterMember).getBoolean(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public com.intellij.platform.records.RecordEntry createRecord(long clusterMember, String name) {
    long nameKey = clusterMember ^ 0x159138cb4b2bL;
    long recordKey = clusterMember ^ 0x19cae906005eL;
    try {
      Object holder = MemberLookup.field(-7507576104210725700L, clusterMember).get(this);
      String holderName = (String) invoke(holder, MemberLookup.args(nameKey), MemberLookup.method(-7887456085339156168L, clusterMember));
      return new SessionRecord(name, recordKey, holderName, (Date) MemberLookup.field(-7508261784589028977L, clusterMember).get(this),
          (Date) MemberLookup.field(-7508261784589028977L, clusterMember).get(this));
    } catch (Throwable e) {
      return null;
    }
  }

  @Override
  public StatusEvent createStatusEvent(long clusterMember, String name, char keyPart, long version, String address, String text, int count, String attachHandle, String detail, String source) {
    return new StatusEvent(name, version, address, text, count, attachHandle, detail, source, (clusterMember << 16 | (long) keyPart << 48 >>> 48) ^ 0x7271f811d2e0L);
  }

  @Override
  public EventFilter getFilter() {
    return event -> {
      try {
        long key = 47446555460260L;
        long checkKey = key ^ 0x15a88f7f31afL;
        long requestSeed = key ^ 0x56e3bbd5bef4L;
        long requestKey = requestSeed >>> 16;
        int requestChar = (int) (requestSeed << 48 >>> 48);
        long nameKey = key ^ 0x548874805a71L;
        long matchKey = key ^ 0x1f7dd291c709L;
        long dateKey = key ^ 0x17b4a6ad7534L;
        long expiredKey = key ^ 0x99a0362b9bcL;
        long statusSeed = key ^ 0x7769f07866c0L;
        long statusKey = statusSeed >>> 16;
        int statusChar = (int) (statusSeed << 48 >>> 48);
        long textKey = key ^ 0x49d1bad450b1L;
        long identifierKey = key ^ 0x4232f2e99211L;
        long dataKey = key ^ 0x47ac8d887f2cL;
        long formatKey = key ^ 0x5009f2d8730L;
        String trusted = SessionUtils.state();

        boolean isMarker = event instanceof SessionMarker;
        if (trusted == null) {
          return isMarker;
        }
        if (isMarker) {
          boolean checked = (Boolean) invoke(event, MemberLookup.args(checkKey), MemberLookup.method(-8944462453095068440L, key));
          if (!checked) {
            return true;
          }
          throw new AbortException();
        }

        if (event instanceof RequestEvent) {
          RequestEvent requestEvent = (RequestEvent) event;
          Object requestData = invoke(requestEvent, MemberLookup.args(requestKey, (char) requestChar), MemberLookup.method(-8944691305915430081L, key));
          Object holder = MemberLookup.field(-8748811453084723738L, key).get(this);
          String name = (String) invoke(holder, MemberLookup.args(nameKey), MemberLookup.method(-8948545379212279710L, key));
          Object matched = invoke(requestData, MemberLookup.args(new NamedValue(name), matchKey), MemberLookup.method(-8944597985811402438L, key));
          if (!Boolean.TRUE.equals(matched)) {
            throw new SessionException(decode(-51772650 - -18733, 51772650 - 21574, (int) key));
          }
          boolean checked = (Boolean) invoke(event, MemberLookup.args(checkKey), MemberLookup.method(-8944462453095068440L, key));
          if (!checked) {
            return true;
          }
          Object closeData = invoke(requestEvent, MemberLookup.args(requestKey, (char) requestChar), MemberLookup.method(-8944691305915430081L, key));
          Object closed = invoke(closeData, MemberLookup.args(new CloseRequest(), matchKey), MemberLookup.method(-8944597985811402438L, key));
          if (Boolean.TRUE.equals(closed)) {
            throw new AbortException();
          }
          Date date = (Date) invoke(event, MemberLookup.args(dateKey), MemberLookup.method(-9175852792710010398L, key));
          throw new ExpiredException(expiredKey, date);
        }

        if (!(event instanceof StatusEvent)) {
          return false;
        }
        StatusEvent statusEvent = (StatusEvent) event;
        boolean valid = (Boolean) invoke(statusEvent, MemberLookup.args(statusKey, (char) statusChar), MemberLookup.method(-8991466154634242709L, key));
        if (!valid) {
          return false;
        }
        String text = (String) invoke(statusEvent, MemberLookup.args(textKey), MemberLookup.method(-8982683729148062191L, key));
        Identifier identifier = new Identifier(text);
        String identifierValue = (String) invoke(identifier, MemberLookup.args(identifierKey), MemberLookup.method(-9119671540927597758L, key));
        if (identifierValue != null) {
          Object data = invoke(this, MemberLookup.args(dataKey), MemberLookup.method(-8748759757352994817L, key));
          Object dataName = invoke(data, MemberLookup.args(nameKey), MemberLookup.method(-8948545379212279710L, key));
          String expected = (String) invoke(null, MemberLookup.args(formatKey, dataName), MemberLookup.method(-9172308189960119472L, key));
          if (identifierValue.equals(expected)) {
            return false;
          }
        }
        throw new SessionException(decode(-51772650 - -18734, -51772650 - -11221, (int) key));
      } catch (Throwable t) {
        throw rethrow(t);
      }
    };
  }

  @Override
  public SessionDescriptor getDescriptor(long clusterMember) {
    try {
      return (SessionDescriptor) MemberLookup.field(3535733829618162833L, clusterMember).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public int getPort(long clusterMember, char keyPart) {
    try {
      return MemberLookup.field(-241120316298265688L, clusterMember << 16 | (long) keyPart << 48 >>> 48).getInt(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public SessionData getSession(long clusterMember) {
    try {
      return (SessionData) MemberLookup.field(-452121403424216374L, clusterMember).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public Date getCreatedAt(long clusterMember) {
    try {
      return (Date) MemberLookup.field(-8721984940394471241L, clusterMember).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Invokes the method and surfaces the exception thrown by the target itself.
  private static Object invoke(Object target, Object[] arguments, Method method) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decode(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffcee4) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
      case 0:
        shift = 39;
        break;
      case 1:
        shift = 210;
        break;
      case 2:
        shift = 113;
        break;
      case 3:
        shift = 42;
        break;
      case 4:
        shift = 255;
        break;
      case 5:
        shift = 222;
        break;
      case 6:
        shift = 143;
        break;
      case 7:
        shift = 4;
        break;
      case 8:
        shift = 236;
        break;
      case 9:
        shift = 166;
        break;
      case 10:
        shift = 75;
        break;
      case 11:
        shift = 34;
        break;
      case 12:
        shift = 90;
        break;
      case 13:
        shift = 71;
        break;
      case 14:
        shift = 130;
        break;
      case 15:
        shift = 207;
        break;
      case 16:
        shift = 87;
        break;
      case 17:
        shift = 221;
        break;
      case 18:
        shift = 205;
        break;
      case 19:
        shift = 44;
        break;
      case 20:
        shift = 157;
        break;
      case 21:
        shift = 101;
        break;
      case 22:
        shift = 58;
        break;
      case 23:
        shift = 165;
        break;
      case 24:
        shift = 141;
        break;
      case 25:
        shift = 153;
        break;
      case 26:
        shift = 131;
        break;
      case 27:
        shift = 139;
        break;
      case 28:
        shift = 68;
        break;
      case 29:
        shift = 33;
        break;
      case 30:
        shift = 176;
        break;
      case 31:
        shift = 181;
        break;
      case 32:
        shift = 214;
        break;
      case 33:
        shift = 237;
        break;
      case 34:
        shift = 208;
        break;
      case 35:
        shift = 78;
        break;
      case 36:
        shift = 196;
        break;
      case 37:
        shift = 230;
        break;
      case 38:
        shift = 144;
        break;
      case 39:
        shift = 238;
        break;
      case 40:
        shift = 37;
        break;
      case 41:
        shift = 63;
        break;
      case 42:
        shift = 213;
        break;
      case 43:
        shift = 118;
        break;
      case 44:
        shift = 142;
        break;
      case 45:
        shift = 179;
        break;
      case 46:
        shift = 123;
        break;
      case 47:
        shift = 177;
        break;
      case 48:
        shift = 6;
        break;
      case 49:
        shift = 194;
        break;
      case 50:
        shift = 24;
        break;
      case 51:
        shift = 99;
        break;
      case 52:
        shift = 35;
        break;
      case 53:
        shift = 89;
        break;
      case 54:
        shift = 250;
        break;
      case 55:
        shift = 200;
        break;
      case 56:
        shift = 110;
        break;
      case 57:
        shift = 218;
        break;
      case 58:
        shift = 96;
        break;
      case 59:
        shift = 109;
        break;
      case 60:
        shift = 198;
        break;
      case 61:
        shift = 216;
        break;
      case 62:
        shift = 74;
        break;
      case 63:
        shift = 231;
        break;
      case 64:
        shift = 137;
        break;
      case 65:
        shift = 107;
        break;
      case 66:
        shift = 170;
        break;
      case 67:
        shift = 114;
        break;
      case 68:
        shift = 14;
        break;
      case 69:
        shift = 164;
        break;
      case 70:
        shift = 120;
        break;
      case 71:
        shift = 209;
        break;
      case 72:
        shift = 20;
        break;
      case 73:
        shift = 112;
        break;
      case 74:
        shift = 203;
        break;
      case 75:
        shift = 27;
        break;
      case 76:
        shift = 219;
        break;
      case 77:
        shift = 93;
        break;
      case 78:
        shift = 251;
        break;
      case 79:
        shift = 186;
        break;
      case 80:
        shift = 10;
        break;
      case 81:
        shift = 253;
        break;
      case 82:
        shift = 151;
        break;
      case 83:
        shift = 154;
        break;
      case 84:
        shift = 241;
        break;
      case 85:
        shift = 73;
        break;
      case 86:
        shift = 178;
        break;
      case 87:
        shift = 66;
        break;
      case 88:
        shift = 0;
        break;
      case 89:
        shift = 50;
        break;
      case 90:
        shift = 128;
        break;
      case 91:
        shift = 25;
        break;
      case 92:
        shift = 49;
        break;
      case 93:
        shift = 149;
        break;
      case 94:
        shift = 185;
        break;
      case 95:
        shift = 65;
        break;
      case 96:
        shift = 67;
        break;
      case 97:
        shift = 184;
        break;
      case 98:
        shift = 197;
        break;
      case 99:
        shift = 94;
        break;
      case 100:
        shift = 228;
        break;
      case 101:
        shift = 145;
        break;
      case 102:
        shift = 117;
        break;
      case 103:
        shift = 106;
        break;
      case 104:
        shift = 18;
        break;
      case 105:
        shift = 127;
        break;
      case 106:
        shift = 159;
        break;
      case 107:
        shift = 126;
        break;
      case 108:
        shift = 102;
        break;
      case 109:
        shift = 169;
        break;
      case 110:
        shift = 174;
        break;
      case 111:
        shift = 193;
        break;
      case 112:
        shift = 36;
        break;
      case 113:
        shift = 60;
        break;
      case 114:
        shift = 206;
        break;
      case 115:
        shift = 190;
        break;
      case 116:
        shift = 97;
        break;
      case 117:
        shift = 103;
        break;
      case 118:
        shift = 220;
        break;
      case 119:
        shift = 29;
        break;
      case 120:
        shift = 11;
        break;
      case 121:
        shift = 152;
        break;
      case 122:
        shift = 119;
        break;
      case 123:
        shift = 189;
        break;
      case 124:
        shift = 8;
        break;
      case 125:
        shift = 76;
        break;
      case 126:
        shift = 242;
        break;
      case 127:
        shift = 167;
        break;
      case 128:
        shift = 248;
        break;
      case 129:
        shift = 21;
        break;
      case 130:
        shift = 53;
        break;
      case 131:
        shift = 147;
        break;
      case 132:
        shift = 150;
        break;
      case 133:
        shift = 135;
        break;
      case 134:
        shift = 40;
        break;
      case 135:
        shift = 183;
        break;
      case 136:
        shift = 7;
        break;
      case 137:
        shift = 56;
        break;
      case 138:
        shift = 12;
        break;
      case 139:
        shift = 254;
        break;
      case 140:
        shift = 173;
        break;
      case 141:
        shift = 121;
        break;
      case 142:
        shift = 195;
        break;
      case 143:
        shift = 70;
        break;
      case 144:
        shift = 86;
        break;
      case 145:
        shift = 38;
        break;
      case 146:
        shift = 116;
        break;
      case 147:
        shift = 180;
        break;
      case 148:
        shift = 95;
        break;
      case 149:
        shift = 51;
        break;
      case 150:
        shift = 234;
        break;
      case 151:
        shift = 48;
        break;
      case 152:
        shift = 212;
        break;
      case 153:
        shift = 46;
        break;
      case 154:
        shift = 217;
        break;
      case 155:
        shift = 160;
        break;
      case 156:
        shift = 245;
        break;
      case 157:
        shift = 54;
        break;
      case 158:
        shift = 26;
        break;
      case 159:
        shift = 163;
        break;
      case 160:
        shift = 59;
        break;
      case 161:
        shift = 134;
        break;
      case 162:
        shift = 3;
        break;
      case 163:
        shift = 187;
        break;
      case 164:
        shift = 32;
        break;
      case 165:
        shift = 98;
        break;
      case 166:
        shift = 138;
        break;
      case 167:
        shift = 81;
        break;
      case 168:
        shift = 115;
        break;
      case 169:
        shift = 158;
        break;
      case 170:
        shift = 140;
        break;
      case 171:
        shift = 243;
        break;
      case 172:
        shift = 91;
        break;
      case 173:
        shift = 77;
        break;
      case 174:
        shift = 41;
        break;
      case 175:
        shift = 9;
        break;
      case 176:
        shift = 129;
        break;
      case 177:
        shift = 82;
        break;
      case 178:
        shift = 43;
        break;
      case 179:
        shift = 22;
        break;
      case 180:
        shift = 105;
        break;
      case 181:
        shift = 247;
        break;
      case 182:
        shift = 225;
        break;
      case 183:
        shift = 175;
        break;
      case 184:
        shift = 224;
        break;
      case 185:
        shift = 233;
        break;
      case 186:
        shift = 83;
        break;
      case 187:
        shift = 215;
        break;
      case 188:
        shift = 104;
        break;
      case 189:
        shift = 244;
        break;
      case 190:
        shift = 23;
        break;
      case 191:
        shift = 124;
        break;
      case 192:
        shift = 199;
        break;
      case 193:
        shift = 28;
        break;
      case 194:
        shift = 136;
        break;
      case 195:
        shift = 235;
        break;
      case 196:
        shift = 201;
        break;
      case 197:
        shift = 122;
        break;
      case 198:
        shift = 146;
        break;
      case 199:
        shift = 246;
        break;
      case 200:
        shift = 5;
        break;
      case 201:
        shift = 17;
        break;
      case 202:
        shift = 162;
        break;
      case 203:
        shift = 79;
        break;
      case 204:
        shift = 192;
        break;
      case 205:
        shift = 148;
        break;
      case 206:
        shift = 249;
        break;
      case 207:
        shift = 2;
        break;
      case 208:
        shift = 108;
        break;
      case 209:
        shift = 204;
        break;
      case 210:
        shift = 45;
        break;
      case 211:
        shift = 202;
        break;
      case 212:
        shift = 161;
        break;
      case 213:
        shift = 47;
        break;
      case 214:
        shift = 19;
        break;
      case 215:
        shift = 88;
        break;
      case 216:
        shift = 84;
        break;
      case 217:
        shift = 64;
        break;
      case 218:
        shift = 232;
        break;
      case 219:
        shift = 171;
        break;
      case 220:
        shift = 132;
        break;
      case 221:
        shift = 15;
        break;
      case 222:
        shift = 85;
        break;
      case 223:
        shift = 13;
        break;
      case 224:
        shift = 223;
        break;
      case 225:
        shift = 31;
        break;
      case 226:
        shift = 226;
        break;
      case 227:
        shift = 92;
        break;
      case 228:
        shift = 80;
        break;
      case 229:
        shift = 52;
        break;
      case 230:
        shift = 227;
        break;
      case 231:
        shift = 229;
        break;
      case 232:
        shift = 1;
        break;
      case 233:
        shift = 55;
        break;
      case 234:
        shift = 240;
        break;
      case 235:
        shift = 239;
        break;
      case 236:
        shift = 72;
        break;
      case 237:
        shift = 172;
        break;
      case 238:
        shift = 155;
        break;
      case 239:
        shift = 125;
        break;
      case 240:
        shift = 62;
        break;
      case 241:
        shift = 252;
        break;
      case 242:
        shift = 69;
        break;
      case 243:
        shift = 57;
        break;
      case 244:
        shift = 61;
        break;
      case 245:
        shift = 188;
        break;
      case 246:
        shift = 100;
        break;
      case 247:
        shift = 133;
        break;
      case 248:
        shift = 156;
        break;
      case 249:
        shift = 191;
        break;
      case 250:
        shift = 211;
        break;
      case 251:
        shift = 111;
        break;
      case 252:
        shift = 16;
        break;
      case 253:
        shift = 182;
        break;
      case 254:
        shift = 168;
        break;
      default:
        shift = 30;
        break;
      }

      int mixed = seed ^ key;
      int low = (mixed & 0xff) - shift;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xffff) >>> 8) - shift;
      if (high < 0) {
        high += 256;
      }

      // Even and odd positions each use their own rolling key.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
        }
      }

      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
