// Stand-in for the Qumeng ad SDK's QMCustomControl.
package com.qumeng.advlib.core;

public interface QMCustomControl {
}
