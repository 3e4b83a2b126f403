// Stand-in for the Pangle (TT) mediation SDK's MediationAdEcpmInfo: price and source of a shown ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String sdkName;
    private final String customSdkName;
    private final String slotId;
    private final String ecpm;
    private int reqBiddingType;
    private final java.util.Map<String, String> details = new java.util.HashMap<>();

    public MediationAdEcpmInfo(String sdkName, String customSdkName, String slotId, String ecpm) {
        this.sdkName = sdkName;
        this.customSdkName = customSdkName;
        this.slotId = slotId;
        this.ecpm = ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getCustomSdkName() {
        return customSdkName;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getRequestId() {
        return details.get("requestId");
    }

    public String getChannel() {
        return details.get("channel");
    }

    public String getAbTestId() {
        return details.get("abTestId");
    }

    public String getErrorMsg() {
        return details.get("errorMsg");
    }

    public String getLevelTag() {
        return details.get("levelTag");
    }

    public String getRitType() {
        return details.get("ritType");
    }

    public String getScenarioId() {
        return details.get("scenarioId");
    }

    public String getSegmentId() {
        return details.get("segmentId");
    }

    public String getSubChannel() {
        return details.get("subChannel");
    }

    public String getSubRitType() {
        return details.get("subRitType");
    }

    public int getReqBiddingType() {
        return reqBiddingType;
    }
}
