package com.dalvalio.ui.pickerview.view

import android.app.Activity
import android.view.View

/** 页面的内容区根布局（android.R.id.content） */
fun Activity.findTLRootView(): View = findTLRootView(this)
