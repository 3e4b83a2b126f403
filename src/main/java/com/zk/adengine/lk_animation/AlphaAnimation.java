/*
 * Drives a layer's extra alpha from keyframes read out of an AlphaAnimation XML element. parse
 * creates one Keyframe per Alpha tag and sets the duration to the largest time seen.
 * Animation2.tick then calls apply with the elapsed milliseconds. apply linearly interpolates
 * between the keyframes around that time and sends the result to the target only when it differs
 * from the last value sent.
 */
package com.zk.adengine.lk_animation;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.interfaces.SdkElement;

public class AlphaAnimation extends Animation2 {
    private SdkElement target;
    private long duration;
    private ArrayList<Keyframe> keyframes;
    /**
     * Last alpha sent to the target. It starts at -1, so the first apply always pushes a value
     * unless the keyframe value is exactly -1.
     */
    private float lastAlpha;
    public AlphaAnimation(SdkElement layer) {
        target = layer;
        keyframes = new ArrayList<Keyframe>();
        lastAlpha = -1f;
    }

    private void addKeyframe(Expression alpha, long time) {
        Keyframe keyframe = new Keyframe(alpha, time);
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
                        if (xmlPP.getName().equals("Alpha")) {
                            Expression alpha = new Expression(target.getEngineUtil(), null, xmlPP.getAttributeValue(null, "a"), 0, null, false);
                            long time = Long.parseLong(xmlPP.getAttributeValue(null, "time"));
                            // Duration is the largest keyframe time, not the last one, and stays 0
                            // if no keyframe has a positive time.
                            if (time > duration) duration = time;
                            addKeyframe(alpha, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlPP.getName().equals("AlphaAnimation"))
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
        // Looks for the first keyframe whose time is not before the given time, while remembering
        // the value and time of the keyframe just before it. This only brackets correctly if
        // keyframes appear in ascending time order. Before any keyframe, the start point is value
        // 0 at time 0.
        Keyframe keyframe1 = null, keyframe2 = null;
        long ps = 0;
        float pa = 0;
        for(int i=0, n=keyframes.size(); i<n; i++)
        {
            keyframe1 = keyframes.get(i);
            if(time <= keyframe1.time)
            {
                // An exact hit uses that keyframe's value directly, with no interpolation.
                if(time == keyframe1.time)
                {
                    Float a = keyframe1.alpha.getValue();
                    if(!a.equals(lastAlpha))
                    {
                        target.setExtraAlpha(keyframe1.alpha.getValue());
                        lastAlpha = keyframe1.alpha.getValue();
                    }
                    return;
                }
                keyframe2 = keyframe1;
                break;
            }
            else
            {
                pa = keyframe1.alpha.getValue();
                ps = keyframe1.time;
            }
        }
        // past the last keyframe (or no keyframes): nothing to interpolate
        if (keyframe2 == null) return;
        // Example: keyframes (0 ms, 0) and (1000 ms, 1) at time 250 give ps 0, pa 0, dt 0.25 and
        // alpha 0.25. tick never passes a time at or past the duration, so the final keyframe is
        // approached by interpolation rather than hit exactly.
        float dt = (float)(time - ps) / (keyframe2.time - ps);
        float a = pa + (keyframe2.alpha.getValue()-pa) * dt;
        Float fa = a;
        // Float.equals compares the boxed bits with lastAlpha, so setExtraAlpha is skipped when
        // the value has not changed.
        if(!fa.equals(lastAlpha))
        {
            target.setExtraAlpha(a);
            lastAlpha = a;
        }
    }

    /**
     * Pairs a time, in milliseconds from the animation start, with an Expression whose getValue is
     * read on every apply.
     */
    public static class Keyframe {
        public Expression alpha;
        public long time;
        public Keyframe(Expression alpha, long time) {
            this.alpha = alpha;
            this.time = time;
        }
    }
}
