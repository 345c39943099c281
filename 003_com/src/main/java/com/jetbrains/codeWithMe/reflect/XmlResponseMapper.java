/*
 * Converts between XML text and Java objects by reflection, and pulls tagged values out of raw
 * response text. In parsing, parseDocumentNode builds a DOM from a string with a pooled
 * DocumentBuilder. It then hands the root element to a reader shaped like readElement, which
 * instantiates the element's class and fills each property from the matching child element. In
 * writing, serializeObject walks an object's properties and appends nested elements, and
 * parseValue and formatDate move simple values between text and the listed JDK types. Calls
 * between members go through ReflectionHelper lookups keyed by a numeric id and a long key, and
 * each callee's key is the caller's key XORed with a fixed constant, so every public entry point
 * must receive the key that these lookups expect. String constants live in stringTable and are
 * decoded on demand by decryptString into the decodedStrings cache.
 */
package com.jetbrains.codeWithMe.reflect;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Raw Map, List and Class values are cast freely throughout, so unchecked-cast warnings are
 * silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "unused"})
public class XmlResponseMapper {
  // Assigned once at the end of the static initializer, from the constant 1, a
  // DocumentBuilderProvider and the initializer's XOR-derived key.
  private static final Lazy2<DocumentBuilder> documentBuilderHolder;
  // Keyed by Class.getSimpleName, so a primitive and its wrapper get distinct keys (long and Long,
  // int and Integer, and so on). Collectors.toMap would throw on a duplicate key, and this list
  // has none.
  private static final Map<String, Class<?>> classesBySimpleName;
  // Holds the 13 encoded entries produced by the static initializer, indexed by the slot that
  // decryptString computes.
  private static final String[] stringTable;
  // Cache parallel to stringTable: a null slot has not been decoded yet, and a filled slot holds
  // the interned decoded string and is returned as is afterwards.
  private static final String[] decodedStrings;

  static {
    // Computed once here and passed only to the Lazy2 holder below, so its value is fixed for the
    // life of the class.
    long key = 0xec2d95354b0L ^ 0x5404b3ad7069L;
    String[] decoded = new String[13];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk; each later chunk's length is read from the character just before
    // it in the data, so the data is a run of length-prefixed chunks.
    char chunkLength = '\u001a';
    int offset = -1;
    // Each pass of this labelled loop takes one chunk, decodes its characters in place, interns
    // the result and stores it in the next slot of decoded. The default branch handles the first
    // data run with seed 58; when that run is used up, the code switches to a second run, seed 61
    // and mode 0, and mode 0 finishes by assigning every static final field.
    chunks:
    while (true) {
      int seed = 58;
      offset++;
      // offset points at the length character when the loop starts, so the increment before this
      // substring skips past it to the chunk's first character.
      String chunk = data.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] buffer = chunk.toCharArray();
        int length = buffer.length;
        int index = 0;
        int currentSeed = seed;
        int checkDone;
        // For chunks of two or more characters the loop starts in the check state; otherwise it
        // goes straight to decoding the character at index.
        if (length <= 1) {
          checkDone = 0;
        } else {
          checkDone = 1;
        }
        while (true) {
          if (checkDone != 0) {
            if (length <= index) {
              String value = new String(buffer).intern();
              switch (currentMode) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  stringTable = decoded;
                  decodedStrings = new String[13];
                  // Every static final field is assigned only in this branch, which runs once
                  // after the last chunk of the last run, so definite assignment holds on the
                  // single path that leaves the loop.
                  documentBuilderHolder = new Lazy2<>(1, new DocumentBuilderProvider(), key);
                  // The map built here is also what the simple-type checks and parseValue cover:
                  // String, the eight primitives, their wrappers and Date.
                  classesBySimpleName = Stream
                          .of(String.class, long.class, Long.class, int.class, Integer.class, short.class, Short.class, float.class, Float.class, double.class, Double.class, byte.class, Byte.class, boolean.class, Boolean.class, Date.class)
                          .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
                  // Leaving the labelled loop here is the only normal exit from the initializer.
                  break chunks;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue chunks;
                  }
                  // Switches to the second data run: the offset is reset to -1 so the next
                  // increment lands on index 0, and the first chunk of this run is 52 characters
                  // long.
                  data = "";
                  dataLength = "".length();
                  chunkLength = '4';
                  offset = -1;
                  break;
              }
              // Later chunks of the second run keep seed 61, because mode stays 0 and the continue
              // that resets the seed to 58 is used only in the default branch.
              seed = 61;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            checkDone = 0;
            continue;
          }
          int xorSeed = currentSeed;
          char[] target = buffer;
          int position = index;
          while (true) {
            char c = target[position];
            int mask;
            // The mask cycles through seven fixed values by character position, so characters 0,
            // 7, 14 and so on share a mask.
            switch (index % 7) {
              case 0:
                mask = 77;
                break;
              case 1:
                mask = 60;
                break;
              case 2:
                mask = 114;
                break;
              case 3:
                mask = 73;
                break;
              case 4:
                mask = 90;
                break;
              case 5:
                mask = 79;
                break;
              default:
                mask = 107;
                break;
            }
            // Each character is XORed with the seed combined with its position's mask. Applying
            // the same XOR again would restore the input, so the decoded text depends only on the
            // data, the seed and each character's position.
            target[position] = (char) (c ^ (xorSeed ^ mask));
            index++;
            if (currentSeed != 0) {
              checkDone = 1;
              break;
            }
            xorSeed = currentSeed;
            target = buffer;
            position = currentSeed;
          }
        }
      }
    }
  }

  // Packs the name, a key derived by XOR and a decoded string into an argument array, then invokes
  // a static method that ReflectionHelper resolves from a fixed id and the caller's key.
  public static Object invokeByName(long key, String name) {
    try {
      Object[] args = ReflectionHelper.args(name, key ^ 0x4dabde1ddd1fL,
              decryptString(-1763022570 + -(char) -665, -1763153640 - -(char) -5692, (int) key));
      Method method = ReflectionHelper.method(-9200501225493706553L, key);
      try {
        return method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so callers see the exception the target method itself
        // threw, not InvocationTargetException.
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Rethrows any Throwable, checked or not, without wrapping it and without declaring it, so
      // the method signature stays free of throws clauses.
      throw sneakyThrow(t);
    }
  }

  // Parses the XML string into a DOM and converts its root element into an object. The package
  // name is passed through so element names can be resolved to classes.
  public static Object parseDocumentNode(String xml, long key, String packageName) {
    try {
      // Each sub-call gets its own key, derived from the caller's key with a distinct XOR
      // constant.
      long poolKey = key ^ 0x2f607420942dL;
      long poolKeyHigh = poolKey >>> 16;
      // The derived key is split in two: the shift right by 16 gives the high part, and shifting
      // left then right by 48 keeps only the low 16 bits. For 0x12345678ABCD these parts are
      // 0x12345678 and 0xABCD. The callee rebuilds the key as high << 16 | low, which round-trips
      // only while the top 16 bits of the derived key are zero.
      int poolKeyLow = (int) (poolKey << 48 >>> 48);
      long getKey = key ^ 0x5179d372c9e0L;
      long releaseKey = key ^ 0x15001b84c7edL;
      long readKey = key ^ 0x344dedd238fbL;
      try {
        // The pool object comes from a static field read reflectively. A method invoked on it,
        // with the split key, returns the PoolEntry that supplies the builder.
        Object pool = ReflectionHelper.field(6723552862249793380L, key).get(null);
        Object[] acquireArgs = ReflectionHelper.args(poolKeyHigh, (char) poolKeyLow);
        Method acquireMethod = ReflectionHelper.method(6723495704370443891L, key);
        PoolEntry entry;
        try {
          // The entry must be obtained before the try below, so that the finally block always has
          // an entry to hand back.
          entry = (PoolEntry) acquireMethod.invoke(pool, acquireArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Document document;
        try {
          Object[] getArgs = ReflectionHelper.args(getKey);
          Method getMethod = ReflectionHelper.method(6723122746614221450L, key);
          Object builder;
          try {
            // The method called on the entry yields the DocumentBuilder used for this parse.
            builder = getMethod.invoke(entry, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Reads from an in-memory StringReader, so the input is only the given text. A malformed
          // document makes parse throw, and the outer handlers rethrow that failure.
          document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(xml)));
        } finally {
          Object[] releaseArgs = ReflectionHelper.args(releaseKey);
          Method releaseMethod = ReflectionHelper.method(6723063547078382429L, key);
          try {
            releaseMethod.invoke(entry, releaseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Only the root element is converted. Its argument list of element, package name and key
        // matches readElement's parameters.
        Object[] readArgs = ReflectionHelper.args(document.getDocumentElement(), packageName, readKey);
        Method readMethod = ReflectionHelper.method(6722304640531987209L, key);
        try {
          return readMethod.invoke(null, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Builds one object from one element. The element's node name picks the class; a simple type is
  // parsed from the element's text, and any other type is instantiated and filled property by
  // property from matching child elements. Children whose names match no property are ignored, and
  // properties with no matching child keep whatever the constructor set.
  private static Object readElement(Element element, String packageName, long key) throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      long simpleTypeKey = key ^ 0x7fab1d573f5L;
      long translateKey = key ^ 0x7a9683c7d30L;
      long parseKey = key ^ 0x165847294e3aL;
      long propertiesKey = key ^ 0x7c56127eee39L;
      long nameKey = key ^ 0x1a9c2040c45eL;
      long collectionKey = key ^ 0x135229c809e2L;
      long collectionKeyHigh = collectionKey >>> 16;
      // Same 48-bit split as in parseDocumentNode, so isCollectionProperty can rebuild this key
      // from its high and low parts.
      int collectionKeyLow = (int) (collectionKey << 48 >>> 48);
      long childKey = key ^ 0L;
      long typeKey = key ^ 0xd66b73722d5L;
      long accessorKey = key ^ 0x8407a58de50L;
      int[] flags = FlowGuard.state();
      String nodeName = element.getNodeName();
      // Node names found in this map, read reflectively from a static field, resolve straight to a
      // class. Any other name is turned into a class name by a resolved method using the package
      // name, and then loaded.
      Map typesByName = (Map) ReflectionHelper.field(7327658976672720238L, key).get(null);
      Class type;
      if (flags != null && !typesByName.containsKey(nodeName)) {
        Object[] classNameArgs = ReflectionHelper.args(nodeName, packageName);
        Method classNameMethod = ReflectionHelper.method(7327881027088255245L, key);
        String className;
        try {
          className = (String) classNameMethod.invoke(null, classNameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Loaded through the caller's class loader. An unknown class name raises
        // ClassNotFoundException, which this method declares.
        type = Class.forName(className);
      } else {
        type = (Class) typesByName.get(nodeName);
      }

      // Holds the Class for the simple-type check first, then the check's Boolean result, and
      // finally the new instance.
      Object instance = type;
      if (key < 0L || flags != null) {
        if (key >= 0L) {
          Object[] simpleArgs = ReflectionHelper.args(simpleTypeKey, instance);
          Method simpleMethod = ReflectionHelper.method(7327794652479227605L, key);
          try {
            instance = simpleMethod.invoke(null, simpleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A simple element's whole text content is passed through a text-processing method and
        // then parsed to the element's own type. That value is returned directly, and no
        // properties are read.
        if ((Boolean) instance) {
          Object[] textArgs = ReflectionHelper.args(translateKey, element.getTextContent());
          Method textMethod = ReflectionHelper.method(7327998500628254886L, key);
          Object text;
          try {
            text = textMethod.invoke(null, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] parseArgs = ReflectionHelper.args(text, parseKey, type);
          Method parseMethod = ReflectionHelper.method(7327942440372781506L, key);
          try {
            return parseMethod.invoke(null, parseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Needs an accessible no-argument constructor; otherwise InstantiationException or
        // IllegalAccessException propagates.
        instance = type.newInstance();
      }

      // The property list for the type comes from a resolved static method. Its order decides the
      // order in which values are assigned.
      Object[] propertiesArgs = ReflectionHelper.args(propertiesKey, type);
      Method propertiesMethod = ReflectionHelper.method(7144763240683291316L, key);
      List properties;
      try {
        properties = (List) propertiesMethod.invoke(null, propertiesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Iterator iterator = properties.iterator();
      boolean hasNext = iterator.hasNext();
      nextProperty:
      while (hasNext) {
        PropertyInfo property = (PropertyInfo) iterator.next();
        Node child = element.getFirstChild();
        if (flags == null) {
          return child;
        }

        // Scans the direct children for the first node whose name equals the property's name. A
        // second child with the same name is never read, and a child is matched again for each
        // property that shares its name.
        Node matched = null;
        while (child != null) {
          String childName = child.getNodeName();
          Object[] nameArgs = ReflectionHelper.args(nameKey);
          Method nameMethod = ReflectionHelper.method(7144706219610207407L, key);
          String propertyName;
          try {
            propertyName = (String) nameMethod.invoke(property, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (childName.equals(propertyName)) {
            matched = child;
            break;
          }
          child = child.getNextSibling();
        }

        // Only a matched property is assigned, so an absent child leaves the field untouched
        // rather than setting it to null.
        if (matched != null) {
          Object[] collectionArgs = ReflectionHelper.args(property, collectionKeyHigh, (char) collectionKeyLow);
          Method collectionMethod = ReflectionHelper.method(7328176662490337713L, key);
          boolean isCollection;
          try {
            isCollection = (Boolean) collectionMethod.invoke(null, collectionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object value;
          // For a collection property, every Element child of the matched node is converted
          // recursively and collected in document order. Text and comment nodes between them are
          // skipped by the instanceof test.
          if (isCollection) {
            ArrayList values = new ArrayList<>();
            Node item = matched.getFirstChild();
            while (item != null) {
              hasNext = item instanceof Element;
              if (key <= 0L) {
                continue nextProperty;
              }
              if (hasNext) {
                Object[] childArgs = ReflectionHelper.args((Element) item, packageName, childKey);
                Method childMethod = ReflectionHelper.method(7327735073347486706L, key);
                Object childValue;
                try {
                  childValue = childMethod.invoke(null, childArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                values.add(childValue);
              }
              item = item.getNextSibling();
            }
            // The property always receives a fresh ArrayList, whatever collection type it
            // declares.
            value = values;
          } else {
            // For a non-collection property, its declared type decides between parsing the text
            // and converting a nested element.
            Object[] typeArgs = ReflectionHelper.args(typeKey);
            Method typeMethod = ReflectionHelper.method(7328094296790198068L, key);
            Object propertyType;
            try {
              propertyType = typeMethod.invoke(property, typeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] simpleArgs = ReflectionHelper.args(simpleTypeKey, propertyType);
            Method simpleMethod = ReflectionHelper.method(7327794652479227605L, key);
            boolean isSimple;
            try {
              isSimple = (Boolean) simpleMethod.invoke(null, simpleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Simple property values come from the matched node's full text content, translated
            // and then parsed to the property's declared type.
            if (isSimple) {
              Object[] textArgs = ReflectionHelper.args(translateKey, matched.getTextContent());
              Method textMethod = ReflectionHelper.method(7327998500628254886L, key);
              String text;
              try {
                text = (String) textMethod.invoke(null, textArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] valueTypeArgs = ReflectionHelper.args(typeKey);
              Method valueTypeMethod = ReflectionHelper.method(7328094296790198068L, key);
              Object valueType;
              try {
                valueType = valueTypeMethod.invoke(property, valueTypeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] parseArgs = ReflectionHelper.args(text, parseKey, valueType);
              Method parseMethod = ReflectionHelper.method(7327942440372781506L, key);
              try {
                value = parseMethod.invoke(null, parseArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } else {
              // A complex property must wrap exactly one nested element. An empty node fails with
              // a message that includes the node itself.
              Node first = matched.getChildNodes().item(0);
              if (first == null) {
                throw new RuntimeException(decryptString(-1524213030 - -13168, 1524213030 - (char) -24918, (int) key) + matched);
              }
              // Only the first child node is converted, and it must be an Element; a text node in
              // that position fails the cast.
              Object[] childArgs = ReflectionHelper.args((Element) matched.getChildNodes().item(0), packageName, childKey);
              Method childMethod = ReflectionHelper.method(7327735073347486706L, key);
              try {
                value = childMethod.invoke(null, childArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          // The accessor comes from the property, and the next call applies it with the instance
          // as target and the value as the single argument.
          Object[] accessorArgs = ReflectionHelper.args(accessorKey);
          Method accessorMethod = ReflectionHelper.method(7328286904842243660L, key);
          Object accessor;
          try {
            accessor = accessorMethod.invoke(property, accessorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = ReflectionHelper.args(instance, new Object[]{value});
          Method applyMethod = ReflectionHelper.method(7202744874702265613L, key);
          try {
            applyMethod.invoke(accessor, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        hasNext = iterator.hasNext();
      }
      // The filled instance is returned once every listed property has been tried.
      return instance;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Packs the value, a derived key and a value read from a static field into an argument array,
  // and returns the text produced by the static method resolved from a fixed id.
  public static String formatValue(long key, Object value) {
    try {
      Object[] args = ReflectionHelper.args(value, key ^ 0x26bf541ed7a6L,
              ReflectionHelper.field(-5127949247597229266L, key).get(null));
      Method method = ReflectionHelper.method(-5128022438600470599L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Entry point for serialization. The arguments are passed in the order key, value, context,
  // which matches serializeObject's parameters.
  public static String serialize(Object value, long key, SerializationContext context) {
    try {
      Object[] args = ReflectionHelper.args(key ^ 0x6ebb19b4a7a8L, value, context);
      Method method = ReflectionHelper.method(8031658100095883951L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Builds the text for one object. It opens with a name derived from the class name, writes
  // either the object's formatted value or one nested block per included property, and then closes
  // with the same name. The context decides which properties are written, and the same context is
  // passed down to every nested call.
  private static String serializeObject(long key, Object value, SerializationContext context) {
    try {
      long simpleTypeKey = key ^ 0x5e183044de98L;
      long formatKey = key ^ 0x72519e6205ddL;
      long translateKey = key ^ 0x3e7338c42dceL;
      long propertiesKey = key ^ 0x25b493ef4354L;
      long getterKey = key ^ 0x6bd9caa90b26L;
      long nameKey = key ^ 0x437ea1d16933L;
      long collectionKey = key ^ 0x4ab0a859a48fL;
      long collectionKeyHigh = collectionKey >>> 16;
      int collectionKeyLow = (int) (collectionKey << 48 >>> 48);
      long childKey = key ^ 0L;
      long typeKey = key ^ 0x548436a68fb8L;
      int[] flags = FlowGuard.state();
      try {
        StringBuilder builder = new StringBuilder();
        // Calling getClass on value means a null value throws NullPointerException here, and the
        // catch below wraps that exception.
        Class type = value.getClass();
        Object[] nameArgs = ReflectionHelper.args(type.getName());
        Method nameMethod = ReflectionHelper.method(-3972596672623599054L, key);
        String name;
        try {
          name = (String) nameMethod.invoke(null, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        builder.append("").append(name).append("");
        // Holds the class first and is later replaced by the property list, so one variable serves
        // both steps.
        Object properties = value.getClass();
        boolean simple = false;
        if (key > 0L) {
          if (flags != null) {
            Object[] simpleArgs = ReflectionHelper.args(simpleTypeKey, properties);
            Method simpleMethod = ReflectionHelper.method(-3973063779220345928L, key);
            try {
              simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (simple) {
              Object[] formatArgs = ReflectionHelper.args(formatKey, value);
              Method formatMethod = ReflectionHelper.method(-3972521552938825274L, key);
              Object formatted;
              try {
                formatted = formatMethod.invoke(null, formatArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] translateArgs = ReflectionHelper.args(formatted, translateKey);
              Method translateMethod = ReflectionHelper.method(-3974111452799979860L, key);
              String text;
              try {
                text = (String) translateMethod.invoke(null, translateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              builder.append(text);
            } else {
              properties = type;
            }
          }
          // The property list is fetched only when the value is not simple. Simple values such as
          // enums, numbers, strings and dates are written as text alone.
          if (!simple) {
            Object[] propertiesArgs = ReflectionHelper.args(propertiesKey, properties);
            Method propertiesMethod = ReflectionHelper.method(-3582026696877674535L, key);
            try {
              properties = propertiesMethod.invoke(null, propertiesArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        if (!simple) {
          List list = (List) properties;
          for (PropertyInfo property : (List<PropertyInfo>) list) {
            if (flags == null) {
              return builder.toString();
            }
            // The context is asked about each property and can leave it out entirely; an excluded
            // property writes nothing, not even an empty block.
            Object[] includeArgs = ReflectionHelper.args(property);
            Method includeMethod = ReflectionHelper.method(-3974036686000957982L, key);
            boolean include;
            try {
              include = (Boolean) includeMethod.invoke(context, includeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!include) {
              continue;
            }
            Object[] getterArgs = ReflectionHelper.args(getterKey);
            Method getterMethod = ReflectionHelper.method(-3581885694748071582L, key);
            Object getter;
            try {
              getter = getterMethod.invoke(property, getterArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The getter is invoked on value with an empty argument array, so it must be a method
            // that takes no parameters.
            Object[] readArgs = ReflectionHelper.args(value, new Object[0]);
            Method readMethod = ReflectionHelper.method(-3560073859842084768L, key);
            Object propertyValue;
            try {
              propertyValue = readMethod.invoke(getter, readArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A null value writes no block for its property, so parsing such output leaves that
            // property at its constructor default. Values that are themselves Class objects are
            // skipped in the same way.
            if (propertyValue == null || propertyValue instanceof Class) {
              continue;
            }

            StringBuilder opening = builder.append("");
            Object[] propertyNameArgs = ReflectionHelper.args(nameKey);
            Method propertyNameMethod = ReflectionHelper.method(-3581978461151798846L, key);
            String propertyName;
            try {
              propertyName = (String) propertyNameMethod.invoke(property, propertyNameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            opening.append(propertyName).append("");
            // The collection check decides how the property value is written. A collection writes
            // each element as a full nested object, and anything else is written once.
            Object[] collectionArgs = ReflectionHelper.args(property, collectionKeyHigh, (char) collectionKeyLow);
            Method collectionMethod = ReflectionHelper.method(-3972262576139862820L, key);
            boolean matches;
            try {
              matches = (Boolean) collectionMethod.invoke(null, collectionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (matches) {
              // Items are written in the collection's own iteration order, and each item goes
              // through the same recursive serializer with the shared context.
              for (Object item : (Collection) propertyValue) {
                Object[] itemArgs = ReflectionHelper.args(childKey, item, context);
                Method itemMethod = ReflectionHelper.method(-3972666601807921913L, key);
                String itemText;
                try {
                  itemText = (String) itemMethod.invoke(null, itemArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                builder.append(itemText);
              }
            } else {
              // For a non-collection value, the property's declared type, not the runtime type,
              // decides whether it is written as text or as a nested object.
              Object[] typeArgs = ReflectionHelper.args(typeKey);
              Method typeMethod = ReflectionHelper.method(-3972237486038496679L, key);
              Object propertyType;
              try {
                propertyType = typeMethod.invoke(property, typeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] simpleArgs = ReflectionHelper.args(simpleTypeKey, propertyType);
              Method simpleMethod = ReflectionHelper.method(-3973063779220345928L, key);
              try {
                matches = (Boolean) simpleMethod.invoke(null, simpleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A simple value is formatted (dates use the shared date format, everything else
              // toString) and then translated before it is appended.
              if (matches) {
                Object[] formatArgs = ReflectionHelper.args(formatKey, propertyValue);
                Method formatMethod = ReflectionHelper.method(-3972521552938825274L, key);
                Object formatted;
                try {
                  formatted = formatMethod.invoke(null, formatArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] translateArgs = ReflectionHelper.args(formatted, translateKey);
                Method translateMethod = ReflectionHelper.method(-3974111452799979860L, key);
                String text;
                try {
                  text = (String) translateMethod.invoke(null, translateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                builder.append(text);
              } else {
                // A nested object is serialized recursively, and its own opening and closing names
                // come from its runtime class.
                Object[] childArgs = ReflectionHelper.args(childKey, propertyValue, context);
                Method childMethod = ReflectionHelper.method(-3972666601807921913L, key);
                String childText;
                try {
                  childText = (String) childMethod.invoke(null, childArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                builder.append(childText);
              }
            }
            StringBuilder closing = builder.append(decryptString(616029000 - (char) -18396, -616029000 - -28650, (int) key));
            Object[] closingNameArgs = ReflectionHelper.args(nameKey);
            Method closingNameMethod = ReflectionHelper.method(-3581978461151798846L, key);
            String closingName;
            try {
              closingName = (String) closingNameMethod.invoke(property, closingNameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            closing.append(closingName).append("");
          }
        }
        // The closing name repeats the name computed at the start, so the opening and closing
        // always match.
        builder.append(decryptString(616029000 - (char) -18397, -616029000 - -(char) -24892, (int) key)).append(name)
                .append("");
        return builder.toString();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Reports whether the property's type is a Collection or a subtype of it. Any List or Set
  // counts, while arrays and Map types do not.
  private static boolean isCollectionProperty(PropertyInfo property, long key, char keyLow) {
    try {
      // Rebuilds the full key from its two parts. For high 0x12345678 and low 0xABCD the result is
      // 0x12345678ABCD; the shift left then right by 48 clears any sign extension of the char.
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      long typeKey = fullKey ^ 0x1e349eff2b37L;
      Class collectionType = Collection.class;
      Object[] args = ReflectionHelper.args(typeKey);
      Method method = ReflectionHelper.method(7804894000501419734L, fullKey);
      Class propertyType;
      try {
        propertyType = (Class) method.invoke(property, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The order of isAssignableFrom matters: this asks whether the property type can be stored
      // in a Collection variable, so ArrayList passes and Object does not.
      return collectionType.isAssignableFrom(propertyType);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String lastSegment(String value) {
    return value.substring(value.lastIndexOf("") + 1);
  }

  private static String prefixWith(String value, String prefix) {
    return prefix + "" + value;
  }

  // Decides whether a class is written and read as plain text rather than as nested properties.
  private static boolean isSimpleType(long key, Class type) {
    try {
      int[] flags = FlowGuard.state();
      // Every enum type counts as simple without consulting the map.
      boolean simple = type.isEnum();
      if (flags == null) {
        return simple;
      }
      if (simple) {
        return true;
      }
      // Other classes count only if they appear among the values of a static map read
      // reflectively. containsValue compares values, not keys, and scans them one by one.
      simple = ((Map) ReflectionHelper.field(1604430451392566939L, key).get(null)).containsValue(type);
      return simple;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Date values are formatted with the shared DateFormats format, so they round-trip through
  // parseValue's Date branch; every other value uses toString.
  private static String formatDate(@NotNull long key, @NotNull Object value) {
    int[] flags = FlowGuard.state();
    if (flags != null && value instanceof Date) {
      return DateFormats.getFormat().format(value);
    }
    // A null value reaches this toString and throws NullPointerException.
    return value.toString();
  }

  // Converts text into the requested type by testing the type in a fixed order: String, enum,
  // long, Long, int, Integer, short, Short, float, Float, double, Double, byte, Byte, boolean,
  // Boolean, Date. The first match parses the text with the matching JDK method. For example, "42"
  // with Integer.class gives 42, and "7" with long.class gives a boxed 7L.
  public static Object parseValue(String text, long key, Class type) {
    int[] flags = FlowGuard.state();
    // A String target returns the text unchanged, with no trimming.
    int matches = String.class.equals(type) ? 1 : 0;
    if (key > 0L && flags != null) {
      if (matches != 0) {
        return text;
      }
      matches = type.isEnum() ? 1 : 0;
    }
    if (key > 0L && flags != null) {
      if (matches != 0) {
        // Enum.valueOf needs the exact constant name, case included; any other text throws
        // IllegalArgumentException.
        return Enum.valueOf(type, text);
      }
      matches = long.class.equals(type) ? 1 : 0;
    }
    if (key > 0L && flags != null) {
      if (matches != 0) {
        // The numeric parsers throw NumberFormatException for bad or out-of-range text. For
        // example, "300" with byte.class fails because bytes stop at 127.
        return Long.parseLong(text);
      }
      matches = Long.class.equals(type) ? 1 : 0;
    }
    if (key > 0L && flags != null) {
      if (matches != 0) {
        return Long.parseLong(text);
      }
      matches = int.class.equals(type) ? 1 : 0;
    }
    if (flags == null) {
      return matches;
    }
    if (matches != 0) {
      return Integer.parseInt(text);
    }
    boolean found = Integer.class.equals(type);
    if (key >= 0L) {
      if (found) {
        return Integer.parseInt(text);
      }
      found = short.class.equals(type);
    }
    if (found) {
      return Short.parseShort(text);
    }
    found = Short.class.equals(type);
    if (key >= 0L) {
      if (found) {
        return Short.parseShort(text);
      }
      found = float.class.equals(type);
    }
    if (key >= 0L) {
      if (found) {
        return Float.parseFloat(text);
      }
      found = Float.class.equals(type);
    }
    if (key > 0L) {
      if (found) {
        return Float.parseFloat(text);
      }
      found = double.class.equals(type);
    }
    if (key >= 0L) {
      if (found) {
        return Double.parseDouble(text);
      }
      found = Double.class.equals(type);
    }
    if (key >= 0L) {
      if (found) {
        return Double.parseDouble(text);
      }
      found = byte.class.equals(type);
    }
    if (found) {
      return Byte.parseByte(text);
    }
    found = Byte.class.equals(type);
    if (key > 0L) {
      if (found) {
        return Byte.parseByte(text);
      }
      found = boolean.class.equals(type);
    }
    if (found) {
      // parseBoolean never fails: only "true" in any letter case gives true, and "yes", "1" or an
      // empty text give false.
      return Boolean.parseBoolean(text);
    }
    found = Boolean.class.equals(type);
    if (key >= 0L) {
      if (found) {
        return Boolean.parseBoolean(text);
      }
      found = Date.class.equals(type);
    }
    // A Date target is parsed with the same shared format that formatDate writes with.
    if (found) {
      try {
        return DateFormats.getFormat().parse(text);
      } catch (ParseException e) {
      }
      // A ParseException is caught and replaced by a RuntimeException whose message includes the
      // text that failed.
      throw new RuntimeException(decryptString(-502260240 - 23931, 502260240 + 30616, (int) key) + text + "");
    }
    // A type outside the list fails with a message naming both the type and the text.
    String name = type.getName();
    throw new RuntimeException(decryptString(-502260240 - 23932, -502260240 - 25485, (int) key) + name
            + decryptString(-502260240 - 23929, 502260240 + 32452, (int) key) + text);
  }

  // Passes non-null text to a method invoked on an object read from a static field, along with a
  // derived key.
  private static String translate(String text, long key) {
    try {
      long translateKey = key ^ 0x43cd56e6edecL;
      // Null text short-circuits to null before any reflective lookup is made.
      if (text == null) {
        return null;
      }
      Object target = ReflectionHelper.field(-1938890165543565150L, key).get(null);
      Object[] args = ReflectionHelper.args(translateKey, text);
      Method method = ReflectionHelper.method(-1938834820117780191L, key);
      try {
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Same shape as translate, except that the text comes before the key in the argument array and a
  // different target field and method are used.
  public static String decodeText(long key, String text) {
    try {
      long decodeKey = key ^ 0x689b907b433dL;
      // Null in means null out, with no lookup made.
      if (text == null) {
        return null;
      }
      Object target = ReflectionHelper.field(1766762981207504177L, key).get(null);
      Object[] args = ReflectionHelper.args(text, decodeKey);
      Method method = ReflectionHelper.method(1766906221765209057L, key);
      try {
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Extracts one String value from response text. First it tries the tag named by a decoded
  // constant, then it falls back to the name of the single String-typed field declared on
  // AbstractResponse.
  public static String getResponseField(long key, String text) {
    try {
      long extractKey = key ^ 0xdf527d96839L;
      int[] flags = FlowGuard.state();
      // The resolved method receives the key, the text and a tag name, matching extractBetween's
      // parameters.
      Object[] args = ReflectionHelper.args(extractKey, text, decryptString(1416735630 - 22860, 1416735630 - 14724, (int) key));
      Method method = ReflectionHelper.method(-5062422085558288611L, key);
      String value;
      try {
        value = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        return value;
      }
      // A value found under the primary tag wins, and the field scan below runs only when that tag
      // is absent.
      if (value != null) {
        return value;
      }
      String fieldName = null;
      // getDeclaredFields lists only fields declared on AbstractResponse itself, including private
      // and static ones but not inherited ones, and in no fixed order. The fallback needs exactly
      // one String field, so that order never matters.
      Field[] fields = AbstractResponse.class.getDeclaredFields();
      int index = 0;
      while (index < fields.length) {
        Field field = fields[index];
        if (key < 0L) {
          continue;
        }
        Object[] typeArgs = ReflectionHelper.noArgs();
        Method typeMethod = ReflectionHelper.method(-4737049276891496064L, key);
        Class fieldType;
        try {
          fieldType = (Class) typeMethod.invoke(field, typeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Each String-typed field is recorded by name. Fields of any other type are passed over.
        if (String.class.equals(fieldType)) {
          String current = fieldName;
          if (key > 0L) {
            // a second String field makes the lookup ambiguous
            if (current != null) {
              return null;
            }
            Object[] nameArgs = ReflectionHelper.noArgs();
            Method nameMethod = ReflectionHelper.method(-5062517630844777508L, key);
            try {
              current = (String) nameMethod.invoke(field, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          fieldName = current;
        }
        index++;
      }
      if (key <= 0L) {
        return fieldName;
      }
      // With no String field at all there is nothing to extract, so the result is null.
      if (fieldName == null) {
        return null;
      }
      // The fallback repeats the same extraction using the field's name as the tag.
      Object[] fieldArgs = ReflectionHelper.args(extractKey, text, fieldName);
      Method fieldMethod = ReflectionHelper.method(-5062422085558288611L, key);
      try {
        return (String) fieldMethod.invoke(null, fieldArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Finds the first ResponseCode-typed field declared on AbstractResponse, extracts the text under
  // a tag named after that field, and converts it with a resolved static method. The result is
  // null when no such field exists, when the tag is absent, or when any step throws.
  public static ResponseCode getResponseCode(String text, long key) {
    long extractKey = key ^ 0x4defde27015L;
    int[] flags = FlowGuard.state();
    try {
      // Declared fields only, as in getResponseField; if several ResponseCode fields exist,
      // whichever comes first in reflection order is used.
      Field[] fields = AbstractResponse.class.getDeclaredFields();
      int index = 0;
      while (index < fields.length) {
        Field field = fields[index];
        if (key >= 0L && flags == null) {
          return null;
        }
        if (key < 0L) {
          if (flags == null) {
            return null;
          }
          continue;
        }
        Object[] typeArgs = ReflectionHelper.noArgs();
        Method typeMethod = ReflectionHelper.method(-6454054175882372692L, key);
        Class fieldType;
        try {
          fieldType = (Class) typeMethod.invoke(field, typeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (ResponseCode.class.equals(fieldType)) {
          Object[] nameArgs = ReflectionHelper.noArgs();
          Method nameMethod = ReflectionHelper.method(-6804276983411551248L, key);
          Object name;
          try {
            name = nameMethod.invoke(field, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The extraction method gets the derived key, the text and the field's name as the tag.
          Object[] extractArgs = ReflectionHelper.args(extractKey, text, name);
          Method extractMethod = ReflectionHelper.method(-6804199321096968399L, key);
          String value;
          try {
            value = (String) extractMethod.invoke(null, extractArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object code = value;
          // An absent tag gives null here, before the text is converted to a code.
          if (key > 0L) {
            if (value == null) {
              return null;
            }
            Object[] codeArgs = ReflectionHelper.args(value);
            Method codeMethod = ReflectionHelper.method(-6804157411762184036L, key);
            try {
              code = codeMethod.invoke(null, codeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return (ResponseCode) code;
        }
        index++;
      }
      return null;
    } catch (Throwable e) {
      // Every Throwable is swallowed here, so callers cannot tell a missing code from a failed
      // lookup or conversion.
      return null;
    }
  }

  // Creates a namespace-unaware parser with comments dropped and with XInclude and
  // entity-reference expansion turned off.
  private static DocumentBuilder createDocumentBuilder(long key) {
    // newDefaultInstance uses the JDK's built-in implementation and skips the usual service
    // lookup, so the settings below apply to a known parser.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setIgnoringComments(true);
    factory.setIgnoringElementContentWhitespace(true);

    try {
      // Five parser features are set by name. If the implementation rejects any of them, the whole
      // build fails instead of continuing without it.
      factory.setFeature(decryptString(-1853854080 - -(char) -18574, -1853723010 + -(char) -135, (int) key), true);
      factory.setFeature(decryptString(-1853854080 - -(char) -18573, 1853854080 - (char) -6922, (int) key), false);
      factory.setFeature(decryptString(-1853854080 - -(char) -18576, 1853854080 - (char) -21783, (int) key), false);
      factory.setFeature(decryptString(-1853854080 - -(char) -18575, -1853854080 - -(char) -10066, (int) key), true);
      factory.setFeature(decryptString(-1853854080 - -(char) -18570, -1853854080 - -(char) -2022, (int) key), false);
      // With XInclude processing off, include elements stay ordinary elements and pull in no other
      // documents.
      factory.setXIncludeAware(false);
      // Entity references are left as reference nodes instead of being replaced by their
      // replacement text.
      factory.setExpandEntityReferences(false);
      return factory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      // The configuration failure is turned into an unchecked IllegalStateException, which callers
      // see as a failure to create the parser.
      throw new IllegalStateException(e);
    }
  }

  // Returns the text between the first opening marker for tag and the next closing marker after
  // it, or null when either marker is missing.
  private static String extractBetween(long key, String text, String tag) {
    String openTag = "" + tag + "";
    // Only the first occurrence is used, so a repeated tag yields the content of its first
    // instance.
    int start = text.indexOf(openTag);
    if (start >= 0) {
      // The closing search starts just past the opening marker. For an opening marker at index 10
      // that is 5 characters long, the search starts at 15, and a closing marker at 22 yields the
      // 7 characters at indexes 15 through 21.
      int end = text.indexOf(decryptString(1940360280 + (char) -20953, -1940360280 + -(char) -26238, (int) key) + tag + "",
              start + openTag.length());
      // indexOf returns -1 when the closing marker is missing, which never exceeds start, so that
      // case falls through to null.
      if (end > start) {
        return text.substring(start + openTag.length(), end);
      }
    }

    // Null here means the tag or its closing marker was not found. Callers such as
    // getResponseField and getResponseCode treat it as an absent value.
    return null;
  }

  // Returns the decoded string for a slot, decoding it on the first request and serving the cached
  // copy afterwards. Callers pass constant index and seed expressions together with the low 32
  // bits of their key.
  private static String decryptString(int index, int seed, int key) {
    // The slot comes from XORing index, key and a fixed constant, keeping 16 bits. It must land in
    // 0..12 for these arrays, so a call with a different key reaches a different slot.
    int slot = (index ^ key ^ 0xffffefb3) & 0xffff;
    // The null check makes decoding lazy: each slot is decoded at most once on this path and then
    // read from the cache.
    if (decodedStrings[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      byte selector;
      // The low byte of the first encoded character picks one of 256 fixed byte values, which
      // becomes the mask for both running keys.
      switch(chars[0] & 255) {
        case 0:
          selector = -62;
          break;
        case 1:
          selector = -61;
          break;
        case 2:
          selector = 22;
          break;
        case 3:
          selector = 102;
          break;
        case 4:
          selector = 28;
          break;
        case 5:
          selector = 66;
          break;
        case 6:
          selector = -6;
          break;
        case 7:
          selector = -67;
          break;
        case 8:
          selector = 69;
          break;
        case 9:
          selector = 122;
          break;
        case 10:
          selector = 13;
          break;
        case 11:
          selector = 23;
          break;
        case 12:
          selector = 86;
          break;
        case 13:
          selector = 121;
          break;
        case 14:
          selector = -24;
          break;
        case 15:
          selector = 79;
          break;
        case 16:
          selector = 38;
          break;
        case 17:
          selector = -3;
          break;
        case 18:
          selector = -87;
          break;
        case 19:
          selector = 61;
          break;
        case 20:
          selector = 5;
          break;
        case 21:
          selector = 70;
          break;
        case 22:
          selector = 54;
          break;
        case 23:
          selector = 117;
          break;
        case 24:
          selector = -48;
          break;
        case 25:
          selector = 33;
          break;
        case 26:
          selector = 44;
          break;
        case 27:
          selector = 6;
          break;
        case 28:
          selector = -107;
          break;
        case 29:
          selector = -59;
          break;
        case 30:
          selector = 21;
          break;
        case 31:
          selector = -31;
          break;
        case 32:
          selector = 57;
          break;
        case 33:
          selector = -25;
          break;
        case 34:
          selector = 25;
          break;
        case 35:
          selector = -73;
          break;
        case 36:
          selector = -16;
          break;
        case 37:
          selector = 94;
          break;
        case 38:
          selector = -46;
          break;
        case 39:
          selector = -77;
          break;
        case 40:
          selector = 20;
          break;
        case 41:
          selector = 73;
          break;
        case 42:
          selector = -106;
          break;
        case 43:
          selector = 47;
          break;
        case 44:
          selector = 59;
          break;
        case 45:
          selector = -40;
          break;
        case 46:
          selector = 39;
          break;
        case 47:
          selector = -14;
          break;
        case 48:
          selector = -70;
          break;
        case 49:
          selector = 106;
          break;
        case 50:
          selector = 85;
          break;
        case 51:
          selector = 55;
          break;
        case 52:
          selector = 46;
          break;
        case 53:
          selector = 49;
          break;
        case 54:
          selector = 51;
          break;
        case 55:
          selector = -63;
          break;
        case 56:
          selector = 76;
          break;
        case 57:
          selector = 60;
          break;
        case 58:
          selector = 56;
          break;
        case 59:
          selector = 92;
          break;
        case 60:
          selector = -81;
          break;
        case 61:
          selector = 75;
          break;
        case 62:
          selector = -101;
          break;
        case 63:
          selector = -115;
          break;
        case 64:
          selector = -26;
          break;
        case 65:
          selector = -56;
          break;
        case 66:
          selector = -10;
          break;
        case 67:
          selector = 90;
          break;
        case 68:
          selector = 4;
          break;
        case 69:
          selector = -113;
          break;
        case 70:
          selector = -122;
          break;
        case 71:
          selector = -2;
          break;
        case 72:
          selector = 123;
          break;
        case 73:
          selector = -28;
          break;
        case 74:
          selector = 112;
          break;
        case 75:
          selector = 84;
          break;
        case 76:
          selector = 91;
          break;
        case 77:
          selector = -103;
          break;
        case 78:
          selector = -102;
          break;
        case 79:
          selector = 3;
          break;
        case 80:
          selector = -91;
          break;
        case 81:
          selector = 48;
          break;
        case 82:
          selector = 98;
          break;
        case 83:
          selector = -105;
          break;
        case 84:
          selector = 19;
          break;
        case 85:
          selector = 58;
          break;
        case 86:
          selector = 11;
          break;
        case 87:
          selector = 126;
          break;
        case 88:
          selector = -116;
          break;
        case 89:
          selector = 41;
          break;
        case 90:
          selector = -111;
          break;
        case 91:
          selector = 118;
          break;
        case 92:
          selector = 32;
          break;
        case 93:
          selector = -76;
          break;
        case 94:
          selector = 72;
          break;
        case 95:
          selector = 9;
          break;
        case 96:
          selector = 52;
          break;
        case 97:
          selector = 15;
          break;
        case 98:
          selector = -68;
          break;
        case 99:
          selector = -42;
          break;
        case 100:
          selector = -12;
          break;
        case 101:
          selector = -19;
          break;
        case 102:
          selector = -127;
          break;
        case 103:
          selector = 42;
          break;
        case 104:
          selector = 31;
          break;
        case 105:
          selector = -94;
          break;
        case 106:
          selector = 116;
          break;
        case 107:
          selector = -120;
          break;
        case 108:
          selector = -121;
          break;
        case 109:
          selector = -57;
          break;
        case 110:
          selector = 108;
          break;
        case 111:
          selector = 101;
          break;
        case 112:
          selector = 37;
          break;
        case 113:
          selector = -74;
          break;
        case 114:
          selector = -96;
          break;
        case 115:
          selector = 109;
          break;
        case 116:
          selector = -98;
          break;
        case 117:
          selector = -95;
          break;
        case 118:
          selector = 34;
          break;
        case 119:
          selector = -112;
          break;
        case 120:
          selector = -7;
          break;
        case 121:
          selector = -119;
          break;
        case 122:
          selector = -13;
          break;
        case 123:
          selector = 7;
          break;
        case 124:
          selector = -117;
          break;
        case 125:
          selector = -20;
          break;
        case 126:
          selector = 105;
          break;
        case 127:
          selector = 115;
          break;
        case 128:
          selector = -65;
          break;
        case 129:
          selector = -33;
          break;
        case 130:
          selector = -36;
          break;
        case 131:
          selector = -8;
          break;
        case 132:
          selector = 93;
          break;
        case 133:
          selector = 65;
          break;
        case 134:
          selector = 27;
          break;
        case 135:
          selector = -88;
          break;
        case 136:
          selector = 18;
          break;
        case 137:
          selector = -60;
          break;
        case 138:
          selector = 64;
          break;
        case 139:
          selector = -34;
          break;
        case 140:
          selector = -41;
          break;
        case 141:
          selector = -18;
          break;
        case 142:
          selector = -22;
          break;
        case 143:
          selector = -128;
          break;
        case 144:
          selector = 83;
          break;
        case 145:
          selector = -50;
          break;
        case 146:
          selector = 17;
          break;
        case 147:
          selector = 74;
          break;
        case 148:
          selector = -53;
          break;
        case 149:
          selector = -17;
          break;
        case 150:
          selector = 35;
          break;
        case 151:
          selector = 77;
          break;
        case 152:
          selector = -92;
          break;
        case 153:
          selector = -72;
          break;
        case 154:
          selector = -11;
          break;
        case 155:
          selector = -123;
          break;
        case 156:
          selector = -1;
          break;
        case 157:
          selector = -78;
          break;
        case 158:
          selector = -27;
          break;
        case 159:
          selector = 110;
          break;
        case 160:
          selector = 71;
          break;
        case 161:
          selector = -23;
          break;
        case 162:
          selector = 40;
          break;
        case 163:
          selector = 107;
          break;
        case 164:
          selector = 114;
          break;
        case 165:
          selector = 24;
          break;
        case 166:
          selector = -52;
          break;
        case 167:
          selector = 14;
          break;
        case 168:
          selector = 1;
          break;
        case 169:
          selector = 87;
          break;
        case 170:
          selector = -86;
          break;
        case 171:
          selector = -93;
          break;
        case 172:
          selector = -126;
          break;
        case 173:
          selector = -108;
          break;
        case 174:
          selector = 113;
          break;
        case 175:
          selector = 16;
          break;
        case 176:
          selector = -97;
          break;
        case 177:
          selector = 43;
          break;
        case 178:
          selector = -29;
          break;
        case 179:
          selector = -37;
          break;
        case 180:
          selector = -38;
          break;
        case 181:
          selector = 125;
          break;
        case 182:
          selector = -125;
          break;
        case 183:
          selector = 124;
          break;
        case 184:
          selector = 8;
          break;
        case 185:
          selector = -43;
          break;
        case 186:
          selector = -49;
          break;
        case 187:
          selector = 82;
          break;
        case 188:
          selector = 67;
          break;
        case 189:
          selector = 2;
          break;
        case 190:
          selector = -39;
          break;
        case 191:
          selector = 111;
          break;
        case 192:
          selector = 45;
          break;
        case 193:
          selector = 103;
          break;
        case 194:
          selector = -85;
          break;
        case 195:
          selector = -5;
          break;
        case 196:
          selector = -15;
          break;
        case 197:
          selector = -4;
          break;
        case 198:
          selector = 88;
          break;
        case 199:
          selector = 62;
          break;
        case 200:
          selector = -51;
          break;
        case 201:
          selector = -58;
          break;
        case 202:
          selector = -30;
          break;
        case 203:
          selector = -89;
          break;
        case 204:
          selector = 96;
          break;
        case 205:
          selector = 53;
          break;
        case 206:
          selector = -32;
          break;
        case 207:
          selector = -110;
          break;
        case 208:
          selector = 120;
          break;
        case 209:
          selector = -64;
          break;
        case 210:
          selector = 36;
          break;
        case 211:
          selector = 10;
          break;
        case 212:
          selector = -100;
          break;
        case 213:
          selector = -104;
          break;
        case 214:
          selector = 30;
          break;
        case 215:
          selector = 99;
          break;
        case 216:
          selector = -99;
          break;
        case 217:
          selector = -9;
          break;
        case 218:
          selector = -35;
          break;
        case 219:
          selector = 127;
          break;
        case 220:
          selector = -82;
          break;
        case 221:
          selector = -114;
          break;
        case 222:
          selector = -71;
          break;
        case 223:
          selector = -21;
          break;
        case 224:
          selector = -45;
          break;
        case 225:
          selector = 78;
          break;
        case 226:
          selector = -55;
          break;
        case 227:
          selector = -69;
          break;
        case 228:
          selector = -90;
          break;
        case 229:
          selector = 89;
          break;
        case 230:
          selector = -83;
          break;
        case 231:
          selector = -84;
          break;
        case 232:
          selector = 104;
          break;
        case 233:
          selector = 68;
          break;
        case 234:
          selector = -66;
          break;
        case 235:
          selector = 0;
          break;
        case 236:
          selector = 12;
          break;
        case 237:
          selector = 26;
          break;
        case 238:
          selector = -54;
          break;
        case 239:
          selector = -80;
          break;
        case 240:
          selector = -75;
          break;
        case 241:
          selector = 81;
          break;
        case 242:
          selector = 100;
          break;
        case 243:
          selector = -79;
          break;
        case 244:
          selector = 97;
          break;
        case 245:
          selector = -118;
          break;
        case 246:
          selector = 50;
          break;
        case 247:
          selector = 119;
          break;
        case 248:
          selector = -124;
          break;
        case 249:
          selector = -109;
          break;
        case 250:
          selector = 80;
          break;
        case 251:
          selector = 95;
          break;
        case 252:
          selector = 63;
          break;
        case 253:
          selector = -47;
          break;
        case 254:
          selector = 29;
          break;
        default:
          selector = -44;
      }

      // The byte is masked to 0..255 so that negative table entries act as unsigned values.
      int mask = selector & 0xff;
      int combined = seed ^ key;
      // Each starting key is one byte of seed XOR key minus the mask, wrapped into 0..255. For
      // example, a low byte of 16 with mask 200 gives 16 - 200 = -184, which becomes 72.
      int evenKey = (combined & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // The odd-position key uses the second byte of the combined value, taken by masking 16 bits
      // and shifting right by 8.
      int oddKey = ((combined & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Characters at even and odd positions use separate running keys, and every character is
      // decoded, including the first one that chose the mask.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each step the key is rotated right by 3 within 8 bits and mixed with the
          // character just produced. For key 11 and a decoded character of 0, (11 >>> 3 | 11 << 5)
          // & 0xff gives 97. Because of this chaining, each later character depends on all earlier
          // characters at the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // Interning means repeated decodes of equal text share one String instance.
      decodedStrings[slot] = new String(chars).intern();
    }

    // Returns the cached value, which the branch above has filled if it was missing.
    return decodedStrings[slot];
  }

  // Rethrows any Throwable as if it were unchecked. Java infers T as RuntimeException at the call
  // sites, so checked exceptions need no throws clause. The RuntimeException return type exists
  // only so callers can write throw sneakyThrow(t), and the method never returns normally.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to a type variable is erased, so no check happens at runtime and the original
    // Throwable propagates unchanged.
    throw (T) thrown;
  }
}
