package com.pelranor.tianlang.mvvm.model.mine.pub

import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicMoreBusinessContract

class PublicMoreBusinessModel : PublicMoreBusinessContract.Model
