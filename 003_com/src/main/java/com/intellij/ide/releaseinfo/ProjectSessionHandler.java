package com.intellij.ide.releaseinfo;

/** The licensing session of a guarded channel. */
public class ProjectSessionHandler extends AbstractSession {
}
