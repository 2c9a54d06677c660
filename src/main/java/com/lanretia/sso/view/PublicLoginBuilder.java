/*
 * Builds an AlertDialog whose content view is a newly created PublicLoginLayoutView, and exposes
 * that view so callers can read the username and password fields.
 */
package com.lanretia.sso.view;

import android.app.AlertDialog;
import android.content.Context;

public class PublicLoginBuilder extends AlertDialog.Builder{
	
	private PublicLoginLayoutView loginLayoutView;
	
	private void init(Context context){
		loginLayoutView = new PublicLoginLayoutView(context);
		setView(loginLayoutView);
	}
	public PublicLoginBuilder(Context context) {
		super(context);
		init(context);
	}

	public PublicLoginLayoutView getLoginLayoutView() {
		return loginLayoutView;
	}

}
