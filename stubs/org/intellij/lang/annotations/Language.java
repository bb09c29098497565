// Stand-in for the annotations library's @Language.
package org.intellij.lang.annotations;

public @interface Language {
  String value();
}
