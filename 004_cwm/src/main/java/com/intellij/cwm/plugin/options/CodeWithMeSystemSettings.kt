package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/** Application settings of the lobby server: the public lobby at [DEFAULT_LOBBY_URL] until another is set. */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(
    LobbyServerConfiguration.Public(LobbyServerConfiguration.LobbyUrl(DEFAULT_LOBBY_URL, isEditable = true)))

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    config.value = LobbyServerConfiguration.Public(LobbyServerConfiguration.LobbyUrl(url.toString(), isEditable = true))
  }

  companion object {
    /** The default public lobby; the cwm.lobby.url property points it elsewhere. */
    @JvmField
    val DEFAULT_LOBBY_URL: String = System.getProperty("cwm.lobby.url", "http://localhost:8080/")
  }
}
