/*
 * Holds app-wide constants as static fields grouped in nested classes: server method names, the
 * endpoint, the platform number sent as Portal, preference keys, type codes and screen-size codes.
 * Every request class starts from URL.DEFAULTPREFIX through the base class's url field, and many
 * add URL.PlatformNo as the Portal parameter, so changing either one affects all those requests at
 * once. UserInfo is the only group with non-final static fields.
 */
package com.jy365.http;

import android.os.Environment;

/**
 * 全局常量
 * 
 */
public class GobalConstants {
	// 获取文件的默认存储路径
	public static final String downrootPath = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/jingying/";
	// 服务器uri路径
	public static final String uriHead = "http://www.training-portal.example";
	// 使用的方法
	public class Method {
		// 用户登录
		public static final String ValidateUser = "ValidateUser";
		// 创建班级用户表的方法
		public static final String CreateStudentForClass = "CreateStudentForClass";

		// 首页轮播图
		public static final String getArticleInfoList = "getArticleInfoList";
		// 获取文章内容
		public static final String getArticleInfoContent = "getArticleInfoContent";
		// 课程推荐
		public static final String getCourseInfoListRand = "getCourseInfoListRand";
		// 最新课程
		public static final String getCourseInfoList = "getCourseInfoList";
		// 热门
		public static final String getRankInfoList = "getRankInfoList";
		// 获取知识库
		public static final String getArticleChannelInfoList = "getArticleChannelInfoList";
		// 获取视频的分类列表
		public static final String getChannelInfoList = "getChannelInfoList";
		// 其他用户在手机端登录时，把之前已登录用户的登录状态标为 修改；
		public static final String UpdateLoginStatus = "UpdateLoginStatus";

		// 检查登录状态
		public static final String CheckLoginStatus = "CheckLoginStatus";

		// 我的课程
		public static final String getUserCourseInfo = "getUserCourseInfo";

		// 首页公告
		public static final String getNoticeInfoList = "getNoticeInfoList";

		// 首页公告内容
		public static final String getNoticeInfoContent = "getNoticeInfoContent";

		// 课程同步数据的方法；
		public static final String SyncUserStudyData = "SyncUserStudyData";
		// 班级用户
		public static final String GetUserForClass = "GetUserForClass";
		// 三个方法获取专题跟专题排名情况
		public static final String GetWorkSum = "GetWorkSum";// 总成绩排名
		public static final String GetAcDetail = "GetAcDetail";// 课件排名
		public static final String GetAcArticle = "GetAcArticle"; // 学习积分排名

		//本地存 专题ID用方法
		public static final String SaveClassArticle = "SaveClassArticle";
		
		// 获取论坛数据
		public static final String GetClassImageList = "GetClassImageList";
		public static final String TCInsertOrTCEdit = "TCInsertOrTCEdit";
		//用户昵称与用户头像
		public static final String GetClassUser = "GetClassUser";
		
		//首页签到的方法
		public static final String UserSign = "UserSign";
		//测试列表方法
		public static final String GetExamList = "GetExamList";
		//测试题库方法
		public static final String GetExam = "GetExam";
		
		// 获取新增用户
       public static final String getCreateAccount = "CreateAccount";
       /**
        * The value, not the field name, is what the server receives, and some differ:
        * getCreateAccount holds CreateAccount and getTrainingClass holds TrainingClass.
        */
       public static final String SetUserPassword = "SetUserPassword";		   
		//获取直播列表
       public static final String GetLiveList = "GetLiveList";
     //创建培训班级的方法
       public static final String getTrainingClass = "TrainingClass";
       //创建培训班列表方法
       public static final  String getTrainingClassList = "TrainingClassList";
       
     //获取已签到状态
       public static final  String GetUserSing = "GetUserSing";
       //设置签到状态 
       public static final  String UploadTimeNode = "UploadTimeNode";
       
	}

	// 默认地址
	public static class URL {
		
		//新闻学习的栏目 用于区分onAdapter中点击事件 
		public static final String NEWARTICLECHANNEL="首页轮播";
		//最新课程的栏目 用于区分onAdapter中点击事件 
		public static final String NEWCOURSECHANNEL="最新课程";
		//接口地址
		public static final String DEFAULTPREFIX = "http://www.training-portal.example/ipad/default.aspx";
		
		//平台号为4
		public static final String PlatformNo = "4";
		//关于我们的地址
		public static final String ABOUTUS = "http://www.academy.example/article/padarticle.aspx?id=484";
		//帮助手册的地址
		public static final String HELPURL = "http://www.academy.example/article/padarticle.aspx?id=514";
		//版本更新的地址
		public static final String UPDATEURL = "http://book.study-vendor.example:8080/update/regionPort4/androidupdate.ini";
	}
	 

	// 版本更新
	public static class Version {
		// 新版本url
		public static final String url = "url";
		// 版本更新注意事项
		public static final String note = "note";

	}

	/**
	 * 用户信息类
	 * 
	 */

	public static class UserInfo {
		/**
		 * userId and userPw are non-final statics shared by the whole process; any writer changes
		 * what every reader sees, and nothing here synchronizes access.
		 */
		public static String userId = "";
		public static String userPw = "";
	}

	// IntentFilter动作名称
	public static class IntentFilterAction {
		// 更新版本
		public static final String UPDATEVERSION = "updateversion";
	}

	/**
	 * 
	 * @描述:MyCourse类型
	 */
	public static class MyCourseType {
		// 全部
		public static final byte all = 0;
		// 未完成
		public static final byte unfinish = 1;
		// 已完成
		public static final byte finish = 2;
	}
	

	// 排名内容
	public static class Ranktype {
		// 积分排名
		public static final int scorerank = 1;
		// 课件排名
		public static final int coursewarerank = 2;
		// 学习排名
		public static final int studyrank = 3;
		

		// 课程排名
		public static final int Course = 3;
		
		/**
		 * studyrank and Course share the value 3, so code comparing a rank type against either one
		 * matches both; Stocks is 5, and no constant here uses 4.
		 */
		public static final int Stocks = 5;
	}
	
	/**
	 * 点击各个页面去往课程的来源跳到课件详情都要传递参数来区分跳进来的源头
	 *
	 */
	public static class Coursefrom{
		//首页 最新课程来源
		public static final String HOMECOURSE = "HOMECOURSE";
		//首页 我的课程 来源
		public static final String HOMEMYCOURSE = "HOMEMYCOURSE";
		//课程库  来源
		public static final String COURSELIBRARY = "COURSELIBRARY";
		//我的课程全部来源
		public static final String MYCOURSEALL = "MYCOURSEALL";
		//我的课程已完成
		public static final String MYCOURSEFINISH = "MYCOURSEFINISH";
		//我的课程未完成
		public static final String MYCOURSEUNFINISH = "MYCOURSEUNFINISH";
	}
	
	// SharedPreferences 名称及键
	public static class sharedPreference {
		/**
		 * These strings name one SharedPreferences file and the keys inside it; renaming one makes
		 * values already saved on a device under the old name unreachable.
		 */
		public static final String sharedpreference_name = "jy365";
		public static final String KEY_USERMAIL = "usermail";
		public static final String KEY_USERPASSWORD = "userpassword";
		public static final String KEY_USERISAUTOLOGIN = "userisautologin";
		public static final String KEY_USERISREMEMEBERPW = "userisrememeberpw";
		// pda屏幕大小
		public static final String KEY_SCREENSIZE = "screensize";

		// pda序列号
		public static final String KEY_IMEI = "imei";

	}

	/**
	 * The codes are the consecutive integers 0 to 5 and are all distinct, so each can serve as a
	 * switch label or an array index.
	 */
	public static class ScreenSize {
		// 21平板
		public static final int SIZE21 = 0;
		// 32平板
		public static final int SIZE32 = 1;
		// 普通平板
		public static final int NORMALSIZE = 2;
		// 31 htc平板
		public static final int SIZE31 = 3;
		// 41平板
		public static final int SIZE41 = 4;
		// 61全贯通平板
		public static final int SIZE61 = 5;

	}

}
