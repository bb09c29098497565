// Stand-in for the annotations library's @NonNls.
package org.jetbrains.annotations;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNls {
  String value() default "";
}
