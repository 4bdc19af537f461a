/*
 * Plays one course's video in one of three ways: a single video stream, a chapter (node) list that
 * PlayVideoPresenter fetches and returns to onNodeList, or a file already on the device. It also
 * records viewing progress locally and on the server. onCreate reads the MyClassListInfo extra,
 * wires the tabs, the download button and the chapter list, then calls playVideo, initStar and
 * init_video and starts a login-check thread. Chapter changes all pass through the list's
 * item-click handler, which stamps the outgoing chapter and resumes the incoming one; video
 * completion clicks the next item. onPause saves the position and starts background threads that
 * upload study data and time nodes, and onDestroy clears Activity_Survive to end the login poll.
 */
package com.jy365.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy365.CallBackPk.VideoCompelteInterface;
import com.jy365.adapter.NodeItemAdapter;
import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.Node;
import com.jy365.bean.UserStudyInfoList;
import com.jy365.bean.VideoInfo;
import com.jy365.http.CheckLoginStatus;
import com.jy365.http.GsonFactory;
import com.jy365.http.PostStudyInfo;
import com.jy365.http.UploadTimeNode;
import com.jy365.presenter.PlayVideoPresenter;
import com.jy365.protocol.CallBack;
import com.jy365.sharedPreferences.UserPreferences;
import com.jy365.sharedPreferences.VideoProgressPreferences;
import com.jy365.tools.DownFile;
import com.jy365.view.ControlVideoView;
import com.jy365.xiangtan.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Serves as the presenter's PlayVideoCallBack; for "jyzxnews" courses the presenter hands the
 * chapter list back through onNodeList.
 */
public class PlayVideoActivity extends Activity implements CallBack.PlayVideoCallBack{
    private ControlVideoView videoView;
    private ListView nodeListView;
    private TextView courseName, teacher, time, hour, courseClass, speed;
    private ImageView cursor1, cursor2;
    private LinearLayout nodeView, messageView, nodeListButton, detailButton;
    private Button down;
    private ImageView videoBack, plan1, plan2, plan3, plan4, plan5;
    private PlayVideoPresenter playVideoPresenter;
    private NodeItemAdapter nodeItemAdapter;
    private FrameLayout menu, starLyaout;
    /**
     * Height of the video view, measured on the first switch to landscape; it stays 0 until then
     * and is passed to setNormalScreen when the device returns to portrait.
     */
    private int hight = 0;
    private List<ImageView> planList;
    private MyClassListInfo info = null;
    private String uriHead = "";
    /**
     * Stays true until onNodeList has auto-started the first unfinished chapter. While it is true,
     * clicking the chapter that is already current restarts it instead of showing a toast.
     */
    private boolean auto = true;
    /**
     * Adapter index of the chapter now playing, or -1 when no chapter list is in use; the
     * completion listener only advances when this is not -1.
     */
    private int nodePosition = -1;
    /**
     * Chapter now playing; it stays null for single-video and local courses.
     */
    private Node node;
    /**
     * Holds 1 if the rating panel was visible before going landscape and 2 if not; it is read when
     * the device returns to portrait.
     */
    private int starToShow = 1;
    /**
     * Cleared in onDestroy; this ends the CheckLoginThread loop and stops its dialog from
     * appearing.
     */
    private boolean Activity_Survive= true;
    private AlertDialog.Builder builder_mobile;
    private AlertDialog dialog = null;
    /**
     * Study record sent to the server. onNodeList fills its node list and onPause sets its last
     * chapter and location; PostUserStudyInfoListThread then replaces its node list with one
     * chapter at a time as it posts.
     */
    private UserStudyInfoList infoTotal = new UserStudyInfoList();
    /**
     * Snapshot of each chapter's play time and title, overwritten by every
     * PostUserStudyInfoListThread constructor; being static, it is shared across instances.
     */
    public static String[] timeTemp=null;
    public static String[] titleTemp=null;
    private boolean isFileExist=false;

    /**
     * Builds the five rating stars and restores the saved rating; info must already be set,
     * because the preferences file is named by the course number.
     */
    public void initStar() {
        plan1 = (ImageView) findViewById(R.id.plan_star_1);
        plan2 = (ImageView) findViewById(R.id.plan_star_2);
        plan3 = (ImageView) findViewById(R.id.plan_star_3);
        plan4 = (ImageView) findViewById(R.id.plan_star_4);
        plan5 = (ImageView) findViewById(R.id.plan_star_5);
        planList = new ArrayList<ImageView>();
        planList.add(plan1);
        planList.add(plan2);
        planList.add(plan3);
        planList.add(plan4);
        planList.add(plan5);
        // One preferences file per course, which keeps the index (0 to 4) of the last star tapped
        // under the key "starCount".
        final SharedPreferences starPreferences = getSharedPreferences(info.getCourseNumber(), MODE_PRIVATE);
        final SharedPreferences.Editor starEditor = starPreferences.edit();
        // finalI gives each anonymous listener its own final copy of the loop index.
        for (int i = 0; i < 5; i++) {
            final int finalI = i;
            planList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int j = 0;
                    for (j = 0; j <= finalI; j++) {
                        planList.get(j).setImageResource(R.mipmap.star_yellow);
                    }
                    for (j = 4; j > finalI; j--) {
                        planList.get(j).setImageResource(R.mipmap.star_gray);
                    }
                    // Stores the index, not a count: tapping the third star lights stars 0 to 2
                    // and saves 2.
                    starEditor.putInt("starCount", finalI);
                    starEditor.commit();
                }
            });
        }
        if (starPreferences != null) {
            int starCount = starPreferences.getInt("starCount", 0);
            Log.i("starCount", "---->" + starCount);
            // Replays the saved click to repaint the stars; with nothing saved, the default 0
            // lights only the first star. The replayed click also commits the value again.
            planList.get(starCount).performClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in the foreground during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play);
        playVideoPresenter = new PlayVideoPresenter(this);
        nodeItemAdapter = new NodeItemAdapter();
        uriHead = "http://www.training-portal.example/";
        videoBack = (ImageView) findViewById(R.id.videoBack);
        nodeListView = (ListView) findViewById(R.id.nodeListView);
        nodeListView.setAdapter(nodeItemAdapter);
        messageView = (LinearLayout) findViewById(R.id.messageView);
        starLyaout = (FrameLayout) findViewById(R.id.starLyaout);
        nodeView = (LinearLayout) findViewById(R.id.nodeView);
        detailButton = (LinearLayout) findViewById(R.id.detail);
        nodeListButton = (LinearLayout) findViewById(R.id.nodeList);
        cursor1 = (ImageView) findViewById(R.id.cursor1);
        cursor2 = (ImageView) findViewById(R.id.cursor2);
        menu = (FrameLayout) findViewById(R.id.menu);
        courseClass = (TextView) findViewById(R.id.courseClass);
        hour = (TextView) findViewById(R.id.hours);
        time = (TextView) findViewById(R.id.time);
        courseName = (TextView) findViewById(R.id.courseName);
        teacher = (TextView) findViewById(R.id.teacher);
        speed = (TextView) findViewById(R.id.speed);
        down = (Button) findViewById(R.id.down);
        videoView = (ControlVideoView) findViewById(R.id.common_videoView);
        // Every later step, including initStar and playVideo, reads this extra, so the starting
        // Intent must carry it under "info".
        info = (MyClassListInfo) getIntent().getSerializableExtra("info");
        courseName.setText("课程名:" + info.getCourse_Name());
        teacher.setText("讲师:" + info.getTeachername());
        time.setText("时长:" + info.getDuration());
        hour.setText("学时:" + info.getCourseCredit());
        speed.setText("进度:" + info.getCurrentProgress());

        // Course_Type 0 is shown as elective; any other value is shown as required.
        if (info.getCourse_Type() == 0) {
            courseClass.setText("课程分类:选修");
        } else {
            courseClass.setText("课程分类:必修");
        }
        // The download button refuses an empty URL, a video the presenter reports as already
        // downloaded, or a course name that matches an entry in MyApplication.list. Otherwise it
        // starts a DownFile chosen by course type and adds it to that list.
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getONLINE_URL() == null || info.getONLINE_URL().equals("")) {
                    Toast.makeText(PlayVideoActivity.this, "下载链接异常", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    boolean flag = playVideoPresenter.isExist(info.getCourse_Name());
                    if (!flag) {
                        for (DownFile items : MyApplication.list) {
                            if (info.getCourse_Name().equals(items.getVideoName())) {
                                Toast.makeText(PlayVideoActivity.this, "已经在下载列表了", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } else {
                        Toast.makeText(PlayVideoActivity.this, "已经下载完成!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (info.getCourse_Name().equals("") || info.getONLINE_URL() == null) {
                        Toast.makeText(PlayVideoActivity.this, "没有可以下载的视频", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(PlayVideoActivity.this, "正在下载.....", Toast.LENGTH_LONG).show();
                        // "nstdc" downloads the single video's URL and "jyzxnews" downloads the
                        // current chapter's mp4, so node must already be set; "native" is already
                        // on the device.
                        if (info.getCourseType().equals("nstdc")) {
                            DownFile file = new DownFile(info, null, "http://www.training-portal.example/" + info.getONLINE_URL());
                            file.startDown();
                            MyApplication.list.add(file);
                        } else if (info.getCourseType().equals("jyzxnews")) {
                            DownFile file = new DownFile(info, node, "http://www.training-portal.example/" + node.getMp4());
                            file.startDown();
                            MyApplication.list.add(file);
                        } else if (info.getCourseType().equals("native")) {
                            Toast.makeText(PlayVideoActivity.this, "已经下载完成!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PlayVideoActivity.this, "视频类型不正确", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        // The detail tab and the chapter tab toggle the two cursors, the info and chapter panels,
        // and the rating panel in opposite directions.
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cursor1.setVisibility(View.VISIBLE);
                cursor2.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                nodeView.setVisibility(View.GONE);
                starLyaout.setVisibility(View.VISIBLE);
            }
        });
        nodeListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cursor1.setVisibility(View.GONE);
                cursor2.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                nodeView.setVisibility(View.VISIBLE);
                starLyaout.setVisibility(View.GONE);
            }
        });
        // Calls the view's updateData before finishing; the back key also passes through this
        // handler.
        videoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoView.updateData();
                PlayVideoActivity.this.finish();
            }
        });
        // Switching chapters first writes a date and the position in seconds onto the outgoing
        // chapter and puts it back into the adapter. The clicked chapter then becomes current, is
        // configured on the view, started from uriHead plus its mp4 path, and seeked to its saved
        // end time if VideoProgressPreferences has one.
        nodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // When the clicked chapter is already current, this only shows a toast once the
                // first automatic start is done. During onNodeList's own click, auto is still
                // true, so it runs the same switch and the chapter starts.
                if (node.getNodeID() == nodeItemAdapter.getItem(i).getNodeID()) {
                    if (!auto) {
                        Toast.makeText(PlayVideoActivity.this, "该课程已经在播放了！", Toast.LENGTH_LONG).show();
                    } else {
                        videoView.updateData();
                        // The pattern yields a yyyy-MM-dd date, four spaces, then HH:mm:ss; the
                        // replace turns the dashes into slashes.
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
                        String date = sDateFormat.format(new java.util.Date());
                        String tempDate = date.replace("-", "/");
                        node.setDate(tempDate);
                        // The position is stored as whole seconds in a string, so 125400 ms
                        // becomes "125".
                        node.setTime(videoView.videoView.getCurrentPosition() / 1000 + "");
                        // nodePosition still holds the outgoing chapter's index here and is
                        // updated only after this write-back; on onNodeList's automatic click it
                        // is -1.
                        nodeItemAdapter.setNode(node, nodePosition);
                        nodePosition = i;
                        nodeItemAdapter.selected(i);
                        node = nodeItemAdapter.getItem(i);
                        videoView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), node.getNodename(), node.getNodeID(), node);
                        videoView.start(uriHead + nodeItemAdapter.getItem(i).getMp4());
                        VideoProgressPreferences preferences = new VideoProgressPreferences(PlayVideoActivity.this);
                        // Saved progress is looked up by chapter ID; with no record, no seek is
                        // made.
                        VideoInfo videoInfo = preferences.getVideoInfo(node.getNodeID());
                        if (videoInfo != null) {
                            videoView.seekTo(videoInfo.getEndTime());
                        }
                        nodePosition = i;
                    }
                    return;
                }
                // A different chapter was clicked, so this runs the same steps as the restart path
                // above.
                videoView.updateData();
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
                String date = sDateFormat.format(new java.util.Date());
                String tempDate = date.replace("-", "/");
                node.setDate(tempDate);
                node.setTime(videoView.videoView.getCurrentPosition() / 1000 + "");
                nodeItemAdapter.setNode(node, nodePosition);
                nodePosition = i;
                nodeItemAdapter.selected(i);
                node = nodeItemAdapter.getItem(i);
                videoView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), node.getNodename(), node.getNodeID(), node);
                videoView.start(uriHead + nodeItemAdapter.getItem(i).getMp4());
                VideoProgressPreferences preferences = new VideoProgressPreferences(PlayVideoActivity.this);
                VideoInfo videoInfo = preferences.getVideoInfo(node.getNodeID());
                if (videoInfo != null) {
                    videoView.seekTo(videoInfo.getEndTime());
                }
                nodePosition = i;
            }
        });
        playVideo(info);
        initStar();
        init_video();
        new CheckLoginThread(this).start();
    }

    /**
     * Registers the completion listener, which marks the finished chapter complete and moves on to
     * the next one.
     */
    public void init_video() {
        videoView.setVideoCompelteListener(new VideoCompelteInterface() {
            @Override
            public void VideoCompelteListener() {
                // a single video has no node; only a node course moves on
                if (node != null) {
                    // Status "C" marks a chapter as complete; both getProgress_moreVideo and
                    // PostUserStudyInfoListThread count these.
                    node.setStatus("C");
                }
                if (nodePosition != -1) {
                    int position = nodePosition;
                    // Advances only if a next item exists. With 3 chapters, finishing index 1
                    // clicks index 2, and finishing index 2 stops.
                    if (position + 1 < nodeItemAdapter.getCount()) {
                        videoView.progressBar.setVisibility(View.VISIBLE);
                        Toast.makeText(PlayVideoActivity.this, "正在准备下一个章节", Toast.LENGTH_SHORT).show();
                        // Goes through the item-click handler so the finished chapter is stamped
                        // and written back before the next one starts.
                        nodeListView.performItemClick(nodeListView.getChildAt(position + 1), position + 1, nodeListView.getItemIdAtPosition(position + 1));
                        videoView.startNextVideo();
                    }
                }
            }
        });
    }

    /**
     * Chooses playback by course type. "nstdc" streams uriHead plus ONLINE_URL; "jyzxnews" asks
     * the presenter for chapters, and playback starts later in onNodeList. "native" plays
     * ONLINE_URL as given, without the prefix; any other type only shows a toast.
     */
    public void playVideo(MyClassListInfo info) {
        if (info.getCourseType().equals("nstdc")) {
            videoView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), info.getCourse_Name(), info.getCourse_Number() + "", null);
            videoView.start(uriHead + info.getONLINE_URL());
            // Resumes at the millisecond position that onPause saved in "aloneProgress" under the
            // course number, or at 0 if nothing was saved.
            SharedPreferences sharedPreferences = getSharedPreferences("aloneProgress", MODE_PRIVATE);
            videoView.videoView.seekTo(sharedPreferences.getInt(info.getCourse_Number(), 0));
        } else if (info.getCourseType().equals("jyzxnews")) {
            playVideoPresenter.getNodeVieo(info.getCourse_Number());
        } else if (info.getCourseType().equals("native")) {
            videoView.setUpdateSigleTime(info, playVideoPresenter, info.getCourseType(), info.getCourse_Name(), info.getCourse_Number() + "", null);
            videoView.start(info.getONLINE_URL());
        } else {
            Toast.makeText(this, "视频类型不正确", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnvalue = false;
        switch (keyCode) {
            // Back is routed through videoBack so the view's data is updated before finish; all
            // other keys keep the default handling.
            case KeyEvent.KEYCODE_BACK:
                videoBack.performClick();
                break;
            default:
                returnvalue = super.onKeyDown(keyCode, event);
                break;
        }
        return returnvalue;
    }

    /**
     * Landscape goes full screen and hides the menu, info and rating panels. Portrait restores the
     * measured height and shows the rating panel only if it was visible before.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Measured only once, while the view still has its portrait size, so every later
            // rotation restores the same height.
            if (hight == 0) {
                hight = videoView.getMeasuredHeight();
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setFullScreen();
            menu.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            if (starLyaout.isShown()) {
                starToShow = 1;
            } else {
                starToShow = 2;
            }
            starLyaout.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setNormalScreen(hight);
            menu.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            if (starToShow == 1) {
                starLyaout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the chapter list, shows it with its completion percentage, and auto-starts the
     * first chapter whose status is not "C"; if every chapter is complete, nothing starts.
     */
    @Override
    public void onNodeList(List<Node> list, List<UserStudyInfoList> userList) {
        if (list != null) {
            infoTotal.setNodeList(list);
            nodeItemAdapter.setData(list);
            getProgress_moreVideo(infoTotal);
            for (int i = 0; i < list.size(); i++) {
                // node is set before the click so the click handler sees the same chapter ID and
                // takes its restart path while auto is still true. auto is cleared right
                // afterwards.
                if (!list.get(i).getStatus().equals("C")) {
                    node = list.get(i);
                    nodeListView.performItemClick(nodeListView.getChildAt(i), i, nodeListView.getItemIdAtPosition(i));
                    auto = false;
                    nodePosition = i;
                    break;
                }
            }
        } else {
            Toast.makeText(this, "无课程文件！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the TelephonyManager device ID, which CheckLoginStatus receives along with the user
     * ID; this call needs the phone-state permission.
     */
    public String getImei(Context mContext) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyMgr.getSubscriberId();
        return mTelephonyMgr.getDeviceId();
    }

    /**
     * Background poll that detects the same account logged in on another device and then shows a
     * blocking dialog.
     */
    class CheckLoginThread extends Thread {
        private Context context;
        private Handler handler;

        public CheckLoginThread(Context context) {
            this.context = context;
            // Created in the constructor, which runs on the UI thread in onCreate, so posts from
            // run() reach the UI thread where the dialog can be shown.
            handler = new Handler();
        }

        @Override
        public void run() {

            // Polls the login status every 30 seconds until the account is reported as logged in elsewhere
            while (Activity_Survive) {
                try {
                    // Sleeps 30 seconds before each check, so the first check comes 30 s after
                    // onCreate.
                    Thread.sleep(1000 * 30);
                    String result = new CheckLoginStatus(MyApplication.myUser.getUserID(), getImei(context)).connect();
                    // null when the portal can't be reached: asked again in 30 s
                    if ("0".equals(result)) {
                        // "0" means the account is logged in elsewhere; any other result,
                        // including null, keeps the poll going.
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reached either after a "0" result or after onDestroy cleared the flag. The loop only
            // notices the flag once its current sleep and check have finished.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (Activity_Survive) {
                        showDialog();
                    } else {
                        Log.i("PlayVideoActivity", "one Thread is stoped");
                    }
                }
            });
        }
    }

    /**
     * Shows a non-cancelable dialog whose only button clears the saved user preferences and
     * returns to MainActivity.
     */
    public void showDialog() {
        builder_mobile = new AlertDialog.Builder(this).setTitle("您的账号在其他设备上登录").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserPreferences userPreferences = new UserPreferences();
                userPreferences.clearPreferences(PlayVideoActivity.this);
                Intent intent = new Intent(PlayVideoActivity.this, MainActivity.class);
                // CLEAR_TOP removes every activity above an existing MainActivity in the task,
                // including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        dialog = builder_mobile.show();
    }

    @Override
    protected void onDestroy() {
        Activity_Survive = false;
        super.onDestroy();
    }

    /**
     * Saves and uploads progress every time the activity leaves the foreground, not only when it
     * closes.
     */
    @Override
    protected void onPause() {
        if(info.getCourseType().equals("nstdc")){
            // ms and currentPostion hold the same position. The int goes into preferences so
            // playVideo can resume from it, and the long is formatted for the upload.
            long ms=videoView.videoView.getCurrentPosition();
            int currentPostion=videoView.videoView.getCurrentPosition();
            SharedPreferences sharedPreferences =getSharedPreferences("aloneProgress", MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putInt(info.getCourse_Number(), currentPostion);
            editor.commit();
            Log.i("aloneuptime","ms=="+ms);
            SimpleDateFormat formatter = new SimpleDateFormat ( "HH:mm:ss" );
            // Formatting in GMT makes the formatter treat ms as a duration rather than a local
            // clock time: 754000 ms gives "00:12:34", which becomes "001234" once the colons are
            // removed.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String hms = formatter.format(ms);
            Log.i("aloneuptime","hms=="+hms);
            String uptime=hms.replace(":", "").replace(" ","");
            Log.i("aloneuptime","uptime=="+uptime);
            new PostAloneVideoTypeThread(this, info.getCourseNumber(), uptime).start();
        }
        // Applies only to chapter courses. The current chapter's position in seconds becomes the
        // last location in infoTotal, and the chapter gets a fresh date so
        // PostUserStudyInfoListThread will include it.
        if(nodeItemAdapter.getNodeList()!=null&&nodeItemAdapter.getNodeList().size()>0){
            node.setTime(videoView.videoView.getCurrentPosition() / 1000 + "");
            infoTotal.setLastNodeID(node.getNodeID());
            infoTotal.setLastLocation(node.getTime());
            Log.i("pc", "vvDestoryTime:" + videoView.videoView.getCurrentPosition() / 1000);
            Log.i("yk", "ykvideoDestoryTime==" + node.getTime());
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
            String date = sDateFormat.format(new java.util.Date());
            String tempDate = date.replace("-", "/");
            node.setDate(tempDate);
        }
        // Passes the adapter's chapter list; the constructor's snapshot is taken here on the UI
        // thread, and the post itself runs later on the new thread.
        new PostUserStudyInfoListThread(infoTotal, nodeItemAdapter.getNodeList(), info.getCourseName()).start();
        if (info.getCourseType().equals("nstdc")) {	 // uploads one time node per elapsed minute
            long ms=videoView.videoView.getCurrentPosition();
            Log.i("aloneuptime","ms=="+ms);
            SimpleDateFormat formatter = new SimpleDateFormat ( "HH:mm:ss" );
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String hms = formatter.format(ms);
            Log.i("aloneuptime","hms=="+hms);
            String uptime=hms.replace(":", "").replace(" ","");
            Log.i("aloneuptime","uptime=="+uptime);
            // Sends one six-digit time node per minute watched. For ms = 125000, ss = 125, mm = 2
            // and s = 5, the loop sends "000000", "000101" and "000205".
            int ss=(int)(ms/1000);
            String result2=uptime;
            int mm=ss/60;
            int s=ss-(ss/60)*60;
            for(int i=0;i<=mm;i++){
                if(i<10){
                    result2="000"+i+""+"0"+i;
                    if(i==mm){
                        result2="000"+i+""+(s<10?"0":"")+s;
                    }
                }else{
                    // as below ten: the minute's number as seconds, the last minute its own seconds
                    result2="00"+i+""+(i==mm?(s<10?"0":"")+s:""+i);
                }
                // Each node goes out on its own thread, so the server may receive them in any
                // order.
                new UpLoadTimeThread(result2, info.getCourseNumber()).start();
            }
        }
        super.onPause();
    }

    /**
     * Shows and stores the share of chapters marked "C": 3 of 8 gives 37.5, formatted as "37.50".
     * With the "#.00" pattern, 0 of 8 gives ".00".
     */
    public void getProgress_moreVideo(UserStudyInfoList infop) {
        int count = 0;
        for (int i = 0; i < infop.getNodeList().size(); i++) {
            Log.i("nodeStatus", infop.getNodeList().get(i).getStatus());
            if (infop.getNodeList().get(i).getStatus().equals("C")) {
                count++;
            }
        }
        float progress = ((float) count) / (infop.getNodeList().size()) * 100f;
        DecimalFormat df = new DecimalFormat("#.00");
        String result = df.format(progress);
        speed.setText("进度:" + result + "%");
        infoTotal.setCurrentProgress(result);
    }

    /**
     * Posts the chapters to the server one at a time, both through PostStudyInfo and through a
     * direct SyncUserStudyData request.
     */
    class PostUserStudyInfoListThread extends Thread {
        private UserStudyInfoList infoTotal;
        private List<Node> nodeList;
        private List<Node> NodeTempList;
        private String CourseName;
        /**
         * Runs on the calling thread, so timeTemp and titleTemp are filled before the thread
         * starts; infoTotal here is the activity's own object.
         */
        public PostUserStudyInfoListThread(UserStudyInfoList infoTotal, List<Node> nodeList, String CourseName) {
            this.infoTotal = infoTotal;
            this.nodeList = nodeList;
            this.CourseName = CourseName;
            timeTemp = new String[nodeList.size()];
            titleTemp = new String[nodeList.size()];
            for (int i = 0; i < nodeList.size(); i++) {
                timeTemp[i]=nodeList.get(i).getTime();
                titleTemp[i]=nodeList.get(i).getNodename();
            }

        }

        @Override
        public void run() {
            //计算进度
            int count = 0;
            // Recomputes the percentage the same way getProgress_moreVideo does, from the list
            // passed in.
            for (int i = 0; i < nodeList.size(); i++) {
                if (nodeList.get(i).getStatus().equals("C")) {
                    count++;
                }
            }
            float progress = ((float) count) / (nodeList.size()) * 100f;
            DecimalFormat df = new DecimalFormat("#.00");
            String result = df.format(progress);
            infoTotal.setCurrentProgress(result);
            Log.i("pc", "PostNodelist==" + nodeList.toString());
            for (int j = 0; j < nodeList.size(); j++) {
                Log.i("pc", nodeList.get(j).getNodeID() + "Date=" + nodeList.get(j).getDate() + "time=" + nodeList.get(j).getTime() + "length=" + nodeList.get(j).getLength());
                // Skips chapters without a date or time, meaning those the item-click handler and
                // onPause did not stamp.
                if (nodeList.get(j).getDate().equals("") || nodeList.get(j).getTime().equals("")){
                    continue;
                }
                nodeList.get(j).setLength("13");
                Log.i("pc", "getPostIF()==true");
                // infoTotal is reused with a one-chapter list for each request, so after the loop
                // its node list holds only the last chapter posted.
                NodeTempList=new ArrayList<Node>();
                NodeTempList.add(nodeList.get(j));
                infoTotal.setNodeList(NodeTempList);
                // PostStudyInfo is called only when a user is logged in.
                if (MyApplication.myUser != null) {
                    new PostStudyInfo(PlayVideoActivity.this, info.getCourseNumber(), infoTotal).connect();
                }
                try {
                    Gson gson = GsonFactory.getGsonInstance();
                    // The study record travels as Gson JSON inside the query string of a POST with
                    // a 10-second connect timeout.
                    URL url1 = new URL("http://www.training-portal.example/ipad/default.aspx/ipad/default.aspx?method=SyncUserStudyData&UserID=" +
                            MyApplication.myUser.getUserID() + "&coursenumber=" + info.getCourse_Number() + "&Data=" +
                            gson.toJson(infoTotal, new TypeToken<UserStudyInfoList>() {}.getType()));
                    Log.i("yk", "url1==http://www.training-portal.example/ipad/default.aspx?method=SyncUserStudyData&UserID=" +
                            MyApplication.myUser.getUserID() + "&coursenumber=" + info.getCourse_Number() +
                            "&Data={\"totalCount\":\"1\",\"UserStudyInfoList\":[" + gson.toJson(infoTotal, new TypeToken<UserStudyInfoList>() {}.getType()) + "]}\n");
                    HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the single video's position, as the six-digit HHMMSS string built in onPause, in the
     * UploadTimeNode query.
     */
    class PostAloneVideoTypeThread extends Thread {
        private String Coursenumber;
        private String uptime;
        private Context context;

        public PostAloneVideoTypeThread(Context context, String Coursenumber, String uptime) {
            this.context = context;
            this.Coursenumber = Coursenumber;
            this.uptime = uptime;
        }

        @Override
        public void run() {
            try {
                URL url1 = new URL("http://www.training-portal.example/ipad/default.aspx?method=UploadTimeNode&UserID=" + MyApplication.myUser.getUserID() + "&Coursenumber=" + Coursenumber + "&TimeNode=" + uptime);
                Log.i("aloneVideoUPtime", "http://www.training-portal.example/ipad/default.aspx?method=UploadTimeNode&UserID=" + MyApplication.myUser.getUserID() + "&Coursenumber=" + Coursenumber + "&TimeNode=" + uptime);
                HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("POST");
                connection.connect();
                Log.i("yk", "TestCode:" + connection.getResponseCode());
                // On a 200 or 400 response, the body is read as UTF-8 through a 16 KB buffer and
                // logged; other codes are ignored.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK || connection.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    StringBuilder sb = new StringBuilder();
                    String theString = "";
                    InputStream is = connection.getInputStream();
                    InputStreamReader isReader = new InputStreamReader(is, "UTF-8");
                    BufferedReader reader = new BufferedReader(isReader, 16384);
                    try {
                        String lineString = reader.readLine();
                        while (lineString != null) {
                            sb.append(lineString);
                            lineString = reader.readLine();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Closing the stream in finally runs even when readLine fails partway
                            // through.
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    theString = sb.toString();
                    Log.i("yk", "aloneVideoUPtimeRES==" + theString);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    // Uploads a single time node for the course
    class UpLoadTimeThread extends Thread {
        String upTime;
        String CourseNumber;
        Handler handler;
        /**
         * Built on the UI thread in onPause, so the handler posts the result back to that thread.
         */
        public UpLoadTimeThread(String upTime, String CourseNumber) {
            this.upTime = upTime;
            this.CourseNumber = CourseNumber;
            handler = new Handler();
        }

        @Override
        public void run() {
            // The network call runs on this background thread, and connect's result is handed to
            // the UI thread.
            final String result = new UploadTimeNode(MyApplication.myUser.getUserID(), CourseNumber, upTime).connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        if (result.equals("成功")) {

                        }
                    }
                }
            });
        }
    }

}
