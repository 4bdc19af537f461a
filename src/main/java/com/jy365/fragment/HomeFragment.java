/*
 * Builds the home tab: an auto-advancing image banner, a grid of shortcut tiles, a header with the
 * learner's credits, and a course list shown in two list views that share one adapter.
 * onCreateView inflates and caches the view on first use, wires tiles and lists in inintWidget,
 * and starts two AsyncTasks whose results come back on the main thread: one loads banner bitmaps
 * from an article channel, the other appends a page of courses. A background loop sends a message
 * every three seconds to handler, which turns the pager. Each onResume re-validates the stored
 * login through LoginTask, which then redraws the header.
 */
package com.jy365.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.IPullToRefresh;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jy365.acitivity.ArticleListActivity;
import com.jy365.acitivity.CourseListAcitivity;
import com.jy365.acitivity.HtmlWebPageActivity;
import com.jy365.acitivity.LoginActivity;
import com.jy365.acitivity.MyCourseActivity;
import com.jy365.acitivity.NoticeListAcitivity;
import com.jy365.acitivity.PlayVideoActivity;
import com.jy365.acitivity.RankingActivity;
import com.jy365.acitivity.VideoListActivity;
import com.jy365.adapter.ADAdapter;
import com.jy365.adapter.VideoListAdapter;
import com.jy365.application.MyApplication;
import com.jy365.bean.ArticleInfo;
import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.UserInfo;
import com.jy365.http.GetArticleInfoList;
import com.jy365.http.GetCourseInfoList;
import com.jy365.http.ValidateUser;
import com.jy365.tools.AsyncBitmapLoader;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * Banner bitmaps in load order; setImageView() rebuilds every banner page from this list, so
	 * it is the pager's only source of pages.
	 */
	private List<Bitmap> listImage = new ArrayList<Bitmap>();
	private View view;
	private ImageView workActivity;
	private ImageView specializedStudy;
	private ImageView economicDevelopment;
	private ImageView newCourse;
	private ImageView myCourse;
	private ImageView notice;
	private ImageView ranking;
	private ImageView onlineText;
	private ImageView chooseCourse;

	private List<ImageView> imageViews;
	private ViewPager viewPager;
	/**
	 * Index of the banner page shown; written by the page listener when the user swipes and by
	 * handler on each tick, so auto-advance carries on from wherever the user left the pager.
	 */
	private int currentItem = 0;
	/**
	 * Read by adThread on each loop pass; cleared in onDestroy to end that loop after its current
	 * sleep.
	 */
	private boolean adRunning = false;
	private Thread adThread;

	private AsyncBitmapLoader asyncBitmapLoader;

	private TextView username = null;
	private TextView planScore = null;
	private TextView completeScore = null;

	private MyApplication app = null;

	/**
	 * 当系统创建Fragment时调用此回调方法，可以在此方法中完成Fragment的相关语句
	 * life-cycle阶段，是Fragment被创建时调用的第一个方法，可以在方法中获取Fragment被创建时传递进来的参数, 初始化相关对象.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("homebbbbbbbbbbbbbbbbbb onCreate");
	}

	/**
	 * Needs view already inflated, since every lookup goes through it; called once from
	 * onCreateView. Besides routing the tiles to onClick, it gives both list views one adapter and
	 * starts loading the first course page.
	 */
	public void inintWidget() {// 初始化组件

		workActivity = (ImageView) view.findViewById(R.id.workAcitivity);
		specializedStudy = (ImageView) view.findViewById(R.id.specializedStudy);
		economicDevelopment = (ImageView) view
				.findViewById(R.id.economicDevelopment);
		newCourse = (ImageView) view.findViewById(R.id.newCourse);
		myCourse = (ImageView) view.findViewById(R.id.myCourse);
		notice = (ImageView) view.findViewById(R.id.notice);
		ranking = (ImageView) view.findViewById(R.id.ranking);
		onlineText = (ImageView) view.findViewById(R.id.onlineText);
		chooseCourse = (ImageView) view.findViewById(R.id.chooseCourse);

		workActivity.setOnClickListener(this);
		specializedStudy.setOnClickListener(this);
		economicDevelopment.setOnClickListener(this);
		newCourse.setOnClickListener(this);
		myCourse.setOnClickListener(this);
		notice.setOnClickListener(this);
		ranking.setOnClickListener(this);
		onlineText.setOnClickListener(this);
		chooseCourse.setOnClickListener(this);
		
		//listview开始
				mPullToRefreshListView = (IPullToRefresh) view.findViewById(R.id.home_pull_lv);
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
				        }
				});
				listView = (ListView) mPullToRefreshListView.getRefreshableView();
				normal_listview = (ListView) view.findViewById(R.id.home_lv);
				// Replaces the adapter made in the field initializer; both lists get this one
				// instance, so each setData shows in both.
				mAdapter = new VideoListAdapter();
				listView.setAdapter(mAdapter);
				normal_listview.setAdapter(mAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int index,
							long id) {
						// 设置单独Item项的监听事件，注意：此处的position是从1开始
						toPlay(mAdapter.getItem(index-1));
					}

				});
				normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int index,
							long id) {// 设置单独Item项的监听事件,此处的position是从0开始
						// A logged-out tap opens the login screen with the slide-up animation
						// instead of playing the course.
						if(MyApplication.myUser == null){
							getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
							getActivity().overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out1);
						}else{
							toPlay(mAdapter.getItem(index));
						}
					}

				});
				home_course_more = (TextView) view.findViewById(R.id.home_course_more);
				home_course_more.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						if(MyApplication.myUser == null){
							getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
							getActivity().overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out1);
						}else{
							Intent intent2 = new Intent(getActivity(),CourseListAcitivity.class);
							getActivity().startActivity(intent2);
						}
					}
				});
				//listview结束
				new GetDataTask_Course().execute("");//加载网站课程数据
	}
	
	/**
	 * Every course page fetched so far, in fetch order; GetDataTask_Course appends to it and hands
	 * the whole list to mAdapter.
	 */
	List<MyClassListInfo> mCourseInfoList = new ArrayList<MyClassListInfo>();

	private VideoListAdapter mAdapter = new VideoListAdapter();
	private IPullToRefresh mPullToRefreshListView;
	private ListView listView;
	private ListView normal_listview;
	private TextView home_course_more;

	/**
	 * 设置当前编号
	 */
	private int pageIndex = 0;
	
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * Sizes the list tall enough to show every row without scrolling. Each row is built through
	 * the adapter and measured unconstrained, the heights are summed, and one divider is added
	 * between each pair of rows; e.g. 3 rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304.
	 * With no rows the height becomes 0, as Math.max keeps the divider count from going to -1;
	 * with no adapter the layout is left as it is.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {  
	    // 获取ListView对应的Adapter  
	    ListAdapter listAdapter = listView.getAdapter();   
	    if (listAdapter == null) {  
	        return;  
	    }  
	  
	    int totalHeight = 0;  
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
	        View listItem = listAdapter.getView(i, null, listView);  
	        listItem.measure(0, 0); // 计算子项View 的宽高  
	        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
	    }  
	  
	    ViewGroup.LayoutParams params = listView.getLayoutParams();  
	    params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));  
	    // listView.getDividerHeight()获取子项间分隔符占用的高度  
	    // params.height最后得到整个ListView完整显示需要的高度  
	    listView.setLayoutParams(params);		// 设置布局参数  
	}  
	
	
	/**
	 * Picks the screen from the course type: a "bytime" course opens its ONLINE_URL in the web
	 * page activity under the key url, and any other type passes the whole object as the
	 * Serializable extra info to the video player. getCourseType() must not return null, since
	 * equals is called on it.
	 */
	public void toPlay(MyClassListInfo myClassListInfo){
		Intent intent = null;
		if(myClassListInfo.getCourseType().equals("bytime")){
			intent = new Intent(getActivity(), HtmlWebPageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url",  myClassListInfo.getONLINE_URL());
			intent.putExtras(bundle);
		}else{
			intent = new Intent(getActivity(),PlayVideoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", myClassListInfo);
			intent.putExtras(bundle);
		}
		getActivity().startActivity(intent);
	}

	/**
	 * 当Fragment创建视图时调用此回调方法，可以在此方法中完成Fragment中UI的创建。方法可以返回用来创建UI的view，或者返回null
	 * （返回null时，表示不创建UI），onCreateView方法中不能创建耗时较长的操作，否则将影响效率甚至导致系统级别的错误。
	 * 
	 * life-cycle阶段，当Fragment建立UI界面时，此方法会被调用。
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// First call only: inflation, widget setup and both loads run once, and later calls reuse
		// the cached view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_home, null);
			app = (MyApplication) MyApplication.getContext()
					.getApplicationContext();
			asyncBitmapLoader = new AsyncBitmapLoader();
			inintWidget();// 初始化组件
			// imageViews is created a few lines below, after this task starts; that is enough
			// because onPostExecute, which reaches setImageView(), is posted to the main thread
			// and can't run until this method has returned.
			new GetDataTask().execute("67");

			username = (TextView) view.findViewById(R.id.username);
			planScore = (TextView) view.findViewById(R.id.planScore);
			completeScore = (TextView) view.findViewById(R.id.completeScore);

			System.out.println("homebbbbbbbbbbbb   onCreateView");

			imageViews = new ArrayList<ImageView>();
		}
		// The loop posts message 0 to handler every 3000 ms for as long as adRunning stays true.
		// handler then moves the pager on by one page. onDestroy ends the loop; a view shown again
		// starts it again, or keeps going the one that is still asleep.
		adRunning = true;
		if (adThread == null || !adThread.isAlive()) {
			adThread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (adRunning) {
						SystemClock.sleep(3000);
						handler.sendEmptyMessage(0);
					}
				}
			});
			adThread.start(); // 新建一个线程，每间隔三秒就把ViewPager切换到下一页
		}
		// The cached view may still be attached to its previous container, and Android throws
		// IllegalStateException when a view that already has a parent is added again, so it is
		// detached before being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * 当Fragment所在的Activity被启动完成后调用回调。
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 当Fragment可见时调用此回调方法。
	 * 
	 * Android系统会先后将待启动的Fragment调用attach()、onCreate()、onCreateView()、
	 * onActivityCreated(方法与它所在的Activity关联、初始化并创建它的视图、通知Activity完成创建操作， 然后再调用
	 * onStart()方法将它设为可见的。
	 * 
	 */
	public void onStart() {
		super.onStart();
	}

	/**
	 * 当Fragment可见并获得焦点时调用此回调方法。
	 * 
	 * 一个Fragment的进程优先级是与它所在的Activity绑定的， 只有当Activity的的进程优先级足够高时，它才有可能被回收。
	 * 当一个Fragment被调用了onResume()后，Fragment将处于运行状态，运行状态的Fragment是不会被回收的。
	 * 
	 */
	public void onResume() {
		super.onResume();
		// Runs on each resume, so the header is redrawn from fresh server data after coming back
		// from login or a course screen; with no stored user nothing is sent and the header is
		// left unchanged.
		if (MyApplication.myUser != null) {
			new LoginTask().execute(MyApplication.myUser.getUserID(),
					MyApplication.myUser.getPassword(),
					getImei(getActivity()));
		}
	}
	
/**
 * Returns the device id from TelephonyManager, which onResume passes to LoginTask as its third
 * parameter.
 */
public	String getImei(Context context){
	TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
	telephonyManager.getSubscriberId();
	return telephonyManager.getDeviceId();
	}
	/**
	 * 当Fragment不再与用户交互时调用此方法。
	 * 
	 * 可以在该方法中销毁事先开启的资源（比如Cursor或者广播接收器等），或者完成对数据库中数据的更新。
	 * 
	 */
	public void onPause() {
		super.onPause();
	}

	/**
	 * 当Fragment不可见是调用此方法，对应onStart()方法。
	 * 
	 * 可以在该方法中销毁或重新分配一些资源。
	 * 
	 */
	public void onStop() {
		super.onStop();
	}

	/**
	 * 当Fragment被销毁后调用此方法，对应onCreateView()方法。
	 * 
	 */
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 销毁Fragment时调用此方法，对应onCreate()方法。
	 * 
	 */
	public void onDestroy() {
		System.out.println("homebbbbbbbbbbbbbbbbbb onDestory");
		// Ends adThread's loop, but only once it wakes; it may still send one last message after
		// this, which handler handles like any other.
		adRunning = false;
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each tile opens its own screen. The tiles needing an account (specializedStudy,
		// economicDevelopment, myCourse, ranking) send a logged-out user to the login screen with
		// the slide-up animation; the rest open an article or notice list, passing
		// ArticleListActivity a channel id and a title.
		switch (v.getId()) {
		case R.id.workAcitivity:// 干教资讯
			intent = new Intent(getActivity(), ArticleListActivity.class);
			intent.putExtra("Channel_id", "33");
			intent.putExtra("title", "干教资讯");
			getActivity().startActivity(intent);
			break;
		case R.id.specializedStudy:
			if(MyApplication.myUser == null){
				getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out1);
			}else{
				Intent intent2 = new Intent(getActivity(),CourseListAcitivity.class);
				getActivity().startActivity(intent2);
			}
			break;
		case R.id.economicDevelopment:
			if(MyApplication.myUser == null){
				getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out1);
			}else{
			intent = new Intent(getActivity(), VideoListActivity.class);
			intent.putExtra("Channel_name", "最新课程");
			getActivity().startActivity(intent);}
			break;
		case R.id.newCourse:// 新课推送
			intent = new Intent(getActivity(), ArticleListActivity.class);
			intent.putExtra("Channel_id", "41");
			intent.putExtra("title", "学习导航");
			getActivity().startActivity(intent);
			break;
		case R.id.myCourse:// 我的课程
			if(MyApplication.myUser == null){
				getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out1);
			}else{
			intent = new Intent(getActivity(), MyCourseActivity.class);
			getActivity().startActivity(intent);}
			break;
		case R.id.notice:// 通知公告
			intent = new Intent(getActivity(), NoticeListAcitivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ranking:// 学习排行
			if(MyApplication.myUser == null){
				getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
				getActivity().overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out1);
			}else{
			intent = new Intent(getActivity(), RankingActivity.class);
			getActivity().startActivity(intent);}
			break;
		case R.id.onlineText:// 在线答疑
			intent = new Intent(getActivity(), ArticleListActivity.class);
			intent.putExtra("Channel_id", "44");
			intent.putExtra("title", "常见问题");
			getActivity().startActivity(intent);
			break;
		case R.id.chooseCourse:// 选课中心
			intent = new Intent(getActivity(), ArticleListActivity.class);
			intent.putExtra("Channel_id", "32");
			intent.putExtra("title", "时政要闻");
			getActivity().startActivity(intent);
			break;
		}
	}

	/**
	 * Loads one page of courses per run; successive runs append page after page to
	 * mCourseInfoList.
	 */
	private class GetDataTask_Course extends AsyncTask<String, Void, String[]> {
		List<MyClassListInfo> courseInfoList = null;

		@Override
		protected String[] doInBackground(String... params) {
			// pageIndex is pre-incremented, so the first run asks for page 1 and each later run
			// the next page, 10 courses per page; the first argument is the category given to
			// execute, an empty string from inintWidget.
			courseInfoList = new GetCourseInfoList(params[0], 10,
					++pageIndex, "", "").connect();
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// A null result leaves the shown list as it was and only shows a toast.
			if (courseInfoList != null) {
				mCourseInfoList.addAll(courseInfoList);
				mAdapter.setData(mCourseInfoList);
			} else {
				Toast.makeText(getActivity(),
						"已经没有可供刷新的内容了",
						Toast.LENGTH_SHORT).show();
			}
			// Both lists are resized after every load, whether or not rows were added, and the
			// pull-to-refresh state ends in either case.
			setListViewHeightBasedOnChildren(normal_listview);
			mPullToRefreshListView.onRefreshComplete();
			setListViewHeightBasedOnChildren(listView);
			super.onPostExecute(result);
		}
	}
	
	private class GetDataTask extends AsyncTask<String, Void, String[]> {
		List<ArticleInfo> articleInfoList = null;
		@Override
		protected String[] doInBackground(String... params) {
			// Fetches page 1 with 10 articles of the channel given to execute; only each article's
			// image is used, as one banner page.
			articleInfoList = new GetArticleInfoList(10, 1,params[0]).connect();
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			if (articleInfoList != null) {
				for (ArticleInfo article : articleInfoList) {
					setImageView(article.getArticleimg(), null);
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads one banner image through asyncBitmapLoader. A bitmap returned directly is added to
	 * listImage here, and one delivered through the callback is added there. Either way the whole
	 * pager is rebuilt, so the banner grows by one page per image as they arrive, and a null
	 * bitmap adds no page.
	 */
	public void setImageView(String imagUrl, ImageView imageView) {
		Bitmap bitmap = asyncBitmapLoader.loadBitmap(workActivity, imagUrl,
				new AsyncBitmapLoader.ImageCallBack() {
					@Override
					public void imageLoad(ImageView imageView, Bitmap bitmap) {
						if (bitmap != null) {
							listImage.add(bitmap);
						}
						setImageView();
					}
				});
		if (bitmap != null) {
			listImage.add(bitmap);
		}
		setImageView(); 
	}

	/**
	 * Builds one center-cropped ImageView per bitmap and installs a fresh ADAdapter and page
	 * listener; the pager is looked up again from view on each call.
	 */
	public void setImageView() {
		imageViews.clear();
		for (int i = 0; i < listImage.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageBitmap(listImage.get(i));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		viewPager = (ViewPager) view.findViewById(R.id.vp);
		viewPager.setAdapter(new ADAdapter(imageViews, listImage.size(),
				getActivity()));
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * Keeps currentItem in step with the page the user swipes to; the scroll callbacks do nothing.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0; // 最后选中的页面位置

		public void onPageSelected(int position) {
			currentItem = position;
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}

	/**
	 * 切换图片的Handler
	 */
	private Handler handler = new Handler() {
		// Runs on the looper of the thread that created the fragment, not on adThread, so it may
		// move the pager. The index wraps: with 3 pages, page 2 advances to 0. With no pages yet
		// the tick is ignored, which also avoids a remainder by zero.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (imageViews.size() != 0) {
				currentItem = (currentItem + 1) % imageViews.size();
				viewPager.setCurrentItem(currentItem);
			}
		}
	};

	/**
	 * Parameters are user id, password and device id, in that order. Result codes 1 and 6 refresh
	 * the logged-in user's name and credits; the saved login is left as the login screen left it,
	 * so a login without remember-password stays unsaved.
	 */
	private class LoginTask extends AsyncTask<String, Void, String> {
		UserInfo info;

		@Override
		protected String doInBackground(String... params) {
			info = new ValidateUser(params[0], params[1], params[2]).connect();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// info is null when the portal can't be reached
			if (info != null && (info.getResult() == 1 || info.getResult() == 6)) {
				// Skips the user update once the fragment has no activity; the header below is
				// still set.
				if (getActivity() != null) {
					MyApplication.myUser.setUsername(info.getUsername());
					MyApplication.myUser.setNeedCredit(info.getNeedCredit() + "");
					MyApplication.myUser.setTotalCredit(info.getTotalCredit() + "");
				}
			}
			// The header is drawn from MyApplication.myUser whether or not validation succeeded,
			// so a failed or unreachable check shows the last known values.
			if (MyApplication.myUser != null) {
				username.setText("学员:" + MyApplication.myUser.getUsername());
				planScore.setText("规定学分:"+MyApplication.myUser.getNeedCredit());
				completeScore.setText("已获学分:"+MyApplication.myUser.getTotalCredit());
			} else {
				username.setText("学员:未登录");
				planScore.setText("规定学分:");
				completeScore.setText("已获学分:");
			}
		}
	}
}
