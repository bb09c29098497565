// Stand-in for the host IDE's GeneralCommandLine: a program, its parameters, folder and environment.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class GeneralCommandLine {
  private String exePath;
  private File workDirectory;
  private final ParametersList parametersList = new ParametersList();
  private final Map<String, String> environment = new LinkedHashMap<String, String>();

  public void setExePath(String exePath) {
    this.exePath = exePath;
  }

  public void setWorkDirectory(String path) {
    workDirectory = path == null ? null : new File(path);
  }

  public ParametersList getParametersList() {
    return parametersList;
  }

  public void addParameter(String parameter) {
    parametersList.add(parameter);
  }

  public Map<String, String> getEnvironment() {
    return environment;
  }

  public String getCommandLineString() {
    return (exePath + " " + parametersList.getParametersString()).trim();
  }

  public Process createProcess() throws ExecutionException {
    if (exePath == null) throw new ExecutionException("No program to run");
    ProcessBuilder builder = new ProcessBuilder(exePath).directory(workDirectory);
    builder.command().addAll(parametersList.getParameters());
    builder.environment().putAll(environment);
    try {
      return builder.start();
    }
    catch (IOException e) {
      // The host throws a ProcessNotCreatedException that keeps the IOException as its cause; here
      // only the message survives.
      throw new ExecutionException(e.getMessage());
    }
  }
}
