package com.jetbrains.rdserver.ui.feelLuckUi

/** Marks UI work done for an interaction with client controls. */
class BeControlsFeelLuckyUiMarker
