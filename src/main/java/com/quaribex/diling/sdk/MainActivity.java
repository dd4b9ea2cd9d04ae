/*
 * Hosts the SDK's pages as fragments in one container and keeps them in a list that works as a
 * back stack. onCreate reads the intent, and initFragment adds the first page according to its
 * type. openContent pushes a page over the current one. finishContent pops back to the previous
 * page, or closes the activity when only the first page is left. Key presses go to the current
 * page, and a tap outside a focused EditText hides the soft keyboard.
 */
package com.quaribex.diling.sdk;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quaribex.diling.sdk.fragment.DlBaseFragment;
import com.quaribex.diling.sdk.fragment.IndexFragment;
import com.quaribex.diling.sdk.fragment.PayFragment;
import com.quaribex.diling.sdk.fragment.WebViewFragment;
import com.quaribex.diling.sdk.inter.MainInterface;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;
import com.quaribex.diling.sdk.vo.PayInfoVo;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements MainInterface{
	static String FL_MAIN = "FL_MAIN";
	private FragmentManager mFragMgr;
	/** 当前的主页面 **/
	private DlBaseFragment nowContent;
	/**
	 * Passed into a PayFragment; getDiLingRegisterVo returns DiLingApi's value, not this field.
	 */
	public DiLingRegisterVo diLingRegisterVo;
	private String now_type;
	public String deflutFlag;
	public DlBaseFragment defultContent;
	/**
	 * Pages in the order they were opened; the last entry is on screen and the first is the
	 * starting page.
	 */
	private List<DlBaseFragment> listFragment;
	FrameLayout frameLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_diling_main);
		listFragment =new ArrayList<>();
		diLingRegisterVo = getIntent().getParcelableExtra("registerVo");
		now_type = getIntent().getStringExtra("INDEX_TYPE");
		frameLayout = (FrameLayout) findViewById(R.id.fl_main);
		mFragMgr = getSupportFragmentManager();
		initFragment();
	}

	public void initFragment(){
		// INDEX_TYPE picks the first page: recharge opens IndexFragment, pay builds a PayFragment
		// from the payInfoVo, orderInfo and payInfo extras, and web opens a WebViewFragment with
		// the postUrl and urlParam extras.
		FragmentTransaction trans = mFragMgr.beginTransaction();
		if ("INDEX_RECHARGE".equals(now_type)){
			defultContent = new IndexFragment();
			deflutFlag = "INDEX_RECHARGE";
		}else if("INDEX_PAY".equals(now_type )){
			PayInfoVo payInfoVo = getIntent().getParcelableExtra("payInfoVo");
			String orderInfo = getIntent().getStringExtra("orderInfo");
			String payInfo = getIntent().getStringExtra("payInfo");
			defultContent = PayFragment.newInstance(payInfoVo,diLingRegisterVo,orderInfo,payInfo);
			deflutFlag = "INDEX_PAY";
		}else if("INDEX_WEB".equals(now_type )){
			defultContent = WebViewFragment.newInstance(getIntent().getStringExtra("postUrl"),getIntent().getStringExtra("urlParam"));
			deflutFlag = "INDEX_WEB";
		}
		nowContent = defultContent;
		trans.add(R.id.fl_main,defultContent);
		trans.show(defultContent);
		trans.commit();
		listFragment.add(defultContent);

	}

	/**
	 * super is not called, so this activity writes nothing to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    // 不保存页面状态
	}

	/**
	 * 打开内容页
	 */
	@Override
	public void openContent(DlBaseFragment fragment) {
		listFragment.add(fragment);
		// The new page is added and shown in one transaction and the old one hidden in a second;
		// nowContent changes only afterwards, so the hide targets the previous page.
		mFragMgr.beginTransaction().setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out).add(R.id.fl_main, fragment).show(fragment).commit();
		mFragMgr.beginTransaction().setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out).hide(nowContent).commit();
		nowContent = fragment;
	}

	@Override
	public DiLingRegisterVo getDiLingRegisterVo() {
		return DiLingApi.getDiLingRegisterVo();
	}

	@Override
	public void removeContent(DlBaseFragment fragment) {
		// Neither nowContent nor the visible page changes here.
		mFragMgr.beginTransaction().remove(fragment).commit();
		listFragment.remove(fragment);
	}

	@Override
	public void finishContent() {
		// Example: with [A, B, C] open, C leaves the list, B is shown, becomes nowContent and gets
		// onFragmentStart, then C is removed from the container; with only A open, the activity
		// finishes.
		if (listFragment.size()==1){
			finish();
		}else {
			DlBaseFragment dlBaseFragment = listFragment.get(listFragment.size()-1);
			listFragment.remove(dlBaseFragment);
			mFragMgr.beginTransaction().show(listFragment.get(listFragment.size()-1)).commit();
			nowContent = listFragment.get(listFragment.size() - 1);
			listFragment.get(listFragment.size()-1).onFragmentStart();
			mFragMgr.beginTransaction().remove(dlBaseFragment).commit();
		}

	}

	@Override
	public void callMsg(Integer code, String msg) {
	}

	/**
	 * 按键操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key goes to the current page, whose return value decides whether the event is
		// consumed.
		return nowContent.onKeyDown(keyCode, event);
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if ( isShouldHideInput(v, ev)) {
				// When the keyboard really was hidden, the down event is consumed, so that tap
				// only closes the keyboard and reaches no view.
				if( hideInputMethod(this,v)){
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}



	public static Boolean hideInputMethod(Context context, View v){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm !=null){
			return imm.hideSoftInputFromWindow(v.getWindowToken(),0);
		}
		return false;
	}

	public static boolean isShouldHideInput(View v, MotionEvent event){
		if (v != null && (v instanceof EditText)) {
			int[] leftTop={0,0};
			v.getLocationInWindow(leftTop);
			// Example: an EditText at (100, 200) sized 300×50 spans x 100–400 and y 200–250; a
			// touch at (150, 220) returns false and one at (50, 220) returns true. The strict
			// tests treat a touch exactly on an edge as outside.
			int left =leftTop[0],top = leftTop[1],bottom = top+v.getHeight(),right = left+v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			}else {
				return true;
			}
		}
		return false;
	}



}
