package com.pelranor.tianlang.mvvm.fragments.model.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 会员课程列表
 */
public class MemberCenterCourseFragmentModel {

    /**
     * 列表中的一门课程：封面图与课程id
     */
    public static class MemberCenterCourseCustomBean implements Serializable {
        private String imageUrl;
        private String courseId;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
    }

    /**
     * 服务器返回的一门课程
     */
    public static class MemberCourseListBean implements Serializable {
        public String course_id;
        public String list_pic_url;
    }

    public static class MemberCourseListReturn {
        public String status;
        public String msg;
        public String msg_code;
        public List<MemberCourseListBean> data;
    }
}
