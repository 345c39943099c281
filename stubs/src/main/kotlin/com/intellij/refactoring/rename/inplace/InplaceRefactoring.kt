// Stand-in for the host platform's InplaceRefactoring (com.intellij.refactoring.rename.inplace): only the members this
// project calls.
package com.intellij.refactoring.rename.inplace

object InplaceRefactoring {
  /** Whether in-place refactorings show their balloon when no UI is shown. */
  @Volatile
  var showBalloonInHeadlessMode: Boolean = false
    private set

  @JvmStatic
  fun setShowBalloonInHeadlessMode(show: Boolean) {
    showBalloonInHeadlessMode = show
  }
}
