"""Stand-in for the backend's order/* write-off endpoints (order/codeList, writeOff, verifyList).
Customers' orders come from seed/order.json (DB["orders"], the same for every shop); each shop
gets its own redeem codes for them the first time it asks (DB["redeem"][shopId]), and writing a
code off marks it used and adds a record to DB["writeoffs"]."""
import time

from server import DB, Fail, new_id, page_of, route


def _codes(req):
    if req.shop is None:
        raise Fail("请先创建店铺")
    shop_codes = DB.setdefault("redeem", {})
    if req.shop["id"] not in shop_codes:
        shop_codes[req.shop["id"]] = [{"code": "%08d" % new_id(), "order": o, "used": False}
                                      for o in DB.get("orders", []) for _ in range(o["num"])]
    return shop_codes[req.shop["id"]]


@route("order/codeList")
def code_list(req):
    order_id = req.need("orderId", "订单不存在")
    codes = [c for c in _codes(req) if c["order"]["orderId"] == order_id]
    if not codes:
        raise Fail("订单不存在")
    return {"list": [{"code": c["code"], "goodsName": c["order"]["goodsName"],
                      "validEndTime": c["order"]["validEndTime"]} for c in codes if not c["used"]]}


@route("order/writeOff")
def write_off(req):
    """code: one code or several joined with commas; all are checked before any is used."""
    codes = _codes(req)
    found = []
    for text in req.need("code", "请输入核销码").split(","):
        c = next((c for c in codes if c["code"] == text.strip()), None)
        if c is None:
            raise Fail("核销码不存在")
        if c["used"] or c in found:
            raise Fail("核销码已使用")
        found.append(c)
    for c in found:
        c["used"] = True
        o = c["order"]
        DB.setdefault("writeoffs", []).append({
            "shopId": req.shop["id"], "type": o["type"], "typeName": o["typeName"], "name": o["goodsName"],
            "addTime": time.strftime("%Y-%m-%d %H:%M"), "orderSn": o["orderSn"], "nickname": o["nickname"],
            "marketPrice": o["marketPrice"], "price": o["price"], "images": o["images"], "code": c["code"]})
    return {"count": len(found)}


@route("order/verifyList")
def verify_list(req):
    """type 0: all records; 1 group buys, 2 coupons, 3 scan payments. Newest first."""
    if req.shop is None:
        raise Fail("请先创建店铺")
    kind = int(req.get("type", 0))
    rows = [w for w in reversed(DB.get("writeoffs", []))
            if w["shopId"] == req.shop["id"] and kind in (0, w["type"])]
    return {"list": page_of(rows, req)}
