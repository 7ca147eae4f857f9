/*
 * Produces fixed sample detail data and toggle results as observables that emit once after a
 * one-second delay on WdSchedulers.MAIN. getFeedDetail fills the text fields, marks the feed
 * collected and builds twenty rank entries. getDancedList builds only the entries. collectFeed and
 * cancelCollectFeed each just emit true.
 */
package com.elviren.home.detail;

import com.elviren.async.WdSchedulers;
import com.elviren.home.detail.model.FeedDetailRankModel;
import com.elviren.home.detail.model.FeedDetailResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class FeedDetailMockService {
    // 假数据
    private static final String[] mAvatars = {
            "https://s3-alpha-sig.figma.com/img/3fbf/3658/86e6770a63d5b8206fbd6a520baba4ab?Expires=1626652800&Signature=SIGNATURE_PLACEHOLDER&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER",
            "https://s3-alpha-sig.figma.com/img/55a6/1728/0a29e4e15222946fa171fdb62221b0ec?Expires=1626652800&Signature=SIGNATURE_PLACEHOLDER&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER",
            "https://s3-alpha-sig.figma.com/img/edf6/9a55/3ef338c6fd2fa7aa279d7b25ad2f3ff5?Expires=1626652800&Signature=SIGNATURE_PLACEHOLDER&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER",
            "https://s3-alpha-sig.figma.com/img/adde/dc06/97a91587586fae315714cc445f9a802f?Expires=1626652800&Signature=SIGNATURE_PLACEHOLDER&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER",
            "https://s3-alpha-sig.figma.com/img/265d/705a/8518e4b5e08607b88431a693d2bfb1c7?Expires=1626652800&Signature=SIGNATURE_PLACEHOLDER&Key-Pair-Id=KEY_PAIR_ID_PLACEHOLDER"
    };
    /**
     * Paired by index with mAvatars; both arrays hold five entries, matching the "% 5" used below.
     */
    private static final String[] mUserNames = {
            "Momo", "Luna", "Kiki", "Nana", "Coco"
    };

    public static Observable<FeedDetailResponse> getFeedDetail() {
        FeedDetailResponse response = new FeedDetailResponse();
        response.mTitle = "屋顶着火";
        response.mHot = "难度 | 简单    体力消耗 | 适中    风格| POP";
        response.mAuthor = "mock作者";
        response.mDate = "mock日期";
        response.mCalorie = "66Kcal";
        response.mDifficulty = "入门";
        response.mName = "mock作品名称";
        response.mIsCollected = true;
        List<FeedDetailRankModel> danceModels = new ArrayList<>(20);
        // A new Random per call makes scores differ between calls; nextInt(30000) yields 0 to
        // 29999.
        Random random = new Random();
        for (int i = 0; i < 20; ++i) {
            FeedDetailRankModel model = new FeedDetailRankModel();
            // i % 5 cycles through the five avatar and name pairs, e.g. i = 7 picks index 2, so
            // each pair appears four times among the twenty entries.
            model.avatar = mAvatars[i % 5];
            model.nickName = mUserNames[i % 5];
            model.danceScore = random.nextInt(30000);
            danceModels.add(model);
        }
        response.mRankModelList = danceModels;
        // The response is built when the method is called, not on subscription; delay waits on
        // RxJava's computation scheduler, then observeOn moves delivery to WdSchedulers.MAIN.
        return Observable.just(response).delay(1000, TimeUnit.MILLISECONDS).observeOn(WdSchedulers.MAIN);
    }

    /**
     * Only the rank list is set; every other response field keeps its default value.
     */
    public static Observable<FeedDetailResponse> getDancedList() {
        FeedDetailResponse response = new FeedDetailResponse();
        List<FeedDetailRankModel> danceModels = new ArrayList<>(20);
        Random random = new Random();
        for (int i = 0; i < 20; ++i) {
            FeedDetailRankModel model = new FeedDetailRankModel();
            model.avatar = mAvatars[i % 5];
            model.nickName = mUserNames[i % 5];
            model.danceScore = random.nextInt(30000);
            danceModels.add(model);
        }
        response.mRankModelList = danceModels;
        return Observable.just(response).delay(1000, TimeUnit.MILLISECONDS).observeOn(WdSchedulers.MAIN);
    }

    /**
     * Emits true with no state change, so the same result comes back however often it is called.
     */
    public static Observable<Boolean> collectFeed() {
        return Observable.just(true).delay(1000, TimeUnit.MILLISECONDS).observeOn(WdSchedulers.MAIN);
    }

    public static Observable<Boolean> cancelCollectFeed(){
        return Observable.just(true).delay(1000, TimeUnit.MILLISECONDS).observeOn(WdSchedulers.MAIN);
    }
}
