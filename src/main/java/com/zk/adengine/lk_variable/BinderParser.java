/*
 * Scans an XML pull stream from the next event, passing each ContentProviderBinder element to a
 * ContentProviderParser and each SensorBinder element to a VariableListParser. It returns true at
 * the end tag named by termination, and false if the document ends first or an exception is caught
 * and printed.
 */
package com.zk.adengine.lk_variable;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_sdk.SdkContext;

public class BinderParser
{
	private SdkContext context;

	public BinderParser(SdkContext context)
	{
		this.context = context;
	}

	public boolean parseBinders(XmlPullParser xpp, String termination)
	{
		try
		{
			// Starts with next(), so the event the parser currently sits on is not examined.
			int eventType = xpp.next();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					if (xpp.getName().equals("ContentProviderBinder"))
					{
						ContentProviderParser parser = new ContentProviderParser(context);
						parser.parse(xpp, "ContentProviderBinder");
					}
					else if (xpp.getName().equals("SensorBinder"))
					{
						VariableListParser parser = new VariableListParser(context);
						parser.parseVariables(xpp, "SensorBinder");
					}
				}
				else if (eventType == XmlPullParser.END_TAG)
				{
					if (xpp.getName().equals(termination))
					{
						return true;
					}
				}
				eventType = xpp.next();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
