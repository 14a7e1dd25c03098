package com.pelranor.tianlang.mvvm.model.mine.safe

import com.pelranor.tianlang.mvvm.contract.mine.safe.SettingContract

class SettingModel : SettingContract.Model
