// Stand-in for the host platform's LicensingFacade (com.intellij.ui): the licensing state a product publishes.
package com.intellij.ui

open class LicensingFacade
