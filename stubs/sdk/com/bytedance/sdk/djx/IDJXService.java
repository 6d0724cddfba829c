// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): the data service (catalog lists, search, play history).
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;

public interface IDJXService {

    interface IDJXCallback<T> {
        void onSuccess(T result, DJXOthers others);

        void onError(DJXError error);
    }

    void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback);

    void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    void requestDramaByCategory(String category, int page, int count, IDJXCallback<List<DJXDrama>> callback);

    void requestDramaCategoryList(IDJXCallback<List<String>> callback);

    void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXCallback<List<DJXDrama>> callback);

    void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback);
}
