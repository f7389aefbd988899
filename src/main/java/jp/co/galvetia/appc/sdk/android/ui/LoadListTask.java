/*
 * Loads the ad list for the owner's current category on a background looper thread, then posts a
 * RefreshRunnable to the main looper so the view is redrawn there. The category string selects one
 * of six list fields on RankingView. A non-empty list is reused as is, while an empty one triggers
 * an API request whose items replace it. Lists, load times and flags are written into RankingView
 * fields that refreshView later reads on the main thread.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.api.ApiResponse;
import jp.co.galvetia.appc.sdk.android.gamer.BannerStore;

class LoadListTask implements Runnable {
    /**
     * 親インスタンス（内部クラス用）
     */
    final LoadDataClickListener parent;

    /*
         * 構築
         */
    LoadListTask( final LoadDataClickListener loadDataClickListener ){
        this.parent = loadDataClickListener;
    }

    @Override
    public void run() {
        ApiResponse response = null;

        /* 現在の種別によって表示する広告データを取得する */
        List bannerList = new ArrayList();
        // A category outside the six names keeps the new empty list, so the request below is sent
        // with no "m" parameter and its result is stored in no field.
        if( parent.owner.category.equals( "Random" ) ){
            bannerList = parent.owner.randomList;
        }else if( parent.owner.category.equals( "PR" ) ){
            bannerList = parent.owner.prList;
        }else if( parent.owner.category.equals( "HotApps" ) ){
            bannerList = parent.owner.hotAppsList;
        }else if( parent.owner.category.equals( "Recommends" ) ){
            bannerList = parent.owner.recommendsList;
        }else if( parent.owner.category.equals( "StaffReview" ) ){
            bannerList = parent.owner.staffReviewList;
        }else if( parent.owner.category.equals( "GameRanking" ) ){
            bannerList = parent.owner.gameRankingList;
        }

        /* データがない場合のみAPIから取得する */
        final int bannerLen = bannerList.size();
        // A stored list with items skips the request and leaves response null, so listTitle keeps
        // its earlier value.
        if( bannerList == null || bannerLen == 0 ){
            /* リクエストパラメータを作成する */
            final HashMap postData = new HashMap();
            if( parent.owner.category.equals( "Random" ) ){
                postData.put( "m", "rand" );
            }else if( parent.owner.category.equals( "PR" ) ){
                postData.put( "m", "pr" );
            }else if( parent.owner.category.equals( "HotApps" ) ){
                postData.put( "m", "ha" );
            }else if( parent.owner.category.equals( "Recommends" ) ){
                postData.put( "m", "rcm" );
            }else if( parent.owner.category.equals( "StaffReview" ) ){
                postData.put( "m", "sr" );
            }else if( parent.owner.category.equals( "GameRanking" ) ){
                postData.put( "m", "gm" );
            }

            /* BannerStoreを読み込む */
            final BannerStore bannerStore = new BannerStore( parent.owner.context );
            bannerStore.load();

            /* APIリクエストを呼ぶ */
            response = parent.owner.apiClient.requestAds( parent.owner.context, postData);
            // The returned items become the list even when empty, so an empty answer leads to
            // another request on the next tap.
            bannerList = response.getItems();
        }

        /* 取得したデータを表示用に保持する */
        if( parent.owner.category.equals( "Random" ) ){
            parent.owner.randomList = bannerList;
            // Each category's load time is renewed on every run, whether its list came from the
            // cache or from the API.
            parent.owner.randomLoadedAt = System.currentTimeMillis();
            if( response != null ){
                parent.owner.listTitle = response.getValue( "list_title" );

                // Only Random sets a title: list_title is preferred, and ranking_name is used only
                // when list_title is empty and ranking_name is not.
                if( TextUtils.isEmpty( parent.owner.listTitle ) && ! TextUtils.isEmpty( response.getValue( "ranking_name" ) ) ){
                    parent.owner.listTitle = response.getValue( "ranking_name" );
                }
            }
        }else if( parent.owner.category.equals( "PR" ) ){
            parent.owner.prList = bannerList;
            parent.owner.prLoadedAt = System.currentTimeMillis();
        }else if( parent.owner.category.equals( "HotApps" ) ){
            parent.owner.hotAppsList = bannerList;
            parent.owner.hotAppsLoadedAt = System.currentTimeMillis();
        }else if( parent.owner.category.equals( "Recommends" ) ){
            parent.owner.recommendsList = bannerList;
            parent.owner.recommendsLoadedAt = System.currentTimeMillis();
        }else if( parent.owner.category.equals( "StaffReview" ) ){
            parent.owner.staffReviewList = bannerList;
            parent.owner.staffReviewLoadedAt = System.currentTimeMillis();
        }else if( parent.owner.category.equals( "GameRanking" ) ){
            parent.owner.gameRankingList = bannerList;
            parent.owner.gameRankingLoadedAt = System.currentTimeMillis();
        }

        // Set before the refresh is posted so that refreshView sees the stored list and flags.
        parent.owner.dataLoaded = true;

        /* データ取得完了 */
        parent.owner.refreshRequested = true;

        /* メインスレッドで表示を更新する */
        final RefreshRunnable refreshRunnable = new RefreshRunnable( this );

        // The main looper moves refreshView onto the UI thread, because this task runs on the
        // HandlerThread.
        final Handler mainHandler = new Handler( Looper.getMainLooper() );
        mainHandler.post( refreshRunnable );

        // Each click starts its own looper thread for this task, so the thread ends here.
        Looper.myLooper().quit();
    }
}
