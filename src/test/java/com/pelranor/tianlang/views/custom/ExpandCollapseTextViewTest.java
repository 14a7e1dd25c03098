package com.pelranor.tianlang.views.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.pelranor.tianlang.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 收起时最多 minLines 行；点文字展开（回调展开），再点收起（回调收起）
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandCollapseTextViewTest {

    @Test
    public void clickTogglesBetweenMinLinesAndFullText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandCollapseTextView view = new ExpandCollapseTextView(activity, null);
        List<String> calls = new ArrayList<>();
        view.setContent("基金经理简介", 3, new ExpandCollapseListener() {
            @Override
            public void onCollapseStatus(TextView v) {
                calls.add("collapse");
            }

            @Override
            public void onExpandStatus(TextView v) {
                calls.add("expand");
            }
        });
        TextView content = view.findViewById(R.id.contentView);
        assertEquals(3, content.getMaxLines());

        content.performClick();
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        content.performClick();
        assertEquals(3, content.getMaxLines());
        assertEquals("[expand, collapse]", calls.toString());
    }
}
