package com.jy365.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.jy365.CallBackPk.VideoCompelteInterface;
import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.Node;
import com.jy365.presenter.PlayVideoPresenter;
import com.jy365.sharedPreferences.VideoProgressPreferences;
import com.jy365.xiangtan.R;

/**
 * The player's video with its controls: play and pause, a seek bar with the current and total
 * time, a full-screen button and a progress bar while the video loads. It records what plays, so
 * that updateData can save and report the position reached.
 */
public class ControlVideoView extends FrameLayout {
	public VideoView videoView;
	public ProgressBar progressBar;
	private ImageView videoPauseImg, screen_status_img;
	private SeekBar videoSeekBar;
	private TextView videoCurTime, videoTotalTime;
	private VideoCompelteInterface videoCompelteInterface;
	private Handler handler = new Handler();

	private MyClassListInfo info;
	private PlayVideoPresenter presenter;
	private String courseType, name, id;

	private Runnable updateTime = new Runnable() {
		@Override
		public void run() {
			int duration = videoView.getDuration();
			int position = videoView.getCurrentPosition();
			if (duration > 0) {
				videoSeekBar.setProgress((int) (1000L * position / duration));
			}
			videoCurTime.setText(formatTime(position));
			videoTotalTime.setText(formatTime(duration));
			handler.postDelayed(this, 1000);
		}
	};

	public ControlVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_video_view, this);
		videoView = (VideoView) findViewById(R.id.videoView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		videoPauseImg = (ImageView) findViewById(R.id.videoPauseImg);
		screen_status_img = (ImageView) findViewById(R.id.screen_status_img);
		videoSeekBar = (SeekBar) findViewById(R.id.videoSeekBar);
		videoCurTime = (TextView) findViewById(R.id.videoCurTime);
		videoTotalTime = (TextView) findViewById(R.id.videoTotalTime);
		videoSeekBar.setMax(1000);
		videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					videoView.seekTo((int) ((long) videoView.getDuration() * progress / 1000));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		findViewById(R.id.videoPauseBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (videoView.isPlaying()) {
					videoView.pause();
					videoPauseImg.setImageResource(R.drawable.icon_video_play);
				} else {
					videoView.start();
					videoPauseImg.setImageResource(R.drawable.icon_video_pause);
				}
			}
		});
		findViewById(R.id.screen_status_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = (Activity) getContext();
				if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressBar.setVisibility(View.GONE);
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoPauseImg.setImageResource(R.drawable.icon_video_play);
				if (videoCompelteInterface != null) {
					videoCompelteInterface.VideoCompelteListener();
				}
			}
		});
	}

	/**
	 * Plays url, a local file or a web address. A downloaded file ("native") starts at the
	 * position saved with it.
	 */
	public void start(String url) {
		progressBar.setVisibility(View.VISIBLE);
		videoView.setVideoURI(Uri.parse(url));
		if (info != null && "native".equals(courseType) && info.getEndTime() != null) {
			videoView.seekTo(Integer.parseInt(info.getEndTime()));
		}
		videoView.start();
		videoPauseImg.setImageResource(R.drawable.icon_video_pause);
		handler.removeCallbacks(updateTime);
		handler.post(updateTime);
	}

	public void seekTo(int msec) {
		videoView.seekTo(msec);
	}

	public void setVideoCompelteListener(VideoCompelteInterface videoCompelteInterface) {
		this.videoCompelteInterface = videoCompelteInterface;
	}

	/**
	 * Called once the next node has been started: its controls show it playing.
	 */
	public void startNextVideo() {
		videoSeekBar.setProgress(0);
		videoPauseImg.setImageResource(R.drawable.icon_video_pause);
	}

	public void setFullScreen() {
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		setLayoutParams(params);
		screen_status_img.setImageResource(R.drawable.open);
	}

	public void setNormalScreen(int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = height;
		setLayoutParams(params);
		screen_status_img.setImageResource(R.drawable.close);
	}

	/**
	 * Records what plays: the course, its type, and the name and id of the video (the node's for a
	 * node course). The node itself is not kept: name and id say what plays.
	 */
	public void setUpdateSigleTime(MyClassListInfo info, PlayVideoPresenter presenter, String courseType,
			String name, String id, Node node) {
		this.info = info;
		this.presenter = presenter;
		this.courseType = courseType;
		this.name = name;
		this.id = id;
	}

	/**
	 * Saves the position reached under the video's id and reports it to the portal. Does nothing
	 * before anything plays.
	 */
	public void updateData() {
		if (info == null) {
			return;
		}
		int position = videoView.getCurrentPosition();
		new VideoProgressPreferences(getContext()).setVideoPreferences(info, name, id, "" + position);
		presenter.updateSigleTime("" + position / 1000, info.getCourse_Number());
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(updateTime);
		super.onDetachedFromWindow();
	}

	private String formatTime(int ms) {
		int s = ms / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}
}
