/*
 * Shows a plain Dialog with a message and a single sure button. The message and a
 * GCCommonButtonListener are set through chained setters. onCreate inflates the layout and binds
 * the views, and show() copies the message into the view afterwards. The sure button only calls
 * the listener and does not dismiss the dialog itself.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;

public class GCCommonDialog	extends Dialog{

	/**
	 * Set to this in the constructor, so getSelf and the chained setters all return the same
	 * instance.
	 */
	private GCCommonDialog self=null;
	
	public GCCommonDialog(@NonNull Context context) {
		 super(context, R.style.GameCenterDialog);
		 self=this;
	}

	public TextView messageView;
	public Button sureButton;
	public String message = "";
	public GCCommonButtonListener buttonListener;

	/* 静态 - 获取自身对象 */
	public static GCCommonDialog getSelf(GCCommonDialog self) {
		// Returns the instance's self field, which is the instance itself.
		return self.self;
	}
	
	/**
	 * An empty message keeps whatever text the layout gives the view; a null message passes the
	 * check and is handed to setText.
	 */
	private void updateMessage() {
		if ("".equals(this.message)==false) {
			messageView.setText(this.message);
		}
	}
	
	public void initViews() {
		messageView = (TextView) findViewById(R.id.message);
		sureButton = (Button) findViewById(R.id.sureBtn);
		
		sureButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (buttonListener!=null) {
					buttonListener.onSure(getSelf(GCCommonDialog.this));
				}
			}
		});

	}
	
	
	/* 设置信息 */
	public GCCommonDialog setMessage(String msg) {
		// Stored only; the view is updated on the next show().
		this.message = msg;
		return self;
	}

	/* 设置确认按钮事件监听 */
	public GCCommonDialog setButtonListener(GCCommonButtonListener listener) {
		buttonListener = listener;
		return self;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_common_dialog);
		setCanceledOnTouchOutside(false);
		initViews();
		
		
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		// super.show() runs onCreate on the first show, which binds messageView, so updateMessage
		// must come after it.
		super.show();
		updateMessage();
		
	}


	/* interface GCCommonButtonListener (通用弹窗按钮点击监听事件接口定义) */
	public interface GCCommonButtonListener {
		void onSure(Dialog dialog);
	}

	
}
