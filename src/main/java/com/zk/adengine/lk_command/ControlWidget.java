/*
 * Loads a touch widget from XML: x, y, w and h expressions give its rectangle, optional Normal and
 * Pressed child layers give its two looks, and Trigger children give its actions, after which it
 * registers itself with its parent view. Gesture callbacks fire triggers by action string and swap
 * the two layers: onMove fires "down" triggers and shows the pressed layer, while onScroll and
 * onCancel fire "up" and "click" triggers and restore the normal layer; onFinish fires "double"
 * triggers. setParent must be called before parse, because parse hands the parent to each layer
 * and calls addWidget only when a parent is set. Expression changes reaching setProperty either
 * update hidden or recompute the bounds.
 */
package com.zk.adengine.lk_command;

import android.graphics.RectF;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SdkContext;
import com.zk.adengine.lk_sdk.interfaces.GestureListener;
import com.zk.adengine.lk_sdk.interfaces.Plugin;
import com.zk.adengine.lk_unlock.UnlockLayer;
import com.zk.adengine.lk_view.GroupView;

/**
 * A touch area that switches between a normal and a pressed layer and fires
 * its triggers on touch events.
 */
public class ControlWidget implements Expression.ExpressionListener, GestureListener, Plugin  {

    /** Layer shown while the widget is pressed */
    public UnlockLayer pressedState;
    
    /** Layer shown while the widget is not pressed */
    public UnlockLayer normalState;
    
    /** The parent view this widget is attached to */
    public GroupView parent;
    
    /** A list of all triggers associated with this command */
    public ArrayList<Trigger> triggers;
    
    /** If true, the widget is hidden */
    public boolean hidden;

    /**
     * Hit rectangle in left, top, right, bottom form, tested by onLongPress; parse fills it
     * without the parent offset, while updateBounds adds that offset.
     */
    public RectF bounds;
    
    /**
     * Position and size expressions read by parse and updateBounds; all four must be non-null for
     * updateBounds to change the rectangle.
     */
    public Expression xExpr;
    public Expression yExpr;
    public Expression wExpr;
    public Expression hExpr;
    /**
     * Created in parse with the name "visibility", which is what setProperty compares against to
     * tell a visibility change from a geometry change.
     */
    public Expression visibilityExpr;
    
    public SdkContext sdk;
    
    /**
     * Creates the empty rectangle and trigger list up front so callbacks can use them before
     * parse; layers and expressions stay null until parse sets them.
     */
    public ControlWidget(SdkContext _sdk) {
        sdk = _sdk;
        bounds = new RectF();
        triggers = new ArrayList<Trigger>();
    }

    /**
     * Handles one child start tag; names other than Trigger, Normal and Pressed are ignored, and a
     * later Normal or Pressed tag replaces an earlier one.
     */
    private void parseChild(XmlPullParser parser) {
        if("Trigger".equals(parser.getName())) {
        	Trigger t = new Trigger(sdk);
        	if(t.parse(parser, "Trigger")) {
        		triggers.add(t);
        	}
        } else if(parser.getName().equals("Normal")) {
            normalState = new UnlockLayer(sdk);
            normalState.setParent(parent);
            
            // A layer that fails to parse is dropped to null, so every later show or hide call
            // skips it.
            if(!normalState.parse(parser, "Normal")) {
                normalState = null;
            }
        } else if(parser.getName().equals("Pressed")) {
            pressedState = new UnlockLayer(sdk);
            pressedState.setParent(parent);
            
            if(!pressedState.parse(parser, "Pressed")) {
                pressedState = null;
            }
        }
    }
    
    @Override
    public boolean isActive() {
    	// Reports true when hidden; otherwise true only when the parent's visibility differs from
    	// exactly 1.0 (e.g. 0.5 gives true), and false with no parent.
    	if(hidden) {
    		return true;
    	}
    	
        if(parent != null) {
            return (parent.getVisibility() != 1.0f);
        } else {
            return false;
        }
    }

    @Override
    public void onCancel() {
    	// Fire all click triggers
    	ArrayList<Trigger> actions = triggers;
    	// Each trigger whose action is exactly "click" fires, in list order; triggers with a null
    	// action are skipped.
    	for(Trigger t: actions) {
    		if(t.action != null) {
    			if(t.action.equals("click")) {
    				t.fire();
    			}
    		}
    	}
    	
        // After the triggers, the pressed layer is hidden and the normal one shown, for whichever
        // of them exist.
        if(pressedState != null) {
            pressedState.setHidden(true);
        }
        if(normalState != null) {
            normalState.show();
        }
    }

    @Override
    public void onDown(float x, float y) {
    }
    
    @Override
    public void onEvent(String suffix) {
        // Forwards the suffix to onError, so both share one string handling.
        onError(suffix);
    }
    
    @Override
    public void onError(String s) {
        // "true" clears hidden, "false" sets it and "toggle" flips it; any other value leaves it
        // unchanged.
        if(s.equals("true")) {
            hidden = false;
        } else if(s.equals("false")) {
            hidden = true;
        } else if(s.equals("toggle")) {
            hidden = !hidden;
        }
    }

    @Override
    public void onFinish() {        
        // Fire all double triggers
    	ArrayList<Trigger> actions = triggers;
    	// Fires only triggers whose action is "double"; the layers are left as they are.
    	for(Trigger t: actions) {
    		if(t.action != null) {
    			if(t.action.equals("double")) {
    				t.fire();
    			}
    		}
    	}
    }

    @Override
    public String getName() {
        return name;
    }
    
    /**
     * Taken from the name attribute in parse; null when the attribute is absent.
     */
    public String name;

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void setProperty(String n, float v) {
        // When n matches the visibility expression's name (or "visibility" if that expression is
        // null), hidden becomes true for v <= 0 and false for v > 0, e.g. v = 0 hides and v = 1
        // shows; any other name, including null, recomputes the bounds instead.
        if(n != null && n.equals(getExpressionValue(visibilityExpr, "visibility"))) {
            hidden = !(v > 0);
        } else {
            updateBounds();
        }
    }
    
    /**
     * Rebuilds the rectangle from the current expression values and shifts it by the parent's
     * offset; e.g. x=10, y=20, w=100, h=50 with parent offset (5, 5) gives left 15, top 25, right
     * 115, bottom 75.
     */
    public void updateBounds() {
        if(xExpr != null &&
                yExpr != null &&
                wExpr != null &&
                hExpr != null) {
            bounds.set(
                    xExpr.getValue(),
                    yExpr.getValue(),
                    xExpr.getValue() + wExpr.getValue(),
                    yExpr.getValue() + hExpr.getValue());
            
            if(parent != null) {
                bounds.offset(parent.getOffsetX(), parent.getOffsetY());
            }
        }
    }

    /**
     * Returns the expression's name rather than its value, falling back to defaultType when the
     * expression is null.
     */
    public String getExpressionValue(Expression expression, String defaultType) {
        if(expression != null) {
            return expression.name;
        } else {
            return defaultType;
        }
    }
    
    @Override
    public void onMove(float x, float y) {
    	// Fire all down triggers
    	ArrayList<Trigger> actions = triggers;
    	// Each trigger whose action is exactly "down" fires, then the pressed layer is shown and
    	// the normal one hidden.
    	for(Trigger t: actions) {
    		if(t.action != null) {
    			if(t.action.equals("down")) {
    				t.fire();
    			}
    		}
    	}
    	
        if(pressedState != null) {
            pressedState.show();
        }
        if(normalState != null) {
            normalState.setHidden(true);
        }
    }

    @Override
    public boolean onLongPress(float x, float y) {
        // Hit test against the current bounds; under RectF.contains a point on the right or bottom
        // edge lies outside.
        return bounds.contains(x, y);
    }

    @Override
    public void onUp(float x, float y) {
    }

    /**
     * Sets the parent view of this command.
     * @param group the parent view
     */
    public void setParent(GroupView group) {
        parent = group;
    }

    @Override
    public void onScroll(float x, float y) {
    	// Fire all up triggers
    	ArrayList<Trigger> actions = triggers;
    	// Each trigger whose action is exactly "up" fires, then the widget returns to its normal
    	// look.
    	for(Trigger t: actions) {
    		if(t.action != null) {
    			if(t.action.equals("up")) {
    				t.fire();
    			}
    		}
    	}
    	
        if(pressedState != null) {
            pressedState.setHidden(true);
        }
        if(normalState != null) {
            normalState.show();
        }
    }
    
    /**
     * Reads the widget's attributes and children up to the closing tag named type; returns true
     * only when that tag is reached, and false at end of document or on any throwable.
     */
    public boolean parse(XmlPullParser parser, String type) {
        try {
            // Parse attributes
            name = parser.getAttributeValue(null, "name");
            
            // x, y, w and h pass this widget as listener with 0.0f and true, whereas visibility
            // below gets the name "visibility", 1.0f and false.
            xExpr = new Expression(
                    sdk, null, parser.getAttributeValue(null, "x"),
                    0.0f,
                    this,
                    true);

            yExpr = new Expression(
                    sdk, null, parser.getAttributeValue(null, "y"),
                    0.0f,
                    this,
                    true);

            wExpr = new Expression(
                    sdk, null, parser.getAttributeValue(null, "w"),
                    0.0f,
                    this,
                    true);

            hExpr = new Expression(
                    sdk, null, parser.getAttributeValue(null, "h"),
                    0.0f,
                    this,
                    true);
            
            visibilityExpr = new Expression(
                    sdk, "visibility", parser.getAttributeValue(null, "visibility"),
                    1.0f,
                    this,
                    false);
            
            // Initial rectangle straight from the parsed values, without the parent offset that
            // updateBounds applies.
            bounds.set(xExpr.getValue(), yExpr.getValue(), xExpr.getValue() + wExpr.getValue(), yExpr.getValue() + hExpr.getValue());
            
            // Parse children
            for(int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                switch(eventType) {
                case XmlPullParser.START_TAG:
                    parseChild(parser);
                    break;
                case XmlPullParser.END_TAG:
                    // Only the end tag named type finishes parsing; end tags with other names are
                    // passed over.
                    if(parser.getName().equals(type)) {
                        // Start in the unpressed state
                        if(normalState != null) {
                            normalState.show();
                        }
                        
                        if(pressedState != null) {
                            pressedState.setHidden(true);
                        }
                        
                        // Registration comes only after the whole element has parsed, so a widget
                        // whose parse fails is never added to the parent.
                        if(parent != null) {
                            parent.addWidget(this);
                        }
                        return true;
                    }
                    break;
                }
            }
            
            return false;
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
