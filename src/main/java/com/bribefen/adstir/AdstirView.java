/*
 * A RelativeLayout that shows one banner, picked among several ad network SDKs for a spot number.
 * The constructor reads ADSTIR_APP_ID from manifest meta-data and prepares Weights; when an id was
 * found it starts InitRunnable on a background thread. InitTask requests weights and posts
 * adHandler to the handler, which picks a network with ChooseSdk and calls start. start records
 * the view as visible and hands the chosen id to AdapterBase.handle. Adapters post a
 * ViewAdRunnable whose pushSubView swaps in the new ad and records an impression, and stockOver
 * reruns initialization after a network reports no ad.
 */
package com.bribefen.adstir;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bribefen.adstir.adapters.AdapterBase;
import com.bribefen.adstir.logic.ChooseSdk;
import com.bribefen.adstir.logic.DistributionRecord;
import com.bribefen.adstir.logic.Weights;
import com.bribefen.adstir.util.AdstirUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * AdMediationSDKのViewです
 *
 */
public class AdstirView extends RelativeLayout {

      /**
       * ログ出力用TAG
       */
      private final static String TAG = "AdstirView";

      /**
       * 呼び出し元のActivity
       */
      final Context context;

      /**
       * Bound to the thread that constructs the view; InitTask and the adapters post all view
       * changes through it.
       */
      public final Handler handler = new Handler();
      /**
       * Stays "" when the meta-data lookup fails, which the constructor checks before starting
       * initialization.
       */
      public String APP_ID = "";

      /**
       * Both are set only in _init, so they stay null when no app id was found, which is why stop
       * checks for null.
       */
      public WeakReference superViewReference;
      public WeakReference activityReference;
      /**
       * A new scheduler is created on each attach and shut down on detach.
       */
      public ScheduledExecutorService scheduler;

      /**
       * ウェイトクラス
       */
      Weights weights;

      /**
       * 現在選択されている広告のID
       */
      private String ACTIVE_NETWORK_ID = null;
      /**
       * 配信先spotNo
       */
      final Integer spotNo;

		/**
		 * ウェイトのステータス用SharedPreferences
		 */
		private SharedPreferences statusPref;

		/*
		 * 直前のウィンドウの表示状態
		 */
		int nowVisibility = View.INVISIBLE;
		/**
		 * 初期化処理
		 */
		private Runnable InitRunnable = new InitTask(this);

    /**
     * コンストラクタ
     * @param context この広告を表示する<code>Activity</code>
     * @deprecated (Use {@link #AdstirView(Activity, Integer)} instead.)
     *
     */
    @Deprecated
    public AdstirView(Activity context) {
          // Delegates with a null spot number.
          this(context,null);
    }

    /**
     * AdMediationSDKインスタンスの初期化
     * @param context
     * @param spotNo 配信先spotNo
     */
    public AdstirView(Activity context,Integer spotNo){
          super(context);
          this.context = context;
          this.spotNo = spotNo;
          Log.i(TAG, "spotNo = " + this.spotNo);

          try {
                ApplicationInfo applicationInfo;
                applicationInfo = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(),
                                        PackageManager.GET_META_DATA);
                Log.i(TAG + "info" , applicationInfo.toString());

                Bundle bundle;
                bundle = applicationInfo.metaData;
                // A missing meta-data bundle or key throws here, so weights stays null and APP_ID
                // stays ""; the catch only logs.
                APP_ID = bundle.get("ADSTIR_APP_ID").toString();
                Log.i(TAG+APP_ID, APP_ID);

                //set weight object
                this.weights = new Weights(context);
                this.weights.setSpotNo(this.spotNo);

                //set AdstirAppId
                this.weights.setParams(APP_ID);

                this.weights.init();

          } catch (Exception e) {
                Log.e(TAG , "Exception", e);
          }

          // Initialization only starts when an id was read; otherwise the view stays empty.
          if(APP_ID != ""){
	    	//スレッド起動
	      _init(context);
          }else{
                Log.e(TAG, "you need setting ADSTIR_APP_ID for AndroidManifest.xml.");
          }
    }

    /**
     * 広告を画面に表示します
     */
    final void adHandler() {

          // 広告の選択
          ChooseSdk chooseSdk = new ChooseSdk(context, this);
          chooseSdk.execute();
          // getChooseSDKId must not return null, because equals is called on it next. For the id
          // "0", the sdkSettings flag that InitTask set to true for this spot is cleared again.
          ACTIVE_NETWORK_ID = chooseSdk.getChooseSDKId();

          Log.i(TAG, ""+ACTIVE_NETWORK_ID);

          if(ACTIVE_NETWORK_ID.equals("0")){
        		String sharedPreferenceSettingSdkData = AdstirUtil.getPreferenceSettingSdkDataKey(spotNo);
        		SharedPreferences.Editor editor = context.getSharedPreferences(sharedPreferenceSettingSdkData, Activity.MODE_PRIVATE).edit();

        		editor.putBoolean("sdkSettings", false);
        		editor.commit();
          }
          // start goes through onWindowVisibilityChanged, so the first pass from INVISIBLE also
          // launches another InitRunnable thread before the adapter runs.
          this.start();
    }

    /**
     * ID毎のNetWorklibのインスタンスを作成してくれるクラスをAdapterに登録して、
     * アダプタから各インスタンスを返して設定します
     */
    private void adapterBaseRun() {
          try {
                // 広告が選択されている場合、広告クラスAdapterを取得する
                if (ACTIVE_NETWORK_ID != null) {
                      // A null id means no adapter runs. Any Throwable from adapter setup is
                      // logged, so it cannot escape onto the handler thread.
                      AdapterBase.handle(this, context, ACTIVE_NETWORK_ID);
                }

          } catch (Throwable throwable) {
                Log.e(TAG, "adapterBaseRun Throwable", throwable);

          }
    }

    private void countImp(){
          // Constructing DistributionRecord is what records the impression for the active network
          // and spot; the instance is not kept.
          new DistributionRecord(context, ACTIVE_NETWORK_ID, spotNo);
    }

    /**
     * 初期化
     * @param context
     */
    protected void _init(Activity context) {
          // Weak references let adapters and posted runnables reach the activity and this view
          // without keeping them alive.
          this.activityReference = new WeakReference(context);
          this.superViewReference = new WeakReference(this);

          (new Thread(InitRunnable)).start();

          // スクロールバーを利用しない
          setHorizontalScrollBarEnabled(false);
          setVerticalScrollBarEnabled(false);
    }

    /**
     * adstirAppIdを取得します。
     * @return adstirAppId
     */
    public String getAdstirAppId(){

          if(APP_ID == null)Log.e(TAG, "Doesn't setting AdstirAppId.");
          return APP_ID;
    }

    /**
     * 配信先spotNoを取得します。
     * @return 配信先spotNo
     */
    public Integer getSpotNo(){
          return spotNo;
    }

    @Override
    public void onAttachedToWindow(){
          super.onAttachedToWindow();
          // 広告フロー
          scheduler = Executors.newScheduledThreadPool(1);
          // Requests fresh weights every 1800 seconds (30 minutes) on one background thread; the
          // first run also comes 30 minutes after attach.
          scheduler.scheduleAtFixedRate(new WeightRunnable(this, this), 1800, 1800, TimeUnit.SECONDS);
          Log.i(TAG, "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow(){
          super.onDetachedFromWindow();

          if(scheduler != null && !scheduler.isShutdown()){
                scheduler.shutdown();
          }
    }

    @Override

    protected void onWindowVisibilityChanged(int visibility)

    {

  	  Log.d(TAG, "onWindowVisibilityChanged " + visibility );

        // visibilityがGoneへ遷移してもonWindowVisibilityChanged は呼ばれる

        // そのため呼び出し回数が増えないように ようにチェックする

        if ( nowVisibility != visibility )

        {

        // Each change to VISIBLE starts a fresh initialization. For example, INVISIBLE to VISIBLE
        // starts one, a repeated VISIBLE does not, and GONE to VISIBLE starts another.
        if ( visibility == View.VISIBLE )

        {
      	  (new Thread(InitRunnable)).start();
        }

      	  nowVisibility = visibility;

        }

    }

    public void pushSubView(final ViewGroup innerView) {
          // Replaces the ad currently shown with innerView, giving it WRAP_CONTENT size when it
          // has no layout params; an impression is counted only when this view is still reachable.
          RelativeLayout innerViewLayout = (RelativeLayout) this.superViewReference.get();
          if(innerViewLayout != null){
                innerViewLayout.removeAllViews();
                if( innerView.getLayoutParams() == null ) {
                      innerView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
                innerViewLayout.addView(innerView);
                countImp();
          }
    }

    public void resetRtbStockOver(){
  			String weightId = String.valueOf(27);
  			String sharedPreferenceStatus = AdstirUtil.getPreferenceWeightStatusKey(getSpotNo());
  			statusPref = this.context.getSharedPreferences(sharedPreferenceStatus,
  														  Activity.MODE_PRIVATE);
  			// A missing entry defaults to true, so only an explicit false under key "27" in this
  			// spot's weight status preferences is rewritten to true. Adapters call this when their
  			// network delivers an ad.
  			if(!statusPref.getBoolean(weightId, true)){
  				SharedPreferences.Editor editor = statusPref.edit();
  				editor.putBoolean(weightId, true);
  				editor.commit();
  				Log.i(TAG, "one impression is Completed. rtbStockOver flag is cleared.");
  			}


    }

    /**
     * 表示状態を更新し、選択された広告を表示します
     */
    public void start() {
          // Going through onWindowVisibilityChanged lets the nowVisibility check decide whether to
          // start another initialization before the chosen adapter runs.
          onWindowVisibilityChanged(VISIBLE);
          adapterBaseRun();
    }



    /**
     * 指定したSDKの在庫切れをウェイトに伝え、初期化をやり直します
     */

    public void stockOver(String adId){
          // Marks adId out of stock in weights and reruns initialization so another network can be
          // chosen. If an InitTask run is still in progress, the new run returns at once.
          weights.stockOver(adId);
          (new Thread(InitRunnable)).start();
    }

    public void stop() {
          if (this.superViewReference == null) return; // no ADSTIR_APP_ID: _init never ran
          // ViewGroupを探す
          RelativeLayout adlimeViewGroup = (RelativeLayout) this.superViewReference.get();
          if (adlimeViewGroup != null) {
                adlimeViewGroup.removeAllViews();
          }
    }
}
