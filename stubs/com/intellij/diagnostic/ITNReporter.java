// Stand-in for the host IDE's error-report service: it records each report and sends nothing.
package com.intellij.diagnostic;

import com.intellij.openapi.diagnostic.IdeaLoggingEvent;
import com.intellij.openapi.diagnostic.SubmittedReportInfo;
import com.intellij.util.CollectConsumer;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ITNReporter {
  public static final List<String> SUBMITTED = new CopyOnWriteArrayList<String>();

  public boolean submit(IdeaLoggingEvent[] events, String additionalInfo, Component parentComponent,
                        CollectConsumer<SubmittedReportInfo> consumer) {
    // Records additionalInfo, returns true and never calls consumer; IntelliJ's ITNReporter sends
    // the report, then informs consumer.
    return SUBMITTED.add(additionalInfo);
  }
}
