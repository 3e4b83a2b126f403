/*
 * Reads Variable children into slots by their index attribute and, at the termination end tag,
 * binds the slots to context.variableArrays under the element's type attribute. Returns true when
 * bound, false if the document ends first or an exception is caught.
 */
package com.zk.adengine.lk_variable;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_sdk.SdkContext;

public class VariableListParser
{
	private String[] names;
	private SdkContext context;
	public VariableListParser(SdkContext context)
	{
		this.context = context;
		// Four fixed slots; an index outside 0..3 throws, and the catch makes parseVariables
		// return false.
		names = new String[4];
	}

	/*
	 * xpp 解析器<br>
	 * termination 结束标签字符串
	 */
	public boolean parseVariables(XmlPullParser xpp, String termination)
	{
		String arrayName = xpp.getAttributeValue(null, "type");
		String variableName; // 变量名
		int index; // 变量对应的索引值
		try
		{
			int eventType = xpp.next();
			{
				while (eventType != XmlPullParser.END_DOCUMENT)
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						if (xpp.getName().equals("Variable"))
						{
							index = Integer.parseInt(xpp.getAttributeValue(null,
									"index"));
							variableName = xpp.getAttributeValue(null, "name");
							names[index] = variableName;
						}
					}
					else if (eventType == XmlPullParser.END_TAG)
					{
						if (xpp.getName().equals(termination)) // 读取完成
						{
							context.variableArrays.bind(arrayName,names);
							return true;
						}
					}
					eventType = xpp.next();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
