// Stand-in for the annotations library's @NonNls.
package org.jetbrains.annotations;

public @interface NonNls {
}
