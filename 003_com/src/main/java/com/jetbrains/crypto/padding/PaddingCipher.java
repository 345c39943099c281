package com.jetbrains.crypto.padding;

import com.intellij.ide.session.ClientSession;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.crypto.protocol.transport.channel.cipher.BlockTransform;
import com.jetbrains.crypto.protocol.transport.channel.cipher.CipherContext;
import com.jetbrains.crypto.protocol.transport.channel.cipher.CipherException;
import com.jetbrains.crypto.protocol.transport.channel.cipher.session.CipherSession;
import com.jetbrains.crypto.protocol.transport.channel.cipher.session.SessionCipher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;

/**
 * Wraps an asymmetric block transform with type 1 (0xFF filled) and type 2 (random filled) block padding.
 * Fields and methods are reached through keyed lookups in {@link ReflectionHelper}.
 */
public class PaddingCipher implements BlockTransform {
  private SecureRandom random;
  private BlockTransform delegate;
  private boolean encrypting;
  private boolean privateKey;
  private boolean strictLength;
  private int expectedLength;
  private byte[] fallback;
  private byte[] blockBuffer;
  private static ClientSession[] markers;
  private static final String[] stringTable;
  private static final String[] stringCache;

  static {
    String[] strings = new String[7];
    int count = 0;
    setMarkers(null);
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '<';
    int position = -1;
    decode:
    while (true) {
      int seed = 100;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int mix = seed;
        boolean check = charCount > 1;
        while (true) {
          if (check) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              switch (currentStage) {
                case 0:
                  strings[count++] = value;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    break;
                  }
                  stringTable = strings;
                  stringCache = new String[7];
                  break decode;
                default:
                  strings[count++] = value;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue decode;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u000f';
                  position = -1;
                  break;
              }
              seed = 114;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            check = false;
            continue;
          }
          int salt;
          switch (index % 7) {
            case 0:
              salt = 96;
              break;
            case 1:
              salt = 20;
              break;
            case 2:
              salt = 14;
              break;
            case 3:
              salt = 76;
              break;
            case 4:
              salt = 105;
              break;
            case 5:
              salt = 94;
              break;
            default:
              salt = 56;
              break;
          }
          chars[index] = (char) (chars[index] ^ (mix ^ salt));
          index++;
          check = true;
        }
      }
    }
  }

  public PaddingCipher(long key, BlockTransform base) {
    try {
      long strictKey = key ^ 0x38b07df197c3L;
      ReflectionHelper.field(-4777922155138360685L, key).setInt(this, -1);
      ReflectionHelper.field(-4777892296609791809L, key).set(this, null);
      ReflectionHelper.field(-4777687821184768395L, key).set(this, base);
      Object[] strictArgs = ReflectionHelper.args(strictKey);
      Method strictMethod = ReflectionHelper.method(-4776807362518681559L, key);
      boolean strict;
      try {
        strict = (Boolean) strictMethod.invoke(this, strictArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(-4777767997896629506L, key).setBoolean(this, strict);
      if (key >= 0L && ClientSession.getActive() == null) {
        setMarkers(new ClientSession[4]);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private boolean strictLengthCheck(long key) {
    try {
      long lookupKey = key ^ 0x4fa694b88e05L;
      ClientSession[] markers = getMarkers();
      Object[] firstArgs = ReflectionHelper.args(lookupKey,
          decodeString(-1786353030 - -(char) -27782, 1786353030 - 19972, (int) key), true);
      Method firstLookup = ReflectionHelper.method(3059796958233257998L, key);
      boolean value;
      try {
        value = (Boolean) firstLookup.invoke(null, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && markers == null) {
        if (value) {
          return false;
        }
        Object[] secondArgs = ReflectionHelper.args(lookupKey,
            decodeString(-1786353030 - -(char) -27781, 1786353030 - 21979, (int) key), false);
        Method secondLookup = ReflectionHelper.method(3059796958233257998L, key);
        try {
          value = (Boolean) secondLookup.invoke(null, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (markers == null) {
        value = !value;
      }
      return value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void setup(long key, boolean encrypting, char salt, CipherContext params) {
    try {
      long mixedKey = key << 16 | (long) salt << 48 >>> 48;
      long randomKey = mixedKey ^ 0x113b8170b01L;
      long keyPartMix = mixedKey ^ 0x647aef075d40L;
      long keyPartKey = keyPartMix >>> 16;
      int keyPartSalt = (int) (keyPartMix << 48 >>> 48);
      long privateCheckKey = mixedKey ^ 0x69dd34defe9bL;
      long newRandomKey = mixedKey ^ 0x71e75492c240L;
      long initMix = mixedKey ^ 0L;
      long initKey = initMix >>> 16;
      int initSalt = (int) (initMix << 48 >>> 48);
      long sizeMix = mixedKey ^ 0x3c508df30453L;
      long sizeKey = sizeMix >>> 16;
      int sizeSalt = (int) (sizeMix << 48 >>> 48);
      ClientSession[] markers = getMarkers();
      CipherSession keyParams;
      boolean initialize = true;
      if (markers == null && params instanceof SessionCipher) {
        SessionCipher withRandom = (SessionCipher) params;
        Object[] randomArgs = ReflectionHelper.args(randomKey);
        Method randomMethod = ReflectionHelper.method(-867759333790706288L, mixedKey);
        Object suppliedRandom;
        try {
          suppliedRandom = randomMethod.invoke(withRandom, randomArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ReflectionHelper.field(-868847875878730014L, mixedKey).set(this, suppliedRandom);
        Object[] keyArgs = ReflectionHelper.args(keyPartKey, (char) keyPartSalt);
        Method keyMethod = ReflectionHelper.method(-867536266896097880L, mixedKey);
        Object keyValue;
        try {
          keyValue = keyMethod.invoke(withRandom, keyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        keyParams = (CipherSession) keyValue;
        initialize = key > 0L;
      } else {
        keyParams = (CipherSession) params;
        Object[] privateArgs = ReflectionHelper.args(privateCheckKey);
        Method privateMethod = ReflectionHelper.method(-867624299194937206L, mixedKey);
        boolean isPrivate;
        try {
          isPrivate = ((Boolean) privateMethod.invoke(keyParams, privateArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (markers != null) {
          if (!isPrivate) {
            return;
          }
          if ((SecureRandom) ReflectionHelper.field(-868847875878730014L, mixedKey).get(this) == null) {
            throw new IllegalArgumentException(decodeString(1271903280 + 28742, -1271903280 + -(char) -30830,
                (int) mixedKey));
          }
          return;
        }
        if (!isPrivate && encrypting) {
          Object[] newRandomArgs = ReflectionHelper.args(newRandomKey);
          Method newRandomMethod = ReflectionHelper.method(-867670695894924529L, mixedKey);
          Object createdRandom;
          try {
            createdRandom = newRandomMethod.invoke(null, newRandomArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ReflectionHelper.field(-868847875878730014L, mixedKey).set(this, createdRandom);
        }
      }
      if (initialize) {
        Object engine = ReflectionHelper.field(-868826345361823690L, mixedKey).get(this);
        Object[] initArgs = ReflectionHelper.args(initKey, encrypting, (char) initSalt, params);
        Method initMethod = ReflectionHelper.method(-865960362857813504L, mixedKey);
        try {
          initMethod.invoke(engine, initArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] privateArgs = ReflectionHelper.args(privateCheckKey);
      Method privateMethod = ReflectionHelper.method(-867624299194937206L, mixedKey);
      boolean isPrivateKey;
      try {
        isPrivateKey = (Boolean) privateMethod.invoke(keyParams, privateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(-868651085031968851L, mixedKey).setBoolean(this, isPrivateKey);
      ReflectionHelper.field(-867373496196662364L, mixedKey).setBoolean(this, encrypting);
      Object engine = ReflectionHelper.field(-868826345361823690L, mixedKey).get(this);
      Object[] sizeArgs = ReflectionHelper.args(sizeKey, (char) sizeSalt);
      Method sizeMethod = ReflectionHelper.method(-868266830307836685L, mixedKey);
      int blockSize;
      try {
        blockSize = (Integer) sizeMethod.invoke(engine, sizeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      byte[] buffer = new byte[blockSize];
      ReflectionHelper.field(-868337814594355777L, mixedKey).set(this, buffer);
      int expected = ReflectionHelper.field(-868605205549869872L, mixedKey).getInt(this);
      if (expected <= 0) {
        return;
      }
      if ((byte[]) ReflectionHelper.field(-868361904281039108L, mixedKey).get(this) != null) {
        return;
      }
      // A fixed result length without a preset fallback needs a random source
      if ((SecureRandom) ReflectionHelper.field(-868847875878730014L, mixedKey).get(this) == null) {
        throw new IllegalArgumentException(decodeString(1271903280 + 28742, -1271903280 + -(char) -30830,
            (int) mixedKey));
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public int available(long key) {
    try {
      long sizeKey = key ^ 0L;
      ClientSession[] markers = getMarkers();
      Object engine = ReflectionHelper.field(-2757775452950035843L, key).get(this);
      Object[] sizeArgs = ReflectionHelper.args(sizeKey);
      Method sizeMethod = ReflectionHelper.method(-2757700118765537424L, key);
      int size;
      try {
        size = (Integer) sizeMethod.invoke(engine, sizeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int reduce = ReflectionHelper.field(-2756943242276515345L, key).getBoolean(this) ? 1 : 0;
      if (markers != null) {
        return reduce;
      }
      if (reduce == 0) {
        return size;
      }
      return size - 10;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public int offset(long key, char salt) {
    try {
      long mixedKey = key << 16 | (long) salt << 48 >>> 48;
      long sizeMix = mixedKey ^ 0L;
      long sizeKey = sizeMix >>> 16;
      int sizeSalt = (int) (sizeMix << 48 >>> 48);
      ClientSession[] markers = getMarkers();
      Object engine = ReflectionHelper.field(-602792568576136091L, mixedKey).get(this);
      Object[] sizeArgs = ReflectionHelper.args(sizeKey, (char) sizeSalt);
      Method sizeMethod = ReflectionHelper.method(-603350702797080416L, mixedKey);
      int size;
      try {
        size = (Integer) sizeMethod.invoke(engine, sizeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int full = ReflectionHelper.field(-601999976022081545L, mixedKey).getBoolean(this) ? 1 : 0;
      if (markers != null) {
        return full;
      }
      if (full == 0) {
        return size - 10;
      }
      return size;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public byte[] transform(byte[] input, long key, int offset, int length) throws CipherException {
    try {
      long padKey = key ^ 0x3eb37f2235e5L;
      long decodeKey = key ^ 0x7a15132be59eL;
      ClientSession[] markers = getMarkers();
      if (markers == null && ReflectionHelper.field(7394174046275923663L, key).getBoolean(this)) {
        Object[] padArgs = ReflectionHelper.args(input, padKey, offset, length);
        Method padMethod = ReflectionHelper.method(7394225497063431091L, key);
        try {
          return (byte[]) padMethod.invoke(this, padArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] decodeArgs = ReflectionHelper.args(decodeKey, input, offset, length);
      Method decodeMethod = ReflectionHelper.method(7393857136132175592L, key);
      try {
        return (byte[]) decodeMethod.invoke(this, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private byte[] pad(byte[] input, long key, int offset, int length) throws CipherException {
    try {
      long sizeKey = key ^ 0x21766a38ac5L;
      long engineSizeKey = key ^ 0x21766a38ac5L;
      long processKey = key ^ 0x3eb37f2235e5L;
      ClientSession[] markers = getMarkers();
      int blockLength = length;
      if (markers == null) {
        Object[] sizeArgs = ReflectionHelper.args(sizeKey);
        Method sizeMethod = ReflectionHelper.method(6015771723994103087L, key);
        int maxLength;
        try {
          maxLength = (Integer) sizeMethod.invoke(this, sizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (blockLength > maxLength) {
          throw new IllegalArgumentException(decodeString(-656791770 + -(char) -24019, 656791770 + (char) -27262,
              (int) key));
        }
        Object engine = ReflectionHelper.field(6016646105377048760L, key).get(this);
        Object[] engineSizeArgs = ReflectionHelper.args(engineSizeKey);
        Method engineSizeMethod = ReflectionHelper.method(6016717074729991605L, key);
        try {
          blockLength = (Integer) engineSizeMethod.invoke(engine, engineSizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      byte[] block = new byte[blockLength];
      int padEnd = block.length - length - 1;
      boolean isPrivate = ReflectionHelper.field(6016750533071654691L, key).getBoolean(this);
      int index;
      int state;
      if (markers != null) {
        index = isPrivate ? 1 : 0;
        state = 0;
      } else if (isPrivate) {
        // Type 1: 0xFF filler
        block[0] = 1;
        index = 1;
        while (index != padEnd) {
          block[index] = -1;
          index++;
          if (key <= 0L) {
            return null;
          }
        }
        state = key >= 0L ? 1 : 2;
      } else {
        // Type 2: random filler, zero bytes replaced below
        Object randomSource = ReflectionHelper.field(6016562529192175212L, key).get(this);
        Object[] randomArgs = ReflectionHelper.args(block);
        Method nextBytes = ReflectionHelper.method(6001500786337946550L, key);
        try {
          nextBytes.invoke(randomSource, randomArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        block[0] = 2;
        index = 1;
        state = 0;
      }
      byte[] source = null;
      int sourceOffset = 0;
      fill:
      while (true) {
        boolean scanning;
        switch (state) {
          case 0:
            if (index == padEnd) {
              state = 1;
              continue fill;
            }
            scanning = false;
            break;
          case 1:
            block[padEnd] = 0;
            state = 2;
            continue fill;
          default:
            source = input;
            if (key >= 0L) {
              sourceOffset = offset;
              break fill;
            }
            scanning = true;
            break;
        }
        while (true) {
          if (!scanning) {
            source = block;
            scanning = true;
          }
          sourceOffset = index;
          if (markers != null) {
            break fill;
          }
          if (source[index] != 0) {
            index++;
            state = 0;
            continue fill;
          }
          block[index] = (byte) ((SecureRandom) ReflectionHelper.field(6016562529192175212L, key)
              .get(this)).nextInt();
          if (key <= 0L) {
            state = 0;
            continue fill;
          }
          scanning = false;
        }
      }
      Object[] copyArgs = ReflectionHelper.args(source, sourceOffset, block, block.length - length, length);
      Method copy = ReflectionHelper.method(6016397955965723414L, key);
      try {
        copy.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object engine = ReflectionHelper.field(6016646105377048760L, key).get(this);
      Object[] processArgs = ReflectionHelper.args(block, processKey, 0, block.length);
      Method process = ReflectionHelper.method(6013856347439588540L, key);
      Object result;
      try {
        result = process.invoke(engine, processArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (byte[]) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Constant-time check of a type 1 block; negative result marks a bad block
  private static int checkType1Block(long key, byte[] block) {
    int foundZero = 0;
    int zeroIndex = 0;
    int bad = -(block[0] & 0xff ^ 1);
    ClientSession[] markers = getMarkers();
    int index = 1;
    while (true) {
      if (index >= block.length) {
        bad |= zeroIndex - 9;
        index = block.length - 1 - zeroIndex;
        break;
      }
      int value = block[index] & 0xff;
      int isZero = (value ^ 0) - 1 >> 31;
      int isFilled = (value ^ 0xff) - 1 >> 31;
      zeroIndex ^= index & ~foundZero & isZero;
      foundZero |= isZero;
      int result = bad | ~(foundZero | isFilled);
      if (key < 0L) {
        return result;
      }
      bad = result;
      index++;
      if (markers != null) {
        break;
      }
    }
    return index | bad >> 31;
  }

  // Constant-time check of a type 2 block; negative result marks a bad block
  private static int checkType2Block(long key, byte[] block) {
    int foundZero = 0;
    int zeroIndex = 0;
    ClientSession[] markers = getMarkers();
    int bad = -(block[0] & 0xff ^ 2);
    int index = 1;
    while (true) {
      if (index >= block.length) {
        bad |= zeroIndex - 9;
        index = block.length - 1 - zeroIndex;
        break;
      }
      int isZero = (block[index] & 0xff ^ 0) - 1 >> 31;
      zeroIndex ^= index & ~foundZero & isZero;
      int result = foundZero | isZero;
      if (key <= 0L) {
        return result;
      }
      foundZero = result;
      index++;
      if (markers != null) {
        break;
      }
    }
    return index | bad >> 31;
  }

  // All-ones mask when a type 2 block with a payload of the given length is malformed
  private static int computeMask(byte[] block, long key, int length) {
    int bad = -(block[0] & 0xff ^ 2);
    ClientSession[] markers = getMarkers();
    int separator = block.length - 1 - length;
    int mask = bad | separator - 9;
    int index = 1;
    while (true) {
      if (index >= separator) {
        mask |= -(block[separator] & 0xff);
        break;
      }
      int result = mask | (block[index] & 0xff) - 1;
      if (key < 0L) {
        return result;
      }
      mask = result;
      index++;
      if (markers != null) {
        break;
      }
    }
    return mask >> 31;
  }

  private byte[] unpad(byte[] input, long key, int offset, int length) throws CipherException {
    try {
      long sizeMix = key ^ 0xc1e451024cfL;
      long sizeKey = sizeMix >>> 16;
      int sizeSalt = (int) (sizeMix << 48 >>> 48);
      long processKey = key ^ 0x2a3624c8b5f7L;
      long maskKey = key ^ 0x17e313a5909bL;
      ClientSession[] markers = getMarkers();
      int expected = ReflectionHelper.field(-3211666601207509199L, key).getBoolean(this) ? 1 : 0;
      if (markers == null) {
        if (expected == 0) {
          throw new CipherException(decodeString(-2093843250 - -(char) -30690, -2093843250 - -(char) -20078,
              (int) key));
        }
        expected = ReflectionHelper.field(-3211585073740106676L, key).getInt(this);
      }
      Object replacement = (byte[]) ReflectionHelper.field(-3211412622004195744L, key).get(this);
      generate:
      {
        Object target = (byte[]) ReflectionHelper.field(-3211412622004195744L, key).get(this);
        Object[] targetArgs = markers;
        if (key > 0L) {
          if (markers == null) {
            if (target != null) {
              break generate;
            }
            target = new byte[expected];
          }
          replacement = target;
          target = ReflectionHelper.field(-3211898610769303938L, key).get(this);
          targetArgs = ReflectionHelper.args(replacement);
        }
        Method fillMethod = ReflectionHelper.method(-3216826121378325596L, key);
        try {
          fillMethod.invoke(target, targetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int mask = 0;
      Object engine = ReflectionHelper.field(-3211771029179987798L, key).get(this);
      Object[] sizeArgs = ReflectionHelper.args(sizeKey, (char) sizeSalt);
      Method sizeMethod = ReflectionHelper.method(-3211212057439626129L, key);
      int outputSize;
      try {
        outputSize = (Integer) sizeMethod.invoke(engine, sizeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object processEngine = ReflectionHelper.field(-3211771029179987798L, key).get(this);
      Object[] processArgs = ReflectionHelper.args(input, processKey, offset, length);
      Method process = ReflectionHelper.method(-3213433811090545490L, key);
      byte[] output;
      try {
        output = (byte[]) process.invoke(processEngine, processArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      byte[] block = output;
      int start;
      if (markers != null) {
        start = output.length - outputSize;
      } else {
        if (output.length != outputSize) {
          if (key <= 0L) {
            block = (byte[]) (Object) this;
          } else if (ReflectionHelper.field(-3211431397266813919L, key).getBoolean(this)
              || output.length < outputSize) {
            block = (byte[]) ReflectionHelper.field(-3211283046016525021L, key).get(this);
          }
        }
        Object[] maskArgs = ReflectionHelper.args(block, maskKey, expected);
        Method maskMethod = ReflectionHelper.method(-3211074138024650837L, key);
        int blockMask;
        try {
          blockMask = (Integer) maskMethod.invoke(null, maskArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        mask = mask | blockMask;
        start = block.length - expected;
      }
      // Pick the decoded tail or the replacement bytes without branching on the mask
      byte[] result = new byte[expected];
      int position = 0;
      while (position < expected) {
        if (key <= 0L) {
          return result;
        }
        result[position] = (byte) (block[start + position] & ~mask | ((byte[]) replacement)[position] & mask);
        position++;
        if (markers != null) {
          return result;
        }
      }
      Object[] clearArgs = ReflectionHelper.args(output, (byte) 0);
      Method clear = ReflectionHelper.method(-3211146694474050805L, key);
      try {
        clear.invoke(null, clearArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clearBufferArgs = ReflectionHelper.args(
          (byte[]) ReflectionHelper.field(-3211283046016525021L, key).get(this), 0,
          Math.max(0, ((byte[]) ReflectionHelper.field(-3211283046016525021L, key).get(this)).length
              - output.length), (byte) 0);
      Method clearBuffer = ReflectionHelper.method(-3213235239631386613L, key);
      try {
        clearBuffer.invoke(null, clearBufferArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private byte[] decode(long key, byte[] input, int offset, int length) throws CipherException {
    try {
      long unpadKey = key ^ 0x502337e35069L;
      long sizeMix = key ^ 0x5c3d72f374a6L;
      long sizeKey = sizeMix >>> 16;
      int sizeSalt = (int) (sizeMix << 48 >>> 48);
      long processKey = key ^ 0x7a15132be59eL;
      long type1Key = key ^ 0x4252d4f67737L;
      long type2Key = key ^ 0x2d136b87a2acL;
      ClientSession[] markers = getMarkers();
      int size = ReflectionHelper.field(-9005917098590265512L, key).getBoolean(this) ? 1 : 0;
      lookup:
      {
        if (markers != null) {
          break lookup;
        }
        if (size != 0) {
          size = ReflectionHelper.field(-9005096683194457051L, key).getInt(this);
          if (key <= 0L) {
            break lookup;
          }
          if (size != -1) {
            Object[] unpadArgs = ReflectionHelper.args(input, unpadKey, offset, length);
            Method unpadMethod = ReflectionHelper.method(-9006780612250341352L, key);
            try {
              return (byte[]) unpadMethod.invoke(this, unpadArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        Object engine = ReflectionHelper.field(-9006021234496546621L, key).get(this);
        Object[] sizeArgs = ReflectionHelper.args(sizeKey, (char) sizeSalt);
        Method sizeMethod = ReflectionHelper.method(-9005462546223772666L, key);
        try {
          size = (Integer) sizeMethod.invoke(engine, sizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int outputSize = size;
      Object engine = ReflectionHelper.field(-9006021234496546621L, key).get(this);
      Object[] processArgs = ReflectionHelper.args(input, processKey, offset, length);
      Method process = ReflectionHelper.method(-9003039963929594681L, key);
      byte[] output;
      try {
        output = (byte[]) process.invoke(engine, processArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int strict = ReflectionHelper.field(-9004978191617270712L, key).getBoolean(this) ? 1 : 0;
      int sizeMismatch = output.length;
      if (markers == null) {
        sizeMismatch = sizeMismatch != outputSize ? 1 : 0;
      }
      int badLength = strict & sizeMismatch;
      byte[] block = output;
      int check = output.length;
      if (key >= 0L && markers == null) {
        if (check < outputSize) {
          block = (byte[]) ReflectionHelper.field(-9005392524016087734L, key).get(this);
        }
        check = ReflectionHelper.field(-9005917098590265512L, key).getBoolean(this) ? 1 : 0;
      }
      if (markers == null) {
        if (check == 0) {
          Object[] type1Args = ReflectionHelper.args(type1Key, block);
          Method type1Check = ReflectionHelper.method(-9006756901092044360L, key);
          try {
            check = (Integer) type1Check.invoke(null, type1Args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object[] type2Args = ReflectionHelper.args(type2Key, block);
          Method type2Check = ReflectionHelper.method(-9006672423770146244L, key);
          try {
            check = (Integer) type2Check.invoke(null, type2Args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      int paddingIndex = check;
      byte[] result;
      try {
        int resultLength = paddingIndex;
        if (key > 0L && markers == null) {
          if (resultLength < 0) {
            throw new CipherException(decodeString(-1261417680 - -2388, 1261417680 + 15443, (int) key));
          }
          resultLength = badLength;
        }
        if (markers == null) {
          if (resultLength != 0) {
            throw new CipherException(decodeString(-1261417680 - -2391, 1261417680 + 15560, (int) key));
          }
          resultLength = paddingIndex;
        }
        byte[] stripped = new byte[resultLength];
        Object[] copyArgs = ReflectionHelper.args(block, block.length - paddingIndex, stripped, 0, paddingIndex);
        Method copy = ReflectionHelper.method(-9005564594538613907L, key);
        try {
          copy.invoke(null, copyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        result = stripped;
      } finally {
        Object[] clearArgs = ReflectionHelper.args(output, (byte) 0);
        Method clear = ReflectionHelper.method(-9005256162314615966L, key);
        try {
          clear.invoke(null, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] clearBufferArgs = ReflectionHelper.args(
            (byte[]) ReflectionHelper.field(-9005392524016087734L, key).get(this), 0,
            Math.max(0, ((byte[]) ReflectionHelper.field(-9005392524016087734L, key).get(this)).length
                - output.length), (byte) 0);
        Method clearBuffer = ReflectionHelper.method(-9006887329421174686L, key);
        try {
          clearBuffer.invoke(null, clearBufferArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void setMarkers(ClientSession[] value) {
    markers = value;
  }

  public static ClientSession[] getMarkers() {
    return markers;
  }

  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffd3fc) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 1; break;
        case 1: shift = 36; break;
        case 2: shift = 89; break;
        case 3: shift = 136; break;
        case 4: shift = 23; break;
        case 5: shift = 150; break;
        case 6: shift = 107; break;
        case 7: shift = 215; break;
        case 8: shift = 46; break;
        case 9: shift = 250; break;
        case 10: shift = 112; break;
        case 11: shift = 61; break;
        case 12: shift = 105; break;
        case 13: shift = 101; break;
        case 14: shift = 80; break;
        case 15: shift = 239; break;
        case 16: shift = 100; break;
        case 17: shift = 207; break;
        case 18: shift = 139; break;
        case 19: shift = 188; break;
        case 20: shift = 43; break;
        case 21: shift = 83; break;
        case 22: shift = 9; break;
        case 23: shift = 246; break;
        case 24: shift = 87; break;
        case 25: shift = 109; break;
        case 26: shift = 7; break;
        case 27: shift = 221; break;
        case 28: shift = 41; break;
        case 29: shift = 223; break;
        case 30: shift = 194; break;
        case 31: shift = 126; break;
        case 32: shift = 17; break;
        case 33: shift = 48; break;
        case 34: shift = 135; break;
        case 35: shift = 181; break;
        case 36: shift = 163; break;
        case 37: shift = 77; break;
        case 38: shift = 116; break;
        case 39: shift = 158; break;
        case 40: shift = 205; break;
        case 41: shift = 143; break;
        case 42: shift = 254; break;
        case 43: shift = 32; break;
        case 44: shift = 186; break;
        case 45: shift = 104; break;
        case 46: shift = 51; break;
        case 47: shift = 227; break;
        case 48: shift = 44; break;
        case 49: shift = 219; break;
        case 50: shift = 52; break;
        case 51: shift = 58; break;
        case 52: shift = 153; break;
        case 53: shift = 233; break;
        case 54: shift = 70; break;
        case 55: shift = 212; break;
        case 56: shift = 234; break;
        case 57: shift = 173; break;
        case 58: shift = 217; break;
        case 59: shift = 127; break;
        case 60: shift = 130; break;
        case 61: shift = 93; break;
        case 62: shift = 35; break;
        case 63: shift = 178; break;
        case 64: shift = 225; break;
        case 65: shift = 179; break;
        case 66: shift = 79; break;
        case 67: shift = 209; break;
        case 68: shift = 249; break;
        case 69: shift = 164; break;
        case 70: shift = 236; break;
        case 71: shift = 177; break;
        case 72: shift = 72; break;
        case 73: shift = 64; break;
        case 74: shift = 206; break;
        case 75: shift = 119; break;
        case 76: shift = 91; break;
        case 77: shift = 240; break;
        case 78: shift = 28; break;
        case 79: shift = 39; break;
        case 80: shift = 5; break;
        case 81: shift = 146; break;
        case 82: shift = 16; break;
        case 83: shift = 66; break;
        case 84: shift = 99; break;
        case 85: shift = 169; break;
        case 86: shift = 229; break;
        case 87: shift = 62; break;
        case 88: shift = 15; break;
        case 89: shift = 228; break;
        case 90: shift = 10; break;
        case 91: shift = 253; break;
        case 92: shift = 24; break;
        case 93: shift = 166; break;
        case 94: shift = 187; break;
        case 95: shift = 167; break;
        case 96: shift = 30; break;
        case 97: shift = 69; break;
        case 98: shift = 154; break;
        case 99: shift = 235; break;
        case 100: shift = 31; break;
        case 101: shift = 202; break;
        case 102: shift = 192; break;
        case 103: shift = 111; break;
        case 104: shift = 67; break;
        case 105: shift = 14; break;
        case 106: shift = 42; break;
        case 107: shift = 133; break;
        case 108: shift = 175; break;
        case 109: shift = 199; break;
        case 110: shift = 8; break;
        case 111: shift = 151; break;
        case 112: shift = 198; break;
        case 113: shift = 98; break;
        case 114: shift = 110; break;
        case 115: shift = 96; break;
        case 116: shift = 180; break;
        case 117: shift = 53; break;
        case 118: shift = 244; break;
        case 119: shift = 226; break;
        case 120: shift = 0; break;
        case 121: shift = 122; break;
        case 122: shift = 165; break;
        case 123: shift = 159; break;
        case 124: shift = 117; break;
        case 125: shift = 168; break;
        case 126: shift = 203; break;
        case 127: shift = 224; break;
        case 128: shift = 171; break;
        case 129: shift = 247; break;
        case 130: shift = 200; break;
        case 131: shift = 144; break;
        case 132: shift = 201; break;
        case 133: shift = 88; break;
        case 134: shift = 19; break;
        case 135: shift = 106; break;
        case 136: shift = 90; break;
        case 137: shift = 26; break;
        case 138: shift = 176; break;
        case 139: shift = 210; break;
        case 140: shift = 29; break;
        case 141: shift = 190; break;
        case 142: shift = 86; break;
        case 143: shift = 213; break;
        case 144: shift = 138; break;
        case 145: shift = 189; break;
        case 146: shift = 161; break;
        case 147: shift = 134; break;
        case 148: shift = 242; break;
        case 149: shift = 4; break;
        case 150: shift = 142; break;
        case 151: shift = 40; break;
        case 152: shift = 84; break;
        case 153: shift = 6; break;
        case 154: shift = 68; break;
        case 155: shift = 145; break;
        case 156: shift = 115; break;
        case 157: shift = 76; break;
        case 158: shift = 20; break;
        case 159: shift = 21; break;
        case 160: shift = 33; break;
        case 161: shift = 137; break;
        case 162: shift = 131; break;
        case 163: shift = 34; break;
        case 164: shift = 191; break;
        case 165: shift = 118; break;
        case 166: shift = 216; break;
        case 167: shift = 121; break;
        case 168: shift = 37; break;
        case 169: shift = 59; break;
        case 170: shift = 214; break;
        case 171: shift = 63; break;
        case 172: shift = 2; break;
        case 173: shift = 18; break;
        case 174: shift = 140; break;
        case 175: shift = 125; break;
        case 176: shift = 82; break;
        case 177: shift = 56; break;
        case 178: shift = 218; break;
        case 179: shift = 27; break;
        case 180: shift = 231; break;
        case 181: shift = 211; break;
        case 182: shift = 73; break;
        case 183: shift = 120; break;
        case 184: shift = 243; break;
        case 185: shift = 132; break;
        case 186: shift = 222; break;
        case 187: shift = 155; break;
        case 188: shift = 128; break;
        case 189: shift = 182; break;
        case 190: shift = 49; break;
        case 191: shift = 102; break;
        case 192: shift = 124; break;
        case 193: shift = 55; break;
        case 194: shift = 22; break;
        case 195: shift = 123; break;
        case 196: shift = 78; break;
        case 197: shift = 85; break;
        case 198: shift = 237; break;
        case 199: shift = 25; break;
        case 200: shift = 13; break;
        case 201: shift = 94; break;
        case 202: shift = 245; break;
        case 203: shift = 113; break;
        case 204: shift = 149; break;
        case 205: shift = 185; break;
        case 206: shift = 172; break;
        case 207: shift = 74; break;
        case 208: shift = 60; break;
        case 209: shift = 11; break;
        case 210: shift = 57; break;
        case 211: shift = 103; break;
        case 212: shift = 65; break;
        case 213: shift = 238; break;
        case 214: shift = 3; break;
        case 215: shift = 47; break;
        case 216: shift = 147; break;
        case 217: shift = 152; break;
        case 218: shift = 71; break;
        case 219: shift = 196; break;
        case 220: shift = 129; break;
        case 221: shift = 108; break;
        case 222: shift = 54; break;
        case 223: shift = 197; break;
        case 224: shift = 141; break;
        case 225: shift = 75; break;
        case 226: shift = 204; break;
        case 227: shift = 252; break;
        case 228: shift = 148; break;
        case 229: shift = 184; break;
        case 230: shift = 193; break;
        case 231: shift = 38; break;
        case 232: shift = 12; break;
        case 233: shift = 95; break;
        case 234: shift = 208; break;
        case 235: shift = 92; break;
        case 236: shift = 174; break;
        case 237: shift = 255; break;
        case 238: shift = 220; break;
        case 239: shift = 241; break;
        case 240: shift = 251; break;
        case 241: shift = 50; break;
        case 242: shift = 162; break;
        case 243: shift = 183; break;
        case 244: shift = 157; break;
        case 245: shift = 97; break;
        case 246: shift = 160; break;
        case 247: shift = 81; break;
        case 248: shift = 248; break;
        case 249: shift = 45; break;
        case 250: shift = 230; break;
        case 251: shift = 195; break;
        case 252: shift = 170; break;
        case 253: shift = 114; break;
        case 254: shift = 156; break;
        default: shift = 232; break;
      }
      int base = shift;
      int mixed;
      int even = ((mixed = seed ^ key) & 0xff) - base;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - base;
      if (odd < 0) {
        odd += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char current = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (current ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (current ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
