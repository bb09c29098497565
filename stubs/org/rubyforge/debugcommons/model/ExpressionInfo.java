// Stand-in for debug-commons' ExpressionInfo: whether a typed input is incomplete, its indent and prompt.
package org.rubyforge.debugcommons.model;

public class ExpressionInfo {
  private final boolean incomplete;
  private final String promptType;
  private final int indent;

  public ExpressionInfo(boolean incomplete, String promptType, int indent) {
    this.incomplete = incomplete;
    this.promptType = promptType;
    this.indent = indent;
  }

  public boolean isIncomplete() {
    return incomplete;
  }

  public String getPromptType() {
    return promptType;
  }

  public int getIndent() {
    return indent;
  }
}
