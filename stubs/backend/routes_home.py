"""Stand-in endpoints of the home screen's four tabs.

Seed keys (seed/home.json), read by other route files too:
  "banners", "tofuBlocks": [{thumb}]
  "courses": [{courseId, type 1, classId, title, thumb, views, addTime, linkUrl, lector..., desc}]
  "articles": [{courseId, type 2, title, thumb, views, addTime, desc}]
  "groupClasses": [{classId, name}]
  "groupItems": [{groupId, classId, title, thumb, views, topset, price, ...}]
  "trends": [{id, uid, type 1 help / 2 sponsor, title, storeinfo {avatar, username}, money,
              city, content, mobile, images [url], addtime, endtime (epoch seconds), likes}]
            sjdynamic/publish (routes_college.py) appends to "trends" in the same shape.
"""
import time

from server import DB, page_of, route


@route("goods/homeData")
def home_data(req):
    items = DB.get("groupItems", [])
    return {
        "bannerList": DB.get("banners", []),
        "tofuBlockList": DB.get("tofuBlocks", []),
        "courseList": [c for c in DB.get("courses", []) if c.get("type") == 1],
        "topsetList": [g for g in items if g.get("topset")],
        "groupList": items,
    }


@route("goods/groupptBuyList")
def grouppt_buy_list(req):
    class_id = req.get("classId", "0")
    items = [g for g in DB.get("groupItems", []) if class_id == "0" or str(g.get("classId")) == class_id]
    return {"groupBuyClass": DB.get("groupClasses", []), "list": page_of(items, req)}


@route("sjdynamic/list")
def trends_list(req):
    kind = int(req.get("type", 1))
    posts = [t for t in DB.get("trends", []) if t.get("type") == kind]
    posts.sort(key=lambda t: t.get("addtime", 0), reverse=True)
    return {"list": page_of(posts, req)}


def _day_start(days_ago):
    t = time.localtime(time.time() - days_ago * 86400)
    return time.mktime((t.tm_year, t.tm_mon, t.tm_mday, 0, 0, 0, 0, 0, -1))


def _stats(rows):
    """Sums of the write-offs (seed/order.json's orders written off by this shop): all of them,
    group buys (type 1) and scanned payments (type 3); actual = paid, ought/verify = face value."""

    def total(lst, key):
        return "%.2f" % sum(float(w.get(key) or 0) for w in lst)

    groups = [w for w in rows if w["type"] == 1]
    scans = [w for w in rows if w["type"] == 3]
    return {"actualPrice": total(rows, "price"), "oughtPrice": total(rows, "marketPrice"),
            "groupBuyNum": str(len(groups)), "groupActualPrice": total(groups, "price"),
            "groupVerifyPrice": total(groups, "marketPrice"), "orderNum": str(len(scans)),
            "orderActualPrice": total(scans, "price"), "orderVerifyPrice": total(scans, "marketPrice")}


@route("store/home")
def store_home(req):
    shop = req.shop or {}
    rows = [w for w in DB.get("writeoffs", []) if w["shopId"] == shop.get("id")]

    def within(begin, end):
        return [w for w in rows if begin <= time.mktime(time.strptime(w["addTime"], "%Y-%m-%d %H:%M")) < end]

    today = _day_start(0)
    return {
        "todayData": _stats(within(today, today + 86400)),
        "yestData": _stats(within(_day_start(1), today)),
        "nearData": _stats(within(_day_start(6), today + 86400)),
        "info": {"shopName": shop.get("name", ""), "qrCodeUrl": req.host + "pay/%s" % shop["id"] if shop else ""},
    }


@route("plugin/checkVersion", auth=False)
def check_version(req):
    latest = DB.get("appVersion", {})

    def parts(v):
        return [int(x) for x in str(v or "0").split(".") if x.isdigit()]

    newer = parts(latest.get("version")) > parts(req.get("version"))
    return {"isUpdate": newer, "isForce": newer and bool(latest.get("isForce")),
            "version": latest.get("version"), "downloadUrl": latest.get("downloadUrl")}
