package com.pelranor.tianlang.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelranor.tianlang.R;

/**
 * 引导页的一页：一张图、一个标题、一行说明
 */
public class GuidePageFragment extends Fragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_IMAGE_RES = "imageRes";

    private Bundle args() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    public void setTitle(String title) {
        args().putString(KEY_TITLE, title);
    }

    public void setDescription(String description) {
        args().putString(KEY_DESCRIPTION, description);
    }

    public void setImageRes(int imageRes) {
        args().putInt(KEY_IMAGE_RES, imageRes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_page, container, false);
        Bundle args = args();
        ((TextView) view.findViewById(R.id.tvGuideTitle)).setText(args.getString(KEY_TITLE));
        ((TextView) view.findViewById(R.id.tvGuideDescription)).setText(args.getString(KEY_DESCRIPTION));
        int imageRes = args.getInt(KEY_IMAGE_RES);
        if (imageRes != 0) {
            ((ImageView) view.findViewById(R.id.ivGuideImage)).setImageResource(imageRes);
        }
        return view;
    }
}
