/*
 * Parses a sound tag and, on execute, either sets a sound level or loads or plays a sound named by
 * the name attribute. The sound, play and reset attributes become expressions. parseAttributes
 * fills the inherited fields that are passed to loadSound. execute checks three cases in order: a
 * sound value other than -1, then a src attribute, then playback driven by the play expression.
 */
package com.zk.adengine.lk_command;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SdkContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses and runs a sound command tag.
 */

public class SoundCommand2 extends Command {

    private Expression playExpression;
    private Expression soundExpression;
    private Expression resetExpression;

    private String targetName;
    private String sourceName;

    public SoundCommand2(SdkContext runtime) {
        super(runtime);
    }

    @Override
    public void execute() {
        // A sound value other than -1 takes priority over the src and play branches.
        if (soundExpression.getValue() != -1) {
            // The level is applied to the sound and also stored as a number variable under the
            // same name, so other expressions can read it.
            float soundValue = soundExpression.getValue();
            runtime.setSoundLevel(targetName, soundValue);
            this.runtime.setNumberVariable(targetName, soundValue);
        } else if (sourceName != null) {
            // The file path is resourcePath joined with src. A null attributeNode passes an empty
            // string instead of its value.
            runtime.loadSound(targetName, runtime.resourcePath + sourceName, attributeText,
            attributeFlags, attributeNode != null ? attributeNode.getValue() : "", attributeExtra);
            // After loading, playback is always started; only the reset flag comes from an
            // expression, and it counts as true only when it is exactly 1.
            runtime.playSound(targetName, true, resetExpression.getValue() == 1f ? true : false);
        } else {
            // With no sound value and no src, the play expression decides the flag: exactly 1
            // gives true, any other value gives false.
            runtime.playSound(targetName, playExpression.getValue() == 1f, resetExpression.getValue() == 1f ? true : false);
        }
    }

    @Override
    public boolean parse(XmlPullParser xml, String parentTag) {
        try {
            targetName = xml.getAttributeValue(null, "name");
            sourceName = xml.getAttributeValue(null, "src");
            playExpression = new Expression(runtime, "play", xml.getAttributeValue(null, "play"), -1, null, false);
            soundExpression = new Expression(runtime, "sound", xml.getAttributeValue(null, "sound"), -1, null, false);
            resetExpression = new Expression(runtime, "reset", xml.getAttributeValue(null, "reset"), 1, null, false);
            parseAttributes(xml);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
