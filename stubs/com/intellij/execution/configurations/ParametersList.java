// Stand-in for the host IDE's ParametersList: a live list of command line parameters.
package com.intellij.execution.configurations;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParametersList {
  // White space parts parameters; double quotes group, an unclosed one up to the end; \" is a quote.
  private static final Pattern PARAMETER = Pattern.compile("(?:\"(?:\\\\\"|[^\"])*\"?|\\\\\"|[^\\s\"])+");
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

  public void addParametersString(String parameters) {
    if (parameters == null) return;
    Matcher matcher = PARAMETER.matcher(parameters);
    while (matcher.find()) this.parameters.add(matcher.group().replaceAll("\\\\(\")|\"", "$1"));
  }

  public void replaceOrAppend(String parameter, String replacement) {
    replaceOrAdd(parameter, replacement, false);
  }

  public void replaceOrPrepend(String parameter, String replacement) {
    replaceOrAdd(parameter, replacement, true);
  }

  // An empty replacement removes the parameter.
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
