// Stand-in for the IDE protocol's popup position contexts (com.jetbrains.rd.ide.model): where the client puts a popup.
package com.jetbrains.rd.ide.model

abstract class BePopupPositionContext
