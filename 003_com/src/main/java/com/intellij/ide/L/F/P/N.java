package com.intellij.ide.L.F.P;

/** A page body component that can be shown or hidden. */
public abstract class N extends f {
}
