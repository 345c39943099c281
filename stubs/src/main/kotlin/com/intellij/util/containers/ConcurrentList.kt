// Stand-in for the host platform's ConcurrentList (com.intellij.util.containers).
package com.intellij.util.containers

interface ConcurrentList<E> : MutableList<E>
