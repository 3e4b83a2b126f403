/*
 * Builds a variable array from a VarArray element: Var children name variables with index
 * expressions, and Item children supply stored values that are literal or @-expressions. On the
 * closing tag, one index Expression per variable is created with this object as listener. Index
 * changes reach applyValue, which copies the selected item into its variable. Item expression
 * changes reach onValue, which refreshes the cached values and reapplies every index.
 */
package com.zk.adengine.lk_variable;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_sdk.SdkContext;

public class VariableArray implements Expression.ExpressionListener,
		ExpressionNode.ValueListener
{
	// 多个普通变量组成变量数组
	private ArrayList<Variable> variables;
	// 保存变量数组的索引值的变量名、值
	private ArrayList<String> names;
	/**
	 * values and itemExpressions grow together, one entry per Item, with null for literal items,
	 * so position i addresses the same item in both.
	 */
	private ArrayList<String> values;
	private ArrayList<ExpressionNode> itemExpressions;
	private ArrayList<Expression> indexExpressions;
	private String type;
	private SdkContext context;

	public VariableArray(SdkContext context)
	{
		this.context = context;
		variables = new ArrayList<Variable>();
		names = new ArrayList<String>();
		values = new ArrayList<String>();
		itemExpressions = new ArrayList<ExpressionNode>();
		indexExpressions = new ArrayList<Expression>();
	}

	// 如果变量对应的表达式的值发生了变化，更新values和对应的变量
	@Override
	public void onValue(String expressionDescription)
	{
		// Rewrites the slot of the first item expression whose current value equals the reported
		// string, then re-applies every index so variables pointing at that slot pick up the
		// change.
		int i = 0;
		for (ExpressionNode exp : itemExpressions)
		{
			if (exp != null
					&& exp.getValue().equals(expressionDescription))
			{
				values.remove(i);
				values.add(i, expressionDescription);
				break;
			}
			i++;
		}
		for (Expression exp : indexExpressions)
		{
			applyValue(exp.variableName, exp.getValue());
		}
	}

	// 如果索引值发生了变化，更新对应的变量
	@Override
	public void applyValue(String variableName, float value)
	{
		// Listener names are '<variable>.index', so cutting at the last dot recovers the variable,
		// e.g. 'clock.index' gives 'clock'.
		String name = variableName.substring(0,
				variableName.lastIndexOf('.'));
		for (Variable var : variables)
		{
			// The float index is truncated and must lie in [0, values.size()), otherwise nothing
			// changes; e.g. 2.7 with three items selects values.get(2).
			if (var.getName().equals(name) && value >= 0 && value < values.size())
			{
				var.setValue(values.get((int) value));
				break;
			}
		}
	}

	public boolean parse(XmlPullParser xpp)
	{
		type = xpp.getAttributeValue(null, "type");
		try
		{
			int eventType = xpp.next();
			{
				while (eventType != XmlPullParser.END_DOCUMENT)
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						if (xpp.getName().equals("Var")) // 读取构成变量数组的变量
						{
							String variableName = xpp.getAttributeValue(null,
									"name"); // 变量名
							String index = xpp.getAttributeValue(null, "index"); // 索引
							// Reuses a variable already registered under this name or creates and
							// registers one, then stamps it with the array's type.
							Variable var = context.variableManager.getVariable(variableName);
							if (var == null)
							{
								var = new Variable(context,variableName);
								context.variableManager.addVariable(var);
							}
							var.type = type;
							variables.add(var);

							names.add(index);
						}
						else if (xpp.getName().equals("Item")) // 读取变量数组的存储值
						{
							String value = xpp.getAttributeValue(null, "value");
							// Any value containing '@' is treated as an expression.
							if (!value.contains("@")) // 如果子节点的值不是表达式
							{
								values.add(value);
								itemExpressions.add(null);
							}
							else
							{
								// 如果子节点的值是表达式
								ExpressionNode exp = new ExpressionNode(
										context, value, this);
								itemExpressions.add(exp);
								values.add(exp.getValue());
							}
						}
					}
					else if (eventType == XmlPullParser.END_TAG)
					{
						if (xpp.getName().equals("VarArray"))
						{
							// 记录变量数组的索引值表达式
							for (int i = 0; i < variables.size(); i++)
							{
								Variable var = variables.get(i);
								// Created only after all children are read; variables and names
								// share order, so name i is variable i's index expression.
								indexExpressions.add(new Expression(context,
										var.getName() + ".index", names.get(i),
										0, this,false));
							}
							return true;
						}
					}
					eventType = xpp.next();
				}
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
