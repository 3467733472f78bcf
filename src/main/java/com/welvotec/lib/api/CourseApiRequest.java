package com.welvotec.lib.api;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrappers for the "course" endpoints. homeData, groupptBuyList and groupptInfo post under the
 * "goods" prefix instead.
 */
public class CourseApiRequest extends ApiRequest {

    private static final String NAMESPACE = "course";
    /**
     * Used only by homeData, groupptBuyList and groupptInfo. For example, GOODS_NAMESPACE + "/" +
     * "homeData" gives "goods/homeData".
     */
    private static final String GOODS_NAMESPACE = "goods";

    /**
     * Action names appended to the prefix to form the request path.
     */
    public static class API {

        public static final String HOME = "home"; // 发现页
        public static final String HOMEDATA = "homeData"; // 发现
        public static final String GROUPPTBUYLIST = "groupptBuyList"; // 新品预售
        public static final String GROUPPTINFO = "groupptInfo"; // 新品国牌
        public static final String LIVEREMIND = "liveRemind"; // 直播提醒
        public static final String COURSELIST = "courseList";//直播/录播列表
        public static final String FILTERLIST = "filterList";//筛选条件
        public static final String COURSEINFO = "courseInfo";//课程详情
        public static final String COLLECT = "collect"; // 收藏商品/课程/话题/文章
        public static final String LIKE = "like"; // 点赞话题
        public static final String ADDCOMMENT = "addComment"; // 添加评论
        public static final String COMMENTLIST = "commentList"; // 评论列表
        public static final String COLLECTLIST = "collectList"; // 收藏列表
        public static final String CANCELCOLLECT = "cancelCollect"; // 取消收藏
        public static final String ARTICLELIST = "articleList";//内容列表
        public static final String ARTICLEINFO = "articleInfo";//内容详情
    }

    /**
     * 发现页
     */
    public static void home(HttpCallback callback) {
        // Sends no fields. The prefix here is "course", unlike the other home variants.
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(NAMESPACE + "/" + API.HOME, params).execute(callback);
    }

    /**
     * 发现信息
     */
    public static void homeData(HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Fixed to type "1" and page "1", so only the first page is ever requested.
        params.put("type", "1");
        params.put("page", "1");
        HttpClient.getInstance().post(GOODS_NAMESPACE + "/" + API.HOMEDATA, params).execute(callback);
    }

    /**
     * 预售
     */
    public static void groupptBuyList(HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // classId and sortId "0" with page "1". groupptInfo sends the same fixed values to a
        // different action.
        params.put("classId", "0");
        params.put("sortId", "0");
        params.put("page", "1");
        HttpClient.getInstance().post(GOODS_NAMESPACE + "/" + API.GROUPPTBUYLIST, params).execute(callback);
    }

    /**
     * 直播
     */
    public static void groupptInfo(HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Same fixed fields as groupptBuyList. Only the action name differs.
        params.put("classId", "0");
        params.put("sortId", "0");
        params.put("page", "1");
        HttpClient.getInstance().post(GOODS_NAMESPACE + "/" + API.GROUPPTINFO, params).execute(callback);
    }

    /**
     * 直播提醒
     */
    public static void liveRemind(int noticeId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The int noticeId is sent as decimal text, so 42 becomes "42".
        params.put("noticeId", String.valueOf(noticeId));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.LIVEREMIND, params).execute(callback);
    }

    /**
     * 直播/录播列表
     *
     * @param classId
     * @param sortId
     * @param page
     * @param callback
     */
    public static void courseList(int classId, int sortId, int page, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // All three ints are sent as decimal text. Nothing here checks the page or id range.
        params.put("classId", String.valueOf(classId));
        params.put("sortId", String.valueOf(sortId));
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.COURSELIST, params).execute(callback);
    }

    /**
     * 筛选条件
     *
     * @param callback
     */
    public static void filterList(HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(NAMESPACE + "/" + API.FILTERLIST, params).execute(callback);
    }

    /**
     * 课程详情
     *
     * @param courseId 课程ID
     * @param callback
     */
    public static void courseInfo(String courseId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.COURSEINFO, params).execute(callback);
    }

    /**
     * 收藏商品/课程/话题/文章
     *
     * @param relateId    关联ID
     * @param type        类型
     * @param operateType 操作类型
     * @param callback
     */
    public static void collect(String relateId, String type, String operateType, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // relateId, type and operateType are passed as given strings. No allowed values are
        // checked here.
        params.put("relateId", relateId);
        params.put("type", type);
        params.put("operateType", operateType);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.COLLECT, params).execute(callback);
    }

    /**
     * 添加评论
     *
     * @param relateId 关联ID
     * @param type     类型
     * @param content  评论内容
     * @param callback
     */
    public static void addComment(String relateId, String type, String content, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The comment text is sent unchanged in the content field.
        params.put("relateId", relateId);
        params.put("type", type);
        params.put("content", content);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.ADDCOMMENT, params).execute(callback);
    }

    /**
     * 评论列表
     *
     * @param relateId
     * @param type
     * @param page
     * @param callback
     */
    public static void commentList(String relateId, String type, int page, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // relateId and type are sent as in addComment. Only the page is converted from int.
        params.put("relateId", relateId);
        params.put("type", type);
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.COMMENTLIST, params).execute(callback);
    }

    /**
     * 收藏列表
     *
     * @param page
     */
    public static void collectList(int page, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Only the page is sent. It is converted from int to text.
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.COLLECTLIST, params).execute(callback);
    }

    /**
     * 取消收藏
     *
     * @param idList
     */
    public static void cancelCollect(String idList, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // idList is sent as one string. If several ids are meant, the caller must join them before
        // calling.
        params.put("idList", idList);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.CANCELCOLLECT, params).execute(callback);
    }

}
