package com.pelranor.tianlang.mvvm.model.mine.dividend

import com.pelranor.tianlang.mvvm.model.BaseModel

/**
 * <pre>
 *     desc   : 公募分红设置详情（不请求接口）
 * </pre>
 */
class DividendSettingsDetailModel : BaseModel()
