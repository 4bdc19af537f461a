/*
 * Shows a paged course list with a channel tree that slides in from the left. GetChannelListTask
 * turns the fetched channels into MyObject rows and hands them to TreeData, which fills
 * channelList for ChannelAdapter. GetDataTask fetches ten courses per page into mCourseInfoList
 * and pushes the whole list to VideoListAdapter. The panel is toggled by the myClass button and by
 * flings through the shared gestureDetector, and it is closed when an item is picked. Each of
 * these paths updates offset, shifts frameLayout with setLayoutX and then plays a 500 ms slide
 * with anim. Picking a new leaf channel resets the list and the page counter, and tapping a course
 * opens a web page or the video player.
 */
package com.jy365.acitivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jy365.adapter.VideoListAdapter;
import com.jy365.application.MyApplication;
import com.jy365.bean.ChannelInfo;
import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.MyObject;
import com.jy365.http.GetChannelInfoList;
import com.jy365.http.GetCourseInfoList;
import com.jy365.tools.TreeData;
import com.jy365.xiangtan.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Course list with a channel tree that slides in from the left. offset is 0 while the tree is
 * hidden, and getWidth() while it is shown.
 */
public class CourseListAcitivity extends BaseActivity {
	
	/**
	 * Fed by the activity's own touch events and by both list views' touch listeners, so a fling
	 * over either list also toggles the panel.
	 */
	private GestureDetector gestureDetector;
	protected ListView channelListView = null;
	
	private PullToRefreshListView mPullToRefreshListView;
	private VideoListAdapter mAdapter;
	private int offset = 0;
	private ImageView myClass;
	//tree
	TreeData tree = null;
	private ChannelAdapter channelAdapter = null;
	
	private FrameLayout frameLayout = null;
	/**
	 * Number of the last page requested; GetDataTask pre-increments it, so the first request asks
	 * for page 1.
	 */
	private int pageIndex = 0;	
	/**
	 * All pages fetched so far for the current channel, appended in order.
	 */
	List<MyClassListInfo> mCourseInfoList = new ArrayList<MyClassListInfo>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private ImageView back;
	/**
	 * "" means all courses; compared on each leaf tap to decide between loading more and starting
	 * over.
	 */
	private String Channel_name = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_list_activity);
		gestureDetector = new GestureDetector(this, onGestureListener);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		// offset starts at 0, so the course list opens without any shift.
		setLayoutX(frameLayout, offset);
		channelListView = (ListView) findViewById(R.id.channelList);
		myClass = (ImageView) findViewById(R.id.myClass);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
//		设置下拉刷新模式
		mPullToRefreshListView.setMode(Mode.BOTH);
//		下拉刷新监听事件
		mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(CourseListAcitivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull in either direction appends the next page of the chosen channel ("" for
				// all courses) to the current list.
				new GetDataTask().execute(Channel_name);
			}
		});
		// Same open and close steps as doResult, but as a toggle on the current offset.
		myClass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(offset==0) {
					offset = getWidth();
					setLayoutX(frameLayout,offset);
					// The frame has already moved, so the slide starts one panel width to the left
					// of the new place; e.g. with getWidth() 648 it draws from 0 to 648.
					anim(-getWidth(), 0);
					Animation animation = AnimationUtils.loadAnimation(CourseListAcitivity.this, R.anim.down);
					channelListView.startAnimation(animation);
				} else {
					offset = 0;
					setLayoutX(frameLayout,offset);
					anim(getWidth(), 0);
				}
			}
		});
		
		ListView listView = mPullToRefreshListView.getRefreshableView();
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading)
				.cacheInMemory(true).cacheOnDisc(true).build();
		mAdapter = new VideoListAdapter();
		channelAdapter = new ChannelAdapter();
		listView.setAdapter(mAdapter);
		// Returning false after passing the event on keeps normal scrolling and item clicks
		// working.
		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(offset!=0) {
					offset = 0;
					setLayoutX(frameLayout,offset);
					anim(getWidth(), 0);
				}
				// The refreshable ListView has a header row ahead of the adapter's items, so the
				// adapter index is position minus one.
				toPlay(mAdapter.getItem(position-1));
			}
		});
		channelListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
		channelListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Leaf rows pick a channel and close the panel; group rows only expand or
				// collapse.
				MyObject my = channelAdapter.getItem(position);
				if (!my.isGroup()) {
					channelAdapter.setBackGround(my.getId());
					offset = 0;
					setLayoutX(frameLayout,offset);
					anim(getWidth(), 0);
					// Tapping the current channel again appends its next page instead of starting
					// over.
					if (Channel_name.equals(my.getText())) {
						new GetDataTask().execute(my.getText());
					}else{
						// A new channel starts at page 1 with an empty adapter, so old courses do
						// not mix with new ones.
						Channel_name = my.getText();
						mCourseInfoList.clear();
						pageIndex = 0;
						mAdapter.setData(new ArrayList<MyClassListInfo>());
						new GetDataTask().execute(my.getText());
					}
				} else {
					if (my.isOpen()) {
						tree.close(my);
					} else {
						tree.open(my);
					}
					channelAdapter.notifyDataSetChanged();
				}
			}
		});
		// Both loads run at once; "" fetches the first page of all courses.
		new GetChannelListTask().execute();
		new GetDataTask().execute("");
	}
	/**
	 * Builds one MyObject per channel, marking it a group when some channel names it as parent. A
	 * root with id 0 and parent -1 is added, so top-level channels with parent 0 hang under it.
	 * E.g. A(id 5, parent 0) and B(id 7, parent 5) make root and A groups and B a leaf.
	 */
	private class GetChannelListTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * Filled on the background thread and read in onPostExecute on the UI thread; the String[]
		 * result is always null and unused.
		 */
		List<MyObject> myList = new ArrayList<MyObject>();
		@Override
		protected String[] doInBackground(Void... params) {
			List<ChannelInfo> listInfo = new GetChannelInfoList().connect();
			if (listInfo!=null) {
				ChannelInfo info = new ChannelInfo();
				info.setChannel_id(0);
				info.setChannel_name("根目录");
				info.setParent_ID(-1);
				info.setParent_id(-1);
				listInfo.add(info);
				for (ChannelInfo x : listInfo) {
					MyObject my = new MyObject(x,true);
					for (ChannelInfo y : listInfo) {
						// Only getParent_ID takes part in the comparison; each pair of channels is
						// checked, so the work grows with the square of the count.
						if(x.getChannel_id()==y.getParent_ID()) {
							my.setGroup(true);
							break;
						}
					}
					myList.add(my);
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// Stays empty when the fetch returned null, leaving the panel without an adapter.
			if(myList.size()!=0) {
				 tree = new TreeData(myList,channelList);
				 channelListView.setAdapter(channelAdapter);
			}
		}
	}
	
	/**
	 * Panel width is three fifths of the display width, e.g. 1080 * 3 / 5 = 648 pixels.
	 */
	public int getWidth() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth()*3/5;
	}
	
	/**
	 * A left margin of x with a right margin of -x shifts the view right by x while keeping its
	 * width; x = 0 puts it back.
	 */
	public void setLayoutX (View view,int x) {
		  MarginLayoutParams margin=new MarginLayoutParams(view.getLayoutParams());
		  margin.setMargins(x, 0, -x, 0);
		  LayoutParams layoutParams = new LayoutParams(margin);
		  view.setLayoutParams(layoutParams);
	}
	 /**
	  * Deltas are relative to the layout position setLayoutX has just set, so callers pass the old
	  * offset minus the new one as the start.
	  */
	 public void anim(int translatefromXDelta,int translatetoXDelta) {
		 TranslateAnimation translateAnimation= new TranslateAnimation(translatefromXDelta, translatetoXDelta, 0, 0);
		 AnimationSet animationSet = new AnimationSet(true);
		 animationSet.setDuration(500);
		 animationSet.addAnimation(translateAnimation);
		 frameLayout.startAnimation(animationSet);
	 }
	
	/**
	 * "bytime" courses pass only their URL to HtmlWebPageActivity; every other type passes the
	 * whole serialised info to PlayVideoActivity.
	 */
	public void toPlay(MyClassListInfo info){
		Intent intent;
		if (info.getCourseType().equals("bytime")) {
			intent = new Intent(this, HtmlWebPageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url",info.getONLINE_URL());
			intent.putExtras(bundle);
		}else{
			intent = new Intent(this, PlayVideoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info",info);
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	private final int RIGHT = 0;
	private final int LEFT = 1;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the two lists reach the same detector, so flings there work too.
		return gestureDetector.onTouchEvent(event);
	}
    private OnGestureListener onGestureListener = new SimpleOnGestureListener(){
	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2,
	            float velocityX, float velocityY) {
	        // A positive distance means the finger moved right; moves of 50 pixels or less either
	        // way change nothing but are still consumed.
	        float x = e2.getX() - e1.getX();
	 
	        if (x > 50) {
	            doResult(RIGHT);
	        } 
	         else if (x < -50) {
	            doResult(LEFT);
	        }
	        return true;
	    }
	};
	
	//滑动时执行的操作
	public void doResult(int action) {
		switch (action) {
			case RIGHT:
				if(offset==0) {
					offset = getWidth();
					setLayoutX(frameLayout, offset);
					anim(-getWidth(), 0);
					Animation animation = AnimationUtils.loadAnimation(CourseListAcitivity.this, R.anim.down);
					channelListView.startAnimation(animation);
				}
				break;
			case LEFT:
				if(offset!=0) {
					offset = 0;
					setLayoutX(frameLayout, offset);
					anim(getWidth(), 0);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Fetches one page of ten courses for the channel in params[0] and appends it to the shared
	 * list.
	 */
	private class GetDataTask extends AsyncTask<String, Void, String[]> {
		List<MyClassListInfo> courseInfoList = null;
		@Override
		protected String[] doInBackground(String... params) {
			// pageIndex advances on the background thread before the request, even when the result
			// turns out null; MyApplication.myUser must already be set.
			courseInfoList =new GetCourseInfoList(params[0],10,++pageIndex,"",MyApplication.myUser.getUserID()).connect();
			return null;
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			if(courseInfoList!=null) {
				mCourseInfoList.addAll(courseInfoList);
				mAdapter.setData(mCourseInfoList);
			} else {
				// A null page leaves the shown list as it was.
				Toast.makeText(CourseListAcitivity.this, "已经没有可供刷新的内容了", Toast.LENGTH_LONG).show();
			}
			// Called on every result so the refresh header is hidden, including after the first
			// load, which no pull started.
			mPullToRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Fades an image in over 2 s only the first time its URI finishes loading; the static
	 * synchronized list is shared by every instance.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
//		这个静态的容器类，可以使得其只被加载一次
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 2000);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * Rows over channelList; id holds the chosen leaf's id, and 0 means none is chosen yet.
	 */
	class ChannelAdapter extends BaseAdapter {
		public int id = 0;
		public void setBackGround(int id) {
			this.id = id;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return channelList.size();
		}
		@Override
		public MyObject getItem(int position) {
			return channelList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			MyObject info = getItem(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.channel_item, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.imageParent = (LinearLayout) convertView.findViewById(R.id.imageParent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (info.isGroup()) {
				if (info.isOpen()) {
					holder.image.setImageResource(R.drawable.open);
				} else {
					holder.image.setImageResource(R.drawable.close);
				}
			} else {
				holder.image.setImageResource(R.drawable.dian);
			}
			if (info.isGroup()) {
				// Group rows show their count from getAccount in brackets after the name.
				holder.text.setText(info.getText() + "(" + info.getAccount() + ")");
			} else {
				holder.text.setText(info.getText());
			}
			// Each tree level indents the icon by 40 pixels, e.g. level 2 gives 80.
			holder.imageParent.setPadding(info.getLevel() * 40, 0, 0, 0);
			// While nothing is chosen, backgrounds stay as inflated; after that every row,
			// recycled or not, is repainted dark or white.
			if (id!=0) {
				if (id==info.getId()) {
					convertView.setBackgroundColor(Color.parseColor("#30000000"));
				} else {
					convertView.setBackgroundColor(Color.parseColor("#ffffff"));
				}
			}
			return convertView;
		}
		private class ViewHolder {
			public ImageView image;
			public TextView text;
			public LinearLayout imageParent;
		}
	}
	/**
	 * Shared by TreeData, which fills it, and ChannelAdapter, which reads it; initialised with the
	 * instance, before onCreate runs.
	 */
	private List<MyObject> channelList = new ArrayList<MyObject>();
}
