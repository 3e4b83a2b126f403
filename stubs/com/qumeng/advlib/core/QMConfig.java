// Stand-in for the Qumeng ad SDK's QMConfig.
package com.qumeng.advlib.core;

public class QMConfig {
    public static class Builder {
        public boolean isCanUsePhoneState() {
            return false;
        }

        public boolean isCanUseAppList() {
            return false;
        }

        public boolean isCanUseAndroidId() {
            return false;
        }

        public String getAndroidId() {
            return null;
        }

        public boolean isCanUseOaid() {
            return false;
        }

        public String getOaid() {
            return null;
        }

        public Builder customControl(QMCustomControl qMCustomControl) {
            return this;
        }

        public QMConfig build(android.content.Context context) {
            return new QMConfig();
        }
    }
}
