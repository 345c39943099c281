package com.intellij.collab.client;

/** A client connected to a guarded session. */
public class ClientHandle {
}
