// Stand-in for the host IDE's FacetTypeId: names a facet type by its id.
package com.intellij.facet;

public class FacetTypeId {
  private final String id;

  public FacetTypeId(String id) {
    this.id = id;
  }

  @Override
  public String toString() {
    return id;
  }
}
