package jp.co.zallanor.photodec.ui.layout;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.soldarix.lib.loader.LifecycleListener;
import com.soldarix.lib.views.ToastHelper;

import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.ui.layout.tabs.TabManager;
import jp.co.zallanor.photodec.ui.layout.tabs.TabSelectionListener;

/**
 * Common base of the layouts: holds the root view, the tab controller,
 * a toast helper and a handler for posting to the UI thread.
 */
public abstract class BaseLayout implements LifecycleListener,TabSelectionListener{

	protected View rootView;

	public Context context;
	
	public TabManager controller;
	
	private ToastHelper toast;
	
	/**
	 * Bound to the constructing thread's looper, so posts run on that thread.
	 */
	private Handler uiHandler = new Handler();

	public BaseLayout(Context context){
		this.context = context;
		this.toast = new ToastHelper(context);

		controller = new TabManager(context);
		controller.setSelectionListener(this);
		
		// createView runs before subclass field initializers and constructor bodies. Only context,
		// toast and controller are set at this point.
		setRootView(createView());
		
		// Controller setup comes after the root view exists.
		setupController(controller);
	}
	
	public View getRootView(){
		return rootView;
	}
	
	public TabManager getController(){
		return controller;
	}

	protected abstract View createView();

	protected abstract void setupController(TabManager tabManager);
	
	public void onItemChanged(Sprite s){		
	}
	
	public void onItemChosen(Sprite s){

	}
	
	@Override
	public void onDestroyed() {
		//do notthing
	}
	
	@Override
	public void onHidden() {
		toast.cancel();
	}
	
	@Override
	public void onPaused() {
		controller.clearTabs();
		if(uiHandler != null){
			// uiHandler is private and never reassigned after this, so every later postToHandler
			// is dropped.
			uiHandler.removeCallbacksAndMessages(null);//Handlerのキューに溜まったものをクリア
		}
		uiHandler = null;
	}

	@Override
	public void onShown() { }
	
	public void showToast(String message){
		toast.cancel();
		toast.showMessage(message);
	}

	public void showToastResource(int resourceId){
		toast.cancel();
		toast.showMessage(context.getString(resourceId));
	}
	
	/**
	 * Called with the current horizontal offset, and a projected destination
	 * at which that offset should land. Specific concrete classes will use this to update various widgets.
	 *
	 * @param current The current horizontal offset.
	 * @param offset The landing offset.
	 */
	public void onOffsetChanged(float current, float offset) { }


	protected void postToHandler(Runnable runnable) {
		if(uiHandler != null){
			uiHandler.post(runnable);	
		}
	}
	
	protected void setRootView(View rootView) {
		this.rootView = rootView;
	}
	
}
