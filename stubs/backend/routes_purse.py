"""Stand-in for the backend's wallet (finance/*) and order/orderList endpoints.

Each shop's ledger starts from the customers' bills in seed/purse.json (DB["bills"], the same for
every shop); withdrawals lower the balance and add an outlay bill. Bill types: 1 income, 2 outlay;
fromType is the income category of the app's PurseCategory.json."""
import time

from routes_order import _codes
from server import DB, Fail, page_of, route


def _ledger(req):
    if req.shop is None:
        raise Fail("请先创建店铺")
    ledgers = DB.setdefault("ledgers", {})
    if req.shop["id"] not in ledgers:
        ledgers[req.shop["id"]] = {"bills": [dict(b) for b in DB.get("bills", [])], "withdrawals": []}
    return ledgers[req.shop["id"]]


def _sum(bills, kind):
    return sum(float(b["amount"]) for b in bills if b["type"] == kind)


def _balance(ledger):
    return _sum(ledger["bills"], 1) - _sum(ledger["bills"], 2)


@route("finance/account")
def account(req):
    return {"balance": "%.2f" % _balance(_ledger(req))}


@route("finance/billLog")
def bill_log(req):
    """type 0 all, 1 income, 2 outlay; fromType 0 any category; date a month "YYYY-MM" (empty:
    the newest month, the one the app's date menu shows first)."""
    bills = sorted(_ledger(req)["bills"], key=lambda b: b["time"], reverse=True)
    months = sorted({b["time"][:7] for b in bills}, reverse=True)
    date_list = [{"date": m, "income": "%.2f" % _sum([b for b in bills if b["time"].startswith(m)], 1),
                  "outlay": "%.2f" % _sum([b for b in bills if b["time"].startswith(m)], 2)} for m in months]
    kind, from_type = int(req.get("type", 0)), int(req.get("fromType", 0))
    month = req.get("date") or (months[0] if months else "")
    rows = [b for b in bills if b["time"].startswith(month) and kind in (0, b["type"])
            and from_type in (0, b.get("fromType"))]
    return {"list": {"dateList": date_list, "billList": [
        {"billDate": b["time"], "billInfo": {"title": b["title"],
                                             "amount": ("+" if b["type"] == 1 else "-") + b["amount"]}}
        for b in page_of(rows, req)]}}


@route("finance/withdraw")
def withdraw(req):
    ledger = _ledger(req)
    if req.get("paypwd") != req.user.get("paypwd"):
        raise Fail("安全密码错误")
    try:
        amount = float(req.need("amount", "请输入提现金额"))
    except ValueError:
        raise Fail("提现金额不正确")
    if amount <= 0 or amount > _balance(ledger) + 1e-9:
        raise Fail("提现金额超过可提现余额")
    now = time.strftime("%Y-%m-%d %H:%M")
    ledger["bills"].append({"type": 2, "fromType": 0, "amount": "%.2f" % amount, "title": "提现", "time": now})
    ledger["withdrawals"].insert(0, {"payee": req.need("payee", "请输入支付宝账号"), "amount": "%.2f" % amount,
                                     "time": now, "status": "审核中"})
    return {"balance": "%.2f" % _balance(ledger)}


@route("finance/withdrawLog")
def withdraw_log(req):
    return page_of(_ledger(req)["withdrawals"], req)


@route("order/orderList")
def order_list(req):
    """The customers' orders with the shop; one whose codes are all written off is done."""
    codes = _codes(req)
    return {"orderList": [{"orderId": o["orderId"], "goodsName": o["goodsName"], "goodsThumb": o["images"],
                           "nickname": o["nickname"],
                           "orderStatusDesc": "已完成" if all(c["used"] for c in codes if c["order"] is o) else "待使用",
                           "totalPrice": "%.2f" % (float(o["price"]) * o["num"])}
                          for o in DB.get("orders", [])]}
