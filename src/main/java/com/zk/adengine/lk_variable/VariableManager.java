/*
 * Registry of named variables, creating each on demand for lookups, listener registration and
 * value setting; every public method locks the manager.
 */
package com.zk.adengine.lk_variable;

import java.util.HashMap;

import com.zk.adengine.lk_sdk.SdkContext;

public class VariableManager{
	private HashMap<String, Variable> variables = new HashMap<String, Variable>();
	private SdkContext context;
	public VariableManager(SdkContext context) {
		this.context = context;
	}
	
	//设置变量的值
	public synchronized void setValue(final String name, final String value){
		// Runs on the main thread: directly when already there or when context is null, otherwise
		// posted to the handler. Only the map lookup holds the lock; Variable.setValue runs
		// outside it.
		Runnable r = new Runnable(){
			@Override
			public void run() {
				Variable var;
				synchronized(VariableManager.this){
					var = variables.get(name);
					if(var == null){
						var = new Variable(context, name);
						addVariable(var);
					}
				}
				var.setValue(value);
			}
		};
		if(context == null || Thread.currentThread() == context.mainThread)
			r.run();
		else
			context.handler.post(r);
	}
	
	//添加变量
	public synchronized void addVariable(Variable var){
		// The first variable registered under a name is kept; later ones with that name are
		// ignored.
		Variable v = variables.get(var.getName());
		if(v==null){
			variables.put(var.getName(), var);
		}
	}
	
	//添加变量值变换回调
	public synchronized void addListener(String name, VariableListener l){
		Variable var = variables.get(name);
		if(var == null){
			var = new Variable(context, name);
			addVariable(var);
		}
		var.addListener(l);
	}
	
	//获取变量值
	public synchronized String getValue(String name){
		// Screen sizes come from the context when nonzero; a zero size falls through to the stored
		// variable.
		if("screen_height".equals(name) && context.getScreenHeight() != 0){
			return context.getScreenHeight()+"";
		}
		if("screen_width".equals(name) && context.getScreenWidth() != 0){
			return context.getScreenWidth()+"";
		}
		Variable var = variables.get(name);
		if(var==null){
			var = new Variable(context, name);
			addVariable(var);
		}
		return var.getValue();
	}
	
	public synchronized Variable getVariable(String name){
		return variables.get(name);
	}
	
	//清空所有变量
	public synchronized void clear(){
		variables.clear();
	}
}
