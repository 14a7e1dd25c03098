package com.pelranor.tianlang.mvvm.model.mine.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.pelranor.commonlibrary.baserx.RxSchedulers;
import com.pelranor.tianlang.api.ApiClient;
import com.pelranor.tianlang.mvvm.contract.mine.info.PersonInfoMoreContract;
import com.pelranor.tianlang.mvvm.contract.mine.info.PersonInfoRealIncomeContract;
import com.pelranor.tianlang.mvvm.model.CommonModel;

import java.io.Serializable;
import java.util.List;

import io.reactivex.Observable;

/**
 * 完善个人信息（CRS）：选项代码表、已填信息、实际控制人与受益人
 */
public class PersonInfoMoreModel implements PersonInfoMoreContract.Model, PersonInfoRealIncomeContract.Model {

    @Override
    public Observable<CRSInfoReturn> requestCrsInfo() {
        return ApiClient.getService(11).requestCrsInfo().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<CountryCodeReturn> requestCountryCode() {
        return ApiClient.getService(11).requestCountryCode().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<ProvinceCodeReturn> requestProvinceCode() {
        return ApiClient.getService(11).requestProvinceCode().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<CityCodeReturn> requestCityCode(String provinceCode) {
        return ApiClient.getService(11).requestCityCode(provinceCode).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<CountyCodeReturn> requestCountyCode(String cityCode) {
        return ApiClient.getService(11).requestCountyCode(cityCode).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<ProfCodeReturn> requestProfCode() {
        return ApiClient.getService(11).requestProfCode().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<IncomeCodeReturn> requestIncomeCode() {
        return ApiClient.getService(11).requestIncomeCode().compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BadIntegrityCodeReturn> requestBadIntegrityCode() {
        return ApiClient.getService(11).requestBadIntegrityCode().compose(RxSchedulers.io_main());
    }

    /**
     * 保存CRS信息：账户信息与税收居民信息按 requestCrsInfo 返回的结构提交（交易密码已在上一步校验）
     */
    @Override
    public Observable<CommonModel.CommonReturn> requestUpdateCrsInfo(RequestParamBeanCRSAccountInfo accountInfo, RequestParamBeanCRSTaxInfo taxInfo) {
        CRSInfo info = new CRSInfo();
        info.account_info = accountInfo;
        info.tax_info = taxInfo;
        return ApiClient.getService(11).requestUpdateCrsInfo("", JSON.toJSONString(info)).compose(RxSchedulers.io_main());
    }

    /** Country选项：显示文字 title，提交值 value */
    public static class CountryCodeBean implements Serializable {
        public String title;
        public String value;
    }

    /** Prof选项：显示文字 title，提交值 value */
    public static class ProfCodeBean implements Serializable {
        public String title;
        public String value;
    }

    /** Income选项：显示文字 title，提交值 value */
    public static class IncomeCodeBean implements Serializable {
        public String title;
        public String value;
    }

    /** BadIntegrity选项：显示文字 title，提交值 value */
    public static class BadIntegrityCodeBean implements Serializable {
        public String title;
        public String value;
    }

    /** Province选项：显示文字 title，提交值 value */
    public static class ProvinceCodeBean implements Serializable {
        public String title;
        public String value;
    }

    /** City选项：显示文字 title，提交值 value */
    public static class CityCodeBean implements Serializable {
        public String title;
        public String value;
    }

    /** County选项：显示文字 title，提交值 value */
    public static class CountyCodeBean implements Serializable {
        public String title;
        public String value;
    }

    public static class CountryCodeReturn {
        public String status;
        public String msg;
        public String msg_code;
        public List<CountryCodeBean> data;
    }

    public static class ProfCodeReturn {
        public String status;
        public String msg;
        public String msg_code;
        public List<ProfCodeBean> data;
    }

    public static class IncomeCodeReturn {
        public String status;
        public String msg;
        public String msg_code;
        public List<IncomeCodeBean> data;
    }

    public static class BadIntegrityCodeReturn {
        public String status;
        public String msg;
        public String msg_code;
        public List<BadIntegrityCodeBean> data;
    }

    public static class ProvinceCodeReturn {
        public String status;
        public String msg;
        public String msg_code;
        public List<ProvinceCodeBean> data;
    }

    public static class CityCodeReturn {
        public String status;
        public String msg;
        public String msg_code;
        public CityCodeData data;
    }

    public static class CityCodeData {
        public List<CityCodeBean> city;
    }

    public static class CountyCodeReturn {
        public String status;
        public String msg;
        public String msg_code;
        public CountyCodeData data;
    }

    public static class CountyCodeData {
        public List<CountyCodeBean> county;
    }

    /** 选择列表中的一项 */
    public static class CustomPersonInfoSelectBean implements Serializable {
        public String title;
        public String code;
        public boolean isSelected;
    }

    /** 已保存的 CRS 信息 */
    public static class CRSInfoReturn {
        public String status;
        public String msg;
        public String msg_code;
        public CRSInfoData data;
    }

    public static class CRSInfoData {
        public Boolean need_update;
        public String hint_info;
        public Boolean can_close;
        public Boolean is_open;
        public CRSInfo data;
    }

    public static class CRSInfo {
        public RequestParamBeanCRSAccountInfo account_info;
        public RequestParamBeanCRSTaxInfo tax_info;
    }

    /** 账户信息 */
    public static class RequestParamBeanCRSAccountInfo implements Serializable {
        public String live_nation;
        public String address_area;
        public String address_detail;
        public String e_mail;
        public String zipcode;
        public String ofund_prof_code;
        public String income;
        public String myselfiscontroler;
        public RequestParamBeanHoldingInfo holding_info;
        public String myselfisbfcy;
        public RequestParamBeanBeneficiaryInfo beneficiary_info;
        public String bad_credit_explain;
        public String bad_credit_record;
    }

    /** 税收居民身份 */
    public static class RequestParamBeanCRSTaxInfo implements Serializable {
        public String tax_resident;
    }

    /** 实际控制人 */
    public static class RequestParamBeanHoldingInfo implements Serializable {
        public String name;
        public String idcard;
        public String enddate;
        public String mobile;
        public String e_mail;
    }

    /** 实际受益人 */
    public static class RequestParamBeanBeneficiaryInfo implements Serializable {
        private String name;
        private String idcard;
        private String enddate;
        private String ofund_prof_code;
        private String mobile;
        private String e_mail;
        private String address_area;
        private String address_detail;
        private String zipcode;

        public void setName(String name) {
            this.name = name;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public void setOfund_prof_code(String ofund_prof_code) {
            this.ofund_prof_code = ofund_prof_code;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setE_mail(String e_mail) {
            this.e_mail = e_mail;
        }

        public void setAddress_area(String address_area) {
            this.address_area = address_area;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getName() {
            return name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getOfund_prof_code() {
            return ofund_prof_code;
        }

        public String getMobile() {
            return mobile;
        }

        public String getE_mail() {
            return e_mail;
        }

        public String getAddress_area() {
            return address_area;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public String getZipcode() {
            return zipcode;
        }
    }

    /** 实际控制人页面的往返数据 */
    public static class RealControllerParcelable implements Parcelable {
        public String selfCode = "";
        public String selfTitle = "";
        public RequestParamBeanHoldingInfo holdingInfo;

        public RealControllerParcelable() {
        }

        protected RealControllerParcelable(Parcel in) {
            selfCode = in.readString();
            selfTitle = in.readString();
            holdingInfo = (RequestParamBeanHoldingInfo) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(selfCode);
            dest.writeString(selfTitle);
            dest.writeSerializable(holdingInfo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RealControllerParcelable> CREATOR = new Creator<RealControllerParcelable>() {
            @Override
            public RealControllerParcelable createFromParcel(Parcel in) {
                return new RealControllerParcelable(in);
            }

            @Override
            public RealControllerParcelable[] newArray(int size) {
                return new RealControllerParcelable[size];
            }
        };
    }

    /** 实际受益人页面的往返数据 */
    public static class RealIncomeParcelable implements Parcelable {
        public String realIncomeCode = "";
        public String realIncome = "";
        public RequestParamBeanBeneficiaryInfo beneficiaryInfo;

        public RealIncomeParcelable() {
        }

        protected RealIncomeParcelable(Parcel in) {
            realIncomeCode = in.readString();
            realIncome = in.readString();
            beneficiaryInfo = (RequestParamBeanBeneficiaryInfo) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(realIncomeCode);
            dest.writeString(realIncome);
            dest.writeSerializable(beneficiaryInfo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RealIncomeParcelable> CREATOR = new Creator<RealIncomeParcelable>() {
            @Override
            public RealIncomeParcelable createFromParcel(Parcel in) {
                return new RealIncomeParcelable(in);
            }

            @Override
            public RealIncomeParcelable[] newArray(int size) {
                return new RealIncomeParcelable[size];
            }
        };
    }
}
