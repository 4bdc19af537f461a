/*
 * Shows a course tab: a header with the logged-in learner's name, required credits and earned
 * credits, and a list with one row per fixed course category. On the first onCreateView the view
 * is inflated and cached, the category names go into reqDataList, and GetDataThread fetches a
 * short course list for each category off the main thread, then hands the collected rows to the
 * adapter on the main thread. Later onCreateView calls reuse the cached view and only refresh the
 * header.
 */
package com.jy365.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jy365.adapter.CourseIntemAdapter;
import com.jy365.application.MyApplication;
import com.jy365.bean.ChannelInfo;
import com.jy365.bean.CourseItemBean;
import com.jy365.bean.MyClassListInfo;
import com.jy365.http.GetChannelInfoList;
import com.jy365.http.GetCourseInfoList;
import com.jy365.xiangtan.R;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends Fragment {

	/**
	 * Inflated once and kept across onCreateView calls, so the list and its loaded rows survive
	 * the fragment's view being torn down and rebuilt.
	 */
	private View view;
	private ListView listView = null;
	private CourseIntemAdapter adapter = null;
	// 存放请求参数数据List
	public ArrayList<String> reqDataList = new ArrayList<String>();
	// 加载listView数据list
	private ArrayList<CourseItemBean> data = new ArrayList<CourseItemBean>();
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
		System.out.println("coursebbbbbbbbbbbbbbbbbb onCreate");
	}

	/**
	 * 当Fragment创建视图时调用此回调方法，可以在此方法中完成Fragment中UI的创建。方法可以返回用来创建UI的view，或者返回null
	 * （返回null时，表示不创建UI），onCreateView方法中不能创建耗时较长的操作，否则将影响效率甚至导致系统级别的错误。
	 * 
	 * life-cycle阶段，当Fragment建立UI界面时，此方法会被调用。
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_course, null);
			app = (MyApplication) MyApplication.getContext()
					.getApplicationContext();

			 username = (TextView)
			 view.findViewById(R.id.username);
			 planScore = (TextView)
			 view.findViewById(R.id.planScore);
			 completeScore = (TextView) view.findViewById(R.id.completeScore);

			// The order here sets the row order, since GetDataThread walks this list and uses each
			// name both as the category query and as the row title.
			reqDataList.add("移动端课程");
			reqDataList.add("执政能力");
			reqDataList.add("经济建设");
			reqDataList.add("“两学一做”学习习近平系列讲话");
			reqDataList.add("两学一做");

			adapter = new CourseIntemAdapter(getActivity());
			listView = (ListView) view.findViewById(R.id.listView);
			listView.setAdapter(adapter);
			new GetDataThread().start();
		}
		// The cached view may still be attached to the container it was returned to before, and
		// Android throws IllegalStateException when a view that already has a parent is added
		// again, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Runs on every onCreateView, not only the first, so coming back to this tab shows the
		// current login state; with no user the labels keep their prefixes and show no values.
		if (MyApplication.myUser != null) {
			username.setText("学员:" + MyApplication.myUser.getUsername());
			planScore.setText("规定学分:"+MyApplication.myUser.getNeedCredit());
			completeScore.setText("已获学分:"+MyApplication.myUser.getTotalCredit());
		} else {
			username.setText("学员:未登录");
			planScore.setText("规定学分:");
			completeScore.setText("已获学分:");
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
		super.onDestroy();
	}

	/**
	 * 当Fragment与Activity解除关系
	 * 
	 */
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	class GetDataThread extends Thread {
		private List<ChannelInfo> list;
		/**
		 * Created when onCreateView constructs the thread on the main thread, so this Handler
		 * binds to the main looper and the posted Runnable may touch the adapter.
		 */
		private Handler handler = new Handler();

		public GetDataThread() {

		}

		@Override
		public void run() {// 进入线程，运行此方法。
			// 获取网站数据Channel_ID list.

			list = new GetChannelInfoList().connect();
			// A null channel list skips every category request and leaves the adapter untouched;
			// the channel list itself is only checked for null here.
			if (list != null)

			{
				for (String str : reqDataList) {
					// For each category name, asks for 2 courses on page 1, sending the user's id
					// or an empty string when nobody is logged in; the result is paired with the
					// name as one row.
					List<MyClassListInfo> videoList = new GetCourseInfoList(str,
							2, 1, "", MyApplication.myUser == null ? "" : MyApplication.myUser.getUserID()).connect();
					data.add(new CourseItemBean(videoList, str));
				}
			}
			handler.post(new Runnable() {// 数据加载完成后切回主线程updateUI。

						@Override
						public void run() {
							if (list != null) {
								adapter.setData(data);
							}
						}

					});
		}
	}
}
