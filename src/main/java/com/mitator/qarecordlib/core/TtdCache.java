/*
 * Process-wide settings for answer warnings, face checking and an answer-error mode, created once
 * behind a double-checked lock and read through plain getters.
 */
package com.mitator.qarecordlib.core;

public class TtdCache {
    private static TtdCache instance;
    private boolean answerWarningEnable = true;
    /**
     * Index 0 holds the word for a passed answer and index 1 the word for a failed one. The getter
     * returns this array itself, so later setter calls are visible to earlier callers.
     */
    private String[] answerWarningWords = new String[]{"回答通过","回答不通过"};
    private boolean faceCheckEnable = false;

    private int answerErrHandMode = 0;

    public static TtdCache getCache() {
        if ( instance == null ){
            synchronized (TtdCache.class){
                if ( instance == null ){
                    instance = new TtdCache();
                }
            }
        }
        return instance;
    }

    public int getAnswerErrHandMode() {
        return answerErrHandMode;
    }

    public String[] getAnswerWarningWords() {
        return answerWarningWords;
    }

    public boolean isAnswerWarningEnable() {
        return answerWarningEnable;
    }

    public boolean isFaceCheckEnable() {
        return faceCheckEnable;
    }

    /**
     * Only stored and returned here; the default is 0.
     */
    public void setAnswerErrHandMode(int mode) {
        answerErrHandMode = mode;
    }

    public void setAnswerWarningEnable(boolean answerWarningEnable) {
        this.answerWarningEnable = answerWarningEnable;
    }

    /**
     * A null argument leaves that slot unchanged, so either word can be updated alone.
     */
    public void setAnswerWarningWords(String right, String error) {
        if ( right != null ){
            answerWarningWords[0] = right;
        }

        if ( error != null ){
            answerWarningWords[1] = error;
        }
    }

    public void setFaceCheckEnable(boolean faceCheckEnable) {
        this.faceCheckEnable = faceCheckEnable;
    }
}
