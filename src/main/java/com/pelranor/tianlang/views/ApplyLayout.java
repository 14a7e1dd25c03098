/*
 * Builds a row from the apply_layout resource, holding a line, an image and a text, and configures
 * it once from XML attributes during construction. Every constructor calls initAttributes, which
 * inflates the children, reads the styled attributes into the five fields and then applies them.
 * Nothing applies the fields again afterwards, so later changes must go through the exposed image
 * and text views.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranor.tianlang.R;
import com.pelranor.tianlang.utils.HtmlUtils;
import com.pelranor.tianlang.utils.ViewUtils;

public class ApplyLayout extends RelativeLayout {
    private Context context;

    private TextView tvDescribe;

    private ImageView imgAd;

    private View lineView;

    /**
     * 0 是否高亮显示
     */
    private boolean highlighted = false;

    /**
     * 1 Img
     */
    private int imageResId = R.mipmap.accept2x;

    /**
     * 2 title
     */
    private String title;

    /**
     * 3 显示横线
     */
    private boolean showLine = true;

    /**
     * 4 描述
     */
    private String description;

    public ImageView getImgAd() {
        return imgAd;
    }

    public TextView getTvDescribe() {
        return tvDescribe;
    }

    public ApplyLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ApplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ApplyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        this.context = context;
        TypedArray s = context.obtainStyledAttributes(attrs, R.styleable.ApplyLayout);
        // Inflation comes before the attribute loop so the line, image and text children exist
        // when the values are applied below.
        View view = LayoutInflater.from(context).inflate(R.layout.apply_layout, this, true);
        this.lineView = view.findViewById(com.valvoza.shop.webcore.R.id.line);
        this.imgAd = (ImageView)view.findViewById(R.id.img_ad);
        this.tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
        // Only attributes that are actually set are visited, so any unset one keeps its field
        // default: not highlighted, line shown, the accept2x image and no text. The case numbers
        // are positions in the ApplyLayout styleable, numbered as in the field docs.
        for (int i = 0; i < s.getIndexCount(); i++) {
            int index = s.getIndex(i);
            switch (index) {
                case 0://是否高亮显示
                    highlighted = s.getBoolean(index, false);
                    break;
                case 1://Img
                    imageResId = s.getResourceId(index, R.mipmap.accept2x);
                    break;
                case 2://title
                    title = s.getString(index);
                    break;
                case 3://是否显示线
                    showLine = s.getBoolean(index, true);
                    break;
                case 4://describe
                    description = s.getString(index);
                    break;
            }
        }
        if (!showLine) this.lineView.setVisibility(GONE);
        // Text is set only when both title and description are non-empty. The br tag, parsed as
        // HTML, puts the description on its own line, e.g. title Apply and description Step one
        // render as two lines.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)) {
            String msg = title+"<br>"+description;
            tvDescribe.setText(HtmlUtils.getInstance().fromHtml(msg));
        }
        // A highlighted row colours the line and text blue and keeps the drawable's own colours;
        // otherwise all three use black_thin, with the image tinted through ViewUtils.
        if (highlighted){
            lineView.setBackgroundColor(getResources().getColor(R.color.tl_color_blue));
            tvDescribe.setTextColor(getResources().getColor(R.color.tl_color_blue));
            imgAd.setImageDrawable(getResources().getDrawable(imageResId));
        } else {
            lineView.setBackgroundColor(getResources().getColor(R.color.black_thin));
            tvDescribe.setTextColor(getResources().getColor(R.color.black_thin));
            imgAd.setImageDrawable(ViewUtils.getTintedDrawable(imageResId , getResources().getColor(R.color.black_thin)));
        }

    }
}
