"""Stand-in for the backend's store-management endpoints: the shop's photos, promotion, star-shop
rights and applications, and the courses and articles the user collects (DB["collections"]).
Promoted members and stores are other people: they come from seed/store.json."""
import json
import time

from server import DB, Fail, new_id, page_of, route


def _shop(req):
    if req.shop is None:
        raise Fail("请先创建店铺")
    return req.shop


@route("store/photo")
def photo(req):
    return {"list": _shop(req).get("photos", [])}


@route("store/updatePhoto")
def update_photo(req):
    _shop(req)["photos"] = [p for p in req.need("photo", "请上传图片").split(",") if p]
    return {}


def _total(rows, key):
    return "%.2f" % sum(float(r[key]) for r in rows)


@route("store/myPromote")
def my_promote(req):
    members, shops = DB.get("promoteMembers", []), DB.get("promoteShops", [])
    return {"promoteMember": str(len(members)), "memberRebate": _total(members, "rebate"),
            "memberConsume": _total(members, "consume"), "promoteShop": str(len(shops)),
            "shopRebate": _total(shops, "rebate"), "shopConsume": _total(shops, "consume"),
            "memberList": members, "shopList": shops}


@route("store/promoteList")
def promote_list(req):
    """type 1: promoted members, 2: promoted stores."""
    rows = DB.get("promoteMembers" if req.get("type") == "1" else "promoteShops", [])
    return {"list": page_of(rows, req)}


@route("shop/starRight")
def star_right(req):
    shop = _shop(req)
    rule = DB["starRule"]
    return {"list": DB.get("starRights", []), "shopId": str(shop["id"]), "status": shop.get("starStatus", 0),
            "maxDiscount": rule["maxDiscount"], "minDiscount": rule["minDiscount"]}


@route("shop/applyStar")
def apply_star(req):
    shop = _shop(req)
    rule = DB["starRule"]
    try:
        discount = float(req.need("starDiscount", "请输入会员专属折扣"))
    except ValueError:
        raise Fail("折扣不正确")
    if not rule["minDiscount"] <= discount <= rule["maxDiscount"]:
        raise Fail("折扣需在%s到%s折之间" % (rule["minDiscount"], rule["maxDiscount"]))
    if shop.get("starStatus", 0):
        raise Fail("已提交申请")
    shop.update(starStatus=1, starDiscount=discount)
    return {}


@route("course/collect")
def collect(req):
    """operateType 1 collects relateId, 2 cancels it."""
    relate_id = req.need("relateId", "内容不存在")
    if not any(str(c["courseId"]) == relate_id for c in DB.get("courses", []) + DB.get("articles", [])):
        raise Fail("内容不存在")
    rows = DB.setdefault("collections", [])
    mine = [c for c in rows if c["uid"] == req.user["uid"] and c["relateId"] == relate_id]
    if req.get("operateType") == "2":
        for c in mine:
            rows.remove(c)
    elif not mine:
        rows.append({"collectId": str(new_id()), "uid": req.user["uid"], "relateId": relate_id,
                     "addTime": time.strftime("%Y-%m-%d %H:%M")})
    return {}


@route("course/collectList")
def collect_list(req):
    items = {str(c["courseId"]): c for c in DB.get("courses", []) + DB.get("articles", [])}
    rows = [dict(collectId=c["collectId"], relateId=c["relateId"], type=items[c["relateId"]].get("type", 1),
                 thumb=items[c["relateId"]].get("thumb"), title=items[c["relateId"]].get("title"),
                 views=str(items[c["relateId"]].get("views", 0)))
            for c in reversed(DB.get("collections", [])) if c["uid"] == req.user["uid"]]
    return {"list": page_of(rows, req)}


@route("course/cancelCollect")
def cancel_collect(req):
    ids = json.loads(req.need("idList", "请选择要删除的收藏"))
    DB["collections"] = [c for c in DB.get("collections", [])
                         if not (c["uid"] == req.user["uid"] and c["collectId"] in ids)]
    return {}
