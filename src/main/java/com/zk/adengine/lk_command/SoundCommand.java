/*
 * Plays a sound through the host with the path, volume, loop and keep-current flags parsed from
 * XML attributes. The sound is preloaded while parsing, before any execute call.
 */
package com.zk.adengine.lk_command;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_sdk.SdkContext;

public class SoundCommand extends Command {
    private String soundPath;
    private float volume = 1.0f;
    private boolean loop = false;
    private boolean keepCurrent = false;
    
    public SoundCommand(SdkContext sdk) {
        super(sdk);
    }
    
    @Override
    public void execute() {
        sdk.host.playSound(
                soundPath,
                volume,
                loop,
                keepCurrent);
    }
    
    @Override
    public boolean parse(XmlPullParser parser, String type) {
        try {
            soundPath = parser.getAttributeValue(null, "sound");
            // Without a sound attribute the command is rejected and nothing is preloaded.
            if(soundPath != null) {
                // Add resource prefix
                soundPath = sdk.resourcePath + soundPath;
                sdk.host.preloadSound(soundPath);
            } else {
                return false;
            }
            
            String volStr = parser.getAttributeValue(null, "volume");
            if(volStr != null) {
                // An unparsable volume throws and parse returns false, even though the sound has
                // already been preloaded.
                volume = Float.parseFloat(volStr);
            }
            
            String loopStr = parser.getAttributeValue(null, "loop");
            if(loopStr != null) {
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // text gives false.
                loop = Boolean.parseBoolean(loopStr);
            }
            
            String keepStr = parser.getAttributeValue(null, "keepCur");
            if(keepStr != null) {
                keepCurrent = Boolean.parseBoolean(keepStr);
            }
            
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
}
