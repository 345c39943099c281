// Stand-ins for outside code (the IDE platform host com.intellij.*, its RPC framework com.jetbrains.rd.*, fleet.*,
// JCEF org.cef.* and other unserved libraries). Each file says at its top what it stands in for.
package stubs
