package com.dalvalio.ui.tlview

/** 状态条的一个节点：标题与说明 */
class TLStatusBean(val title: String?, val desc: String?)
