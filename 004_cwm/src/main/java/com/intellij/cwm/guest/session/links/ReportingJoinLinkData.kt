package com.intellij.cwm.guest.session.links

import com.intellij.cwm.guest.reporting.LifecycleReporter
import com.intellij.cwm.plugin.join.JoinLinkData
import java.net.URI

/** A join link whose session reports guest lifecycle events to [reportingUrl]. */
class ReportingJoinLinkData(link: String, private val reportingUrl: URI?) : JoinLinkData(link) {
  fun reportingSettings(): ReportingSettings? = reportingUrl?.let { ReportingSettings(it) }

  class ReportingSettings(private val url: URI) {
    fun reporter(): LifecycleReporter = LifecycleReporter(url)
  }
}
