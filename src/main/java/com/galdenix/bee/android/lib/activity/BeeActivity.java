package com.galdenix.bee.android.lib.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Abstract class sebagai wrapper Activity
 * 
 */
public abstract class BeeActivity extends FragmentActivity{

	/**
	 * Class untuk inisialisasi component
	 * Class untuk inisialisasi listener
	 * Class untuk inisialisasi adapter
	 * Class untuk inisialisasi komponen UI
	 */
	public abstract void initializeComponents();
	public abstract void initializeListeners();
	public abstract void initializeAdapters();
	public abstract void initializeContentView();
	
	/**
	 * Order matters: the layout is set first so components can find their views, then listeners
	 * and adapters are attached to those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeContentView();
		initializeComponents();
		initializeListeners();
		initializeAdapters();
	}
}
