package com.pelranor.tianlang.mvvm.contract.mine.info

/**
 * 账户注销结果：与账户注销同一套接口
 */
interface AccountCancellationResultContract {
    interface View : AccountCancellationContract.View

    interface Model : AccountCancellationContract.Model

    abstract class Presenter : AccountCancellationContract.Presenter()
}
