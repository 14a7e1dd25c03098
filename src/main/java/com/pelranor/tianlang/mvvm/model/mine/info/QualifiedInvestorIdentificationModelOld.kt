package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.tianlang.mvvm.contract.mine.info.QualifiedInvestorIdentificationContractOld

/**
 * 合格投资者认定（旧版）：页面直接请求接口，model 不发请求
 */
class QualifiedInvestorIdentificationModelOld : QualifiedInvestorIdentificationContractOld.Model
