// Stand-in for the platform's unattended-host metric status (com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics).
package com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics

enum class MetricsStatus { NORMAL, WARNING, DANGER }
