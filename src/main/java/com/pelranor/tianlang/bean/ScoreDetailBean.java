package com.pelranor.tianlang.bean;

/**
 * 积分明细的一条
 */
public class ScoreDetailBean {
    private String name;
    private String comment;
    private String updated_at;
    private Integer points_count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public Integer getPoints_count() {
        return points_count;
    }

    public void setPoints_count(Integer points_count) {
        this.points_count = points_count;
    }

    @Override
    public String toString() {
        return "ScoreDetailBean{name='" + name + "', comment='" + comment + "', updated_at='" + updated_at + "', points_count=" + points_count + '}';
    }
}
