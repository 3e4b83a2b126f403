/*
 * Runs a named command when its condition expression is non-zero, either at once on the calling
 * thread or after a delay on the main thread. parse reads the command name, condition, delay and
 * delayCondition and hands the remaining attributes to the base class; execute evaluates the
 * condition and then runs or posts the shared runner.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;
import android.os.Looper;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SdkContext;

public class DelayedCommand extends Command {
    private String command;

    public DelayedCommand(SdkContext sdk) {
        super(sdk);
    }

    /**
     * Static accessor that the inner runner uses to read the private command name.
     */
    public static String getCommand(DelayedCommand delayedCommand) {
        return delayedCommand.command;
    }
    
    /**
     * "unlock" vibrates for 50 ms and then asks the host to unlock, "vibrate" only vibrates, and
     * any other command goes to the host with parameter and, when valueNode is set, its string
     * value.
     */
    private Runnable runner = new Runnable() {
        @Override
        public void run() {
            String actionParam = null;
            
            if(getCommand(DelayedCommand.this).equals("unlock")) {
                sdk.vibrate(50L);
                sdk.host.unlock();
            } else if(getCommand(DelayedCommand.this).equals("vibrate")) {
                sdk.vibrate(50L);
            } else { 
                if(valueNode != null) {
                    actionParam = valueNode.getStringValue();
                }
                sdk.host.executeCommand(getCommand(DelayedCommand.this), parameter, actionParam); 
            }
        }
    };

    @Override
    public void execute() {
        condition.evaluate(null, null);
        
        if(condition.getValue() != 0.0f) {
            // The delay applies only when delayCondition is exactly 1.0 and delay is non-zero;
            // e.g. delay=500 posts the runner 500 ms later on the main looper, otherwise it runs
            // immediately.
            if(delayCondition.getValue() == 1.0f && delay != 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(runner, delay);
            } else {
                runner.run();
            }
        }
    }
    
    @Override
    public boolean parse(XmlPullParser parser, String type) {
        try {
            command = parser.getAttributeValue(null, "command");
            condition = new Expression(sdk, null, parser.getAttributeValue(null, "condition"),
                    1.0f,
                    null,
                    false);

            String delayRaw = parser.getAttributeValue(null, "delay");
            if(delayRaw != null) {
                // A non-numeric delay throws NumberFormatException, which the catch below turns
                // into a false result.
                delay = Integer.parseInt(delayRaw);
            }
            delayCondition = new Expression(sdk, null, parser.getAttributeValue(null, "delayCondition"),
                    1.0f,
                    null,
                    false);
            
            parseAttributes(parser);
            
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
