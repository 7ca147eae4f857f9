/*
 * Calls the app's API services directly against the local BackendServer and checks the seeded
 * answers. It covers paged and searched video lists, the account cycle from name check to logout,
 * and how reported likes and dance scores show up in the detail, rank and grade data. Each call
 * goes through Backend.await, which idles the main looper until the first value or an error
 * arrives. logIn is shared with the detail page test.
 */
package com.elviren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dravoza.elviren.login.PhoneLoginResponse;
import com.dravoza.elviren.model.UpdateUserInfoResponse;
import com.dravoza.elviren.network.WdApiService;
import com.dravoza.elviren.network.WdApiService2;
import com.elviren.bean.PageResponse;
import com.elviren.bean.VideoFeed;
import com.elviren.bean.WdResponse;
import com.elviren.home.bean.DanceGradeResponse;
import com.elviren.home.detail.model.FeedDetailGradeModel;
import com.elviren.home.detail.model.FeedDetailRankModel;
import com.elviren.home.network.FeedDetailApiService;
import com.elviren.home.network.HomeApiService;
import com.elviren.network.token.UserUniqueInfo;
import com.elviren.search.network.SearchApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // Clearing the shared user info keeps a token from an earlier test out of these requests.
        UserUniqueInfo.getInstance().updateInfo("", "", 0, "", "");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Logs in by phone number and copies the returned token and profile into UserUniqueInfo. The
     * like and score reports in this class, and the detail page test, then act as that user.
     */
    public static void logIn(String phone) {
        PhoneLoginResponse user = Backend.await(WdApiService.get().loginForAppStore(
                NetworkUtils.adaptRequestBody().put("phone_num", phone).build())).mData;
        UserUniqueInfo.getInstance().updateInfo(user.token, user.userId, user.age, user.avatar, user.userName);
    }

    @Test
    public void videoListPagesFollowEachOther() {
        // Page numbers start at 0. Pages of eight must differ at their first video, and the first
        // page must say that more follow.
        PageResponse<VideoFeed> first = Backend.await(HomeApiService.get().requestRecommendList(0, 8));
        PageResponse<VideoFeed> second = Backend.await(HomeApiService.get().requestRecommendList(1, 8));
        assertEquals(0, first.mResponseCode);
        assertEquals(8, first.mData.size());
        assertTrue(first.mHasMore);
        assertNotEquals(first.mData.get(0).mVideoId, second.mData.get(0).mVideoId);
        // Each list item carries its key frames.
        assertFalse(first.mData.get(0).mKeyFrameList.isEmpty());
    }

    @Test
    public void searchFindsNamesAndMissesTheRest() {
        PageResponse<VideoFeed> hit = Backend.await(SearchApiService.get().requestSearchList(0, 8, "霓虹"));
        assertEquals("v001", hit.mData.get(0).mVideoId);
        // A word that matches nothing answers with an empty list rather than an error, since await
        // asserts there are no errors.
        assertTrue(Backend.await(SearchApiService.get().requestSearchList(0, 8, "不存在的舞")).mData.isEmpty());
    }

    @Test
    public void registerLogInUpdateAndLogOut() {
        // A new name validates; one already taken does not.
        assertTrue(Backend.await(WdApiService.get().validate_username(
                NetworkUtils.adaptRequestBody().put("username", "newbie").build())).isValidate);
        assertFalse(Backend.await(WdApiService.get().validate_username(
                NetworkUtils.adaptRequestBody().put("username", "momo").build())).isValidate);

        WdResponse<PhoneLoginResponse> unknown = Backend.await(WdApiService.get().loginForAppStore(
                NetworkUtils.adaptRequestBody().put("phone_num", "13900000009").build()));
        // An unknown phone gets an answer with registered set to false, not a failure.
        assertFalse(unknown.mData.registered);

        Backend.await(WdApiService.get().register_new_user(NetworkUtils.adaptRequestBody()
                .put("user_name", "newbie").put("age", 20).put("avatar", "").put("gender", 1)
                .put("phone_num", "13900000009").put("styles", "韩舞*爵士").build()));
        // After registering, logging in with the same phone yields a token and the chosen name.
        logIn("13900000009");
        assertFalse(UserUniqueInfo.getInstance().getToken().isEmpty());
        assertEquals("newbie", UserUniqueInfo.getInstance().getUserName());

        UpdateUserInfoResponse updated = Backend.await(WdApiService2.get().updateUserInfo(
                NetworkUtils.adaptRequestBody().put("userName", "newbie").put("nickName", "小新")
                        .put("phoneNum", "13900000009").build()));
        assertEquals("小新", updated.nickName);

        // logout's empty answer is not read; the dropped token no longer updates anyone
        TestObserver<Response<Void>> logout = WdApiService.get().logout().test();
        // isTerminated holds on either completion or error, so the wait ends either way, and
        // assertComplete then tells the two apart.
        Backend.idleUntil(logout::isTerminated);
        logout.assertComplete();
        TestObserver<UpdateUserInfoResponse> after = WdApiService2.get().updateUserInfo(
                NetworkUtils.adaptRequestBody().put("nickName", "x").build()).test();
        Backend.idleUntil(after::isTerminated);
        // After logout the update answers with a non-success HTTP status, which Retrofit reports
        // as an HttpException.
        after.assertError(HttpException.class);
    }

    @Test
    public void relationsReachTheUsersLists() {
        logIn("13800000002");
        // The report returns a Disposable, which is disposed once the like is seen.
        Disposable like = AddRelationUtils.reportUserInterestAction(AddRelationUtils.ACTION_LIKE, true, "v003");
        // Each poll sends a fresh detail request through a nested await, and the loop ends when
        // the server marks v003 liked.
        Backend.idleUntil(() -> Backend.await(WdApiService2.get().getVideoDetail("v003")).mData.mIsLiked);
        like.dispose();

        AddRelationUtils.reportDanceEnd("v003", 5000);
        // Only the first rank entry is checked, so the reported 5000 must rank first for v003.
        Backend.idleUntil(() -> {
            PageResponse<FeedDetailRankModel> rank = Backend.await(FeedDetailApiService.get().requestRankList(
                    NetworkUtils.adaptRequestBody().put("pageNum", 0).put("pageSize", 20).put("videoId", "v003").build()));
            return rank.mData.get(0).danceScore == 5000;
        });
        DanceGradeResponse<FeedDetailGradeModel> grades = Backend.await(FeedDetailApiService.get().requestGradeList(
                NetworkUtils.adaptRequestBody().put("pageNum", 0).put("pageSize", 20).put("videoId", "v003").build()));
        // The newest grade comes first. Scores are floats and are compared here with zero
        // tolerance; the total counts at least this one grade.
        assertEquals(5000f, grades.mData.get(0).danceScore, 0);
        assertTrue(grades.mTotal >= 1);
    }
}
