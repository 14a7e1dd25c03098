/*
 * Wraps the identity-card and logout requests of the personal page. Each method builds a form map,
 * sends it through HttpManager and reports back through a callback, the activity's loading dialog,
 * alerts or an event bus. Card data travels as an ICard: upload reads the server's recognition of
 * one photographed side, requestICardInfo fetches the stored record, and submit sends the edited
 * fields back. The validity period lives in a single "start - end" string, built by upload and
 * requestICardInfo and split again by submit, so all three must agree on that format.
 */
package com.pelranor.tianlang.mvvm.model.mine

import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.ApiUrls
import java.io.File

class PersonModel : BaseModel() {

    /**
     * Sends the stored token to the logout endpoint and reports true on success and false on
     * failure. The stored user info is not cleared in this method.
     */
    fun exitLogin(activity: TLBaseActivity, callback: (Boolean) -> Unit) {
        activity.loadingDialog.show()
        val map: MutableMap<String, String> = mutableMapOf()
        val userInfo = MainApplication.getInstance().userInfo
        val token = userInfo.getString(UserInfo.Type.tok)
        map["tok"] = token
        HttpManager.getInstance(activity).postForm(ApiUrls.EXIT_LOGIN, map)
                .onFailure {
                    LogUtils.d(tag, "exit fail = ${it.message}")
                    callback(false)
                }
                .onSuccess {
                    LogUtils.d(tag, "exit suc = $it")
                    callback(true)
                }
    }

    /**
     * Starts from an ICard built with false, and only the success branch sets hasAuth to true, so
     * a failed request yields a card that still reports no verification. need_photo is sent only
     * when wantImage is true.
     */
    fun requestICardInfo(wantImage: Boolean = false, callback : (ICard) -> Unit) {
        val iCard = ICard(false)
        val map: MutableMap<String, String> = mutableMapOf()
        if (wantImage) {
            map["need_photo"] = "1"
        }
        HttpManager.getInstance(null)
                .postForm(ApiUrls.ICARD_INFO, map)
                .onSuccess {
                    iCard.hasAuth = true
                    // Every field is read from the nested record object, not from the top level of
                    // the reply.
                    val record = JsonManager.getInstance().optJsonString(it, "record")
                    iCard.name = JsonManager.getInstance().optJsonString(record, "name")
                    iCard.sex = JsonManager.getInstance().optJsonString(record, "sex")
                    iCard.nation = JsonManager.getInstance().optJsonString(record, "nation")
                    iCard.birthday = JsonManager.getInstance().optJsonString(record, "birth")
                    iCard.address = JsonManager.getInstance().optJsonString(record, "address")
                    iCard.country = JsonManager.getInstance().optJsonString(record, "country")
                    iCard.number = JsonManager.getInstance().optJsonString(record, "num")
                    iCard.from = JsonManager.getInstance().optJsonString(record, "issue")
                    // Joins the two dates as "start - end", for example "A - B". With both dates
                    // missing it becomes " - ".
                    iCard.dateline = JsonManager.getInstance().optJsonString(record, "start_date") + " - " + JsonManager.getInstance().optJsonString(record, "end_date")
                    iCard.urlFace = JsonManager.getInstance().optJsonString(record, "facePath")
                    iCard.urlBack = JsonManager.getInstance().optJsonString(record, "backPath")
                }
                .onFailure {
                    // failures are ignored; the card is still delivered on completion
                }
                .onComplete {
                    callback(iCard)
                }
    }

    /**
     * Posts the edited card fields. On success it stores hasAuth as "1" in the user info and posts
     * verified_success on RxBus2.
     */
    fun submit(activity: TLBaseActivity, iCard: ICard) {
        activity.loadingDialog.show()
        val map: MutableMap<String, String> = mutableMapOf()
        map["name"] = iCard.name
        map["country"] = iCard.country
        map["sex"] = iCard.sex
        map["nation"] = iCard.nation
        map["birth"] = iCard.birthday
        map["address"] = iCard.address
        map["num"] = iCard.number
        map["issue"] = iCard.from

        // Splits the dateline on every hyphen and drops trailing empty parts. "A - B" gives two
        // parts, which are trimmed into start_date and end_date, and " - " gives two blanks that
        // are sent as empty strings. Any other count, such as dates that contain their own
        // hyphens, leaves both keys out of the request.
        val dateArr = iCard.dateline.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        LogUtils.d(tag,"iCard=$iCard,dateArr=${dateArr.size}")
        if (dateArr.size == 2) {
            map["start_date"] = dateArr[0].trim()
            map["end_date"] = dateArr[1].trim()
        }
        HttpManager.getInstance(null)
                .postForm(ApiUrls.ICARD_SUBMIT, map)
                .onSuccess {
                    LogUtils.d(tag, "提交成功：$it")
                    activity.loadingDialog.loadingSucc()
                    MainApplication.getInstance().userInfo.putString2(UserInfo.Type.hasAuth,"1")
                    RxBus2.getInstance().post("verified_success", "")
                }
                .onFailure {
                    LogUtils.d(tag, "提交失败：${it?.message}")
                    activity.loadingDialog.loadingFail()
                    AlertModel().showTopAlert(it?.localizedMessage)
                }
                .onComplete {
                    LogUtils.d(tag, "err = ${it?.b()},json = ${it?.a()?.message}")
                    // Builds an HTTP result alert from the two completion values; pressing OK
                    // closes that alert through onBackPressed.
                    AlertModel().showSimpleAlertForHttp(it.a(), it.b()) { topAlert, isOK ->
                        if (isOK)
                            topAlert.onBackPressed()
                    }
                }
    }

    /**
     * Uploads one photo of a card side, tagged face or back, and hands the caller a fresh ICard
     * holding only the fields that side carries. A null card means the upload failed.
     */
    fun upload(activity: TLBaseActivity, isFace: Boolean, filePath: String, callback: (ICard?) -> Unit) {
        activity.loadingDialog.show()
        val map: MutableMap<String, String> = mutableMapOf()
        map["side"] = if (isFace) "face" else "back"

        val fileList = mutableListOf<File>().apply {
            add(File(filePath))
        }

        HttpManager.getInstance(null).uploadFiles(ApiUrls.ICARD_UPLOAD, fileList, map, "")
                .onSuccess {
                    LogUtils.d(tag, "upload suc=$it")

                    // The face reply nests its fields under iCardFace and the back reply under
                    // iCardBack, and each field is read from that nested object.
                    if (isFace) {
                        val faceStr = JsonManager.getInstance().optStringOrDefault(it, "iCardFace")
                        val country = JsonManager.getInstance().optStringOrDefault(faceStr, "country") // 国籍
                        val name = JsonManager.getInstance().optStringOrDefault(faceStr, "name") // 姓名
                        val sex = JsonManager.getInstance().optStringOrDefault(faceStr, "sex") // 性别
                        val nation = JsonManager.getInstance().optStringOrDefault(faceStr, "nation") // 民族
                        val birth = JsonManager.getInstance().optStringOrDefault(faceStr, "birth") // 出生日期
                        val address = JsonManager.getInstance().optStringOrDefault(faceStr, "address") // 住址
                        val number = JsonManager.getInstance().optStringOrDefault(faceStr, "num") // 证件编号
                        val iCard = ICard(false, name = name, sex = sex, nation = nation, birthday = birth, address = address, country = country, number = number)
                        callback(iCard)
                    } else {
                        val backStr = JsonManager.getInstance().optStringOrDefault(it, "iCardBack")
                        val startDate = JsonManager.getInstance().optStringOrDefault(backStr, "start_date")
                        val endDate = JsonManager.getInstance().optStringOrDefault(backStr, "end_date")
                        val signFrom = JsonManager.getInstance().optStringOrDefault(backStr, "issue")

                        val iCard = ICard(false)
                        // Uses the same "start - end" form that submit later splits on the hyphen.
                        iCard.dateline = "$startDate - $endDate"
                        iCard.from = signFrom
                        callback(iCard)
                    }

                    // The dialog is marked successful only after the callback has run.
                    activity.loadingDialog.loadingSucc()
                }.onFailure {
                    LogUtils.d(tag, "upload fai=${it?.message}")
                    activity.loadingDialog.loadingFail()
                    // The caller is told of the failure before the alert is shown.
                    callback(null)
                    AlertModel().showSimpleAlertForHttp(it) { topAlert, isOK ->
                    }
                }
    }
}
