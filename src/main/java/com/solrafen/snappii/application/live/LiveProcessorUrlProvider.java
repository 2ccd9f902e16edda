/*
 * Processor URL provider that reads the same string resource as its parent.
 */
package com.solrafen.snappii.application.live;

import com.solrafen.snappii.application.DefaultProcessorUrlProvider;

public class LiveProcessorUrlProvider extends DefaultProcessorUrlProvider {
}
