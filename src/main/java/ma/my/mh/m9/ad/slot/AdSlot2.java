/*
 * Holds one ad slot's display settings as public fields, plus the provider that made it and that
 * provider's config. notifyShown and click forward to the provider with the stored config and do
 * nothing when provider is null.
 */
package ma.my.mh.m9.ad.slot;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.api.model.Marker;

public class AdSlot2<Cfg> {

    public int slotType;
    public int layoutType;
    public int clickLimit;
    public int maxShowCount;
    public int showCount;
    public int intervalSeconds;
    public String slotKey;
    public int priority;
    public int flags;
    public String source;
    public String channel;
    public String slotTitle;
    public String slotDesc;
    public String label;
    public int sort;
    public String reportId;
    public String reportTag;
    public List<String> tips = new ArrayList<>();
    public String trackId;
    public String extraData;
    /**
     * AdRegistry.load fills this with extra data for layouts 5002 to 5005.
     */
    public Marker state;

    public AdProvider<Cfg> provider;
    public Cfg config;

    public AdSlot2(AdProvider<Cfg> pv){
      this.provider = pv;
    }
    public void setConfig(Cfg config){
        this.config = config;
    }
    public void notifyShown(int state){
        if(provider != null) provider.show(config);
    }

    public void click(Activity act, int slotType, int deepLinkMode) {
        if(provider != null){
           provider.onClick(act,config);
        }
    }
}
