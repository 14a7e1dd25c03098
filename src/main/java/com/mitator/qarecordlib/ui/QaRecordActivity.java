/*
 * Runs one question-and-answer recording session on screen, driven by numbered messages that a
 * ComunicationControl posts to a main-thread Handler. onCreate binds the views and asks for the
 * camera, audio and storage permissions; once they are granted, initView builds the control with
 * that handler. Each message code then switches layouts, shows the current question and
 * speech-recognition results, or starts and stops recording. The flags isRecording, isCaneled and
 * url decide which exit code onDestroy reports, and only one dialog at a time is held in mDialog.
 */
package com.mitator.qarecordlib.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mitator.frame4open.utils.DateUtils;
import com.mitator.qarecordlib.R;
import com.mitator.qarecordlib.RecordEntity;
import com.mitator.qarecordlib.core.ComunicationControl;
import com.mitator.qarecordlib.core.TtdCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 双录界面<br/>
 *
 */
public class QaRecordActivity extends Activity implements VideoCountDownDialog.TimeOutLinstener {

    /**
     * Built in attachBaseContext, which runs before onCreate, so it already exists when initView
     * passes it to ComunicationControl; being bound to the main looper, every case below may touch
     * views directly.
     */
    private Handler handler;
    private ComunicationControl control;

    // action and key for input param
    private RecordEntity mEntity;
    private Dialog mDialog;
    /**
     * Set by requestPermissions and called back from onRequestPermissionsResult, so
     * requestPermissions must run before any permission result arrives.
     */
    private PermissionListener mPermissionListener;

    // UI
    private ImageView imgBack, imgSwich, imgSpeaking;
    private LinearLayout layoutTime, layoutIAT, layoutRecord;
    private RelativeLayout layoutNotRecording, layoutTTS;
    private FrameLayout managerLY;
    private TextView timerTag, tvwTime, tvwTitle1, tvwTitle2, tvwTalking, tvwIatResult, tvwIatState, tvwIatAnswer, tvwWarning;

    private AlphaAnimation alphaAnimation;
    /**
     * Counter shown by message 12; it is formatted before being incremented, so the first tick
     * displays 0 and the sixth tick moves it to 6.
     */
    private int miss = 0;//录制时间

    /**
     * Filled by message 1 and passed to startRecord and setRender; it stays 0 until that message
     * arrives.
     */
    private int myUid;


    /**
     * Set in every onStop and not cleared anywhere in this class, so each later onResume shows the
     * background-exit warning.
     */
    private boolean isBacked = false;
    private boolean isCaneled = false;
    private boolean isRecording = false;
    /**
     * Stays null unless message 8 arrives; onDestroy treats an empty value as an unfinished
     * session.
     */
    private String url;
    private static final int CODE_REQUEST_PERMISSION = 1;
    private static final String[] perms = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Cases are message codes from the control; the order below is not the order of the codes
        // (11 sits before 5, 13 before 12).
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // 重要的提醒信息
                        showWarningMsg("系统提示", (String) msg.obj);
                        break;
                    case 1:
                        // 显示本地用户预览画面
                        myUid = (Integer) msg.obj;
                        setupLocalVideo(managerLY);
                        break;
                    case 2:
                        // 显示当前问题
                        if (msg.arg2 > -1) {
                            layoutTTS.setVisibility(View.VISIBLE);
                            layoutIAT.setVisibility(View.GONE);
                            tvwTitle1.setText(String.format("问题%1$d", (msg.arg2 + 1)));
                            tvwTitle2.setText(String.format("%1$d/%2$d", (msg.arg2 + 1), mEntity.getTalkings().length));
                            tvwTalking.setText(mEntity.getTalkings()[msg.arg2].getTalkingStr());
                            tvwIatResult.setText("");
                        }
                        break;
                    case 3:
                        // 开始回答问题
                        layoutTTS.setVisibility(View.GONE);
                        imgSpeaking.setImageLevel(0);
                        tvwIatState.setTextColor(getResources().getColor(R.color.ttd_nomal));
                        tvwIatState.setText("识别中，请回答");

                        tvwIatResult.setText("");
                        layoutIAT.setVisibility(View.VISIBLE);
                        tvwTalking.scrollTo(0, 0);
                        String[] answers = (String[]) msg.obj;
                        // Shows the first expected answer, or a fixed default when the control
                        // sends an empty array.
                        tvwIatAnswer.setText(answers.length > 0 ? answers[0] : "是");
                        break;
                    case 4:
                        // 正在识别中
                        tvwIatResult.setText((String) msg.obj);
                        // arg1 indexes the cached warning words and arg2 is a color resource id,
                        // so both must be valid for the cache and the resources or the lookups
                        // throw.
                        tvwIatState.setText(TtdCache.getCache().getAnswerWarningWords()[msg.arg1]);
                        tvwIatResult.setTextColor(getResources().getColor(msg.arg2));
                        tvwIatState.setTextColor(getResources().getColor(msg.arg2));
                        break;
                    case 11:
                        // 显示说话音量的大小
                        if (imgSpeaking != null && layoutIAT.getVisibility() == View.VISIBLE) {
                            imgSpeaking.setImageLevel(msg.arg1);
                        }                        break;
                    case 5:
                        // 问答结束，停止录像
                        ready();
                        control.stopRecord(mEntity.getSerialNo(), true, mEntity.getTtdOrderNo());
                        break;
                    case 6:
                        // 开始录像
                        recording();
                        // Marks the session as recording, which makes the back dialog and the exit
                        // buttons stop the recording before finishing.
                        isRecording = true;
                        alphaAnimation.start();
                        break;
                    case 7:
                        startRecordError((String) msg.obj);
                        break;
                    case 8:
                        // 完成录像
                        alphaAnimation.cancel();
                        isRecording = false;
                        // Any non-empty value makes onDestroy report code 0; the success event
                        // fires before finish so it precedes the completion event.
                        url = "success";
                        InternalEventNotify.getEvent().onSuccess(mEntity.getSerialNo());

                        finish();
                        break;
                    case 9:
                        stopRecordError((String) msg.obj);
                        break;
                    case 10:
                        Toast.makeText(QaRecordActivity.this, "录制异常结束", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 13:
                        // arg1 = 0 shows the warning; any other value hides it but keeps its space
                        // in the layout.
                        tvwWarning.setVisibility(msg.arg1 == 0 ? View.VISIBLE : View.INVISIBLE);
                        break;
                    case 12:
                        tvwTime.setText(DateUtils.FormatMiss(miss));
                        miss++;
                        // Runs once, on the sixth tick, and off the main thread so the user-list
                        // query does not block UI updates.
                        if (miss == 6) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    control.queryUserList(mEntity.getSerialNo());
                                }
                            }).start();

                        }
                        break;
                    case 14:
                        // 人脸检测提醒
                        showWarningMsg();
                        break;
                }
            }
        };
    }


    /**
     * Must run only after the permissions are granted, since the control it creates needs the
     * camera and microphone.
     */
    public void initView() {
        alphaAnimation = new AlphaAnimation(0.1f, 1f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // Fades the recording marker between 10% and 100% opacity every 500 ms, reversing forever;
        // it is started by message 6 and cancelled by message 8.
        timerTag.setAnimation(alphaAnimation);
        control = new ComunicationControl(this, handler);
        control.initControls(mEntity);
    }

    @Override
    protected void onCreate(
            @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_record);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reads the session data under the bundle_record_data key; later code calls mEntity
        // directly and has no null check.
        mEntity = getIntent().getParcelableExtra("bundle_record_data");

        managerLY = findViewById(R.id.managerLY);

        layoutTime = findViewById(R.id.layoutTime);
        layoutIAT = findViewById(R.id.layoutIAT);
        layoutTTS = findViewById(R.id.layoutTTS);
        layoutRecord = findViewById(R.id.layoutRecord);
        layoutNotRecording = findViewById(R.id.layoutNotRecording);

        //UI-TEXT
        timerTag = findViewById(R.id.timerTag);
        tvwTime = findViewById(R.id.tvwTime);
        tvwTitle1 = findViewById(R.id.tvwTitle1);
        tvwTitle2 = findViewById(R.id.tvwTitle2);
        tvwTalking = findViewById(R.id.tvwTalking);
        tvwIatResult = findViewById(R.id.tvwIatResult);

        tvwIatState = findViewById(R.id.tvwIatState);
        tvwIatAnswer = findViewById(R.id.tvwIatAnswer);
        tvwWarning = findViewById(R.id.tvwWarning);

        tvwTalking.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Image
        imgBack = findViewById(R.id.imgBack);
        imgSwich = findViewById(R.id.imgSwich);
        imgSpeaking = findViewById(R.id.imgSpeaking);

        //Event
        layoutRecord.setOnClickListener(new recordListener());
        imgBack.setOnClickListener(new BackListener());
        imgSwich.setOnClickListener(new SwitchListener());
        // Shows the pre-recording layout before permissions are resolved, so the screen is laid
        // out even if the control is never created.
        ready();
        //获取权限
        requestPermissions(perms, new PermissionListener() {
            @Override
            public void onGranted() {
                initView();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (control != null) {
            control.release();
        }
        // Exit code: 0 when url is set (success), 2 when the user cancelled, otherwise 1; for
        // example the back dialog's exit button leaves url null and isCaneled true, giving 2.
        InternalEventNotify.getEvent().onComplate(mEntity, (TextUtils.isEmpty(url) == true ? (isCaneled == true ? 2 : 1) : 0));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断按键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            backEvent();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // Cleared even when nothing was showing, so a dialog is never reused after the activity
        // resumes.
        mDialog = null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_REQUEST_PERMISSION) {
            // An empty result array runs neither callback, so in that case initView is not called
            // and control stays null.
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    // Results are matched to permissions by position, so the two arrays are read
                    // in step.
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        String permission = permissions[i];
                        deniedPermissions.add(permission);
                    }
                }
                if (deniedPermissions.isEmpty()) {
                    mPermissionListener.onGranted();
                } else {
                    mPermissionListener.onDenied(deniedPermissions);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBacked) {
            showWarningMsg("系统提示", "由于应用程序退出到后台，通话异常结束。");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // control is null if the permissions were never granted.
        if (control != null)
            control.muteLocalAudioAndVideo(false);
        isBacked = true;
    }

    @Override
    public void timeIsZero() {
        finish();
    }

    /**
     * The first button only dismisses; the second stops an active recording without keeping it
     * (false), marks the session cancelled and finishes.
     */
    private void backEvent() {
        showDialog(isRecording ? "当前正在进行录制，请确认是否退出录音录像？" : "请确认是否退出录音录像？", "继续双录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "退出双录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isRecording) {
                    control.stopRecord(mEntity.getSerialNo(), false, mEntity.getTtdOrderNo());
                }
                isCaneled = true;
                finish();
            }
        });

    }

    /**
     * Starts recording with the uid from message 1; it uses control, which exists only after
     * initView.
     */
    class recordListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            control.startRecord(mEntity, myUid);
        }
    }

    class SwitchListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            control.switchCamera();
        }
    }

    class BackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            backEvent();
        }
    }

    /**
     * Pre-recording layout: timer and question panels hidden, camera switch and the not-recording
     * panel shown; the expected-answer hint is hidden when answer warnings are off in the cache.
     */
    private void ready() {
        layoutTime.setVisibility(View.GONE);
        imgSwich.setVisibility(View.VISIBLE);
        layoutNotRecording.setVisibility(View.VISIBLE);
        layoutTTS.setVisibility(View.GONE);
        layoutIAT.setVisibility(View.GONE);
        if (TtdCache.getCache().isAnswerWarningEnable() == false)
            tvwIatAnswer.setVisibility(View.INVISIBLE);
    }

    /**
     * Inverse of ready: shows the timer and hides the camera switch, the not-recording panel and
     * both question panels until message 2 or 3 fills them.
     */
    private void recording() {
        layoutTime.setVisibility(View.VISIBLE);
        imgSwich.setVisibility(View.GONE);
        layoutNotRecording.setVisibility(View.GONE);
        layoutNotRecording.requestLayout();
        layoutTTS.setVisibility(View.GONE);
        layoutIAT.setVisibility(View.GONE);
    }

    /***
     * 动态申请权限
     */
    private void requestPermissions(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        // Only the missing permissions are requested, all under one request code, so the result
        // handler sees only those.
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), CODE_REQUEST_PERMISSION);
        } else {
            mPermissionListener.onGranted();
        }
    }

    private void setupLocalVideo(ViewGroup managerLY) {
        // Render local video in a SurfaceView.
        managerLY.removeAllViews();
        managerLY.setVisibility(View.VISIBLE);
        SurfaceView surface = control.getSurfaceView();
        surface.setZOrderMediaOverlay(true);
        managerLY.addView(surface);
        control.setRender(surface, myUid);
    }

    private void showDialog(String msg, String positiveBtntxt, DialogInterface.OnClickListener positiveBtnClickListener,
                            String negativeBtntxt, DialogInterface.OnClickListener negativeBtnClickListener) {
        // Replaces any showing dialog, so only the newest dialog is visible and held in mDialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = new VideoCustomDialog.Builder(this).setMessage(msg)
                .setPositiveButton(positiveBtntxt,
                        positiveBtnClickListener)
                .setNegativeButton(negativeBtntxt,
                        negativeBtnClickListener).create();

        // The dialog is built even while finishing but is not shown then, so no dialog is attached
        // to a window that is going away.
        if (isFinishing()) return;
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }


    private void showWarningMsg(String title, String msg) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // A countdown dialog with this activity as its timeout listener: when the countdown ends,
        // timeIsZero finishes the activity; its button stops an active recording without keeping
        // it, then finishes.
        mDialog = new VideoCountDownDialog.Builder(this).setMessage(msg).setTimeOutLinstener(this)
                .setPositiveButton(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                if (isRecording) {
                                    control.stopRecord(mEntity.getSerialNo(), false, mEntity.getTtdOrderNo());
                                }
                                finish();
                            }
                        }).create();

        if (isFinishing()) return;

        // 如果被回收的话，就不显示了
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Retry calls startRecord again with the same entity and uid; cancel finishes without setting
     * url or isCaneled, so onDestroy reports 1.
     */
    private void startRecordError(String msg) {
        showDialog(msg, "重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                control.startRecord(mEntity, myUid);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(QaRecordActivity.this, "双录结束", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Retry repeats the stop with saving requested (true), as message 5 does; exit finishes and
     * onDestroy reports 1.
     */
    private void stopRecordError(String msg) {
        showDialog(msg, "重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                control.stopRecord(mEntity.getSerialNo(), true, mEntity.getTtdOrderNo());
            }
        }, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(QaRecordActivity.this, "双录结束", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Shown on message 14; continuing calls startAudioMixing on the control, and exiting behaves
     * like the back dialog's exit button, giving code 2.
     */
    private void showWarningMsg() {
        showDialog("请正对屏幕，保持人脸在框内", "继续双录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                control.startAudioMixing();
            }
        }, "退出双录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isRecording) {
                    control.stopRecord(mEntity.getSerialNo(), false, mEntity.getTtdOrderNo());
                }
                isCaneled = true;
                finish();
            }
        });
    }

}
