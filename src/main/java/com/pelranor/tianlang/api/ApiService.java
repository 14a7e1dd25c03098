/*
 * Declares the app's HTTP endpoints as one Retrofit interface, grouped by area: sign-up, login and
 * password reset, ID card checks, points and membership, bank cards, risk assessment, public fund
 * trading and holdings, private fund orders and signing, and course content. Each method ties one
 * server path to a typed response model. Most send form-encoded POST fields, while a few send
 * multipart parts, a JSON body or a GET to a full URL. Except downloadFile, which returns a Call,
 * calls return RxJava Observables, so no request leaves until something subscribes. The interface
 * has no fields, and base URL, headers and converters come from the Retrofit instance that
 * implements it.
 */
package com.pelranor.tianlang.api;

import com.pelranor.tianlang.mvvm.bean.OldActivityModel;
import com.pelranor.tianlang.mvvm.fragments.model.app.HomeNewFragmentModel;
import com.pelranor.tianlang.mvvm.fragments.model.app.PublicFragmentModel;
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseCatalogueFragmentModel;
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseFragmentModel;
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseRecommendFragmentModel;
import com.pelranor.tianlang.mvvm.fragments.model.mine.MineFragmentModel;
import com.pelranor.tianlang.mvvm.fragments.model.pub.HomeSFGMFragmentModel;
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRCompletedFragmentModel;
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRProcessFragmentModel;
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRSpecialFragmentModel;
import com.pelranor.tianlang.mvvm.fragments.model.pub.PublicTZJHSpecialFragmentModel;
import com.pelranor.tianlang.mvvm.model.CommonModel;
import com.pelranor.tianlang.mvvm.model.app.AppRelatedModel;
import com.pelranor.tianlang.mvvm.model.app.StartNewModel;
import com.pelranor.tianlang.mvvm.model.login.ForgotPwdModel;
import com.pelranor.tianlang.mvvm.model.login.LoginModel;
import com.pelranor.tianlang.mvvm.model.mine.info.AccountCancellationOrResultModel;
import com.pelranor.tianlang.mvvm.model.mine.info.AccountCancellationTipModel;
import com.pelranor.tianlang.mvvm.model.mine.info.AssetsProofApplyModel;
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel;
import com.pelranor.tianlang.mvvm.model.mine.info.IdCardNameAndNumVerificationModel;
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel;
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInformationModel;
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel;
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedModel;
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedResultModel;
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentQuestionModel;
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentThisTimeResultModel;
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel;
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel;
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModel;
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2;
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MinePointsModel;
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel;
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicRankModel;
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicShareDetailBankModel;
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicShareDetailModel;
import com.pelranor.tianlang.mvvm.model.pri.AppointmentCalendarModel;
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel;
import com.pelranor.tianlang.mvvm.model.pri.OptionalPrivateFundModel;
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateInfoModel;
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateModel;
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel;
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineUploadMultipleImagesModel;
import com.pelranor.tianlang.mvvm.model.pri.PrivateAssetsModel;
import com.pelranor.tianlang.mvvm.model.pri.PrivateChooseModel;
import com.pelranor.tianlang.mvvm.model.pri.PrivateChooseModelOld;
import com.pelranor.tianlang.mvvm.model.pri.PrivateFundDetailModel;
import com.pelranor.tianlang.mvvm.model.pri.PrivateInformationDisclosureModel;
import com.pelranor.tianlang.mvvm.model.pri.PrivateRankModel;
import com.pelranor.tianlang.mvvm.model.pri.PrivateSearchModel;
import com.pelranor.tianlang.mvvm.model.pri.SideAgreementOrderDetailModel;
import com.pelranor.tianlang.mvvm.model.pri.SideAgreementOrderRecordModel;
import com.pelranor.tianlang.mvvm.model.pri.TradeRecordPriModel;
import com.pelranor.tianlang.mvvm.model.pri.detail.ExclusiveCustomerServiceModel;
import com.pelranor.tianlang.mvvm.model.pri.detail.OrderPrivateDetailModel;
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel;
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingDetailModel;
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingSharesDetailModel;
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel;
import com.pelranor.tianlang.mvvm.model.pub.BankPaymentLimitModel;
import com.pelranor.tianlang.mvvm.model.pub.ColumnModel;
import com.pelranor.tianlang.mvvm.model.pub.CommonCodeModel;
import com.pelranor.tianlang.mvvm.model.pub.CommonLoginPwdModel;
import com.pelranor.tianlang.mvvm.model.pub.CommonPwdModel;
import com.pelranor.tianlang.mvvm.model.pub.ConversionAndRedemptionModel;
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel;
import com.pelranor.tianlang.mvvm.model.pub.FundAllDiagnosisModel;
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel;
import com.pelranor.tianlang.mvvm.model.pub.FundBuyPwdModel;
import com.pelranor.tianlang.mvvm.model.pub.FundBuyRelatedAgreementsModel;
import com.pelranor.tianlang.mvvm.model.pub.FundByStyleModel;
import com.pelranor.tianlang.mvvm.model.pub.FundConversionModel;
import com.pelranor.tianlang.mvvm.model.pub.FundDiagnosisDetailModel;
import com.pelranor.tianlang.mvvm.model.pub.FundRedemptionModel;
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel;
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInSearchModel;
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundBuyModel;
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundBuyPwdModel;
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundChangeRegularPwdModel;
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundListModel;
import com.pelranor.tianlang.mvvm.model.pub.InvestmentManagerModel;
import com.pelranor.tianlang.mvvm.model.pub.MineProductModel;
import com.pelranor.tianlang.mvvm.model.pub.OneTlAccountProductModel;
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel;
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyBusinessTipModel;
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListChangeAmountModel;
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel;
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyPayModel;
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel;
import com.pelranor.tianlang.mvvm.model.pub.PublicCumulativeIncomeModel;
import com.pelranor.tianlang.mvvm.model.pub.PublicDividendDetailsModel;
import com.pelranor.tianlang.mvvm.model.pub.PublicHoldingForBankCardModel;
import com.pelranor.tianlang.mvvm.model.pub.PublicHoldingForComponyModel;
import com.pelranor.tianlang.mvvm.model.pub.PublicRiskDetectionModel;
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel;
import com.pelranor.tianlang.mvvm.model.pub.StatementQueryModel;
import com.pelranor.tianlang.mvvm.model.pub.SubscribeZoneModel;
import com.pelranor.tianlang.mvvm.model.pub.TransactionRecordLatelyModel;
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailSuccessModel;
import com.pelranor.tianlang.mvvm.model.pub.detail.PublicTJJJDetailModel;
import com.pelranor.tianlang.mvvm.model.xiaoeweb.XETBigColumnDetailsModel;
import com.pelranor.tianlang.mvvm.model.xiaoeweb.XETCampDetailsModel;
import com.pelranor.tianlang.mvvm.model.xiaoeweb.XETColumnDetailsModel;
import com.pelranor.tianlang.mvvm.model.xiaoeweb.XETMemberDetailsModel;
import com.pelranor.tianlang.mvvm.model.xiaoeweb.XETMyPurchasedModel;
import com.pelranor.tianlang.mvvm.model.xiaoeweb.ValvoZaWebModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @Multipart
    @POST("user/icard/upload_card")
    Observable<RealNameVerifiedModel.IdCardVerifiedFaceReturn> requestUploadCardImgFace(@Part MultipartBody.Part uploadImge, @Part MultipartBody.Part type);

    /**
     * Uses the same path and the same two parts as requestUploadCardImgFace, but parses the reply
     * into IdCardVerifiedBackReturn. Choosing this method does not change what is sent. If the
     * parts describe the other side of the card, the request still goes out, and only the parsing
     * on the way back differs. The result is then read through fields of the back-side model.
     */
    @Multipart
    @POST("user/icard/upload_card")
    Observable<RealNameVerifiedModel.IdCardVerifiedBackReturn> requestUploadCardImgBack(@Part MultipartBody.Part uploadImge, @Part MultipartBody.Part type);

    /**
     * Form keys bind by argument position, not by the Java parameter names. The first argument
     * goes out as name, the second as country, then sex, nation, birth and address, followed by
     * num, issue, start_date, end_date and password. For example, the value passed as upImgBack is
     * posted under address. All eleven are Strings, so passing them in the wrong order still
     * compiles. Retrofit leaves out any field whose value is null, so the server sees that key
     * missing rather than empty.
     */
    @FormUrlEncoded
    @POST("user/icard/confirm_save")
    Observable<CommonModel.CommonReturn> requestIdCardConfirm(@Field("name") String idUser,
                                                                                    @Field("country") String idTel,
                                                                                    @Field("sex") String idPsrId,
                                                                                    @Field("nation") String idAuth,
                                                                                    @Field("birth") String upImgFace,
                                                                                    @Field("address") String upImgBack,
                                                                                    @Field("num") String num,
                                                                                    @Field("issue") String issue,
                                                                                    @Field("start_date") String startDate,
                                                                                    @Field("end_date") String endDate,
                                                                                    @Field("password") String password);

    /**
     * need_photo is sent as a string form field, not as a boolean, so the caller supplies whatever
     * text the server compares against. A null argument drops the field from the body entirely.
     * The reply is parsed into RealNameVerifiedResultModel.IdCardReturn, which is the model the
     * stored card details are read from.
     */
    @FormUrlEncoded
    @POST("user/icard/get_info")
    Observable<RealNameVerifiedResultModel.IdCardReturn> getIdCardInfo(@Field("need_photo") String need_photo);

    /**
     * 身份证 姓名与号码校验
     */
    @FormUrlEncoded
    @POST("user/icard/id2meta")
    Observable<IdCardNameAndNumVerificationModel.IdCardNameAndNumVerificationReturn> requestIdCardNameAndNumVerification(@Field("userName") String userName,
                                                                                                                @Field("identifyNum") String identifyNum);

    /**
     * 手机号注册
     *
     * @param mobile 手机号
     * @param code 验证码
     * @return
     */
    @FormUrlEncoded
    @POST("user/v2/r_register")
    Observable<LoginModel.LoginReturn> registerUser(@Field("mobile") String mobile,
                                                                     @Field("v_code") String code,
                                                                     @Field("hashed_password") String password_sign,
                                                                     @Field("auto_login") Boolean autoLogin);

    /**
     * Posts mobile, plus the cardNo argument under the key card. Either argument may be null:
     * Retrofit then omits that key, so a caller can send just one of the two values. The reply
     * model, AccountExistReturn, comes from LoginModel like the login and register replies, so
     * account checks and sign-in are read through the same model class.
     */
    @FormUrlEncoded
    @POST("user/v2/r_exist")
    Observable<LoginModel.AccountExistReturn> requesAccountExist(@Field("mobile") String mobile, @Field("card") String cardNo);

    /**
     * The mobile argument is sent under the key username, not mobile. Both hashed_password and
     * v_code are declared, and Retrofit drops whichever is null. That way one method can post a
     * password login or a code login without needing separate signatures. The reply uses the same
     * LoginReturn model as registerUser.
     */
    @FormUrlEncoded
    @POST("user/v2/r_login")
    Observable<LoginModel.LoginReturn> requesLogin(@Field("username") String mobile, @Field("hashed_password") String password, @Field("v_code") String code);

    /**
     * The arguments bind by position: vName is posted as v_code and password as hashed_password.
     * Because all three are Strings, swapping the code and the password would compile and send
     * each under the other's key. The reply is ForgotPwdModel.ResetReturn rather than a login
     * model, so a reset does not produce a login result here.
     */
    @FormUrlEncoded
    @POST("user/v2/r_reset")
    Observable<ForgotPwdModel.ResetReturn> requesReset(@Field("mobile") String mobile, @Field("v_code") String vName, @Field("hashed_password") String password);

    /**
     * 退出登录
     */
    @POST("user/logout")
    Observable<MineFragmentModel.LoginOutReturn> requestLoginOut();

    /**
     * 获取验证码
     * @param mobile 手机号
     * @return
     */
    @FormUrlEncoded
    @POST("user/v2/r_get_code_auth")
    Observable<LoginModel.LoginCodeReturn> requesLoginCodeAuth(
            @Field("mobile") String mobile, @Field("card") String cardNo,
            @Field("action") String thisTag, @Field("sign") String sign);

    /**
     * 获取验证码
     * @param mobile 手机号
     * @return
     */
    @FormUrlEncoded
    @POST("user/v2/r_get_code")
    Observable<LoginModel.LoginCodeReturn> requesLoginCode(
            @Field("mobile") String mobile, @Field("card") String cardNo,
            @Field("action") String thisTag);

    /**
     * 添加更新 积分
     *
     * @return
     */
    @FormUrlEncoded
    @POST("points/v2/add_update")
    Observable<CommonModel.CommonReturn> requestAddUpdate(
            @Field("type") String type,
            @Field("version") String version);

    /**
     * Takes the same type and version pair as requestAddUpdate, and both are posted as plain
     * string fields. That method replies with CommonModel.CommonReturn, while this one parses into
     * MinePointsModel.DrawInfoReturn, so the two share request inputs but not result handling. A
     * null type or version is left out of the body.
     */
    @FormUrlEncoded
    @POST("points/v2/draw_info")
    Observable<MinePointsModel.DrawInfoReturn> requestDrawInfo(@Field("type") String type,
                                                                                 @Field("version") String version);

    /**
     * 首次交易
     *
     * @return
     */
    @POST("ufx/gm_trade/first_buy")
    Observable<MinePointsModel.FirstBuyReturn> requestFirstBuy();

    /**
     * 添加首次交易 积分
     */
    @POST("points/v2/add_first_buy")
    Observable<MinePointsModel.AddFirstBuyReturn> requestAddFirstBuy();

    /**
     * 添加绑定微信 信用分
     *
     * @return
     */
    @POST("points/v2/add_bind_gzh")
    Observable<MinePointsModel.AddBindWXReturn> requestAddBindWX();

    /**
     * 添加注册 信用分
     *
     * @return
     */
    @POST("points/v2/add_regular")
    Observable<MinePointsModel.AddRegisterReturn> requestAddRegular();

    /**
     * 新手任务
     *
     * @return
     */
    @POST("points/v2/novice_task")
    Observable<MinePointsModel.NoviceTaskReturn> requestNoviceTask();
    /**
     * 添加生日 信用分
     *
     * @return
     */
    @POST("points/v2/add_birth")
    Observable<MinePointsModel.AddPointsBirthdayReturn> requestAddBirth();

    /**
     * 添加公募开户 信用分
     *
     * @return
     */
    @POST("points/v2/add_gm_open")
    Observable<MinePointsModel.AddGmOpenReturn> requestAddGmOpen();

    /**
     * 获取用户信用分
     *
     * @return
     */
    @POST("points/balance")
    Observable<MinePointsModel.MyPointsReturn> requestPointsBalance();

    /**
     * 公募 月积分
     */
    @POST("app/points/get_month_points")
    Observable<MinePointsModel.PublicPoint> requestPublicFundPoints();

    /**
     * 私募 月积分
     */
    @POST("app/points/get_sm_month_points")
    Observable<MinePointsModel.PrivatePoint> requestPrivateFundPoints();

    /**
     * 获取 tl_acco 账户
     *
     * @return
     */
    @POST("member/v2/get_tl_acco")
    Observable<MinePointsModel.TlAccoReturn> requestGetTlAcco();

    /**
     * Sends one form field, tl_acco. requestGetTlAcco, just above, is the no-argument endpoint in
     * this interface that returns a TlAccoReturn, and its value is what a caller would hold under
     * that name. The reply is parsed into MinePointsModel.RedeemPointsTlCMBReturn. If the argument
     * is null, the field is omitted and the POST body is empty.
     */
    @FormUrlEncoded
    @POST("member/v2/get_cyq")
    Observable<MinePointsModel.RedeemPointsTlCMBReturn> requestGetCyq(@Field("tl_acco") String tlAcco);

    /**
     * 会员资产
     */
    @POST("member/v2/get_assets")
    Observable<MemberCenterModelV2.MemberAssetsReturn> requestGetAssets();

    @POST("member/v2/get_member_activity")
    Observable<MemberCenterModel.OfflineAndSalonReturn> requestGetOfflineAndSalonUrl();

    /**
     * Sends an empty POST to a different member path than requestGetOfflineAndSalonUrl and parses
     * the reply into MemberCenterModelV2.OfflineUrlReturn. A caller needing both results must make
     * two separate subscriptions, since each Observable issues its own request.
     */
    @POST("member/v2/get_offline_url")
    Observable<MemberCenterModelV2.OfflineUrlReturn> requestGetOfflineUrl();

    /**
     * Sends an empty-bodied POST under the member/l1 path; every other member call here uses v2.
     * The reply is read as MemberCenterModel.UserHasGetLDBReturn. Nothing in the request names a
     * user, so the method takes no input that could vary the result.
     */
    @POST("member/l1/user_get")
    Observable<MemberCenterModel.UserHasGetLDBReturn> requestUserHasGetLDB();

    /**
     * 会员课程列表
     */
    @FormUrlEncoded
    @POST("member/v2/member_course_list")
    Observable<MemberCenterCourseFragmentModel.MemberCourseListReturn> requestMemberCourseList(@Field("column_id") String column_id,
                                                                                      @Field("page_size") int page_size,
                                                                                      @Field("page") int page);

    /**
     * 同专栏推荐课程
     */
    @FormUrlEncoded
    @POST("member/v2/same_column_recommend")
    Observable<MemberCenterCourseRecommendFragmentModel.MemberCenterCourseRecommendReturn> requestMemberCourseRecommend(@Field("course_id") String course_id,
                                                                                                               @Field("page_size") int page_size,
                                                                                                               @Field("page") int page);

    /**
     * 会员课程详情
     */
    @FormUrlEncoded
    @POST("member/v2/member_period_list")
    Observable<MemberCenterCourseDetailModel.MemberCourseDetailReturn> requestMemberCourseDetail(@Field("course_id") String course_id);

    /**
     * 课时观看记录
     */
    @FormUrlEncoded
    @POST("member/v2/period_view_record")
    Observable<MemberCenterCourseCatalogueFragmentModel.MemberCourseDetailPeriodViewRecordReturn> requestMemberCourseDetailPeriodViewRecord(@Field("course_id") String course_id,
                                                                                                                                   @Field("period_id") String period_id);

    /**
     * 签到详情
     *
     * @return
     */
    @POST("signin/getSignInDetail")
    Observable<MinePointsModel.SignInDetailReturn> requestGetSignInDetail();

    /**
     * 签到
     *
     * @return
     */
    @POST("signin/signin")
    Observable<MinePointsModel.SignInReturn> requestSignIn();
    /**
     * 用户中心信息
     *
     * @return
     */
    @POST("user/info/get_user_info_mobile")
    Observable<PersonInformationModel.UserInfoReturn> requestUserInfo();


    /**
     * 注销账号 密码验证
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/user_cancel/check_pwd")
    Observable<AccountCancellationTipModel.AccountCancellationCheckPwdReturn> checkCancellationPwd(@Field("apply_id") String apply_id, @Field("password") String password);

    /**
     * 登录密码 检测
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/v2/check_pwd")
    Observable<CommonLoginPwdModel.CheckLoginPwdReturn> requestCheckLoginPassword(@Field("hashed_password") String hashed_password);

    /**
     * The Java parameter is called hashed_password, but the form key is password. The call returns
     * only CommonModel.CommonReturn. requestCheckLoginPassword, by contrast, posts hashed_password
     * to user/v2/check_pwd and returns a CheckLoginPwdReturn. The two are separate endpoints, so
     * the one picked decides which server check runs.
     */
    @FormUrlEncoded
    @POST("ufx/gm_bank/check_password")
    Observable<CommonModel.CommonReturn> requestCheckPassword(@Field("password") String hashed_password);

    /**
     * Posts new_password first and old_password second, which is the reverse of
     * requestModifyTradePwd's password-then-new_password order. Both arguments are Strings, so
     * swapping them compiles and sends the old value as the new one. A null in either slot drops
     * that key from the body.
     */
    @FormUrlEncoded
    @POST("user/reset/reset_password")
    Observable<CommonModel.CommonReturn> requestResetLoginPwd(@Field("new_password") String newPassword, @Field("old_password") String oldPassword);

    /**
     * 重置交易密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/user/reset_pwd")
    Observable<CommonModel.CommonReturn> requestResetTradePwd(@Field("code") String mobile_code, @Field("new_password") String newPassword);

    /**
     * 修改交易密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/user/modify_pwd")
    Observable<CommonModel.CommonReturn> requestModifyTradePwd(@Field("password") String password, @Field("new_password") String newPassword);

    /**
     * 注销账号 注销申请
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/v2/cancel/apply")
    Observable<AccountCancellationTipModel.AccountCancellationApplyReturn> requestAccountCancellationApply(@Field("acco_type") String acco_type, @Field("login_pwd") String login_pwd, @Field("bus_pwd") String bus_pwd);

    /**
     * 注销账号 取消
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/v2/cancel/revoke")
    Observable<CommonModel.CommonReturn> requestAccountCancellationCancel(@Field("cancel_id") String cancel_id);

    /**
     * 注销账号 或 注销申请结果
     *
     * @return
     */
    @POST("user/v2/cancel/info")
    Observable<AccountCancellationOrResultModel.AccountCancellationReturn> requestAccountCancellationResult();

    /**
     * 添加银行卡
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_bank/add_trade_account")
    Observable<AddNewCardModel.AddNewBankCardReturn> requestAddBankCard(@Field("password") String password, @Field("serial_no") String serial_no, @Field("mobile_code") String mobile_code, @Field("remittance_no") String remittance_no);

    /**
     * 检查短信验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_bank/commit_add")
    Observable<CommonCodeModel.CheckMobilCodeReturn> requestCheckMobilCode(@Field("mobile_code") String bank_code, @Field("serial_no") String mobile_code);

    /**
     * 删除银行卡
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_bank/unbind_trade_account")
    Observable<CommonPwdModel.DeleteBankCardReturn> requestDeleteBankCard(@Field("trade_acco") String trade_acco, @Field("password") String password);

    /**
     * 修改银行卡
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_bank/modify_bank_info")
    Observable<AddNewCardModel.ChangeBankCardReturn> requestChangeCard(@Field("password") String password, @Field("serial_no") String serial_no, @Field("mobile_code") String mobile_code, @Field("trade_acco") String trade_acco, @Field("remittance_no") String remittance_no);

    /**
     *  修改默认银行卡
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_bank/modify_default_acco")
    Observable<CommonModel.CommonReturn> requestChangeDefaultCard(@Field("trade_acco") String trade_acco);

    /**
     * 可绑定银行列表
     */
    @POST("ufx/gm_bank/can_bind_list")
    Observable<BankPaymentLimitModel.BankQuotaListReturn> requestCanBindBankList();

    /**
     * 资产证明 信息查询
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/assetcert_v2/getInfo")
    Observable<AssetsProofApplyModel.AssetsProofApplyReturn> requestAssetsProof(@Field("hashed_password") String password);

    /**
     * 不良诚信记录代码
     *
     * @return
     */
    @POST("ufx/open/r_bad_integrity_code")
    Observable<PersonInfoMoreModel.BadIntegrityCodeReturn> requestBadIntegrityCode();

    /**
     * Sends an empty POST and parses the nation list into PersonInfoMoreModel.CountryCodeReturn.
     * It belongs to the same lookup set as the province, income and profession code calls that
     * follow, and none of them takes arguments.
     */
    @POST("ufx/open/r_get_nations")
    Observable<PersonInfoMoreModel.CountryCodeReturn> requestCountryCode();

    /**
     * Returns provinces as PersonInfoMoreModel.ProvinceCodeReturn with no inputs. The two methods
     * after it narrow the choice by p_code and then c_code. This set is separate from
     * requesProvinceList and requesCityList, which use the hs_proxy/other paths and
     * AddNewCardModel types.
     */
    @POST("ufx/open/r_get_province")
    Observable<PersonInfoMoreModel.ProvinceCodeReturn> requestProvinceCode();

    /**
     * Sends p_code as its only field. The path name covers both city and county, but the reply is
     * parsed as CityCodeReturn. A null p_code omits the field, so the server receives no province
     * at all rather than an empty value.
     */
    @FormUrlEncoded
    @POST("ufx/open/r_get_city_county")
    Observable<PersonInfoMoreModel.CityCodeReturn> requestCityCode(@Field("p_code") String p_code);

    /**
     * Sends c_code and parses into CountyCodeReturn. This is the lowest level of the province,
     * city and county chain in the lookup calls here. A null argument leaves the body empty.
     */
    @FormUrlEncoded
    @POST("ufx/open/r_get_county")
    Observable<PersonInfoMoreModel.CountyCodeReturn> requestCountyCode(@Field("c_code") String c_code);

    /**
     * Sends an empty POST and parses the income code list into
     * PersonInfoMoreModel.IncomeCodeReturn. No request parameters exist to filter it.
     */
    @POST("ufx/open/r_income_code")
    Observable<PersonInfoMoreModel.IncomeCodeReturn> requestIncomeCode();

    /**
     * Sends an empty POST and parses the profession code list into
     * PersonInfoMoreModel.ProfCodeReturn. Like the other code lookups here, it takes no input.
     */
    @POST("ufx/open/r_prof_code")
    Observable<PersonInfoMoreModel.ProfCodeReturn> requestProfCode();

    /**
     * Reads the stored CRS data as PersonInfoMoreModel.CRSInfoReturn. Writing it back goes through
     * requestUpdateCrsInfo at ufx/open/crs_info, which also needs a password field and the
     * account_info string.
     */
    @POST("ufx/open/get_crs_info")
    Observable<PersonInfoMoreModel.CRSInfoReturn> requestCrsInfo();


    /**
     * 公募精选列表
     *
     * @return
     */
    @POST("app/v2/recommend/r_dx_choose_list")
    Observable<DxChooseMoreModel.PublicDXYXReturn> requestPublicDXYX();

    /**
     * 首页精选列表
     */
    @POST("app/v2/recommend/r_dx_choose_list")
    Observable<DxChooseMoreModel.PublicDXYXReturn> requestHomeDXYX();

    /**
     * 精选列表 分页
     */
    @FormUrlEncoded
    @POST("app/v2/recommend/r_dx_choose_list")
    Observable<DxChooseMoreModel.PublicDXYXReturn> requestDxChooseList(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * 查询银行卡列表
     *
     * @return
     */
    @POST("ufx/gm_bank/bank_list")
    Observable<BankCardsModel.BankCardsReturn> requestBankCards();

    /**
     * 批量购买 银行卡列表
     */
    @POST("ufx/gm_bank/bank_list")
    Observable<PublicBatchBuyPayModel.BatchBankCardListReturn> requestBatchBankCardList();

    /**
     * Sends an empty POST under the hs_proxy/batch group and parses into
     * PublicBatchBuyBusinessTipModel.BatchDealReturn. The other batch calls below take fund_codes
     * or k50_name, but this one takes no input.
     */
    @POST("hs_proxy/batch/r_deal")
    Observable<PublicBatchBuyBusinessTipModel.BatchDealReturn> requestBatchDeal();

    /**
     * Looks up batch fund details by the single field k50_name, with the reply read as
     * PublicBatchBuyListPlanModel.BatchDetailReturn. If k50_name is null, the body is empty and
     * the server gets no name to match.
     */
    @FormUrlEncoded
    @POST("hs_proxy/batch/r_fund_details")
    Observable<PublicBatchBuyListPlanModel.BatchDetailReturn> requestBatchDetailByName(@Field("k50_name") String k50_name);

    /**
     * fund_codes is one String. Retrofit posts it verbatim and does not join a list, so the caller
     * must build the combined value in whatever form the server reads. The same argument shape is
     * used by requestBatchTradingDay.
     */
    @FormUrlEncoded
    @POST("hs_proxy/batch/notice")
    Observable<PublicBatchBuyPayModel.BatchRiskNoticeReturn> requestBatchNotice(@Field("fund_codes") String fund_codes);

    /**
     * Takes the same single fund_codes string as requestBatchNotice, but parses into
     * PublicBatchBuyListChangeAmountModel.BatchTradingDayReturn. Building the string once lets a
     * caller pass the same value to both calls.
     */
    @FormUrlEncoded
    @POST("hs_proxy/batch/r_trading_day")
    Observable<PublicBatchBuyListChangeAmountModel.BatchTradingDayReturn> requestBatchTradingDay(@Field("fund_codes") String fund_codes);

    /**
     * Sends an empty POST to hs_proxy/user_risks and parses into
     * PublicBatchBuyListPlanModel.UserRisksReturn, a separate path from requestRisksResult at
     * ufx/risks/get. The two return different models, so results from one cannot be read through
     * the other.
     */
    @POST("hs_proxy/user_risks")
    Observable<PublicBatchBuyListPlanModel.UserRisksReturn> requestBatchUserRisks();

    /**
     * 爆款推荐
     *
     * @return
     */
    @POST("app/v2/recommend/r_popular_list")
    Observable<PublicFragmentModel.PublicBKHJReturn> requestPublicBKHJ();

    /**
     * 精选定投
     *
     * @return
     */
    @POST("app/regular/r_sift_list")
    Observable<PublicFragmentModel.PublicJXDTReturn> requestPublicJXDT();

    /**
     * 主题标题
     *
     * @return
     */
    @POST("app/v2/theme/r_get_title")
    Observable<PublicFragmentModel.PublicTJJJTitleReturn> requestPublicTJJJTitle();

    /**
     * 主题列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/theme/r_get_list")
    Observable<PublicFragmentModel.PublicTJJJListReturn> requestPublicTJJJList(@Field("page_size") int pageSize);


    /**
     * 主题详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/theme/r_get_detail")
    Observable<PublicTJJJDetailModel.PublicTJJJDetailReturn> requestPublicTJJJDetail(@Field("theme_id") String theme_id);


    /**
     * 排名列表 规模排名
     *
     * @return
     */
    @POST("app/v2/recommend/r_dx_scale_list")
    Observable<PublicRankModel.PublicRankBYGMReturn> requestPubRankBYGM();


    /**
     * 排名列表 债券
     *
     * @return
     */
    @POST("app/v2/recommend/r_bond_list")
    Observable<PublicRankModel.PublicRankWJHJReturn> requestPubRankWJHJ();


    /**
     * 排名列表 权益
     *
     * @return
     */
    @POST("app/v2/recommend/r_equity_list")
    Observable<PublicRankModel.PublicRankQYNJReturn> requestPubRankQYNJ();

    /**
     * 排名列表 机构热门
     */
    @POST("app/v2/recommend/r_institution_hot_list")
    Observable<PublicRankModel.PublicRankJGQLReturn> requestPubRankJGQL();


    /**
     * 公募顶部广告
     *
     * @return
     */
    @POST("ad/v3/r_gm_head_ad")
    Observable<StartNewModel.StartAdReturn> requestPublicTopAd();

    /**
     * 专题列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/blog/r_topic_list")
    Observable<PublicTZJHSpecialFragmentModel.TZJHSpecialReturn> requestPublicTZJHSpecial(@Field("page") int page);

    /**
     * 文章列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/blog/r_list")
    Observable<RecommendReadingModel.TZJHReturn> requestPublicTZJHArticle(@Field("page") int recommend_no);

    /**
     * 文章列表 分页
     */
    @FormUrlEncoded
    @POST("app/blog/r_list")
    Observable<RecommendReadingModel.TZJHReturn> requestTZJHArticleList(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * 排名列表 自选排行
     *
     * @return
     */
    @POST("app/v2/recommend/r_dx_optional_list")
    Observable<PublicRankModel.PublicRankGZPHReturn> requestPubRankGZPH();

    /**
     * 首页直播列表
     *
     * @return
     */
    @POST("app/v2/recommend/r_home_live_list")
    Observable<HomeSFGMFragmentModel.HomeLiveReturn> requestHomeLive();


    /**
     * 首页推荐公募
     *
     * @return
     */
    @POST("app/v2/recommend/r_recommend_gm_list")
    Observable<DxChooseMoreModel.PublicDXYXReturn> requestHomeWNTJ();
    /**
     * 首页新品公募
     *
     * @return
     */
    @POST("app/v2/recommend/r_new_gm_list")
    Observable<HomeSFGMFragmentModel.HomeSFGMReturn> requestHomeSFGM();

    /**
     * 首页标签
     */
    @POST("app/v2/recommend/r_home_list_label")
    Observable<HomeNewFragmentModel.HomeTabsReturn> requestHomeTabs();

    /**
     * 首页功能宫格
     */
    @FormUrlEncoded
    @POST("conf/v2/r_get_home_grid")
    Observable<HomeNewFragmentModel.HomeFunctionReturn> requestHomeFunction(@Field("__v") String version);

    /**
     * 首页分类宫格
     */
    @FormUrlEncoded
    @POST("conf/v2/r_get_home_class_grid")
    Observable<HomeNewFragmentModel.HomeBottomThreeReturn> requestHomeBottomThree(@Field("__v") String version);

    /**
     * 公募功能宫格
     */
    @FormUrlEncoded
    @POST("conf/v2/r_get_gm_grid")
    Observable<HomeNewFragmentModel.HomeFunctionReturn> requestPublicFunction(@Field("__v") String version);

    /**
     * 首页公告
     */
    @GET("a/json/home_notice.json")
    Observable<HomeNewFragmentModel.HomeNoticeReturn> requestHomeNotice();

    /**
     * 首页推荐阅读
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/v2/recommend/r_recommend_read_list")
    Observable<RecommendReadingModel.RecommendReadReturn> requestRecommendReadingList(@Field("page") int index, @Field("page_size") int pageSize);

    /**
     * 首页推荐阅读
     *
     * @return
     */
    @POST("app/v2/recommend/r_recommend_read_list")
    Observable<RecommendReadingModel.RecommendReadReturn> requestHomeRecommendRead();

    /**
     * 排名列表 热销
     *
     * @return
     */
    @POST("app/v2/recommend/r_hotfix_list")
    Observable<PublicRankModel.PublicRankRQDTReturn> requestPubRankRQDT();

    /**
     * 风险测评 风险问题
     *
     * @return
     */
    @POST("ufx/risks/r_get_risk_eva")
    Observable<RiskAssessmentQuestionModel.RiskAssessmentQuestionReturn> requestRiskAllQuestion();

    /**
     * 风险测评 提交答案
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/risks/add_ans")
    Observable<RiskAssessmentThisTimeResultModel.RiskCommitAnsReturn> requestRiskCommitAns(@Field("risk_level") String risk_level, @Field("score") String score, @Field("qus_ans") String qus_ans, @Field("qus_ans_extra") String qus_ans_extra);

    /**
     * 风险测评 查询答案
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/risks/check_ans")
    Observable<RiskAssessmentThisTimeResultModel.RiskCheckAnsReturn> requestRiskCheckAns(@Field("risk_level") String risk_level, @Field("score") String score, @Field("qus_ans") String qus_ans, @Field("qus_ans_extra") String qus_ans_extra);

    /**
     * 风险测评 获取结果信息
     *
     * @return
     */
    @POST("ufx/risks/get")
    Observable<TransactionManagementModel.RisksResultReturn> requestRisksResult();

    /**
     * Posts a single across_risk string and returns only CommonModel.CommonReturn. The flag value
     * is passed as text, not as a boolean, so the caller supplies whatever encoding the server
     * expects.
     */
    @FormUrlEncoded
    @POST("ufx/risks/across_risk")
    Observable<CommonModel.CommonReturn> requestAcrossRisk(@Field("across_risk") String across_risk);

    /**
     * The agreements argument is one String posted as-is. Any set of several agreements must be
     * packed into that one value by the caller. The reply has its own type,
     * CommonModel.ConfirmAgreementReturn, rather than the plain CommonReturn used by
     * requestAcrossRisk.
     */
    @FormUrlEncoded
    @POST("ufx/risks/confirm_agreement")
    Observable<CommonModel.ConfirmAgreementReturn> requestConfirmAgreement(@Field("agreements") String agreements);

    /**
     * 合格投资者 收入信息状态
     */
    @POST("ufx/risks/statement_status")
    Observable<QualifiedInvestorIdentificationModel.IncomeInfoReturn> requestIncomeInfo();

    /**
     * 合格投资者 提交收入信息
     */
    @FormUrlEncoded
    @POST("ufx/risks/statement_set")
    Observable<QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn> submitIncomeInfo(@Field("ans") String ans);

    /**
     * Fetches statement evaluation data with no inputs, as
     * QualifiedInvestorIdentificationModel.StatementEvaReturn. It belongs with
     * requestStatementQues and requestStatementModify, which send values named eva_no and ques_no.
     */
    @POST("ufx/risks/r_get_statement_eva")
    Observable<QualifiedInvestorIdentificationModel.StatementEvaReturn> requestStatementEva();

    /**
     * Requests statement questions for one fund_code. A null code drops the field, so the request
     * then carries no fund at all. The reply type is StatementQuesReturn in the same model class
     * as requestStatementEva.
     */
    @FormUrlEncoded
    @POST("ufx/risks/r_get_statement_ques")
    Observable<QualifiedInvestorIdentificationModel.StatementQuesReturn> requestStatementQues(@Field("fund_code") String fund_code);

    /**
     * Posts eva_no, ques_no and ans in that order. All three are Strings, so a mis-ordered call
     * still compiles and sends each value under the wrong key. The reply is only a
     * CommonModel.CommonReturn.
     */
    @FormUrlEncoded
    @POST("ufx/risks/statement_modify")
    Observable<CommonModel.CommonReturn> requestStatementModify(@Field("eva_no") String eva_no, @Field("ques_no") String ques_no,
                                                       @Field("ans") String ans);

    /**
     * banner 列表
     *
     * @return
     */
    @POST("ad/v3/r_gm_rotation_ad")
    Observable<StartNewModel.StartAdReturn> requestPublicBannerAd();


    /**
     * banner 列表
     *
     * @return
     */
    @POST("ad/v3/r_app_rotation_ad")
    Observable<StartNewModel.StartAdReturn> requestHomeBannerAd();

    /**
     * 首页顶部广告
     *
     * @return
     */
    @POST("ad/v3/r_app_head_ad")
    Observable<StartNewModel.StartAdReturn> requestHomeTopAd();

    /**
     * 启动页广告
     */
    @POST("ad/v3/r_app_load_ad")
    Observable<StartNewModel.StartAdReturn> requestAppStartAd();

    /**
     * 全局置灰配置
     */
    @POST("ad/v3/r_app_performance")
    Observable<AppRelatedModel.GlobalGrayingReturn> requestGlobalGraying();

    /**
     * 详情页顶部广告
     */
    @GET("app/json/fund_detail_ad.json")
    Observable<AppRelatedModel.PubAndPriTopADReturn> requestPubAndPriTopAd();

    /**
     * 服务配置
     */
    @GET("app/json/config.json")
    Observable<AppRelatedModel.ServiceConfigReturn> requestServiceConfig();

    /**
     * 应用更新信息
     */
    @POST("version/v2/r_android")
    Observable<AppRelatedModel.AppUpdateReturn> requestAppUpdateInfo();

    /**
     * 隐私协议
     */
    @FormUrlEncoded
    @POST("app/init/r_init")
    Observable<AppRelatedModel.PrivacyAgreementReturn> requestPrivacyAgreement(@Field("version") String version);

    /**
     * 专属客服
     */
    @POST("ad/r_custom_manager_contact")
    Observable<ExclusiveCustomerServiceModel.ExclusiveCustomerServiceReturn> requestExclusiveCustomerService();

    /**
     * 用户发送验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_bank/apply_add")
    Observable<AddNewCardModel.SendMobilCodeReturn> requestSendMobilCode(@Field("capital_mode") String capital_mode, @Field("mobile") String mobile, @Field("bank_no") String bank_no, @Field("bank_account") String bank_account, @Field("open_city_no") String open_city_no, @Field("open_province_code") String open_province_code, @Field("trade_acco") String trade_acco, @Field("op_ty") String op_ty);

    /**
     * 银行卡协议
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_bank/bank_agreement")
    Observable<AddNewCardModel.BankAgreementReturn> requestBankAgreement(@Field("bank_no") String bank_no, @Field("capital_mode") String capital_mode);

    /**
     * 查询省份
     *
     * @return
     */
    @POST("hs_proxy/other/r_get_province_code")
    Observable<AddNewCardModel.AddNewCardProvinceReturn> requesProvinceList();
    /**
     * 查询城市
     *
     * @return
     */
    @FormUrlEncoded
    @POST("hs_proxy/other/r_get_city_code")
    Observable<AddNewCardModel.AddNewCardCityReturn> requesCityList(@Field("province_code") String province_code);


    /**
     * 查询基金类型
     *
     * @return
     */
    @POST("app/list/r_get_dx_ft")
    Observable<InvestmentFundListModel.AllFundTypeListReturn> requesAllFundTypeList();

    /**
     * 获取所有公募定投基金列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/can_pi_list")
    Observable<InvestmentFundListModel.FundInvestmentListReturn> requesAllFundInvestmentList(@Field("dx_ft") String dx_ft,@Field("page") int page);



    /**
     * 获取定投基金搜索
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/can_pi_list")
    Observable<InvestmentFundListModel.FundInvestmentListReturn> requestInvestmentSearch(@Field("key") String key, @Field("page") int page);
    /**
     * 获取我的定投
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/pi_list")
    Observable<InvestmentManagerModel.FundInvestmentManagerReturn> requesFundInvestmentList(@Field("fund_code") String fund_code,@Field("xyh") String xyh);


    /**
     * 设置定投状态
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/change_regular_status")
    Observable<InvestmentFundChangeRegularPwdModel.ChangeRegularStatusReturn> requesChangeRegularStatus(@Field("xyh") String xyh,@Field("op_type") String applysum,@Field("tradepwd") String jyrq);

    /**
     * 公募定投 声明
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/regular_declare")
    Observable<InvestmentFundBuyModel.RegularDeclareReturn> requesRegularDeclare(@Field("fund_code") String fund_code);

    /**
     * 公募定投 定投规则
     *
     * @return
     */
    @FormUrlEncoded
    @POST("hs_proxy/trade/r_regular_rules")
    Observable<InvestmentFundBuyModel.RedRegularRulesReturn> getRegularRules(@Field("c_unit") String c_unit, @Field("jyrq") String jyrq, @Field("time") String time);


    /**
     * 公募定投 新增
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/add_regular")
    Observable<InvestmentFundBuyPwdModel.AddRegularReturn> requesAddRegular(@Field("c_unit") String time, @Field("jyrq") String jyrq,
                                                                                          @Field("fund_code") String fund_code,@Field("t_acco") String t_acco
                                                                                          ,@Field("applysum") String applysum,@Field("tradepwd") String tradepwd
                                                                                          );

    /**
     * 公募定投 修改
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/edit_regular")
    Observable<InvestmentFundBuyPwdModel.EditRegularReturn> requesEditRegular(@Field("xyh") String fund_code,@Field("applysum") String applysum
            ,@Field("c_unit") String c_unit, @Field("jyrq") String jyrq,@Field("tradepwd") String tradepwd
            );


    /**
     *获取申购费率
     *
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/v2/fund/r_fee")
    Observable<FundBuyModel.FundFeeReturn> requesFundFee(
            @Field("fund_code") String fund_code);

    /**
     *银行限额列表
     *
     * @return
     */
    @POST("app/bank/r_quota_list")
    Observable<BankPaymentLimitModel.BankQuotaListReturn> requesBankQuotaList();

    /**
     * 按代码查询基金
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mb/r_fd_by_code")
    Observable<FundBuyModel.FundBuyDetailReturn> requesFundDetailByCode(@Field("f_code") String f_code);


    /**
     * 交易规则
     *
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/v2/fund/r_trade_rules")
    Observable<FundBuyModel.TradeRulesReturn> requesTradeRules(
            @Field("fund_code") String f_code,
            @Field("time") String time);

    /**
     * 基金购买声明
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/trade_declare")
    Observable<FundBuyModel.TradeDeclareReturn> requesTradeDeclare(@Field("fund_code") String fund_code);

    /**
     * 获取相关协议
     *
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/v2/notice/r_fund_new")
    Observable<FundBuyRelatedAgreementsModel.FundRelatedAgreementsReturn> requesFundRelatedAgreements(@Field("fund_code") String fund_code);

    /**
     * 交易申购
     *
     * @return
     */
    @FormUrlEncoded
    @POST("hs_proxy/trade/purchase")
    Observable<FundBuyPwdModel.PurchaseReturn> requesPurchase(@Field("fund_code") String fund_code,
                                                                                    @Field("tradeacco") String tradeacco,
                                                                                    @Field("a_sum") String a_sum,
                                                                                    @Field("tradepwd") String tradepwd
    );

    /**
     * 交易申购新版本
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/purchase")
    Observable<FundBuyPwdModel.PurchaseNewReturn> requestPurchaseNew(@Field("fund_code") String fund_code,
                                                           @Field("trade_acco") String trade_acco,
                                                           @Field("balance") String balance,
                                                           @Field("password") String password,
                                                           @Field("sel_type") String sel_type,
                                                           @Field("capital_mode") String capital_mode
    );

    /**
     * 撤单
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/withdraw")
    Observable<CommonModel.CommonReturn> requestGmCancel(@Field("applyserial") String applyserial, @Field("t_acco") String t_acco,
                                                @Field("tradepwd") String tradepwd);

    /**
     * 修改分红方式
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/change_bonus_type")
    Observable<CommonModel.CommonReturn> requestChangeBonusType(@Field("fund_code") String fund_code, @Field("t_acco") String t_acco,
                                                       @Field("mType") String mType, @Field("tradepwd") String tradepwd);

    /**
     * 获取相关基金份额
     *
     * @return
     */
    @FormUrlEncoded
    @POST("hs_proxy/trade/get_u_share")
    Observable<FundConversionModel.FundConvertibleSharesReturn> requesFundConvertibleShares(@Field("fund_code") String fund_code,@Field("t_acco") String t_acco);


    /**
     * 推荐定投列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/r_pi_recommend")
    Observable<InvestmentFundListModel.RecommendInvestmentListReturn> requestRecommendInvestmentList(@Field("page") int page);


    /**
     * 基金转换
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/convert")
    Observable<CommonPwdModel.PublicFundConvertReturn> requesConvert(@Field("fund_code") String fund_code,
                                                            @Field("t_acco") String t_acco,
                                                            @Field("a_sum") String a_sum,
                                                            @Field("tfund_code") String tfund_code,
                                                            @Field("tradepwd") String tradepwd
                               );

    /**
     * 基金赎回
     */
    @FormUrlEncoded
    @POST("ufx/gm_trade/redeem")
    Observable<CommonPwdModel.FundRedemptionReturn> requesRedeem(@Field("fund_code") String fund_code,
                                                        @Field("t_acco") String t_acco,
                                                        @Field("a_sum") String a_sum,
                                                        @Field("sell_flag") String sell_flag,
                                                        @Field("tradepwd") String tradepwd);

    /**
     * 查询转入基金
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/convert_tar_fund_list")
    Observable<FundSelectConversionInModel.ConvertTarFundListReturn> requesConvertTarFundList(@Field("fund_code") String fund_code,
                                                                                     @Field("t_acco") String t_acco,
                                                                                     @Field("type") String type,
                                                                                     @Field("dx_ft") String dx_ft,
                                                                                     @Field("key") String key,
                                                                                     @Field("page") int page
    );

    /**
     * 搜索转入基金
     */
    @FormUrlEncoded
    @POST("ufx/convert_tar_fund_list")
    Observable<FundSelectConversionInSearchModel.SelectConversionInSearchReturn> requestConvertSearch(@Field("t_acco") String t_acco,
                                                                                            @Field("fund_code") String fund_code,
                                                                                            @Field("key") String key,
                                                                                            @Field("page") int page);

    /**
     * 可转换及赎回列表
     */
    @POST("ufx/gm_asset/switch_redeem_list")
    Observable<ConversionAndRedemptionModel.ConversionAndRedemptionReturn> requestConversionAndRedemptionList();

    /**
     * 基金转换声明
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/sw_declare")
    Observable<FundConversionModel.SwDeclareReturn> requesSwDeclare(@Field("fund_code") String fund_code,
                                                                                                                    @Field("tfund_code") String tfund_code,
                                                                                                                    @Field("t_acco") String t_acco
    );

    /**
     * 赎回声明
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/redeem_declare")
    Observable<FundRedemptionModel.RedeemDeclareReturn> requesRedeemDeclare(@Field("fund_code") String fund_code,
                                                                   @Field("t_acco") String t_acco
    );

    /**
     * 按风格查询指标列表
     */
    @FormUrlEncoded
    @POST("app/risk/r_indicator_list")
    Observable<FundByStyleModel.IndicatorListReturn> requesIndicatorList(@Field("sort") String sort,
                                                                @Field("dxRiskLevel") String dxRiskLevel,
                                                                @Field("page") int page);

    /**
     * 按风险等级查询指标列表
     */
    @FormUrlEncoded
    @POST("app/risk/r_indicator_list")
    Observable<FundByStyleModel.IndicatorListReturn> requestIndicatorListByRisk(@Field("dxRiskLevel") String dxRiskLevel,
                                                                       @Field("page") int page);

    /**
     * 自选基金列表
     */
    @FormUrlEncoded
    @POST("app/optional/get_mine_list")
    Observable<OptionalFundModel.OptionalFundListReturn> requestOptionalFundList(@Field("order") String order,
                                                                        @Field("is_curr") String is_curr,
                                                                        @Field("page") int page);

    /**
     * 添加或删除自选基金
     */
    @FormUrlEncoded
    @POST("app/optional/add")
    Observable<OptionalFundModel.OptionalAddOrDeleteReturn> requestOptionalAddOrDelete(@Field("fund_code") String fund_code,
                                                                              @Field("optional") String optional);

    /**
     * 账户列表
     *
     * @return
     */
    @POST("software/get_tl_accounts")
    Observable<MineProductModel.TlAccountReturn> requestTLAccounts();

    /**
     * Sends an empty POST under the same software/ prefix as requestTLAccounts and parses into
     * MineProductModel.TLAccountsChargingProductReturn. The two calls are separate requests with
     * no shared inputs.
     */
    @POST("software/get_charging_product")
    Observable<MineProductModel.TLAccountsChargingProductReturn> requestTLAccountsChargingProduct();

    /**
     * 账户产品列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("software/get_product_list")
    Observable<OneTlAccountProductModel.OneTLAccountProductListReturn> requestOneTLAccountProductList(@Field("tl_account") String tl_account);


    /**
     * 服务器时间
     *
     * @return
     */
    @POST("r_server_time?")
    Observable<CommonModel.TokenReturn> getServerTime();

    /**
     * 待办数量
     *
     * @return
     */
    @POST("ufx/do_count")
    Observable<PublicAssetsNewModel.TodoCountReturn> requestTodoCount();

    /**
     * 保存CRS信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/open/crs_info")
    Observable<CommonModel.CommonReturn> requestUpdateCrsInfo(@Field("password") String password, @Field("account_info") String account_info);

    /**
     * 公募首页获取公募基金持有列表
     *
     * @return
     */
    @POST("ufx/gm_asset/assets")
    Observable<PublicAssetsNewModel.AssetsReturn> requestAssets();

    /**
     * 公募首页获取 未确认资产
     *
     * @return
     */
    @POST("ufx/gm_trade/no_confirm")
    Observable<PublicAssetsNewModel.AssetsNoConfirmReturn> getUnconfirmedAssets();

    /**
     * 公募首页获取当日盈亏
     *
     * @param funds funds[]
     * @return
     */
    @FormUrlEncoded
    @POST("hs_proxy/asset/estimate_day_profit")
    Observable<PublicAssetsNewModel.PublicEstimateDayProfitReturn> requestEstimateDayProfit(@Field("funds") String funds,@Field("t_acco") String t_acco);

    /**
     * 累计收益列表
     */
    @POST("hs_proxy/all_income_list")
    Observable<PublicCumulativeIncomeModel.AllIncomeListReturn> requesAllIncomeList();

    /**
     * 累计收益详情
     */
    @FormUrlEncoded
    @POST("hs_proxy/all_income_detail")
    Observable<PublicCumulativeIncomeModel.AllIncomeDetailReturn> requesAllIncomeDetail(@Field("fund_code") String fund_code);

    /**
     * 分红明细
     */
    @FormUrlEncoded
    @POST("hs_proxy/bonus")
    Observable<PublicDividendDetailsModel.BonusReturn> requestBonus(@Field("fund_code") String fund_code,
                                                           @Field("melonmethod") String melonmethod,
                                                           @Field("page") int page);

    /**
     * 公募获取请求全部公司持有资产
     *
     * @return
     */
    @POST("ufx/gm_asset/company")
    Observable<PublicAssetsNewModel.PublicAssetsComponyReturn> requestFundsCompany();

    /**
     * 公募首页我的持有公司详情查询
     *
     * @param fc_c
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_asset/company_detail")
    Observable<PublicHoldingForComponyModel.PublicAssetsComponyDetailReturn> requestFundsCompanyDetail(@Field("fc_c") String fc_c);

    /**
     * 公募查询请求全部银行卡持有资产
     *
     * @return
     */
    @POST("ufx/gm_asset/bank")
    Observable<PublicAssetsNewModel.PublicAssetsCardReturn> requestFundsBank();

    /**
     * 公募首页我的持有银行卡详情查询
     *
     * @param trade_acco
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_asset/bank_detail")
    Observable<PublicHoldingForBankCardModel.PublicAsseteCardDetailReturn> requestFundsBankDetail(@Field("t_acco") String trade_acco);

    /**
     * 公募查询详情份额信息
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_asset/share_detail")
    Observable<PublicShareDetailModel.PublicShareDetailReturn> requestPublicShareDetail(@Field("fund_code") String fund_code);

    /**
     * 公募查询基金份额信息
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/gm_asset/share_detail_list")
    Observable<PublicShareDetailBankModel.PublicShareDetailBankReturn> requestPublicShareBankDetail(@Field("fund_code") String fund_code, @Field("trade_acco") String trade_acco);

    /**
     * 近期交易记录
     */
    @POST("ufx/v2/gm_trade/last_half_list")
    Observable<TransactionRecordLatelyModel.PubRecordLatelyReturn> requestPubRecordLately();

    /**
     * 交易详情
     */
    @FormUrlEncoded
    @POST("ufx/v2/gm_trade/trade_detail")
    Observable<PubTransactionDetailSuccessModel.PubTradeDetailReturn> requestPubTradeDetail(@Field("allot_no") String allot_no);

    /**
     * Sends an empty POST and parses into
     * PubTRCompletedFragmentModel.PubTRCompletedBusinessReturn, the same model class used by
     * requestTRCompletedList. That list call takes a fund_busin_code field among its filters.
     */
    @POST("ufx/v2/gm_trade/business_list")
    Observable<PubTRCompletedFragmentModel.PubTRCompletedBusinessReturn> requestTRBusinessList();

    /**
     * Sends an empty POST and parses into PubTRCompletedFragmentModel.PubTRCompletedStatusReturn.
     * requestTRCompletedList, in the same model class, filters by a confirm_flag field.
     */
    @POST("ufx/v2/gm_trade/status_list")
    Observable<PubTRCompletedFragmentModel.PubTRCompletedStatusReturn> requestTRStatusList();

    /**
     * 已完成交易记录
     */
    @FormUrlEncoded
    @POST("ufx/v2/gm_trade/finish_list")
    Observable<PubTRCompletedFragmentModel.PubTRCompletedReturn> requestTRCompletedList(@Field("pageno") int pageno,
                                                                               @Field("confirm_flag") String confirm_flag,
                                                                               @Field("trade_acco") String trade_acco,
                                                                               @Field("capital_mode") String capital_mode,
                                                                               @Field("fund_busin_code") String fund_busin_code,
                                                                               @Field("fund_code") String fund_code);

    /**
     * 处理中交易记录
     */
    @FormUrlEncoded
    @POST("ufx/v2/gm_trade/process_list")
    Observable<PubTRProcessFragmentModel.PubTRProcessReturn> requestTRProcessList(@Field("fund_code") String fund_code);

    /**
     * Sends fund_code like requestTRProcessList, but to the special_list path, with the reply read
     * as PubTRSpecialFragmentModel.PubTRSpecialReturn. A null fund_code omits the field and leaves
     * the body empty.
     */
    @FormUrlEncoded
    @POST("ufx/v2/gm_trade/special_list")
    Observable<PubTRSpecialFragmentModel.PubTRSpecialReturn> requestTRSpecialList(@Field("fund_code") String fund_code);

    /**
     * 对账单 日期范围
     */
    @POST("app/statement/dateLimit")
    Observable<StatementQueryModel.StatementDateLimitReturn> requestStatementDateLimit();

    /**
     * Posts a date string verbatim; Retrofit applies no date formatting.
     * requestStatementDateLimit, just above, returns the date range these statement calls work
     * within. The reply is StatementQueryModel.CurrentDividendReturn.
     */
    @FormUrlEncoded
    @POST("app/statement/bonus")
    Observable<StatementQueryModel.CurrentDividendReturn> requestStatementBonus(@Field("date") String date);

    /**
     * Takes the same single date field as requestStatementBonus, but sends it to
     * app/statement/confirmed and parses into StatementQueryModel.ConfirmTransactionReturn.
     */
    @FormUrlEncoded
    @POST("app/statement/confirmed")
    Observable<StatementQueryModel.ConfirmTransactionReturn> requestStatementConfirmed(@Field("date") String date);

    /**
     * Third statement call keyed by date, parsed into StatementQueryModel.HoldingsDetailReturn. A
     * caller building a full statement for one date sends the same string to all three paths as
     * separate requests.
     */
    @FormUrlEncoded
    @POST("app/statement/positionInfo")
    Observable<StatementQueryModel.HoldingsDetailReturn> requestStatementPositionInfo(@Field("date") String date);

    /**
     * 认购专区
     */
    @FormUrlEncoded
    @POST("fund/r_get_subscribe_zone")
    Observable<SubscribeZoneModel.SubscribeZoneListReturn> requestSubscribeZone(@Field("type") String type, @Field("page") int page);

    /**
     * 认购公告详情
     */
    @FormUrlEncoded
    @POST("fund/r_get_subscribe_notice")
    Observable<SubscribeZoneModel.SubscribeNoticesDetailReturn> requestSubscribeNoticesDetail(@Field("fund_code") String fund_code,
                                                                                     @Field("id") String id);

    /**
     * 基金诊断 类型占比
     */
    @POST("app/fund_diagnosis/fund_type_ratio")
    Observable<FundAllDiagnosisModel.DiagnosisHomeReturn> requestDiagnosisHome();

    /**
     * 基金诊断 市值占比
     */
    @POST("app/fund_diagnosis/fund_mv_ratio")
    Observable<FundAllDiagnosisModel.DiagnosisTotalAndHoldingFundsReturn> requestDiagnosisTotalAndHoldingFunds();

    /**
     * 基金诊断报告
     */
    @POST("app/fund_diagnosis/diagnosis_report")
    Observable<FundDiagnosisDetailModel.FundDiagnosisDetailReturn> requestFundDiagnosisDetail();

    /**
     * 风险检测
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/minesweep/r_get_minesweep")
    Observable<PublicRiskDetectionModel.RiskDetectionReturn> requestRiskDetection(@Field("fund_code") String fund_code);

    /**
     * 散点图
     *
     * @param data_version
     * @param fund_code
     * @param start_date
     * @param end_date
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/v2/analysis/r_get_data_zip")
    Observable<PublicChartLandscapeModel.ScatterPlotReturn> requestScatterPlotData(@Field("data_version") String data_version, @Field("fund_code") String fund_code, @Field("start_date") String start_date, @Field("end_date") String end_date);

    /**
     * 散点图 风险甜点
     *
     * @param date_range
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/v2/analysis/r_get_risk_sweet")
    Observable<PublicChartLandscapeModel.ScatterPlotSweetPointReturn> requestScatterPlotSweetPoint(@Field("date_range") String date_range, @Field("end_date") String NR);

    /**
     * 散点图 基金近期数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/v2/analysis/r_get_lately_data")
    Observable<PublicChartLandscapeModel.ScatterPlotFundLatelyReturn> requestScatterPlotLately(@Field("fund_code") String fund_code, @Field("date_range") String date_range, @Field("end_date") String NR, @Field("NR") String startDate, @Field("TRT") String endDate);

    /**
     * 波动性估算 , 参数： SecurityCode，start_date(date)，end_date(date)
     *
     * @param SecurityCode
     * @param start_date
     * @param end_date
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/analysis/r_get_volatile_data")
    Observable<PublicChartLandscapeModel.VolatileDataReturn> requestPublicFundVolatileData(@Field("SecurityCode") String SecurityCode, @Field("start_date") String start_date, @Field("end_date") String end_date);

    /**
     * 图表 日期区间
     *
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/v2/fund/r_date_step")
    Observable<PublicChartLandscapeModel.PublicFundDateStepReturn> requestPublicFundDateStep(@Field("fund_code") String fund_code);

    /**
     * 图表（折线）
     *
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/v2/fund/r_nv")
    Observable<PublicChartLandscapeModel.LineNvReturn> requestPublicFundNv(@Field("fund_code") String fund_code, @Field("start_date") String start_date, @Field("end_date") String end_date);

    /**
     * 图表（折线）
     *
     * @return
     */
    @FormUrlEncoded
    @POST("fnd/v2/fund/r_nv_fq")
    Observable<PublicChartLandscapeModel.LineNvFqReturn> requestPublicFundNvFq(@Field("fund_code") String fund_code, @Field("start_date") String start_date, @Field("end_date") String end_date);

    /**
     * 净值列表
     */
    @FormUrlEncoded
    @POST("fnd/v2/fund/r_nv_list")
    Observable<OldActivityModel.NvListReturn> requestNvList(@Field("fund_code") String fund_code, @Field("page") int page,
                                                   @Field("page_size") int page_size);

    /**
     * 前十大重仓股
     */
    @FormUrlEncoded
    @POST("fnd/v2/asset/r_10_stock")
    Observable<OldActivityModel.Fund10StockReturn> requestFund10Stock(@Field("fund_code") String fund_code, @Field("date") String date);

    /**
     * Posts a single fund_code and parses into OldActivityModel.FundDxKeepReturn, the same model
     * class as requestNvList and requestFund10Stock above it. Unlike those two, it takes no page
     * or date argument.
     */
    @FormUrlEncoded
    @POST("fnd/v2/fund/r_fund_dx_keep")
    Observable<OldActivityModel.FundDxKeepReturn> requestFundDxKeep(@Field("fund_code") String fund_code);

    /**
     * 公募视频列表
     */
    @FormUrlEncoded
    @POST("video/r_gm_media_list")
    Observable<HomePrivateFragmentModel.SmHomeVideoReturn> getMediaVideoList(@Field("page") int pageNum,//页码
                                                                   @Field("page_size") int pageSize//分页大小
    );

    /**
     * 私募首页 banner
     */
    @POST("sm_data/V5/r_slide_list")
    Observable<HomePrivateFragmentModel.SmHomeBannerReturn> getSmHomeBanners(
    );

    /**
     * 热门视频列表
     */
    @POST("video/r_hot_media_list")
    Observable<HomePrivateFragmentModel.SmHomeVideoReturn> requestSmHomeVideo(
    );

    /**
     * 小鹅通 获取 access_token
     *
     */
    @POST("valvoza/acc_tok")
    Observable<ValvoZaWebModel.ValvoZaWebAccessTokReturn> getValvoZaAccessToken(

    );

    /**
     * 小鹅通 获取 user_id
     *
     */
    @POST("valvoza/user_id")
    Observable<ValvoZaWebModel.ValvoZaWebUserIdReturn> getValvoZaUserId(

    );

    /**
     * 钱包余额
     *
     */
    @POST("wallet/balance")
    Observable<AppRelatedModel.WalletBalanceReturn> getWalletBalance(

    );


    /**
     * 小鹅通 账户登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://api.valvoza-tech.com/xe.sdk.account.login/1.0.0")
    Observable<ValvoZaWebModel.ValvoZaWebLoginReturn> loginValvoZaWebAccount(@Field("app_user_id") String app_user_id,
                                                                         @Field("access_token") String access_token,
                                                                         @Field("sdk_app_id") String sdk_app_id
    );

    /**
     * 小鹅通 测试环境账户登录
     */
    @FormUrlEncoded
    @POST("https://YOUR_APP_ID.sdk.valvoza-tech.com/sdk_api/xe.account.login.test/1.0.0")
    Observable<ValvoZaWebModel.ValvoZaWebLoginReturn> loginValvoZaWebAccountTest(@Field("user_id") String user_id,
                                                                  @Field("app_user_id") String app_user_id,
                                                                  @Field("secret_key") String secret_key,
                                                                  @Field("sdk_app_id") String sdk_app_id,
                                                                  @Field("app_id") String app_id);

    /**
     * 私募首页弹窗广告
     *
     */
    @POST("ad/v2/r_sm_popup_ad")
    Observable<HomePrivateFragmentModel.PrivateHomePopAdReturn> getPrivatePopupAd(

    );

    /**
     * 注册推送设备
     *
     * @return
     */
    @FormUrlEncoded
    @POST("mine/reg_device")
    Observable<CommonModel.CommonReturn> requestRegDevice(@Field("type") String push_type,
                                                                       @Field("device_tok") String push_id,
                                                                       @Field("status") String state);

    /**
     * 回显接口
     */
    @FormUrlEncoded
    @POST("echo")
    Observable<CommonModel.CommonReturn> requestEcho(@Field("value") String value);

    /**
     * 回显接口 JSON 请求体
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("echo")
    Observable<CommonModel.CommonReturn> requestEchoJson(@Body RequestBody body);

    /**
     * 按完整地址流式下载
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 按完整地址 GET 请求
     */
    @GET
    Observable<ResponseBody> requestByUrl(@Url String url);

    /**
     * 小鹅通 登录
     *
     * @return
     */
    @POST("valvoza/login")
    Observable<ValvoZaWebModel.XETLoginReturn> loginValvoZa(

    );

    /**
     * 小鹅通  获取我的购买列表
     *
     * @param pageNum  页码
     * @param pageSize 分页大小
     * @return
     */
    @FormUrlEncoded
    @POST("valvoza/mine_list")
    Observable<XETMyPurchasedModel.XETMyPurchasedReturn> getValvoZaPurchasedList(@Field("page") int pageNum,
                                                                  @Field("page_size") int pageSize

    );

    /**
     * 小鹅通 首页专栏
     */
    @FormUrlEncoded
    @POST("valvoza/app_home/home_column")
    Observable<ColumnModel.ColumnReturn> requestColumnList(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * 小鹅通 资源权限
     */
    @FormUrlEncoded
    @POST("valvoza/app_home/resource_auth")
    Observable<XETColumnDetailsModel.ValvoZaTongAuthReturn> requestValvoZaTongAuth(@Field("resource_id") String resource_id);

    /**
     * This is one of three methods posting the same four fields to valvoza/goods_list; the only
     * difference among them is the reply model. What the server returns depends on resource_type
     * and product_id. The caller must pick this method when the reply matches
     * XETBigColumnDetailsReturn, or parsing will not fit.
     */
    @FormUrlEncoded
    @POST("valvoza/goods_list")
    Observable<XETBigColumnDetailsModel.XETBigColumnDetailsReturn> requestXETBigColumnDetails(@Field("page") int page,
                                                                                     @Field("page_size") int page_size,
                                                                                     @Field("resource_type") String resource_type,
                                                                                     @Field("product_id") String product_id);

    /**
     * Sends the same page, page_size, resource_type and product_id fields to goods_list as
     * requestXETBigColumnDetails, but parses into XETColumnDetailsModel.XETColumnDetailsReturn.
     * The request bytes are identical, so only the chosen reply model differs.
     */
    @FormUrlEncoded
    @POST("valvoza/goods_list")
    Observable<XETColumnDetailsModel.XETColumnDetailsReturn> requestXETColumnDetails(@Field("page") int page,
                                                                            @Field("page_size") int page_size,
                                                                            @Field("resource_type") String resource_type,
                                                                            @Field("product_id") String product_id);

    /**
     * This is the third goods_list variant, with the same four fields, read as
     * XETMemberDetailsModel.XETMemberDetailsReturn. page and page_size are ints, so they are
     * always sent, while a null resource_type or product_id is left out.
     */
    @FormUrlEncoded
    @POST("valvoza/goods_list")
    Observable<XETMemberDetailsModel.XETMemberDetailsReturn> requestXETMemberDetails(@Field("page") int page,
                                                                            @Field("page_size") int page_size,
                                                                            @Field("resource_type") String resource_type,
                                                                            @Field("product_id") String product_id);

    /**
     * Posts resource_type and resource_id to good_detail, and the reply lands in
     * XETColumnDetailsModel alongside the goods_list column model. Both arguments are Strings, so
     * their order decides which key each value goes under.
     */
    @FormUrlEncoded
    @POST("valvoza/good_detail")
    Observable<XETColumnDetailsModel.XETGoodDetailsReturn> requestXETGoodDetails(@Field("resource_type") String resource_type,
                                                                        @Field("resource_id") String resource_id);

    /**
     * Requests a task list for one term_id and parses it into
     * XETCampDetailsModel.XETCampDetailsReturn. A null term_id leaves the body empty.
     */
    @FormUrlEncoded
    @POST("valvoza/task_list")
    Observable<XETCampDetailsModel.XETCampDetailsReturn> requestXETCampDetails(@Field("term_id") String term_id);

    /**
     * 私募 信息披露列表
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("sm/sm_data/v3/info_dis/list")
    Observable<PrivateInformationDisclosureModel.ReportReturn> getInfoDisclosureList(@Field("fund_code") String fund_code,
                                                                        @Field("type") String type,
                                                                        @Field("page") int page);
    /**
     * 判断 是否持有
     *
     * @param fund_code  基金ID
     */
    @FormUrlEncoded
    @POST("ufx/sm_asset/assets_fund")
    Observable<OrderPrivateModel.PrivateFundHoldStatusReturn> requestPrivateFundHoldStatus(
            @Field("fund_code") String fund_code
    );


    /**
     * 获取用户 地址
     */
    @POST("sm/user_address/get")
    Observable<OrderPrivateModel.UserAddressReturn> requestUserAddress(
    );

    /**
     * 私募 预约详情
     */
    @FormUrlEncoded
    @POST("sm/sm_data/V3/sms_order/r_fund_detail")
    Observable<OrderPrivateModel.PrivateOrderDetailReturn> requestPrivateOrderDetail(@Field("fund_code") String fund_code);

    /**
     * 预约列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("sm/sm_data/V3/sms_order/getOwnList")
    Observable<OrderPrivateInfoModel.OrderPrivateListReturn> requestOrderPrivateList(@Field("type") String orderId);
    /**
     * 预约详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("sm/sm_data/V3/sms_order/getYyDetail")
    Observable<OrderPrivateDetailModel.PrivateOrderInfoDetailReturn> requestOrderPrivateInfoDetail(@Field("orderId") String orderId);

    /**
     * 取消预约
     *
     * @return
     */
    @FormUrlEncoded
    @POST("sm/sm_data/V3/sms_order/cancelYy")
    Observable<CommonModel.CommonReturn> requestOrderPrivateCancel(@Field("orderId") String fund_code);


    /**
     *  私募 签署文件 查询
     *
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("sm/order/ttd_files")
    Observable<OrderPrivateDetailModel.PrivateOrderFileListReturn> requestSmOrderTtdFiles(@Field("order_id") String order_id);
    /**
     *  私募 开放日 申购
     *
     * @return
     */
    @POST("sm/open_date/order_list")
    Observable<AppointmentCalendarModel.PriCalendarBuyReturn> requestPriCalendarBuy();
    /**
     *  私募 开放日 赎回
     *
     * @return
     */
    @POST("sm/open_date/order_redeem_list")
    Observable<AppointmentCalendarModel.PriCalendarSaleReturn> requestPriCalendarSale();
    /**
     *  下单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("sm/order/add")
    Observable<CommonModel.CommonReturn> addPrivateOrder(@Field("fund_code") String fund_code,
                                                                          @Field("res_amount") String res_amount,
                                                                          @Field("s_name") String s_name,
                                                                          @Field("s_address") String s_address,
                                                                          @Field("s_phone") String s_phone,
                                                                          @Field("buy_type") String buy_type,
                                                                          @Field("bank_name") String bank_name,
                                                                          @Field("bank_acco") String bank_acco);
    /**
     *  下单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("sm/order/add")
    Observable<CommonModel.CommonReturn> addPrivateOrderWithUnconfirmed(@Field("fund_code") String fund_code,
                                                                               @Field("res_amount") String res_amount,
                                                                               @Field("s_name") String s_name,
                                                                               @Field("s_address") String s_address,
                                                                               @Field("s_phone") String s_phone,
                                                                               @Field("buy_type") String buy_type,
                                                                               @Field("bank_name") String bank_name,
                                                                               @Field("bank_acco") String bank_acco,
                                                                               @Field("unconfirmed_method") String unconfirmed_method);

    /**
     * 私募 判断产品是否显示
     *
     * @param sm_code
     * @return
     */
    @FormUrlEncoded
    @POST("sm/sm_data/is_fund_show")
    Observable<AppRelatedModel.PrivateFundIsShowReturn> getPrivateFundIsShow(@Field("fund_code") String sm_code//基金编号
    );

    /**
     * 私募 净值列表
     */
    @FormUrlEncoded
    @POST("sm_data/r_fund_net")
    Observable<PrivateDetailModel.PrivateRateListReturn> requestPrivateRateList(@Field("fund_code") String fundID//基金id
    );

    /**
     * 私募 日期区间
     */
    @FormUrlEncoded
    @POST("sm_data/V4/r_date_step_all")
    Observable<PrivateDetailModel.PrivateFundDateStepReturn> getPrivateFundDateStepAll(@Field("smCode") String smCode//基金id
    );

    /**
     * 折线图
     */
    @FormUrlEncoded
    @POST("sm_data/V4/r_percent_fq")
    Observable<PrivateDetailModel.PrivateDetailNetValueReturn> requestPrivateNetValues(@Field("smCode") String smCode,//基金id
                                                                    @Field("startDate") String endDate,//开始时间
                                                                    @Field("endDate") String startDate//结束时间
    );

    /**
     * 动态回撤
     */
    @FormUrlEncoded
    @POST("sm_data/V4/r_back_fq")
    Observable<PrivateDetailModel.PrivateDetailDynamicRetracementReturn> requestPrivateDynamicRetracement(@Field("smCode") String smCode,//基金id
                                                                    @Field("startDate") String endDate,//开始时间
                                                                    @Field("endDate") String startDate//结束时间
    );


    /**
     * 私募 盈利概率
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("sm_data/earn_info/r_earn_chance")
    Observable<PrivateDetailModel.PriDetailEarnChanceReturn> requestPriDetailEarnChance(@Field("fund_code") String fund_code//基金编号
    );

    /**
     * 私募 最大回撤
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("sm_data/earn_info/r_fix_md")
    Observable<PrivateDetailModel.PriDetailFixMdReturn> requestPriDetailFixMd(@Field("fund_code") String fund_code//基金编号
    );

    /**
     * 私募 创新高次数
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("sm_data/earn_info/r_new_high_count")
    Observable<PrivateDetailModel.PriDetailNewHighCountReturn> requestPriDetailNewHighCount(@Field("fund_code") String fund_code//基金编号
    );

    /**
     * 私募 年化收益
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("sm_data/earn_info/r_year_rate")
    Observable<PrivateDetailModel.PriDetailYearRateReturn> requestPriDetailYearRate(@Field("fund_code") String fund_code//基金编号
    );

    /**
     * 私募 搜索
     *
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("sm_data/sms_search")
    Observable<PrivateSearchModel.PrivateSearchReturn> requestPrivateSearch(@Field("key") String key);

    /**
     * 私募 排行
     *
     * @param order_by
     * @return
     */
    @FormUrlEncoded
    @POST("sm_data/V5/r_rank_list")
    Observable<PrivateRankModel.PrivateRankReturn> requestPrivateRank(@Field("order_by") String order_by);

    /**
     * 私募 排行
     *
     * @param order_by
     * @return
     */
    @FormUrlEncoded
    @POST("sm_data/V5/r_rank_list")
    Observable<PrivateRankModel.PrivateRankReturn> requestPrivateRank(@Field("order_by") String order_by,
                                                       @Field("page_size") int page_size);

    /**
     * 私募 自选列表
     */
    @POST("sm_data/get_mine_list")
    Observable<OptionalPrivateFundModel.OptionalPrivateFundReturn> requestOptionalPrivateFundList();

    /**
     * 私募 添加或删除自选
     */
    @FormUrlEncoded
    @POST("sm_data/add_mine_list")
    Observable<OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn> requestOptionalPrivateAddOrDelete(@Field("fund_code") String fund_code,
                                                                                                   @Field("optional") String optional);

    /**
     * 私募 详情查询
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("sm/sm_data/fund_detail_v2")
    Observable<PrivateHoldingDetailModel.PrivateInfoReturn> requestPrivateFundInfo(@Field("fund_code") String fund_code
    );
    /**
     * 私募 详情查询
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("sm_data/fund_detail_v2")
    Observable<PrivateDetailModel.PrivateDetailReturn> requestPrivateDetail(@Field("fund_code") String fund_code
    );


    /**
     * 私募证明 提交
     *
     * @param prove_id
     * @return
     */
    @FormUrlEncoded
    @POST("sm/prove/commit")
    Observable<PriSignOnlineUploadMultipleImagesModel.PriProveCommitReturn> requestPriProveCommit(@Field("prove_id") String prove_id);

    /**
     * 私募证明 关联文件
     *
     * @param prove_id
     * @return
     */
    @FormUrlEncoded
    @POST("sm/prove/self_relate_prove")
    Observable<PriSignOnlineUploadMultipleImagesModel.PriProveRelateToProveReturn> requestPriProveRelateToProve(@Field("prove_id") String prove_id, @Field("file_url") String status);

    /**
     * 私募证明 获取列表
     *
     * @param prove_id
     * @return
     */
    @FormUrlEncoded
    @POST("sm/prove/get")
    Observable<PriSignOnlineUploadMultipleImagesModel.PriProveListReturn> requestPriProveList(@Field("prove_id") String prove_id);

    /**
     * 私募证明 删除文件
     *
     * @param file_id
     * @return
     */
    @FormUrlEncoded
    @POST("sm/prove/del_files")
    Observable<PriSignOnlineUploadMultipleImagesModel.DeletePriProveFilesReturn> requestDeletePriProveFiles(@Field("file_id") String file_id);

    /**
     * 私募证明 上传文件
     *
     * @return
     */
    @Multipart
    @POST("sm/prove/upload_files")
    Observable<PriSignOnlineUploadMultipleImagesModel.UpLoadPriProveFilesReturn> requestUploadPriProveFiles(@Part MultipartBody.Part uploadImge, @Part MultipartBody.Part type);


    /**
     * 查询当前待办签署文件列表 私募
     *
     * @return
     */
    @FormUrlEncoded
    @POST("sm/order/get_todo")
    Observable<PriSignOnlineListModel.PriSignOnlineListReturn> requestPriSignOnlineList(@Field("just_count") String status);

    /**
     * 查询文件信息
     *
     * @param ttd_order_id
     * @return
     */
    @FormUrlEncoded
    @POST("sm/ttd/get_order_files")
    Observable<PriSignOnlineListModel.PriTTDOrderFilesReturn> requestPriTTDOrderFiles(@Field("ttd_order_id") String ttd_order_id);

    /**
     * 查询文件QA
     *
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("sm/ttd/qa")
    Observable<PriSignOnlineListModel.PriTTDRecordQaReturn> requestPriTTDRecordQa(@Field("order_id") String order_id);

    /**
     * 修改文件信息
     *
     * @param ttd_order_id
     * @return
     */
    @FormUrlEncoded
    @POST("sm/ttd/update_order_status")
    Observable<PriSignOnlineListModel.PriTTDUpdateOrderStatusReturn> requestPriTTDUpdateOrderStatus(@Field("ttd_order_id") String ttd_order_id, @Field("addi_file_status") String status);

    /**
     * 修改签署状态
     *
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("sm/ttd/update_order_visit")
    Observable<PriSignOnlineListModel.PriTTDUpdateOrderVisitReturn> requestPriTTDUpdateOrderVisit(@Field("order_id") String order_id, @Field("ttd_visit_status") String status);

    /**
     * 补充协议 订单记录
     */
    @FormUrlEncoded
    @POST("sm/rep_agree/get_list")
    Observable<SideAgreementOrderRecordModel.SideAgreementOrderRecordListReturn> requestSideAgreementOrderRecordList(@Field("status") String status);

    /**
     * 补充协议 修改文件状态
     */
    @FormUrlEncoded
    @POST("sm/rep_agree/update_order_status")
    Observable<SideAgreementOrderRecordModel.SideAgreementTTDUpdateOrderStatusReturn> requestSideAgreementTTDUpdateOrderStatus(@Field("ttd_order_id") String ttd_order_id,
                                                                                                                      @Field("addi_file_status") String status);

    /**
     * 补充协议 文件列表
     */
    @FormUrlEncoded
    @POST("sm/rep_agree/ttd_file_list")
    Observable<SideAgreementOrderDetailModel.SideAgreementTtdFileListReturn> requestSideAgreementTtdFileList(@Field("ttd_order_id") String ttd_order_id);

    /**
     * 私募 查询持有产品
     *
     * @return
     */
    @POST("ufx/sm_asset/assets")
    Observable<PrivateAssetsModel.PrivateAssetsReturn> requestPrivateAssets();

    /**
     * 查询持有信息详情
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("ufx/sm_asset/share_detail_list")
    Observable<PrivateHoldingSharesDetailModel.PriHoldingSharesDetailReturn> requestPriHoldingSharesDetail(@Field("fund_code") String fund_code);

    /**
     * 私募首页 低波动
     *
     * @return
     */
    @POST("sm_data/V5/r_list_wave")
    Observable<HomePrivateFragmentModel.PrivateLowVolatilityReturn> requestPrivateLowVolatility(

    );

    /**
     * 私募首页 高收益
     *
     * @return
     */
    @POST("sm_data/V5/r_list_earn")
    Observable<HomePrivateFragmentModel.PrivateHightIncomeReturn> requestPrivateHightIncome(

    );

    /**
     * 私募选择 全部
     *
     * @return
     */
    @FormUrlEncoded
    @POST("sm/sm_data/V4/get_fund_all_v4")
    Observable<PrivateChooseModelOld.PrivateStrategyListReturn> requestSmChooseList(@Field("policy") String policy,
                                                                                    @Field("page") int page);

    /**
     * 私募选择 策略列表
     *
     * @return
     */
    @POST("sm/sm_data/V4/policy_list")
    Observable<PrivateChooseModel.SmChoosePolicyListRerun> requestSmChoosePolicyList(

    );

    /**
     * 私募 持有详情
     *
     * @param fund_code
     * @return
     */
    @FormUrlEncoded
    @POST("hs_proxy/sm/assets_fund")
    Observable<PrivateFundDetailModel.PrivateFundDetailReturn> requestSmFundDetail(@Field("fund_code") String fund_code);

    /**
     * 私募首页 置顶
     *
     * @return
     */
    @POST("ad/v2/r_sm_top_ad")
    Observable<HomePrivateFragmentModel.SmHomeTopAdReturn> requestSmHomeTopAds(

    );

    /**
     * 私募首页 推荐
     *
     * @return
     */
    @POST("sm/sm_data/V4/get_fund_hot_v4")
    Observable<HomePrivateFragmentModel.SmHomeChooseRerun> getSmHotFunds(

    );

    /**
     * Posts fund_code to ufx/sm_trade/trade_confirm_list and parses into
     * TradeRecordPriModel.TradeRecordPriReturn. A null fund_code drops the field, so the request
     * then names no fund.
     */
    @FormUrlEncoded
    @POST("ufx/sm_trade/trade_confirm_list")
    Observable<TradeRecordPriModel.TradeRecordPriReturn> requestSmConfirmTradeList(@Field("fund_code") String fund_code
    );
}
