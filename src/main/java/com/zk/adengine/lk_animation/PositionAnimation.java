/*
 * Moves a layer along keyframed x/y positions read from a PositionAnimation XML element. parse
 * builds one Keyframe per Position tag, each holding x and y Expressions and a time, and keeps the
 * largest time as the duration. Animation2.tick calls apply with the elapsed milliseconds. apply
 * interpolates x and y linearly between the surrounding keyframes and calls setPosition only if
 * either coordinate changed.
 */
package com.zk.adengine.lk_animation;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.interfaces.SdkElement;

public class PositionAnimation extends Animation2 {
    private SdkElement target;
    private long duration;
    private ArrayList<Keyframe> keyframes;
    /**
     * lastX and lastY start at -1, so the first apply sends a position unless both coordinates are
     * exactly -1.
     */
    private float lastX;
    private float lastY;

    public PositionAnimation(SdkElement layer) {
        target = layer;
        keyframes = new ArrayList<Keyframe>();
        lastX = -1;
        lastY = -1;
    }

    private void addKeyframe(Expression x, Expression y, long time) {
        Keyframe keyframe = new Keyframe(x, y, time);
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
                        if (xmlPP.getName().equals("Position")) {
                            Expression ex = new Expression(target.getEngineUtil(), null, xmlPP.getAttributeValue(null, "x"), 0, null, true);
                            Expression ey = new Expression(target.getEngineUtil(), null, xmlPP.getAttributeValue(null, "y"), 0, null, true);
                            long time = Long.parseLong(xmlPP.getAttributeValue(null, "time"));
                            if (time > duration) duration = time;
                            addKeyframe(ex, ey, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlPP.getName().equals("PositionAnimation"))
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
        // Scans for the first keyframe at or after time, keeping the last earlier keyframe as the
        // start point. If there is no earlier keyframe, the start point is x 0, y 0 at time 0. The
        // list must be in ascending time order.
        Keyframe keyframe1 = null, keyframe2 = null;
        long ps = 0;
        float px = 0;
        float py = 0;
        for(int i=0, n=keyframes.size(); i<n; i++)
        {
            keyframe1 = keyframes.get(i);
            if(time <= keyframe1.time)
            {
                if(time == keyframe1.time)
                {
                    Float x = keyframe1.x.getValue();
                    Float y = keyframe1.y.getValue();
                    // On an exact hit, the keyframe's coordinates are sent only if either one
                    // differs from the last pair sent.
                    if(!x.equals(lastX) || !y.equals(lastY))
                    {
                        target.setPosition(keyframe1.x.getValue(), keyframe1.y.getValue());
                        lastX = keyframe1.x.getValue();
                        lastY = keyframe1.y.getValue();
                    }
                    return;
                }
                else
                {
                    keyframe2 = keyframe1;
                    break;
                }
            }
            else
            {
                px = keyframe1.x.getValue();
                py = keyframe1.y.getValue();
                ps = keyframe1.time;
            }
        }
        // past the last keyframe (or no keyframes): nothing to interpolate
        if (keyframe2 == null) return;
        // Example: from (0 ms, x 10, y 20) to (400 ms, x 50, y 20) at time 100, dt is 0.25, so x
        // is 20 and y stays 20.
        float dt = (float)(time - ps) / (keyframe2.time - ps);
        float x = px + (keyframe2.x.getValue()-px) * dt;
        float y = py + (keyframe2.y.getValue()-py) * dt;
        Float fx = x;
        Float fy = y;
        // Boxing into Float lets equals compare against the stored coordinates, so an unchanged
        // pair skips the call.
        if(!fx.equals(lastX) || !fy.equals(lastY))
        {
            target.setPosition(x, y);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Holds a time in milliseconds from the animation start, plus x and y Expressions that are
     * evaluated through getValue on every apply.
     */
    public static class Keyframe {
        public Expression x;
        public Expression y;
        public long time;

        public Keyframe(Expression x, Expression y, long time) {
            this.x = x;
            this.y = y;
            this.time = time;
        }
    }
}
