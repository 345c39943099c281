// Stand-in for the IDE protocol's tree grid (com.jetbrains.ide.model.uiautomation): lines under a hidden root.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

open class BeTreeGrid(val fakeRoot: BeTreeGridLine = BeTreeGridLine()) : BeControl() {
  class Configuration {
    val autoScroll: Property<BeScrollSettings> = Property(BeScrollSettings.NONE)
  }

  val configuration: Configuration = Configuration()

  override fun children(): List<BeControl> = listOf(fakeRoot)
}
