/*
 * Holds the state of one spoken prompt: its text, the accepted answers, a file path, a state, an
 * answer value and a shared atomic counter.
 */
package com.mitator.qarecordlib.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class TalkingStateEntity {
    private String talking;
    private String[] answers;
    private String file;
    private int state;
    private int answer;
    private AtomicInteger atomicI = new AtomicInteger(0);


    int getAnswer() {
        return answer;
    }

    public String[] getAnswers() {
        return answers;
    }

    AtomicInteger getAtomicI() {
        return atomicI;
    }

    String getFile() {
        return file;
    }

    int getState() {
        return state;
    }

    String getTalking() {
        return talking;
    }

    void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setAnswers(String[] answers) {
        // Drops null and empty entries and never stores null. For example {"a", "", null} becomes
        // {"a"} and null becomes an empty array, which makes startRecognizer fall back to its
        // default replies.
        List<String> resultList = new ArrayList<>();
        if ( answers != null && answers.length > 0 ){
            for (String answer : answers) {
                if ( !TextUtils.isEmpty(answer)){
                    resultList.add(answer);
                }
            }
        }
        this.answers = resultList.size() > 0 ? resultList.toArray(new String[resultList.size()]) : new String[0];
    }

    /**
     * Replaces the counter object itself, so whoever still holds the old instance from getAtomicI
     * stops sharing it.
     */
    void setAtomicI(AtomicInteger atomicI) {
        this.atomicI = atomicI;
    }

    void setFile(String file) {
        this.file = file;
    }

    void setState(int state) {
        this.state = state;
    }

    void setTalking(String talking) {
        this.talking = talking;
    }
}
