/*
 * Facet type id "gem" for gem application facets.
 */
package org.jetbrains.plugins.ruby.gem.application.facet;

import com.intellij.facet.FacetTypeId;

public class GemFacetType {
  public static final FacetTypeId ID = new FacetTypeId("gem");
}
