package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Signal

/** Protocol model of the client's project view: navigation and selection requests by node id. */
class RdProjectViewModel {
  val navigate: Signal<RdProjectViewNavigation> = Signal()
  val select: Signal<Int?> = Signal()
}

val Solution.projectViewModel: RdProjectViewModel get() = getOrCreateExtension(RdProjectViewModel::class.java) { RdProjectViewModel() }
