package com.intellij.ide.L.F.L;

/** Presenter of a dialog page view. */
public abstract class PD {
}
