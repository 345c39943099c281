/*
 * Computes BLAKE2b digests. The constructor reads a digest length and tree settings from a
 * parameters object, stores a new DigestState and then runs an initialisation call. update fills
 * the state's 128-byte buffer and compresses full blocks but holds the last one back; finish
 * zero-pads that block, sets the final flags and compresses it. digest then writes the chain words
 * out as bytes, while digestMatches tests those bytes with a Predicate instead. Fields and
 * internal methods are reached through ReflectionHelper with a constant plus a caller-derived key.
 * The methods share the state's buffer, position, counter, flags and chain words, so calls run as
 * construct, update, then one finishing call.
 */
package com.jetbrains.codeWithMe.reflect;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

// BLAKE2b digest engine whose state and helpers are reached through keyed reflection lookups.
final class DigestEngine {
   /**
    * Holds a DigestState. No line here assigns it directly, so any value it has arrives through a
    * reflected field write.
    */
   private DigestState state;
   /**
    * Created once at the start of construction, before any reflected read of this object's fields.
    */
   private final ByteQueue squeezeBuffer;
   /**
    * 128 zero bytes, exactly one block, so a block tail of any length from 0 to 128 bytes can be
    * copied from its start.
    */
   private static final byte[] zeroPadding;
   /**
    * Set during class initialisation to the opposite of the class's desired assertion status.
    */
   static final boolean assertionDisabled;
   /**
    * Encoded strings built by the static block; lookupString decodes entries from it by slot.
    */
   private static final String[] decodingTable;
   /**
    * Per-slot cache of decoded strings, the same length as the table; a null entry means that slot
    * has not been decoded yet.
    */
   private static final String[] decodedStrings;

   /**
    * Builds the state in a fixed order. The state object is stored before the tree check writes
    * its flag, and the init call runs last so it sees the finished state. Every reflected call
    * result is unwrapped from InvocationTargetException, and the outer catch rethrows anything,
    * checked or not, without wrapping it.
    */
   DigestEngine() {
      try {
         // Method-wide key. Each derived key below is this value XORed with a distinct constant,
         // and it is also the second argument of every ReflectionHelper lookup in the constructor.
         long key = 55769097090293L;
         // Keys for callees with a trailing char parameter are split in two: the high 48 bits
         // become a long (>>> 16) and the low 16 bits a char. For a seed of 0x123456789ABC this
         // gives 0x12345678 and 0x9ABC, which the callee rejoins as high << 16 | tail.
         long lengthSeed = key ^ 0x3cbfa47277ebL;
         long lengthKey = lengthSeed >>> 16;
         int lengthTail = (int) (lengthSeed << 48 >>> 48);
         // Split the same way, then passed to the DigestState constructor as its first and third
         // arguments.
         long stateSeed = key ^ 0x36facc09fb87L;
         long stateKey = stateSeed >>> 16;
         int stateTail = (int) (stateSeed << 48 >>> 48);
         // The depth, node-offset and init callees take a plain long, so these keys are used
         // whole, without a split.
         long depthKey = key ^ 0x2fbb4a696718L;
         long nodeDepthSeed = key ^ 0xc02b18c0b03L;
         long nodeDepthKey = nodeDepthSeed >>> 16;
         int nodeDepthTail = (int) (nodeDepthSeed << 48 >>> 48);
         long nodeOffsetKey = key ^ 0x55b06692e93L;
         long fanoutSeed = key ^ 0x60a4bf88e61eL;
         long fanoutKey = fanoutSeed >>> 16;
         int fanoutTail = (int) (fanoutSeed << 48 >>> 48);
         long initKey = key ^ 0x643790c22ef3L;
         // The final queue field is assigned here, before the first reflected field read on this
         // object.
         this.squeezeBuffer = new ByteQueue();
         // The object read here is the receiver for every parameter query in the constructor. It
         // is read from the field again before each query rather than kept in a local.
         Object parameters = ReflectionHelper.field(-5748638521864982900L, key).get(this);
         Object[] lengthArgs = ReflectionHelper.args(lengthKey, (char) lengthTail);
         Method lengthMethod = ReflectionHelper.method(-5754031448959997154L, key);

         int digestLength;
         try {
            // The returned Integer is unboxed into the length the new state is built with; a null
            // result would throw NullPointerException at this point.
            digestLength = (Integer) lengthMethod.invoke(parameters, lengthArgs);
         } catch (InvocationTargetException target) {
            // Unwraps the reflected call's failure, so callers see the callee's own exception
            // rather than InvocationTargetException.
            throw target.getTargetException();
         }

         // The state is created from the queried length and the two halves of its derived key.
         DigestState newState = new DigestState(stateKey, digestLength, (char) stateTail);
         // Stored through a reflected field write; the tree checks below read the state back
         // through a field lookup instead of using the local.
         ReflectionHelper.field(-5748624147392600197L, key).set(this, newState);
         Object depthOwner = ReflectionHelper.field(-5748638521864982900L, key).get(this);
         Object[] depthArgs = ReflectionHelper.args(depthKey);
         Method depthMethod = ReflectionHelper.method(-5753960087815706092L, key);

         int depth;
         try {
            // A depth above 1 turns on the node checks below. A depth of 0 or 1 skips straight to
            // initialisation.
            depth = (Integer) depthMethod.invoke(depthOwner, depthArgs);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }

         treeCheck: {
            if (depth > 1) {
               Object nodeDepthOwner = ReflectionHelper.field(-5748638521864982900L, key).get(this);
               Object[] nodeDepthArgs = ReflectionHelper.args(nodeDepthKey, (char) nodeDepthTail);
               Method nodeDepthMethod = ReflectionHelper.method(-5754429287142919105L, key);

               int nodeDepth;
               try {
                  // Node depth and node offset are fetched once and used by both the depth test
                  // and the fanout test.
                  nodeDepth = (Integer) nodeDepthMethod.invoke(nodeDepthOwner, nodeDepthArgs);
               } catch (InvocationTargetException target) {
                  throw target.getTargetException();
               }

               Object nodeOffsetOwner = ReflectionHelper.field(-5748638521864982900L, key).get(this);
               Object[] nodeOffsetArgs = ReflectionHelper.args(nodeOffsetKey);
               Method nodeOffsetMethod = ReflectionHelper.method(-5754387060707998576L, key);

               long nodeOffset;
               try {
                  nodeOffset = (Long) nodeOffsetMethod.invoke(nodeOffsetOwner, nodeOffsetArgs);
               } catch (InvocationTargetException target) {
                  throw target.getTargetException();
               }

               rootCheck: {
                  IllegalArgumentException failure;
                  try {
                     // Depth is queried a second time here instead of reusing the earlier value.
                     Object depthOwnerAgain = ReflectionHelper.field(-5748638521864982900L, key).get(this);
                     Object[] depthArgsAgain = ReflectionHelper.args(depthKey);
                     Method depthMethodAgain = ReflectionHelper.method(-5753960087815706092L, key);
                     int depthAgain;
                     try {
                        depthAgain = (Integer) depthMethodAgain.invoke(depthOwnerAgain, depthArgsAgain);
                     } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                     }

                     // Only a node whose depth equals depth - 1 is handled in this block; any
                     // other node depth leaves it and goes to the fanout test. For depth 3, the
                     // node depth must be 2.
                     if (nodeDepth != depthAgain - 1) {
                        break rootCheck;
                     }

                     Object stateObject = ReflectionHelper.field(-5748624147392600197L, key).get(this);
                     // Sets a boolean field of the state object to true. finish later reads a
                     // boolean from the state to choose the second flag word.
                     ReflectionHelper.field(-5748110695404963001L, key).setBoolean(stateObject, true);
                     // The static boolean read with a null receiver, or a zero node offset, ends
                     // the tree checks and goes to initialisation; otherwise the AssertionError
                     // below is thrown. With depth 3, node depth 2 and offset 0, the flag is set
                     // and construction continues.
                     if (ReflectionHelper.field(-5754274815324692314L, key).getBoolean(null)
                           || nodeOffset == 0L) {
                        break treeCheck;
                     }
                  } catch (IllegalArgumentException e) {
                     // wrapException returns its argument unchanged, so this chain of catches
                     // rethrows the original IllegalArgumentException object.
                     try {
                        throw wrapException(e);
                     } catch (IllegalArgumentException e1) {
                        try {
                           throw wrapException(e1);
                        } catch (IllegalArgumentException e2) {
                           failure = e2;
                           throw wrapException(failure);
                        }
                     }
                  }

                  try {
                     // The message comes from lookupString, salted with the low 32 bits of key. An
                     // AssertionError is not an IllegalArgumentException, so the catch below does
                     // not take it, and it leaves through the outer Throwable handler.
                     throw new AssertionError(lookupString(-1053278520 - -(char) -17976, -1053278520 - -19262, (int) key));
                  } catch (IllegalArgumentException e) {
                     failure = e;
                  }

                  throw wrapException(failure);
               }

               try {
                  Object fanoutOwner = ReflectionHelper.field(-5748638521864982900L, key).get(this);
                  Object[] fanoutArgs = ReflectionHelper.args(fanoutKey, (char) fanoutTail);
                  Method fanoutMethod = ReflectionHelper.method(-5754238490873865491L, key);
                  int fanout;
                  try {
                     // Fanout is queried only for nodes that failed the depth - 1 test.
                     fanout = (Integer) fanoutMethod.invoke(fanoutOwner, fanoutArgs);
                  } catch (InvocationTargetException target) {
                     throw target.getTargetException();
                  }

                  // The node at offset fanout - 1 gets the same state flag. With fanout 4, offsets
                  // 0 to 2 leave it unset and offset 3 sets it.
                  if (nodeOffset == fanout - 1) {
                     Object stateObject = ReflectionHelper.field(-5748624147392600197L, key).get(this);
                     ReflectionHelper.field(-5748110695404963001L, key).setBoolean(stateObject, true);
                  }
               } catch (IllegalArgumentException e) {
                  // Any IllegalArgumentException from the fanout step is rethrown unchanged.
                  throw wrapException(e);
               }
            }
         }

         Object[] initArgs = ReflectionHelper.args(initKey);
         // Initialisation runs after the state is stored and any flag is set. It is invoked on
         // this engine with its own derived key.
         Method initMethod = ReflectionHelper.method(-5753568145880483475L, key);

         try {
            initMethod.invoke(this, initArgs);
            return;
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
      } catch (Throwable thrown) {
         // sneakyThrow rethrows the same Throwable with its original type, so checked exceptions
         // from reflected calls reach the caller undeclared and unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Copies eight long words from one state-held object to another. A reflected call on the source
    * returns a long[], and a static method invoked with a null receiver gets the arguments (words,
    * 0, destination array, 0, 8).
    */
   private void copyChainValue(long key) {
      try {
         // Derived key for the reflected call that produces the words.
         long outputKey = key ^ 0x78db8c9df74dL;
         Object source = ReflectionHelper.field(-7004258989049495425L, key).get(this);
         Object[] outputArgs = ReflectionHelper.args(outputKey);
         Method outputMethod = ReflectionHelper.method(-7005214333980877082L, key);

         long[] words;
         try {
            // The cast expects a long[]; the copy below reads its entries 0 to 7.
            words = (long[]) outputMethod.invoke(source, outputArgs);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }

         // The destination array is taken from a field of a second object read from this engine,
         // so the copy writes into that existing array and no new array is made.
         Object destination = ReflectionHelper.field(-7004314596246009464L, key).get(this);
         Object[] copyArgs = ReflectionHelper.args(words, 0,
               (long[]) ReflectionHelper.field(-7005322143727807776L, key).get(destination), 0, 8);
         Method copyMethod = ReflectionHelper.method(-7026024012251271658L, key);

         try {
            // The copy method is static, so the receiver is null.
            copyMethod.invoke(null, copyArgs);
            return;
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Absorbs input[inOff, inOff + inLen) into the state. With a positive key, bytes first top up a
    * partly filled buffer. A full buffer is compressed only when more input arrives, and while
    * more than one block remains, whole blocks are compressed straight from input. The last 1 to
    * 128 bytes stay in the buffer so that finish can compress them as the final block. The low
    * counter word grows by 128 for each compressed block.
    */
   private void update(byte[] input, long key, int inOff, int inLen) {
      try {
         // Key for the reflected compress calls; the same value is passed to each of them.
         long compressKey = key ^ 0x451041270dccL;
         try {
            // A null input is rejected with a looked-up message before any state is touched.
            if (input == null) {
               throw new IllegalArgumentException(lookupString(-958383840 - -(char) -22681, -958383840 - -(char) -24219,
                     (int) key));
            }
         } catch (IllegalArgumentException e) {
            throw wrapException(e);
         }

         // The counter and buffer arrays are fetched once and written in place, so counter updates
         // go straight into the state. Only the fill level is read through its field each time it
         // is needed.
         Object counterOwner = ReflectionHelper.field(-6327936775138934931L, key).get(this);
         long[] counter = (long[]) ReflectionHelper.field(-6328164700942930171L, key).get(counterOwner);
         Object bufferOwner = ReflectionHelper.field(-6327936775138934931L, key).get(this);
         byte[] buffer = (byte[]) ReflectionHelper.field(-6328246983241545236L, key).get(bufferOwner);
         // Holds the IllegalArgumentException that exits the outer loop and reaches the rethrow
         // after it.
         IllegalArgumentException failure;
         while (true) {
            int space;
            spaceKnown: {
               appendTail: {
                  IllegalArgumentException flushFailure;
                  flushFailed: {
                     checkFull: {
                        reloadPosition: {
                           IllegalArgumentException positionFailure;
                           IllegalArgumentException finalFailure;
                           positionFailed: {
                              IllegalArgumentException counterFailure;
                              counterFailed: {
                                 IllegalArgumentException startFailure;
                                 startFailed: {
                                    try {
                                       // Nothing is left to absorb, and a negative length counts
                                       // the same way, so the method returns without changing the
                                       // state further.
                                       if (inLen <= 0) {
                                          return;
                                       }

                                       Object positionOwner = ReflectionHelper.field(-6327936775138934931L, key).get(this);
                                       // The current buffer fill level. A value of 0 sends control
                                       // to the whole-block loop; any other value goes to the
                                       // full-buffer check.
                                       space = ReflectionHelper.field(-6328589836118418844L, key).getInt(positionOwner);
                                       // With a non-positive key the flow takes other exits,
                                       // instead of the full-buffer and whole-block steps traced
                                       // in these comments.
                                       if (key <= 0L) {
                                          break checkFull;
                                       }

                                       if (space != 0) {
                                          break reloadPosition;
                                       }
                                    } catch (IllegalArgumentException e) {
                                       try {
                                          throw wrapException(e);
                                       } catch (IllegalArgumentException e1) {
                                          startFailure = e1;
                                          break startFailed;
                                       }
                                    }

                                    // Compress whole blocks straight from the input while more than one block remains.
                                    while (true) {
                                       long high;
                                       long carry;
                                       carryKnown: {
                                          noCarry: {
                                             try {
                                                try {
                                                   // Input of 128 bytes or less is copied into the
                                                   // buffer rather than compressed, so the block that
                                                   // may be last is kept for finish. With 300 bytes at
                                                   // offset 0, the blocks at 0 and 128 are compressed
                                                   // and the final 44 bytes are buffered.
                                                   if (inLen <= 128 || key <= 0L) {
                                                      break appendTail;
                                                   }
                                                } catch (IllegalArgumentException e) {
                                                   startFailure = e;
                                                   break;
                                                }

                                                // The low counter word counts compressed bytes. It
                                                // is raised before compress because the compression
                                                // reads it into the work vector.
                                                counter[0] += 128L;
                                                high = counter[1];
                                                if (counter[0] >= 0L) {
                                                   break noCarry;
                                                }
                                             } catch (IllegalArgumentException e) {
                                                counterFailure = e;
                                                break counterFailed;
                                             }

                                             try {
                                                try {
                                                   Object positionOwner = ReflectionHelper.field(-6327936775138934931L, key).get(this);
                                                   if (ReflectionHelper.field(-6328589836118418844L, key).getInt(positionOwner) > -counter[0]) {
                                                      carry = 1L;
                                                      break carryKnown;
                                                   }
                                                } catch (IllegalArgumentException e) {
                                                   positionFailure = e;
                                                   break positionFailed;
                                                }
                                             } catch (IllegalArgumentException e) {
                                                finalFailure = e;
                                                throw wrapException(finalFailure);
                                             }
                                          }

                                          carry = 0L;
                                       }

                                       // The high counter word takes the carry chosen above.
                                       counter[1] = high + carry;
                                       // Compresses 128 bytes directly from input at inOff,
                                       // without copying them into the buffer.
                                       Object[] compressArgs = ReflectionHelper.args(compressKey, input, inOff);
                                       Method compressMethod = ReflectionHelper.method(-6328672688759524745L, key);

                                       try {
                                          compressMethod.invoke(this, compressArgs);
                                       } catch (InvocationTargetException target) {
                                          throw target.getTargetException();
                                       }

                                       // Moves past the compressed block; the loop tests the
                                       // remaining length again.
                                       inLen -= 128;
                                       inOff += 128;
                                       if (key < 0L) {
                                          break reloadPosition;
                                       }
                                    }
                                 }

                                 // Each of these handlers passes the same exception object along
                                 // through wrapException, which returns it unchanged, and the last
                                 // handler throws it.
                                 try {
                                    throw wrapException(startFailure);
                                 } catch (IllegalArgumentException e) {
                                    counterFailure = e;
                                 }
                              }

                              try {
                                 throw wrapException(counterFailure);
                              } catch (IllegalArgumentException e) {
                                 positionFailure = e;
                              }
                           }

                           try {
                              throw wrapException(positionFailure);
                           } catch (IllegalArgumentException e) {
                              finalFailure = e;
                           }

                           throw wrapException(finalFailure);
                        }

                        try {
                           Object positionOwner = ReflectionHelper.field(-6327936775138934931L, key).get(this);
                           // Reads the fill level again after a non-zero first read.
                           space = ReflectionHelper.field(-6328589836118418844L, key).getInt(positionOwner);
                        } catch (IllegalArgumentException e) {
                           flushFailure = e;
                           break flushFailed;
                        }
                     }

                     // A full buffer is compressed before more input is appended.
                     long high;
                     long carry;
                     try {
                        if (key <= 0L) {
                           break spaceKnown;
                        }

                        // A partly filled buffer skips compression and goes to the copy step. Only
                        // exactly 128 buffered bytes triggers a compress here.
                        if (space != 128) {
                           break appendTail;
                        }

                        // Counts the buffered block, carrying into the high word only when the low
                        // word wraps to exactly zero. From -128, adding 128 gives 0, and the high
                        // word rises by 1.
                        counter[0] += 128L;
                        high = counter[1];
                        carry = counter[0] == 0L ? 1L : 0L;
                     } catch (IllegalArgumentException e) {
                        flushFailure = e;
                        break flushFailed;
                     }

                     counter[1] = high + carry;
                     Object[] compressArgs = ReflectionHelper.args(compressKey, buffer, 0);
                     Method compressMethod = ReflectionHelper.method(-6328672688759524745L, key);

                     try {
                        // Compresses the buffer from offset 0 with the same derived key as the
                        // whole-block path.
                        compressMethod.invoke(this, compressArgs);
                     } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                     }

                     Object positionOwner = ReflectionHelper.field(-6327936775138934931L, key).get(this);
                     // Marks the buffer empty, so the next pass, reached through continue, takes
                     // the whole-block loop for the rest of the input.
                     ReflectionHelper.field(-6328589836118418844L, key).setInt(positionOwner, 0);
                     if (key <= 0L) {
                        break appendTail;
                     }

                     continue;
                  }

                  try {
                     throw wrapException(flushFailure);
                  } catch (IllegalArgumentException e) {
                     throw wrapException(e);
                  }
               }

               try {
                  // The remaining length becomes the space value tested next; zero means every
                  // byte has been absorbed.
                  space = inLen;
               } catch (IllegalArgumentException e) {
                  failure = e;
                  break;
               }
            }

            computeSpace: {
               try {
                  if (key < 0L) {
                     break computeSpace;
                  }

                  if (space == 0) {
                     return;
                  }
               } catch (IllegalArgumentException e) {
                  failure = e;
                  break;
               }

               Object positionOwner = ReflectionHelper.field(-6327936775138934931L, key).get(this);
               // Free room in the buffer is 128 minus the fill level.
               space = 128 - ReflectionHelper.field(-6328589836118418844L, key).getInt(positionOwner);
            }

            int room = space;
            int chunk;
            try {
               chunk = inLen;
               if (key > 0L) {
                  // Copies whichever is smaller, the room left or the input left. With 100 bytes
                  // buffered and 50 to add, room is 28, so 28 bytes are copied and 22 remain for
                  // the next pass.
                  chunk = chunk > room ? room : inLen;
               }
            } catch (IllegalArgumentException e) {
               throw wrapException(e);
            }

            int copyLength = chunk;
            Object positionOwner = ReflectionHelper.field(-6327936775138934931L, key).get(this);
            // Copies input from inOff to the buffer at the current fill level, through a static
            // reflected call with a null receiver.
            Object[] copyArgs = ReflectionHelper.args(input, inOff, buffer,
                  ReflectionHelper.field(-6328589836118418844L, key).getInt(positionOwner), copyLength);
            Method copyMethod = ReflectionHelper.method(-6297290560843556621L, key);

            try {
               copyMethod.invoke(null, copyArgs);
            } catch (InvocationTargetException target) {
               throw target.getTargetException();
            }

            DigestState targetState = (DigestState) ReflectionHelper.field(-6327936775138934931L, key).get(this);
            // The fill level grows by the copied count. With a positive key the loop then repeats,
            // and if the buffer is now full and more input remains, the next pass compresses it.
            int newPosition = ReflectionHelper.field(-6328589836118418844L, key).getInt(targetState) + copyLength;
            ReflectionHelper.field(-6328589836118418844L, key).setInt(targetState, newPosition);
            inLen -= copyLength;
            inOff += copyLength;
            if (key < 0L) {
               return;
            }
         }

         throw wrapException(failure);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Finishes the hash with input as the last data and returns a new array holding the output. The
    * array is sized from an int read from the state.
    */
   private byte[] digest(long keyHigh, byte[] input, char keyTail) {
      try {
         // Rejoins the split key: keyHigh 0x12345678 and keyTail 0x9ABC give 0x123456789ABC. The
         // << 48 >>> 48 step keeps only the tail's low 16 bits.
         long key = keyHigh << 16 | (long) keyTail << 48 >>> 48;
         long finishKey = key ^ 0x7cb3f892538dL;
         long outputKey = key ^ 0x47caa4d9af8aL;
         Object[] finishArgs = ReflectionHelper.args(finishKey, input);
         Method finishMethod = ReflectionHelper.method(6208567897870818919L, key);

         try {
            // finish absorbs input, then pads and compresses the final block; the chain words are
            // not complete before this call returns.
            finishMethod.invoke(this, finishArgs);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }

         Object lengthOwner = ReflectionHelper.field(6212415715170943349L, key).get(this);
         // The output array's length is the int read from the state, one byte per output byte.
         byte[] out = new byte[ReflectionHelper.field(6208634798061637118L, key).getInt(lengthOwner)];
         Object lengthOwnerAgain = ReflectionHelper.field(6212415715170943349L, key).get(this);
         Object[] outputArgs = ReflectionHelper.args(out, outputKey, 0,
               ReflectionHelper.field(6208634798061637118L, key).getInt(lengthOwnerAgain));
         Method outputMethod = ReflectionHelper.method(6208748158346582116L, key);

         try {
            // Fills out from offset 0 to its full length, taking bytes from the chain words.
            outputMethod.invoke(this, outputArgs);
            return out;
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Finishes the hash like digest does, but returns the Boolean from a reflected test call
    * instead of bytes. That call gets the predicate, a split key and the output length, and no
    * output array is allocated.
    */
   private boolean digestMatches(byte[] input, Predicate predicate, long key) {
      try {
         long finishKey = key ^ 0x739718115db1L;
         // Split into a long and a char because the test method takes its key in two halves.
         long checkSeed = key ^ 0x58c681480001L;
         long checkKey = checkSeed >>> 16;
         int checkTail = (int) (checkSeed << 48 >>> 48);
         Object[] finishArgs = ReflectionHelper.args(finishKey, input);
         Method finishMethod = ReflectionHelper.method(6347063633959768155L, key);

         try {
            // Finishing first fixes the chain words that the test reads.
            finishMethod.invoke(this, finishArgs);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }

         Object lengthOwner = ReflectionHelper.field(6344129356433100617L, key).get(this);
         // The argument order matches the test method's parameters: predicate, high key, length,
         // then key tail.
         Object[] checkArgs = ReflectionHelper.args(predicate, checkKey,
               ReflectionHelper.field(6347136827334640578L, key).getInt(lengthOwner), (char) checkTail);
         Method checkMethod = ReflectionHelper.method(6346705695431130549L, key);

         try {
            // A null Boolean from the call would throw NullPointerException when it is unboxed.
            return (Boolean) checkMethod.invoke(this, checkArgs);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Closes the hash. It absorbs input, zero-fills the rest of the buffered block, and adds the
    * buffered byte count to the counter. It then sets flag word 0 to all ones and flag word 1 from
    * the state's boolean, and compresses the block.
    */
   private void finish(long key, byte[] input) {
      try {
         long updateKey = key ^ 0x3499c7f5ad95L;
         long compressKey = key ^ 0x718986d2a059L;
         long[] flags;
         int flagIndex;
         long flagValue;
         flagsReady: {
            Field targetField;
            Object targetOwner;
            IllegalArgumentException failure;
            lastNodeFlag: {
               counterUpdated: {
                  long[] counter;
                  long high;
                  long carry;
                  try {
                     // Passes all of input through update first, so any trailing block lands in
                     // the buffer.
                     Object[] updateArgs = ReflectionHelper.args(input, updateKey, 0, input.length);
                     Method updateMethod = ReflectionHelper.method(412544973160927683L, key);
                     try {
                        updateMethod.invoke(this, updateArgs);
                     } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                     }

                     // The static array read with a null receiver supplies the zero padding.
                     byte[] padding = (byte[]) ReflectionHelper.field(407112448189471282L, key).get(null);
                     Object bufferOwner = ReflectionHelper.field(413086099314037496L, key).get(this);
                     byte[] buffer = (byte[]) ReflectionHelper.field(412282210616796281L, key).get(bufferOwner);
                     Object positionOwner = ReflectionHelper.field(413086099314037496L, key).get(this);
                     int bufferPos = ReflectionHelper.field(412468089686734833L, key).getInt(positionOwner);
                     Object remainingOwner = ReflectionHelper.field(413086099314037496L, key).get(this);
                     // Zero-fills from the fill level to the end of the block. With 44 bytes
                     // buffered, 84 zeros go to offsets 44 to 127; a full buffer copies 0 bytes.
                     Object[] copyArgs = ReflectionHelper.args(padding, 0, buffer, bufferPos,
                           128 - ReflectionHelper.field(412468089686734833L, key).getInt(remainingOwner));
                     Method copyMethod = ReflectionHelper.method(364425435507488102L, key);
                     try {
                        copyMethod.invoke(null, copyArgs);
                     } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                     }

                     Object stateObject = ReflectionHelper.field(413086099314037496L, key).get(this);
                     targetField = ReflectionHelper.field(412468089686734833L, key);
                     targetOwner = stateObject;
                     if (key <= 0L) {
                        break lastNodeFlag;
                     }

                     // An empty buffer adds nothing to the counter, so an empty message compresses
                     // one all-zero block with a count of zero.
                     if (targetField.getInt(targetOwner) <= 0) {
                        break counterUpdated;
                     }

                     Object counterOwner = ReflectionHelper.field(413086099314037496L, key).get(this);
                     long[] lowCounter = (long[]) ReflectionHelper.field(412329102412137104L, key).get(counterOwner);
                     long low = lowCounter[0];
                     Object lengthOwner = ReflectionHelper.field(413086099314037496L, key).get(this);
                     // The low counter word grows by the buffered byte count, so it ends at the
                     // total message length: 256 bytes compressed in update plus 44 buffered gives
                     // 300.
                     lowCounter[0] = low + ReflectionHelper.field(412468089686734833L, key).getInt(lengthOwner);
                     Object highOwner = ReflectionHelper.field(413086099314037496L, key).get(this);
                     counter = (long[]) ReflectionHelper.field(412329102412137104L, key).get(highOwner);
                     high = counter[1];
                     Object carryOwner = ReflectionHelper.field(413086099314037496L, key).get(this);
                     // A carry of 1 goes to the high word only when the low word is exactly 0
                     // after the add.
                     carry = ((long[]) ReflectionHelper.field(412329102412137104L, key).get(carryOwner))[0] == 0L
                           ? 1L : 0L;
                  } catch (IllegalArgumentException e) {
                     try {
                        throw wrapException(e);
                     } catch (IllegalArgumentException e1) {
                        throw wrapException(e1);
                     }
                  }

                  counter[1] = high + carry;
               }

               try {
                  Object flagsOwner = ReflectionHelper.field(413086099314037496L, key).get(this);
                  // Flag word 0 is set to -1, all ones, to mark the last block; with a positive
                  // key it is written right away.
                  flags = (long[]) ReflectionHelper.field(407036678545900347L, key).get(flagsOwner);
                  flagIndex = 0;
                  flagValue = -1L;
                  if (key <= 0L) {
                     break flagsReady;
                  }

                  flags[flagIndex] = flagValue;
                  Object stateObject = ReflectionHelper.field(413086099314037496L, key).get(this);
                  targetField = ReflectionHelper.field(407036678545900347L, key);
                  targetOwner = stateObject;
               } catch (IllegalArgumentException e) {
                  failure = e;
                  throw wrapException(failure);
               }
            }

            try {
               // Flag word 1 becomes -1 when the state's boolean is true and 0 otherwise, and it
               // is written after this block.
               flags = (long[]) targetField.get(targetOwner);
               flagIndex = 1;
               Object lastNodeOwner = ReflectionHelper.field(413086099314037496L, key).get(this);
               flagValue = ReflectionHelper.field(412572579529674436L, key).getBoolean(lastNodeOwner) ? -1L : 0L;
               break flagsReady;
            } catch (IllegalArgumentException e) {
               failure = e;
            }

            throw wrapException(failure);
         }

         flags[flagIndex] = flagValue;
         Object bufferOwner = ReflectionHelper.field(413086099314037496L, key).get(this);
         Object[] compressArgs = ReflectionHelper.args(compressKey,
               (byte[]) ReflectionHelper.field(412282210616796281L, key).get(bufferOwner), 0);
         Method compressMethod = ReflectionHelper.method(412428055528611810L, key);

         try {
            // The final compression uses the padded buffer at offset 0; afterwards the chain words
            // hold the hash.
            compressMethod.invoke(this, compressArgs);
            return;
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Writes the chain value little-endian into out.
   private void writeOutput(byte[] out, long key, int outOff, int outLen) {
      try {
         // Number of full eight-byte words. For outLen 20 that is 2, which writes 16 bytes; the
         // tail loop writes the rest.
         int wordCount = outLen >>> 3;
         long lastWord = 0L;
         int pos = outOff;
         Object hashOwner = ReflectionHelper.field(-451300151495479553L, key).get(this);
         // The chain words are read in place from the state, not copied.
         long[] hash = (long[]) ReflectionHelper.field(-450609846999747177L, key).get(hashOwner);
         int index = 0;
         while (index < wordCount) {
            long word = hash[index];
            // The lowest byte comes first: a word 0x0807060504030201 writes 01, 02, 03 and so on
            // up to 08, at pos through pos + 7.
            out[pos] = (byte) (int) word;
            word >>>= 8;
            out[pos + 1] = (byte) (int) word;
            word >>>= 8;
            out[pos + 2] = (byte) (int) word;
            word >>>= 8;
            out[pos + 3] = (byte) (int) word;
            word >>>= 8;
            out[pos + 4] = (byte) (int) word;
            word >>>= 8;
            out[pos + 5] = (byte) (int) word;
            word >>>= 8;
            out[pos + 6] = (byte) (int) word;
            lastWord = word >>> 8;
            out[pos + 7] = (byte) (int) lastWord;
            pos += 8;
            index++;
            // With a non-positive key the loop stops after one word.
            if (key <= 0L || key < 0L) {
               break;
            }
         }

         int shiftBase;
         int shift;
         tailStart: {
            try {
               shiftBase = outLen;
               shift = 64;
               if (key < 0L) {
                  break tailStart;
               }

               // A 64-byte output has no partial word. Returning here also keeps the code from
               // reading hash[8].
               if (shiftBase == shift) {
                  return;
               }
            } catch (IllegalArgumentException e) {
               throw wrapException(e);
            }

            // The word after the last full word holds the tail bytes.
            lastWord = hash[wordCount];
            shiftBase = wordCount;
            shift = 3;
         }

         // The tail starts at wordCount * 8; for outLen 20 it writes the low 4 bytes of hash[2] to
         // out[outOff + 16] through out[outOff + 19]. On the negative-key path the shift is 64,
         // which Java masks to 0 for an int, so tail equals outLen and no bytes are written.
         int tail = shiftBase << shift;
         // Each pass writes the low byte, then shifts the word right by 8.
         while (tail < outLen) {
            out[outOff + tail] = (byte) (int) lastWord;
            lastWord >>>= 8;
            tail++;
            if (key <= 0L) {
               break;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Tests every output byte of the chain value against the predicate.
   private boolean outputMatches(Predicate predicate, long keyHigh, int outLen, char keyTail) {
      try {
         // Rejoins the key the same way digest does. keyHigh and keyTail are also tested
         // separately below to choose paths.
         long key = keyHigh << 16 | (long) keyTail << 48 >>> 48;
         // This array is only null-checked. When it is non-null and keyHigh and keyTail are
         // positive, bytes are tested in the same little-endian order that writeOutput produces.
         // The method returns false at the first byte the predicate rejects and true if all outLen
         // bytes pass. A null array takes early returns instead.
         int[] guard = AgreementException.controlFlags();
         // For outLen 20, words 0 and 1 are tested whole, then 4 bytes of word 2.
         int wordCount = outLen >>> 3;
         Object hashOwner = ReflectionHelper.field(6344367703475261256L, key).get(this);
         long[] hash = (long[]) ReflectionHelper.field(6343333903005897760L, key).get(hashOwner);
         int[] activeGuard = guard;
         int wordIndex = 0;
         nextWord: while (true) {
            int cursor = wordIndex;
            recheck: while (true) {
               int pastWords;
               // pastWords becomes 1 once every full word has been tested, which switches to the
               // partial-word path.
               if (cursor < wordCount) {
                  pastWords = 0;
               } else {
                  pastWords = 1;
               }

               IllegalArgumentException failure;
               dispatch: while (true) {
                  IllegalArgumentException tailFailure;
                  failed: {
                     int[] currentGuard;
                     wordsDone: {
                        noGuard: {
                           if (pastWords == 0) {
                              // Loads the next chain word; its bytes are tested lowest first.
                              long word = hash[wordIndex];
                              cursor = 0;
                              currentGuard = activeGuard;
                              while (keyTail > '\0') {
                                 if (currentGuard == null) {
                                    break noGuard;
                                 }

                                 int byteIndex = cursor;
                                 while (true) {
                                    int[] nextGuard = null;
                                    int advance;
                                    if (byteIndex < 8) {
                                       // The predicate gets each byte boxed as a Byte, and cursor
                                       // records the result as 1 or 0.
                                       cursor = predicate.test((byte) (int) word) ? 1 : 0;
                                       if (activeGuard == null) {
                                          continue recheck;
                                       }

                                       try {
                                          currentGuard = activeGuard;
                                          if (keyHigh <= 0L) {
                                             break;
                                          }

                                          if (currentGuard == null) {
                                             return (cursor & 1) != 0;
                                          }

                                          // The first rejected byte ends the search with false, so
                                          // later bytes are not tested.
                                          if (cursor == 0) {
                                             return false;
                                          }
                                       } catch (IllegalArgumentException e) {
                                          throw wrapException(e);
                                       }

                                       byteIndex++;
                                       // Shifts the word so the next byte sits in the low eight
                                       // bits.
                                       word >>>= 8;
                                       nextGuard = activeGuard;
                                       advance = 0;
                                    } else {
                                       advance = 1;
                                    }

                                    while (true) {
                                       if (advance != 0) {
                                          // After eight bytes, the next word starts through the
                                          // outer loop, which checks its index against wordCount
                                          // again.
                                          wordIndex++;
                                          nextGuard = activeGuard;
                                          if (keyTail > '\0') {
                                             if (nextGuard == null) {
                                                pastWords = 1;
                                                continue dispatch;
                                             }

                                             continue nextWord;
                                          }

                                          advance = 0;
                                          continue;
                                       }

                                       if (nextGuard != null) {
                                          break;
                                       }

                                       advance = 1;
                                    }
                                 }
                              }

                              break wordsDone;
                           }

                           if (keyTail < '\0') {
                              pastWords = 0;
                              continue;
                           }

                           // cursor takes the output length, so the next test can tell whether a
                           // partial word remains.
                           cursor = outLen;
                        }

                        try {
                           currentGuard = activeGuard;
                        } catch (IllegalArgumentException e) {
                           tailFailure = e;
                           break failed;
                        }
                     }

                     partialTail: {
                        try {
                           if (currentGuard == null) {
                              return (cursor & 1) != 0;
                           }

                           // A 64-byte output has no partial word, so once all eight words pass,
                           // the result is true.
                           if (cursor != 64) {
                              break partialTail;
                           }
                        } catch (IllegalArgumentException e) {
                           tailFailure = e;
                           break failed;
                        }

                        try {
                           return true;
                        } catch (IllegalArgumentException e) {
                           failure = e;
                           break;
                        }
                     }

                     // Tail bytes come from the word after the last full one, starting at byte
                     // index wordCount * 8.
                     long word = hash[wordCount];
                     int byteIndex = wordCount << 3;
                     while (true) {
                        int advance;
                        if (byteIndex < outLen) {
                           advance = 0;
                        } else {
                           advance = 1;
                        }

                        while (true) {
                           boolean test;
                           if (advance == 0) {
                              IllegalArgumentException testFailure;
                              try {
                                 // Each tail byte is tested in turn, and a false result returns
                                 // false below.
                                 test = predicate.test((byte) (int) word);
                                 int[] nextGuard = activeGuard;
                                 if (keyTail >= '\0') {
                                    if (nextGuard == null) {
                                       return test;
                                    }

                                    nextGuard = activeGuard;
                                 }

                                 if (nextGuard == null) {
                                    return test;
                                 }
                              } catch (IllegalArgumentException e) {
                                 try {
                                    throw wrapException(e);
                                 } catch (IllegalArgumentException e1) {
                                    testFailure = e1;
                                    throw wrapException(testFailure);
                                 }
                              }

                              try {
                                 if (!test) {
                                    return false;
                                 }
                              } catch (IllegalArgumentException e) {
                                 testFailure = e;
                                 throw wrapException(testFailure);
                              }

                              word >>>= 8;
                              byteIndex++;
                              if (activeGuard == null) {
                                 advance = 1;
                                 continue;
                              }

                              break;
                           }

                           // When byteIndex reaches outLen every tail byte has passed, and a
                           // positive keyHigh returns true.
                           if (keyHigh > 0L) {
                              test = true;
                              return test;
                           }

                           advance = 0;
                        }
                     }
                  }

                  try {
                     throw wrapException(tailFailure);
                  } catch (IllegalArgumentException e) {
                     failure = e;
                  }

                  break;
               }

               throw wrapException(failure);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // BLAKE2b compression of one 128-byte block: twelve rounds over the work vector.
   private void compress(long key, byte[] block, int offset) {
      try {
         // The message array is state storage that is reused; it is overwritten with the 16 words
         // of this block.
         Object messageOwner = ReflectionHelper.field(-6493379120451194207L, key).get(this);
         long[] message = (long[]) ReflectionHelper.field(-6486190978546216229L, key).get(messageOwner);
         Object[] readArgs0 = ReflectionHelper.args(block, offset);
         Method readMethod0 = ReflectionHelper.method(-6486121575517644080L, key);
         long word0;
         try {
            // Each word is read by the same static reflected method from block at offset, offset +
            // 8, and so on up to offset + 120, so the block needs 128 bytes from offset.
            word0 = (Long) readMethod0.invoke(null, readArgs0);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[0] = word0;
         Object[] readArgs1 = ReflectionHelper.args(block, offset + 8);
         Method readMethod1 = ReflectionHelper.method(-6486121575517644080L, key);
         long word1;
         try {
            word1 = (Long) readMethod1.invoke(null, readArgs1);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[1] = word1;
         Object[] readArgs2 = ReflectionHelper.args(block, offset + 16);
         Method readMethod2 = ReflectionHelper.method(-6486121575517644080L, key);
         long word2;
         try {
            word2 = (Long) readMethod2.invoke(null, readArgs2);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[2] = word2;
         Object[] readArgs3 = ReflectionHelper.args(block, offset + 24);
         Method readMethod3 = ReflectionHelper.method(-6486121575517644080L, key);
         long word3;
         try {
            word3 = (Long) readMethod3.invoke(null, readArgs3);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[3] = word3;
         Object[] readArgs4 = ReflectionHelper.args(block, offset + 32);
         Method readMethod4 = ReflectionHelper.method(-6486121575517644080L, key);
         long word4;
         try {
            word4 = (Long) readMethod4.invoke(null, readArgs4);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[4] = word4;
         Object[] readArgs5 = ReflectionHelper.args(block, offset + 40);
         Method readMethod5 = ReflectionHelper.method(-6486121575517644080L, key);
         long word5;
         try {
            word5 = (Long) readMethod5.invoke(null, readArgs5);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[5] = word5;
         Object[] readArgs6 = ReflectionHelper.args(block, offset + 48);
         Method readMethod6 = ReflectionHelper.method(-6486121575517644080L, key);
         long word6;
         try {
            word6 = (Long) readMethod6.invoke(null, readArgs6);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[6] = word6;
         Object[] readArgs7 = ReflectionHelper.args(block, offset + 56);
         Method readMethod7 = ReflectionHelper.method(-6486121575517644080L, key);
         long word7;
         try {
            word7 = (Long) readMethod7.invoke(null, readArgs7);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[7] = word7;
         Object[] readArgs8 = ReflectionHelper.args(block, offset + 64);
         Method readMethod8 = ReflectionHelper.method(-6486121575517644080L, key);
         long word8;
         try {
            word8 = (Long) readMethod8.invoke(null, readArgs8);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[8] = word8;
         Object[] readArgs9 = ReflectionHelper.args(block, offset + 72);
         Method readMethod9 = ReflectionHelper.method(-6486121575517644080L, key);
         long word9;
         try {
            word9 = (Long) readMethod9.invoke(null, readArgs9);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[9] = word9;
         Object[] readArgs10 = ReflectionHelper.args(block, offset + 80);
         Method readMethod10 = ReflectionHelper.method(-6486121575517644080L, key);
         long word10;
         try {
            word10 = (Long) readMethod10.invoke(null, readArgs10);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[10] = word10;
         Object[] readArgs11 = ReflectionHelper.args(block, offset + 88);
         Method readMethod11 = ReflectionHelper.method(-6486121575517644080L, key);
         long word11;
         try {
            word11 = (Long) readMethod11.invoke(null, readArgs11);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[11] = word11;
         Object[] readArgs12 = ReflectionHelper.args(block, offset + 96);
         Method readMethod12 = ReflectionHelper.method(-6486121575517644080L, key);
         long word12;
         try {
            word12 = (Long) readMethod12.invoke(null, readArgs12);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[12] = word12;
         Object[] readArgs13 = ReflectionHelper.args(block, offset + 104);
         Method readMethod13 = ReflectionHelper.method(-6486121575517644080L, key);
         long word13;
         try {
            word13 = (Long) readMethod13.invoke(null, readArgs13);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[13] = word13;
         Object[] readArgs14 = ReflectionHelper.args(block, offset + 112);
         Method readMethod14 = ReflectionHelper.method(-6486121575517644080L, key);
         long word14;
         try {
            word14 = (Long) readMethod14.invoke(null, readArgs14);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[14] = word14;
         Object[] readArgs15 = ReflectionHelper.args(block, offset + 120);
         Method readMethod15 = ReflectionHelper.method(-6486121575517644080L, key);
         long word15;
         try {
            word15 = (Long) readMethod15.invoke(null, readArgs15);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         message[15] = word15;
         // The work vector, chain words, counter and flags are read from the state. The counter
         // and flags must already hold this block's values.
         Object workOwner = ReflectionHelper.field(-6493379120451194207L, key).get(this);
         long[] work = (long[]) ReflectionHelper.field(-6486030679904790901L, key).get(workOwner);
         Object chainOwner = ReflectionHelper.field(-6493379120451194207L, key).get(this);
         long[] chain = (long[]) ReflectionHelper.field(-6493814305089115703L, key).get(chainOwner);
         Object counterOwner = ReflectionHelper.field(-6493379120451194207L, key).get(this);
         long[] counter = (long[]) ReflectionHelper.field(-6493747921181842743L, key).get(counterOwner);
         Object flagsOwner = ReflectionHelper.field(-6493379120451194207L, key).get(this);
         long[] flags = (long[]) ReflectionHelper.field(-6485354736548961438L, key).get(flagsOwner);
         // The first half of the work vector starts as the current chain value.
         work[0] = chain[0];
         work[1] = chain[1];
         work[2] = chain[2];
         work[3] = chain[3];
         work[4] = chain[4];
         work[5] = chain[5];
         work[6] = chain[6];
         work[7] = chain[7];
         // Words 8 to 11 are the first four BLAKE2b initialisation-vector constants.
         work[8] = 0x6a09e667f3bcc908L;
         work[9] = 0xbb67ae8584caa73bL;
         work[10] = 0x3c6ef372fe94f82bL;
         work[11] = 0xa54ff53a5f1d36f1L;
         // Words 12 to 15 are the last four IV constants mixed with the two counter words and the
         // two flag words. So a final block, with flags[0] = -1, compresses differently from the
         // same bytes seen earlier in a message.
         work[12] = counter[0] ^ 0x510e527fade682d1L;
         work[13] = counter[1] ^ 0x9b05688c2b3e6c1fL;
         work[14] = flags[0] ^ 0x1f83d9abfb41bd6bL;
         work[15] = flags[1] ^ 0x5be0cd19137e2179L;
         Object[] roundArgs0 = ReflectionHelper.args(work, message);
         Method roundMethod0 = ReflectionHelper.method(-6486583335504947002L, key);
         try {
            // Ten distinct rounds run in order, each with its own schedule of message words.
            roundMethod0.invoke(this, roundArgs0);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs1 = ReflectionHelper.args(work, message);
         Method roundMethod1 = ReflectionHelper.method(-6486491770539022601L, key);
         try {
            roundMethod1.invoke(this, roundArgs1);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs2 = ReflectionHelper.args(work, message);
         Method roundMethod2 = ReflectionHelper.method(-6486441694762845855L, key);
         try {
            roundMethod2.invoke(this, roundArgs2);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs3 = ReflectionHelper.args(work, message);
         Method roundMethod3 = ReflectionHelper.method(-6486361572607867528L, key);
         try {
            roundMethod3.invoke(this, roundArgs3);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs4 = ReflectionHelper.args(work, message);
         Method roundMethod4 = ReflectionHelper.method(-6486836555737079228L, key);
         try {
            roundMethod4.invoke(this, roundArgs4);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs5 = ReflectionHelper.args(work, message);
         Method roundMethod5 = ReflectionHelper.method(-6486745642180321732L, key);
         try {
            roundMethod5.invoke(this, roundArgs5);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs6 = ReflectionHelper.args(work, message);
         Method roundMethod6 = ReflectionHelper.method(-6486665077447242669L, key);
         try {
            roundMethod6.invoke(this, roundArgs6);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs7 = ReflectionHelper.args(work, message);
         Method roundMethod7 = ReflectionHelper.method(-6486618342095809487L, key);
         try {
            roundMethod7.invoke(this, roundArgs7);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs8 = ReflectionHelper.args(work, message);
         Method roundMethod8 = ReflectionHelper.method(-6487087590891968842L, key);
         try {
            roundMethod8.invoke(this, roundArgs8);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs9 = ReflectionHelper.args(work, message);
         Method roundMethod9 = ReflectionHelper.method(-6487061499605292461L, key);
         try {
            roundMethod9.invoke(this, roundArgs9);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs10 = ReflectionHelper.args(work, message);
         // The 11th and 12th calls use the same lookup constants as the first two, so schedules 0
         // and 1 run again, giving twelve rounds in all.
         Method roundMethod10 = ReflectionHelper.method(-6486583335504947002L, key);
         try {
            roundMethod10.invoke(this, roundArgs10);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         Object[] roundArgs11 = ReflectionHelper.args(work, message);
         Method roundMethod11 = ReflectionHelper.method(-6486491770539022601L, key);
         try {
            roundMethod11.invoke(this, roundArgs11);
         } catch (InvocationTargetException target) {
            throw target.getTargetException();
         }
         // Feed-forward: each chain word is XORed with both halves of the work vector at its
         // index, as in chain[0] ^= work[0] ^ work[8].
         chain[0] ^= work[0] ^ work[8];
         chain[1] ^= work[1] ^ work[9];
         chain[2] ^= work[2] ^ work[10];
         chain[3] ^= work[3] ^ work[11];
         chain[4] ^= work[4] ^ work[12];
         chain[5] ^= work[5] ^ work[13];
         chain[6] ^= work[6] ^ work[14];
         chain[7] ^= work[7] ^ work[15];
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // BLAKE2b round with message schedule 0.
   private void round0(long[] v, long[] m) {
      // Column step: the mixing function runs on (v0,v4,v8,v12), (v1,v5,v9,v13), (v2,v6,v10,v14)
      // and (v3,v7,v11,v15) with message pairs (0,1), (2,3), (4,5) and (6,7). Each application
      // adds, XORs and rotates right by 32, 24, 16 and 63; additions wrap modulo 2^64.
      v[0] = v[0] + v[4] + m[0];
      v[12] ^= v[0];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[0] = v[0] + v[4] + m[1];
      v[12] ^= v[0];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] << 1 | v[4] >>> 63;
      v[1] = v[1] + v[5] + m[2];
      v[13] ^= v[1];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[1] = v[1] + v[5] + m[3];
      v[13] ^= v[1];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[2] = v[2] + v[6] + m[4];
      v[14] ^= v[2];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[2] = v[2] + v[6] + m[5];
      v[14] ^= v[2];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[3] = v[3] + v[7] + m[6];
      v[15] ^= v[3];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[3] = v[3] + v[7] + m[7];
      v[15] ^= v[3];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] << 1 | v[7] >>> 63;
      // Diagonal step on (v0,v5,v10,v15), (v1,v6,v11,v12), (v2,v7,v8,v13) and (v3,v4,v9,v14) with
      // message pairs (8,9), (10,11), (12,13) and (14,15). It reads the columns' results, so it
      // must run after them.
      v[0] = v[0] + v[5] + m[8];
      v[15] ^= v[0];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[0] = v[0] + v[5] + m[9];
      v[15] ^= v[0];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[1] = v[1] + v[6] + m[10];
      v[12] ^= v[1];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[1] = v[1] + v[6] + m[11];
      v[12] ^= v[1];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[2] = v[2] + v[7] + m[12];
      v[13] ^= v[2];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[2] = v[2] + v[7] + m[13];
      v[13] ^= v[2];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] << 1 | v[7] >>> 63;
      v[3] = v[3] + v[4] + m[14];
      v[14] ^= v[3];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[3] = v[3] + v[4] + m[15];
      v[14] ^= v[3];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] << 1 | v[4] >>> 63;
   }

   // BLAKE2b round with message schedule 1.
   private void round1(long[] v, long[] m) {
      // Columns take message pairs (14,10), (4,8), (9,15) and (13,6). v is changed in place, so
      // the caller's work array carries the state from round to round.
      v[0] = v[0] + v[4] + m[14];
      v[12] ^= v[0];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[0] = v[0] + v[4] + m[10];
      v[12] ^= v[0];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] << 1 | v[4] >>> 63;
      v[1] = v[1] + v[5] + m[4];
      v[13] ^= v[1];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[1] = v[1] + v[5] + m[8];
      v[13] ^= v[1];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[2] = v[2] + v[6] + m[9];
      v[14] ^= v[2];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[2] = v[2] + v[6] + m[15];
      v[14] ^= v[2];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[3] = v[3] + v[7] + m[13];
      v[15] ^= v[3];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[3] = v[3] + v[7] + m[6];
      v[15] ^= v[3];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] << 1 | v[7] >>> 63;
      // Diagonals take pairs (1,12), (0,2), (11,7) and (5,3). Each pair's first word is added
      // before the 32 and 24 rotations, the second before the 16 and 63 rotations.
      v[0] = v[0] + v[5] + m[1];
      v[15] ^= v[0];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[0] = v[0] + v[5] + m[12];
      v[15] ^= v[0];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[1] = v[1] + v[6] + m[0];
      v[12] ^= v[1];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[1] = v[1] + v[6] + m[2];
      v[12] ^= v[1];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[2] = v[2] + v[7] + m[11];
      v[13] ^= v[2];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[2] = v[2] + v[7] + m[7];
      v[13] ^= v[2];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] << 1 | v[7] >>> 63;
      v[3] = v[3] + v[4] + m[5];
      v[14] ^= v[3];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[3] = v[3] + v[4] + m[3];
      v[14] ^= v[3];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] << 1 | v[4] >>> 63;
   }

   // BLAKE2b round with message schedule 2.
   private void round2(long[] v, long[] m) {
      // Columns take message pairs (11,8), (12,0), (5,2) and (15,13). x << 32 | x >>> 32 swaps the
      // two 32-bit halves, which is a rotation by 32 either way.
      v[0] = v[0] + v[4] + m[11];
      v[12] ^= v[0];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[0] = v[0] + v[4] + m[8];
      v[12] ^= v[0];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] << 1 | v[4] >>> 63;
      v[1] = v[1] + v[5] + m[12];
      v[13] ^= v[1];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[1] = v[1] + v[5] + m[0];
      v[13] ^= v[1];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[2] = v[2] + v[6] + m[5];
      v[14] ^= v[2];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[2] = v[2] + v[6] + m[2];
      v[14] ^= v[2];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[3] = v[3] + v[7] + m[15];
      v[15] ^= v[3];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[3] = v[3] + v[7] + m[13];
      v[15] ^= v[3];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] << 1 | v[7] >>> 63;
      // Diagonals take pairs (10,14), (3,6), (7,1) and (9,4).
      v[0] = v[0] + v[5] + m[10];
      v[15] ^= v[0];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[0] = v[0] + v[5] + m[14];
      v[15] ^= v[0];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[1] = v[1] + v[6] + m[3];
      v[12] ^= v[1];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[1] = v[1] + v[6] + m[6];
      v[12] ^= v[1];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[2] = v[2] + v[7] + m[7];
      v[13] ^= v[2];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[2] = v[2] + v[7] + m[1];
      v[13] ^= v[2];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] << 1 | v[7] >>> 63;
      v[3] = v[3] + v[4] + m[9];
      v[14] ^= v[3];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[3] = v[3] + v[4] + m[4];
      v[14] ^= v[3];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] << 1 | v[4] >>> 63;
   }

   // BLAKE2b round with message schedule 3.
   private void round3(long[] v, long[] m) {
      // Columns take message pairs (7,9), (3,1), (13,12) and (11,14). x >>> 24 | x << 40 rotates
      // right by 24; the two shift counts always add up to 64.
      v[0] = v[0] + v[4] + m[7];
      v[12] ^= v[0];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[0] = v[0] + v[4] + m[9];
      v[12] ^= v[0];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] << 1 | v[4] >>> 63;
      v[1] = v[1] + v[5] + m[3];
      v[13] ^= v[1];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[1] = v[1] + v[5] + m[1];
      v[13] ^= v[1];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[2] = v[2] + v[6] + m[13];
      v[14] ^= v[2];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[2] = v[2] + v[6] + m[12];
      v[14] ^= v[2];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[3] = v[3] + v[7] + m[11];
      v[15] ^= v[3];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[3] = v[3] + v[7] + m[14];
      v[15] ^= v[3];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] << 1 | v[7] >>> 63;
      // Diagonals take pairs (2,6), (5,10), (4,0) and (15,8).
      v[0] = v[0] + v[5] + m[2];
      v[15] ^= v[0];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[0] = v[0] + v[5] + m[6];
      v[15] ^= v[0];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[1] = v[1] + v[6] + m[5];
      v[12] ^= v[1];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[1] = v[1] + v[6] + m[10];
      v[12] ^= v[1];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[2] = v[2] + v[7] + m[4];
      v[13] ^= v[2];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[2] = v[2] + v[7] + m[0];
      v[13] ^= v[2];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] << 1 | v[7] >>> 63;
      v[3] = v[3] + v[4] + m[15];
      v[14] ^= v[3];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[3] = v[3] + v[4] + m[8];
      v[14] ^= v[3];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] << 1 | v[4] >>> 63;
   }

   // BLAKE2b round with message schedule 4.
   private void round4(long[] v, long[] m) {
      // Columns take message pairs (9,0), (5,7), (2,4) and (10,15). x >>> 16 | x << 48 rotates
      // right by 16.
      v[0] = v[0] + v[4] + m[9];
      v[12] ^= v[0];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[0] = v[0] + v[4] + m[0];
      v[12] ^= v[0];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] << 1 | v[4] >>> 63;
      v[1] = v[1] + v[5] + m[5];
      v[13] ^= v[1];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[1] = v[1] + v[5] + m[7];
      v[13] ^= v[1];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[2] = v[2] + v[6] + m[2];
      v[14] ^= v[2];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[2] = v[2] + v[6] + m[4];
      v[14] ^= v[2];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[3] = v[3] + v[7] + m[10];
      v[15] ^= v[3];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[3] = v[3] + v[7] + m[15];
      v[15] ^= v[3];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] << 1 | v[7] >>> 63;
      // Diagonals take pairs (14,1), (11,12), (6,8) and (3,13).
      v[0] = v[0] + v[5] + m[14];
      v[15] ^= v[0];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[0] = v[0] + v[5] + m[1];
      v[15] ^= v[0];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[1] = v[1] + v[6] + m[11];
      v[12] ^= v[1];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[1] = v[1] + v[6] + m[12];
      v[12] ^= v[1];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[2] = v[2] + v[7] + m[6];
      v[13] ^= v[2];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[2] = v[2] + v[7] + m[8];
      v[13] ^= v[2];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] << 1 | v[7] >>> 63;
      v[3] = v[3] + v[4] + m[3];
      v[14] ^= v[3];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[3] = v[3] + v[4] + m[13];
      v[14] ^= v[3];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] << 1 | v[4] >>> 63;
   }

   // BLAKE2b round with message schedule 5.
   private void round5(long[] v, long[] m) {
      // Columns take message pairs (2,12), (6,10), (0,11) and (8,3). x << 1 | x >>> 63 rotates
      // left by 1, which is the same as rotating right by 63.
      v[0] = v[0] + v[4] + m[2];
      v[12] ^= v[0];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[0] = v[0] + v[4] + m[12];
      v[12] ^= v[0];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] << 1 | v[4] >>> 63;
      v[1] = v[1] + v[5] + m[6];
      v[13] ^= v[1];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[1] = v[1] + v[5] + m[10];
      v[13] ^= v[1];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[2] = v[2] + v[6] + m[0];
      v[14] ^= v[2];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[2] = v[2] + v[6] + m[11];
      v[14] ^= v[2];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[3] = v[3] + v[7] + m[8];
      v[15] ^= v[3];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[3] = v[3] + v[7] + m[3];
      v[15] ^= v[3];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] << 1 | v[7] >>> 63;
      // Diagonals take pairs (4,13), (7,5), (15,14) and (1,9).
      v[0] = v[0] + v[5] + m[4];
      v[15] ^= v[0];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[0] = v[0] + v[5] + m[13];
      v[15] ^= v[0];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[1] = v[1] + v[6] + m[7];
      v[12] ^= v[1];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[1] = v[1] + v[6] + m[5];
      v[12] ^= v[1];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[2] = v[2] + v[7] + m[15];
      v[13] ^= v[2];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[2] = v[2] + v[7] + m[14];
      v[13] ^= v[2];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] << 1 | v[7] >>> 63;
      v[3] = v[3] + v[4] + m[1];
      v[14] ^= v[3];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[3] = v[3] + v[4] + m[9];
      v[14] ^= v[3];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] << 1 | v[4] >>> 63;
   }

   // BLAKE2b round with message schedule 6.
   private void round6(long[] v, long[] m) {
      // Columns take message pairs (12,5), (1,15), (14,13) and (4,10). The m array is only read,
      // so the same message words serve all twelve rounds.
      v[0] = v[0] + v[4] + m[12];
      v[12] ^= v[0];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[0] = v[0] + v[4] + m[5];
      v[12] ^= v[0];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] << 1 | v[4] >>> 63;
      v[1] = v[1] + v[5] + m[1];
      v[13] ^= v[1];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[1] = v[1] + v[5] + m[15];
      v[13] ^= v[1];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[2] = v[2] + v[6] + m[14];
      v[14] ^= v[2];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[2] = v[2] + v[6] + m[13];
      v[14] ^= v[2];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[3] = v[3] + v[7] + m[4];
      v[15] ^= v[3];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[3] = v[3] + v[7] + m[10];
      v[15] ^= v[3];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] << 1 | v[7] >>> 63;
      // Diagonals take pairs (0,7), (6,3), (9,2) and (8,11).
      v[0] = v[0] + v[5] + m[0];
      v[15] ^= v[0];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[0] = v[0] + v[5] + m[7];
      v[15] ^= v[0];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[1] = v[1] + v[6] + m[6];
      v[12] ^= v[1];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[1] = v[1] + v[6] + m[3];
      v[12] ^= v[1];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[2] = v[2] + v[7] + m[9];
      v[13] ^= v[2];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[2] = v[2] + v[7] + m[2];
      v[13] ^= v[2];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] << 1 | v[7] >>> 63;
      v[3] = v[3] + v[4] + m[8];
      v[14] ^= v[3];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[3] = v[3] + v[4] + m[11];
      v[14] ^= v[3];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] << 1 | v[4] >>> 63;
   }

   // BLAKE2b round with message schedule 7.
   private void round7(long[] v, long[] m) {
      // Columns take message pairs (13,11), (7,14), (12,1) and (3,9).
      v[0] = v[0] + v[4] + m[13];
      v[12] ^= v[0];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[0] = v[0] + v[4] + m[11];
      v[12] ^= v[0];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] << 1 | v[4] >>> 63;
      v[1] = v[1] + v[5] + m[7];
      v[13] ^= v[1];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[1] = v[1] + v[5] + m[14];
      v[13] ^= v[1];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[2] = v[2] + v[6] + m[12];
      v[14] ^= v[2];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[2] = v[2] + v[6] + m[1];
      v[14] ^= v[2];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[3] = v[3] + v[7] + m[3];
      v[15] ^= v[3];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[3] = v[3] + v[7] + m[9];
      v[15] ^= v[3];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] << 1 | v[7] >>> 63;
      // Diagonals take pairs (5,0), (15,4), (8,6) and (2,10).
      v[0] = v[0] + v[5] + m[5];
      v[15] ^= v[0];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[0] = v[0] + v[5] + m[0];
      v[15] ^= v[0];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[1] = v[1] + v[6] + m[15];
      v[12] ^= v[1];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[1] = v[1] + v[6] + m[4];
      v[12] ^= v[1];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[2] = v[2] + v[7] + m[8];
      v[13] ^= v[2];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[2] = v[2] + v[7] + m[6];
      v[13] ^= v[2];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] << 1 | v[7] >>> 63;
      v[3] = v[3] + v[4] + m[2];
      v[14] ^= v[3];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[3] = v[3] + v[4] + m[10];
      v[14] ^= v[3];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] << 1 | v[4] >>> 63;
   }

   // BLAKE2b round with message schedule 8.
   private void round8(long[] v, long[] m) {
      // Columns take message pairs (6,15), (14,9), (11,3) and (0,8).
      v[0] = v[0] + v[4] + m[6];
      v[12] ^= v[0];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[0] = v[0] + v[4] + m[15];
      v[12] ^= v[0];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] << 1 | v[4] >>> 63;
      v[1] = v[1] + v[5] + m[14];
      v[13] ^= v[1];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[1] = v[1] + v[5] + m[9];
      v[13] ^= v[1];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[2] = v[2] + v[6] + m[11];
      v[14] ^= v[2];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[2] = v[2] + v[6] + m[3];
      v[14] ^= v[2];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[3] = v[3] + v[7] + m[0];
      v[15] ^= v[3];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[3] = v[3] + v[7] + m[8];
      v[15] ^= v[3];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] << 1 | v[7] >>> 63;
      // Diagonals take pairs (12,2), (13,7), (1,4) and (10,5).
      v[0] = v[0] + v[5] + m[12];
      v[15] ^= v[0];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[0] = v[0] + v[5] + m[2];
      v[15] ^= v[0];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[1] = v[1] + v[6] + m[13];
      v[12] ^= v[1];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[1] = v[1] + v[6] + m[7];
      v[12] ^= v[1];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[2] = v[2] + v[7] + m[1];
      v[13] ^= v[2];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[2] = v[2] + v[7] + m[4];
      v[13] ^= v[2];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] << 1 | v[7] >>> 63;
      v[3] = v[3] + v[4] + m[10];
      v[14] ^= v[3];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[3] = v[3] + v[4] + m[5];
      v[14] ^= v[3];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] << 1 | v[4] >>> 63;
   }

   // BLAKE2b round with message schedule 9.
   private void round9(long[] v, long[] m) {
      // Columns take message pairs (10,2), (8,4), (7,6) and (1,5); this is the last distinct
      // schedule before rounds 0 and 1 repeat.
      v[0] = v[0] + v[4] + m[10];
      v[12] ^= v[0];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[0] = v[0] + v[4] + m[2];
      v[12] ^= v[0];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[8] += v[12];
      v[4] ^= v[8];
      v[4] = v[4] << 1 | v[4] >>> 63;
      v[1] = v[1] + v[5] + m[8];
      v[13] ^= v[1];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[1] = v[1] + v[5] + m[4];
      v[13] ^= v[1];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[9] += v[13];
      v[5] ^= v[9];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[2] = v[2] + v[6] + m[7];
      v[14] ^= v[2];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[2] = v[2] + v[6] + m[6];
      v[14] ^= v[2];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[10] += v[14];
      v[6] ^= v[10];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[3] = v[3] + v[7] + m[1];
      v[15] ^= v[3];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[3] = v[3] + v[7] + m[5];
      v[15] ^= v[3];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[11] += v[15];
      v[7] ^= v[11];
      v[7] = v[7] << 1 | v[7] >>> 63;
      // Diagonals take pairs (15,11), (9,14), (3,12) and (13,0).
      v[0] = v[0] + v[5] + m[15];
      v[15] ^= v[0];
      v[15] = v[15] << 32 | v[15] >>> 32;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] >>> 24 | v[5] << 40;
      v[0] = v[0] + v[5] + m[11];
      v[15] ^= v[0];
      v[15] = v[15] >>> 16 | v[15] << 48;
      v[10] += v[15];
      v[5] ^= v[10];
      v[5] = v[5] << 1 | v[5] >>> 63;
      v[1] = v[1] + v[6] + m[9];
      v[12] ^= v[1];
      v[12] = v[12] << 32 | v[12] >>> 32;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] >>> 24 | v[6] << 40;
      v[1] = v[1] + v[6] + m[14];
      v[12] ^= v[1];
      v[12] = v[12] >>> 16 | v[12] << 48;
      v[11] += v[12];
      v[6] ^= v[11];
      v[6] = v[6] << 1 | v[6] >>> 63;
      v[2] = v[2] + v[7] + m[3];
      v[13] ^= v[2];
      v[13] = v[13] << 32 | v[13] >>> 32;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] >>> 24 | v[7] << 40;
      v[2] = v[2] + v[7] + m[12];
      v[13] ^= v[2];
      v[13] = v[13] >>> 16 | v[13] << 48;
      v[8] += v[13];
      v[7] ^= v[8];
      v[7] = v[7] << 1 | v[7] >>> 63;
      v[3] = v[3] + v[4] + m[13];
      v[14] ^= v[3];
      v[14] = v[14] << 32 | v[14] >>> 32;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] >>> 24 | v[4] << 40;
      v[3] = v[3] + v[4] + m[0];
      v[14] ^= v[3];
      v[14] = v[14] >>> 16 | v[14] << 48;
      v[9] += v[14];
      v[4] ^= v[9];
      v[4] = v[4] << 1 | v[4] >>> 63;
   }

   /**
    * Returns its argument unchanged, so every throw wrapException(e) in this class rethrows the
    * same exception object with the stack trace from where it was created.
    */
   private static IllegalArgumentException wrapException(IllegalArgumentException arg) {
      return arg;
   }

   /**
    * Returns a string from the two-entry table, decoding it on first use and caching the interned
    * result. Later calls for the same slot return the cached string without decoding again.
    */
   private static String lookupString(int index, int mask, int salt) {
      // The slot index is computed from the three inputs and kept to 16 bits. Only 0 and 1 are
      // valid because both arrays hold two entries; any other value throws
      // ArrayIndexOutOfBoundsException.
      int slot = (index ^ salt ^ 0x4c65) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = decodingTable[slot].toCharArray();
         int offsetValue;
         // The low byte of the stored string's first char picks an offset from this table, and
         // that offset is subtracted from both starting keys below.
         switch (chars[0] & 0xff) {
         case 0:
            offsetValue = 25;
            break;
         case 1:
            offsetValue = 82;
            break;
         case 2:
            offsetValue = 234;
            break;
         case 3:
            offsetValue = 26;
            break;
         case 4:
            offsetValue = 152;
            break;
         case 5:
            offsetValue = 195;
            break;
         case 6:
            offsetValue = 255;
            break;
         case 7:
            offsetValue = 151;
            break;
         case 8:
            offsetValue = 200;
            break;
         case 9:
            offsetValue = 148;
            break;
         case 10:
            offsetValue = 250;
            break;
         case 11:
            offsetValue = 143;
            break;
         case 12:
            offsetValue = 52;
            break;
         case 13:
            offsetValue = 226;
            break;
         case 14:
            offsetValue = 157;
            break;
         case 15:
            offsetValue = 100;
            break;
         case 16:
            offsetValue = 55;
            break;
         case 17:
            offsetValue = 58;
            break;
         case 18:
            offsetValue = 126;
            break;
         case 19:
            offsetValue = 43;
            break;
         case 20:
            offsetValue = 224;
            break;
         case 21:
            offsetValue = 124;
            break;
         case 22:
            offsetValue = 2;
            break;
         case 23:
            offsetValue = 3;
            break;
         case 24:
            offsetValue = 79;
            break;
         case 25:
            offsetValue = 223;
            break;
         case 26:
            offsetValue = 32;
            break;
         case 27:
            offsetValue = 116;
            break;
         case 28:
            offsetValue = 57;
            break;
         case 29:
            offsetValue = 147;
            break;
         case 30:
            offsetValue = 222;
            break;
         case 31:
            offsetValue = 165;
            break;
         case 32:
            offsetValue = 225;
            break;
         case 33:
            offsetValue = 67;
            break;
         case 34:
            offsetValue = 140;
            break;
         case 35:
            offsetValue = 201;
            break;
         case 36:
            offsetValue = 243;
            break;
         case 37:
            offsetValue = 47;
            break;
         case 38:
            offsetValue = 106;
            break;
         case 39:
            offsetValue = 15;
            break;
         case 40:
            offsetValue = 174;
            break;
         case 41:
            offsetValue = 81;
            break;
         case 42:
            offsetValue = 103;
            break;
         case 43:
            offsetValue = 46;
            break;
         case 44:
            offsetValue = 37;
            break;
         case 45:
            offsetValue = 63;
            break;
         case 46:
            offsetValue = 131;
            break;
         case 47:
            offsetValue = 204;
            break;
         case 48:
            offsetValue = 13;
            break;
         case 49:
            offsetValue = 5;
            break;
         case 50:
            offsetValue = 41;
            break;
         case 51:
            offsetValue = 95;
            break;
         case 52:
            offsetValue = 182;
            break;
         case 53:
            offsetValue = 0;
            break;
         case 54:
            offsetValue = 136;
            break;
         case 55:
            offsetValue = 123;
            break;
         case 56:
            offsetValue = 134;
            break;
         case 57:
            offsetValue = 86;
            break;
         case 58:
            offsetValue = 30;
            break;
         case 59:
            offsetValue = 211;
            break;
         case 60:
            offsetValue = 64;
            break;
         case 61:
            offsetValue = 40;
            break;
         case 62:
            offsetValue = 180;
            break;
         case 63:
            offsetValue = 87;
            break;
         case 64:
            offsetValue = 252;
            break;
         case 65:
            offsetValue = 242;
            break;
         case 66:
            offsetValue = 156;
            break;
         case 67:
            offsetValue = 19;
            break;
         case 68:
            offsetValue = 119;
            break;
         case 69:
            offsetValue = 228;
            break;
         case 70:
            offsetValue = 183;
            break;
         case 71:
            offsetValue = 102;
            break;
         case 72:
            offsetValue = 248;
            break;
         case 73:
            offsetValue = 118;
            break;
         case 74:
            offsetValue = 73;
            break;
         case 75:
            offsetValue = 53;
            break;
         case 76:
            offsetValue = 209;
            break;
         case 77:
            offsetValue = 77;
            break;
         case 78:
            offsetValue = 150;
            break;
         case 79:
            offsetValue = 28;
            break;
         case 80:
            offsetValue = 253;
            break;
         case 81:
            offsetValue = 27;
            break;
         case 82:
            offsetValue = 80;
            break;
         case 83:
            offsetValue = 215;
            break;
         case 84:
            offsetValue = 254;
            break;
         case 85:
            offsetValue = 146;
            break;
         case 86:
            offsetValue = 239;
            break;
         case 87:
            offsetValue = 178;
            break;
         case 88:
            offsetValue = 49;
            break;
         case 89:
            offsetValue = 113;
            break;
         case 90:
            offsetValue = 181;
            break;
         case 91:
            offsetValue = 90;
            break;
         case 92:
            offsetValue = 127;
            break;
         case 93:
            offsetValue = 202;
            break;
         case 94:
            offsetValue = 229;
            break;
         case 95:
            offsetValue = 6;
            break;
         case 96:
            offsetValue = 38;
            break;
         case 97:
            offsetValue = 120;
            break;
         case 98:
            offsetValue = 168;
            break;
         case 99:
            offsetValue = 158;
            break;
         case 100:
            offsetValue = 240;
            break;
         case 101:
            offsetValue = 203;
            break;
         case 102:
            offsetValue = 186;
            break;
         case 103:
            offsetValue = 12;
            break;
         case 104:
            offsetValue = 128;
            break;
         case 105:
            offsetValue = 196;
            break;
         case 106:
            offsetValue = 142;
            break;
         case 107:
            offsetValue = 192;
            break;
         case 108:
            offsetValue = 191;
            break;
         case 109:
            offsetValue = 251;
            break;
         case 110:
            offsetValue = 33;
            break;
         case 111:
            offsetValue = 249;
            break;
         case 112:
            offsetValue = 96;
            break;
         case 113:
            offsetValue = 172;
            break;
         case 114:
            offsetValue = 8;
            break;
         case 115:
            offsetValue = 4;
            break;
         case 116:
            offsetValue = 221;
            break;
         case 117:
            offsetValue = 88;
            break;
         case 118:
            offsetValue = 163;
            break;
         case 119:
            offsetValue = 238;
            break;
         case 120:
            offsetValue = 117;
            break;
         case 121:
            offsetValue = 89;
            break;
         case 122:
            offsetValue = 132;
            break;
         case 123:
            offsetValue = 59;
            break;
         case 124:
            offsetValue = 76;
            break;
         case 125:
            offsetValue = 205;
            break;
         case 126:
            offsetValue = 21;
            break;
         case 127:
            offsetValue = 217;
            break;
         case 128:
            offsetValue = 17;
            break;
         case 129:
            offsetValue = 207;
            break;
         case 130:
            offsetValue = 159;
            break;
         case 131:
            offsetValue = 210;
            break;
         case 132:
            offsetValue = 185;
            break;
         case 133:
            offsetValue = 219;
            break;
         case 134:
            offsetValue = 42;
            break;
         case 135:
            offsetValue = 35;
            break;
         case 136:
            offsetValue = 175;
            break;
         case 137:
            offsetValue = 162;
            break;
         case 138:
            offsetValue = 72;
            break;
         case 139:
            offsetValue = 62;
            break;
         case 140:
            offsetValue = 212;
            break;
         case 141:
            offsetValue = 169;
            break;
         case 142:
            offsetValue = 121;
            break;
         case 143:
            offsetValue = 125;
            break;
         case 144:
            offsetValue = 10;
            break;
         case 145:
            offsetValue = 244;
            break;
         case 146:
            offsetValue = 14;
            break;
         case 147:
            offsetValue = 108;
            break;
         case 148:
            offsetValue = 145;
            break;
         case 149:
            offsetValue = 98;
            break;
         case 150:
            offsetValue = 171;
            break;
         case 151:
            offsetValue = 160;
            break;
         case 152:
            offsetValue = 194;
            break;
         case 153:
            offsetValue = 112;
            break;
         case 154:
            offsetValue = 97;
            break;
         case 155:
            offsetValue = 139;
            break;
         case 156:
            offsetValue = 91;
            break;
         case 157:
            offsetValue = 153;
            break;
         case 158:
            offsetValue = 54;
            break;
         case 159:
            offsetValue = 236;
            break;
         case 160:
            offsetValue = 213;
            break;
         case 161:
            offsetValue = 74;
            break;
         case 162:
            offsetValue = 232;
            break;
         case 163:
            offsetValue = 93;
            break;
         case 164:
            offsetValue = 190;
            break;
         case 165:
            offsetValue = 94;
            break;
         case 166:
            offsetValue = 115;
            break;
         case 167:
            offsetValue = 101;
            break;
         case 168:
            offsetValue = 84;
            break;
         case 169:
            offsetValue = 130;
            break;
         case 170:
            offsetValue = 247;
            break;
         case 171:
            offsetValue = 231;
            break;
         case 172:
            offsetValue = 170;
            break;
         case 173:
            offsetValue = 51;
            break;
         case 174:
            offsetValue = 71;
            break;
         case 175:
            offsetValue = 44;
            break;
         case 176:
            offsetValue = 66;
            break;
         case 177:
            offsetValue = 110;
            break;
         case 178:
            offsetValue = 138;
            break;
         case 179:
            offsetValue = 23;
            break;
         case 180:
            offsetValue = 22;
            break;
         case 181:
            offsetValue = 144;
            break;
         case 182:
            offsetValue = 65;
            break;
         case 183:
            offsetValue = 61;
            break;
         case 184:
            offsetValue = 9;
            break;
         case 185:
            offsetValue = 197;
            break;
         case 186:
            offsetValue = 141;
            break;
         case 187:
            offsetValue = 177;
            break;
         case 188:
            offsetValue = 20;
            break;
         case 189:
            offsetValue = 230;
            break;
         case 190:
            offsetValue = 216;
            break;
         case 191:
            offsetValue = 179;
            break;
         case 192:
            offsetValue = 218;
            break;
         case 193:
            offsetValue = 39;
            break;
         case 194:
            offsetValue = 133;
            break;
         case 195:
            offsetValue = 56;
            break;
         case 196:
            offsetValue = 99;
            break;
         case 197:
            offsetValue = 135;
            break;
         case 198:
            offsetValue = 114;
            break;
         case 199:
            offsetValue = 78;
            break;
         case 200:
            offsetValue = 155;
            break;
         case 201:
            offsetValue = 70;
            break;
         case 202:
            offsetValue = 184;
            break;
         case 203:
            offsetValue = 85;
            break;
         case 204:
            offsetValue = 34;
            break;
         case 205:
            offsetValue = 36;
            break;
         case 206:
            offsetValue = 105;
            break;
         case 207:
            offsetValue = 198;
            break;
         case 208:
            offsetValue = 92;
            break;
         case 209:
            offsetValue = 7;
            break;
         case 210:
            offsetValue = 245;
            break;
         case 211:
            offsetValue = 122;
            break;
         case 212:
            offsetValue = 167;
            break;
         case 213:
            offsetValue = 129;
            break;
         case 214:
            offsetValue = 75;
            break;
         case 215:
            offsetValue = 189;
            break;
         case 216:
            offsetValue = 187;
            break;
         case 217:
            offsetValue = 11;
            break;
         case 218:
            offsetValue = 193;
            break;
         case 219:
            offsetValue = 241;
            break;
         case 220:
            offsetValue = 45;
            break;
         case 221:
            offsetValue = 50;
            break;
         case 222:
            offsetValue = 164;
            break;
         case 223:
            offsetValue = 246;
            break;
         case 224:
            offsetValue = 109;
            break;
         case 225:
            offsetValue = 235;
            break;
         case 226:
            offsetValue = 206;
            break;
         case 227:
            offsetValue = 233;
            break;
         case 228:
            offsetValue = 83;
            break;
         case 229:
            offsetValue = 154;
            break;
         case 230:
            offsetValue = 208;
            break;
         case 231:
            offsetValue = 161;
            break;
         case 232:
            offsetValue = 60;
            break;
         case 233:
            offsetValue = 149;
            break;
         case 234:
            offsetValue = 48;
            break;
         case 235:
            offsetValue = 137;
            break;
         case 236:
            offsetValue = 68;
            break;
         case 237:
            offsetValue = 29;
            break;
         case 238:
            offsetValue = 199;
            break;
         case 239:
            offsetValue = 69;
            break;
         case 240:
            offsetValue = 166;
            break;
         case 241:
            offsetValue = 237;
            break;
         case 242:
            offsetValue = 107;
            break;
         case 243:
            offsetValue = 104;
            break;
         case 244:
            offsetValue = 173;
            break;
         case 245:
            offsetValue = 31;
            break;
         case 246:
            offsetValue = 18;
            break;
         case 247:
            offsetValue = 111;
            break;
         case 248:
            offsetValue = 24;
            break;
         case 249:
            offsetValue = 214;
            break;
         case 250:
            offsetValue = 227;
            break;
         case 251:
            offsetValue = 220;
            break;
         case 252:
            offsetValue = 188;
            break;
         case 253:
            offsetValue = 16;
            break;
         case 254:
            offsetValue = 1;
            break;
         default:
            offsetValue = 176;
            break;
         }

         int shift = offsetValue;
         int mixed;
         // Even-position key: the low byte of mask ^ salt minus the offset, wrapped into 0..255. A
         // byte of 10 with an offset of 30 gives -20, which becomes 236.
         int evenKey = ((mixed = mask ^ salt) & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // Odd-position key: the second byte of mask ^ salt, reduced the same way.
         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions use separate running keys.
         for (int i = 0; i < chars.length; i++) {
            int parity = i % 2;
            int position = i;
            char original = chars[position];
            if (parity == 0) {
               chars[position] = (char) (original ^ evenKey);
               // After each char, the key is rotated right by 3 within eight bits and XORed with
               // the decoded char. Each char's key therefore depends on every earlier char of the
               // same parity, so decoding must run front to back.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[position] = (char) (original ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }

         // The result is interned and cached without a lock, so two threads may both decode one
         // slot; they produce equal strings.
         decodedStrings[slot] = new String(chars).intern();
      }

      return decodedStrings[slot];
   }

   /**
    * Throws thrown as it is. The cast to T is unchecked, so callers need not declare checked
    * exceptions, while the runtime object keeps its real type. The return type lets callers write
    * throw sneakyThrow(x), although the method never returns.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // The two decoded entries are collected here, and this array later becomes decodingTable.
      String[] decoded = new String[2];
      int decodedCount = 0;
      String packed = "";
      int packedLength = ""
            .length();
      // Length of the first chunk; each later chunk's length is the char stored just before it in
      // the packed text.
      char chunkLength = '\u001d';
      int position = -1;
      decode: while (true) {
         // Advancing by one here skips the length char that precedes every chunk after the first.
         position++;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int charCount = chars.length;
         int index = 0;
         int limit = charCount;
         char[] target = chars;
         // Each char is XORed with this base combined with a value chosen by its index modulo 7.
         int xorBase = 116;
         int phase;
         if (charCount <= 1) {
            phase = 0;
         } else {
            phase = 1;
         }

         while (true) {
            if (phase == 0) {
               int base = xorBase;
               char[] current = target;
               int slot = index;
               while (true) {
                  char[] output = current;
                  int outputIndex = slot;
                  int baseValue = base;
                  char original = current[slot];
                  int mix;
                  // A seven-step cycle of mixing values, indexed by the char's position within its
                  // chunk.
                  switch (index % 7) {
                  case 0:
                     mix = 67;
                     break;
                  case 1:
                     mix = 58;
                     break;
                  case 2:
                     mix = 53;
                     break;
                  case 3:
                     mix = 88;
                     break;
                  case 4:
                     mix = 11;
                     break;
                  case 5:
                     mix = 2;
                     break;
                  default:
                     mix = 108;
                     break;
                  }

                  output[outputIndex] = (char) (original ^ (baseValue ^ mix));
                  index++;
                  // The base is non-zero, so this inner loop handles one char per pass and then
                  // hands back to the length check.
                  if (xorBase != 0) {
                     break;
                  }

                  base = xorBase;
                  current = target;
                  slot = xorBase;
               }

               phase = 1;
               continue;
            }

            int remaining = limit;
            limit = remaining;
            // Every char of the chunk is done, so the chunk is interned and stored in the next
            // decoded slot.
            if (remaining <= index) {
               String value = new String(target).intern();
               decoded[decodedCount++] = value;
               // More packed text remains, so the next length is read and the outer loop starts
               // the next chunk.
               if ((position += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(position);
                  break;
               }

               // The static finals are assigned only after the last chunk; lookupString depends on
               // decodingTable and decodedStrings being set here.
               decodingTable = decoded;
               decodedStrings = new String[2];
               boolean disabled;
               try {
                  // assertionDisabled becomes true when assertions are not enabled for this class.
                  disabled = !DigestEngine.class.desiredAssertionStatus();
               } catch (IllegalArgumentException e) {
                  throw wrapException(e);
               }

               assertionDisabled = disabled;
               // One zero-filled 128-byte block, used for padding in finish.
               zeroPadding = new byte[128];
               break decode;
            }

            phase = 0;
         }
      }
   }
}
