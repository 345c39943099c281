package com.jetbrains.codec.bytemask;

/** Marks a value with a universal tag. */
public interface Marker {
}
