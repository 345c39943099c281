package com.intellij.cwm.frontend.users

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.UserModel

/** Makes the thin client's user manager the project's and binds it to the session's [userModel]. */
fun bindThinClientUsers(project: Project, userModel: UserModel): ThinClientUserManager {
  project.registerService(UserManager::class.java, ThinClientUserManager::class.java)
  return (UserManager.getInstance(project) as ThinClientUserManager).also { it.bindWithModel(userModel) }
}
