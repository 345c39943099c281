// Stand-in for the host platform's SaveAndSyncHandler (com.intellij.ide): only the members this project calls.
package com.intellij.ide

abstract class SaveAndSyncHandler {
  data class SaveTask(val project: com.intellij.openapi.project.Project? = null, val forceSavingAllSettings: Boolean = false)
}
