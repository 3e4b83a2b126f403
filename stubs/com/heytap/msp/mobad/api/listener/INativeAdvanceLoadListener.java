// Stand-in for the OPPO (Heytap) ad SDK's INativeAdvanceLoadListener.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceLoadListener {
}
