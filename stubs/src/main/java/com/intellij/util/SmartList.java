// Stand-in for the host platform's SmartList (com.intellij.util): a plain list.
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
}
