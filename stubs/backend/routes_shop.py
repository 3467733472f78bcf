"""Stand-in for the shop's backend: the store onboarding endpoints (shop/*) of ShopApiRequest.

A user's store lives in DB["shops"] (at most one per user), business hours in DB["periods"];
the category tree and the membership offer come from seed/shop.json. No platform staff exists
here: certificates are approved on the next shop/info after they were sent. The membership
payment stays unpaid (only the tests' own route sets a shop paid).
"""
import hashlib
import json

from server import DB, Fail, new_id, now, page_of, route, status_of

SEASONS = {"1": "春季", "2": "夏季", "3": "秋季", "4": "冬季"}
WEEKDAYS = {"1": "周一", "2": "周二", "3": "周三", "4": "周四", "5": "周五", "6": "周六", "7": "周日"}


def json_list(req, key):
    v = req.get(key)
    return [str(x) for x in json.loads(v)] if v else []


def class_name(class_id):
    return next((c["className"] for c in DB.get("shop_classes", []) if c["classId"] == class_id), None)


def my_period(req):
    pid = req.need("periodId", "请选择营业时间")
    p = next((p for p in DB.setdefault("periods", []) if p["periodId"] == pid and p["uid"] == req.user["uid"]), None)
    if p is None:
        raise Fail("营业时间不存在")
    return p


def period_title(p):
    if p["tradeType"] == 2:
        return "%s~%s" % (p["beginDate"], p["endDate"])
    season = "全年" if p["seasonType"] == 1 else ",".join(SEASONS.get(s, "") for s in p["season"])
    return season + " " + ",".join(WEEKDAYS.get(d, "") for d in p["openType"])


def period_hours(p):
    return ",".join(p["openHours"]) if p["openHours"] else "暂停营业"


def shop_info(shop):
    periods = [p for p in DB.get("periods", []) if p["periodId"] in shop.get("periodId", [])]
    return {
        "shopId": str(shop["id"]), "shopName": shop.get("name"), "type": shop.get("type", False),
        "partName": shop.get("partName"), "province": shop.get("province"), "city": shop.get("city"),
        "area": shop.get("area"), "address": shop.get("address"), "house": shop.get("house"),
        "latitude": shop.get("latitude"), "longitude": shop.get("longitude"),
        "onSale": shop.get("onSale", 1), "telephone": shop.get("telephone"),
        "thumb": shop.get("thumb", []), "supplement": shop.get("supplement"),
        "oneClass": shop.get("oneClass"), "oneClassName": class_name(shop.get("oneClass")),
        "twoClass": shop.get("twoClass"), "twoClassName": class_name(shop.get("twoClass")),
        "threeClass": shop.get("threeClass"), "threeClassName": class_name(shop.get("threeClass")),
        "periodId": [p["periodId"] for p in periods],
        "periodTitle": ";".join(period_title(p) + " " + period_hours(p) for p in periods),
    }


@route("shop/info")
def info(req):
    shop = req.shop
    if shop and shop.get("cert") and not shop.get("approved"):
        shop["approved"] = True
    return {"status": status_of(req.user, shop), "info": shop_info(shop) if shop else None}


@route("shop/add")
def add(req):
    name = req.need("shopName", "请填写门店名称")
    class_ids = [req.get(k) for k in ("oneClass", "twoClass", "threeClass")]
    if not class_ids[0] or any(c and class_name(c) is None for c in class_ids):
        raise Fail("请填写门店品类")
    shop = req.shop
    if shop is None:
        shop = {"id": new_id(), "uid": req.user["uid"], "cert": False, "approved": False, "paid": False,
                "created": now()}
        DB["shops"].append(shop)
    shop.update({
        "name": name, "type": req.get("type") == "1", "partName": req.get("partName"),
        "province": req.get("province"), "city": req.get("city"), "area": req.get("area"),
        "address": req.need("address", "请填写详细地址"), "house": req.get("house"),
        "latitude": req.get("latitude"), "longitude": req.get("longitude"),
        "oneClass": class_ids[0], "twoClass": class_ids[1], "threeClass": class_ids[2],
        "onSale": int(req.get("onSale", 1)), "telephone": req.need("telephone", "请填写门店电话"),
        "periodId": json_list(req, "periodId"),
        "thumb": [t for t in (req.get("thumb") or "").split(",") if t],
        "supplement": req.get("supplement"),
    })
    return {"shopId": str(shop["id"])}


@route("shop/addCert")
def add_cert(req):
    if req.shop is None or str(req.shop["id"]) != req.get("shopId"):
        raise Fail("请先创建门店")
    req.shop.update({
        "businessLicense": req.need("businessLicense", "请提供营业执照"),
        "frontCertificate": req.need("frontCertificate", "请提供身份证人像面"),
        "backCertificate": req.need("backCertificate", "请提供身份证国徽面"),
        "cert": True, "approved": False,
    })
    return {}


@route("shop/shopClass")
def shop_class(req):
    parent = req.get("classId", "0")
    return {"list": [{"classId": c["classId"], "className": c["className"]}
                     for c in DB.get("shop_classes", []) if c["parentId"] == parent]}


@route("shop/periodList")
def period_list(req):
    mine = [p for p in DB.setdefault("periods", []) if p["uid"] == req.user["uid"]]
    return {"list": [{"periodId": p["periodId"], "title": period_title(p), "openHours": period_hours(p),
                      "tradeType": p["tradeType"]} for p in page_of(mine, req)]}


@route("shop/periodInfo")
def period_info(req):
    p = my_period(req)
    return {"info": {k: p[k] for k in ("seasonType", "season", "openType", "openHours", "beginDate",
                                         "endDate", "dayType")}}


@route("shop/savePeriod")
def save_period(req):
    trade = int(req.need("tradeType", "营业时间类型错误"))
    fields = {"tradeType": trade, "openHours": json_list(req, "openHours")}
    if trade == 2:
        fields.update(beginDate=req.need("beginDate", "请选择营业日期"), endDate=req.need("endDate", "请选择营业日期"),
                      dayType=int(req.get("dayType", 0)), seasonType=0, season=[], openType=[])
        if fields["dayType"] == 1 and not fields["openHours"]:
            raise Fail("请选择营业时间段")
    else:
        fields.update(seasonType=int(req.get("seasonType", 1)), season=json_list(req, "season"),
                      openType=json_list(req, "openType"), beginDate=None, endDate=None, dayType=1)
        if not fields["season"] or not fields["openType"] or not fields["openHours"]:
            raise Fail("请选择营业季、营业日和营业时间段")
    if req.get("type") == "1":
        p = my_period(req)
    else:
        p = {"periodId": str(new_id()), "uid": req.user["uid"]}
        DB.setdefault("periods", []).append(p)
    p.update(fields)
    return {"periodId": p["periodId"]}


@route("shop/deletePeriod")
def delete_period(req):
    DB["periods"].remove(my_period(req))
    return {}


def my_shop(req):
    if req.shop is None or str(req.shop["id"]) != req.get("shopId"):
        raise Fail("门店不存在")
    return req.shop


@route("shop/payInfo")
def pay_info(req):
    my_shop(req)
    offer = DB["member_offer"]
    return {k: offer[k] for k in ("name", "price", "wxPay", "aliPay")}


@route("shop/pay")
def pay(req):
    shop = my_shop(req)
    pay_type = int(req.need("payType", "请选择支付方式"))
    order = {"orderId": "M%d" % new_id(), "shopId": shop["id"], "payType": pay_type,
             "amount": DB["member_offer"]["price"], "created": now()}
    DB.setdefault("member_orders", []).append(order)
    sign = hashlib.md5(json.dumps(order, sort_keys=True).encode()).hexdigest()
    if pay_type == 2:
        return {"orderId": order["orderId"], "alipayOrder": "out_trade_no=%s&total_amount=%s&sign=%s"
                % (order["orderId"], order["amount"], sign)}
    return {"orderId": order["orderId"], "appid": DB["member_offer"]["wxAppId"],
            "partnerid": DB["member_offer"]["wxPartnerId"], "prepayid": "wx" + sign[:24], "noncestr": sign[-16:],
            "timestamp": str(order["created"]), "package": "Sign=WXPay", "sign": sign}


@route("shop/payState")
def pay_state(req):
    order = next((o for o in DB.get("member_orders", []) if o["orderId"] == req.get("orderId")), None)
    if order is None:
        raise Fail("订单不存在")
    shop = next(s for s in DB["shops"] if s["id"] == order["shopId"])
    if not shop.get("paid"):
        raise Fail("订单未支付")
    return {}
