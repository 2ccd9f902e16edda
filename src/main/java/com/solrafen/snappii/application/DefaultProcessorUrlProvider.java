/*
 * A single shared instance that reads the processor URL from the string resources on each call,
 * through the context that SnappiiApplication hands out.
 */
package com.solrafen.snappii.application;

import com.snappii_corp.loader_inspection_app_.R;
import com.solrafen.snappii.SnappiiApplication;

/**
 * The processor URL setting.
 */
public class DefaultProcessorUrlProvider implements ProcessorUrlProvider {

    private static final DefaultProcessorUrlProvider instance = new DefaultProcessorUrlProvider();

    public static DefaultProcessorUrlProvider getInstance() {
        return instance;
    }

    @Override
    public String getProcessorUrl() {
        return SnappiiApplication.getContext().getString(R.string.processorUrl);
    }
}
