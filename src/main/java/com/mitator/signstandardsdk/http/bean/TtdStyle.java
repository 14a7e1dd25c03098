/*
 * Holds the look of the signing screen as colour strings and integer sizes, with defaults set
 * where the fields are declared, plus two nested style groups: one for the risk prompt view and
 * one for batch signing. The nested classes are inner classes, so each instance belongs to an
 * enclosing TtdStyle, and every new TtdStyle creates a fresh instance of each. Values are only
 * stored and returned; nothing here parses a colour or checks a size. The nested colour setters
 * turn a null or empty string into the shared TRANSPARENT value, while the top-level setters store
 * whatever they are given.
 */
package com.mitator.signstandardsdk.http.bean;

import android.text.TextUtils;

/**
 * @description 签署界面样式配置
 */

public class TtdStyle {


    /**
     * 透明
     */
    static final String TRANSPARENT = "#00000000";
    /**
     * 按钮背景颜色 蓝色
     */
    private String btnBgColorEnable = "#2E6BE6";

    /**
     * 按钮不可用背景色
     */
    private String btnBgColorDisable;
    /**
     * 按钮渐变背景-从某颜色
     */
    private String btnBgEnableFromColor;
    /**
     * 按钮渐变背景-到某颜色
     */
    private String btnBgEnableEndColor;

    /**
     * 按钮渐变背景-从某颜色(不可用)
     */
    private String btnBgDisableFromColor;
    /**
     * 按钮渐变背景-到某颜色（不可用）
     */
    private String btnBgDisableEndColor;

    /**
     * 按钮距屏幕边距
     */
    private int margin = -10;
    /**
     * 按钮背景圆角大小
     */
    private int radius = 22;
    /**
     * 按钮文字颜色
     */
    private String btnTextColor;
    /**
     * 按钮文字大小
     */
    private int btnTextSize;
    /**
     * 顶部标题栏背景色
     */
    private String toolbarColor ="#FFFFFF";

    /**
     * 页面标题颜色
     */
    private String titleColor="#222222";
    /**
     * 风险弹框样式配置
     */
    private RiskViewStyle riskViewStyle =new RiskViewStyle();

    /**
     * 批量签署样式配置布局
     */
    private BatchSignStyle batchSignStyle =new BatchSignStyle();

    /**
     * Returns the group created with this object unless setBatchSignStyle has replaced it,
     * possibly with null.
     */
    public BatchSignStyle getBatchSignStyle() {
        return batchSignStyle;
    }

    /**
     * The disabled colour and the four gradient colours have no default, so their getters return
     * null until set; btnTextSize likewise reads 0 until set.
     */
    public String getBtnBgColorDisable() {
        return btnBgColorDisable;
    }

    public String getBtnBgColorEnable() {
        return btnBgColorEnable;
    }

    public String getBtnBgDisableEndColor() {
        return btnBgDisableEndColor;
    }

    public String getBtnBgDisableFromColor() {
        return btnBgDisableFromColor;
    }

    public String getBtnBgEnableEndColor() {
        return btnBgEnableEndColor;
    }

    public String getBtnBgEnableFromColor() {
        return btnBgEnableFromColor;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public int getBtnTextSize() {
        return btnTextSize;
    }

    public int getMargin() {
        return margin;
    }

    public int getRadius() {
        return radius;
    }

    public RiskViewStyle getRiskViewStyle() {
        return riskViewStyle;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getToolbarColor() {
        return toolbarColor;
    }

    /**
     * Replaces the whole group with no null check, so passing null makes getBatchSignStyle return
     * null afterwards.
     */
    public void setBatchSignStyle(BatchSignStyle batchSignStyle) {
        this.batchSignStyle = batchSignStyle;
    }

    public void setBtnBgColorDisable(String btnBgColorDisable) {
        this.btnBgColorDisable = btnBgColorDisable;
    }

    /**
     * Unlike the nested colour setters, this and the other top-level colour setters keep null or
     * empty input as it is, with no fallback to TRANSPARENT.
     */
    public void setBtnBgColorEnable(String btnBgColorEnable) {
        this.btnBgColorEnable = btnBgColorEnable;
    }

    public void setBtnBgDisableEndColor(String btnBgDisableEndColor) {
        this.btnBgDisableEndColor = btnBgDisableEndColor;
    }

    public void setBtnBgDisableFromColor(String btnBgDisableFromColor) {
        this.btnBgDisableFromColor = btnBgDisableFromColor;
    }

    public void setBtnBgEnableEndColor(String btnBgEnableEndColor) {
        this.btnBgEnableEndColor = btnBgEnableEndColor;
    }

    public void setBtnBgEnableFromColor(String btnBgEnableFromColor) {
        this.btnBgEnableFromColor = btnBgEnableFromColor;
    }

    public void setBtnTextColor(String btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public void setBtnTextSize(int btnTextSize) {
        this.btnTextSize = btnTextSize;
    }

    /**
     * Stored without a range check, so negative values such as the default -10 are kept unchanged.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Works like setBatchSignStyle: the new object, or null, replaces the default risk group.
     */
    public void setRiskViewStyle(RiskViewStyle riskViewStyle) {
        this.riskViewStyle = riskViewStyle;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setToolbarColor(String toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    /**
     * 风险提示布局样式
     */
    public class RiskViewStyle {
        /**
         * 选中颜色
         */
        private String checkedColor ="#D72B34";

        /**
         * 结构模式
         */
        private int model=0;
        /**
         * 是否自动滚动
         */
        private boolean autoScroll=true;
        /**
         * 未选择颜色
         */
        private String normalColor="#E0E0E0";

        /**
         * Defaults hold until a setter runs: both colours start as fixed strings, model as 0 and
         * autoScroll as true.
         */
        public String getCheckedColor() {
            return checkedColor;
        }

        public int getModel() {
            return model;
        }

        public String getNormalColor() {
            return normalColor;
        }

        public boolean isAutoScroll() {
            return autoScroll;
        }

        public void setAutoScroll(boolean autoScroll) {
            this.autoScroll = autoScroll;
        }

        /**
         * Null or empty input falls back to TRANSPARENT. For example, setCheckedColor("") and
         * setCheckedColor(null) both store "#00000000", while "#D72B34" is stored unchanged;
         * non-empty text is not checked for colour format.
         */
        public void setCheckedColor(String checkedColor) {
            this.checkedColor = TextUtils.isEmpty(checkedColor)?
                    TRANSPARENT:checkedColor;
        }

        /**
         * No range check is made; the value is only stored here and returned by getModel.
         */
        public void setModel(int model) {
            this.model = model;
        }

        public void setNormalColor(String normalColor) {
            // Uses the same empty-to-TRANSPARENT rule as setCheckedColor.
            this.normalColor = TextUtils.isEmpty(normalColor)?
                    TRANSPARENT:normalColor;
        }
    }

    /**
     * 批量签署样式配置
     */
    public class BatchSignStyle{


        /**
         * 未签署状态下背景颜色
         */
        private String unSureBgColor ="#19FF9900";

        /**
         * 签署确定状态下的背景颜色
         */
        private String sureBgColor ="#1938C99C";


        /**
         * 已签署状态下的背景颜色
         */
        private String signedBgColor ="#1938C99C";
        /**
         * These are the text colours for the three states, each paired with the background colour
         * above it; the sure and signed pairs start with identical values.
         */
        private String unSureTextColor="#FF9900";
        private String sureTextColor="#38C99C";
        private String signedTextColor="#38C99C";

        /**
         * 状态显示的模式
         */
        private int stateViewModel = 0;

        /**
         * 文档名称显示的模式
         */
        private int fileNameModel = 0;

        /**
         * fileNameModel and stateViewModel start at 0, and their setters keep any int given, with
         * no range check.
         */
        public int getFileNameModel() {
            return fileNameModel;
        }

        public String getSignedBgColor() {
            return signedBgColor;
        }

        public String getSignedTextColor() {
            return signedTextColor;
        }

        public int getStateViewModel() {
            return stateViewModel;
        }

        public String getSureBgColor() {
            return sureBgColor;
        }

        public String getSureTextColor() {
            return sureTextColor;
        }

        public String getUnSureBgColor() {
            return unSureBgColor;
        }

        public String getUnSureTextColor() {
            return unSureTextColor;
        }

        public void setFileNameModel(int fileNameModel) {
            this.fileNameModel = fileNameModel;
        }

        /**
         * Every colour setter in this group maps null or empty input to TRANSPARENT, so these
         * setters never leave a null or empty colour behind.
         */
        public void setSignedBgColor(String signedBgColor) {
            this.signedBgColor = TextUtils.isEmpty(signedBgColor)?
                    TRANSPARENT:signedBgColor;
        }

        public void setSignedTextColor(String signedTextColor) {
            this.signedTextColor =  TextUtils.isEmpty(signedTextColor)?
                    TRANSPARENT:signedTextColor;
        }

        public void setStateViewModel(int stateViewModel) {
            this.stateViewModel = stateViewModel;
        }

        public void setSureBgColor(String sureBgColor) {
            this.sureBgColor = TextUtils.isEmpty(sureBgColor)?
                    TRANSPARENT:sureBgColor;
        }

        public void setSureTextColor(String sureTextColor) {
            this.sureTextColor =  TextUtils.isEmpty(sureTextColor)?
                    TRANSPARENT:sureTextColor;
        }

        public void setUnSureBgColor(String unSureBgColor) {
            this.unSureBgColor =  TextUtils.isEmpty(unSureBgColor)?
                    TRANSPARENT:unSureBgColor;
        }

        public void setUnSureTextColor(String unSureTextColor) {
            this.unSureTextColor = TextUtils.isEmpty(unSureTextColor)?
                    TRANSPARENT:unSureTextColor;
        }
    }
}
