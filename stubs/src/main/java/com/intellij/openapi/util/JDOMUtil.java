// Stand-in for the host platform's JDOMUtil (com.intellij.openapi.util): parses XML text with JDOM.
package com.intellij.openapi.util;

import java.io.IOException;
import java.io.StringReader;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class JDOMUtil {
  private JDOMUtil() { }

  public static Element load(String text) throws JDOMException, IOException {
    return new SAXBuilder().build(new StringReader(text)).getRootElement();
  }
}
