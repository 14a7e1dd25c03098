/*
 * Shows short toasts from text or a string resource, in three positions: the default one, the
 * screen centre, or centred and raised. showShortToast, show and showToastText all give the same
 * default toast. The resource variants resolve the text through the context first.
 */
package com.pelranor.tianlang.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.realistj.allmodulebaselibrary.utils.DensityUtils;

public class ToastHelper {

	public static void showShortToast(Context pContext, String text) {
		showToastText(pContext, text);
	}

	public static void show(Context pContext, String text) {
		showToastText(pContext, text);
	}


	public static void showToast(Context pContext, int resourceId) {

		showToastText(pContext, pContext.getResources().getText(resourceId).toString());
	}

	public static void showToastText(Context pContext, String text) {

		Toast.makeText(pContext, text,Toast.LENGTH_SHORT).show();
	}


	/**
	 * 居中显示
	 */
	public static void showCenterToast(Context pContext, int resourceId) {

		showCenterToastText(pContext, pContext.getResources().getText(resourceId).toString());
	}

	public static void showCenterToastText(Context pContext, String text) {

		Toast toast = Toast.makeText(pContext, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}


	/**
	 * 居中上移
	 */
	public static void showRaisedToast(Context pContext, int resourceId) {

		showRaisedToastText(pContext, pContext.getResources().getText(resourceId).toString());
	}

	public static void showRaisedToastText(Context pContext, String text) {
		Toast toast = Toast.makeText(pContext, text, Toast.LENGTH_SHORT);
		// With CENTER gravity, a negative y offset moves the toast above the screen centre.
		toast.setGravity(Gravity.CENTER, 0, DensityUtils.dp2px(-180.0F));
		toast.show();
	}

}
