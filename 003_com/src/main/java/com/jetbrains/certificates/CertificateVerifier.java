package com.jetbrains.certificates;

import com.intellij.ide.L.r;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.security.signatures.RemoteHandle;
import com.jetbrains.security.signatures.ValidationResult;
import com.jetbrains.security.signatures.crypto.params.keys.rsa.KeyParams;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateVerifier {
  private final RemoteHandle provider;
  private static String[] stringTable;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Заполнение таблицы зашифрованных строк
  static {
    String[] decoded = new String[8];
    String[] initialTable = new String[2];
    int count = 0;
    setStringTable(initialTable);
    String source = "";
    int length = ""
        .length();
    char chunkLength = '\u0005';
    int position = -1;
    chunks:
    while (true) {
      int chunkKey = 8;
      position++;
      String chunk = source.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] rawChars = chunk.toCharArray();
        int rawLength = rawChars.length;
        int charIndex = 0;
        int charCount = rawLength;
        char[] chars = rawChars;
        int key = chunkKey;
        int checkPending;
        if (rawLength <= 1) {
          checkPending = 0;
        } else {
          checkPending = 1;
        }
        while (true) {
          if (checkPending != 0) {
            int limit = charCount;
            char[] unusedChars = chars;
            int unusedKey = key;
            charCount = limit;
            if (limit <= charIndex) {
              String value = new String(chars).intern();
              int unusedCount = charCount;
              switch (currentMode) {
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < length) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  encodedStrings = decoded;
                  decodedStrings = new String[8];
                  break chunks;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < length) {
                    chunkLength = source.charAt(position);
                    continue chunks;
                  }
                  source = "";
                  length = ""
                      .length();
                  chunkLength = 'P';
                  position = -1;
                  break;
              }
              chunkKey = 25;
              position++;
              chunk = source.substring(position, position + chunkLength);
              mode = 0;
              break;
            }
            checkPending = 0;
            continue;
          }
          int keyCopy = key;
          char[] buffer = chars;
          int offset = charIndex;
          while (true) {
            char[] target = buffer;
            int targetIndex = offset;
            int keyValue = keyCopy;
            char ch = buffer[offset];
            int mask;
            switch (charIndex % 7) {
              case 0:
                mask = 54;
                break;
              case 1:
                mask = 11;
                break;
              case 2:
                mask = 127;
                break;
              case 3:
                mask = 120;
                break;
              case 4:
                mask = 68;
                break;
              case 5:
                mask = 123;
                break;
              default:
                mask = 117;
                break;
            }
            target[targetIndex] = (char) (ch ^ (keyValue ^ mask));
            charIndex++;
            if (key != 0) {
              checkPending = 1;
              break;
            }
            keyCopy = key;
            buffer = chars;
            offset = key;
          }
        }
      }
    }
  }

  public CertificateVerifier(RemoteHandle provider) {
    this.provider = provider;
  }

  @NotNull
  protected Object createCertificate(long seed) throws Exception {
    try {
      Object[] factoryArgs = ReflectionHelper.args(decodeString(-1249883520 - -27037, -1249883520 - -26263, (int) seed));
      Method certFactoryMethod = ReflectionHelper.method(904933582738948207L, seed);
      Object factory;
      try {
        factory = certFactoryMethod.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object providerObj = ReflectionHelper.field(904532121104866542L, seed).get(this);
      Object[] byteStream = ReflectionHelper.args(new ByteArrayInputStream(
        (byte[]) ReflectionHelper.field(1053831479803764415L, seed).get(providerObj)));
      Method certMethod = ReflectionHelper.method(905032063277841743L, seed);
      try {
        return (Certificate) certMethod.invoke(factory, byteStream);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public final Object validatePath(byte[] certData, long seed, Collection chainBytes, boolean verbose, char charStub) throws Exception {
    try {
      // Инициализация параметров
      long mixedSeed = seed << 16 | (long) charStub << 48 >>> 48;
      long paramsSeed = mixedSeed ^ 0x31e2aee5727fL;
      long userSeed = mixedSeed ^ 0x3fb5655ca1ffL;
      long algorithmKey = userSeed >>> 16;
      int algorithmChar = (int) (userSeed << 48 >>> 48);
      long booleanSeed = mixedSeed ^ 0x50038bcc5662L;
      long keyParamsKey = booleanSeed >>> 16;
      int keyParamsChar = (int) (booleanSeed << 48 >>> 48);
      long publicKeySeed = mixedSeed ^ 0x1a0bbffef71L;
      long secondBooleanSeed = mixedSeed ^ 0x3f650134bfabL;
      long resultKey = secondBooleanSeed >>> 16;
      int resultChar = (int) (secondBooleanSeed << 48 >>> 48);

      // Получение CertificateFactory
      Object[] factoryArgs = ReflectionHelper.args(decodeString(459662490 - 7735, -459662490 - -8990, (int) mixedSeed));
      Method certFactoryMethod = ReflectionHelper.method(9147314067975664144L, mixedSeed);
      CertificateFactory factoryInstance;
      try {
        factoryInstance = (CertificateFactory) certFactoryMethod.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CertificateFactory factory = factoryInstance;
      Object providerObj = ReflectionHelper.field(9147579167079378577L, mixedSeed).get(this);

      // Получение CRL
      Object[] caArray = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper.field(8998852519135546998L, mixedSeed).get(providerObj)));
      Method generateCRLs = ReflectionHelper.method(9147282975971773167L, mixedSeed);
      Collection x509CRLs;
      try {
        x509CRLs = (Collection) generateCRLs.invoke(factory, caArray);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Collection crls = x509CRLs;

      // Получение нового сертификата
      Object[] newCertBytes = ReflectionHelper.args(new ByteArrayInputStream(certData));
      Method generateCertificate = ReflectionHelper.method(9146916668984184624L, mixedSeed);
      Object newCert;
      try {
        newCert = generateCertificate.invoke(factory, newCertBytes);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      X509Certificate newCertificate = (X509Certificate) newCert;

      // Инициализация переменных для промежуточных сертификатов
      Set intermediateCertsSet = new HashSet<>();
      intermediateCertsSet.add(newCertificate);
      String[] table = getStringTable();
      boolean valid = false;
      int failureCode = 0;
      String[] tableCopy = table;

      // Получение сертификата CA
      try {
        Object[] certObj = ReflectionHelper.args(paramsSeed);
        Method certSupplierMethod = ReflectionHelper.method(9148354604563990337L, mixedSeed);
        Object certObjResult;
        try {
          certObjResult = certSupplierMethod.invoke(this, certObj);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        X509Certificate caCert = (X509Certificate) certObjResult;
        X509CertSelector certSelector = new X509CertSelector();
        Object[] selectorArgs = ReflectionHelper.args(newCertificate);
        Method setCertificateMethod = ReflectionHelper.method(9146866771461612524L, mixedSeed);
        try {
          setCertificateMethod.invoke(certSelector, selectorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        PKIXBuilderParameters certParams = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(caCert,
            null)), certSelector);
        paramsReady:
        {
          PKIXBuilderParameters targetParams;
          Object paramValue;
          applyParamValue:
          {
            lookupParamValue:
            {
              Exception error;
              try {
                targetParams = certParams;
                paramValue = tableCopy;
                if (seed <= 0L) {
                  break applyParamValue;
                }
                if (paramValue == null) {
                  break lookupParamValue;
                }
                try {
                  Object[] flagArgs = ReflectionHelper.args(false);
                  Method setFlagMethod = ReflectionHelper.method(9147035360566317181L, mixedSeed);
                  PKIXBuilderParameters flagTarget = targetParams;
                  try {
                    setFlagMethod.invoke(flagTarget, flagArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!verbose) {
                    targetParams = certParams;
                    break lookupParamValue;
                  }
                  break paramsReady;
                } catch (Exception e) {
                  error = e;
                }
              } catch (Exception e) {
                try {
                  throw wrapException(e);
                } catch (Exception rethrown) {
                  error = rethrown;
                }
              }
              throw wrapException(error);
            }
            Object[] valueArgs = ReflectionHelper.noArgs();
            Method valueMethod = ReflectionHelper.method(9146952095136076605L, mixedSeed);
            try {
              paramValue = valueMethod.invoke(newCertificate, valueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] applyArgs = ReflectionHelper.args(paramValue);
          Method applyMethod = ReflectionHelper.method(9147795771944167064L, mixedSeed);
          PKIXBuilderParameters applyTarget = targetParams;
          try {
            applyMethod.invoke(applyTarget, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Iterator chainIterator = chainBytes.iterator();
        chainLoop:
        while (true) {
          Object builder;
          builderReady:
          {
            storeAdded:
            {
              if (chainIterator.hasNext()) {
                byte[] chainCertBytes = (byte[]) chainIterator.next();
                do {
                  try {
                    Object[] chainCertArgs = ReflectionHelper.args(new ByteArrayInputStream(chainCertBytes));
                    Method chainCertMethod = ReflectionHelper.method(9146916668984184624L, mixedSeed);
                    Certificate chainCert;
                    try {
                      chainCert = (Certificate) chainCertMethod.invoke(factory, chainCertArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    intermediateCertsSet.add(chainCert);
                    builder = tableCopy;
                    if (charStub < '\0') {
                      break builderReady;
                    }
                    if (builder == null) {
                      break storeAdded;
                    }
                    if (tableCopy != null) {
                      continue chainLoop;
                    }
                  } catch (Exception e) {
                    throw wrapException(e);
                  }
                } while (seed <= 0L);
              }
              Object[] storeArgs = ReflectionHelper.args(decodeString(459662490 - 7738, 459662490 - 9075, (int) mixedSeed),
                  new CollectionCertStoreParameters(intermediateCertsSet));
              Method storeMethod = ReflectionHelper.method(9148286940070787859L, mixedSeed);
              Object certStore;
              try {
                certStore = storeMethod.invoke(null, storeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addStoreArgs = ReflectionHelper.args(certStore);
              Method addCertStoreMethod = ReflectionHelper.method(9147679993335688082L, mixedSeed);
              try {
                addCertStoreMethod.invoke(certParams, addStoreArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] builderArgs = ReflectionHelper.args(decodeString(459662490 - 7737, -459662490 - 990, (int) mixedSeed));
            Method getCertPathBuilderMethod = ReflectionHelper.method(9148443899255405956L, mixedSeed);
            try {
              builder = getCertPathBuilderMethod.invoke(null, builderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] buildArgs = ReflectionHelper.args(certParams);
          Method buildMethod = ReflectionHelper.method(9147934609433125358L, mixedSeed);
          Object builderInstance = builder;
          Object buildResult;
          try {
            buildResult = buildMethod.invoke(builderInstance, buildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] pathArgs = ReflectionHelper.noArgs();
          Method getCertPathMethod = ReflectionHelper.method(9147860971127188383L, mixedSeed);
          CertPath certPath;
          try {
            certPath = (CertPath) getCertPathMethod.invoke(buildResult, pathArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Exception error;
          pathChecked:
          {
            boolean pathValid;
            try {
              Object pathValidator = certPath;
              if (seed > 0L) {
                if (pathValidator == null) {
                  break;
                }
                try {
                  Object[] validatorArgs = ReflectionHelper.args(decodeString(459662490 - 7732, -459662490 - -19083, (int) mixedSeed));
                  Method getValidatorMethod = ReflectionHelper.method(9148366848812784997L, mixedSeed);
                  try {
                    pathValidator = getValidatorMethod.invoke(null, validatorArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Exception e) {
                  error = e;
                  break pathChecked;
                }
              }
              try {
                Object[] validateArgs = ReflectionHelper.args(certPath, certParams);
                Method validateMethod = ReflectionHelper.method(9147482705626159718L, mixedSeed);
                Object validatorInstance = pathValidator;
                try {
                  pathValid = (CertPathValidatorResult) validateMethod.invoke(validatorInstance, validateArgs) != null;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Exception e) {
                error = e;
                break pathChecked;
              }
            } catch (Exception e) {
              try {
                throw wrapException(e);
              } catch (Exception rethrown) {
                error = rethrown;
                break pathChecked;
              }
            }
            valid = pathValid;
            Object[] certificatesArgs = ReflectionHelper.noArgs();
            Method getCertificatesMethod = ReflectionHelper.method(9147413928770936308L, mixedSeed);
            List pathCertificates;
            try {
              pathCertificates = (List) getCertificatesMethod.invoke(certPath, certificatesArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            List checkedList;
            try {
              checkedList = pathCertificates;
              if (tableCopy != null) {
                if (checkedList == null) {
                  break;
                }
                checkedList = pathCertificates;
              }
            } catch (Exception e) {
              throw wrapException(e);
            }
            if (!checkedList.isEmpty()) {
              List chain = new ArrayList<>(pathCertificates);
              chain.add(caCert);
              X509Certificate previous = null;
              Iterator chainCertIterator = chain.iterator();
              String[] loopTable;
              do {
                if (!chainCertIterator.hasNext()) {
                  break;
                }
                Certificate current = (Certificate) chainCertIterator.next();
                X509Certificate currentCert = (X509Certificate) X509Certificate.class
                    .cast(current);
                certificateChecked:
                {
                  X509Certificate keySource;
                  Object[] keyArgs;
                  keyArgsReady:
                  {
                    keyArgsNeeded:
                    {
                      Exception failure;
                      useCurrent:
                      {
                        firstInChain:
                        {
                          Exception inner;
                          try {
                            if (charStub < '\0' || tableCopy == null) {
                              break;
                            }
                            try {
                              keySource = previous;
                              keyArgs = tableCopy;
                              if (seed >= 0L) {
                                if (keyArgs != null) {
                                  if (keySource == null) {
                                    break firstInChain;
                                  }
                                  break useCurrent;
                                }
                                break keyArgsNeeded;
                              }
                              break keyArgsReady;
                            } catch (Exception e) {
                              inner = e;
                            }
                          } catch (Exception e) {
                            try {
                              throw wrapException(e);
                            } catch (Exception rethrown) {
                              inner = rethrown;
                            }
                          }
                          throw wrapException(inner);
                        }
                        previous = currentCert;
                        try {
                          loopTable = tableCopy;
                          if (charStub <= '\0') {
                            continue;
                          }
                          if (loopTable != null) {
                            break certificateChecked;
                          }
                        } catch (Exception e) {
                          failure = e;
                          throw wrapException(failure);
                        }
                      }
                      try {
                        keySource = currentCert;
                        break keyArgsNeeded;
                      } catch (Exception e) {
                        failure = e;
                      }
                      throw wrapException(failure);
                    }
                    keyArgs = ReflectionHelper.noArgs();
                  }
                  Method getPublicKeyMethod = ReflectionHelper.method(9118325254435533197L, mixedSeed);
                  X509Certificate keyHolder = keySource;
                  Object[] publicKeyArgs = keyArgs;
                  PublicKey publicKey;
                  try {
                    publicKey = (PublicKey) getPublicKeyMethod.invoke(keyHolder, publicKeyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  PublicKey signerKey = publicKey;
                  X509Certificate signedCert = previous;
                  Object[] algorithmArgs = ReflectionHelper.noArgs();
                  Method getAlgorithmMethod = ReflectionHelper.method(9148062830838696534L, mixedSeed);
                  String algorithmResult;
                  try {
                    algorithmResult = (String) getAlgorithmMethod.invoke(signedCert, algorithmArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  String algorithm = algorithmResult;
                  Object[] handleArgs = ReflectionHelper.args(algorithm, algorithmKey, (char) algorithmChar);
                  Method handleMethod = ReflectionHelper.method(9135344691397362423L, mixedSeed);
                  RemoteHandle handle;
                  try {
                    handle = (RemoteHandle) handleMethod.invoke(null, handleArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  signatureChecked:
                  {
                    Object verifier;
                    InvocationTargetException invocationError;
                    signatureReady:
                    {
                      signatureLookup:
                      {
                        boolean keyValid;
                        signatureResult:
                        {
                          Exception failure;
                          signatureFailure:
                          {
                            Exception inner;
                            try {
                              verifier = handle;
                              if (seed <= 0L) {
                                break signatureReady;
                              }
                              if (verifier == null) {
                                break signatureLookup;
                              }
                              try {
                                keyValid = signerKey instanceof RSAPublicKey;
                                if (tableCopy != null) {
                                  try {
                                    if (keyValid) {
                                      RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class
                                          .cast(signerKey);
                                      Object[] modulusArgs = ReflectionHelper.noArgs();
                                      Method getModulusMethod = ReflectionHelper.method(9135500149789111994L, mixedSeed);
                                      BigInteger modulus;
                                      try {
                                        modulus = (BigInteger) getModulusMethod.invoke(rsaKey,
                                            modulusArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      char keyParamsSuffix = (char) keyParamsChar;
                                      RSAPublicKey rsaKeyCopy = (RSAPublicKey) RSAPublicKey.class
                                          .cast(signerKey);
                                      Object[] exponentArgs = ReflectionHelper.noArgs();
                                      Method getExponentMethod = ReflectionHelper.method(9135442599938386414L, mixedSeed);
                                      BigInteger exponent;
                                      try {
                                        exponent = (BigInteger) getExponentMethod.invoke(rsaKeyCopy,
                                            exponentArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      KeyParams keyParams = new KeyParams(false,
                                          keyParamsKey, keyParamsSuffix, modulus, exponent);
                                      X509Certificate tbsSource = previous;
                                      Object[] tbsArgs = ReflectionHelper.noArgs();
                                      Method getTbsMethod = ReflectionHelper.method(9147980649979147048L, mixedSeed);
                                      byte[] tbsBytes;
                                      try {
                                        tbsBytes = (byte[]) getTbsMethod.invoke(tbsSource,
                                            tbsArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      X509Certificate signatureSource = previous;
                                      Object[] signatureArgs = ReflectionHelper.noArgs();
                                      Method getSignatureMethod = ReflectionHelper.method(9148208816205058085L, mixedSeed);
                                      byte[] signatureBytes;
                                      try {
                                        signatureBytes = (byte[]) getSignatureMethod.invoke(signatureSource,
                                            signatureArgs);
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                      Object[] verifyArgs = ReflectionHelper.args(handle, keyParams, publicKeySeed, tbsBytes, signatureBytes);
                                      Method verifyMethod = ReflectionHelper.method(9135094821846904852L, mixedSeed);
                                      try {
                                        keyValid = (Boolean) verifyMethod.invoke(null, verifyArgs);
                                        break signatureResult;
                                      } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                      }
                                    }
                                    break signatureLookup;
                                  } catch (Exception e) {
                                    failure = e;
                                    break signatureFailure;
                                  }
                                }
                                break signatureResult;
                              } catch (Exception e) {
                                inner = e;
                              }
                            } catch (Exception e) {
                              try {
                                throw wrapException(e);
                              } catch (Exception rethrown) {
                                inner = rethrown;
                              }
                            }
                            try {
                              throw wrapException(inner);
                            } catch (Exception rethrown) {
                              failure = rethrown;
                            }
                          }
                          throw wrapException(failure);
                        }
                        valid = keyValid;
                        if (seed <= 0L || tableCopy != null) {
                          break signatureChecked;
                        }
                      }
                      Object[] signatureInstanceArgs = ReflectionHelper.args(algorithm);
                      Method getSignatureInstanceMethod = ReflectionHelper.method(9177971634407840714L, mixedSeed);
                      try {
                        verifier = getSignatureInstanceMethod.invoke(null, signatureInstanceArgs);
                      } catch (InvocationTargetException e) {
                        invocationError = e;
                        throw invocationError.getTargetException();
                      }
                    }
                    Signature signature;
                    try {
                      if (false) {
                        throw (InvocationTargetException) null;
                      }
                      signature = (Signature) verifier;
                    } catch (InvocationTargetException e) {
                      invocationError = e;
                      throw invocationError.getTargetException();
                    }
                    Signature verifierSignature = signature;
                    Object[] initArgs = ReflectionHelper.args(signerKey);
                    Method initVerifyMethod = ReflectionHelper.method(9148127253456114405L, mixedSeed);
                    try {
                      initVerifyMethod.invoke(verifierSignature, initArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    X509Certificate tbsSource = previous;
                    Object[] tbsArgs = ReflectionHelper.noArgs();
                    Method getTbsMethod = ReflectionHelper.method(9147980649979147048L, mixedSeed);
                    byte[] tbsBytes;
                    try {
                      tbsBytes = (byte[]) getTbsMethod.invoke(tbsSource, tbsArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] updateArgs = ReflectionHelper.args(tbsBytes);
                    Method updateMethod = ReflectionHelper.method(9169337504930562588L, mixedSeed);
                    try {
                      updateMethod.invoke(verifierSignature, updateArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    X509Certificate signatureSource = previous;
                    Object[] signatureArgs = ReflectionHelper.noArgs();
                    Method getSignatureMethod = ReflectionHelper.method(9148208816205058085L, mixedSeed);
                    byte[] signatureBytes;
                    try {
                      signatureBytes = (byte[]) getSignatureMethod.invoke(signatureSource, signatureArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] verifyArgs = ReflectionHelper.args(signatureBytes);
                    Method verifyMethod = ReflectionHelper.method(9169567184926305192L, mixedSeed);
                    try {
                      valid = (Boolean) verifyMethod.invoke(verifierSignature, verifyArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  boolean rsaValid;
                  rsaChecked:
                  {
                    rsaSkipped:
                    {
                      rsaFailed:
                      {
                        Exception primeError;
                        primeTestError:
                        {
                          Exception typeError;
                          rsaTypeError:
                          {
                            Exception checkError;
                            rsaCheckError:
                            {
                              Exception stateError;
                              try {
                                rsaValid = valid;
                                if (tableCopy == null) {
                                  break rsaChecked;
                                }
                                try {
                                  if (rsaValid) {
                                    try {
                                      rsaValid = signerKey instanceof RSAPublicKey;
                                      if (tableCopy != null) {
                                        try {
                                          if (rsaValid) {
                                            try {
                                              RSAPublicKey rsaKey = (RSAPublicKey) RSAPublicKey.class
                                                  .cast(signerKey);
                                              Object[] exponentArgs = ReflectionHelper.noArgs();
                                              Method getExponentMethod = ReflectionHelper.method(9135442599938386414L, mixedSeed);
                                              Object exponentValue;
                                              try {
                                                exponentValue = getExponentMethod.invoke(rsaKey, exponentArgs);
                                              } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                              }
                                              RSAPublicKey rsaKeyCopy = (RSAPublicKey) RSAPublicKey.class
                                                  .cast(signerKey);
                                              Object[] modulusArgs = ReflectionHelper.noArgs();
                                              Method getModulusMethod = ReflectionHelper.method(9135500149789111994L, mixedSeed);
                                              Object modulusValue;
                                              try {
                                                modulusValue = getModulusMethod.invoke(rsaKeyCopy, modulusArgs);
                                              } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                              }
                                              Object[] primeTestArgs = ReflectionHelper.args(exponentValue, modulusValue);
                                              Method primeTestMethod = ReflectionHelper.method(9148852682235297719L, mixedSeed);
                                              Supplier primeTest;
                                              try {
                                                primeTest = (Supplier) primeTestMethod.invoke(null,
                                                    primeTestArgs);
                                              } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                              }
                                              rsaValid = (Boolean) primeTest.get();
                                              if (tableCopy == null) {
                                                break rsaChecked;
                                              }
                                              if (!rsaValid) {
                                                break rsaFailed;
                                              }
                                            } catch (Exception e) {
                                              primeError = e;
                                              break primeTestError;
                                            }
                                          }
                                          break rsaSkipped;
                                        } catch (Exception e) {
                                          typeError = e;
                                          break rsaTypeError;
                                        }
                                      }
                                      break rsaChecked;
                                    } catch (Exception e) {
                                      checkError = e;
                                      break rsaCheckError;
                                    }
                                  }
                                  break rsaSkipped;
                                } catch (Exception e) {
                                  stateError = e;
                                }
                              } catch (Exception e) {
                                try {
                                  throw wrapException(e);
                                } catch (Exception rethrown) {
                                  stateError = rethrown;
                                }
                              }
                              try {
                                throw wrapException(stateError);
                              } catch (Exception rethrown) {
                                checkError = rethrown;
                              }
                            }
                            try {
                              throw wrapException(checkError);
                            } catch (Exception rethrown) {
                              typeError = rethrown;
                            }
                          }
                          try {
                            throw wrapException(typeError);
                          } catch (Exception rethrown) {
                            primeError = rethrown;
                          }
                        }
                        throw wrapException(primeError);
                      }
                      valid = false;
                      failureCode = 1;
                    }
                    rsaValid = valid;
                  }
                  if (!rsaValid) {
                    break;
                  }
                  previous = currentCert;
                }
                loopTable = tableCopy;
              } while (loopTable != null);
            }
            break;
          }
          throw wrapException(error);
        }
      } catch (Exception e) {
        valid = false;
        failureCode = 2;
      }
      Exception error;
      revocationCheck:
      {
        try {
          if (charStub < '\0' || !valid) {
            break revocationCheck;
          }
        } catch (Exception e) {
          try {
            throw wrapException(e);
          } catch (Exception rethrown) {
            error = rethrown;
            throw wrapException(error);
          }
        }
        Iterator crlIterator = crls.iterator();
        crlLoop:
        while (true) {
          boolean hasNext = crlIterator.hasNext();
          crlEntry:
          while (true) {
            Object entry = null;
            int exhausted;
            if (hasNext) {
              entry = crlIterator.next();
              exhausted = 0;
            } else {
              exhausted = 1;
            }
            crlState:
            while (true) {
              if (exhausted != 0) {
                try {
                  Object[] resultArgs = ReflectionHelper.args(resultKey, newCertificate, (char) resultChar);
                  Method resultMethod = ReflectionHelper.method(9193088550336855797L, mixedSeed);
                  try {
                    entry = (ValidationResult) resultMethod.invoke(null, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (seed >= 0L) {
                    if (r.P() == null) {
                      setStringTable(new String[5]);
                    }
                    return entry;
                  }
                } catch (Exception e) {
                  throw wrapException(e);
                }
                exhausted = 0;
                continue;
              }
              CRL crl = (CRL) entry;
              Iterator certIterator = intermediateCertsSet.iterator();
              certLoop:
              while (true) {
                hasNext = certIterator.hasNext();
                while (true) {
                  Object candidate = null;
                  int done;
                  if (hasNext) {
                    candidate = certIterator.next();
                    done = 0;
                  } else {
                    done = 1;
                  }
                  while (true) {
                    if (done != 0) {
                      candidate = tableCopy;
                      if (seed > 0L) {
                        if (candidate == null) {
                          exhausted = 1;
                          continue crlState;
                        }
                        continue crlLoop;
                      }
                      done = 0;
                      continue;
                    }
                    Object[] revokedArgs = ReflectionHelper.args((Certificate) candidate);
                    Method isRevokedMethod = ReflectionHelper.method(9147651274695741827L, mixedSeed);
                    try {
                      hasNext = (Boolean) isRevokedMethod.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (tableCopy == null) {
                      continue crlEntry;
                    }
                    try {
                      if (seed < 0L) {
                        break;
                      }
                      if (hasNext) {
                        throw new RevokedException(this, decodeString(459662490 - 7733, 459662490 - 5726, (int) mixedSeed));
                      }
                    } catch (Exception e) {
                      throw wrapException(e);
                    }
                    if (tableCopy != null) {
                      continue certLoop;
                    }
                    done = 1;
                  }
                }
              }
            }
          }
        }
      }
      String exceptionFlag;
      try {
        exceptionFlag = failureCode > 0 ? decodeString(459662490 - 7731, -459662490 - 4175, (int) mixedSeed) + failureCode + "" : "";
      } catch (Exception e) {
        error = e;
        throw wrapException(error);
      }
      throw new ValidationException(this, decodeString(459662490 - 7734, 459662490 + 2469, (int) mixedSeed) + exceptionFlag);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Supplier<Boolean> createPrimeTest(BigInteger exponent, BigInteger modulus) {
    return () -> {
      try {
        long seed = 65622740125792L;
        long seedswapped = seed ^ 0x6f9c5fe5162aL;
        String[] table = getStringTable();
        Object[] bitLengthArgs = ReflectionHelper.noArgs();
        Method bitLengthMethod = ReflectionHelper.method(5406665157038024925L, seed);
        int bitLength;
        try {
          bitLength = (Integer) bitLengthMethod.invoke(modulus, bitLengthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        BigInteger witness = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
        String[] tableCopy = table;
        boolean matches;
        resultReady:
        {
          mismatch:
          {
            compared:
            {
              com.intellij.P.L.P.P failure;
              try {
                Object[] firstArgs = ReflectionHelper.args(witness);
                Method firstMethod = ReflectionHelper.method(5406767250174396267L, seed);
                Object intermediate;
                try {
                  intermediate = firstMethod.invoke(modulus, firstArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] secondArgs = ReflectionHelper.args(modulus);
                Method secondMethod = ReflectionHelper.method(5406329876378298713L, seed);
                Object reference;
                try {
                  reference = secondMethod.invoke(intermediate, secondArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] compareArgs = ReflectionHelper.args(reference);
                Method compareMethod = ReflectionHelper.method(5406216367469323321L, seed);
                try {
                  matches = (Boolean) compareMethod.invoke(witness, compareArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (tableCopy == null) {
                  break compared;
                }
                if (!matches) {
                  break mismatch;
                }
              } catch (com.intellij.P.L.P.P e) {
                try {
                  throw wrapException(e);
                } catch (com.intellij.P.L.P.P rethrown) {
                  failure = rethrown;
                  throw wrapException(failure);
                }
              }
              try {
                Object[] modPowArgs = ReflectionHelper.args(exponent, modulus);
                Method modPowMethod = ReflectionHelper.method(5406818113554039762L, seed);
                Object expected;
                try {
                  expected = modPowMethod.invoke(witness, modPowArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] customArgs = ReflectionHelper.args(seedswapped, witness, exponent, modulus);
                Method customMethod = ReflectionHelper.method(5406882083638779077L, seed);
                Object actual;
                try {
                  actual = customMethod.invoke(null, customArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] resultArgs = ReflectionHelper.args(actual);
                Method resultMethod = ReflectionHelper.method(5406216367469323321L, seed);
                try {
                  matches = (Boolean) resultMethod.invoke(expected, resultArgs);
                  break compared;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (com.intellij.P.L.P.P e) {
                failure = e;
              }
              throw wrapException(failure);
            }
            try {
              if (tableCopy == null) {
                break resultReady;
              }
              if (matches) {
                matches = true;
                break resultReady;
              }
            } catch (com.intellij.P.L.P.P e) {
              throw wrapException(e);
            }
          }
          matches = false;
        }
        return matches;
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    };
  }

  private static Object modPow(long seed, BigInteger base, BigInteger exponent, BigInteger modulus) {
    try {
      String[] table = getStringTable();
      BigInteger result;
      resultReady:
      {
        checkModulus:
        {
          com.intellij.P.L.P.P failure;
          try {
            result = (BigInteger) ReflectionHelper.field(6713774238055265105L, seed).get(null);
            Object[] checkArgs = table;
            if (seed > 0L) {
              if (checkArgs == null) {
                break resultReady;
              }
              checkArgs = ReflectionHelper.args(modulus);
            }
            Method checkMethod = ReflectionHelper.method(6713972835675304467L, seed);
            BigInteger checkTarget = result;
            Object[] checkArgsCopy = checkArgs;
            boolean isMatch;
            try {
              isMatch = (Boolean) checkMethod.invoke(checkTarget, checkArgsCopy);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!isMatch) {
              break checkModulus;
            }
          } catch (com.intellij.P.L.P.P e) {
            try {
              throw wrapException(e);
            } catch (com.intellij.P.L.P.P rethrown) {
              failure = rethrown;
              throw wrapException(failure);
            }
          }
          try {
            return (BigInteger) ReflectionHelper.field(6713949271079656727L, seed).get(null);
          } catch (com.intellij.P.L.P.P e) {
            failure = e;
          }
          throw wrapException(failure);
        }
        result = (BigInteger) ReflectionHelper.field(6713774238055265105L, seed).get(null);
      }
      BigInteger accumulator = result;
      Object[] reduceArgs = ReflectionHelper.args(modulus);
      Method reduceMethod = ReflectionHelper.method(6714106168202575731L, seed);
      BigInteger square;
      try {
        square = (BigInteger) reduceMethod.invoke(base, reduceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        BigInteger remaining = exponent;
        Object[] compareArgs = ReflectionHelper.args(ReflectionHelper.field(6713949271079656727L, seed).get(null));
        Method compareMethod = ReflectionHelper.method(6714085524670837786L, seed);
        int comparison;
        try {
          comparison = (Integer) compareMethod.invoke(remaining, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int state;
        if (comparison > 0) {
          state = 0;
        } else {
          state = 1;
        }
        while (true) {
          BigInteger current;
          if (state == 0) {
            int bit;
            shift:
            {
              com.intellij.P.L.P.P failure;
              try {
                current = exponent;
                if (table == null) {
                  return current;
                }
                bit = 0;
                if (table == null) {
                  break shift;
                }
              } catch (com.intellij.P.L.P.P e) {
                try {
                  throw wrapException(e);
                } catch (com.intellij.P.L.P.P rethrown) {
                  failure = rethrown;
                  throw wrapException(failure);
                }
              }
              multiply:
              {
                try {
                  Object[] testArgs = ReflectionHelper.args(bit);
                  Method testBitMethod = ReflectionHelper.method(6714272800366690145L, seed);
                  BigInteger testTarget = current;
                  boolean bitSet;
                  try {
                    bitSet = (Boolean) testBitMethod.invoke(testTarget, testArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!bitSet) {
                    break multiply;
                  }
                } catch (com.intellij.P.L.P.P e) {
                  failure = e;
                  throw wrapException(failure);
                }
                BigInteger factor = accumulator;
                Object[] multiplyArgs = ReflectionHelper.args(square);
                Method multiplyMethod = ReflectionHelper.method(6714178705852010587L, seed);
                Object product;
                try {
                  product = multiplyMethod.invoke(factor, multiplyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] modArgs = ReflectionHelper.args(modulus);
                Method modMethod = ReflectionHelper.method(6714106168202575731L, seed);
                try {
                  accumulator = (BigInteger) modMethod.invoke(product, modArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              current = exponent;
              bit = 1;
            }
            Object[] shiftArgs = ReflectionHelper.args(bit);
            Method shiftRightMethod = ReflectionHelper.method(6711005851104674366L, seed);
            BigInteger shiftTarget = current;
            BigInteger shifted;
            try {
              shifted = (BigInteger) shiftRightMethod.invoke(shiftTarget, shiftArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exponent = shifted;
            BigInteger squareBase = square;
            Object[] squareArgs = ReflectionHelper.args(square);
            Method squareMethod = ReflectionHelper.method(6714178705852010587L, seed);
            Object squared;
            try {
              squared = squareMethod.invoke(squareBase, squareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] squareModArgs = ReflectionHelper.args(modulus);
            Method squareModMethod = ReflectionHelper.method(6714106168202575731L, seed);
            BigInteger nextSquare;
            try {
              nextSquare = (BigInteger) squareModMethod.invoke(squared, squareModArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            square = nextSquare;
            if (table == null) {
              state = 1;
              continue;
            }
            break;
          }
          if (seed >= 0L) {
            current = accumulator;
            return current;
          }
          state = 0;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static void setStringTable(String[] table) {
    stringTable = table;
  }

  public static String[] getStringTable() {
    return stringTable;
  }

  private static Exception wrapException(Exception e) {
    return e;
  }

  // Расшифровка строки по индексу с кэшированием результата
  private static String decodeString(int index, int key, int seed) {
    int slot = (index ^ seed ^ 0xffffbbf3) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 55;
          break;
        case 1:
          shift = 106;
          break;
        case 2:
          shift = 52;
          break;
        case 3:
          shift = 187;
          break;
        case 4:
          shift = 157;
          break;
        case 5:
          shift = 150;
          break;
        case 6:
          shift = 112;
          break;
        case 7:
          shift = 32;
          break;
        case 8:
          shift = 206;
          break;
        case 9:
          shift = 81;
          break;
        case 10:
          shift = 31;
          break;
        case 11:
          shift = 143;
          break;
        case 12:
          shift = 185;
          break;
        case 13:
          shift = 226;
          break;
        case 14:
          shift = 250;
          break;
        case 15:
          shift = 70;
          break;
        case 16:
          shift = 56;
          break;
        case 17:
          shift = 101;
          break;
        case 18:
          shift = 53;
          break;
        case 19:
          shift = 77;
          break;
        case 20:
          shift = 23;
          break;
        case 21:
          shift = 147;
          break;
        case 22:
          shift = 162;
          break;
        case 23:
          shift = 21;
          break;
        case 24:
          shift = 57;
          break;
        case 25:
          shift = 46;
          break;
        case 26:
          shift = 44;
          break;
        case 27:
          shift = 26;
          break;
        case 28:
          shift = 65;
          break;
        case 29:
          shift = 62;
          break;
        case 30:
          shift = 61;
          break;
        case 31:
          shift = 205;
          break;
        case 32:
          shift = 30;
          break;
        case 33:
          shift = 163;
          break;
        case 34:
          shift = 100;
          break;
        case 35:
          shift = 42;
          break;
        case 36:
          shift = 45;
          break;
        case 37:
          shift = 69;
          break;
        case 38:
          shift = 9;
          break;
        case 39:
          shift = 134;
          break;
        case 40:
          shift = 10;
          break;
        case 41:
          shift = 7;
          break;
        case 42:
          shift = 215;
          break;
        case 43:
          shift = 51;
          break;
        case 44:
          shift = 179;
          break;
        case 45:
          shift = 194;
          break;
        case 46:
          shift = 96;
          break;
        case 47:
          shift = 125;
          break;
        case 48:
          shift = 191;
          break;
        case 49:
          shift = 94;
          break;
        case 50:
          shift = 108;
          break;
        case 51:
          shift = 41;
          break;
        case 52:
          shift = 111;
          break;
        case 53:
          shift = 4;
          break;
        case 54:
          shift = 181;
          break;
        case 55:
          shift = 172;
          break;
        case 56:
          shift = 154;
          break;
        case 57:
          shift = 176;
          break;
        case 58:
          shift = 36;
          break;
        case 59:
          shift = 28;
          break;
        case 60:
          shift = 234;
          break;
        case 61:
          shift = 164;
          break;
        case 62:
          shift = 84;
          break;
        case 63:
          shift = 89;
          break;
        case 64:
          shift = 253;
          break;
        case 65:
          shift = 122;
          break;
        case 66:
          shift = 116;
          break;
        case 67:
          shift = 240;
          break;
        case 68:
          shift = 78;
          break;
        case 69:
          shift = 95;
          break;
        case 70:
          shift = 18;
          break;
        case 71:
          shift = 249;
          break;
        case 72:
          shift = 239;
          break;
        case 73:
          shift = 86;
          break;
        case 74:
          shift = 233;
          break;
        case 75:
          shift = 40;
          break;
        case 76:
          shift = 22;
          break;
        case 77:
          shift = 128;
          break;
        case 78:
          shift = 241;
          break;
        case 79:
          shift = 198;
          break;
        case 80:
          shift = 227;
          break;
        case 81:
          shift = 186;
          break;
        case 82:
          shift = 93;
          break;
        case 83:
          shift = 180;
          break;
        case 84:
          shift = 155;
          break;
        case 85:
          shift = 138;
          break;
        case 86:
          shift = 195;
          break;
        case 87:
          shift = 58;
          break;
        case 88:
          shift = 210;
          break;
        case 89:
          shift = 248;
          break;
        case 90:
          shift = 124;
          break;
        case 91:
          shift = 158;
          break;
        case 92:
          shift = 200;
          break;
        case 93:
          shift = 178;
          break;
        case 94:
          shift = 166;
          break;
        case 95:
          shift = 203;
          break;
        case 96:
          shift = 15;
          break;
        case 97:
          shift = 246;
          break;
        case 98:
          shift = 141;
          break;
        case 99:
          shift = 1;
          break;
        case 100:
          shift = 66;
          break;
        case 101:
          shift = 107;
          break;
        case 102:
          shift = 169;
          break;
        case 103:
          shift = 0;
          break;
        case 104:
          shift = 148;
          break;
        case 105:
          shift = 63;
          break;
        case 106:
          shift = 190;
          break;
        case 107:
          shift = 165;
          break;
        case 108:
          shift = 59;
          break;
        case 109:
          shift = 17;
          break;
        case 110:
          shift = 64;
          break;
        case 111:
          shift = 103;
          break;
        case 112:
          shift = 232;
          break;
        case 113:
          shift = 3;
          break;
        case 114:
          shift = 117;
          break;
        case 115:
          shift = 50;
          break;
        case 116:
          shift = 130;
          break;
        case 117:
          shift = 132;
          break;
        case 118:
          shift = 135;
          break;
        case 119:
          shift = 220;
          break;
        case 120:
          shift = 115;
          break;
        case 121:
          shift = 136;
          break;
        case 122:
          shift = 221;
          break;
        case 123:
          shift = 139;
          break;
        case 124:
          shift = 144;
          break;
        case 125:
          shift = 127;
          break;
        case 126:
          shift = 237;
          break;
        case 127:
          shift = 114;
          break;
        case 128:
          shift = 2;
          break;
        case 129:
          shift = 160;
          break;
        case 130:
          shift = 142;
          break;
        case 131:
          shift = 189;
          break;
        case 132:
          shift = 75;
          break;
        case 133:
          shift = 238;
          break;
        case 134:
          shift = 39;
          break;
        case 135:
          shift = 79;
          break;
        case 136:
          shift = 97;
          break;
        case 137:
          shift = 76;
          break;
        case 138:
          shift = 105;
          break;
        case 139:
          shift = 213;
          break;
        case 140:
          shift = 126;
          break;
        case 141:
          shift = 217;
          break;
        case 142:
          shift = 171;
          break;
        case 143:
          shift = 149;
          break;
        case 144:
          shift = 68;
          break;
        case 145:
          shift = 228;
          break;
        case 146:
          shift = 43;
          break;
        case 147:
          shift = 8;
          break;
        case 148:
          shift = 99;
          break;
        case 149:
          shift = 223;
          break;
        case 150:
          shift = 72;
          break;
        case 151:
          shift = 102;
          break;
        case 152:
          shift = 175;
          break;
        case 153:
          shift = 245;
          break;
        case 154:
          shift = 211;
          break;
        case 155:
          shift = 209;
          break;
        case 156:
          shift = 83;
          break;
        case 157:
          shift = 183;
          break;
        case 158:
          shift = 113;
          break;
        case 159:
          shift = 74;
          break;
        case 160:
          shift = 12;
          break;
        case 161:
          shift = 159;
          break;
        case 162:
          shift = 137;
          break;
        case 163:
          shift = 244;
          break;
        case 164:
          shift = 251;
          break;
        case 165:
          shift = 6;
          break;
        case 166:
          shift = 109;
          break;
        case 167:
          shift = 201;
          break;
        case 168:
          shift = 16;
          break;
        case 169:
          shift = 85;
          break;
        case 170:
          shift = 14;
          break;
        case 171:
          shift = 49;
          break;
        case 172:
          shift = 182;
          break;
        case 173:
          shift = 242;
          break;
        case 174:
          shift = 104;
          break;
        case 175:
          shift = 218;
          break;
        case 176:
          shift = 80;
          break;
        case 177:
          shift = 35;
          break;
        case 178:
          shift = 119;
          break;
        case 179:
          shift = 24;
          break;
        case 180:
          shift = 82;
          break;
        case 181:
          shift = 222;
          break;
        case 182:
          shift = 188;
          break;
        case 183:
          shift = 145;
          break;
        case 184:
          shift = 151;
          break;
        case 185:
          shift = 48;
          break;
        case 186:
          shift = 37;
          break;
        case 187:
          shift = 13;
          break;
        case 188:
          shift = 25;
          break;
        case 189:
          shift = 184;
          break;
        case 190:
          shift = 88;
          break;
        case 191:
          shift = 168;
          break;
        case 192:
          shift = 216;
          break;
        case 193:
          shift = 196;
          break;
        case 194:
          shift = 170;
          break;
        case 195:
          shift = 235;
          break;
        case 196:
          shift = 214;
          break;
        case 197:
          shift = 156;
          break;
        case 198:
          shift = 98;
          break;
        case 199:
          shift = 243;
          break;
        case 200:
          shift = 118;
          break;
        case 201:
          shift = 121;
          break;
        case 202:
          shift = 231;
          break;
        case 203:
          shift = 197;
          break;
        case 204:
          shift = 54;
          break;
        case 205:
          shift = 204;
          break;
        case 206:
          shift = 140;
          break;
        case 207:
          shift = 47;
          break;
        case 208:
          shift = 212;
          break;
        case 209:
          shift = 110;
          break;
        case 210:
          shift = 174;
          break;
        case 211:
          shift = 38;
          break;
        case 212:
          shift = 87;
          break;
        case 213:
          shift = 20;
          break;
        case 214:
          shift = 254;
          break;
        case 215:
          shift = 161;
          break;
        case 216:
          shift = 152;
          break;
        case 217:
          shift = 173;
          break;
        case 218:
          shift = 33;
          break;
        case 219:
          shift = 224;
          break;
        case 220:
          shift = 5;
          break;
        case 221:
          shift = 177;
          break;
        case 222:
          shift = 29;
          break;
        case 223:
          shift = 67;
          break;
        case 224:
          shift = 73;
          break;
        case 225:
          shift = 229;
          break;
        case 226:
          shift = 27;
          break;
        case 227:
          shift = 247;
          break;
        case 228:
          shift = 230;
          break;
        case 229:
          shift = 207;
          break;
        case 230:
          shift = 90;
          break;
        case 231:
          shift = 193;
          break;
        case 232:
          shift = 255;
          break;
        case 233:
          shift = 236;
          break;
        case 234:
          shift = 219;
          break;
        case 235:
          shift = 133;
          break;
        case 236:
          shift = 60;
          break;
        case 237:
          shift = 92;
          break;
        case 238:
          shift = 153;
          break;
        case 239:
          shift = 199;
          break;
        case 240:
          shift = 129;
          break;
        case 241:
          shift = 120;
          break;
        case 242:
          shift = 252;
          break;
        case 243:
          shift = 19;
          break;
        case 244:
          shift = 71;
          break;
        case 245:
          shift = 146;
          break;
        case 246:
          shift = 34;
          break;
        case 247:
          shift = 11;
          break;
        case 248:
          shift = 225;
          break;
        case 249:
          shift = 208;
          break;
        case 250:
          shift = 131;
          break;
        case 251:
          shift = 123;
          break;
        case 252:
          shift = 167;
          break;
        case 253:
          shift = 202;
          break;
        case 254:
          shift = 91;
          break;
        default:
          shift = 192;
          break;
      }
      int offset = shift;
      int mixed;
      int evenKey = ((mixed = key ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int position = i;
        char ch = chars[position];
        if (parity == 0) {
          chars[position] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[position] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
