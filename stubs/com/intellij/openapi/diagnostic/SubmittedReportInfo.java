// Stand-in for the host IDE's SubmittedReportInfo: what a sent report gives back.
package com.intellij.openapi.diagnostic;

/**
 * Holds no status or link here, unlike the IDE's report info.
 */
public class SubmittedReportInfo {
}
