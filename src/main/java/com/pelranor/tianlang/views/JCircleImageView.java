package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.pelranor.tianlang.views.appcompat.CompatJImageView;

/**
 * 头像图片：{@link Type#circle} 裁成圆形，{@link Type#radius} 裁成圆角矩形
 */
public class JCircleImageView extends CompatJImageView {

    public enum Type {
        circle, radius
    }

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private Type type = Type.circle;

    public JCircleImageView(Context context) {
        super(context);
    }

    public JCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (type == Type.circle) {
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            float radius = 6 * getResources().getDisplayMetrics().density;
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
