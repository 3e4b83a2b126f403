/*
 * Shows a plain Dialog where the user picks between two pay buttons or cancels, with an amount
 * line. The caller sets an integer amount and a GCChoicePayButtonListener through chained setters.
 * onCreate inflates the layout and binds the views, and show() writes the formatted amount
 * afterwards. Each pay button calls onPay with its own fixed pay type, and cancel calls onCancel.
 * None of the buttons dismisses the dialog itself.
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

import java.util.Formatter;

public class GCChoicePayDialog	extends Dialog{

	/**
	 * Set to this in the constructor, so getSelf and the chained setters all return the same
	 * instance.
	 */
	private GCChoicePayDialog self=null;
	
	public GCChoicePayDialog(@NonNull Context context) {
		 super(context, R.style.GameCenterDialog);
		 self=this;
	}

	public TextView messageView;
	public Button cancelButton;
	public Button payAliButton;
	public Button payWxButton;
	public int amount = 0;
	public GCChoicePayButtonListener buttonListener;

	/* 静态 - 获取自身对象 */
	public static GCChoicePayDialog getSelf(GCChoicePayDialog self) {
		// Returns the instance's self field, which is the instance itself.
		return self.self;
	}

	private void updateAmountText() {
		// A zero amount leaves the layout's text in place. Otherwise the amount is divided by 100
		// and shown with two decimals: 1999 becomes "19.99", so the line reads "支付金额：19.99元".
		if (amount!=0) {
			String amountText = new Formatter().format("%.2f", (float)amount / 100).toString();
			messageView.setText("支付金额："+amountText+"元");
		}
	}

	public void initViews() {
		messageView = (TextView) findViewById(R.id.message);
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		payAliButton = (Button) findViewById(R.id.payAliBtn);
		payWxButton = (Button) findViewById(R.id.payWxBtn);

		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (buttonListener!=null) {
					buttonListener.onCancel(getSelf(GCChoicePayDialog.this));
				}
			}
		});

		payAliButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (buttonListener!=null) {
					// payAliButton always reports pay type 3, and payWxButton reports 2.
					buttonListener.onPay(getSelf(GCChoicePayDialog.this),3);
				}
			}
		});

		payWxButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (buttonListener!=null) {
					buttonListener.onPay(getSelf(GCChoicePayDialog.this),2);
				}
			}
		});

	}


	/* 设置支付金额 */
	public GCChoicePayDialog setAmount(int ammount) {
		// Stored only; the view is updated on the next show().
		this.amount = ammount;
		return self;
	}

	/* 设置按钮事件监听 */
	public GCChoicePayDialog setButtonListener(GCChoicePayButtonListener listener) {
		buttonListener = listener;
		return self;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_choice_pay);
		setCanceledOnTouchOutside(false);
		initViews();


	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		// super.show() runs onCreate on the first show, which binds messageView, so the amount
		// text has to be written after it.
		super.show();
		updateAmountText();

	}


	/* interface GCChoicePayButtonListener (支付选择弹窗按钮点击监听事件接口定义) */
	public interface GCChoicePayButtonListener {
		void onPay(Dialog dialog,int payType);
		void onCancel(Dialog dialog);
	}


}
