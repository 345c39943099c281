package com.jetbrains.codeWithMe.reflect;

/** A signature provider for licence-server answers. */
public class CryptoProvider {
}
