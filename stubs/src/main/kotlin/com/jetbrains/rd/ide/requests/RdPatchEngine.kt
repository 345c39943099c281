// Stand-in for the IDE rd integration's RdPatchEngine (com.jetbrains.rd.ide.requests): the patch engine of a client.
package com.jetbrains.rd.ide.requests

open class RdPatchEngine : PatchEngine()
