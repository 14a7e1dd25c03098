package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.mvvm.contract.pub.TransactionRecordContract

class TransactionRecordModel : TransactionRecordContract.Model
