package com.solrafen.snappii.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.EmailIntentSender;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

/**
 * Crash reports are mailed to the address in the application's ReportsCrashes annotation.
 */
public class SnappiiReportSenderFactory implements ReportSenderFactory {

    @NonNull
    @Override
    public ReportSender create(@NonNull Context context, @NonNull ACRAConfiguration config) {
        // The report leaves as an ACTION_SENDTO mail activity to the configured address, so a mail
        // app must handle that intent.
        return new EmailIntentSender(config);
    }
}
