"""Stand-in for the backend's goods/* endpoints: the coupons and group buys a shop creates
(goods/addCoupon, couponList, couponInfo, offCoupon and the group-buy four), kept in
DB["coupons"] and DB["groupbuys"]."""
import json
import time

from server import DB, Fail, new_id, page_of, route

FIELDS = ["storage", "shelfTime", "offTime", "isCard", "useType", "beginDate", "endDate", "days",
          "limitTime", "beginTime", "endTime", "limitNum", "images", "explain", "isRake", "percent"]


def _shop(req):
    if req.shop is None:
        raise Fail("请先创建店铺")
    return req.shop


def _when(text):
    try:
        return time.mktime(time.strptime(text, "%Y-%m-%d %H:%M"))
    except (TypeError, ValueError):
        return None


def _status(item):
    """0 not yet on shelf, 1 on shelf, 2 off shelf (taken off, or its off-shelf time passed)."""
    off, on = _when(item["offTime"]), _when(item["shelfTime"])
    if item["off"] or (off is not None and off < time.time()):
        return 2
    return 0 if on is not None and on > time.time() else 1


def _add(req, key, extra):
    item = {f: req.get(f, "") for f in FIELDS}
    item.update(extra, id=str(new_id()), shopId=_shop(req)["id"], off=False,
                limitWeek=json.loads(req.get("limitWeek", "[]")))
    DB.setdefault(key, []).append(item)
    return {"id": item["id"]}


def _view(item, id_key, old_key, now_key):
    """The item as the app's CouponBean/GroupBean reads it."""
    view = {f: item[f] for f in FIELDS if f != "storage"}
    view.update({id_key: item["id"], "title": item["title"], "thumb": item["images"].split(",")[0],
                 old_key: item["oldPrice"], now_key: item["price"], "inStock": item["storage"],
                 "bought": "0", "remaining": item["storage"], "writtenOff": "0",
                 "status": _status(item), "limitWeek": item["limitWeek"]})
    return view


def _mine(req, key, id_param):
    shop = _shop(req)
    item_id = req.need(id_param, "参数错误")
    item = next((i for i in DB.get(key, []) if i["id"] == item_id and i["shopId"] == shop["id"]), None)
    if item is None:
        raise Fail("不存在")
    return item


def _list(req, key, views):
    """type 1: on shelf or waiting for it; type 2: off shelf. Newest first."""
    shop = _shop(req)
    off = req.get("type") == "2"
    items = [i for i in reversed(DB.get(key, [])) if i["shopId"] == shop["id"] and (_status(i) == 2) == off]
    return {"list": [views(i) for i in page_of(items, req)]}


def _coupon(item):
    return _view(item, "couponId", "resistPrice", "buyPrice")


def _group(item):
    return _view(item, "groupId", "oldPrice", "nowPrice")


@route("goods/addCoupon")
def add_coupon(req):
    deduct = req.need("deductPrice", "请输入抵用金额")
    return _add(req, "coupons", {"title": "%s元代金券" % deduct, "oldPrice": deduct,
                                 "price": req.need("price", "请输入购买价格")})


@route("goods/couponList")
def coupon_list(req):
    return _list(req, "coupons", _coupon)


@route("goods/couponInfo")
def coupon_info(req):
    return {"info": _coupon(_mine(req, "coupons", "couponId"))}


@route("goods/offCoupon")
def off_coupon(req):
    _mine(req, "coupons", "couponId")["off"] = True
    return {}


@route("goods/addGroupBuy")
def add_group_buy(req):
    return _add(req, "groupbuys", {"title": req.need("name", "请输入商品名称"),
                                   "oldPrice": req.need("formerPrice", "请输入原价"),
                                   "price": req.need("price", "请输入现价")})


@route("goods/groupBuyList")
def group_buy_list(req):
    return _list(req, "groupbuys", _group)


@route("goods/groupBuyInfo")
def group_buy_info(req):
    return {"info": _group(_mine(req, "groupbuys", "groupId"))}


@route("goods/offGroupBuy")
def off_group_buy(req):
    _mine(req, "groupbuys", "groupId")["off"] = True
    return {}
