// Stand-in for the host platform's ThreeState (com.intellij.util): yes, no or undecided.
package com.intellij.util

enum class ThreeState { YES, NO, UNSURE }
