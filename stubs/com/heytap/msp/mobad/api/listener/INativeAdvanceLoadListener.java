// Stand-in for the OPPO (Heytap) ad SDK's INativeAdvanceLoadListener.
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import java.util.List;

public interface INativeAdvanceLoadListener {
    void onAdFailed(int code, String text);

    void onAdSuccess(List<INativeAdvanceData> list);
}
