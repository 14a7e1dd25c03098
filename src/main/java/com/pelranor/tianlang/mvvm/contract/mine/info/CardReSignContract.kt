package com.pelranor.tianlang.mvvm.contract.mine.info

/**
 * 银行卡重新签约：与换卡同一套接口
 */
interface CardReSignContract {
    interface View : CardChangeContract.View

    interface Model : CardChangeContract.Model

    abstract class Presenter : CardChangeContract.Presenter()
}
