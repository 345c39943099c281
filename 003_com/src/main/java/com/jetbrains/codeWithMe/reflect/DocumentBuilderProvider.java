package com.jetbrains.codeWithMe.reflect;

import java.util.function.Supplier;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/** Makes the DocumentBuilders kept in XmlResponseMapper's pool. */
final class DocumentBuilderProvider implements Supplier<DocumentBuilder> {
  @Override
  public DocumentBuilder get() {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      return factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }
}
