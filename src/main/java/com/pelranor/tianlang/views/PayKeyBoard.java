/*
 * A twelve-key grid keypad that collects up to six digit keys into a list and reports them through
 * KeyboardClickListener. init inflates the layout, builds one single-entry map per label for a
 * SimpleAdapter, and wires the grid, the delete image and the finish text to two listeners. Grid
 * taps append digits and submit automatically at six, delete removes the last digit, and finish
 * submits early. submitPassword disables the grid, then after 200 ms either shows a short-length
 * notice or hands the list to onPasswordComplete and clears it.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.pelranor.tianlang.R;
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils;
import com.dalvalio.ui.tlview.TLTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayKeyBoard extends RelativeLayout {
    /**
     * Callbacks receive the keyboard's own inputCodes list, and submitPassword clears that list
     * right after onPasswordComplete returns, so a listener that keeps the reference later sees it
     * empty.
     */
    public interface KeyboardClickListener {
        void onDigitInput(String code, int position); //输入了一位数字

        void onPasswordComplete(List<String> password); //六位输入完成

        void onDeleteDigit(List<String> passwords, int position); //删除一位数字

        void onDotClick(); //.

        void onClose(); //收起
    }

    private Context context;
    private GridView gridView;
    private ImageView deleteImage;
    private TLTextView finishView;

    private List<Map<String, String>> items = new ArrayList<Map<String, String>>();//用来绑定数据的集合
    private SimpleAdapter adapter;
    private String[] itemKeys = new String[]{ "text" };//用来定义键值,用来标识数据

    /**
     * Labels in grid order. The item listener matches index 9 to onClose and index 11 to
     * onDotClick by value, and treats every other label as a digit.
     */
    private String[] keyLabels = new String[]{ "1", "2", "3", "4", "5", "6", "7", "8", "9","取消","0","." };
    //自定义的可以转化为数据源的数据 可一一对应
    private KeyboardClickListener keyboardListener;
    /**
     * Position of the next digit. The delete branch decrements it and then uses it as the index to
     * remove from inputCodes.
     */
    private int inputCount = 0;
    private List<String> inputCodes = new ArrayList<String>();

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener registered, delete and finish taps do nothing.
            if (keyboardListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.img_delete:
                    // The count is decremented first so that it indexes the last entry. For
                    // example, after three digits it becomes 2, which removes the third digit and
                    // reports position 2.
                    if (inputCount > 0) {
                        inputCount--;
                        inputCodes.remove(inputCount);
                        keyboardListener.onDeleteDigit(inputCodes, inputCount);
                    }
                    break;
                case R.id.tv_finish:
                    submitPassword();
                    break;
            }
        }
    };

    private void submitPassword(){
        // The grid stays disabled during the 200 ms delay so that further taps can't change the
        // list before it is checked and reported.
        gridView.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With fewer than six digits, a notice is shown, the grid is re-enabled and the
                // partial entry is kept so typing can continue.
                if (inputCodes.size()<6){
                    JTopBarUtils.Companion.showShort(PayKeyBoard.this,"密码长度不足6位");
                    gridView.setEnabled(true);
                    return;
                }
                if (keyboardListener != null) {
                    keyboardListener.onPasswordComplete(inputCodes);
                }
                // Resetting after the report makes the next entry start again at position 0.
                inputCount = 0;
                inputCodes.clear();
                gridView.setEnabled(true);
            }
        },200);

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each item map holds its label under the single key "text", which itemKeys[0] names.
            String key = items.get(position).get(itemKeys[0]);
            //点击为空无数据的item时
            if (TextUtils.isEmpty(key)) {

                return;
            }
            // Once the count reaches six, every key is ignored, including close and dot, until
            // submission resets the count.
            if (inputCount >= 6) { //只接受前6位数
                return;
            }

            //点击有值的item
            if (key.equals(keyLabels[11]) && keyboardListener != null) { //.
                keyboardListener.onDotClick();
            } else if (key.equals(keyLabels[9]) && keyboardListener != null) { //取消
                keyboardListener.onClose();
            } else { //数字

                // The digit is reported with its zero-based position before the count advances.
                // The sixth digit is reported as position 5, which brings the count to 6 and
                // triggers submission.
                inputCodes.add(key);
                if (keyboardListener != null) {
                    keyboardListener.onDigitInput(key, inputCount++);
                }
                if (inputCount == 6){
                    submitPassword();
                }
            }
        }
    };

    public PayKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PayKeyBoard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Items are built in keyLabels order, so grid position i maps to keyLabels[i], which the item
     * listener relies on.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pay_key_board_layout, this, true);
        gridView = view.findViewById(R.id.gridview);
        deleteImage = view.findViewById(R.id.img_delete);
        finishView = view.findViewById(R.id.tv_finish);
        for (int i = 0; i < keyLabels.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(itemKeys[0], keyLabels[i]);
            items.add(map);
        }

        // The adapter binds each map's "text" value into the R.id.text view of the item layout.
        adapter = new SimpleAdapter(context, items, R.layout.pay_key_board_layout_item, itemKeys, new int[]{ R.id.text });
        //数据源 的绑定

        gridView.setAdapter(adapter);
        deleteImage.setOnClickListener(buttonClickListener);
        finishView.setOnClickListener(buttonClickListener);
        gridView.setOnItemClickListener(itemClickListener);
    }

    public void setOnKeyboardClickListener(KeyboardClickListener listener) {
        this.keyboardListener = listener;
    }

}
