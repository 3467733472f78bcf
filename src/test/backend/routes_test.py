"""Test-only routes of the backend stand-in (loaded with --routes src/test/backend): a user with a
shop in a given status, the last SMS code sent to a phone, and a way to set the seed data."""
import json

from routes_account import login_answer, new_user
from server import DB, Fail, new_id, route, status_of


@route("test/user", auth=False)
def test_user(req):
    status = int(req.need("status", "status?"))
    if status not in (1, 2, 3, 4, 5, 7):
        raise Fail("no such status: %d" % status)
    user = new_user("139%08d" % new_id())
    if status != 4:
        user.update(password="a123456", paypwd="123456")
    if status != 1:
        DB["shops"].append({"id": new_id(), "uid": user["uid"], "name": "店铺%d" % user["uid"],
                            "cert": status != 2, "approved": status not in (2, 3),
                            "paid": status in (4, 5)})
    answer = login_answer(user)
    assert answer["status"] == status
    return dict(answer, phone=user["phone"], password=user["password"])


@route("test/seed", auth=False)
def test_seed(req):
    """Sets the stand-in's data under key to the JSON value; answers the old one."""
    key = req.need("key", "key?")
    old = DB.get(key)
    DB[key] = json.loads(req.need("value", "value?"))
    return json.dumps(old)


@route("test/smsCode", auth=False)
def test_sms_code(req):
    # as JSON text, so the app side reads a string (a bare 012345 would become a number)
    return json.dumps(DB["last_codes"].get(req.need("phone", "phone?")))
