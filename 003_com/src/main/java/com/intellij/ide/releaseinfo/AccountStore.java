package com.intellij.ide.releaseinfo;

import com.intellij.ide.Prefs;
import com.intellij.ide.account.ClientSession;
import com.intellij.ide.dialog.LicenseComponent;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.reflect.ConfigDocument;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountStore {
  private static final Charset utf8;
  private static final byte[] keyBytes;
  @NotNull
  private final ServiceContext context;
  @NotNull
  private final Map<@NotNull String, @NotNull String> values;
  @NotNull
  private volatile LicenseComponent session;
  private static final String[] strings;
  private static final String[] stringCache;

  public AccountStore(@NotNull ServiceContext context, long keyHigh, char keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long initKey = key ^ 0x584ff81faaaL;
      Object initialValue = ReflectionHelper.field(-5183515987792471010L, key).get(null);
      ReflectionHelper.field(-5179982144002664996L, key).set(this, initialValue);
      this.context = context;
      BuildNumber build = ApplicationInfoImpl.getShadowInstance().getBuild();
      Object[] args = ReflectionHelper.args(decodeString(852872490 + 26979, 852872490 + 16777, (int) key),
                                            build.getProductCode(),
                                            decodeString(852872490 + 26978, -852872490 - 25904, (int) key),
                                            build.asStringWithoutProductCodeAndSnapshot());
      Map map;
      try {
        map = (Map) ReflectionHelper.method(-5183464471160528720L, key).invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.values = map;
      Object[] args2 = ReflectionHelper.args(initKey);
      Object obj;
      try {
        obj = ReflectionHelper.method(-5183425154358303692L, key).invoke(null, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(-5179982144002664996L, key).set(this, obj);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static LicenseComponent restoreSession(long key) {
    try {
      long readKey = key ^ 0x33c87026359fL;
      long parseKey = key ^ 0x66dbc89f1896L;
      long wrapKey = key ^ 0xd663e750d69L;
      long defaultKey = key ^ 0x20f02d7979eeL;
      long accountKey = key ^ 0x7768d2b3a7e0L;
      long resolveKey = key ^ 0x43989366be3eL;
      long resolveKeyHigh = resolveKey >>> 16;
      int resolveKeyLow = (int) (resolveKey << 48 >>> 48);
      Object[] readArgs = ReflectionHelper.args(readKey);
      String storedId;
      try {
        storedId = (String) ReflectionHelper.method(4807797580726159679L, key).invoke(null, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object source = storedId;
      lookup:
      if (key > 0L) {
        if (source != null) {
          Object[] parseArgs = ReflectionHelper.args(storedId, parseKey);
          LicenseComponent parsed;
          try {
            parsed = (LicenseComponent) ReflectionHelper.method(4807863734361403554L, key).invoke(null, parseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          source = parsed;
          if (key < 0L) {
            break lookup;
          }
          if (source != null) {
            return new LicenseComponentWrapper(parsed, wrapKey);
          }
        }
        Object[] defaultArgs = ReflectionHelper.args(defaultKey);
        try {
          source = ReflectionHelper.method(4809578742149161615L, key).invoke(null, defaultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] accountArgs = ReflectionHelper.args(accountKey);
      Object account;
      try {
        account = ReflectionHelper.method(4809690378589588991L, key).invoke(null, accountArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resolveArgs = ReflectionHelper.args(source, resolveKeyHigh, account, (char) resolveKeyLow);
      LicenseComponent resolved;
      try {
        resolved = (LicenseComponent) ReflectionHelper.method(4809721177475717839L, key).invoke(null, resolveArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return resolved;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public ServiceContext getContext(long keyHigh, char keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      ServiceContext field = (ServiceContext) ReflectionHelper.field(4810655064740680572L, key).get(this);
      return field;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean hasToken(long keyHigh, char keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      Object holder = ReflectionHelper.field(-198892795879780100L, key).get(this);
      Object[] emptyArgs = ReflectionHelper.emptyArgs();
      try {
        return (String) ReflectionHelper.method(-33364517616918709L, key).invoke(holder, emptyArgs) != null;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public LicenseComponent getSession(long key) {
    try {
      LicenseComponent component = (LicenseComponent) ReflectionHelper.field(-2920861547432461642L, key).get(this);
      return component;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void saveSession(long keyHigh, char keyLow, @NotNull LicenseComponent component) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long dataKey = key ^ 0x2006f5853d0fL;
      long publishKey = key ^ 0x3dee416489f5L;
      boolean devMode = Environment.isDevMode();
      if (devMode) {
        ReflectionHelper.field(4978743034327083225L, key).set(this, component);
      }
      Object[] dataArgs = ReflectionHelper.args(component, dataKey);
      JBAccountInfoService.JBAData data;
      try {
        data = (JBAccountInfoService.JBAData) ReflectionHelper.method(4978464889714128995L, key).invoke(null, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] publishArgs = ReflectionHelper.args(data, publishKey);
      try {
        ReflectionHelper.method(4978583882540592574L, key).invoke(null, publishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public CompletableFuture loadListAsync(long key) {
    try {
      Object[] supplyArgs = ReflectionHelper.args((Supplier<List>) () -> {
        try {
          long lambdaKey = 54685964101493L;
          long sourceKey = lambdaKey ^ 0x5997744d46a5L;
          long sourceKeyHigh = sourceKey >>> 16;
          int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
          long listKey = lambdaKey ^ 0x7a4cefb27a5bL;
          try {
            Object[] sourceArgs = ReflectionHelper.args(sourceKeyHigh, (char) sourceKeyLow);
            Object source;
            try {
              source = ReflectionHelper.method(-1884479424734339156L, lambdaKey).invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] listArgs = ReflectionHelper.args(listKey);
            try {
              return (List) ReflectionHelper.method(-1995072740194310220L, lambdaKey).invoke(source, listArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable failure) {
            Object[] emptyArgs = ReflectionHelper.emptyArgs();
            try {
              return (List) ReflectionHelper.method(-1813122865144957056L, lambdaKey).invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, AppExecutorUtil.getAppExecutorService());
      CompletableFuture completableFuture;
      try {
        completableFuture = (CompletableFuture) ReflectionHelper.method(-8881105595045442516L, key).invoke(null, supplyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return completableFuture;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public Session loadDataAsync(long key) {
    try {
      long tokenKey = key ^ 0x128a64107e4dL;
      long awaitKey = key ^ 0x6f8520b9947fL;
      long awaitKeyHigh = awaitKey >>> 16;
      int awaitKeyLow = (int) (awaitKey << 48 >>> 48);
      Object currSession = ReflectionHelper.field(-8958743339424813459L, key).get(this);
      Object[] tokenArgs = ReflectionHelper.args(tokenKey);
      String fetchString;
      try {
        fetchString = (String) ReflectionHelper.method(-9068709516988089021L, key).invoke(currSession, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object o = fetchString;
      if (key > 0L) {
        if (fetchString == null) {
          Object[] nullArgs = ReflectionHelper.args(null);
          try {
            return (Session) ReflectionHelper.method(-9086877299997392213L, key).invoke(null, nullArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] supplyArgs = ReflectionHelper.args((Supplier<Session>) () -> {
          try {
            long lambdaKey = 126406267160232L;
            long sourceKey = lambdaKey ^ 0x95670d3af77L;
            long loadKey = lambdaKey ^ 0x6386ea5a1eL;
            try {
              Object service = ReflectionHelper.field(-4211466759531211725L, lambdaKey).get(this);
              Object[] sourceArgs = ReflectionHelper.args(sourceKey);
              Object source;
              try {
                source = ReflectionHelper.method(-4303032855500076854L, lambdaKey).invoke(null, sourceArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] loadArgs = ReflectionHelper.args(source, fetchString, loadKey);
              try {
                return (Session) ReflectionHelper.method(-4215118462202441756L, lambdaKey).invoke(service, loadArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable failure) {
              Object[] fallbackArgs = ReflectionHelper.args(null);
              try {
                return (Session) ReflectionHelper.method(-4051922813603150709L, lambdaKey).invoke(null, fallbackArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, AppExecutorUtil.getAppExecutorService());
        try {
          o = ReflectionHelper.method(-9086965624666846857L, key).invoke(null, supplyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CompletableFuture completableFuture = (CompletableFuture) o;
      Object[] awaitArgs = ReflectionHelper.args(awaitKeyHigh, completableFuture, (Supplier<String>) () -> null, (char) awaitKeyLow);
      Session result;
      try {
        result = (Session) ReflectionHelper.method(-8958677757314291393L, key).invoke(null, awaitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public Session fetchWithCallback(long key, @Nullable String text, @NotNull AboutDialogSettings settings, Map parameters) {
    try {
      long awaitKey = key ^ 0x4708f9928d14L;
      long awaitKeyHigh = awaitKey >>> 16;
      int awaitKeyLow = (int) (awaitKey << 48 >>> 48);
      Object[] supplyArgs = ReflectionHelper.args((Supplier<Holder2>) () -> {
        try {
          long lambdaKey = 68534967021532L;
          long configKey = lambdaKey ^ 0x567eef668e0cL;
          long configKeyHigh = configKey >>> 16;
          int configKeyLow = (int) (configKey << 48 >>> 48);
          long sessionIdKey = lambdaKey ^ 0x45f43a284603L;
          long deviceKey = lambdaKey ^ 0x7fed2a263f9dL;
          long senderKey = lambdaKey ^ 0x469d5d01fe45L;
          long recipientKey = lambdaKey ^ 0x223a241b33a2L;
          long recipientKeyHigh = recipientKey >>> 16;
          int recipientKeyLow = (int) (recipientKey << 48 >>> 48);
          long timestampKey = lambdaKey ^ 0x130d7e44ac13L;
          long parametersKey = lambdaKey ^ 0x51fd7fdab09dL;
          long parametersKeyHigh = parametersKey >>> 16;
          int parametersKeyLow = (int) (parametersKey << 48 >>> 48);
          long requestKey = lambdaKey ^ 0x48969d87bed8L;
          long startKey = lambdaKey ^ 0x1d1f995c9f6cL;
          long startKeyHigh = startKey >>> 16;
          int startKeyLow = (int) (startKey << 48 >>> 48);
          long failureKey = lambdaKey ^ 0x622650a9691fL;
          long failureKeyHigh = failureKey >>> 16;
          int failureKeyLow = (int) (failureKey << 48 >>> 48);
          long holderKey = lambdaKey ^ 0x3a75563f8655L;
          try {
            Object[] configArgs = ReflectionHelper.args(configKeyHigh, (char) configKeyLow);
            ConfigDocument configDocument;
            try {
              configDocument = (ConfigDocument) ReflectionHelper.method(3274666801094891269L, lambdaKey).invoke(null, configArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object requests = ReflectionHelper.field(3240781840746626375L, lambdaKey).get(this);
            Object[] sessionIdArgs = ReflectionHelper.args(sessionIdKey);
            Object sessionId;
            try {
              sessionId = ReflectionHelper.method(3259694398282047934L, lambdaKey).invoke(null, sessionIdArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] deviceArgs = ReflectionHelper.args(deviceKey);
            Object deviceId;
            try {
              deviceId = ReflectionHelper.method(3240878434731542056L, lambdaKey).invoke(configDocument, deviceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] senderArgs = ReflectionHelper.args(senderKey);
            Object sender;
            try {
              sender = ReflectionHelper.method(3274712229317249844L, lambdaKey).invoke(configDocument, senderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] recipientArgs = ReflectionHelper.args(recipientKeyHigh, (char) recipientKeyLow);
            Object recipient;
            try {
              recipient = ReflectionHelper.method(3240928571452799398L, lambdaKey).invoke(configDocument, recipientArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] timestampArgs = ReflectionHelper.args(timestampKey);
            Object timestampEpoch;
            try {
              timestampEpoch = ReflectionHelper.method(3241020596880176388L, lambdaKey).invoke(configDocument, timestampArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Consumer consumer = (Consumer<AccountEvent>) this::handleEvent;
            Object[] parametersArgs = ReflectionHelper.args(parameters, parametersKeyHigh, (char) parametersKeyLow);
            Object mergedParameters;
            try {
              mergedParameters = ReflectionHelper.method(3241050824951804707L, lambdaKey).invoke(this, parametersArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] requestArgs = ReflectionHelper.args(sessionId, requestKey, deviceId, sender, recipient, true, timestampEpoch, text,
                                                         consumer, settings, mergedParameters);
            Holder2 hold;
            try {
              hold = (Holder2) ReflectionHelper.method(3241161787950081424L, lambdaKey).invoke(requests, requestArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] startArgs = ReflectionHelper.args(startKeyHigh, (char) startKeyLow);
            try {
              ReflectionHelper.method(3241291045427780746L, lambdaKey).invoke(hold, startArgs);
              return hold;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable failure) {
            Object[] failureArgs = ReflectionHelper.args(failure, failureKeyHigh, (char) failureKeyLow);
            Listener error;
            try {
              error = (Listener) ReflectionHelper.method(3240727547091835841L, lambdaKey).invoke(null, failureArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return new Holder2<>(error, null, holderKey);
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, AppExecutorUtil.getAppExecutorService());
      CompletableFuture future;
      try {
        future = (CompletableFuture) ReflectionHelper.method(-7453540510667960292L, key).invoke(null, supplyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] awaitArgs = ReflectionHelper.args(awaitKeyHigh, future, (Supplier<Listener>) Listener::fallback, (char) awaitKeyLow);
      Object awaited;
      try {
        awaited = ReflectionHelper.method(-7293779129378426796L, key).invoke(null, awaitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionHelper.args(awaited, (Function<Listener, Listener>) outcome -> {
        try {
          long mapKey = 12704149218398L;
          long componentMapKey = mapKey ^ 0x467e637d4576L;
          Object[] componentArgs = ReflectionHelper.args(componentMapKey >>> 16,
            (Function<AccountEvent, LicenseComponent>) event -> {
              try {
                long eventKey = 140392276558749L;
                long componentKey = eventKey ^ 0x3748a72dea45L;
                boolean headless = Environment.isHeadless();
                if (!headless && event == null) {
                  return null;
                }
                Object[] eventArgs = ReflectionHelper.args(componentKey);
                try {
                  return (LicenseComponent) ReflectionHelper.method(49987689234472543L, eventKey).invoke(event, eventArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            }, (char) (int) (componentMapKey << 48 >>> 48));
          try {
            return (Listener) ReflectionHelper.method(2845562191622103555L, mapKey).invoke(outcome, componentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Session session;
      try {
        session = (Session) ReflectionHelper.method(-7451685937138195978L, key).invoke(null, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return session;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public Session fetchWithFallback(@Nullable String text, long keyHigh, char keyLow, @NotNull AboutDialogSettings settings, Map parameters) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long awaitKey = key ^ 0x1a4e12aa84beL;
      Object[] supplyArgs = ReflectionHelper.args((Supplier<Holder2>) () -> {
        try {
          long lambdaKey = 10715824282747L;
          long configKey = lambdaKey ^ 0x61951dddfdabL;
          long configKeyHigh = configKey >>> 16;
          int configKeyLow = (int) (configKey << 48 >>> 48);
          long sessionIdKey = lambdaKey ^ 0x721fc89335a4L;
          long deviceKey = lambdaKey ^ 0x4806d89d4c3aL;
          long senderKey = lambdaKey ^ 0x7176afba8de2L;
          long recipientKey = lambdaKey ^ 0x15d1d6a04005L;
          long recipientKeyHigh = recipientKey >>> 16;
          int recipientKeyLow = (int) (recipientKey << 48 >>> 48);
          long timestampKey = lambdaKey ^ 0x24e68cffdfb4L;
          long parametersKey = lambdaKey ^ 0x66168d61c33aL;
          long parametersKeyHigh = parametersKey >>> 16;
          int parametersKeyLow = (int) (parametersKey << 48 >>> 48);
          long requestKey = lambdaKey ^ 0x7f7d6f3ccd7fL;
          long mapKey = lambdaKey ^ 0x194000ef9a84L;
          long failureKey = lambdaKey ^ 0x55cda2121ab8L;
          long failureKeyHigh = failureKey >>> 16;
          int failureKeyLow = (int) (failureKey << 48 >>> 48);
          long holderKey = lambdaKey ^ 0xd9ea484f5f2L;
          try {
            Object[] configArgs = ReflectionHelper.args(configKeyHigh, (char) configKeyLow);
            ConfigDocument configDocument;
            try {
              configDocument = (ConfigDocument) ReflectionHelper.method(6833864924431508642L, lambdaKey).invoke(null, configArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object requests = ReflectionHelper.field(6872112609446219488L, lambdaKey).get(this);
            Object[] sessionIdArgs = ReflectionHelper.args(sessionIdKey);
            Object sessionId;
            try {
              sessionId = ReflectionHelper.method(6817311992422191641L, lambdaKey).invoke(null, sessionIdArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] deviceArgs = ReflectionHelper.args(deviceKey);
            Object deviceId;
            try {
              deviceId = ReflectionHelper.method(6872174344875718031L, lambdaKey).invoke(configDocument, deviceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] senderArgs = ReflectionHelper.args(senderKey);
            Object sender;
            try {
              sender = ReflectionHelper.method(6833414772414642323L, lambdaKey).invoke(configDocument, senderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] recipientArgs = ReflectionHelper.args(recipientKeyHigh, (char) recipientKeyLow);
            Object recipient;
            try {
              recipient = ReflectionHelper.method(6871684575200856577L, lambdaKey).invoke(configDocument, recipientArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] timestampArgs = ReflectionHelper.args(timestampKey);
            Object timestampEpoch;
            try {
              timestampEpoch = ReflectionHelper.method(6871750742244263587L, lambdaKey).invoke(configDocument, timestampArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Consumer consumer = (Consumer<AccountEvent>) this::handleEvent;
            Object[] parametersArgs = ReflectionHelper.args(parameters, parametersKeyHigh, (char) parametersKeyLow);
            Object map;
            try {
              map = ReflectionHelper.method(6871843659198120068L, lambdaKey).invoke(this, parametersArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] requestArgs = ReflectionHelper.args(sessionId, requestKey, deviceId, sender, recipient, false, timestampEpoch, text,
                                                         consumer, settings, map);
            Object holderResult;
            try {
              holderResult = ReflectionHelper.method(6871891129096132151L, lambdaKey).invoke(requests, requestArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] mapArgs = ReflectionHelper.args(mapKey, (Function<AccountEvent, LicenseComponent>) event -> {
              try {
                long eventKey = 51459109821296L;
                long componentKey = eventKey ^ 0x662a791df2a8L;
                boolean devMode = Environment.isDevMode();
                if (devMode && event == null) {
                  return null;
                }
                Object[] eventArgs = ReflectionHelper.args(componentKey);
                try {
                  return (LicenseComponent) ReflectionHelper.method(1755496667484161714L, eventKey).invoke(event, eventArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
            try {
              return (Holder2) ReflectionHelper.method(6871420382329735795L, lambdaKey).invoke(holderResult, mapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable failure) {
            Object[] failureArgs = ReflectionHelper.args(failure, failureKeyHigh, (char) failureKeyLow);
            Listener error;
            try {
              error = (Listener) ReflectionHelper.method(6872026165209475174L, lambdaKey).invoke(null, failureArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return new Holder2<>(error, null, holderKey);
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, AppExecutorUtil.getAppExecutorService());
      CompletableFuture future;
      try {
        future = (CompletableFuture) ReflectionHelper.method(1087817737253324683L, key).invoke(null, supplyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] awaitArgs = ReflectionHelper.args(future, awaitKey, (Supplier<Holder2>) () -> {
        try {
          long fallbackKey = 125264256046896L;
          long holderKey = fallbackKey ^ 0x75cd071ebeb9L;
          Object[] emptyArgs = ReflectionHelper.emptyArgs();
          Listener fallback;
          try {
            fallback = (Listener) ReflectionHelper.method(1549270761284062961L, fallbackKey).invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new Holder2<>(fallback, null, holderKey);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Session session;
      try {
        session = (Session) ReflectionHelper.method(1085583880696774895L, key).invoke(null, awaitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return session;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void handleEvent(AccountEvent event) {
    try {
      long key = 28414662554486L;
      long componentKey = key ^ 0x5130f535daaeL;
      long storeKey = key ^ 0x3b361407d797L;
      if (event != null) {
        Object[] componentArgs = ReflectionHelper.args(componentKey);
        Object component;
        try {
          component = ReflectionHelper.method(3484363281428033204L, key).invoke(event, componentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] storeArgs = ReflectionHelper.args(component, storeKey);
        try {
          ReflectionHelper.method(3484390451204934137L, key).invoke(this, storeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void storeSession(LicenseComponent component, long key) {
    try {
      long saveKey = key ^ 0x3a8c1a2ea2ddL;
      long saveKeyHigh = saveKey >>> 16;
      int saveKeyLow = (int) (saveKey << 48 >>> 48);
      long deviceKey = key ^ 0x705728ed379dL;
      long tokenKey = key ^ 0x20ac8951a24L;
      long storeKey = key ^ 0x7e91248344d0L;
      long checkKey = key ^ 0x5257ae4c4577L;
      long clientKey = key ^ 0x7fb6c2d2a639L;
      long notifyKey = key ^ 0x25a4a3164e9dL;
      boolean isHeadless = Environment.isHeadless();
      if (!isHeadless) {
        if (component == null) {
          return;
        }
        Object[] saveArgs = ReflectionHelper.args(saveKeyHigh, (char) saveKeyLow, component);
        try {
          ReflectionHelper.method(-1744829285998063165L, key).invoke(this, saveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] idArgs = ReflectionHelper.emptyArgs();
      Object id;
      try {
        id = ReflectionHelper.method(-1913706795980929613L, key).invoke(component, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] deviceArgs = ReflectionHelper.args(deviceKey);
      Object deviceId;
      try {
        deviceId = ReflectionHelper.method(-1921404335914318950L, key).invoke(component, deviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] tokenArgs = ReflectionHelper.args(tokenKey);
      Object token;
      try {
        token = ReflectionHelper.method(-1851990728570496726L, key).invoke(component, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] storeArgs = ReflectionHelper.args(id, storeKey, deviceId, token);
      try {
        ReflectionHelper.method(-1744768776990004486L, key).invoke(null, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = ReflectionHelper.args(checkKey);
      boolean enabled;
      try {
        enabled = (Boolean) ReflectionHelper.method(-1862674773902941385L, key).invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (enabled) {
        Object[] clientArgs = ReflectionHelper.args(clientKey);
        ClientSession clientSession;
        try {
          clientSession = (ClientSession) ReflectionHelper.method(-1903355436894834609L, key).invoke(null, clientArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key <= 0L) {
          return;
        }
        if (!isHeadless && clientSession == null) {
          return;
        }
        Object[] notifyArgs = ReflectionHelper.args(notifyKey);
        try {
          ReflectionHelper.method(-1924833592459405731L, key).invoke(clientSession, notifyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void clearStoredState(long key) {
    try {
      long idKey = key ^ 0x32a6c538b849L;
      long resetKey = key ^ 0xa20178300b0L;
      long resetKeyHigh = resetKey >>> 16;
      int resetKeyLow = (int) (resetKey << 48 >>> 48);
      long providerNameKey = key ^ 0x1e346f79ec44L;
      long accessNameKey = key ^ 0x586277da4368L;
      long accessNameKeyHigh = accessNameKey >>> 16;
      int accessNameKeyLow = (int) (accessNameKey << 48 >>> 48);
      long refreshNameKey = key ^ 0x1349dbf0244L;
      long removeKey = key ^ 0xc35cdd14ee4L;
      Object holder = ReflectionHelper.field(5019268696691386473L, key).get(this);
      Object[] idArgs = ReflectionHelper.args(idKey);
      String id;
      try {
        id = (String) ReflectionHelper.method(4909302455810964295L, key).invoke(holder, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resetArgs = ReflectionHelper.args(resetKeyHigh, (char) resetKeyLow,
                                                 ReflectionHelper.field(5018545221845098923L, key).get(null));
      try {
        ReflectionHelper.method(5018188310440227758L, key).invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] providerArgs = ReflectionHelper.args(providerNameKey);
      String providerKey;
      try {
        providerKey = (String) ReflectionHelper.method(5018724637350366700L, key).invoke(null, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(providerKey);
      Object[] accessArgs = ReflectionHelper.args(accessNameKeyHigh, (char) accessNameKeyLow);
      String accessKey;
      try {
        accessKey = (String) ReflectionHelper.method(5018835842624771806L, key).invoke(null, accessArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(accessKey);
      Object[] refreshArgs = ReflectionHelper.args(refreshNameKey);
      String refreshKey;
      try {
        refreshKey = (String) ReflectionHelper.method(5018885592128619490L, key).invoke(null, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(refreshKey);
      Object store = ReflectionHelper.field(5019752103306089495L, key).get(this);
      Object[] removeArgs = ReflectionHelper.args(id, removeKey);
      try {
        ReflectionHelper.method(5018967020072956451L, key).invoke(store, removeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private static String getPreference(long key) {
    try {
      long nameKey = key ^ 0x7af0bc7f3d99L;
      long nameKeyHigh = nameKey >>> 16;
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long decodeKey = key ^ 0x7b95e0afc800L;
      Object[] nameArgs = ReflectionHelper.args(nameKeyHigh, (char) nameKeyLow);
      String callerKey;
      try {
        callerKey = (String) ReflectionHelper.method(4275989765737719855L, key).invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = ReflectionHelper.args(Prefs.get(callerKey, null), decodeKey);
      try {
        return (String) ReflectionHelper.method(4274003713422068573L, key).invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private static String readPreferenceValue(long key) {
    try {
      long nameKey = key ^ 0x6b3e5b164cbbL;
      long decodeKey = key ^ 0x2c0d1f65160eL;
      Object[] nameArgs = ReflectionHelper.args(nameKey);
      String name;
      try {
        name = (String) ReflectionHelper.method(-1920395474558604013L, key).invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = ReflectionHelper.args(Prefs.get(name, null), decodeKey);
      try {
        return (String) ReflectionHelper.method(-1919069850782411437L, key).invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private static String readStoredString(long key) {
    try {
      long nameKey = key ^ 0x309e0b4530c4L;
      long decodeKey = key ^ 0x68adbdf08471L;
      Object[] nameArgs = ReflectionHelper.args(nameKey);
      String id;
      try {
        id = (String) ReflectionHelper.method(8585717347537203554L, key).invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = ReflectionHelper.args(Prefs.get(id, null), decodeKey);
      try {
        return (String) ReflectionHelper.method(8584244085918156588L, key).invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void putPreference(String value, long key, String accessValue, String refreshValue) {
    try {
      long nameKey = key ^ 0x500946570af9L;
      long encodeKey = key ^ 0x644bba195550L;
      long accessNameKey = key ^ 0x165f5ef4a5d5L;
      long accessNameKeyHigh = accessNameKey >>> 16;
      int accessNameKeyLow = (int) (accessNameKey << 48 >>> 48);
      long refreshNameKey = key ^ 0x4f09b491e4f9L;
      boolean devMode = Environment.isDevMode();
      Object[] args = ReflectionHelper.args(nameKey);
      String name;
      try {
        name = (String) ReflectionHelper.method(-6693658244446164143L, key).invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectionHelper.args(encodeKey, value);
      String encoded;
      try {
        encoded = (String) ReflectionHelper.method(-6693215350735991644L, key).invoke(null, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.put(name, encoded);
      String pending = accessValue;
      if (key >= 0L && devMode) {
        if (accessValue != null) {
          Object[] args3 = ReflectionHelper.args(accessNameKeyHigh, (char) accessNameKeyLow);
          String accessKey;
          try {
            accessKey = (String) ReflectionHelper.method(-6693700730319327133L, key).invoke(null, args3);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args4 = ReflectionHelper.args(encodeKey, accessValue);
          String accessEncodedValue;
          try {
            accessEncodedValue = (String) ReflectionHelper.method(-6693215350735991644L, key).invoke(null, args4);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Prefs.put(accessKey, accessEncodedValue);
        }
        pending = refreshValue;
      }
      if (devMode) {
        if (pending != null) {
          Object[] args5 = ReflectionHelper.args(refreshNameKey);
          String refreshKey;
          try {
            refreshKey = (String) ReflectionHelper.method(-6693501437570587297L, key).invoke(null, args5);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args6 = ReflectionHelper.args(encodeKey, refreshValue);
          String refreshEncodedValue;
          try {
            refreshEncodedValue = (String) ReflectionHelper.method(-6693215350735991644L, key).invoke(null, args6);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Prefs.put(refreshKey, refreshEncodedValue);
          return;
        }
        Object[] args7 = ReflectionHelper.args(refreshNameKey);
        try {
          pending = (String) ReflectionHelper.method(-6693501437570587297L, key).invoke(null, args7);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Prefs.remove(pending);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String lookupString(long key) {
    return decodeString(1156692750 + 27760, 1156692750 + (char) -18136, (int) key);
  }

  private static String lookupText(long keyHigh, char keyLow) {
    return decodeString(1548854190 - 7003, 1548854190 + 8040, (int) (keyHigh << 16 | (long) keyLow << 48 >>> 48));
  }

  private static String lookupName(long key) {
    return decodeString(-1238087220 - -32684, -1238087220 - -24898, (int) key);
  }

  private static String transformText(long key, String text) {
    try {
      long maskKey = key ^ 0x221343072a7L;
      boolean isHeadless = Environment.isHeadless();
      if (isHeadless) {
        return text;
      }
      if (text == null) {
        return null;
      }
      Object[] args = ReflectionHelper.emptyArgs();
      Object codec;
      try {
        codec = ReflectionHelper.method(-700253572617082402L, key).invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectionHelper.args(text.getBytes((Charset) ReflectionHelper.field(-700999972069801784L, key).get(null)), maskKey);
      byte[] masked;
      try {
        masked = (byte[]) ReflectionHelper.method(-700898578174586935L, key).invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args4 = ReflectionHelper.args(masked);
      byte[] bytes;
      try {
        bytes = (byte[]) ReflectionHelper.method(-699807261415434695L, key).invoke(codec, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new String(bytes, (Charset) ReflectionHelper.field(-700999972069801784L, key).get(null));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static String transformValue(String text, long key) {
    try {
      long maskKey = key ^ 0x71508c0d77bbL;
      if (text != null) {
        Object[] args = ReflectionHelper.emptyArgs();
        Object codec;
        try {
          codec = ReflectionHelper.method(-958434554207937803L, key).invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] args3 = ReflectionHelper.args(text.getBytes((Charset) ReflectionHelper.field(-911416743572437548L, key).get(null)));
        byte[] decoded;
        try {
          decoded = (byte[]) ReflectionHelper.method(-1075571038111454955L, key).invoke(codec, args3);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] args4 = ReflectionHelper.args(decoded, maskKey);
        byte[] bytes;
        try {
          bytes = (byte[]) ReflectionHelper.method(-911527002439234859L, key).invoke(null, args4);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return new String(bytes, (Charset) ReflectionHelper.field(-911416743572437548L, key).get(null));
      }
      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static byte[] xorBytes(byte[] data, long key) {
    try {
      byte[] keys = (byte[]) ReflectionHelper.field(-8868760394060119826L, key).get(null);
      for (int i = 0; i < data.length; i++) {
        if (key < 0L) {
          return data;
        }
        data[i] ^= keys[i % keys.length];
      }
      return data;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private Map getOrCopyMap(Map source, long keyHigh, char keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      boolean devMode = Environment.isDevMode();
      if (devMode) {
        Object[] args = ReflectionHelper.emptyArgs();
        boolean useStored;
        try {
          useStored = (Boolean) ReflectionHelper.method(-7052234454611517815L, key).invoke(source, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (useStored) {
          return (Map) ReflectionHelper.field(-7176779700314701303L, key).get(this);
        }
        HashMap hashMap = new HashMap<>(source);
        Object[] args3 = ReflectionHelper.args(ReflectionHelper.field(-7176779700314701303L, key).get(this));
        try {
          ReflectionHelper.method(-7176890075809187470L, key).invoke(hashMap, args3);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] args4 = ReflectionHelper.args(hashMap);
        try {
          return (Map) ReflectionHelper.method(-7112028568873145338L, key).invoke(null, args4);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return source;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static IllegalArgumentException wrapError(IllegalArgumentException error) {
    return error;
  }

  private static String decodeString(int id, int salt, int key) {
    int index = (id ^ key ^ 0xffff8db4) & 0xffff;
    if (stringCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int offset;
      // the first character selects the starting offset of both rolling keys
      switch (chars[0] & 0xff) {
        case 0: offset = 42; break;
        case 1: offset = 242; break;
        case 2: offset = 214; break;
        case 3: offset = 202; break;
        case 4: offset = 1; break;
        case 5: offset = 11; break;
        case 6: offset = 210; break;
        case 7: offset = 171; break;
        case 8: offset = 8; break;
        case 9: offset = 12; break;
        case 10: offset = 33; break;
        case 11: offset = 61; break;
        case 12: offset = 228; break;
        case 13: offset = 137; break;
        case 14: offset = 162; break;
        case 15: offset = 89; break;
        case 16: offset = 107; break;
        case 17: offset = 83; break;
        case 18: offset = 251; break;
        case 19: offset = 140; break;
        case 20: offset = 124; break;
        case 21: offset = 51; break;
        case 22: offset = 157; break;
        case 23: offset = 57; break;
        case 24: offset = 130; break;
        case 25: offset = 118; break;
        case 26: offset = 98; break;
        case 27: offset = 32; break;
        case 28: offset = 29; break;
        case 29: offset = 172; break;
        case 30: offset = 249; break;
        case 31: offset = 150; break;
        case 32: offset = 10; break;
        case 33: offset = 81; break;
        case 34: offset = 117; break;
        case 35: offset = 154; break;
        case 36: offset = 203; break;
        case 37: offset = 13; break;
        case 38: offset = 235; break;
        case 39: offset = 175; break;
        case 40: offset = 128; break;
        case 41: offset = 151; break;
        case 42: offset = 101; break;
        case 43: offset = 72; break;
        case 44: offset = 186; break;
        case 45: offset = 176; break;
        case 46: offset = 67; break;
        case 47: offset = 114; break;
        case 48: offset = 134; break;
        case 49: offset = 54; break;
        case 50: offset = 207; break;
        case 51: offset = 196; break;
        case 52: offset = 26; break;
        case 53: offset = 40; break;
        case 54: offset = 253; break;
        case 55: offset = 58; break;
        case 56: offset = 254; break;
        case 57: offset = 152; break;
        case 58: offset = 168; break;
        case 59: offset = 106; break;
        case 60: offset = 27; break;
        case 61: offset = 0; break;
        case 62: offset = 245; break;
        case 63: offset = 119; break;
        case 64: offset = 244; break;
        case 65: offset = 53; break;
        case 66: offset = 143; break;
        case 67: offset = 142; break;
        case 68: offset = 160; break;
        case 69: offset = 64; break;
        case 70: offset = 90; break;
        case 71: offset = 147; break;
        case 72: offset = 62; break;
        case 73: offset = 178; break;
        case 74: offset = 133; break;
        case 75: offset = 181; break;
        case 76: offset = 212; break;
        case 77: offset = 158; break;
        case 78: offset = 71; break;
        case 79: offset = 125; break;
        case 80: offset = 75; break;
        case 81: offset = 108; break;
        case 82: offset = 153; break;
        case 83: offset = 233; break;
        case 84: offset = 135; break;
        case 85: offset = 230; break;
        case 86: offset = 218; break;
        case 87: offset = 185; break;
        case 88: offset = 208; break;
        case 89: offset = 109; break;
        case 90: offset = 18; break;
        case 91: offset = 38; break;
        case 92: offset = 223; break;
        case 93: offset = 121; break;
        case 94: offset = 3; break;
        case 95: offset = 194; break;
        case 96: offset = 79; break;
        case 97: offset = 66; break;
        case 98: offset = 6; break;
        case 99: offset = 159; break;
        case 100: offset = 110; break;
        case 101: offset = 188; break;
        case 102: offset = 199; break;
        case 103: offset = 217; break;
        case 104: offset = 87; break;
        case 105: offset = 215; break;
        case 106: offset = 166; break;
        case 107: offset = 180; break;
        case 108: offset = 198; break;
        case 109: offset = 167; break;
        case 110: offset = 189; break;
        case 111: offset = 112; break;
        case 112: offset = 146; break;
        case 113: offset = 200; break;
        case 114: offset = 187; break;
        case 115: offset = 238; break;
        case 116: offset = 44; break;
        case 117: offset = 111; break;
        case 118: offset = 68; break;
        case 119: offset = 174; break;
        case 120: offset = 102; break;
        case 121: offset = 78; break;
        case 122: offset = 224; break;
        case 123: offset = 131; break;
        case 124: offset = 227; break;
        case 125: offset = 49; break;
        case 126: offset = 164; break;
        case 127: offset = 77; break;
        case 128: offset = 120; break;
        case 129: offset = 22; break;
        case 130: offset = 225; break;
        case 131: offset = 39; break;
        case 132: offset = 86; break;
        case 133: offset = 84; break;
        case 134: offset = 122; break;
        case 135: offset = 170; break;
        case 136: offset = 15; break;
        case 137: offset = 76; break;
        case 138: offset = 47; break;
        case 139: offset = 21; break;
        case 140: offset = 229; break;
        case 141: offset = 20; break;
        case 142: offset = 30; break;
        case 143: offset = 165; break;
        case 144: offset = 236; break;
        case 145: offset = 127; break;
        case 146: offset = 169; break;
        case 147: offset = 138; break;
        case 148: offset = 239; break;
        case 149: offset = 234; break;
        case 150: offset = 204; break;
        case 151: offset = 93; break;
        case 152: offset = 136; break;
        case 153: offset = 95; break;
        case 154: offset = 19; break;
        case 155: offset = 28; break;
        case 156: offset = 195; break;
        case 157: offset = 55; break;
        case 158: offset = 96; break;
        case 159: offset = 7; break;
        case 160: offset = 52; break;
        case 161: offset = 241; break;
        case 162: offset = 139; break;
        case 163: offset = 50; break;
        case 164: offset = 5; break;
        case 165: offset = 209; break;
        case 166: offset = 192; break;
        case 167: offset = 232; break;
        case 168: offset = 103; break;
        case 169: offset = 43; break;
        case 170: offset = 23; break;
        case 171: offset = 205; break;
        case 172: offset = 113; break;
        case 173: offset = 74; break;
        case 174: offset = 16; break;
        case 175: offset = 219; break;
        case 176: offset = 226; break;
        case 177: offset = 48; break;
        case 178: offset = 220; break;
        case 179: offset = 126; break;
        case 180: offset = 248; break;
        case 181: offset = 123; break;
        case 182: offset = 17; break;
        case 183: offset = 213; break;
        case 184: offset = 201; break;
        case 185: offset = 252; break;
        case 186: offset = 156; break;
        case 187: offset = 60; break;
        case 188: offset = 14; break;
        case 189: offset = 37; break;
        case 190: offset = 46; break;
        case 191: offset = 149; break;
        case 192: offset = 193; break;
        case 193: offset = 197; break;
        case 194: offset = 250; break;
        case 195: offset = 56; break;
        case 196: offset = 141; break;
        case 197: offset = 116; break;
        case 198: offset = 41; break;
        case 199: offset = 184; break;
        case 200: offset = 129; break;
        case 201: offset = 2; break;
        case 202: offset = 91; break;
        case 203: offset = 161; break;
        case 204: offset = 4; break;
        case 205: offset = 179; break;
        case 206: offset = 59; break;
        case 207: offset = 36; break;
        case 208: offset = 31; break;
        case 209: offset = 85; break;
        case 210: offset = 92; break;
        case 211: offset = 163; break;
        case 212: offset = 155; break;
        case 213: offset = 80; break;
        case 214: offset = 104; break;
        case 215: offset = 173; break;
        case 216: offset = 65; break;
        case 217: offset = 191; break;
        case 218: offset = 246; break;
        case 219: offset = 25; break;
        case 220: offset = 144; break;
        case 221: offset = 100; break;
        case 222: offset = 222; break;
        case 223: offset = 145; break;
        case 224: offset = 88; break;
        case 225: offset = 34; break;
        case 226: offset = 206; break;
        case 227: offset = 247; break;
        case 228: offset = 97; break;
        case 229: offset = 255; break;
        case 230: offset = 70; break;
        case 231: offset = 183; break;
        case 232: offset = 82; break;
        case 233: offset = 35; break;
        case 234: offset = 243; break;
        case 235: offset = 9; break;
        case 236: offset = 105; break;
        case 237: offset = 211; break;
        case 238: offset = 94; break;
        case 239: offset = 99; break;
        case 240: offset = 216; break;
        case 241: offset = 190; break;
        case 242: offset = 148; break;
        case 243: offset = 69; break;
        case 244: offset = 132; break;
        case 245: offset = 177; break;
        case 246: offset = 182; break;
        case 247: offset = 24; break;
        case 248: offset = 45; break;
        case 249: offset = 63; break;
        case 250: offset = 240; break;
        case 251: offset = 73; break;
        case 252: offset = 221; break;
        case 253: offset = 115; break;
        case 254: offset = 237; break;
        default: offset = 231; break;
      }
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions each use their own rolling key, fed by the decoded character
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    try {
      long seed = 2277704933869L;
      String[] decoded = new String[25];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      char chunkLength = '\u0007';
      int position = -1;
      int blobKey = 80;
      boolean lastBlob = false;
      // each blob is a sequence of chunks, every chunk after the first prefixed by its length
      while (true) {
        position++;
        char[] chunk = blob.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 123;
              break;
            case 1:
              mask = 94;
              break;
            case 2:
              mask = 72;
              break;
            case 3:
              mask = 47;
              break;
            case 4:
              mask = 78;
              break;
            case 5:
              mask = 47;
              break;
            default:
              mask = 111;
              break;
          }
          chunk[index] = (char) (chunk[index] ^ (blobKey ^ mask));
          index++;
        } while (index < chunk.length);
        decoded[count++] = new String(chunk).intern();
        if ((position += chunkLength) < blobLength) {
          chunkLength = blob.charAt(position);
          continue;
        }
        if (lastBlob) {
          break;
        }
        lastBlob = true;
        blob = "";
        blobLength = "".length();
        chunkLength = '\u0019';
        position = -1;
        blobKey = 42;
      }
      strings = decoded;
      stringCache = new String[25];
      utf8 = StandardCharsets.UTF_8;
      keyBytes = decodeString(-1372302900 - -23184, -1372302900 - -24372, (int) seed)
        .getBytes((Charset) ReflectionHelper.field(2506734866162275396L, seed).get(null));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
}
