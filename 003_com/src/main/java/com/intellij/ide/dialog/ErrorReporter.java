/*
 * Implements LicenseClient as a set of modal dialogs and text lookups: it shows error, failure,
 * submit and confirm dialogs through EdtInvocationManager, builds detail lines for an AssetFile,
 * and returns titles, help text and URLs. Most texts come from a static method that
 * ReflectionHelper resolves from a numeric id and a key. That method is called with a bundle key
 * split into high bits and a low char, plus a resource key from decodeString. decodeString reads a
 * string table that the static initializer builds, and caches each entry it decodes. Many branches
 * depend on whether NotificationHelper.getKey() is null and on the sign of the key, and checked
 * exceptions leave through rethrow$.
 */
package com.intellij.ide.dialog;

import com.intellij.account.model.AssetFile;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.license.DialogResult;
import com.intellij.ide.license.LicenseClient;
import com.intellij.ide.license.SessionData;
import com.intellij.ide.license.releaseinfo.DateQuery;
import com.intellij.ide.releaseinfo.KeyedString;
import com.intellij.ide.releaseinfo.ProxyResult;
import com.intellij.ide.releaseinfo.RemoteFileException;
import com.intellij.ide.releaseinfo.RequestEvent;
import com.intellij.ide.releaseinfo.StatusEvent;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class ErrorReporter implements LicenseClient {

	protected ConnectionRequest owner;

	/**
	 * Table of still-encoded strings. The static initializer fills it once, in chunk order, and
	 * nothing writes it afterwards; decodeString reads one entry by index.
	 */
	private static final String[] encodedStrings;

	/**
	 * Lazy cache parallel to encodedStrings, created empty when the initializer finishes. A null
	 * slot means that entry has not been decoded yet, and decodeString fills it on first use.
	 */
	private static final String[] decodedStrings;

	// Builds the encoded string table from two packed data strings.
	static {
		// Holds at most 48 chunks. The packed data must split into no more than that, or the store
		// into strings overflows the array during class initialization.
		String[] strings = new String[48];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		// Length of the first chunk, taken from the char value of this literal. Each later length
		// is read from the data itself, from the char just after the previous chunk.
		char chunkLength = '<';
		int offset = -1;
		// Salt mixed into every mask for the first data string; the second pass switches to a
		// different salt.
		int salt = 98;
		boolean secondTable = false;
		while (true) {
			// The pre-increment steps over the length char that the previous iteration left offset
			// pointing at. For the first chunk it moves offset from -1 to 0.
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// The mask cycles with period seven over the position inside the chunk, and each
				// char is XORed with salt ^ mask. Example: position 8 gives 8 % 7 = 1 and mask 42,
				// and with salt 98 the XOR value is 98 ^ 42 = 72.
				switch (index % 7) {
					case 0:
						mask = 96;
						break;
					case 1:
						mask = 42;
						break;
					case 2:
						mask = 32;
						break;
					case 3:
						mask = 8;
						break;
					case 4:
						mask = 88;
						break;
					case 5:
						mask = 125;
						break;
					default:
						mask = 66;
						break;
				}
				chars[index] = (char) (chars[index] ^ (salt ^ mask));
				index++;
			} while (index < chars.length);
			// Interning makes each table entry share the canonical String instance for its text.
			strings[count++] = new String(chars).intern();
			// Moves past the chunk. When data remains, the char at the new offset is the next
			// chunk length and the loop reads another chunk.
			if ((offset += chunkLength) < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			// Second data string exhausted: both static finals are assigned here, exactly once,
			// and the loop stops, as definite assignment of static finals requires.
			if (secondTable) {
				encodedStrings = strings;
				decodedStrings = new String[48];
				break;
			}
			// First data string exhausted: the same loop restarts on the second one, with its own
			// first length, offset and salt, and appends to the same array.
			data = "";
			dataLength = "".length();
			chunkLength = '\u001c';
			offset = -1;
			salt = 109;
			secondTable = true;
		}
	}

	/**
	 * Stores owner into a field of this instance that ReflectionHelper resolves from the id and
	 * the key.
	 */
	public ErrorReporter(ConnectionRequest owner, long key) {
		try {
			// Any failure of the lookup or the set, checked or unchecked, leaves through rethrow$
			// without being wrapped.
			ReflectionHelper.field(7957245128063885920L, key).set(this, owner);
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Shows a fixed error message and title in a modal dialog on the event dispatch thread and
	 * returns when the dialog closes.
	 */
	@Override
	public void showErrorDialog(SessionData session, long key, char keyTail) {
		// The empty handler below catches everything, including what the lambda rethrows. A failed
		// lookup or dialog therefore shows nothing and the caller sees no error.
		try {
			// Runs the body on the event dispatch thread, directly if the caller is already on it,
			// and blocks until the body has finished.
			EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
				try {
					// The lambda derives all its keys from this fixed seed; it does not use the
					// key and keyTail arguments.
					long seed = 39527091037714L;
					long bundleKey = seed ^ 0x6b0b43ab9bfaL;
					// Splits the 64-bit value into a high part and a 16-bit low char, which the
					// lookup takes as separate arguments. For 0x123456789ABC the high part is
					// 0x12345678 and the low char is 0x9ABC.
					long bundleHigh = bundleKey >>> 16;
					int bundleLow = (int) (bundleKey << 48 >>> 48);
					Frame rootFrame = JOptionPane.getRootFrame();
					// Arguments are the split bundle key, the resource key returned by
					// decodeString and an empty parameter array, so no format parameters are
					// passed.
					Object[] messageArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
							decodeString(506978760 + 28643, 506978760 + 10229, (int) seed), new Object[0]);
					// ReflectionHelper supplies the handle, and it is invoked as a static method,
					// hence the null receiver.
					Method messageMethod = ReflectionHelper.method(7455201319234370134L, seed);
					String message;
					try {
						message = (String) messageMethod.invoke(null, messageArgs);
					} catch (InvocationTargetException e) {
						// Reflection wraps whatever the called method throws. Unwrapping rethrows
						// the original exception, so the handler below and rethrow$ see the real
						// cause.
						throw e.getTargetException();
					}
					// The title is fetched the same way as the message, with its own pair of
					// decodeString arguments.
					Object[] titleArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
							decodeString(506978760 + 28642, -506978760 + -(char) -25644, (int) seed), new Object[0]);
					Method titleMethod = ReflectionHelper.method(7455201319234370134L, seed);
					String title;
					try {
						title = (String) titleMethod.invoke(null, titleArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					// The dialog is parented to JOptionPane's shared root frame, not a project
					// window, and shows the platform error icon.
					Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
				} catch (Throwable undeclared) {
					throw rethrow$(undeclared);
				}
			});
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Shows a failure message and title in a modal error dialog on the event dispatch thread.
	 */
	@Override
	public void showFailureDialog(SessionData session, long key, RemoteFileException error) {
		// Unlike showErrorDialog there is no outer catch here. Anything the lambda rethrows is
		// left to invokeAndWaitIfNeeded to propagate or report.
		EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
			try {
				long seed = 72581873972560L;
				long bundleKey = seed ^ 0xafb154348b8L;
				long bundleHigh = bundleKey >>> 16;
				int bundleLow = (int) (bundleKey << 48 >>> 48);
				String token = NotificationHelper.getKey();
				Throwable cause = error.getCause();
				String details;
				if (token != null || cause != null) {
					details = cause.getMessage();
				} else {
					details = error.getMessage();
				}
				Frame rootFrame = JOptionPane.getRootFrame();
				// Message and title come from the same kind of static lookup as in
				// showErrorDialog, keyed from this method's own seed.
				Object[] messageArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
						decodeString(1221572400 + (char) -13381, 1221572400 + (char) -6765, (int) seed), new Object[]{});
				Method messageMethod = ReflectionHelper.method(-5461648183890007788L, seed);
				String message;
				try {
					message = (String) messageMethod.invoke(null, messageArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] titleArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
						decodeString(1221572400 + (char) -13382, 1221703470 - (char) -13690, (int) seed), new Object[0]);
				Method titleMethod = ReflectionHelper.method(-5461648183890007788L, seed);
				String title;
				try {
					title = (String) titleMethod.invoke(null, titleArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
			} catch (Throwable undeclared) {
				throw rethrow$(undeclared);
			}
		});
	}

	/**
	 * Builds detail lines for a file. Files that are not RequestEvent instances get one combined
	 * text; RequestEvent files get separate query-driven lines. Both results pass through a static
	 * wrapper handle and are returned as a List.
	 */
	@Override
	public List buildDetailLines(SessionData session, long key, AssetFile file) {
		try {
			// Each key below is the caller's key XORed with a fixed constant, and keys for
			// two-part lookups are split into high bits and a low char. A different caller key
			// therefore selects different handles and table entries throughout.
			long proxyKey = key ^ 0x6bbf98ff98a9L;
			long proxyHigh = proxyKey >>> 16;
			int proxyLow = (int) (proxyKey << 48 >>> 48);
			long sessionKey = key ^ 0x69d457aa7c2cL;
			long eventDateKey = key ^ 0x5272793cee25L;
			long eventDateHigh = eventDateKey >>> 16;
			int eventDateLow = (int) (eventDateKey << 48 >>> 48);
			long dateQueryKey = key ^ 0x5a5684c2e9e1L;
			long queryKey = key ^ 0x2221f1bbe154L;
			long bundleKey = key ^ 0x5e837dac5911L;
			long bundleHigh = bundleKey >>> 16;
			int bundleLow = (int) (bundleKey << 48 >>> 48);
			long fileDateKey = key ^ 0x2ae885875369L;
			long stringQueryKey = key ^ 0x7a61172eb5bdL;
			long textKey = key ^ 0x69469ee69374L;
			long firstFlagKey = key ^ 0x2e90ae0c590aL;
			long secondFlagKey = key ^ 0x137a1e155ccdL;
			long extraFlagKey = key ^ 0x139ab659a5e6L;
			String token = NotificationHelper.getKey();
			ArrayList<String> lines = new ArrayList<>();
			// Single-text path: a note or a date line built in builder is joined with the file's
			// own text. Every other case, including a non-null token, reaches the RequestEvent
			// cast after this block.
			if (token == null && !(file instanceof RequestEvent)) {
				StringBuilder builder = new StringBuilder();
				// Reads the file's date through a reflective instance method. A null date skips
				// the note and date logic and leads to the extra-flag check instead.
				Object[] dateArgs = ReflectionHelper.pack(fileDateKey);
				Method dateMethod = ReflectionHelper.method(-6415958365677793345L, key);
				Date date;
				try {
					date = (Date) dateMethod.invoke(file, dateArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object value;
				// The nested labels encode this path's branching. With a positive key and a dated
				// file: if the first flag is set its note is appended; otherwise, if the second
				// flag is set, its note is appended; otherwise the formatted date line is appended
				// when the file is not a StatusEvent. Undated files may get the extra line
				// instead.
				readText: {
					useFile: {
						afterFlags: {
							extraFlag: {
								// A negative key or a missing date jumps to the extra-flag check
								// after this block.
								if (key < 0L || date == null) {
									break extraFlag;
								}
								// With a null token the test is negated, so the value is true for
								// files that are not StatusEvent. It picks between two note texts
								// and decides whether the date line is used.
								boolean notStatusEvent = file instanceof StatusEvent;
								if (token == null) {
									notStatusEvent = !notStatusEvent;
								}
								// Resource key of the date line; the formatted date is its single
								// parameter.
								String dateLineKey = decodeString(541056960 - 19539, -541056960 - -10047, (int) key);
								Object[] dateParams = new Object[1];
								Object[] formatArgs = ReflectionHelper.pack(date);
								// The date is formatted through a static handle, and the result
								// fills dateParams[0] before the date line is looked up.
								Method formatMethod = ReflectionHelper.method(-6380271483236760450L, key);
								String formattedDate;
								try {
									formattedDate = (String) formatMethod.invoke(null, formatArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								dateParams[0] = formattedDate;
								Object[] dateLineArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow, dateLineKey, dateParams);
								Method dateLineMethod = ReflectionHelper.method(-6513041164474828611L, key);
								String dateLine;
								try {
									dateLine = (String) dateLineMethod.invoke(null, dateLineArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								String markerToken;
								checkMarker: {
									afterDate: {
										boolean flagValue;
										appendDate: {
											String checkToken;
											secondCheck: {
												recheck: {
													querySecond: {
														Object[] firstFlagArgs = ReflectionHelper.pack(firstFlagKey);
														Method firstFlagMethod = ReflectionHelper.method(-6418877433254721227L, key);
														try {
															// Reads the first flag from the file through a
															// reflective handle. The cast unboxes it, so a null
															// result throws NullPointerException.
															flagValue = (Boolean) firstFlagMethod.invoke(file, firstFlagArgs);
														} catch (InvocationTargetException e) {
															throw e.getTargetException();
														}
														checkToken = token;
														// A negative key leaves with checkToken holding the
														// token and goes straight to the second note block.
														if (key < 0L) {
															break secondCheck;
														}
														if (checkToken != null) {
															break recheck;
														}
														// First flag clear: the second flag is queried
														// instead.
														if (!flagValue) {
															break querySecond;
														}
														// Note text for the first flag: one text for files
														// that are not StatusEvent, another for StatusEvent
														// files.
														String noteKey = notStatusEvent
																? decodeString(541056960 - 19542, -541056960 - -22613, (int) key)
																: decodeString(541056960 - 19541, -541056960 - -12044, (int) key);
														Object[] noteArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow, noteKey, new Object[0]);
														Method noteMethod = ReflectionHelper.method(-6513041164474828611L, key);
														String note;
														try {
															note = (String) noteMethod.invoke(null, noteArgs);
														} catch (InvocationTargetException e) {
															throw e.getTargetException();
														}
														builder.append(note);
														markerToken = token;
														// With a positive key and a null token this exits at
														// afterDate, so no date line follows a note.
														if (key > 0L) {
															if (markerToken != null) {
																break querySecond;
															}
															break afterDate;
														}
														break checkMarker;
													}
													// With a positive key this is reached when the first
													// flag was clear, and the second flag replaces
													// flagValue.
													Object[] secondFlagArgs = ReflectionHelper.pack(secondFlagKey);
													Method secondFlagMethod = ReflectionHelper.method(-6418800267849040015L, key);
													try {
														flagValue = (Boolean) secondFlagMethod.invoke(file, secondFlagArgs);
													} catch (InvocationTargetException e) {
														throw e.getTargetException();
													}
												}
												// A non-positive key skips the second note and keeps
												// flagValue as the date-line decision.
												if (key <= 0L) {
													break appendDate;
												}
												checkToken = token;
											}
											noteBlock: {
												if (checkToken != null) {
													break appendDate;
												}
												// Second flag clear: the StatusEvent test becomes
												// the date-line decision.
												if (!flagValue) {
													break noteBlock;
												}
												// Note text for the second flag, again chosen by the
												// StatusEvent test.
												String noteKey = notStatusEvent
														? decodeString(541056960 - 19544, -541056960 - -13944, (int) key)
														: decodeString(541056960 - 19543, 541056960 - 6298, (int) key);
												Object[] noteArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow, noteKey, new Object[0]);
												Method noteMethod = ReflectionHelper.method(-6513041164474828611L, key);
												String note;
												try {
													note = (String) noteMethod.invoke(null, noteArgs);
												} catch (InvocationTargetException e) {
													throw e.getTargetException();
												}
												builder.append(note);
												markerToken = token;
												if (key <= 0L) {
													break checkMarker;
												}
												// After a second-flag note, control exits at
												// afterDate so the date line is skipped.
												if (markerToken == null) {
													break afterDate;
												}
											}
											// Neither flag set: the date line is appended exactly
											// when the file is not a StatusEvent.
											flagValue = notStatusEvent;
										}
										if (flagValue) {
											builder.append(dateLine);
										}
									}
									if (key <= 0L) {
										break extraFlag;
									}
									markerToken = token;
								}
								// A null marker means a note or date branch finished, so the extra
								// flag is not consulted.
								if (markerToken == null) {
									break afterFlags;
								}
							}
							// Reached when the date was missing or the key negative. value holds
							// the file so the text read below has a receiver.
							value = file;
							if (key < 0L) {
								break readText;
							}
							if (token != null) {
								break useFile;
							}
							// The extra flag on the file decides whether one more fixed line is
							// appended to builder.
							Object[] extraFlagArgs = ReflectionHelper.pack(extraFlagKey);
							Method extraFlagMethod = ReflectionHelper.method(-6419371544371540557L, key);
							boolean extra;
							try {
								extra = (Boolean) extraFlagMethod.invoke(value, extraFlagArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							if (!extra) {
								break afterFlags;
							}
							Object[] extraArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
									decodeString(541056960 - 19546, 541056960 - 19785, (int) key), new Object[0]);
							Method extraMethod = ReflectionHelper.method(-6513041164474828611L, key);
							String extraLine;
							try {
								extraLine = (String) extraMethod.invoke(null, extraArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							builder.append(extraLine);
							break afterFlags;
						}
						value = file;
					}
					// The file's text is read through a reflective instance method and kept in
					// value for the join below.
					Object[] textArgs = ReflectionHelper.pack(textKey);
					Method textMethod = ReflectionHelper.method(-6427940071196045897L, key);
					try {
						value = textMethod.invoke(value, textArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				String text = (String) value;
				Object result;
				wrapList: {
					buildText: {
						StringBuilder combined;
						combineDone: {
							useBuilder: {
								// result starts as the bare text; the token check and the
								// empty-text checks decide whether the builder content replaces
								// it.
								result = text;
								if (token != null) {
									break buildText;
								}
								// Null or empty text: the builder content alone becomes the
								// result.
								if (text == null) {
									break useBuilder;
								}
								if (text.isEmpty()) {
									break useBuilder;
								}
								// With a null token the test is negated, so hasContent is true
								// when builder already holds a note, date or extra line.
								boolean hasContent = builder.isEmpty();
								if (token == null) {
									hasContent = !hasContent;
								}
								boolean appendSuffix;
								separate: {
									addSeparator: {
										appendSuffix = hasContent;
										if (key < 0L || token != null) {
											break separate;
										}
										if (!appendSuffix) {
											break addSeparator;
										}
										// The separator is inserted only when builder already has
										// content, so an empty builder yields just the text with
										// no leading separator. Example: a note plus text gives
										// note, separator, text.
										builder.append(decodeString(541056960 - 19545, -541056960 - 5110, (int) key));
									}
									if (key > 0L) {
										// The text is appended in place, so combined and builder
										// refer to the same object.
										combined = builder.append(text);
										if (token != null) {
											break combineDone;
										}
									}
									appendSuffix = hasContent;
								}
								if (!appendSuffix) {
									break useBuilder;
								}
								result = text;
								if (key <= 0L) {
									break wrapList;
								}
								if (token != null) {
									break buildText;
								}
								if (text.endsWith("")) {
									break useBuilder;
								}
								builder.append("");
								break useBuilder;
							}
							combined = builder;
						}
						// The joined builder content becomes the value handed to the wrapper.
						result = combined.toString();
					}
					Object[] wrapArgs = ReflectionHelper.pack(result);
					// Static handle that turns the single string into the List this method
					// returns.
					Method wrapMethod = ReflectionHelper.method(-6432074601753704394L, key);
					try {
						result = wrapMethod.invoke(null, wrapArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return (List) result;
			}
			// RequestEvent path: lines gets at most three entries, in order a matched line, a
			// status line and the file's text, and is then wrapped into the returned List.
			RequestEvent event = (RequestEvent) file;
			Object[] proxyArgs = ReflectionHelper.pack(proxyHigh, (char) proxyLow);
			// A proxy is taken from the event with the split proxy key; both queries below go
			// through it.
			Method proxyMethod = ReflectionHelper.method(-6520315085413880478L, key);
			ProxyResult proxy;
			try {
				proxy = (ProxyResult) proxyMethod.invoke(event, proxyArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Comparing TRUE against the answer treats null or any non-Boolean value as no match
			// without throwing.
			Boolean expected = Boolean.TRUE;
			Object[] sessionArgs = ReflectionHelper.pack(sessionKey);
			Method sessionMethod = ReflectionHelper.method(-6517451657050266049L, key);
			String sessionValue;
			try {
				sessionValue = (String) sessionMethod.invoke(session, sessionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] eventDateArgs = ReflectionHelper.pack(eventDateHigh, (char) eventDateLow);
			Method eventDateMethod = ReflectionHelper.method(-6519434070804765234L, key);
			Date eventDate;
			try {
				eventDate = (Date) eventDateMethod.invoke(event, eventDateArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// DateQuery bundles the session value, its own derived key and the event date, and the
			// proxy answers it with queryKey.
			Object[] dateQueryArgs = ReflectionHelper.pack(new DateQuery(sessionValue, dateQueryKey, eventDate), queryKey);
			Method dateQueryMethod = ReflectionHelper.method(-6520267944794826905L, key);
			Object matched;
			try {
				matched = dateQueryMethod.invoke(proxy, dateQueryArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			boolean matches = expected.equals(matched);
			// The matched line is added only when the token is null and the answer is TRUE.
			if (token == null && matches) {
				Object[] matchedLineArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
						decodeString(541056960 - 19538, -541056960 - -19262, (int) key), new Object[0]);
				Method matchedLineMethod = ReflectionHelper.method(-6513041164474828611L, key);
				Object matchedLine;
				try {
					matchedLine = matchedLineMethod.invoke(null, matchedLineArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] addArgs = ReflectionHelper.pack(matchedLine);
				// Adds through a reflective handle on lines; the returned boolean is unboxed and
				// dropped.
				Method addMethod = ReflectionHelper.method(-6532930574505501359L, key);
				try {
					((Boolean) addMethod.invoke(lines, addArgs)).booleanValue();
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Object[] fileDateArgs = ReflectionHelper.pack(fileDateKey);
			Method fileDateMethod = ReflectionHelper.method(-6415958365677793345L, key);
			Date fileDate;
			try {
				fileDate = (Date) fileDateMethod.invoke(file, fileDateArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The session value is read a second time, for the keyed query.
			Object[] currentSessionArgs = ReflectionHelper.pack(sessionKey);
			Method currentSessionMethod = ReflectionHelper.method(-6517451657050266049L, key);
			String currentSessionValue;
			try {
				currentSessionValue = (String) currentSessionMethod.invoke(session, currentSessionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// KeyedString query; its answer is cast to Date and drives the status line.
			Object[] keyedQueryArgs = ReflectionHelper.pack(new KeyedString(stringQueryKey, currentSessionValue), queryKey);
			Method keyedQueryMethod = ReflectionHelper.method(-6520267944794826905L, key);
			Object queried;
			try {
				queried = keyedQueryMethod.invoke(proxy, keyedQueryArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Date queriedDate = (Date) queried;
			Object dateValue;
			readEventText: {
				addStatus: {
					// With a non-negative key and a null token, a missing queried date skips the
					// status line; otherwise dateValue becomes the file's date, and a null file
					// date also skips it.
					dateValue = queriedDate;
					if (key >= 0L && token == null) {
						if (dateValue == null) {
							break addStatus;
						}
						dateValue = fileDate;
					}
					if (key <= 0L) {
						break readEventText;
					}
					if (dateValue == null) {
						break addStatus;
					}
					// The current time is compared with the queried date through a reflective
					// handle called on now. One status resource is used when the comparison holds
					// and another when it does not.
					Date now = new Date();
					Object[] compareArgs = ReflectionHelper.pack(queriedDate);
					Method compareMethod = ReflectionHelper.method(-6428614728938851570L, key);
					boolean passed;
					try {
						passed = (Boolean) compareMethod.invoke(now, compareArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					String statusKey = passed
							? decodeString(541056960 - 19537, 541056960 - 8090, (int) key)
							: decodeString(541056960 - 19540, 541056960 - 4660, (int) key);
					Object[] statusArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow, statusKey, new Object[]{});
					Method statusMethod = ReflectionHelper.method(-6513041164474828611L, key);
					String statusLine;
					try {
						statusLine = (String) statusMethod.invoke(null, statusArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					Object[] addArgs = ReflectionHelper.pack(statusLine);
					Method addMethod = ReflectionHelper.method(-6532930574505501359L, key);
					try {
						addMethod.invoke(lines, addArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				// The file's text is read into dateValue, which now holds a String.
				Object[] eventTextArgs = ReflectionHelper.pack(textKey);
				Method eventTextMethod = ReflectionHelper.method(-6427940071196045897L, key);
				try {
					dateValue = eventTextMethod.invoke(file, eventTextArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			String eventText = (String) dateValue;
			Object listValue = eventText;
			// With a positive key, non-empty text is added as the last line, and lines passes
			// through a static handle to form the result.
			if (key > 0L) {
				// StringUtil.isEmpty treats null and the empty string alike, so missing text adds
				// no line.
				if (!StringUtil.isEmpty(eventText)) {
					String line;
					if (token == null && eventText.endsWith("")) {
						line = eventText;
					} else {
						line = eventText + "";
					}
					Object[] addArgs = ReflectionHelper.pack(line);
					Method addMethod = ReflectionHelper.method(-6532930574505501359L, key);
					try {
						addMethod.invoke(lines, addArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] wrapArgs = ReflectionHelper.pack(lines);
				// Static handle that wraps the accumulated lines into the returned List.
				Method wrapMethod = ReflectionHelper.method(-6466225401375493798L, key);
				try {
					listValue = wrapMethod.invoke(null, wrapArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			return (List) listValue;
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Shows a two-button submit dialog on the event dispatch thread, opens a URL when the second
	 * button is pressed, and returns a DialogResult.
	 */
	@Override
	public DialogResult showSubmitDialog(long key, SessionData session, boolean primaryFlag, boolean secondaryFlag, char keyTail) {
		try {
			// Rebuilds a 64-bit key: key moves up 16 bits and keyTail fills the low 16. Example:
			// key 0x1234 with keyTail 0xABCD gives 0x1234ABCD. A char is never negative, so the
			// shift pair leaves keyTail unchanged.
			long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
			long sessionKey = fullKey ^ 0x20bf4edb54a6L;
			long urlKey = fullKey ^ 0x6fb36e97a570L;
			long urlHigh = urlKey >>> 16;
			int urlLow = (int) (urlKey << 48 >>> 48);
			long defaultUrlKey = fullKey ^ 0x3694d420395bL;
			// A single-slot array lets the lambda hand the exit code back. It stays -1 if the
			// dialog never ran or failed.
			int[] exitCode = {-1};
			String url;
			// The URL is computed before the dialog: from the session when primaryFlag is set,
			// from the owner's default otherwise. A lookup failure here ends the call before
			// anything is shown.
			if (primaryFlag) {
				// The owner object is read from this instance through a reflective field handle,
				// and the URL method is invoked on it.
				Object ownerValue = ReflectionHelper.field(-8070808151743183885L, fullKey).get(this);
				Object[] sessionArgs = ReflectionHelper.pack(sessionKey);
				Method sessionMethod = ReflectionHelper.method(-8284629536087355723L, fullKey);
				Object sessionValue;
				try {
					sessionValue = sessionMethod.invoke(session, sessionArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] urlArgs = ReflectionHelper.pack(urlHigh, sessionValue, (char) urlLow);
				Method urlMethod = ReflectionHelper.method(-8071166891334190467L, fullKey);
				try {
					url = (String) urlMethod.invoke(ownerValue, urlArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				Object ownerValue = ReflectionHelper.field(-8070808151743183885L, fullKey).get(this);
				Object[] urlArgs = ReflectionHelper.pack(defaultUrlKey);
				Method urlMethod = ReflectionHelper.method(-8071255037450523614L, fullKey);
				try {
					url = (String) urlMethod.invoke(ownerValue, urlArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			try {
				EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
					try {
						long seed = 22976375599676L;
						long nameKey = seed ^ 0x1e5abc8d0d65L;
						long bundleKey = seed ^ 0x5c1dc7274fd4L;
						long bundleHigh = bundleKey >>> 16;
						int bundleLow = (int) (bundleKey << 48 >>> 48);
						long dialogKey = seed ^ 0x2bc74e4265fbL;
						String token = NotificationHelper.getKey();
						// The product name comes from a static handle given the session, a derived
						// key and primaryFlag.
						Object[] nameArgs = ReflectionHelper.pack(session, nameKey, primaryFlag);
						Method nameMethod = ReflectionHelper.method(-5642302012216713052L, seed);
						String productName;
						try {
							productName = (String) nameMethod.invoke(null, nameArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						String messageKey;
						// The message resource is one of four. With a null token and primaryFlag,
						// secondaryFlag chooses; otherwise primaryFlag chooses when a token exists
						// and secondaryFlag when it does not.
						if (token == null && primaryFlag) {
							messageKey = secondaryFlag
									? decodeString(-1699453620 - -8297, 1699453620 - 15555, (int) seed)
									: decodeString(-1699453620 - -8296, 1699453620 - 28920, (int) seed);
						} else {
							boolean choice = token != null ? primaryFlag : secondaryFlag;
							messageKey = choice
									? decodeString(-1699453620 - -8255, 1699453620 - (char) -28511, (int) seed)
									: decodeString(-1699453620 - -8254, -1699453620 - -(char) -28328, (int) seed);
						}
						// productName is the only format parameter of the message.
						Object[] messageArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow, messageKey, new Object[]{productName});
						Method messageMethod = ReflectionHelper.method(-5523659379956502920L, seed);
						String message;
						try {
							message = (String) messageMethod.invoke(null, messageArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						String title;
						titleDone: {
							// With secondaryFlag and a null token the specific title is kept. In
							// every other case the general title below is used, and with a token
							// it overwrites the specific one.
							if (secondaryFlag) {
								Object[] titleArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
										decodeString(-1699453620 - -8246, -1699453620 - -24271, (int) seed), new Object[]{});
								Method titleMethod = ReflectionHelper.method(-5523659379956502920L, seed);
								try {
									title = (String) titleMethod.invoke(null, titleArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								if (token == null) {
									break titleDone;
								}
							}
							Object[] titleArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
									decodeString(-1699453620 - -8245, 1699453620 - 27736, (int) seed), new Object[]{});
							Method titleMethod = ReflectionHelper.method(-5523659379956502920L, seed);
							try {
								title = (String) titleMethod.invoke(null, titleArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						// Two buttons, index 0 and index 1. After the dialog closes, index 1 opens
						// the URL.
						String[] options = new String[2];
						Object[] firstOptionArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
								decodeString(-1699453620 - -8244, -1699453620 - -21569, (int) seed), new Object[0]);
						Method firstOptionMethod = ReflectionHelper.method(-5523659379956502920L, seed);
						try {
							options[0] = (String) firstOptionMethod.invoke(null, firstOptionArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						Object[] secondOptionArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
								decodeString(-1699453620 - -8258, -1699453620 - -(char) -30141, (int) seed), new Object[0]);
						Method secondOptionMethod = ReflectionHelper.method(-5523659379956502920L, seed);
						try {
							options[1] = (String) secondOptionMethod.invoke(null, secondOptionArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						// Button 0 is the default, and dialogKey is passed through to
						// OptionDialog. The usage event logged next records both flags before the
						// dialog appears.
						OptionDialog dialog = new OptionDialog(JOptionPane.getRootFrame(), title, message, options, 0, dialogKey,
								Messages.getErrorIcon());
						((EventId2) ReflectionHelper.field(-5642145685893668981L, seed).get(null)).log(primaryFlag, secondaryFlag);
						Object[] showArgs = ReflectionHelper.emptyArgs();
						// The dialog is shown through a reflective handle with no arguments;
						// getExitCode then reports the pressed button.
						Method showMethod = ReflectionHelper.method(-5642085484711980776L, seed);
						try {
							showMethod.invoke(dialog, showArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						exitCode[0] = dialog.getExitCode();
					} catch (Throwable undeclared) {
						throw rethrow$(undeclared);
					}
				});
			} catch (Throwable ignored) {
			}
			// Read after invokeAndWaitIfNeeded has returned, so the value written inside the
			// lambda is in place.
			int pressed = exitCode[0];
			try {
				// The keyTail comparison always holds for a char, so the browser opens exactly
				// when button 1 was pressed.
				if (keyTail >= '\0' && pressed == 1) {
					BrowserUtil.browse(url);
				}
			} catch (Throwable e) {
				throw passThrough(e);
			}
			// The DialogResult is read from a static field, so it is the same whichever button was
			// pressed.
			return (DialogResult) ReflectionHelper.field(-8071333915431638266L, fullKey).get(null);
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Shows a confirm dialog, possibly after a three-button dialog that can open a URL, and maps
	 * the answer to a boolean.
	 */
	@Override
	public boolean showConfirmDialog(long key, SessionData session, char keyTail, boolean primaryFlag, boolean secondaryFlag) {
		try {
			// The token read here decides how the answer is mapped at the end; the lambda reads
			// its own copy.
			String token = NotificationHelper.getKey();
			// The Ref carries the dialog answer out of the lambda and stays unset if no dialog was
			// shown.
			Ref<Integer> answer = new Ref<>();
			try {
				EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
					try {
						long seed = 107412411656913L;
						long nameKey = seed ^ 0x6b0fc09d9588L;
						long bundleKey = seed ^ 0x2948bb37d739L;
						long bundleHigh = bundleKey >>> 16;
						int bundleLow = (int) (bundleKey << 48 >>> 48);
						long sessionKey = seed ^ 0x1e1f9131f204L;
						long urlKey = seed ^ 0x58745fe27cceL;
						String dialogToken = NotificationHelper.getKey();
						Object[] nameArgs = ReflectionHelper.pack(session, nameKey, primaryFlag);
						Method nameMethod = ReflectionHelper.method(2981366888837773385L, seed);
						String productName;
						try {
							productName = (String) nameMethod.invoke(null, nameArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						String titleKey;
						// The title resource is chosen among four by the same rule
						// showSubmitDialog uses for its message.
						if (dialogToken == null && primaryFlag) {
							titleKey = secondaryFlag
									? decodeString(-425453220 - -1020, 425453220 - 8584, (int) seed)
									: decodeString(-425453220 - -1021, 425453220 - 13651, (int) seed);
						} else {
							boolean choice = dialogToken != null ? primaryFlag : secondaryFlag;
							titleKey = choice
									? decodeString(-425453220 - -1034, 425453220 - 21414, (int) seed)
									: decodeString(-425453220 - -1035, -425453220 - -21741, (int) seed);
						}
						Object[] titleArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow, titleKey, new Object[]{productName});
						Method titleMethod = ReflectionHelper.method(3149547047361754773L, seed);
						String title;
						try {
							title = (String) titleMethod.invoke(null, titleArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						// The message resource depends only on secondaryFlag.
						String messageKey = secondaryFlag
								? decodeString(-425453220 - -1032, -425453220 - -12835, (int) seed)
								: decodeString(-425453220 - -1033, 425453220 + 2787, (int) seed);
						Object[] messageArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow, messageKey, new Object[]{productName});
						Method messageMethod = ReflectionHelper.method(3149547047361754773L, seed);
						String message;
						try {
							message = (String) messageMethod.invoke(null, messageArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						// With primaryFlag set, or with a token present, the three-button step and
						// the browse step come first. Otherwise only the two-button dialog further
						// down is shown.
						int selected = primaryFlag ? 1 : 0;
						if (dialogToken != null || selected != 0) {
							// Only a null token shows the three-button dialog; with a token,
							// selected keeps the 0 or 1 taken from primaryFlag.
							if (dialogToken == null) {
								Frame rootFrame = JOptionPane.getRootFrame();
								String[] options = new String[3];
								Object[] firstArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
										decodeString(-425453220 - -1030, -425453220 - -1596, (int) seed), new Object[0]);
								Method firstMethod = ReflectionHelper.method(3149547047361754773L, seed);
								try {
									options[0] = (String) firstMethod.invoke(null, firstArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								Object[] secondArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
										decodeString(-425453220 - -1031, -425453220 - -24070, (int) seed), new Object[0]);
								Method secondMethod = ReflectionHelper.method(3149547047361754773L, seed);
								try {
									options[1] = (String) secondMethod.invoke(null, secondArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								Object[] thirdArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
										decodeString(-425453220 - -1028, -425453220 - -18288, (int) seed), new Object[0]);
								Method thirdMethod = ReflectionHelper.method(3149547047361754773L, seed);
								try {
									options[2] = (String) thirdMethod.invoke(null, thirdArgs);
								} catch (InvocationTargetException e) {
									throw e.getTargetException();
								}
								answer.set(Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon()));
								selected = answer.get();
							}
							// Any answer other than button 1 ends the lambda, leaving answer as
							// the dialog set it.
							if (selected != 1) {
								return;
							}
							// Button 1 opens a session-specific URL that the owner builds.
							Object ownerValue = ReflectionHelper.field(2980402325965759825L, seed).get(this);
							Object[] sessionArgs = ReflectionHelper.pack(sessionKey);
							Method sessionMethod = ReflectionHelper.method(3144968243675359255L, seed);
							Object sessionValue;
							try {
								sessionValue = sessionMethod.invoke(session, sessionArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							Object[] urlArgs = ReflectionHelper.pack(sessionValue, urlKey);
							Method urlMethod = ReflectionHelper.method(2981260911208895967L, seed);
							String url;
							try {
								url = (String) urlMethod.invoke(ownerValue, urlArgs);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
							BrowserUtil.browse(url);
							// A null token stops after browsing, with answer at 1. With a token
							// the two-button dialog still follows.
							if (dialogToken == null) {
								return;
							}
						}
						Frame rootFrame = JOptionPane.getRootFrame();
						String[] options = new String[2];
						Object[] firstArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
								decodeString(-425453220 - -1029, -425453220 - -21822, (int) seed), new Object[0]);
						Method firstMethod = ReflectionHelper.method(3149547047361754773L, seed);
						try {
							options[0] = (String) firstMethod.invoke(null, firstArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						Object[] secondArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
								decodeString(-425453220 - -1042, -425453220 - 816, (int) seed), new Object[0]);
						Method secondMethod = ReflectionHelper.method(3149547047361754773L, seed);
						try {
							options[1] = (String) secondMethod.invoke(null, secondArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
						// The two-button answer replaces anything stored before.
						answer.set(Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon()));
					} catch (Throwable undeclared) {
						throw rethrow$(undeclared);
					}
				});
			} catch (Throwable ignored) {
			}
			try {
				// If answer was never set, unboxing its null value throws, and the exception
				// leaves through passThrough and rethrow$.
				int result = answer.get();
				if (token == null) {
					// With a null token the answer is inverted: 0 becomes 1 and every other value
					// becomes 0, so true is returned only for the first button. With a token the
					// low bit of the raw answer decides.
					result = result == 0 ? 1 : 0;
				}
				return (result & 1) != 0;
			} catch (Throwable e) {
				throw passThrough(e);
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Shows a two-button message on the calling thread, with no EdtInvocationManager wrapper, and
	 * may open one of two URLs in the browser.
	 */
	@Override
	public void showMessageAndBrowse(SessionData session, boolean primaryFlag, boolean secondaryFlag, long key) {
		try {
			long nameKey = key ^ 0x3d8adc6752aL;
			long bundleKey = key ^ 0x419fd66c379bL;
			long bundleHigh = bundleKey >>> 16;
			int bundleLow = (int) (bundleKey << 48 >>> 48);
			long sessionKey = key ^ 0x76c8fc6a12a6L;
			long urlKey = key ^ 0x39c4dc26e370L;
			long urlHigh = urlKey >>> 16;
			int urlLow = (int) (urlKey << 48 >>> 48);
			long defaultUrlKey = key ^ 0x60e366917f5bL;
			String token = NotificationHelper.getKey();
			Object[] nameArgs = ReflectionHelper.pack(session, nameKey, primaryFlag);
			Method nameMethod = ReflectionHelper.method(-3891785500862539541L, key);
			String productName;
			try {
				productName = (String) nameMethod.invoke(null, nameArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			String titleKey;
			// With a positive key and a null token the title resource is one of four: primaryFlag
			// picks the group and secondaryFlag the entry within it.
			int selector = primaryFlag ? 1 : 0;
			if (key >= 0L && token == null && selector != 0) {
				int variant = secondaryFlag ? 1 : 0;
				if (key >= 0L && variant != 0) {
					titleKey = decodeString(-1946127360 - 30226, -1946127360 + -(char) -19903, (int) key);
				} else {
					if (key >= 0L) {
						variant = -1946127360 - 30225;
					}
					titleKey = decodeString(variant, 1946127360 + (char) -10410, (int) key);
				}
			} else {
				if (key >= 0L && token == null) {
					selector = secondaryFlag ? 1 : 0;
				}
				if (key > 0L && selector != 0) {
					titleKey = decodeString(-1946127360 - 30232, -1946127360 + -(char) -14473, (int) key);
				} else {
					if (key > 0L) {
						selector = -1946127360 - 30231;
					}
					titleKey = decodeString(selector, -1946127360 + -(char) -12516, (int) key);
				}
			}
			Object[] titleArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow, titleKey, new Object[]{productName});
			Method titleMethod = ReflectionHelper.method(-3812551564934293961L, key);
			String title;
			try {
				title = (String) titleMethod.invoke(null, titleArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			String messageKey;
			// The message resource follows the same flag rule as the title.
			int messageSelector = primaryFlag ? 1 : 0;
			if (key >= 0L && token == null && messageSelector != 0) {
				int variant = secondaryFlag ? 1 : 0;
				if (key > 0L && variant != 0) {
					messageKey = decodeString(-1946127360 - 30230, 1946127360 + (char) -7704, (int) key);
				} else {
					if (key > 0L) {
						variant = -1946127360 - 30229;
					}
					messageKey = decodeString(variant, 1946127360 + (char) -19970, (int) key);
				}
			} else {
				if (key >= 0L && token == null) {
					messageSelector = secondaryFlag ? 1 : 0;
				}
				if (key > 0L && messageSelector != 0) {
					messageKey = decodeString(-1946127360 - 30220, 1946127360 + (char) -17977, (int) key);
				} else {
					if (key > 0L) {
						messageSelector = -1946127360 - 30219;
					}
					messageKey = decodeString(messageSelector, 1946127360 + (char) -24662, (int) key);
				}
			}
			Object[] messageArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow, messageKey, new Object[]{productName});
			Method messageMethod = ReflectionHelper.method(-3812551564934293961L, key);
			String message;
			try {
				message = (String) messageMethod.invoke(null, messageArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Starts at 1, so a dialog that throws is treated like any answer other than the first
			// button.
			int choice = 1;
			try {
				Frame rootFrame = JOptionPane.getRootFrame();
				String[] options = new String[2];
				Object[] firstArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
						decodeString(-1946127360 - 30218, -1946127360 + -(char) -19084, (int) key), new Object[0]);
				Method firstMethod = ReflectionHelper.method(-3812551564934293961L, key);
				try {
					options[0] = (String) firstMethod.invoke(null, firstArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] secondArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
						decodeString(-1946127360 - 30217, 1946127360 + 31392, (int) key), new Object[0]);
				Method secondMethod = ReflectionHelper.method(-3812551564934293961L, key);
				try {
					options[1] = (String) secondMethod.invoke(null, secondArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// Button 0 is the default; the returned index is the pressed button.
				choice = Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon());
			} catch (Throwable ignored) {
			}
			int browseFlag = choice;
			// With a non-negative key and a null token, only the first button goes on to browsing,
			// and the flag then switches from the answer to primaryFlag.
			if (key >= 0L && token == null) {
				if (browseFlag != 0) {
					return;
				}
				browseFlag = primaryFlag ? 1 : 0;
			}
			String url;
			// A non-zero flag opens the session-specific URL; zero opens the owner's default URL.
			if (browseFlag != 0) {
				Object ownerValue = ReflectionHelper.field(-3891412681920084493L, key).get(this);
				Object[] sessionArgs = ReflectionHelper.pack(sessionKey);
				Method sessionMethod = ReflectionHelper.method(-3817008341042034507L, key);
				Object sessionValue;
				try {
					sessionValue = sessionMethod.invoke(session, sessionArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] urlArgs = ReflectionHelper.pack(urlHigh, sessionValue, (char) urlLow);
				Method urlMethod = ReflectionHelper.method(-3891917059091530627L, key);
				try {
					url = (String) urlMethod.invoke(ownerValue, urlArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				Object ownerValue = ReflectionHelper.field(-3891412681920084493L, key).get(this);
				Object[] urlArgs = ReflectionHelper.pack(defaultUrlKey);
				Method urlMethod = ReflectionHelper.method(-3891828912839415262L, key);
				try {
					url = (String) urlMethod.invoke(ownerValue, urlArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			BrowserUtil.browse(url);
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns a dialog title from the static lookup.
	 */
	@Override
	public String getDialogTitle(SessionData session, long key, boolean withProduct) {
		try {
			long nameKey = key ^ 0x3ac55a272bd0L;
			long bundleKey = key ^ 0x7882218d6961L;
			long bundleHigh = bundleKey >>> 16;
			int bundleLow = (int) (bundleKey << 48 >>> 48);
			// withProduct selects a title that takes the product name as its single parameter;
			// otherwise the title has no parameters.
			if (withProduct) {
				char bundleChar = (char) bundleLow;
				String titleKey = decodeString(2082440160 - (char) -7978, -2082440160 - -(char) -25883, (int) key);
				Object[] params = new Object[1];
				// The product name is looked up with a false flag in place of a session choice.
				Object[] nameArgs = ReflectionHelper.pack(session, nameKey, false);
				Method nameMethod = ReflectionHelper.method(-7563900400748476911L, key);
				String productName;
				try {
					productName = (String) nameMethod.invoke(null, nameArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				params[0] = productName;
				Object[] titleArgs = ReflectionHelper.pack(bundleHigh, bundleChar, titleKey, params);
				Method titleMethod = ReflectionHelper.method(-7643416086530357043L, key);
				try {
					return (String) titleMethod.invoke(null, titleArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Object[] titleArgs = ReflectionHelper.pack(bundleHigh, (char) bundleLow,
					decodeString(2082440160 - (char) -7979, -2082440160 - -(char) -18211, (int) key), new Object[0]);
			Method titleMethod = ReflectionHelper.method(-7643416086530357043L, key);
			try {
				return (String) titleMethod.invoke(null, titleArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Formats a date as text in the English locale.
	 */
	private static String formatDate(Date date) {
		// Style 1 is DateFormat.LONG, and the fixed English locale makes the output independent of
		// the default locale.
		return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
	}

	/**
	 * Returns details text that the owner object supplies.
	 */
	@Override
	public String getDetailsText(long key, char keyTail, SessionData session, boolean fromSession) {
		try {
			// Same 64-bit key rebuild as in showSubmitDialog.
			long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
			long sessionKey = fullKey ^ 0x3403b7a43dbdL;
			long detailsKey = fullKey ^ 0x7b0f97e8cc6bL;
			long detailsHigh = detailsKey >>> 16;
			int detailsLow = (int) (detailsKey << 48 >>> 48);
			long defaultDetailsKey = fullKey ^ 0x22282d5f5040L;
			// fromSession asks the owner for text built from a session value; otherwise the
			// owner's default text is returned.
			if (fromSession) {
				Object ownerValue = ReflectionHelper.field(-1808848344182019352L, fullKey).get(this);
				Object[] sessionArgs = ReflectionHelper.pack(sessionKey);
				Method sessionMethod = ReflectionHelper.method(-2009729236349048914L, fullKey);
				Object sessionValue;
				try {
					sessionValue = sessionMethod.invoke(session, sessionArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] detailsArgs = ReflectionHelper.pack(detailsHigh, sessionValue, (char) detailsLow);
				Method detailsMethod = ReflectionHelper.method(-1808651799534578842L, fullKey);
				try {
					return (String) detailsMethod.invoke(ownerValue, detailsArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Object ownerValue = ReflectionHelper.field(-1808848344182019352L, fullKey).get(this);
			Object[] detailsArgs = ReflectionHelper.pack(defaultDetailsKey);
			Method detailsMethod = ReflectionHelper.method(-1808704382518000327L, fullKey);
			try {
				return (String) detailsMethod.invoke(ownerValue, detailsArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns a URL built by the owner from a footer value, or null when disabled.
	 */
	@Override
	public String getFeedbackUrl(long key, SessionData session, boolean disabled) {
		try {
			long footerKey = key ^ 0x32bb4ffce2a6L;
			long urlKey = key ^ 0x6eb49e86b723L;
			long urlHigh = urlKey >>> 16;
			int urlLow = (int) (urlKey << 48 >>> 48);
			// Disabled returns null before any lookup, so callers must accept a missing URL.
			if (disabled) {
				return null;
			}
			Object ownerValue = ReflectionHelper.field(8678970702968829052L, key).get(this);
			Object[] footerArgs = ReflectionHelper.pack(footerKey);
			Method footerMethod = ReflectionHelper.method(8679499124483069801L, key);
			Object footer;
			try {
				// The footer value comes from a handle invoked on this instance with footerKey,
				// and is then passed with the split URL key to the owner.
				footer = footerMethod.invoke(this, footerArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] urlArgs = ReflectionHelper.pack(footer, urlHigh, (char) urlLow);
			Method urlMethod = ReflectionHelper.method(8677341344787158522L, key);
			try {
				return (String) urlMethod.invoke(ownerValue, urlArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns a table string selected by the key; it is protected, so subclasses may override it.
	 */
	protected String getFooterText(long key) {
		return decodeString(1238218290 - 1879, -1238218290 - -5186, (int) key);
	}

	@Override
	public String getHelpText(SessionData session, long key, boolean flag) {
		try {
			long bundleKey = key ^ 0x8c0276d538aL;
			// Help text from the static lookup, with the split bundle key and no format
			// parameters.
			Object[] args = ReflectionHelper.pack(bundleKey >>> 16, (char) (int) (bundleKey << 48 >>> 48),
					decodeString(2063566080 - (char) -5346, 2063566080 - (char) -2217, (int) key), new Object[0]);
			Method method = ReflectionHelper.method(-5834886301115338202L, key);
			try {
				return (String) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	@Override
	public String getLinkText(long key, char keyTail, SessionData session, boolean flag) {
		try {
			// The key is rebuilt from key and keyTail before the bundle key is derived from it.
			long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
			long bundleKey = fullKey ^ 0x4ea297cf85daL;
			Object[] args = ReflectionHelper.pack(bundleKey >>> 16, (char) (int) (bundleKey << 48 >>> 48),
					decodeString(-899926620 - -6681, -899926620 - -9923, (int) fullKey), new Object[0]);
			Method method = ReflectionHelper.method(8743201773106816118L, fullKey);
			try {
				return (String) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns the ConnectionRequest held by this instance.
	 */
	@Override
	public ConnectionRequest getOwner(long key) {
		try {
			// Reads a field of this instance through a ReflectionHelper handle and casts it to
			// ConnectionRequest.
			return (ConnectionRequest) ReflectionHelper.field(-8273718034342592224L, key).get(this);
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns a product name, taken from the session or from the IDE.
	 */
	private static String getAppName(SessionData session, long key, boolean fromSession) {
		try {
			long nameKey = key ^ 0x74d697e3123cL;
			long nameHigh = nameKey >>> 16;
			int nameLow = (int) (nameKey << 48 >>> 48);
			String token = NotificationHelper.getKey();
			String productName;
			// fromSession asks the session for the name; otherwise ApplicationNamesInfo supplies
			// the IDE's full product name.
			if (fromSession) {
				Object[] args = ReflectionHelper.pack(nameHigh, (char) nameLow);
				Method method = ReflectionHelper.method(-4694198614723159924L, key);
				try {
					productName = (String) method.invoke(session, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				productName = ApplicationNamesInfo.getInstance().getFullProductName();
			}
			// A token or a non-null name returns at once; otherwise the session is asked. Example:
			// fromSession false, a null product name and a null token fall back to the session's
			// value.
			if (token != null || productName != null) {
				return productName;
			}
			Object[] args = ReflectionHelper.pack(nameHigh, (char) nameLow);
			Method method = ReflectionHelper.method(-4694198614723159924L, key);
			try {
				return (String) method.invoke(session, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	@Override
	public String getReportUrl(long key, SessionData session) {
		try {
			long bundleKey = key ^ 0x5b5ae9fa7a9aL;
			// Report URL from the static lookup, with the split bundle key and no parameters.
			Object[] args = ReflectionHelper.pack(bundleKey >>> 16, (char) (int) (bundleKey << 48 >>> 48),
					decodeString(-1268102250 + -(char) -25958, 1268102250 + 24578, (int) key), new Object[0]);
			Method method = ReflectionHelper.method(-8784831514548561098L, key);
			try {
				return (String) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	@Override
	public String getSupportUrl(long key, SessionData session) {
		try {
			long bundleKey = key ^ 0x512fa613c98fL;
			// Support URL from the static lookup, built the same way as the report URL.
			Object[] args = ReflectionHelper.pack(bundleKey >>> 16, (char) (int) (bundleKey << 48 >>> 48),
					decodeString(-75496320 - 150, 75496320 - 28241, (int) key), new Object[0]);
			Method method = ReflectionHelper.method(3819905968574343203L, key);
			try {
				return (String) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	@Override
	public String getPrivacyUrl(SessionData session, long key) {
		try {
			long bundleKey = key ^ 0x308ba979097eL;
			// Privacy URL from the static lookup, built the same way.
			Object[] args = ReflectionHelper.pack(bundleKey >>> 16, (char) (int) (bundleKey << 48 >>> 48),
					decodeString(-185988330 - -(char) -18428, -185988330 - -(char) -22891, (int) key), new Object[0]);
			Method method = ReflectionHelper.method(-724400482806765358L, key);
			try {
				return (String) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	@Override
	public String getAgreementText(SessionData session, String text, long key) {
		try {
			long bundleKey = key ^ 0x4d58620e37a5L;
			// Agreement text from the static lookup, with no format parameters.
			Object[] args = ReflectionHelper.pack(bundleKey >>> 16, (char) (int) (bundleKey << 48 >>> 48),
					decodeString(1067303010 + 15716, 1067303010 - 4103, (int) key), new Object[]{});
			Method method = ReflectionHelper.method(-3807489699348916727L, key);
			try {
				return (String) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	@Override
	public String getBugTrackerUrl(long key, String text) {
		try {
			long bundleKey = key ^ 0x61cca10f4251L;
			// Bug tracker URL from the static lookup, with no format parameters.
			Object[] args = ReflectionHelper.pack(bundleKey >>> 16, (char) (int) (bundleKey << 48 >>> 48),
					decodeString(-56884380 - -(char) -31537, -56884380 - -(char) -9834, (int) key), new Object[]{});
			Method method = ReflectionHelper.method(-4693532708983790595L, key);
			try {
				return (String) method.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns its argument unchanged, so throw passThrough(e) rethrows the same object, which the
	 * enclosing catch then routes through rethrow$.
	 */
	private static Throwable passThrough(Throwable e) {
		return e;
	}

	// Decodes an entry of the string table once and caches it.
	private static String decodeString(int first, int second, int salt) {
		// The index is first ^ salt ^ 0x3797 cut to 16 bits. The callers' argument pairs must land
		// between 0 and 47, the table size, or the array access throws.
		int index = (first ^ salt ^ 0x3797) & 0xffff;
		// Each index is decoded once; later calls return the cached interned string.
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int seed;
			// The low byte of the first encoded char selects a byte seed from this fixed 256-case
			// table.
			switch (chars[0] & 0xff) {
				case 0:
					seed = 15;
					break;
				case 1:
					seed = 148;
					break;
				case 2:
					seed = 25;
					break;
				case 3:
					seed = 106;
					break;
				case 4:
					seed = 145;
					break;
				case 5:
					seed = 37;
					break;
				case 6:
					seed = 12;
					break;
				case 7:
					seed = 207;
					break;
				case 8:
					seed = 9;
					break;
				case 9:
					seed = 117;
					break;
				case 10:
					seed = 58;
					break;
				case 11:
					seed = 1;
					break;
				case 12:
					seed = 88;
					break;
				case 13:
					seed = 132;
					break;
				case 14:
					seed = 154;
					break;
				case 15:
					seed = 71;
					break;
				case 16:
					seed = 234;
					break;
				case 17:
					seed = 171;
					break;
				case 18:
					seed = 215;
					break;
				case 19:
					seed = 204;
					break;
				case 20:
					seed = 119;
					break;
				case 21:
					seed = 84;
					break;
				case 22:
					seed = 77;
					break;
				case 23:
					seed = 40;
					break;
				case 24:
					seed = 138;
					break;
				case 25:
					seed = 10;
					break;
				case 26:
					seed = 78;
					break;
				case 27:
					seed = 226;
					break;
				case 28:
					seed = 187;
					break;
				case 29:
					seed = 62;
					break;
				case 30:
					seed = 180;
					break;
				case 31:
					seed = 238;
					break;
				case 32:
					seed = 52;
					break;
				case 33:
					seed = 61;
					break;
				case 34:
					seed = 255;
					break;
				case 35:
					seed = 38;
					break;
				case 36:
					seed = 225;
					break;
				case 37:
					seed = 56;
					break;
				case 38:
					seed = 135;
					break;
				case 39:
					seed = 250;
					break;
				case 40:
					seed = 14;
					break;
				case 41:
					seed = 161;
					break;
				case 42:
					seed = 59;
					break;
				case 43:
					seed = 198;
					break;
				case 44:
					seed = 179;
					break;
				case 45:
					seed = 147;
					break;
				case 46:
					seed = 156;
					break;
				case 47:
					seed = 42;
					break;
				case 48:
					seed = 177;
					break;
				case 49:
					seed = 190;
					break;
				case 50:
					seed = 168;
					break;
				case 51:
					seed = 224;
					break;
				case 52:
					seed = 242;
					break;
				case 53:
					seed = 157;
					break;
				case 54:
					seed = 45;
					break;
				case 55:
					seed = 115;
					break;
				case 56:
					seed = 18;
					break;
				case 57:
					seed = 86;
					break;
				case 58:
					seed = 50;
					break;
				case 59:
					seed = 72;
					break;
				case 60:
					seed = 244;
					break;
				case 61:
					seed = 53;
					break;
				case 62:
					seed = 175;
					break;
				case 63:
					seed = 3;
					break;
				case 64:
					seed = 165;
					break;
				case 65:
					seed = 237;
					break;
				case 66:
					seed = 228;
					break;
				case 67:
					seed = 70;
					break;
				case 68:
					seed = 222;
					break;
				case 69:
					seed = 2;
					break;
				case 70:
					seed = 172;
					break;
				case 71:
					seed = 113;
					break;
				case 72:
					seed = 127;
					break;
				case 73:
					seed = 151;
					break;
				case 74:
					seed = 199;
					break;
				case 75:
					seed = 213;
					break;
				case 76:
					seed = 164;
					break;
				case 77:
					seed = 68;
					break;
				case 78:
					seed = 133;
					break;
				case 79:
					seed = 39;
					break;
				case 80:
					seed = 183;
					break;
				case 81:
					seed = 128;
					break;
				case 82:
					seed = 66;
					break;
				case 83:
					seed = 251;
					break;
				case 84:
					seed = 236;
					break;
				case 85:
					seed = 60;
					break;
				case 86:
					seed = 216;
					break;
				case 87:
					seed = 170;
					break;
				case 88:
					seed = 131;
					break;
				case 89:
					seed = 97;
					break;
				case 90:
					seed = 152;
					break;
				case 91:
					seed = 218;
					break;
				case 92:
					seed = 101;
					break;
				case 93:
					seed = 178;
					break;
				case 94:
					seed = 63;
					break;
				case 95:
					seed = 111;
					break;
				case 96:
					seed = 73;
					break;
				case 97:
					seed = 91;
					break;
				case 98:
					seed = 214;
					break;
				case 99:
					seed = 166;
					break;
				case 100:
					seed = 209;
					break;
				case 101:
					seed = 229;
					break;
				case 102:
					seed = 107;
					break;
				case 103:
					seed = 212;
					break;
				case 104:
					seed = 219;
					break;
				case 105:
					seed = 130;
					break;
				case 106:
					seed = 81;
					break;
				case 107:
					seed = 140;
					break;
				case 108:
					seed = 64;
					break;
				case 109:
					seed = 153;
					break;
				case 110:
					seed = 94;
					break;
				case 111:
					seed = 35;
					break;
				case 112:
					seed = 33;
					break;
				case 113:
					seed = 248;
					break;
				case 114:
					seed = 32;
					break;
				case 115:
					seed = 240;
					break;
				case 116:
					seed = 79;
					break;
				case 117:
					seed = 193;
					break;
				case 118:
					seed = 160;
					break;
				case 119:
					seed = 141;
					break;
				case 120:
					seed = 76;
					break;
				case 121:
					seed = 34;
					break;
				case 122:
					seed = 6;
					break;
				case 123:
					seed = 29;
					break;
				case 124:
					seed = 246;
					break;
				case 125:
					seed = 188;
					break;
				case 126:
					seed = 100;
					break;
				case 127:
					seed = 93;
					break;
				case 128:
					seed = 28;
					break;
				case 129:
					seed = 182;
					break;
				case 130:
					seed = 120;
					break;
				case 131:
					seed = 99;
					break;
				case 132:
					seed = 230;
					break;
				case 133:
					seed = 90;
					break;
				case 134:
					seed = 123;
					break;
				case 135:
					seed = 24;
					break;
				case 136:
					seed = 103;
					break;
				case 137:
					seed = 21;
					break;
				case 138:
					seed = 108;
					break;
				case 139:
					seed = 47;
					break;
				case 140:
					seed = 155;
					break;
				case 141:
					seed = 98;
					break;
				case 142:
					seed = 232;
					break;
				case 143:
					seed = 43;
					break;
				case 144:
					seed = 65;
					break;
				case 145:
					seed = 159;
					break;
				case 146:
					seed = 110;
					break;
				case 147:
					seed = 67;
					break;
				case 148:
					seed = 150;
					break;
				case 149:
					seed = 196;
					break;
				case 150:
					seed = 55;
					break;
				case 151:
					seed = 206;
					break;
				case 152:
					seed = 254;
					break;
				case 153:
					seed = 197;
					break;
				case 154:
					seed = 208;
					break;
				case 155:
					seed = 210;
					break;
				case 156:
					seed = 176;
					break;
				case 157:
					seed = 17;
					break;
				case 158:
					seed = 202;
					break;
				case 159:
					seed = 139;
					break;
				case 160:
					seed = 191;
					break;
				case 161:
					seed = 16;
					break;
				case 162:
					seed = 109;
					break;
				case 163:
					seed = 112;
					break;
				case 164:
					seed = 174;
					break;
				case 165:
					seed = 173;
					break;
				case 166:
					seed = 13;
					break;
				case 167:
					seed = 126;
					break;
				case 168:
					seed = 233;
					break;
				case 169:
					seed = 19;
					break;
				case 170:
					seed = 75;
					break;
				case 171:
					seed = 118;
					break;
				case 172:
					seed = 102;
					break;
				case 173:
					seed = 239;
					break;
				case 174:
					seed = 31;
					break;
				case 175:
					seed = 124;
					break;
				case 176:
					seed = 227;
					break;
				case 177:
					seed = 49;
					break;
				case 178:
					seed = 231;
					break;
				case 179:
					seed = 30;
					break;
				case 180:
					seed = 22;
					break;
				case 181:
					seed = 220;
					break;
				case 182:
					seed = 41;
					break;
				case 183:
					seed = 235;
					break;
				case 184:
					seed = 194;
					break;
				case 185:
					seed = 26;
					break;
				case 186:
					seed = 85;
					break;
				case 187:
					seed = 82;
					break;
				case 188:
					seed = 105;
					break;
				case 189:
					seed = 189;
					break;
				case 190:
					seed = 46;
					break;
				case 191:
					seed = 186;
					break;
				case 192:
					seed = 195;
					break;
				case 193:
					seed = 92;
					break;
				case 194:
					seed = 142;
					break;
				case 195:
					seed = 241;
					break;
				case 196:
					seed = 200;
					break;
				case 197:
					seed = 169;
					break;
				case 198:
					seed = 223;
					break;
				case 199:
					seed = 121;
					break;
				case 200:
					seed = 27;
					break;
				case 201:
					seed = 36;
					break;
				case 202:
					seed = 211;
					break;
				case 203:
					seed = 57;
					break;
				case 204:
					seed = 158;
					break;
				case 205:
					seed = 20;
					break;
				case 206:
					seed = 11;
					break;
				case 207:
					seed = 192;
					break;
				case 208:
					seed = 136;
					break;
				case 209:
					seed = 23;
					break;
				case 210:
					seed = 201;
					break;
				case 211:
					seed = 125;
					break;
				case 212:
					seed = 44;
					break;
				case 213:
					seed = 167;
					break;
				case 214:
					seed = 217;
					break;
				case 215:
					seed = 104;
					break;
				case 216:
					seed = 181;
					break;
				case 217:
					seed = 137;
					break;
				case 218:
					seed = 134;
					break;
				case 219:
					seed = 162;
					break;
				case 220:
					seed = 89;
					break;
				case 221:
					seed = 96;
					break;
				case 222:
					seed = 116;
					break;
				case 223:
					seed = 243;
					break;
				case 224:
					seed = 83;
					break;
				case 225:
					seed = 221;
					break;
				case 226:
					seed = 114;
					break;
				case 227:
					seed = 144;
					break;
				case 228:
					seed = 143;
					break;
				case 229:
					seed = 7;
					break;
				case 230:
					seed = 4;
					break;
				case 231:
					seed = 149;
					break;
				case 232:
					seed = 48;
					break;
				case 233:
					seed = 8;
					break;
				case 234:
					seed = 87;
					break;
				case 235:
					seed = 205;
					break;
				case 236:
					seed = 146;
					break;
				case 237:
					seed = 54;
					break;
				case 238:
					seed = 0;
					break;
				case 239:
					seed = 252;
					break;
				case 240:
					seed = 247;
					break;
				case 241:
					seed = 129;
					break;
				case 242:
					seed = 184;
					break;
				case 243:
					seed = 203;
					break;
				case 244:
					seed = 245;
					break;
				case 245:
					seed = 122;
					break;
				case 246:
					seed = 163;
					break;
				case 247:
					seed = 51;
					break;
				case 248:
					seed = 80;
					break;
				case 249:
					seed = 95;
					break;
				case 250:
					seed = 5;
					break;
				case 251:
					seed = 185;
					break;
				case 252:
					seed = 253;
					break;
				case 253:
					seed = 69;
					break;
				case 254:
					seed = 249;
					break;
				default:
					seed = 74;
					break;
			}
			// Two 8-bit starting keys come from second ^ salt: its low byte and its second byte,
			// each minus the seed and wrapped into 0 to 255. Example: a low byte of 10 with seed
			// 15 gives -5, corrected to 251.
			int mixed = second ^ salt;
			int evenKey = (mixed & 0xff) - seed;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - seed;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions use separate running keys. After each char is XORed, its key
			// rotates right by three bits within a byte and is XORed with the decoded char, so
			// each output depends on the earlier ones at that parity. Example: key 0x01 rotates to
			// 0x20.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// The string is interned and cached, so the next call with the same index skips
			// decoding.
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call sites and the cast is erased, so any
		// Throwable, checked or not, is thrown as is. The RuntimeException return type lets
		// callers write throw rethrow$(...), so the compiler knows the path ends there.
		throw (T) thrown;
	}
}
