// Stand-in for the annotations library's @Language.
package org.intellij.lang.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
public @interface Language {
  String value();
}
