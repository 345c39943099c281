package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.project.Project

/** Breadcrumbs of editors bound to the backend. */
class ThinClientBreadcrumbsCollector {
  /** A crumb sent by the backend for [project]; its [text] is shown. */
  class RdCrumb(val project: Project, val text: String)
}
