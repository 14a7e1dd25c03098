/*
 * Declares the signing back end's HTTP endpoints as a Retrofit interface, from which a Retrofit
 * instance generates the implementation. Every method except getAccessToken posts a form-encoded
 * body whose keys come from the @Field annotations, and the relative paths are resolved against
 * that Retrofit instance's base URL. Most methods return an RxJava Observable that sends its
 * request only when subscribed, with the response typed as an HttpResult with two type arguments.
 * transformToImg yields a bare String instead, and getToken returns a Retrofit Call. The interface
 * holds no state, so calls need no particular order.
 */
package com.mitator.signstandardsdk.http.service;

import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.FileInfoEx;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OrderVisitEntity;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.http.bean.Token;
import com.mitator.signstandardsdk.http.bean.VisitDetail;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ComService {

    /**
     * All three identifiers go out as form fields; Retrofit leaves a null field out of the body
     * instead of sending it.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/list")
    Observable<HttpResult<Object, OrderInfo>> getOrderInfo(@Field("externalSerialNumber") String externalSerialNumber,
                                                  @Field("orderNo") String orderNo,
                                                  @Field("userNo") String userNo);

    @FormUrlEncoded
    @POST("ttd-api-service/order/get/agreement")
    Observable<HttpResult<SaleServiceAgreement, Object>> getSaleServiceAgreement(@Field("orderNo") String orderNo);

    /**
     * fileType is a primitive int, so it is always sent, even as 0, while null String fields drop
     * out; the signature picture travels as Base64 text inside the form body.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/contract/sign")
    Observable<HttpResult<OrderInfo, Object>> signRiskReveal(@Field("orderNo") String orderNo,
                                                    @Field("fileType") int fileType,
                                                    @Field("signPictureBase64") String signPictureBase64,
                                                    @Field("signRemark") String signRemark);

    @FormUrlEncoded
    @POST("ttd-api-service/order/manage/sign/risk")
    Observable<HttpResult<OrderInfo, Object>> signRiskWithFinancial(@Field("orderNo") String orderNo,
                                                           @Field("signPictureBase64") String signPictureBase64,
                                                           @Field("custName") String custName,
                                                           @Field("idNo") String idNo);

    /**
     * fileIds is one string for the whole batch; getOriginal is a boxed Integer, so passing null
     * omits the field instead of sending a default.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/batch/state")
    Observable<HttpResult<HashMap<String, Integer>, FileInfoEx>> getFiles(@Field("fileIds") String fileIds,
                                                                 @Field("orderNo") String orderNo,
                                                                 @Field("getOriginal") Integer getOriginal);

    /**
     * bucketName and objectKey together address one stored object; transformToImg takes the same
     * pair.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/file/get")
    Observable<HttpResult<PreviewEntity, Object>> getPreviewUrl(@Field("bucketName") String bucketName,
                                                       @Field("objectKey") String objectKey);

    @FormUrlEncoded
    @POST("ttd-api-service/universal/document/get")
    Observable<HttpResult<String, Object>> getTtdProtocol(@Field("documentCode") String documentCode,
                                                 @Field("userNo") String userNo);

    /**
     * The sign password is sent in the POST body, not the URL; both HttpResult type arguments are
     * Object, so the result arrives untyped.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/user/security/sign-password/verifySignPassword")
    Observable<HttpResult<Object, Object>> verifyPwd(@Field("userNo") String userNo,
                                            @Field("signPassword") String signPassword);

    //转换图片
    @FormUrlEncoded
    @POST("ttd-api-service/file/book/transformToImg")
    Observable<String> transformToImg(@Field("bucketName") String bucketName,
                             @Field("objectKey") String objectKey);

    /**
     * The Java parameter type is sent under the key typeCode.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/sign/service/file/select")
    Observable<HttpResult<Object, FileInfo>> selectFile(@Field("fileId") String fileId,
                                               @Field("typeCode") String type);


    /**
     * signPicJson is a JSON text the caller serializes beforehand and sends as a single form value
     * next to the batch fileIds.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/batch/sign")
    Observable<HttpResult<Object,Object>> signFiels(@Field("userNo") String userNo,
                                           @Field("fileIds") String fileIds,@Field("orderNo") String orderNo,
                                           @Field("signPicJson") String signPicJson);

    /**
     * Customer details are renamed on the wire: custName goes out as name, custIdNo as idCard,
     * custPhoneNo as mobile and custIp as ip.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/sign/service/file/sign")
    Observable<HttpResult<FileInfo, Object>> signFile(@Field("fileId") String fileId,
                                             @Field("signType") String signType,
                                             @Field("signRemark") String signRemark,
                                             @Field("signPictureBase64") String signPictureBase64,
                                             @Field("userNo") String userNo,
                                             @Field("name") String custName,
                                             @Field("idCard") String custIdNo,
                                             @Field("mobile") String custPhoneNo,
                                             @Field("ip") String custIp);

    /**
     * Uses the ttd-operational-support prefix instead of ttd-api-service, so both must sit under
     * the same base URL; sysVersionInt is boxed and is omitted when null.
     */
    @FormUrlEncoded
    @POST("ttd-operational-support/apkCompatibleBrowse/loadBrowseVersion")
    Observable<HttpResult<HashMap<String, String>, Object>> getPdfViewerUrl(@Field("apkModel") String apkModel,
                                                                   @Field("brand") String brand,
                                                                   @Field("sysName") String sysName,
                                                                   @Field("sysVersionInt") Integer sysVersionInt);

    //用户印章列表获取
    @FormUrlEncoded
    @POST("ttd-api-service/user/seal/query")
    Observable<HttpResult<Object, Seal>> getSealOrg(@Field("userNo") String userNo);


    /**
     * The parameter named type is sent as visitCode.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/visit/view")
    Observable<HttpResult<VisitDetail, Object>> getVisitDetail(@Field("visitCode") String type,
                                                      @Field("orderNo") String orderNo,
                                                      @Field("userNo") String userNo);



    /**
     * The only method returning a Call, so it runs through execute() on the calling thread or
     * enqueue() rather than an Rx subscription.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/get/token")
    Call<HttpResult<HashMap<String, String>, Object>> getToken(@Field("request_sys") String request_sys,
                                                               @Field("target_url") String target_url,
                                                               @Field("request_info") String request_info);

    /**
     * Same path as getToken but a GET without parameters, so no body is sent and the payload is
     * typed as Token.
     */
    @GET("ttd-api-service/get/token")
    Observable<HttpResult<Token, Object>> getAccessToken();

    /**
     * Answers and signature pictures both arrive as caller-built JSON strings; type is sent as
     * visitCode, as in getVisitDetail.
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/visit/sure")
    Observable<HttpResult<OrderVisitEntity, Object>> signVisitFile(@Field("visitCode") String type,
                                                          @Field("orderNo") String orderNo,
                                                          @Field("questionAnswersJson") String questionAnswersJson,
                                                          @Field("signPicJson") String signPicJson,
                                                          @Field("userNo") String userNo);
    /**
     * The payload is a String-to-Integer map that callers must read themselves.
     */
    @FormUrlEncoded
    @POST("ttd-operational-support/config/valid/model")
    Observable<HttpResult<HashMap<String,Integer>,Object>> isDeviceModelinBlacklist(@Field("modelName") String modelName);

    @FormUrlEncoded
    @POST("ttd-api-service/user/userInfo/query")
    Observable<HttpResult<HashMap<String,Object>,Object>> getUserConfig(@Field("userNo") String userNo);

}
