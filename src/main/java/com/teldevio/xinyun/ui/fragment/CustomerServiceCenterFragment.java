/*
 * Shows the customer-service screen: a list of FAQ titles, the service contact's name and email,
 * and two rows that dial the contact or open the mail screen. The FAQ list comes from
 * SharedPreferences when a cached response and a phone number are both stored, and from the server
 * otherwise. Either way, a successful server response rewrites that cache, so later creations take
 * the cached path and refresh the cache in the background. getSalesInfo fills xinyunkefu, which
 * openDIAL later reads for the number to dial. init must run before the other steps because it
 * looks up the views and builds the adapter that showData and initSearch use.
 */
package com.teldevio.xinyun.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.project.base.ClientApp;
import com.project.base.ParentFragment;
import com.project.finals.Constant;
import com.project.imageloader.ImageUrlUtils;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.RFLog;
import com.project.utils.SharePreferencesUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.FAQLieBiaoAdpapter;
import com.teldevio.xinyun.entity.XinYunFAQ;
import com.teldevio.xinyun.entity.XinYunKeFu;
import com.teldevio.xinyun.ui.activity.LoginActivity;
import com.teldevio.xinyun.ui.activity.MailActivity;
import com.teldevio.xinyun.ui.activity.ServiceFAQActivity;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服中心
 */
public class CustomerServiceCenterFragment extends ParentFragment implements View.OnClickListener {

    private View myCreateView;
    private MyToolBar mytoolbar;
    private LinearLayout mLLPhone, mLLSevers;

    private TextView sales_info;
    private String nickname = null;
    private String sales_phone = null;
    /**
     * Starts as a fresh entity and is replaced by the kefu object of each successful getSalesInfo
     * response; openDIAL takes the number to dial from it.
     */
    private XinYunKeFu xinyunkefu = new XinYunKeFu();
    private String phone;

    /**
     * mListServiceCenter holds the FAQ entries behind the rows, while myList holds only their
     * names, which the adapter displays; a row click indexes into mListServiceCenter.
     */
    private ArrayList<XinYunFAQ> mListServiceCenter;
    private FAQLieBiaoAdpapter myAdapter;
    private ArrayList<String> myList;
    private ListView mylistLiebiao;

    public CustomerServiceCenterFragment() {
    }

    public static CustomerServiceCenterFragment newInstance() {
        CustomerServiceCenterFragment fragment = new CustomerServiceCenterFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in myCreateView, so setup and requests run only on the first
        // call; later calls return the same view with the data it already shows.
        if (myCreateView == null) {
            myCreateView = inflater.inflate(R.layout.fragment_servicecenter, container, false);

            String jsonStr = SharePreferencesUtils.getString(getActivity(), "CustomerServiceCenterFragmentData", "CustomerServiceCenterFragmentData", "");
            phone = SharePreferencesUtils.getString(getActivity(), "kefu_phoneData", "kefu_phoneData", "");
            // The cached path needs both stored values to be non-empty; a stored list with an
            // empty phone number falls through to the network path.
            if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(phone)) {
                JSONObject obj = null;
                try {
                    init();
                    getSalesInfo();
                    // If the cached text is not valid JSON, the exception skips showData,
                    // initSearch and saveFAQData, leaving an empty list with no item listener and
                    // no refresh, although getSalesInfo has already been sent.
                    obj = new JSONObject(jsonStr);

                    JsonUtils jsonUtils = new JsonUtils(obj);
                    ArrayList<XinYunFAQ> list = (ArrayList<XinYunFAQ>) jsonUtils.getEntityList("data", "list", new XinYunFAQ());
                    // The cached list is shown at once; saveFAQData then fetches a fresh copy into
                    // the cache only, so the rows on screen stay as cached for the life of this
                    // view.
                    showData(list);
                    initSearch();

                    //列表加入更新
                    saveFAQData();
                } catch (JSONException e) {
                }
            } else {
                // Network path: getFAQList fills the list and the cache when it answers.
                // initSearch can be attached before then because a click needs rows, and rows
                // exist only after showData.
                init();
                getFAQList();
                getSalesInfo();
                initSearch();
            }
        } else {
            // A reused view may still be attached to the previous container; it is detached here
            // because a view that already has a parent cannot be added to another one.
            ViewGroup parent = (ViewGroup) myCreateView.getParent();
            if (parent != null) {
                parent.removeView(myCreateView);
            }
        }
        return myCreateView;
    }

    private void init() {
        // Clears the list state; phone is set to null after onCreateView has read it, so from here
        // on that field holds null.
        mListServiceCenter = null;
        phone = null;
        myList = null;
        sales_info = (TextView) myCreateView.findViewById(R.id.sales_info);
        mytoolbar = (MyToolBar) myCreateView.findViewById(R.id.toolbar);
        mLLPhone = (LinearLayout) myCreateView.findViewById(R.id.ll_phone);
        mLLSevers = (LinearLayout) myCreateView.findViewById(R.id.ll_online);

        mLLPhone.setOnClickListener(this);
        mLLSevers.setOnClickListener(this);

        mytoolbar.setTitle(getString(R.string.ServiceCenter));
        mytoolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // The adapter starts empty and is attached to the ListView only in showData, so the list
        // shows nothing until data arrives.
        myAdapter = new FAQLieBiaoAdpapter(getActivity());
        mylistLiebiao = (ListView) myCreateView.findViewById(R.id.list_Liebiao_customerservicecenter);
    }

    /**
     * 服务中心点击事件
     */
    private void initSearch() {
        mylistLiebiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, cast to int, is used as the index into mListServiceCenter, so this
                // relies on the adapter returning each row's position as its id.
                XinYunFAQ xinYunFAQ = mListServiceCenter.get((int) id);
                Intent intent = new Intent(getActivity(), ServiceFAQActivity.class);
                intent.putExtra("faq", xinYunFAQ);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone:
                openDIAL();
                break;
            case R.id.ll_online:
                // Online service needs a login: a logged-in user opens MailActivity with media_id
                // and sales_id both 0, and anyone else goes to LoginActivity and has to tap again
                // after signing in.
                if (ClientApp.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), MailActivity.class);
                    intent.putExtra("media_id", 0);
				intent.putExtra("sales_id", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
				}
                break;

            default:
                break;
        }

    }

    /**
     * 获取客服信息
     */
    private void getSalesInfo() {
        RFRequestParams param = RequestParamsUtils.getDefault(getActivity());
        // Uses the same type and endpoint as getFAQList and saveFAQData, but reads only the kefu
        // object under data.
        param.put("type", Constant.TYPE_PROBLEM);
        mHttpClient.get(getActivity(), Constant.ANLI_LIST_GO, param, new RFRequestCallBack(true, getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {

                // Only code JSON_CODE_101 counts as success; any other code, or a network failure,
                // leaves xinyunkefu and the label as they were.
                if (response.getCode().equals(Constant.JSON_CODE_101)) {
                    xinyunkefu = response.getEntity("data", "kefu", new XinYunKeFu());
                    RFLog.e("xinyunkefu*****************", xinyunkefu.toString());
                    RFLog.e("getNickname*****************", String.valueOf(xinyunkefu.getNickname()));
                    // The label is written only when nickname and email are both non-null. For
                    // example, nickname "N" and email "E" give the text "N E".
                    if (xinyunkefu.getNickname() != null && xinyunkefu.getEmail() != null) {
                        sales_info.setText(xinyunkefu.getNickname() + " " + xinyunkefu.getEmail());
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Handle of the latest getFAQList request; a new call cancels the pending one, so only the
     * newest request is left to answer.
     */
    private RequestHandle requestHandle;

    /**
     * 获取常见问题列表
     */
    private void getFAQList() {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
        RFRequestParams param = RequestParamsUtils.getDefault(getActivity());
        param.put("type", Constant.TYPE_PROBLEM);
        requestHandle = mHttpClient.post(getActivity(), Constant.ANLI_LIST_GO, param, new RFRequestCallBack(false, getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
                RFLog.i("response*****************", response.toString());

                if (response.getCode().equals(Constant.JSON_CODE_101)) {
                    // Stores kefu_phone and the whole response under the keys onCreateView reads,
                    // so the next creation of this fragment takes the cached path. If kefu_phone
                    // is empty, the next creation still goes to the network, because both values
                    // must be non-empty.
                    String mphonenumber = response.getString("data", "kefu_phone");
                    SharePreferencesUtils.saveString(ClientApp.getInstance(), "kefu_phoneData", "kefu_phoneData", mphonenumber);
                    ArrayList<XinYunFAQ> list = (ArrayList<XinYunFAQ>) response.getEntityList("data", "list", new XinYunFAQ());
                    RFLog.e("listXinYunFAQ*****************", list.toString());
                    SharePreferencesUtils.saveString(ClientApp.getInstance(), "CustomerServiceCenterFragmentData", "CustomerServiceCenterFragmentData", response.getmJsonObj());
                    //加入缓存


                    showData(list);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only this request reports failure, and only while the fragment is attached.
                // getSalesInfo and saveFAQData fail without any message.
                if (getActivity() != null) {
                    APPUtils.showToast(getActivity(), getString(R.string.login_net_error));
                }
            }
        });
    }

    /**
     * 拨打电话
     */
    private void openDIAL() {
        // Dialing needs a login; without one, LoginActivity opens instead.
        boolean islogin = ClientApp.getInstance().isLogin();
        if (!islogin) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            // The number comes from the latest getSalesInfo result; if xinyunkefu is null,
            // sales_phone keeps the number it held before.
            if (xinyunkefu != null) {
                sales_phone = xinyunkefu.getPhone();
            }

            // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the
            // user; an empty number does nothing and shows no message.
            if (!TextUtils.isEmpty(sales_phone)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"

                        + sales_phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }

    /**
     * A null or empty list is ignored, so the rows shown before stay on screen.
     */
    public void showData(ArrayList<XinYunFAQ> list) {
        if (list != null && list.size() > 0) {
            mListServiceCenter = list;
            myList = new ArrayList<>();

            // Each pass appends one name and binds the adapter again, which ends in the same state
            // as binding once: three FAQs end with three names in myList. The icon URL is built
            // only for the log.
            for (int i = 0; i < mListServiceCenter.size(); i++) {
                String faqName = mListServiceCenter.get(i).getFaqName();
                String icon = mListServiceCenter.get(i).getIcon();

                String url = ImageUrlUtils.get320(icon + "");
                RFLog.i("urlservice", url);
                myList.add(faqName);
                myAdapter.setList(myList);
                myAdapter.notifyDataSetChanged();
                mylistLiebiao.setAdapter(myAdapter);
            }
        }
    }

    /**
     * 保存数据到本地
     */
    public void saveFAQData() {
        // Repeats getFAQList's request and cache writes but never calls showData, so it refreshes
        // only what the next cached start will show; failures are ignored.
        RFRequestParams param = RequestParamsUtils.getDefault(getActivity());
        param.put("type", Constant.TYPE_PROBLEM);
        mHttpClient.post(getActivity(), Constant.ANLI_LIST_GO, param, new RFRequestCallBack(false, getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {

                if (response.getCode().equals(Constant.JSON_CODE_101)) {
                    String mphonenumber = response.getString("data", "kefu_phone");
                    SharePreferencesUtils.saveString(ClientApp.getInstance(), "kefu_phoneData", "kefu_phoneData", mphonenumber);
                    ArrayList<XinYunFAQ> list = (ArrayList<XinYunFAQ>) response.getEntityList("data", "list", new XinYunFAQ());
                    SharePreferencesUtils.saveString(ClientApp.getInstance(), "CustomerServiceCenterFragmentData", "CustomerServiceCenterFragmentData", response.getmJsonObj());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
            }
        });
    }
}
