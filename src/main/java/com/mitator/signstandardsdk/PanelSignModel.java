package com.mitator.signstandardsdk;

/**
 * 签署面板的签署模式
 * <p>
 * 1. 默认为手写签字.
 * 2. 可设置为自动签字
 */
public enum PanelSignModel {
    /**
     * Base defaults to HAND. AUTO takes effect only after TtdSignEngine.setPanelSignModel is
     * called.
     */
    AUTO,
    HAND
}
