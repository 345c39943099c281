// Stand-in for JCEF's CefFrame (org.cef.browser): a frame of a browser; no members are called here.
package org.cef.browser

interface CefFrame
