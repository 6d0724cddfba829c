// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): the data service over the
// catalog file, with in-memory play history (newest first) and unlocked episodes.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class DJXCatalogService implements IDJXService {
    private final List<DJXDrama> catalog = new ArrayList<>();
    private final LinkedList<DJXDrama> history = new LinkedList<>();
    private final Map<Long, Set<Integer>> unlocked = new HashMap<>();

    void load(InputStream in) throws Exception {
        if (in == null) {
            throw new IOException("catalog.json is not on the class path");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        List<DJXDrama> dramas = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            DJXDrama d = new DJXDrama();
            d.id = o.getLong("id");
            d.groupId = d.id;
            d.title = o.getString("title");
            d.coverImage = o.getString("cover");
            d.desc = o.getString("desc");
            d.type = o.getString("category");
            d.total = o.getInt("total");
            d.index = 1;
            dramas.add(d);
        }
        catalog.clear();
        catalog.addAll(dramas);
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback) {
        if (!started(callback)) return;
        List<DJXDrama> out = new ArrayList<>();
        for (Long id : ids) {
            DJXDrama d = find(id);
            if (d == null) continue;
            DJXDrama copy = copy(d);
            for (DJXDrama h : history) {
                if (h.id == d.id) copy.index = h.index;
            }
            out.add(copy);
        }
        if (out.isEmpty()) {
            DJXError error = new DJXError(-3, "no drama with id " + ids);
            DJXSdk.post(() -> callback.onError(error));
            return;
        }
        DJXSdk.post(() -> callback.onSuccess(out, new DJXOthers(false)));
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        if (!started(callback)) return;
        page(catalog, page, count, callback);
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        if (!started(callback)) return;
        List<DJXDrama> matches = new ArrayList<>();
        for (DJXDrama d : catalog) {
            if (d.type.equals(category)) matches.add(d);
        }
        page(matches, page, count, callback);
    }

    @Override
    public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
        if (!started(callback)) return;
        Set<String> categories = new LinkedHashSet<>();
        for (DJXDrama d : catalog) {
            categories.add(d.type);
        }
        List<String> out = new ArrayList<>(categories);
        DJXSdk.post(() -> callback.onSuccess(out, new DJXOthers(false)));
    }

    @Override
    public void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        if (!started(callback)) return;
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<DJXDrama> matches = new ArrayList<>();
        for (DJXDrama d : catalog) {
            String title = d.title.toLowerCase(Locale.ROOT);
            if (!q.isEmpty() && (isFuzzy ? title.contains(q) : title.equals(q))) matches.add(d);
        }
        page(matches, page, count, callback);
    }

    @Override
    public void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        if (!started(callback)) return;
        page(new ArrayList<>(history), page, count, callback);
    }

    DJXDrama find(long id) {
        for (DJXDrama d : catalog) {
            if (d.id == id) return d;
        }
        return null;
    }

    void recordHistory(DJXDrama drama, int index) {
        for (Iterator<DJXDrama> it = history.iterator(); it.hasNext(); ) {
            if (it.next().id == drama.id) it.remove();
        }
        DJXDrama entry = copy(drama);
        entry.index = index;
        history.addFirst(entry);
    }

    boolean isUnlocked(long id, int index, int freeSet) {
        Set<Integer> set = unlocked.get(id);
        return index <= freeSet || (set != null && set.contains(index));
    }

    void unlock(long id, int from, int count, int total) {
        Set<Integer> set = unlocked.get(id);
        if (set == null) {
            set = new HashSet<>();
            unlocked.put(id, set);
        }
        for (int i = from; i < from + count && i <= total; i++) {
            set.add(i);
        }
    }

    private boolean started(IDJXCallback<?> callback) {
        if (DJXSdk.isStartSuccess()) return true;
        DJXError error = new DJXError(-1, "DJXSdk is not started");
        DJXSdk.post(() -> callback.onError(error));
        return false;
    }

    private static void page(List<DJXDrama> all, int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        int from = (Math.max(page, 1) - 1) * count;
        int to = Math.min(all.size(), from + count);
        List<DJXDrama> out = new ArrayList<>();
        for (int i = from; i < to; i++) {
            out.add(copy(all.get(i)));
        }
        DJXOthers others = new DJXOthers(to < all.size());
        DJXSdk.post(() -> callback.onSuccess(out, others));
    }

    private static DJXDrama copy(DJXDrama d) {
        DJXDrama c = new DJXDrama();
        c.id = d.id;
        c.groupId = d.groupId;
        c.title = d.title;
        c.coverImage = d.coverImage;
        c.desc = d.desc;
        c.type = d.type;
        c.total = d.total;
        c.index = d.index;
        return c;
    }
}
