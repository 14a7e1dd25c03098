package com.mitator.signstandardsdk.base.http.rxjava;

/**
 * Lifecycle stage passed with a subscription to the presenter; the operators default to OnDestroy.
 */
public enum ActivityLifecycle {
  OnCreate, 	//创建时候
  OnStart,		//开始
  OnRestart,	//重启
  OnReasume,	//恢复
  OnPause,		//暂停
  OnStop,		//停止
  OnDestroy;	//死亡
}
