/*
 * Evaluates an expression and writes its result, as text, into a named string variable of the
 * runtime, either at once or after a delay. parse must run first: it reads the name, expression,
 * condition, delay and delayCondition attributes into fields that execute and the shared Runnable
 * then use. execute re-evaluates the condition and does nothing when it is zero. It posts the
 * Runnable to a Handler only when delayCondition equals 1 and the delay is nonzero.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SdkContext;

import org.xmlpull.v1.XmlPullParser;

/**
 * Evaluates an expression and stores its result under the given name,
 * optionally after a delay.
 */
public class DelayedCommand2 extends Command {

    private String targetName;

    private String expressionText;

    private Expression expression;

    private Runnable delayedAction = new Runnable() {
        @Override
        public void run() {
            // Forces the expression to recompute before its value is read, so a delayed run sees
            // values current at run time rather than at posting time.
            expression.onValueChanged(null, null);

            // Concatenating a float with an empty string gives Java float text, e.g. 3 becomes
            // "3.0".
            String result = expression.getValue() + "";
            runtime.setStringVariable(targetName, result);
        }
    };

    public DelayedCommand2(SdkContext runtime) {
        super(runtime);
    }

    @Override
    public void execute() {
        condition.onValueChanged(null, null);
        if (condition.getValue() == 0) { return; }
        if (delayCondition.getValue() == 1f && delayMillis != 0) {
            // The no-argument Handler binds to the calling thread's Looper, so the delayed action
            // later runs on that thread.
            new Handler().postDelayed(delayedAction, delayMillis);
        } else {
            delayedAction.run();
        }
    }

    @Override
    public boolean parse(XmlPullParser xml, String prefix) {
        try {
            targetName = xml.getAttributeValue(null, "name");
            expressionText = xml.getAttributeValue(null, "expression");
            expression = new Expression(runtime, null, expressionText, 0, null, false);

            condition = new Expression(runtime, null, xml.getAttributeValue(null, "condition"), 1, null, false);

            String delay = xml.getAttributeValue(null, "delay");
            if (delay != null) {
                // A non-numeric delay throws NumberFormatException, which the catch turns into a
                // false return.
                delayMillis = Integer.parseInt(delay);
            }

            delayCondition = new Expression(runtime, null, xml.getAttributeValue(null, "delayCondition"), 1, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
