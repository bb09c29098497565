// Stand-in for the annotations library's @Nullable.
package org.jetbrains.annotations;

public @interface Nullable {
}
