/*
 * Base fragment with two maps keyed by string: ticketDay holds cached row data and dayPager holds
 * a page counter for the same key. Subclasses build their view in initView, which onCreateView
 * calls, and load data in initData, which runs once the activity is created. mContext is set from
 * the host activity in onCreate, so it is already set when initView runs.
 */
package com.torvivo.busapp.direct.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<T> extends Fragment {
	public Context mContext;

	/**
	 * insert stores null, so get returns null for that key just as for a missing key.
	 */
	public ArrayMap<String, T> ticketDay = new ArrayMap<>();

	public ArrayMap<String, T> dayPager = new ArrayMap<>();
	public void insert(String key){
		ticketDay.put(key,null);
	}
	public T get(String key){
		return ticketDay.get(key);
	}
	public T getPager(String key){
		return dayPager.get(key);
	}
	public void updata(String key,T t){
		ticketDay.put(key,t);
	}
	public void setPager(String key,T t){
		dayPager.put(key,t);
	}
	/**
	 * Clears both maps together so that rows and page counters stay paired by key.
	 */
	public void removeAll(){
		ticketDay.clear();
		dayPager.clear();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = initView();
		return view;
	}

	public abstract View initView();

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
