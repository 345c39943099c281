package com.intellij.ide.dialog;

/** The result of a licence page action. */
public class ActionResult {
}
