/*
 * Builds one layer of views from XML and switches them on and off as a set. parseChildren walks
 * the events up to the closing tag and hands each known start tag to a handler from the map built
 * in registerHandlers. Each handler loads a view, hangs it under currentGroup or, when that is
 * null, adds it to the root view, and records it in elements. show and hide then act on every
 * recorded element, and show also fires the optional trigger.
 */
package com.zk.adengine.lk_unlock;

import com.zk.adengine.lk_command.Trigger;
import com.zk.adengine.lk_sdk.SdkContext;
import com.zk.adengine.lk_sdk.interfaces.Converter;
import com.zk.adengine.lk_sdk.interfaces.SdkElement;
import com.zk.adengine.lk_view.BitmapView;
import com.zk.adengine.lk_view.GroupView;
import com.zk.adengine.lk_view.ImageNumberView;
import com.zk.adengine.lk_view.LabelView;
import com.zk.adengine.lk_view.RootView;
import com.zk.adengine.lk_view.TouchBlockView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class UnlockLayer {

    private RootView root;
    /**
     * Every view that loaded, in document order; this is the only list that show, hide and
     * updateElements act on.
     */
    private ArrayList<SdkElement> elements;
    /**
     * Parent for newly parsed views; set it through setCurrentGroup before parseChildren, since no
     * parse method here changes it.
     */
    public GroupView currentGroup;
    private Trigger trigger;
    private boolean active;

    /**
     * Maps tag names to parse methods; tags with no entry are skipped without error.
     */
    private HashMap<String, Converter<XmlPullParser, Void>> handlers;
    private SdkContext context;

    private void registerHandlers() {
	handlers = new HashMap<String, Converter<XmlPullParser, Void>>();
	handlers.put("Image", new Converter<XmlPullParser, Void>() {
	    @Override
	    public Void convert(XmlPullParser parser) {
		UnlockLayer.this.parseImage(parser);
		return null;
	    }
	});
	handlers.put("Frame", new Converter<XmlPullParser, Void>() {
	    @Override
	    public Void convert(XmlPullParser parser) {
		UnlockLayer.this.parseFrame(parser);
		return null;
	    }
	});
	handlers.put("Text", new Converter<XmlPullParser, Void>() {
	    @Override
	    public Void convert(XmlPullParser parser) {
		UnlockLayer.this.parseText(parser);
		return null;
	    }
	});
	handlers.put("ImageNumber", new Converter<XmlPullParser, Void>() {
	    @Override
	    public Void convert(XmlPullParser parser) {
		UnlockLayer.this.parseImageNumber(parser);
		return null;
	    }
	});
	handlers.put("Group", new Converter<XmlPullParser, Void>() {
	    @Override
	    public Void convert(XmlPullParser parser) {
		UnlockLayer.this.parseGroup(parser);
		return null;
	    }
	});
	handlers.put("Trigger", new Converter<XmlPullParser, Void>() {
	    @Override
	    public Void convert(XmlPullParser parser) {
		UnlockLayer.this.parseTrigger(parser);
		return null;
	    }
	});
    }

    /**
     * A view that fails loadFromXml is dropped: it is neither attached nor added to elements.
     */
    private void parseFrame(XmlPullParser parser) {
	TouchBlockView element = new TouchBlockView(context);
	if (element.loadFromXml(parser, "Frame")) {
	    if (currentGroup != null) {
		element.setParentGroup(currentGroup);
	    } else {
		root.addElement(element);
	    }
	    elements.add(element);
	}
    }

    private void parseGroup(XmlPullParser parser) {
	GroupView element = new GroupView(context);
	if (element.loadFromXml(parser, "Group")) {
	    if (currentGroup != null) {
		element.attachToGroup(currentGroup);
	    } else {
		root.addElement(element);
	    }
	    elements.add(element);
	}
    }

    private void parseImage(XmlPullParser parser) {
	BitmapView element = new BitmapView(context);
	if (element.loadFromXml(parser, "Image")) {
	    if (currentGroup != null) {
		element.setParentGroup(currentGroup);
	    } else {
		root.addElement(element);
	    }
	    elements.add(element);
	}
    }

    private void parseImageNumber(XmlPullParser parser) {
	ImageNumberView element = new ImageNumberView(context);
	if (element.loadFromXml(parser, "ImageNumber")) {
	    if (currentGroup != null) {
		element.setParentGroup(currentGroup);
	    } else {
		root.addElement(element);
	    }
	    elements.add(element);
	}
    }

    private void parseText(XmlPullParser parser) {
	LabelView element = new LabelView(context);
	if (element.loadFromXml(parser, "Text")) {
	    if (currentGroup != null) {
		element.setParentGroup(currentGroup);
	    } else {
		root.addElement(element);
	    }
	    elements.add(element);
	}
    }

    /**
     * Only the last Trigger tag is kept, and a failed load leaves trigger null even if an earlier
     * one loaded.
     */
    private void parseTrigger(XmlPullParser parser) {
	trigger = new Trigger(context);
	if (!trigger.loadFromXml(parser, "Trigger")) {
	    trigger = null;
	}
    }

    public UnlockLayer(SdkContext context) {
	this.context = context;
	root = context.rootView;
	elements = new ArrayList<SdkElement>();
	registerHandlers();
    }

    public void updateElements(float width, float height) {
	for (SdkElement e : elements) {
	    e.setScale(width, height);
	}
    }

    public void setCurrentGroup(GroupView group) {
	currentGroup = group;
    }

    /**
     * With loop set, each element is reset; otherwise its show method runs. Either way the element
     * ends inactive and with visibility 0.
     */
    public void hide(boolean loop) {
	for (SdkElement e : elements) {
	    if (loop) {
		e.reset();
	    } else {
		e.show();
	    }
	    e.setActive(0);
	    e.setVisibility(0);
	}
	active = false;
    }

    public boolean parseChildren(XmlPullParser parser, String name) {
	try {
	    int type;
	    while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
		switch (type) {
		case XmlPullParser.START_TAG:
		    // Tags nested inside an unknown tag are still seen by this loop, because it walks
		    // every event rather than skipping subtrees.
		    Converter<XmlPullParser, Void> handler = handlers.get(parser.getName());
		    if (handler != null)
			handler.convert(parser);
		    break;
		case XmlPullParser.END_TAG:
		    // The first closing tag with this name ends the walk, so a nested tag of the same name
		    // stops it early.
		    if (parser.getName().equals(name)) {
			return true;
		    }
		    break;
		}
	    }
	} catch (Throwable e) {
	    // Any Throwable from the parser or from a handler lands here, and the method returns
	    // false.
	    e.printStackTrace();
	}
	return false;
    }

    public boolean isActive() {
	return active;
    }

    /**
     * Sets each element active and visible before calling its hide method, then runs the trigger
     * once per call if one loaded.
     */
    public void show() {
	for (SdkElement e : elements) {
	    e.setActive(1);
	    e.setVisibility(1);
	    e.hide();
	}
	if (trigger != null)
	    trigger.perform();
	active = true;
    }
}
