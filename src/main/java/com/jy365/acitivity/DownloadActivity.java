/*
 * Lists in-progress downloads from MyApplication.list and finished files, on two tabs that switch
 * which ListView is visible. Each running DownFile is rebound to this screen's adapter so it can
 * report progress here. Tapping a finished item plays the local file, adding stored progress
 * details when any exist. The clear button asks for confirmation, then stops every download,
 * empties the list and deletes everything under rootPath.
 */
package com.jy365.acitivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jy365.adapter.DownLoadAdapter;
import com.jy365.adapter.DownLoadingAdapter;
import com.jy365.application.MyApplication;
import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.VideoInfo;
import com.jy365.sharedPreferences.VideoProgressPreferences;
import com.jy365.tools.DownFile;
import com.jy365.xiangtan.R;

import java.io.File;

public class DownloadActivity extends BaseActivity {
	private Button clear_file;
	/**
	 * Static, so other classes can reach the tab labels; each onCreate replaces them.
	 */
	public static TextView downingButton,downButton;
	private ListView downloading_listView,download_listView;
	private DownLoadAdapter downLoadAdapter = null;
	private DownLoadingAdapter downLoadingAdapter = null;
	private ImageView back;
	/**
	 * Folder under external storage that holds the downloaded files; each finished item's string
	 * is also its file name here.
	 */
	private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/jingying/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		downingButton = (TextView) findViewById(R.id.downingButton);
		downButton = (TextView) findViewById(R.id.downButton);
		back = (ImageView) findViewById(R.id.back);
		// Starts with the in-progress tab highlighted.
		button1Backgroud();
		downloading_listView = (ListView) findViewById(R.id.downloading_listview);
		download_listView = (ListView) findViewById(R.id.download_listview);
		clear_file = (Button) findViewById(R.id.clear_file);
		
		downLoadAdapter = new DownLoadAdapter();
		download_listView.setAdapter(downLoadAdapter);
		
		downLoadingAdapter = new DownLoadingAdapter(this);
		downloading_listView.setAdapter(downLoadingAdapter);

		// Each DownFile reports to the newest adapter, since a fresh one is made on every
		// onCreate.
		for(DownFile file:MyApplication.list) {
			file.setAdapter(downLoadingAdapter);
		}
		
		clear_file.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		downButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				downLoadAdapter.notifyDataSetChanged();
				button2Backgroud();
				downloading_listView.setVisibility(View.GONE);
				download_listView.setVisibility(View.VISIBLE);
			}
		});
		downingButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				button1Backgroud();
				downLoadingAdapter.notifyDataSetChanged();
				downloading_listView.setVisibility(View.VISIBLE);
				download_listView.setVisibility(View.GONE);
			}
		});
		
		download_listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Items have the form "name&id"; e.g. "Lesson1&42" gives name "Lesson1" and id
				// "42", and the whole string is the file name.
				String str = downLoadAdapter.getItem(position);
				String videoName = str.split("&")[0];
				String videoID = str.split("&")[1];
				MyClassListInfo info = new MyClassListInfo("native", rootPath+downLoadAdapter.getItem(position),videoName);
				VideoProgressPreferences videoProgressPreferences = new VideoProgressPreferences(DownloadActivity.this);
				// With no stored record, only the file path and name reach the player.
				VideoInfo videoInfo = videoProgressPreferences.getVideoInfo(videoID);
				if(videoInfo!=null) {
					info.setTeachername(videoInfo.getTeacher());
					info.setCourse_Type(videoInfo.getVideoType());
					info.setDuration(videoInfo.getDuration());
					info.setCredit_hour(videoInfo.getCredit_hour());
					info.setEndTime(videoInfo.getEndTime()+"");
					info.setCourseType("native");
					info.setCourse_Number(videoInfo.getVideoID());
				}
				Intent intent = new Intent(DownloadActivity.this,PlayVideoActivity.class);
	        	Bundle bundle = new Bundle();
	        	bundle.putSerializable("info", info);
	        	intent.putExtras(bundle);
	            startActivity(intent);
			}
		});
	}
	/**
	 * Red text and the left drawable mark the in-progress tab; the other tab gets white text.
	 */
	private void button1Backgroud() {
		downingButton.setTextColor(Color.parseColor("#E0222C"));
		downingButton.setBackgroundResource(R.drawable.left_blue_drawable);
		downButton.setBackgroundResource(R.drawable.right_write_drawable);
		downButton.setTextColor(Color.parseColor("#ffffff"));
	}
	private void button2Backgroud() {
		downButton.setTextColor(Color.parseColor("#E0222C"));
		downButton.setBackgroundResource(R.drawable.right_blue_drawable);
		downingButton.setBackgroundResource(R.drawable.left_write_drawable);
		downingButton.setTextColor(Color.parseColor("#ffffff"));
	}
    protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setTitle("警告！");  
        builder.setMessage("您确定清空所有记录吗？");  
        
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            	deleteAllFiles(new File(rootPath));
            }  
        });  
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                dialog.dismiss();  
            }  
        });  
        builder.create().show();  
	}
   /**
    * Stops every download before deleting, so no file is still being written. Files are deleted
    * after their contents, because a directory must be empty to delete, and rootPath itself is
    * kept. Recursing into a plain file lists no children, so it is only deleted. Each recursive
    * call repeats the stop and clear steps on the already empty list.
    */
   public void deleteAllFiles(File root) { 

		for(DownFile downFile:MyApplication.list) {
			downFile.stopDown();
		}
		MyApplication.list.clear();
		File files[] = root.listFiles();  
		if(files!=null){  
			for(File f:files){  
				if(f.isDirectory()){ 
					deleteAllFiles(f);  
					try{  
						f.delete();
					}catch(Exception e){
					} 
				}  
				else{  
					if(f.exists()){ 
						deleteAllFiles(f);  
						try{  
							f.delete();
						}catch(Exception e){
						}  
					}  
				}  
			}  
		}
		// Refreshes both tabs so the cleared list and missing files show at once.
		downLoadingAdapter.setData(MyApplication.list);
		downLoadingAdapter.notifyDataSetChanged();
		downLoadAdapter.notifyDataSetChanged();
	} 
}
