"""Stand-in endpoints of the account path (store/...): SMS codes, login by password or code,
register, setting the passwords, the user center and logout. Login and register answer what
LoginBean reads: uid, token and the status EnterPresenter routes by (status_of)."""
import re
import secrets

from server import DB, Fail, check_code, new_id, route, sms_code, status_of


def find_user(phone):
    return next((u for u in DB["users"] if u["phone"] == phone), None)


def new_user(phone):
    user = {"uid": new_id(), "phone": phone, "password": "", "paypwd": "", "token": None,
            "username": "用户" + phone[-4:], "avatar": ""}
    DB["users"].append(user)
    return user


def login_answer(user):
    user["token"] = secrets.token_hex(16)
    shop = next((s for s in DB["shops"] if s["uid"] == user["uid"]), None)
    return {"uid": str(user["uid"]), "token": user["token"], "status": status_of(user, shop)}


def need_phone(req):
    phone = req.need("phone", "请输入手机号")
    if not re.fullmatch(r"1\d{10}", phone):
        raise Fail("手机号格式不正确")
    return phone


@route("store/getCode", auth=False)
def get_code(req):
    phone = need_phone(req)
    kind = req.need("type", "缺少验证码类型")
    if kind == "1" and find_user(phone):
        raise Fail("该手机号已注册")
    if kind == "2" and not find_user(phone):
        raise Fail("该手机号未注册")
    sms_code(phone, kind)
    return {}


@route("store/login", auth=False)
def login(req):
    user = find_user(req.need("phone", "请输入手机号"))
    password = req.need("password", "请输入密码")
    if user is None or not user["password"] or user["password"] != password:
        raise Fail("手机号或密码错误")
    return login_answer(user)


@route("store/smsLogin", auth=False)
def sms_login(req):
    phone = req.need("phone", "请输入手机号")
    check_code(phone, 2, req.get("code"))
    user = find_user(phone)
    if user is None:
        raise Fail("该手机号未注册")
    del DB["codes"][(phone, "2")]
    return login_answer(user)


@route("store/register", auth=False)
def register(req):
    phone = need_phone(req)
    check_code(phone, 1, req.get("code"))
    if find_user(phone):
        raise Fail("该手机号已注册")
    del DB["codes"][(phone, "1")]
    user = new_user(phone)
    user["device"] = req.get("device")
    return login_answer(user)


@route("store/setPassword")
def set_password(req):
    password = req.need("password", "请输入登录密码")
    paypwd = req.need("paypwd", "请输入安全码")
    if password != req.get("confirmPassword") or paypwd != req.get("confirmPaypwd"):
        raise Fail("两次输入的密码不一致")
    req.user["password"] = password
    req.user["paypwd"] = paypwd
    return {"status": status_of(req.user, req.shop)}


@route("store/center")
def center(req):
    """The user, the shop's wallet balance and what its promotion brought in (direct from
    members, indirect from stores)."""
    from routes_purse import _balance, _ledger
    from routes_store import _total
    u = req.user
    members, shops = DB.get("promoteMembers", []), DB.get("promoteShops", [])
    return {"info": {"avatar": u["avatar"], "mobile": u["phone"], "username": u["username"]},
            "balance": "%.2f" % (_balance(_ledger(req)) if req.shop else 0),
            "directIncome": _total(members, "rebate"), "indirectIncome": _total(shops, "rebate"),
            "promoteMember": str(len(members)), "promoteShop": str(len(shops))}


@route("store/logout")
def logout(req):
    req.user["token"] = None
    return {}
