package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView

// The tab reads the model's getters in property form.
internal val ConnectionConfigInternalWidgetModel.enabledProperty: IProperty<Boolean> get() = getEnabledProperty()
internal val ConnectionConfigInternalWidgetModel.componentState: ConnectionConfigurationWidgetState get() = getComponentState()
internal val ConnectionConfigInternalWidgetModel.delayPingDirectProperty: ConnectionConfigDurationProperty get() = getDelayPingDirectProperty()
internal val ConnectionConfigInternalWidgetModel.delayPingUiProperty: ConnectionConfigDurationProperty get() = getDelayPingUiProperty()
internal val ConnectionConfigInternalWidgetModel.connectionConfigProperties: Array<ConnectionConfigProperty<*>> get() = getConnectionConfigProperties()
internal val ConnectionConfigInternalWidgetModel.pingsDirectProperty: IPropertyView<String> get() = getPingsDirectProperty()
internal val ConnectionConfigInternalWidgetModel.pingUiProperty: IPropertyView<String> get() = getPingUiProperty()
internal val ConnectionConfigInternalWidgetModel.transportSpeedStateProperty: IProperty<String> get() = getTransportSpeedStateProperty()
internal val ConnectionConfigInternalWidgetModel.wireConnectionStateProperty: IPropertyView<String> get() = getWireConnectionStateProperty()
