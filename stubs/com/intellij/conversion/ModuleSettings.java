// Stand-in for the host IDE's ModuleSettings: a module's .iml file, read and written with JDOM.
package com.intellij.conversion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This stub is a class that parses the .iml file when built; in IntelliJ, ModuleSettings is an
 * interface whose instances the conversion framework supplies.
 */
public class ModuleSettings {
  private final File moduleFile;
  private final Document document;

  ModuleSettings(File moduleFile) throws Exception {
    this.moduleFile = moduleFile;
    document = new SAXBuilder().build(moduleFile);
  }

  public File getModuleFile() {
    return moduleFile;
  }

  public String getModuleType() {
    return document.getRootElement().getAttributeValue("type");
  }

  public List<Element> getFacetElements(String facetTypeId) {
    List<Element> result = new ArrayList<Element>();
    for (Object facet : facetManager().getChildren("facet")) {
      if (facetTypeId.equals(((Element)facet).getAttributeValue("type"))) result.add((Element)facet);
    }
    return result;
  }

  public void addFacetElement(String facetTypeId, String facetName, Element configuration) {
    facetManager().addContent(new Element("facet").setAttribute("type", facetTypeId).setAttribute("name", facetName).addContent(configuration));
  }

  private Element facetManager() {
    for (Object component : document.getRootElement().getChildren("component")) {
      if ("FacetManager".equals(((Element)component).getAttributeValue("name"))) return (Element)component;
    }
    Element component = new Element("component").setAttribute("name", "FacetManager");
    document.getRootElement().addContent(component);
    return component;
  }

  void save() throws Exception {
    try (OutputStream out = new FileOutputStream(moduleFile)) {
      new XMLOutputter(Format.getPrettyFormat()).output(document, out);
    }
  }
}
