/*
 * Handles a tap on one ad row. It flashes the row's overlay to a highlight color and chains
 * PostDimRunnable and DimRunnable to restore the dimmed color. It then either opens the agreement
 * screen or passes the ad's package, id and redirect URL to the owner's API client, with a type
 * string chosen from the owner's category.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import jp.co.galvetia.appc.sdk.android.AppCAgreementActivity;

class AdClickListener2 implements   View.OnClickListener { 
    /**
     * 親クラス・インスタンス（内部クラス用）
     */
	final RankingView owner;
	
	/* 外部からの設定のものを持っておく */
	private final FrameLayout overlayLayout;
	
	/**
	 * Values under "package", "ad_apps_id" and "redirect_url" are cast to String in onClick, so
	 * each must be a String or null.
	 */
	private final HashMap adParams;
	
	/**
	 * 構築
	 */
	AdClickListener2(final RankingView owner, final FrameLayout fl, final HashMap param) {
		this.owner = owner;

		/* 押下時の色を付けるレイアウトを覚えておく */
		overlayLayout = fl;
		
		/* 広告情報を覚えておく */
		adParams = param;

	}
	
	@Override
	public void onClick(final View v) {
		/* 押下中の色を付ける */
		overlayLayout.setBackgroundColor( Color.parseColor( "#EAFFFA" ) );
		overlayLayout.invalidate();
		
		/* UIスレッド用のハンドラを用意 */
		final Handler uiHandler = new Handler();
		
		/* 少し待ってから元の半透明色に戻すRunnableを投げるスレッド */
		final Thread t = new Thread( new PostDimRunnable( this, uiHandler, overlayLayout ) );
		// The reset is started before the agreement check, so the overlay still returns to its
		// dimmed color when the method exits early.
		t.start();
		
		/* 同意が必要なら同意画面に飛ぶ */
		owner.apiClient.initialize( owner.context.getApplicationContext() );
		// initialize runs before isAgreed; without agreement the tap only opens the agreement
		// screen and nothing from adParams is sent.
		if( ! owner.apiClient.isAgreed() ){
			final Intent i = new Intent( owner.context, AppCAgreementActivity.class );
			i.putExtra( "redirect_class", "" );
			owner.context.startActivity( i );
			return;
		}
			
		final String pkg	    = (String) adParams.get( "package" );
		final String ad_apps_id = (String) adParams.get( "ad_apps_id" );
		final String url	    = (String) adParams.get( "redirect_url" );
		
		final HashMap mp = new HashMap();
		mp.put( "target_package", pkg );
		mp.put( "ad_apps_id"	, ad_apps_id );
		mp.put( "redirect_url"	, url );
		
		/* スタイルを決める */
		String style = "tower";
		// Only PR and unrecognised categories use this style: displayType "A" gives "simple",
		// anything else or null gives "tower", while HotApps, for example, always sends
		// "appC_float_ha".
		if( owner.displayType != null && owner.displayType.equals( "A" ) ){
			style = "simple";
		}
		
		/* 広告種別によって渡す種別文字列を変更 */
		if( owner.category.equals( "PR" ) ){
			owner.apiClient.handleAdClick( v.getContext(), mp, style );
		}else if( owner.category.equals( "HotApps" ) ){
			owner.apiClient.handleAdClick( v.getContext(), mp, "appC_float_ha" );
		}else if( owner.category.equals( "Recommends" ) ){
			owner.apiClient.handleAdClick( v.getContext(), mp, "appC_float_rcm" );
		}else if( owner.category.equals( "StaffReview" ) ){
			owner.apiClient.handleAdClick( v.getContext(), mp, "appC_float_sr" );
		}else if( owner.category.equals( "GameRanking" ) ){
			owner.apiClient.handleAdClick( v.getContext(), mp, "appC_float_gm" );
		}else{
			owner.apiClient.handleAdClick( v.getContext(), mp, style );
		}
		
		return;
	}
	

}
