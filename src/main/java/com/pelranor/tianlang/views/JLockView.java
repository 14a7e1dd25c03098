package com.pelranor.tianlang.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：依次连接的点（0-8）组成密码。
 * 还没有密码时为设置模式（画两次一致才保存），否则为验证模式（与已存的密码比较）。
 * 密码保存在 UserInfoModel 读取手势密码长度的同一处（SharedPreferences "gesture" 的 gesture_pwd）。
 */
public class JLockView extends View {
    private static final String GESTURE_PREFS = "gesture";
    private static final String KEY_PWD = "gesture_pwd";
    private static final int MIN_LENGTH = 4;

    public enum PwdType {
        inputPwd, setPwd
    }

    private final List<Integer> selected = new ArrayList<>();
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnJLockListener listener;
    private boolean enable = true;
    /** 设置模式下第一次画的密码 */
    private String firstPwd;
    private boolean forceSet;
    private float touchX;
    private float touchY;

    public JLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#1481F0"));
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(GESTURE_PREFS, Context.MODE_PRIVATE);
    }

    private String savedPwd() {
        return prefs().getString(KEY_PWD, "");
    }

    /** 已保存的密码位数，0 表示还没有设置 */
    public int getLength() {
        return savedPwd().length();
    }

    public PwdType getPwdType() {
        return forceSet || getLength() == 0 ? PwdType.setPwd : PwdType.inputPwd;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        clear();
    }

    public void setOnJLockListener(OnJLockListener listener) {
        this.listener = listener;
    }

    /** 忘记手势密码验证通过后：已存的密码作废，改为设置新密码 */
    public void reset() {
        prefs().edit().remove(KEY_PWD).apply();
        resetPassword();
    }

    /** 清掉正在画的手势 */
    private void clear() {
        selected.clear();
        invalidate();
    }

    /** 旧密码验证通过后改为设置新密码 */
    public void resetPassword() {
        forceSet = true;
        firstPwd = null;
        clear();
    }

    /** 放弃正在进行的设置 */
    public void cancelSetting() {
        forceSet = false;
        firstPwd = null;
        clear();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (index / 3 + 0.5f);
    }

    private int hit(float x, float y) {
        float radius = cellSize() * 0.3f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
            case MotionEvent.ACTION_MOVE:
                int index = hit(touchX, touchY);
                if (index >= 0 && !selected.contains(index)) {
                    selected.add(index);
                }
                break;
            case MotionEvent.ACTION_UP:
                onFinish(pattern());
                selected.clear();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private String pattern() {
        StringBuilder builder = new StringBuilder();
        for (int i : selected) {
            builder.append(i);
        }
        return builder.toString();
    }

    private void onFinish(String pwd) {
        if (pwd.isEmpty() || listener == null) {
            return;
        }
        if (pwd.length() < MIN_LENGTH) {
            listener.onTooShort();
            return;
        }
        if (getPwdType() == PwdType.inputPwd) {
            listener.onCheckResult(pwd.equals(savedPwd()));
        } else if (firstPwd == null) {
            firstPwd = pwd;
            listener.onReset();
        } else if (firstPwd.equals(pwd)) {
            prefs().edit().putString(KEY_PWD, pwd).apply();
            firstPwd = null;
            forceSet = false;
            listener.onSetSuccess();
        } else {
            firstPwd = null;
            listener.onMismatch();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cellSize() * 0.12f;
        for (int i = 0; i < 9; i++) {
            pointPaint.setColor(selected.contains(i) ? Color.parseColor("#1481F0") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(centerX(i), centerY(i), radius, pointPaint);
        }
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
        }
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }

    public interface OnJLockListener {
        void onCheckResult(boolean isCorrect);

        void onSetSuccess();

        void onTooShort();

        void onMismatch();

        void onReset();
    }

    /** 以“密码”的说法接收手势结果 */
    public abstract static class OnPwdListener implements OnJLockListener {
        public abstract void onPwdVerified(boolean ret);

        public abstract void onPwdSet();

        public abstract void onPwdTooShort();

        public abstract void onPwdMismatch();

        @Override
        public void onCheckResult(boolean isCorrect) {
            onPwdVerified(isCorrect);
        }

        @Override
        public void onSetSuccess() {
            onPwdSet();
        }

        @Override
        public void onTooShort() {
            onPwdTooShort();
        }

        @Override
        public void onMismatch() {
            onPwdMismatch();
        }
    }
}
