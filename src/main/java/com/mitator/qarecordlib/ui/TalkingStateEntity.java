/*
 * Mutable holder for one talking item: its text, an answer code, a file path, a state code and an
 * AtomicInteger counter that starts at 0.
 */
package com.mitator.qarecordlib.ui;

import java.util.concurrent.atomic.AtomicInteger;

class TalkingStateEntity {


    private String talking;
    private int answer;
    private String file;
    private int state;

    /**
     * Callers that share the returned instance see each other's updates; setAtomicI replaces it,
     * and later getAtomicI calls return the new one.
     */
    private AtomicInteger atomicI = new AtomicInteger(0);


    public int getAnswer() {
        return answer;
    }

    public AtomicInteger getAtomicI() {
        return atomicI;
    }

    public String getFile() {
        return file;
    }

    public int getState() {
        return state;
    }

    public String getTalking() {
        return talking;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setAtomicI(AtomicInteger atomicI) {
        this.atomicI = atomicI;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTalking(String talking) {
        this.talking = talking;
    }
}
