/*
 * Switches a BitmapView between image sources along a timeline read from a SourcesAnimation XML
 * element. Each Source tag adds a keyframe holding its src string and time, and the largest time
 * becomes the duration. apply, driven by Animation2.tick, picks one keyframe without any
 * interpolation. It calls setSource only when the chosen source differs from the current one.
 */
package com.zk.adengine.lk_animation;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zk.adengine.lk_view.BitmapView;

public class SourcesAnimation extends Animation2 {
    private BitmapView view;
    private long duration;
    private ArrayList<Keyframe> keyframes;
    private String currentSource;
    public SourcesAnimation(BitmapView layer)
    {
        view = layer;
        keyframes = new ArrayList<Keyframe>();
        // Starts empty, so the first apply sets the view unless the chosen source is itself empty.
        currentSource = "";
    }

    private void addKeyframe(String source, long time) {
        Keyframe keyframe = new Keyframe(source, time);
        keyframes.add(keyframe);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean parse(XmlPullParser xmlPP) {
        try {
            int eventType = xmlPP.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (xmlPP.getName().equals("Source")) {
                            String source = xmlPP.getAttributeValue(null, "src");
                            long time = Long.parseLong(xmlPP.getAttributeValue(null, "time"));
                            if (time > duration) duration = time;
                            addKeyframe(source, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlPP.getName().equals("SourcesAnimation"))
                            return true;
                        break;
                }
                eventType = xmlPP.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void apply(long time) {
        // Example: sources a at 0 ms and b at 500 ms. Time 200 picks b, so each source shows
        // during the interval that ends at its own time, and a time past the last keyframe keeps
        // the last source. At least one keyframe is needed, because index 0 is read even when the
        // list is empty.
        Keyframe keyframe = null;
        int keyframeIdx = 0;
        // first keyframe not earlier than time, or the last one
        for(int i=0, n=keyframes.size(); i<n; i++)
        {
            Keyframe nextKeyframe = keyframes.get(i);
            keyframeIdx = i;
            if(time <= nextKeyframe.time)
                break;
        }
        keyframe = keyframes.get(keyframeIdx);
        if(!currentSource.equals(keyframe.source))
        {
            currentSource = keyframe.source;
            view.setSource(currentSource);
        }
    }

    public static class Keyframe {
        public String source;
        public long time;
        public Keyframe(String source, long time) {
            this.source = source;
            this.time = time;
        }
    }
}
