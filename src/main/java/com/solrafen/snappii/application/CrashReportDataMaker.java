/*
 * A single make step that implementations use to fill in crash report data.
 */
package com.solrafen.snappii.application;

public interface CrashReportDataMaker {

    void make();
}
