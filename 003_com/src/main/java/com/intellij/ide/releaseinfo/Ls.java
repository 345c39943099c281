package com.intellij.ide.releaseinfo;

/** The listener the registry installs for the licensed products. */
class Ls {
}
