package com.elviren.network;

import com.elviren.home.network.HomeApiService;
import com.elviren.utils.Logger;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Reports a user's relation to a video through relation/add. The JSON body is
 * {"videoId", "actionType", "added"} plus "danceScore" for a dance end.
 */
public final class AddRelationUtils {
    private static final String TAG = "AddRelationUtils";

    public static final int ACTION_LIKE = 1;
    public static final int ACTION_FAVORITE = 2;
    public static final int ACTION_DANCE_END = 3;

    private AddRelationUtils() {

    }

    /**
     * actionType is ACTION_LIKE or ACTION_FAVORITE; added false takes the like or favourite back.
     */
    public static Disposable reportUserInterestAction(int actionType, boolean added, String videoId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("videoId", videoId);
        bodyMap.put("actionType", actionType);
        bodyMap.put("added", added);
        return report(bodyMap);
    }

    public static Disposable reportDanceEnd(String videoId, long score) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("videoId", videoId);
        bodyMap.put("actionType", ACTION_DANCE_END);
        bodyMap.put("added", true);
        bodyMap.put("danceScore", score);
        return report(bodyMap);
    }

    /**
     * Only failures are logged; the answer itself is not used.
     */
    private static Disposable report(Map<String, Object> bodyMap) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(bodyMap).toString());
        return HomeApiService.get().requestAddRelation(body)
                .subscribe(response -> {
                }, throwable -> Logger.e(TAG, "report relation failed: " + bodyMap, throwable));
    }
}
