package com.pelranor.tianlang.model.mine

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import org.json.JSONArray

class InfoModel {

    private val tag = "InfoMode"

    fun fetchInfos(remind:String,callBack: (requestInfo:RequestInfo) -> Unit)
    {
        fetchInfos(false,remind,callBack)
    }
    fun fetchInfos(loading:Boolean = false,remind:String,callBack: (requestInfo:RequestInfo) -> Unit)
    {
        val url = ApiUrls.infoUrl

        val baseActivity = AppManager.getInstance().getCurrentTLActivity()
        if(baseActivity != null && loading){
           baseActivity.loadingDialog.show()
        }

        val header = null

        HttpManager.getInstance(header).postForm(url, null).onSuccess {
            var json = JsonManager.getInstance().optString2(it,"data")
            var reservedText = JsonManager.getInstance().optString2(json,"reserved_info")
            val nickName = JsonManager.getInstance().optString2(json,"nickname")

            val icard = JsonManager.getInstance().optString2(json,"icard")
            val authenticationState = "true" == JsonManager.getInstance().optString2(icard,"hasAuth")
            val name = JsonManager.getInstance().optString2(icard,"name")

            var mobile = JsonManager.getInstance().optString2(json,"valid_mobile")
            var email = JsonManager.getInstance().optString2(json,"valid_email")
            var job = JsonManager.getInstance().optString2(json,"career")
            var address = JsonManager.getInstance().optNestedString(json, arrayOf("address", "full_addr"))
            var identityType = JsonManager.getInstance().optNestedString(json, arrayOf("tax_info", "type"))
            var income = JsonManager.getInstance().optString2(json,"i_yield")
            var risk = JsonManager.getInstance().optString2(json,"bad_credit")
            val authentication = if(authenticationState)
            {
                name + "    <font color='#CCD1D9'> 已认证 </font> "
            }else
            {
                remind
            }

            if(!StringUtils2.isNotEmpty(mobile))
            {
                mobile = remind
            }
            // an empty email is kept as it is
            StringUtils2.isNotEmpty(email)
            if(!StringUtils2.isNotEmpty(job))
            {
                job = remind
            }
            if(!StringUtils2.isNotEmpty(address))
            {
                address = remind
            }
            if(!StringUtils2.isNotEmpty(identityType))
            {
                identityType = remind
            }
            if(!StringUtils2.isNotEmpty(reservedText))
            {
                reservedText = "请设置预留信息"
            }

            if(income == "0")
            {
                income = "否"
            }else if(income == "1")
            {
                income = "是"
            }else
            {
                income = remind
            }

            if(risk == "0")
            {
                risk = "否"
            }else if(risk == "1")
            {
                risk = "是"
            }else
            {
                risk = remind
            }

            val requestInfo = RequestInfo(authentication,mobile,email,job,address,identityType,income,risk,reservedText,nickName)
            callBack(requestInfo)

            if(baseActivity != null && loading){
                baseActivity.loadingDialog.loadingSucc()
            }
            LogUtils.d(tag,"get infos suc = " + it)
        }.onError {
            if(baseActivity != null && loading){
                baseActivity.loadingDialog.loadingFail()
            }
            LogUtils.d(tag,"get infos fai = " + it?.message)
        }
    }


    fun fetchAddress(callBack: (province:String, city:String, country:String, detail:String) -> Unit)
    {
        val url = ApiUrls.addressUrl
        val header = null

        HttpManager.getInstance(header).postForm(url, null).onSuccess{
            LogUtils.d(tag,"get address suc = " + it)

            val addressJson = JsonManager.getInstance().optString2(it,"data")
            val province = JsonManager.getInstance().optString2(addressJson,"province")
            val city = JsonManager.getInstance().optString2(addressJson,"city")
            val country = JsonManager.getInstance().optString2(addressJson,"county")
            val detail = JsonManager.getInstance().optString2(addressJson,"detail")
            val s_fullAddr = JsonManager.getInstance().optString2(addressJson,"full_addr")

            callBack(province, city, country, detail)

        }.onError {
            LogUtils.d(tag,"get address fai = " + it?.message)
        }

    }

    fun fetchYield(callBack: (yield: String) -> Unit)
    {
        val url = ApiUrls.yieldUrl
        val header = null

        HttpManager.getInstance(header).postForm(url, null).onSuccess{
            LogUtils.d(tag,"get yield suc = " + it)
           val yield = JsonManager.getInstance().optString2(it,"data")
            callBack(yield)

        }.onError {
            LogUtils.d(tag,"get yield fai = " + it?.message)
        }

    }

    fun fetchJob(callBack: (yield: String) -> Unit)
    {
        val url = ApiUrls.jobUrl
        val header = null

        HttpManager.getInstance(header).postForm(url, null).onSuccess{
            val _body = JsonManager.getInstance().optString2(it,"data")
            callBack(_body)
            LogUtils.d(tag,"get job suc = " + it)
        }.onError {
            LogUtils.d(tag,"get job fai = " + it?.message)
        }
    }

    fun fetchJobs(activity: TLBaseActivity?,callBack: (jobs: ArrayList<String>) -> Unit)
    {
        if(activity != null)
        {
            activity.loadingDialog?.show()
        }
        val url = ApiUrls.jobsUrl
        val header = null

        HttpManager.getInstance(header).postForm(url, null).onSuccess{

            var jobs = ArrayList<String>()
            val _body = JsonManager.getInstance().optString2(it,"data")
            val _body_array = JSONArray(_body)
            for(i in 0 .. _body_array.length() -1)
            {
                val _item = _body_array.get(i).toString()
                jobs.add(_item)
            }

            activity?.loadingDialog?.loadingSucc()
            callBack(jobs)
            LogUtils.d(tag,"get jobs suc = " + jobs)
        }.onError {
            activity?.loadingDialog?.loadingFail()
            LogUtils.d(tag,"get jobs fai = " + it?.message)
        }
    }

    fun fetchCredit(callBack: (hasBadCredit: String) -> Unit)
    {
        val url = ApiUrls.creditUrl
        val header = null

        HttpManager.getInstance(header).postForm(url, null).onSuccess{
            LogUtils.d(tag,"get credit suc = " + it)

            val s_data = JsonManager.getInstance().optString2(it,"data")
            val s_badCredit = JsonManager.getInstance().optString2(s_data,"bad_credit")

            callBack(s_badCredit)
        }.onError {
            LogUtils.d(tag,"get credit fai = " + it?.message)
        }

    }

    fun fetchNeedToHasAuth()
    {

    }

    fun submitAddress(activity: TLBaseActivity?,province:String,city:String,county:String,detail:String,callBack: (msg: String) -> Unit)
    {
        if(activity != null)
        {
            activity.loadingDialog?.show()
        }


        val url = ApiUrls.submitAddressUrl
        val header = null

        val parameters = HashMap<String, String?>()
        parameters["province"] = province
        parameters["city"] = city
        parameters["county"] = county
        parameters["detail"] = detail

        HttpManager.getInstance(header).postForm(url, parameters).onSuccess {
            LogUtils.d(tag,"submit suc = " + it)
            val msg = JsonManager.getInstance().getMsg(it)
            callBack(msg)


            if(activity != null)
            {
                activity.loadingDialog?.loadingSucc()
            }
        }.onError {
            AlertModel().showTopAlert(it?.localizedMessage)
            if(activity != null)
            {
                activity.loadingDialog?.loadingFail()
            }
        }
    }

    fun submitJog(activity: TLBaseActivity?,job:String,callBack: (msg: String) -> Unit)
    {
        if(activity != null)
        {
            activity.loadingDialog?.show()
        }
        val url = ApiUrls.submitJobUrl
        val header = null

        val parameters = HashMap<String, String?>()
        parameters["career"] = job

        HttpManager.getInstance(header).postForm(url, parameters).onSuccess {
            LogUtils.d(tag,"submit suc = " + it)
            val msg = JsonManager.getInstance().getMsg(it)
            callBack(msg)

            if(activity != null)
            {
                activity.loadingDialog?.loadingSucc()
            }
        }.onError {
            AlertModel().showTopAlert(it?.localizedMessage)
            if(activity != null)
            {
                activity.loadingDialog?.loadingFail()
            }
        }
    }

    fun submitCredit(activity: TLBaseActivity?,isSure:Boolean,credit:String,callBack: (msg: String) -> Unit)
    {
        if(activity != null)
        {
            activity.loadingDialog?.show()
        }
        val url = ApiUrls.submitCreditUrl
        val header = null

        val parameters = HashMap<String, String?>()
        parameters["bad_credit"] = if(isSure) "1" else "0"
        parameters["bad_credit_desc"] = if(!isSure) "" else credit

        HttpManager.getInstance(header).postForm(url, parameters).onSuccess {
            activity?.loadingDialog?.loadingSucc()
            LogUtils.d(tag,"submit credit suc = " + it)
            val msg = JsonManager.getInstance().getMsg(it)
            callBack(msg)
        }.onError {
            activity?.loadingDialog?.loadingFail()
            AlertModel().showTopAlert(it?.localizedMessage)
        }
    }

    fun updateYield(activity: TLBaseActivity?,i_yield:String,callBack: (msg: String) -> Unit)
    {
        if(activity != null)
        {
            activity.loadingDialog?.show()
        }
        val url = ApiUrls.updateYieldUrl
        val header = null

        val parameters = HashMap<String, String?>()
        parameters["i_yield"] = i_yield

        HttpManager.getInstance(header).postForm(url, parameters).onSuccess {
            LogUtils.d(tag,"update yield suc = " + it)
            val msg = JsonManager.getInstance().getMsg(it)
            callBack(msg)
            activity?.loadingDialog?.loadingSucc()
        }.onError {

            AlertModel().showTopAlert(it?.localizedMessage)
            activity?.loadingDialog?.loadingFail()
        }
    }
}
