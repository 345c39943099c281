/*
 * Builds an immutable ConfigDocument from a DOM NodeList: four strings, plus a read-only list of
 * ConfigEntry objects. parse walks the top-level elements and compares each tag name, ignoring
 * case, against strings from decrypt. For a matching tag it invokes a static method found through
 * ReflectionHelper.findMethod and stores the result. parseEntries turns matching child elements
 * into ConfigEntry objects, and the getters read fields through ReflectionHelper.findField. All
 * tag, attribute and message strings come from a table filled by the static initializer and
 * decoded on first use by decrypt, so that table must be ready before any parsing runs.
 */
package com.jetbrains.codeWithMe.reflect;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An immutable document read from a list of XML nodes.
 */
public class ConfigDocument {
	private final String name;
	private final String version;
	private final String path;
	private final String hash;

	/**
	 * Holds the read-only view made in the constructor, so callers of getEntries cannot change the
	 * list.
	 */
	private final List<ConfigEntry> entries;

	/**
	 * Only parse builds instances. The entries argument must not be null, because
	 * Collections.unmodifiableList throws NullPointerException on null.
	 */
	private ConfigDocument(final String name,
						   final String version,
						   final String path,
						   final String hash,
						   final List<ConfigEntry> entries) {
		this.name = name;
		this.version = version;
		this.path = path;
		this.hash = hash;
		// Wraps the list rather than copying it, so the view still reflects any later change made
		// through the original list reference.
		this.entries = Collections.unmodifiableList(entries);
	}

	/**
	 * Collects one ConfigEntry for each child element whose tag matches a decoded name.
	 * Non-element nodes such as text and comments are passed over. The int cast of key keeps only
	 * its low 32 bits for decrypt.
	 */
	private static List parseEntries(final NodeList nodeList, final long key) {
		// A null result from ControlState.flags() stops the scan at the first node, so an empty
		// list is returned.
		int[] flags = ControlState.flags();

		List<ConfigEntry> entries = new ArrayList<ConfigEntry>();

		int i = 0;
		while (i < nodeList.getLength()) {

			final Node node = nodeList.item(i);
			if (flags == null) {
				break;
			}
			if (node instanceof Element) {
				Element element = (Element) node;

				// The comparison ignores case, so a tag written in upper or lower case selects the
				// same branch.
				if (decrypt(180876600 - 15231, 180876600 + 860, (int) key).equalsIgnoreCase(element.getTagName())) {

					// DOM getAttribute returns an empty string, not null, for an absent attribute,
					// so a missing flag falls into the isEmpty branch below and counts as enabled.
					String attribute = element.getAttribute(decrypt(180876600 - 15232, -180876600 - -19698, (int) key));
					String value;
					// an entry whose flag attribute is explicitly false is skipped
					if (attribute == null) {
						value = element.getAttribute(decrypt(180876600 - 15229, -180876600 - -3046, (int) key));
					} else if (key < 0L) {
						value = attribute;
					} else if (attribute.isEmpty() || Boolean.parseBoolean(attribute)) {
						value = element.getAttribute(decrypt(180876600 - 15229, -180876600 - -3046, (int) key));
					} else {
						i++;
						continue;
					}

					// This attribute is read before the key check and is passed as the last
					// ConfigEntry argument.
					String last = element.getAttribute(decrypt(180876600 - 15230, 180876600 - 9198, (int) key));
					if (key <= 0L) {
						continue;
					}
					// Both value and last must be non-null for an entry to be added; otherwise the
					// element is dropped without error.
					if (value != null && last != null) {

						// The constructor gets four attribute strings in order: the value, two
						// more attributes named by decrypt, and last.
						ConfigEntry entry = new ConfigEntry(value,
								element.getAttribute(decrypt(180876600 - 15227, 180876600 - 7186, (int) key)),
								element.getAttribute(decrypt(180876600 - 15228, 180876600 - 27966, (int) key)),
								last);

						entries.add(entry);
					}

				}

			}
			i++;
		}
		return entries;
	}

	/**
	 * Builds a document from the elements in {@code nodes}.
	 */
	@SuppressWarnings("unchecked")
	public static ConfigDocument parse(final long key, final NodeList nodes)
			throws Exception {
		// Two derived keys are made by XOR with fixed constants. textKey goes to the per-element
		// argument builder, and entriesKey goes to the argument builder for the entry-list child
		// nodes.
		long textKey = key ^ 0x5a669c9fa1a4L;
		long entriesKey = key ^ 0x641eae23a2d1L;

		String name = null;
		// When flags is null and key is non-negative, the loop below sets interrupted and stops at
		// once, which changes which field the final checks look at.
		int[] flags = ControlState.flags();
		String version = null;
		String path = null;
		String hash = null;

		List<ConfigEntry> entries = null;

		boolean interrupted = false;
		int i = 0;
		// Each element is tested in turn against up to five decoded tag names. A later element
		// with the same tag overwrites the earlier value, so the last match wins.
		while (i < nodes.getLength()) {

			Node node = nodes.item(i);
			if (key >= 0L && flags == null) {
				interrupted = true;
				break;
			}
			if (key < 0L) {
				if (flags == null) {
					break;
				}
				continue;
			}
			if (!(node instanceof Element)) {
				i++;
				continue;
			}

			Element element = (Element) node;

			String tagName = element.getTagName();

			// The first comparison selects the name field when key is positive. For key zero the
			// same result falls through to the version branch instead.
			boolean matches = decrypt(-1528538340 - 16302, -1528538340 - 3882, (int) key).equalsIgnoreCase(tagName);
			if (key > 0L) {
				if (matches) {
					// Arguments are built from the element and textKey. The located static method
					// is then invoked with a null receiver, and its result is cast to String.
					Object[] args = ReflectionHelper.elementArguments(textKey, element);
					Method method = ReflectionHelper.findMethod(-1673256159510189925L, key);
					try {
						name = (String) method.invoke(null, args);
					} catch (InvocationTargetException e) {
						// Unwraps the reflective wrapper so the caller sees the invoked method's
						// own exception rather than InvocationTargetException.
						throw sneakyThrow(e.getTargetException());
					}
					i++;
					continue;
				}
				// Replaces the name comparison with the version comparison only in the
				// positive-key branch, after the name test has failed.
				matches = decrypt(-1528538340 - 16301, 1528538340 + 22548, (int) key).equalsIgnoreCase(tagName);
			}

			if (matches) {
				Object[] args = ReflectionHelper.elementArguments(textKey, element);
				Method method = ReflectionHelper.findMethod(-1673256159510189925L, key);
				try {
					version = (String) method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw sneakyThrow(e.getTargetException());
				}
				i++;
				continue;
			}
			// The path comparison is computed for every key, but it leads to an assignment only
			// inside the positive-key block below.
			matches = decrypt(-1528538340 - 16316, -1528538340 - 13984, (int) key).equalsIgnoreCase(tagName);

			if (key > 0L) {
				if (matches) {
					Object[] args = ReflectionHelper.elementArguments(textKey, element);
					Method method = ReflectionHelper.findMethod(-1673256159510189925L, key);
					try {
						path = (String) method.invoke(null, args);
					} catch (InvocationTargetException e) {
						throw sneakyThrow(e.getTargetException());
					}
					i++;
					continue;
				}
				matches = decrypt(-1528538340 - 16315, -1528538340 - 8857, (int) key).equalsIgnoreCase(tagName);
			}

			if (matches) {
				Object[] args = ReflectionHelper.elementArguments(textKey, element);
				Method method = ReflectionHelper.findMethod(-1673256159510189925L, key);
				try {
					hash = (String) method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw sneakyThrow(e.getTargetException());
				}
				i++;
				continue;
			}
			// The fifth tag holds the entries. Its child nodes, not the element itself, go to the
			// argument builder together with entriesKey.
			matches = decrypt(-1528538340 - 16314, -1528538340 - 20591, (int) key).equalsIgnoreCase(tagName);

			if (matches) {
				Object[] args = ReflectionHelper.nodeListArguments(element.getChildNodes(), entriesKey);
				Method method = ReflectionHelper.findMethod(-1673192230276095016L, key);
				try {
					// The list is taken as returned by the reflective call. If no entries tag
					// appears, entries stays null when the constructor is reached.
					entries = (List<ConfigEntry>) method.invoke(null, args);
				} catch (InvocationTargetException e) {
					throw sneakyThrow(e.getTargetException());
				}
			}
			i++;
		}

		// the value whose presence is checked next
		String current;
		// Traced for a positive key with non-null flags: name, version, path and hash are each
		// checked in that order, and the first null one throws an Exception with its own decoded
		// message. When interrupted, only version reaches the final check at the end.
		if (interrupted) {
			current = version;
		} else {
			current = name;
			// The name check runs only for a positive key. For key zero, current stays as name
			// through the next check.
			if (key > 0L && flags != null) {
				if (current == null) {
					throw new Exception(decrypt(-1528538340 - 16313, 1528538340 + 13040, (int) key));
				}
				current = version;
			}
		}

		// For a negative key this and the name step are skipped, so the later checks see name
		// instead of version and path.
		if (key >= 0L && flags != null) {
			if (current == null) {
				throw new Exception(decrypt(-1528538340 - 16312, -1528538340 - 8381, (int) key));
			}
			current = path;
		}

		// A null flags result skips both this check and the version check, so only the last check
		// below runs.
		if (flags != null) {
			if (current == null) {
				throw new Exception(decrypt(-1528538340 - 16311, 1528538340 + 1178, (int) key));
			}
			current = hash;
		}

		// This last check always runs, whichever path set current. On success the four strings and
		// the list go to the constructor unchanged.
		if (current == null) {
			throw new Exception(decrypt(-1528538340 - 16310, -1528538340 - 7822, (int) key));
		}

		return new ConfigDocument(name, version, path, hash, entries);
	}

	/**
	 * Returns the text of the element's first child. It is trimmed when flags is non-null, so "
	 * 1.0 \n" becomes "1.0", and returned as stored when flags is null.
	 */
	private static String readText(long key, Element element) {
		int[] flags = ControlState.flags();

		Node node = element.getFirstChild();

		// When flags is non-null and the element has no child, this yields null without reading
		// any node.
		String text = flags != null && node == null ? null : node.getNodeValue();

		if (flags == null) {
			return text;
		}
		return text != null ? text.trim() : null;
	}

	public String getName(long key, char keyPart) {
		try {
			// Shifts give (key << 16) | (keyPart zero-extended to 16 bits), because the << 48 >>>
			// 48 pair clears the high bits of the widened char. For key 1 and keyPart 2 the lookup
			// key is 0x10002, or 65538.
			Field field = ReflectionHelper.findField(1807019198141163695L, key << 16 | (long) keyPart << 48 >>> 48);
			// Reads the resolved field from this instance. Any lookup or access failure is
			// rethrown unchanged by sneakyThrow.
			return (String) field.get(this);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Uses the same pattern as the other getters: a fixed field identifier and the caller's key go
	 * to ReflectionHelper.findField, and the value is cast to String.
	 */
	public String getHash(long key) {
		try {
			Field field = ReflectionHelper.findField(-8745684756740374490L, key);
			return (String) field.get(this);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public String getVersion(long key) {
		try {
			Field field = ReflectionHelper.findField(-3100955993460376618L, key);
			return (String) field.get(this);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public String getPath(long key) {
		try {
			Field field = ReflectionHelper.findField(1526705637099324399L, key);
			return (String) field.get(this);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns whatever object the resolved field holds, as a raw List. No copy or wrapping is done
	 * here.
	 */
	public List getEntries(long key) {
		try {
			Field field = ReflectionHelper.findField(-7475809779116569409L, key);
			return (List) field.get(this);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased at run time, so a checked exception passes through
		// undeclared. Callers write throw sneakyThrow(...) to satisfy the compiler's flow
		// analysis, since this method never returns normally.
		throw (T) thrown;
	}

	/**
	 * Masked chunks from the static initializer, indexed by decrypt. The array has 15 slots.
	 */
	private static final String[] encodedStrings;

	/**
	 * Lazily filled cache that matches encodedStrings slot for slot. A null slot means that string
	 * has not been decoded yet.
	 */
	private static final String[] decodedStrings;

	static {
		// Fills up to 15 slots from two packed sections. The first is read with key 12 and a first
		// chunk length of 8, the second with key 41 and a first length of 37.
		String[] strings = new String[15];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// The first chunk's length is fixed here. Each later length is read from the character
		// that follows the previous chunk.
		int chunkLength = 8;
		int position = -1;
		int key = 12;
		boolean secondPart = false;
		// the packed text holds length-prefixed chunks, each XOR-masked with the key and a 7-step pattern
		while (true) {
			position++;
			// Position starts at -1 and is bumped first, so the first chunk begins at index 0 and
			// each later chunk begins just after its length character.
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int j = 0;
			do {
				int pattern;
				switch (j % 7) {
					case 0:
						pattern = 58;
						break;
					case 1:
						pattern = 86;
						break;
					case 2:
						pattern = 95;
						break;
					case 3:
						pattern = 10;
						break;
					case 4:
						pattern = 116;
						break;
					case 5:
						pattern = 31;
						break;
					default:
						pattern = 11;
						break;
				}
				// Each char is XORed with key ^ pattern. For example, with key 12 and pattern 58
				// the mask is 54. The seven patterns repeat by index modulo 7.
				chars[j] = (char) (chars[j] ^ (key ^ pattern));
				j++;
			} while (j < chars.length);

			// Strings are stored in reading order, so a slot index is the chunk's position across
			// both sections.
			strings[count++] = new String(chars).intern();
			// Moves past the chunk. If text remains, the character there gives the next chunk's
			// length and the loop reads on.
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			// Switches to the second section once the first is used up. secondPart ends the loop
			// after that section.
			packed = "";
			packedLength = packed.length();
			chunkLength = 37;
			position = -1;
			key = 41;
			secondPart = true;
		}
		encodedStrings = strings;
		// The cache starts empty and is filled one slot at a time by decrypt.
		decodedStrings = new String[15];
	}

	/**
	 * Turns an id and key into a table index, then decodes that slot once with a two-stream
	 * rolling XOR seeded from mask, key and the slot's first char.
	 */
	private static String decrypt(int id, int mask, int key) {
		// The low 16 bits of id ^ key ^ 0xfffff6c2 choose the slot. This index must fall within
		// the 15 slots, or the array access throws.
		int index = (id ^ key ^ 0xfffff6c2) & 0xffff;
		// each string is decoded once and then served from the cache
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();

			int seed;
			// The low byte of the first encoded char selects a seed from a fixed table of byte
			// values.
			switch (chars[0] & 0xff) {
				case 0: {
					seed = 241;
					break;
				}
				case 1: {
					seed = 139;
					break;
				}
				case 2: {
					seed = 228;
					break;
				}
				case 3: {
					seed = 32;
					break;
				}
				case 4: {
					seed = 48;
					break;
				}
				case 5: {
					seed = 197;
					break;
				}
				case 6: {
					seed = 177;
					break;
				}
				case 7: {
					seed = 38;
					break;
				}
				case 8: {
					seed = 206;
					break;
				}
				case 9: {
					seed = 129;
					break;
				}
				case 10: {
					seed = 25;
					break;
				}
				case 11: {
					seed = 57;
					break;
				}
				case 12: {
					seed = 31;
					break;
				}
				case 13: {
					seed = 98;
					break;
				}
				case 14: {
					seed = 245;
					break;
				}
				case 15: {
					seed = 172;
					break;
				}
				case 16: {
					seed = 34;
					break;
				}
				case 17: {
					seed = 5;
					break;
				}
				case 18: {
					seed = 163;
					break;
				}
				case 19: {
					seed = 11;
					break;
				}
				case 20: {
					seed = 74;
					break;
				}
				case 21: {
					seed = 125;
					break;
				}
				case 22: {
					seed = 43;
					break;
				}
				case 23: {
					seed = 102;
					break;
				}
				case 24: {
					seed = 223;
					break;
				}
				case 25: {
					seed = 66;
					break;
				}
				case 26: {
					seed = 65;
					break;
				}
				case 27: {
					seed = 8;
					break;
				}
				case 28: {
					seed = 49;
					break;
				}
				case 29: {
					seed = 203;
					break;
				}
				case 30: {
					seed = 225;
					break;
				}
				case 31: {
					seed = 252;
					break;
				}
				case 32: {
					seed = 72;
					break;
				}
				case 33: {
					seed = 4;
					break;
				}
				case 34: {
					seed = 14;
					break;
				}
				case 35: {
					seed = 60;
					break;
				}
				case 36: {
					seed = 246;
					break;
				}
				case 37: {
					seed = 219;
					break;
				}
				case 38: {
					seed = 71;
					break;
				}
				case 39: {
					seed = 160;
					break;
				}
				case 40: {
					seed = 95;
					break;
				}
				case 41: {
					seed = 249;
					break;
				}
				case 42: {
					seed = 89;
					break;
				}
				case 43: {
					seed = 73;
					break;
				}
				case 44: {
					seed = 100;
					break;
				}
				case 45: {
					seed = 10;
					break;
				}
				case 46: {
					seed = 145;
					break;
				}
				case 47: {
					seed = 54;
					break;
				}
				case 48: {
					seed = 52;
					break;
				}
				case 49: {
					seed = 82;
					break;
				}
				case 50: {
					seed = 199;
					break;
				}
				case 51: {
					seed = 170;
					break;
				}
				case 52: {
					seed = 174;
					break;
				}
				case 53: {
					seed = 51;
					break;
				}
				case 54: {
					seed = 240;
					break;
				}
				case 55: {
					seed = 30;
					break;
				}
				case 56: {
					seed = 62;
					break;
				}
				case 57: {
					seed = 180;
					break;
				}
				case 58: {
					seed = 3;
					break;
				}
				case 59: {
					seed = 35;
					break;
				}
				case 60: {
					seed = 167;
					break;
				}
				case 61: {
					seed = 70;
					break;
				}
				case 62: {
					seed = 242;
					break;
				}
				case 63: {
					seed = 80;
					break;
				}
				case 64: {
					seed = 97;
					break;
				}
				case 65: {
					seed = 233;
					break;
				}
				case 66: {
					seed = 243;
					break;
				}
				case 67: {
					seed = 251;
					break;
				}
				case 68: {
					seed = 214;
					break;
				}
				case 69: {
					seed = 103;
					break;
				}
				case 70: {
					seed = 207;
					break;
				}
				case 71: {
					seed = 107;
					break;
				}
				case 72: {
					seed = 86;
					break;
				}
				case 73: {
					seed = 101;
					break;
				}
				case 74: {
					seed = 122;
					break;
				}
				case 75: {
					seed = 26;
					break;
				}
				case 76: {
					seed = 232;
					break;
				}
				case 77: {
					seed = 85;
					break;
				}
				case 78: {
					seed = 175;
					break;
				}
				case 79: {
					seed = 151;
					break;
				}
				case 80: {
					seed = 234;
					break;
				}
				case 81: {
					seed = 115;
					break;
				}
				case 82: {
					seed = 7;
					break;
				}
				case 83: {
					seed = 91;
					break;
				}
				case 84: {
					seed = 193;
					break;
				}
				case 85: {
					seed = 224;
					break;
				}
				case 86: {
					seed = 67;
					break;
				}
				case 87: {
					seed = 161;
					break;
				}
				case 88: {
					seed = 211;
					break;
				}
				case 89: {
					seed = 68;
					break;
				}
				case 90: {
					seed = 41;
					break;
				}
				case 91: {
					seed = 77;
					break;
				}
				case 92: {
					seed = 12;
					break;
				}
				case 93: {
					seed = 188;
					break;
				}
				case 94: {
					seed = 154;
					break;
				}
				case 95: {
					seed = 116;
					break;
				}
				case 96: {
					seed = 218;
					break;
				}
				case 97: {
					seed = 63;
					break;
				}
				case 98: {
					seed = 212;
					break;
				}
				case 99: {
					seed = 168;
					break;
				}
				case 100: {
					seed = 46;
					break;
				}
				case 101: {
					seed = 104;
					break;
				}
				case 102: {
					seed = 227;
					break;
				}
				case 103: {
					seed = 230;
					break;
				}
				case 104: {
					seed = 152;
					break;
				}
				case 105: {
					seed = 81;
					break;
				}
				case 106: {
					seed = 192;
					break;
				}
				case 107: {
					seed = 53;
					break;
				}
				case 108: {
					seed = 22;
					break;
				}
				case 109: {
					seed = 128;
					break;
				}
				case 110: {
					seed = 132;
					break;
				}
				case 111: {
					seed = 55;
					break;
				}
				case 112: {
					seed = 99;
					break;
				}
				case 113: {
					seed = 153;
					break;
				}
				case 114: {
					seed = 39;
					break;
				}
				case 115: {
					seed = 176;
					break;
				}
				case 116: {
					seed = 135;
					break;
				}
				case 117: {
					seed = 150;
					break;
				}
				case 118: {
					seed = 124;
					break;
				}
				case 119: {
					seed = 247;
					break;
				}
				case 120: {
					seed = 37;
					break;
				}
				case 121: {
					seed = 217;
					break;
				}
				case 122: {
					seed = 123;
					break;
				}
				case 123: {
					seed = 149;
					break;
				}
				case 124: {
					seed = 131;
					break;
				}
				case 125: {
					seed = 204;
					break;
				}
				case 126: {
					seed = 2;
					break;
				}
				case 127: {
					seed = 138;
					break;
				}
				case 128: {
					seed = 200;
					break;
				}
				case 129: {
					seed = 15;
					break;
				}
				case 130: {
					seed = 164;
					break;
				}
				case 131: {
					seed = 183;
					break;
				}
				case 132: {
					seed = 126;
					break;
				}
				case 133: {
					seed = 18;
					break;
				}
				case 134: {
					seed = 146;
					break;
				}
				case 135: {
					seed = 134;
					break;
				}
				case 136: {
					seed = 64;
					break;
				}
				case 137: {
					seed = 114;
					break;
				}
				case 138: {
					seed = 23;
					break;
				}
				case 139: {
					seed = 9;
					break;
				}
				case 140: {
					seed = 195;
					break;
				}
				case 141: {
					seed = 205;
					break;
				}
				case 142: {
					seed = 93;
					break;
				}
				case 143: {
					seed = 20;
					break;
				}
				case 144: {
					seed = 28;
					break;
				}
				case 145: {
					seed = 36;
					break;
				}
				case 146: {
					seed = 198;
					break;
				}
				case 147: {
					seed = 255;
					break;
				}
				case 148: {
					seed = 45;
					break;
				}
				case 149: {
					seed = 165;
					break;
				}
				case 150: {
					seed = 33;
					break;
				}
				case 151: {
					seed = 220;
					break;
				}
				case 152: {
					seed = 201;
					break;
				}
				case 153: {
					seed = 111;
					break;
				}
				case 154: {
					seed = 155;
					break;
				}
				case 155: {
					seed = 83;
					break;
				}
				case 156: {
					seed = 137;
					break;
				}
				case 157: {
					seed = 237;
					break;
				}
				case 158: {
					seed = 119;
					break;
				}
				case 159: {
					seed = 235;
					break;
				}
				case 160: {
					seed = 90;
					break;
				}
				case 161: {
					seed = 250;
					break;
				}
				case 162: {
					seed = 181;
					break;
				}
				case 163: {
					seed = 27;
					break;
				}
				case 164: {
					seed = 13;
					break;
				}
				case 165: {
					seed = 130;
					break;
				}
				case 166: {
					seed = 186;
					break;
				}
				case 167: {
					seed = 158;
					break;
				}
				case 168: {
					seed = 109;
					break;
				}
				case 169: {
					seed = 75;
					break;
				}
				case 170: {
					seed = 187;
					break;
				}
				case 171: {
					seed = 21;
					break;
				}
				case 172: {
					seed = 19;
					break;
				}
				case 173: {
					seed = 112;
					break;
				}
				case 174: {
					seed = 142;
					break;
				}
				case 175: {
					seed = 121;
					break;
				}
				case 176: {
					seed = 141;
					break;
				}
				case 177: {
					seed = 254;
					break;
				}
				case 178: {
					seed = 226;
					break;
				}
				case 179: {
					seed = 221;
					break;
				}
				case 180: {
					seed = 133;
					break;
				}
				case 181: {
					seed = 184;
					break;
				}
				case 182: {
					seed = 0;
					break;
				}
				case 183: {
					seed = 189;
					break;
				}
				case 184: {
					seed = 61;
					break;
				}
				case 185: {
					seed = 136;
					break;
				}
				case 186: {
					seed = 94;
					break;
				}
				case 187: {
					seed = 76;
					break;
				}
				case 188: {
					seed = 179;
					break;
				}
				case 189: {
					seed = 56;
					break;
				}
				case 190: {
					seed = 29;
					break;
				}
				case 191: {
					seed = 24;
					break;
				}
				case 192: {
					seed = 190;
					break;
				}
				case 193: {
					seed = 117;
					break;
				}
				case 194: {
					seed = 118;
					break;
				}
				case 195: {
					seed = 16;
					break;
				}
				case 196: {
					seed = 253;
					break;
				}
				case 197: {
					seed = 194;
					break;
				}
				case 198: {
					seed = 178;
					break;
				}
				case 199: {
					seed = 210;
					break;
				}
				case 200: {
					seed = 78;
					break;
				}
				case 201: {
					seed = 127;
					break;
				}
				case 202: {
					seed = 191;
					break;
				}
				case 203: {
					seed = 69;
					break;
				}
				case 204: {
					seed = 110;
					break;
				}
				case 205: {
					seed = 59;
					break;
				}
				case 206: {
					seed = 185;
					break;
				}
				case 207: {
					seed = 222;
					break;
				}
				case 208: {
					seed = 50;
					break;
				}
				case 209: {
					seed = 92;
					break;
				}
				case 210: {
					seed = 162;
					break;
				}
				case 211: {
					seed = 140;
					break;
				}
				case 212: {
					seed = 17;
					break;
				}
				case 213: {
					seed = 147;
					break;
				}
				case 214: {
					seed = 96;
					break;
				}
				case 215: {
					seed = 213;
					break;
				}
				case 216: {
					seed = 58;
					break;
				}
				case 217: {
					seed = 1;
					break;
				}
				case 218: {
					seed = 42;
					break;
				}
				case 219: {
					seed = 231;
					break;
				}
				case 220: {
					seed = 239;
					break;
				}
				case 221: {
					seed = 209;
					break;
				}
				case 222: {
					seed = 208;
					break;
				}
				case 223: {
					seed = 105;
					break;
				}
				case 224: {
					seed = 215;
					break;
				}
				case 225: {
					seed = 6;
					break;
				}
				case 226: {
					seed = 166;
					break;
				}
				case 227: {
					seed = 169;
					break;
				}
				case 228: {
					seed = 156;
					break;
				}
				case 229: {
					seed = 248;
					break;
				}
				case 230: {
					seed = 47;
					break;
				}
				case 231: {
					seed = 159;
					break;
				}
				case 232: {
					seed = 108;
					break;
				}
				case 233: {
					seed = 157;
					break;
				}
				case 234: {
					seed = 79;
					break;
				}
				case 235: {
					seed = 202;
					break;
				}
				case 236: {
					seed = 143;
					break;
				}
				case 237: {
					seed = 144;
					break;
				}
				case 238: {
					seed = 40;
					break;
				}
				case 239: {
					seed = 171;
					break;
				}
				case 240: {
					seed = 216;
					break;
				}
				case 241: {
					seed = 173;
					break;
				}
				case 242: {
					seed = 88;
					break;
				}
				case 243: {
					seed = 87;
					break;
				}
				case 244: {
					seed = 238;
					break;
				}
				case 245: {
					seed = 244;
					break;
				}
				case 246: {
					seed = 44;
					break;
				}
				case 247: {
					seed = 113;
					break;
				}
				case 248: {
					seed = 196;
					break;
				}
				case 249: {
					seed = 236;
					break;
				}
				case 250: {
					seed = 182;
					break;
				}
				case 251: {
					seed = 148;
					break;
				}
				case 252: {
					seed = 106;
					break;
				}
				case 253: {
					seed = 120;
					break;
				}
				case 254: {
					seed = 229;
					break;
				}
				default: {
					seed = 84;
					break;
				}
			}

			// Mixing mask with key gives the two starting stream bytes: the low byte seeds the
			// even positions and the next byte seeds the odd positions.
			int combined = mask ^ key;
			// Subtraction is wrapped into 0 to 255. For example, low byte 10 with seed 31 gives
			// -21, and adding 256 gives 235.
			int evenKey = (combined & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}

			// The same wrap applies to bits 8 to 15 of combined, so both stream keys always stay
			// within one byte.
			int oddKey = ((combined & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}

			// Even and odd indices use separate streams. Each stream updates only from the chars
			// at its own positions.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					// Rotates the stream byte right by 3 within 8 bits, so 1 becomes 32, then XORs
					// in the char just decoded. Each output char therefore affects how the next
					// char in its stream is decoded.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}

			// Interning the decoded string and caching it means later calls with the same index
			// return the same instance without decoding again.
			decodedStrings[index] = new String(chars).intern();
		}

		return decodedStrings[index];
	}

}
