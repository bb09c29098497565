package org.jetbrains.plugins.ruby.gem.application.facet;

import com.intellij.facet.FacetTypeId;

/**
 * The facet of a module that is a gem.
 */
public class GemFacetType {
  public static final FacetTypeId ID = new FacetTypeId("gem");
}
