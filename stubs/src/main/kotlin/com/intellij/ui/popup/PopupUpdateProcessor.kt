// Stand-in for the host platform's PopupUpdateProcessor (com.intellij.ui.popup): updates a popup's content.
package com.intellij.ui.popup

abstract class PopupUpdateProcessor
