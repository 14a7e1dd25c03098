package com.pelranor.tianlang.mvvm.fragments.model.mine;

import com.pelranor.commonlibrary.baserx.RxSchedulers;
import com.pelranor.tianlang.api.ApiClient;
import com.pelranor.tianlang.mvvm.fragments.contract.mine.MemberCenterCourseCatalogueFragmentContract;

import java.io.Serializable;

import io.reactivex.Observable;

/**
 * 会员中心课程目录
 */
public class MemberCenterCourseCatalogueFragmentModel implements MemberCenterCourseCatalogueFragmentContract.Model {

    /**
     * 记录课程某一节的学习
     */
    @Override
    public Observable<MemberCourseDetailPeriodViewRecordReturn> requestMemberCourseDetailPeriodViewRecord(String courseId, String periodId) {
        return ApiClient.getService(10).requestMemberCourseDetailPeriodViewRecord(courseId, periodId)
                .compose(RxSchedulers.<MemberCourseDetailPeriodViewRecordReturn>io_main());
    }

    public static class MemberCourseDetailPeriodViewRecordReturn {
        public String status;
        public String msg;
        public String msg_code;
    }

    /**
     * 目录中的一节
     */
    public static class MemberCenterCourseCatalogueCustomBean implements Serializable {
        public String periodId;
        public String title;
        public String type;
        public String time;
        public int viewCount;
        public boolean view;
        public String linkUrl;
        public String liveStartTime;
        public String liveEndTime;
        public String liveTime;
        public boolean hasPermission;

        public boolean isView() {
            return view;
        }

        public void setView(boolean view) {
            this.view = view;
        }
    }

    /**
     * 一节的类型（服务器的 video_type）与显示的文字
     */
    public static class MemberCenterCourseCatalogueType {
        public static final String MEMBER_CENTER_COURSE_CATALOGUE_VIDEO = "video";
        public static final String MEMBER_CENTER_COURSE_CATALOGUE_LIVE = "live";
        public static final String MEMBER_CENTER_COURSE_CATALOGUE_RADIO = "radio";
        public static final String MEMBER_CENTER_COURSE_CATALOGUE_ARTICLE = "article";
        public static final String MEMBER_CENTER_COURSE_CATALOGUE_TEXT_VIDEO = "视频";
        public static final String MEMBER_CENTER_COURSE_CATALOGUE_TEXT_LIVE = "直播";
        public static final String MEMBER_CENTER_COURSE_CATALOGUE_TEXT_RADIO = "音频";
        public static final String MEMBER_CENTER_COURSE_CATALOGUE_TEXT_ARTICLE = "图文";
    }
}
