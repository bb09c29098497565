// Stand-in for the host IDE's ParametersList: a live list of command line parameters.
package com.intellij.execution.configurations;

import java.util.ArrayList;
import java.util.List;

public class ParametersList {
  private final List<String> parameters = new ArrayList<String>();

  /** The list itself: later changes show in it. */
  public List<String> getParameters() {
    return parameters;
  }

  public String get(int index) {
    return parameters.get(index);
  }

  public void set(int index, String parameter) {
    parameters.set(index, parameter);
  }

  public void add(String parameter) {
    parameters.add(parameter);
  }

  public void addAt(int index, String parameter) {
    parameters.add(index, parameter);
  }

  public void add(String name, String value) {
    parameters.add(name);
    parameters.add(value);
  }

  public void addAll(List<String> parameters) {
    this.parameters.addAll(parameters);
  }

  /** Adds the parameters of a string: white space parts it, double quotes group. */
  public void addParametersString(String parameters) {
    if (parameters == null) return;
    StringBuilder current = new StringBuilder();
    boolean quoted = false, any = false;
    for (char c : parameters.toCharArray()) {
      if (c == '"') {
        quoted = !quoted;
        any = true;
      }
      else if (Character.isWhitespace(c) && !quoted) {
        if (any) this.parameters.add(current.toString());
        current.setLength(0);
        any = false;
      }
      else {
        current.append(c);
        any = true;
      }
    }
    if (any) this.parameters.add(current.toString());
  }

  /** Replaces the first parameter equal to the given one, or appends; an empty replacement removes it. */
  public void replaceOrAppend(String parameter, String replacement) {
    replaceOrAdd(parameter, replacement, false);
  }

  /** Replaces the first parameter equal to the given one, or prepends; an empty replacement removes it. */
  public void replaceOrPrepend(String parameter, String replacement) {
    replaceOrAdd(parameter, replacement, true);
  }

  private void replaceOrAdd(String parameter, String replacement, boolean prepend) {
    int index = parameters.indexOf(parameter);
    if (index >= 0) {
      if (replacement.isEmpty()) parameters.remove(index);
      else parameters.set(index, replacement);
    }
    else if (!replacement.isEmpty()) {
      parameters.add(prepend ? 0 : parameters.size(), replacement);
    }
  }

  public String getParametersString() {
    StringBuilder result = new StringBuilder();
    for (String parameter : parameters) {
      if (result.length() > 0) result.append(' ');
      result.append(parameter.contains(" ") ? "\"" + parameter + "\"" : parameter);
    }
    return result.toString();
  }
}
