/*
 * Builds a login form in code: a vertical layout holding a username row and a password row, each
 * row a label followed by an input field. Every constructor calls init, which creates the shared
 * layout params first, then the two rows, then fills each row. Callers read what the user typed
 * through the two EditText getters.
 */
package com.lanretia.sso.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretia.sso.util.DisplayUtil;

/**
 * 默认登录页面layout显示区域
 */
public class PublicLoginLayoutView extends LinearLayout{

	/**
	 * Margin in dp, turned into pixels for the screen density by DisplayUtil.dip2px; the rows use
	 * DIP_VALUE+5, so 20 dp.
	 */
	public static final int DIP_VALUE = 15;
	private TextView userNameTv;
	private TextView passwordTv;
	private LinearLayout userNameLayout;
	private LinearLayout passwordLayout;
	private LinearLayout.LayoutParams layoutParams;
	private LinearLayout.LayoutParams textLayoutParams;
	private LinearLayout.LayoutParams etvLayoutParams;
	private EditText userNameEtv;
	private EditText passwordEtv;
	
    private void init(Context context){
		setOrientation(VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(DisplayUtil.dip2px(context, DIP_VALUE), 0, DisplayUtil.dip2px(context, DIP_VALUE), 0);
		// Width 0 with weight 1 lets the field take all the width left over after the label in its
		// row.
		etvLayoutParams=new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,1);
		etvLayoutParams.setMargins(DisplayUtil.dip2px(context, DIP_VALUE), 0, DisplayUtil.dip2px(context, DIP_VALUE), 0);
		userNameLayout=new LinearLayout(context);
		layoutParams.setMargins(0, DisplayUtil.dip2px(context, DIP_VALUE+5), 0, 0);
		userNameLayout.setLayoutParams(layoutParams);
		userNameLayout.setOrientation(HORIZONTAL);
		addView(userNameLayout);
		passwordLayout=new LinearLayout(context);
		// A fresh params object is needed because userNameLayout still holds the previous one, and
		// changing its margins would also move the username row.
		layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The password row gets 20 dp above and below it, while the username row gets 20 dp only
		// above.
		layoutParams.setMargins(0, DisplayUtil.dip2px(context, DIP_VALUE+5), 0, DisplayUtil.dip2px(context, DIP_VALUE+5));
		passwordLayout.setLayoutParams(layoutParams);
		userNameLayout.setOrientation(HORIZONTAL);
		addView(passwordLayout);
		
		
		userNameTv=new TextView(context);
		userNameTv.setText("用户名");
		// The same textLayoutParams instance is shared by both labels, so any change to its
		// margins applies to each of them.
		userNameTv.setLayoutParams(textLayoutParams);
		userNameLayout.addView(userNameTv);
		userNameEtv=new EditText(context);
		userNameEtv.setHint("请输入用户名");
		userNameEtv.setLayoutParams(etvLayoutParams);
		userNameLayout.addView(userNameEtv);
		
		
		passwordTv=new TextView(context);
		passwordTv.setText("密    码");
		passwordTv.setLayoutParams(textLayoutParams);
		passwordLayout.addView(passwordTv);
		passwordEtv=new EditText(context);
		passwordEtv.setHint("请输入密码");
		passwordEtv.setLayoutParams(etvLayoutParams);
		// The password variation masks the typed characters; it is combined with TYPE_CLASS_TEXT
		// because a variation only qualifies an input class.
		passwordEtv.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordLayout.addView(passwordEtv);
		
		
	}
	@SuppressLint("NewApi")
	public PublicLoginLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PublicLoginLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PublicLoginLayoutView(Context context) {
		super(context);
		init(context);
	}
	public EditText getUserNameEtv() {
		return userNameEtv;
	}
	public EditText getPasswordEtv() {
		return passwordEtv;
	}


}
