package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

// The backend's side of the remote settings protocol: the backend offers its settings pages to a controller client,
// which opens a session, asks for page content and fires apply / reset / cancel.

/** A settings page the backend offers. */
data class ConfigurableInfo(val id: String, val displayName: String, val parentId: String? = null, val isTopComponentProvider: Boolean = false)

/** A group of settings pages. */
data class ConfigurableGroupInfo(val displayName: String, val configurableIds: List<String>)

/** One settings dialog of a client for one project (null id: no project). */
data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

/** Content of a settings page. */
abstract class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class ConfigurableComponent {
  val content: Property<ConfigurableComponentContent?> = Property(null)
}

class TopComponentControllerModel {
  val leftComponent: Property<BeControl?> = Property(null)
  val showProject: Property<Boolean> = Property(false)
}

class TopComponentModel {
  val topComponent: Property<BeControl?> = Property(null)
  val topComponentControllerModel: Property<TopComponentControllerModel?> = Property(null)
}

/** One page of an open settings dialog: the client asks for content and fires apply / reset / modification checks. */
class ConfigurableModel {
  val isModified: Property<Boolean> = Property(false)
  val checkIsModified: Signal<Unit> = Signal()
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
}

/** An open settings dialog: the pages offered, the pages the client opened (by id), apply and cancel of the whole dialog. */
class RemoteSettingsSession(val configurables: List<ConfigurableInfo>, val groups: List<ConfigurableGroupInfo>) {
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()
  val apply: Signal<Unit> = Signal()
  val cancel: Signal<Unit> = Signal()
  /** Set by the backend when it wants a fresh session; the client sets [canBeDisposed] when its dialog has closed. */
  val plannedToDispose: Property<Boolean> = Property(false)
  val canBeDisposed: Property<Boolean> = Property(false)
}

class RemoteSettingsModel {
  val remoteSettingsSessions: ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> = ViewableMap()
}

val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateExtension(RemoteSettingsModel::class.java) { RemoteSettingsModel() }
