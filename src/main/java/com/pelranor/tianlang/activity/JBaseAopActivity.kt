package com.pelranor.tianlang.activity

/**
 * The base under TLBaseActivity: JBaseActivity's lifecycle logging, colours and threading helpers.
 */
abstract class JBaseAopActivity : JBaseActivity()
