"""Stand-in endpoints of the start and college screens: group-buy item detail, search,
group orders, help posts, recently viewed, and the business school (home, live reminder, course
lists, course detail, comments).

Reads seed/home.json's "groupItems", "courses", "articles" and "trends" (see routes_home.py) and
seed/college.json: "courseClasses", "courseSorts", "articleColumn", "liveNotice",
"courseComments" [{commentId, relateId, type, uid, name, content, addTime}] and "starOrders"
(group orders; an order with orderptId "0" opens a group, GROUP_SIZE orders fill it).
Keeps "starOrders", "courseComments", "trends", "liveReminds" [(uid, noticeId)] and
"viewed" [(uid, groupId)]. Collections belong to routes_store.py (DB["collections"]).
"""
import re
import time

from server import DB, Fail, new_id, now, page_of, route

GROUP_SIZE = 2


def _item(group_id):
    item = next((g for g in DB.get("groupItems", []) if str(g["groupId"]) == str(group_id)), None)
    if item is None:
        raise Fail("商品不存在")
    return item


def _open_groups(group_id):
    orders = DB.setdefault("starOrders", [])
    return [o for o in orders if o["goodsId"] == str(group_id) and o["orderptId"] == "0"
            and 1 + sum(1 for j in orders if j["orderptId"] == str(o["orderId"])) < GROUP_SIZE]


@route("goods/groupptInfo")
def grouppt_info(req):
    item = _item(req.need("groupptId", "商品不存在"))
    viewed = DB.setdefault("viewed", [])
    key = (req.user["uid"], str(item["groupId"]))
    if key in viewed:
        viewed.remove(key)
    viewed.append(key)
    info = {k: item.get(k, "") for k in ("title", "thumb", "waterUrl", "price", "customerMobile",
                                          "titleTag", "addTime", "content")}
    info["groupptId"] = item["groupId"]
    groups = [{"orderptid": o["orderId"], "username": o["username"], "avatar": o["avatar"]}
              for o in _open_groups(item["groupId"])]
    return {"info": info, "newGroupList": groups}


@route("goods/lenovoSearch")
def lenovo_search(req):
    word = req.get("keyword", "")
    return {"list": [g for g in DB.get("groupItems", []) if word in g.get("title", "")]}


@route("order/createOrder")
def create_order(req):
    item = _item(req.need("goodsId", "商品不存在"))
    contact, tel = req.need("orderUser", "请输入联系人！"), req.need("orderTel", "请输入手机号码！")
    if not re.fullmatch(r"1[3-9]\d{9}", tel):
        raise Fail("请输入手机号码！")
    joined = req.get("orderptId", "0")
    if joined != "0" and not any(str(o["orderId"]) == joined for o in _open_groups(item["groupId"])):
        raise Fail("该拼团已结束")
    order = {"orderId": new_id(), "uid": req.user["uid"], "goodsId": str(item["groupId"]),
             "orderptId": joined, "username": req.user.get("username") or req.user["phone"],
             "avatar": req.user.get("avatar", ""), "orderUser": contact, "orderTel": tel,
             "num": int(req.get("num", 1)), "payType": req.get("payType"), "addTime": now()}
    DB.setdefault("starOrders", []).append(order)
    return {"orderId": order["orderId"]}


def _day(text):
    """A "MM-dd" date of this year as epoch seconds."""
    try:
        return int(time.mktime(time.strptime("%d-%s" % (time.localtime().tm_year, text), "%Y-%m-%d")))
    except (TypeError, ValueError):
        raise Fail("日期错误")


@route("sjdynamic/publish")
def publish_trend(req):
    shop = req.shop or {}
    post = {"id": new_id(), "uid": req.user["uid"], "type": int(req.need("type", "请选择类型")),
            "title": req.need("title", "请输入标题"), "money": req.need("money", "请出入大概价格"),
            "city": req.need("city", "请选择城市"), "content": req.need("content", "请完善详细信息"),
            "mobile": req.need("mobile", "请输入手机"),
            "storeinfo": {"avatar": req.user.get("avatar", ""),
                          "username": shop.get("name") or req.user.get("username") or req.user["phone"]},
            "images": [u for u in req.get("graphic", "").split(",") if u],
            "starttime": _day(req.need("start_time", "输入开始时间")),
            "endtime": _day(req.need("end_time", "输入截止时间")), "addtime": now(), "likes": 0}
    DB.setdefault("trends", []).append(post)
    return {"id": post["id"]}


@route("store/viewList")
def view_list(req):
    ids = [g for uid, g in reversed(DB.get("viewed", [])) if uid == req.user["uid"]]
    items = [_item(g) for g in ids]
    return {"groupBuyList": [{"groupBuyId": g["groupId"], "thumb": g.get("thumb"), "goodsName": g.get("title"),
                              "desc": g.get("titleTag", "")} for g in page_of(items, req)]}


def _courses():
    return DB.get("courses", []) + DB.get("articles", [])


def _collected(uid, course_id):
    return any(c.get("uid") == uid and str(c.get("relateId")) == str(course_id)
               for c in DB.get("collections", []))


@route("course/home")
def course_home(req):
    notice = DB.get("liveNotice")
    live = dict(notice, isRemind=int((req.user["uid"], notice["noticeId"]) in DB.get("liveReminds", []))) \
        if notice else None
    column = dict(DB.get("articleColumn", {}), list=DB.get("articles", []))
    return {"classList": DB.get("courseClasses", []), "liveInfo": live,
            "courseList": DB.get("courses", []), "articleList": [column]}


@route("course/liveRemind")
def live_remind(req):
    notice = DB.get("liveNotice") or {}
    if str(notice.get("noticeId")) != req.get("noticeId"):
        raise Fail("直播不存在")
    key = (req.user["uid"], notice["noticeId"])
    if key not in DB.setdefault("liveReminds", []):
        DB["liveReminds"].append(key)
    return {}


@route("course/filterList")
def filter_list(req):
    return {"classList": [{"classId": 0, "name": "全部分类"}] + DB.get("courseClasses", []),
            "sortList": DB.get("courseSorts", [])}


@route("course/courseList")
def course_list(req):
    class_id = int(req.get("classId", 0))
    rows = [c for c in _courses() if class_id in (0, c.get("classId"))]
    sort_id = req.get("sortId", "0")
    if sort_id == "1":
        rows.sort(key=lambda c: c.get("addTime", ""), reverse=True)
    elif sort_id == "2":
        rows.sort(key=lambda c: int(c.get("views") or 0), reverse=True)
    return {"list": page_of(rows, req)}


def _comments(req):
    relate = req.need("relateId", "课程不存在")
    rows = [c for c in DB.get("courseComments", []) if c["relateId"] == relate and c["type"] == req.get("type", "1")]
    return sorted(rows, key=lambda c: c["addTime"], reverse=True)


@route("course/courseInfo")
def course_info(req):
    course_id = req.need("courseId", "课程不存在")
    course = next((c for c in _courses() if str(c["courseId"]) == course_id), None)
    if course is None:
        raise Fail("课程不存在")
    related = [c for c in DB.get("courses", []) if c is not course and c.get("classId") == course.get("classId")]
    req.params.update(relateId=course_id, type="1", page="1")
    return {"info": dict(course, isCollect=int(_collected(req.user["uid"], course_id))),
            "courseList": related, "commentList": page_of(_comments(req), req, 3)}


@route("course/addComment")
def add_comment(req):
    comment = {"commentId": new_id(), "relateId": req.need("relateId", "课程不存在"), "type": req.get("type", "1"),
               "uid": req.user["uid"], "name": req.user.get("username") or req.user["phone"],
               "content": req.need("content", "请输入内容"), "addTime": time.time()}
    DB.setdefault("courseComments", []).append(comment)
    return {"info": comment}


@route("course/commentList")
def comment_list(req):
    return {"list": page_of(_comments(req), req, 3)}
