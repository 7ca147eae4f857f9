/*
 * Supplies the danced-video request to the shared paging logic of VideoListDataSource.
 */
package com.dravoza.elviren.personal.activity.data;

import com.dravoza.elviren.personal.activity.bean.PersonalVideoListResponse;
import com.dravoza.elviren.personal.network.PersonalApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class DancedDataSource extends VideoListDataSource {

  @Override
  protected Disposable requestVideoList(RequestBody body, Consumer<PersonalVideoListResponse> onNext, Consumer<Throwable> onError) {
    // The returned Disposable is kept by the base class, so a newer load can cancel this request.
    return PersonalApiService.get().requestDancedVideo(body).subscribe(onNext, onError);
  }
}
