/*
 * Shows a plain Dialog with two text fields, a message and cancel and sure buttons. The caller
 * sets the message and a GCAuthButtonListener through chained setters. onCreate inflates the
 * layout and binds the views, and show() copies the message into the view afterwards. The sure
 * button passes this dialog and the current text of both fields to the listener. Neither button
 * dismisses the dialog itself.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;

public class GCAuthRealNameDialog	extends Dialog{

	/**
	 * Set to this in the constructor, so getSelf and the chained setters all return the same
	 * instance.
	 */
	private GCAuthRealNameDialog self=null;
	
	public GCAuthRealNameDialog(@NonNull Context context) {
		 super(context, R.style.GameCenterDialog);
		 self=this;
	}

	public EditText userNameEdit;
	public EditText userIdEdit;
	public TextView messageView;
	public Button cancelButton;
	public Button sureButton;
	public String message = "";
	public GCAuthButtonListener buttonListener;

	/* 静态 - 获取自身对象 */
	public static GCAuthRealNameDialog getSelf(GCAuthRealNameDialog self) {
		// Returns the instance's self field, which is the instance itself, so getSelf(d) == d.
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
		userNameEdit = (EditText) findViewById(R.id.userName);
		userIdEdit = (EditText) findViewById(R.id.userID);
		messageView = (TextView) findViewById(R.id.message);
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		sureButton = (Button) findViewById(R.id.sureBtn);
		
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (buttonListener!=null) {
					buttonListener.onCancel(getSelf(GCAuthRealNameDialog.this));
				}
			}
		});

		sureButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (buttonListener!=null) {
					// The field text is read at click time, so the listener gets what is typed
					// when sure is pressed.
					buttonListener.onSure(getSelf(GCAuthRealNameDialog.this),userNameEdit.getText().toString(),userIdEdit.getText().toString());
				}
			}
		});

	}
	
	
	/* 设置信息 */
	public GCAuthRealNameDialog setMessage(String msg) {
		this.message = msg;
		return self;
	}

	/* 设置按钮事件监听 */
	public GCAuthRealNameDialog setButtonListener(GCAuthButtonListener listener) {
		buttonListener = listener;
		return self;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_auth_realname);
		// Outside touches do not close the dialog.
		setCanceledOnTouchOutside(false);
		initViews();
		
		
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		// super.show() runs onCreate on the first show, which binds messageView, so updateMessage
		// must come after it. A message set after show appears only on the next show.
		super.show();
		updateMessage();
		
	}


	/* interface GCAuthButtonListener (实名认证弹窗按钮点击监听事件接口定义) */
	public interface GCAuthButtonListener {
		void onSure(Dialog dialog,String userName, String userID);
		void onCancel(Dialog dialog);
	}

	
}
