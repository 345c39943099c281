/*
 * Gates the start of a shared session on a set of boolean checks. The constructor runs two checks
 * against the privilege string and stores their results. The start method then either passes
 * straight to the superclass start or hands an update to the application. Almost every call goes
 * through ReflectionHelper, which resolves a Method or Field from a numeric id plus a long key.
 * Each call's key is the incoming long XORed with a fixed constant. Where a callee takes a key
 * pair, the key is split into a high long (shifted right 16) and a low 16-bit char. Encoded
 * strings are unpacked in the static initializer and decoded lazily by decode.
 */
package com.intellij.ide.releaseinfo;

import com.intellij.collab.client.ClientHandle;
import com.intellij.ide.session.SessionEntry;
import com.intellij.ide.session.SessionInfo;
import com.intellij.ide.session.SessionPaths;
import com.intellij.ide.dialog.ActionPresenter;
import com.intellij.ide.session.dialog.DialogHolder;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * Subclass of SharedSessionRegistry whose start method only reaches the superclass start when the
 * active flag and the reflected checks allow it.
 */
final class RemoteSessionGuard extends SharedSessionRegistry {
  /**
   * Result of the first constructor check, which takes the privilege string and the remote key
   * split into a high part and a low char.
   */
  private final boolean supportsRemote;
  /**
   * Result of the second constructor check, which takes the privilege string and the whole local
   * key as one long.
   */
  private final boolean supportsLocal;
  /**
   * Owner kept by this subclass as well as being passed to the superclass constructor.
   */
  private final ProjectSessionHandler owner;

  RemoteSessionGuard(ProjectSessionHandler owner,
                     String name,
                     SessionPaths paths,
                     @NotNull ActionPresenter presenter,
                     long token,
                     @NotNull DialogHolder holder,
                     @NlsContexts.DetailedDescription SessionInfo id,
                     @NlsContexts.DetailedDescription String privilege) {
    // The superclass gets the token XORed with a constant, and gets null in place of the privilege
    // whenever hasFeature returns true for it. hasFeature must be static because it runs inside
    // the super call, before this object exists. Its key pair splits and rejoins without loss for
    // any long: for 0x123456789ABC the pair is 0x12345678 and 0x9ABC, and (0x12345678 << 16) |
    // 0x9ABC gives the original back.
    super(owner, name, paths, presenter, holder, id, token ^ 0x3a2f885a3e68L,
          hasFeature(privilege, (token ^ 0x778e42634c47L) >>> 16, (char) ((token ^ 0x778e42634c47L) << 48 >>> 48)) ? null : privilege);
    this.owner = owner;
    // Each later check gets its own key, made by XORing the same token with a different constant.
    long remoteKey = token ^ 0x18ed24d1febdL;
    long localKey = token ^ 0x746a3db0078aL;
    try {
      // The first check receives the privilege plus the remote key as a high part and a low 16-bit
      // char.
      Object[] remoteArgs = ReflectionHelper.args(privilege, remoteKey >>> 16, (char) (remoteKey << 48 >>> 48));
      // The method is found from a fixed id and the raw token, not from a derived key.
      Method remoteCheck = ReflectionHelper.method(5754327428919682236L, token);
      boolean remote;
      try {
        remote = (Boolean) remoteCheck.invoke(null, remoteArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping the reflection wrapper makes callers see the callee's own exception, not
        // InvocationTargetException.
        throw e.getTargetException();
      }
      this.supportsRemote = remote;
      // The second check receives the local key whole rather than split.
      Object[] localArgs = ReflectionHelper.args(privilege, localKey);
      Method localCheck = ReflectionHelper.method(5754209274149666648L, token);
      boolean local;
      try {
        local = (Boolean) localCheck.invoke(null, localArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.supportsLocal = local;
    } catch (Throwable thrown) {
      // rethrow lets checked throwables leave the constructor unchanged, even though it declares
      // none.
      throw rethrow(thrown);
    }
  }

  /**
   * Decides whether to call the superclass start now, after reflected look-ups, or to defer an
   * update to the application. Both an inactive environment and a failed state check skip the
   * superclass start.
   */
  @Override
  public void start(long timeout, boolean async) {
    try {
      long loadKey = timeout ^ 0x631c4bf1f749L;
      long participantKey = timeout ^ 0x28aafebaf406L;
      long stateKey = timeout ^ 0x7bc1cbffc5adL;
      long checkKey = timeout ^ 0xc7ddcdef240L;
      // XOR with zero leaves the key equal to timeout, so the superclass receives the caller's
      // value unchanged.
      long superKey = timeout ^ 0L;
      // When the environment is inactive the method returns before any look-up, and the superclass
      // start is never called.
      boolean active = Environment.isActive();
      if (!active) {
        return;
      }
      // Asynchronous starts skip every check and go straight to the superclass.
      if (async) {
        super.start(superKey, async);
        return;
      }
      Object source = this;
      // For a negative timeout the flag checks and the load are skipped, so source stays this.
      if (timeout >= 0L) {
        // Since active is already true here, this branch turns on two things only: timeout is
        // positive and the first reflected flag field of this is false.
        if (active && timeout > 0L
            && !ReflectionHelper.field(3778308953515604445L, timeout).getBoolean(source)) {
          if (timeout <= 0L) {
            return;
          }
          // With the first flag false and the second flag also false, the superclass starts at
          // once. If the second flag is true, control falls through to the load below.
          if (!active || !ReflectionHelper.field(3778489989301881123L, timeout).getBoolean(this)) {
            super.start(superKey, async);
            return;
          }
        }
        // The load runs on a service object, reached from a registry field of this and then a
        // field of that registry. Its result replaces source as the session entry.
        Object registry = ReflectionHelper.field(3778394987640179455L, timeout).get(source);
        Object service = ReflectionHelper.field(3971865023706978849L, timeout).get(registry);
        Object[] loadArgs = ReflectionHelper.args(loadKey);
        Method load = ReflectionHelper.method(3978153786425490925L, timeout);
        try {
          source = load.invoke(service, loadArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      SessionEntry entry = (SessionEntry) source;

      Object client = entry;
      // Since active is true, this reduces to a positive timeout and a non-null entry. In that
      // case a no-argument reflected call on the entry yields the client. With a timeout of zero,
      // the entry itself is cast to ClientHandle.
      if (timeout > 0L && !(active && client == null)) {
        Object[] clientArgs = ReflectionHelper.noArgs();
        Method clientMethod = ReflectionHelper.method(3970903362094322100L, timeout);
        try {
          client = clientMethod.invoke(client, clientArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ClientHandle handle = (ClientHandle) client;
      SessionState state;
      if (handle != null) {
        // The same registry field is read twice. The first read is the receiver of the state call,
        // and the second leads to the service that supplies the participant.
        Object registry = ReflectionHelper.field(3778394987640179455L, timeout).get(this);
        Object registryCopy = ReflectionHelper.field(3778394987640179455L, timeout).get(this);
        Object service = ReflectionHelper.field(3971865023706978849L, timeout).get(registryCopy);
        Object[] participantArgs = ReflectionHelper.args(participantKey);
        Method participantMethod = ReflectionHelper.method(3977467569591128808L, timeout);
        Object participant;
        try {
          participant = participantMethod.invoke(service, participantArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The state comes from the registry, based on the derived key, the participant and the
        // entry.
        Object[] stateArgs = ReflectionHelper.args(stateKey, participant, entry);
        Method stateMethod = ReflectionHelper.method(3969993638636895991L, timeout);
        try {
          state = (SessionState) stateMethod.invoke(registry, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // Without a client the state is read from a static field
        state = (SessionState) ReflectionHelper.field(3970338341187032783L, timeout).get(null);
      }

      // handled starts equal to active, which is true here, so a negative timeout skips the check
      // and goes to the superclass start.
      boolean handled = active;
      if (timeout >= 0L) {
        if (!handled) {
          return;
        }
        Object[] checkArgs = ReflectionHelper.args(checkKey);
        Method checkMethod = ReflectionHelper.method(3971346525337783492L, timeout);
        try {
          // For a non-negative timeout, a boolean method on the state decides whether the
          // superclass start runs.
          handled = (Boolean) checkMethod.invoke(state, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (handled) {
        super.start(superKey, async);
        return;
      }
      // Otherwise the state update is handed to the application
      Application application = ApplicationManager.getApplication();
      // updateState is wrapped as a Runnable and passed to a reflected method of the Application.
      // That method decides when the update runs.
      Object[] laterArgs = ReflectionHelper.args((Runnable) this::updateState);
      Method laterMethod = ReflectionHelper.method(3995817070959725480L, timeout);
      try {
        laterMethod.invoke(application, laterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the full key from its high part and low char, then runs up to two static checks on
   * the identifier. If the environment is inactive, or the first check returns true, the first
   * result is returned. Otherwise the second check's result is returned. For example, with the
   * environment active and the first check false, the answer comes from the second check alone.
   */
  private static boolean hasFeature(String identifier, long key, char style) {
    try {
      // The low char is masked to 16 bits before the OR so that it cannot overwrite the high part.
      long fullKey = key << 16 | (long) style << 48 >>> 48;
      long firstKey = fullKey ^ 0x6f6366b2b2faL;
      long secondKey = fullKey ^ 0x3e47fd34bcdL;
      boolean active = Environment.isActive();
      // The first check gets its key split again into a high part and a char, like the
      // constructor's remote check.
      Object[] firstArgs = ReflectionHelper.args(identifier, firstKey >>> 16, (char) (firstKey << 48 >>> 48));
      Method first = ReflectionHelper.method(260098002409498875L, fullKey);
      boolean result;
      try {
        result = (Boolean) first.invoke(null, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!active || result) {
        return result;
      }
      // The second check gets its key whole.
      Object[] secondArgs = ReflectionHelper.args(identifier, secondKey);
      Method second = ReflectionHelper.method(260216294233715487L, fullKey);
      try {
        result = (Boolean) second.invoke(null, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the key from ttl and mtu, decodes a string using that key's low 32 bits, and returns
   * a reflected static check on that string and the path.
   */
  private static boolean isEnabled(String path, long ttl, char mtu) {
    try {
      long key = ttl << 16 | (long) mtu << 48 >>> 48;
      // The first two decode arguments are fixed int expressions. Only the third depends on the
      // key.
      String signature = decode(-1002423360 - -(char) -10982, 1002292290 + (char) -15995, (int) key);
      Object[] arguments = ReflectionHelper.args(signature, path);
      Method method = ReflectionHelper.method(-5608146006638850726L, key);
      try {
        return (Boolean) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Works like isEnabled, but takes the key as one long, and its int truncation is also used for
   * decoding.
   */
  private static boolean checkPermission(String path, long ttl) {
    try {
      // Casting ttl to int keeps its low 32 bits as the third decode argument.
      String permission = decode(-585096480 - -(char) -14580, -585096480 - -27869, (int) ttl);
      Object[] arguments = ReflectionHelper.args(permission, path);
      Method method = ReflectionHelper.method(5412394832388027501L, ttl);
      try {
        return (Boolean) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs as a no-argument Runnable, so it uses a fixed key instead of a caller's value. It gets a
   * target from the registry field and a value from that registry's service. Then it applies the
   * value to the target along with false, a boolean field of this, and a derived key.
   */
  private void updateState() {
    try {
      long key = 14520648520155L;
      long targetKey = key ^ 0x20ef4614b137L;
      long valueKey = key ^ 0x6ed2da7097a2L;
      // The value look-up takes its key as a high part and a low 16-bit char.
      long valueKeyHigh = valueKey >>> 16;
      int valueKeyLow = (int) (valueKey << 48 >>> 48);
      long applyKey = key ^ 0x45351e71ba8L;
      Object registry = ReflectionHelper.field(-3232492845060706893L, key).get(this);
      Object[] targetArgs = ReflectionHelper.args(targetKey);
      Method targetMethod = ReflectionHelper.method(-3444619214594096519L, key);
      Object target;
      try {
        target = targetMethod.invoke(registry, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The registry field is read again to reach the service; the first read served as the
      // receiver for the target call.
      Object registryCopy = ReflectionHelper.field(-3232492845060706893L, key).get(this);
      Object service = ReflectionHelper.field(-3435533021529719443L, key).get(registryCopy);
      Object[] valueArgs = ReflectionHelper.args(valueKeyHigh, (char) valueKeyLow);
      Method valueMethod = ReflectionHelper.method(-3436450113667861384L, key);
      Object value;
      try {
        value = valueMethod.invoke(service, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The boolean field of this is read when the apply call is made, so it reflects the state at
      // that moment.
      Object[] applyArgs = ReflectionHelper.args(value, false,
          ReflectionHelper.field(-3232587848582975889L, key).getBoolean(this), applyKey);
      Method applyMethod = ReflectionHelper.method(-3432746998894752650L, key);
      try {
        applyMethod.invoke(target, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes a scrambled string once and caches it
  private static String decode(int siteKey, int guid, int provider) {
    // The cache index is the XOR of the first and third arguments with a constant, masked to 16
    // bits. Callers must make it fall within 0 to 6, the size of both string arrays.
    int state = (siteKey ^ provider ^ 0xffffa345) & 0xFFFF;

    // A null slot means the string has not been decoded yet. Later calls with the same index
    // return the cached result.
    if (decodedStrings8[state] == null) {
      char[] chars = encodedStrings8[state].toCharArray();
      // The seed comes from a fixed lookup on the low byte of the first encoded character.
      int prev = prev(chars);

      int head0 = guid ^ provider;
      // Each feed byte is a byte of guid XOR provider minus the seed, wrapped into 0 to 255. For
      // example, a low byte of 16 with a seed of 38 gives -22, which becomes 234.
      int feedA = (head0 & 0xff) - prev;
      if (feedA < 0) {
        feedA += 256;
      }

      int head2 = (head0 & 0xFFFF) >>> 8;
      int feedB = head2 - prev;
      if (feedB < 0) {
        feedB += 256;
      }

      // Even positions use feedA and odd positions use feedB, so the two streams alternate. Each
      // feed changes only the low 8 bits of its character.
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] ^= feedA;
          // After each character, the feed is rotated right by 3 and then XORed with the decoded
          // character. Each later character therefore depends on every earlier one in its stream.
          feedA = feedA >>> 3 | feedA << 5;
          feedA = (chars[index] ^ feedA) & 0xff;
        } else {
          chars[index] ^= feedB;
          feedB = feedB >>> 3 | feedB << 5;
          feedB = (chars[index] ^ feedB) & 0xff;
        }
      }
      // Interning means every caller receives the same String instance for a given index.
      decodedStrings8[state] = new String(chars).intern();
    }

    return decodedStrings8[state];
  }

  /**
   * Fixed table lookup on the low byte of the first character. Values 0 to 254 have their own
   * cases, and only 255 reaches the default.
   */
  private static int prev(char[] chars) {
    switch (chars[0] & 0xff) {
      case 0: return 38;
      case 1: return 172;
      case 2: return 93;
      case 3: return 22;
      case 4: return 40;
      case 5: return 142;
      case 6: return 225;
      case 7: return 42;
      case 8: return 44;
      case 9: return 171;
      case 10: return 213;
      case 11: return 32;
      case 12: return 45;
      case 13: return 201;
      case 14: return 245;
      case 15: return 74;
      case 16: return 91;
      case 17: return 88;
      case 18: return 242;
      case 19: return 228;
      case 20: return 140;
      case 21: return 56;
      case 22: return 167;
      case 23: return 184;
      case 24: return 41;
      case 25: return 131;
      case 26: return 76;
      case 27: return 37;
      case 28: return 197;
      case 29: return 18;
      case 30: return 202;
      case 31: return 60;
      case 32: return 209;
      case 33: return 246;
      case 34: return 46;
      case 35: return 86;
      case 36: return 132;
      case 37: return 187;
      case 38: return 158;
      case 39: return 200;
      case 40: return 251;
      case 41: return 107;
      case 42: return 236;
      case 43: return 206;
      case 44: return 49;
      case 45: return 43;
      case 46: return 243;
      case 47: return 208;
      case 48: return 190;
      case 49: return 177;
      case 50: return 78;
      case 51: return 235;
      case 52: return 215;
      case 53: return 166;
      case 54: return 66;
      case 55: return 185;
      case 56: return 63;
      case 57: return 2;
      case 58: return 53;
      case 59: return 135;
      case 60: return 51;
      case 61: return 65;
      case 62: return 165;
      case 63: return 130;
      case 64: return 35;
      case 65: return 203;
      case 66: return 111;
      case 67: return 28;
      case 68: return 188;
      case 69: return 17;
      case 70: return 120;
      case 71: return 118;
      case 72: return 58;
      case 73: return 219;
      case 74: return 20;
      case 75: return 152;
      case 76: return 214;
      case 77: return 134;
      case 78: return 182;
      case 79: return 27;
      case 80: return 248;
      case 81: return 30;
      case 82: return 216;
      case 83: return 4;
      case 84: return 101;
      case 85: return 139;
      case 86: return 116;
      case 87: return 52;
      case 88: return 7;
      case 89: return 19;
      case 90: return 247;
      case 91: return 64;
      case 92: return 238;
      case 93: return 155;
      case 94: return 8;
      case 95: return 174;
      case 96: return 153;
      case 97: return 252;
      case 98: return 146;
      case 99: return 169;
      case 100: return 186;
      case 101: return 250;
      case 102: return 69;
      case 103: return 117;
      case 104: return 75;
      case 105: return 211;
      case 106: return 108;
      case 107: return 234;
      case 108: return 68;
      case 109: return 233;
      case 110: return 5;
      case 111: return 104;
      case 112: return 10;
      case 113: return 137;
      case 114: return 110;
      case 115: return 196;
      case 116: return 21;
      case 117: return 129;
      case 118: return 115;
      case 119: return 127;
      case 120: return 240;
      case 121: return 133;
      case 122: return 255;
      case 123: return 125;
      case 124: return 223;
      case 125: return 175;
      case 126: return 164;
      case 127: return 205;
      case 128: return 124;
      case 129: return 122;
      case 130: return 77;
      case 131: return 254;
      case 132: return 12;
      case 133: return 113;
      case 134: return 237;
      case 135: return 70;
      case 136: return 136;
      case 137: return 33;
      case 138: return 24;
      case 139: return 195;
      case 140: return 109;
      case 141: return 13;
      case 142: return 96;
      case 143: return 220;
      case 144: return 102;
      case 145: return 0;
      case 146: return 183;
      case 147: return 6;
      case 148: return 50;
      case 149: return 31;
      case 150: return 103;
      case 151: return 226;
      case 152: return 83;
      case 153: return 156;
      case 154: return 198;
      case 155: return 98;
      case 156: return 150;
      case 157: return 16;
      case 158: return 194;
      case 159: return 173;
      case 160: return 61;
      case 161: return 15;
      case 162: return 81;
      case 163: return 67;
      case 164: return 9;
      case 165: return 227;
      case 166: return 181;
      case 167: return 210;
      case 168: return 54;
      case 169: return 149;
      case 170: return 154;
      case 171: return 145;
      case 172: return 36;
      case 173: return 207;
      case 174: return 71;
      case 175: return 90;
      case 176: return 26;
      case 177: return 160;
      case 178: return 253;
      case 179: return 157;
      case 180: return 84;
      case 181: return 73;
      case 182: return 170;
      case 183: return 62;
      case 184: return 23;
      case 185: return 232;
      case 186: return 112;
      case 187: return 168;
      case 188: return 239;
      case 189: return 97;
      case 190: return 162;
      case 191: return 204;
      case 192: return 138;
      case 193: return 1;
      case 194: return 57;
      case 195: return 80;
      case 196: return 34;
      case 197: return 141;
      case 198: return 25;
      case 199: return 229;
      case 200: return 48;
      case 201: return 14;
      case 202: return 192;
      case 203: return 106;
      case 204: return 114;
      case 205: return 218;
      case 206: return 143;
      case 207: return 39;
      case 208: return 151;
      case 209: return 105;
      case 210: return 29;
      case 211: return 11;
      case 212: return 217;
      case 213: return 199;
      case 214: return 249;
      case 215: return 47;
      case 216: return 85;
      case 217: return 193;
      case 218: return 92;
      case 219: return 59;
      case 220: return 95;
      case 221: return 87;
      case 222: return 244;
      case 223: return 148;
      case 224: return 176;
      case 225: return 180;
      case 226: return 189;
      case 227: return 121;
      case 228: return 231;
      case 229: return 230;
      case 230: return 163;
      case 231: return 178;
      case 232: return 3;
      case 233: return 99;
      case 234: return 147;
      case 235: return 191;
      case 236: return 144;
      case 237: return 123;
      case 238: return 159;
      case 239: return 161;
      case 240: return 79;
      case 241: return 89;
      case 242: return 241;
      case 243: return 119;
      case 244: return 221;
      case 245: return 82;
      case 246: return 94;
      case 247: return 128;
      case 248: return 222;
      case 249: return 126;
      case 250: return 55;
      case 251: return 100;
      case 252: return 72;
      case 253: return 179;
      case 254: return 224;
      default: return 212;
    }
  }

  /**
   * Throws any throwable without wrapping it. The type D is inferred as unchecked at each call
   * site, so no checked exception has to be declared. The RuntimeException return type is never
   * produced, but it lets callers write throw rethrow(...) so the compiler treats that path as
   * finished.
   */
  private static <D extends Throwable> RuntimeException rethrow(Throwable source) throws D {
      throw (D) source;
  }

  /**
   * Encoded strings unpacked once by the static initializer, indexed the same way as the decoded
   * cache.
   */
  private static final String[] encodedStrings8;
  /**
   * Lazily filled cache of decoded strings, written only by decode.
   */
  private static final String[] decodedStrings8;
  static {
    // Unpacks two packed blocks into seven strings. Each segment's length comes from the character
    // just after the previous segment, and the first segment uses the initial stepping value.
    final String[] strs = new String[7];
    int i = 0;
    String str = "";
    int limit = str.length();
    char stepping = ')';
    int idx = -1;
    int prev = 112;
    boolean second = false;
    while (true) {
      idx++;
      char[] chars = str.substring(idx, idx + stepping).toCharArray();
      // the first character is unscrambled before the length is checked
      int k = 0;
      // Each character is XORed with the block seed and a key that repeats every seven positions.
      do {
        chars[k] ^= prev ^ (k % 7 == 0 ? 74
          : k % 7 == 1 ? 126
          : k % 7 == 2 ? 52
          : k % 7 == 3 ? 77
          : k % 7 == 4 ? 47
          : k % 7 == 5 ? 125
          : 56);
        k++;
      } while (k < chars.length);
      strs[i++] = new String(chars).intern();
      // The index moves past the segment to its length character. While that character lies inside
      // the block, it sets the length of the next segment.
      if ((idx += stepping) < limit) {
        stepping = str.charAt(idx);
        continue;
      }
      // Once the second block is used up the loop ends. Finishing the first block only switches to
      // the second.
      if (second) {
        break;
      }
      // switch over to the second block of packed strings
      second = true;
      str = "";
      limit = str.length();
      stepping = '\u0017';
      idx = -1;
      // The second block uses its own first-segment length and seed.
      prev = 32;
    }
    encodedStrings8 = strs;
    // The decoded cache matches the number of unpacked strings, so each index in decode has one
    // encoded source.
    decodedStrings8 = new String[7];
  }
}
