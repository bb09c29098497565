// Stand-in for the host IDE's AnsiEscapeDecoder: splits text at ANSI colour escapes into chunks,
// each keyed by the escape in force (the output type where none is).
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnsiEscapeDecoder {
  private static final Pattern ESCAPE = Pattern.compile("\u001B\\[([\\d;]*)m");
  private String current;

  public void escapeText(String text, Key outputType, ColoredTextAcceptor acceptor) {
    List<Pair<String, Key>> chunks = new ArrayList<Pair<String, Key>>();
    Matcher matcher = ESCAPE.matcher(text);
    int start = 0;
    while (matcher.find()) {
      addChunk(chunks, text.substring(start, matcher.start()), outputType);
      String code = matcher.group(1);
      // Each escape replaces the code in force instead of adding to it as the host does, so bold
      // then red leaves only red.
      current = code.isEmpty() || code.equals("0") ? null : code;
      start = matcher.end();
    }
    addChunk(chunks, text.substring(start), outputType);
    if (acceptor instanceof ColoredChunksAcceptor) {
      ((ColoredChunksAcceptor)acceptor).coloredChunksAvailable(chunks);
    }
    else {
      for (Pair<String, Key> chunk : chunks) acceptor.coloredTextAvailable(chunk.first, chunk.second);
    }
  }

  private void addChunk(List<Pair<String, Key>> chunks, String text, Key outputType) {
    if (text.isEmpty()) return;
    Key key = current == null ? outputType : new Key(outputType + ";" + current);
    chunks.add(Pair.create(text, key));
  }

  public interface ColoredTextAcceptor {
    void coloredTextAvailable(String text, Key attributes);
  }

  public interface ColoredChunksAcceptor extends ColoredTextAcceptor {
    void coloredChunksAvailable(List<Pair<String, Key>> chunks);
  }
}
