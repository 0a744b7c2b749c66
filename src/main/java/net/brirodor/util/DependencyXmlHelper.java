package net.brirodor.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a module's dependencies from XML:
 * {@code <dependencies><dependency package="a.b" version="1.2"/></dependencies>}.
 */
public final class DependencyXmlHelper {

  private DependencyXmlHelper() {
  }

  /**
   * Parses dependencies.
   *
   * @param pIn The XML.
   * @return The dependencies in file order.
   * @throws IOException If the stream cannot be read.
   * @throws SAXException If the XML is malformed, or a dependency lacks its package or version.
   */
  public static ReadOnlyList<Dependency> parse(InputStream pIn) throws IOException, SAXException {
    NodeList nodes;
    try {
      nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pIn).getElementsByTagName("dependency");
    } catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
    ArrayList<Dependency> dependencies = new ArrayList<Dependency>();
    for (int i = 0; i < nodes.getLength(); i++) {
      Element element = (Element) nodes.item(i);
      String packageName = element.getAttribute("package");
      String version = element.getAttribute("version");
      if (packageName.isEmpty() || version.isEmpty()) {
        throw new SAXException("a dependency needs the attributes package and version");
      }
      try {
        dependencies.add(new Dependency(packageName, new Version(version)));
      } catch (NumberFormatException e) {
        throw new SAXException("invalid version: " + version, e);
      }
    }
    return new ReadOnlyList<Dependency>(dependencies);
  }

}
