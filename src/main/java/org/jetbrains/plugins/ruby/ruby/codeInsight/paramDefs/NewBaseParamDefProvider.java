/*
 * Stores definitions in a map under "class#method" keys. They are built from small combinators
 * whose getText renders a text expression. Nested items are rendered again on every getText call,
 * not when the definition is built.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.paramDefs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

/**
 * Registered at the paramDefProvider extension point: defines the arguments of methods by class
 * and method name. A null part stands for any value, written _.
 */
public abstract class NewBaseParamDefProvider {
  private final Map<String, ParamDefExpressionConvertable> paramDefs = new HashMap<String, ParamDefExpressionConvertable>();

  protected NewBaseParamDefProvider() {
    // The abstract registerParamDefs runs inside this constructor, before any subclass field
    // initializers. Registrations must therefore not depend on subclass fields.
    registerParamDefs();
  }

  protected abstract void registerParamDefs();

  protected void paramDef(String className, String methodName, ParamDefExpressionConvertable paramDef) {
    // A null part becomes "null" in the key. For example, paramDef(null, "gem", d) stores
    // "null#gem", which getParamDef(null, "gem") finds. A second registration for the same pair
    // replaces the first.
    paramDefs.put(className + "#" + methodName, paramDef);
  }

  public ParamDefExpressionConvertable getParamDef(String className, String methodName) {
    return paramDefs.get(className + "#" + methodName);
  }

  protected static ParamDefExpressionConvertable s(String symbol) {
    // Renders a symbol literal; for example, s("dev") gives :dev.
    return () -> ":" + symbol;
  }

  protected static ParamDefExpressionConvertable bool() {
    return () -> "bool";
  }

  protected static ParamDefExpressionConvertable seq(ParamDefExpressionConvertable... items) {
    return call("seq", items);
  }

  protected static ParamDefExpressionConvertable either(ParamDefExpressionConvertable... items) {
    return call("either", items);
  }

  protected static ParamDefExpressionConvertable oneOf(ParamDefExpressionConvertable... items) {
    return call("oneOf", items);
  }

  protected static ParamDefExpressionConvertable mayBeOneOf(ParamDefExpressionConvertable... items) {
    return call("mayBeOneOf", items);
  }

  protected static ParamDefExpressionConvertable mayBeOneOf(String... strings) {
    // The cast passes the array itself as the varargs array, so each string is a separate item.
    // For example, mayBeOneOf("a", "b") renders mayBeOneOf("a", "b") with each string quoted.
    return call("mayBeOneOf", (Object[])strings);
  }

  protected static ParamDefExpressionConvertable mayBe(ParamDefExpressionConvertable item) {
    return call("mayBe", item);
  }

  protected static ParamDefExpressionConvertable array(ParamDefExpressionConvertable item) {
    return call("array", item);
  }

  protected static ParamDefExpressionConvertable oneStringLiteralOrMoreOf(ParamDefExpressionConvertable item) {
    return call("oneStringLiteralOrMoreOf", item);
  }

  protected static HashParamDef hash() {
    return new HashParamDef();
  }

  private static ParamDefExpressionConvertable call(String name, Object... items) {
    // Items are joined with ", " inside name(...). For example, seq(s("a"), null) gives seq(:a,
    // _).
    return () -> name + "(" + Arrays.stream(items).map(NewBaseParamDefProvider::text).collect(Collectors.joining(", ")) + ")";
  }

  private static String text(Object item) {
    // A null item becomes _, a String is wrapped in double quotes as is, and any other item must
    // be a ParamDefExpressionConvertable or the cast fails.
    return item == null ? "_" : item instanceof String ? "\"" + item + "\"" : ((ParamDefExpressionConvertable)item).getText();
  }

  public static class HashParamDef implements ParamDefExpressionConvertable {
    /**
     * Entries keep insertion order; with no entries the text is hash().
     */
    private final StringJoiner entries = new StringJoiner(", ", "hash(", ")");

    public HashParamDef add(ParamDefExpressionConvertable key, ParamDefExpressionConvertable value) {
      // The value goes through text, so a null value shows as _. For example, add(s("as"), bool())
      // adds ":as => bool".
      entries.add(key.getText() + " => " + text(value));
      return this;
    }

    public String getText() {
      return entries.toString();
    }
  }
}
