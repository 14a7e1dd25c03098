package com.pelranor.tianlang.bean;

/**
 * 用户积分
 */
public class UserScoreBean {
    private Integer points = 0;

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }
}
