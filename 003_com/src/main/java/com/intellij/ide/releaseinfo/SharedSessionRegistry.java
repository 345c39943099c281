package com.intellij.ide.releaseinfo;

import com.intellij.account.files.AssetFile;
import com.intellij.ide.session.AgreementService;
import com.intellij.ide.session.RemoteItem;
import com.intellij.ide.session.SessionData;
import com.intellij.ide.session.SessionListener2;
import com.intellij.ide.dialog.ActionPresenter;
import com.intellij.ide.dialog.ChannelResult;
import com.intellij.ide.dialog.SessionOwnership;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

public class SharedSessionRegistry extends AbstractClientChannel implements ChannelResult {
   @NlsSafe private final String displayName;
   private final SessionData sessionData;
   @NotNull private final ActionPresenter presenter;
   @NotNull private final SessionOwnership owner;
   private final SessionListener2 sessionListener;
   private final SessionData primaryOwner;
   private final Map<SessionData, ProjectEntryHandler> entries = new HashMap<>();
   final AbstractSession session;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   // Unpacks the encoded string table used by decodeString.
   static {
      String[] strings = new String[10];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '>';
      int offset = -1;
      outer:
      while (true) {
         int mask = 20;
         offset++;
         String chunk = packed.substring(offset, offset + chunkLength);
         int mode = -1;
         while (true) {
            int currentMode = mode;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int position = 0;
            int currentMask = mask;
            boolean checkDone = charCount > 1;
            while (true) {
               if (checkDone) {
                  if (charCount <= position) {
                     String value = new String(chars).intern();
                     switch (currentMode) {
                        case 0:
                           strings[count++] = value;
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              break;
                           }
                           encodedStrings = strings;
                           decodedStrings = new String[10];
                           break outer;
                        default:
                           strings[count++] = value;
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              continue outer;
                           }
                           packed = "";
                           packedLength = "".length();
                           chunkLength = '\u001a';
                           offset = -1;
                           break;
                     }
                     mask = 112;
                     offset++;
                     chunk = packed.substring(offset, offset + chunkLength);
                     mode = 0;
                     break;
                  }
                  checkDone = false;
                  continue;
               }
               int index = position;
               while (true) {
                  char current = chars[index];
                  int salt;
                  switch (position % 7) {
                     case 0:
                        salt = 65;
                        break;
                     case 1:
                        salt = 3;
                        break;
                     case 2:
                        salt = 90;
                        break;
                     case 3:
                        salt = 92;
                        break;
                     case 4:
                        salt = 39;
                        break;
                     case 5:
                        salt = 48;
                        break;
                     default:
                        salt = 13;
                        break;
                  }
                  chars[index] = (char)(current ^ (currentMask ^ salt));
                  position++;
                  if (currentMask != 0) {
                     checkDone = true;
                     break;
                  }
                  index = currentMask;
               }
            }
         }
      }
   }

   SharedSessionRegistry(
      AbstractSession session,
      String remotePresenterId,
      @NotNull SessionData sessionData,
      @NotNull ActionPresenter presenter,
      SessionOwnership owner,
      @NlsContexts.DetailedDescription SessionListener2 sessionListener,
      long sessionId,
      String identityKey
   ) {
      super(session, identityKey);
      long configKey = sessionId ^ 0x97fcc6fc2beL;
      long primaryKey = sessionId ^ 0x33e59ea228bcL;
      long entryIdKey = sessionId ^ 0x1c66975d3533L;
      long entryIdKeyHigh = entryIdKey >>> 16;
      int entryIdKeyLow = (int)(entryIdKey << 48 >>> 48);
      boolean singlePass = Environment.secondaryFlag();
      if (presenter == null) {
         reportError(0);
      }

      if (owner == null) {
         reportError(1);
      }

      this.session = session;
      try {
         this.displayName = remotePresenterId;
         this.sessionData = sessionData;
         this.presenter = presenter;
         this.owner = owner;
         this.sessionListener = sessionListener;
         Object config = invokeUnwrapped(session, ReflectionHelper.args(configKey), ReflectionHelper.method(8280904554373977746L, sessionId));
         this.primaryOwner = (SessionData)invokeUnwrapped(config, ReflectionHelper.args(primaryKey), ReflectionHelper.method(8228310057523546017L, sessionId));
         Object items = ReflectionHelper.field(8273843892374873798L, sessionId).get(session);
         Iterator iterator = (Iterator)invokeUnwrapped(items, ReflectionHelper.noArgs(), ReflectionHelper.method(8222512651173320872L, sessionId));

         do {
            boolean hasNext = (Boolean)invokeUnwrapped(iterator, ReflectionHelper.noArgs(), ReflectionHelper.method(8223543603414490971L, sessionId));
            if (!hasNext) {
               return;
            }

            ProjectEntryHandler entry = (ProjectEntryHandler)invokeUnwrapped(iterator, ReflectionHelper.noArgs(), ReflectionHelper.method(8223438917506569228L, sessionId));
            Object registry = ReflectionHelper.field(8278206864258225765L, sessionId).get(this);
            Object entryId = invokeUnwrapped(entry, ReflectionHelper.args(entryIdKeyHigh, (char)entryIdKeyLow), ReflectionHelper.method(8277110753875744489L, sessionId));
            invokeUnwrapped(registry, ReflectionHelper.args(entryId, entry), ReflectionHelper.method(8222712548098500909L, sessionId));
         } while (!singlePass);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public SessionData getPrimaryOwner(long key) {
      try {
         long ownerKey = key ^ 0x66ebe97c9b3aL;
         boolean checked = Environment.primaryFlag();
         SessionData cached = (SessionData)ReflectionHelper.field(-442444493313338361L, key).get(this);
         if (!checked) {
            return cached;
         }

         if (cached != null) {
            return cached;
         }

         return (SessionData)invokeUnwrapped(this, ReflectionHelper.args(ownerKey), ReflectionHelper.method(-443557278840427755L, key));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @NotNull
   @Override
   public ActionPresenter getListener(long key) {
      try {
         ActionPresenter value = (ActionPresenter)ReflectionHelper.field(-7118649302127654641L, key).get(this);
         if (key > 0L && value == null) {
            invokeUnwrapped(null, ReflectionHelper.args(2), ReflectionHelper.method(-7119644677298591813L, key));
         }

         return value;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @NotNull
   @Override
   public SessionOwnership getConfig(long key, char keyLow) {
      try {
         long combinedKey = key << 16 | (long)keyLow << 48 >>> 48;
         SessionOwnership value = (SessionOwnership)ReflectionHelper.field(8201559171491151439L, combinedKey).get(this);
         if (value == null) {
            invokeUnwrapped(null, ReflectionHelper.args(3), ReflectionHelper.method(8202625025750862687L, combinedKey));
         }

         return value;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public SessionData getOwner(long key) {
      try {
         return (SessionData)ReflectionHelper.field(7126538204672188180L, key).get(this);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public Collection getItems(long key) {
      try {
         Object source = ReflectionHelper.field(-3844022545109848544L, key).get(this);
         Object values = invokeUnwrapped(source, ReflectionHelper.noArgs(), ReflectionHelper.method(-3845226137056128284L, key));
         return (Collection)invokeUnwrapped(null, ReflectionHelper.args(values), ReflectionHelper.method(-3845124035864954909L, key));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public AgreementService findEntry(long key, SessionData data) {
      try {
         long primaryKey = key ^ 0x16939bfddc8eL;
         long defaultKey = key ^ 0x393fbef50e32L;
         long itemKey = key ^ 0x4f32c0047e18L;
         long stateKey = key ^ 0x10775b701021L;
         long stateKeyHigh = stateKey >>> 16;
         int stateKeyLow = (int)(stateKey << 48 >>> 48);
         long flagKey = key ^ 0x13c9d34251d7L;
         long agreementKey = key ^ 0x338d265325e2L;
         boolean checked = Environment.primaryFlag();
         Object found = data;
         if (checked) {
            SessionData primary = (SessionData)invokeUnwrapped(this, ReflectionHelper.args(primaryKey), ReflectionHelper.method(-4725301332835291999L, key));
            if (data.equals(primary)) {
               Object holder = ReflectionHelper.field(-4724648954948318373L, key).get(this);
               return (AgreementService)invokeUnwrapped(holder, ReflectionHelper.args(defaultKey), ReflectionHelper.method(-4726634937808397794L, key));
            }

            Object entryMap = ReflectionHelper.field(-4724793840637764887L, key).get(this);
            found = invokeUnwrapped(entryMap, ReflectionHelper.args(data), ReflectionHelper.method(-4709248429735094316L, key));
         }

         ProjectEntryHandler entry = (ProjectEntryHandler)found;
         if (entry != null) {
            RemoteItem item = (RemoteItem)invokeUnwrapped(entry, ReflectionHelper.args(itemKey), ReflectionHelper.method(-4727634037106953028L, key));
            Object state = invokeUnwrapped(entry, ReflectionHelper.args(stateKeyHigh, (char)stateKeyLow), ReflectionHelper.method(-4725384273792431452L, key));
            boolean flag = (Boolean)invokeUnwrapped(state, ReflectionHelper.args(flagKey), ReflectionHelper.method(-4724364988220010076L, key));
            return new AgreementService(data, item, true, agreementKey, flag);
         } else {
            return null;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public boolean hasEntry(SessionData data, long key) {
      try {
         long valueKey = key ^ 0x5a54284c7101L;
         boolean lenient = Environment.secondaryFlag();
         Object entryMap = ReflectionHelper.field(-1068001042867333L, key).get(this);
         ProjectEntryHandler entry = (ProjectEntryHandler)invokeUnwrapped(entryMap, ReflectionHelper.args(data), ReflectionHelper.method(-56437791587854778L, key));
         Object result = entry;
         if (key >= 0L) {
            if (!lenient) {
               if (result == null) {
                  return false;
               }

               result = entry;
            }

            result = invokeUnwrapped(result, ReflectionHelper.args(valueKey), ReflectionHelper.method(-285274680118799L, key));
         }

         return (Boolean)result;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @NotNull
   @Override
   public Collection getEntries(SessionData data, long key) {
      try {
         long primaryKey = key ^ 0x5a811c0d808cL;
         long itemsKey = key ^ 0x60f3d99e907L;
         boolean lenient = Environment.secondaryFlag();
         Object found = data;
         RemoteStateHolder holder;
         resolved:
         {
            lookup:
            {
               if (lenient) {
                  break lookup;
               }

               SessionData primary = (SessionData)invokeUnwrapped(this, ReflectionHelper.args(primaryKey), ReflectionHelper.method(-2130739822411878237L, key));
               if (data.equals(primary)) {
                  Object primarySession = ReflectionHelper.field(-2131081287080683687L, key).get(this);
                  holder = (RemoteStateHolder)ReflectionHelper.field(-2139906853413351566L, key).get(primarySession);
                  break resolved;
               }

               Object entryMap = ReflectionHelper.field(-2131217359360932117L, key).get(this);
               found = invokeUnwrapped(entryMap, ReflectionHelper.args(data), ReflectionHelper.method(-2114669193811817514L, key));
            }

            holder = (RemoteStateHolder)found;
         }

         Object source = holder;
         Collection collection;
         if (key <= 0L) {
            collection = (Collection)source;
         } else if (lenient || source != null) {
            collection = (Collection)invokeUnwrapped(source, ReflectionHelper.args(itemsKey), ReflectionHelper.method(-2140726911788381655L, key));
         } else {
            collection = (List)invokeUnwrapped(null, ReflectionHelper.noArgs(), ReflectionHelper.method(-2132652117753826511L, key));
         }

         if (key > 0L && collection == null) {
            invokeUnwrapped(null, ReflectionHelper.args(4), ReflectionHelper.method(-2130511456405645084L, key));
         }

         return collection;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public AgreementService resolveEntry(SessionData data, long key, RemoteItem item) {
      try {
         long primaryKey = key ^ 0x53419f473036L;
         long pendingKey = key ^ 0x4e3af90bdcedL;
         long nameKey = key ^ 0x75bd96808babL;
         long buildTimeKey = key ^ 0x9ff106cb4b8L;
         long saveKey = key ^ 0xd579bdaf902L;
         long entryCheckKey = key ^ 0xabb349065aeL;
         long stateKey = key ^ 0x415671f591efL;
         long genericCheckKey = key ^ 0x123d44b0a044L;
         long resultKey = key ^ 0x6581539197a9L;
         long recordKey = key ^ 0x4a86bcb72089L;
         long recordKeyHigh = recordKey >>> 16;
         int recordKeyLow = (int)(recordKey << 48 >>> 48);
         long updateKey = key ^ 0x5916ead60684L;
         long updateKeyHigh = updateKey >>> 16;
         int updateKeyLow = (int)(updateKey << 48 >>> 48);
         long notifyKey = key ^ 0x1d665b4e33e4L;
         long notifyKeyHigh = notifyKey >>> 16;
         int notifyKeyLow = (int)(notifyKey << 48 >>> 48);
         long finishKey = key ^ 0x45d204baecb8L;
         boolean lenient = Environment.secondaryFlag();
         SessionData primary = (SessionData)invokeUnwrapped(this, ReflectionHelper.args(primaryKey), ReflectionHelper.method(5968429126818119705L, key));
         boolean isPrimary = data.equals(primary);
         RemoteStateHolder holder;
         if (isPrimary) {
            Object primarySession = ReflectionHelper.field(5969214665871878115L, key).get(this);
            holder = (RemoteStateHolder)ReflectionHelper.field(5978405142978183112L, key).get(primarySession);
         } else {
            Object entryMap = ReflectionHelper.field(5969078043836151377L, key).get(this);
            holder = (RemoteStateHolder)invokeUnwrapped(entryMap, ReflectionHelper.args(data), ReflectionHelper.method(5916927623327923052L, key));
         }

         Object target;
         finish:
         {
            resolve:
            {
               done:
               {
                  boolean isEntry;
                  check:
                  {
                     if (key >= 0L && holder == null) {
                        break done;
                     }

                     isEntry = item instanceof SharedItem;
                     if (key < 0L || lenient || key < 0L) {
                        break check;
                     }

                     shared:
                     {
                        if (!isEntry) {
                           break shared;
                        }

                        target = this;
                        if (lenient) {
                           break resolve;
                        }

                        boolean accepted;
                        validate:
                        {
                           Object pendingSession = ReflectionHelper.field(5969214665871878115L, key).get(target);
                           boolean pending = (Boolean)invokeUnwrapped(pendingSession, ReflectionHelper.args(pendingKey), ReflectionHelper.method(5978382456972789146L, key));
                           if (!pending) {
                              break done;
                           }

                           accepted = isPrimary;
                           if (key <= 0L || lenient) {
                              break validate;
                           }

                           named:
                           {
                              if (accepted) {
                                 break named;
                              }

                              target = this;
                              if (lenient) {
                                 break resolve;
                              }

                              Object knownSession = ReflectionHelper.field(5969214665871878115L, key).get(target);
                              Object name = invokeUnwrapped(data, ReflectionHelper.args(nameKey), ReflectionHelper.method(5911608200961331640L, key));
                              boolean known = (Boolean)invokeUnwrapped(knownSession, ReflectionHelper.args(name), ReflectionHelper.method(5977727061108825723L, key));
                              if (!known) {
                                 break done;
                              }
                           }

                           target = this;
                           if (key < 0L) {
                              break finish;
                           }

                           if (lenient) {
                              break resolve;
                           }

                           Object buildSession = ReflectionHelper.field(5969214665871878115L, key).get(target);
                           Object[] buildArguments = ReflectionHelper.args(
                              holder,
                              new Date(ApplicationInfoImpl.getShadowInstance().getBuildTime().toInstant().toEpochMilli()),
                              buildTimeKey
                           );
                           accepted = (Boolean)invokeUnwrapped(buildSession, buildArguments, ReflectionHelper.method(5975541156553521086L, key));
                        }

                        if (!accepted) {
                           break done;
                        }

                        Object saveSession = ReflectionHelper.field(5969214665871878115L, key).get(this);
                        invokeUnwrapped(saveSession, ReflectionHelper.args(saveKey), ReflectionHelper.method(5969159534633771458L, key));
                        if (!lenient) {
                           break done;
                        }
                     }

                     isEntry = holder instanceof ProjectEntryHandler;
                  }

                  CheckResult result;
                  if (isEntry) {
                     Object checkSession = ReflectionHelper.field(5969214665871878115L, key).get(this);
                     result = (CheckResult)invokeUnwrapped(
                        checkSession,
                        ReflectionHelper.args((ProjectEntryHandler)holder, entryCheckKey, item, null),
                        ReflectionHelper.method(5968741292360813831L, key)
                     );
                  } else {
                     Object checkSession = ReflectionHelper.field(5969214665871878115L, key).get(this);
                     Object state = invokeUnwrapped(holder, ReflectionHelper.args(stateKey), ReflectionHelper.method(5970546406733313793L, key));
                     result = (CheckResult)invokeUnwrapped(
                        checkSession, ReflectionHelper.args(genericCheckKey, state, item), ReflectionHelper.method(5976604165114977054L, key)
                     );
                  }

                  CheckResult checkResult = result;
                  boolean changed = (Boolean)invokeUnwrapped(checkResult, ReflectionHelper.args(resultKey), ReflectionHelper.method(5977516280963590445L, key));
                  if (changed) {
                     AssetFile file = (AssetFile)invokeUnwrapped(item, ReflectionHelper.noArgs(), ReflectionHelper.method(5976859915376276573L, key));
                     saved:
                     {
                        notified:
                        {
                           updated:
                           {
                              boolean shouldRecord = lenient;
                              if (key > 0L) {
                                 if (shouldRecord) {
                                    break saved;
                                 }

                                 shouldRecord = isPrimary;
                              }

                              if (!shouldRecord) {
                                 break updated;
                              }

                              if (key < 0L) {
                                 break notified;
                              }

                              if (checkResult != (CheckResult)ReflectionHelper.field(5972358702466287650L, key).get(null)) {
                                 break updated;
                              }

                              if (key < 0L) {
                                 break notified;
                              }

                              if (file == null) {
                                 break updated;
                              }

                              Object recordSession = ReflectionHelper.field(5969214665871878115L, key).get(this);
                              Object recorder = ReflectionHelper.field(5972928211363849578L, key).get(recordSession);
                              Object recordName = invokeUnwrapped(data, ReflectionHelper.args(nameKey), ReflectionHelper.method(5911608200961331640L, key));
                              invokeUnwrapped(
                                 recorder,
                                 ReflectionHelper.args(recordName, file, recordKeyHigh, new Date(), (char)recordKeyLow),
                                 ReflectionHelper.method(5908953916297852142L, key)
                              );
                           }

                           invokeUnwrapped(holder, ReflectionHelper.args(item, true, updateKeyHigh, (char)updateKeyLow), ReflectionHelper.method(5976690988287516189L, key));
                        }

                        Object notifySession = ReflectionHelper.field(5969214665871878115L, key).get(this);
                        invokeUnwrapped(
                           notifySession, ReflectionHelper.args(notifyKeyHigh, true, (char)notifyKeyLow, null), ReflectionHelper.method(5973962856679870554L, key)
                        );
                     }

                     Object finalSession = ReflectionHelper.field(5969214665871878115L, key).get(this);
                     invokeUnwrapped(finalSession, ReflectionHelper.args(saveKey), ReflectionHelper.method(5969159534633771458L, key));
                  }
               }

               target = this;
            }

            target = invokeUnwrapped(target, ReflectionHelper.args(finishKey, data), ReflectionHelper.method(5968780000616945144L, key));
         }

         return (AgreementService)target;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public String describe(SessionData data) {
      try {
         long key = 29744518931029L;
         long primaryKey = key ^ 0x425e112e411dL;
         long stateKey = key ^ 0x44bad1a38db2L;
         long stateKeyHigh = stateKey >>> 16;
         int stateKeyLow = (int)(stateKey << 48 >>> 48);
         long nameKey = key ^ 0x3056abc3a816L;
         long nameKeyHigh = nameKey >>> 16;
         int nameKeyLow = (int)(nameKey << 48 >>> 48);
         long fallbackKey = key ^ 0x6564dea68f30L;
         long fallbackKeyHigh = fallbackKey >>> 16;
         int fallbackKeyLow = (int)(fallbackKey << 48 >>> 48);
         boolean checked = Environment.primaryFlag();
         String name = null;
         resolved:
         {
            Object found;
            lookup:
            {
               fromMap:
               {
                  found = data;
                  if (!checked) {
                     break lookup;
                  }

                  SessionData primary = (SessionData)invokeUnwrapped(this, ReflectionHelper.args(primaryKey), ReflectionHelper.method(2593809179336487218L, key));
                  if (!data.equals(primary)) {
                     break fromMap;
                  }

                  name = (String)ReflectionHelper.field(2593737196732967261L, key).get(this);
                  break resolved;
               }

               Object entryMap = ReflectionHelper.field(2593367247527774074L, key).get(this);
               found = invokeUnwrapped(entryMap, ReflectionHelper.args(data), ReflectionHelper.method(2537276245805189703L, key));
            }

            ProjectEntryHandler entry = (ProjectEntryHandler)found;
            ProjectEntryHandler current = entry;
            if (checked) {
               if (current == null) {
                  break resolved;
               }

               current = entry;
            }

            Object state = invokeUnwrapped(current, ReflectionHelper.args(stateKeyHigh, (char)stateKeyLow), ReflectionHelper.method(2593867534288623415L, key));
            name = (String)invokeUnwrapped(state, ReflectionHelper.args(nameKeyHigh, (char)nameKeyLow), ReflectionHelper.method(2593697440685205697L, key));
         }

         if (!checked) {
            return name;
         }

         if (name != null) {
            return name;
         }

         return (String)invokeUnwrapped(data, ReflectionHelper.args(fallbackKeyHigh, (char)fallbackKeyLow), ReflectionHelper.method(2582474127462761856L, key));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void removeEntries(long key, char keyLow, SessionData data) {
      try {
         long combinedKey = key << 16 | (long)keyLow << 48 >>> 48;
         long entriesKey = combinedKey ^ 0x4da412aef895L;
         long releaseKey = combinedKey ^ 0x6a5350fad95fL;
         long detachKey = combinedKey ^ 0x5a0db5cb2ed8L;
         long validKey = combinedKey ^ 0x70f9fc9ba85aL;
         long removeKey = combinedKey ^ 0x446491e4482fL;
         long unlockKey = combinedKey ^ 0x49330a3eb12dL;
         boolean checked = Environment.primaryFlag();
         cleanup:
         {
            try {
               Collection items = (Collection)invokeUnwrapped(
                  this, ReflectionHelper.args(data, entriesKey), ReflectionHelper.method(1943407368770317470L, combinedKey)
               );
               Object iterator = (Iterator)invokeUnwrapped(items, ReflectionHelper.noArgs(), ReflectionHelper.method(1877488729383970309L, combinedKey));

               while (true) {
                  boolean hasNext = (Boolean)invokeUnwrapped(iterator, ReflectionHelper.noArgs(), ReflectionHelper.method(1874857131433310016L, combinedKey));
                  Object next = null;
                  int state;
                  if (hasNext) {
                     next = invokeUnwrapped(iterator, ReflectionHelper.noArgs(), ReflectionHelper.method(1874825478164872215L, combinedKey));
                     state = 0;
                  } else {
                     state = 1;
                  }

                  while (true) {
                     boolean pending = false;
                     int phase;
                     select:
                     {
                        if (state == 0) {
                           RemoteItem item = (RemoteItem)next;
                           released:
                           {
                              try {
                                 invokeUnwrapped(item, ReflectionHelper.args(releaseKey), ReflectionHelper.method(1943359431933306794L, combinedKey));
                              } catch (Throwable ignored) {
                                 break released;
                              }

                              pending = checked;
                              if (key < 0L) {
                                 phase = 1;
                                 break select;
                              }

                              if (!pending) {
                                 phase = 0;
                                 break select;
                              }
                           }

                           if (!checked) {
                              state = 1;
                              continue;
                           }

                           break;
                        }

                        next = (Iterator)invokeUnwrapped(items, ReflectionHelper.noArgs(), ReflectionHelper.method(1877488729383970309L, combinedKey));
                        if (keyLow < '\0') {
                           state = 0;
                           continue;
                        }

                        iterator = next;
                        phase = 0;
                     }

                     while (true) {
                        if (phase != 0) {
                           if (pending) {
                              RemoteItem item = (RemoteItem)invokeUnwrapped(
                                 iterator, ReflectionHelper.noArgs(), ReflectionHelper.method(1874825478164872215L, combinedKey)
                              );
                              invokeUnwrapped(item, ReflectionHelper.args(detachKey), ReflectionHelper.method(1936456422460221434L, combinedKey));
                              AssetFile file = (AssetFile)invokeUnwrapped(item, ReflectionHelper.noArgs(), ReflectionHelper.method(1935798014474091634L, combinedKey));
                              handled:
                              {
                                 Object result;
                                 converted:
                                 {
                                    lookup:
                                    {
                                       if (!checked) {
                                          return;
                                       }

                                       result = file;
                                       if (keyLow > '\0') {
                                          if (checked) {
                                             if (result != null) {
                                                result = file;
                                                break lookup;
                                             }

                                             break handled;
                                          }

                                          break lookup;
                                       }

                                       break converted;
                                    }

                                    result = invokeUnwrapped(result, ReflectionHelper.args(validKey), ReflectionHelper.method(1885749958499865885L, combinedKey));
                                 }

                                 boolean valid = (Boolean)result;
                                 if (!valid) {
                                    invokeUnwrapped(this, ReflectionHelper.args(data, removeKey, item), ReflectionHelper.method(1943542633164285254L, combinedKey));
                                    if (checked) {
                                       break;
                                    }
                                 }
                              }

                              if (!checked) {
                                 break;
                              }

                              phase = 0;
                              continue;
                           }

                           break;
                        }

                        pending = (Boolean)invokeUnwrapped(iterator, ReflectionHelper.noArgs(), ReflectionHelper.method(1874857131433310016L, combinedKey));
                        phase = 1;
                     }

                     break cleanup;
                  }
               }
            } catch (Throwable thrown) {
               Object lock = ReflectionHelper.field(1943775446482825164L, combinedKey).get(this);
               invokeUnwrapped(lock, ReflectionHelper.args(unlockKey), ReflectionHelper.method(1943851466361874925L, combinedKey));
               throw thrown;
            }
         }

         Object lock = ReflectionHelper.field(1943775446482825164L, combinedKey).get(this);
         invokeUnwrapped(lock, ReflectionHelper.args(unlockKey), ReflectionHelper.method(1943851466361874925L, combinedKey));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void start(long key, boolean restart) {
      try {
         boolean checked = Environment.primaryFlag();
         CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
         boolean enabled = checked;
         schedule:
         {
            boolean proceed = enabled;
            if (key > 0L) {
               if (!proceed) {
                  return;
               }

               proceed = restart;
            }

            if (!proceed) {
               break schedule;
            }

            CompletableDeferred deferred;
            resolved:
            {
               deferred = isInitialStart;
               if (key <= 0L || !enabled) {
                  break resolved;
               }

               if (deferred == null) {
                  break schedule;
               }

               deferred = isInitialStart;
            }

            boolean completed = deferred.isCompleted();
            if (!enabled || completed) {
               break schedule;
            }

            isInitialStart.complete(false);
         }

         ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
         invokeUnwrapped(
            appExecutorService, ReflectionHelper.args((Runnable)() -> this.refresh(restart)), ReflectionHelper.method(3979021952812274319L, key)
         );
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private void refresh(boolean restart) {
      try {
         long key = 99472556743479L;
         long configKey = key ^ 0x31ed9032e522L;
         long resetKey = key ^ 0x4d1c2e84c975L;
         long restartKey = key ^ 0x5c30c6d60b5fL;
         long agreementKey = key ^ 0x2c8719326ac3L;
         long fileKey = key ^ 0x110eeeeffa31L;
         long validKey = key ^ 0x64f7ce02683cL;
         long sourceKey = key ^ 0x161d4bff80c1L;
         long nameKey = key ^ 0x25d735fd03e2L;
         long matchKey = key ^ 0x4be8cd56d3e3L;
         long filterKey = key ^ 0x4d0cf833bbadL;
         long filterKeyHigh = filterKey >>> 16;
         int filterKeyLow = (int)(filterKey << 48 >>> 48);
         long applyKey = key ^ 0x47e82704e8b5L;
         long failKey = key ^ 0x2b177e484a26L;
         long unlockKey = key ^ 0xf87916e21deL;
         boolean checked = Environment.primaryFlag();
         Object startSession = ReflectionHelper.field(-2693230134073888854L, key).get(this);
         Object sessionState = invokeUnwrapped(startSession, ReflectionHelper.args(configKey), ReflectionHelper.method(-2694358269441736807L, key));
         invokeUnwrapped(sessionState, ReflectionHelper.args(resetKey), ReflectionHelper.method(-2694741989239570629L, key));
         boolean enabled = checked;
         proceed:
         {
            restarted:
            {
               if (!enabled) {
                  break restarted;
               }

               if (restart) {
                  Object restartSession = ReflectionHelper.field(-2693230134073888854L, key).get(this);
                  invokeUnwrapped(restartSession, ReflectionHelper.args(restartKey), ReflectionHelper.method(-2717392462148228346L, key));
                  break restarted;
               }

               break proceed;
            }

            if (enabled) {
               return;
            }
         }

         Predicate predicate = (Predicate<AssetFile>)SharedSessionRegistry::acceptsFile;
         Object agreementSession = ReflectionHelper.field(-2693230134073888854L, key).get(this);
         AgreementService agreement = (AgreementService)invokeUnwrapped(
            agreementSession, ReflectionHelper.args(agreementKey), ReflectionHelper.method(-2695814315583357201L, key)
         );
         AssetFile file = (AssetFile)invokeUnwrapped(agreement, ReflectionHelper.args(fileKey), ReflectionHelper.method(-2716045776424870282L, key));
         AbstractSession target;
         SharedSessionRegistry registry;
         unlock:
         {
            Throwable failure;
            failed:
            {
               boolean accepted;
               apply:
               {
                  verify:
                  {
                     skip:
                     {
                        reset:
                        {
                           tested:
                           {
                              if (!enabled) {
                                 break skip;
                              }

                              if (file != null) {
                                 accepted = (Boolean)invokeUnwrapped(predicate, ReflectionHelper.args(file), ReflectionHelper.method(-2694284933708337184L, key));
                                 if (enabled) {
                                    if (accepted) {
                                       accepted = (Boolean)invokeUnwrapped(file, ReflectionHelper.args(validKey), ReflectionHelper.method(-2716352724943874693L, key));
                                       break tested;
                                    }

                                    break reset;
                                 }

                                 break tested;
                              }

                              break reset;
                           }

                           if (!enabled) {
                              break apply;
                           }

                           if (accepted) {
                              Object matchSession = ReflectionHelper.field(-2693230134073888854L, key).get(this);
                              Object matcher = ReflectionHelper.field(-2689411053716116189L, key).get(matchSession);
                              Object source = invokeUnwrapped(agreement, ReflectionHelper.args(sourceKey), ReflectionHelper.method(-2716249338435424292L, key));
                              Object name = invokeUnwrapped(source, ReflectionHelper.args(nameKey), ReflectionHelper.method(-2719311896511800847L, key));
                              accepted = (Boolean)invokeUnwrapped(matcher, ReflectionHelper.args(name, file, matchKey), ReflectionHelper.method(-2694771160390010782L, key));
                              if (enabled) {
                                 if (!accepted) {
                                    break reset;
                                 }

                                 break verify;
                              }

                              break apply;
                           }

                           break verify;
                        }

                        Object resetSession = ReflectionHelper.field(-2693230134073888854L, key).get(this);
                        invokeUnwrapped(resetSession, ReflectionHelper.args(restartKey), ReflectionHelper.method(-2717392462148228346L, key));
                        break skip;
                     }

                     if (enabled) {
                        return;
                     }
                  }

                  try {
                     target = (AbstractSession)ReflectionHelper.field(-2693230134073888854L, key).get(this);
                     registry = this;
                     if (!enabled) {
                        break unlock;
                     }

                     Object filterSession = ReflectionHelper.field(-2693230134073888854L, key).get(registry);
                     Object filtered = invokeUnwrapped(
                        filterSession,
                        ReflectionHelper.args(filterKeyHigh, false, (char)filterKeyLow, predicate),
                        ReflectionHelper.method(-2689044820135667693L, key)
                     );
                     Object applied = invokeUnwrapped(target, ReflectionHelper.args(filtered, applyKey), ReflectionHelper.method(-2695537974179636025L, key));
                     accepted = (Boolean)invokeUnwrapped(applied, ReflectionHelper.noArgs(), ReflectionHelper.method(-2717501534330241421L, key));
                  } catch (Throwable thrown) {
                     failure = thrown;
                     break failed;
                  }
               }

               try {
                  if (!accepted) {
                     Object failSession = ReflectionHelper.field(-2693230134073888854L, key).get(this);
                     invokeUnwrapped(failSession, ReflectionHelper.args(failKey), ReflectionHelper.method(-2694589315504298117L, key));
                  }
               } catch (Throwable thrown) {
                  failure = thrown;
                  break failed;
               }

               target = (AbstractSession)ReflectionHelper.field(-2693230134073888854L, key).get(this);
               registry = this;
               break unlock;
            }

            Object unlockSession = ReflectionHelper.field(-2693230134073888854L, key).get(this);
            invokeUnwrapped(
               unlockSession,
               ReflectionHelper.args(unlockKey, ReflectionHelper.field(-2694670321547321946L, key).get(this)),
               ReflectionHelper.method(-2692038101683198054L, key)
            );
            throw failure;
         }

         invokeUnwrapped(
            target,
            ReflectionHelper.args(unlockKey, ReflectionHelper.field(-2694670321547321946L, key).get(registry)),
            ReflectionHelper.method(-2692038101683198054L, key)
         );
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static boolean acceptsFile(AssetFile file) {
      try {
         long key = 123254964291267L;
         long statusKey = key ^ 0x2c577b30e2a7L;
         long statusKeyHigh = statusKey >>> 16;
         int statusKeyLow = (int)(statusKey << 48 >>> 48);
         boolean lenient = Environment.secondaryFlag();
         boolean result = file instanceof StatusEvent;
         if (lenient) {
            return result;
         }

         if (!result) {
            return true;
         }

         StatusEvent event = (StatusEvent)file;
         result = (Boolean)invokeUnwrapped(event, ReflectionHelper.args(statusKeyHigh, (char)statusKeyLow), ReflectionHelper.method(527130155288400140L, key));
         if (lenient) {
            return result;
         }

         if (result) {
            return true;
         }

         return false;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static void reportError(int index) {
      try {
         long key = 51320719232154L;
         boolean checked = Environment.primaryFlag();
         String format;
         switch (index) {
            case 2:
            case 3:
            case 4:
               format = decodeString(155055810 - (char) -20588, 155055810 - (char) -11700, (int)key);
               break;
            default:
               format = decodeString(155055810 - (char) -20589, -155055810 - -31708, (int)key);
               break;
         }

         int size = index;
         if (checked) {
            switch (index) {
               case 2:
               case 3:
               case 4:
                  size = 2;
                  break;
               default:
                  size = 3;
                  break;
            }
         }

         Object[] arguments = new Object[size];
         firstSet:
         {
            lateCases:
            {
               caseOne:
               {
                  if (!checked) {
                     break firstSet;
                  }

                  switch (index) {
                     case 1:
                        break caseOne;
                     case 2:
                     case 3:
                     case 4:
                        break lateCases;
                     default:
                        break;
                  }

                  arguments[0] = decodeString(155055810 - (char) -20587, -155055810 - -(char) -22347, (int)key);
                  if (!checked) {
                     break caseOne;
                  }

                  break firstSet;
               }

               arguments[0] = decodeString(155055810 - (char) -20586, -155055810 - -(char) -26100, (int)key);
               if (!checked) {
                  break lateCases;
               }

               break firstSet;
            }

            arguments[0] = decodeString(155055810 - (char) -20585, -155055810 - -(char) -20841, (int)key);
         }

         secondSet:
         {
            caseFour:
            {
               caseThree:
               {
                  switch (index) {
                     case 2:
                        break;
                     case 3:
                        break caseThree;
                     case 4:
                        break caseFour;
                     default:
                        arguments[1] = decodeString(155055810 - (char) -20584, -155055810 - -(char) -28540, (int)key);
                        if (!checked) {
                           break;
                        }

                        break secondSet;
                  }

                  arguments[1] = decodeString(155055810 - (char) -20583, 155055810 - (char) -23568, (int)key);
                  if (!checked) {
                     break caseThree;
                  }

                  break secondSet;
               }

               arguments[1] = decodeString(155055810 - (char) -20582, -155055810 - -(char) -8295, (int)key);
               if (!checked) {
                  break caseFour;
               }

               break secondSet;
            }

            arguments[1] = decodeString(155055810 - (char) -20581, -155055810 - -(char) -12553, (int)key);
         }

         switch (index) {
            case 2:
            case 3:
            case 4:
               break;
            default:
               arguments[2] = decodeString(155055810 - (char) -20580, -155055810 - -(char) -28560, (int)key);
               break;
         }

         String message = String.format(format, arguments);
         RuntimeException error;
         switch (index) {
            case 2:
            case 3:
            case 4:
               error = new IllegalStateException(message);
               break;
            default:
               error = new IllegalArgumentException(message);
               break;
         }

         throw error;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Invokes the method and rethrows the exception thrown by the invoked method itself.
   private static Object invokeUnwrapped(Object target, Object[] arguments, Method method) throws Throwable {
      try {
         return method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
         throw e.getTargetException();
      }
   }

   // Decodes and caches an entry of the encoded string table.
   private static String decodeString(int index, int mask, int key) {
      int slot = (index ^ key ^ 0xbb5) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int seed;
         switch (chars[0] & 0xff) {
            case 0:
               seed = 26;
               break;
            case 1:
               seed = 241;
               break;
            case 2:
               seed = 141;
               break;
            case 3:
               seed = 200;
               break;
            case 4:
               seed = 146;
               break;
            case 5:
               seed = 60;
               break;
            case 6:
               seed = 64;
               break;
            case 7:
               seed = 97;
               break;
            case 8:
               seed = 81;
               break;
            case 9:
               seed = 90;
               break;
            case 10:
               seed = 158;
               break;
            case 11:
               seed = 249;
               break;
            case 12:
               seed = 160;
               break;
            case 13:
               seed = 255;
               break;
            case 14:
               seed = 183;
               break;
            case 15:
               seed = 95;
               break;
            case 16:
               seed = 204;
               break;
            case 17:
               seed = 192;
               break;
            case 18:
               seed = 84;
               break;
            case 19:
               seed = 82;
               break;
            case 20:
               seed = 43;
               break;
            case 21:
               seed = 214;
               break;
            case 22:
               seed = 101;
               break;
            case 23:
               seed = 74;
               break;
            case 24:
               seed = 215;
               break;
            case 25:
               seed = 132;
               break;
            case 26:
               seed = 15;
               break;
            case 27:
               seed = 196;
               break;
            case 28:
               seed = 171;
               break;
            case 29:
               seed = 162;
               break;
            case 30:
               seed = 198;
               break;
            case 31:
               seed = 25;
               break;
            case 32:
               seed = 224;
               break;
            case 33:
               seed = 120;
               break;
            case 34:
               seed = 221;
               break;
            case 35:
               seed = 117;
               break;
            case 36:
               seed = 137;
               break;
            case 37:
               seed = 242;
               break;
            case 38:
               seed = 105;
               break;
            case 39:
               seed = 42;
               break;
            case 40:
               seed = 246;
               break;
            case 41:
               seed = 131;
               break;
            case 42:
               seed = 164;
               break;
            case 43:
               seed = 122;
               break;
            case 44:
               seed = 28;
               break;
            case 45:
               seed = 96;
               break;
            case 46:
               seed = 113;
               break;
            case 47:
               seed = 228;
               break;
            case 48:
               seed = 203;
               break;
            case 49:
               seed = 0;
               break;
            case 50:
               seed = 217;
               break;
            case 51:
               seed = 58;
               break;
            case 52:
               seed = 231;
               break;
            case 53:
               seed = 177;
               break;
            case 54:
               seed = 213;
               break;
            case 55:
               seed = 236;
               break;
            case 56:
               seed = 170;
               break;
            case 57:
               seed = 180;
               break;
            case 58:
               seed = 65;
               break;
            case 59:
               seed = 209;
               break;
            case 60:
               seed = 176;
               break;
            case 61:
               seed = 78;
               break;
            case 62:
               seed = 24;
               break;
            case 63:
               seed = 135;
               break;
            case 64:
               seed = 31;
               break;
            case 65:
               seed = 35;
               break;
            case 66:
               seed = 44;
               break;
            case 67:
               seed = 13;
               break;
            case 68:
               seed = 94;
               break;
            case 69:
               seed = 50;
               break;
            case 70:
               seed = 23;
               break;
            case 71:
               seed = 27;
               break;
            case 72:
               seed = 20;
               break;
            case 73:
               seed = 40;
               break;
            case 74:
               seed = 75;
               break;
            case 75:
               seed = 19;
               break;
            case 76:
               seed = 112;
               break;
            case 77:
               seed = 68;
               break;
            case 78:
               seed = 230;
               break;
            case 79:
               seed = 87;
               break;
            case 80:
               seed = 54;
               break;
            case 81:
               seed = 104;
               break;
            case 82:
               seed = 186;
               break;
            case 83:
               seed = 71;
               break;
            case 84:
               seed = 195;
               break;
            case 85:
               seed = 207;
               break;
            case 86:
               seed = 139;
               break;
            case 87:
               seed = 223;
               break;
            case 88:
               seed = 45;
               break;
            case 89:
               seed = 86;
               break;
            case 90:
               seed = 239;
               break;
            case 91:
               seed = 197;
               break;
            case 92:
               seed = 22;
               break;
            case 93:
               seed = 121;
               break;
            case 94:
               seed = 229;
               break;
            case 95:
               seed = 32;
               break;
            case 96:
               seed = 145;
               break;
            case 97:
               seed = 247;
               break;
            case 98:
               seed = 129;
               break;
            case 99:
               seed = 244;
               break;
            case 100:
               seed = 57;
               break;
            case 101:
               seed = 49;
               break;
            case 102:
               seed = 220;
               break;
            case 103:
               seed = 18;
               break;
            case 104:
               seed = 184;
               break;
            case 105:
               seed = 4;
               break;
            case 106:
               seed = 166;
               break;
            case 107:
               seed = 133;
               break;
            case 108:
               seed = 142;
               break;
            case 109:
               seed = 67;
               break;
            case 110:
               seed = 149;
               break;
            case 111:
               seed = 7;
               break;
            case 112:
               seed = 119;
               break;
            case 113:
               seed = 153;
               break;
            case 114:
               seed = 62;
               break;
            case 115:
               seed = 188;
               break;
            case 116:
               seed = 3;
               break;
            case 117:
               seed = 39;
               break;
            case 118:
               seed = 124;
               break;
            case 119:
               seed = 114;
               break;
            case 120:
               seed = 238;
               break;
            case 121:
               seed = 103;
               break;
            case 122:
               seed = 138;
               break;
            case 123:
               seed = 150;
               break;
            case 124:
               seed = 14;
               break;
            case 125:
               seed = 151;
               break;
            case 126:
               seed = 59;
               break;
            case 127:
               seed = 253;
               break;
            case 128:
               seed = 178;
               break;
            case 129:
               seed = 61;
               break;
            case 130:
               seed = 134;
               break;
            case 131:
               seed = 167;
               break;
            case 132:
               seed = 80;
               break;
            case 133:
               seed = 174;
               break;
            case 134:
               seed = 66;
               break;
            case 135:
               seed = 222;
               break;
            case 136:
               seed = 205;
               break;
            case 137:
               seed = 85;
               break;
            case 138:
               seed = 216;
               break;
            case 139:
               seed = 9;
               break;
            case 140:
               seed = 6;
               break;
            case 141:
               seed = 123;
               break;
            case 142:
               seed = 79;
               break;
            case 143:
               seed = 173;
               break;
            case 144:
               seed = 72;
               break;
            case 145:
               seed = 248;
               break;
            case 146:
               seed = 2;
               break;
            case 147:
               seed = 55;
               break;
            case 148:
               seed = 202;
               break;
            case 149:
               seed = 185;
               break;
            case 150:
               seed = 17;
               break;
            case 151:
               seed = 109;
               break;
            case 152:
               seed = 140;
               break;
            case 153:
               seed = 98;
               break;
            case 154:
               seed = 175;
               break;
            case 155:
               seed = 144;
               break;
            case 156:
               seed = 157;
               break;
            case 157:
               seed = 136;
               break;
            case 158:
               seed = 48;
               break;
            case 159:
               seed = 69;
               break;
            case 160:
               seed = 235;
               break;
            case 161:
               seed = 182;
               break;
            case 162:
               seed = 212;
               break;
            case 163:
               seed = 30;
               break;
            case 164:
               seed = 245;
               break;
            case 165:
               seed = 29;
               break;
            case 166:
               seed = 130;
               break;
            case 167:
               seed = 190;
               break;
            case 168:
               seed = 179;
               break;
            case 169:
               seed = 1;
               break;
            case 170:
               seed = 92;
               break;
            case 171:
               seed = 208;
               break;
            case 172:
               seed = 250;
               break;
            case 173:
               seed = 172;
               break;
            case 174:
               seed = 155;
               break;
            case 175:
               seed = 10;
               break;
            case 176:
               seed = 73;
               break;
            case 177:
               seed = 37;
               break;
            case 178:
               seed = 211;
               break;
            case 179:
               seed = 111;
               break;
            case 180:
               seed = 156;
               break;
            case 181:
               seed = 21;
               break;
            case 182:
               seed = 165;
               break;
            case 183:
               seed = 181;
               break;
            case 184:
               seed = 76;
               break;
            case 185:
               seed = 106;
               break;
            case 186:
               seed = 102;
               break;
            case 187:
               seed = 34;
               break;
            case 188:
               seed = 159;
               break;
            case 189:
               seed = 226;
               break;
            case 190:
               seed = 100;
               break;
            case 191:
               seed = 89;
               break;
            case 192:
               seed = 189;
               break;
            case 193:
               seed = 126;
               break;
            case 194:
               seed = 147;
               break;
            case 195:
               seed = 243;
               break;
            case 196:
               seed = 47;
               break;
            case 197:
               seed = 127;
               break;
            case 198:
               seed = 51;
               break;
            case 199:
               seed = 38;
               break;
            case 200:
               seed = 194;
               break;
            case 201:
               seed = 8;
               break;
            case 202:
               seed = 36;
               break;
            case 203:
               seed = 240;
               break;
            case 204:
               seed = 5;
               break;
            case 205:
               seed = 12;
               break;
            case 206:
               seed = 191;
               break;
            case 207:
               seed = 118;
               break;
            case 208:
               seed = 163;
               break;
            case 209:
               seed = 218;
               break;
            case 210:
               seed = 128;
               break;
            case 211:
               seed = 225;
               break;
            case 212:
               seed = 88;
               break;
            case 213:
               seed = 210;
               break;
            case 214:
               seed = 16;
               break;
            case 215:
               seed = 125;
               break;
            case 216:
               seed = 77;
               break;
            case 217:
               seed = 219;
               break;
            case 218:
               seed = 152;
               break;
            case 219:
               seed = 70;
               break;
            case 220:
               seed = 11;
               break;
            case 221:
               seed = 107;
               break;
            case 222:
               seed = 251;
               break;
            case 223:
               seed = 168;
               break;
            case 224:
               seed = 110;
               break;
            case 225:
               seed = 46;
               break;
            case 226:
               seed = 33;
               break;
            case 227:
               seed = 115;
               break;
            case 228:
               seed = 254;
               break;
            case 229:
               seed = 53;
               break;
            case 230:
               seed = 193;
               break;
            case 231:
               seed = 232;
               break;
            case 232:
               seed = 199;
               break;
            case 233:
               seed = 63;
               break;
            case 234:
               seed = 161;
               break;
            case 235:
               seed = 93;
               break;
            case 236:
               seed = 252;
               break;
            case 237:
               seed = 99;
               break;
            case 238:
               seed = 148;
               break;
            case 239:
               seed = 83;
               break;
            case 240:
               seed = 108;
               break;
            case 241:
               seed = 206;
               break;
            case 242:
               seed = 154;
               break;
            case 243:
               seed = 56;
               break;
            case 244:
               seed = 52;
               break;
            case 245:
               seed = 187;
               break;
            case 246:
               seed = 237;
               break;
            case 247:
               seed = 201;
               break;
            case 248:
               seed = 227;
               break;
            case 249:
               seed = 91;
               break;
            case 250:
               seed = 116;
               break;
            case 251:
               seed = 143;
               break;
            case 252:
               seed = 169;
               break;
            case 253:
               seed = 233;
               break;
            case 254:
               seed = 41;
               break;
            default:
               seed = 234;
               break;
         }

         int keyBits = mask ^ key;
         int evenKey = (keyBits & 0xff) - seed;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((keyBits & 0xffff) >>> 8) - seed;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int position = 0; position < chars.length; position++) {
            char current = chars[position];
            if (position % 2 == 0) {
               chars[position] = (char)(current ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char)(current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         decodedStrings[slot] = new String(chars).intern();
      }

      return decodedStrings[slot];
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
