/*
 * Implements a ticket client that obtains, prolongs, refreshes and releases tickets, pings a
 * server URL, and listens for session events through SessionListener. Most steps resolve their
 * target with ReflectionHelper.method or ReflectionHelper.field from a numeric id plus a key,
 * invoke it, and unwrap InvocationTargetException so the callee's own exception surfaces; the
 * enclosing catch then passes any Throwable on unchanged through rethrow. Per-step keys are the
 * caller's key XORed with fixed constants, split into a seed and a 16-bit char or joined back
 * together with shifts. Network work goes through a gateway object read from a field, which is
 * given a ResponseFactory lambda that builds the request and, for obtain and prolong, a
 * ResultChecker that judges the reply. Message texts come from decodeChars, which decodes and
 * caches entries of a 24-slot table filled by the static initializer.
 */
package com.intellij.ide.releaseinfo;

import com.intellij.account.store.AssetFile;
import com.intellij.ide.agreement.AgreementProvider;
import com.intellij.ide.licensing.AssetNotFoundException;
import com.intellij.ide.licensing.Connector;
import com.intellij.ide.licensing.LicenseClient;
import com.intellij.ide.licensing.SessionHandle;
import com.intellij.ide.licensing.SessionListener;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.io.NetUtils;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.codeWithMe.reflect.AgreementException;
import com.jetbrains.codeWithMe.reflect.ConsentResult;
import com.jetbrains.codeWithMe.reflect.CryptoProvider;
import com.jetbrains.licensing.protocol.LookupException;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Final subclass of BaseTicketClient that also implements SessionListener. Its two instance fields
 * are set once in the constructor, and every other member either overrides a base hook or supports
 * those overrides with shared static helpers.
 */
public final class TicketClient extends BaseTicketClient implements SessionListener {
  /**
   * Set once in the constructor from the int that a reflected static method returns when given the
   * session arguments. Construction fails, rather than leaving this unset, if that call throws.
   */
  private final int sessionId;
  /**
   * Descriptor returned by a reflected call on the connector during construction. It is final and
   * is never reassigned afterwards.
   */
  private final SessionDescriptor transport;
  /**
   * Packed table of 24 encoded entries built once by the static initializer. decodeChars reads it
   * by index and never writes to it.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings. A slot stays null until decodeChars first
   * decodes that index, and later calls return the cached interned string.
   */
  private static final String[] decodedStrings;

  static {
    // Output table with 0x18 (24) slots. Each processed segment takes the next slot through it++,
    // so both packed parts together must hold at most 24 segments.
    String[] b64cfg = new String[0x18];
    int it = 0;
    String encryptedString = "";
    int encryptedLength = encryptedString.length();
    // Only the first segment's length is set here. Every later length is read from the char that
    // sits just before its segment.
    char segmentLength = 24;
    int segmentEnd = -1;
    // XOR key for the first packed part. It is replaced by 27 when the loop switches to the second
    // part.
    int key = 68;
    boolean secondPart = false;

    // each segment is prefixed by its length; the table consists of two packed parts
    while (true) {
      // segmentEnd starts at -1 and is bumped before each read. For the first segment this gives
      // offset 0, and for each later one it steps past the length char that the previous iteration
      // pointed at.
      segmentEnd++;
      char[] segmentArray = encryptedString.substring(segmentEnd, segmentEnd + segmentLength).toCharArray();
      int encodeStep = 0;
      do {
        int mask;
        // Picks one of seven masks by position modulo 7, and each char is XORed with key ^ mask.
        // For example, position 8 gives 8 % 7 = 1, so mask 80, and with key 68 the char is XORed
        // with 68 ^ 80 = 20.
        switch (encodeStep % 7) {
          case 0: mask = 3; break;
          case 1: mask = 80; break;
          case 2: mask = 116; break;
          case 3: mask = 25; break;
          case 4: mask = 42; break;
          case 5: mask = 71; break;
          default: mask = 99; break;
        }
        segmentArray[encodeStep] = (char)(segmentArray[encodeStep] ^ (key ^ mask));
        encodeStep++;
      }
      while (encodeStep < segmentArray.length);

      // Stores the decoded segment in the next slot. Interning means equal entries share a single
      // String instance.
      b64cfg[it++] = new String(segmentArray).intern();

      // Moves segmentEnd to the char just after the segment. If data remains, that char is the
      // next segment's length and the loop continues; otherwise the current part is finished.
      if ((segmentEnd += segmentLength) < encryptedLength) {
        segmentLength = encryptedString.charAt(segmentEnd);
        continue;
      }
      // Both parts are done once the second one is exhausted, so the loop ends here.
      if (secondPart) {
        break;
      }
      // Switches to the second packed part. It resets the cursor to -1, sets the first segment
      // length to 22 and changes the XOR key to 27.
      secondPart = true;
      encryptedString = "";
      encryptedLength = encryptedString.length();
      segmentLength = 22;
      segmentEnd = -1;
      key = 27;
    }

    encodedStrings = b64cfg;
    // Cache sized to match encodedStrings (24), so the same index is valid in both arrays.
    decodedStrings = new String[24];
  }

  /**
   * Builds the base client from keys derived from productCode, then runs four reflected calls in a
   * fixed order: fetch the session arguments, turn them into sessionId, fetch the transport
   * descriptor, and pass the agreement text on.
   */
  public TicketClient(@NotNull Connector connectorProvider, long productCode, Environment environment) {
    // Each XOR of productCode with a constant yields a 64-bit value whose upper 48 bits (>>> 16)
    // are a seed and whose low 16 bits (<< 48 >>> 48, then cast to char) are a tag. For example,
    // the value 0x50007 splits into seed 5 and tag 7.
    super(connectorProvider, (productCode ^ 0x71aa30f31ecfL) >>> 16,
          connectorProvider.createSettings((productCode ^ 0xf61ad50128dL) >>> 16,
                                           (char)((productCode ^ 0xf61ad50128dL) << 48 >>> 48)),
          environment, (char)((productCode ^ 0x71aa30f31ecfL) << 48 >>> 48));
    // All four keys are computed before the try block, so each reflected step below receives its
    // own key and none depends on an earlier result.
    final long sessionArgsKey = productCode ^ 0x51e3fe8868d8L;
    final long sessionIdKey = productCode ^ 0x5c3c509435a1L;
    final long descriptorKey = productCode ^ 0x7a3ac7a6df3bL;
    final long agreementKey = productCode ^ 0x5d724275f0f1L;
    try {
      // The first call runs on connectorProvider. Its result is the only input to the sessionId
      // lookup that follows, so the two calls cannot swap order.
      Object[] os = ReflectionHelper.args(sessionArgsKey);
      Method method = ReflectionHelper.method(-1456547614126286676L, productCode);
      Object sessionArgs;
      try {
        sessionArgs = method.invoke(connectorProvider, os);
      }
      catch (InvocationTargetException e) {
        // Rethrows the exception the reflected method actually threw instead of the reflection
        // wrapper. Callers and the catch clauses elsewhere can then match on the real type, and
        // the same pattern recurs after every invoke in this class.
        throw e.getTargetException();
      }
      Object[] os1 = ReflectionHelper.args(sessionIdKey, sessionArgs);
      Method method1 = ReflectionHelper.method(-1466173400563655462L, productCode);
      int id;
      try {
        // The static method must return an Integer. The cast and unboxing turn it into the
        // primitive stored in sessionId.
        id = (Integer)method1.invoke(null, os1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Final fields may be assigned inside try because the catch always ends with throw
      // rethrow(...). No path can reach the end of the constructor with either field unassigned.
      this.sessionId = id;
      Object[] os2 = ReflectionHelper.args(descriptorKey);
      Method method2 = ReflectionHelper.method(-1684223996997546030L, productCode);
      SessionDescriptor sessionDescriptor;
      try {
        sessionDescriptor = (SessionDescriptor)method2.invoke(connectorProvider, os2);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.transport = sessionDescriptor;
      // Passes the text from AgreementProvider together with its own key to a static method. If
      // that call throws, construction is aborted after sessionId and transport were already set.
      Object[] os3 = ReflectionHelper.args((String)AgreementProvider.instance().getText(), agreementKey);
      Method method3 = ReflectionHelper.method(-1279947490875120741L, productCode);
      try {
        method3.invoke(null, os3);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      // rethrow throws the original Throwable, checked ones included, without wrapping it. The
      // throw keyword only lets the compiler see that this path ends.
      throw rethrow(throwable);
    }
  }

  @Override
  protected String decodeString(long cryptKey, char vtbl) {
    try {
      // Reverses the seed/tag split: the seed moves up 16 bits and the tag fills the low 16 bits.
      // For example, cryptKey 5 and vtbl 7 give 0x50007.
      final long locCryptKey = cryptKey << 16 | (long)vtbl << 48 >>> 48;
      Object[] os = ReflectionHelper.args(locCryptKey ^ 0x34a71aab2706L);
      Method method = ReflectionHelper.method(-2163897905668872917L, locCryptKey);
      try {
        return (String)method.invoke(null, os);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Resolves a host string in up to three attempts. It first tries a value taken from this object,
   * then (for a non-negative key outside legacy mode) a second static source, and finally a
   * fallback read from a field of this object.
   */
  public String resolveHost(long cryptKey, char vtbl) {
    try {
      final long locCryptKey = cryptKey << 16 | (long)vtbl << 48 >>> 48;
      // Two split keys feed the host-building static method and the second source. prefKey is
      // passed whole to the fallback getter.
      final long internalHost = locCryptKey ^ 0x50db2635cfbaL;
      final long hostSeed = internalHost >>> 16;
      final char hostVTBL = (char)(internalHost << 48 >>> 48);
      final long externalHost = locCryptKey ^ 0x50da0211cbebL;
      final long prodSeed = externalHost >>> 16;
      final char prodVTBL = (char)(externalHost << 48 >>> 48);
      final long prefKey = locCryptKey ^ 0x3340c9f30eddL;
      // Legacy mode is read once and used in both decisions below. In legacy mode the method
      // returns whatever the first attempt produced, even null.
      boolean legacyMode = Environment.isLegacyMode();
      Object[] os = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(383740783858829817L, locCryptKey);
      Object preferred;
      try {
        // No-arg reflected call on this. It supplies the preferred input that is combined with
        // hostSeed and hostVTBL.
        preferred = method.invoke(this, os);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] os1 = ReflectionHelper.args(hostSeed, hostVTBL, preferred);
      Method method1 = ReflectionHelper.method(40001106024692450L, locCryptKey);
      String host;
      try {
        // The static method with id 40001106024692450L builds the host from the seed, the tag and
        // an input value. It is reused further down with the fallback input.
        host = (String)method1.invoke(null, os1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The second source is tried only when the key is non-negative, legacy mode is off and the
      // first attempt gave null. A negative cryptKey skips it entirely.
      if (cryptKey >= 0L && !legacyMode && host == null) {
        Object[] os2 = ReflectionHelper.args(prodSeed, prodVTBL);
        Method method2 = ReflectionHelper.method(462199220557759413L, locCryptKey);
        try {
          host = (String)method2.invoke(null, os2);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Stops as soon as a host is known, or in legacy mode. The field-based fallback therefore
      // runs only when both earlier attempts left host null outside legacy mode.
      if (legacyMode || host != null) {
        return host;
      }
      // Reads the object holding the fallback from a field of this. It then asks that object for a
      // value using prefKey.
      Object hostFactory = ReflectionHelper.field(36605717399749633L, locCryptKey).get(this);
      Object[] os3 = ReflectionHelper.args(prefKey);
      Method method3 = ReflectionHelper.method(36841960839835024L, locCryptKey);
      Object fallback;
      try {
        fallback = method3.invoke(hostFactory, os3);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] os4 = ReflectionHelper.args(hostSeed, hostVTBL, fallback);
      Method method4 = ReflectionHelper.method(40001106024692450L, locCryptKey);
      try {
        // Same builder as the first attempt, fed the fallback value instead. Its result is
        // returned as is, null included.
        return (String)method4.invoke(null, os4);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void ensureTicket(long connectionCryptKey) {
    try {
      // Derives eight independent keys from connectionCryptKey, two of them split into seed and
      // tag for the location and ticket lookups.
      final long locCryptKey = connectionCryptKey ^ 0x9a2706ffac4L;
      final long locSeed = locCryptKey >>> 16;
      final char locVTBL = (char)(locCryptKey << 48 >>> 48);
      final long tktCryptKey = connectionCryptKey ^ 0x5c8bba504442L;
      final long tktSeed = tktCryptKey >>> 16;
      final char tVTBL = (char)(tktCryptKey << 48 >>> 48);
      final long minStateKey = connectionCryptKey ^ 0x6a38bb8d3ff2L;
      final long propKey = connectionCryptKey ^ 0x632392421dcdL;
      final long obtainMinKey = connectionCryptKey ^ 0x5053dd24ba1aL;
      final long refreshStateKey = connectionCryptKey ^ 0x3d471cff8c92L;
      final long obtainCompleteKey = connectionCryptKey ^ 0x7c3089da8ec3L;
      final long callbackKey = connectionCryptKey ^ 0x6880a48b5813L;
      boolean enabled = Environment.isEnabled();
      Object[] os = ReflectionHelper.args(locSeed, locVTBL);
      Method method = ReflectionHelper.method(3982684855873893018L, connectionCryptKey);
      Object location;
      try {
        // A location is looked up first because the ticket lookup below takes it as an argument.
        location = method.invoke(null, os);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] os1 = ReflectionHelper.args(location, tktSeed, tVTBL);
      Method method1 = ReflectionHelper.method(3943530089306098722L, connectionCryptKey);
      StatusEvent ticket;
      try {
        ticket = (StatusEvent)method1.invoke(null, os1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When the ticket lookup gives null and the enabled flag is set, a second lookup on a state
      // holder field supplies the ticket instead.
      if (enabled && ticket == null) {
        Object stateHolder = ReflectionHelper.field(3579611616915911982L, connectionCryptKey).get(this);
        Object[] os2 = ReflectionHelper.args(minStateKey);
        Method method2 = ReflectionHelper.method(3579722788833975487L, connectionCryptKey);
        try {
          ticket = (StatusEvent)method2.invoke(stateHolder, os2);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With no ticket from either lookup there is nothing to report, so the callback is skipped.
      if (ticket == null) {
        return;
      }
      Object[] os2 = ReflectionHelper.args(propKey);
      Method method2 = ReflectionHelper.method(3752623411325764387L, connectionCryptKey);
      boolean refresh;
      try {
        // A static flag decides whether to attempt a refresh. When it is false, control goes
        // straight to the final callback with the ticket as found.
        refresh = (Boolean)method2.invoke(null, os2);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (refresh) {
        try {
          Object current = this;
          boolean keep = false;
          // With a positive key and the enabled flag, keep comes from a flag holder read from a
          // field of this. A positive key with the flag off leaves keep false, which forces a
          // renewal.
          if (connectionCryptKey <= 0L || enabled) {
            if (connectionCryptKey > 0L) {
              Object flagHolder = ReflectionHelper.field(3774684168433601760L, connectionCryptKey).get(current);
              Object[] flagArgs = ReflectionHelper.args(obtainMinKey);
              Method flagMethod = ReflectionHelper.method(3747106225513636717L, connectionCryptKey);
              try {
                current = flagMethod.invoke(flagHolder, flagArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            keep = (Boolean)current;
          }
          StatusEvent event;
          // When keep is true the found ticket is reported unchanged. Otherwise state read from
          // the ticket is passed to a renewal call on this, and its result is reported instead.
          if (keep) {
            event = ticket;
          }
          else {
            Object[] stateArgs = ReflectionHelper.args(refreshStateKey);
            Method stateMethod = ReflectionHelper.method(3781421086447686078L, connectionCryptKey);
            Object state;
            try {
              state = stateMethod.invoke(ticket, stateArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] renewArgs = ReflectionHelper.args(obtainCompleteKey, state, null);
            Method renewMethod = ReflectionHelper.method(3782932534214997113L, connectionCryptKey);
            try {
              // Renewal on this with the derived key, the ticket state and a null third argument.
              // Its StatusEvent replaces the original ticket for the callback.
              event = (StatusEvent)renewMethod.invoke(this, renewArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] os3 = ReflectionHelper.args(callbackKey, event);
          Method method3 = ReflectionHelper.method(3759763276493588419L, connectionCryptKey);
          try {
            // Reports the kept or renewed event and returns, so the final callback below does not
            // run on this path.
            method3.invoke(this, os3);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (AssetNotFoundException notFound) {
          Object[] os3 = ReflectionHelper.args(callbackKey, ticket);
          Method method3 = ReflectionHelper.method(3759763276493588419L, connectionCryptKey);
          try {
            method3.invoke(this, os3);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With a non-positive key or the enabled flag set, handling ends after the callback.
          // Otherwise control falls through and the final callback runs again with the same
          // ticket.
          if (connectionCryptKey <= 0L || enabled) {
            return;
          }
        }
      }
      // Reached when no refresh was requested, or through the fall-through above. It reports the
      // ticket exactly as it was found.
      Object[] os3 = ReflectionHelper.args(callbackKey, ticket);
      Method method3 = ReflectionHelper.method(3759763276493588419L, connectionCryptKey);
      try {
        method3.invoke(this, os3);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void disconnect(long connectionCryptKey) {
    try {
      // Derives nine keys from connectionCryptKey; only the listener key pair is split into seed
      // and tag.
      final long nameKey = connectionCryptKey ^ 0xd19f9ce7b15L;
      final long tktCryptKey = connectionCryptKey ^ 0x7dd5c1343b74L;
      final long propKey = connectionCryptKey ^ 0x6c7aacc43fc4L;
      final long refreshStateKey = connectionCryptKey ^ 0x37a30728058L;
      final long listenerKey = connectionCryptKey ^ 0x58de41baaf94L;
      final long locVTBL = connectionCryptKey ^ 0x384b8f0d2fadL;
      final long locSeed = locVTBL >>> 16;
      final char locCVTBL = (char)(locVTBL << 48 >>> 48);
      final long obtainMinKey = connectionCryptKey ^ 0x4fb0f251fc1bL;
      final long obtainCompleteKey = connectionCryptKey ^ 0x5918ab02d4e2L;
      Object[] os = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(-4324798063748870319L, connectionCryptKey);
      StatusEvent ticket;
      try {
        // No-arg reflected call on this returning the current ticket. It may be null, and the
        // condition below decides whether anything is read from it.
        ticket = (StatusEvent)method.invoke(this, os);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Read after the ticket lookup and used both in the condition below and to choose the
      // listener branch later.
      boolean enabled = Environment.isEnabled();
      String serverUrl = null;
      String ticketId = null;
      // URL and id stay null unless the key is negative, the enabled flag is off, or a ticket
      // exists. With the flag on and a non-negative key, a null ticket leaves both null.
      if (connectionCryptKey < 0L || !enabled || ticket != null) {
        Object current = ticket;
        // For a non-negative key the URL is read from the ticket with nameKey. The id is always
        // read from the ticket with its own key.
        if (connectionCryptKey >= 0L) {
          Object[] urlArgs = ReflectionHelper.args(nameKey);
          Method urlMethod = ReflectionHelper.method(-4324161324212607431L, connectionCryptKey);
          try {
            current = urlMethod.invoke(current, urlArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        serverUrl = (String)current;
        Object[] idArgs = ReflectionHelper.args(tktCryptKey);
        Method idMethod = ReflectionHelper.method(-4324089461312026705L, connectionCryptKey);
        try {
          ticketId = (String)idMethod.invoke(ticket, idArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] os1 = ReflectionHelper.args(serverUrl, propKey, ticketId);
      Method method1 = ReflectionHelper.method(-4167540341684819122L, connectionCryptKey);
      try {
        // Passes the URL, a key and the ticket id, either of which may be null, to a reflected
        // method on this.
        method1.invoke(this, os1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] os2 = ReflectionHelper.args(refreshStateKey);
      Method method2 = ReflectionHelper.method(-4331428266019313134L, connectionCryptKey);
      try {
        // Second reflected call on this using refreshStateKey. It runs after the call above
        // regardless of its outcome, unless that call threw.
        method2.invoke(this, os2);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] os3 = ReflectionHelper.args(listenerKey, null);
      Method method3 = ReflectionHelper.method(-4347543084750049212L, connectionCryptKey);
      try {
        // Calls a method on this with listenerKey and null. It sits right after the state call and
        // before the listener-holder and gateway steps.
        method3.invoke(this, os3);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With the enabled flag on, a null URL ends teardown here, skipping both the listener holder
      // and the gateway. A non-null URL notifies the listener holder first.
      if (enabled) {
        if (serverUrl == null) {
          return;
        }
        Object listenerHolder = ReflectionHelper.field(-4167406826749197655L, connectionCryptKey).get(this);
        Object[] os4 = ReflectionHelper.args(locSeed, locCVTBL);
        Method method4 = ReflectionHelper.method(-4561646233833101322L, connectionCryptKey);
        try {
          method4.invoke(listenerHolder, os4);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The gateway step runs with the flag off even when the URL is null. With the flag on it
      // runs only after the listener holder was notified.
      Object gatewayHolder = ReflectionHelper.field(-4330933290329998489L, connectionCryptKey).get(this);
      Object[] os5 = ReflectionHelper.args(obtainMinKey);
      Method method5 = ReflectionHelper.method(-4349693079839906144L, connectionCryptKey);
      Object gateway;
      try {
        gateway = method5.invoke(gatewayHolder, os5);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] os6 = ReflectionHelper.args(serverUrl, obtainCompleteKey);
      Method method6 = ReflectionHelper.method(-4168616437665759339L, connectionCryptKey);
      try {
        // Final gateway call with the URL and obtainCompleteKey.
        method6.invoke(gateway, os6);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void setListener(long connectionCryptKey, char vtbl, AssetFile activator) throws SetupException {
    try {
      // Same seed/tag join as decodeString. For example, connectionCryptKey 5 and vtbl 7 give
      // 0x50007, which is then XORed with a constant.
      final long locCryptKey = connectionCryptKey << 16 | (long)vtbl << 48 >>> 48;
      final long locVTBL = locCryptKey ^ 0x2b8ab4cc5b25L;
      final long locSeed = locVTBL >>> 16;
      final char locTag = (char)(locVTBL << 48 >>> 48);
      // The holder is read fresh from this on each call rather than cached, so it reflects
      // whatever the field holds at call time.
      Object listenerHolder = ReflectionHelper.field(8495795505433620836L, locCryptKey).get(this);
      Object[] os = ReflectionHelper.args(locSeed, locTag, activator);
      Method method = ReflectionHelper.method(8287547288274756515L, locCryptKey);
      try {
        method.invoke(listenerHolder, os);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  @NotNull
  protected ProlongResult prolongTicket(long cryptKey, StatusEvent ticket) {
    try {
      // Derives ten keys from cryptKey, two of them split into seed and tag for the prolongable
      // check and the notification.
      final long serverKey = cryptKey ^ 0x5fd9cd8b292dL;
      final long validateKey = cryptKey ^ 0x4900e62854e8L;
      final long checkKey = cryptKey ^ 0x2aabe7237452L;
      final long checkSeed = checkKey >>> 16;
      final char checkTag = (char)(checkKey << 48 >>> 48);
      final long requestKey = cryptKey ^ 0x56782810edfeL;
      final long gatewayKey = cryptKey ^ 0x1d70c614ae23L;
      final long prolongKey = cryptKey ^ 0x477be9c4a3c1L;
      final long summaryKey = cryptKey ^ 0x194b82ac2cadL;
      final long notifyKey = cryptKey ^ 0x6d2855a29576L;
      final long notifySeed = notifyKey >>> 16;
      final char notifyTag = (char)(notifyKey << 48 >>> 48);
      final long updateKey = cryptKey ^ 0x43d6710b0b0aL;
      final long ticketIdKey = cryptKey ^ 0x2f15f571694cL;
      boolean legacyMode = Environment.isLegacyMode();
      Object[] os = ReflectionHelper.args(serverKey);
      Method method = ReflectionHelper.method(-7942892959927208959L, cryptKey);
      String serverUrl;
      try {
        // The URL is read before the inner try. A failure here therefore leaves through the outer
        // rethrow rather than being logged and mapped to a result.
        serverUrl = (String)method.invoke(ticket, os);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] os1 = ReflectionHelper.args(serverUrl, validateKey);
        Method method1 = ReflectionHelper.method(-7936576615555331472L, cryptKey);
        try {
          // Static validation of the URL. If it throws AgreementException or TicketException, the
          // first inner catch maps it to a result.
          method1.invoke(null, os1);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] os2 = ReflectionHelper.args(checkSeed, checkTag);
        Method method2 = ReflectionHelper.method(-7951746252892338183L, cryptKey);
        boolean prolongable;
        try {
          prolongable = (Boolean)method2.invoke(ticket, os2);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A ticket that is not prolongable returns the field-A result without touching the gateway
        // or listeners. For a positive key, the same constant is returned later for other
        // unexpected response codes.
        if (!prolongable) {
          return (ProlongResult)ReflectionHelper.field(-7855739441894090834L, cryptKey).get(null);
        }
        Object[] os3 = ReflectionHelper.noArgs();
        Method method3 = ReflectionHelper.method(-7776202344548821231L, cryptKey);
        ResultChecker checker;
        try {
          // A checker from a no-arg static method is given to the gateway and reused below to
          // judge a rejected response.
          checker = (ResultChecker)method3.invoke(null, os3);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The request carries a key, this client, the URL and the ticket. One of its boolean
        // fields is read after the call to see whether it was rejected.
        ProlongRequest request = new ProlongRequest(requestKey, this, serverUrl, ticket);
        Object gatewayHolder = ReflectionHelper.field(-7936118943193618081L, cryptKey).get(this);
        Object[] os4 = ReflectionHelper.args(gatewayKey);
        Method method4 = ReflectionHelper.method(-7954874333708438376L, cryptKey);
        Object gateway;
        try {
          gateway = method4.invoke(gatewayHolder, os4);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] os5 = ReflectionHelper.args(serverUrl, prolongKey, request, checker);
        Method method5 = ReflectionHelper.method(-7776294876641757875L, cryptKey);
        Object prolonged;
        try {
          // The gateway sends the request, judged by the checker. The result must be a
          // ProlongTicketResponse for the cast below.
          prolonged = method5.invoke(gateway, os5);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ProlongTicketResponse response = (ProlongTicketResponse)prolonged;
        Object current = response;
        // Response-code checks apply only to a non-negative key. The field read at 577 holds the
        // code that counts as success.
        if (cryptKey >= 0L) {
          // Outside legacy mode, any code other than the success code leads to an early return.
          // Legacy mode skips the code check and goes on to read the message.
          if (!legacyMode &&
              response.getResponseCode() != (ResponseCode)ReflectionHelper.field(-7966969575149791655L, cryptKey).get(null)) {
            // A rejection flag on the request is confirmed only if the checker also accepts the
            // response (with a null error). Both must agree before result B is returned.
            boolean rejected = ReflectionHelper.field(-7776056993603433446L, cryptKey).getBoolean(request);
            if (rejected) {
              Object[] checkArgs = ReflectionHelper.args(response, null);
              Method checkMethod = ReflectionHelper.method(-7973268127245822161L, cryptKey);
              try {
                rejected = (Boolean)checkMethod.invoke(checker, checkArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (rejected) {
              return (ProlongResult)ReflectionHelper.field(-7855782486951621907L, cryptKey).get(null);
            }
            Object responseCode = response.getResponseCode();
            // For a positive key, one particular code maps to result B and any other code maps to
            // result A. This makes B the outcome for rejection, for that code, and for unexpected
            // errors below.
            if (cryptKey > 0L) {
              if (responseCode == (ResponseCode)ReflectionHelper.field(-7856682916046781808L, cryptKey).get(null)) {
                return (ProlongResult)ReflectionHelper.field(-7855782486951621907L, cryptKey).get(null);
              }
              responseCode = ReflectionHelper.field(-7855739441894090834L, cryptKey).get(null);
            }
            return (ProlongResult)responseCode;
          }
          // Success path for a non-negative key: the response's message is fetched without
          // arguments and used as the notification text.
          Object[] messageArgs = ReflectionHelper.noArgs();
          Method messageMethod = ReflectionHelper.method(-7959409992028459583L, cryptKey);
          try {
            current = messageMethod.invoke(current, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        String message = (String)current;
        // The summary is built by a static method from a key and the whole response.
        Object[] os6 = ReflectionHelper.args(summaryKey, response);
        Method method6 = ReflectionHelper.method(-7959484820845348210L, cryptKey);
        String summary;
        try {
          summary = (String)method6.invoke(null, os6);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String text = message;
        // Outside legacy mode a null message becomes an empty string, so the notification below
        // always receives a non-null text. In legacy mode null is passed through.
        if (!legacyMode) {
          text = text == null ? "" : message;
        }
        // A single provider taken from a static field is wrapped in a one-element array for the
        // notification call.
        CryptoProvider[] providers = {(CryptoProvider)ReflectionHelper.field(-7865803861045593296L, cryptKey).get(null)};
        Object[] os7 = ReflectionHelper.args(notifySeed, notifyTag, summary, text, providers);
        Method method7 = ReflectionHelper.method(-7958543190746458822L, cryptKey);
        try {
          // Static notification with a seed, a tag, the summary, the text and the providers. It
          // comes before the ticket update, so a failure here leaves the ticket unchanged.
          method7.invoke(null, os7);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] os8 = ReflectionHelper.noArgs();
        Method method8 = ReflectionHelper.method(-7776135053456510225L, cryptKey);
        Object ticketData;
        try {
          // Fresh ticket data is taken from the response and written back into the same ticket
          // object, which the listeners then receive.
          ticketData = method8.invoke(response, os8);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] os9 = ReflectionHelper.args(updateKey, ticketData);
        Method method9 = ReflectionHelper.method(-7777042685912800350L, cryptKey);
        try {
          method9.invoke(ticket, os9);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Listeners are fetched from a holder field and notified with the updated ticket before
        // result C is returned.
        Object listenersHolder = ReflectionHelper.field(-7936114109071548807L, cryptKey).get(this);
        Object[] os10 = ReflectionHelper.noArgs();
        Method method10 = ReflectionHelper.method(-7936621595239548681L, cryptKey);
        Object listeners;
        try {
          listeners = method10.invoke(listenersHolder, os10);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] os11 = ReflectionHelper.args(ticket);
        Method method11 = ReflectionHelper.method(-7936686744026569822L, cryptKey);
        try {
          method11.invoke(listeners, os11);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return (ProlongResult)ReflectionHelper.field(-7855584528284748316L, cryptKey).get(null);
      }
      catch (AgreementException | TicketException e) {
        return (ProlongResult)ReflectionHelper.field(-7855636251515021614L, cryptKey).get(null);
      }
      catch (Throwable e) {
        StringBuilder builder = new StringBuilder();
        StringBuilder builder1 = builder.append(decodeChars(340650930 + (char) -24720, -340650930 + -(char) -1867, (int)cryptKey));
        Object[] os1 = ReflectionHelper.args(ticketIdKey);
        Method method1 = ReflectionHelper.method(-7942681458379205225L, cryptKey);
        String ticketId;
        try {
          // Fetching the ticket id can itself throw. Such a failure skips the log and the return,
          // and leaves through the outer rethrow.
          ticketId = (String)method1.invoke(ticket, os1);
        }
        catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        builder1.append(ticketId)
          .append(decodeChars(340650930 + (char) -24719, -340650930 + -(char) -22724, (int)cryptKey))
          .append(serverUrl).append(decodeChars(340650930 + (char) -24722, 340650930 + (char) -12626, (int)cryptKey));
        builder.append(e.getClass().getName());
        String message = e.getMessage();
        // The message is appended only when it is non-null. The log line is written at info level
        // only for a positive key outside legacy mode, so other keys return B silently.
        if (cryptKey > 0L && !legacyMode) {
          if (message != null) {
            builder.append(decodeChars(340650930 + (char) -24721, -340650930 + -(char) -3994, (int)cryptKey)).append(message);
          }
          ((Logger)ReflectionHelper.field(-7942272402664816601L, cryptKey).get(null)).info(builder.toString());
        }
        return (ProlongResult)ReflectionHelper.field(-7855782486951621907L, cryptKey).get(null);
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  protected boolean releaseTicket(String serverUrl, long cryptKey, String ticketId) {
    try {
      final long gatewayKey = cryptKey ^ 0x23ca5e95c3dfL;
      final long releaseKey = cryptKey ^ 0x79c17145ce3dL;
      boolean enabled = Environment.isEnabled();
      // With the enabled flag on, a null URL, a null id or an empty id each return false before
      // any network work is done.
      Object current = serverUrl;
      if (enabled) {
        if (current == null) {
          return false;
        }
        current = ticketId;
      }
      // The id null check inside this block runs only for a non-negative key.
      if (cryptKey >= 0L && enabled) {
        if (current == null) {
          return false;
        }
        current = ticketId;
      }
      // isEmpty is called on the id, because current was reassigned to ticketId above.
      if (enabled && ((String)current).isEmpty()) {
        return false;
      }
      // Everything from here on is caught by the catch at 783, so gateway and response failures
      // become false instead of propagating.
      try {
        if (enabled) {
          Object gatewayHolder = ReflectionHelper.field(-278937970412403549L, cryptKey).get(this);
          Object[] os = ReflectionHelper.args(gatewayKey);
          Method method = ReflectionHelper.method(-259338190560765596L, cryptKey);
          Object gateway;
          try {
            gateway = method.invoke(gatewayHolder, os);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The gateway calls this factory with a map and an async flag to build the actual
          // request.
          ResponseFactory factory = (map, async) -> {
            // Uses a fixed key of its own rather than cryptKey, so the lookups inside the lambda
            // do not depend on the caller's key.
            long releaseCryptKey = 25362517639158L;
            long hostKey = releaseCryptKey ^ 0x646656d750ddL;
            long requestKey = releaseCryptKey ^ 0x5db77c5b1c46L;
            long requestSeed = requestKey >>> 16;
            char requestTag = (char)(requestKey << 48 >>> 48);
            Object[] hostArgs = ReflectionHelper.args(hostKey);
            Method hostMethod = ReflectionHelper.method(-4751547765830776707L, releaseCryptKey);
            Object host;
            try {
              host = hostMethod.invoke(this, hostArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The static request builder receives the URL and id captured from the enclosing call,
            // the host from this, a seed/tag pair and the gateway's map.
            Object[] requestArgs = ReflectionHelper.args(serverUrl, ticketId, host, requestSeed, requestTag, map);
            Method requestMethod = ReflectionHelper.method(-4909005020561533222L, releaseCryptKey);
            try {
              return (ReleaseTicketResponse)requestMethod.invoke(null, requestArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          };
          // A timeout object is built from 1000L by a static method and passed to the gateway
          // along with the factory.
          Object[] os1 = ReflectionHelper.args(1000L);
          Method method1 = ReflectionHelper.method(-437456663520216733L, cryptKey);
          Object timeout;
          try {
            timeout = method1.invoke(null, os1);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] os2 = ReflectionHelper.args(serverUrl, releaseKey, factory, timeout);
          Method method2 = ReflectionHelper.method(-438762622359005007L, cryptKey);
          try {
            current = method2.invoke(gateway, os2);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ReleaseTicketResponse response = (ReleaseTicketResponse)current;
        // Identity comparison against the success constant: any other code, including a null one,
        // yields false.
        return response.getResponseCode() == (ResponseCode)ReflectionHelper.field(-246679989572109403L, cryptKey).get(null);
      }
      catch (Throwable e) {
        Logger logger = (Logger)ReflectionHelper.field(-271517872670904869L, cryptKey).get(null);
        String message = e.getMessage();
        // Logs the id, the URL and the exception message, which may be null, between decoded texts
        // at info level.
        logger.info(decodeChars(-1932496080 + -(char) -29610, -1932496080 + -(char) -4141, (int)cryptKey) + ticketId
                    + decodeChars(-1932496080 + -(char) -29611, 1932496080 + (char) -25234, (int)cryptKey) + serverUrl
                    + decodeChars(-1932496080 + -(char) -29613, 1932496080 + (char) -16060, (int)cryptKey) + message);
        return false;
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Checks that a server answers. It returns true only when the response code equals the success
   * constant, and false for any other code or any failure.
   */
  public boolean pingServer(String url, long contextCryptKey) {
    final long stepNameKey = contextCryptKey ^ 0x306fc1dea55cL;
    final long suspKey = contextCryptKey ^ 0x641fe1e25f97L;
    final long storeNameKey = contextCryptKey ^ 0x3e14ce325275L;
    try {
      // Static validation of the URL. Like every other step, its failure falls into the final
      // catch.
      Object[] os = ReflectionHelper.args(url, stepNameKey);
      Method method = ReflectionHelper.method(6949024474177076164L, contextCryptKey);
      try {
        method.invoke(null, os);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object gatewayHolder = ReflectionHelper.field(6947159429079161067L, contextCryptKey).get(this);
      Object[] os1 = ReflectionHelper.args(suspKey);
      Method method1 = ReflectionHelper.method(6930726051607299372L, contextCryptKey);
      Object gateway;
      try {
        gateway = method1.invoke(gatewayHolder, os1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Builds the ping request from the URL, a host obtained from this and the gateway's map. It
      // uses a fixed key of its own, independent of contextCryptKey.
      ResponseFactory factory = (map, async) -> {
        long pingCryptKey = 111694203276326L;
        long hostKey = pingCryptKey ^ 0x16e2a842a30dL;
        long requestKey = pingCryptKey ^ 0x5b597ba4f3baL;
        Object[] hostArgs = ReflectionHelper.args(hostKey);
        Method hostMethod = ReflectionHelper.method(5611325705088334765L, pingCryptKey);
        Object host;
        try {
          host = hostMethod.invoke(this, hostArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] requestArgs = ReflectionHelper.args(requestKey, url, host, map);
        Method requestMethod = ReflectionHelper.method(5192425060736091537L, pingCryptKey);
        try {
          return (PingResponse)requestMethod.invoke(null, requestArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      };
      // Same 1000L timeout construction as in releaseTicket.
      Object[] os2 = ReflectionHelper.args(1000L);
      Method method2 = ReflectionHelper.method(7324419449363653931L, contextCryptKey);
      Object timeout;
      try {
        timeout = method2.invoke(null, os2);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The gateway runs the factory for the URL under storeNameKey with the timeout. The result
      // must be a PingResponse for the cast below.
      Object[] os3 = ReflectionHelper.args(url, storeNameKey, factory, timeout);
      Method method3 = ReflectionHelper.method(7323262482844550393L, contextCryptKey);
      Object result;
      try {
        result = method3.invoke(gateway, os3);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return ((PingResponse)result).getResponseCode()
             == (ResponseCode)ReflectionHelper.field(6979411805486245869L, contextCryptKey).get(null);
    }
    catch (Throwable throwable) {
      // any failure counts as a failed ping
      return false;
    }
  }

  @Override
  @NotNull
  protected StatusEvent obtainTicket(String name, Consumer progress, long cryptKey, char vtbl)
    throws ServerLicense, LicenseError, TrialLicense, OfflineLicense {
    try {
      // Joins the key and tag exactly as in decodeString, then derives sixteen keys from the
      // result, three of them split into seed and tag.
      final long locCryptKey = cryptKey << 16 | (long)vtbl << 48 >>> 48;
      final long notProtoKey = locCryptKey ^ 0xab153be383bL;
      final long locVTBL = locCryptKey ^ 0x5ec17382c2f0L;
      final long ticketKey = locCryptKey ^ 0x4ca5c52cf12L;
      final long minStateKey = locCryptKey ^ 0x5afa373a407eL;
      final long ticketStoreNameKey = locCryptKey ^ 0x2e99e034f9a5L;
      final long ticketStoreSeed = ticketStoreNameKey >>> 16;
      final char ticketStoreTag = (char)(ticketStoreNameKey << 48 >>> 48);
      final long propKey = locCryptKey ^ 0x24bdadff8d05L;
      final long requestDataKey = locCryptKey ^ 0x16489468765eL;
      final long informNameKey = locCryptKey ^ 0x37d0ce0db5acL;
      final long informProtoKey = locCryptKey ^ 0x7f96d16edc4aL;
      final long requestGetName = locCryptKey ^ 0x439736026de1L;
      final long requestDiagnoseKey = locCryptKey ^ 0x2f701cb188ccL;
      final long requestTypeKey = locCryptKey ^ 0x4de70cb82c17L;
      final long requestMoreKey = locCryptKey ^ 0x2053622442dfL;
      final long getSessionKey = locCryptKey ^ 0x188f3dd49c09L;
      final long versionWithPatchKey = locCryptKey ^ 0x59df2f45016dL;
      final long sessionNameStoreNameKey = locCryptKey ^ 0x7ef861e9198dL;
      final long sessionNameSeed = sessionNameStoreNameKey >>> 16;
      final char sessionNameTag = (char)(sessionNameStoreNameKey << 48 >>> 48);
      final long obtainResultMinKey = locCryptKey ^ 0x2ff7e88204e9L;

      // The enabled flag is read once before the try, so the main path and every catch clause use
      // the same value.
      boolean enabled = Environment.isEnabled();

      try {
        // Static validation of name with its key. An AgreementException, IOException or other
        // failure here goes to the matching catch below.
        Object[] os = ReflectionHelper.args(name, notProtoKey);
        Method method = ReflectionHelper.method(-213676686629050717L, locCryptKey);
        try {
          method.invoke(null, os);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object gatewayHolder = ReflectionHelper.field(-212093113439337076L, locCryptKey).get(this);
        Object[] os1 = ReflectionHelper.args(locVTBL);
        Method method1 = ReflectionHelper.method(-195387334995617717L, locCryptKey);
        Object gateway;
        try {
          gateway = method1.invoke(gatewayHolder, os1);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // Builds the obtain request from name, a host and an int version from this, an int field
        // of this, false, and the gateway's map. The reply is wrapped in a ConsentResult whose
        // flag is true exactly when the map was non-null.
        final ResponseFactory<ConsentResult> factory = (ResponseFactory<ConsentResult>)(map, async) -> {
          long requestIdKey = 62247510765422L;
          long hostKey = requestIdKey ^ 0x4bea5dc98045L;
          long versionKey = requestIdKey ^ 0x194c69d9a933L;
          long requestKey = requestIdKey ^ 0x397cb60dca5bL;
          Object[] hostArgs = ReflectionHelper.args(hostKey);
          Method hostMethod = ReflectionHelper.method(7968895203203733733L, requestIdKey);
          Object host;
          try {
            host = hostMethod.invoke(this, hostArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] versionArgs = ReflectionHelper.args(versionKey);
          Method versionMethod = ReflectionHelper.method(7730075856715450300L, requestIdKey);
          int version;
          try {
            version = (Integer)versionMethod.invoke(this, versionArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] requestArgs = ReflectionHelper.args(name, host, requestKey, version,
                                                       ReflectionHelper.field(7730112233498680689L, requestIdKey).getInt(this),
                                                       false, map);
          Method requestMethod = ReflectionHelper.method(7730152517951442950L, requestIdKey);
          ObtainTicketResponse ticketResponse;
          boolean internal;
          try {
            ticketResponse = (ObtainTicketResponse)requestMethod.invoke(null, requestArgs);
            // The flag is set only after the request succeeds, so a failed request never produces
            // a ConsentResult.
            internal = map != null;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new ConsentResult<>(ticketResponse, internal);
        };
        // Judges a ConsentResult with a checker from a static factory. With the enabled flag on it
        // unwraps the response from a field, treating a null result as a null response; with the
        // flag off the result itself is passed on.
        final ResultChecker<ConsentResult> checker = (ResultChecker<ConsentResult>)(result, error) -> {
          try {
            long checkerKey = 81990648580854L;
            boolean checkEnabled = Environment.isEnabled();
            Object[] checkerArgs = ReflectionHelper.noArgs();
            Method checkerMethod = ReflectionHelper.method(-3542822873201717807L, checkerKey);
            ResultChecker responseChecker;
            try {
              responseChecker = (ResultChecker)checkerMethod.invoke(null, checkerArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object holder = result;
            if (checkEnabled) {
              holder = result == null ? null : ReflectionHelper.field(-3780828790732153945L, checkerKey).get(result);
            }
            AbstractFloatingResponse floatingResponse = (AbstractFloatingResponse)holder;
            Object[] checkArgs = ReflectionHelper.args(floatingResponse, error);
            Method checkMethod = ReflectionHelper.method(-3775847633828655633L, checkerKey);
            try {
              return (Boolean)checkMethod.invoke(responseChecker, checkArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable throwable) {
            throw rethrow(throwable);
          }
        };
        // The gateway runs the factory for name under ticketKey and checks the reply with the
        // checker. The result must be a ConsentResult.
        Object[] os2 = ReflectionHelper.args(name, ticketKey, factory, checker);
        Method method2 = ReflectionHelper.method(-520642175864301154L, locCryptKey);
        Object consent;
        try {
          consent = method2.invoke(gateway, os2);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ConsentResult consentResult = (ConsentResult)consent;
        ObtainTicketResponse response =
          (ObtainTicketResponse)ReflectionHelper.field(-174316597803733580L, locCryptKey).get(consentResult);
        // Boolean.TRUE.equals treats a null field as false, so pc is false unless the field holds
        // TRUE.
        boolean pc = Boolean.TRUE.equals(ReflectionHelper.field(-173902549752574206L, locCryptKey).get(consentResult));

        ResponseCode responseCode = response.getResponseCode();
        ResponseCode code = (ResponseCode)ReflectionHelper.field(-163008300700632438L, locCryptKey).get(null);
        // Success path: the enabled flag is on and the response code equals the constant read at
        // 1003. It notifies, builds the ticket, informs listeners and returns the ticket, and it
        // is the only normal exit from this method.
        if (enabled && responseCode == code) {
          Object[] os3 = ReflectionHelper.noArgs();
          Method method3 = ReflectionHelper.method(-191053915949334254L, locCryptKey);
          String message;
          try {
            message = (String)method3.invoke(response, os3);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] os4 = ReflectionHelper.args(minStateKey, response);
          Method method4 = ReflectionHelper.method(-190988417948952995L, locCryptKey);
          String summary;
          try {
            summary = (String)method4.invoke(null, os4);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String text = message;
          if (enabled) {
            // A null message becomes an empty string before the notification, matching the same
            // step in prolongTicket.
            text = text == null ? "" : message;
          }
          CryptoProvider[] providers = {(CryptoProvider)ReflectionHelper.field(-142902832206620701L, locCryptKey).get(null)};
          Object[] os5 = ReflectionHelper.args(ticketStoreSeed, ticketStoreTag, summary, text, providers);
          Method method5 = ReflectionHelper.method(-189484800558335511L, locCryptKey);
          try {
            method5.invoke(null, os5);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] os6 = ReflectionHelper.noArgs();
          Method method6 = ReflectionHelper.method(-522400453038708748L, locCryptKey);
          Object ticketData;
          try {
            ticketData = method6.invoke(response, os6);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] os7 = ReflectionHelper.noArgs();
          Method method7 = ReflectionHelper.method(-522314461229348840L, locCryptKey);
          long longValue;
          try {
            longValue = (Long)method7.invoke(response, os7);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] os8 = ReflectionHelper.noArgs();
          Method method8 = ReflectionHelper.method(-520484684441543108L, locCryptKey);
          Object licenseData;
          try {
            licenseData = method8.invoke(response, os8);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] os9 = ReflectionHelper.noArgs();
          Method method9 = ReflectionHelper.method(-522264780054022380L, locCryptKey);
          Object signature;
          try {
            signature = method9.invoke(response, os9);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Builds the ticket on this from name, a key and four values read from the response:
          // data, a long, license data and a signature.
          Object[] os10 = ReflectionHelper.args(name, propKey, ticketData, longValue, licenseData, signature);
          Method method10 = ReflectionHelper.method(-213043971441128517L, locCryptKey);
          StatusEvent ticket;
          try {
            ticket = (StatusEvent)method10.invoke(this, os10);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Listeners are fetched from a holder field and receive the new ticket before it is
          // returned.
          Object listenersHolder = ReflectionHelper.field(-212229991763184982L, locCryptKey).get(this);
          Object[] os11 = ReflectionHelper.noArgs();
          Method method11 = ReflectionHelper.method(-213860490930351068L, locCryptKey);
          Object listeners;
          try {
            listeners = method11.invoke(listenersHolder, os11);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] os12 = ReflectionHelper.args(ticket);
          Method method12 = ReflectionHelper.method(-213785994209996943L, locCryptKey);
          try {
            method12.invoke(listeners, os12);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return ticket;
        }

        // Failure path. With the enabled flag on and a positive key, the code is compared against
        // a second constant; with a non-positive key the comparison and the reason lookup are
        // skipped.
        Object current = response;
        boolean fetch = true;
        if (enabled) {
          if (cryptKey <= 0L) {
            fetch = false;
          }
          else {
            responseCode = response.getResponseCode();
            code = (ResponseCode)ReflectionHelper.field(-189704438484597663L, locCryptKey).get(null);
          }
        }
        if (fetch) {
          // A code that does not match the expected constant ends with ServerLicense carrying only
          // the response message.
          if (responseCode != code) {
            throw new ServerLicense(response.getMessage());
          }
          Object[] os3 = ReflectionHelper.noArgs();
          Method method3 = ReflectionHelper.method(-522204175171035282L, locCryptKey);
          try {
            current = method3.invoke(current, os3);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        String reason = (String)current;
        Object[] os3 = ReflectionHelper.noArgs();
        Method method3 = ReflectionHelper.method(-521529398817330087L, locCryptKey);
        String details;
        try {
          details = (String)method3.invoke(response, os3);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] os4 = ReflectionHelper.noArgs();
        Method method4 = ReflectionHelper.method(-521444606297605696L, locCryptKey);
        String link;
        try {
          link = (String)method4.invoke(response, os4);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String candidate = reason;
        // With the enabled flag on, a null reason or null details forces ServerLicense, and the
        // link alone then decides between LicenseError and ServerLicense. With the flag off, a
        // non-null reason is enough for LicenseError.
        if (enabled) {
          if (candidate == null) {
            throw new ServerLicense(response.getMessage());
          }
          candidate = details;
          if (candidate == null) {
            throw new ServerLicense(response.getMessage());
          }
          candidate = link;
        }
        if (candidate != null) {
          // This LicenseError is thrown inside the try, so the LicenseError catch below handles it
          // immediately and runs the setup flow. It is never propagated directly.
          throw new LicenseError(response.getMessage(), reason, link, details, pc);
        }
        throw new ServerLicense(response.getMessage());
      }
      catch (ServerLicense p) {
        // Rethrows with only the message, so the cause and stack of the caught ServerLicense are
        // not carried over.
        throw new ServerLicense(p.getMessage());
      }
      catch (LicenseError pe) {
        // The gateway is fetched again with the same field and method ids as at 908, because the
        // main path's local is out of scope here.
        Object gatewayHolder = ReflectionHelper.field(-212093113439337076L, locCryptKey).get(this);
        Object[] os = ReflectionHelper.args(locVTBL);
        Method method = ReflectionHelper.method(-195387334995617717L, locCryptKey);
        Object gateway;
        try {
          gateway = method.invoke(gatewayHolder, os);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] os1 = ReflectionHelper.args(requestDataKey);
        Method method1 = ReflectionHelper.method(-210416410696894282L, locCryptKey);
        Object requestData;
        try {
          requestData = method1.invoke(pe, os1);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] os2 = ReflectionHelper.args(informNameKey);
        Method method2 = ReflectionHelper.method(-521385991975908107L, locCryptKey);
        Object informName;
        try {
          informName = method2.invoke(pe, os2);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] os3 = ReflectionHelper.args(informProtoKey);
        Method method3 = ReflectionHelper.method(-521355179807301890L, locCryptKey);
        Object informProto;
        try {
          informProto = method3.invoke(pe, os3);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object status = ReflectionHelper.field(-174270996621489385L, locCryptKey).get(null);
        Object[] os4 = ReflectionHelper.noArgs();
        Method method4 = ReflectionHelper.method(-4803918749178267L, locCryptKey);
        Object connectionFactory;
        try {
          connectionFactory = method4.invoke(null, os4);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Runs a setup through the gateway with name, three values read from the error, true, two
        // nulls, the progress consumer, a static status and a connection factory.
        Object[] os5 = ReflectionHelper.args(name, requestGetName, requestData, informName, informProto, true, null, null,
                                             progress, status, connectionFactory);
        Method method5 = ReflectionHelper.method(-16923163588790615L, locCryptKey);
        SetupResult setup;
        try {
          setup = (SetupResult)method5.invoke(gateway, os5);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String result = null;
        boolean resolved = false;
        // With the enabled flag on, a setup that reports details yields a diagnosis string. A
        // positive key throws TrialLicense with it when it is non-null; a non-positive key keeps
        // it as the result and skips the second lookup.
        if (enabled) {
          Object[] os6 = ReflectionHelper.noArgs();
          Method method6 = ReflectionHelper.method(-16455656515801142L, locCryptKey);
          boolean hasDetails;
          try {
            hasDetails = (Boolean)method6.invoke(setup, os6);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (hasDetails) {
            Object[] os7 = ReflectionHelper.args(requestDiagnoseKey);
            Method method7 = ReflectionHelper.method(-15764226631368863L, locCryptKey);
            Object diagnosis;
            try {
              diagnosis = method7.invoke(setup, os7);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] os8 = ReflectionHelper.noArgs();
            Method method8 = ReflectionHelper.method(-74635764450747204L, locCryptKey);
            try {
              result = (String)method8.invoke(diagnosis, os8);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (cryptKey <= 0L) {
              resolved = true;
            }
            else if (result != null) {
              throw new TrialLicense(result);
            }
          }
        }
        // Without a resolved diagnosis, the result is a string read from the setup with
        // requestTypeKey.
        if (!resolved) {
          Object[] os6 = ReflectionHelper.args(requestTypeKey);
          Method method6 = ReflectionHelper.method(-521850084272219976L, locCryptKey);
          try {
            result = (String)method6.invoke(setup, os6);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A non-null result produces a new LicenseError built from the original message, the
        // result, two strings re-read from the error and a boolean from the error. Otherwise
        // TrialLicense carries the original message.
        if (result != null) {
          String message = pe.getMessage();
          Object[] os6 = ReflectionHelper.args(informProtoKey);
          Method method6 = ReflectionHelper.method(-521355179807301890L, locCryptKey);
          String otherLicenses;
          try {
            otherLicenses = (String)method6.invoke(pe, os6);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] os7 = ReflectionHelper.args(informNameKey);
          Method method7 = ReflectionHelper.method(-521385991975908107L, locCryptKey);
          String other;
          try {
            other = (String)method7.invoke(pe, os7);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] os8 = ReflectionHelper.args(requestMoreKey);
          Method method8 = ReflectionHelper.method(-210333924878412840L, locCryptKey);
          boolean booleanValue;
          try {
            booleanValue = (Boolean)method8.invoke(pe, os8);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          throw new LicenseError(message, result, otherLicenses, other, booleanValue);
        }
        throw new TrialLicense(pe.getMessage());
      }
      catch (WrapperException w) {
        Object[] os = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(-521765183784013071L, locCryptKey);
        String message;
        try {
          message = (String)method.invoke(w, os);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw new TrialLicense(message);
      }
      catch (LookupException t1) {
        int messageIndex = -1579655640 - -(char) -30257;
        Object gatewayHolder = ReflectionHelper.field(-212093113439337076L, locCryptKey).get(this);
        // The session is asked for directly on the holder field, without the gateway getter used
        // elsewhere. It may be null.
        Object[] os = ReflectionHelper.args(getSessionKey);
        Method method = ReflectionHelper.method(-188862463776913481L, locCryptKey);
        SessionHandle session;
        try {
          session = (SessionHandle)method.invoke(gatewayHolder, os);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        decodeChars(messageIndex, 1579655640 - 17591, (int)locCryptKey);
        String sessionName;
        // With the enabled flag on and no session, the name stays null and a fixed decoded text is
        // used. Otherwise the name comes from the session, given a version from the listener
        // holder and whether that holder is a LicenseClient.
        if (enabled && session == null) {
          sessionName = null;
        }
        else {
          Object listenersHolder = ReflectionHelper.field(-212229991763184982L, locCryptKey).get(this);
          Object[] os1 = ReflectionHelper.args(versionWithPatchKey);
          Method method1 = ReflectionHelper.method(-175573937606165376L, locCryptKey);
          Object version;
          try {
            version = method1.invoke(listenersHolder, os1);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] os2 = ReflectionHelper.args(sessionNameSeed, sessionNameTag, version,
                                               ReflectionHelper.field(-212229991763184982L, locCryptKey).get(this) instanceof LicenseClient);
          Method method2 = ReflectionHelper.method(-188044157120528392L, locCryptKey);
          try {
            sessionName = (String)method2.invoke(session, os2);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        String text;
        if (sessionName == null) {
          text = decodeChars(-1579655640 - -(char) -30258, 1579655640 - 18820, (int)locCryptKey);
        }
        else {
          // A non-null session name is suffixed with a decoded text and formatted by a static
          // method together with a key and another decoded text. The result is then wrapped
          // between a decoded prefix and suffix.
          Object[] os1 = ReflectionHelper.args(sessionName
                                               + decodeChars(-1579655640 - -(char) -30255, -1579655640 - -19472, (int)locCryptKey),
                                               obtainResultMinKey,
                                               decodeChars(-1579655640 - -(char) -30256, 1579655640 - 27999, (int)locCryptKey));
          Method method1 = ReflectionHelper.method(-521904961374766036L, locCryptKey);
          String formatted;
          try {
            formatted = (String)method1.invoke(null, os1);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          text = decodeChars(-1579655640 - -(char) -30253, -1579655640 - -(char) -25604, (int)locCryptKey) + formatted
                 + decodeChars(-1579655640 - -(char) -30254, -1579655640 - -(char) -24661, (int)locCryptKey);
        }
        throw new TrialLicense(text);
      }
      catch (AgreementException h1) {
        final String message = h1.getMessage();
        OfflineLicense offline;
        if (message != null) {
          offline = new OfflineLicense(message);
        }
        else {
          offline = new OfflineLicense();
        }
        throw offline;
      }
      catch (IOException e) {
        String networkErrorSolutionMessage = NetUtils.INSTANCE.getNetworkErrorSolutionMessage(e, false);
        String reason;
        // For an unknown host the text is a decoded prefix plus the exception message. Any other
        // IOException uses its toString, which includes the class name.
        if (e instanceof UnknownHostException) {
          String message = e.getMessage();
          reason = decodeChars(-1579655640 - -(char) -30251, 1579655640 - 21478, (int)locCryptKey) + message;
        }
        else {
          reason = e.toString();
        }
        throw (TrialLicense)new TrialLicense(decodeChars(-1579655640 - -(char) -30252, 1579655640 - 20739, (int)locCryptKey) + name
                                             + decodeChars(-1579655640 - -(char) -30249, 1579655640 - (char) -25979, (int)locCryptKey)
                                             + reason,
                                             networkErrorSolutionMessage).initCause(e);
      }
      catch (Throwable e) {
        String message = e.getMessage();
        throw new TrialLicense(decodeChars(-1579655640 - -(char) -30250, -1579655640 - -23127, (int)locCryptKey) + name
                               + decodeChars(-1579655640 - -(char) -30262, 1579655640 - 21149, (int)locCryptKey) + message,
                               e.getClass().getName());
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Produces a checker for a floating response. Outside legacy mode it returns true only for a
   * non-null response whose code differs from a static constant and whose three reflected getters
   * each return non-null. In legacy mode only the first getter is consulted.
   */
  private static <R extends AbstractFloatingResponse> ResultChecker<R> checkResponse() {
    return (response, error) -> {
      try {
        long checkKey = 45615045176823L;
        boolean legacyMode = Environment.isLegacyMode();
        // Outside legacy mode, a null response or one carrying the static code is rejected before
        // any getter is called.
        if (!legacyMode) {
          if (response == null) {
            return false;
          }
          if (response.getResponseCode() == (ResponseCode)ReflectionHelper.field(7831474945602677656L, checkKey).get(null)) {
            return false;
          }
        }
        // First getter. In legacy mode its value alone decides the result; outside legacy mode a
        // null value returns false at once.
        Object[] os = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(7625401459579604604L, checkKey);
        String otherLicenses;
        try {
          otherLicenses = (String)method.invoke(response, os);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The same local is reused for the second and third getters. Outside legacy mode a null
        // from the second getter returns false, and the final check then tests the third getter's
        // value.
        if (!legacyMode) {
          if (otherLicenses == null) {
            return false;
          }
          Object[] os1 = ReflectionHelper.noArgs();
          Method method1 = ReflectionHelper.method(7624941538960309579L, checkKey);
          try {
            otherLicenses = (String)method1.invoke(response, os1);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (otherLicenses == null) {
            return false;
          }
          Object[] os2 = ReflectionHelper.noArgs();
          Method method2 = ReflectionHelper.method(7624990872095877330L, checkKey);
          try {
            otherLicenses = (String)method2.invoke(response, os2);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return otherLicenses != null;
      }
      catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    };
  }

  /**
   * Returns the decoded entry at a slot computed from byte1 and byte3, decoding it once and
   * caching it. The result must index into the 24 slots, i.e. fall in 0 to 23.
   */
  private static String decodeChars(int byte1, int byte2, int byte3) {
    // The & 65535 keeps the index non-negative, but only values below 24 fit the arrays. Callers
    // therefore have to supply byte1 and byte3 whose XOR with 6932 lands in that range.
    int keyIndex = (byte1 ^ byte3 ^ 6932) & 65535;

    // Decoding happens only on the first request for a slot. Later calls return the cached string,
    // even when byte2 differs.
    if (decodedStrings[keyIndex] == null) {
      char[] chars = encodedStrings[keyIndex].toCharArray();
      int min;

      // The low byte of the entry's first char selects an offset from this table. Cases cover 0 to
      // 254 and default covers 255, and the first char is itself decoded in the loop below.
      switch (chars[0] & 255) {
        case 0: min = 10; break;
        case 1: min = 'Ö'; break;
        case 2: min = 'B'; break;
        case 3: min = 'û'; break;
        case 4: min = 'í'; break;
        case 5: min = 25; break;
        case 6: min = 102; break;
        case 7: min = 'Ð'; break;
        case 8: min = 227; break;
        case 9: min = 249; break;
        case 10: min = 64; break;
        case 11: min = 2; break;
        case 12: min = 89; break;
        case 13: min = 163; break;
        case 14: min = 45; break;
        case 15: min = 246; break;
        case 16: min = 179; break;
        case 17: min = 212; break;
        case 18: min = 51; break;
        case 19: min = 132; break;
        case 20: min = 97; break;
        case 21: min = 191; break;
        case 22: min = 9; break;
        case 23: min = 213; break;
        case 24: min = 60; break;
        case 25: min = 236; break;
        case 26: min = 238; break;
        case 27: min = 15; break;
        case 28: min = 41; break;
        case 29: min = 98; break;
        case 30: min = 48; break;
        case 31: min = 20; break;
        case 32: min = 99; break;
        case 33: min = 172; break;
        case 34: min = 189; break;
        case 35: min = 62; break;
        case 36: min = 218; break;
        case 37: min = 69; break;
        case 38: min = 79; break;
        case 39: min = 78; break;
        case 40: min = 74; break;
        case 41: min = 49; break;
        case 42: min = 204; break;
        case 43: min = 182; break;
        case 44: min = 234; break;
        case 45: min = 17; break;
        case 46: min = 232; break;
        case 47: min = 165; break;
        case 48: min = 240; break;
        case 49: min = 8; break;
        case 50: min = 203; break;
        case 51: min = 81; break;
        case 52: min = 151; break;
        case 53: min = 178; break;
        case 54: min = 123; break;
        case 55: min = 6; break;
        case 56: min = 159; break;
        case 57: min = 54; break;
        case 58: min = 52; break;
        case 59: min = 197; break;
        case 60: min = 231; break;
        case 61: min = 3; break;
        case 62: min = 117; break;
        case 63: min = 152; break;
        case 64: min = 30; break;
        case 65: min = 252; break;
        case 66: min = 241; break;
        case 67: min = 166; break;
        case 68: min = 196; break;
        case 69: min = 247; break;
        case 70: min = 38; break;
        case 71: min = 173; break;
        case 72: min = 162; break;
        case 73: min = 200; break;
        case 74: min = 39; break;
        case 75: min = 28; break;
        case 76: min = 100; break;
        case 77: min = 194; break;
        case 78: min = 95; break;
        case 79: min = 199; break;
        case 80: min = 142; break;
        case 81: min = 115; break;
        case 82: min = 155; break;
        case 83: min = 148; break;
        case 84: min = 94; break;
        case 85: min = 195; break;
        case 86: min = 167; break;
        case 87: min = 224; break;
        case 88: min = 22; break;
        case 89: min = 141; break;
        case 90: min = 33; break;
        case 91: min = 169; break;
        case 92: min = 255; break;
        case 93: min = 121; break;
        case 94: min = 32; break;
        case 95: min = 101; break;
        case 96: min = 73; break;
        case 97: min = 170; break;
        case 98: min = 130; break;
        case 99: min = 171; break;
        case 100: min = 47; break;
        case 101: min = 149; break;
        case 102: min = 211; break;
        case 103: min = 92; break;
        case 104: min = 180; break;
        case 105: min = 239; break;
        case 106: min = 157; break;
        case 107: min = 243; break;
        case 108: min = 177; break;
        case 109: min = 250; break;
        case 110: min = 193; break;
        case 111: min = 107; break;
        case 112: min = 75; break;
        case 113: min = 154; break;
        case 114: min = 31; break;
        case 115: min = 26; break;
        case 116: min = 42; break;
        case 117: min = 138; break;
        case 118: min = 27; break;
        case 119: min = 226; break;
        case 120: min = 86; break;
        case 121: min = 124; break;
        case 122: min = 57; break;
        case 123: min = 87; break;
        case 124: min = 145; break;
        case 125: min = 1; break;
        case 126: min = 119; break;
        case 127: min = 161; break;
        case 128: min = 160; break;
        case 129: min = 216; break;
        case 130: min = 156; break;
        case 131: min = 16; break;
        case 132: min = 103; break;
        case 133: min = 58; break;
        case 134: min = 186; break;
        case 135: min = 111; break;
        case 136: min = 144; break;
        case 137: min = 127; break;
        case 138: min = 59; break;
        case 139: min = 245; break;
        case 140: min = 120; break;
        case 141: min = 110; break;
        case 142: min = 34; break;
        case 143: min = 133; break;
        case 144: min = 85; break;
        case 145: min = 76; break;
        case 146: min = 36; break;
        case 147: min = 88; break;
        case 148: min = 198; break;
        case 149: min = 12; break;
        case 150: min = 19; break;
        case 151: min = 222; break;
        case 152: min = 210; break;
        case 153: min = 137; break;
        case 154: min = 220; break;
        case 155: min = 68; break;
        case 156: min = 183; break;
        case 157: min = 112; break;
        case 158: min = 55; break;
        case 159: min = 35; break;
        case 160: min = 72; break;
        case 161: min = 53; break;
        case 162: min = 207; break;
        case 163: min = 13; break;
        case 164: min = 71; break;
        case 165: min = 242; break;
        case 166: min = 248; break;
        case 167: min = 90; break;
        case 168: min = 84; break;
        case 169: min = 65; break;
        case 170: min = 46; break;
        case 171: min = 176; break;
        case 172: min = 185; break;
        case 173: min = 201; break;
        case 174: min = 21; break;
        case 175: min = 221; break;
        case 176: min = 219; break;
        case 177: min = 143; break;
        case 178: min = 11; break;
        case 179: min = 118; break;
        case 180: min = 40; break;
        case 181: min = 24; break;
        case 182: min = 150; break;
        case 183: min = 229; break;
        case 184: min = 109; break;
        case 185: min = 139; break;
        case 186: min = 206; break;
        case 187: min = 140; break;
        case 188: min = 129; break;
        case 189: min = 70; break;
        case 190: min = 228; break;
        case 191: min = 37; break;
        case 192: min = 134; break;
        case 193: min = 147; break;
        case 194: min = 4; break;
        case 195: min = 96; break;
        case 196: min = 253; break;
        case 197: min = 43; break;
        case 198: min = 93; break;
        case 199: min = 225; break;
        case 200: min = 114; break;
        case 201: min = 202; break;
        case 202: min = 77; break;
        case 203: min = 175; break;
        case 204: min = 5; break;
        case 205: min = 128; break;
        case 206: min = 230; break;
        case 207: min = 29; break;
        case 208: min = 146; break;
        case 209: min = 153; break;
        case 210: min = 91; break;
        case 211: min = 44; break;
        case 212: min = 192; break;
        case 213: min = 116; break;
        case 214: min = 83; break;
        case 215: min = 105; break;
        case 216: min = 23; break;
        case 217: min = 63; break;
        case 218: min = 135; break;
        case 219: min = 108; break;
        case 220: min = 235; break;
        case 221: min = 50; break;
        case 222: min = 233; break;
        case 223: min = 188; break;
        case 224: min = 56; break;
        case 225: min = 104; break;
        case 226: min = 0; break;
        case 227: min = 181; break;
        case 228: min = 190; break;
        case 229: min = 113; break;
        case 230: min = 205; break;
        case 231: min = 14; break;
        case 232: min = 244; break;
        case 233: min = 209; break;
        case 234: min = 18; break;
        case 235: min = 174; break;
        case 236: min = 168; break;
        case 237: min = 61; break;
        case 238: min = 67; break;
        case 239: min = 131; break;
        case 240: min = 187; break;
        case 241: min = 126; break;
        case 242: min = 136; break;
        case 243: min = 7; break;
        case 244: min = 164; break;
        case 245: min = 158; break;
        case 246: min = 217; break;
        case 247: min = 184; break;
        case 248: min = 122; break;
        case 249: min = 106; break;
        case 250: min = 215; break;
        case 251: min = 82; break;
        case 252: min = 254; break;
        case 253: min = 125; break;
        case 254: min = 223; break;
        default: min = 80; break;
      }

      int offset = min;
      // byte2 ^ byte3 supplies two seed bytes: the low byte seeds even positions and the next byte
      // seeds odd positions, each reduced by the offset modulo 256.
      int mixed = byte2 ^ byte3;
      // For example, mixed = 0x1234 with offset 80 gives an even seed of 0x34 - 80 = 52 - 80 =
      // -28, which becomes 228 after the correction below.
      int evenKey = (mixed & 255) - offset;

      if (evenKey < 0) {
        evenKey += 256;
      }

      // Same example: the high byte 0x12 = 18 gives 18 - 80 = -62, which becomes 194 after adding
      // 256.
      int oddKey = ((mixed & 65535) >>> 8) - offset;

      if (oddKey < 0) {
        oddKey += 256;
      }

      // each decoded char feeds the key of its parity
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char)(c ^ evenKey);
          // Rotates the 8-bit key right by 3 and mixes in the decoded char. For example, 228
          // (11100100) rotates to 156 (10011100) before the XOR, so changing one char alters the
          // decoding of every later char of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
        }
        else {
          chars[i] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
        }
      }

      // Interned so that repeated decodes of a slot share a single String instance.
      decodedStrings[keyIndex] = new String(chars).intern();
    }
    return decodedStrings[keyIndex];
  }

  /**
   * Throws the given Throwable as is, checked ones included: T is erased, so the cast is unchecked
   * and the compiler requires no declaration. The RuntimeException return type lets callers write
   * throw rethrow(t) so their paths visibly end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
