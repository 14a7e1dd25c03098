package com.dalvalio.ui.tlview.utils

import android.content.Context

/** 设备屏幕宽度（px） */
fun fetchDeviceWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
