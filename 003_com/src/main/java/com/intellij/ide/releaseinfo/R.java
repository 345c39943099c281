package com.intellij.ide.releaseinfo;

import com.intellij.ide.L.I.LM;
import com.intellij.ide.L.I.U;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class R extends com.intellij.ide.L.r implements com.intellij.ide.L.I.R {
  public static final Key<String> I;
  private com.intellij.ide.L.e n;
  private com.intellij.ide.L.C w;
  private com.intellij.ide.L.F.k v;
  private final ConcurrentMap<String, U> b;
  private static final String[] d;
  private static final String[] e;

  // Unpacks the encoded string table used by b(int, int, int).
  static {
    long seed = 110220451070721L;
    String[] table = new String[16];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0005';
    int offset = -1;
    chunks: while (true) {
      int xorKey = 80;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int keyValue = xorKey;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = keyValue;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int limitAlias = limit;
              switch (currentMode) {
                case 0:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  d = table;
                  e = new String[16];
                  I = Key.create(b(-1294578390 + -(char) -9079, -1294578390 + -(char) -8503, (int) seed));
                  break chunks;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u001c';
                  offset = -1;
                  break;
              }
              xorKey = 40;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int keyAlias = keyValue;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetAlias = target;
            int positionAlias = position;
            int keyCurrent = keyAlias;
            char current = target[position];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 106;
                break;
              case 1:
                salt = 93;
                break;
              case 2:
                salt = 50;
                break;
              case 3:
                salt = 116;
                break;
              case 4:
                salt = 20;
                break;
              case 5:
                salt = 75;
                break;
              default:
                salt = 12;
                break;
            }
            targetAlias[positionAlias] = (char) (current ^ (keyCurrent ^ salt));
            index++;
            if (keyValue != 0) {
              checkEnd = 1;
              break;
            }
            keyAlias = keyValue;
            target = buffer;
            position = keyValue;
          }
        }
      }
    }
  }

  public R() {
    super();
    long seed = 61323795286505L;
    long lookupKey = seed ^ 0x2b6cc5409a8aL;
    long connectorKey = seed ^ 0x4b81de68195eL;
    long entryPacked = seed ^ 0x77c55b20f7daL;
    long entryKey = entryPacked >>> 16;
    int entryChar = (int) (entryPacked << 48 >>> 48);
    long addressPacked = seed ^ 0x49afbed2648cL;
    long addressKey = addressPacked >>> 16;
    int addressChar = (int) (addressPacked << 48 >>> 48);
    long sourcePacked = seed ^ 0x3046d375dd2aL;
    long sourceKey = sourcePacked >>> 16;
    int sourceChar = (int) (sourcePacked << 48 >>> 48);
    long handlerKey = seed ^ 0x221efb7a409L;
    boolean flag = U.D();
    try {
      b = new ConcurrentHashMap<>();
      boolean enabled = flag;
      Ls ls = new Ls();
      com.jetbrains.codeWithMe.model.c.c(-4013599790315844230L, seed).set(null, ls);
      Object[] args = com.jetbrains.codeWithMe.model.c.a(ApplicationNamesInfo.getInstance()
          .getLowercaseProductName(), lookupKey);
      Method method = com.jetbrains.codeWithMe.model.c.d(-4020399806404984378L, seed);
      com.intellij.ide.L.Z remote;
      try {
        remote = (com.intellij.ide.L.Z) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      resolved: {
        try {
          if (!enabled) {
            return;
          }
          if (remote != null) {
            break resolved;
          }
        } catch (IllegalStateException ex) {
          throw a(ex);
        }
        remote = (com.intellij.ide.L.Z) com.jetbrains.codeWithMe.model.c.c(-4020344364229648172L, seed).get(null);
      }
      w = new o(remote, connectorKey);
      n = new com.intellij.ide.L.e(remote, entryKey, (char) entryChar);
      com.intellij.ide.L.Z source = remote;
      Object[] addressArgs = com.jetbrains.codeWithMe.model.c.a(addressKey, (char) addressChar);
      Method addressMethod = com.jetbrains.codeWithMe.model.c.d(-4005135746620264900L, seed);
      String address;
      try {
        address = (String) addressMethod.invoke(source, addressArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      v = new com.intellij.ide.L.F.k(new com.intellij.ide.L.b.F(address, sourceKey, (char) sourceChar), handlerKey);
      com.jetbrains.codeWithMe.model.c.c(-4003592714769479911L, seed).setBoolean(this, true);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static synchronized R P_6(long key) {
    try {
      long checkKey = key ^ 0x61b79d5871d1L;
      long lookupKey = key ^ 0x27f2877fc422L;
      long registerKey = key ^ 0x6c89baece8b2L;
      boolean flag = U.D();
      com.intellij.ide.L.r session;
      resolved: {
        try {
          Object[] args = com.jetbrains.codeWithMe.model.c.a(checkKey);
          Method method = com.jetbrains.codeWithMe.model.c.d(-8708780113594882903L, key);
          boolean booleanValue;
          try {
            booleanValue = (Boolean) method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (booleanValue) {
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(lookupKey);
            Method lookupMethod = com.jetbrains.codeWithMe.model.c.d(-8678801430628380076L, key);
            try {
              session = (com.intellij.ide.L.r) lookupMethod.invoke(null, lookupArgs);
              break resolved;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } catch (IllegalStateException ex) {
          throw a(ex);
        }
        Object[] args = com.jetbrains.codeWithMe.model.c.a(registerKey, new R());
        Method method = com.jetbrains.codeWithMe.model.c.d(-8708757557299554406L, key);
        try {
          session = (com.intellij.ide.L.r) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      com.intellij.ide.L.r found = session;
      com.intellij.ide.L.r result;
      checked: {
        IllegalStateException failure;
        try {
          result = found;
          if (!flag) {
            break checked;
          }
          if (!(result instanceof R)) {
            return null;
          }
        } catch (IllegalStateException ex) {
          try {
            throw a(ex);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw a(failure);
          }
        }
        try {
          result = found;
          break checked;
        } catch (IllegalStateException ex) {
          failure = ex;
        }
        throw a(failure);
      }
      return (R) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public U P(String name, long key, Function function) {
    try {
      Object cache = com.jetbrains.codeWithMe.model.c.c(7183936575988783157L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.c.a(name, function);
      Method method = com.jetbrains.codeWithMe.model.c.d(7183602446163771213L, key);
      Object result;
      try {
        result = method.invoke(cache, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return (U) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public U P(long key, String name) {
    try {
      Object cache = com.jetbrains.codeWithMe.model.c.c(-3775919028806619106L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.c.a(name);
      Method method = com.jetbrains.codeWithMe.model.c.d(-3775584362652276813L, key);
      Object result;
      try {
        result = method.invoke(cache, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return (U) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public U L(long key, String name) {
    try {
      long packed = key ^ 0x19ba6c0ef74L;
      long disposeKey = packed >>> 16;
      int disposeChar = (int) (packed << 48 >>> 48);
      boolean flag = U.D();
      Object cache = com.jetbrains.codeWithMe.model.c.c(-1349659233191733566L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.c.a(name);
      Method method = com.jetbrains.codeWithMe.model.c.d(-1349208128326887478L, key);
      Object removed;
      try {
        removed = method.invoke(cache, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      U entry = (U) removed;
      boolean enabled = flag;
      U result;
      IllegalStateException failure;
      try {
        result = entry;
        if (!enabled) {
          return result;
        }
        if (result == null) {
          result = entry;
          return result;
        }
      } catch (IllegalStateException ex) {
        try {
          throw a(ex);
        } catch (IllegalStateException rethrown) {
          failure = rethrown;
          throw a(failure);
        }
      }
      try {
        Object[] disposeArgs = com.jetbrains.codeWithMe.model.c.a(disposeKey, (char) disposeChar);
        Method disposeMethod = com.jetbrains.codeWithMe.model.c.d(-1349129148615376989L, key);
        try {
          disposeMethod.invoke(entry, disposeArgs);
          result = entry;
          return result;
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw a(failure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public Iterable P(long key, char keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      try {
        Object[] args = com.jetbrains.codeWithMe.model.c.d();
        Method method = com.jetbrains.codeWithMe.model.c.d(3849483999705539642L, fullKey);
        List list;
        try {
          list = (List) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (key >= 0L && list == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(0);
          Method reportMethod = com.jetbrains.codeWithMe.model.c.d(3824460949896432946L, fullKey);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return list;
      } catch (IllegalStateException ex) {
        throw a(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean I(long key) {
    try {
      boolean flag = U.D();
      try {
        Object connector = com.jetbrains.codeWithMe.model.c.c(-4161477309427941960L, key).get(this);
        Object[] args = com.jetbrains.codeWithMe.model.c.d();
        Method method = com.jetbrains.codeWithMe.model.c.d(-4178364483254580428L, key);
        boolean booleanValue;
        try {
          booleanValue = (Boolean) method.invoke(connector, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (flag) {
          booleanValue = !booleanValue;
        }
        return booleanValue;
      } catch (IllegalStateException ex) {
        throw a(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void P(@Nullable String first, @Nullable long key, @Nullable String second, com.intellij.ide.L.s event) {}

  @Override
  public void P(@NotNull long key, @NotNull com.intellij.ide.L.f listener) {
    try {
      try {
        if (key >= 0L && listener == null) {
          Object[] args = com.jetbrains.codeWithMe.model.c.a(1);
          Method method = com.jetbrains.codeWithMe.model.c.d(8830160687832253098L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return;
      } catch (IllegalStateException ex) {
        throw a(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public com.intellij.ide.L.i P_4(long key) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.c.a(com.jetbrains.codeWithMe.model.c.c(6993101584816881597L, key)
          .get(this));
      Method method = com.jetbrains.codeWithMe.model.c.d(6993122241801582138L, key);
      try {
        return (com.intellij.ide.L.i) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private com.intellij.ide.L.i P(com.intellij.ide.L.F.k handler) {
    return new LM(this, handler);
  }

  @Override
  @NotNull
  public com.intellij.ide.L.e P_5(long key) {
    try {
      long entryKey = key ^ 0L;
      boolean flag = U.D();
      Object cache = com.jetbrains.codeWithMe.model.c.c(-5753234140732748881L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.c.d();
      Method method = com.jetbrains.codeWithMe.model.c.d(-5753068903145011325L, key);
      Object values;
      try {
        values = method.invoke(cache, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.c.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.c.d(-5716450543760536416L, key);
      Iterator iterator;
      boolean enabled;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
        enabled = flag;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object current;
      found: {
        fallback: {
          IllegalStateException failure;
          try {
            current = iterator;
            InvocationTargetException invocationFailure;
            if (key >= 0L) {
              if (!enabled) {
                break found;
              }
              Object[] hasNextArgs = com.jetbrains.codeWithMe.model.c.d();
              Method hasNextMethod = com.jetbrains.codeWithMe.model.c.d(-5719030388796744219L, key);
              Object target = current;
              try {
                current = hasNextMethod.invoke(target, hasNextArgs);
              } catch (InvocationTargetException ex) {
                invocationFailure = ex;
                throw invocationFailure.getTargetException();
              }
            }
            boolean booleanValue;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              booleanValue = (Boolean) current;
            } catch (InvocationTargetException ex) {
              invocationFailure = ex;
              throw invocationFailure.getTargetException();
            }
            if (!booleanValue) {
              break fallback;
            }
          } catch (IllegalStateException ex) {
            try {
              throw a(ex);
            } catch (IllegalStateException rethrown) {
              failure = rethrown;
              throw a(failure);
            }
          }
          try {
            Object[] nextArgs = com.jetbrains.codeWithMe.model.c.d();
            Method nextMethod = com.jetbrains.codeWithMe.model.c.d(-5719132409397127502L, key);
            try {
              current = (Object) nextMethod.invoke(iterator, nextArgs);
              break found;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalStateException ex) {
            failure = ex;
          }
          throw a(failure);
        }
        try {
          com.intellij.ide.L.e entry = (com.intellij.ide.L.e) com.jetbrains.codeWithMe.model.c.c(-5753171752300819770L,
              key).get(this);
          if (key >= 0L && entry == null) {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(3);
            Method reportMethod = com.jetbrains.codeWithMe.model.c.d(-5753328000601389047L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          return entry;
        } catch (IllegalStateException ex) {
          throw a(ex);
        }
      }
      U first = (U) current;
      try {
        Object[] entryArgs = com.jetbrains.codeWithMe.model.c.a(entryKey);
        Method entryMethod = com.jetbrains.codeWithMe.model.c.d(-5731885827931352845L, key);
        com.intellij.ide.L.e entry;
        try {
          entry = (com.intellij.ide.L.e) entryMethod.invoke(first, entryArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (key >= 0L && entry == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(2);
          Method reportMethod = com.jetbrains.codeWithMe.model.c.d(-5753328000601389047L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return entry;
      } catch (IllegalStateException ex) {
        throw a(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String P_7(long key) {
    try {
      long connectorKey = key ^ 0x7f2f71527f58L;
      long remoteKey = key ^ 0x1864d32bb9eL;
      long labelPacked = key ^ 0x13647275eb73L;
      long labelKey = labelPacked >>> 16;
      int labelChar = (int) (labelPacked << 48 >>> 48);
      Object[] args = com.jetbrains.codeWithMe.model.c.a(connectorKey);
      Method method = com.jetbrains.codeWithMe.model.c.d(5172591816877027290L, key);
      Object connector;
      try {
        connector = method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] remoteArgs = com.jetbrains.codeWithMe.model.c.a(remoteKey);
      Method remoteMethod = com.jetbrains.codeWithMe.model.c.d(5144065384547960435L, key);
      Object remote;
      try {
        remote = remoteMethod.invoke(connector, remoteArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] labelArgs = com.jetbrains.codeWithMe.model.c.a(labelKey, (char) labelChar);
      Method labelMethod = com.jetbrains.codeWithMe.model.c.d(5158236249078456771L, key);
      String label;
      try {
        label = (String) labelMethod.invoke(remote, labelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return label + b(-1011860400 + -(char) -14695, -1011860400 + -(char) -13698, (int) key);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.L.C P_9(long key) {
    try {
      long connectorKey = key ^ 0L;
      boolean flag = U.D();
      Object cache = com.jetbrains.codeWithMe.model.c.c(4076334743205839637L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.c.d();
      Method method = com.jetbrains.codeWithMe.model.c.d(4076490545824108345L, key);
      Object values;
      try {
        values = method.invoke(cache, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.c.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.c.d(4040136069767169050L, key);
      Iterator iterator;
      boolean enabled;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
        enabled = flag;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object current;
      found: {
        fallback: {
          IllegalStateException failure;
          try {
            current = iterator;
            InvocationTargetException invocationFailure;
            if (key > 0L) {
              if (!enabled) {
                break found;
              }
              Object[] hasNextArgs = com.jetbrains.codeWithMe.model.c.d();
              Method hasNextMethod = com.jetbrains.codeWithMe.model.c.d(4042975673822516575L, key);
              Object target = current;
              try {
                current = hasNextMethod.invoke(target, hasNextArgs);
              } catch (InvocationTargetException ex) {
                invocationFailure = ex;
                throw invocationFailure.getTargetException();
              }
            }
            boolean booleanValue;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              booleanValue = (Boolean) current;
            } catch (InvocationTargetException ex) {
              invocationFailure = ex;
              throw invocationFailure.getTargetException();
            }
            if (!booleanValue) {
              break fallback;
            }
          } catch (IllegalStateException ex) {
            try {
              throw a(ex);
            } catch (IllegalStateException rethrown) {
              failure = rethrown;
              throw a(failure);
            }
          }
          try {
            Object[] nextArgs = com.jetbrains.codeWithMe.model.c.d();
            Method nextMethod = com.jetbrains.codeWithMe.model.c.d(4043084034405981704L, key);
            try {
              current = (Object) nextMethod.invoke(iterator, nextArgs);
              break found;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalStateException ex) {
            failure = ex;
          }
          throw a(failure);
        }
        try {
          com.intellij.ide.L.C connector = (com.intellij.ide.L.C) com.jetbrains.codeWithMe.model.c.c(4076655462734579297L,
              key).get(this);
          if (key > 0L && connector == null) {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(5);
            Method reportMethod = com.jetbrains.codeWithMe.model.c.d(4076450868856029363L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          return connector;
        } catch (IllegalStateException ex) {
          throw a(ex);
        }
      }
      U first = (U) current;
      try {
        Object[] connectorArgs = com.jetbrains.codeWithMe.model.c.a(connectorKey);
        Method connectorMethod = com.jetbrains.codeWithMe.model.c.d(4051757737631986997L, key);
        com.intellij.ide.L.C connector;
        try {
          connector = (com.intellij.ide.L.C) connectorMethod.invoke(first, connectorArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (key > 0L && connector == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(4);
          Method reportMethod = com.jetbrains.codeWithMe.model.c.d(4076450868856029363L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return connector;
      } catch (IllegalStateException ex) {
        throw a(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public Deferred P_17(long key) {
    try {
      long scopeKey = key ^ 0x58cbf70a4c40L;
      try {
        Object[] args = com.jetbrains.codeWithMe.model.c.a(GlobalScope.INSTANCE, scopeKey, (Supplier<List>) () -> {
          try {
            long seed = 115054797843335L;
            long queryKey = seed ^ 0x6fe1329541fbL;
            long awaitKey = seed ^ 0x670d54e063eeL;
            boolean flag = U.D();
            SmartList list = new SmartList();
            Object cache = com.jetbrains.codeWithMe.model.c.c(-1559522704267554340L, seed).get(this);
            Object[] valuesArgs = com.jetbrains.codeWithMe.model.c.d();
            Method valuesMethod = com.jetbrains.codeWithMe.model.c.d(-1559406506616398352L, seed);
            Object values;
            try {
              values = valuesMethod.invoke(cache, valuesArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.c.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.c.d(-1524458718248249645L, seed);
            Iterator iterator;
            boolean enabled;
            try {
              iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
              enabled = flag;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            SmartList result;
            while (true) {
              Object[] hasNextArgs = com.jetbrains.codeWithMe.model.c.d();
              Method hasNextMethod = com.jetbrains.codeWithMe.model.c.d(-1525890749816944746L, seed);
              boolean hasNext;
              try {
                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = com.jetbrains.codeWithMe.model.c.d();
              Method nextMethod = com.jetbrains.codeWithMe.model.c.d(-1525997873442485055L, seed);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              U entry = (U) next;
              Object[] queryArgs = com.jetbrains.codeWithMe.model.c.a(queryKey);
              Method queryMethod = com.jetbrains.codeWithMe.model.c.d(-1571804312714815173L, seed);
              Deferred pending;
              try {
                pending = (Deferred) queryMethod.invoke(entry, queryArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              try {
                Object[] awaitArgs = com.jetbrains.codeWithMe.model.c.a(pending, awaitKey);
                Method awaitMethod = com.jetbrains.codeWithMe.model.c.d(-1566167987398090660L, seed);
                try {
                  awaitMethod.invoke(null, awaitArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                result = list;
                if (!enabled) {
                  return result;
                }
                Object[] addArgs = com.jetbrains.codeWithMe.model.c.a(pending.getCompleted());
                Method addMethod = com.jetbrains.codeWithMe.model.c.d(-1573972206584933841L, seed);
                SmartList target = result;
                try {
                  addMethod.invoke(target, addArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                if (enabled) {
                  continue;
                }
              } catch (IllegalStateException ex) {
                throw a(ex);
              }
              break;
            }
            result = list;
            return result;
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method method = com.jetbrains.codeWithMe.model.c.d(-6079096143839580863L, key);
        Deferred deferred;
        try {
          deferred = (Deferred) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (key > 0L && deferred == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(6);
          Method reportMethod = com.jetbrains.codeWithMe.model.c.d(-6079750575131618431L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return deferred;
      } catch (IllegalStateException ex) {
        throw a(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void P(long key, @NotNull Future future, @NotNull com.intellij.ide.L.F.E disposable, char keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      try {
        if (disposable == null) {
          Object[] args = com.jetbrains.codeWithMe.model.c.a(7);
          Method method = com.jetbrains.codeWithMe.model.c.d(4657349518074542211L, fullKey);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw a(ex);
      }
      SwingUtilities.invokeLater(new Lu(future, disposable));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  static Iterator P(@NotNull Collection collection, long key, char keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      boolean flag = U.D();
      Object loaded;
      resolved: {
        checked: {
          IllegalStateException failure;
          try {
            loaded = collection;
            if (!flag) {
              break resolved;
            }
            if (loaded != null) {
              break checked;
            }
          } catch (IllegalStateException ex) {
            try {
              throw a(ex);
            } catch (IllegalStateException rethrown) {
              failure = rethrown;
              throw a(failure);
            }
          }
          try {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(8);
            Method reportMethod = com.jetbrains.codeWithMe.model.c.d(6249998191782227613L, fullKey);
            try {
              reportMethod.invoke(null, reportArgs);
              break checked;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalStateException ex) {
            failure = ex;
          }
          throw a(failure);
        }
        CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
        Object[] args = com.jetbrains.codeWithMe.model.c.d();
        Method method = com.jetbrains.codeWithMe.model.c.d(6246661784338983593L, fullKey);
        try {
          loaded = (Object) method.invoke(enabledPluginRawList, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      List plugins = (List) loaded;
      Object[] streamArgs = com.jetbrains.codeWithMe.model.c.d();
      Method streamMethod = com.jetbrains.codeWithMe.model.c.d(6248313976631943919L, fullKey);
      Object stream;
      try {
        stream = streamMethod.invoke(collection, streamArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.c.a((Function<com.intellij.ide.L.b.P, PluginId>) plugin -> {
        try {
          long seed = 23317763581183L;
          Object[] idArgs = com.jetbrains.codeWithMe.model.c.a(seed ^ 0x1d7509f9ab5dL);
          Method idMethod = com.jetbrains.codeWithMe.model.c.d(-1928531945178152564L, seed);
          try {
            return (PluginId) idMethod.invoke(plugin, idArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method mapMethod = com.jetbrains.codeWithMe.model.c.d(6244126080434472682L, fullKey);
      Object mapped;
      try {
        mapped = mapMethod.invoke(stream, mapArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] collectorArgs = com.jetbrains.codeWithMe.model.c.d();
      Method collectorMethod = com.jetbrains.codeWithMe.model.c.d(6250257089822362034L, fullKey);
      Object collector;
      try {
        collector = collectorMethod.invoke(null, collectorArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] collectArgs = com.jetbrains.codeWithMe.model.c.a(collector);
      Method collectMethod = com.jetbrains.codeWithMe.model.c.d(6244258631755944586L, fullKey);
      Object collected;
      try {
        collected = collectMethod.invoke(mapped, collectArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Set knownIds = (Set) collected;
      ArrayList result = new ArrayList<>(collection);
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.c.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.c.d(6212245479009516674L, fullKey);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(plugins, iteratorArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.c.d();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.c.d(6212023810275736433L, fullKey);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Iterator selected = null;
        int done;
        if (hasNext) {
          selected = iterator;
          done = 0;
        } else {
          done = 1;
        }
        while (true) {
          if (done != 0) {
            Object[] resultArgs = com.jetbrains.codeWithMe.model.c.d();
            Method resultMethod = com.jetbrains.codeWithMe.model.c.d(6212245479009516674L, fullKey);
            try {
              selected = (Iterator) resultMethod.invoke(result, resultArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (key < 0L) {
              done = 0;
              continue;
            }
          } else if (keyPart >= '\0' && flag) {
            Object[] nextArgs = com.jetbrains.codeWithMe.model.c.d();
            Method nextMethod = com.jetbrains.codeWithMe.model.c.d(6212128307734786086L, fullKey);
            Iterator source = selected;
            Object next;
            try {
              next = nextMethod.invoke(source, nextArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
            Object[] containsArgs = com.jetbrains.codeWithMe.model.c.a(descriptor.getPluginId());
            Method containsMethod = com.jetbrains.codeWithMe.model.c.d(6242820153194004286L, fullKey);
            boolean known;
            try {
              known = (Boolean) containsMethod.invoke(knownIds, containsArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (!known) {
              String productCode = descriptor.getProductCode();
              try {
                if (productCode != null) {
                  Object[] wrapArgs = com.jetbrains.codeWithMe.model.c.a(descriptor);
                  Method wrapMethod = com.jetbrains.codeWithMe.model.c.d(6244891736736772169L, fullKey);
                  Object wrapped;
                  try {
                    wrapped = wrapMethod.invoke(null, wrapArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  Object[] addArgs = com.jetbrains.codeWithMe.model.c.a(wrapped);
                  Method addMethod = com.jetbrains.codeWithMe.model.c.d(6255315519821409992L, fullKey);
                  try {
                    addMethod.invoke(result, addArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
              } catch (IllegalStateException ex) {
                throw a(ex);
              }
            }
            if (!flag) {
              done = 1;
              continue;
            }
            break;
          }
          try {
            if (key >= 0L && selected == null) {
              Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(9);
              Method reportMethod = com.jetbrains.codeWithMe.model.c.d(6249998191782227613L, fullKey);
              try {
                reportMethod.invoke(null, reportArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            return selected;
          } catch (IllegalStateException ex) {
            throw a(ex);
          }
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws the error for a null found where a non-null value is required.
  private static void L(int code) {
    long seed = 15256331174916L;
    boolean flag = U.v();
    String format;
    formatChosen: {
      try {
        switch (code) {
          case 1:
          case 7:
          case 8:
            break;
          default:
            format = b(607378380 - 25637, 607378380 - (char) -11198, (int) seed);
            break formatChosen;
        }
      } catch (IllegalStateException ex) {
        throw a(ex);
      }
      format = b(607378380 - 25638, 607378380 - (char) -17217, (int) seed);
    }
    int size;
    sized: {
      IllegalStateException failure;
      try {
        size = code;
        if (flag) {
          break sized;
        }
        switch (size) {
          case 1:
          case 7:
          case 8:
            size = 3;
            break sized;
          default:
            break;
        }
      } catch (IllegalStateException ex) {
        try {
          throw a(ex);
        } catch (IllegalStateException rethrown) {
          failure = rethrown;
          throw a(failure);
        }
      }
      try {
        size = 2;
        break sized;
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw a(failure);
    }
    Object[] args;
    firstDone: {
      IllegalStateException failure;
      firstForEight: {
        IllegalStateException pending;
        firstFailed: {
          firstForOneSeven: {
            IllegalStateException caught;
            firstRethrow: {
              try {
                args = new Object[size];
                if (flag) {
                  break firstDone;
                }
                switch (code) {
                  case 1:
                  case 7:
                    break firstForOneSeven;
                  case 8:
                    break firstForEight;
                  default:
                    break;
                }
              } catch (IllegalStateException ex) {
                try {
                  throw a(ex);
                } catch (IllegalStateException rethrown) {
                  caught = rethrown;
                  break firstRethrow;
                }
              }
              try {
                try {
                  args[0] = b(607378380 - 25643, -607378380 - -(char) -12744, (int) seed);
                  if (flag) {
                    break firstForOneSeven;
                  }
                  break firstDone;
                } catch (IllegalStateException ex) {
                  caught = ex;
                }
              } catch (IllegalStateException ex) {
                pending = ex;
                break firstFailed;
              }
            }
            try {
              throw a(caught);
            } catch (IllegalStateException ex) {
              pending = ex;
              break firstFailed;
            }
          }
          try {
            try {
              args[0] = b(607378380 - 25644, -607378380 - -(char) -23033, (int) seed);
              if (flag) {
                break firstForEight;
              }
              break firstDone;
            } catch (IllegalStateException ex) {
              pending = ex;
            }
          } catch (IllegalStateException ex) {
            failure = ex;
            throw a(failure);
          }
        }
        try {
          throw a(pending);
        } catch (IllegalStateException ex) {
          failure = ex;
          throw a(failure);
        }
      }
      try {
        args[0] = b(607378380 - 25641, -607378380 - -(char) -11246, (int) seed);
        break firstDone;
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw a(failure);
    }
    detailDone: {
      IllegalStateException failure;
      detailNine: {
        IllegalStateException pending;
        detailSixFailed: {
          detailSix: {
            IllegalStateException caught;
            detailFourFailed: {
              detailFour: {
                IllegalStateException held;
                detailTwoFailed: {
                  detailTwo: {
                    IllegalStateException raised;
                    detailRethrow: {
                      try {
                        switch (code) {
                          case 1:
                          case 7:
                          case 8:
                            break;
                          case 2:
                          case 3:
                            break detailTwo;
                          case 4:
                          case 5:
                            break detailFour;
                          case 6:
                            break detailSix;
                          case 9:
                            break detailNine;
                          default:
                            args[1] = b(607378380 - 25642, -607378380 - -(char) -28584,
                                (int) seed);
                            if (flag) {
                              break;
                            }
                            break detailDone;
                        }
                      } catch (IllegalStateException ex) {
                        try {
                          throw a(ex);
                        } catch (IllegalStateException rethrown) {
                          raised = rethrown;
                          break detailRethrow;
                        }
                      }
                      try {
                        try {
                          args[1] = b(607378380 - 25631, -607378380 - -(char) -17321, (int) seed);
                          if (flag) {
                            break detailTwo;
                          }
                          break detailDone;
                        } catch (IllegalStateException ex) {
                          raised = ex;
                        }
                      } catch (IllegalStateException ex) {
                        held = ex;
                        break detailTwoFailed;
                      }
                    }
                    try {
                      throw a(raised);
                    } catch (IllegalStateException ex) {
                      held = ex;
                      break detailTwoFailed;
                    }
                  }
                  try {
                    try {
                      args[1] = b(607378380 - 25632, 607378380 - (char) -30425, (int) seed);
                      if (flag) {
                        break detailFour;
                      }
                      break detailDone;
                    } catch (IllegalStateException ex) {
                      held = ex;
                    }
                  } catch (IllegalStateException ex) {
                    caught = ex;
                    break detailFourFailed;
                  }
                }
                try {
                  throw a(held);
                } catch (IllegalStateException ex) {
                  caught = ex;
                  break detailFourFailed;
                }
              }
              try {
                try {
                  args[1] = b(607378380 - 25629, -607378380 - -(char) -26859, (int) seed);
                  if (flag) {
                    break detailSix;
                  }
                  break detailDone;
                } catch (IllegalStateException ex) {
                  caught = ex;
                }
              } catch (IllegalStateException ex) {
                pending = ex;
                break detailSixFailed;
              }
            }
            try {
              throw a(caught);
            } catch (IllegalStateException ex) {
              pending = ex;
              break detailSixFailed;
            }
          }
          try {
            try {
              args[1] = b(607378380 - 25630, 607378380 - 25187, (int) seed);
              if (flag) {
                break detailNine;
              }
              break detailDone;
            } catch (IllegalStateException ex) {
              pending = ex;
            }
          } catch (IllegalStateException ex) {
            failure = ex;
            throw a(failure);
          }
        }
        try {
          throw a(pending);
        } catch (IllegalStateException ex) {
          failure = ex;
          throw a(failure);
        }
      }
      try {
        args[1] = b(607378380 - 25635, -607378380 - -(char) -20833, (int) seed);
        break detailDone;
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw a(failure);
    }
    extraDone: {
      IllegalStateException failure;
      extraEight: {
        IllegalStateException pending;
        extraFailed: {
          extraSeven: {
            IllegalStateException caught;
            extraRethrow: {
              try {
                switch (code) {
                  case 1:
                    break;
                  case 7:
                    break extraSeven;
                  case 8:
                    break extraEight;
                  default:
                    if (flag) {
                      break;
                    }
                    break extraDone;
                }
              } catch (IllegalStateException ex) {
                try {
                  throw a(ex);
                } catch (IllegalStateException rethrown) {
                  caught = rethrown;
                  break extraRethrow;
                }
              }
              try {
                try {
                  args[2] = b(607378380 - 25636, -607378380 - -(char) -21930, (int) seed);
                  if (flag) {
                    break extraSeven;
                  }
                  break extraDone;
                } catch (IllegalStateException ex) {
                  caught = ex;
                }
              } catch (IllegalStateException ex) {
                pending = ex;
                break extraFailed;
              }
            }
            try {
              throw a(caught);
            } catch (IllegalStateException ex) {
              pending = ex;
              break extraFailed;
            }
          }
          try {
            try {
              args[2] = b(607378380 - 25633, -607378380 - -25758, (int) seed);
              if (flag) {
                break extraEight;
              }
              break extraDone;
            } catch (IllegalStateException ex) {
              pending = ex;
            }
          } catch (IllegalStateException ex) {
            failure = ex;
            throw a(failure);
          }
        }
        try {
          throw a(pending);
        } catch (IllegalStateException ex) {
          failure = ex;
          throw a(failure);
        }
      }
      try {
        args[2] = b(607378380 - 25634, 607378380 - (char) -17384, (int) seed);
        break extraDone;
      } catch (IllegalStateException ex) {
        failure = ex;
      }
      throw a(failure);
    }
    RuntimeException error;
    built: {
      String message;
      try {
        message = String.format(format, args);
        switch (code) {
          case 1:
          case 7:
          case 8:
            break;
          default:
            error = new IllegalStateException(message);
            break built;
        }
      } catch (IllegalStateException ex) {
        throw a(ex);
      }
      error = new IllegalArgumentException(message);
    }
    throw error;
  }

  private static IllegalStateException a(IllegalStateException exception) {
    return exception;
  }

  // Decodes and caches one entry of the string table.
  private static String b(int slot, int mask, int seed) {
    int index = (slot ^ seed ^ 0x33a1) & 0xffff;
    if (e[index] == null) {
      char[] chars = d[index].toCharArray();
      int salt;
      switch (chars[0] & 0xff) {
        case 0:
          salt = 234;
          break;
        case 1:
          salt = 92;
          break;
        case 2:
          salt = 77;
          break;
        case 3:
          salt = 75;
          break;
        case 4:
          salt = 214;
          break;
        case 5:
          salt = 0;
          break;
        case 6:
          salt = 182;
          break;
        case 7:
          salt = 28;
          break;
        case 8:
          salt = 3;
          break;
        case 9:
          salt = 61;
          break;
        case 10:
          salt = 9;
          break;
        case 11:
          salt = 227;
          break;
        case 12:
          salt = 70;
          break;
        case 13:
          salt = 88;
          break;
        case 14:
          salt = 90;
          break;
        case 15:
          salt = 13;
          break;
        case 16:
          salt = 149;
          break;
        case 17:
          salt = 16;
          break;
        case 18:
          salt = 11;
          break;
        case 19:
          salt = 60;
          break;
        case 20:
          salt = 124;
          break;
        case 21:
          salt = 151;
          break;
        case 22:
          salt = 57;
          break;
        case 23:
          salt = 202;
          break;
        case 24:
          salt = 195;
          break;
        case 25:
          salt = 133;
          break;
        case 26:
          salt = 1;
          break;
        case 27:
          salt = 110;
          break;
        case 28:
          salt = 31;
          break;
        case 29:
          salt = 65;
          break;
        case 30:
          salt = 32;
          break;
        case 31:
          salt = 96;
          break;
        case 32:
          salt = 136;
          break;
        case 33:
          salt = 229;
          break;
        case 34:
          salt = 156;
          break;
        case 35:
          salt = 52;
          break;
        case 36:
          salt = 111;
          break;
        case 37:
          salt = 226;
          break;
        case 38:
          salt = 105;
          break;
        case 39:
          salt = 140;
          break;
        case 40:
          salt = 54;
          break;
        case 41:
          salt = 17;
          break;
        case 42:
          salt = 245;
          break;
        case 43:
          salt = 139;
          break;
        case 44:
          salt = 203;
          break;
        case 45:
          salt = 132;
          break;
        case 46:
          salt = 206;
          break;
        case 47:
          salt = 91;
          break;
        case 48:
          salt = 134;
          break;
        case 49:
          salt = 179;
          break;
        case 50:
          salt = 148;
          break;
        case 51:
          salt = 83;
          break;
        case 52:
          salt = 174;
          break;
        case 53:
          salt = 120;
          break;
        case 54:
          salt = 53;
          break;
        case 55:
          salt = 235;
          break;
        case 56:
          salt = 66;
          break;
        case 57:
          salt = 82;
          break;
        case 58:
          salt = 87;
          break;
        case 59:
          salt = 45;
          break;
        case 60:
          salt = 122;
          break;
        case 61:
          salt = 40;
          break;
        case 62:
          salt = 217;
          break;
        case 63:
          salt = 196;
          break;
        case 64:
          salt = 107;
          break;
        case 65:
          salt = 100;
          break;
        case 66:
          salt = 171;
          break;
        case 67:
          salt = 101;
          break;
        case 68:
          salt = 224;
          break;
        case 69:
          salt = 180;
          break;
        case 70:
          salt = 219;
          break;
        case 71:
          salt = 78;
          break;
        case 72:
          salt = 173;
          break;
        case 73:
          salt = 38;
          break;
        case 74:
          salt = 246;
          break;
        case 75:
          salt = 10;
          break;
        case 76:
          salt = 98;
          break;
        case 77:
          salt = 80;
          break;
        case 78:
          salt = 142;
          break;
        case 79:
          salt = 193;
          break;
        case 80:
          salt = 7;
          break;
        case 81:
          salt = 12;
          break;
        case 82:
          salt = 39;
          break;
        case 83:
          salt = 160;
          break;
        case 84:
          salt = 41;
          break;
        case 85:
          salt = 190;
          break;
        case 86:
          salt = 172;
          break;
        case 87:
          salt = 20;
          break;
        case 88:
          salt = 210;
          break;
        case 89:
          salt = 168;
          break;
        case 90:
          salt = 86;
          break;
        case 91:
          salt = 167;
          break;
        case 92:
          salt = 2;
          break;
        case 93:
          salt = 68;
          break;
        case 94:
          salt = 58;
          break;
        case 95:
          salt = 114;
          break;
        case 96:
          salt = 35;
          break;
        case 97:
          salt = 89;
          break;
        case 98:
          salt = 237;
          break;
        case 99:
          salt = 153;
          break;
        case 100:
          salt = 201;
          break;
        case 101:
          salt = 250;
          break;
        case 102:
          salt = 117;
          break;
        case 103:
          salt = 194;
          break;
        case 104:
          salt = 25;
          break;
        case 105:
          salt = 204;
          break;
        case 106:
          salt = 241;
          break;
        case 107:
          salt = 216;
          break;
        case 108:
          salt = 162;
          break;
        case 109:
          salt = 222;
          break;
        case 110:
          salt = 150;
          break;
        case 111:
          salt = 123;
          break;
        case 112:
          salt = 48;
          break;
        case 113:
          salt = 232;
          break;
        case 114:
          salt = 21;
          break;
        case 115:
          salt = 145;
          break;
        case 116:
          salt = 76;
          break;
        case 117:
          salt = 126;
          break;
        case 118:
          salt = 6;
          break;
        case 119:
          salt = 170;
          break;
        case 120:
          salt = 252;
          break;
        case 121:
          salt = 79;
          break;
        case 122:
          salt = 221;
          break;
        case 123:
          salt = 141;
          break;
        case 124:
          salt = 93;
          break;
        case 125:
          salt = 198;
          break;
        case 126:
          salt = 130;
          break;
        case 127:
          salt = 247;
          break;
        case 128:
          salt = 84;
          break;
        case 129:
          salt = 71;
          break;
        case 130:
          salt = 199;
          break;
        case 131:
          salt = 59;
          break;
        case 132:
          salt = 95;
          break;
        case 133:
          salt = 27;
          break;
        case 134:
          salt = 209;
          break;
        case 135:
          salt = 29;
          break;
        case 136:
          salt = 189;
          break;
        case 137:
          salt = 243;
          break;
        case 138:
          salt = 49;
          break;
        case 139:
          salt = 119;
          break;
        case 140:
          salt = 155;
          break;
        case 141:
          salt = 4;
          break;
        case 142:
          salt = 102;
          break;
        case 143:
          salt = 47;
          break;
        case 144:
          salt = 254;
          break;
        case 145:
          salt = 81;
          break;
        case 146:
          salt = 228;
          break;
        case 147:
          salt = 5;
          break;
        case 148:
          salt = 51;
          break;
        case 149:
          salt = 164;
          break;
        case 150:
          salt = 143;
          break;
        case 151:
          salt = 187;
          break;
        case 152:
          salt = 225;
          break;
        case 153:
          salt = 218;
          break;
        case 154:
          salt = 181;
          break;
        case 155:
          salt = 127;
          break;
        case 156:
          salt = 178;
          break;
        case 157:
          salt = 135;
          break;
        case 158:
          salt = 131;
          break;
        case 159:
          salt = 212;
          break;
        case 160:
          salt = 253;
          break;
        case 161:
          salt = 163;
          break;
        case 162:
          salt = 72;
          break;
        case 163:
          salt = 165;
          break;
        case 164:
          salt = 69;
          break;
        case 165:
          salt = 184;
          break;
        case 166:
          salt = 97;
          break;
        case 167:
          salt = 37;
          break;
        case 168:
          salt = 50;
          break;
        case 169:
          salt = 158;
          break;
        case 170:
          salt = 186;
          break;
        case 171:
          salt = 213;
          break;
        case 172:
          salt = 147;
          break;
        case 173:
          salt = 166;
          break;
        case 174:
          salt = 205;
          break;
        case 175:
          salt = 220;
          break;
        case 176:
          salt = 152;
          break;
        case 177:
          salt = 104;
          break;
        case 178:
          salt = 36;
          break;
        case 179:
          salt = 125;
          break;
        case 180:
          salt = 19;
          break;
        case 181:
          salt = 33;
          break;
        case 182:
          salt = 128;
          break;
        case 183:
          salt = 64;
          break;
        case 184:
          salt = 23;
          break;
        case 185:
          salt = 26;
          break;
        case 186:
          salt = 15;
          break;
        case 187:
          salt = 113;
          break;
        case 188:
          salt = 43;
          break;
        case 189:
          salt = 103;
          break;
        case 190:
          salt = 236;
          break;
        case 191:
          salt = 118;
          break;
        case 192:
          salt = 137;
          break;
        case 193:
          salt = 42;
          break;
        case 194:
          salt = 159;
          break;
        case 195:
          salt = 106;
          break;
        case 196:
          salt = 8;
          break;
        case 197:
          salt = 138;
          break;
        case 198:
          salt = 67;
          break;
        case 199:
          salt = 112;
          break;
        case 200:
          salt = 192;
          break;
        case 201:
          salt = 207;
          break;
        case 202:
          salt = 157;
          break;
        case 203:
          salt = 249;
          break;
        case 204:
          salt = 244;
          break;
        case 205:
          salt = 18;
          break;
        case 206:
          salt = 62;
          break;
        case 207:
          salt = 183;
          break;
        case 208:
          salt = 99;
          break;
        case 209:
          salt = 121;
          break;
        case 210:
          salt = 248;
          break;
        case 211:
          salt = 46;
          break;
        case 212:
          salt = 242;
          break;
        case 213:
          salt = 175;
          break;
        case 214:
          salt = 188;
          break;
        case 215:
          salt = 251;
          break;
        case 216:
          salt = 30;
          break;
        case 217:
          salt = 14;
          break;
        case 218:
          salt = 116;
          break;
        case 219:
          salt = 74;
          break;
        case 220:
          salt = 191;
          break;
        case 221:
          salt = 161;
          break;
        case 222:
          salt = 129;
          break;
        case 223:
          salt = 169;
          break;
        case 224:
          salt = 34;
          break;
        case 225:
          salt = 85;
          break;
        case 226:
          salt = 146;
          break;
        case 227:
          salt = 24;
          break;
        case 228:
          salt = 63;
          break;
        case 229:
          salt = 108;
          break;
        case 230:
          salt = 208;
          break;
        case 231:
          salt = 200;
          break;
        case 232:
          salt = 197;
          break;
        case 233:
          salt = 176;
          break;
        case 234:
          salt = 154;
          break;
        case 235:
          salt = 56;
          break;
        case 236:
          salt = 94;
          break;
        case 237:
          salt = 55;
          break;
        case 238:
          salt = 185;
          break;
        case 239:
          salt = 44;
          break;
        case 240:
          salt = 144;
          break;
        case 241:
          salt = 238;
          break;
        case 242:
          salt = 73;
          break;
        case 243:
          salt = 211;
          break;
        case 244:
          salt = 230;
          break;
        case 245:
          salt = 233;
          break;
        case 246:
          salt = 231;
          break;
        case 247:
          salt = 223;
          break;
        case 248:
          salt = 109;
          break;
        case 249:
          salt = 215;
          break;
        case 250:
          salt = 115;
          break;
        case 251:
          salt = 22;
          break;
        case 252:
          salt = 240;
          break;
        case 253:
          salt = 255;
          break;
        case 254:
          salt = 239;
          break;
        default:
          salt = 177;
          break;
      }
      int base = salt;
      int mixed;
      int evenKey = ((mixed = mask ^ seed) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      e[index] = new String(chars).intern();
    }
    return e[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
