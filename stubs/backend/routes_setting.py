"""Stand-in endpoints of the settings screens (store/...): change the login password (checks the
old one), change the safe code (old one and an SMS code of type 4), change the bound phone (code
type 5 to the old phone with the safe code, then code type 6 to the new phone, which becomes the
login) and the avatar. Logout is in routes_account.py."""
from routes_account import find_user, need_phone
from server import DB, Fail, check_code, route


def use_code(phone, kind, code):
    check_code(phone, kind, code)
    del DB["codes"][(phone, str(kind))]


@route("store/updatePassword")
def update_password(req):
    old = req.need("oldPassword", "请输入原密码")
    new = req.need("newPassword", "请输入新密码")
    if old != req.user["password"]:
        raise Fail("原密码错误")
    req.user["password"] = new
    return {}


@route("store/updatePaypwd")
def update_paypwd(req):
    old = req.need("oldPassword", "请输入原安全码")
    new = req.need("newPassword", "请输入新安全码")
    if old != req.user["paypwd"]:
        raise Fail("原安全码错误")
    use_code(req.user["phone"], 4, req.get("code"))
    req.user["paypwd"] = new
    return {}


@route("store/checkPhone")
def check_phone(req):
    if req.get("phone") != req.user["phone"]:
        raise Fail("手机号与账号不符")
    if req.get("paypwd") != req.user["paypwd"]:
        raise Fail("安全码错误")
    use_code(req.user["phone"], 5, req.get("code"))
    req.user["phoneChecked"] = True
    return {}


@route("store/updatePhone")
def update_phone(req):
    if not req.user.get("phoneChecked"):
        raise Fail("请先验证原手机号")
    phone = need_phone(req)
    if find_user(phone):
        raise Fail("该手机号已注册")
    use_code(phone, 6, req.get("code"))
    req.user["phone"] = phone
    req.user["phoneChecked"] = False
    return {}


@route("store/updateAvatar")
def update_avatar(req):
    req.user["avatar"] = req.need("avatar", "请上传头像")
    return {}
