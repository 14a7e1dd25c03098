package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.tianlang.mvvm.contract.mine.info.PersonInfoRealControllerContract

/**
 * 实际控制人：本页只在本地填写，结果交回完善信息页一并提交
 */
class PersonInfoRealControllerModel : PersonInfoRealControllerContract.Model
