/*
 * Lets the user pick a region level by level, starting from the provinces in AreaRepository and
 * going down until an area has no children. It then returns the chosen names as one
 * space-separated string. A single name list is refilled in place for each level, so the one
 * ArrayAdapter keeps serving it after notifyDataSetChanged. currentAreas and areaNames hold the
 * same level in the same order, which lets one list position index both.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.AreaBean;
import com.fenvenor.instalment.db.AreaRepository;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SelLocationActivity extends Activity implements AdapterView.OnItemClickListener {
    private ListView locationList;
    private ArrayAdapter<String> adapter;
    private TextView locationView;
    private List<AreaBean> rootAreas;
    private List<String> areaNames;
    private SelLocationActivity self;
    private AreaRepository areaRepository;
    private List<AreaBean> currentAreas;
    private List<AreaBean> selectedArea;
    private StringBuilder pathBuilder;
    private boolean hasSubLevel = false;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择地址区域");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择地址区域");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellocation);

        initData();
        initViews();
        // Runs after initViews, which finds the ListView, and after initData, which builds the
        // name list this wraps.
        setupAdapter();
    }
    private void setupAdapter() {
        if (areaNames != null) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, areaNames);
            locationList.setAdapter(adapter);
        }
        locationList.setOnItemClickListener(this);
    }

    private void initData() {
        self = this;
        pathBuilder = new StringBuilder();
        areaRepository = new AreaRepository(self);
        rootAreas = areaRepository.getProvinces();
        areaNames = new ArrayList<>();
        currentAreas = rootAreas;
        fillAreaNames(rootAreas);
    }
    private void fillAreaNames(List<AreaBean> areas) {
        // Refills the same list the adapter wraps instead of creating a new one, so the adapter
        // shows the new level.
        areaNames.clear();
        ListIterator<AreaBean> iterator = areas.listIterator();
        while (iterator.hasNext()){
            AreaBean bean = iterator.next();
            areaNames.add(bean.getName());
        }
    }

    private void initViews() {
        locationList = (ListView) findViewById(R.id.lv_location);
        locationView = (TextView) findViewById(R.id.tv_location);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each chosen name is trimmed and followed by one space; picking A, then B, then a leaf C
        // gives "A B C " with a trailing space.
        pathBuilder.append(areaNames.get(position).trim() + " ");
        AreaBean areaBean = currentAreas.get(position);
        // An area with no parent code is treated as top level and gets its children as cities; any
        // other area gets its children as sub-areas.
        if(areaBean.getPcode() == null){
            selectedArea = areaRepository.getCities(areaBean.getCode());
            currentAreas = selectedArea ;
            fillAreaNames(selectedArea);
        } else {
            currentAreas = areaRepository.getSubAreas(areaBean.getCode());
            // If there are no children, the selection ends and the path is returned with result
            // code 1 under "location".
            if(currentAreas == null || currentAreas.size() <= 0){
                // no further level: return the selected path
                Intent intent = new Intent();
                intent.putExtra("location", pathBuilder.toString());
                setResult(1, intent);
                finish();
            } else {
                fillAreaNames(currentAreas);
                hasSubLevel = true;
            }
        }
        // Runs on every branch, including after finish.
        adapter.notifyDataSetChanged();
    }
}
