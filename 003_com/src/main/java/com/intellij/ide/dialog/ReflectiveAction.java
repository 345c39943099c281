/*
 * A Swing action whose label comes from ActionBundle and whose handler makes two reflective calls
 * resolved through ReflectionRegistry by numeric id. Both calls use the same instance field read
 * as their target. The first call takes arguments unpacked from a static field, and the second
 * takes freshly created ones. The second call runs only if the first returns normally.
 */
package com.intellij.ide.dialog;

import com.intellij.ide.shared.ActionBundle;
import com.jetbrains.codeWithMe.model.ReflectionRegistry;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

final class ReflectiveAction extends AbstractAction {
  final DialogHost owner;
  private static final String MESSAGE_KEY;

  static {
    char[] chars = "".toCharArray();
    int index = 0;
    // the first character is decoded before the length is checked
    do {
      int mask;
      // The mask repeats every seven characters, and each character is XORed with 74 combined with
      // the mask for its position.
      switch (index % 7) {
        case 0:
          mask = 52;
          break;
        case 1:
          mask = 20;
          break;
        case 2:
          mask = 69;
          break;
        case 3:
          mask = 105;
          break;
        case 4:
          mask = 74;
          break;
        case 5:
          mask = 57;
          break;
        default:
          mask = 20;
          break;
      }
      chars[index] ^= 74 ^ mask;
      index++;
    } while (index < chars.length);
    MESSAGE_KEY = new String(chars).intern();
  }

  ReflectiveAction(DialogHost owner, long seed, char salt) {
    // The label lookup receives two values from the mixed key: its upper 48 bits, and its low 16
    // bits passed as a char, which is what the shift pair keeps.
    super(ActionBundle.message(mixKey(seed, salt) >>> 16, (char) (mixKey(seed, salt) << 48 >>> 48), MESSAGE_KEY, new Object[0]));
    this.owner = owner;
  }

  // packs the seed and the salt into one value and scrambles it with a fixed mask
  private static long mixKey(long seed, char salt) {
    return (seed << 16 | (long) salt << 48 >>> 48) ^ 0x48bf0f5408eaL;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    try {
      long seed = 54312579764011L;
      long argumentsSeed = seed ^ 0x6c305520b31bL;
      long createSeed = seed ^ 0x7c35a82f50afL;
      // fields and methods are resolved through the registry by their ids
      Object target = ReflectionRegistry.field(733189484111415925L, seed).get(this);
      Object[] arguments = ReflectionRegistry.unpackArguments(ReflectionRegistry.field(966267432479697365L, seed)
          .get(null), argumentsSeed);
      Method method = ReflectionRegistry.method(938397731439875856L, seed);
      try {
        method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        // The reflection wrapper is unwrapped here, so callers see the invoked method's own
        // exception rather than InvocationTargetException.
        throw e.getTargetException();
      }
      Object secondTarget = ReflectionRegistry.field(733189484111415925L, seed).get(this);
      Object[] secondArguments = ReflectionRegistry.createArguments(createSeed, false);
      Method secondMethod = ReflectionRegistry.method(942788269201464493L, seed);
      try {
        secondMethod.invoke(secondTarget, secondArguments);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyRethrow(undeclared);
    }
  }

  /**
   * The unchecked cast lets any throwable, including checked ones, pass out of actionPerformed,
   * which cannot declare them. The return type lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
