/*
 * Shows one media group's bus lines in a grid and keeps that grid in step with two in-app
 * broadcasts. The host calls setBusList and setBusMediaFragment before the view is built.
 * onCreateView then fills the adapter from saveArrayList and registers both receivers, and
 * onDestroyView removes them. A filter broadcast rebuilds saveArrayList from the full list,
 * keeping only lines with a matching star name. A click broadcast highlights one position in the
 * shown list, but only on the page whose media is marked selected.
 */
package com.teldevio.xinyun.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.project.base.ParentFragment;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.BusLuXianGridViewAdapter;
import com.teldevio.xinyun.entity.BusXianLu;
import com.teldevio.xinyun.entity.XinYunBusMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one media group's bus lines in a grid. Filtering and highlighting arrive as in-app
 * broadcasts from BusMediaFragment, and every page with a live view receives them.
 */
public class BusLuXianFragment extends ParentFragment {

    private View mView;

    private GridView mGVBusItem;

    private XinYunBusMedia xinYunBusMedia;

    // 公交路线实体类列表
    public List<BusXianLu> list = new ArrayList<BusXianLu>();

    private BusLuXianGridViewAdapter busLuXianGridViewAdapter;

    /**
     * What the grid shows. It holds the same entity objects as list, and shaiXuan swaps in a new
     * filtered list, so a nowID from a click broadcast is a position in this list, not in list.
     */
    private ArrayList<BusXianLu> saveArrayList = new ArrayList<BusXianLu>();

    /**
     * Both receivers are kept as fields so that onDestroyView can unregister these exact
     * instances.
     */
    private BusLuXianOnClickReceive busLuXinaOnClickReceiver;
    private BusLuXinaCheanageReceiver busLuXinaCheanageReceiver;
    /**
     * Handed to the grid adapter when initData builds it, so it must be set before onCreateView
     * runs.
     */
    public BusMediaFragment busMediaFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.fragment_busxianlu, container, false);

        mGVBusItem = (GridView) mView.findViewById(R.id.gv_busluxian);

        // initData runs before the receivers are registered. This way the adapter exists before
        // any broadcast can reach shaiXuan or shuaXinBG, which both use it.
        initData();
        zhuCeReceiver();
        return mView;
    }

    private void zhuCeReceiver() {
        // 注册筛选点击 广播接收器
        busLuXinaCheanageReceiver = new BusLuXinaCheanageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // This action must match the intent sent by BusMediaFragment.onSelect. The action below
        // matches the one sent by clickBusName.
        intentFilter.addAction("com.teldevio.xinyun.ui.fragment.ONCHENGE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(busLuXinaCheanageReceiver, intentFilter);

        // 注册公交 litview 点击 广播接收器
        busLuXinaOnClickReceiver = new BusLuXianOnClickReceive();
        IntentFilter in = new IntentFilter();
        in.addAction("com.teldevio.xinyun.ui.fragment.ONCLICK");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(busLuXinaOnClickReceiver, in);

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(busLuXinaCheanageReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(busLuXinaOnClickReceiver);
        busLuXinaOnClickReceiver = null;
        busLuXinaCheanageReceiver = null;
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Keeps the previous lines when the media or its list is null. Otherwise list takes the
     * media's list by reference, so isClicked changes made through it land on the media's own
     * entities. saveArrayList gets a copy of its elements for the grid.
     */
    public void setBusList(XinYunBusMedia xinYunBusMedia) {
        this.xinYunBusMedia = xinYunBusMedia;
        if (xinYunBusMedia != null && xinYunBusMedia.getBusXianLuList() != null) {
            list = xinYunBusMedia.getBusXianLuList();
            saveArrayList.clear();
            saveArrayList.addAll(list);
        }
    }

    public void setBusMediaFragment(BusMediaFragment busMediaFragment) {
        this.busMediaFragment = busMediaFragment;
    }

    private void initData() {
        busLuXianGridViewAdapter = new BusLuXianGridViewAdapter(
                getActivity(), busMediaFragment);
        mGVBusItem.setAdapter(busLuXianGridViewAdapter);

        // Clears highlights left over from an earlier view of the same page, since the entities
        // outlive this view.
        for (int i = 0; i < saveArrayList.size(); i++) {
            saveArrayList.get(i).setIsClicked(false);
        }

        busLuXianGridViewAdapter.setList(saveArrayList);
        busLuXianGridViewAdapter.notifyDataSetChanged();

    }

    /**
     * Does nothing until initData has created the adapter, which happens when the page's view is
     * first built.
     */
    public void refresh() {
        if (busLuXianGridViewAdapter != null){
            busLuXianGridViewAdapter.notifyDataSetChanged();
        }
    }

    public void shaiXuan(String starName) {
        // 先清空list，否则会重复点击弄出下坐标一致
        saveArrayList.clear();
        // Resets every highlight so that a row marked before filtering doesn't stay marked at a
        // new position. The filter always starts from the full list, so filters never stack.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsClicked(false);
        }
        saveArrayList.addAll(list);
        // Example: with list [A1, B1, A2] and starName "A", the grid shows [A1, A2], and position
        // 1 now means A2.
        ArrayList<BusXianLu> tmpList = new ArrayList<BusXianLu>();
        for (int i = 0; i < saveArrayList.size(); i++) {
            if (starName.equals(saveArrayList.get(i).getStarName())) {
                tmpList.add(saveArrayList.get(i));
            }
        }
        // The adapter is given the new list object, because the one it held before is no longer
        // updated.
        saveArrayList = tmpList;
        busLuXianGridViewAdapter.setList(saveArrayList);
        busLuXianGridViewAdapter.notifyDataSetChanged();

    }

    private void shuaXinBG(int nowID) {

        // The isSelected flag is set by BusMediaFragment on page change, so only the visible page
        // highlights nowID and the other pages just clear. Example: with 3 shown rows, nowID 2
        // marks the third row, while nowID 5 marks none.
        if (xinYunBusMedia.isSelected()) {

            for (int i = 0; i < saveArrayList.size(); i++) {
                saveArrayList.get(i).setIsClicked(false);
            }
            if (nowID < saveArrayList.size())
                saveArrayList.get(nowID).setIsClicked(true);
            busLuXianGridViewAdapter.setList(saveArrayList);
            busLuXianGridViewAdapter.notifyDataSetChanged();
        } else {
            
            for (int i = 0; i < saveArrayList.size(); i++) {
                saveArrayList.get(i).setIsClicked(false);
            }
            busLuXianGridViewAdapter.setList(saveArrayList);
            busLuXianGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 公交路线 litview 点击 广播接收器
     * 
     */
    private class BusLuXianOnClickReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 when the extra is missing, which highlights the first row.
            int nowID = intent.getIntExtra("nowID", 0);
            shuaXinBG(nowID);

        }
    }

    /**
     * 筛选点击 广播接收器
     * 
     */
    public class BusLuXinaCheanageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The star name is passed unchanged to shaiXuan, which compares it with each line's
            // getStarName.
            String starName = intent.getStringExtra("starName");
            shaiXuan(starName);
        }
    }

}
