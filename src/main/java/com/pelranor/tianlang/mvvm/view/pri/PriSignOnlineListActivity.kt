package com.pelranor.tianlang.mvvm.view.pri

import com.pelranor.tianlang.R
import com.pelranor.tianlang.manager.TTDQARecordManager
import com.pelranor.tianlang.manager.TTDSignManager
import com.pelranor.tianlang.mvvm.contract.pri.PriSignOnlineListContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel.PriSignOnlineListCustomBean
import com.pelranor.tianlang.mvvm.presenter.pri.PriSignOnlineListPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.mitator.qarecordlib.RecordEntity
import com.mitator.signstandardsdk.TTDFileSignStatus
import com.mitator.signstandardsdk.http.bean.FileInfo
import com.mitator.signstandardsdk.http.bean.ResultInfo
import kotlinx.android.synthetic.main.activity_pri_sign_online_list.*

/**
 * 私募签约待办：证明文件、双录、电子签署、冷静期回访。
 * 双录交给 [TTDQARecordManager]，签署与回访问卷交给 [TTDSignManager]，完成后通知后台并刷新列表。
 */
class PriSignOnlineListActivity : TLBaseActivity2<PriSignOnlineListPresenter, PriSignOnlineListModel>(), PriSignOnlineListContract.View {

    /** 正在签署的待办 */
    private var signingBean: PriSignOnlineListCustomBean? = null

    /** 正在填写回访问卷的待办 */
    private var visitingBean: PriSignOnlineListCustomBean? = null

    private val signListener = object : TTDSignManager.TTDSignListener {
        override fun signSuccess(signStatus: Int, orderStatus: Int, resultInfoList: List<ResultInfo>?) {
            if (signStatus != TTDFileSignStatus.TTDFileSignStatusVisit) return
            val bean = visitingBean ?: return
            visitingBean = null
            mPresenter?.requestPriTTDUpdateOrderVisit(bean.orderId, PriSignOnlineListPresenter.TTD_ORDER_STATUS_VISIT, true)
        }

        override fun previewEnd() {}

        override fun signFileSuccess(fileInfo: FileInfo?) {}

        override fun orderStatusNoMatch(orderStatus: Int, resultInfoList: List<ResultInfo>?) {}

        override fun onSignBatchSuccess(userNo: String?, orderNo: String?, vararg fileIds: String?) {
            val bean = signingBean ?: return
            mPresenter?.requestPriTTDUpdateOrderStatus(bean.ttdOrderId, PriSignOnlineListPresenter.TTD_ORDER_STATUS_SIGN, true)
        }

        override fun onBack() {}

        override fun onError(errorCode: Int, errorMsg: String?) {
            showToastShort(errorMsg ?: "")
        }
    }

    override fun getContentRes(): Int = R.layout.activity_pri_sign_online_list

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        TTDSignManager.instance.baseInit(applicationContext)
        TTDSignManager.instance.init(TTDSignManager.instance.ttdInitIsDebug, signListener)
    }

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_pri_sign_online_list))
        mPresenter?.initRv(rvPriSignOnlineList)
    }

    override fun setListener() {}

    override fun onResume() {
        super.onResume()
        mPresenter?.requestPriSignOnlineList("0", true)
    }

    override fun returnPriSignOnlineList(priSignOnlineListReturn: PriSignOnlineListModel.PriSignOnlineListReturn) {
        mPresenter?.updateList(priSignOnlineListReturn.data)
    }

    override fun returnPriTTDRecordQa(priTTDRecordQaReturn: PriSignOnlineListModel.PriTTDRecordQaReturn) {}

    override fun returnPriTTDOrderFiles(priTTDOrderFilesReturn: PriSignOnlineListModel.PriTTDOrderFilesReturn) {}

    override fun returnPriTTDUpdateOrderStatus(priTTDUpdateOrderStatusReturn: PriSignOnlineListModel.PriTTDUpdateOrderStatusReturn) {
        mPresenter?.requestPriSignOnlineList("0", false)
    }

    override fun returnPriTTDUpdateOrderVisit(priTTDUpdateOrderVisitReturn: PriSignOnlineListModel.PriTTDUpdateOrderVisitReturn) {
        mPresenter?.requestPriSignOnlineList("0", false)
    }

    /** 双录：话术为后台返回的问答，业务号为预约单号 */
    override fun startTTDQARecord(bean: PriSignOnlineListCustomBean) {
        val entity = RecordEntity()
        entity.serialNo = bean.orderId
        entity.ttdOrderNo = bean.ttdOrderId
        entity.talkings = bean.recordQaList?.toTypedArray() ?: emptyArray()
        TTDQARecordManager.instance.startRecord(this, entity, object : TTDQARecordManager.TTDRecordListener {
            override fun callMethodSuccess(resultCode: Int) {}

            override fun callMethodError(resultCode: Int) {}

            override fun onComplete(data: RecordEntity, endType: Int) {}

            override fun onSuccess(serialNo: String) {
                // 双录视频上传完成
                onMain { mPresenter?.requestPriSignOnlineList("0", false) }
            }
        })
    }

    /** 签署：批量签署该预约单的全部文件 */
    override fun startTTDSign(bean: PriSignOnlineListCustomBean) {
        signingBean = bean
        val fileIds = bean.signFilesIdList ?: arrayListOf()
        TTDSignManager.instance.signBatchForInvestor(this, bean.ttdUserNo, bean.ttdOrderId, *fileIds.toTypedArray())
    }

    /** 冷静期满后的回访问卷，提交成功后通知后台 */
    override fun startTTDVisit(bean: PriSignOnlineListCustomBean) {
        visitingBean = bean
        TTDSignManager.instance.signVisitFile(this, bean.ttdVisitCode, bean.ttdUserNo)
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
