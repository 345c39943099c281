package com.jetbrains.thinclient.protocol

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** The protocol models bound for one project; each model is created once. */
class ProjectProtocolModel {
  private val models = ConcurrentHashMap<Class<*>, Any>()

  fun <T : Any> model(type: Class<T>, create: () -> T): T = type.cast(models.computeIfAbsent(type) { create() })
}

/** The protocol models of this project's session with its backend. */
fun Project.ProjectSessions(): ProjectProtocolModel = getService(ProjectProtocolModel::class.java)!!
