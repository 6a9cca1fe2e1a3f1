/*
 * Shows a chat-style list of messages loaded from the server, keeps it updated, and lets the user
 * send new ones. onCreate wires the views, then setContent loads the first page into mList. A
 * pull-down calls setPullToRefresh with min_zixun_id set to lastId and puts the result in front
 * only when its first id is lower than the current first one. A Timer calls getNewInterval every
 * two seconds to add entries newer than the last one at the bottom. All paths share mList, lastId
 * and mAdapter, and each blanks a message's time when a neighbour falls on the same day, so a day
 * stamp appears once per group.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.project.base.ParentActivity;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.SoftKeybordUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.MyBaseAdapter;
import com.teldevio.xinyun.entity.XinYunMail;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class MailActivity extends ParentActivity {
	private MyToolBar mTBMailtoolbar;

	private PullToRefreshListView mailmulv;
	private RequestHandle requestHandle;
	private EditText mETcontent;
	private Button mBTsend;
	/**
	 * Messages in display order: index 0 supplies lastId, and the last entry supplies max_zixun_id
	 * for polling. setContent replaces the whole list, while the other paths add to it in place.
	 */
	private ArrayList<XinYunMail> mList;
	private MyBaseAdapter mAdapter;
	/**
	 * Read from the launching Intent, defaulting to 0 when absent, and sent only with new messages
	 * in UploadZiXun.
	 */
	private int media_id;
	private int sales_id;
	/**
	 * Id of mList's first entry, passed as min_zixun_id on pull-down; it stays 0 until a load
	 * succeeds.
	 */
	private int lastId;
	private Timer timer;
	/**
	 * Both are null whenever polling is stopped, because cancelTimer resets them.
	 */
	private MyTimerTask timerTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail);
		init();
		setTitle();
		setListener();
		setContent();
		// Polling starts at once, but getNewInterval does nothing until setContent has put at
		// least one entry in mList.
		startTimer();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so no poll reaches the views after the activity is gone.
		cancelTimer();
		super.onDestroy();
		
	}

	private void init() {
		lastId = 0;
		Intent intent = getIntent();
		media_id=intent.getIntExtra("media_id", 0);
		sales_id=intent.getIntExtra("sales_id", 0);
				
		mailmulv = (PullToRefreshListView) findViewById(R.id.mail_primaryList_lv);
		View emptyView = LayoutInflater.from(this).inflate(
				R.layout.layout_empty_data, null);
		mailmulv.setEmptyView(emptyView);
		// Only pull from the top is enabled, so onPullUpToRefresh is not triggered.
		mailmulv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		mETcontent = (EditText) findViewById(R.id.mail_input_et);
		mBTsend = (Button) findViewById(R.id.mail_send_bt);
		mList = new ArrayList<XinYunMail>();
		
		// The adapter is attached to the list only after a load or send succeeds; until then the
		// empty view shows.
		mAdapter=new MyBaseAdapter(this);
	}
	/**
	 * Posts the text with media_id and sales_id. On JSON_CODE_101 it adds a local entry at the
	 * bottom carrying the server-assigned id instead of reloading the list.
	 */
	public  void UploadZiXun(final String mcontent){
		RFRequestParams params=RequestParamsUtils.getDefault(this);
		params.put("media_id", media_id);
		params.put("sales_id", sales_id);
		params.put("content", mcontent);
		mHttpClient.post(this, Constant.ZIXUN_SEND_GO, params, new RFRequestCallBack(true, this){
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JsonUtils response) {
				if(response.getCode().equals(Constant.JSON_CODE_101)){
					XinYunMail zixun = response.getEntity("data", "zixun", new XinYunMail());
					String zixunid=zixun.getId();
					 XinYunMail mxinYunMail=new  XinYunMail();
					 mxinYunMail.setId(zixunid);
					 mxinYunMail.setContent(mcontent);
					 mxinYunMail.setIsSelf(true);
				        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
				        String date=sdf.format(new Date()).substring(0, 10);
				        // A previous last entry whose time string equals today's date is blanked,
				        // since the new message belongs to the same day.
				        if(mList.size()>0&&mList.get(mList.size()-1).getTime().equals(date))
				        	mList.get(mList.size()-1).setTime("");
				        // The sent entry itself shows no time stamp.
				        mxinYunMail.setTime("");
					 mList.add(mxinYunMail);

					 mAdapter.setList(mList);
						 
					 mAdapter.notifyDataSetChanged();
					 // Setting the adapter again covers the case where no load has attached it
					 // yet.
					 mailmulv.setAdapter(mAdapter);
					 mETcontent.setText("");
					 mailmulv.getRefreshableView().setSelection(mList.size()-1);
					Toast.makeText(MailActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String response, Throwable error) {
				APPUtils.showLongToast(MailActivity.this, getString(R.string.login_net_error));
			}
		});
	}

	public void setTitle() {
		mTBMailtoolbar = (MyToolBar) findViewById(R.id.toolbar);
		mTBMailtoolbar.setNavigationIcon(R.drawable.esctubiao);
		mTBMailtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MailActivity.this, MainActivity.class);
				startActivity(intent);
				// Back navigation opens MainActivity explicitly and closes this screen.
				finish();
			}
		});
		mTBMailtoolbar.setTitle(getString(R.string.mail));
		mTBMailtoolbar.setTitleTextColor(getResources().getColor(R.color.white));
	}

	private void setListener() {
		mailmulv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Asks for entries relative to the oldest shown id; while lastId is still 0 this
				// repeats the initial query.
				setPullToRefresh(lastId);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					
			}
		});
		//发送按钮
		mBTsend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mcontent=mETcontent.getText().toString();
				SoftKeybordUtils.hide(MailActivity.this);
				// Empty text is not sent, but text of only spaces is. The keyboard is hidden
				// either way.
				if(mcontent.length()!=0)
				UploadZiXun(mcontent);
			}
		});
	}
	private void setContent() {

		// Cancels any load in flight so a late response cannot overwrite this one; the cancelled
		// callback's onCancel ends the refresh spinner.
		if (requestHandle != null)
			requestHandle.cancel(true);
		RFRequestParams requestParams = RequestParamsUtils
				.getDefault(this);
		// 0 asks for the first page.
		requestParams.put("min_zixun_id", 0);
		requestHandle = mHttpClient.get(this, Constant.ZIXUN_LIST_GO, requestParams,
				new RFRequestCallBack(true, this) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JsonUtils response) {
						mailmulv.onRefreshComplete();
						if(response.getCode().equals(Constant.JSON_CODE_101)){
						List<XinYunMail> list =response.getEntityList("data", "list", new XinYunMail());
					
							if(list != null && list.size() > 0) {
								  // The fetched list replaces mList outright, so earlier entries
								  // are dropped.
								  mList = (ArrayList<XinYunMail>) list;
								  if (mList.size()==1) {
									  // With a single entry, its time is blanked only if it is
									  // from today; the date is the first ten characters of the
									  // time string.
									  String timeDay = mList.get(0).getTime().substring(0,10);
									  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
								        String date=sdf.format(new Date()).substring(0, 10);
								        if (timeDay.equals(date)) {
											mList.get(0).setTime("");
										}
								}else {
									// Blanks an entry's time when the next entry has the same
									// date, so each day keeps its stamp on its last message only.
									// For example, entries at 10:00 and 11:00 on one day followed
									// by one on the next day: only the 10:00 entry loses its time.
									for (int i = 0; i < mList.size()-1; i++) {
										String timea=mList.get(i).getTime().substring(0, 10);
										String timeb=mList.get(i+1).getTime().substring(0, 10);
										if (timea.equals(timeb)) {
											mList.get(i).setTime("");
										}
									}
									// The final entry is blanked too when it is from today, so
									// today's messages carry no stamp.
									String timeDay = mList.get(mList.size()-1).getTime().substring(0,10);
									 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
								        String date=sdf.format(new Date()).substring(0, 10);
									if (timeDay.equals(date)) {
										mList.get(mList.size()-1).setTime("");
									}
									
								}
								  // The first entry's id becomes the lower bound for the next
								  // pull-down.
								  lastId=Integer.parseInt(mList.get(0).getId());
								  mAdapter.setList(mList);

								
								
								  mAdapter.notifyDataSetChanged();
								  mailmulv.setAdapter(mAdapter);
								  // Jumps to the newest entry at the bottom.
								  mailmulv.getRefreshableView().setSelection(mList.size()-1);
							}
						}else{
							APPUtils.showLongToast(getApplicationContext(), response.getMsg());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
						APPUtils.showToast(getApplicationContext(),
								getString(R.string.login_net_error));
						mailmulv.onRefreshComplete();
					}

					@Override
					public void onCancel() {
						super.onCancel();
						mailmulv.onRefreshComplete();
					}
				});
	}
	private void setPullToRefresh(int minZixunId) {
		// Shares requestHandle with setContent, so a pull-down cancels an initial load still
		// running and vice versa.
		if (requestHandle != null)
			requestHandle.cancel(true);
		RFRequestParams requestParams = RequestParamsUtils
				.getDefault(this);
		requestParams.put("min_zixun_id", minZixunId);
		requestHandle = mHttpClient.get(this, Constant.ZIXUN_LIST_GO, requestParams,
				new RFRequestCallBack(true, this) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JsonUtils response) {
						mailmulv.onRefreshComplete();
						if(response.getCode().equals(Constant.JSON_CODE_101)){
							List<XinYunMail> list =response.getEntityList("data", "list", new XinYunMail());
							if(list != null && list.size() > 0) {
								int tid=Integer.parseInt(list.get(0).getId());
								// mid is Integer.MAX_VALUE when mList is empty, so any result
								// counts as older. A result whose first id is not below mid is not
								// merged, but the adapter is still notified.
								int mid=mList.size() > 0 ? Integer.parseInt(mList.get(0).getId()) : Integer.MAX_VALUE;
									if (tid<mid) {
										// Drops fetched entries equal to ones already in mList
										// before merging.
										list.removeAll(mList);
										//比较时间，合并，修改时间状态
										if (list.size()==1) {  
											  String timeDay = list.get(0).getTime().substring(0,10);
											  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
										        String date=sdf.format(new Date()).substring(0, 10);
										        if (timeDay.equals(date)) {
													list.get(0).setTime("");
												}
										}else {
											for (int i = 0; i < list.size()-1; i++) {
												String timea=list.get(i).getTime().substring(0, 10);
												String timeb=list.get(i+1).getTime().substring(0, 10);
												if (timea.equals(timeb)) {
													list.get(i).setTime("");
												}
											}
											// The batch's last entry loses its time if any shown
											// entry before mList's last one has a time on the same
											// date.
											String timec=list.get(list.size()-1).getTime().substring(0, 10);
											for (int i = 0; i < mList.size()-1; i++) {
												if (mList.get(i).getTime().length()>0) {
													String timed=mList.get(i).getTime().substring(0, 10);
													if (timed.equals(timec)) {
														list.get(list.size()-1).setTime("");
													}
												}
												
											}
										}
										// Older entries go in front, keeping the lowest id at
										// index 0.
										mList.addAll(0,list);
										lastId=Integer.parseInt(mList.get(0).getId());
										// Final pass over the merged list: an entry with a time is
										// blanked when the next entry has exactly the same full
										// time string.
										for (int i = 0; i < mList.size()-1; i++) {
											String timea=mList.get(i).getTime();
											String timeb=mList.get(i+1).getTime();
											if (timea.length()>0) {
												String at=timea.substring(0, 10);
											}
											if (timeb.length()>0) {
												String bt=timeb.substring(0, 10);
											}
											if (timea.length()>0) {
												if (timea.equals(timeb)) {
													mList.get(i).setTime("");
												} 
											}
										}
										
										mAdapter.setList(mList);
									}

								  mAdapter.notifyDataSetChanged();
							}
						}else{
							APPUtils.showLongToast(getApplicationContext(), response.getMsg());
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String response, Throwable error) {
						APPUtils.showToast(getApplicationContext(),
								getString(R.string.login_net_error));
						mailmulv.onRefreshComplete();
					}
					@Override
					public void onCancel() {
						super.onCancel();
						mailmulv.onRefreshComplete();
					}
				});
	}
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			// Timer runs on its own thread, so the poll is posted to the UI thread and mList and
			// the views are only touched there.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					getNewInterval();
				}
			});
			

		}
	}
	private void startTimer() {
		// 运行定时器之前，应该保证原来的定时器和所有的子线程被销毁
		cancelTimer();
		timerTask = new MyTimerTask();
		timer = new Timer();
		// 定时器运行参数
		// 第一个参数，定时器的任务
		// 第二个参数，多少毫秒之后开始启动
		// 第三个参数，每隔多少毫秒之后重复启动
		timer.schedule(timerTask, 3 * 1000, 2 * 1000);
	}
	private void cancelTimer() {
		if (timerTask != null)
			timerTask.cancel();
		if (timer != null)
			timer.cancel(); // 销毁定时器线程
		timerTask = null; // 用来判断是否销毁timerTask
		timer = null; // 用来判断是否销毁timer
	}
	private void getNewInterval() {
		// There is nothing to poll from until a load has filled mList.
		if(mList == null || mList.size() == 0)
			return;
		// The last entry holds the newest shown id, which is sent as max_zixun_id.
		String maxId = mList.get(mList.size()-1).getId();	
		Log.d("~~", maxId);
		if(TextUtils.isEmpty(maxId))
			return;
		RFRequestParams requestParams = RequestParamsUtils.getDefault(this);
	    requestParams.put("max_zixun_id", maxId);
		mHttpClient.get(this, Constant.ZIXUN_LISTNEW_GO,
			requestParams, new RFRequestCallBack(false, this) {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JsonUtils response) {
					mailmulv.onRefreshComplete();
					if (response.getCode().equals(Constant.JSON_CODE_101)) {
						List<XinYunMail> list = response.getEntityList(
								"data", "list", new XinYunMail());
						if (list != null) {
							// Entries already present are removed, and the rest are added at the
							// bottom.
							list.removeAll(mList);
							mList.addAll(list);
							if (mList.size()==1) {
								String timeDay = mList.get(0).getTime()
										.substring(0, 10);
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								String date = sdf.format(new Date()).substring(
										0, 10);
								if (timeDay.equals(date)) {
									mList.get(0).setTime("");
								}
							} else {
								// Exceptions from the date pass are ignored so the merged list is
								// still shown. Entries with blank times are skipped since they
								// have no date to compare.
								try {
									for (int i = 0; i < mList.size() - 1; i++) {
										if (mList.get(i).getTime().length() == 0 || mList.get(i + 1).getTime().length() == 0)
											continue;
										String timea = mList.get(i).getTime()
												.substring(0, 10);
										String timeb = mList.get(i + 1)
												.getTime().substring(0, 10);
										if (timea.equals(timeb)) {
											mList.get(i).setTime("");
										}
									}
									String timeDay = mList.get(mList.size() - 1)
											.getTime().substring(0, 10);
									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									String date = sdf.format(new Date())
											.substring(0, 10);
									if (timeDay.equals(date)) {
										mList.get(mList.size() - 1).setTime("");
									}
								} catch (Exception e) {
								}
								
							}
							// Adding at the end leaves index 0 unchanged, so lastId keeps its
							// value unless mList was empty.
							lastId = Integer.parseInt(mList.get(0).getId());
							mAdapter.setList(mList);
							mAdapter.notifyDataSetChanged();
							mailmulv.setAdapter(mAdapter);
							mailmulv.getRefreshableView()
									.setSelection(mList.size() - 1);
						}

					}
				}

				// Poll failures are silent; the next timer tick simply asks again.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String response, Throwable error) {
				}

				@Override
				public void onCancel() {
					super.onCancel();
					mailmulv.onRefreshComplete();
				}
			});
	}
}
