package com.jetbrains.thinclient.connect

/** Runs the project setup for [host] and [session]. */
internal class InitLambda(
  private val host: ProjectHost,
  private val session: ProjectSession,
) {
  operator fun invoke() {
    ProjectSetup.setUp(ProjectSession, host, session)
  }
}
